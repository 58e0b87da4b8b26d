/*
 * Lets the user pick the language shown on the connected device. The presenter loads the list for
 * the stored device's product and calls back showLanguages or showLanguageEmpty; a follow-system
 * entry of type -1 is put in front. Tapping an entry stores its type in the app's user bean, marks
 * it selected and sends the full settings command over BLE, with -1 resolved to the phone's
 * language. Leaving with back saves the choice through the presenter.
 */
package com.valvavia.android.ui.device.activity;

import android.bluetooth.BluetoothGattCharacteristic;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.valvavia.android.R;
import com.valvavia.android.app.AppApplication;
import com.valvavia.android.base.BaseAdapter;
import com.valvavia.android.base.BaseMvpActivity;
import com.valvavia.android.model.bean.BLEDevice;
import com.valvavia.android.model.bean.DeviceConfig;
import com.valvavia.android.model.bean.DeviceState;
import com.valvavia.android.model.bean.LanguageBean;
import com.valvavia.android.model.bean.UserBean;
import com.valvavia.android.persenter.device.DeviceLanguagePresenter;
import com.valvavia.android.ui.device.adapter.DeviceLanguageAdapter;
import com.valvavia.android.util.AppUtil;
import com.valvavia.android.util.SPHelper;
import com.valvavia.android.util.SharePreferenceUtils;
import com.valvavia.android.util.ble.CmdHelper;
import com.valvavia.android.util.ble.bluetooth.BluetoothLe;
import com.valvavia.android.util.ble.bluetooth.OnLeWriteCharacteristicListener;
import com.valvavia.android.util.ble.bluetooth.exception.WriteBleException;

import java.util.ArrayList;
import java.util.List;

import common.app.support.util.ble.core.BleUuids;
import app.base.ui.contract.dial.LanguageView;

/**
 * 语言设置
 */
public class DeviceLanguageActivity extends BaseMvpActivity<DeviceLanguagePresenter> implements LanguageView, BaseAdapter.OnItemClickListener {

    @BindView(R.id.mRecyclerView)
    public RecyclerView mRecyclerView;

    /**
     * After showLanguages this is the presenter's list with the follow-system entry at index 0. It
     * is the same list the adapter shows, so a click position indexes it directly.
     */
    public List<LanguageBean> languages = new ArrayList<>();
    public DeviceLanguageAdapter adapter;
    public UserBean user;

    @Override
    public void initViews() {
        super.initViews();
        titleText.setText(getResources().getString(R.string.device_language));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        user = AppApplication.getInstance().getUserBean();
        BLEDevice device = SPHelper.getBleDevice(60);

        // The stored BLE device's product selects which languages the presenter loads; the result
        // arrives in showLanguages or showLanguageEmpty.
        presenter.loadDeviceLanguage(device.mDeviceProduct);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_device_language;
    }

    @Override
    public void onItemClick(View view, int position) {
        LanguageBean item =  languages.get(position);
        // Type -1 is the follow-system entry; it is stored as is and resolved only when the
        // command is built.
        user.setLanguage(item.getType());

        AppApplication.getInstance().setUserBean(user);
        adapter.setSelectedType(user.getLanguage());
        adapter.notifyDataSetChanged();

        sendSettingsToDevice();
    }

    /**
     * Builds one command holding every device setting, so a language change also resends the
     * others. Screen, theme, upHander and handHabits come from DeviceState; music and
     * do-not-disturb come from DeviceConfig as 1 or 0; both units come from the app's user bean.
     */
    public void sendSettingsToDevice() {
        DeviceState deviceState = SPHelper.getDeviceState();
        DeviceConfig deviceConfig = SPHelper.getDeviceConfig(this, 33);
        // -1 means follow the phone, and the resolved code, not -1, is what gets stored in
        // DeviceState.
        if (user.getLanguage() == -1) {
            deviceState.language = AppUtil.getLanguageCode(this);
        } else {
            deviceState.language = user.getLanguage();
        }
        // With no stored choice, the phone's clock setting decides: 24-hour maps to 0 and 12-hour
        // maps to 1.
        if (user.getHourMode12() == -1) {
            deviceState.timeFormat = DateFormat.is24HourFormat(this) ? 0 : 1;
        } else {
            deviceState.timeFormat = user.getHourMode12();
        }

        int screenLight = deviceState.screenLight, screenTime = deviceState.screenTime, theme = deviceState.theme, language = deviceState.language,
                unit = AppApplication.getInstance().getUserBean().getUnit(),
                timeFormat = deviceState.timeFormat, upHander = deviceState.upHander, isMusic = deviceConfig.isMusic ? 1 : 0, isDisturbMode = deviceConfig.isDisturbMode ? 1 : 0, handHabits = deviceState.handHabits ;
        int temperatureUnit = AppApplication.getInstance().getUserBean().getTemperatureUnit();
        //保存用户设置
        SPHelper.saveDeviceState(deviceState);
        BluetoothLe.getDefault().writeDeviceInfo(CmdHelper.getDeviceSettingsCmd(screenLight, screenTime, theme, language, unit, timeFormat, upHander, isMusic, isDisturbMode, handHabits,temperatureUnit),
                BleUuids.SERVICE, BleUuids.WRITE_CHARACTERISTIC, new OnLeWriteCharacteristicListener() {
                    @Override
                    public void onWriteSuccess(BluetoothGattCharacteristic data) {

                    }

                    @Override
                    public void onWriteFailure(WriteBleException e) {

                    }
                });
    }

    @Override
    public void onBackPressed() {

        // The choice is saved to the server only when a user token exists. Otherwise the screen
        // closes without saving it.
        if (!TextUtils.isEmpty(SharePreferenceUtils.getStringOr(this, "USER_TOKEN", ""))) {
            presenter.saveLanguage(user);
        }

        super.onBackPressed();

    }

    @Override
    public void showLanguages(List<LanguageBean> languages) {
        // The presenter's list itself receives the extra entry. Its type -1 matches the -1
        // language value, so a follow-system user sees it selected.
        this.languages = languages;
        LanguageBean follow = new LanguageBean();
        follow.setType(-1);
        follow.setLanguage(getResources().getString(R.string.follow_system));
        this.languages.add(0, follow);

        adapter = new DeviceLanguageAdapter(this, this.languages);
        adapter.setSelectedType(user.getLanguage());
        adapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void showLanguageEmpty() {
        // An empty list leaves nothing to choose, so the screen closes.
        finish();
    }

}
