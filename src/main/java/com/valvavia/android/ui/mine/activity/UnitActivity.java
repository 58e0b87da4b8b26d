/*
 * Lets the user choose a distance unit and a temperature unit, then saves them. initViews loads
 * the cached user and the stored device state and marks the current choices. Row clicks only
 * change those in-memory objects and the check marks. The save button runs saveSettings, which
 * stores both objects locally and posts event 1015. It then sends the profile to the server when a
 * token exists. When DiscoverServiceUtils reports enabled, it also writes a settings command over
 * Bluetooth LE and finishes once that write succeeds; otherwise it finishes at once.
 */
package com.valvavia.android.ui.mine.activity;

import android.bluetooth.BluetoothGattCharacteristic;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import io.reactivex.disposables.Disposable;

import butterknife.BindView;

import com.valvavia.android.R;
import com.valvavia.android.app.AppApplication;
import com.valvavia.android.app.Constants;
import com.valvavia.android.base.BaseMvpActivity;
import com.valvavia.android.model.BaseBean;
import com.valvavia.android.model.bean.DeviceConfig;
import com.valvavia.android.model.bean.DeviceState;
import com.valvavia.android.model.bean.LocationBean;
import com.valvavia.android.model.bean.UserBean;
import com.valvavia.android.model.net.ApiCallback;
import com.valvavia.android.model.net.http.UserHttp;
import com.valvavia.android.persenter.mine.MinePresenter;
import com.valvavia.android.util.AppUtil;
import com.valvavia.android.util.ButtonUtils;
import com.valvavia.android.util.DiscoverServiceUtils;
import com.valvavia.android.util.EventBusHelper;
import com.valvavia.android.util.SPHelper;
import com.valvavia.android.util.SharePreferenceUtils;
import com.valvavia.android.util.ble.CmdHelper;
import com.valvavia.android.util.ble.bluetooth.BluetoothLe;
import com.valvavia.android.util.ble.bluetooth.OnLeWriteCharacteristicListener;
import com.valvavia.android.util.ble.bluetooth.exception.WriteBleException;
import com.valvavia.android.util.log.LogUtil;

import app.ui.mvp.contract.mine.MineView;

