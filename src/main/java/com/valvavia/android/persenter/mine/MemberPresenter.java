/*
 * Drives the family screen: it loads the member list and the invited guardians, and sends leave,
 * remove and reply requests to the family API. The four write calls show loading first and hide it
 * in onFinish. Each of them reports 0 on success, or the server code on failure, through
 * onRequestResult. Every request registers its subscription with addDisposable. The two loads pass
 * the response data straight to the view and do nothing on failure.
 */
package com.valvavia.android.persenter.mine;

import android.util.Log;

import io.reactivex.disposables.Disposable;

import com.google.gson.Gson;
import com.valvavia.android.base.BasePersenter;
import com.valvavia.android.model.BaseBean;
import com.valvavia.android.model.bean.InvitedBean;
import com.valvavia.android.model.bean.MemberList;
import com.valvavia.android.model.net.ApiCallback;
import com.valvavia.android.model.net.http.FamilyHttp;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import app.ui.mvp.contract.mine.MemberView;

public class MemberPresenter extends BasePersenter<MemberView> {

    public void loadMemberList() {
        // This load never touches the loading indicator, unlike loadInvitedGuardians, which hides
        // it in onFinish.
        FamilyHttp.getMemberList(new ApiCallback<BaseBean<MemberList>>() {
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

            @Override
            public void onSuccess(BaseBean<MemberList> model) {
                Log.d("FF543f3", "成员和监护人数据:" + new Gson().toJson(model.getData()));
                view.showMemberList(model.getData());
            }
        });
    }

    public void loadInvitedGuardians() {
        FamilyHttp.getInviteGuardian(new ApiCallback<BaseBean<List<InvitedBean>>>() {
            @Override
            public void onFailure(int code, String msg) {

            }

            @Override
            public void onFinish() {
                view.hideLoading();
            }

            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onSuccess(BaseBean<List<InvitedBean>> model) {
                // The list is handed to the view as received, with no filtering or copying here.
                view.showInvitedGuardians(model.getData());
            }
        });
    }

    public void leaveFamily() {
        view.showLoading();
        FamilyHttp.leaveFamily(new ApiCallback<BaseBean<String>>() {
            @Override
            public void onFailure(int code, String msg) {
                // The server code is forwarded unchanged, while onSuccess reports 0.
                view.onRequestResult(code);
            }

            @Override
            public void onFinish() {
                view.hideLoading();
            }

            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onSuccess(BaseBean<String> model) {
                view.onRequestResult(0);
            }
        });
    }

    public void removeMember(String mid) {
        view.showLoading();
        // mid is spliced in without quotes, so it must hold numeric text to form a JSON number;
        // "42" gives {"mid":42}.
        String jsonStr = "{\"mid\":" + mid + "}";
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr);
        FamilyHttp.removeMember(requestBody, new ApiCallback<BaseBean<String>>() {
            @Override
            public void onFailure(int code, String msg) {
                view.onRequestResult(code);
            }

            @Override
            public void onFinish() {
                view.hideLoading();
            }

            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onSuccess(BaseBean<String> model) {
                view.onRequestResult(0);
            }
        });
    }


    public void removeGuardian(String mid) {
        view.showLoading();
        // Same body shape as removeMember; only the endpoint differs.
        String jsonStr = "{\"mid\":" + mid + "}";
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr);
        FamilyHttp.removeGuardian(requestBody, new ApiCallback<BaseBean<String>>() {
            @Override
            public void onFailure(int code, String msg) {
                view.onRequestResult(code);
            }

            @Override
            public void onFinish() {
                view.hideLoading();
            }

            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onSuccess(BaseBean<String> model) {
                view.onRequestResult(0);
            }
        });
    }


    /**
     * Both values are ints and go in as JSON numbers: mid 5 with status 1 gives
     * {"mid":5,"status":1}.
     */
    public void replyGuardian(int mid, int status) {
        view.showLoading();
        String jsonStr = "{\"mid\":" + mid + "," +
                "\"status\":" + status + "" +
                "}";
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr);
        FamilyHttp.replyGuardians(requestBody, new ApiCallback<BaseBean<String>>() {
            @Override
            public void onFailure(int code, String msg) {
                view.onRequestResult(code);
            }

            @Override
            public void onFinish() {
                view.hideLoading();
            }

            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onSuccess(BaseBean<String> model) {
                view.onRequestResult(0);
            }
        });
    }

}
