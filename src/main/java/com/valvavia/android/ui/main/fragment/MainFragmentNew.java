/*
 * Runs the home screen. It shows health cards stored through MainMenuSetDao, a step, calorie and
 * distance header, account banners and a device status strip. A pull-down refresh starts a sync
 * that the presenter drives: it raises targetProgress while progressTicker climbs toward it, and
 * at 100 the ticker clears the shared AppApplication flags. Connection callbacks reset the same
 * progress fields and repaint the strip through updateDeviceView or updateDeviceStatus. State is
 * shared through static AppApplication fields and SharedPreferences keys, so the order of onStart,
 * onResume, onVisible and onStop decides which dialogs and refreshes fire.
 */
package com.valvavia.android.ui.main.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.google.gson.Gson;
import com.valvavia.android.R;
import com.valvavia.android.app.AppApplication;
import com.valvavia.android.base.BaseMvpFragment;
import com.valvavia.android.greendao.bean.HealthActivity;
import com.valvavia.android.greendao.bean.HealthBloodItem;
import com.valvavia.android.greendao.bean.HealthHeartRate;
import com.valvavia.android.greendao.bean.HealthHeartRateItem;
import com.valvavia.android.greendao.bean.HealthSleepItem;
import com.valvavia.android.greendao.bean.HealthSport;
import com.valvavia.android.greendao.bean.TempInfo;
import com.valvavia.android.greendao.bean.UserInfoBean;
import com.valvavia.android.greendao.gen.DaoSession;
import com.valvavia.android.greendao.gen.DrinkWaterDayBeanDao;
import com.valvavia.android.greendao.gen.HealthActivityDao;
import com.valvavia.android.greendao.gen.HealthBloodItemDao;
import com.valvavia.android.greendao.gen.HealthHeartRateItemDao;
import com.valvavia.android.greendao.gen.HealthSleepItemDao;
import com.valvavia.android.greendao.gen.HealthSportDao;
import com.valvavia.android.greendao.gen.MainMenuSetDao;
import com.valvavia.android.greendao.gen.MedalDataDao;
import com.valvavia.android.greendao.gen.TempInfoDao;
import com.valvavia.android.model.bean.BLEDevice;
import com.valvavia.android.model.bean.BaseMessage;
import com.valvavia.android.model.bean.CountryBean;
import com.valvavia.android.model.bean.DetailType;
import com.valvavia.android.model.bean.DeviceConfig;
import com.valvavia.android.model.bean.DeviceModel;
import com.valvavia.android.model.bean.DeviceUpdate;
import com.valvavia.android.model.bean.MedalResult;
import com.valvavia.android.model.bean.MusicPlayData;
import com.valvavia.android.model.bean.UserBean;
import com.valvavia.android.persenter.main.MainFragmentPresenter;
import com.valvavia.android.sevice.IntelligentNotificationAddService;
import com.valvavia.android.ui.device.activity.PreMenstrualSetActivity;
import com.valvavia.android.ui.device.activity.ScanDeviceActivity;
import com.valvavia.android.ui.device.activity.WomenHealthActivity;
import com.valvavia.android.ui.device.bean.DrinkWaterDayBean;
import com.valvavia.android.ui.main.activity.ChooseCountryOrRegionActivity;
import com.valvavia.android.ui.main.activity.DetailActivity2;
import com.valvavia.android.ui.main.activity.DetailBloodGluCoseActivity;
import com.valvavia.android.ui.main.activity.DetailBloodOxygenActivity2;
import com.valvavia.android.ui.main.activity.DetailBloodPressActivity2;
import com.valvavia.android.ui.main.activity.DetailHeartRateActivity2;
import com.valvavia.android.ui.main.activity.DetailSleepActivity2;
import com.valvavia.android.ui.main.activity.DetailStreeCoseActivity;
import com.valvavia.android.ui.main.activity.DrinkWaterHistoryActivity2;
import com.valvavia.android.ui.main.activity.MainActivityNew;
import com.valvavia.android.ui.main.activity.RegisterFirstActivity;
import com.valvavia.android.ui.main.activity.SetPhoneWenActivity;
import com.valvavia.android.ui.main.activity.TempHistoryActivity2;
import com.valvavia.android.ui.main.activity.VerificationEmailActivity;
import com.valvavia.android.ui.main.activity.WeightDetailActivity;
import com.valvavia.android.ui.main.bean.MainMenuSet;
import com.valvavia.android.ui.mine.activity.FamilyActivity;
import com.valvavia.android.ui.mine.bean.MedalData;
import com.valvavia.android.ui.sport.activity.SportRecordActivityNew;
import com.valvavia.android.util.AnimationsContainer;
import com.valvavia.android.util.BaseCmdUtil;
import com.valvavia.android.util.ButtonUtils;
import com.valvavia.android.util.CommonUtil;
import com.valvavia.android.util.DateUtil;
import com.valvavia.android.util.DialogHelperNew;
import com.valvavia.android.util.DiscoverServiceUtils;
import com.valvavia.android.util.EventBusHelper;
import com.valvavia.android.util.GsonUtil;
import com.valvavia.android.util.IntentUtil;
import com.valvavia.android.util.LanguageUtils;
import com.valvavia.android.util.NetUtils;
import com.valvavia.android.util.NotificationUtils;
import com.valvavia.android.util.NumUtil;
import com.valvavia.android.util.PermissionUtil;
import com.valvavia.android.util.ProDbUtils;
import com.valvavia.android.util.QthreeUtils;
import com.valvavia.android.util.SPHelper;
import com.valvavia.android.util.ScreenUtil;
import com.valvavia.android.util.SetPermissionUtils;
import com.valvavia.android.util.SharePreferenceUtils;
import com.valvavia.android.util.StravaPostDataUtils;
import com.valvavia.android.util.TimeUtil;
import com.valvavia.android.util.UnitUtil;
import com.valvavia.android.util.ViewUtil;
import com.valvavia.android.util.ble.CmdHelper;
import com.valvavia.android.util.ble.bluetooth.BluetoothLe;
import com.valvavia.android.util.ble.bluetooth.OnLeScanListener;
import com.valvavia.android.util.ble.bluetooth.OnLeWriteCharacteristicListener;
import com.valvavia.android.util.ble.bluetooth.exception.ScanBleException;
import com.valvavia.android.util.ble.bluetooth.exception.WriteBleException;
import com.valvavia.android.util.ble.bluetooth.scanner.ScanResult;
import com.valvavia.android.views.SportPieView;
import com.valvavia.android.views.calendarview.bean.PreMenstrual;
import com.mob.tools.utils.DH;

import app.base.ui.contract.health.HealthDataView;
import common.ui.widget.list.helper.views.MainMenuAdapter;
import common.ui.widget.list.helper.views.RefreshHeaderView;
import common.ui.widget.list.helper.touch.RecyclerTouchListener;
import common.app.support.util.MusicPlayerHelper;
import common.app.support.util.ble.core.BleUuids;
import common.app.support.util.ble.core.scan.ScanState;
import app.lib.core.helper.fit.GoogleFitManager;
import app.ui.common.widget.AlternatingSpacingDecoration;
import app.ui.common.widget.ItemSpacingDecoration;
import app.ui.common.widget.dialog.CommonDialog;

import com.bumptech.glide.Glide;

import org.greenrobot.greendao.AbstractDao;

import recycler.adapter.listener.ItemChildClickListener;
import recycler.adapter.listener.ItemClickListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.UUID;

/**
 * Serves as the HealthDataView the presenter reports into, the item and child click listener for
 * both card adapters, and the delegate of the pull-down refresh layout. Loading more is always
 * declined.
 */
