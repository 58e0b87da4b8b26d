/*
 * Saves the user's sos list and medals by resending the whole profile through the same user-info
 * endpoint. updateUserInfo serialises medals and sos with Gson, adjusts the weight and assembles
 * the JSON string, with or without location keys. It then posts the string. The result goes to
 * onSosUpdated or onSosUpdateFailed, and onFinish dismisses the progress.
 */
package com.valvavia.android.persenter.mine;

import io.reactivex.disposables.Disposable;

import java.util.Locale;

import com.google.gson.Gson;
import com.valvavia.android.app.AppApplication;
import com.valvavia.android.base.BasePersenter;
import com.valvavia.android.model.BaseBean;
import com.valvavia.android.model.bean.LocationBean;
import com.valvavia.android.model.bean.UserBean;
import com.valvavia.android.model.net.ApiCallback;
import com.valvavia.android.model.net.http.UserHttp;
import com.valvavia.android.util.SPHelper;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import app.ui.mvp.contract.mine.SosView;

public class SosPresenter extends BasePersenter<SosView> {
    /**
     * Holds the weight placed in the request by the latest updateUserInfo call.
     */
    public int weight;
    public void updateUserInfo(UserBean userBean) {
        Gson gs = new Gson();
        String medalsJson = gs.toJson(userBean.getMedals());
        String sosJson = gs.toJson(userBean.getSos());
        // Unlike the other two presenters, a value above 301 is not divided. 650 is sent as "650"
        // and saved back as 650.0, while 70 is sent as "700" and the bean is left untouched.
        weight = (int) userBean.getWeight();
        if (weight > 301) {
            // weights above 301 are saved back unchanged
            weight = weight;
            // Saving writes back the truncated integer, so a weight of 650.7 is stored as 650.0.
            userBean.setWeight((float) weight);
            AppApplication.getInstance().setUserBean(userBean);
            SPHelper.saveUserInfo(userBean);
        } else {
            weight = weight * 10;
        }
        String jsonStr;
        if (AppApplication.getInstance().getLocationBean() != null) {
            LocationBean locationBean = AppApplication.getInstance().getLocationBean();
            // The JSON is concatenated by hand, with name, country and city escaped by Gson, and
            // numbers are sent as quoted strings. Location fields are included only when a location object exists.
            jsonStr = "{\"name\":" + gs.toJson(String.valueOf(userBean.getUserName())) + "," +
                    "\"sex\":" + "\"" + userBean.getGender() + "\"" + "," +
                    "\"birthday\":" +
                    "\"" + userBean.getYear() + "-" + String.format(Locale.US, "%02d", userBean.getMonth()) + "-" + String.format(Locale.US, "%02d", userBean.getDay()) + "\"" + "," +
                    "\"height\":" + "\"" + userBean.getHeight() + "\"" + "," +
                    "\"weight\":" + "\"" + weight + "\"" + "," +
                    "\"stepSize\":" + "\"" + userBean.getStepDistance() + "\"" + "," +
                    "\"appleHealth\":" + "\"false\"" + "," +
                    "\"lat\":" + "\"" + locationBean.getLatitude() + "\"" + "," +
                    "\"lon\":" +
                    "\"" + locationBean.getLongitude() + "\"" + "," +
                    "\"country\":" + gs.toJson(String.valueOf(locationBean.getCountry())) + "," +
                    "\"city\":" + gs.toJson(String.valueOf(locationBean.getCity())) + "," +
                    "\"unit\":" + "\"" + userBean.getUnit() + "\"" + "," +
                    "\"medals\":" +
                    medalsJson + "," +
                    "\"sos\":" + sosJson + "}";

        }else {
            // This branch drops only the location keys and still carries medals and sos. Neither
            // branch sends countryCode or the weight targets.
            jsonStr = "{\"name\":" + gs.toJson(String.valueOf(userBean.getUserName())) + "," +
                    "\"sex\":" + "\"" + userBean.getGender() + "\"" + "," +
                    "\"birthday\":" +
                    "\"" + userBean.getYear() + "-" + String.format(Locale.US, "%02d", userBean.getMonth()) + "-" + String.format(Locale.US, "%02d", userBean.getDay()) + "\"" + "," +
                    "\"height\":" + "\"" + userBean.getHeight() + "\"" + "," +
                    "\"weight\":" + "\"" + weight + "\"" + "," +
                    "\"stepSize\":" + "\"" + userBean.getStepDistance() + "\"" + "," +
                    "\"appleHealth\":" + "\"false\"" + "," +
                    "\"unit\":" + "\"" + userBean.getUnit() + "\"" + "," +
                    "\"medals\":" +
                    medalsJson + "," +
                    "\"sos\":" + sosJson + "}";
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr);
        UserHttp.setUserInfo(body,new ApiCallback<BaseBean<String>>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onSuccess(BaseBean<String> o) {
                // A successful save reports only to the view; the bean and saved preferences are
                // changed only by the weight step above.
                view.onSosUpdated();
            }

            @Override
            public void onFailure(int code, String msg) {
                // A failure calls a dedicated view method instead of the generic request-failed
                // message, and code and msg are not passed on.
                view.onSosUpdateFailed();
            }

            @Override
            public void onFinish() {
                // No loading call comes before this in updateUserInfo, so dismissProgress closes
                // whatever progress indicator the base presenter is showing.
                dismissProgress();
            }
        });
    }
}
