/*
 * Static wrappers for the account requests on ApiManager.getLoginApi(): several login routes,
 * registration, password and binding changes, verification codes, logout and data clearing. Each
 * method builds one API call from its argument, passes it to ApiManager.addObservable and
 * subscribes the callback. The class holds no state of its own.
 */
package com.valvavia.android.model.net.http;

import com.valvavia.android.model.BaseBean;
import com.valvavia.android.model.bean.UserBean;
import com.valvavia.android.model.net.ApiCallback;
import com.valvavia.android.model.net.ApiManager;

import okhttp3.RequestBody;

public class LoginHttp {


    /**
     * Sends no argument; the callback is typed for a String payload.
     */
    public static void loginOut(ApiCallback<BaseBean<String>> callback) {
        ApiManager.addObservable(ApiManager.getLoginApi()
                .loginOut()).subscribe(callback);
    }

    /**
     * Like the login and register calls, bingdingAccount and updatePassword type their callback
     * for a UserBean rather than a String.
     */
    public static void bingdingAccount(RequestBody body, ApiCallback<BaseBean<UserBean>> callback) {
        ApiManager.addObservable(ApiManager.getLoginApi()
                .bingdingAccount(body)).subscribe(callback);
    }

    public static void updatePassword(RequestBody body, ApiCallback<BaseBean<UserBean>> callback) {
        ApiManager.addObservable(ApiManager.getLoginApi()
                .updatePassword(body)).subscribe(callback);
    }

    /**
     * The login methods differ only in which API method receives the caller's RequestBody; the
     * caller builds the fields of that body.
     */
    public static void loginByEmail(RequestBody body, ApiCallback<BaseBean<UserBean>> callback) {
        ApiManager.addObservable(ApiManager.getLoginApi()
                .loginByEmail(body)).subscribe(callback);
    }

    public static void loginByFacebook(RequestBody body, ApiCallback<BaseBean<UserBean>> callback) {
        ApiManager.addObservable(ApiManager.getLoginApi()
                .loginByFacebook(body)).subscribe(callback);
    }

    public static void loginByWechat(RequestBody body, ApiCallback<BaseBean<UserBean>> callback) {
        ApiManager.addObservable(ApiManager.getLoginApi()
                .loginByWechat(body)).subscribe(callback);
    }

    public static void registerAccount(RequestBody body, ApiCallback<BaseBean<UserBean>> callback) {
        ApiManager.addObservable(ApiManager.getLoginApi()
                .registerAccount(body)).subscribe(callback);
    }

    /**
     * The phone string goes to sendCode as it is, and the callback uses the raw BaseBean type with
     * no type argument for the payload.
     */
    public static void sendCode(String phone, ApiCallback<BaseBean> callback) {
        ApiManager.addObservable(ApiManager.getLoginApi()
                .sendCode(phone)).subscribe(callback);
    }

    /**
     * Takes no argument and, like loginOut, expects a String payload.
     */
    public static void clearUserData(ApiCallback<BaseBean<String>> callback) {
        ApiManager.addObservable(ApiManager.getLoginApi()
                .clearUserData()).subscribe(callback);
    }

    /*send email verify code*/
    public  static void sendEmailVerifyCode(String email,ApiCallback<BaseBean<String>>callback){
        ApiManager.addObservable(ApiManager.getLoginApi()
                .sendEmailVerifyCode(email)).subscribe(callback);
    }
}
