/*
 * Sends the edited personal profile to the server and reports the outcome to the view, with no
 * Bluetooth step and no token check. updateUserInfo shows loading, applies the weight scaling into
 * the public weight field and builds a JSON string, adding location keys only when a cached
 * location exists. It then posts that string. Success calls onUserInfoUpdated, while loading is
 * hidden in both onFailure and onFinish.
 */
package com.valvavia.android.persenter.mine;

import android.util.Log;

import io.reactivex.disposables.Disposable;

import com.valvavia.android.app.AppApplication;
import com.valvavia.android.base.BasePersenter;
import com.valvavia.android.model.BaseBean;
import com.valvavia.android.model.bean.LocationBean;
import com.valvavia.android.model.bean.UserBean;
import com.valvavia.android.model.net.ApiCallback;
import com.valvavia.android.model.net.http.UserHttp;
import com.valvavia.android.util.SPHelper;

import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import app.ui.mvp.contract.mine.PersonView;

public class PersonPresenter extends BasePersenter<PersonView> {
    /**
     * Set by each updateUserInfo call to the weight actually placed in the request, for example
     * 700 for a bean weight of 70.
     */
    public int weight;

    public void updateUserInfo(UserBean userBean) {
        view.showLoading();
        // Truncation happens before the comparison, so 301.9 becomes 301 and takes the
        // multiply-by-ten branch, sending 3010.
        weight = (int) userBean.getWeight();
        // This follows the same two-scale rule as the mine presenter. Above 301, the value is
        // sent as is and saved back divided by ten; otherwise it is multiplied by ten for the
        // request only.
        if (weight > 301) {
            // weights above 301 are scaled down by ten and saved back
            userBean.setWeight((float) (weight / 10));
            AppApplication.getInstance().setUserBean(userBean);
            SPHelper.saveUserInfo(userBean);
        } else {
            weight = weight * 10;
        }
        String jsonStr;
        if (AppApplication.getInstance().getLocationBean() != null) {

            LocationBean locationBean = AppApplication.getInstance().getLocationBean();
            // This payload omits medals, sos, country code and weight targets, so it carries fewer
            // fields than the mine presenter's.
            jsonStr = "{\"name\":" + JSONObject.quote(String.valueOf(userBean.getUserName())) + "," +
                    "\"sex\":" + "\"" + userBean.getGender() + "\"" + "," +
                    "\"birthday\":" +
                    "\"" + userBean.getYear() + "-" + String.format(Locale.ENGLISH, "%02d", userBean.getMonth()) + "-" + String.format(Locale.ENGLISH, "%02d", userBean.getDay()) + "\"" + "," +
                    "\"height\":" + "\"" + userBean.getHeight() + "\"" + "," +
                    "\"weight\":" + "\"" + weight + "\"" + "," +
                    "\"stepSize\":" + "\"" + userBean.getStepDistance() + "\"" + "," +
                    "\"appleHealth\":" + "\"false\"" + "," +
                    "\"lat\":" + "\"" + locationBean.getLatitude() + "\"" + "," +
                    "\"lon\":" + "\"" + locationBean.getLongitude() + "\"" + "," +
                    "\"country\":" + JSONObject.quote(String.valueOf(locationBean.getCountry())) + "," +
                    "\"city\":" + JSONObject.quote(String.valueOf(locationBean.getCity())) + "," +
                    "\"unit\":" + "\"" + userBean.getUnit() + "\"" + "}";
        }else {
            // Without a location, the lat, lon, country and city keys are left out entirely rather
            // than sent empty.
            jsonStr = "{\"name\":" + JSONObject.quote(String.valueOf(userBean.getUserName())) + "," +
                    "\"sex\":" + "\"" + userBean.getGender() + "\"" + "," +
                    "\"birthday\":" +
                    "\"" + userBean.getYear() + "-" + String.format(Locale.ENGLISH, "%02d", userBean.getMonth()) + "-" + String.format(Locale.ENGLISH, "%02d", userBean.getDay()) + "\"" + "," +
                    "\"height\":" + "\"" + userBean.getHeight() + "\"" + "," +
                    "\"weight\":" + "\"" + weight + "\"" + "," +
                    "\"stepSize\":" + "\"" + userBean.getStepDistance() + "\"" + "," +
                    "\"appleHealth\":" + "\"false\"" + "," +
                    "\"unit\":" + "\"" + userBean.getUnit() + "\"" + "}";
        }
        Log.d("GGG443","jsonStr:"+jsonStr);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr);
        // The request is made whether or not a token is stored, unlike the token-gated path in the
        // mine presenter.
        UserHttp.setUserInfo(body,new ApiCallback<BaseBean<String>>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onSuccess(BaseBean<String> o) {
                // Success does not hide loading here; that is left to onFinish.
                view.onUserInfoUpdated();
            }

            @Override
            public void onFailure(int code, String msg) {
                // The view receives no error callback on failure, only the hidden loading
                // indicator.
                view.hideLoading();
            }

            @Override
            public void onFinish() {
                view.hideLoading();
            }
        });
    }
}
