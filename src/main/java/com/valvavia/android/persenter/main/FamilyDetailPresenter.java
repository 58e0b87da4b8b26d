/*
 * Requests one family member's detail for a member id and a date string, then hands the result to
 * a FamilyDetailView. The JSON body is built by hand and posted through
 * FamilyHttp.getFamilyDetail. Success passes the response data and failure passes null, so the
 * view must accept null.
 */
package com.valvavia.android.persenter.main;

import app.base.ui.contract.health.FamilyDetailView;

import io.reactivex.disposables.Disposable;

import com.valvavia.android.base.BasePersenter;
import com.valvavia.android.model.BaseBean;
import com.valvavia.android.model.bean.FamilyDetail;
import com.valvavia.android.model.net.ApiCallback;
import com.valvavia.android.model.net.http.FamilyHttp;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class FamilyDetailPresenter extends BasePersenter<FamilyDetailView> {

    public void loadFamilyDetail(int mid, String dateTime){
        // mid is wrapped in quotes, so it is sent as a JSON string rather than a number.
        String relMsg = "{\"mid\":\""+mid+"\",\"dateTime\":\""+dateTime+"\"}";
        MediaType mt = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(mt,relMsg);
        FamilyHttp.getFamilyDetail(body, new ApiCallback<BaseBean<FamilyDetail>>() {
            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onSuccess(BaseBean<FamilyDetail> bean) {
                view.showFamilyDetail(bean.getData());
            }

            @Override
            public void onFailure(int status, String msg) {
                view.showFamilyDetail(null);
            }

            @Override
            public void onFinish() {

            }
        });
    }
}
