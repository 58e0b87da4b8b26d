/*
 * Static wrappers for the dial-center requests. Each method takes the API object from
 * ApiManager.getDialCenterApi(), builds one call from its argument, hands that call to
 * ApiManager.addObservable and subscribes the caller's callback to the result. No fields are kept,
 * so nothing is shared between calls.
 */
package com.valvavia.android.model.net.http;

import com.valvavia.android.model.BaseBean;
import com.valvavia.android.model.bean.DialCenterB;
import com.valvavia.android.model.bean.DialDetailB;
import com.valvavia.android.model.net.ApiCallback;
import com.valvavia.android.model.net.ApiManager;

import java.util.List;

import okhttp3.RequestBody;

public class DialCenterHttp {

    /**
     * The model string is passed to getRecommendDial unchanged, and the callback is typed for a
     * single DialCenterB inside BaseBean.
     */
    public static void getRecommendDial(String requestByModel, ApiCallback<BaseBean<DialCenterB>> callback) {
        ApiManager.addObservable(ApiManager.getDialCenterApi()
                .getRecommendDial(requestByModel)).subscribe(callback);
    }

    public static void getRecommendDialDetail(RequestBody body, ApiCallback<BaseBean<List<DialDetailB>>> callback) {
        ApiManager.addObservable(ApiManager.getDialCenterApi()
                .getRecommendDialDetail(body)).subscribe(callback);
    }

    /**
     * The dial to fetch is described only by the caller's RequestBody, and the callback is typed
     * for a String payload.
     */
    public static void downLoadDial(RequestBody body, ApiCallback<BaseBean<String>> callback) {
        ApiManager.addObservable(ApiManager.getDialCenterApi()
                .downLoadDial(body)).subscribe(callback);
    }

    /**
     * Its result type, a List of DialDetailB, is the same as getRecommendDialDetail's, so one
     * callback type fits both.
     */
    public static void getDownLoadInfo(RequestBody body,ApiCallback<BaseBean<List<DialDetailB>>> callback) {
        ApiManager.addObservable(ApiManager.getDialCenterApi()
                .getDownLoadInfo(body)).subscribe(callback);
    }
}
