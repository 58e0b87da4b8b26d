/*
 * Declares Retrofit endpoints for registration, email binding, verification codes, email, Facebook
 * and WeChat login, password change, logout and clearing user data. Most take a caller-built
 * RequestBody. The two verification-code calls instead send the email as a form field or as a
 * query parameter, and sendCode returns an untyped BaseBean. Logout and data clearing send no
 * body.
 */
package com.valvavia.android.model.net.api;

import com.valvavia.android.model.BaseBean;
import com.valvavia.android.model.bean.UserBean;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface LoginApi {

    // 注册账号
    @POST("register/email")
    Observable<BaseBean<UserBean>> registerAccount(@Body RequestBody body);

    /**
     * Binds an email to the current account and, like registration, returns a UserBean.
     */
    @POST("user/bindEmail")
    Observable<BaseBean<UserBean>> bingdingAccount(@Body RequestBody body);

    // 账号验证
    @FormUrlEncoded
    @POST("user/sendEmailVerifyCode")
    Observable<BaseBean<String>> sendEmailVerifyCode(@Field("email") String email);

    // 账号验证
    @POST("register/sendEmailVerifyCode")
    Observable<BaseBean> sendCode(@Query("email") String email);

    // 邮箱登录
    @POST("login/email")
    Observable<BaseBean<UserBean>> loginByEmail(@Body RequestBody body);
    //facebook登录

    @POST("login/facebook")
    Observable<BaseBean<UserBean>> loginByFacebook(@Body RequestBody body);
    //微信登录

    @POST("login/weixin")
    Observable<BaseBean<UserBean>> loginByWechat(@Body RequestBody body);

//修改密码
    @POST("user/editPasswordByEmail")
    Observable<BaseBean<UserBean>> updatePassword(@Body RequestBody body);

    //  退出登录
    @POST("user/clearUserAccount")
    Observable<BaseBean<String>> loginOut();

    //清除用户数据
    @POST("user/clearUserData")
    Observable<BaseBean<String>> clearUserData();
}
