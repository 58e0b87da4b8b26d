/*
 * Asks the dial center service for recommended dial details and moves a DialDetailView between
 * loading, list and empty states. It also posts a dial download request whose reply reaches
 * nothing. Each subscription is passed to addDisposable from the base presenter.
 */
package com.valvavia.android.persenter.device;

import android.util.Log;

import io.reactivex.disposables.Disposable;

import com.google.gson.Gson;
import com.valvavia.android.base.BasePersenter;
import com.valvavia.android.model.BaseBean;
import com.valvavia.android.model.bean.DialDetailB;
import com.valvavia.android.model.net.ApiCallback;
import com.valvavia.android.model.net.http.DialCenterHttp;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import app.base.ui.contract.dial.DialDetailView;

public class DialRecommendDetailPresenter extends BasePersenter<DialDetailView> {

    public void  loadRecommendDetail(int adapterId, int dialALableId){
        view.showLoading();
        // Both ints are sent as JSON strings, so adapterId 5 and dialALableId 7 give
        // {"adapterId":"5","dialALableId":"7"}.
        String json="{\"adapterId\":\""+adapterId+"\",\"dialALableId\":\""+dialALableId+"\"}";
        DialCenterHttp.getRecommendDialDetail(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json), new ApiCallback<BaseBean<List<DialDetailB>>>() {
            @Override
            public void onSuccess(BaseBean<List<DialDetailB>> model) {
                List<DialDetailB> dialCenterB = model.getData();
                Log.d("hger9", "dialCenterB:" + new Gson().toJson(dialCenterB));
                // A null list, an empty list and any failure all show the empty state, so the view
                // gets a list only when it holds at least one item.
                if (dialCenterB != null && dialCenterB.size() > 0) {
                    view.showDialDetailList(dialCenterB);
                } else {
                    view.showDialDetailEmpty();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                view.showDialDetailEmpty();
            }

            @Override
            public void onFinish() {
                // Runs after either outcome and undoes the showLoading call made before the
                // request.
                dismissProgress();
                view.hideLoading();
            }

            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }
        });
    }

    public void  downloadDial(int adapterId, int dialALableId, int type){
        // The second parameter is sent under the key dialAId and the third under dialALableId, so
        // downloadDial(1, 2, 3) sends {"adapterId":"1","dialAId":"2","dialALableId":"3"}.
        String json="{\"adapterId\":\""+adapterId+"\",\"dialAId\":\""+dialALableId+"\",\"dialALableId\":\""+type+"\"}";
        DialCenterHttp.downLoadDial(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json), new ApiCallback<BaseBean<String>>() {
            // With every callback empty, the view is never told how the download went.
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
