/*
 * Sends family-member or guardian invitations for a numeric id through FamilyHttp and reports each
 * outcome to the attached StatusView as one number: 0 on success, otherwise the failure code. Both
 * methods register the request's Disposable when it subscribes and call clearDisposables in
 * onFinish. As a result, one request finishing also clears any other disposables the presenter
 * holds at that moment.
 */
package com.valvavia.android.persenter.main;

import io.reactivex.disposables.Disposable;

import com.valvavia.android.base.BasePersenter;
import com.valvavia.android.model.BaseBean;
import com.valvavia.android.model.net.ApiCallback;
import com.valvavia.android.model.net.http.FamilyHttp;

import app.base.ui.contract.health.StatusView;

public class ScanResultPresenter extends BasePersenter<StatusView> {
    /**
     * 关注他人
     */
    public void inviteFamilyMember(int id){
        FamilyHttp.inviteFamily(id, new ApiCallback<BaseBean<String>>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                addDisposable(disposable);
            }

            @Override
            public void onSuccess(BaseBean<String> model) {
                // Success is reported as 0 whatever the response body contains.
                view.showStatus(0);
            }

            @Override
            public void onFailure(int code, String msg) {
                view.showStatus(code);
            }

            @Override
            public void onFinish() {
                clearDisposables();
            }
        });
    }
    /**
     * 关注他人
     */
    public void inviteGuardian(int id){
        // The same flow as inviteFamilyMember, differing only in the FamilyHttp endpoint it calls.
        FamilyHttp.inviteGuardian(id, new ApiCallback<BaseBean<String>>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                addDisposable(disposable);
            }

            @Override
            public void onSuccess(BaseBean<String> model) {
                view.showStatus(0);
            }

            @Override
            public void onFailure(int code, String msg) {
                view.showStatus(code);
            }

            @Override
            public void onFinish() {
                clearDisposables();
            }
        });
    }

}
