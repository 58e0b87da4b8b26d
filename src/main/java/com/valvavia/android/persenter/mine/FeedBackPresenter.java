/*
 * Sends user feedback and uploads attachment files, reporting each outcome to a FeedBackView.
 * submitFeedback Base64-encodes the feedback text, splices it with the contact, picture and
 * attachment values into a JSON string, and posts it. It shows loading first and hides it on
 * success or failure. uploadImage wraps a file in a multipart form and posts it, deleting the
 * local file once a response arrives. It then passes the returned URL back to the view with the
 * caller's type, storing the body it built in the requestBody field.
 */
package com.valvavia.android.persenter.mine;

import android.util.Log;

import io.reactivex.disposables.Disposable;

import com.google.gson.Gson;
import com.valvavia.android.base.BasePersenter;
import com.valvavia.android.model.BaseBean;
import com.valvavia.android.model.bean.UploadFileBean;
import com.valvavia.android.model.net.ApiCallback;
import com.valvavia.android.model.net.http.FileHttp;
import com.valvavia.android.model.net.http.UserHttp;
import com.valvavia.android.util.Base64Encode;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import app.ui.mvp.contract.mine.FeedBackView;

public class FeedBackPresenter extends BasePersenter<FeedBackView> {



    public void submitFeedback(String feedbackContent, String contactWay, String picFile,String attachFile) {
        view.showLoading();

        // Only the feedback text is encoded; contactWay, picFile and attachFile go into the JSON
        // as given, and the encodeType field names the encoding used for the content field.
        String feedbackContentStr = Base64Encode.encode(feedbackContent);
        String jsonStr = "{" +
                "\"feedbackContent\":\"" + feedbackContentStr + "\"," +
                "\"contactWay\":\"" + contactWay + "\"," +
                "\"picFile\":\"" + picFile + "\"," +
                "\"encodeType\":\"base64\"," +
                "\"attachFile\":\"" + attachFile + "\"" +
                "}";
        Log.d("trtr5t", "jsonStr:" + jsonStr);

        Log.d("trtr5t", "内容解码:" + Base64Encode.decode(feedbackContentStr));
        Log.d("trtr5t", "内容解码去空格:" + Base64Encode.decode(feedbackContentStr));
        UserHttp.uploadFeedbackInfo(RequestBody.create(MediaType.parse("application/json"), jsonStr), new ApiCallback<BaseBean<String>>() {
            @Override
            public void onFailure(int code, String msg) {
                view.hideLoading();
                view.onFeedbackFailed();
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSubscribe(Disposable d) {
                // Hands the subscription to the base presenter so it is tracked with the
                // presenter's other requests.
                addDisposable(d);
            }

            @Override
            public void onSuccess(BaseBean<String> model) {
                view.hideLoading();
                view.onFeedbackSuccess();
            }
        });
    }


    /**
     * Holds the multipart body built by the latest uploadImage call; each call replaces it.
     */
    public RequestBody requestBody;

    public void uploadImage(final File file, final int type) {
        Log.d("trtr5t", "file:" + file.getPath() + "  type:" + type + "  file.getName:" + file.getName());
        if (type == 1) {
            requestBody = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("image/*"), file))
                    .build();
        } else {
            requestBody = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("*/*"), file))
                    .build();
        }
        Log.d("trtr5t", "requestBody:" + new Gson().toJson(requestBody));
        FileHttp.uploadFileImage(requestBody, new ApiCallback<BaseBean<UploadFileBean>>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onSuccess(BaseBean<UploadFileBean> model) {

                Log.d("trtr5t", "model:" + new Gson().toJson(model.getData()));
                //上传完成后删除本地原文件
                if (file.exists()) {
                    file.delete();
                }

                // Only code 200 hides loading, and the view is told of the upload only when both
                // the data and its URL are non-null.
                if (model.getCode() == 200) {
                    view.hideLoading();
                    if (model.getData() != null&&model.getData().getUrl()!=null) {
                        view.onUploadFileSuccess(model.getData().getUrl(), type);
                    }
                }

            }

            @Override
            public void onFailure(int code, String msg) {
                Log.d("trtr5t", "onFailure:" + code + "  msg:" + msg);
                // uploadImage never shows loading itself, so this hides whatever loading the
                // caller showed before starting the upload.
                view.hideLoading();
                view.onUploadFileFailed();
            }

            @Override
            public void onFinish() {

            }
        });
    }

}
