/*
 * Turns Facebook, WeChat and email logins, email binding or registration, verification-code
 * requests and email verification into requests sent through LoginHttp and UserHttp, and reports
 * each asynchronous ApiCallback outcome to the attached ResultView. Each method builds a body,
 * either a JsonObject or a Gson-serialised bean, or passes a plain string. The subscription
 * Disposable is usually handed to the base presenter through addDisposable. On success most
 * methods act only on response code 200, and on failure they pass the numeric code to a view
 * method. Passwords are MD5-hashed with Md5Util before they leave the device. The view field comes
 * from BasePersenter, so a view must be attached before any method runs.
 */
package com.valvavia.android.persenter.main;

import android.text.TextUtils;
import android.util.Log;

import io.reactivex.disposables.Disposable;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.valvavia.android.app.AppApplication;
import com.valvavia.android.base.BasePersenter;
import com.valvavia.android.model.BaseBean;
import com.valvavia.android.model.bean.UserBean;
import com.valvavia.android.model.net.ApiCallback;
import com.valvavia.android.model.net.http.LoginHttp;
import com.valvavia.android.model.net.http.UserHttp;
import com.valvavia.android.ui.main.bean.BingdingEmailBean;
import com.valvavia.android.ui.main.bean.VerifyEmailBean;
import com.valvavia.android.util.EventBusHelper;
import com.valvavia.android.util.Md5Util;
import com.valvavia.android.util.log.LogUtil;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import app.base.ui.contract.health.ResultView;

public class LoginPresenter extends BasePersenter<ResultView> {
    /**
     * facebook第三方登录
     */
    public void loginByFacebook(String facebook_id, String access_token) {


        // The Facebook id and access token go out as a two-field JSON object, with an explicit
        // utf-8 charset on the media type.
        JsonObject params = new JsonObject();
        params.addProperty("facebookId", facebook_id);
        params.addProperty("accessToken", access_token);

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params.toString());

        LoginHttp.loginByFacebook(body, new ApiCallback<BaseBean<UserBean>>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                // Registering the subscription lets the base presenter dispose of the request
                // together with its other tracked work.
                addDisposable(disposable);
            }

