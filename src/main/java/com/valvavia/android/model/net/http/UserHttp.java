/*
 * Static wrappers for user, device, health-data, weather, dial and third-party auth requests. Most
 * methods take the API object from ApiManager.getUserApi(), while the strava methods use
 * getStravaAuthApi() or getStravaRefreshAuthApi() and verifyEmail uses getVerifyEmail(). In each
 * case the built call goes through ApiManager.addObservable and the caller's callback subscribes
 * to the result. The send and upload methods take a RequestBody and expect a String payload, while
 * the download methods take a user id string and expect a typed list. No fields are kept, so
 * nothing is shared between calls.
 */
package com.valvavia.android.model.net.http;

import com.valvavia.android.greendao.bean.UserInfoBean;
import com.valvavia.android.model.BaseBean;
import com.valvavia.android.model.StravaBaseBean;
import com.valvavia.android.model.StravaRefreshBaseBean;
import com.valvavia.android.model.bean.DeviceModel;
import com.valvavia.android.model.bean.DeviceUpdate;
import com.valvavia.android.model.bean.DicalDataBean;
import com.valvavia.android.model.bean.LanguageBean;
import com.valvavia.android.model.bean.VersionBean;
import com.valvavia.android.model.bean.WeatherResult;
import com.valvavia.android.model.bean.WeatherThreeDays;
import com.valvavia.android.model.net.ApiCallback;
import com.valvavia.android.model.net.ApiManager;
import com.valvavia.android.model.net.ApiStravaCallback;
import com.valvavia.android.model.net.ApiStravaCancelCallback;
import com.valvavia.android.model.net.ApiStravaRefreshCallback;
import com.valvavia.android.model.net.CanceStravalAuthBean;
import com.valvavia.android.ui.mine.bean.ResultEcg;
import com.valvavia.android.ui.mine.bean.ResultHeart;
import com.valvavia.android.ui.mine.bean.ResultSleep;
import com.valvavia.android.ui.mine.bean.ResultSport;
import com.valvavia.android.ui.mine.bean.ResultSteps;
import com.valvavia.android.ui.mine.bean.ResultTemp;

import java.util.List;

import okhttp3.RequestBody;

public class UserHttp {

    /**
     * Takes no argument, and the callback is typed for UserInfoBean from the greendao bean
     * package.
     */
    public static void getUserInfo(ApiCallback<BaseBean<UserInfoBean>> callback) {
        ApiManager.addObservable(ApiManager.getUserApi()
                .getUserInfo()).subscribe(callback);
    }

    /**
     * The new user data travels only in the caller's RequestBody, and the reply is typed as a
     * String.
     */
    public static void setUserInfo(RequestBody body, ApiCallback<BaseBean<String>> callback) {
        ApiManager.addObservable(ApiManager.getUserApi()
                .setUserInfo(body)).subscribe(callback);
    }

    /**
     * Passes the device model string unchanged and expects a DeviceModel; dialCenterByModel takes
     * the same kind of string but expects a DicalDataBean.
     */
    public static void requestByModel(String deviceModel, ApiCallback<BaseBean<DeviceModel>> callback) {
        ApiManager.addObservable(ApiManager.getUserApi()
                .requestByModel(deviceModel)).subscribe(callback);
    }

    public static void updateVersion(ApiCallback<BaseBean<VersionBean>> callback) {
        ApiManager.addObservable(ApiManager.getUserApi()
                .updateVersion()).subscribe(callback);
    }

    /**
     * The three values go to updateDevice as separate arguments, the status id as an int, with no
     * RequestBody involved.
     */
    public static void updateDevice(String appId, String version, int deviceStatuId, ApiCallback<BaseBean<DeviceUpdate>> callback) {
        ApiManager.addObservable(ApiManager.getUserApi()
                .updateDevice(appId, version, deviceStatuId)).subscribe(callback);

    }

    /**
     * The appId alone selects the request, and the callback is typed for a List of LanguageBean.
     */
    public static void getDeviceLanguage(String appId, ApiCallback<BaseBean<List<LanguageBean>>> callback) {
        ApiManager.addObservable(ApiManager.getUserApi()
                .getDeviceLanguage(appId)).subscribe(callback);
    }

