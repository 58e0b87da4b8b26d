/*
 * Pushes the user's profile to the server and to a connected Bluetooth device, and uploads avatar
 * or cover images. updateUserInfo first normalises the weight into the shared weight field. If a
 * stored user token is non-empty, it posts a JSON profile and writes a device command only after
 * the server accepts it. Without a token it skips the server and writes to the device directly.
 * uploadImage sends a multipart form only when a token exists and passes the returned image URL to
 * the view according to its type. Network subscriptions are handed to addDisposable from the
 * parent presenter.
 */
package com.valvavia.android.persenter.mine;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothGattCharacteristic;
import android.text.TextUtils;
import android.util.Log;

import io.reactivex.disposables.Disposable;

import com.google.gson.Gson;
import com.valvavia.android.app.AppApplication;
import com.valvavia.android.model.BaseBean;
import com.valvavia.android.model.bean.ImageResult;
import com.valvavia.android.model.bean.LocationBean;
import com.valvavia.android.model.bean.UserBean;
import com.valvavia.android.model.net.ApiCallback;
import com.valvavia.android.model.net.http.FileHttp;
import com.valvavia.android.model.net.http.UserHttp;
import com.valvavia.android.util.SPHelper;
import com.valvavia.android.util.SharePreferenceUtils;
import com.valvavia.android.util.ble.CmdHelper;
import com.valvavia.android.util.ble.bluetooth.BluetoothLe;
import com.valvavia.android.util.ble.bluetooth.OnLeWriteCharacteristicListener;
import com.valvavia.android.util.ble.bluetooth.exception.WriteBleException;

import java.io.File;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import app.ui.mvp.contract.mine.MineView;

public class MinePresenter extends GetUserPresenter<MineView> {
    /**
     * Holds the weight as sent in the request and the device command. It is set at the start of
     * each updateUserInfo call and read again later inside the Bluetooth callback, so a second
     * call made before the first request completes changes the value the first callback writes.
     */
    public int weight;

