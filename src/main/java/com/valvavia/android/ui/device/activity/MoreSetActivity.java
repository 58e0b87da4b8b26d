/*
 * Shows the device's extra settings and sends changes to the watch over BLE. initViews loads the
 * bound DeviceModel and a stored DeviceConfig, and shows the music, camera, language and 12-hour
 * rows only when the model reports support for them. It also wires the wrist-raise toggle and the
 * music switch. Both handlers rebuild the full device-settings command from config.deviceState
 * with one field changed, save the state through SPHelper and write the command. The remaining
 * click handlers only open other settings screens.
 */
package com.valvavia.android.ui.device.activity;

import android.annotation.SuppressLint;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.valvavia.android.R;
import com.valvavia.android.app.AppApplication;
import com.valvavia.android.base.BaseActivity;
import com.valvavia.android.model.bean.DeviceConfig;
import com.valvavia.android.model.bean.DeviceModel;
import com.valvavia.android.model.bean.DeviceState;
import com.valvavia.android.ui.mine.activity.UnitActivity;
import com.valvavia.android.util.DialogHelperNew;
import com.valvavia.android.util.IntentUtil;
import com.valvavia.android.util.SPHelper;
import com.valvavia.android.util.ble.CmdHelper;
import com.valvavia.android.util.ble.bluetooth.BluetoothLe;
import com.valvavia.android.views.CustomToggleButton;
import com.valvavia.android.views.ItemLableValue;
import com.valvavia.android.views.ItemToggleLayout;

import common.app.support.util.MusicPlayerHelper;

@SuppressLint("NonConstantResourceId")
public class MoreSetActivity extends BaseActivity {

    @BindView(R.id.ilCamera)
    public ItemLableValue ilCamera;
    @BindView(R.id.rlMusic)
    public RelativeLayout rlMusic;
    @BindView(R.id.ilMusicControl)
    public CustomToggleButton ilMusicControl;
    @BindView(R.id.ilDeviceLanguage)
    public ItemLableValue ilDeviceLanguage;
    @BindView(R.id.ilDisturb)
    public ItemLableValue ilDisturb;
    @BindView(R.id.ilSportMode)
    public ItemLableValue ilSportMode;
    @BindView(R.id.ilWristScreen)
    public ItemToggleLayout ilWristScreen;
    @BindView(R.id.ilWristScreenB)
    public ItemLableValue ilWristScreenB;
    @BindView(R.id.ilTimeSystem)
    public ItemLableValue ilTimeSystem;
    @BindView(R.id.viewLineMusic)
    public View viewLineMusic;
    @BindView(R.id.viewLineCamera)
    public View viewLineCamera;
    @BindView(R.id.viewDeviceLanguage)
    public View viewDeviceLanguage;
    @BindView(R.id.viewSportMode)
    public View viewSportMode;
    @BindView(R.id.viewTimeSystem)
    public View viewTimeSystem;

    /**
     * Created in initViews together with the music toggle view. onResume and onDestroy use it, so
     * they depend on initViews having run first.
     */
    public MusicPlayerHelper musicManager;
    /**
     * Shared by both handlers. Its deviceState supplies the unchanged fields of every settings
     * command sent from this screen.
     */
    public DeviceConfig config;

    @Override
    public int getLayoutId() {
        return R.layout.activity_more_set;
    }

    @Override
    public void initViews() {
        super.initViews();
        titleText.setText(getResources().getString(R.string.device_more_set));
        musicManager = new MusicPlayerHelper(this, ilMusicControl);
        DeviceModel deviceModel = SPHelper.getBindDeviceModel(this);
        config = SPHelper.getDeviceConfig(this, 0x24);
        // These five views are hidden for every device model. The capability checks below cover
        // only the other rows.
        ilDisturb.setVisibility(View.GONE);
        ilSportMode.setVisibility(View.GONE);
        viewSportMode.setVisibility(View.GONE);
        ilWristScreen.setVisibility(View.GONE);
        ilWristScreenB.setVisibility(View.GONE);

        if (deviceModel == null) {
            // finish() does not end initViews, so the code after this if still runs and uses
            // config.
            finish();
        } else {
            if (deviceModel.isMusic()) {
                rlMusic.setVisibility(View.VISIBLE);
                viewLineMusic.setVisibility(View.VISIBLE);
            } else {
                rlMusic.setVisibility(View.GONE);
                viewLineMusic.setVisibility(View.GONE);
            }
            if (deviceModel.isPhoto()) {
                ilCamera.setVisibility(View.VISIBLE);
                viewLineCamera.setVisibility(View.VISIBLE);
            } else {
                ilCamera.setVisibility(View.GONE);
                viewLineCamera.setVisibility(View.GONE);
            }
            if (deviceModel.isDeviceLanguage()) {
                viewDeviceLanguage.setVisibility(View.VISIBLE);
                ilDeviceLanguage.setVisibility(View.VISIBLE);
            } else {
                viewDeviceLanguage.setVisibility(View.GONE);
                ilDeviceLanguage.setVisibility(View.GONE);
            }
            if (deviceModel.isHourMode12()) {
                viewTimeSystem.setVisibility(View.VISIBLE);
                ilTimeSystem.setVisibility(View.VISIBLE);
            } else {
                viewTimeSystem.setVisibility(View.GONE);
                ilTimeSystem.setVisibility(View.GONE);
            }
        }
        // The toggle shows as on only when upHander is exactly 1.
        ilWristScreen.setOpen(config.deviceState.upHander == 1);
        ilWristScreen.setOnToggleListener((v, isChecked) -> {
            sendWristScreenCommand(v, isChecked);
        });
        // The toggle layout receives checkBusy's result. It is true, after a toast, when the watch
        // is disconnected or data is syncing.
        ilWristScreen.setToggleButtonCallback(() -> {
            return checkBusy();
        });
        ilMusicControl.setSwitchState(config.isMusic);
        ilMusicControl.setOnSwitchListener(new CustomToggleButton.OnSwitchListener() {
            @Override
            public void onSwitch(boolean isChecked) {
                musicManager.onSwitchChanged(isChecked);
                config.isMusic = isChecked;
                SPHelper.saveDeviceConfig(config);
                DeviceState deviceState = config.deviceState;
                int language = deviceState.language;
                int bk = deviceState.screenLight;
                int screen_time = deviceState.screenTime;
                int theme = deviceState.theme;
                int unit = deviceState.unit;
                // 0 when the phone uses 24-hour time, 1 otherwise.
                int timeSys = DateFormat.is24HourFormat(MoreSetActivity.this) ? 0 : 1;
                // Every field except the music flag comes from the stored deviceState and config,
                // so the watch gets its current settings with only music changed. The temperature
                // unit comes from the user profile.
                byte[] cmd = CmdHelper.getDeviceSettingsCmd(bk, screen_time, theme, language, unit, timeSys, deviceState.upHander, config.isMusic ? 1 : 0, config.isDisturbMode ? 1 : 0, deviceState.handHabits, AppApplication.getInstance().getUserBean().getTemperatureUnit());
                BluetoothLe.getInstance().writeData(cmd);
                // The music service is started only when switching on. Switching off only goes
                // through onSwitchChanged.
                if (isChecked) {
                    musicManager.enableAndStartService();
                }
            }
        });
    }

