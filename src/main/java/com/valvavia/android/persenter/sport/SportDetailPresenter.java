/*
 * Serializes a user's profile into a JSON string built by hand and posts it through
 * UserHttp.setUserInfo. Weight is normalized first, and in one case the user bean in the
 * application and in saved preferences is rewritten before anything is sent. Latitude, longitude,
 * country and city are included only when the application holds a LocationBean. The request's
 * Disposable goes to addDisposable in the base presenter, and the result callbacks do nothing.
 */
package com.valvavia.android.persenter.sport;

import io.reactivex.disposables.Disposable;

import com.google.gson.Gson;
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

public class SportDetailPresenter extends BasePersenter {
    /**
     * Holds the weight value last sent and keeps it after the call.
     */
    public int weight;

    // Escapes quotes and backslashes so a value can be placed inside a JSON string literal
    private static String escapeJson(Object value) {
        // Backslashes are doubled before quotes are escaped, so the backslash added before a quote
        // is not doubled again, e.g. a"b becomes a\"b; a null value becomes the text null.
        return String.valueOf(value).replace("\\", "\\\\").replace("\"", "\\\"");
    }

    public void updateUserInfo(UserBean userBean) {
        Gson gson = new Gson();
        // Gson output is inserted as raw JSON values, not quoted strings.
        String medals = gson.toJson(userBean.getMedals());
        String sos = gson.toJson(userBean.getSos());
        // The cast drops the fraction. Above 301, the value is taken as already in tenths and sent
        // as is, while the value divided by 10 is written back to the user bean, cached and saved;
        // 655 is sent as 655 and stored as 65.5. Otherwise, the value is sent multiplied by 10;
        // 65.5 becomes 650.
        weight = (int)userBean.getWeight();
        if(weight >301){
            userBean.setWeight(weight/10f);
            AppApplication.getInstance().setUserBean(userBean);
            SPHelper.saveUserInfo(userBean);
        }else{
            weight= (int)userBean.getWeight()*10;
        }
        String user;
        // Only this branch adds the location fields.
        if(AppApplication.getInstance().getLocationBean()!=null){
            LocationBean locationBean=AppApplication.getInstance().getLocationBean();
             // Only name, country and city pass through escapeJson, and numeric values are still
             // sent as quoted strings. Birthday parts are zero-padded with Locale.ENGLISH to keep
             // ASCII digits, e.g. 1990, 3, 7 gives "1990-03-07".
             user="{" +
                    "\"name\":\""+escapeJson(userBean.getUserName())+"\"," +
                    "\"sex\":\""+userBean.getGender()+"\"," +
                    "\"birthday\":\""+userBean.getYear()+"-"+String.format(Locale.ENGLISH, "%02d", userBean.getMonth())+"-"+String.format(Locale.ENGLISH, "%02d", userBean.getDay())+"\"," +
                    "\"height\":\""+userBean.getHeight()+"\"," +
                    "\"weight\":\""+weight+"\"," +
                    "\"stepSize\":\""+userBean.getStepDistance()+"\"," +
                    "\"appleHealth\":\""+"false"+"\"," +
                    "\"lat\":\""+locationBean.getLatitude()+"\"," +
                    "\"lon\":\""+locationBean.getLongitude()+"\"," +
                    "\"country\":\""+escapeJson(locationBean.getCountry())+"\"," +
                    "\"city\":\""+escapeJson(locationBean.getCity())+"\"," +
                    "\"unit\":\""+userBean.getUnit()+"\"," +
                    "\"medals\":"+medals+"," +
                    "\"sos\":"+sos+"" +
                    "}" ;
        }else{
             user = "{" +
                    "\"name\":\"" + escapeJson(userBean.getUserName()) + "\"," +
                    "\"sex\":\"" + userBean.getGender() + "\"," +
                    "\"birthday\":\"" + userBean.getYear() + "-" + String.format(Locale.ENGLISH, "%02d", userBean.getMonth()) + "-" + String.format(Locale.ENGLISH, "%02d", userBean.getDay()) + "\"," +
                    "\"height\":\"" + userBean.getHeight() + "\"," +
                    "\"weight\":\"" + weight + "\"," +
                    "\"stepSize\":\"" + userBean.getStepDistance() + "\"," +
                    "\"appleHealth\":\"" + "false" + "\"," +
                    "\"unit\":\"" + userBean.getUnit() + "\"," +
                    "\"medals\":" + medals + "," +
                    "\"sos\":" + sos + "" +
                    "}";
        }

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), user);
        UserHttp.setUserInfo(requestBody, new ApiCallback<BaseBean<String>>() {
            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(BaseBean<String> model) {

            }

            @Override
            public void onFailure(int resultCode, String msg) {
            }

            @Override
            public void onSubscribe(Disposable s) {
               // Hands the subscription to the base presenter so it is tracked with the
               // presenter's other disposables.
               addDisposable(s);
            }
        });


    }
}
