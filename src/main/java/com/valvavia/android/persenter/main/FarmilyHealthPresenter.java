/*
 * Drives the family-health screen: it loads the family member list, loads pending invitations and
 * answers an invitation. Requests go through FamilyHttp, each callback passes its Disposable to
 * addDisposable from BasePersenter, and results go to a FamilyListView. Failures of the two list
 * loads are ignored, so the view keeps whatever it showed before. The reply to an invitation is
 * reported as 0 or 1 through showFamilyCount.
 */
package com.valvavia.android.persenter.main;

import app.base.ui.contract.health.FamilyListView;

import io.reactivex.disposables.Disposable;

import com.valvavia.android.base.BasePersenter;
import com.valvavia.android.model.BaseBean;
import com.valvavia.android.model.bean.FamilyBean;
import com.valvavia.android.model.bean.InvitedBean;
import com.valvavia.android.model.net.ApiCallback;
import com.valvavia.android.model.net.http.FamilyHttp;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class FarmilyHealthPresenter extends BasePersenter<FamilyListView> {

    /**
     * Loading is shown first and hidden only in onFinish, not on the success path.
     */
    public void loadFamilyList(){
        view.showLoading();
        FamilyHttp.getFamilyList(new ApiCallback<BaseBean<List<FamilyBean>>>() {

            @Override
            public void onSubscribe(Disposable disposable) {
                addDisposable(disposable);
            }

            @Override
            public void onSuccess(BaseBean<List<FamilyBean>> bean) {
                view.showFamilyList(bean.getData());
            }

            @Override
            public void onFailure(int status, String msg) {

            }

            @Override
            public void onFinish() {
                view.hideLoading();
            }
        });
    }

    /**
     * Unlike loadFamilyList, this request shows no loading state, and its onFinish does nothing.
     */
    public void loadInvitationList(){
        FamilyHttp.getInvitatList(new ApiCallback<BaseBean<List<InvitedBean>>>() {

            @Override
            public void onSubscribe(Disposable disposable) {
                addDisposable(disposable);
            }

            @Override
            public void onSuccess(BaseBean<List<InvitedBean>> bean) {
                view.showInvitedList(bean.getData());
            }

            @Override
            public void onFailure(int status, String msg) {

            }

            @Override
            public void onFinish() {

            }
        });
    }


    /**
     * status is the caller's reply value and, like mid, is sent as a quoted JSON string; mid 12
     * and status 1 give {"mid":"12","status":"1"}.
     */
    public void replyInvitation(int mid, int status){
        view.showLoading();
        String json = "{\"mid\":\""+mid+"\",\"status\":\""+status+"\"}";
        MediaType mt = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(mt,json);
        FamilyHttp.replyInvitat(body, new ApiCallback<BaseBean<String>>() {

            @Override
            public void onSubscribe(Disposable disposable) {
                addDisposable(disposable);
            }

            @Override
            public void onSuccess(BaseBean<String> bean) {
                // 0 signals success and 1 signals failure, so the view receives an outcome code
                // here, not a family count.
                view.showFamilyCount(0);
            }

            @Override
            public void onFailure(int status, String msg) {
                view.showFamilyCount(1);
            }

            @Override
            public void onFinish() {
                view.hideLoading();
            }
        });
    }

}