    /*同步血氧*/
    public static void sendOxygenInfo(RequestBody body, ApiCallback<BaseBean<String>> ApiCallback) {
        // The parameter has the same name as its type, ApiCallback; inside the body that name
        // refers to the parameter, so subscribe receives the caller's callback. Every send and
        // upload method below uses the same naming.
        ApiManager.addObservable(ApiManager.getUserApi()
                .sendOxygenInfo(body)).subscribe(ApiCallback);
    }

    /*同步体温*/
    public static void sendTempInfo(RequestBody body, ApiCallback<BaseBean<String>> ApiCallback) {
        ApiManager.addObservable(ApiManager.getUserApi()
                .sendTempInfo(body)).subscribe(ApiCallback);
    }

    /*同步步数*/
    public static void sendStepsInfo(RequestBody body, ApiCallback<BaseBean<String>> ApiCallback) {
        ApiManager.addObservable(ApiManager.getUserApi()
                .sendStepsInfo(body)).subscribe(ApiCallback);
    }

    /*同步心率*/
    public static void sendHeartInfo(RequestBody body, ApiCallback<BaseBean<String>> ApiCallback) {
        ApiManager.addObservable(ApiManager.getUserApi()
                .sendHeartInfo(body)).subscribe(ApiCallback);
    }

    /*同步运动*/
    public static void sendSportInfo(RequestBody body, ApiCallback<BaseBean<String>> ApiCallback) {
        ApiManager.addObservable(ApiManager.getUserApi()
                .sendSportInfo(body)).subscribe(ApiCallback);
    }

    /*同步血压*/
    public static void sendBloodInfo(RequestBody body, ApiCallback<BaseBean<String>> ApiCallback) {
        ApiManager.addObservable(ApiManager.getUserApi()
                .sendBloodInfo(body)).subscribe(ApiCallback);
    }

    /*同步睡眠*/
    public static void sendSleepInfo(RequestBody body, ApiCallback<BaseBean<String>> ApiCallback) {
        ApiManager.addObservable(ApiManager.getUserApi()
                .sendSleepInfo(body)).subscribe(ApiCallback);
    }

    /*添加设备*/
    public static void sendDeviceInfo(RequestBody body, ApiCallback<BaseBean<String>> ApiCallback) {
        // The device record goes in the RequestBody just as the health uploads do, and the reply
        // is typed as a String.
        ApiManager.addObservable(ApiManager.getUserApi()
                .sendDeviceInfo(body)).subscribe(ApiCallback);
    }

    /*反馈意见*/
    public static void uploadFeedbackInfo(RequestBody body, ApiCallback<BaseBean<String>> ApiCallback) {
        ApiManager.addObservable(ApiManager.getUserApi()
                .uploadFeedbackInfo(body)).subscribe(ApiCallback);
    }

    /**
     * The userId is sent as a String, not as the int used by FamilyHttp's invite calls, and the
     * callback is typed for a List of ResultHeart.
     */
    public static void downloadOxygen(String userId, ApiCallback<BaseBean<List<ResultHeart>>> callback) {
        ApiManager.addObservable(ApiManager.getUserApi()
                .downloadOxygen(userId)).subscribe(callback);
    }

    public static void downloadTemp(String userId, ApiCallback<BaseBean<List<ResultTemp>>> callback) {
        ApiManager.addObservable(ApiManager.getUserApi()
                .downloadTemp(userId)).subscribe(callback);
    }

    public static void downloadSteps(String userId, ApiCallback<BaseBean<List<ResultSteps>>> callback) {
        ApiManager.addObservable(ApiManager.getUserApi()
                .downloadSteps(userId)).subscribe(callback);
    }

    /**
     * downloadOxygen, downloadHeart and downloadBlood all use the List of ResultHeart type, so the
     * three can share one callback type.
     */
    public static void downloadHeart(String userId, ApiCallback<BaseBean<List<ResultHeart>>> callback) {
        ApiManager.addObservable(ApiManager.getUserApi()
                .downloadHeart(userId)).subscribe(callback);
    }

    public static void downloadSport(String userId, ApiCallback<BaseBean<List<ResultSport>>> callback) {
        ApiManager.addObservable(ApiManager.getUserApi()
                .downloadSport(userId)).subscribe(callback);
    }

