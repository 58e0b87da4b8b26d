/*
 * Drives the device tab: it shows the bound watch's name, product id, battery level and link or
 * sync state, a preview of up to three watch faces, and a grid of setting tiles. Most taps open a
 * settings screen only while the discovery service reports a link and no sync is running.
 * refreshDeviceSettings rebuilds most of the screen from the device stored in SPHelper; it runs on
 * each visit and again after unbinding. Binding and Q32 unbinding pass a chain of checks (location
 * services, location permission, nearby-device permission on newer Android, Bluetooth on) before
 * the scan screen or the unbind prompt appears. Unbinding stops notifications, clears stored
 * device data and pairing, sends an empty device record to the server, then redraws the screen,
 * with much of the state shared through static flags on AppApplication.
 */
package com.valvavia.android.ui.device.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.valvavia.android.R;
import com.valvavia.android.app.AppApplication;
import com.valvavia.android.base.BaseAdapter;
import com.valvavia.android.base.BaseMvpFragment;
import com.valvavia.android.model.BaseBean;
import com.valvavia.android.model.bean.BLEDevice;
import com.valvavia.android.model.bean.BaseMessage;
import com.valvavia.android.model.bean.DeviceModel;
import com.valvavia.android.model.bean.DeviceUpdate;
import com.valvavia.android.model.bean.DialCenterB;
import com.valvavia.android.model.bean.DialCenterClass;
import com.valvavia.android.model.bean.DialDetailB;
import com.valvavia.android.model.bean.DicalDataBean;
import com.valvavia.android.model.bean.DicalDetail;
import com.valvavia.android.model.net.ApiCallback;
import com.valvavia.android.model.net.http.UserHttp;
import com.valvavia.android.persenter.device.DeviceFragmentPresenter;
import com.valvavia.android.ui.device.FirmwareUpdateOtaQActivity;
import com.valvavia.android.ui.device.activity.AlarmListActivity;
import com.valvavia.android.ui.device.activity.AudioBluetoothActivity;
import com.valvavia.android.ui.device.activity.DialCenterActivity;
import com.valvavia.android.ui.device.activity.DialCenterBActivity;
import com.valvavia.android.ui.device.activity.FirmwareUpdateActivity;
import com.valvavia.android.ui.device.activity.FirmwareUpdateOtaActivity;
import com.valvavia.android.ui.device.activity.HealthMonitoringActivity;
import com.valvavia.android.ui.device.activity.HealthReminderActivity;
import com.valvavia.android.ui.device.activity.MoreSetActivity;
import com.valvavia.android.ui.device.activity.NoticeActivity;
import com.valvavia.android.ui.device.activity.ScanDeviceActivity;
import com.valvavia.android.ui.device.activity.ScreenRegulationActivity;
import com.valvavia.android.ui.device.activity.SportModeActivity;
import com.valvavia.android.ui.device.adapter.DeviceDialCenterAdapter;
import com.valvavia.android.ui.device.adapter.DeviceSettingAdapter;
import com.valvavia.android.ui.device.bean.DeviceDialCenter;
import com.valvavia.android.ui.device.bean.DeviceSettingBean;
import com.valvavia.android.ui.ecg.activity.WebViewEcgActivity;
import com.valvavia.android.ui.main.activity.MainActivityNew;
import com.valvavia.android.ui.mine.activity.FrequentContactActivity;
import com.valvavia.android.util.ButtonUtils;
import com.valvavia.android.util.CommonUtil;
import com.valvavia.android.util.DialogHelperNew;
import com.valvavia.android.util.DiscoverServiceUtils;
import com.valvavia.android.util.EventBusHelper;
import com.valvavia.android.util.FileUtilsTest;
import com.valvavia.android.util.IntentUtil;
import com.valvavia.android.util.PermissionUtil;
import com.valvavia.android.util.QthreeUtils;
import com.valvavia.android.util.SPHelper;
import com.valvavia.android.util.ScreenUtil;
import com.valvavia.android.util.SetPermissionUtils;
import com.valvavia.android.util.SharePreferenceUtils;
import com.valvavia.android.util.ToastUtil;
import com.valvavia.android.util.ble.bluetooth.BluetoothLe;
import com.valvavia.android.views.ItemLableValue;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import common.app.support.util.ble.core.BleUuids;
import app.ui.common.widget.dialog.CommonDialog;
import app.base.ui.contract.dial.DialResultView;
import com.bumptech.glide.Glide;

@SuppressLint("SetTextI18n,NonConstantResourceId")
public class DeviceFragmentNew extends BaseMvpFragment<DeviceFragmentPresenter> implements DialResultView {
    @BindView(R.id.tvDeviceName)
    public TextView tvDeviceName;
    @BindView(R.id.tvMac)
    public TextView tvMac;
    @BindView(R.id.ivConnectStatus)
    public ImageView ivConnectStatus;
    @BindView(R.id.tvConnectStatus)
    public TextView tvConnectStatus;
    @BindView(R.id.tvPower)
    public TextView tvPower;
    @BindView(R.id.ivPower)
    public ImageView ivPower;
    @BindView(R.id.recyclerDialCenter)
    public RecyclerView recyclerDialCenter;
    @BindView(R.id.ilMoreSet)
    public ItemLableValue ilMoreSet;
    @BindView(R.id.ilContacts)
    public ItemLableValue ilContacts;
    @BindView(R.id.ilAudioBluetooth)
    public ItemLableValue ilAudioBluetooth;
    @BindView(R.id.ilFindDevice)
    public ItemLableValue ilFindDevice;
    @BindView(R.id.ivDevice)
    public ImageView ivDevice;
    @BindView(R.id.ivDevice2)
    public ImageView ivDevice2;
    @BindView(R.id.tvAlarm)
    public TextView tvAlarm;
    @BindView(R.id.tvHealthMonitoring)
    public TextView tvHealthMonitoring;
    @BindView(R.id.tvScreen)
    public TextView tvScreen;
    @BindView(R.id.tvSport)
    public TextView tvSport;
    @BindView(R.id.tvNotice)
    public TextView tvNotice;
    @BindView(R.id.tvHealthReminder)
    public TextView tvHealthReminder;
    @BindView(R.id.ilDeviceVersion)
    public ItemLableValue ilDeviceVersion;
    @BindView(R.id.ilDeviceReset)
    public ItemLableValue ilDeviceReset;
    @BindView(R.id.llDialCenter)
    public LinearLayout llDialCenter;
    @BindView(R.id.tvDialCenter)
    public TextView tvDialCenter;
    @BindView(R.id.ilBackPermission)
    public ItemLableValue ilBackPermission;
    @BindView(R.id.bar_bg_title)
    public RelativeLayout barBgTitle;
    @BindView(R.id.btnUnbind)
    public Button btnUnbind;
    /**
     * 是否在功率更新中
     */
    public boolean isPowerUpdating;
    /**
     * Last battery value drawn by updatePowerView. A negative value means the watch reports
     * charging, so the text shows the charging string instead of a percentage.
     */
    public int power;
    /**
     * True while the page is hidden or paused, false again in onVisible. updateConnectStatus
     * returns at once while it is true, so status updates that arrive for a hidden page are
     * dropped until the next visit redraws the screen.
     */
    public boolean isPausePage;
    /**
     * Bound device model, reloaded from SPHelper on each refreshDeviceSettings. It is null when no
     * model is stored; the watch-face click handlers read isDialCenter and isDialCenterA from it
     * to pick the face screen.
     */
    public DeviceModel                                    deviceModel;
    /**
     * Shared BLE connection object taken in initData and used for connection and Bluetooth-enabled
     * checks throughout the fragment.
     */
    public BluetoothLe                                    bluetoothLe;
    /**
     * Launcher for the system prompt that turns Bluetooth on; it must be registered in initData,
     * before the fragment starts, as AndroidX requires for registerForActivityResult.
     */
    public ActivityResultLauncher<Intent> enableBluetoothLauncher;
    /**
     * Most recent ACTION_REQUEST_ENABLE intent, stored by each enable-Bluetooth helper so
     * onActivityResult can relaunch the same prompt for request code 156.
     */
    public Intent           enableBluetoothIntent;
    /**
     * Nearby-device permissions checked before scanning on Android 12 and up; missing either one
     * sends the user through the nearby-permission dialogs, and they are requested with code 959
     * or 456.
     */
    public String[] bluetoothPermissions = new String[]{Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN};
    public String[] bluetoothScanPermission = new String[]{Manifest.permission.BLUETOOTH_SCAN};

    /**
     * Dialog that sends the user to the app's permission settings once the reFrushNumber flag is
     * set; a new instance is built each time it is needed.
     */
    public CommonDialog permissionDialog;
    /**
     * Dialog that explains and then requests the nearby-device permissions; it is built on first
     * use and reused on later taps, so its buttons keep the handlers from the first build.
     */
    public CommonDialog nearbyDevicesDialog;

    @BindView(R.id.rvSetting)
    public RecyclerView rvSetting;
    @BindView(R.id.rlSport)
    public RelativeLayout rlSport;
    @BindView(R.id.rlNotice)
    public RelativeLayout rlNotice;
    @BindView(R.id.rlBindDevice)
    public RelativeLayout rlBindDevice;
    @BindView(R.id.rlUnBindDevice)
    public RelativeLayout rlUnBindDevice;
    @BindView(R.id.rlScreen)
    public RelativeLayout rlScreen;
    /**
     * Created once in initData and reused; each refresh swaps in a new list through setData
     * instead of creating a new adapter.
     */
    public DeviceSettingAdapter settingAdapter = null;
    /**
     * Replaced by a fresh list at the start of every refreshDeviceSettings call, so tiles never
     * accumulate across refreshes.
     */
    public List<DeviceSettingBean> settingList = new ArrayList<>();
    /**
     * Holds whichever firmware-update dialog was opened last; refreshDeviceSettings may dismiss it
     * depending on update state, and onDestroy cancels and clears it.
     */
    public Dialog updateDialog;
    /**
     * Last reminder dialog from DialogHelperNew; the confirm and cancel handlers dismiss it
     * through this field, so opening a new one replaces the reference to the old one.
     */
    public Dialog dialog;
    @Override
    public int getLayoutId() {
        return R.layout.fragment_device_new;
    }


    /**
     * Sets up the page once: registers the Bluetooth launcher, sizes the status-bar spacer,
     * configures both grids and draws the first device state.
     */
    @Override
    public void initData() {
        super.initData();
        // The result callback only reads the result code and discards it; the screen state is
        // refreshed on the next visit rather than from this result.
        enableBluetoothLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> result.getResultCode());

