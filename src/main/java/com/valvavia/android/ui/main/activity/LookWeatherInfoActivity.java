/*
 * A tap on btnNext sends the weather if location is already granted, or otherwise asks for it,
 * while btnSkip or a denial moves straight on. Sending chains two cloud calls with the same
 * coordinates, first the current weather and then the daily forecast, and writeWeather builds the
 * packets for BluetoothLe only after both have succeeded. Every path out of sendWeather ends in
 * nextStep, whether the calls succeed, fail or no location is known.
 */
package com.valvavia.android.ui.main.activity;

import android.Manifest;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valvavia.android.R;
import com.valvavia.android.app.AppApplication;
import com.valvavia.android.base.BaseActivity;
import com.valvavia.android.model.BaseBean;
import com.valvavia.android.model.bean.DeviceModel;
import com.valvavia.android.model.bean.WeatherBean;
import com.valvavia.android.model.bean.WeatherNext;
import com.valvavia.android.model.bean.WeatherResult;
import com.valvavia.android.model.bean.WeatherThreeDays;
import com.valvavia.android.model.net.ApiCallback;
import com.valvavia.android.model.net.http.UserHttp;
import com.valvavia.android.sevice.IntelligentNotificationAddService;
import com.valvavia.android.util.ButtonUtils;
import com.valvavia.android.util.SPHelper;
import com.valvavia.android.util.SharePreferenceUtils;
import com.valvavia.android.util.ble.CmdHelper;
import com.valvavia.android.util.ble.bluetooth.BluetoothLe;

import java.util.List;

import io.reactivex.disposables.Disposable;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Pairing step after PairSuccessActivity: asks for location so the watch can show the weather;
 * with it, sends the weather at the phone's location to the watch. Then goes on to
 * ReceivePhoneInfoActivity either way.
 */
public class LookWeatherInfoActivity extends BaseActivity {
    @BindView(R.id.tv_content_1)
    public TextView tv_content_1;
    @BindView(R.id.btnNext)
    public Button btnNext;

    /**
     * Both location permissions are requested together under request code 101; the grant and deny
     * overrides below ignore the code.
     */
    public String[] locationPermissions = {
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_look_weather;
    }

    @Override
    public void initViews() {
        super.initViews();
        backgroundView.setVisibility(View.GONE);
        backImage.setVisibility(View.GONE);
        tv_content_1.getPaint().setFakeBoldText(true);
    }

    @OnClick(R.id.btnNext)
    public void onOneClick(View v) {
        // A tap that ButtonUtils.isFastDoubleClick flags as repeated for this id is dropped, so
        // only one weather request or permission prompt starts.
        if (ButtonUtils.isFastDoubleClick(R.id.btnNext)) {
            return;
        }
        if (hasPermissions(locationPermissions)) {
            sendWeather();
        } else {
            requestPermissions(101, locationPermissions);
        }
    }

    @OnClick(R.id.btnSkip)
    public void onClick(View v) {
        if (!ButtonUtils.isFastDoubleClick(R.id.btnSkip)) {
            nextStep();
        }
    }

    @Override
    public void onPermissionGranted(int requestCode) {
        sendWeather();
    }

    @Override
    public void onPermissionDenied(int requestCode) {
        nextStep();
    }

    /**
     * Asks the cloud for the current weather and the days ahead at the phone's last known
     * location, sends them to the watch, then goes on. Without a location it goes on at once.
     */
    public final void sendWeather() {
        LocationManager manager = (LocationManager) getSystemService(LOCATION_SERVICE);
        // The GPS fix is tried first and the network fix is the fallback; with neither, the step
        // ends without weather.
        Location location = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (location == null) {
            location = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }
        if (location == null) {
            nextStep();
            return;
        }
        // The JSON body is built by hand: for example, latitude 48.1 and longitude 11.5 give
        // {"latitude":48.1,"longitude":11.5}. The same string is sent in both requests.
        String place = "{\"latitude\":" + location.getLatitude() + ",\"longitude\":" + location.getLongitude() + "}";
        UserHttp.getWeatherInfo(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), place), new ApiCallback<BaseBean<WeatherResult>>() {
            @Override
            public void onSuccess(BaseBean<WeatherResult> now) {
                // The forecast request starts only inside the first success, so writeWeather
                // always receives both results; now's data may still be null, which writeWeather
                // checks.
                UserHttp.getWeatherThreeDaysInfo(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), place), new ApiCallback<BaseBean<WeatherThreeDays>>() {
                    @Override
                    public void onSuccess(BaseBean<WeatherThreeDays> days) {
                        // A null forecast body becomes a null list here instead of throwing, and
                        // writeWeather then sends nothing.
                        writeWeather(now.getData(), days.getData() == null ? null : days.getData().getDaily());
                        nextStep();
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // A failed forecast still moves on, without sending anything to the watch.
                        nextStep();
                    }

                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                });
            }

            @Override
            public void onFailure(int code, String msg) {
                nextStep();
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onSubscribe(Disposable d) {
            }
        });
    }

    /**
     * Sends today and the next two days: the weather packet to watches with weather, the
     * forecast packet to those with the B forecast; with no model known, both.
     */
    public final void writeWeather(WeatherResult now, List<WeatherNext> daily) {
        // A missing part or fewer than three daily entries sends nothing; for example, a two-day
        // list returns here.
        if (now == null || daily == null || daily.size() < 3) {
            return;
        }
        DeviceModel model = SPHelper.getBindDeviceModel(this);
        if (model == null || model.isWeatherForecast()) {
            WeatherBean weather = new WeatherBean();
            weather.weatherType = now.getIconDay();
            weather.currentTemp = now.getTemp();
            // Entries 1 and 2 of daily become the two following days, each with its maximum
            // temperature. Today comes from now, and any entries past index 2 are ignored.
            for (WeatherNext next : daily.subList(1, 3)) {
                WeatherBean day = new WeatherBean();
                day.weatherType = next.getIconDay();
                day.currentTemp = next.getTemp_max();
                weather.weatherBeans.add(day);
            }
            BluetoothLe.getDefault().writeData(CmdHelper.buildWeather(weather));
        }
        if (model == null || model.isWeatherForecastB()) {
            // The forecast packet gets the count 3, the current temperature from now, and the
            // first three daily entries as they are.
            BluetoothLe.getDefault().writeData(CmdHelper.buildWeatherForecast(3, now.getTemp(), daily.get(0), daily.get(1), daily.get(2)));
        }
    }

    public final void nextStep() {
        startActivity(new Intent(this, ReceivePhoneInfoActivity.class));
        // The simple name of the step reached is stored both in AppApplication.currentClassName
        // and under the "classStr" preference.
        AppApplication.currentClassName = ReceivePhoneInfoActivity.class.getSimpleName();
        SharePreferenceUtils.putString(this, "classStr", AppApplication.currentClassName);
        IntelligentNotificationAddService.getDefault().getCurrentStep();
        // Finishing removes this step from the back stack, so the next screen does not return
        // here.
        finish();
    }

    /**
     * Left empty so the back key does nothing during this step.
     */
    @Override
    public void onBackPressed() {
    }
}