    /**
     * The download methods differ only in the API method they call and in the list element type
     * their callback expects.
     */
    public static void downloadEcg(String userId, ApiCallback<BaseBean<List<ResultEcg>>> callback) {
        ApiManager.addObservable(ApiManager.getUserApi()
                .downloadEcg(userId)).subscribe(callback);
    }

    public static void downloadBlood(String userId, ApiCallback<BaseBean<List<ResultHeart>>> callback) {
        ApiManager.addObservable(ApiManager.getUserApi()
                .downloadBlood(userId)).subscribe(callback);
    }

    public static void downloadSleep(String userId, ApiCallback<BaseBean<List<ResultSleep>>> callback) {
        ApiManager.addObservable(ApiManager.getUserApi()
                .downloadSleep(userId)).subscribe(callback);
    }


    /**
     * The request data comes only from the caller's RequestBody, and the callback expects one
     * WeatherResult.
     */
    public static void getWeatherInfo(RequestBody body,ApiCallback<BaseBean<WeatherResult>> callback){
        ApiManager.addObservable(ApiManager.getUserApi()
                .getWeatherInfo(body)).subscribe(callback);

    }

    /**
     * Takes a RequestBody like getWeatherInfo but calls getWeatherThreeDaysInfo and types its
     * callback for WeatherThreeDays.
     */
    public static void getWeatherThreeDaysInfo(RequestBody body,ApiCallback<BaseBean<WeatherThreeDays>> threeDaysCallback){
        ApiManager.addObservable(ApiManager.getUserApi()
                .getWeatherThreeDaysInfo(body)).subscribe(threeDaysCallback);
    }

    /**
     * Goes through getUserApi() rather than the API object DialCenterHttp uses, and expects a
     * DicalDataBean.
     */
    public static void dialCenterByModel(String deviceModel, ApiCallback<BaseBean<DicalDataBean>> callback){
        ApiManager.addObservable(ApiManager.getUserApi()
                .dialCenterByModel(deviceModel)).subscribe(callback);
    }

    /*strava auth*/
    public static void sendAuthStrava(String client_id, String client_secret,
                                      String code, String grant_type, ApiStravaCallback<StravaBaseBean> callback) {
        // The four string arguments go to stravaAuth on getStravaAuthApi(), and the callback is an
        // ApiStravaCallback rather than an ApiCallback, typed for StravaBaseBean with no BaseBean
        // wrapper.
        ApiManager.addObservable(ApiManager.getStravaAuthApi()
                .stravaAuth(client_id, client_secret, code, grant_type)).subscribe(callback);
    }

    /**
     * Uses getStravaRefreshAuthApi() rather than getStravaAuthApi(), and takes client_id as an int
     * where sendAuthStrava takes it as a String, so callers must pass the type that matches each
     * method.
     */
    public static void sendAuthRefreshStrava(int client_id, String client_secret,
                                             String refreshCode, String grant_type, ApiStravaRefreshCallback<StravaRefreshBaseBean> callback) {
        ApiManager.addObservable(ApiManager.getStravaRefreshAuthApi()
                .stravaAuthRefresh(client_id, client_secret, refreshCode, grant_type)).subscribe(callback);
    }

    /**
     * Also goes through getStravaRefreshAuthApi(), passing the access token, an int athlete id and
     * the grant type, with an ApiStravaCancelCallback typed for CanceStravalAuthBean.
     */
    public static void cancelAuthStrava(String access_token,int athlete_id,String grant_type,ApiStravaCancelCallback<CanceStravalAuthBean>callback){
        ApiManager.addObservable(ApiManager.getStravaRefreshAuthApi()
                .cancelAuth(access_token,athlete_id,grant_type)).subscribe(callback);
    }

    /*verify email*/
    public static void  verifyEmail(RequestBody body, ApiCallback<BaseBean<String>>callback){
        // Uses its own API object from ApiManager.getVerifyEmail() rather than getUserApi(), and
        // the result is typed as a String.
        ApiManager.addObservable(ApiManager.getVerifyEmail()
                .verifyEmail(body)).subscribe(callback);
    }

}
