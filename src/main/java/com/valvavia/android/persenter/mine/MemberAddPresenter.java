/*
 * Adds a family member and uploads avatar images, reporting results to a MemberAddView. addMember
 * normalises the bean's avatar URL into the headerUrl field and formats the birthday and the
 * scaled weight. It then builds a JSON body and posts it. uploadAvatar posts an image as a
 * multipart form and returns the stored avatar through onAvatarUploaded. Both calls hide loading
 * in onFinish, whatever the outcome.
 */
package com.valvavia.android.persenter.mine;

import android.text.TextUtils;
import android.util.Log;

import io.reactivex.disposables.Disposable;

import com.google.gson.Gson;
import com.valvavia.android.base.BasePersenter;
import com.valvavia.android.model.BaseBean;
import com.valvavia.android.model.bean.ImageResult;
import com.valvavia.android.model.bean.UserBean;
import com.valvavia.android.model.net.ApiCallback;
import com.valvavia.android.model.net.http.FamilyHttp;
import com.valvavia.android.model.net.http.FileHttp;
import com.valvavia.android.util.UnitUtil;

import java.io.File;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import app.ui.mvp.contract.mine.MemberAddView;

public class MemberAddPresenter extends BasePersenter<MemberAddView> {


    /**
     * Avatar URL last sent by addMember; both null and the literal text "null" are replaced by an
     * empty string, so the avatar field carries neither.
     */
    public String headerUrl;

    /**
     * 添加成员
     *
     * @param userBean
     */
    public void addMember(final UserBean userBean) {
        view.showLoading();
        Log.d("FF543f3", "headerUrl:" + userBean.getHeaderUrl());

        headerUrl = userBean.getHeaderUrl();
        //头像地址为“null”字符串时置空
        if (!TextUtils.isEmpty(userBean.getHeaderUrl()) && userBean.getHeaderUrl().equals("null")) {
            Log.d("FF5433", "====");
            headerUrl = "";
        }
        //头像地址为null时置空
        if (userBean.getHeaderUrl() == null) {
            Log.d("FF5433", "==null==");
            headerUrl = "";
        }
        headerUrl = headerUrl;

        String userNameStr = userBean.getUserName();
        int sex = userBean.getGender();
        int year = userBean.getYear();
        int month = userBean.getMonth();
        int day = userBean.getDay();
        // Month and day are zero padded with an English locale so the digits stay ASCII; for
        // example year 1990, month 3, day 7 gives 1990-03-07.
        String birthDay = year + "-" + String.format(Locale.ENGLISH, "%02d", month) + "-" + String.format(Locale.ENGLISH, "%02d", day);// 生日
        int sHeight = userBean.getHeight();//cm
        // The weight is scaled before rounding, so one decimal place is kept: 65.8 becomes 658.
        int gWeight = (int) Math.round(userBean.getWeight() * 10);
        // The name goes through Gson so it is quoted and escaped as a JSON string, while the other
        // values are wrapped in quotes directly and so are sent as strings even though they are
        // numbers.
        String jsonStr = "{\"name\":" + new Gson().toJson(userNameStr) + "," +
                "\"sex\":\"" + sex + "\"," +
                "\"birthday\":\"" + birthDay + "\"," +
                "\"height\":\"" + sHeight + "\"," +
                "\"weight\":\"" + gWeight + "\"," +
                "\"avatar\":\"" + headerUrl + "\"}";
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr);
        Log.d("FF543f3", "jsonStr:" + jsonStr);
        FamilyHttp.addMember(requestBody, new ApiCallback<BaseBean<UserBean>>() {
            @Override
            public void onFailure(int code, String msg) {
                // A failure passes the server code and null, while onSuccess passes 0 with the
                // member, so 0 marks success for the view.
                view.onAddMemberResult(code, null);
                Log.d("FF5433", "onFailure:" + code + "----" + msg);
            }

            @Override
            public void onFinish() {
                view.hideLoading();

            }

            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onSuccess(BaseBean<UserBean> model) {
                UserBean modelMember = model.getData();
                // The pound and inch values are derived from the height and weight the server
                // returned, and the unit is copied from the submitted bean rather than the
                // response.
                modelMember.setHeightLb(UnitUtil.cmToInches(model.getData().getHeight()));
                modelMember.setWeightLb(UnitUtil.kgToPounds(model.getData().getWeight()));
                modelMember.setUnit(userBean.getUnit());
                Log.d("FF5433", "userBean.getUnit():" + userBean.getUnit() + "添加成员:" + new Gson().toJson(modelMember));
                view.onAddMemberResult(0, model.getData());
            }
        });
    }


    public void uploadAvatar(final File file, int type) {
        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("type", "" + type)
                .addFormDataPart("image", file.getName(), RequestBody.create(MediaType.parse("image/*"), file))
                .build();
        FileHttp.uploadImage(requestBody, new ApiCallback<BaseBean<ImageResult>>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onSuccess(BaseBean<ImageResult> model) {
                ImageResult result = model.getData();
                view.onAvatarUploaded(result.getAvatar());
                Log.d("FF543f3", "加载图片成功:" + new Gson().toJson(model));
            }

            @Override
            public void onFailure(int code, String msg) {
                // On failure the view receives an empty string, the same value addMember sends
                // when there is no avatar.
                view.onAvatarUploaded("");
                Log.d("GG33t", "onFailure:" + code + " msg:" + msg);
            }

            @Override
            public void onFinish() {
                view.hideLoading();
            }
        });
    }

}