        // The spacer takes the status bar's height because onVisible lays the content out behind
        // the status bar. The cast requires the spacer's parent to be a LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) barBgTitle.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;//宽度
        params.height = ScreenUtil.getStatusBarHeight(requireActivity());//高度
        barBgTitle.setLayoutParams(params);
        bluetoothLe = BluetoothLe.getDefault();
        // Three columns match the three watch-face previews the dial methods produce; the settings
        // grid uses two columns.
        recyclerDialCenter.setLayoutManager(new GridLayoutManager(getActivity(), 3, LinearLayoutManager.VERTICAL, false));
        rvSetting.setLayoutManager(new GridLayoutManager(getActivity(), 2, LinearLayoutManager.VERTICAL, false));
        // Kept invisible here; the text is set later by updatePowerView or by the disconnected
        // branches that show "--%".
        tvPower.setVisibility(View.INVISIBLE);
        // Must exist before refreshDeviceSettings, which calls setEditMode and setData on it.
        settingAdapter = new DeviceSettingAdapter(getActivity(), settingList);
        refreshDeviceSettings(1);
        initClickListener();
    }

    /**
     * Runs each time the tab becomes visible: clears the paused flag, restores the translucent
     * status bar, kicks a discovery check when connected, redraws settings and shows the last
     * stored battery level.
     */
    @Override
    public void onVisible() {
        super.onVisible();
        isPausePage = false;
        // LIGHT_STATUS_BAR needs API 23, so older systems keep the default status bar.
        if (Build.VERSION.SDK_INT >= 23) {
            requireActivity().getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // While connected and a sync is running, isPowerUpdating is set so updateConnectStatus
        // takes its first branch. Otherwise a discovery check runs, unless skipNextDiscoveryCheck
        // is set, in which case the flag is consumed and the check is skipped just this once.
        if (bluetoothLe.isConnected()) {
            if (AppApplication.getInstance().isReady() || AppApplication.isDataSyncing) {
                isPowerUpdating = true;
            } else {
                if (!AppApplication.skipNextDiscoveryCheck) {
                    presenter.checkDiscovery();
                } else {
                    AppApplication.skipNextDiscoveryCheck = false;
                }
            }
        }
        //更新设备设置列表
        refreshDeviceSettings(3);
        //改变联系人显示隐藏的
        DeviceModel deviceModel = SPHelper.getBindDeviceModel(AppApplication.getAppContext());
        if (deviceModel != null) {
            if (QthreeUtils.isQ32Product()) {
                ilContacts.setVisibility(View.VISIBLE);
            } else {
                ilContacts.setVisibility(View.GONE);
            }
        } else {
            ilContacts.setVisibility(View.GONE);
        }
        // Resets the shared connection state to 0 each time the tab is shown.
        AppApplication.connectState = 0;
        // Draws the battery from the last stored device record, so the level appears before any
        // new reading arrives; nothing is drawn if no device is stored.
        BLEDevice bleDevice = SPHelper.getBleDevice(35);
        if (bleDevice != null) {
            updatePowerOnUi(bleDevice.power);
        }
    }

    /**
     * Marks the page hidden so updateConnectStatus ignores updates until onVisible clears the
     * flag.
     */
    @Override
    public void onInvisible() {
        super.onInvisible();
        isPausePage = true;
    }

    /**
     * removeBond is a hidden BluetoothDevice method, so it is looked up and called by reflection.
     * Lookup and invocation errors are caught and logged inside the method, and isBonded is
     * cleared only when the call returns normally.
     */
    public void removeBondDevice(BluetoothDevice bleDevice) throws Exception {
        try {
            Method removeBondMethod = bleDevice.getClass().getMethod("removeBond");
            removeBondMethod.invoke(bleDevice);
            Log.d("gfr4","清除配对成功");
            AppApplication.isBonded = false;
        } catch (Exception e) {
            Log.d("gfr4","清除配对成功e："+e );
        }
    }
    /**
     * Posts the redraw to the UI thread so callers on BLE or worker threads can report a level.
     * requireActivity throws IllegalStateException if the fragment is no longer attached.
     */
    public void updatePowerOnUi(int power) {
        requireActivity().runOnUiThread(() -> updatePowerView(power));
    }

    /**
     * Maps a level to text and a ten-step icon by the first upper bound it fits. Example: 37 shows
     * "37%" with icon_battery_40, 5 shows icon_battery_0, and 6 shows icon_battery_10. A value
     * above 100 sets the text but leaves the previous icon. It also clears isPowerUpdating.
     */
    private void updatePowerView(int power) {
        this.power = power;
        isPowerUpdating = false;
        if (power < 0) {
            tvPower.setText(getResources().getString(R.string.charging));
            ivPower.setImageResource(R.mipmap.icon_battery_charging);
        } else {
            tvPower.setText(power + "%");
            if (power <= 5) {
                ivPower.setImageResource(R.mipmap.icon_battery_0);
            } else if (power <= 10) {
                ivPower.setImageResource(R.mipmap.icon_battery_10);
            } else if (power <= 20) {
                ivPower.setImageResource(R.mipmap.icon_battery_20);
            } else if (power <= 30) {
                ivPower.setImageResource(R.mipmap.icon_battery_30);
            } else if (power <= 40) {
                ivPower.setImageResource(R.mipmap.icon_battery_40);
            } else if (power <= 50) {
                ivPower.setImageResource(R.mipmap.icon_battery_50);
            } else if (power <= 60) {
                ivPower.setImageResource(R.mipmap.icon_battery_60);
            } else if (power <= 70) {
                ivPower.setImageResource(R.mipmap.icon_battery_70);
            } else if (power <= 80) {
                ivPower.setImageResource(R.mipmap.icon_battery_80);
            } else if (power <= 90) {
                ivPower.setImageResource(R.mipmap.icon_battery_90);
            } else if (power <= 100) {
                ivPower.setImageResource(R.mipmap.icon_battery_100);
            }
        }
    }


    /**
     * Redraws the link label and animation when the connection changes, skipped while the page is
     * paused. Both connected branches run a discovery check and then show either the syncing text
     * with an animation or the connected text with the icon hidden.
     */
    public void updateConnectStatus() {
        Log.d("FDD3322" , "updateConnect...mBluetoothLe:"+bluetoothLe+" isPausePage:"+isPausePage);
        if(bluetoothLe!=null&&!isPausePage) {
            Log.d("FDD3322" , "updatePower:"+isPowerUpdating+"   AppApplication.isHomeLoading:"+AppApplication.syncing);
            // isPowerUpdating was set by onVisible during a sync, so this branch shows the
            // connected state without consulting the discovery service.
            if (isPowerUpdating) {
                presenter.checkDiscovery();
                if(AppApplication.syncing) {
                    tvConnectStatus.setText(getResources().getString(R.string.home_synchronizing));
                    ivConnectStatus.setVisibility(View.VISIBLE);
                    ivConnectStatus.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.device_connecting));
                    // The static drawable set just above shows until Glide finishes decoding the
                    // animated GIF from the app's assets into the same view.
                    Glide.with(this)
                            .asGif().load("file:///android_asset/device_connecting.gif")
                            .into(ivConnectStatus);
                }else {
                    tvConnectStatus.setText(getResources().getString(R.string.device_connected));
                    ivConnectStatus.setVisibility(View.GONE);
                }
                Log.d("FDD3322" , "连接.11..");
            } else {
                // When no power update is pending, the discovery service decides: enabled means
                // connected, otherwise the battery is reset to "--%" with the empty icon and the
                // connecting animation is shown.
                if (DiscoverServiceUtils.isEnabled()) {
                    presenter.checkDiscovery();

                    if(AppApplication.syncing) {
                        tvConnectStatus.setText(getResources().getString(R.string.home_synchronizing));
                        ivConnectStatus.setVisibility(View.VISIBLE);
                        ivConnectStatus.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.device_connecting));
                        Glide.with(this)
                                .asGif().load("file:///android_asset/device_connecting.gif")
                                .into(ivConnectStatus);
                    }else {
                    tvConnectStatus.setText(getResources().getString(R.string.device_connected));
                        ivConnectStatus.setVisibility(View.GONE);
                    }
                    Log.d("FDD3322" , "连接.22..");
                } else {
                    ivPower.setImageResource(R.mipmap.icon_battery_0);
                    tvPower.setText("--%");
                    tvConnectStatus.setText(getResources().getString(R.string.home_connecting));

                    ivConnectStatus.setVisibility(View.VISIBLE);
                    ivConnectStatus.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.device_connecting));
                    Glide.with(this)
                            .asGif().load("file:///android_asset/device_connecting.gif")
                            .into(ivConnectStatus);

                    Log.d("FDD3322" , "未连接..");
                }
            }
        }
    }

        /**
         * Rebuilds the device card, the setting tiles and their click handling from stored data.
         * The int argument is only written to the log. A stored BLE device means bound; if a model
         * is also stored, tiles and sections follow the model's feature flags, otherwise every
         * tile is listed.
         */
        public void refreshDeviceSettings(int  a){
            settingList = new ArrayList<>();
            boolean hasDevice = false;
            deviceModel = SPHelper.getBindDeviceModel(getContext());
            // The stored BLE device decides between the bound and unbound layouts; the model only
            // decides which features are shown.
            BLEDevice device = SPHelper.getBleDevice(66);
            Log.d("fff33","device:"+new Gson().toJson(device));
            Log.d("fff33","a:"+a);
            if (device!=null){
                // Screen regulation (type 0) is listed first whenever a device is stored, with or
                // without a model.
                settingList.add(new DeviceSettingBean( getResources().getString(R.string.screen_regulation), 0));
                // Device stored but no model: images and optional sections are cleared and all six
                // tile types are listed, while hasDevice stays false so the adapter is not put
                // into edit mode.
                if (deviceModel == null) {
                    ivDevice.setImageBitmap(null);
                    llDialCenter.setVisibility(View.GONE);
                    ilAudioBluetooth.setVisibility(View.GONE);
                    hasDevice = false;
                    ivDevice2.setImageBitmap(null);
                    settingList.add(new DeviceSettingBean( getResources().getString(R.string.sport_mode), 1));
                    settingList.add(new DeviceSettingBean( getResources().getString(R.string.tips_set), 2));
                    settingList.add(new DeviceSettingBean( getResources().getString(R.string.alarm_title), 3));
                    settingList.add(new DeviceSettingBean( getResources().getString(R.string.device_health_monitoring), 4));
                    settingList.add(new DeviceSettingBean( getResources().getString(R.string.device_health_reminder), 5));
                }else {
                    ((MainActivityNew) requireActivity()).getImageLoadUtil()
                            .setPlaceholder(R.drawable.placeholder)
                            .setError(R.drawable.placeholder)
                            .display(getActivity(), ivDevice2, deviceModel.getImageSrc());
                    // hasDevice becomes true only when both the device and its model are stored;
                    // it is later passed to setEditMode.
                    hasDevice = true;
                    // The presenter loads either the full or the recommended face set depending on
                    // the model's flags; a model with neither flag hides the watch-face section.
                    if (deviceModel.isDialCenter()) {
                        presenter.loadDialByModel(deviceModel.getModel());
                    } else if (deviceModel.isDialCenterA()) {
                        presenter.loadRecommendDial(deviceModel.getModel());
                    } else {
                        llDialCenter.setVisibility(View.GONE);
                    }
                    if (deviceModel.isAudioBluetooth()) {
                        ilAudioBluetooth.setVisibility(View.VISIBLE);
                    } else {
                        ilAudioBluetooth.setVisibility(View.GONE);
                    }
                    // Sport mode and notice tiles are added only when the model supports them,
                    // while alarm, health monitoring and health reminder are always added for a
                    // bound model.
                    if (deviceModel.isSportModeAdapter()) {
                        rlSport.setVisibility(View.VISIBLE);
                        settingList.add(new DeviceSettingBean( getResources().getString(R.string.sport_mode), 1));
                    } else {
                        rlSport.setVisibility(View.GONE);
                    }
                    if (deviceModel.isMessagerNotification()) {
                        rlNotice.setVisibility(View.VISIBLE);
                        settingList.add(new DeviceSettingBean( getResources().getString(R.string.tips_set), 2));
                    } else {
                        rlNotice.setVisibility(View.GONE);
                    }
                    settingList.add(new DeviceSettingBean( getResources().getString(R.string.alarm_title), 3));
                    settingList.add(new DeviceSettingBean( getResources().getString(R.string.device_health_monitoring), 4));
                    settingList.add(new DeviceSettingBean( getResources().getString(R.string.device_health_reminder), 5));
                }
                //已绑定设备
                rlBindDevice.setVisibility(View.VISIBLE);
                rlUnBindDevice.setVisibility(View.GONE);
                btnUnbind.setVisibility(View.VISIBLE);
                tvDeviceName.setText(device.mDeviceName);
                //字体加粗
                tvDeviceName.getPaint().setFakeBoldText(true);
                tvMac.setText("PID: "+device.mDeviceProduct);
                // Same three states as updateConnectStatus, chosen here from the BLE connection
                // rather than the discovery service: syncing with animation, connected without
                // icon, or connecting with "--%" battery.
                if (bluetoothLe.isConnected()) {
                    if(AppApplication.syncing) {
                        tvConnectStatus.setText(getResources().getString(R.string.home_synchronizing));
                        ivConnectStatus.setVisibility(View.VISIBLE);
                        ivConnectStatus.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.device_connecting));
                        Glide.with(this)
                                .asGif().load("file:///android_asset/device_connecting.gif")
                                .into(ivConnectStatus);
                    }else {
                        tvConnectStatus.setText(getResources().getString(R.string.device_connected));
                        ivConnectStatus.setVisibility(View.GONE);
                    }

                } else {
                    ivPower.setImageResource(R.mipmap.icon_battery_0);
                    tvPower.setText("--%");
                    ivConnectStatus.setVisibility(View.VISIBLE);
                    tvConnectStatus.setText(getResources().getString(R.string.home_connecting));
                    ivConnectStatus.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.device_connecting));
                    Glide.with(this)
                            .asGif().load("file:///android_asset/device_connecting.gif")
                            .into(ivConnectStatus);
                }
                // Normal text colour marks the options as usable; the unbound branch below greys
                // the same views with small_font_color.
                tvDialCenter.setTextColor(getResources().getColor(R.color.normal_font_color));
                tvNotice.setTextColor(getResources().getColor(R.color.normal_font_color));
                tvSport.setTextColor(getResources().getColor(R.color.normal_font_color));
                tvAlarm.setTextColor(getResources().getColor(R.color.normal_font_color));
                tvHealthMonitoring.setTextColor(getResources().getColor(R.color.normal_font_color));
                tvScreen.setTextColor(getResources().getColor(R.color.normal_font_color));
                tvHealthReminder.setTextColor(getResources().getColor(R.color.normal_font_color));
                ilMoreSet.setLableColor(getResources().getColor(R.color.normal_font_color));
                ilContacts.setLableColor(getResources().getColor(R.color.normal_font_color));
                ilFindDevice.setLableColor(getResources().getColor(R.color.normal_font_color));
                ilDeviceVersion.setLableColor(getResources().getColor(R.color.normal_font_color));
                ilDeviceVersion.setValueColor(getResources().getColor(R.color.normal_font_color));
                ilDeviceVersion.setValue(device.mDeviceVersion);
                // A red dot is drawn beside the version when a stored update says one is
                // available; with no stored update the dot is removed.
                DeviceUpdate deviceUpdate = SPHelper.getDeviceUpdate();
                if (deviceUpdate != null && deviceUpdate.isUpdate()) {
                    ilDeviceVersion.setRightBitmap(R.drawable.update_rode_bg);
                } else {
                    ilDeviceVersion.setRightBitmap(0);
                }

                // With updateState 0, a DFU-capable device with stored update data closes the open
                // update dialog, unless the c60_fail_ota flag is set, which keeps that prompt on
                // screen. Any other updateState closes the dialog regardless.
                if (AppApplication.updateState == 0) {
                    if(device.isDfu() && deviceUpdate !=null ){

                        if(updateDialog!=null){
                            if(!SharePreferenceUtils.getBoolean(getContext(), "c60_fail_ota")) {
                                updateDialog.dismiss();
                            }
                        }

                        Log.d("GGGf32","5555");
                    }else {
                        if (deviceUpdate != null) {
                            deviceUpdate.isForceUpdate();
                        }
                    }
                } else {

                    if (updateDialog != null) {
                        updateDialog.dismiss();
                    }
                }

                ilDeviceReset.setLableColor(getResources().getColor(R.color.normal_font_color));
                ilBackPermission.setLableColor(getResources().getColor(R.color.normal_font_color));
                ilAudioBluetooth.setLableColor(getResources().getColor(R.color.normal_font_color));
            }else {
                //未绑定设备
                hasDevice = false;
                btnUnbind.setVisibility(View.GONE);
                rlBindDevice.setVisibility(View.GONE);
                rlUnBindDevice.setVisibility(View.VISIBLE);
                llDialCenter.setVisibility(View.VISIBLE);
                tvDialCenter.setTextColor(getResources().getColor(R.color.small_font_color));
                // Fills the preview with the three built-in backgrounds so the section is not
                // empty while unbound.
                showDialLoading();
                tvNotice.setTextColor(getResources().getColor(R.color.small_font_color));
                tvSport.setTextColor(getResources().getColor(R.color.small_font_color));
                tvAlarm.setTextColor(getResources().getColor(R.color.small_font_color));
                tvHealthMonitoring.setTextColor(getResources().getColor(R.color.small_font_color));
                tvScreen.setTextColor(getResources().getColor(R.color.small_font_color));
                tvHealthReminder.setTextColor(getResources().getColor(R.color.small_font_color));
                ilMoreSet.setLableColor(getResources().getColor(R.color.small_font_color));
                ilContacts.setLableColor(getResources().getColor(R.color.small_font_color));
                ilFindDevice.setLableColor(getResources().getColor(R.color.small_font_color));
                ilDeviceVersion.setLableColor(getResources().getColor(R.color.small_font_color));
                ilDeviceVersion.setRightBitmap(0);
                ilDeviceVersion.setValue("");
                ilDeviceReset.setLableColor(getResources().getColor(R.color.small_font_color));
                ilBackPermission.setLableColor(getResources().getColor(R.color.small_font_color));

                ilAudioBluetooth.setVisibility(View.GONE);
                ilAudioBluetooth.setLableColor(getResources().getColor(R.color.small_font_color));
                // All six tile types are listed while unbound so the grid keeps its layout; edit
                // mode stays off because hasDevice is false.
                settingList.add(new DeviceSettingBean( getResources().getString(R.string.screen_regulation), 0));
                settingList.add(new DeviceSettingBean( getResources().getString(R.string.sport_mode), 1));
                settingList.add(new DeviceSettingBean( getResources().getString(R.string.tips_set), 2));
                settingList.add(new DeviceSettingBean( getResources().getString(R.string.alarm_title), 3));
                settingList.add(new DeviceSettingBean( getResources().getString(R.string.device_health_monitoring), 4));
                settingList.add(new DeviceSettingBean( getResources().getString(R.string.device_health_reminder), 5));
            }
            // The list, adapter and listener are reattached on every refresh, so the grid always
            // reflects the latest bound model.
            settingAdapter.setEditMode(hasDevice);
            settingAdapter.setData(settingList);
            rvSetting.setAdapter(settingAdapter);
            rvSetting.setNestedScrollingEnabled(false);
            // Tiles are dispatched by their stored type, not their position, so hidden tiles do
            // not shift the mapping. Example: a model without sport mode lists types 0, 2, 3, 4,
            // 5, and tapping position 1 reads type 2 and opens the notice screen.
            settingAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    int clickId = settingAdapter.getItem(position).getType();
                    switch (clickId) {
                        case 0:
                            // Every tile needs the discovery service enabled and no sync in
                            // progress; otherwise a toast explains why nothing opened.
                            if (DiscoverServiceUtils.isEnabled()) {
                                if (AppApplication.getInstance().isReady() || AppApplication.isDataSyncing) {
                                    showToast(getResources().getString(R.string.server_sync_data));
                                } else {
                                    IntentUtil.startActivity(getActivity(), ScreenRegulationActivity.class);
                                }
                            } else {
                                showToast(getResources().getString(R.string.disConnected));
                            }
                            break;
                        case 1:
                            if (DiscoverServiceUtils.isEnabled()) {
                                if (AppApplication.getInstance().isReady() || AppApplication.isDataSyncing) {
                                    showToast(getResources().getString(R.string.server_sync_data));
                                } else {
                                    IntentUtil.startActivity(getActivity(), SportModeActivity.class);
                                }
                            } else {
                                showToast(getResources().getString(R.string.disConnected));
                            }
                            break;
                        case 2:
                            if (DiscoverServiceUtils.isEnabled()) {
                                if (AppApplication.getInstance().isReady() || AppApplication.isDataSyncing) {
                                    showToast(getResources().getString(R.string.server_sync_data));
                                } else {
                                    /**设置手环消息提醒*/
                                    Intent intent = new Intent(getActivity(), NoticeActivity.class);
                                    // Marks the caller so the notice screen knows it was opened
                                    // from this fragment.
                                    intent.putExtra("comeClass", "deviceFragment");
                                    getActivity().startActivity(intent);
                                }
                            } else {
                                showToast(getResources().getString(R.string.disConnected));
                            }
                            break;
                        case 3:
                            if (DiscoverServiceUtils.isEnabled()) {
                                if (AppApplication.getInstance().isReady() || AppApplication.isDataSyncing) {
                                    showToast(getResources().getString(R.string.server_sync_data));
                                } else {
                                    //闹钟列表
                                    IntentUtil.startActivity(getActivity(), AlarmListActivity.class);
                                }
                            } else {
                                showToast(getResources().getString(R.string.disConnected));
                            }
                            break;
                        case 4:
                            if (DiscoverServiceUtils.isEnabled()) {
                                // Health monitoring is also blocked while AppApplication.isBusy is
                                // set, unlike the other tiles.
                                if (AppApplication.getInstance().isReady() || AppApplication.isDataSyncing  || AppApplication.isBusy) {
                                    showToast(getResources().getString(R.string.server_sync_data));
                                } else {
                                    IntentUtil.startActivity(getActivity(), HealthMonitoringActivity.class);
                                }
                            } else {
                                showToast(getResources().getString(R.string.disConnected));
                            }
                            break;
                        case 5:
                            if (DiscoverServiceUtils.isEnabled()) {
                                if (AppApplication.getInstance().isReady() || AppApplication.isDataSyncing) {
                                    showToast(getResources().getString(R.string.server_sync_data));
                                } else {
                                    IntentUtil.startActivity(getActivity(), HealthReminderActivity.class);
                                }
                            } else {
                                showToast(getResources().getString(R.string.disConnected));
                            }
                            break;
                    }
                }
            });

            // A long press on the bound card shows the product id in a toast five seconds later,
            // but only if the discovery service is enabled at the moment of the press. The Handler
            // is created on the calling thread's looper, which is the UI thread here.
            rlBindDevice.setOnLongClickListener(v -> {
                if(DiscoverServiceUtils.isEnabled()) {
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {

                        public void run() {
                            ToastUtil.showToastWithDuration(getActivity(), device.mDeviceProduct, 10);

                        }
                    }, 5000);
                }
                // Returning false leaves the event unconsumed, so the view's normal click handling
                // still runs after the long press.
                return false;
            });
    }

    /**
     * Wires the two tiles that are not bound through Butterknife; each click is throttled to one
     * per second.
     */
    public final void initClickListener() {
        rlSport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same checks as the grid's sport tile: a link through the discovery service and
                // no running sync.
                if (!ButtonUtils.isFastClick(R.id.rlSport, 1000)) {
                    if (DiscoverServiceUtils.isEnabled()) {
                        if (AppApplication.getInstance().isReady() || AppApplication.isDataSyncing) {
                            showToast(getResources().getString(R.string.server_sync_data));
                        } else {
                            IntentUtil.startActivity(getActivity(), SportModeActivity.class);
                        }
                    } else {
                        showToast(getResources().getString(R.string.disConnected));
                    }
                }
            }
        });
        // The screen tile opens its screen without checking the link or the sync state.
        rlScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!ButtonUtils.isFastClick(R.id.rlSport, 1000)) {
                    IntentUtil.startActivity(getActivity(), ScreenRegulationActivity.class);
                }
            }
        });
    }

    /**
     * Request code 156 relaunches the enable-Bluetooth prompt using the intent saved by the last
     * enable helper.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 156) {
            enableBluetoothLauncher.launch(enableBluetoothIntent);
        }
    }

    /**
     * Removing the pending delayed unbind stops syncTimeoutTask from running against a destroyed
     * fragment; the update dialog is cancelled and dropped for the same reason.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mainHandler.removeCallbacks(syncTimeoutTask);
        if(updateDialog != null){
            updateDialog.cancel();
            updateDialog=null;
        }
    }

    /**
     * Marks the page as paused, as onInvisible does, so status updates are ignored while another
     * screen is on top.
     */
    @Override
    public void onPause() {
        super.onPause();
        isPausePage = true;
    }

    /**
     * Message type 1 restarts binding after a permission step. On API 32 and above, missing nearby
     * permissions either open the settings page, when the system would show a rationale, or are
     * requested with code 456. With permissions granted, the scan screen opens only if a bind is
     * still in progress.
     */
    @Override
    public void onMessage(BaseMessage msg) {
        super.onMessage(msg);

        if (msg.getType() == 1) {
            Log.d("ghfgr54", "发送权限已经申请Activity---BLUETOOTH_REQUEST");
            if (android.os.Build.VERSION.SDK_INT > 31) {
                if (!PermissionUtil.checkSelfPermission(bluetoothPermissions)) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.BLUETOOTH_SCAN)) {
                        SetPermissionUtils.gotoPermissionSetting(getContext(), 2);
                    } else {
                        PermissionUtil.requestPermissions(this, 456, bluetoothPermissions);
                    }
                }else {
                    Bundle bundle = new Bundle();
                    bundle.putString("from", "MainActivity");
                    if(AppApplication.isBindingDevice) {
                        IntentUtil.startActivityForResult(getActivity(),ScanDeviceActivity.class, bundle, 1);
                    }
                }
            }

        }
    }

    /**
     * Starts binding only when no sync is running, then walks location services, location
     * permission, nearby permission on API 31 and up, and Bluetooth being on, before opening the
     * scan screen. isBindingDevice is set at the start and cleared by every cancel button, and the
     * scan screen opens only while it is still set.
     */
    @OnClick(R.id.rlUnBindDevice)
    public void bindDevice() {
        if (!AppApplication.getInstance().isReady() && !AppApplication.isDataSyncing) {
            if (!ButtonUtils.isFastClick(R.id.rlUnBindDevice, 1000)) {
                AppApplication.isBindingDevice = true;
                //判断位置信息是否开启
                if (!CommonUtil.isLocationEnabled(getActivity())) {
                    // Location services are off: the dialog can open the system location settings,
                    // and its cancel button ends the bind attempt.
                    DialogHelperNew.showRemindDialog(getActivity(),
                            getActivity().getResources().getString(R.string.permisson_location_title),
                            getActivity().getResources().getString(R.string.permisson_ios_7),
                            getActivity().getResources().getString(R.string.permisson_location_open),
                            v -> openLocationSettingsAlt(v),
                            v -> AppApplication.isBindingDevice = false);
                } else {
                    if (!PermissionUtil.checkSelfPermission(locationPermissions)) {
                        // isRefuPermisstion picks the dialog: unset asks for the permission in the
                        // app, set sends the user to the app's settings page.
                        if (!SharePreferenceUtils.getBoolean(getContext(), "isRefuPermisstion")) {
                            dialog = DialogHelperNew.showRemindDialog(getActivity(),
                                    getActivity().getResources().getString(R.string.location_permissions_not_open),
                                    getActivity().getResources().getString(R.string.open_location_permissions_keep_two),
                                    getActivity().getResources().getString(R.string.dialog_sure),
                                    v -> onLocationPermissionConfirm(v),
                                    v -> onLocationCancelClear(v));
                        } else {
                            dialog = DialogHelperNew.showRemindDialog(getActivity(),
                                    getActivity().getResources().getString(R.string.location_permissions_not_open),
                                    getActivity().getResources().getString(R.string.open_location_permissions_keep_two),
                                    getActivity().getResources().getString(R.string.permisson_location_open),
                                    v -> onSetPermissionConfirm1(v),
                                    v -> onLocationPermissionCancelClear(v));
                        }
                    } else {
                        // Location permission is granted, so the refused flag is cleared for
                        // future attempts.
                        SharePreferenceUtils.putBoolean(getContext(), "isRefuPermisstion", false);

                        if (android.os.Build.VERSION.SDK_INT >= 31) {
                            if (!PermissionUtil.checkSelfPermission(bluetoothPermissions)) {
                                if(!SharePreferenceUtils.getBoolean(getContext(),"reFrushNumber")){
                                    // Built once and kept, so later taps reuse the same dialog and
                                    // handlers.
                                    if (nearbyDevicesDialog == null) {
                                        nearbyDevicesDialog = new CommonDialog.Builder(getContext()).setCancelable(false).setTitle(R.string.access_description).setNegativeButton(R.string.cancel, (dialog, which) -> {
                                            AppApplication.isBindingDevice = false;
                                            dialog.dismiss();
                                        }).setMessage(R.string.access_nearby_devices).setPositiveButton(R.string.dialog_sure,
                                                (dialog, which) -> requestBluetoothPermission(dialog, which)).create();
                                    }
                                    nearbyDevicesDialog.show();
                                }else{
                                    // The old reference is dropped, so a new settings dialog is
                                    // built on every pass through this branch.
                                    if(permissionDialog!=null){
                                        permissionDialog = null;
                                    }
                                    if (permissionDialog == null) {
                                        permissionDialog = new CommonDialog.Builder(getContext())
                                                .setCancelable(false)
                                                .setTitle(R.string.access_description)
                                                .setNegativeButton(R.string.cancel, (dialog, which) -> {
                                                    AppApplication.isBindingDevice = false;
                                                    dialog.dismiss();
                                                }).setMessage(R.string.access_nearby_devices).setPositiveButton(R.string.permisson_location_open,
                                                        (dialog, which) -> onSetPermissionNotice(dialog, which)).create();
                                    }

                                    if(permissionDialog!=null) {
                                        permissionDialog.show();
                                    }
                                }
                            } else {
                                // Nearby permissions are granted, so the reFrushNumber flag is
                                // reset to its first-attempt state.
                                SharePreferenceUtils.putBoolean(getContext(), "reFrushNumber", false);
                                if (!bluetoothLe.isBluetoothEnabled()) {
                                    new CommonDialog.Builder(getActivity()).setCancelable(false).setTitle(R.string.fresh_ble_close).setNegativeButton(R.string.cancel, ((dialog, which) -> {
                                        AppApplication.isBindingDevice = false;
                                        dialog.dismiss();
                                    })).setMessage(R.string.open_ble).setPositiveButton(R.string.dialog_sure, (dialog, which) -> requestEnableBluetoothFifth(dialog, which)).create().show();
                                } else {
                                    Log.d("kh432","PermissionUtil.checkSelfPermission(permissionsLocation)_device:"+PermissionUtil.checkSelfPermission(locationPermissions));
                                    // Clears the scan-request flag before opening the scan screen,
                                    // which returns to this page with request code 1.
                                    AppApplication.isScanRequested = false;
                                    //标记当前页
                                    Bundle bundle = new Bundle();
                                    bundle.putString("from", "MainActivity");
                                    if(AppApplication.isBindingDevice) {
                                        IntentUtil.startActivityForResult(getActivity(),ScanDeviceActivity.class, bundle, 1);
                                    }
                                }
                            }
                        } else {
                            // Below API 31 there is no nearby-device permission, so only Bluetooth
                            // being on is checked before scanning.
                            if (!bluetoothLe.isBluetoothEnabled()) {
                                new CommonDialog.Builder(getActivity()).setCancelable(false).setTitle(R.string.fresh_ble_close).setNegativeButton(R.string.cancel, ((dialog, which) -> {
                                    AppApplication.isBindingDevice = false;
                                    dialog.dismiss();
                                })).setMessage(R.string.open_ble).setPositiveButton(R.string.dialog_sure, (dialog, which) -> requestEnableBluetoothSeventh(dialog, which)).create().show();
                            } else {
                                AppApplication.isScanRequested = false;
                                //标记当前页
                                Bundle bundle = new Bundle();
                                bundle.putString("from", "MainActivity");
                                if(AppApplication.isBindingDevice) {
                                    IntentUtil.startActivityForResult(getActivity(),ScanDeviceActivity.class, bundle, 1);
                                }
                            }
                        }
                    }
                }
            }
        }
        else {
            showToast(getResources().getString(R.string.server_sync_data));
        }
    }

    /**
     * Q32 products pass the same location, permission and Bluetooth checks as binding, without
     * touching isBindingDevice; other products go straight to confirmation. On every path the
     * c60_fail_ota flag replaces the unbind prompt with the firmware-update dialog. The confirm
     * handlers differ only in the number they pass to unbindDevice.
     */
    @OnClick(R.id.btnUnbind)
    public void unBindDevice() {
        if (!ButtonUtils.isFastClick(R.id.btnUnbind, 1000)) {
            if (QthreeUtils.isQ32Product()) {
                //判断位置信息是否开启
                if (!CommonUtil.isLocationEnabled(getActivity())) {
                    // The cancel handler is empty, since no bind flag needs to be cleared when
                    // unbinding.
                    DialogHelperNew.showRemindDialog(getActivity(),
                            getActivity().getResources().getString(R.string.permisson_location_title),
                            getActivity().getResources().getString(R.string.permisson_ios_7),
                            getActivity().getResources().getString(R.string.permisson_location_open),
                            v -> openLocationSettings(v),
                            v -> {
                            });
                } else {
                    if (!PermissionUtil.checkSelfPermission(locationPermissions)) {
                        if (!SharePreferenceUtils.getBoolean(getContext(), "isRefuPermisstion")) {
                            dialog = DialogHelperNew.showRemindDialog(getActivity(),
                                    getActivity().getResources().getString(R.string.location_permissions_not_open),
                                    getActivity().getResources().getString(R.string.open_location_permissions_keep_two),
                                    getActivity().getResources().getString(R.string.dialog_sure),
                                    v -> onLocationPermissionRequest(v),
                                    v -> onDialogDismiss(v));
                        } else {
                            dialog = DialogHelperNew.showRemindDialog(getActivity(),
                                    getActivity().getResources().getString(R.string.location_permissions_not_open),
                                    getActivity().getResources().getString(R.string.open_location_permissions_keep_two),
                                    getActivity().getResources().getString(R.string.permisson_location_open),
                                    v -> onSetPermissionConfirm(v),
                                    v -> onDialogDismissAlt(v));
                        }
                    } else {
                        SharePreferenceUtils.putBoolean(getContext(), "isRefuPermisstion", false);
                        if (android.os.Build.VERSION.SDK_INT >= 31) {
                            if (!PermissionUtil.checkSelfPermission(bluetoothPermissions)) {
                                if(!SharePreferenceUtils.getBoolean(getContext(),"reFrushNumber")){
                                    if (nearbyDevicesDialog == null) {
                                        nearbyDevicesDialog = new CommonDialog.Builder(getContext())
                                                .setCancelable(false)
                                                .setTitle(R.string.access_description)
                                                .setNegativeButton(R.string.cancel, (dialog, which) -> {
                                                    dialog.dismiss();
                                                }).setMessage(R.string.access_nearby_devices).setPositiveButton(R.string.dialog_sure,
                                                        (dialog, which) -> requestBluetoothPermissionAlt(dialog, which)).create();
                                    }
                                    nearbyDevicesDialog.show();
                                }else{
                                    if(permissionDialog!=null){
                                        permissionDialog = null;
                                    }
                                    if (permissionDialog == null) {
                                        permissionDialog = new CommonDialog.Builder(getContext())
                                                .setCancelable(false)
                                                .setTitle(R.string.access_description)
                                                .setNegativeButton(R.string.cancel, (dialog, which) -> {
                                                    dialog.dismiss();
                                                }).setMessage(R.string.access_nearby_devices).setPositiveButton(R.string.permisson_location_open,
                                                        (dialog, which) -> onNearbyPermissionConfirm(dialog, which)).create();
                                    }

                                    if(permissionDialog!=null) {
                                        permissionDialog.show();
                                    }

                                }
                            } else {
                                SharePreferenceUtils.putBoolean(getContext(), "reFrushNumber", false);
                                if (!bluetoothLe.isBluetoothEnabled()) {
                                    new CommonDialog.Builder(getActivity()).setCancelable(false).setTitle(R.string.fresh_ble_close).setNegativeButton(R.string.cancel, ((dialog, which) -> {
                                        dialog.dismiss();
                                    })).setMessage(R.string.open_ble).setPositiveButton(R.string.dialog_sure, (dialog, which) -> requestEnableBluetoothAlt(dialog, which)).create().show();
                                } else {
                                    // After a failed OTA the watch is offered the update again
                                    // instead of being unbound.
                                    if (SharePreferenceUtils.getBoolean(getContext(), "c60_fail_ota")) {
                                        updateDialog = DialogHelperNew.showUpdateVersionDialog(getActivity(), v -> startFirmwareUpdateFromOta(v));
                                    } else {
                                        Log.d("kh432", "PermissionUtil.checkSelfPermission(permissionsLocation)_device:" + PermissionUtil.checkSelfPermission(locationPermissions));
                                        dialog = DialogHelperNew.showRemindDialog(getActivity(), getResources().getString(R.string.ok_unbind_device), "",
                                                getResources().getString(R.string.dialog_sure),
                                                v -> onUnbindConfirmFlow(v),
                                                v -> onUnbindCancelPlain(v));
                                    }
                                }
                            }
                        } else {
                            if (!bluetoothLe.isBluetoothEnabled()) {
                                new CommonDialog.Builder(getActivity()).setCancelable(false).setTitle(R.string.fresh_ble_close).setNegativeButton(R.string.cancel, ((dialog, which) -> {
                                    dialog.dismiss();
                                })).setMessage(R.string.open_ble).setPositiveButton(R.string.dialog_sure, (dialog, which) -> requestEnableBluetoothFourth(dialog, which)).create().show();
                            } else {
                                if (SharePreferenceUtils.getBoolean(getContext(), "c60_fail_ota")) {
                                    updateDialog = DialogHelperNew.showUpdateVersionDialog(getActivity(), v -> startFirmwareUpdateFromUnbind(v));
                                } else {
                                    dialog = DialogHelperNew.showRemindDialog(getActivity(), getResources().getString(R.string.ok_unbind_device), "",
                                            getResources().getString(R.string.dialog_sure),
                                            v -> onUnbindConfirmWithDialog(v),
                                            v -> onUnbindCancel(v));
                                }
                        }
                        }
                    }
                }
            } else {
                // Non-Q32 products skip location, permission and Bluetooth checks and confirm the
                // unbind at once.
                if (SharePreferenceUtils.getBoolean(getContext(), "c60_fail_ota")) {
                    updateDialog = DialogHelperNew.showUpdateVersionDialog(getActivity(), v -> startFirmwareUpdateFromDevice(v));
                } else {
                    dialog = DialogHelperNew.showRemindDialog(getActivity(), getResources().getString(R.string.ok_unbind_device), "",
                            getResources().getString(R.string.dialog_sure),
                            v -> onUnbindConfirmSync(v),
                            v -> onUnbindCancelWithSync(v));
                }
            }
        }
    }

    /**
     * Releases the BLE helper on every tap, even taps dropped by the throttle, then asks the
     * presenter to locate the watch when linked and not syncing.
     */
    @OnClick(R.id.ilFindDevice)
    public void findDevice() {
        BluetoothLe.getDefault().release();
        if (!ButtonUtils.isFastClick(R.id.ilFindDevice, 1000)) {
            if (DiscoverServiceUtils.isEnabled()) {
                if (AppApplication.getInstance().isReady() || AppApplication.isDataSyncing) {
                    showToast(getResources().getString(R.string.server_sync_data));
                } else {
                    presenter.findDevice();
                }
            } else {
                SPHelper.getBleDevice(47);
                showToast(getResources().getString(R.string.disConnected));
            }
        }
    }

    /**
     * Opens the web page with loadType 5; no device link is needed for this.
     */
    @OnClick(R.id.ilBackPermission)
    public void backPermission() {
        if (!ButtonUtils.isFastClick(R.id.ilBackPermission, 1000)) {
            Bundle bundle = new Bundle();
            bundle.putInt("loadType", 5);
            IntentUtil.startActivityWithBundle(getActivity(), WebViewEcgActivity.class,bundle);
        }
    }

    /**
     * Releases the BLE helper first, then asks for confirmation before the presenter resets the
     * watch; the dialog's cancel button only closes it.
     */
    @OnClick(R.id.ilDeviceReset)
    public void reSetDevice() {
        BluetoothLe.getDefault().release();
        if (!ButtonUtils.isFastClick(R.id.ilDeviceReset, 1000)) {
            if (DiscoverServiceUtils.isEnabled()) {
                if (AppApplication.getInstance().isReady() || AppApplication.isDataSyncing) {
                    showToast(getResources().getString(R.string.server_sync_data));
                } else {
                    new CommonDialog.Builder(getContext()).setMessage(R.string.reset_device_title)
                            .setNegativeText(R.string.cancel)
                            .setPositiveButton(R.string.dialog_sure, (dialog, which) -> onResetDeviceConfirm(dialog, which))
                            .create().show();
                }
            } else {
                SPHelper.getBleDevice(47);
                showToast(getResources().getString(R.string.disConnected));
            }
        }
    }

    /**
     * A tap on the device image opens the full or recommended face screen according to the model's
     * flags; a model with neither flag opens nothing. The throttle shares the watch-face section's
     * id key.
     */
    @OnClick(R.id.ivDevice)
    public void dialCenter() {
        Log.d("ggf32d","点击表盘");

        if (!ButtonUtils.isFastClick(R.id.llDialCenter, 1000)) {
            if (DiscoverServiceUtils.isEnabled()) {
                if (AppApplication.getInstance().isReady() || AppApplication.isDataSyncing) {
                    showToast(getResources().getString(R.string.server_sync_data));
                } else {
                    if (deviceModel.isDialCenter()) {
                        IntentUtil.startActivity(getActivity(), DialCenterActivity.class);
                    } else if (deviceModel.isDialCenterA()) {
                        IntentUtil.startActivity(getActivity(), DialCenterBActivity.class);
                    }
                }
            } else {
                SPHelper.getBleDevice(47);
                showToast(getResources().getString(R.string.disConnected));
            }
        }
    }

    /**
     * Same route to the notice screen as grid tile type 2, including the comeClass extra.
     */
    @OnClick(R.id.rlNotice)
    public void noticeEdit() {
        if (!ButtonUtils.isFastClick(R.id.rlNotice, 1000)) {
            if (DiscoverServiceUtils.isEnabled()) {
                if (AppApplication.getInstance().isReady() || AppApplication.isDataSyncing) {
                    showToast(getResources().getString(R.string.server_sync_data));
                } else {
                    /**设置手环消息提醒*/
                    Intent intent = new Intent(getActivity(), NoticeActivity.class);
                    intent.putExtra("comeClass", "deviceFragment");
                    getActivity().startActivity(intent);
                }
            } else {
                SPHelper.getBleDevice(47);
                showToast(getResources().getString(R.string.disConnected));
            }
        }
    }

    /**
     * Same route and checks as grid tile type 3.
     */
    @OnClick(R.id.rlAlarm)
    public void alarmEdit() {
        if (!ButtonUtils.isFastClick(R.id.rlAlarm, 1000)) {
            if (DiscoverServiceUtils.isEnabled()) {
                if (AppApplication.getInstance().isReady() || AppApplication.isDataSyncing) {
                    showToast(getResources().getString(R.string.server_sync_data));
                } else {
                    //闹钟列表
                    IntentUtil.startActivity(getActivity(), AlarmListActivity.class);
                }
            } else {
                SPHelper.getBleDevice(47);
                showToast(getResources().getString(R.string.disConnected));
            }
        }
    }

    /**
     * Contacts need a link but are not blocked by a running sync.
     */
    @OnClick(R.id.ilContacts)
    public void ilContacts() {
        if (!ButtonUtils.isFastClick(R.id.ilContacts, 1000)) {
            if (DiscoverServiceUtils.isEnabled()) {
                IntentUtil.startActivity(getActivity(), FrequentContactActivity.class);
            } else {
                SPHelper.getBleDevice(47);
                showToast(getResources().getString(R.string.disConnected));
            }
        }
    }

    /**
     * Like contacts, the audio Bluetooth screen needs a link but is not blocked by a running sync.
     */
    @OnClick(R.id.ilAudioBluetooth)
    public void audioBluetooth() {
        if (!ButtonUtils.isFastClick(R.id.ilAudioBluetooth, 1000)) {
            if (DiscoverServiceUtils.isEnabled()) {
                IntentUtil.startActivity(getActivity(), AudioBluetoothActivity.class);
            } else {
                SPHelper.getBleDevice(47);
                showToast(getResources().getString(R.string.disConnected));
            }
        }
    }

    /**
     * After a failed OTA the update dialog opens directly without a link check. Otherwise it needs
     * a link and isReady false (isDataSyncing is not checked here), plus a stored update that is
     * flagged. The update_comple flag then picks the optional-update dialog, whose confirm passes
     * the stored device to onUpdateDeviceConfirm, or the device-update dialog.
     */
    @OnClick(R.id.ilDeviceVersion)
    public void updateDevice() {
        if (!ButtonUtils.isFastClick(R.id.ilDeviceVersion, 1000)) {
            if (SharePreferenceUtils.getBoolean(getContext(), "c60_fail_ota")) {
                updateDialog = DialogHelperNew.showUpdateVersionDialog(getActivity(), v -> startFirmwareUpdateFromPower(v));
            } else {
                if (DiscoverServiceUtils.isEnabled()) {
                    if (AppApplication.getInstance().isReady()) {
                        showToast(getResources().getString(R.string.server_sync_data));
                    } else {
                        DeviceUpdate deviceUpdate = SPHelper.getDeviceUpdate();
                        if (deviceUpdate != null && deviceUpdate.isUpdate()) {
                            // Any earlier update dialog is closed first, so only one is tracked in
                            // updateDialog.
                            if (updateDialog != null) {
                                updateDialog.dismiss();
                            }
                            BLEDevice device = SPHelper.getBleDevice(67);
                            boolean device_update_comple = SharePreferenceUtils.getBoolean(getContext(), "update_comple");
                            BLEDevice bleDevice = SPHelper.getBleDevice(47);
                            if (bleDevice != null) {
                                Log.d("tttre4", "device_update_comple:" + device_update_comple);
                                if (device_update_comple) {
                                    updateDialog = DialogHelperNew.showOptionalUpdateDialog(getActivity(), v -> onUpdateDeviceConfirm(device, v));
                                } else {
                                    Log.d("rtft9","DialogHelperNew.showUpdateDevice");
                                    updateDialog = DialogHelperNew.showDeviceUpdateDialog(getActivity());
                                }
                            }
                        }
                    }
                } else {
                    SPHelper.getBleDevice(47);
                    showToast(getResources().getString(R.string.disConnected));
                }

            }
        }
    }

    @OnClick(R.id.ilMoreSet)
    public void moreSet() {
        if (!ButtonUtils.isFastClick(R.id.ilMoreSet, 1000)) {
            if (DiscoverServiceUtils.isEnabled()) {
                if (AppApplication.getInstance().isReady() || AppApplication.isDataSyncing) {
                    showToast(getResources().getString(R.string.server_sync_data));
                } else {
                    IntentUtil.startActivity(getActivity(), MoreSetActivity.class);
                }
            } else {
                SPHelper.getBleDevice(47);
                showToast(getResources().getString(R.string.disConnected));
            }
        }
    }


    /**
     * Like grid tile type 4, this is also blocked while isBusy is set.
     */
    @OnClick(R.id.rlHealthMonitoring)
    public void healthMonitoring() {
        if (!ButtonUtils.isFastClick(R.id.rlHealthMonitoring, 1000)) {
            if (DiscoverServiceUtils.isEnabled()) {
                if (AppApplication.getInstance().isReady()  || AppApplication.isDataSyncing  || AppApplication.isBusy) {
                    showToast(getResources().getString(R.string.server_sync_data));
                } else {
                    IntentUtil.startActivity(getActivity(), HealthMonitoringActivity.class);
                }
            } else {
                SPHelper.getBleDevice(47);
                showToast(getResources().getString(R.string.disConnected));
            }
        }
    }

    @OnClick(R.id.rlHealthReminder)
    public void healthReminder() {
        if (!ButtonUtils.isFastClick(R.id.rlHealthReminder, 1000)) {
            if (DiscoverServiceUtils.isEnabled()) {
                if (AppApplication.getInstance().isReady() || AppApplication.isDataSyncing) {
                    showToast(getResources().getString(R.string.server_sync_data));
                } else {
                    IntentUtil.startActivity(getActivity(), HealthReminderActivity.class);
                }
            } else {
                SPHelper.getBleDevice(47);
                showToast(getResources().getString(R.string.disConnected));
            }
        }
    }


    /**
     * Fills the preview with three bundled backgrounds at a fixed 240 by 280 size; used while
     * unbound and whenever the presenter returns no usable faces.
     */
    @Override
    public void showDialLoading() {
        llDialCenter.setVisibility(View.VISIBLE);
        List<DeviceDialCenter> dialCenterList = new ArrayList<>();
        DeviceDialCenter backgroundOne = new DeviceDialCenter();
        backgroundOne.setBackgroundId(R.mipmap.icon_device_dial_bg1);
        dialCenterList.add(backgroundOne);
        DeviceDialCenter backgroundTwo = new DeviceDialCenter();
        backgroundTwo.setBackgroundId(R.mipmap.icon_device_dial_bg2);
        dialCenterList.add(backgroundTwo);
        DeviceDialCenter backgroundThree = new DeviceDialCenter();
        backgroundThree.setBackgroundId(R.mipmap.icon_device_dial_bg3);
        dialCenterList.add(backgroundThree);
        BaseAdapter adapter = new DeviceDialCenterAdapter(getActivity(), dialCenterList, 240, 280);
        // Face taps check the BLE connection rather than the discovery service, and the
        // disconnected toast appears only if a device is stored.
        adapter.setOnItemClickListener((view, position) -> {
            if (BluetoothLe.getDefault().isConnected()) {
                if (!AppApplication.getInstance().isReady() && !AppApplication.isDataSyncing) {
                    if (deviceModel.isDialCenter()) {
                        IntentUtil.startActivity(getActivity(), DialCenterActivity.class);
                    } else if (deviceModel.isDialCenterA()) {
                        IntentUtil.startActivity(getActivity(), DialCenterBActivity.class);
                    }
                } else {
                    showToast(getResources().getString(R.string.server_sync_data));
                }
            } else {
                BLEDevice bindedDeviceModel = SPHelper.getBleDevice(47);
                if (bindedDeviceModel != null) {
                    showToast(getResources().getString(R.string.disConnected));
                }
            }
        });
        recyclerDialCenter.setAdapter(adapter);
        // Freezing layout stops the small grid from scrolling or relayouting inside the page.
        recyclerDialCenter.setLayoutFrozen(true);
    }

    /**
     * Shows at most the first three returned faces, each with a background and a template image,
     * or falls back to placeholders when data or its detail list is null.
     */
    @Override
    public void showDialDataResult(DicalDataBean data) {
        llDialCenter.setVisibility(View.VISIBLE);
        if (data != null && data.getDetails() != null) {
            List<DicalDetail> details = data.getDetails();
            List<DeviceDialCenter> dialCenterList = new ArrayList<>();
            int listSize = Math.min(details.size(), 3);
            for (int i = 0; i < listSize; i++) {
                DeviceDialCenter dialCenter = new DeviceDialCenter();
                dialCenter.setBackgroundUrl(details.get(i).getImageUrl());
                dialCenter.setImageUrl(details.get(i).getTemplateUrl());
                dialCenterList.add(dialCenter);
            }

            // The size string is "width*height", split on an escaped '*'. Example: "240*280" gives
            // width 240 and height 280. A string without '*' makes size[1] throw
            // ArrayIndexOutOfBoundsException, and non-digits throw NumberFormatException.
            String[] size = data.getDialSizeString().split("\\*");
            int width = Integer.parseInt(size[0]);
            int height = Integer.parseInt(size[1]);
            BaseAdapter adapter = new DeviceDialCenterAdapter(getActivity(), dialCenterList, width, height);
            adapter.setOnItemClickListener((view, position) -> {
                if (BluetoothLe.getDefault().isConnected()) {
                    if (!AppApplication.getInstance().isReady() && !AppApplication.isDataSyncing) {
                        if (deviceModel.isDialCenter()) {
                            IntentUtil.startActivity(getActivity(), DialCenterActivity.class);
                        } else if (deviceModel.isDialCenterA()) {
                            IntentUtil.startActivity(getActivity(), DialCenterBActivity.class);
                        }
                    } else {
                        showToast(getResources().getString(R.string.server_sync_data));
                    }
                } else {
                    BLEDevice bindedDeviceModel = SPHelper.getBleDevice(47);
                    if (bindedDeviceModel != null) {
                        showToast(getResources().getString(R.string.disConnected));
                    }
                }
            });
            recyclerDialCenter.setAdapter(adapter);
            recyclerDialCenter.setLayoutFrozen(true);
        } else {
            showDialLoading();
        }
    }

    /**
     * Builds the recommended-face preview. A null label list or no matching faces falls back to
     * placeholders; otherwise it shows the first three face pictures at the size the model
     * reports.
     */
    @Override
    public void showCenterData(DialCenterB model) {
        Log.d("FF433" ,"model:"+new Gson().toJson(model));
        llDialCenter.setVisibility(View.VISIBLE);
        if (model.getDialALables() == null) {
            showDialLoading();
        }else {
            String[] size = model.getDialSizeString().split("\\*");
            int width = Integer.parseInt(size[0]);
            int height = Integer.parseInt(size[1]);
            List<DialDetailB> dialList = new ArrayList<>();
            for (DialCenterClass center : model.getDialALables()) {
                    // Only faces from the label group with id 9 are collected; faces from other
                    // groups are ignored.
                    if (center.getId() == 9) {
                        dialList.addAll(center.getDialAs());
                    }
                }
            List<DeviceDialCenter> dialCenterList = new ArrayList<>();
            //取前三个
            int listSize = Math.min(3, dialList.size());
            for (int i = 0; i < listSize; i++) {
                DeviceDialCenter dialCenter = new DeviceDialCenter();
                dialCenter.setBackgroundUrl(dialList.get(i).getPicUrl());
                dialCenterList.add(dialCenter);
            }

            if (dialCenterList.size() == 0) {
                showDialLoading();
            } else {
                BaseAdapter adapter = new DeviceDialCenterAdapter(getActivity(), dialCenterList, width, height);
                adapter.setOnItemClickListener((view, position) -> {
                    if (BluetoothLe.getDefault().isConnected()) {
                        // Unlike the other preview click handlers, this one also blocks while
                        // isBusy is set.
                        if (!AppApplication.getInstance().isReady() && !AppApplication.isDataSyncing && !AppApplication.isBusy) {
                            if (deviceModel.isDialCenter()) {
                                IntentUtil.startActivity(getActivity(), DialCenterActivity.class);
                            } else if (deviceModel.isDialCenterA()) {
                                IntentUtil.startActivity(getActivity(), DialCenterBActivity.class);
                            }
                        } else {
                            showToast(getResources().getString(R.string.server_sync_data));
                        }
                    } else {
                        BLEDevice bindedDeviceModel = SPHelper.getBleDevice(47);
                        if (bindedDeviceModel != null) {
                            showToast(getResources().getString(R.string.disConnected));
                        }
                    }
                });
                recyclerDialCenter.setAdapter(adapter);
                recyclerDialCenter.setLayoutFrozen(true);
            }
        }
    }

    /**
     * Records that the device tab has resumed in a shared flag that other code reads.
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.d("tty3e", "onresume_deviceFragment");
        AppApplication.isDeviceFragmentResumed = true;
    }

    /**
     * Requests both nearby permissions with code 959 and closes the explanation dialog.
     */
    private void requestBluetoothPermission(DialogInterface dialog, int which) {
        PermissionUtil.requestPermissions(this, 959, bluetoothPermissions);
        Log.d("FF4d332","请求蓝牙权限...");
        dialog.dismiss();
    }
    /**
     * Saves the intent for reuse by onActivityResult, closes the dialog and shows the system
     * prompt to enable Bluetooth.
     */
    private void requestEnableBluetoothFifth(DialogInterface dialog, int which) {
        enableBluetoothIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        dialog.dismiss();
        enableBluetoothLauncher.launch(enableBluetoothIntent);
    }

    private void requestEnableBluetoothSeventh(DialogInterface dialog, int which) {
        enableBluetoothIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        dialog.dismiss();
        enableBluetoothLauncher.launch(enableBluetoothIntent);
    }

    public String[] bluetoothPermissionsAlt = new String[]{Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN};
    /**
     * Both location permissions must be granted before binding or Q32 unbinding continues.
     */
    public String[] locationPermissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    /**
     * Same request as requestBluetoothPermission, wired to the unbind path's dialog.
     */
    private void requestBluetoothPermissionAlt(DialogInterface dialog, int which) {
        PermissionUtil.requestPermissions(this, 959, bluetoothPermissions);
        Log.d("FF4d332","请求蓝牙权限...");
        dialog.dismiss();
    }

    /**
     * 取消对话框
     *
     * @param view
     */
    private void onDialogDismissAlt(View view) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Requests location through the host activity with code 1456, so the result goes to the
     * activity rather than this fragment.
     */
    private void onLocationPermissionConfirm(View view) {
        PermissionUtil.requestPermissions(getActivity(), 1456, locationPermissions);
        if(dialog != null){
            dialog.dismiss();
        }
    }

    /**
     * 请求位置权限点击取消清除状态
     *
     * @param view
     */
    private void onLocationCancelClear(View view) {
        // Ends the bind attempt so a later permission result does not open the scan screen.
        AppApplication.isBindingDevice = false;
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    private void requestEnableBluetoothAlt(DialogInterface dialog, int which) {
        enableBluetoothIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        dialog.dismiss();
        enableBluetoothLauncher.launch(enableBluetoothIntent);
    }

    private void onLocationPermissionCancelClear(View view) {
        AppApplication.isBindingDevice = false;
        if (dialog != null) {
            dialog.dismiss();
        }
    }


    /**
     * The watch reset itself is carried out by the presenter.
     */
    private void onResetDeviceConfirm(DialogInterface dialog, int which) {
        presenter.resetDevice();
    }

    /**
     * Sets the unbinding flags and showUnbindToast, then disconnects and unbinds. For a connected
     * Q32, syncTimeoutTask is scheduled for 3 s, the link is dropped, event 2134 is posted and
     * unbindDevice runs at once; the task runs it again unless removed. The toast flag makes only
     * the first run show the toast.
     */
    private void onUnbindConfirmWithDialog(View view) {
        DeviceModel bindDeviceModel = SPHelper.getBindDeviceModel(AppApplication.getAppContext());
        Log.d("fff33","设备正在同步中...AppApplication.connectingOrno:"+AppApplication.connectingOrno);
        AppApplication.isUnbinding = true;
        AppApplication.isUnbindPending = true;
        AppApplication.showUnbindToast = true;
        if (bindDeviceModel != null) {
            if (QthreeUtils.isQ32Product()) {
                if (BluetoothLe.getDefault().isConnected()) {
                    mainHandler.postDelayed(syncTimeoutTask, 3000);
                    BluetoothLe.getDefault().disconnect(42);
                    EventBusHelper.postCodeMessage(2134);
                } else {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
                unbindDevice(3);
            } else {
                if (dialog != null) {
                    dialog.dismiss();
                }
                // Other products drop the link on the UI thread before the local unbind runs.
                if (BluetoothLe.getDefault().isConnected()) {
                    getActivity().runOnUiThread(new Runnable() {
                        @SuppressLint("MissingPermission")
                        @Override
                        public void run() {
                            BluetoothLe.getDefault().disconnect(42);
                        }
                    });
                }
                unbindDevice(11);
            }
        } else {
            if (dialog != null) {
                dialog.dismiss();
            }
            if (BluetoothLe.getDefault().isConnected()) {
                getActivity().runOnUiThread(new Runnable() {
                    @SuppressLint("MissingPermission")
                    @Override
                    public void run() {
                        BluetoothLe.getDefault().disconnect(42);
                    }
                });
            }
            unbindDevice(8);
        }
    }

    private void onLocationPermissionRequest(View view) {
        PermissionUtil.requestPermissions(getActivity(), 1456, locationPermissions);
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    private void onDialogDismiss(View view) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Opens the system location settings with request code 1000; the result is not handled in
     * onActivityResult.
     */
    private void openLocationSettings(View view) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        startActivityForResult(intent, 1000);
    }

    private void openLocationSettingsAlt(View view) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        startActivityForResult(intent, 1000);
    }

    /**
     * Sends the user to the permission settings page, then closes the reminder dialog.
     */
    private void onSetPermissionConfirm(View view) {
        SetPermissionUtils.gotoPermissionSetting(getContext(), 16);
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Same flow as onUnbindConfirmWithDialog for the non-Q32 unbind path, passing different
     * numbers to unbindDevice.
     */
    private void onUnbindConfirmSync(View view) {
        DeviceModel bindDeviceModel = SPHelper.getBindDeviceModel(AppApplication.getAppContext());
        Log.d("fff33","设备正在同步中...AppApplication.connectingOrno:"+AppApplication.connectingOrno);
        AppApplication.isUnbinding = true;
        AppApplication.isUnbindPending = true;
        AppApplication.showUnbindToast = true;
        if (bindDeviceModel != null) {
            if (QthreeUtils.isQ32Product()) {
                if (BluetoothLe.getDefault().isConnected()) {
                    mainHandler.postDelayed(syncTimeoutTask, 3000);
                    BluetoothLe.getDefault().disconnect(42);
                    EventBusHelper.postCodeMessage(2134);
                } else {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
                unbindDevice(10);
            } else {
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (BluetoothLe.getDefault().isConnected()) {
                    getActivity().runOnUiThread(new Runnable() {
                        @SuppressLint("MissingPermission")
                        @Override
                        public void run() {
                            BluetoothLe.getDefault().disconnect(42);
                        }
                    });
                }
                unbindDevice(7);
            }
        } else {
            if (dialog != null) {
                dialog.dismiss();
            }
            if (BluetoothLe.getDefault().isConnected()) {
                getActivity().runOnUiThread(new Runnable() {
                    @SuppressLint("MissingPermission")
                    @Override
                    public void run() {
                        BluetoothLe.getDefault().disconnect(42);
                    }
                });
            }
            unbindDevice(9);
        }
    }

    /**
     * Cancelling clears both unbinding flags so other code stops treating an unbind as pending.
     */
    private void onUnbindCancelWithSync(View view) {
        AppApplication.isUnbinding = false;
        AppApplication.isUnbindPending = false;
        dialog.dismiss();
    }

    /**
     * 取消解绑手表
     *
     * @param view
     */
    private void onUnbindCancel(View view) {
        AppApplication.isUnbinding = false;
        AppApplication.isUnbindPending = false;
        dialog.dismiss();
    }

    /**
     * Tears down the binding locally and remotely: disables the battery and data notifications,
     * stops scanning, resets sync time and bind state, notifies the presenter and listeners,
     * clears menu settings, removes the pairing and stored records, then redraws. The int argument
     * is only logged. On Android 12 and up, getBondedDevices needs BLUETOOTH_CONNECT, whose lint
     * warning is suppressed.
     */
    @SuppressLint("MissingPermission")
    public void unbindDevice(int a) {
        Log.d("FF543f3","解绑a:"+a);
        BluetoothLe.getDefault().enableNotify(7,
                false,
                BleUuids.BATTERY_SERVICE_UUID,
                BleUuids.BATTERY_LEVEL_UUID);

        BluetoothLe.getDefault().enableNotifyWithUuids(18,
                false,
                BleUuids.DATA_SERVICE_UUID,
                new UUID[]{BleUuids.DATA_NOTIFY_UUID});
        BluetoothLe.getDefault().stopScan();
        //清空上传时间
        SharePreferenceUtils.putLong(getActivity(), "LAST_SYNCH_TIME", 0L);
        // The flag is cleared before showing the toast, so a second call from syncTimeoutTask
        // unbinds silently.
        if (AppApplication.showUnbindToast) {
            AppApplication.showUnbindToast = false;
            showToast(getResources().getString(R.string.unbind));
        }
        SharePreferenceUtils.putInt(getContext(), "current", 3);
        AppApplication.bindState = 0;
        presenter.sendDeviceInfo();
        SharePreferenceUtils.putBoolean(getContext(), "firstUnband", false);
        // Event 110 tells other screens that the device was unbound.
        EventBusHelper.postCodeMessage(110);
        AppApplication.getInstance().getDaoSession().getMainMenuSetDao().deleteAll();
        AppApplication.isDeviceBound = false;

        //清空蓝牙配对列表
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null) {
            System.out.println("本机有蓝牙设备！");
            // The stored address must be read before the stored device is cleared at the end of
            // this method. Each bonded device whose trimmed address equals it has its pairing
            // removed.
            BLEDevice bleDevice = SPHelper.getBleDevice(69);
            //获取配对蓝牙列表
            Set<BluetoothDevice> bondedDevices = adapter.getBondedDevices();
            if (bondedDevices.size() > 0) {
                for (BluetoothDevice bluetoothDevice : bondedDevices) {
                    System.out.println(bluetoothDevice.getAddress());
                    if (bleDevice != null) {
                        if (bluetoothDevice.getAddress().trim().equals(bleDevice.mDeviceAddress)) {
                            try {
                                removeBondDevice(bluetoothDevice);
                            } catch (Exception e2) {
                                Log.d("rtft9","removeBond_e2:"+e2);
                                throw new RuntimeException(e2);
                            }
                        }
                    }
                }
            } else {
                System.out.println("还没有已配对的远程蓝牙设备！");
                Log.d("gfr4","还没有已配对的远程蓝牙设备");
            }
        } else {
            System.out.println("本机没有蓝牙设备！");
        }

        //上传设备信息到服务器
        if (AppApplication.getInstance().getUserBean().getToken() != null) {
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), "{\"model\":\"\",\"mac\":\"\",\"deviceType\":\"0\",\"version\":\"\",\"name\":\"\",\"uuid\":\"0000\"}");
            Log.d("FF543f3","sendDeviceInfo_jsonStr:"+"{\"model\":\"\",\"mac\":\"\",\"deviceType\":\"0\",\"version\":\"\",\"name\":\"\",\"uuid\":\"0000\"}");
            UserHttp.sendDeviceInfo(body, new ApiCallback<BaseBean<String>>() {
                @Override
                public void onFinish() {
                }

                @Override
                public void onFailure(int code, String msg) {
                }

                @Override
                public void onSuccess(BaseBean<String> baseListBean) {
                }

                @Override
                public void onSubscribe(io.reactivex.disposables.Disposable d) {
                }
            });

        }

        FileUtilsTest.writeInfoReport(false,"当前页面:" + getClass().getSimpleName() + "  解绑设备成功");

        // The stored device, model, update and notice are cleared before the refresh, so
        // refreshDeviceSettings sees no device and draws the unbound layout.
        SPHelper.saveBleDevice(null, 29);
        SPHelper.saveDeviceModel(null,getContext());
        SPHelper.saveDeviceUpdate(null);
        SPHelper.saveNotice(null,getContext());
        //更新设备设置列表
        refreshDeviceSettings(2);


    }

    /**
     * Starts the firmware update from the Q32 unbind prompt. A level of 20 or below, which
     * includes the negative charging value, shows a low-power toast; 21 proceeds. With Bluetooth
     * off the enable prompt appears; otherwise the dialog closes and the product id prefix picks
     * the screen: "T" for OTA, "S" for OTA-Q, anything else for the general one.
     */
    private void startFirmwareUpdateFromUnbind(View view) {
        //固件更新
        BLEDevice bleDevice = SPHelper.getBleDevice(50);
        if (bleDevice != null) {

            Log.d("tr44", "power:" + bleDevice.power);
            if (bleDevice.power <= 20) {
                ToastUtil.showAppToast(getContext().getString(R.string.device_update_power_lmit));
            }else {
                //检查蓝牙是否打开
                if (!bluetoothLe.isBluetoothEnabled()) {
                    new CommonDialog.Builder(getContext()).setCancelable(false).setTitle(R.string.fresh_ble_close).setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss()).setMessage(R.string.open_ble).setPositiveButton(R.string.dialog_sure, (dialog, which) -> requestEnableBluetoothFromUnbind(dialog, which)).create().show();
                } else {
                    updateDialog.dismiss();
                    if (bleDevice.mDeviceProduct.startsWith("T")) {
                        Intent intent = new Intent(getContext(), FirmwareUpdateOtaActivity.class);
                        intent.putExtra("type", "mainactivitynew");
                        startActivity(intent);
                    } else if (bleDevice.mDeviceProduct.startsWith("S")) {
                        IntentUtil.startActivity(getContext(), FirmwareUpdateOtaQActivity.class);
                    } else {
                        IntentUtil.startActivity(getContext(), FirmwareUpdateActivity.class);
                    }
                }
            }
        }
    }

    /**
     * Same checks and routing as startFirmwareUpdateFromUnbind, wired to the Android 12-and-up
     * unbind prompt; a stored device is required or nothing happens.
     */
    private void startFirmwareUpdateFromOta(View view) {
        //固件更新
        BLEDevice bleDevice = SPHelper.getBleDevice(50);
        if (bleDevice != null) {

            Log.d("tr44", "power:" + bleDevice.power);
            if (bleDevice.power <= 20) {
                ToastUtil.showAppToast(getContext().getString(R.string.device_update_power_lmit));
            }else {
                //检查蓝牙是否打开
                if (!bluetoothLe.isBluetoothEnabled()) {
                    new CommonDialog.Builder(getContext()).setCancelable(false).setTitle(R.string.fresh_ble_close).setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss()).setMessage(R.string.open_ble).setPositiveButton(R.string.dialog_sure, (dialog, which) -> requestEnableBluetoothFromOta(dialog, which)).create().show();
                } else {
                    updateDialog.dismiss();
                    if (bleDevice.mDeviceProduct.startsWith("T")) {
                        Intent intent = new Intent(getContext(), FirmwareUpdateOtaActivity.class);
                        intent.putExtra("type", "mainactivitynew");
                        startActivity(intent);
                    } else if (bleDevice.mDeviceProduct.startsWith("S")) {
                        IntentUtil.startActivity(getContext(), FirmwareUpdateOtaQActivity.class);
                    } else {
                        IntentUtil.startActivity(getContext(), FirmwareUpdateActivity.class);
                    }
                }
            }
        }
    }

    /**
     * Same low-power, Bluetooth and product-prefix steps, used when a non-Q32 unbind is replaced
     * by the update prompt after a failed OTA.
     */
    private void startFirmwareUpdateFromDevice(View view) {
        //固件更新
        BLEDevice bleDevice = SPHelper.getBleDevice(50);
        if (bleDevice != null) {

            Log.d("tr44", "power:" + bleDevice.power);
            if (bleDevice.power <= 20) {
                ToastUtil.showAppToast(getContext().getString(R.string.device_update_power_lmit));
            }else {
                //检查蓝牙是否打开
                if (!bluetoothLe.isBluetoothEnabled()) {
                    new CommonDialog.Builder(getContext()).setCancelable(false).setTitle(R.string.fresh_ble_close).setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss()).setMessage(R.string.open_ble).setPositiveButton(R.string.dialog_sure, (dialog, which) -> requestEnableBluetoothFromDevice(dialog, which)).create().show();
                } else {
                    updateDialog.dismiss();
                    if (bleDevice.mDeviceProduct.startsWith("T")) {
                        Intent intent = new Intent(getContext(), FirmwareUpdateOtaActivity.class);
                        intent.putExtra("type", "mainactivitynew");
                        startActivity(intent);
                    } else if (bleDevice.mDeviceProduct.startsWith("S")) {
                        IntentUtil.startActivity(getContext(), FirmwareUpdateOtaQActivity.class);
                    } else {
                        IntentUtil.startActivity(getContext(), FirmwareUpdateActivity.class);
                    }
                }
            }
        }
    }

    /**
     * Same flow again, opened from the version row after a failed OTA; an empty product id falls
     * through to the general update screen.
     */
    private void startFirmwareUpdateFromPower(View view) {
        //固件更新
        BLEDevice bleDevice = SPHelper.getBleDevice(50);
        if (bleDevice != null) {

            Log.d("tr44", "power:" + bleDevice.power);
            if (bleDevice.power <= 20) {
                ToastUtil.showAppToast(getContext().getString(R.string.device_update_power_lmit));
            }else {
                //检查蓝牙是否打开
                if (!bluetoothLe.isBluetoothEnabled()) {
                    new CommonDialog.Builder(getContext()).setCancelable(false).setTitle(R.string.fresh_ble_close).setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss()).setMessage(R.string.open_ble).setPositiveButton(R.string.dialog_sure, (dialog, which) -> requestEnableBluetoothFromUpdate(dialog, which)).create().show();
                } else {
                    updateDialog.dismiss();
                    if (bleDevice.mDeviceProduct.startsWith("T")) {
                        Intent intent = new Intent(getContext(), FirmwareUpdateOtaActivity.class);
                        intent.putExtra("type", "mainactivitynew");
                        startActivity(intent);
                    } else if (bleDevice.mDeviceProduct.startsWith("S")) {
                        IntentUtil.startActivity(getContext(), FirmwareUpdateOtaQActivity.class);
                    } else {
                        IntentUtil.startActivity(getContext(), FirmwareUpdateActivity.class);
                    }
                }
            }
        }
    }

    /**
     * Confirms an optional update: closes the dialog, rejects levels of 20 or below, then needs a
     * link and no sync or busy state. The passed device must have a product id, but the screen is
     * chosen from the freshly read record's prefix.
     */
    private void onUpdateDeviceConfirm(BLEDevice data, View view) {
        updateDialog.dismiss();
        BLEDevice bleDevice = SPHelper.getBleDevice(68);
        if (bleDevice != null) {
            if (bleDevice.power <= 20) {
                ToastUtil.showAppToast(getActivity().getString(R.string.device_update_power_lmit));
            }else {
                if (DiscoverServiceUtils.isEnabled()) {
                    if (AppApplication.getInstance().isReady() || AppApplication.isDataSyncing || AppApplication.isBusy) {
                        showToast(getResources().getString(R.string.server_sync_data));
                    } else {
                        if(data!=null) {
                            if(data.mDeviceProduct!=null) {
                                if (bleDevice.mDeviceProduct.startsWith("T")) {
                                    IntentUtil.startActivity(getActivity(), FirmwareUpdateOtaActivity.class);
                                } else if (bleDevice.mDeviceProduct.startsWith("S")) {
                                    IntentUtil.startActivity(getActivity(), FirmwareUpdateOtaQActivity.class);
                                } else {
                                    IntentUtil.startActivity(getActivity(), FirmwareUpdateActivity.class);
                                }
                            }
                        }
                    }
                } else {
                    SPHelper.getBleDevice(47);
                    showToast(getResources().getString(R.string.disConnected));
                }
            }
        }
    }

    /**
     * Same flow as onUnbindConfirmWithDialog, wired to the Android 12-and-up Q32 unbind prompt.
     */
    private void onUnbindConfirmFlow(View view) {
        DeviceModel bindDeviceModel = SPHelper.getBindDeviceModel(AppApplication.getAppContext());
        Log.d("fff33","设备正在同步中...AppApplication.connectingOrno:"+AppApplication.connectingOrno);
        AppApplication.isUnbinding = true;
        AppApplication.isUnbindPending = true;
        AppApplication.showUnbindToast = true;
        if (bindDeviceModel != null) {
            if (QthreeUtils.isQ32Product()) {
                if (BluetoothLe.getDefault().isConnected()) {
                    mainHandler.postDelayed(syncTimeoutTask, 3000);
                    BluetoothLe.getDefault().disconnect(42);
                    EventBusHelper.postCodeMessage(2134);
                } else {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
                unbindDevice(4);
            } else {
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (BluetoothLe.getDefault().isConnected()) {
                    getActivity().runOnUiThread(new Runnable() {
                        @SuppressLint("MissingPermission")
                        @Override
                        public void run() {
                            BluetoothLe.getDefault().disconnect(42);
                        }
                    });
                }
                unbindDevice(2);
            }
        } else {
            if (dialog != null) {
                dialog.dismiss();
            }
            if (BluetoothLe.getDefault().isConnected()) {
                getActivity().runOnUiThread(new Runnable() {
                    @SuppressLint("MissingPermission")
                    @Override
                    public void run() {
                        BluetoothLe.getDefault().disconnect(42);
                    }
                });
            }
            unbindDevice(5);
        }
    }

    /**
     * Bound to the main looper, so syncTimeoutTask runs on the UI thread whatever thread scheduled
     * it.
     */
    public Handler                    mainHandler        = new Handler(Looper.getMainLooper());
    // 延时解绑任务
    public Runnable syncTimeoutTask = new Runnable() {
        @Override
        public void run() {
            unbindDevice(6);
            mainHandler.removeCallbacks(syncTimeoutTask);
        }
    };

    /**
     * Same as onSetPermissionConfirm, wired to the bind path's location dialog.
     */
    private void onSetPermissionConfirm1(View view) {
        SetPermissionUtils.gotoPermissionSetting(getContext(), 16);
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * 取消解绑手表
     *
     * @param view
     */
    private void onUnbindCancelPlain(View view) {
        AppApplication.isUnbinding = false;
        AppApplication.isUnbindPending = false;
        dialog.dismiss();
    }

    /**
     * Opens the nearby-permission settings page from the unbind path's dialog.
     */
    private void onNearbyPermissionConfirm(DialogInterface dialog,int which) {
        SetPermissionUtils.gotoPermissionSetting(getContext(), 5);
        dialog.dismiss();
    }

    /**
     * Same settings page as onNearbyPermissionConfirm, wired to the bind path's dialog.
     */
    private void onSetPermissionNotice(DialogInterface dialog,int which) {
        SetPermissionUtils.gotoPermissionSetting(getContext(), 5);
        dialog.dismiss();
    }

    /**
     * Each enable helper stores the intent in enableBluetoothIntent before launching, so a later
     * request code 156 can relaunch the same prompt.
     */
    private void requestEnableBluetoothFromUpdate(DialogInterface dialog, int which) {
        enableBluetoothIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        dialog.dismiss();
        enableBluetoothLauncher.launch(enableBluetoothIntent);
    }

    /**
     * Enable-Bluetooth step for the pre-Android 12 Q32 unbind path.
     */
    private void requestEnableBluetoothFourth(DialogInterface dialog, int which) {
        enableBluetoothIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        dialog.dismiss();
        enableBluetoothLauncher.launch(enableBluetoothIntent);
    }

    /**
     * Enable-Bluetooth step used when the OTA retry is started from the Android 12-and-up unbind
     * prompt.
     */
    private void requestEnableBluetoothFromOta(DialogInterface dialog, int which) {
        enableBluetoothIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        dialog.dismiss();
        enableBluetoothLauncher.launch(enableBluetoothIntent);
    }

    /**
     * Enable-Bluetooth step for the update started from the pre-Android 12 unbind prompt.
     */
    private void requestEnableBluetoothFromUnbind(DialogInterface dialog, int which) {
        enableBluetoothIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        dialog.dismiss();
        enableBluetoothLauncher.launch(enableBluetoothIntent);
    }

    /**
     * Enable-Bluetooth step for the update offered in place of a non-Q32 unbind.
     */
    private void requestEnableBluetoothFromDevice(DialogInterface dialog, int which) {
        enableBluetoothIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        dialog.dismiss();
        enableBluetoothLauncher.launch(enableBluetoothIntent);
    }
}
