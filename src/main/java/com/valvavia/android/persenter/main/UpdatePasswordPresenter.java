/*
 * Drives resetting a password by email. sendVerifyCode asks the server to email a verification
 * code, and resetPassword sends the email, hashed password and code. Both show loading, register
 * the request's Disposable with the base presenter via addDisposable, and hide loading in their
 * success and failure callbacks, since onFinish is empty.
 */
package com.valvavia.android.persenter.main;

import io.reactivex.disposables.Disposable;

import com.valvavia.android.base.BasePersenter;
import com.valvavia.android.model.BaseBean;
import com.valvavia.android.model.bean.UserBean;
import com.valvavia.android.model.net.ApiCallback;
import com.valvavia.android.model.net.http.LoginHttp;
import com.valvavia.android.util.Md5Util;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import app.base.ui.contract.health.UserView;

public class UpdatePasswordPresenter extends BasePersenter<UserView> {

    public UpdatePasswordPresenter() {
    }

    /**
     * 发送验证码
     *
     * @param email
     */
    public void sendVerifyCode(String email) {
        view.showLoading();
        LoginHttp.sendEmailVerifyCode(email, new ApiCallback<BaseBean<String>>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                addDisposable(disposable);
            }

            @Override
            public void onSuccess(BaseBean<String> data) {
                view.hideLoading();
                // Success is reported through onUserEmpty, and the string payload is not read.
                view.onUserEmpty();
            }

            @Override
            public void onFailure(int code, String msg) {
                view.hideLoading();
                // The server's failure code goes to showUserStatus; msg is not used.
                view.showUserStatus(code);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * 重置密码
     *
     * @param email      邮箱
     * @param pwd        密码
     * @param verifyCode 验证码
     */
    public void resetPassword(String email, String pwd, String verifyCode) {
        view.showLoading();
        // JSONObject.quote escapes each value, so quotes or backslashes in the input cannot break
        // the JSON. The body carries only the Md5Util.encode result of pwd.
        String paramsJson = "{\"email\":" + JSONObject.quote(email) + ",\"password\":" + JSONObject.quote(Md5Util.encode(pwd)) + "," +
                "\"verifyCode\":" + JSONObject.quote(verifyCode) + "}";
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), paramsJson);
        LoginHttp.updatePassword(requestBody, new ApiCallback<BaseBean<UserBean>>() {

            @Override
            public void onSubscribe(Disposable disposable) {
                addDisposable(disposable);
            }

            @Override
            public void onSuccess(BaseBean<UserBean> data) {
                // The UserBean from the response is handed to the view as it is, without a null
                // check.
                UserBean user = data.getData();
                view.hideLoading();
                view.showUser(user);
            }

            @Override
            public void onFailure(int code, String msg) {
                view.hideLoading();
                // Failures here go to showUserCount, not to showUserStatus as in sendVerifyCode.
                view.showUserCount(code);
            }

            @Override
            public void onFinish() {

            }
        });
    }

}
