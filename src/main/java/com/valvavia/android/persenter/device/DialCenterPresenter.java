/*
 * Fetches the dial data for a device model from the server and hands it to the DialDataView.
 */
package com.valvavia.android.persenter.device;

import io.reactivex.disposables.Disposable;

import com.valvavia.android.base.BasePersenter;
import com.valvavia.android.model.BaseBean;
import com.valvavia.android.model.bean.DicalDataBean;
import com.valvavia.android.model.net.ApiCallback;
import com.valvavia.android.model.net.http.UserHttp;

import app.base.ui.contract.dial.DialDataView;

public class DialCenterPresenter extends BasePersenter<DialDataView> {

    public void loadDialCenter( String model) {
        // Only success reaches the view, passing getData unchanged; failure and onFinish do
        // nothing and the disposable is not registered, so the view gets no signal on error.
        UserHttp.dialCenterByModel(model, new ApiCallback<BaseBean<DicalDataBean>>() {
            @Override
            public void onFailure(int code, String msg) {

            }

            @Override
            public void onSuccess(BaseBean<DicalDataBean> model) {
                view.showDialData(model.getData());
            }

            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onFinish() {

            }
        });
    }

}