            @Override
            public void onSuccess(BaseBean<UserBean> model) {
                view.dismissLoading();
                // Loading is dismissed for any parsed response, but the view only receives the
                // bean when the code is 200; other codes produce no view call.
                if (model.getCode() == 200) {
                    view.showBeanResult(model.getCode(), model);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // Only the numeric code reaches the view here; the server message is not passed
                // on.
                view.showIndex(code);
                view.dismissLoading();
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * The title picks the request. "main" sends a Gson-serialised BingdingEmailBean to
     * LoginHttp.bingdingAccount, and "login" sends a hand-built JsonObject to
     * LoginHttp.registerAccount. Any other non-null title sends nothing.
     */
    public void submitAccount(String title, String email, String password, String verifyCode, String countryCode) {
        view.showLoading();
        //title main为绑定页面的标题  login为登录页面的标题
        if (title == null) return;
        Log.d("FDD33", "title:" + title);
        if (title.equals("main")) {
            BingdingEmailBean bingdingEmailBean = new BingdingEmailBean();
            bingdingEmailBean.setEmail(email);
            bingdingEmailBean.setPassword(Md5Util.md5(password));
            bingdingEmailBean.setVerifyCode(verifyCode);

            // A null or empty countryCode, or the literal text "null", is sent as an empty string,
            // and any other value is kept: "null" becomes "", and "86" stays "86".
            if (TextUtils.isEmpty(countryCode)) {
                bingdingEmailBean.setCountryCode("");

            } else {
                if (countryCode.equals("null")) {
                    bingdingEmailBean.setCountryCode("");
                } else {
                    bingdingEmailBean.setCountryCode(countryCode);
                }
            }
            Log.d("FF3212", "绑定bingdingEmailBean:" + email);


            // The empty-string prefix only forces string concatenation. The body is the bean's
            // Gson JSON, sent as application/json without an explicit charset.
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), "" + new Gson().toJson(bingdingEmailBean));
            LoginHttp.bingdingAccount(body, new ApiCallback<BaseBean<UserBean>>() {
                @Override
                public void onSubscribe(Disposable disposable) {
                    addDisposable(disposable);
                }

                @Override
                public void onSuccess(BaseBean<UserBean> model) {
                    view.dismissLoading();
                    if (model.getCode() == 200) {
                        Log.d("FF3212", "绑定成功:" + "---" + model.getCode());
                        view.onSaveSuccess();
                        // A successful binding tells the view the save succeeded, broadcasts event
                        // code 1017 through EventBusHelper and sets the shared static
                        // AppApplication.flagCC, which other code can read.
                        EventBusHelper.postCode(1017);
                        AppApplication.flagCC = true;
                    }
                }

                @Override
                public void onFailure(int code, String msg) {
                    Log.d("FDD33", "绑定失败:" + code + "---" + msg);

                    view.dismissLoading();
                    // Binding failures pass both the code and the server message to the view,
                    // unlike the login paths, which pass only the code.
                    view.showMessageResult(code, msg);
                }

                @Override
                public void onFinish() {
                    view.dismissLoading();
                }
            });
        } else if (title.equals("login")) {
            // The same normalisation as the binding branch, applied to the parameter itself before
            // it goes into the JSON.
            if (TextUtils.isEmpty(countryCode)) {
                countryCode = "";
            } else {
                if (countryCode.equals("null")) {
                    countryCode = "";
                }
            }
            JsonObject params = new JsonObject();
            params.addProperty("email", email);
            params.addProperty("password", Md5Util.md5(password));
            params.addProperty("verifyCode", verifyCode);
            params.addProperty("countryCode", countryCode);
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), params.toString());
            Log.d("FDD33", "注册传的参数:" + email);
            LoginHttp.registerAccount(body, new ApiCallback<BaseBean<UserBean>>() {
                @Override
                public void onSubscribe(Disposable disposable) {
                    addDisposable(disposable);
                }

                @Override
                public void onSuccess(BaseBean<UserBean> model) {
                    view.dismissLoading();
                    if (model.getCode() == 200) {
                        Log.d("FFDD221", "注册成功:" + "---" + model.getCode());
                        // A successful registration is reported with hideEmpty and the flagCC flag
                        // rather than showBeanResult, so the returned user bean is not given to
                        // the view.
                        view.hideEmpty();
                        AppApplication.flagCC = true;
                    }
                }

                @Override
                public void onFailure(int code, String msg) {
                    view.dismissLoading();
                    // The failure code goes to showStatusValue, a different view method from the
                    // one the binding branch uses.
                    view.showStatusValue(code);
                }

                @Override
                public void onFinish() {
                    view.dismissLoading();
                }
            });
        }
    }

    /**
     * 邮箱登录
     */
    public void loginByEmail(String email, String password) {
        //传递参数
        JsonObject params = new JsonObject();
        // Only the email and the MD5 hash of the password are sent, with no country code or
        // verification code.
        params.addProperty("email", email);
        params.addProperty("password", Md5Util.md5(password));

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params.toString());

        LoginHttp.loginByEmail(body, new ApiCallback<BaseBean<UserBean>>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                addDisposable(disposable);
            }

            @Override
            public void onSuccess(BaseBean<UserBean> model) {
                view.dismissLoading();
                if (model.getCode() == 200) {
                    Log.d("trtr5t", "model:" + model.getCode());
                    // As with the other logins, the whole BaseBean goes to showBeanResult together
                    // with its code.
                    view.showBeanResult(model.getCode(), model);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                view.dismissLoading();
                view.showIndex(code);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * 第三方微信登录
     */
    public void loginByWechat(String wxOpenid, String access_token) {


        JsonObject params = new JsonObject();
        // The WeChat openid and access token are sent as a two-field JSON object, mirroring the
        // Facebook request.
        params.addProperty("wxOpenid", wxOpenid);
        params.addProperty("accessToken", access_token);

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params.toString());
        // The openid is written to the debug log before the request is made.
        LogUtil.d("onComplete --------wxOpenid------------:" + wxOpenid);

        //网络请求
        LoginHttp.loginByWechat(body, new ApiCallback<BaseBean<UserBean>>() {

            @Override
            public void onSubscribe(Disposable disposable) {
                addDisposable(disposable);
            }

            @Override
            public void onSuccess(BaseBean<UserBean> model) {
                view.dismissLoading();
                if (model.getCode() == 200) {
                    view.showBeanResult(model.getCode(), model);
                }
                // The result code is logged whether or not it was 200.
                LogUtil.d("onComplete --------onSuccess------------:" + " ---" + model.getCode());
            }

            @Override
            public void onFailure(int code, String msg) {
                view.showIndex(code);
                view.dismissLoading();
                LogUtil.d("onComplete --------onFailure------------:" + code + " ---" + msg);

            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * 请求验证码
     */
    public void sendCode(String account) {
        view.showLoading();

        // The account string is passed straight to LoginHttp.sendCode rather than in a JSON body,
        // and the response is read as a raw BaseBean.
        LoginHttp.sendCode(account, new ApiCallback<BaseBean>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                addDisposable(disposable);
            }

            @Override
            public void onSuccess(BaseBean model) {
                view.dismissLoading();
                // showEmpty signals that the code was sent only for a 200 response.
                if (model.getCode() == 200) {
                    view.showEmpty();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                view.dismissLoading();
                view.showErrorCode(code);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    public void sendEmailVerifyCode(String email) {
        LoginHttp.sendEmailVerifyCode(email, new ApiCallback<BaseBean<String>>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                addDisposable(disposable);
            }

            @Override
            public void onSuccess(BaseBean<String> model) {
                view.dismissLoading();
                // This success path calls showEmpty without checking the response code, so any
                // parsed response counts as a sent code.
                view.showEmpty();
            }

            @Override
            public void onFailure(int code, String msg) {
                view.dismissLoading();
                view.showErrorCode(code);
            }

            @Override
            public void onFinish() {

            }
        });

    }

    /**
     * 验证邮箱
     */
    public void verifyEmail(String email, String verifyCode) {
        // The email and code are wrapped in a VerifyEmailBean and posted through UserHttp rather
        // than LoginHttp.
        VerifyEmailBean verifyEmailBean = new VerifyEmailBean();
        verifyEmailBean.setEmail(email);
        verifyEmailBean.setVerifyCode(verifyCode);
        RequestBody body = RequestBody.create
                (MediaType.parse("application/json"), new Gson().toJson(verifyEmailBean));
        // The bean is serialised a second time only for this log line.
        Log.d("FD332", "verifyEmailBean:" + new Gson().toJson(verifyEmailBean));
        UserHttp.verifyEmail(body, new ApiCallback<BaseBean<String>>() {
            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onSuccess(BaseBean<String> model) {
                Log.d("FFDD221", "model:" + new Gson().toJson(model));

                if (model.getCode() == 200) {
                    view.dismissLoading();
                    view.hideLoading();
                    // On a 200 result the loading state is closed through both dismissLoading and
                    // hideLoading. Then the same 1017 event and flagCC flag as a successful
                    // binding are raised.
                    EventBusHelper.postCode(1017);
                    AppApplication.flagCC = true;
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                Log.d("FD332", "onFailure:" + code + "---" + msg);
                view.dismissLoading();
                // The failure code goes to showStatusCode.
                view.showStatusCode(code);

            }

            @Override
            public void onFinish() {

            }
        });
    }


}