    /**
     * 抬腕亮屏设置
     */
    private void sendWristScreenCommand(ItemToggleLayout v, boolean isChecked) {
        DeviceState deviceState = config.deviceState;
        int language = deviceState.language;
        int bk = deviceState.screenLight;
        int screen_time = deviceState.screenTime;
        int theme = deviceState.theme;
        int unit = deviceState.unit;
        int timeSys = DateFormat.is24HourFormat(this) ? 0 : 1;
        // The wrist-raise value is taken from isChecked rather than deviceState, because
        // deviceState.upHander is updated only after the command is built.
        byte[] cmd = CmdHelper.getDeviceSettingsCmd(bk, screen_time, theme, language, unit, timeSys, isChecked ? 1 : 0, config.isMusic ? 1 : 0, config.isDisturbMode ? 1 : 0, deviceState.handHabits, AppApplication.getInstance().getUserBean().getTemperatureUnit());
        // Turning on saves upHander = 1 and writes the command from the tips dialog's confirm
        // listener. Turning off saves 0 and writes the command at once.
        if (isChecked) {
            config.deviceState.upHander = 1;
            SPHelper.saveDeviceState(config.deviceState);
            DialogHelperNew.showTipsDialog(this, getResources().getString(R.string.tips_title), getResources().getString(R.string.uphandContent), getResources().getString(R.string.dialog_sure),
                    v1 -> BluetoothLe.getInstance().writeData(cmd));
        } else {
            config.deviceState.upHander = 0;
            SPHelper.saveDeviceState(config.deviceState);
            BluetoothLe.getInstance().writeData(cmd);
        }
    }

    /**
     * 检测蓝牙状态和数据同步状态
     */
    private boolean checkBusy() {
        // The connection is checked first, so a disconnected watch shows the disconnected toast
        // even while a sync is running.
        if (!BluetoothLe.getInstance().isConnected()) {
            showToast(getResources().getString(R.string.disConnected));
            return true;
        }
        if (AppApplication.getInstance().isReady() || AppApplication.syncing) {
            showToast(getResources().getString(R.string.server_sync_data));
            return true;
        }
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        musicManager.onStop();
        // The in-memory config is replaced by the stored copy before saving, so only values
        // already in storage are written back.
        config = SPHelper.getDeviceConfig(this, 0x24);
        SPHelper.saveDeviceConfig(config);
    }

    @Override
    public void onResume() {
        super.onResume();
        musicManager.onResume();
        // On return, restarts the music service if music control is enabled, then passes the
        // current flag to the helper.
        if (config.isMusic) {
            musicManager.enableAndStartService();
        }
        musicManager.onSwitchChanged(config.isMusic);
    }

    /**
     * This handler and the ones below it each open another settings screen without passing any
     * data.
     */
    @OnClick({R.id.ilCamera})
    public void cameraControl() {
        IntentUtil.startActivity(this, CameraActivity.class);
    }

    @OnClick({R.id.ilDeviceLanguage})
    public void deviceLanguageSet() {
        IntentUtil.startActivity(this, DeviceLanguageActivity.class);
    }

    @OnClick({R.id.ilSportMode})
    public void sportMode() {
        IntentUtil.startActivity(this, SportModeActivity.class);
    }

    @OnClick({R.id.ilDisturb})
    public void disturb() {
        IntentUtil.startActivity(this, DisturbActivity.class);
    }

    @OnClick({R.id.ilTimeSystem})
    public void timeSystemSet() {
        IntentUtil.startActivity(this, TimeSystemActivity.class);
    }

    @OnClick({R.id.ilGoal})
    public void goalSet() {
        IntentUtil.startActivity(this, GoalSetActivity.class);
    }

    @OnClick({R.id.ilUnit})
    public void unitSet() {
        IntentUtil.startActivity(this, UnitActivity.class);
    }

    @OnClick({R.id.ilWristScreenB})
    public void goalWristScreenB() {
        IntentUtil.startActivity(this, WristScreenActivity.class);
    }
}