@SuppressLint({"SetTextI18n", "NonConstantResourceId"})
public class MainFragmentNew extends BaseMvpFragment<MainFragmentPresenter> implements HealthDataView,
        ItemClickListener, BGARefreshLayout.BGARefreshLayoutDelegate, ItemChildClickListener {
    // Latest heart-rate and temperature readings handed over by showHeartRateAndTemp. They are
    // static, so they outlive a single fragment instance and can be read as
    // MainFragmentNew.currentHeartRate elsewhere; clearHistoryData sets both back to null.
    public static HealthHeartRate currentHeartRate;
    public static TempInfo currentTempInfo;
    // Static pairing marker. onBluetoothStateChecked finishes a pending pairing by starting a
    // refresh and clearing it, but leaves it set while the saved device reports DFU, so the next
    // check tries again. onDeviceConnected clears it on a non-DFU connect.
    public static boolean pairPending = false;
    // Static foreground marker: 1 after onStart and after initData or onDestroy, 0 after onStop.
    // Automatic refreshes in initData, updateDeviceStatus and onBluetoothStateChecked start only
    // while it is 1.
    public static int foregroundFlag = 1;
    public Calendar todayCalendar;
    public RefreshHeaderView refreshViewHolder;
    public View headerView;
    public Dialog medalDialog;
    public MainMenuAdapter showAdapter;
    public MedalData currentMedal;
    public MainMenuAdapter hideAdapter;
    public UserBean currentUser;
    public boolean notificationSettingsOpened;
    public GoogleFitManager googleFitHelper;
    public BluetoothLe bluetoothLe;
    public int hideFlag;
    public boolean emailVerified;
    public CommonDialog nearbyPermissionDialog;
    public String connectExtra;
    public boolean pairSuccess;
    public ActivityResultLauncher<Intent> enableBtLauncher;
    public BluetoothAdapter bluetoothAdapter;
    public SportPieView sportPie;
    public TextView tvKcal;
    public TextView tvDistance;
    public TextView tvDistanceUnit;
    public MainMenuSetDao menuDao;
    public Dialog noticeDialog;
    // resumedFlag, visibleFlag and refreshingFlag are set to 1 by onResume, onVisible and the
    // start of a refresh. onBluetoothStateChecked does the full updateDeviceView repaint only when
    // all three are 1. onStop clears only resumedFlag and leaves the other two at 1.
    public int resumedFlag;
    @BindView(R.id.bar_bg_title)
    public RelativeLayout barBgTitle;
    @BindView(R.id.btnEdit)
    public TextView btnEdit;
    public int visibleFlag;
    public int refreshingFlag;
    // Weight passed to the settings command, in tenths. applyUserWeight always stores a value
    // multiplied by 10 here.
    public int weightValue;
    // Cached copy of the had_set preference. Every check re-reads it first, so a change made on
    // another screen takes effect at the next read.
    public String hadSetFlag;
    @BindView(R.id.hideLayout)
    public LinearLayout hideLayout;
    // Set to 1 when tv_close1 is tapped. setUiStatus then keeps the keep-health banner and the
    // flipper hidden. onVisible puts it back to 0 when AppApplication.connectState is 1.
    public int closeFlag1;
    @BindView(R.id.img_add_device)
    public ImageView img_add_device;
    // Set to 1 by img_close2, which also stores bing_time. While it is 1, setUiStatus keeps the
    // verify banner hidden for the rest of this instance's life.
    public int closeFlag2;
    public CommonDialog nearbyPermissionDialogB;
    @BindView(R.id.lin_add_device)
    public LinearLayout lin_add_device;
    @BindView(R.id.lin_all_main)
    public LinearLayout lin_all_main;
    @BindView(R.id.lin_keep_health1)
    public RelativeLayout lin_keep_health1;
    // Last enable-Bluetooth intent, kept so onActivityResult can relaunch it for request code 156.
    public Intent enableBtIntent;
    @BindView(R.id.mRecyclerViewHide)
    public RecyclerView mRecyclerViewHide;
    @BindView(R.id.mRecyclerViewShow)
    public RecyclerView mRecyclerViewShow;
    @BindView(R.id.refreshLayout)
    public BGARefreshLayout mRefreshLayout;
    @BindView(R.id.main_scrollview)
    public NestedScrollView main_scrollview;
    // Ceiling that progressTicker climbs toward. A refresh start and a disconnect set it to 0,
    // showSportIndex sets the presenter's value, and a connection timeout sets 100. progressValue
    // never passes it, so the ticker can only finish once the target is at least 100.
    public int targetProgress;
    @BindView(R.id.rela_go_verify2)
    public RelativeLayout rela_go_verify2;
    @BindView(R.id.tv_deviceName)
    public TextView tv_deviceName;
    @BindView(R.id.tv_go_yanz2)
    public TextView tv_go_yanz2;
    public Dialog bleDfuDialog;
    @BindView(R.id.viewFliper)
    public ViewFlipper viewFliper;
    public int startedFlag;
    // Connection timeouts in a row. onBluetoothConnectTimeout retries the refresh at 1 and resets
    // the count to 0 at 2.
    public int timeoutCount;
    // Most recently resumed activity, recorded by the lifecycle callbacks that
    // onBluetoothConnectTimeout registers.
    public Activity resumedActivity;
    public Dialog timeoutDialog;
    // Working copies of the shown and hidden card lists. They are replaced by the adapters' lists
    // after every move, and editMainMenu writes them back to the database when editing finishes.
    public List<MainMenuSet> showMenus = new ArrayList<>();
    public List<MainMenuSet> hideMenus = new ArrayList<>();
    // Receives classic discovery and bond-state broadcasts. On ACTION_FOUND it compares the found
    // address with the saved device; on a match it cancels discovery and, only if the device is
    // not bonded yet, passes it to onDeviceFound on a new thread. Start, finish and bond changes
    // are only logged.
    public final BroadcastReceiver discoveryReceiver = new BroadcastReceiver() {
        @SuppressLint("MissingPermission")
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

            switch (action) {
                case BluetoothAdapter.ACTION_DISCOVERY_FINISHED:
                    Log.d("ttt45", "结束扫描...");
                    break;
                case BluetoothAdapter.ACTION_DISCOVERY_STARTED:
                    Log.d("ttt45", "开始扫描...");
                    break;
                case BluetoothDevice.ACTION_FOUND:
                    // The saved device is read again for every found device. Both addresses are
                    // trimmed, and contains is used, so the saved address only has to include the
                    // found one.
                    BLEDevice bleDevice = SPHelper.getBleDevice(79);
                    if (bleDevice != null && bleDevice.mDeviceAddress != null) {
                        if (device != null && device.getAddress() != null) {
                            Log.d("ttt45", "发现设备...:" + device.getAddress() + "   " + bleDevice.mDeviceAddress);
                            if (bleDevice.mDeviceAddress.trim().contains(device.getAddress().trim())) {
                                //调用此方法后，扫描会立即结束
                                if (bluetoothAdapter.isDiscovering()) {
                                    bluetoothAdapter.cancelDiscovery();
                                }
                                Log.d("ttt45", "device.getBondState():" + device.getBondState());
                                // Devices that are already bonded are left alone. Only unbonded
                                // matches reach onDeviceFound, and that call runs off the main
                                // thread.
                                if (device.getBondState() != BluetoothDevice.BOND_BONDED) {
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            onDeviceFound(device);
                                        }
                                    }).start();
                                }
                            }
                        }
                    }
                    break;

                case BluetoothDevice.ACTION_BOND_STATE_CHANGED:
                    Log.d("ttt45", "设备绑定状态改变...");
                    // Only BOND_BONDED and BOND_NONE are logged; BOND_BONDING passes through
                    // without any action.
                    BluetoothDevice boundDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    int bondState = boundDevice.getBondState();
                    if (bondState == BluetoothDevice.BOND_BONDED) {
                        Log.d("ttt45", "Device paired successfully");

                    } else if (bondState == BluetoothDevice.BOND_NONE) {
                        Log.d("ttt45", "Device pairing failed");
                    }

                    break;
                default:
                    break;
            }
        }
    };
    public UUID serviceUuid = UUID.fromString("00006666-0000-1000-8000-00805F9B34FB");
    // Classic socket closed in onDestroy and closeBluetoothSocket when it is non-null. An
    // IOException on close is rethrown as an unchecked RuntimeException.
    public BluetoothSocket bluetoothSocket = null;
    public int pairStep = 0;
    public int startFlag = 0;
    // Both location permissions are checked together with PermissionUtil.hasPermissions. The
    // add-device flow requests them with code 1456.
    public String[] locationPermissions = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };
    // Nearby-device permissions that exist from Android 12 (API 31). The add-device flow checks
    // them only when SDK_INT >= S and requests them with code 959.
    public String[] bluetoothPermissions = {
            Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.BLUETOOTH_SCAN
    };
    // Safety timeout posted 30 s after each refresh starts. It only closes the refresh header with
    // code 1. The removeCallbacks drops any other queued copy, so each refresh start arms a single
    // timeout.
    public Runnable refreshTimeout = new Runnable() {
        @Override
        public void run() {

            handler.removeCallbacks(refreshTimeout);
            if (mRefreshLayout != null) {
                mRefreshLayout.endRefreshing(1);
            }

        }
    };
    // Handler bound to the looper of the thread that constructs the fragment. It runs
    // refreshTimeout, secondsTicker and progressTicker, so all three touch fields and views on
    // that thread.
    public Handler handler = new Handler();
    public int elapsedSeconds = 0;
    // Counts seconds while it reposts itself, reposting only while the count is at most 18.
    // Starting from 0 it runs 19 times and stops with elapsedSeconds at 19. The showSportIndex,
    // onNoData, timeout and disconnect paths reset the count.
    public Runnable secondsTicker = new Runnable() {
        @Override
        public void run() {

            elapsedSeconds++;
            if (elapsedSeconds <= 18) {
                handler.postDelayed(secondsTicker, 1000);

            }
        }
    };
    public int progressValue = 0;
    // Animates sync progress one step per tick toward targetProgress. It finishes the whole sync
    // when progressValue reaches exactly 100.
    public Runnable progressTicker = new Runnable() {
        @Override
        public void run() {
            // Completion path. It clears every shared sync flag, stops both tickers, ends the
            // refresh with code 6, releases the BLE connection, posts pending data through
            // StravaPostDataUtils and broadcasts event 1426. It is reached only when
            // targetProgress has been raised to at least 100.
            if (progressValue == 100) {
                AppApplication.refreshing = false;
                AppApplication.syncCount = 0;
                elapsedSeconds = 0;
                progressValue = 0;
                AppApplication.syncing = false;
                handler.removeCallbacks(secondsTicker);
                handler.removeCallbacks(progressTicker);
                AppApplication.getInstance().setReady(false);
                AppApplication.dataSyncing = false;
                if (mRefreshLayout != null) {
                    mRefreshLayout.endRefreshing(6);
                }
                BluetoothLe.getDefault().release();
                StravaPostDataUtils.postPendingData(getContext());

                EventBusHelper.postCodeMessage(1426);

            } else {
                // When progressValue equals targetProgress it stays put, but the ticker keeps
                // reposting. A later raise of targetProgress by the presenter therefore resumes
                // the climb without a restart.
                if (progressValue < targetProgress) {
                    progressValue++;
                }

                // Tick spacing depends on the phase: 50 ms up to 50, 60 ms up to 95 and 30 ms
                // above. From 0 to a target of 100 that is 50×50 + 45×60 + 5×30 = 2500 + 2700 +
                // 150 ms, about 5.35 s.
                if (progressValue <= 50) {
                    // Removing the ticker before each repost keeps a single pending copy, even
                    // when a new refresh has also queued it with handler.post.
                    handler.removeCallbacks(progressTicker);

                    handler.postDelayed(progressTicker, 50);

                } else if (progressValue <= 95) {
                    handler.removeCallbacks(progressTicker);

                    handler.postDelayed(progressTicker, 60);

                } else { //大于95并且小于100进度条加载速度
                    handler.removeCallbacks(progressTicker);

                    handler.postDelayed(progressTicker, 30);
                }

            }
        }
    };
    // Re-evaluates the banner area when it receives message 111, which only sendRefreshMessage
    // posts. Going through the handler defers the view work to a later pass of the looper, after
    // the caller returns.
    public Handler stateHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // had_set is read on every message. When it equals had_set the keep-health banner is
            // hidden, the flipper stops and setUiStatus(1) runs; otherwise setUiStatus(2) runs.
            hadSetFlag = SharePreferenceUtils.getString(getContext(), "had_set");
            if (msg.what == 111) {
                if (!TextUtils.isEmpty(hadSetFlag) && hadSetFlag.equals("had_set")) {
                    lin_keep_health1.setVisibility(View.GONE);
                    viewFliper.stopFlipping();
                    Log.d("GGG32", "AppApplication.isLoginOut:" + AppApplication.isLoginOut);


                    if (!AppApplication.isLoginOut) {

                        setUiStatus(1);
                    } else {
                        setUiStatus(1);
                    }
                } else {
                    setUiStatus(2);

                }
                // Without a login token the banner area is cut down further. With had_set stored,
                // the verify banner and the flipper are hidden; without it, only the keep-health
                // banner shows.
                String login_token = SharePreferenceUtils.getStringOr(getContext(), "USER_TOKEN", "");
                if (TextUtils.isEmpty(login_token)) {
                    hadSetFlag = SharePreferenceUtils.getString(getContext(), "had_set");
                    if (!TextUtils.isEmpty(hadSetFlag) && hadSetFlag.equals("had_set")) {
                        viewFliper.stopFlipping();
                        rela_go_verify2.setVisibility(View.GONE);
                        viewFliper.setVisibility(View.GONE);

                    } else {
                        rela_go_verify2.setVisibility(View.GONE);
                        lin_keep_health1.setVisibility(View.VISIBLE);
                        viewFliper.stopFlipping();

                    }

                }
            }
        }
    };
    // Drag-only helper for the shown grid. A grid may move in all four directions and a linear
    // list only up and down. Passing 0 as swipe flags disables swiping, so onSwiped has nothing to
    // do.
    public ItemTouchHelper dragTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {

        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            int dragFlags = 0;
            if (layoutManager instanceof GridLayoutManager) {
                dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            } else if (layoutManager instanceof LinearLayoutManager) {
                dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            }
            return ItemTouchHelper.Callback.makeMovementFlags(dragFlags, 0);
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
            // A drop onto a fixed card still returns true but moves nothing, so fixed cards keep
            // their slots. Any other target swaps the two cards in showAdapter.
            if (showAdapter.isFixedItem(target)) {
                return true;
            }

            //交换两个ViewHolder位置后回调移动数据
            showAdapter.moveItem(source, target);
            return true;
        }


        // Long-press dragging is off in the helper. The RecyclerTouchListener set up in initData
        // starts drags itself, so it can require edit mode and skip position 0.
        @Override
        public boolean isLongPressDragEnabled() {
            //长按拖拽改为手动触发
            return false;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

        }
    });
    // Index of the medal shown in the medal dialog. showMedalDialog resets it to 0 and
    // showNextMedal advances it.
    public int medalIndex = 0;
    public AnimationsContainer.FrameAnimation medalAnimation = null;

    // Called by discoveryReceiver on a worker thread with an unbonded device whose address matches
    // the saved one. Any view work added here has to be posted to the main thread.
    @SuppressLint("MissingPermission")
    public void onDeviceFound(BluetoothDevice device) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_main_new;
    }

    // One-time setup after the views are bound. It clears the refreshing flag, stamps today into
    // HOME_DATA_TIME, prepares the optional Google Fit helper, sizes the status-bar spacer and
    // builds the refresh header and both card grids. It then prompts for location services when
    // needed, loads the profile, handles a missing connection and installs the listener that runs
    // after every refresh ends.
    @Override
    public void initData() {
        super.initData();

        Log.d("tter43", "LanguageUtils.getPhoneLanguageCode():" + LanguageUtils.getPhoneLanguageCode());
        AppApplication.refreshing = false;
        String middate = TimeUtil.getCurrentDate();
        SharePreferenceUtils.putString(getActivity(), "HOME_DATA_TIME", middate);
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        foregroundFlag = 1;
        menuDao = AppApplication.getInstance().getDaoSession().getMainMenuSetDao();
        // googlefit is 1 when syncing to Google Fit is switched on, and the helper is prepared
        // only when the network is available. An existing GoogleFitManager instance is reused but
        // re-pointed at the current activity.
        int openGoogleFit = SharePreferenceUtils.getIntOr(getContext(), "googlefit", 0);//1-开启谷歌健康，0-不开启谷歌健康
        if (openGoogleFit == 1 && NetUtils.isNetworkAvailable(getContext())) {

            if (GoogleFitManager.getInstance() != null) {
                googleFitHelper = GoogleFitManager.getInstance();
                googleFitHelper.setActivity(getActivity());
            } else {
                googleFitHelper = GoogleFitManager.getOrCreate(getActivity());
            }

        }
        Log.d("GFF3g2", "destroy_fragment_main_init:" + BluetoothLe.getDefault().getConnected());

        // barBgTitle is stretched to the status bar height. onVisible lays the window out
        // fullscreen, so this spacer keeps content below the status bar.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) barBgTitle.getLayoutParams();

        layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;

        layoutParams.height = ScreenUtil.getStatusBarHeight(requireActivity());

        barBgTitle.setLayoutParams(layoutParams);

        if (mRefreshLayout != null) {
            mRefreshLayout.setDelegate(this);
        }

        // The launcher is registered on the hosting activity. It serves both the enable-Bluetooth
        // request and the location settings screen, and its callback only reads the result code.
        enableBtLauncher = getActivity().registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> result.getResultCode()
        );
        // initHeaderView must run before showAdapter.addHeaderView below, because it creates
        // headerView and the sport widgets that updateSportViews writes to.
        initHeaderView();
        //实例化下拉刷新的头部的视图
        refreshViewHolder = new RefreshHeaderView(getActivity(), false);
        refreshViewHolder.setPullDownText(getActivity().getResources().getString(R.string.pull_to_refresh_pull_label));
        refreshViewHolder.setReleaseText(getActivity().getResources().getString(R.string.pull_to_refresh_release_label));
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        // Automatic first refresh: only in the foreground, with AppApplication.refreshState at 0
        // and DiscoverServiceUtils.discoverService() returning true. sendRefreshMessage then
        // settles the banners.
        if (foregroundFlag == 1 && AppApplication.refreshState == 0) {
            if (DiscoverServiceUtils.discoverService()) {
                mRefreshLayout.beginRefreshing(1);
            }
        }
        sendRefreshMessage();


        // queryShownMenus seeds the table with the default cards when it is empty, so a fresh
        // install starts with a filled grid.
        showMenus = queryShownMenus();
        if (showAdapter == null) {
            showAdapter = new MainMenuAdapter(mRecyclerViewShow);
        }

        showAdapter.setOnItemClickListener(this);
        showAdapter.setOnItemChildClickListener(this);
        showAdapter.setData(showMenus);


        if (hideAdapter == null) {
            hideAdapter = new MainMenuAdapter(mRecyclerViewHide);

        }
        hideAdapter.setOnItemChildClickListener(this);

        // Both grids use two vertical columns with 4 dp spacing. The hidden grid uses an
        // alternating spacing decoration instead of the even one.
        mRecyclerViewShow.setLayoutManager(new GridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false));
        mRecyclerViewShow.addItemDecoration(new ItemSpacingDecoration(ScreenUtil.dp2px(4f)));
        mRecyclerViewHide.setLayoutManager(new GridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false));
        mRecyclerViewHide.addItemDecoration(new AlternatingSpacingDecoration(ScreenUtil.dp2px(4f)));

        // A long press starts a drag only in edit mode (btnEdit tagged finish) and never at
        // position 0. A 70 ms vibration confirms the pickup.
        mRecyclerViewShow.addOnItemTouchListener(new RecyclerTouchListener(mRecyclerViewShow) {
            @Override
            public void onLongPressItem(RecyclerView.ViewHolder viewHolder) {
                if (viewHolder.getLayoutPosition() != 0 && btnEdit.getTag().equals("finish")) {
                    dragTouchHelper.startDrag(viewHolder);

                    //终端震动
                    Vibrator vibrator = (Vibrator) requireActivity().getSystemService(Context.VIBRATOR_SERVICE);
                    vibrator.vibrate(70);
                }
            }

            @Override
            public void onSingleTapItem(RecyclerView.ViewHolder viewHolder) {
            }
        });
        // Returns false for every action, so the scroll view still handles its own touches. The
        // switch only tells the three action types apart.
        main_scrollview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN: //按下
                        break;
                    case MotionEvent.ACTION_MOVE: //移动
                        break;
                    case MotionEvent.ACTION_UP:   //抬起
                        break;
                }
                return false;
            }
        });
        // The shown grid gets the adapter's header wrapper, and headerView is added to it below,
        // so the header scrolls along with the cards.
        mRecyclerViewShow.setAdapter(showAdapter.getHeaderAdapter());

        mRecyclerViewHide.setAdapter(hideAdapter);

        showAdapter.addHeaderView(headerView);

        // Nested scrolling is off on both lists, so the outer NestedScrollView does all of the
        // scrolling.
        mRecyclerViewShow.setNestedScrollingEnabled(false);
        mRecyclerViewHide.setNestedScrollingEnabled(false);
        dragTouchHelper.attachToRecyclerView(mRecyclerViewShow);

        // Asks for location services only when Bluetooth is on and location is off; its open
        // button goes through launchLocationSettings. Any exception from these checks is swallowed
        // so setup goes on.
        try {
            if (!BluetoothLe.getDefault().isBluetoothOpen()) {
                Log.d("GFGF4", "RRRR");
            } else {

                if (!CommonUtil.isLocationEnabled(getActivity())) {
                    DialogHelperNew.showRemindDialog(getActivity(),
                            getContext().getResources().getString(R.string.permisson_location_title),
                            getContext().getResources().getString(R.string.permisson_location_tips), getContext().getResources().getString(R.string.permisson_location_open),
                            view -> launchLocationSettings(view),
                            view -> {
                            });
                }
            }
        } catch (Exception e) {

        }

        bluetoothLe = BluetoothLe.getDefault();

        try {
            viewFliper.startFlipping();
            viewFliper.setInAnimation(AnimationUtils.loadAnimation(getContext(),
                    R.anim.slide_in_from_bottom));
            viewFliper.setOutAnimation(AnimationUtils.loadAnimation(getContext(),
                    R.anim.slide_out_to_top));
        } catch (Exception e) {
        }


        // The profile is fetched only with a network connection and a stored login token. The
        // answer arrives in showUserInfo.
        if (NetUtils.isNetConnected()) {
            String login_token = SharePreferenceUtils.getStringOr(getContext(), "USER_TOKEN", "");
            if (!TextUtils.isEmpty(login_token)) {
                presenter.loadUserInfo();
            }
        }

        // Without a live connection the page is put into the disconnected state and the BLE helper
        // is torn down with code 5.
        if (!BluetoothLe.getDefault().getConnected()) {
            onBluetoothDisconnected(4);
        }
        Log.d("hh3e", "BluetoothLe.getDefault().getConnected():" + BluetoothLe.getDefault().getConnected());
        if (!BluetoothLe.getDefault().getConnected()) {
            BluetoothLe.getDefault().destroy(5);
        }
        // The listener runs whenever a refresh ends. It first clears ready and syncing. If still
        // connected, it either asks the device for its power when an update is pending or goes
        // straight to checkPairedDevice, and then repaints the device strip.
        mRefreshLayout.notifyEndRefreshing = true;
        mRefreshLayout.setOnendRefreshing(new BGARefreshLayout.OnEndRefreshingListener() {
            @SuppressLint("MissingPermission")
            @Override
            public void onEndRefreshing() {


                Log.d("3423rew22", "setOnendRefreshing");
                AppApplication.getInstance().setReady(false);

                AppApplication.syncing = false;

                if (BluetoothLe.getDefault().getConnected()) {
                    // When DeviceUpdate reports an update, needUpdate is raised and findPhoneCmd
                    // is written under the getPower tag. A failed write still goes on to
                    // checkPairedDevice; a successful one does so only when the reply starts with
                    // 0xa7. A dial transfer skips the write.
                    DeviceUpdate mDeviceUpdate = SPHelper.getDeviceUpdate();
                    if (mDeviceUpdate != null && mDeviceUpdate.isUpdate()) {

                        Log.d("3423rew22", "需要更新");
                        AppApplication.needUpdate = true;

                        if (DiscoverServiceUtils.discoverService() && !AppApplication.comeDial) {
                            BluetoothLe.getDefault().writeCharacteristic("getPower", CmdHelper.findPhoneCmd,
                                    new OnLeWriteCharacteristicListener() {
                                        @Override
                                        public void onWriteFailure(WriteBleException exception) {
                                            if (DiscoverServiceUtils.discoverService()) {
                                                Log.d("gfe332fw", "判断手机蓝牙配对");
                                                checkPairedDevice();

                                            }
                                        }

                                        @Override
                                        public void onWriteSuccess(BluetoothGattCharacteristic characteristic) {

                                            byte[] value = characteristic.getValue();

                                            byte[] copyOfRange = new byte[20];

                                            BaseCmdUtil.copyValue(value, copyOfRange);
                                            // & 0xFF reads the byte as unsigned. 0xa7 is 167,
                                            // while the signed byte would be -89 and could never
                                            // equal 0xa7.
                                            int status = copyOfRange[0] & 0xFF;

                                            if (status == 0xa7) {

                                                // The power record and the pairing check are posted
                                                // to the UI thread, because the write callback is
                                                // not tied to it.
                                                getActivity().runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        saveDevicePower(copyOfRange);
                                                        Log.d("3423rew22", "bleDevice.isDfu():" + SPHelper.getBleDevice(49).isDfu());
                                                        SharePreferenceUtils.getBoolean(getContext(), "update_comple");
                                                        SPHelper.getBleDevice(47);
                                                        if (DiscoverServiceUtils.discoverService()) {
                                                            Log.d("gfe332fw", "判断手机蓝牙配对");
                                                            checkPairedDevice();
                                                        }
                                                    }
                                                });

                                            }

                                        }
                                    });

                        }
                    } else {
                        if (DiscoverServiceUtils.discoverService()) {
                            Log.d("3423rew22", "不需要更新");
                            checkPairedDevice();


                        }
                    }

                    // A connected refresh switches the icon to the connected image. If the saved
                    // device has a name, that name is shown, event 9562 is posted and the listener
                    // returns early.
                    img_add_device.setImageResource(R.mipmap.watch_connect);

                    BLEDevice bleDevice = SPHelper.getBleDevice(49);
                    if (bleDevice != null && bleDevice.mDeviceName != null) {
                        tv_deviceName.setText(bleDevice.mDeviceName);
                        EventBusHelper.postCodeMessage(9562);
                        Log.d("3423rew22", "通知设备端同步完成刷新显示1111");
                        return;
                    }
                    Log.d("3423rew22", "通知设备端同步完成刷新显示2222");
                } else {
                    if (!AppApplication.isUnbinding) {
                        SPHelper.getBleDevice(47);
                    }
                }


            }
        });

        Log.d("hh4434e", "AppApplication.firstHome:" + AppApplication.firstHome);


    }

    // Runs each time the page becomes visible. It marks mainVisible, applies the light fullscreen
    // status bar and refreshes the banners. It may prompt about notification access, repaints the
    // disconnected state and the distance unit, and redraws every card.
    @Override
    public void onVisible() {
        super.onVisible();
        // discoverService is called only when no sync or ECG measurement is running, and its
        // result is ignored here.
        if (!AppApplication.getInstance().isReady() && !AppApplication.ecgMeasuring) {
            DiscoverServiceUtils.discoverService();
        }


        AppApplication.mainVisible = true;
        visibleFlag = 1;
        // A new connection (connectState 1) allows the keep-health banner again by clearing
        // closeFlag1.
        if (AppApplication.connectState == 1) {
            closeFlag1 = 0;
        }
        // isConnect comes from the activity's launch intent. When it is empty, a refresh that
        // cannot sync reads the saved device record.
        connectExtra = getActivity().getIntent().getStringExtra("isConnect");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getActivity().getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            );
        }
        sendRefreshMessage();

        // notice_time holds when "later" was last tapped on the notification-access dialog; 0
        // means never. After more than 86400 s (one day) the prompts return: a tap 25 h ago gives
        // 90000 s > 86400. Within a day nothing is shown.
        Long currentTime = SharePreferenceUtils.getLong(getContext(), "notice_time");
        Log.d("GGG3r2", "currentTime:" + currentTime);
        if (currentTime != 0) {
            if ((System.currentTimeMillis() - currentTime) / 1000 > 86400) {
                // Listener access is missing, so the existing noticeDialog is shown again or a new
                // one is built. Its "later" button stamps notice_time again, which restarts the
                // one-day wait.
                if (!isNotificationListenerEnabled()) {
                    if (noticeDialog == null) {
                        noticeDialog = DialogHelperNew.showRemindDialog(getActivity(),
                                getContext().getResources().getString(R.string.permisson_notication_title),
                                getContext().getResources().getString(R.string.permisson_notication_tips_keep),
                                getContext().getResources().getString(R.string.permisson_location_open),
                                this::openNotificationListenerSettingsB,
                                this::onNoticeLaterClickB);
                    } else {
                        noticeDialog.show();
                    }
                } else {
                    // Listener access is on but app notifications are off. The prompt appears
                    // unless notificationSettingsOpened was set by openAppSettingsB, which sends
                    // the user to the system settings.
                    if (!notificationSettingsOpened) {
                        boolean enable = NotificationUtils.isNotificationEnabled(getContext());
                        if (!enable) {
                            if (noticeDialog == null) {
                                noticeDialog = DialogHelperNew.showRemindDialog(getActivity(),
                                        getContext().getResources().getString(R.string.notification_not_turned_on),
                                        getContext().getResources().getString(R.string.receive_notification_reminders),
                                        getContext().getResources().getString(R.string.permisson_location_open),
                                        this::openAppSettingsA,
                                        this::dismissNoticeDialog);
                            } else {
                                noticeDialog.show();
                            }
                        }
                    }
                }


            }

        } else {
            // No notice_time yet: ask for listener access at once. Its "later" button stores
            // notice_time and starts the one-day wait.
            if (!isNotificationListenerEnabled()) {
                if (noticeDialog == null) {
                    noticeDialog = DialogHelperNew.showRemindDialog(getActivity(),
                            getContext().getResources().getString(R.string.permisson_notication_title),
                            getContext().getResources().getString(R.string.permisson_notication_tips_keep),
                            getContext().getResources().getString(R.string.permisson_location_open),
                            this::openNotificationListenerSettingsA,
                            this::onNoticeLaterClickA);
                } else {
                    noticeDialog.show();
                }

            } else {
                NotificationUtils.isNotificationEnabled(getContext());
            }

        }

        if (!BluetoothLe.getDefault().getConnected()) {
            //未连接蓝牙
            onBluetoothDisconnected(3);
        }
        // The unit label is set again because the metric setting can change while the page is
        // hidden.
        if (tvDistanceUnit != null) {
            tvDistanceUnit.setText(AppApplication.getInstance().isMetricUnit()
                    ? getContext().getString(R.string.unit_kilometer)
                    : getContext().getString(R.string.unit_mi));
        }
        if (showAdapter != null) {
            Log.d("ttrt5", "11111:");

            showAdapter.refreshAll();
        }
    }


    // Stops the presenter's periodic tasks when the page is hidden. The BLE helper is torn down
    // with code 6 unless a sync holds isReady true.
    @Override
    public void onInvisible() {
        super.onInvisible();
        presenter.stopHeartTask();
        presenter.stopSecondaryTask();
        if (!AppApplication.getInstance().isReady()) {
            BluetoothLe.getDefault().destroy(6);

        }
    }

    // Merges the server profile into the shared UserBean: email, verification flag and country
    // code. For login types 1 and 2, a country code set to the text "null" counts as unset and
    // opens the chooser once. For types 0, 1 and 2 an empty code does the same. The isshowchoose
    // preference makes sure each of these prompts appears only once.
    @Override
    public void showUserInfo(UserInfoBean userInfo) {
        UserBean userBean = AppApplication.getInstance().getUserBean();
        // The flipper is made visible first. The verified branch stops it, and sendRefreshMessage
        // at the end settles the final visibility.
        viewFliper.setVisibility(View.VISIBLE);
        if (userInfo != null) {
            if (!TextUtils.isEmpty(userInfo.getEmail())) {
                userBean.setEmail(userInfo.getEmail());
            }
            emailVerified = userInfo.isEmailVerified();
            userBean.setEmailVerified(userInfo.isEmailVerified());
            if (!TextUtils.isEmpty(userInfo.getCountryCode())) {
                // The literal text "null" is stored as an empty country code. onActivityResult can
                // produce this text when the chooser returns no code.
                if (userInfo.getCountryCode().equals("null")) { //未设置国家码
                    if (userInfo.getLoginType() == 1 || userInfo.getLoginType() == 2) {
                        if (TextUtils.isEmpty(SharePreferenceUtils.getString(getContext(), "isshowchoose"))) {
                            DialogHelperNew.showCountryDialog(getActivity(),
                                    getContext().getResources().getString(R.string.selection_area_description),
                                    view -> openCountryChooserA(view),
                                    view -> {
                                    });

                            SharePreferenceUtils.putString(getContext(), "isshowchoose", "isshowchoose");
                        }
                    }
                    userBean.setCountryCode("");
                } else {
                    userBean.setCountryCode(userInfo.getCountryCode());
                }
                // Unverified users who have already stored had_set see the verify banner instead
                // of the keep-health banner.
                if (userInfo.isEmailVerified()) {
                    rela_go_verify2.setVisibility(View.GONE);
                    viewFliper.stopFlipping();
                } else {
                    hadSetFlag = SharePreferenceUtils.getString(getContext(), "had_set");
                    Log.d("GGG32", "resume_1：" + hadSetFlag);
                    if (!TextUtils.isEmpty(hadSetFlag) && hadSetFlag.equals("had_set")) {
                        lin_keep_health1.setVisibility(View.GONE);
                        Log.d("GGG32", "resume_2");
                        viewFliper.setVisibility(View.VISIBLE);
                        rela_go_verify2.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                // An empty country code prompts the chooser for login types 0, 1 and 2, again only
                // once.
                if (userInfo.getLoginType() == 1 || userInfo.getLoginType() == 2 || userInfo.getLoginType() == 0) {
                    if (TextUtils.isEmpty(SharePreferenceUtils.getString(getContext(), "isshowchoose"))) {
                        DialogHelperNew.showCountryDialog(getActivity(),
                                getContext().getResources().getString(R.string.selection_area_description),
                                view -> openCountryChooserB(view),
                                view -> {
                                });

                        SharePreferenceUtils.putString(getContext(), "isshowchoose", "isshowchoose");
                    }


                }


            }
            AppApplication.getInstance().setUserBean(userBean);
            // The button label comes from currentUser, last taken from AppApplication by
            // setUiStatus or tvClose. No email and unverified shows the bind text; an email that
            // is unverified shows the verify text.
            if (currentUser != null) {
                if (TextUtils.isEmpty(currentUser.getEmail()) && !currentUser.isEmailVerified()) {
                    tv_go_yanz2.setText(getContext().getResources().getString(R.string.to_bind));
                } else {
                    if (!TextUtils.isEmpty(currentUser.getEmail()) && !currentUser.isEmailVerified()) {
                        tv_go_yanz2.setText(getContext().getResources().getString(R.string.to_verify));
                    }
                }
            }

            sendRefreshMessage();
        }

    }

    // The presenter reports sync progress here. The value becomes progressTicker's target, so a
    // value of 100 lets the ticker finish the sync.
    @Override
    public void showSportIndex(int sportIndex) {
        elapsedSeconds = 0;
        targetProgress = sportIndex;
    }

    @Override
    public void onNoData() {
        elapsedSeconds = 0;
    }

    // Opens the detail screen for a tapped card, chosen by the card's menu id. Taps do nothing in
    // edit mode or at negative positions, and show a toast while a sync or ECG measurement runs.
    // Most branches look up the newest record with a positive value and open that day, falling
    // back to today.
    @Override
    public void onItemClick(ViewGroup parent, View v, int position) {
        if (showAdapter.isDeleteMode())
            //若是编辑模式 则点击条目无效
            return;

        if (position < 0)
            return;
        // The list is read back from the adapter so the position matches any reordering done by
        // dragging.
        showMenus = showAdapter.getData();

        Calendar calendar;
        MainMenuSet menuSet = showMenus.get(position);

        // Calendar months are 0-based, so every fallback passes MONTH + 1: 15 March becomes (year,
        // 3, 15).
        calendar = Calendar.getInstance();
        if (AppApplication.getInstance().isReady() || AppApplication.ecgMeasuring) {
            showToast(getResources().getString(R.string.server_sync_data));
        } else {
            if (menuSet.getId() == 1) {
                HealthActivity healthActivity = (HealthActivity) AppApplication.getInstance().getDaoSession().getHealthActivityDao().queryBuilder()
                        .orderDesc(HealthActivityDao.Properties.Date)
                        .limit(1).build().unique();
                Bundle mBundle = new Bundle();
                if (healthActivity != null) {
                    mBundle.putSerializable("date", ProDbUtils.startOfDay(healthActivity.getYear(), healthActivity.getMonth(), healthActivity.getDay()));
                } else {
                    mBundle.putSerializable("date", ProDbUtils.startOfDay(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH)));

                }
                IntentUtil.startActivityWithBundle(getActivity(), SportRecordActivityNew.class, mBundle);

            } else if (menuSet.getId() == 2) { //体温
                // Only temperature rows with TmpHandler above 0 count. orderDesc plus limit 1
                // makes unique() return the newest such row, or null when there is none.
                TempInfo tempInfo = (TempInfo) AppApplication.getInstance().getDaoSession().getTempInfoDao().queryBuilder()
                        .where(TempInfoDao.Properties.TmpHandler.gt(0))
                        .orderDesc(TempInfoDao.Properties.Date)
                        .limit(1).build().unique();
                if (tempInfo != null) {
                    TempHistoryActivity2.startWithDate(getActivity(), tempInfo.getYear(), tempInfo.getMonth(), tempInfo.getDay());
                } else {
                    TempHistoryActivity2.startWithDate(getActivity(), calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));

                }
            } else if (menuSet.getId() == 3) { //心率
                // HeartRaveValue above 0 skips empty rows, so the detail screen opens on the last
                // day that has a real reading.
                HealthHeartRateItem healthHeartRateItem = (HealthHeartRateItem) AppApplication.getInstance().getDaoSession().getHealthHeartRateItemDao().queryBuilder()
                        .where(HealthHeartRateItemDao.Properties.HeartRaveValue.gt(0))
                        .limit(1)
                        .orderDesc(HealthHeartRateItemDao.Properties.Date)
                        .build().unique();
                if (healthHeartRateItem != null) {
                    DetailHeartRateActivity2.start(getActivity(), ProDbUtils.startOfDay(healthHeartRateItem.getYear(), healthHeartRateItem.getMonth(), healthHeartRateItem.getDay()));

                } else {
                    DetailHeartRateActivity2.start(getActivity(), ProDbUtils.startOfDay(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH)));

                }
            } else if (menuSet.getId() == 4) {//睡眠
                HealthSleepItem healthSleepItem = (HealthSleepItem) AppApplication.getInstance().getDaoSession().getHealthSleepItemDao().queryBuilder()
                        .where(HealthSleepItemDao.Properties.SleepStatus.gt(0))
                        .limit(1)
                        .orderDesc(HealthSleepItemDao.Properties.Date)
                        .build().unique();
                if (healthSleepItem != null) {
                    DetailSleepActivity2.launch(getActivity(), ProDbUtils.startOfDay(healthSleepItem.getYear(), healthSleepItem.getMonth(), healthSleepItem.getDay()));
                } else {
                    DetailSleepActivity2.launch(getActivity(), ProDbUtils.startOfDay(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH)));

                }
            } else if (menuSet.getId() == 5) { //血压
                // A blood-pressure row counts only when both SsValue and FzValue are above 0.
                HealthBloodItem healthBloodItem = (HealthBloodItem) AppApplication.getInstance().getDaoSession().getHealthBloodItemDao().queryBuilder()
                        .where(HealthBloodItemDao.Properties.SsValue.gt(0), HealthBloodItemDao.Properties.FzValue.gt(0))
                        .orderDesc(HealthBloodItemDao.Properties.Date)
                        .limit(1).build().unique();
                if (healthBloodItem != null) {
                    DetailBloodPressActivity2.start(getActivity(), healthBloodItem.getYear(), healthBloodItem.getMonth(), healthBloodItem.getDay());
                } else {
                    DetailBloodPressActivity2.start(getActivity(), calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));

                }
            } else if (menuSet.getId() == 6) { //血氧
                HealthBloodItem healthBloodOxygenItem = (HealthBloodItem) AppApplication.getInstance().getDaoSession().getHealthBloodItemDao().queryBuilder()
                        .where(HealthBloodItemDao.Properties.OxygenValue.gt(0))
                        .orderDesc(HealthBloodItemDao.Properties.Date)
                        .limit(1)
                        .build().unique();
                if (healthBloodOxygenItem != null) {
                    DetailBloodOxygenActivity2.start(getActivity(), healthBloodOxygenItem.getYear(), healthBloodOxygenItem.getMonth(), healthBloodOxygenItem.getDay());
                } else {
                    DetailBloodOxygenActivity2.start(getActivity(), calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));

                }

            } else if (menuSet.getId() == 7) { //饮水
                DrinkWaterDayBean drinkWaterDayBean = (DrinkWaterDayBean) AppApplication.getInstance().getDaoSession().getDrinkWaterDayBeanDao().queryBuilder()
                        .orderDesc(DrinkWaterDayBeanDao.Properties.Data)
                        .limit(1)
                        .build().unique();
                if (drinkWaterDayBean != null) {
                    DrinkWaterHistoryActivity2.start(getActivity(), drinkWaterDayBean.getYear(), drinkWaterDayBean.getMonth(), drinkWaterDayBean.getDay());
                } else {
                    DrinkWaterHistoryActivity2.start(getActivity(), calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));

                }
            } else if (menuSet.getId() == 8) {
                IntentUtil.startActivity(getActivity(), WeightDetailActivity.class);
            } else if (menuSet.getId() == 9) {
                // No PreMenstrual row means setup has not been done yet, so the setup screen opens
                // with from = 1. Otherwise the women's health screen opens.
                PreMenstrual preMenstrual = (PreMenstrual) AppApplication.getInstance().getDaoSession().getPreMenstrualDao().queryBuilder().unique();
                if (preMenstrual == null) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("from", 1);
                    IntentUtil.startActivityWithBundle(getActivity(), PreMenstrualSetActivity.class, bundle);
                } else {
                    IntentUtil.startActivity(getActivity(), WomenHealthActivity.class);
                }
            } else if (menuSet.getId() == 10) {

                // The family screen needs a stored login token; without one a toast asks the user
                // to log in.
                String login_token = SharePreferenceUtils.getStringOr(getContext(), "USER_TOKEN", "");

                if (!TextUtils.isEmpty(login_token)) {
                    IntentUtil.startActivity(getActivity(), FamilyActivity.class);
                } else {
                    showToast(getContext().getResources().getString(R.string.to_login));
                }
            } else if (menuSet.getId() == 11) {
                // Card ids 11 and 13 also take their starting day from the newest positive
                // heart-rate row.
                HealthHeartRateItem healthHeartRateItem = (HealthHeartRateItem) AppApplication.getInstance().getDaoSession().getHealthHeartRateItemDao().queryBuilder()
                        .where(HealthHeartRateItemDao.Properties.HeartRaveValue.gt(0))
                        .limit(1)
                        .orderDesc(HealthHeartRateItemDao.Properties.Date)
                        .build().unique();
                if (healthHeartRateItem != null) {
                    DetailBloodGluCoseActivity.open(getActivity(), ProDbUtils.startOfDay(healthHeartRateItem.getYear(), healthHeartRateItem.getMonth(), healthHeartRateItem.getDay()));

                } else {
                    DetailBloodGluCoseActivity.open(getActivity(), ProDbUtils.startOfDay(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH)));

                }
            } else if (menuSet.getId() == 13) {
                HealthHeartRateItem healthHeartRateItem = (HealthHeartRateItem) AppApplication.getInstance().getDaoSession().getHealthHeartRateItemDao().queryBuilder()
                        .where(HealthHeartRateItemDao.Properties.HeartRaveValue.gt(0))
                        .limit(1)
                        .orderDesc(HealthHeartRateItemDao.Properties.Date)
                        .build().unique();
                if (healthHeartRateItem != null) {
                    DetailStreeCoseActivity.start(getActivity(), ProDbUtils.startOfDay(healthHeartRateItem.getYear(), healthHeartRateItem.getMonth(), healthHeartRateItem.getDay()));

                } else {
                    DetailStreeCoseActivity.start(getActivity(), ProDbUtils.startOfDay(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH)));

                }
            }
        }


    }

    // Entry point of a sync. It arms the 30 s refreshTimeout and raises refreshing and syncing.
    // During ECG it ends with code 5 and a toast. Without discovered services, during an OTA or a
    // dial transfer it ends with code 4, and in edit mode with code 2. Otherwise it resets
    // progress, marks ready, starts progressTicker and calls presenter.startSync.
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout, int fromFlag) {
        Log.d("gf3e3", "BeginRefreshing..." + fromFlag);
        handler.postDelayed(refreshTimeout, 30000);


        //开始刷新
        AppApplication.refreshing = true; //表示正在刷新

        connectExtra = getActivity().getIntent().getStringExtra("isConnect");
        AppApplication.syncing = true;//表示正在同步
        refreshingFlag = 1;


        if (!AppApplication.ecgMeasuring) {
            Log.d("rtft9t", "DiscoverServiceUtils.discoverService():" + DiscoverServiceUtils.discoverService()
                    + "  AppApplication.isOtaUpdate:" + AppApplication.isOtaUpdate
                    + "  AppApplication.comeDial:" + AppApplication.comeDial
            );
            // All three conditions must hold before a device sync starts: discoverService returns
            // true, no OTA update is running and no dial transfer is running.
            if (DiscoverServiceUtils.discoverService() && !AppApplication.isOtaUpdate
                    && !AppApplication.comeDial
            ) {
                Log.d("rtft9", "DiscoverServiceUtils.discoverService():" + DiscoverServiceUtils.discoverService());

                // The previous BLE session is released before the state check and before
                // applyUserWeight sends the user profile.
                BluetoothLe.getDefault().release();
                onBluetoothStateChecked(3);
                applyUserWeight();


                if (showAdapter != null) {
                    if (!showAdapter.isDeleteMode()) {
                        // Progress restarts from 0 with a target of 0. The presenter then raises
                        // the target through showSportIndex as data arrives.
                        progressValue = 0;
                        targetProgress = 0;
                        presenter.stopHeartTask();
                        presenter.stopSecondaryTask();
                        // setReady(true) marks a sync in progress. onItemClick, editMainMenu,
                        // onInvisible and requestSuccess all check it.
                        AppApplication.getInstance().setReady(true);

                        Log.d("ffr3ddft", "开始刷新超时...");
                        SharePreferenceUtils.putBoolean(AppApplication.getAppContext(), "firstUnband", true);
                        handler.removeCallbacks(secondsTicker);
                        handler.post(progressTicker);
                        Log.d("yyyt5", "mPresenter.synchDate()...");
                        presenter.startSync();


                    } else {
                        Log.d("yyyt5", "!!!!mPresenter.synchDate()...");
                        if (mRefreshLayout != null) {
                            mRefreshLayout.endRefreshing(2);
                        }

                    }
                } else {
                    Log.d("yyyt5", "mAdapterShow == null");
                    if (mRefreshLayout != null) {
                        mRefreshLayout.endRefreshing(3);
                    }
                }
            } else {
                Log.d("rtft9", "isConnect:" + connectExtra);
                if (TextUtils.isEmpty(connectExtra)) {
                    SPHelper.getBleDevice(47);
                }
                if (mRefreshLayout != null) {
                    mRefreshLayout.endRefreshing(4);
                }
            }
        } else {
            // While ECG is measuring, only the profile is reloaded (online and logged in). No
            // device sync starts.
            Log.d("yyyt5", "AppApplication.isRunningEcg");
            if (NetUtils.isNetConnected()) {
                String login_token = SharePreferenceUtils.getStringOr(getContext(), "USER_TOKEN", "");
                if (!TextUtils.isEmpty(login_token)) {
                    presenter.loadUserInfo();
                }
            }

            showToast(getContext().getResources().getString(R.string.measureing));
            if (mRefreshLayout != null) {
                mRefreshLayout.endRefreshing(5);
            }
        }


    }

    // Handles a failed connection. It clears every sync flag, sets targetProgress to 100 so a
    // running progressTicker completes, releases BLE and ends the refresh with code 8. The first
    // timeout in a row retries by starting a new refresh; the second resets timeoutCount to 0 and
    // dismisses timeoutDialog.
    public void onBluetoothConnectTimeout(int a) {
        Log.d("FFDf34er4", "蓝牙连接超时_a:" + a);
        AppApplication.getInstance().ready = false;
        AppApplication.ecgMeasuring = false;
        AppApplication.connectingOrno = false;
        AppApplication.refreshing = false;
        AppApplication.syncCount = 0;
        elapsedSeconds = 0;
        // Setting 100 lets progressTicker climb to the finish and run its cleanup, since the
        // ticker only ends at exactly 100.
        targetProgress = 100;
        if (getActivity() != null) {
            showToast(getActivity().getResources().getString(R.string.ble_connect_timeout));
            BluetoothLe.getDefault().release();

        }
        if (mRefreshLayout != null) {
            mRefreshLayout.endRefreshing(8);
        }
        AppApplication.syncing = false;
        AppApplication.getInstance().setReady(false);

        timeoutCount = timeoutCount + 1;
        // A new lifecycle callback is registered on every call. It only records activities that
        // resume after it is registered.
        AppApplication.getInstance().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                resumedActivity = activity;
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

        });
        try {

            // The host must be MainActivityNew for the cast. Any exception from this update is
            // swallowed.
            if (resumedActivity != null && resumedActivity.getWindow().getDecorView().getVisibility() == View.VISIBLE) {
                ((MainActivityNew) requireActivity()).updateDeviceState();
            }
        } catch (Exception e) {

        }
        // For example, the first timeout gives count 1 and starts refresh code 9; the second gives
        // count 2, which resets to 0 with no retry.
        if (timeoutCount >= 2) {
            timeoutCount = 0;
            if (timeoutDialog != null) {
                timeoutDialog.dismiss();
            }

        } else {
            if (mRefreshLayout != null && DiscoverServiceUtils.discoverService()) {
                mRefreshLayout.beginRefreshing(9);

            }

        }

    }

    // Toggles edit mode through btnEdit's tag, switching between "edit" and "finish". Entering
    // loads the hidden cards and shows the hidden panel. Finishing renumbers both lists and
    // rewrites the whole table. The toggle is blocked with a toast while a sync runs.
    @OnClick(R.id.btnEdit)
    public void editMainMenu() {
        if (AppApplication.getInstance().isReady()) {
            showToast(getContext().getResources().getString(R.string.server_sync_data));
        } else {
            if (btnEdit.getTag().equals("edit")) {
                hideMenus = queryHiddenMenus();
                // An empty hidden list leaves the adapter's previous data in place.
                if (hideMenus.size() > 0) {
                    hideAdapter.setData(hideMenus);
                }
                hideLayout.setVisibility(View.VISIBLE);


                btnEdit.setTag("finish");
                btnEdit.setTextColor(getContext().getResources().getColor(R.color.white));
                btnEdit.setBackgroundResource(R.drawable.bg_blue_round_rect_shap);
                btnEdit.setText(getContext().getResources().getString(R.string.finished));

                showAdapter.setDeleteMode(true);
            } else {
                //完成
                hideLayout.setVisibility(View.GONE);
                btnEdit.setTag("edit");
                btnEdit.setText(getContext().getResources().getString(R.string.main_meau_edit));
                btnEdit.setBackgroundResource(R.drawable.bg_white_round_rect);
                btnEdit.setTextColor(getContext().getResources().getColor(R.color.normal_font_color));

                btnEdit.setText(getContext().getResources().getString(R.string.main_meau_edit));

                showAdapter.setDeleteMode(false);
                // Order restarts at 0 in each list, and queries filter by IsShow before sorting,
                // so the same order number in both groups does not clash. For example, shown cards
                // [1, 3, 2] get orders 0, 1, 2 and hidden card [9] gets 0.
                if (showMenus.size() > 0) {
                    for (int i = 0; i < showMenus.size(); i++) {
                        showMenus.get(i).setOrder(i);
                        showMenus.get(i).setIsShow(true);
                    }
                }

                if (hideMenus.size() > 0) {
                    for (int i = 0; i < hideMenus.size(); i++) {
                        hideMenus.get(i).setOrder(i);
                        hideMenus.get(i).setIsShow(false);
                    }
                }

                //回写数据库
                menuDao.deleteAll();
                // After every row is deleted, shown cards are inserted ahead of hidden ones in one
                // insert transaction. Each bean keeps its id.
                List<MainMenuSet> menuSets = new ArrayList<>(showMenus);
                menuSets.addAll(hideMenus);
                menuDao.insertInTx(menuSets);
            }
        }
    }

    // Checks every medal not yet achieved, in id order, against the local sport and activity
    // tables. Met medals are marked achieved with a time, shown in the medal dialog and written
    // back. Medal ids pick the rule: 0–4 daily steps, 5–6 streaks, 7–14 total steps, 15–20 total
    // type 0 distance, 21–25 one type 0 activity, 26–35 total type 1 distance, 36–41 one type 1
    // activity, 42–46 one type 3 activity.
    public final void loadMedalAchievements() {
        // todayCalendar gives the achieve time for the medals based on totals, because no single
        // record marks them.
        todayCalendar = Calendar.getInstance();
        AbstractDao medalDao = AppApplication.getInstance().getDaoSession().getMedalDataDao();

        //查询数据库，获取未达成的勋章成就信息
        List<MedalData> achieveList = medalDao.queryBuilder().where(MedalDataDao.Properties.Achieve.eq(false)).orderAsc(MedalDataDao.Properties.Id).list();
        // Nothing is queried or shown when no medal is left unachieved.
        if (achieveList != null && achieveList.size() > 0) {

            //查询运动数据表信息
            DaoSession daoSession = AppApplication.getInstance().getDaoSession();
            AbstractDao healthSportDao = daoSession.getHealthSportDao();
            AbstractDao healthActivityDao = daoSession.getHealthActivityDao();
            List<MedalData> showAchieveList = new ArrayList<>();
            //循环未达成的勋章成就信息，并做比较
            for (MedalData medalData : achieveList) {
                switch ((int) (medalData.getId())) {
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                    case 4: {
                        // Daily step medals need one day with TotalStepCount >= (id + 2) × 10000,
                        // so id 0 needs 20000 and id 4 needs 60000. The earliest such day, in date
                        // order, becomes the achieve time.
                        List<HealthSport> healthSportList = healthSportDao.queryBuilder()
                                .where(HealthSportDao.Properties.TotalStepCount.ge((medalData.getId() + 2) * 10000))
                                .orderAsc(HealthSportDao.Properties.Date).list();

                        if (healthSportList != null && healthSportList.size() > 0) {
                            medalData.setMedalAchieveTime(healthSportList.get(0).getDate());
                            medalData.setAchieve(true);
                            showAchieveList.add(medalData);
                        }
                    }
                    break;

                    case 5:
                    case 6: {
                        // Streak medals: id 5 needs 7 and id 6 needs 21 records in a row, in date
                        // order, each above 10000 steps. A record at or below 10000 resets the
                        // count. For id 5, steps 12000, 11000, 9000 reset at the third row. The
                        // record that completes the streak supplies the date.
                        List<HealthSport> healthSportList2 = healthSportDao.queryBuilder().orderAsc(HealthSportDao.Properties.Date).build().list();
                        int needSportCount = 0;

                        if (medalData.getId() == 5) {
                            needSportCount = 7;
                        } else if (medalData.getId() == 6) {

                            needSportCount = 21;
                        }
                        // A table with fewer rows than the streak length cannot qualify, so the
                        // scan is skipped.
                        if (healthSportList2 != null && healthSportList2.size() >= needSportCount) {
                            int count = 0;
                            for (HealthSport healthSport : healthSportList2) {
                                //满足超过1W步的运动记录且不能断
                                if (healthSport.getTotalStepCount() > 10000) {
                                    count += 1;
                                    if (count == needSportCount) {
                                        medalData.setMedalAchieveTime(healthSport.getDate());
                                        medalData.setAchieve(true);
                                        showAchieveList.add(medalData);
                                        break;
                                    }
                                } else {
                                    count = 0;
                                }
                            }
                        }
                    }
                    break;

                    case 7:
                    case 8:
                    case 9:
                    case 10:
                    case 11:
                    case 12:
                    case 13:
                    case 14: {
                        int stepCount = 0;
                        if (medalData.getId() == 7) {
                            stepCount = 10000;
                        } else if (medalData.getId() == 8) {
                            stepCount = 100000;
                        } else if (medalData.getId() == 9) {
                            stepCount = 300000;
                        } else if (medalData.getId() == 10) {
                            stepCount = 1000000;
                        } else if (medalData.getId() == 11) {
                            stepCount = 3000000;
                        } else if (medalData.getId() == 12) {
                            stepCount = 5000000;
                        } else if (medalData.getId() == 13) {
                            stepCount = 10000000;
                        } else if (medalData.getId() == 14) {
                            stepCount = 15000000;
                        }

                        // Total steps over all HEALTH_SPORT rows, using raw SQL. A SUM over no
                        // rows is NULL, which getInt reads as 0, so an empty table never
                        // qualifies. For example, id 10 needs at least 1,000,000 steps in total.
                        // The cursor is closed after the check.
                        Cursor cursor = daoSession.getDatabase().rawQuery("select SUM(TOTAL_STEP_COUNT) FROM HEALTH_SPORT", null);
                        if (cursor.moveToFirst() && cursor.getInt(0) >= stepCount) {
                            medalData.setMedalAchieveTime(todayCalendar.getTimeInMillis());

                            medalData.setAchieve(true);
                            showAchieveList.add(medalData);

                        }
                        cursor.close();
                    }
                    break;
                    case 15:
                    case 16:
                    case 17:
                    case 18:
                    case 19:
                    case 20: {
                        int distanceCount = 0;
                        if (medalData.getId() == 15) {
                            distanceCount = 20000;
                        } else if (medalData.getId() == 16) {
                            distanceCount = 50000;
                        } else if (medalData.getId() == 17) {
                            distanceCount = 100000;
                        } else if (medalData.getId() == 18) {
                            distanceCount = 200000;
                        } else if (medalData.getId() == 19) {
                            distanceCount = 500000;
                        } else if (medalData.getId() == 20) {
                            distanceCount = 1000000;
                        }
                        // Summed Distance of Type 0 activities, checked against 20000 for id 15 up
                        // to 1000000 for id 20.
                        String sql = "select SUM(Distance) FROM HEALTH_ACTIVITY WHERE Type = 0";
                        Cursor cursor1 = daoSession.getDatabase().rawQuery(sql, null);
                        if (cursor1.moveToFirst() && cursor1.getInt(0) >= distanceCount) {
                            medalData.setMedalAchieveTime(todayCalendar.getTimeInMillis());
                            medalData.setAchieve(true);
                            showAchieveList.add(medalData);
                        }
                        cursor1.close();
                    }
                    break;

                    case 21:
                    case 22:
                    case 23:
                    case 24:
                    case 25: {
                        // Starts at 3000, which id 22 keeps. Id 21 needs 1000, 23 needs 5000, 24
                        // needs 10000 and 25 needs 20000. Any single Type 0 activity at or above
                        // the value qualifies, and the earliest one gives the date.
                        int distance = 3000;
                        if (medalData.getId() == 21) {
                            distance = 1000;
                        } else if (medalData.getId() != 22) {
                            if (medalData.getId() == 23) {
                                distance = 5000;
                            } else if (medalData.getId() == 24) {
                                distance = 10000;
                            } else if (medalData.getId() == 25) {
                                distance = 20000;
                            } else {
                                distance = 0;
                            }
                        }

                        List<HealthActivity> healthActivityList = healthActivityDao.queryBuilder()
                                .where(HealthActivityDao.Properties.Distance.ge(distance), HealthActivityDao.Properties.Type.eq(0))
                                .orderAsc(HealthActivityDao.Properties.Date).list();

                        if (healthActivityList != null && healthActivityList.size() > 0) {
                            medalData.setMedalAchieveTime(healthActivityList.get(0).getDate());
                            medalData.setAchieve(true);
                            showAchieveList.add(medalData);
                        }

                    }
                    break;

                    case 26:
                    case 27:
                    case 28:
                    case 29:
                    case 30:
                    case 31:
                    case 32:
                    case 33:
                    case 34:
                    case 35: {
                        int stepCount = 0;
                        if (medalData.getId() == 26) {
                            stepCount = 20000;
                        } else if (medalData.getId() == 27) {
                            stepCount = 50000;
                        } else if (medalData.getId() == 28) {
                            stepCount = 100000;
                        } else if (medalData.getId() == 29) {
                            stepCount = 300000;
                        } else if (medalData.getId() == 30) {
                            stepCount = 500000;
                        } else if (medalData.getId() == 31) {
                            stepCount = 1000000;
                        } else if (medalData.getId() == 32) {
                            stepCount = 2000000;
                        } else if (medalData.getId() == 33) {
                            stepCount = 3000000;
                        } else if (medalData.getId() == 34) {
                            stepCount = 4000000;
                        } else if (medalData.getId() == 35) {
                            stepCount = 5000000;
                        }


                        // The threshold held in stepCount is compared with the summed Distance of
                        // Type 1 activities. For example, id 31 needs a sum of at least 1,000,000.
                        String sql = "select SUM(Distance) FROM HEALTH_ACTIVITY WHERE Type = 1";
                        Cursor cursor1 = daoSession.getDatabase().rawQuery(sql, null);
                        if (cursor1.moveToFirst() && cursor1.getInt(0) >= stepCount) {
                            medalData.setMedalAchieveTime(todayCalendar.getTimeInMillis());
                            medalData.setAchieve(true);
                            showAchieveList.add(medalData);
                        }
                        cursor1.close();
                    }
                    break;
                    case 36:
                    case 37:
                    case 38:
                    case 39:
                    case 40:
                    case 41: {
                        // A single Type 1 activity must reach the distance. The default 3000 is
                        // kept for id 36.
                        int distance = 3000;
                        if (medalData.getId() != 36) {
                            if (medalData.getId() == 37) {
                                distance = 5000;
                            } else if (medalData.getId() == 38) {
                                distance = 10000;
                            } else if (medalData.getId() == 39) { //半马拉松
                                distance = 21097;
                            } else if (medalData.getId() == 40) { //马拉松
                                distance = 42195;
                            } else if (medalData.getId() == 41) {
                                distance = 100000;
                            } else {
                                distance = 0;
                            }
                        }

                        List<HealthActivity> healthActivityList1 = healthActivityDao.queryBuilder()
                                .where(HealthActivityDao.Properties.Distance.ge(distance), HealthActivityDao.Properties.Type.eq(1))
                                .orderAsc(HealthActivityDao.Properties.Date).list();

                        if (healthActivityList1 != null && healthActivityList1.size() > 0) {
                            medalData.setMedalAchieveTime(healthActivityList1.get(0).getDate());
                            medalData.setAchieve(true);
                            showAchieveList.add(medalData);
                        }
                    }
                    break;

                    case 42:
                    case 43:
                    case 44:
                    case 45:
                    case 46: {
                        // A single Type 3 activity must reach the distance. The default 50000 is
                        // kept for id 44, while 42 needs 5000, 43 needs 10000, 45 needs 80000 and
                        // 46 needs 100000.
                        int distance = 50000;
                        if (medalData.getId() == 42) {
                            distance = 5000;
                        } else if (medalData.getId() == 43) {
                            distance = 10000;
                        } else if (medalData.getId() != 44) {
                            if (medalData.getId() == 45) {
                                distance = 80000;
                            } else if (medalData.getId() == 46) {
                                distance = 100000;
                            } else {
                                distance = 0;
                            }
                        }

                        List<HealthActivity> healthActivityList1 = healthActivityDao.queryBuilder()
                                .where(HealthActivityDao.Properties.Distance.ge(distance), HealthActivityDao.Properties.Type.eq(3))
                                .orderAsc(HealthActivityDao.Properties.Date).list();

                        if (healthActivityList1 != null && healthActivityList1.size() > 0) {
                            medalData.setMedalAchieveTime(healthActivityList1.get(0).getDate());
                            medalData.setAchieve(true);
                            showAchieveList.add(medalData);
                        }
                    }
                    break;
                    default:
                        break;
                }
            }

            //显示勋章
            if (showAchieveList.size() > 0) {
                // showMedalDialog uploads the updated medal list to the server before updateInTx
                // stores the achieve flags and times locally.
                Log.d("ttrtf5", "achieveList:" + new Gson().toJson(showAchieveList));
                showMedalDialog(showAchieveList);

                //更新勋章信息
                medalDao.updateInTx(showAchieveList);
            }
        }
    }

    // Stores the latest readings in the static fields and redraws all cards on the UI thread,
    // because the presenter may call in from another thread.
    @Override
    public void showHeartRateAndTemp(HealthHeartRate heartRate, TempInfo tempInfo) {

        Log.d("ttrt5", "updateCurrentData...");
        currentHeartRate = heartRate;
        currentTempInfo = tempInfo;
        requireActivity().runOnUiThread(this::refreshCurrentData);

    }

    // Clears the page: showSport(null) zeroes the header, the cached heart rate and temperature
    // are dropped, the heartValue preference is set to 0 and every card is redrawn.
    public void clearHistoryData() {
        showSport(null);
        currentHeartRate = null;
        currentTempInfo = null;
        Log.d("ggtf5", "清空历史数据");
        SharePreferenceUtils.putInt(AppApplication.getAppContext(), "heartValue", 0);


        Log.d("ttrt5", "2222:");


        Log.d("ttrt5", "4444:");

        showAdapter.refreshAll();


    }

    public void closeBluetoothSocket() {
        if (bluetoothSocket != null) {
            try {
                bluetoothSocket.close();
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
    }

    public void scrollToTop() {
        if (mRecyclerViewShow != null) {
            mRecyclerViewShow.scrollToPosition(0);
        }
    }

    // Handles a finished connection. Pull-down is enabled again. A device in DFU closes the DFU
    // dialog and starts refresh code 5; any other device clears pairPending and starts refresh
    // code 8, each only when discoverService returns true. The flag passed in is only logged.
    @SuppressLint("MissingPermission")
    public void onDeviceConnected(int flag) {
        Log.d("gf3e3", "connect:" + flag);
        mRefreshLayout.pullDownRefreshEnable = true;

        BLEDevice bleDevices = SPHelper.getBleDevice(48);
        if (bleDevices != null && bleDevices.isDfu()) {

            if (bleDfuDialog != null) {
                bleDfuDialog.dismiss();
            }

            if (mRefreshLayout != null) {


                Log.d("ffr3ddf5t", "beginRefresh:" + DiscoverServiceUtils.discoverService());

                if (DiscoverServiceUtils.discoverService()) {
                    mRefreshLayout.beginRefreshing(5);
                }


            } else {
                Log.d("ffr3ddf5t", "mRefreshLayout = null");
            }

            // The codes 21 and 22 both differ from 5, so updateDeviceStatus may also start its own
            // automatic refresh.
            updateDeviceStatus(21);
            Log.d("ffr3ddf5t", "bleDevice != null && bleDevice.isDfu()");

        } else {
            pairPending = false;
            if (mRefreshLayout != null) {

                Log.d("ffr3ddf5t", "beginRefresh:" + DiscoverServiceUtils.discoverService());

                if (DiscoverServiceUtils.discoverService()) {
                    mRefreshLayout.beginRefreshing(8);
                }

            }


            Log.d("GGG3g2", "77777");


            updateDeviceStatus(22);


        }


    }

    // Finds the shown card with menu id 1 and redraws it. Positions come from showMenus, so that
    // list must match the adapter's.
    public void refreshSportItem(HealthActivity healthActivity) {

        for (int i = 0; i < showMenus.size(); i++) {
            if (showMenus.get(i).getId() == 1) {
                Log.d("ttrt5", "3333:");

                showAdapter.refreshItem(i);
            }
        }


    }

    // Redraws the temperature card (menu id 2) at its current position in showMenus.
    public void refreshTempItem() {
        for (int i = 0; i < showMenus.size(); i++) {
            if (showMenus.get(i).getId() == 2) {
                Log.d("ttrt5", "77777:");

                showAdapter.refreshItem(i);
            }
        }
    }

    // Redraws the drinking water card (menu id 7).
    public void refreshDrinkWaterItem() {

        for (int i = 0; i < showMenus.size(); i++) {
            if (showMenus.get(i).getId() == 7) {
                Log.d("ttrt5", "55555:");

                showAdapter.refreshItem(i);
            }
        }
    }

    // Routes the verify banner button. No email and unverified opens registration so an email can
    // be bound; an email that is unverified opens the verification screen; verified users get
    // nothing. The bundle carries an empty string when the user name is empty, and the email
    // otherwise.
    @OnClick(R.id.tv_go_yanz2)
    public void tv_go_yanz() {

        UserBean userBean = AppApplication.getInstance().getUserBean();
        if (userBean != null) {
            //如果未绑定-跳转到绑定-未验证-跳转验证
            if (TextUtils.isEmpty(userBean.getEmail()) && !userBean.isEmailVerified()) {
                UserBean userBean2 = AppApplication.getInstance().getUserBean();

                Bundle bundle = new Bundle();
                if (userBean2.getUserName().isEmpty()) {
                    bundle.putString("email", "");
                } else {
                    bundle.putString("email", userBean2.getEmail());

                }
                bundle.putString("title", "main");
                bundle.putString("info", "info");
                IntentUtil.startActivityWithBundle(getContext(), RegisterFirstActivity.class, bundle);

            } else {
                //如果已经绑定-未验证-跳转验证
                if (!TextUtils.isEmpty(userBean.getEmail()) && !userBean.isEmailVerified()) {
                    UserBean userBean2 = AppApplication.getInstance().getUserBean();


                    Bundle bundle = new Bundle();
                    if (userBean2.getUserName().isEmpty()) {
                        bundle.putString("username", "");
                    } else {
                        bundle.putString("username", userBean2.getEmail());

                    }

                    IntentUtil.startActivityWithBundle(getContext(), VerificationEmailActivity.class, bundle);

                }
            }
        }

    }

    @OnClick(R.id.tv_go_set1)
    public void tvGoset() {
        startActivity(new Intent(getContext(), SetPhoneWenActivity.class));

    }

    // Closes the verify banner. The tap time in bing_time starts the 7-day window that setUiStatus
    // checks, and closeFlag2 hides the banner right away.
    @OnClick(R.id.img_close2)
    public void img_close2() {
        long currentTime = System.currentTimeMillis(); // 获取当前时间的毫秒值
        SharePreferenceUtils.putLong(getContext(), "bing_time", currentTime);
        closeFlag2 = 1;
        sendRefreshMessage();
    }

    // Closes the keep-health banner for this instance and records onClickClose1 in preferences.
    @OnClick(R.id.tv_close1)
    public void tvClose() {

        currentUser = AppApplication.getInstance().getUserBean();
        closeFlag1 = 1;
        SharePreferenceUtils.putBoolean(getContext(), "onClickClose1", true);
        sendRefreshMessage();
    }


    // Adds a MedalResult (id plus formatted achieve date) for each new medal to the user's list
    // and uploads the profile. It then shows a full-screen dialog, which cannot be cancelled,
    // starting at the first medal with its frame animation.
    public final void showMedalDialog(List<MedalData> achieveList) {
        medalIndex = 0;

        UserBean userBean = AppApplication.getInstance().getUserBean();
        List<MedalResult> medalResults = userBean.getMedals();
        // A null medal list is replaced by an empty one so the new medals can be added.
        if (medalResults == null) {
            medalResults = new ArrayList<>();
        }
        for (MedalData medalData : achieveList) {
            medalResults.add(new MedalResult((int) medalData.getId(), DateUtil.format(DateUtil.DEFAULT_FORMAT,
                    new Date(medalData.getMedalAchieveTime()))));
        }
        userBean.setMedals(medalResults);
        //更新数据到服务器
        presenter.uploadUserInfo(userBean);


        currentMedal = achieveList.get(medalIndex);

        // The Dialog is built once and reused. Each call inflates a fresh content view into it.
        if (medalDialog == null) {
            medalDialog = new Dialog(requireActivity(), R.style.MyDialog);
        }
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_medal, null);
        ImageView imgClose = view.findViewById(R.id.imgClose);
        ImageView imgMedalRes = view.findViewById(R.id.imgMedalRes);
        ImageView imgAnimation = view.findViewById(R.id.imgAnimation);

        TextView txtMedalName = view.findViewById(R.id.txtMedalName);
        TextView txtMedalTips = view.findViewById(R.id.txtMedalTips);
        Button btnSure = view.findViewById(R.id.btnSure);
        // Enlarges the close icon's touch area by 20 on each side.
        ViewUtil.expandClickArea(imgClose, 20, 20, 20, 20);
        imgClose.setOnClickListener(v -> dismissMedalDialog(v));
        btnSure.setOnClickListener(v -> showNextMedal(achieveList, imgMedalRes, txtMedalName, txtMedalTips, v));

        imgMedalRes.setImageResource(currentMedal.getMedleAchieveRes());
        txtMedalName.setText(getContext().getResources().getString(currentMedal.getMedalTitle()));
        txtMedalTips.setText(getContext().getResources().getString(currentMedal.getMedalTips()));
        medalAnimation = AnimationsContainer.getInstance(R.array.medal_anim, 40).createAnimation(imgAnimation);
        medalAnimation.start();

        medalDialog.setContentView(view);
        medalDialog.setCancelable(false);
        Window window = medalDialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        Resources resources = getActivity().getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        // The dialog window takes the display's full pixel width and height.
        params.width = dm.widthPixels;
        params.height = dm.heightPixels;

        window.setAttributes(params);
        medalDialog.show();
    }

    private void dismissMedalDialog(View v) {
        medalDialog.dismiss();
    }

    // Steps through achieveList on each confirm tap and dismisses on the last one. With 3 medals,
    // the first two taps show indexes 1 and 2 and the third tap closes the dialog.
    private void showNextMedal(List<MedalData> achieveList, ImageView imgMedalRes, TextView txtMedalName, TextView txtMedalTips, View v) {

        if (medalIndex == achieveList.size() - 1) {
            medalDialog.dismiss();
        } else {
            currentMedal = achieveList.get(++medalIndex);
            //显示下一个勋章达成
            imgMedalRes.setImageResource(currentMedal.getMedleAchieveRes());
            txtMedalName.setText(getContext().getResources().getString(currentMedal.getMedalTitle()));
            txtMedalTips.setText(getContext().getResources().getString(currentMedal.getMedalTips()));
        }
    }

    // Without a bound device model, the saved BLE device, model, update info and notice settings
    // are all cleared and the BLE connection is released.
    public void checkDeviceModel() {
        //判断当前是否有设备型号
        if (SPHelper.getBindDeviceModel(getContext()) == null) {
            SPHelper.saveBleDevice(null, 30);
            SPHelper.saveDeviceModel(null, getContext());
            SPHelper.saveDeviceUpdate(null);
            SPHelper.saveNotice(null, getContext());
            BluetoothLe.getDefault().release();
        }
    }

    // Presenter callback after saveUserInfo. It closes the wait dialog and stores currentUser for
    // the app and in preferences. When the user's token equals USER_TOKEN_BASE, the bean is also
    // saved as JSON under USER_BASE.
    @Override
    public void onUserInfoSaved(int code) {
        DialogHelperNew.dismissWaitDialog();
        AppApplication.getInstance().setUserBean(currentUser);
        SPHelper.saveUserInfo(currentUser);
        if (!TextUtils.isEmpty(SharePreferenceUtils.getString(getContext(), "USER_TOKEN_BASE"))
                && currentUser.getToken().equals(SharePreferenceUtils.getString(getContext(), "USER_TOKEN_BASE"))) {
            SharePreferenceUtils.putString(getContext(), "USER_BASE", GsonUtil.toJson(currentUser));
        }
    }

    // May be called off the UI thread, so the views are updated there. A null sport resets the
    // header to zeros.
    @Override
    public void showSport(HealthSport healthSport) {

        Log.d("trtr65", "sport:" + new Gson().toJson(healthSport));
        requireActivity().runOnUiThread(() -> updateSportViews(healthSport));
    }

    private void refreshCurrentData() {
        showAdapter.refreshAll();
    }

    // Calories are cut to an int, so 123.9 shows as 123. Distance arrives in metres: 2350 m
    // becomes 2.35 km, is converted by UnitUtil for imperial units and is shown with two decimals.
    // The step ring's goal comes from the device config. The values are cached under HOME_DATA_*
    // so initHeaderView can restore them.
    private void updateSportViews(HealthSport sport) {
        UserBean userBean = AppApplication.getInstance().getUserBean();
        Log.d("trtr65", "userBean:" + (userBean != null));
        if (sport != null && userBean != null) {
            tvKcal.setText("" + (int) sport.getTotalCalory());
            float distanceKm = sport.getTotalDistance() / 1000.0f;
            float displayDistance = !AppApplication.getInstance().isMetricUnit()
                    ? UnitUtil.convertWeightScale(distanceKm) : distanceKm;
            tvDistance.setText(NumUtil.formatDecimal(displayDistance, 2));
            tvDistanceUnit.setText(AppApplication.getInstance().isMetricUnit()
                    ? getContext().getResources().getString(R.string.unit_kilometer)
                    : getContext().getResources().getString(R.string.unit_mi));
            sportPie.setSportGoal(SPHelper.getDeviceConfig(getContext(), 45).goal.goalStep);
            sportPie.setSportSteps(sport.getTotalStepCount(), false);
            SharePreferenceUtils.putInt(getActivity(), "HOME_DATA_CAL", (int) sport.getTotalCalory());
            SharePreferenceUtils.putInt(getActivity(), "HOME_DATA_STEP", sport.getTotalStepCount());
            SharePreferenceUtils.putFloat(getActivity(), "HOME_DATA_DISTANCE", sport.getTotalDistance());
        } else {
            tvKcal.setText("0");
            float displayDistance = !AppApplication.getInstance().isMetricUnit() ? UnitUtil.convertWeightScale(0.0f) : 0.0f;
            tvDistance.setText(NumUtil.formatDecimal(displayDistance, 2));
            sportPie.setSportGoal(SPHelper.getDeviceConfig(getContext(), 46).goal.goalStep);
            sportPie.setSportSteps(0, false);
            tvDistanceUnit.setText(AppApplication.getInstance().isMetricUnit()
                    ? getContext().getString(R.string.unit_kilometer)
                    : getContext().getString(R.string.unit_mi));
        }
    }

    public void refreshWeightItem() {
        for (int i = 0; i < showMenus.size(); i++) {
            if (showMenus.get(i).getId() == 8) {
                Log.d("ttrt5", "6666:");

                showAdapter.refreshItem(i);
            }
        }
    }


    // Runs on the UI thread after the presenter's data is ready. It reloads both card lists, tells
    // the activity (event 101 and updateDeviceState), checks medals when logged in, sets up music
    // control, flushes Google Fit and uploads health data. Finally it restarts periodic tasks only
    // when the page is visible and idle.
    private void requestSuccess() {

        AppApplication.requestResult = 0;
        showMenus = queryShownMenus();
        hideMenus = queryHiddenMenus();
        Log.d("ttrt5", "requestSuccess...");

        Log.d("gfe332w", "requestSuccess_showMenus:" + new Gson().toJson(showMenus));

        showAdapter.setData(showMenus);


        // The host must be MainActivityNew for this cast.
        EventBusHelper.postCodeMessage(101);
        ((MainActivityNew) getActivity()).updateDeviceState();


        String login_token = SharePreferenceUtils.getStringOr(getContext(), "USER_TOKEN", "");
        if (!TextUtils.isEmpty(login_token)) {
            loadMedalAchievements();
        }
        MusicPlayerHelper app = new MusicPlayerHelper(getActivity(), null);
        DeviceConfig deviceConfig = SPHelper.getDeviceConfig(getContext(), 44);

        List<MusicPlayData> musicPlayDataList = MusicPlayerHelper.getMusicPlayers();
        Log.d("FF433", "musicPlayDataList.size():" + musicPlayDataList.size());
        if (musicPlayDataList.size() != 0) {
            Log.d("FF433", "deviceConfig.isMusic:" + deviceConfig.isMusic);

            // With music control on but no package chosen, the first detected player becomes the
            // default. The config is saved and the player service started whenever music control
            // is on.
            if (deviceConfig.isMusic) {
                if (deviceConfig.musicPackageName == null) {
                    musicPlayDataList.size();
                    deviceConfig.musicAppName = musicPlayDataList.get(0).getPlayName();
                    deviceConfig.musicPackageName = musicPlayDataList.get(0).packageName;
                }
                SPHelper.saveDeviceConfig(deviceConfig);
                app.enableAndStartService();
            }
        }
        if (googleFitHelper != null) {
            googleFitHelper.uploadPendingData();
        }

        String login_token1 = SharePreferenceUtils.getStringOr(getContext(), "USER_TOKEN", "");

        // Uploads need a login token. Temperature and ECG records are uploaded only when the bound
        // device model supports them.
        if (!TextUtils.isEmpty(login_token1)) {
            presenter.uploadSports();
            presenter.uploadHeartRateData();
            presenter.uploadSleepData();
            presenter.uploadActivities();


            presenter.uploadBloodData();
            DeviceModel deviceModel = SPHelper.getBindDeviceModel(getContext());
            if (deviceModel != null) {
                if (deviceModel.isTemperature()) {
                    presenter.uploadTempData();
                }
                if (deviceModel.isEcg()) {
                    presenter.uploadEcgRecords();
                }

            }

        }


        // Periodic tasks run only when no sync or ECG is running and the fragment is visible;
        // otherwise both are stopped.
        if (!AppApplication.getInstance().isReady() && !AppApplication.ecgMeasuring) {
            if (isVisible()) {
                presenter.startSyncTasks();

            } else {
                presenter.stopHeartTask();
                presenter.stopSecondaryTask();
            }
        } else {
            presenter.stopHeartTask();
            presenter.stopSecondaryTask();
        }


    }

    // Switches to the UI thread before requestSuccess touches the views.
    @Override
    public void onDataReady() {
        requireActivity().runOnUiThread(() -> requestSuccess());
    }


    // Looks for the saved device among the phone's bonded devices. If it is not bonded, no OTA is
    // running and QthreeUtils.isQ32Product() is true, bonding starts on the current GATT device.
    // If it is bonded, a 5 s scan filtered by the two BleUuids services is launched; its start
    // callback stops it, and the other callbacks only log.
    @SuppressLint({"MissingPermission", "NewApi"})
    public final void checkPairedDevice() {
        // 获取蓝牙适配器实例
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        // 检查设备是否有蓝牙适配器
        if (bluetoothAdapter != null) {
            System.out.println("本机有蓝牙设备！");
            BLEDevice cache_main_class = SPHelper.getBleDevice(52);

            // 获取已配对的远程蓝牙设备
            Set<BluetoothDevice> pairedDevices = bluetoothAdapter.getBondedDevices();

            // pairSuccess is reset on each call so an earlier result does not carry over. Only the
            // bonded address is trimmed, and it must equal the saved address exactly.
            pairSuccess = false;
            // 检查是否存在已配对的远程蓝牙设备
            if (pairedDevices.size() > 0) {
                for (BluetoothDevice pairedDevice : pairedDevices) {
                    if (cache_main_class != null && pairedDevice.getAddress().trim().equals(cache_main_class.mDeviceAddress)) {

                        pairSuccess = true;
                        Log.d("DEE33rD", "isPairSuccess = true:" + pairSuccess);

                    }


                }
            } else {
                System.out.println("还没有已配对的远程蓝牙设备！");
            }
        } else {
            System.out.println("本机没有蓝牙设备！");

        }

        Log.d("ttt45", "isPairSuccess:" + pairSuccess);


        if (!pairSuccess) {
            Log.d("DEE33rD", "meiypeidui");
            if (!AppApplication.isOtaUpdate && QthreeUtils.isQ32Product()) {
                // Relies on an open GATT connection, since the device is taken from
                // getBluetoothGatt().
                BluetoothLe.getDefault().getBluetoothGatt().getDevice().createBond();
            }
        } else {

            UUID[] uuids = {BleUuids.FIRST_SERVICE_UUID, BleUuids.SECOND_SERVICE_UUID};

            bluetoothLe
                    .setScanTimeout(5000)
                    .setScanCount(0)
                    .addServiceUuids(uuids)
                    .scan(5, new OnLeScanListener() {
                        @Override
                        public void onScanFailure(ScanBleException e) {

                            Log.d("ff343", "扫描错误:" + e.toString());


                        }

                        @Override
                        public void onScanFinished(List<ScanResult> scanResults) {
                            Log.e("FDDEE32", "扫描到设备：" + scanResults.toString());
                        }

                        @Override
                        public void onScanStart() {
                            bluetoothLe.stopScan();
                            Log.d("kh432", "完成11");
                        }

                        @SuppressLint("MissingPermission")
                        @Override
                        public void onScanning(BluetoothDevice device, int rssi, ScanState scanRecord) {


                        }
                    });
            Log.d("DEE33rD", "peiduichenggong");
        }
    }

    // Moves a card between the grids in edit mode. A view tagged "show" sends the shown card at
    // this position to the hidden grid, and any other tag sends the hidden card back. Nothing is
    // saved until editing finishes.
    @Override
    public void onItemChildClick(ViewGroup parent, View v, int position) {
        // Both lists are read back from the adapters afterwards, so later moves and the write-back
        // in editMainMenu use the new membership.
        if (v.getTag().equals("show")) {
            //点击后把当前数据添加到不显示数据列表
            showMenus.get(position).setIsShow(false);
            hideAdapter.addItem(showMenus.get(position));
            showAdapter.removeItem(position);

        } else {
            //点击后把当前数据添加到显示数据列表
            hideMenus.get(position).setIsShow(true);

            showAdapter.addItem(hideMenus.get(position));
            hideAdapter.removeItem(position);
        }
        hideMenus = hideAdapter.getData();
        showMenus = showAdapter.getData();

    }


    // Header taps open today's step, calorie or distance detail. They are ignored in edit mode and
    // for quick double taps on the same view id.
    private void onStepCardClick(View view) {
        if (showAdapter.isDeleteMode()) {
            return;
        }

        if (!ButtonUtils.isFastDoubleClick(view.getId())) {

            Calendar calendar = Calendar.getInstance();
            DetailActivity2.launch(getActivity(), DetailType.STEP, ProDbUtils.startOfDay(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH)));

        }
    }

    private void onCalorieCardClick(View view) {
        if (showAdapter.isDeleteMode()) {
            return;
        }
        if (!ButtonUtils.isFastDoubleClick(view.getId())) {
            Calendar calendar = Calendar.getInstance();
            DetailActivity2.launch(getActivity(), DetailType.CAL, ProDbUtils.startOfDay(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH)));

        }
    }

    private void onDistanceCardClick(View view) {

        if (showAdapter.isDeleteMode()) {
            return;
        }

        if (!ButtonUtils.isFastDoubleClick(view.getId())) {
            Calendar calendar = Calendar.getInstance();
            DetailActivity2.launch(getActivity(), DetailType.DISTANCE, ProDbUtils.startOfDay(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH)));

        }
    }

    // Inflates the header with the step ring and the calorie and distance figures, and wires their
    // taps. For a device that was connected before, it restores the cached HOME_DATA_* values when
    // the cached date is today, and zeroes the cache otherwise.
    public final void initHeaderView() {
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_main_header, null);
        sportPie = (SportPieView) headerView.findViewById(R.id.sportDataPie);
        sportPie.setDrawingEnabled(true);
        tvKcal = (TextView) headerView.findViewById(R.id.tvKcalVaule);
        tvDistance = (TextView) headerView.findViewById(R.id.tvDisVaule);
        tvDistanceUnit = (TextView) headerView.findViewById(R.id.tvTagUnitDis);


        headerView.findViewById(R.id.rlSteps).setOnClickListener(v -> onStepCardClick(v));
        headerView.findViewById(R.id.rlKcal).setOnClickListener(v -> onCalorieCardClick(v));
        headerView.findViewById(R.id.rlDistance).setOnClickListener(v -> onDistanceCardClick(v));
        tvKcal.getPaint().setFakeBoldText(true);
        tvDistance.getPaint().setFakeBoldText(true);

        if (SPHelper.getBleDevice(55) != null) {
            //表示之前连接过
            String lastTimeDate = SharePreferenceUtils.getStringOr(getActivity(), "HOME_DATA_TIME", "");
            String currentDate = TimeUtil.getCurrentDate();

            if (lastTimeDate.equals(currentDate)) {

                int calActivites = SharePreferenceUtils.getIntOr(getActivity(), "HOME_DATA_CAL", 0);


                tvKcal.setText(String.valueOf(calActivites));

                float totalDistance = SharePreferenceUtils.getFloat(getActivity(), "HOME_DATA_DISTANCE", 0f);

                // The cache holds metres, so 3200 becomes 3.2 km and is shown as 3.20, or
                // converted first for imperial units.
                float totalDistanceKm = totalDistance / 1000;

                float displayDistance = AppApplication.getInstance().isMetricUnit()
                        ? totalDistanceKm : UnitUtil.convertWeightScale(totalDistanceKm);
                tvDistance.setText(NumUtil.formatDecimal(displayDistance, 2));
                tvDistanceUnit.setText(AppApplication.getInstance().isMetricUnit()
                        ? getContext().getResources().getString(R.string.unit_kilometer)
                        : getContext().getResources().getString(R.string.unit_mi));


                //获取步数的值
                sportPie.setSportGoal(SPHelper.getDeviceConfig(getContext(), 45).goal.goalStep);
                int totalStepCount = SharePreferenceUtils.getIntOr(getActivity(), "HOME_DATA_STEP", 0);
                sportPie.setSportSteps(totalStepCount, false);


            } else {

                SharePreferenceUtils.putFloat(AppApplication.getAppContext(), "HOME_DATA_DISTANCE", 0f);
                SharePreferenceUtils.putInt(AppApplication.getAppContext(), "HOME_DATA_CAL", 0);
                SharePreferenceUtils.putInt(AppApplication.getAppContext(), "HOME_DATA_STEP", 0);

            }
        }

    }

    // Event 1017 reloads the profile when online and logged in. Event 1016 only inspects the
    // country payload.
    @Override
    public void onMessage(BaseMessage message) {
        super.onMessage(message);
        switch (message.getType()) {
            case 1016:
                CountryBean countryBean = (CountryBean) message.getData();
                if (countryBean != null) {
                    TextUtils.isEmpty(countryBean.getName());
                }
                break;
            case 1017:
                if (NetUtils.isNetConnected()) {
                    String login_token = SharePreferenceUtils.getStringOr(getContext(), "USER_TOKEN", "");
                    if (!TextUtils.isEmpty(login_token)) {
                        presenter.loadUserInfo();
                    }
                }
                break;
        }
    }

    // Reads the secure setting enabled_notification_listeners, a colon-separated list of component
    // names, and looks for IntelligentNotificationAddService's class name. A null or empty setting
    // counts as not enabled.
    public final boolean isNotificationListenerEnabled() {
        String flat = Settings.Secure.getString(getActivity().getContentResolver(), "enabled_notification_listeners");

        if (!TextUtils.isEmpty(flat)) {
            return flat.contains(IntelligentNotificationAddService.class.getName());
        } else {
            return false;
        }
    }


    // Closes the dialog and asks the system to turn Bluetooth on through enableBtLauncher. The B,
    // C and D variants do the same for other dialogs.
    private void enableBluetoothFromDialogA(DialogInterface dialog, int which) {
        enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        dialog.dismiss();

        enableBtLauncher.launch(enableBtIntent);
    }

    // Requests both nearby-device permissions with code 959 and closes the dialog.
    private void requestBluetoothPermission(DialogInterface dialog, int which) {
        PermissionUtil.requestPermissions(this, 959, bluetoothPermissions);
        Log.d("FF4d332", "请求蓝牙权限...");
        dialog.dismiss();
    }

    // Sends the user to the app's permission settings through SetPermissionUtils and closes the
    // dialog.
    private void openNearbyDevicesSettingsA(DialogInterface dialog, int which) {
        SetPermissionUtils.openPermissionSettings(getContext(), 5);
        dialog.dismiss();
    }

    // Cancelling the location prompt clears addDeviceClicked, so onResume does not resume the
    // add-device flow.
    private void onLocationDeniedClickA(View v) {
        AppApplication.addDeviceClicked = false;
        if (noticeDialog != null) {
            noticeDialog.dismiss();
        }
    }

    // Requests location permission with code 1456 from the activity and closes noticeDialog.
    private void requestLocationPermissionA(View view) {
        PermissionUtil.requestPermissions(getActivity(), 1456, locationPermissions);

        if (noticeDialog != null) {
            noticeDialog.dismiss();
        }
    }

    // Builds a settings intent by API level: 26 and up opens the app details page, 21–25 the app
    // notification settings with package and uid extras, and 19 the details page through a package
    // URI. Other levels get the details page, or a settings class at 8 and below. noticeDialog is
    // dropped afterwards so the next prompt builds a new one.
    private void openAppSettingsA(View v) {
        Intent localIntent = new Intent();
        if (Build.VERSION.SDK_INT >= 26) {
            // android 8.0引导
            localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            localIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            localIntent.setData(Uri.fromParts("package", DH.SyncMtd.getPackageName(), null));
        } else if (Build.VERSION.SDK_INT >= 21) {
            // android 5.0-7.0
            localIntent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            localIntent.putExtra("app_package", DH.SyncMtd.getPackageName());
            localIntent.putExtra("app_uid", getContext().getApplicationInfo().uid);
        } else if (Build.VERSION.SDK_INT == 19) {
            // android 4.4
            localIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            localIntent.addCategory(Intent.CATEGORY_DEFAULT);
            localIntent.setData(Uri.parse("package:" + DH.SyncMtd.getPackageName()));
        } else { // 4.4以下
            localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (Build.VERSION.SDK_INT >= 9) {
                localIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                localIntent.setData(Uri.fromParts("package", DH.SyncMtd.getPackageName(), null));
            } else if (Build.VERSION.SDK_INT <= 8) {
                localIntent.setAction(Intent.ACTION_VIEW);
                localIntent.setClassName("com.android.settings",
                        "com.android.setting.InstalledAppDetails");
                localIntent.putExtra("com.android.settings.ApplicationPkgName", DH.SyncMtd.getPackageName());
            }
        }
        startActivity(localIntent);
        // noticeDialog must be set here, which is the case when this runs from that dialog's own
        // button.
        noticeDialog.dismiss();
        noticeDialog.cancel();
        noticeDialog = null;

    }

    private void openPermissionSettingsA(View view) {


        SetPermissionUtils.openPermissionSettings(getContext(), 16);


        if (noticeDialog != null) {
            noticeDialog.dismiss();
        }
    }

    private void onLocationDeniedClickB(View v) {
        AppApplication.addDeviceClicked = false;
        if (noticeDialog != null) {
            noticeDialog.dismiss();
        }
    }

    private void enableBluetoothFromDialogB(DialogInterface dialog, int which) {

        enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        dialog.dismiss();
        enableBtLauncher.launch(enableBtIntent);

    }

    // Opens the system location settings with request code 1000.
    private void openLocationSettingsB(View v) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        startActivityForResult(intent, 1000);
    }

    private void onPermissionCancelClickA(View view) {


        if (noticeDialog != null) {
            noticeDialog.dismiss();
        }
    }

    // Chooses the same intent as openAppSettingsA and also sets notificationSettingsOpened, so
    // onVisible stops asking about app notifications. Unlike openAppSettingsA, it checks for a
    // null dialog.
    private void openAppSettingsB(View v) {
        Intent localIntent = new Intent();
        if (Build.VERSION.SDK_INT >= 26) {
            // android 8.0引导
            localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            localIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            localIntent.setData(Uri.fromParts("package", DH.SyncMtd.getPackageName(), null));
        } else if (Build.VERSION.SDK_INT >= 21) {
            // android 5.0-7.0
            localIntent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            localIntent.putExtra("app_package", DH.SyncMtd.getPackageName());
            localIntent.putExtra("app_uid", getContext().getApplicationInfo().uid);
        } else if (Build.VERSION.SDK_INT == 19) {
            // android 4.4
            localIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            localIntent.addCategory(Intent.CATEGORY_DEFAULT);
            localIntent.setData(Uri.parse("package:" + DH.SyncMtd.getPackageName()));
        } else { // 4.4以下
            localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (Build.VERSION.SDK_INT >= 9) {
                localIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                localIntent.setData(Uri.fromParts("package", DH.SyncMtd.getPackageName(), null));
            } else if (Build.VERSION.SDK_INT <= 8) {
                localIntent.setAction(Intent.ACTION_VIEW);
                localIntent.setClassName("com.android.settings",
                        "com.android.setting.InstalledAppDetails");
                localIntent.putExtra("com.android.settings.ApplicationPkgName", DH.SyncMtd.getPackageName());
            }
        }
        startActivity(localIntent);

        if (noticeDialog != null) {
            noticeDialog.dismiss();
            noticeDialog.cancel();
            noticeDialog = null;
            notificationSettingsOpened = true;
        }


    }

    // Opens location settings with request code 1000 for the add-device flow.
    private void openLocationSettingsForResult(View v) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        startActivityForResult(intent, 1000);
    }

    private void onPermissionCancelClickB(View view) {
        if (noticeDialog != null) {
            noticeDialog.dismiss();
        }
    }

    private void openPermissionSettingsB(View view) {

        SetPermissionUtils.openPermissionSettings(getContext(), 16);


        if (noticeDialog != null) {
            noticeDialog.dismiss();
        }
    }

    // Closes the notification prompt without stamping notice_time.
    private void onNoticeCancelClick(View v) {
        if (noticeDialog != null) {
            noticeDialog.dismiss();
        }
    }

    // The "later" button stores the current time in notice_time, so onVisible waits a day before
    // asking again.
    private void onNoticeLaterClickA(View view) {
        if (noticeDialog != null) {
            noticeDialog.dismiss();
        }

        SharePreferenceUtils.putLong(getContext(), "notice_time", System.currentTimeMillis());
    }

    // Opens the notification-access list with request code 18. onActivityResult then checks app
    // notifications once on the first home visit.
    private void openNotificationListenerSettingsA(View view) {
        Intent notificationIntent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");

        startActivityForResult(notificationIntent, 18);
        Log.d("ggg3ed", "4444");

        if (noticeDialog != null) {
            noticeDialog.dismiss();
        }

    }

    private void onNoticeLaterClickB(View view) {

        if (noticeDialog != null) {
            noticeDialog.dismiss();
        }

        SharePreferenceUtils.putLong(getContext(), "notice_time", System.currentTimeMillis());
    }

    // Does the same as openNotificationListenerSettingsA, for the dialog shown after the one-day
    // wait.
    private void openNotificationListenerSettingsB(View view) {
        Intent notificationIntent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");

        startActivityForResult(notificationIntent, 18);
        Log.d("ggg3ed", "3333");
        if (noticeDialog != null) {
            noticeDialog.dismiss();
        }
    }

    private void requestBluetoothPermissionB(DialogInterface dialog, int which) {
        PermissionUtil.requestPermissions(this, 959, bluetoothPermissions);
        Log.d("FF4d332", "请求蓝牙权限...");
        dialog.dismiss();
    }

    private void openNearbyDevicesSettingsB(DialogInterface dialog, int which) {

        SetPermissionUtils.openPermissionSettings(getContext(), 5);
        dialog.dismiss();
    }

    private void enableBluetoothFromDialogC(DialogInterface dialog, int which) {
        enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        dialog.dismiss();

        enableBtLauncher.launch(enableBtIntent);
    }

    // noticeDialog must be non-null; this runs from that dialog's own cancel button.
    private void dismissNoticeDialog(View v) {
        noticeDialog.dismiss();
    }

    // Goes through enableBtLauncher, so the result reaches that launcher's callback and not
    // onActivityResult.
    private void launchLocationSettings(View view) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        enableBtLauncher.launch(intent);
    }

    private void enableBluetoothFromDialogD(DialogInterface dialog, int which) {
        enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        dialog.dismiss();

        enableBtLauncher.launch(enableBtIntent);
    }

    private void requestLocationPermissionB(View view) {
        PermissionUtil.requestPermissions(getActivity(), 1456, locationPermissions);
        if (noticeDialog != null) {
            noticeDialog.dismiss();
        }
    }

    // Both chooser variants start ChooseCountryOrRegionActivity with code 203 and no transition
    // animation. onActivityResult reads the chosen code when resultCode is 203.
    private void openCountryChooserA(View view) {
        startActivityForResult(new Intent(getContext(), ChooseCountryOrRegionActivity.class), 203);
        getActivity().overridePendingTransition(0, 0);
    }

    private void openCountryChooserB(View view) {
        startActivityForResult(new Intent(getContext(), ChooseCountryOrRegionActivity.class), 203);
        getActivity().overridePendingTransition(0, 0);
    }

    // Reads a power reply. The first three bytes are skipped, so the value is the fourth byte,
    // capped at 100. For example, a reply a7 xx xx 55 gives 0x55 = 85. A missing record starts as
    // a new BLEDevice, and non-empty bleName and bleAddress preferences override its name and
    // address before it is saved.
    public final int saveDevicePower(byte[] bytes) {
        bytes = Arrays.copyOfRange(bytes, 3, bytes.length);
        // Java bytes are signed, so only 0–127 come through as is, and Math.min caps the result at
        // 100.
        int power = Math.min(bytes[0], 100);
        BLEDevice bleDevice = SPHelper.getBleDevice(51);
        if (bleDevice == null) {
            bleDevice = new BLEDevice();
        }
        bleDevice.power = power;
        String bleNameB = SharePreferenceUtils.getString(AppApplication.getAppContext(), "bleName");
        String bleAddressC = SharePreferenceUtils.getString(AppApplication.getAppContext(), "bleAddress");
        if (!TextUtils.isEmpty(bleNameB)) {
            bleDevice.mDeviceName = bleNameB;

        }
        if (!TextUtils.isEmpty(bleAddressC)) {
            bleDevice.mDeviceAddress = bleAddressC;

        }
        SPHelper.saveBleDevice(bleDevice, 39);
        return power;
    }

    // Restarts the presenter's periodic sync tasks.
    private void startSyncTask() {

        presenter.startSyncTasks();
        Log.d("GGG3g2", "starttime_1");
    }

    // Sends the body profile to the device only after a settings change. A weight above 301 is
    // taken as already scaled and divided by 10 (650 becomes 65, stored back); the command gets
    // the weight multiplied by 10 either way (65 becomes 650).
    public final void applyUserWeight() {
        if (AppApplication.userSettingChanged) {
            UserBean userBeanS = AppApplication.getInstance().getUserBean();
            //设置体重参数
            int weight = (int) userBeanS.getWeight();
            weightValue = weight;
            if (weight > 301) {
                weightValue = weight / 10;
                userBeanS.setWeight((float) weightValue);

                AppApplication.getInstance().setUserBean(userBeanS);
                SPHelper.saveUserInfo(userBeanS);
                weightValue = weightValue * 10;
            } else {
                weightValue = weight * 10;
            }
            presenter.sendSettingCommand(userBeanS.getGender(), userBeanS.getAge(),
                    userBeanS.getHeight(), weightValue, userBeanS.getStepDistance());
            //设置完及清除
            AppApplication.userSettingChanged = false;
        }
        // updateDeviceName runs even when no setting changed, so every caller also gets the strip
        // repainted and any pending refreshAfterConnect handled.
        updateDeviceName(8);
    }

    // Repaints the strip for a connected device with a saved name. During a sync it shows the
    // synchronizing label with the animated GIF; otherwise it shows the name in the connected
    // colour with backgrounds at alpha 77 of 255, about 30%. Any exception while repainting is
    // swallowed.
    public void updateDeviceName(int aa) {

        try {

            Log.d("rtrt5", "ff:" + aa);
            bluetoothLe = BluetoothLe.getDefault();
            Log.d("rtrt5", "mBluetoothLe:" + bluetoothLe + "  mBluetoothLe.getConnected():"
                    + bluetoothLe.getConnected() + "  DiscoverServiceUtils.discoverService():"
                    + DiscoverServiceUtils.discoverService());

            if (bluetoothLe != null && bluetoothLe.getConnected()) {
                BLEDevice bleDevice = SPHelper.getBleDevice(55);
                if (bleDevice != null) {

                    if (bleDevice.mDeviceName != null) {
                        if (AppApplication.syncing) {
                            tv_deviceName.setText(getContext().getResources().getString(R.string.home_synchronizing));
                            if (img_add_device != null) {
                                img_add_device.setImageResource(R.mipmap.home_connecting);
                                Glide.with(this).asGif().load("file:///android_asset/home_connecting.gif")
                                        .into(img_add_device);
                            }
                        } else {
                            tv_deviceName.setText(bleDevice.mDeviceName);
                            img_add_device.setImageResource(R.mipmap.watch_connect);
                            lin_add_device.setBackground(getContext().getResources().getDrawable(R.drawable.add_device_bg));
                            tv_deviceName.setTextColor(getContext().getResources().getColor(R.color.color_52D0CF));
                            lin_add_device.getBackground().setAlpha(77);
                            if (img_add_device.getBackground() != null) {
                                img_add_device.getBackground().setAlpha(77);
                            }
                        }
                    }


                }

            }

        } catch (Exception e) {

        }

        // refreshAfterConnect is consumed even if no refresh starts. Refresh code 12 begins only
        // when discoverService returns true.
        if (AppApplication.refreshAfterConnect) {
            AppApplication.refreshAfterConnect = false;

            if (mRefreshLayout != null) {

                Log.d("ffr3ddf5t", "beginRefresh:" + DiscoverServiceUtils.discoverService());

                if (DiscoverServiceUtils.discoverService()) {
                    mRefreshLayout.beginRefreshing(12);
                }


            }

        }

    }

    // Repaints the strip based on DiscoverServiceUtils.discoverService(). When it returns true,
    // the strip shows the connected icon and colour; when false, the add-device icon and the
    // dimmed colour. The saved device name, or the synchronizing label with the GIF, is written
    // last. Exceptions in the first part are swallowed.
    public void updateDeviceStatus(int aa) {
        try {
            Log.d("rtft8", "ff:" + aa);
            bluetoothLe = BluetoothLe.getDefault();
            Log.d("rtrt5", "mBluetoothLe:" + bluetoothLe + "  mBluetoothLe.getConnected():"
                    + bluetoothLe.getConnected() + "  DiscoverServiceUtils.discoverService():"
                    + DiscoverServiceUtils.discoverService());
            if (bluetoothLe != null) {
                if (DiscoverServiceUtils.discoverService()) {
                    img_add_device.setImageResource(R.mipmap.watch_connect);
                    lin_add_device.setBackground(getContext().getResources().getDrawable(R.drawable.add_device_bg));
                    tv_deviceName.setTextColor(getContext().getResources().getColor(R.color.color_52D0CF));
                    lin_add_device.getBackground().setAlpha(77);
                    if (img_add_device.getBackground() != null) {
                        img_add_device.getBackground().setAlpha(77);
                    }


                    // On a new connection (connectState 1) it may start refresh code 4. That needs
                    // the foreground, refreshState 0, autoRefresh on and a caller code other than
                    // 5. connectState then goes back to 0 either way, so one connection starts at
                    // most one such refresh.
                    if (AppApplication.connectState == 1) {
                        if (foregroundFlag == 1 && AppApplication.refreshState == 0 && AppApplication.autoRefresh) {
                            if (mRefreshLayout != null) {
                                if (DiscoverServiceUtils.discoverService() && aa != 5) {
                                    mRefreshLayout.beginRefreshing(4);
                                }

                            }
                        }
                        AppApplication.connectState = 0;
                    }


                } else {
                    img_add_device.setImageResource(R.mipmap.add_device);
                    lin_add_device.setBackground(getContext().getResources().getDrawable(R.drawable.add_device_bg));
                    tv_deviceName.setTextColor(getContext().getResources().getColor(R.color.color_52D0CF_30));
                    lin_add_device.getBackground().setAlpha(77);
                }
            } else {
                img_add_device.setImageResource(R.mipmap.home_connecting);
                lin_add_device.setBackground(getContext().getResources().getDrawable(R.drawable.add_device_bg));
                tv_deviceName.setTextColor(getContext().getResources().getColor(R.color.color_52D0CF_30));
                lin_add_device.getBackground().setAlpha(77);
            }
        } catch (Exception e) {
        }


        BLEDevice bleDevice2 = SPHelper.getBleDevice(56);
        Log.d("ggrd3", "bleDevice:" + bleDevice2);

        if (bleDevice2 != null && !TextUtils.isEmpty(bleDevice2.mDeviceName)) {
            if (AppApplication.syncing) {
                tv_deviceName.setText(getContext().getResources().getString(R.string.home_synchronizing));
                if (img_add_device != null) {
                    img_add_device.setImageResource(R.mipmap.home_connecting);
                    Glide.with(this).asGif().load("file:///android_asset/home_connecting.gif")
                            .into(img_add_device);
                }
            } else {
                tv_deviceName.setText(bleDevice2.mDeviceName);
            }

        }


    }

    // Fully repaints the strip from the saved device and the connection. Connected shows the name,
    // or the synchronizing label during a sync. Not connected shows the connecting label with the
    // GIF. Without a saved device the add-device prompt shows and noDevice is set; with one,
    // noDevice is cleared.
    public final void updateDeviceView(int aa) {
        BLEDevice bleDevice = SPHelper.getBleDevice(55);

        Log.d("rtrt5", "bleDevice:" + bleDevice + "  ff:" + aa);
        if (bleDevice != null) {

            bluetoothLe = BluetoothLe.getDefault();
            Log.d("rtrt5", "mBluetoothLe:" + bluetoothLe.getConnected() + "  " + aa);
            Log.d("rtrt5", "bleDevice.mDeviceName:" + bleDevice.mDeviceName);
            if (bluetoothLe != null) {
                if (bluetoothLe.getConnected()) {
                    //如果手机和手表都连上了蓝牙，则说明连接上了
                    if (AppApplication.syncing) {
                        tv_deviceName.setText(getContext().getResources().getString(R.string.home_synchronizing));
                        if (img_add_device != null) {
                            img_add_device.setImageResource(R.mipmap.home_connecting);
                            Glide.with(this).asGif().load("file:///android_asset/home_connecting.gif")
                                    .into(img_add_device);
                        }
                    } else {
                        tv_deviceName.setText(bleDevice.mDeviceName);
                        img_add_device.setImageResource(R.mipmap.watch_connect);
                        lin_add_device.setBackground(getContext().getResources().getDrawable(R.drawable.add_device_bg));
                        tv_deviceName.setTextColor(getContext().getResources().getColor(R.color.color_52D0CF));
                        lin_add_device.getBackground().setAlpha(77);
                        if (img_add_device.getBackground() != null) {
                            img_add_device.getBackground().setAlpha(77);
                        }

                    }
                } else {
                    if (img_add_device != null) {
                        img_add_device.setImageResource(R.mipmap.home_connecting);
                        lin_add_device.setBackground(getContext().getResources().getDrawable(R.drawable.add_device_bg));
                        tv_deviceName.setTextColor(getContext().getResources().getColor(R.color.color_52D0CF_30));
                        lin_add_device.getBackground().setAlpha(77);
                        tv_deviceName.setText(getContext().getResources().getString(R.string.home_connecting));
                        Glide.with(this).asGif().load("file:///android_asset/home_connecting.gif")
                                .into(img_add_device);
                    }
                }
            } else {
                if (AppApplication.syncing) {
                    tv_deviceName.setText(getContext().getResources().getString(R.string.home_synchronizing));
                    if (img_add_device != null) {
                        img_add_device.setImageResource(R.mipmap.home_connecting);
                        Glide.with(this).asGif().load("file:///android_asset/home_connecting.gif")
                                .into(img_add_device);
                    }
                } else {
                    tv_deviceName.setText(bleDevice.mDeviceName);
                    img_add_device.setImageResource(R.mipmap.home_connecting);
                    lin_add_device.setBackground(getContext().getResources().getDrawable(R.drawable.add_device_bg));
                    tv_deviceName.setTextColor(getContext().getResources().getColor(R.color.color_52D0CF_30));
                    lin_add_device.getBackground().setAlpha(77);

                }
            }

            // A non-empty name is applied once more at the end, so during a sync the synchronizing
            // label wins over anything set above.
            AppApplication.noDevice = false;
            if (!TextUtils.isEmpty(bleDevice.mDeviceName)) {

                if (AppApplication.syncing) {
                    tv_deviceName.setText(getContext().getResources().getString(R.string.home_synchronizing));
                    if (img_add_device != null) {
                        img_add_device.setImageResource(R.mipmap.home_connecting);
                        Glide.with(this).asGif().load("file:///android_asset/home_connecting.gif")
                                .into(img_add_device);
                    }
                } else {
                    if (bluetoothLe != null) {
                        if (bluetoothLe.getConnected()) {
                            tv_deviceName.setText(bleDevice.mDeviceName);
                        } else {
                            tv_deviceName.setText(getContext().getResources().getString(R.string.home_connecting));
                        }
                    }
                }

            }

        } else {
            img_add_device.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.add_device));
            img_add_device.setEnabled(true);
            AppApplication.noDevice = true;
            tv_deviceName.setText(getContext().getResources().getString(R.string.device_add_device));
            lin_add_device.setBackground(getContext().getResources().getDrawable(R.drawable.add_device_bg));
            tv_deviceName.setTextColor(getContext().getResources().getColor(R.color.color_sport_select));

        }

    }

    // Puts the page into the disconnected state. Pull-down is disabled, progress and both tickers
    // stop, ready is cleared, presenter tasks stop, the refresh ends with code 7 and connectExtra
    // becomes "false". A saved device gets the connecting GIF, and the full updateDeviceView
    // repaint runs only while the fragment is started.
    @SuppressLint("UseCompatLoadingForDrawables")
    public void onBluetoothDisconnected(int from) {
        if (mRefreshLayout != null) {
            mRefreshLayout.pullDownRefreshEnable = false;
        }
        targetProgress = 0;
        elapsedSeconds = 0;
        progressValue = 0;
        if (handler != null) {
            handler.removeCallbacks(secondsTicker);
            handler.removeCallbacks(progressTicker);
        }
        AppApplication.getInstance().setReady(false);
        presenter.stopHeartTask();
        presenter.stopSecondaryTask();
        if (mRefreshLayout != null) {
            mRefreshLayout.endRefreshing(7);
        }
        connectExtra = "false";
        Log.d("ffr3ddf5f4t", "unConnect:" + from);
        presenter.stopHeartTask();
        presenter.stopSecondaryTask();
        if (SPHelper.getBleDevice(55) != null) {
            bluetoothLe = BluetoothLe.getDefault();
            if (img_add_device != null) {
                img_add_device.setImageResource(R.mipmap.home_connecting);
                if (bluetoothLe != null) {
                    if (!bluetoothLe.getConnected()) {
                        Glide.with(this).asGif().load("file:///android_asset/home_connecting.gif")
                                .into(img_add_device);
                        Log.d("rtrt5", "uuuuu");
                    }
                } else {
                    Glide.with(this).asGif().load("file:///android_asset/home_connecting.gif")
                            .into(img_add_device);
                }
            }
        }
        if (startedFlag == 1) {
            updateDeviceView(3);
        }
    }

    // With Bluetooth on, it sets the unit label again, starts a pending needRefresh refresh,
    // finishes a pending pairing, or else starts periodic tasks when connected and idle. Then, if
    // the activity's window is visible, it repaints the strip: the full updateDeviceView when the
    // resumed, visible and refreshing flags are all 1, and updateDeviceStatus otherwise.
    public final void onBluetoothStateChecked(int from) {
        menuDao = AppApplication.getInstance().getDaoSession().getMainMenuSetDao();
        if (!BluetoothLe.getDefault().isBluetoothOpen()) {
            Log.d("ggf32", "BluetoothLe.getDefault().isBluetoothOpen() == false");
        } else {
            Log.d("ggf32", "BluetoothLe.getDefault().isBluetoothOpen() == true");
            if (tvDistanceUnit != null) {
                tvDistanceUnit.setText(AppApplication.getInstance().isMetricUnit()
                        ? getContext().getString(R.string.unit_kilometer)
                        : getContext().getString(R.string.unit_mi));
            }
            if (AppApplication.needRefresh) {
                AppApplication.needRefresh = false;
                if (AppApplication.refreshState == 0 && mRefreshLayout != null && DiscoverServiceUtils.discoverService()) {
                    mRefreshLayout.beginRefreshing(2);
                }
            }
            // A pending pairing needs a saved device and a live connection. If a sync or ECG is
            // running, the flag is simply cleared; if the device is in DFU, only the DFU dialog
            // closes and the flag stays set.
            if (pairPending) {
                if (SPHelper.getBleDevice(53) != null && BluetoothLe.getDefault().getConnected()) {
                    if (!AppApplication.getInstance().isReady() && !AppApplication.ecgMeasuring) {
                        BLEDevice bleDevice = SPHelper.getBleDevice(54);
                        if (bleDevice != null && bleDevice.isDfu()) {
                            if (bleDfuDialog != null) {
                                bleDfuDialog.dismiss();
                            }
                        } else {
                            Log.d("GGG3g2", "222");
                            if (foregroundFlag == 1 && AppApplication.refreshState == 0 && mRefreshLayout != null
                                    && DiscoverServiceUtils.discoverService()) {
                                mRefreshLayout.beginRefreshing(3);
                            }
                            pairPending = false;
                        }
                    } else {
                        pairPending = false;
                    }
                }
            } else if (BluetoothLe.getDefault().getConnected() && !AppApplication.getInstance().isReady()
                    && !AppApplication.ecgMeasuring) {
                // The sync tasks are started on the UI thread.
                requireActivity().runOnUiThread(() -> startSyncTask());
            }
        }
        // The strip is repainted only while the activity's window is visible.
        if (getActivity().getWindow().getDecorView().getVisibility() == View.VISIBLE) {
            if (resumedFlag == 1 && visibleFlag == 1 && refreshingFlag == 1) {
                Log.d("rtrt5", "onResumes == 1 && onViesibles == 1 && beginRefreshing == 1");
                updateDeviceView(from);
            } else {
                Log.d("rtrt5", "onResumes != 1 || onViesibles != 1 || beginRefreshing != 1");
                updateDeviceStatus(from);
            }
        }
    }

    // Add-device button, guarded against rapid taps. The checks run in order and stop at the first
    // unmet one: location service, location permission, nearby-device permission on Android 12+,
    // Bluetooth power, then the scan screen. addDeviceClicked marks the flow as active, and every
    // cancel button clears it.
    @OnClick(R.id.lin_add_device)
    public void linAddDevice() {
        if (!ButtonUtils.isFastClickAny()) {
            AppApplication.addDeviceClicked = true;
            if (!CommonUtil.isLocationEnabled(getContext())) {
                DialogHelperNew.showRemindDialog(getActivity(),
                        getActivity().getResources().getString(R.string.permisson_location_title),
                        getActivity().getResources().getString(R.string.permisson_ios_7), getActivity().getResources().getString(R.string.permisson_location_open),
                        view -> openLocationSettingsForResult(view),
                        view -> AppApplication.addDeviceClicked = false);
            } else {
                // When isRefuPermisstion is true, the dialog's button opens the settings page
                // instead of asking again. Once permission is granted the flag is cleared.
                if (!PermissionUtil.hasPermissions(locationPermissions)) {
                    //未获取地址权限
                    boolean isRefuPermisstion = SharePreferenceUtils.getBoolean(getContext(), "isRefuPermisstion");
                    if (!isRefuPermisstion) {
                        noticeDialog = DialogHelperNew.showRemindDialog(getActivity(),
                                getActivity().getResources().getString(R.string.location_permissions_not_open),
                                getActivity().getResources().getString(R.string.open_location_permissions_keep_two),
                                getActivity().getResources().getString(R.string.dialog_sure),
                                view -> requestLocationPermissionA(view),
                                view -> onLocationDeniedClickA(view));
                    } else {
                        noticeDialog = DialogHelperNew.showRemindDialog(getActivity(),
                                getActivity().getResources().getString(R.string.location_permissions_not_open),
                                getActivity().getResources().getString(R.string.open_location_permissions_keep_two),
                                getActivity().getResources().getString(R.string.permisson_location_open),
                                view -> openPermissionSettingsA(view),
                                view -> onLocationDeniedClickB(view));
                    }

                } else {
                    //获取了地址的权限
                    SharePreferenceUtils.putBoolean(getContext(), "isRefuPermisstion", false);
                    // The runtime nearby-device permissions exist only from API 31, so older
                    // versions go straight to the Bluetooth power check.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        if (!PermissionUtil.hasPermissions(bluetoothPermissions)) {
                            //没有获取蓝牙权限
                            boolean reFrushNumber = SharePreferenceUtils.getBoolean(getContext(), "reFrushNumber");
                            if (!reFrushNumber) {

                                // nearbyPermissionDialog is built once and reused.
                                // nearbyPermissionDialogB is dropped and rebuilt on every pass,
                                // and reFrushNumber picks which of the two appears.
                                if (nearbyPermissionDialog == null) {
                                    nearbyPermissionDialog = new CommonDialog.Builder(getContext())
                                            .setCancelable(false)
                                            .setMessage(R.string.access_description)
                                            .setNegativeButton(R.string.cancel, (dc, wi) -> {
                                                AppApplication.addDeviceClicked = false;
                                                dc.dismiss();
                                            })
                                            .setTitle(R.string.access_nearby_devices)

                                            .setPositiveButton(R.string.dialog_sure, (dc, wi) -> requestBluetoothPermission(dc, wi))

                                            .create();

                                }

                                nearbyPermissionDialog.show();
                            } else {
                                if (nearbyPermissionDialogB != null) {
                                    nearbyPermissionDialogB = null;
                                }
                                if (nearbyPermissionDialogB == null) {
                                    nearbyPermissionDialogB = new CommonDialog.Builder(getContext())
                                            .setCancelable(false)
                                            .setMessage(R.string.access_description)
                                            .setNegativeButton(R.string.cancel, (dc, wi) -> {
                                                AppApplication.addDeviceClicked = false;
                                                dc.dismiss();
                                            })
                                            .setTitle(R.string.access_nearby_devices)

                                            .setPositiveButton(R.string.permisson_location_open, (dc, wi) -> openNearbyDevicesSettingsA(dc, wi))

                                            .create();

                                }
                                if (nearbyPermissionDialogB != null) {
                                    nearbyPermissionDialogB.show();
                                }

                            }

                        } else {
                            //表示获取了蓝牙权限
                            SharePreferenceUtils.putBoolean(getContext(), "reFrushNumber", false);
                            if (!bluetoothLe.isBluetoothOpen()) {

                                new CommonDialog.Builder(getActivity())
                                        .setCancelable(false)
                                        .setMessage(R.string.fresh_ble_close)
                                        .setNegativeButton(R.string.cancel, (dc, wi) -> {
                                            AppApplication.addDeviceClicked = false;
                                            dc.dismiss();
                                        })
                                        .setTitle(R.string.open_ble)

                                        .setPositiveButton(R.string.dialog_sure, (dc, wi) -> enableBluetoothFromDialogC(dc, wi))
                                        .create().show();

                            } else {


                                // ScanDeviceActivity opens with request code 1 only when there is
                                // no saved device or the saved one has no name, and only while
                                // addDeviceClicked is still set.
                                BLEDevice bleDeviceTp = SPHelper.getBleDevice(55);
                                if (bleDeviceTp != null) {

                                    if (TextUtils.isEmpty(bleDeviceTp.mDeviceName)) {
                                        AppApplication.scanFromOther = false;
                                        Bundle bundle = new Bundle();
                                        //当前页面从首页点击跳转的扫描页面
                                        bundle.putString("from", "MainActivity");

                                        if (AppApplication.addDeviceClicked) {
                                            IntentUtil.startActivityForResult(getActivity(), ScanDeviceActivity.class, bundle, 1);
                                        }
                                    }
                                } else {
                                    AppApplication.scanFromOther = false;
                                    Bundle bundle = new Bundle();
                                    //当前页面从首页点击跳转的扫描页面
                                    bundle.putString("from", "MainActivity");

                                    if (AppApplication.addDeviceClicked) {
                                        IntentUtil.startActivityForResult(getActivity(), ScanDeviceActivity.class, bundle, 1);
                                    }
                                }

                            }

                        }


                    } else {
                        //小于31版本
                        if (!bluetoothLe.isBluetoothOpen()) {

                            new CommonDialog.Builder(getActivity())
                                    .setCancelable(false)
                                    .setMessage(R.string.fresh_ble_close)
                                    .setNegativeButton(R.string.cancel, (dc, wi) -> {
                                        AppApplication.addDeviceClicked = false;
                                        dc.dismiss();
                                    })
                                    .setTitle(R.string.open_ble)

                                    .setPositiveButton(R.string.dialog_sure, (dc, wi) -> enableBluetoothFromDialogD(dc, wi))
                                    .create().show();

                        } else {


                            BLEDevice bleDeviceTp = SPHelper.getBleDevice(55);
                            if (bleDeviceTp != null) {

                                if (TextUtils.isEmpty(bleDeviceTp.mDeviceName)) {
                                    AppApplication.scanFromOther = false;
                                    Bundle bundle = new Bundle();
                                    //当前页面从首页点击跳转的扫描页面
                                    bundle.putString("from", "MainActivity");

                                    if (AppApplication.addDeviceClicked) {
                                        IntentUtil.startActivityForResult(getActivity(), ScanDeviceActivity.class, bundle, 1);
                                    }
                                }
                            } else {
                                AppApplication.scanFromOther = false;
                                Bundle bundle = new Bundle();
                                //当前页面从首页点击跳转的扫描页面
                                bundle.putString("from", "MainActivity");

                                if (AppApplication.addDeviceClicked) {
                                    IntentUtil.startActivityForResult(getActivity(), ScanDeviceActivity.class, bundle, 1);
                                }
                            }

                        }

                    }


                }
            }

        }
    }

    // resultCode 203, with any request code, carries the chosen country code, which is saved
    // through presenter.saveUserInfo. A missing extra becomes the text "null" through string
    // concatenation. Request 18 checks app notifications once on the first home visit, and request
    // 156 relaunches the enable-Bluetooth intent.
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == 203) {
            String code_c = data.getStringExtra("code");
            currentUser = AppApplication.getInstance().getUserBean();

            currentUser.setCountryCode(code_c + "");
            presenter.saveUserInfo(currentUser);
        } else {

            // firstHome is cleared here, so returning from the notification-access screen checks
            // app notifications only once.
            if (requestCode == 18) {
                if (AppApplication.firstHome) {
                    AppApplication.firstHome = false;
                    boolean enable = NotificationUtils.isNotificationEnabled(getContext());
                    if (!enable) {
                        if (noticeDialog == null) {
                            noticeDialog = DialogHelperNew.showRemindDialog(getActivity(),
                                    getContext().getResources().getString(R.string.notification_not_turned_on),
                                    getContext().getResources().getString(R.string.receive_notification_reminders),
                                    getContext().getResources().getString(R.string.permisson_location_open),
                                    view -> openAppSettingsB(view),
                                    view -> onNoticeCancelClick(view));
                        } else {
                            noticeDialog.show();
                        }
                    }
                }

            } else if (requestCode == 156) {

                //从蓝牙返回进来
                enableBtLauncher.launch(enableBtIntent);


            }
        }


    }

    @Override
    public void onDestroy() {
        // Resets foregroundFlag, stops the flipper animation, cancels the nearby-device dialog and
        // the refresh timeout, releases BLE, closes the classic socket and clears the
        // application's main-screen state.
        super.onDestroy();
        foregroundFlag = 1;
        if (viewFliper != null) {
            viewFliper.clearAnimation();
        }
        if (nearbyPermissionDialog != null) {
            nearbyPermissionDialog.cancel();
            nearbyPermissionDialog = null;
        }
        handler.removeCallbacks(refreshTimeout);
        BluetoothLe.getDefault().release();
        AppApplication.mainVisible = false;
        if (bluetoothSocket != null) {
            try {
                bluetoothSocket.close();
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
        AppApplication.getInstance().clearMainState();
    }

    // Hiding only sets hideFlag; the visibility work is done in onVisible and onInvisible.
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.d("FDD433", "hidden:" + hidden);
        if (hidden) {
            hideFlag = 1;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    // Handles flags set while the page was away, pushes changed user settings and, while the
    // add-device flow is active and request_all is not stored, resumes that flow. This pass uses
    // the B variants of the dialog handlers and, unlike linAddDevice, its cancel buttons leave
    // addDeviceClicked set.
    @Override
    public void onResume() {
        super.onResume();
        Log.d("tty3e", "onresume_mainFragment");
        // pendingConnect replays onDeviceConnected, which uses the code 5 only for logging.
        if (AppApplication.pendingConnect) {
            AppApplication.pendingConnect = false;
            onDeviceConnected(5);
        }
        // pendingUserReload is consumed even when no network or token allows the reload.
        if (AppApplication.pendingUserReload) {
            AppApplication.pendingUserReload = false;
            if (NetUtils.isNetConnected() && !TextUtils.isEmpty(SharePreferenceUtils.getStringOr(getContext(), "USER_TOKEN", ""))) {
                presenter.loadUserInfo();
            }
        }
        AppApplication.mainResumed = true;
        // applyUserWeight sends the profile only if a setting changed, but it always repaints the
        // device name.
        applyUserWeight();
        resumedFlag = 1;
        // With location enabled and permitted, any open noticeDialog is dismissed and
        // isRefuPermisstion is cleared before the Bluetooth checks.
        if (AppApplication.addDeviceClicked && !SharePreferenceUtils.getBoolean(getContext(), "request_all")) {
            if (!CommonUtil.isLocationEnabled(getContext())) {
                DialogHelperNew.showRemindDialog(getActivity(),
                        getActivity().getResources().getString(R.string.permisson_location_title),
                        getActivity().getResources().getString(R.string.permisson_ios_7),
                        getActivity().getResources().getString(R.string.permisson_location_open),
                        view -> openLocationSettingsB(view), view -> {
                        });
            } else if (!PermissionUtil.hasPermissions(locationPermissions)) {
                if (!SharePreferenceUtils.getBoolean(getContext(), "isRefuPermisstion")) {
                    noticeDialog = DialogHelperNew.showRemindDialog(getActivity(),
                            getActivity().getResources().getString(R.string.location_permissions_not_open),
                            getActivity().getResources().getString(R.string.open_location_permissions_keep_two),
                            getActivity().getResources().getString(R.string.dialog_sure),
                            view -> requestLocationPermissionB(view), view -> onPermissionCancelClickA(view));
                } else {
                    noticeDialog = DialogHelperNew.showRemindDialog(getActivity(),
                            getActivity().getResources().getString(R.string.location_permissions_not_open),
                            getActivity().getResources().getString(R.string.open_location_permissions_keep_two),
                            getActivity().getResources().getString(R.string.permisson_location_open),
                            view -> openPermissionSettingsB(view), view -> onPermissionCancelClickB(view));
                }
            } else {
                if (noticeDialog != null) {
                    noticeDialog.dismiss();
                }
                SharePreferenceUtils.putBoolean(getContext(), "isRefuPermisstion", false);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    if (!PermissionUtil.hasPermissions(bluetoothPermissions)) {
                        if (!SharePreferenceUtils.getBoolean(getContext(), "reFrushNumber")) {
                            if (nearbyPermissionDialog == null) {
                                nearbyPermissionDialog = new CommonDialog.Builder(getContext()).setCancelable(false)
                                        .setMessage(R.string.access_description)
                                        .setNegativeButton(R.string.cancel, (dc, wi) -> dc.dismiss())
                                        .setTitle(R.string.access_nearby_devices)
                                        .setPositiveButton(R.string.dialog_sure, (dc, wi) -> requestBluetoothPermissionB(dc, wi))
                                        .create();
                            }
                            nearbyPermissionDialog.show();
                        } else {
                            if (nearbyPermissionDialogB != null) {
                                nearbyPermissionDialogB = null;
                            }
                            if (nearbyPermissionDialogB == null) {
                                nearbyPermissionDialogB = new CommonDialog.Builder(getContext()).setCancelable(false)
                                        .setMessage(R.string.access_description)
                                        .setNegativeButton(R.string.cancel, (dc, wi) -> dc.dismiss())
                                        .setTitle(R.string.access_nearby_devices)
                                        .setPositiveButton(R.string.permisson_location_open,
                                                (dc, wi) -> openNearbyDevicesSettingsB(dc, wi))
                                        .create();
                            }
                            if (nearbyPermissionDialogB != null) {
                                nearbyPermissionDialogB.show();
                            }
                        }
                    } else {
                        SharePreferenceUtils.putBoolean(getContext(), "reFrushNumber", false);
                        if (!bluetoothLe.isBluetoothOpen()) {
                            new CommonDialog.Builder(getActivity()).setCancelable(false)
                                    .setMessage(R.string.fresh_ble_close)
                                    .setNegativeButton(R.string.cancel, (dc, wi) -> dc.dismiss())
                                    .setTitle(R.string.open_ble)
                                    .setPositiveButton(R.string.dialog_sure, (dc, wi) -> enableBluetoothFromDialogA(dc, wi))
                                    .create().show();
                        } else {
                            BLEDevice bleDeviceTp = SPHelper.getBleDevice(55);
                            if (bleDeviceTp != null) {
                                if (TextUtils.isEmpty(bleDeviceTp.mDeviceName)) {
                                    AppApplication.scanFromOther = false;
                                    Bundle bundle = new Bundle();
                                    bundle.putString("from", "MainActivity");
                                    if (AppApplication.addDeviceClicked) {
                                        IntentUtil.startActivityForResult(getActivity(), ScanDeviceActivity.class, bundle, 1);
                                    }
                                }
                            } else {
                                AppApplication.scanFromOther = false;
                                Bundle bundle = new Bundle();
                                bundle.putString("from", "MainActivity");
                                if (AppApplication.addDeviceClicked) {
                                    IntentUtil.startActivityForResult(getActivity(), ScanDeviceActivity.class, bundle, 1);
                                }
                            }
                        }
                    }
                } else if (!bluetoothLe.isBluetoothOpen()) {
                    new CommonDialog.Builder(getActivity()).setCancelable(false)
                            .setMessage(R.string.fresh_ble_close)
                            .setNegativeButton(R.string.cancel, (dc, wi) -> dc.dismiss())
                            .setTitle(R.string.open_ble)
                            .setPositiveButton(R.string.dialog_sure, (dc, wi) -> enableBluetoothFromDialogB(dc, wi))
                            .create().show();
                } else {
                    BLEDevice bleDeviceTp = SPHelper.getBleDevice(55);
                    if (bleDeviceTp != null) {
                        if (TextUtils.isEmpty(bleDeviceTp.mDeviceName)) {
                            AppApplication.scanFromOther = false;
                            Bundle bundle = new Bundle();
                            bundle.putString("from", "MainActivity");
                            if (AppApplication.addDeviceClicked) {
                                IntentUtil.startActivityForResult(getActivity(), ScanDeviceActivity.class, bundle, 1);
                            }
                        }
                    } else {
                        AppApplication.scanFromOther = false;
                        Bundle bundle = new Bundle();
                        bundle.putString("from", "MainActivity");
                        if (AppApplication.addDeviceClicked) {
                            IntentUtil.startActivityForResult(getActivity(), ScanDeviceActivity.class, bundle, 1);
                        }
                    }
                }
            }
        }
    }

    // startedFlag lets onBluetoothDisconnected do the full strip repaint only while the fragment
    // is started.
    @Override
    public void onStart() {
        super.onStart();
        startedFlag = 1;
        foregroundFlag = 1;
    }

    // Leaving the foreground drops the noticeDialog reference without dismissing it, so the next
    // prompt builds a new one. It clears foregroundFlag, resumedFlag and startedFlag, and sets
    // visibleFlag and refreshingFlag to 1.
    @Override
    public void onStop() {
        super.onStop();
        hideFlag = 1;
        if (noticeDialog != null) {
            noticeDialog = null;
        }
        foregroundFlag = 0;
        resumedFlag = 0;
        visibleFlag = 1;
        refreshingFlag = 1;
        startedFlag = 0;
    }


    // Returns the shown cards sorted by Order. On an empty table it first inserts ten defaults,
    // ids 1–10 with orders 0–9, all shown except id 9 (women's health). The third value is now
    // minus 100 × id ms, so id 3 gets now minus 300.
    public final List<MainMenuSet> queryShownMenus() {
        List<MainMenuSet> menuSets = menuDao.queryBuilder().orderAsc(MainMenuSetDao.Properties.Order).list();
        if (menuSets == null || menuSets.size() == 0) {
            List<MainMenuSet> menuSets2 = new ArrayList<>();
            //初始化数据库
            menuSets2.add(new MainMenuSet((long) 1, true, System.currentTimeMillis() - 100, R.string.sport_history_title, 0));
            menuSets2.add(new MainMenuSet((long) 2, true, System.currentTimeMillis() - 200, R.string.main_tmp_title, 1));
            menuSets2.add(new MainMenuSet((long) 3, true, System.currentTimeMillis() - 300, R.string.heart_rate, 2));
            menuSets2.add(new MainMenuSet((long) 4, true, System.currentTimeMillis() - 400, R.string.detail_sleep, 3));
            menuSets2.add(new MainMenuSet((long) 5, true, System.currentTimeMillis() - 500, R.string.blood_title, 4));
            menuSets2.add(new MainMenuSet((long) 6, true, System.currentTimeMillis() - 600, R.string.oxygen_title, 5));
            menuSets2.add(new MainMenuSet((long) 7, true, System.currentTimeMillis() - 700, R.string.title_drink_water, 6));
            menuSets2.add(new MainMenuSet((long) 8, true, System.currentTimeMillis() - 800, R.string.weight_title, 7));
            menuSets2.add(new MainMenuSet((long) 9, false, System.currentTimeMillis() - 900, R.string.title_women_health, 8));
            menuSets2.add(new MainMenuSet((long) 10, true, System.currentTimeMillis() - 1000, R.string.familyhealth_title, 9));

            menuDao.insertInTx(menuSets2);
        }
        return menuDao.queryBuilder().where(MainMenuSetDao.Properties.IsShow.eq(true)).orderAsc(MainMenuSetDao.Properties.Order).list();
    }

    // Hidden cards sorted by Order. After editing, their numbering is separate from the shown
    // list.
    public final List<MainMenuSet> queryHiddenMenus() {

        return menuDao.queryBuilder().where(MainMenuSetDao.Properties.IsShow.eq(false)).orderAsc(MainMenuSetDao.Properties.Order).list();
    }

    // Queues message 111 so stateHandler re-evaluates the banners on a later pass of the looper.
    public final void sendRefreshMessage() {
        stateHandler.sendEmptyMessage(111);
    }

    // Sets the visibility of the verify banner (rela_go_verify2), the keep-health banner
    // (lin_keep_health1) and the flipper. a is 1 when had_set is stored and 2 otherwise. bing_time
    // decides the branch: over 7 days ago the verify banner may return, within 7 days it stays
    // hidden, and 0 means it was never closed. Only familyUserType 1 shows the verify banner.
    public final void setUiStatus(int a) {
        currentUser = AppApplication.getInstance().getUserBean();
        Long onClickTime = SharePreferenceUtils.getLong(getContext(), "bing_time");
        // 604800 s is 7 days. A close 8 days ago gives 691200 s, so the verify banner may come
        // back; a close 3 days ago gives 259200 s, so it stays hidden.
        if (onClickTime != 0) {
            if ((System.currentTimeMillis() - onClickTime) / 1000 > 604800) {
                Log.d("GGG32", "1000 > 604800 a:" + a);

                if (currentUser != null) {
                    if (!currentUser.isEmailVerified()) {
                        if (a == 1) {
                            if (closeFlag2 == 0) {//表示没有点击x
                                viewFliper.setVisibility(View.VISIBLE);

                                lin_keep_health1.setVisibility(View.GONE);

                                // The verify banner and flipper are shown only for familyUserType
                                // 1; other users have both hidden.
                                if (SharePreferenceUtils.getInt(getContext(), "familyUserType") != 1) {
                                    rela_go_verify2.setVisibility(View.GONE);
                                    viewFliper.setVisibility(View.GONE);
                                } else {
                                    rela_go_verify2.setVisibility(View.VISIBLE);
                                }
                                viewFliper.stopFlipping();
                            } else if (closeFlag2 == 1) {
                                rela_go_verify2.setVisibility(View.GONE);
                                lin_keep_health1.setVisibility(View.GONE);
                                viewFliper.setVisibility(View.GONE);
                                viewFliper.stopFlipping();
                            }
                        } else if (a == 2) {
                            Log.d("GGG32", "1000 > 604800 onClickClose2:" + closeFlag2);

                            if (closeFlag1 == 1) {
                                viewFliper.setVisibility(View.GONE);
                                lin_keep_health1.setVisibility(View.GONE);
                                rela_go_verify2.setVisibility(View.GONE);
                                viewFliper.stopFlipping();
                            } else if (closeFlag1 == 0) {
                                //表示没有点击x
                                viewFliper.setVisibility(View.VISIBLE);
                                if (SharePreferenceUtils.getInt(getContext(), "familyUserType") != 1) {
                                    rela_go_verify2.setVisibility(View.GONE);
                                    viewFliper.stopFlipping();
                                } else {
                                    rela_go_verify2.setVisibility(View.VISIBLE);
                                    viewFliper.startFlipping();
                                }
                                lin_keep_health1.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        if (a == 1) {
                            rela_go_verify2.setVisibility(View.GONE);
                            lin_keep_health1.setVisibility(View.GONE);
                            viewFliper.setVisibility(View.GONE);
                            viewFliper.stopFlipping();
                        } else if (a == 2) {
                            rela_go_verify2.setVisibility(View.GONE);
                            lin_keep_health1.setVisibility(View.VISIBLE);
                            viewFliper.setVisibility(View.VISIBLE);
                            viewFliper.stopFlipping();
                        }
                    }
                } else {
                    viewFliper.setVisibility(View.GONE);

                    rela_go_verify2.setVisibility(View.GONE);

                }

            } else {
                // Within the 7 days the verify banner is always hidden. With a == 2, the
                // keep-health banner and the flipper follow closeFlag1.
                Log.d("GGG32", "1000 < 604800:" + closeFlag1 + " a:" + a);
                rela_go_verify2.setVisibility(View.GONE);

                if (a == 1) {
                    lin_keep_health1.setVisibility(View.GONE);
                    viewFliper.setVisibility(View.GONE);
                } else if (a == 2) {

                    if (closeFlag1 == 0) {
                        lin_keep_health1.setVisibility(View.VISIBLE);

                        viewFliper.setVisibility(View.VISIBLE);
                    } else if (closeFlag1 == 1) {
                        viewFliper.setVisibility(View.GONE);
                        lin_keep_health1.setVisibility(View.GONE);
                    }
                }

                viewFliper.stopFlipping();

            }
        } else {
            //表示没有点击过x
            if (!currentUser.isEmailVerified()) {
                // Never closed: an unverified user sees the verify banner when familyUserType is 1
                // and closeFlag2 is 0. With a == 2 the flipper also keeps flipping.
                if (a == 1) {
                    if (closeFlag2 == 0) {//表示没有点击x
                        viewFliper.setVisibility(View.VISIBLE);

                        lin_keep_health1.setVisibility(View.GONE);

                        if (SharePreferenceUtils.getInt(getContext(), "familyUserType") != 1) {
                            rela_go_verify2.setVisibility(View.GONE);
                            viewFliper.setVisibility(View.GONE);
                        } else {
                            rela_go_verify2.setVisibility(View.VISIBLE);
                        }
                        viewFliper.stopFlipping();
                    } else if (closeFlag2 == 1) {

                        rela_go_verify2.setVisibility(View.GONE);
                        lin_keep_health1.setVisibility(View.GONE);
                        viewFliper.setVisibility(View.GONE);
                        viewFliper.stopFlipping();

                    }
                } else if (a == 2) {

                    Log.d("GGG32", "a == 2 onClickClose1:" + closeFlag1 + "   onClickClose2:" + closeFlag2);
                    if (closeFlag1 == 0) {
                        if (closeFlag2 == 0) {

                            viewFliper.setVisibility(View.VISIBLE);
                            if (SharePreferenceUtils.getInt(getContext(), "familyUserType") != 1) {
                                rela_go_verify2.setVisibility(View.GONE);
                                viewFliper.stopFlipping();
                                lin_keep_health1.setVisibility(View.VISIBLE);
                            } else {
                                rela_go_verify2.setVisibility(View.VISIBLE);

                                viewFliper.startFlipping();
                            }

                        } else if (closeFlag2 == 1) {
                            rela_go_verify2.setVisibility(View.GONE);

                            viewFliper.setVisibility(View.GONE);
                            viewFliper.stopFlipping();
                        }
                    } else if (closeFlag1 == 1) {

                        if (closeFlag2 == 0) {

                            if (SharePreferenceUtils.getInt(getContext(), "familyUserType") != 1) {
                                rela_go_verify2.setVisibility(View.GONE);
                                viewFliper.setVisibility(View.GONE);
                            } else {
                                rela_go_verify2.setVisibility(View.VISIBLE);
                                viewFliper.setVisibility(View.VISIBLE);
                            }

                        } else if (closeFlag2 == 1) {

                            // Both banners closed in this instance: the logged-out state still
                            // follows familyUserType, otherwise everything hides.
                            Log.d("GGG32", "AppApplication.isLoginOut:" + AppApplication.isLoginOut);

                            if (AppApplication.isLoginOut) {

                                if (SharePreferenceUtils.getInt(getContext(), "familyUserType") != 1) {
                                    rela_go_verify2.setVisibility(View.GONE);
                                    viewFliper.setVisibility(View.GONE);
                                } else {
                                    rela_go_verify2.setVisibility(View.VISIBLE);
                                    viewFliper.setVisibility(View.VISIBLE);
                                }

                            } else {
                                rela_go_verify2.setVisibility(View.GONE);
                                viewFliper.setVisibility(View.GONE);

                            }

                        }
                        viewFliper.stopFlipping();
                        lin_keep_health1.setVisibility(View.GONE);
                    }
                }
            } else {
                //已经验证
                if (a == 1) {
                    // A verified user never sees the verify banner. With a == 2, the keep-health
                    // banner and the flipper stay until closeFlag1 is set.
                    rela_go_verify2.setVisibility(View.GONE);
                    lin_keep_health1.setVisibility(View.GONE);
                    viewFliper.setVisibility(View.GONE);

                    viewFliper.stopFlipping();
                } else if (a == 2) {
                    viewFliper.stopFlipping();
                    Log.d("GGG32", "onClickClose1:" + closeFlag1);
                    if (closeFlag1 == 0) {
                        lin_keep_health1.setVisibility(View.VISIBLE);
                        rela_go_verify2.setVisibility(View.GONE);
                        viewFliper.setVisibility(View.VISIBLE);
                    } else if (closeFlag1 == 1) {
                        lin_keep_health1.setVisibility(View.GONE);
                        rela_go_verify2.setVisibility(View.GONE);
                        viewFliper.setVisibility(View.GONE);
                    }
                }

            }
        }


    }

    @Override
    public void onDataError() {
    }

    @Override
    public void showSportCount(int sportCount) {
    }

    // Any progress dialog opened by the presenter is closed by the base class's dismissDialog.
    @Override
    public void hideLoading() {
        dismissDialog();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        return false;
    }

}