import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class UnitActivity extends BaseMvpActivity<MinePresenter> implements View.OnClickListener, MineView {

  @BindView(R.id.ivKm)
  public View ivKm;
  @BindView(R.id.ivFt)
  public View ivFt;
  @BindView(R.id.ivSs)
  public View ivSs;
  @BindView(R.id.ivHs)
  public View ivHs;
  @BindView(R.id.layoutTemp)
  public LinearLayout layoutTemp;


  /**
   * user and deviceState are loaded in initViews and changed by the row clicks. They are written
   * out only by saveSettings.
   */
  public UserBean user;
  public DeviceState deviceState;
  /**
   * Holds the weight as it is sent to the server, set only inside saveSettings.
   */
  public int weight;

  @Override
  public int getLayoutId() {
    return R.layout.activity_unit;
  }

  /**
   * The loading dialog shown here is closed by the HTTP callbacks or by onDestroy.
   */
  private void onSaveClick(View view) {

    showLoading();
    saveSettings();

  }

  @Override
  public void initViews() {
    findViewById(R.id.rlKm).setOnClickListener(this);
    findViewById(R.id.rlFt).setOnClickListener(this);
    findViewById(R.id.rlSs).setOnClickListener(this);
    findViewById(R.id.rlHs).setOnClickListener(this);
    titleText.setText(getResources().getString(R.string.sys_unit_set));
    user = AppApplication.getInstance().getUserBean();
    deviceState = SPHelper.getDeviceState();
    // The distance check marks start from the user's saved unit. Clicks, however, stage their
    // choice in deviceState.unit.
    if (user.getUnit() == Constants.METRIC) {
      ivKm.setVisibility(View.VISIBLE);
      ivFt.setVisibility(View.GONE);
    } else {
      ivKm.setVisibility(View.GONE);
      ivFt.setVisibility(View.VISIBLE);
    }

    // A temperature unit of 0 marks ivSs and any other value marks ivHs, the same 0/1 split that
    // the rlSs and rlHs clicks write.
    if (user.getTemperatureUnit() == 0) {
      ivSs.setVisibility(View.VISIBLE);
      ivHs.setVisibility(View.GONE);
    } else {
      ivSs.setVisibility(View.GONE);
      ivHs.setVisibility(View.VISIBLE);
    }

    rightTextButton.setVisibility(View.VISIBLE);
    rightTextButton.setText(getResources().getString(R.string.save));
    rightTextButton.setOnClickListener(view -> onSaveClick(view));
  }


  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.rlKm:
        // Taps on the same view id that come within 1000 ms of each other are ignored.
        if (!ButtonUtils.isFastClick(view.getId(), 1000L)) {
          //单位  0 公制 1 英制
          ivKm.setVisibility(View.VISIBLE);
          ivFt.setVisibility(View.GONE);
          // The unit is staged in deviceState and reaches user only when saveSettings copies it at
          // save time.
          deviceState.unit = 0;
        }
        break;
      case R.id.rlFt:
        if (!ButtonUtils.isFastClick(view.getId(), 1000L)) {
          ivKm.setVisibility(View.GONE);
          ivFt.setVisibility(View.VISIBLE);
          deviceState.unit = 1;
        }
        break;
      case R.id.rlSs:
        if (!ButtonUtils.isFastClick(view.getId(), 1000L)) {
          ivSs.setVisibility(View.VISIBLE);
          ivHs.setVisibility(View.GONE);
          // The temperature choice goes straight into the in-memory user, which is persisted only
          // when Save is pressed.
          user.setTemperatureUnit(0);
        }
        break;
      case R.id.rlHs:
        if (!ButtonUtils.isFastClick(view.getId(), 1000L)) {
          ivSs.setVisibility(View.GONE);
          ivHs.setVisibility(View.VISIBLE);
          user.setTemperatureUnit(1);
        }
        break;
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Closes a loading dialog that may still be showing if the screen is destroyed before a reply
    // arrives.
    dismissDialog();
  }


  /**
   * These MineView callbacks are left empty; this screen gets its results through its own HTTP and
   * Bluetooth callbacks.
   */
  @Override
  public void showRequestFailed() {
  }

  @Override
  public void onUserInfoUpdated(int code) {

  }

  @Override
  public void onImageUploaded(int code, String data) {

  }

  public final void saveSettings() {
    // The staged unit must be copied before the user is stored, so that the local save and the
    // request body both carry the new unit.
    user.setUnit(deviceState.unit);
    AppApplication.getInstance().setUserBean(user);
    SPHelper.saveUserInfo(user);
    SPHelper.saveDeviceState(deviceState);
    EventBusHelper.postCodeMessage(1015);
    LogUtil.d("设置体温温度：" + user.getTemperatureUnit());
    // Weight is truncated to an int; a value above 301 is already in tenths and sent as is, while
    // it is divided by 10 and stored back, e.g. 655 is stored as 65 and the user is saved again.
    weight = (int) user.getWeight();
    if (weight > 301) {
      user.setWeight((float) (weight / 10));
      AppApplication.getInstance().setUserBean(user);
      SPHelper.saveUserInfo(user);
    } else {
      // At 301 or below the value is treated as whole units and sent in tenths. For example, 65 is
      // sent as 650, while the stored user keeps 65.
      weight = weight * 10;
    }
    Log.d("FF5433", "切换单位体重:" + weight);
    // Without a token, no server call is made, but the Bluetooth step below still runs.
    String token = SharePreferenceUtils.getStringOr(this, "USER_TOKEN", "");
    if (!TextUtils.isEmpty(token)) {
      String params = "";
      // With a known location the body also carries lat, lon, country and city. JSONObject.quote
      // escapes the free-text fields, and the birthday pads month and day to two digits, e.g.
      // 2000-03-07.
      if (AppApplication.getInstance().getLocationBean() != null) {
        LocationBean locationBean = AppApplication.getInstance().getLocationBean();
        params = "{\"name\":" + JSONObject.quote(user.getUserName()) + "," +
                "\"sex\":\"" + user.getGender() + "\"," +
                "\"birthday\":\"" + user.getYear() + "-" + String.format(Locale.ENGLISH, "%02d",user.getMonth()) + "-" + String.format(Locale.ENGLISH, "%02d", user.getDay()) + "\"," +
                "\"height\":\"" + user.getHeight() + "\"," +
                "\"weight\":\"" + weight + "\"," +//体重拼接后去掉小数点
                "\"stepSize\":\"" + user.getStepDistance() + "\"," +
                "\"appleHealth\":\"" + "false" + "\"," +
                "\"lat\":\"" + locationBean.getLatitude() + "\"," +
                "\"lon\":\"" + locationBean.getLongitude() + "\"," +
                "\"country\":" + JSONObject.quote(locationBean.getCountry()) + "," +
                "\"city\":" + JSONObject.quote(locationBean.getCity()) + "," +
                "\"unit\":\"" + user.getUnit() + "\"}";
      } else {
        params = "{\"name\":" + JSONObject.quote(user.getUserName()) + "," +
                "\"sex\":\"" + user.getGender() + "\"," +
                "\"birthday\":\"" + user.getYear() + "-" + String.format(Locale.ENGLISH, "%02d",user.getMonth()) + "-" + String.format(Locale.ENGLISH, "%02d", user.getDay()) + "\"," +
                "\"height\":\"" + user.getHeight() + "\"," +
                "\"weight\":\"" + weight + "\"," + // 体重拼接后去掉小数点
                "\"stepSize\":\"" + user.getStepDistance() + "\"," +
                "\"appleHealth\":\"" + "false" + "\"," +
                "\"unit\":\"" + user.getUnit() + "\"}";
      }
      // The JSON text is sent as a UTF-8 request body.
      RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params);
      UserHttp.setUserInfo(body, new ApiCallback<BaseBean<String>>() {
        @Override
        public void onFailure(int code, String msg) {
          dismissDialog();
          if (!DiscoverServiceUtils.isEnabled()) {
            finish();
          }
        }

        @Override
        public void onSuccess(BaseBean<String> model) {
          dismissDialog();
          if (!DiscoverServiceUtils.isEnabled()) {
            finish();
          }
        }

        @Override
        public void onFinish() {
        }

        @Override
        public void onSubscribe(Disposable d) {

        }
      });
    }

    if (DiscoverServiceUtils.isEnabled()) {
      // The stored device config supplies the music and do-not-disturb flags, which are sent as 1
      // or 0.
      DeviceConfig config = SPHelper.getDeviceConfig(this, 49);
      int lan = user.getLanguage();
      // A language of -1 is treated as unset, and the app's language code is used instead.
      if (lan == -1) {
        lan = AppUtil.getLanguageCode(this);
      }

      // A stored time format of 0 or 1 is reused. Any other value falls back to the system 24-hour
      // setting (0 for 24-hour, 1 for 12-hour), and that result is stored so later saves reuse it.
      if (SharePreferenceUtils.getInt(this, "timeFormat") == 0 || SharePreferenceUtils.getInt(this, "timeFormat") == 1) {
        deviceState.timeFormat = SharePreferenceUtils.getInt(this, "timeFormat");
      } else {
        deviceState.timeFormat = DateFormat.is24HourFormat(this) ? 0 : 1;// 0 24小时，1 12小时
        SharePreferenceUtils.putInt(this, "timeFormat", deviceState.timeFormat);
      }
      byte[] bytes = CmdHelper.getDeviceSettingsCmd(deviceState.screenLight,
              deviceState.screenTime,
              deviceState.theme,
              lan,
              deviceState.unit,
              deviceState.timeFormat,
              deviceState.upHander,
              (config.isMusic ? 1 : 0),
              (config.isDisturbMode ? 1 : 0),
              deviceState.handHabits, user.getTemperatureUnit());

      // The screen closes only when the write succeeds. On a write failure nothing is done and the
      // screen stays open.
      BluetoothLe.getDefault().writeDataWithListener(bytes, new OnLeWriteCharacteristicListener() {
        @Override
        public void onWriteSuccess(BluetoothGattCharacteristic characteristic) {

          finish();
        }

        @Override
        public void onWriteFailure(WriteBleException exception) {

        }
      });
    } else {
      // With no device path, the screen closes right away, possibly before the server reply
      // arrives.
      finish();
    }

  }
}
