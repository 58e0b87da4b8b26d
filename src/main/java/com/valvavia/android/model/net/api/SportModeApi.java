/*
 * Declares one Retrofit GET that fetches the sport-mode settings for a device model string.
 */
package com.valvavia.android.model.net.api;

import com.valvavia.android.model.BaseBean;
import com.valvavia.android.model.bean.SportModel;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface SportModeApi {

    @GET("sportModel/findByModel?")
    Observable<BaseBean<SportModel>> getSportMode(@Query("model") String model);
}
