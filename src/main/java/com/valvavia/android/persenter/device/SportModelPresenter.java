/*
 * Requests sport mode data from the service using a caller-supplied JSON string and shows it on a
 * SportModelView, with a loading indicator shown while the request runs.
 */
package com.valvavia.android.persenter.device;

import io.reactivex.disposables.Disposable;

import com.valvavia.android.base.BasePersenter;
import com.valvavia.android.model.BaseBean;
import com.valvavia.android.model.bean.SportModel;
import com.valvavia.android.model.net.ApiCallback;
import com.valvavia.android.model.net.http.SportModelHttp;

import app.base.ui.contract.dial.SportModelView;

public class SportModelPresenter extends BasePersenter<SportModelView> {

    public void  loadSportModel(String json){
        view.showLoading();
        SportModelHttp.getSportModel(json, new ApiCallback<BaseBean<SportModel>>() {
            @Override
            public void onSuccess(BaseBean<SportModel> model) {
                // Loading is hidden in the success and failure callbacks rather than in onFinish.
                // A successful reply with null data shows neither the model nor the empty state.
                view.hideLoading();
                if (model!=null&&model.getData()!=null){
                    view.showSportModel(model.getData());
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                view.showSportModelEmpty();
                view.hideLoading();
            }

            @Override
            public void onFinish() {
                dismissProgress();
            }

            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }
        });
    }
}
