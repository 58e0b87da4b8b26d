/*
 * Declares Retrofit endpoints for feedback, weather, device adapters and languages, dials,
 * firmware and app update checks, health-data upload and download, device registration, account
 * checks and Strava authorization and activity upload. Health metrics come in pairs: each X/add
 * call posts a caller-built body, and each X/requestEntitysByUpdateTime call fetches records for
 * the given updateTime. Heart rate, blood pressure and blood oxygen all decode into ResultHeart.
 * Most calls return an Observable of the BaseBean envelope. The Strava calls return their own
 * response beans, and the file upload returns a Retrofit Call that the caller must execute or
 * enqueue.
 */
package com.valvavia.android.model.net.api;

import com.valvavia.android.greendao.bean.UserInfoBean;
import com.valvavia.android.model.BaseBean;
import com.valvavia.android.model.StravaBaseBean;
import com.valvavia.android.model.StravaRefreshBaseBean;
import com.valvavia.android.model.StravaUploadFileBean;
import com.valvavia.android.model.bean.DeviceModel;
import com.valvavia.android.model.bean.DeviceUpdate;
import com.valvavia.android.model.bean.DicalDataBean;
import com.valvavia.android.model.bean.LanguageBean;
import com.valvavia.android.model.bean.VersionBean;
import com.valvavia.android.model.bean.WeatherResult;
import com.valvavia.android.model.bean.WeatherThreeDays;
import com.valvavia.android.model.net.CanceStravalAuthBean;
import com.valvavia.android.ui.mine.bean.ResultEcg;
import com.valvavia.android.ui.mine.bean.ResultHeart;
import com.valvavia.android.ui.mine.bean.ResultSleep;
import com.valvavia.android.ui.mine.bean.ResultSport;
import com.valvavia.android.ui.mine.bean.ResultSteps;
import com.valvavia.android.ui.mine.bean.ResultTemp;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * Download calls are POSTs with no body that carry updateTime only as a query parameter, while
 * upload calls send the whole payload as the body. The Strava upload and deauthorize calls take
 * the Authorization header value as a plain string, so the caller supplies its full text.
 */
public interface UserApi {
    //意见反馈
    @POST("user/uploadFeedbackInfo")
    Observable<BaseBean<String>> uploadFeedbackInfo(@Body RequestBody body);

    //获取用户天气对应的资料
    @POST("weather/requestDataByCondition")
    Observable<BaseBean<WeatherResult>> getWeatherInfo(@Body RequestBody body);

    //获取用户天气3天对应的资料
    @POST("weather/requestExtendDataByCondition")
    Observable<BaseBean<WeatherThreeDays>> getWeatherThreeDaysInfo(@Body RequestBody body);

    //获取适配器列表信息
    @FormUrlEncoded
    @POST("adapter/requestByModel?")
    Observable<BaseBean<DeviceModel>> requestByModel(@Field("model") String model);

    /**
     * The reply holds only a String inside BaseBean, not the edited profile; getUserInfo is the
     * call here that reads the profile back.
     */
    @POST("user/editUser")
    Observable<BaseBean<String>> setUserInfo(@Body RequestBody body);

    // 获取设备语言列表
    @GET("adapterLanguage/findByModel?")
    Observable<BaseBean<List<LanguageBean>>> getDeviceLanguage(@Query("model") String model);

    //获取表盘列表
    @FormUrlEncoded
    @POST("clockDial/findByModel?")
    Observable<BaseBean<DicalDataBean>> dialCenterByModel(@Field("model") String model);

    // 检测设备是否更新
    @GET("firmware/checkUpdate")
    Observable<BaseBean<DeviceUpdate>> updateDevice(@Query("model") String model, @Query("version") String version, @Query("languageType") int languageType);


//上传心率
    @POST("heart/add?")
    Observable<BaseBean<String>> sendHeartInfo(@Body RequestBody body);

    //上传血压
    @POST("bloodpressure/add?")
    Observable<BaseBean<String>> sendBloodInfo(@Body RequestBody body);

    //上传睡眠
    @POST("sleep/add?")
    Observable<BaseBean<String>> sendSleepInfo(@Body RequestBody body);

    //上传运动
    @POST("sport/add?")
    Observable<BaseBean<String>> sendSportInfo(@Body RequestBody body);

