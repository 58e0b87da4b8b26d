/*
 * Sends family-member changes to the server: an update of a member's nickname and health-data
 * permissions, and removal of a member. Each call first shows the view's loading state, then posts
 * a hand-built JSON body through FamilyHttp. The outcome is reported as a code, 0 for success and
 * 1 for failure, through CountView's showCount or showTotal, and loading is hidden in onFinish.
 * The server's reply body is not read.
 */
package com.valvavia.android.persenter.main;

import app.base.ui.contract.health.CountView;

import io.reactivex.disposables.Disposable;

import com.google.gson.Gson;
import com.valvavia.android.base.BasePersenter;
import com.valvavia.android.model.BaseBean;
import com.valvavia.android.model.bean.FamilyBean;
import com.valvavia.android.model.net.ApiCallback;
import com.valvavia.android.model.net.http.FamilyHttp;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class FamilyPermissonPresenter extends BasePersenter<CountView> {

    public void updatePermission(FamilyBean bean){
        view.showLoading();
        Gson gson = new Gson();
        // The permission object is serialized by Gson and inserted without quotes, so it becomes a
        // nested JSON value rather than a string. mid, by contrast, is quoted and sent as a
        // string.
        String powerJson = gson.toJson(bean.getMyHealthInfoPower());
        // 昵称经 Gson 转义，避免引号等字符破坏 JSON
        String rel = "{\"mid\":\""+bean.getMid()+"\",\"nickName\":"+gson.toJson(bean.getNickName())+",\"myHealthInfoPower\":"+powerJson+"}";
        MediaType mt = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(mt,rel);
        FamilyHttp.updateFamilyPerssion(body, new ApiCallback<BaseBean<String>>() {

            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onSuccess(BaseBean<String> bean) {
                view.showCount(0);
            }

            @Override
            public void onFailure(int status, String msg) {
                view.showCount(1);
            }

            @Override
            public void onFinish() {
                // Loading is hidden only here, so both outcomes depend on onFinish being called.
                view.hideLoading();
            }
        });
    }


    public void removeFamily(int mid){
        view.showLoading();
        String rel = "{\"mid\":\""+mid+"\"}";
        MediaType mt = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(mt,rel);
        FamilyHttp.removeFamily(body, new ApiCallback<BaseBean<String>>() {

            @Override
            public void onSubscribe(Disposable disposable) {
            }

            @Override
            public void onSuccess(BaseBean<String> bean) {
                // Removal reports through showTotal, which lets the same view tell this result
                // apart from a permission update reported through showCount.
                view.showTotal(0);

            }

            @Override
            public void onFailure(int status, String msg) {
                view.showTotal(1);
            }

            @Override
            public void onFinish() {
                view.hideLoading();
            }
        });
    }
}