    @SuppressLint("DefaultLocale")
    public void updateUserInfo(UserBean userBean) {
        // The float weight is truncated toward zero, so 70.8 becomes 70 before the range check.
        weight = (int) userBean.getWeight();
        // A value of 301 or less is sent multiplied by ten, and a larger one is sent as is. For
        // example, 70 goes out as 700 with the bean untouched. 650 goes out as 650, and the bean
        // is saved as 65.0 because weight / 10 is integer division, so 655 would also become 65.0.
        if (weight > 301) {
            // weights above 301 are scaled down by ten and saved back
            userBean.setWeight((float) (weight / 10));
            AppApplication.getInstance().setUserBean(userBean);
            SPHelper.saveUserInfo(userBean);
        } else {
            weight = weight * 10;
        }
        // A non-empty stored token selects the server path. An empty or missing token, whose
        // default here is the empty string, sends the data only to the device.
        if (!TextUtils.isEmpty(SharePreferenceUtils.getStringOr(AppApplication.getAppContext(), "USER_TOKEN", ""))) {
            Gson gs = new Gson();
            // Medals, sos and countryCode become JSON values that are inserted raw, without extra
            // quoting, so lists and objects keep their structure in the payload.
            String medalsJson = gs.toJson(userBean.getMedals());
            String sosJson = gs.toJson(userBean.getSos());
            String countryCode_json = gs.toJson(userBean.getCountryCode());
            String jsonStr;
            // Only a cached location adds lat, lon, country and city; every other key is identical
            // in both branches.
            if (AppApplication.getInstance().getLocationBean() != null) {
                LocationBean locationBean = AppApplication.getInstance().getLocationBean();
                // The payload is built by string concatenation; name, country and city are escaped
                // by Gson. Every scalar, including numbers, is sent as a quoted string.
                jsonStr = "{\"name\":" + gs.toJson(String.valueOf(userBean.getUserName())) + "," +
                        "\"sex\":" + "\"" + userBean.getGender() + "\"" + "," +
                        "\"birthday\":" +
                        "\"" + userBean.getYear() + "-" + String.format(Locale.ENGLISH, "%02d", userBean.getMonth()) + "-" + String.format(Locale.ENGLISH, "%02d", userBean.getDay()) + "\"" + "," +
                        "\"height\":" + "\"" + userBean.getHeight() + "\"" + "," +
                        "\"weight\":" + "\"" + weight + "\"" + "," +
                        "\"stepSize\":" + "\"" + userBean.getStepDistance() + "\"" + "," +
                        "\"appleHealth\":" + "\"false\"" + "," +
                        "\"lat\":" + "\"" + locationBean.getLatitude() + "\"" + "," +
                        "\"lon\":" + "\"" + locationBean.getLongitude() + "\"" + "," +
                        "\"weightTarger\":" + "\"" + userBean.getWeightTarger() + "\"" + "," +
                        "\"weightTargerLb\":" + "\"" + userBean.getWeightTargerLb() + "\"" + "," +
                        "\"country\":" + gs.toJson(String.valueOf(locationBean.getCountry())) + "," +
                        "\"city\":" + gs.toJson(String.valueOf(locationBean.getCity())) + "," +
                        "\"unit\":" + "\"" + userBean.getUnit() + "\"" + "," +
                        "\"medals\":" + medalsJson + "," +
                        "\"sos\":" + sosJson + "," +
                        "\"countryCode\":" + countryCode_json + "}";
            } else {
                jsonStr = "{\"name\":" + gs.toJson(String.valueOf(userBean.getUserName())) + "," +
                        "\"sex\":" + "\"" + userBean.getGender() + "\"" + "," +
                        "\"birthday\":" +
                        "\"" + userBean.getYear() + "-" + String.format(Locale.ENGLISH, "%02d", userBean.getMonth()) + "-" + String.format(Locale.ENGLISH, "%02d", userBean.getDay()) + "\"" + "," +
                        "\"height\":" + "\"" + userBean.getHeight() + "\"" + "," +
                        "\"weight\":" + "\"" + weight + "\"" + "," +
                        "\"stepSize\":" + "\"" + userBean.getStepDistance() + "\"" + "," +
                        "\"appleHealth\":" + "\"false\"" + "," +
                        "\"weightTarger\":" + "\"" + userBean.getWeightTarger() + "\"" + "," +
                        "\"weightTargerLb\":" + "\"" + userBean.getWeightTargerLb() + "\"" + "," +
                        "\"unit\":" + "\"" + userBean.getUnit() + "\"" + "," +
                        "\"medals\":" + medalsJson + "," +
                        "\"sos\":" + sosJson + "," +
                        "\"countryCode\":" + countryCode_json + "}";
            }
            Log.e("FF433","WEIGHT:"+weight);
            Log.e("FFDD221","jsonStr:"+jsonStr);
            RequestBody jsonBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr);
            UserHttp.setUserInfo(jsonBody,new ApiCallback<BaseBean<String>>() {
                @Override
                public void onSubscribe(Disposable d) {
                    addDisposable(d);
                }

                @Override
                public void onSuccess(BaseBean<String> o) {
                    Log.e("FFDD221","设置国家区域成功:"+o.getCode());
                    // The view is told of success as soon as the server accepts, before any device
                    // write. If the write then succeeds, onUserInfoUpdated(1) fires a second time.
                    view.onUserInfoUpdated(1);
                    if (BluetoothLe.getDefault().isConnected()) {
                        // The command receives the scaled weight field rather than the bean's
                        // weight, so 70 in the bean is written to the device as 700.
                        BluetoothLe.getDefault().writeDataWithListener(CmdHelper.buildUserInfoCmd(userBean.getGender(), userBean.getAge(),
                                userBean.getHeight(), weight, userBean.getStepDistance()), new OnLeWriteCharacteristicListener() {
                            @Override
                            public void onWriteSuccess(BluetoothGattCharacteristic characteristic) {
                                view.onUserInfoUpdated(1);
                                // The flag is set only on this path, after both the server call
                                // and the device write succeed; the token-less path never sets it.
                                AppApplication.flagCC=true;
                            }

                            @Override
                            public void onWriteFailure(final WriteBleException exception) {

                            }
                        });
                    }
                }

                @Override
                public void onFailure(int code, String msg) {
                    Log.e("FFDD221","设置国家区域失败:"+code+"---"+msg);
                    // On failure the view gets a generic error and the loading indicator is
                    // hidden; the progress dismissal in onFinish is separate from this.
                    view.showRequestFailed();
                    view.hideLoading();
                }

                @Override
                public void onFinish() {
                    dismissProgress();
                }
            });
        } else {
            // Without a token, the view is notified only after a successful device write, or at
            // once when no device is connected. A failed write produces no view callback.
            if (BluetoothLe.getDefault().isConnected()) {
                BluetoothLe.getDefault().writeDataWithListener(CmdHelper.buildUserInfoCmd(userBean.getGender(), userBean.getAge(),
                        userBean.getHeight(), weight, userBean.getStepDistance()), new OnLeWriteCharacteristicListener() {
                    @Override
                    public void onWriteSuccess(BluetoothGattCharacteristic characteristic) {
                        view.onUserInfoUpdated(1);
                    }

                    @Override
                    public void onWriteFailure(final WriteBleException exception) {

                    }
                });
            } else {
                view.onUserInfoUpdated(1);
            }
        }
    }

    /**
     * type both goes into the form as the "type" field and decides which URL in the result is
     * handed back: 1 uses the avatar and 2 the cover image.
     */
    public void uploadImage(File file, final int type) {
        RequestBody body;
        String mark = SharePreferenceUtils.getStringOr(AppApplication.getAppContext(), "USER_TOKEN", "");
        // With no token nothing is uploaded and the view receives no callback; only the file path
        // is logged.
        if (TextUtils.isEmpty(mark)) {
            Log.d("hhrr3", "path:" + file.getPath());
        } else {
            view.showLoading();
            body = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("type", type + "")
                    .addFormDataPart("image", file.getName(), RequestBody.create(MediaType.parse("image/*"), file))
                    .build();
            FileHttp.uploadImage(body, new ApiCallback<BaseBean<ImageResult>>() {

                @Override
                public void onSubscribe(Disposable d) {
                    addDisposable(d);
                }

                @Override
                public void onSuccess(BaseBean<ImageResult> result) {
                    ImageResult ir = result.getData();
                    Log.d("ggee23", "result:" + new Gson().toJson(ir));
                    view.hideLoading();
                    // For any type other than 1 or 2, the loading indicator is hidden but no URL
                    // is delivered to the view.
                    if (type == 1) {
                        view.onImageUploaded(type, ir.getAvatar());
                    } else if (type == 2) {
                        view.onImageUploaded(type, ir.getCoverImage());
                    }
                }

                @Override
                public void onFailure(int code, String msg) {
                    Log.d("ggee23", "fail_code:" + code + "  msg:" + msg);
                    view.showRequestFailed();
                    view.hideLoading();
                }

                @Override
                public void onFinish() {

                }
            });
        }
    }
}
