/*
 * Requests dial details from the server by adapter id, either the download info or the recommended
 * details for one label, and shows the resulting DialDetailB list in the DialListView. Both
 * requests send hand-built JSON bodies and register their disposables.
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

import app.base.ui.contract.dial.DialListView;

public class DialMineDetailPresenter extends BasePersenter<DialListView> {

    public void downloadDialInfo(int adapterId) {
        Log.d("gfgf433", "adapterId:" + adapterId);
        // Ids are sent as JSON strings, not numbers: adapterId 12 gives {"adapterId":"12"}.
        String json = "{\"adapterId\":\"" + adapterId + "\"}";
        // Failure is only logged and no loading state is cleared; success passes getData as it is
        // to showDialList.
        DialCenterHttp.getDownLoadInfo(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json), new ApiCallback<BaseBean<List<DialDetailB>>>() {
            @Override
            public void onFailure(int code, String msg) {
                Log.d("gfgf433", "onFailure:"+code+"  "+msg);
            }

            @Override
            public void onSuccess(BaseBean<List<DialDetailB>> model) {
                Log.d("gfgf433", "model.getData():"+new Gson().toJson(model.getData()));
                view.showDialList(model.getData());
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                addDisposable(disposable);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    public void loadRecommendDialDetail(int adapterId, int dialALableId) {

        // For example, adapterId 3 and dialALableId 7 give {"adapterId":"3","dialALableId":"7"}.
        String json = "{\"adapterId\":\"" + adapterId + "\",\"dialALableId\":\"" + dialALableId + "\"}";


        DialCenterHttp.getRecommendDialDetail(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json), new ApiCallback<BaseBean<List<DialDetailB>>>() {
            @Override
            public void onFailure(int code, String msg) {
                view.showDialListEmpty();
            }

            @Override
            public void onSuccess(BaseBean<List<DialDetailB>> model) {

                List<DialDetailB> dialDetailBS = model.getData();
                Log.d("gfgf433", "dialCenterB:" + new Gson().toJson(dialDetailBS));
                // A null list is treated like a failure and shows the empty state; an empty
                // non-null list still goes to showDialDetails.
                if (dialDetailBS!=null)
                {
                    view.showDialDetails(dialDetailBS);
                }else
                {
                    view.showDialListEmpty();
                }
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                addDisposable(disposable);
            }

            @Override
            public void onFinish() {
                // Hides loading after both success and failure.
                view.hideLoading();
            }
        });
    }
}
