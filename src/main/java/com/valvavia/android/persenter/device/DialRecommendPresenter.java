/*
 * Loads the recommended dial set for a given type from the dial center service. It shows the set
 * on a DialCenterView, or shows the empty state when the data is null or the call fails. It also
 * carries the same dial download request as the detail presenter, with its reply ignored.
 */
package com.valvavia.android.persenter.device;

import android.util.Log;

import io.reactivex.disposables.Disposable;

import com.google.gson.Gson;
import com.valvavia.android.base.BasePersenter;
import com.valvavia.android.model.BaseBean;
import com.valvavia.android.model.bean.DialCenterB;
import com.valvavia.android.model.net.ApiCallback;
import com.valvavia.android.model.net.http.DialCenterHttp;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import app.base.ui.contract.dial.DialCenterView;

public class DialRecommendPresenter extends BasePersenter<DialCenterView> {

    public void  loadRecommendDial(String  RecommendType){
        // The type string is handed to getRecommendDial as given. No showLoading call comes before
        // this request, and onFinish hides loading and dismisses progress after either outcome.
        DialCenterHttp.getRecommendDial(RecommendType, new ApiCallback<BaseBean<DialCenterB>>() {
            @Override
            public void onSuccess(BaseBean<DialCenterB> model) {
                DialCenterB dialCenterB  = model.getData();
                if (dialCenterB!=null) {
                    view.showDialCenter(dialCenterB);
                    Log.d("ttrt6", "dialCenterB:" + new Gson().toJson(dialCenterB));
                }else {
                    view.showDialCenterEmpty();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                view.showDialCenterEmpty();
            }

            @Override
            public void onFinish() {
                view.hideLoading();
                dismissProgress();
            }

            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }
        });
    }

    public void  downloadDial(int adapterId, int dialALableId, int type){
        // This uses the same key mapping as the detail presenter: dialALableId is sent as dialAId
        // and type as dialALableId, each quoted, so (4, 9, 2) gives
        // {"adapterId":"4","dialAId":"9","dialALableId":"2"}.
        String json="{\"adapterId\":\""+adapterId+"\",\"dialAId\":\""+dialALableId+"\",\"dialALableId\":\""+type+"\"}";
        DialCenterHttp.downLoadDial(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json), new ApiCallback<BaseBean<String>>() {
            @Override
            public void onSuccess(BaseBean<String> model) {

            }

            @Override
            public void onFailure(int code, String msg) {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }
        });
    }
}
