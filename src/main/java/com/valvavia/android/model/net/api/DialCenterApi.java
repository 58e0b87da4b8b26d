/*
 * Declares Retrofit endpoints under clockDialA: dials for a device model, dial details by label,
 * recording a dial download and reading download records. Each call returns an Observable of the
 * BaseBean envelope.
 */
package com.valvavia.android.model.net.api;

import com.valvavia.android.model.BaseBean;
import com.valvavia.android.model.bean.DialCenterB;
import com.valvavia.android.model.bean.DialDetailB;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface DialCenterApi {

    @GET("clockDialA/findByModel?")
    Observable<BaseBean<DialCenterB>> getRecommendDial(@Query("model") String model);

    /**
     * Despite the query-style path, the label filter travels in the request body built by the
     * caller.
     */
    @POST("clockDialA/findByLable?")
    Observable<BaseBean<List<DialDetailB>>> getRecommendDialDetail(@Body RequestBody parmes);

    @POST("clockDialA/addDownloadRecord")
    Observable<BaseBean<String>> downLoadDial(@Body RequestBody body);

    @POST("clockDialA/getDownloadRecord?")
    Observable<BaseBean<List<DialDetailB>>> getDownLoadInfo(@Body RequestBody body);
}