    //上传体温
    @POST("temperature/add?")
    Observable<BaseBean<String>> sendTempInfo(@Body RequestBody body);

    //上传血氧
    @POST("bloodoxygen/add?")
    Observable<BaseBean<String>> sendOxygenInfo(@Body RequestBody body);

    //上传步数
    @POST("step/add?")
    Observable<BaseBean<String>> sendStepsInfo(@Body RequestBody body);

    //上传ECG
    @POST("ecg/add?")
    Observable<BaseBean<String>> sendEcgInfo(@Body RequestBody body);

    // 下载心率
    @POST("heart/requestEntitysByUpdateTime?")
    Observable<BaseBean<List<ResultHeart>>> downloadHeart(@Query("updateTime") String updateTime);

    // 下载血压
    @POST("bloodpressure/requestEntitysByUpdateTime?")
    Observable<BaseBean<List<ResultHeart>>> downloadBlood(@Query("updateTime") String updateTime);

    // 下载运动
    @POST("sport/requestEntitysByUpdateTime?")
    Observable<BaseBean<List<ResultSport>>> downloadSport(@Query("updateTime") String updateTime);

    // 下载睡眠
    @POST("sleep/requestEntitysByUpdateTime?")
    Observable<BaseBean<List<ResultSleep>>> downloadSleep(@Query("updateTime") String updateTime);

    // 下载步数
    @POST("step/requestEntitysByUpdateTime?")
    Observable<BaseBean<List<ResultSteps>>> downloadSteps(@Query("updateTime") String updateTime);

    // 下载血氧
    @POST("bloodoxygen/requestEntitysByUpdateTime?")
    Observable<BaseBean<List<ResultHeart>>> downloadOxygen(@Query("updateTime") String updateTime);

    // 下载体温
    @POST("temperature/requestEntitysByUpdateTime?")
    Observable<BaseBean<List<ResultTemp>>> downloadTemp(@Query("updateTime") String updateTime);

    // 下载ECG
    @POST("ecg/requestEntitysByUpdateTime?")
    Observable<BaseBean<List<ResultEcg>>> downloadEcg(@Query("updateTime") String updateTime);

    //检测app是否更新
    @GET("appVersion/requestLastestEntity?")
    Observable<BaseBean<VersionBean>> updateVersion();

    //上传文件
    @Multipart
    @POST("uploads")
    Call<StravaUploadFileBean> uploadFileWithFields(
            @Header("Authorization") String user,
            @Part MultipartBody.Part file,
            @Part("name") RequestBody name,
            @Part("description") RequestBody description,
            @Part("data_type") RequestBody data_type
    );

    /**
     * Exchanges an authorization code for Strava tokens. Client id, secret, code and grant type
     * all go as query parameters on a bodyless POST, and the reply is decoded straight into
     * StravaBaseBean, not a BaseBean envelope. The client id is a String here but an int in
     * stravaAuthRefresh and cancelAuth.
     */
    @POST("oauth/token?")
    Observable<StravaBaseBean> stravaAuth(
            @Query("client_id") String clientid,
            @Query("client_secret") String client_secret,
            @Query("code") String code,
            @Query("grant_type") String grant_type
    );
    /**
     * Uses the same oauth/token path as stravaAuth but sends a refresh_token instead of a code and
     * decodes into StravaRefreshBaseBean. The grant applied depends on the grant_type string the
     * caller passes.
     */
    @POST("oauth/token?")
    Observable<StravaRefreshBaseBean> stravaAuthRefresh(
                                                         @Query("client_id") int clientid,
                                                         @Query("client_secret") String client_secret,
                                                         @Query("grant_type") String grant_type,
                                                         @Query("refresh_token") String refresh_token
    );

    //获取用户信息
    @GET("user/selectUser?")
    Observable<BaseBean<UserInfoBean>> getUserInfo();

    //上传设备
    @POST("device/add")
    Observable<BaseBean<String>> sendDeviceInfo(@Body RequestBody body);

    //取消授权：

    @POST("oauth/deauthorize?")
    Observable<CanceStravalAuthBean> cancelAuth(@Header("Authorization") String user,
                                                @Query("client_id") int clientid,
                                                @Query("client_secret") String client_secret
    );

    // 校验账号
    @POST("user/checkEmail?")
    Observable<BaseBean<String>> verifyEmail(@Body RequestBody body);


}
