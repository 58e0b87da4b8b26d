/*
 * Declares two Retrofit upload endpoints that take a prebuilt RequestBody and return BaseBean
 * results.
 */
package com.valvavia.android.model.net.api;

import com.valvavia.android.model.BaseBean;
import com.valvavia.android.model.bean.ImageResult;
import com.valvavia.android.model.bean.UploadFileBean;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface FileApi {

    // 文件上传
    @POST("file/upload")
    Observable<BaseBean<UploadFileBean>> uploadFileUpload(@Body RequestBody body);

    /**
     * There is no Multipart annotation, so any multipart encoding must already be in the body.
     */
    @POST("user/uploadImage")
    Observable<BaseBean<ImageResult>> uploadFile(@Body RequestBody body);
}
