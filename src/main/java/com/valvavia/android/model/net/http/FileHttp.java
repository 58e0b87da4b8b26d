/*
 * Two static upload wrappers on ApiManager.getFileApi(), each forwarding a RequestBody built by
 * the caller through ApiManager.addObservable to the given callback.
 */
package com.valvavia.android.model.net.http;

import com.valvavia.android.model.BaseBean;
import com.valvavia.android.model.bean.ImageResult;
import com.valvavia.android.model.bean.UploadFileBean;
import com.valvavia.android.model.net.ApiCallback;
import com.valvavia.android.model.net.ApiManager;

import okhttp3.RequestBody;

public class FileHttp {


    /**
     * Calls uploadFile, not a method named after this one, and its callback is typed for
     * ImageResult.
     */
    public static void uploadImage(RequestBody body, ApiCallback<BaseBean<ImageResult>> callback) {
        ApiManager.addObservable(ApiManager.getFileApi()
                .uploadFile(body)).subscribe(callback);
    }

    /**
     * Calls uploadFileUpload and expects an UploadFileBean, so callers cannot swap the two uploads
     * without changing their callback type.
     */
    public static void uploadFileImage(RequestBody body, ApiCallback<BaseBean<UploadFileBean>> callback) {
        ApiManager.addObservable(ApiManager.getFileApi()
                .uploadFileUpload(body)).subscribe(callback);
    }
}
