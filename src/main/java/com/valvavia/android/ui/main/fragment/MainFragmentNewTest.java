/*
 * Runs the home screen of a health app paired with a Bluetooth LE watch: a pull-to-refresh list of
 * menu cards below a header that shows today's steps, calories and distance. Pulling to refresh
 * starts a device sync through the presenter, while two runnables on uiHandler drive a progress
 * percentage and a 30-second connection timeout. The presenter's callbacks (showSport,
 * showSportIndex, showHeartRateAndTemp, onDataReady and others) feed results back into the views.
 * After a sync, refreshHomeData reloads the card order from the database, calls the presenter's
 * upload methods when a login token exists and awards medals from stored sport and activity data.
 * An edit mode moves cards between a shown grid and a hidden grid, allows reordering by drag, and
 * saves both grids back as one ordered table, while applyVerifyTips decides which email banners
 * the flipper shows.
 */
package com.valvavia.android.ui.main.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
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

import androidx.core.content.ContextCompat;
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
import com.valvavia.android.model.bean.MedalResult;
import com.valvavia.android.model.bean.MusicPlayData;
import com.valvavia.android.model.bean.UserBean;
import com.valvavia.android.persenter.main.MainFragmentPresenter;
import com.valvavia.android.ui.device.activity.FirmwareUpdateActivity;
import com.valvavia.android.ui.device.activity.FirmwareUpdateOtaActivity;
import com.valvavia.android.ui.device.activity.PreMenstrualSetActivity;
import com.valvavia.android.ui.device.activity.ScanDeviceActivity;
import com.valvavia.android.ui.device.activity.WomenHealthActivity;
import com.valvavia.android.ui.device.bean.DrinkWaterDayBean;
import com.valvavia.android.ui.main.activity.ChooseCountryOrRegionActivity;
import com.valvavia.android.ui.main.activity.DetailActivity2;
import com.valvavia.android.ui.main.activity.DetailBloodOxygenActivity2;
import com.valvavia.android.ui.main.activity.DetailBloodPressActivity2;
import com.valvavia.android.ui.main.activity.DetailHeartRateActivity2;
import com.valvavia.android.ui.main.activity.DetailSleepActivity2;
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
import com.valvavia.android.util.EventBusHelper;
import com.valvavia.android.util.GsonUtil;
import com.valvavia.android.util.IntentUtil;
import com.valvavia.android.util.NetUtils;
import com.valvavia.android.util.NumUtil;
import com.valvavia.android.util.ProDbUtils;
import com.valvavia.android.util.SPHelper;
import com.valvavia.android.util.ScreenUtil;
import com.valvavia.android.util.SharePreferenceUtils;
import com.valvavia.android.util.ToastUtil;
import com.valvavia.android.util.UnitUtil;
import com.valvavia.android.util.ViewUtil;
import com.valvavia.android.util.ble.CmdHelper;
import com.valvavia.android.util.ble.bluetooth.BluetoothLe;
import com.valvavia.android.util.ble.bluetooth.OnLeWriteCharacteristicListener;
import com.valvavia.android.util.ble.bluetooth.exception.WriteBleException;
import com.valvavia.android.util.log.LogUtil;
import com.valvavia.android.views.SportPieView;
import com.valvavia.android.views.calendarview.bean.PreMenstrual;

import base.adapter.listener.DataCallback;
import recycler.adapter.listener.ItemChildClickListener;
import recycler.adapter.listener.ItemClickListener;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import app.base.ui.contract.health.HealthDataView;
import common.ui.widget.list.helper.views.MainMenuAdapter;
import common.ui.widget.list.helper.views.RefreshHeaderView;
import common.ui.widget.list.helper.touch.RecyclerTouchListener;
import common.app.support.util.MusicPlayerHelper;
import common.app.support.util.ble.core.BleUuids;
import app.lib.core.helper.fit.GoogleFitManager;
import app.ui.common.widget.AlternatingSpacingDecoration;
import app.ui.common.widget.ItemSpacingDecoration;
import app.ui.common.widget.dialog.CommonDialog;

/**
 * Acts as the presenter's view and as the listener for its own adapters, refresh layout and data
 * callbacks. Most state sits in public fields that the lifecycle methods, click handlers and
 * runnables read and write in turn.
 */
@SuppressLint({"SetTextI18n", "NonConstantResourceId"})
public class MainFragmentNewTest extends BaseMvpFragment<MainFragmentPresenter>
        implements HealthDataView,
        ItemClickListener,
        ItemChildClickListener,
        BGARefreshLayout.BGARefreshLayoutDelegate,
        DataCallback {

    // Optional firmware dialog opened from refreshBluetoothState; kept so that a new one first
    // dismisses the previous one, and so startFirmwareUpdate can close it.
    public Dialog dfuDialog;
    public boolean isInBackground = false;

    // Table of menu cards. Each row's id selects the screen in onItemClick, and each row also
    // holds a shown flag and an order number; initData and refreshBluetoothState both reassign it.
    public MainMenuSetDao mainMenuDao;
    // Once a card has been moved, this field and hiddenMenus are re-pointed at the adapters' own
    // lists, so finishing edit mode saves exactly what the grids show.
    public List<MainMenuSet> shownMenus = new ArrayList<>();
    public List<MainMenuSet> hiddenMenus = new ArrayList<>();
    public MainMenuAdapter shownMenuAdapter;//显示的菜单
    public MainMenuAdapter hiddenMenuAdapter; //隐藏的菜单
    public BluetoothLe bluetoothLe;

    // Static, so the latest values from showHeartRateAndTemp are shared across instances of this
    // fragment.
    public static HealthHeartRate lastHeartRate;
    public static TempInfo lastTempInfo;

    // When true, refreshBluetoothState starts a pull-to-refresh sync (or the firmware dialog) once
    // a bound device is connected and idle, clearing the flag on the sync and busy paths; when
    // false it only starts the presenter's sync tasks.
    public static boolean updateDataFlag = false;
    // Built lazily once in initData and cancelled and cleared in onDestroy.
    public CommonDialog bleDisabledDialog;
    public GoogleFitManager googleFitHelper;

    // Header of the refresh layout, and the view that syncProgressRunnable writes the percentage
    // text into.
    public RefreshHeaderView refreshViewHolder;
    public View headerView;
    public SportPieView sportPieView;
    public TextView kcalText;
    public TextView distanceText;
    public TextView unitText;

    @BindView(R.id.lin_add_device)
    public LinearLayout lin_add_device;
    @BindView(R.id.hideLayout)
    public LinearLayout hideLayout;
    @BindView(R.id.mRecyclerViewShow)
    public RecyclerView mRecyclerViewShow;
    @BindView(R.id.mRecyclerViewHide)
    public RecyclerView mRecyclerViewHide;
    @BindView(R.id.btnEdit)
    public TextView btnEdit;
    @BindView(R.id.tv_deviceName)
    public TextView tv_deviceName;
    @BindView(R.id.img_add_device)
    public ImageView img_add_device;
    @BindView(R.id.refreshLayout)
    public BGARefreshLayout mRefreshLayout;
    @BindView(R.id.lin_keep_health1)
    public RelativeLayout lin_keep_health1;
    @BindView(R.id.rela_go_verify2)
    public RelativeLayout rela_go_verify2;
    @BindView(R.id.viewFliper)
    public ViewFlipper viewFliper;

    @BindView(R.id.tv_go_yanz2)
    public TextView tv_go_yanz2;

    @BindView(R.id.bar_bg_title)
    public RelativeLayout barBgTitle;

    public UserBean userBean;
    // Weight number passed to buildUserInfoCmd, computed from the user's stored weight just before
    // each write.
    public int weightValue;
    // 0 or 1. tvClose sets it to 1 to keep the keep-health banner closed; onVisible puts it back
    // to 0 when AppApplication.firstComing is 1.
    public int onClickClose1;
    // 0 or 1. img_close2 sets it to 1 when the verify banner is closed; applyVerifyTips reads it
    // together with onClickClose1.
    public int onClickClose2;
    // The isConnect intent extra, read again on each visit and each refresh; when it is null, a
    // refresh that finds no connection shows the disconnected toast.
    public String isconnect;
    // Preference string; only the exact value "had_set" counts as set, which selects mode 1 of
    // applyVerifyTips.
    public String hadSet;
    public int hiddenState;
    public boolean isVisibleToUser;
    public boolean isVerified;

    // Seconds counted by timeoutRunnable. showSportIndex, onNoData, onConnectTimeout and a
    // finished progress run all set it back to 0, so any sign of progress from the presenter
    // restarts the 30-second window.
    public int timeoutSeconds = 0;
    public Handler uiHandler = new Handler();
    // Ticks once a second on the main thread. Each run adds one and re-posts while the count is at
    // most 30; the 31st run without a reset (about 30 seconds after the first) calls
    // onConnectTimeout and stops re-posting.
    public Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            timeoutSeconds++;
            if (timeoutSeconds <= 30) {
                uiHandler.postDelayed(this, 1000);
            } else {
                onConnectTimeout(1);
            }
        }
    };
    //同步进度值
    public int syncProgress = 0;
    // Cap that the shown percentage may climb to. showSportIndex sets it from the presenter and
    // onConnectTimeout sets it to 100, so the progress can reach its end.
    public int syncProgressLimit;

    // Animates the refresh header's percentage. Only reaching exactly 100 ends the run, stopping
    // the timeout runnable, clearing the app's ready flag and closing the refresh, so a sync ends
    // only after syncProgressLimit has reached 100.
    public Runnable syncProgressRunnable = new Runnable() {
        @Override
        public void run() {
            // Finishing resets both counters, so the next refresh starts again from 0% and a fresh
            // 30-second window.
            if (syncProgress == 100) {
                timeoutSeconds = 0;
                syncProgress = 0;
                uiHandler.removeCallbacks(timeoutRunnable);
                uiHandler.removeCallbacks(this);
                AppApplication.getInstance().setReady(false);
                if (mRefreshLayout != null) {
                    mRefreshLayout.endRefreshing(1);
                }
            } else {
                // Below the cap it steps by one; at the cap it keeps re-posting without moving,
                // holding the same percentage until the limit rises. With the cap at 100, steps
                // 1–50 wait 50 ms, 51–95 wait 60 ms and 96–100 wait 30 ms: 2500 + 2700 + 150 =
                // 5350 ms in all.
                if (syncProgress < syncProgressLimit) {
                    syncProgress = syncProgress + 1;
                }
                if (getActivity() != null) {
                    // getActivity is checked because this may still run after the fragment has
                    // detached.
                    refreshViewHolder.showTitleText(getActivity().getResources().getString(R.string.server_sync_data) + " " + syncProgress + "%");
                }

                // Each branch removes this runnable before posting it again, so only one copy is
                // ever queued even if it was also posted from onBGARefreshLayoutBeginRefreshing.
                if (syncProgress <= 50) {
                    uiHandler.removeCallbacks(this);
                    uiHandler.postDelayed(this, 50);
                } else if (syncProgress <= 95) {
                    uiHandler.removeCallbacks(this);
                    uiHandler.postDelayed(this, 60);
                } else {
                    uiHandler.removeCallbacks(this);
                    uiHandler.postDelayed(this, 30);
                }
            }

        }
    };
    // Main-thread handler. updateTokenViewState sends it message 111; the handler then re-reads
    // the had_set preference and calls applyVerifyTips in mode 1 when that preference is set, or
    // in mode 2 otherwise.
    public Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            hadSet = SharePreferenceUtils.getString(getContext(), "had_set");
            Log.d("GGG32", "msg.what:" + msg.what);
            if (msg.what == 111) {
                // With had_set present, the keep-health banner is hidden and the flipper stopped
                // before mode 1 runs, whatever AppApplication.isLoginOut holds.
                if (!TextUtils.isEmpty(hadSet) && hadSet.equals("had_set")) {
                    lin_keep_health1.setVisibility(View.GONE);
                    viewFliper.stopFlipping();
                    Log.d("GGG32", "AppApplication.isLoginOut:" + AppApplication.isLoginOut);
                    if (!AppApplication.isLoginOut) {
                        applyVerifyTips(1);
                    } else {
                        Log.d("GGG32", "2222:");
                        applyVerifyTips(1);
                    }

                } else {
                    applyVerifyTips(2);
                }


            }
        }
    };

    // Drag-only reordering for the shown grid. Long-press drag is switched off here, so drags
    // start only from the RecyclerTouchListener in initData while edit mode is on. The swipe flags
    // are always 0, so onSwiped is never given work.
    public ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            int swipeFlags;
            // Grid layouts can drag in all four directions and linear ones only up and down; any
            // other layout manager gets no movement at all.
            if (layoutManager instanceof GridLayoutManager) {
                int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                swipeFlags = 0;
                return ItemTouchHelper.Callback.makeMovementFlags(dragFlags, swipeFlags);
            } else if (layoutManager instanceof LinearLayoutManager) {
                int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                swipeFlags = 0;
                return ItemTouchHelper.Callback.makeMovementFlags(dragFlags, swipeFlags);
            } else {
                return ItemTouchHelper.Callback.makeMovementFlags(0, 0);
            }
        }

        @Override
        public boolean isLongPressDragEnabled() {
            return false;
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            // A fixed target is never swapped with the dragged card; the method returns true in
            // both cases.
            if (!shownMenuAdapter.isFixedItem(target)) {
                shownMenuAdapter.moveItem(viewHolder, target);
                return true;
            } else {
                return true;
            }
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

        }

    });


    @Override
    public int getLayoutId() {
        return R.layout.fragment_main_new;
    }

    // Returning false declines load-more, so only the pull-down refresh is active.
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout layout) {
        return false;
    }

    @Override
    public void showLoading() {
    }

    // Positive button of the Bluetooth-off dialog in initData. It sends the system's
    // enable-Bluetooth request (request code 1) whatever checkSelfPermission returns, dismisses
    // the dialog, and then offers location settings if location is off.
    private void requestBluetoothEnable(DialogInterface dialog, int which) {
        final Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.BLUETOOTH_CONNECT);
        }
        startActivityForResult(enableBtIntent, 1);
        dialog.dismiss();
        if (!CommonUtil.isLocationEnabled(getActivity())) {
            DialogHelperNew.showRemindDialog(getActivity(), getResources().getString(R.string.permisson_location_title), getResources().getString(R.string.permisson_location_tips), getResources().getString(R.string.permisson_location_open), view -> {
                // 打开位置信息设置页面
                openLocationSettingsPage(view);
            }, view -> {
                // 点击取消，不做任何操作
            });
        }
    }

    // Request code 1000; onActivityResult only acts on result code 203, so coming back from the
    // settings page does nothing here.
    private void openLocationSettingsPage(View view) {
        Intent isLOcation = new Intent();
        isLOcation.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        startActivityForResult(isLOcation, 1000);
    }

    // Unlike requestBluetoothEnable, this sends the enable request only below Android 12 or when
    // BLUETOOTH_CONNECT is granted, and it asks nothing about location.
    private void enableBluetoothAndDismiss(DialogInterface dialog, int which) {
        final Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S
                || ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED) {
            startActivityForResult(enableBtIntent, 1);
        }
        dialog.dismiss();
    }

    // One-time setup, in this order: the DAO, the optional Google Fit helper, a full-height title
    // background, the refresh header, both menu grids with drag support, then the Bluetooth and
    // location prompts, the banner flipper and a user-info fetch.
    @Override
    public void initData() {
        super.initData();
        mainMenuDao = AppApplication.getInstance().getDaoSession().getMainMenuSetDao();

        //获取Google fit 是否开启
        if (SharePreferenceUtils.getIntOr(getContext(), "googlefit", 0) == 1 && NetUtils.isNetworkAvailable(getContext())) {
            // Reuses the existing manager and rebinds it to this activity, or else creates one.
            // googleFitHelper stays null when the preference is not 1 or there is no network, and
            // onDataReady checks for that.
            if (GoogleFitManager.getInstance() != null) {
                googleFitHelper = GoogleFitManager.getInstance();
                googleFitHelper.setActivity(getActivity());
            } else {
                googleFitHelper = GoogleFitManager.getOrCreate(getActivity());
            }
        }

        // Stretches the title background to the full screen height.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) barBgTitle.getLayoutParams();
        layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        layoutParams.height = ScreenUtil.getScreenHeight(requireActivity());
        barBgTitle.setLayoutParams(layoutParams);

        mRefreshLayout.setDelegate(this);
        refreshViewHolder = new RefreshHeaderView(getActivity(), false);
        refreshViewHolder.setPullDownText(getActivity().getResources().getString(R.string.pull_to_refresh_pull_label));
        refreshViewHolder.setReleaseText(getActivity().getResources().getString(R.string.pull_to_refresh_release_label));
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        // Asks for a refresh before the adapters exist. If the refresh callback finds
        // shownMenuAdapter still null while connected, it only ends the refresh.
        mRefreshLayout.beginRefreshing(1);
        initHeaderView();
        // On a first run with an empty table, loadShownMenus also writes the ten default cards.
        shownMenus = loadShownMenus();
        shownMenuAdapter = new MainMenuAdapter(mRecyclerViewShow);
        shownMenuAdapter.setOnItemChildClickListener(this);
        shownMenuAdapter.setOnItemClickListener(this);
        shownMenuAdapter.setData(shownMenus);
        // The header holding the sport pie takes adapter position 0, which is why a long press on
        // position 0 never starts a drag.
        shownMenuAdapter.addHeaderView(headerView);

        hiddenMenuAdapter = new MainMenuAdapter(mRecyclerViewHide);
        hiddenMenuAdapter.setOnItemClickListener(this);


        // Both grids have two columns; they differ only in the spacing decoration.
        mRecyclerViewShow.setLayoutManager(new GridLayoutManager(getActivity(), 2, LinearLayoutManager.VERTICAL, false));
        mRecyclerViewShow.addItemDecoration(new ItemSpacingDecoration(ScreenUtil.dpToPx(4)));
        mRecyclerViewHide.setLayoutManager(new GridLayoutManager(getActivity(), 2, LinearLayoutManager.VERTICAL, false));
        mRecyclerViewHide.addItemDecoration(new AlternatingSpacingDecoration(ScreenUtil.dpToPx(4)));
        mRecyclerViewShow.addOnItemTouchListener(new RecyclerTouchListener(mRecyclerViewShow) {

            @SuppressLint("MissingPermission")
            @Override
            public void onLongPressItem(RecyclerView.ViewHolder vh) {
                // Drag starts only in edit mode (btnEdit's tag is "finish") and never on the
                // header at position 0, with a 70 ms vibration to confirm it. btnEdit needs a tag
                // from the layout, because getTag() is compared without a null check.
                if (vh.getLayoutPosition() != 0) {
                    if (btnEdit.getTag().equals("finish")) {
                        itemTouchHelper.startDrag(vh);
                        Vibrator vibrator = (Vibrator) requireActivity().getSystemService(Service.VIBRATOR_SERVICE);
                        vibrator.vibrate(70);
                    }
                }
            }

            @Override
            public void onSingleTapItem(RecyclerView.ViewHolder view) {

            }
        });
        // The shown grid is given the adapter's header-wrapping adapter, so headerView is part of
        // the list.
        mRecyclerViewShow.setAdapter(shownMenuAdapter.getHeaderAdapter());
        mRecyclerViewHide.setAdapter(hiddenMenuAdapter);
        mRecyclerViewShow.setNestedScrollingEnabled(false);
        mRecyclerViewHide.setNestedScrollingEnabled(false);

        itemTouchHelper.attachToRecyclerView(mRecyclerViewShow);
        // Bluetooth on: the user is prompted only when location is off. Bluetooth off: a
        // non-cancelable dialog offers to turn it on (requestBluetoothEnable) or to cancel
        // (showLocationPermissionDialog, which still prompts for location).
        if (BluetoothLe.getDefault().isBluetoothOpen2()) {
            if (!CommonUtil.isLocationEnabled(getActivity())) {
                DialogHelperNew.showRemindDialog(getActivity(), getResources().getString(R.string.permisson_location_title), getResources().getString(R.string.permisson_location_tips), getResources().getString(R.string.permisson_location_open), view -> {
                    // 打开位置信息设置页面
                    openLocationSettings(view);
                }, view -> {
                    // 点击取消，不做任何操作
                });
            }
        } else {
            // The dialog is built only once and shown again on later calls.
            if (bleDisabledDialog == null) {
                bleDisabledDialog = new CommonDialog.Builder(getActivity())
                        .setCancelable(false)
                        .setTitle(R.string.fresh_ble_close)
                        .setNegativeButton(R.string.cancel, (dialog, which) -> {
                            showLocationPermissionDialog(dialog, which);
                        })
                        .setMessage(R.string.open_ble)
                        .setPositiveButton(R.string.dialog_sure, (dialog, which) -> {
                            requestBluetoothEnable(dialog, which);
                        }).create();
            }
            bleDisabledDialog.show();
        }
        // Assigned after the prompts; updateDeviceStatusView treats a null value as disconnected.
        bluetoothLe = BluetoothLe.getDefault();

        //开启字幕翻转
        viewFliper.startFlipping();

        viewFliper.setInAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_from_bottom));
        viewFliper.setOutAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.slide_out_to_top));


        // User info is fetched only with a network and a stored USER_TOKEN; the result arrives in
        // showUserInfo.
        if (NetUtils.isNetConnected() && !TextUtils.isEmpty(SharePreferenceUtils.getStringOr(getContext(), "USER_TOKEN", ""))) {
            presenter.loadUserInfo();
        }

    }


    // Stores the latest readings in the static fields, then repaints every card through
    // runOnUiThread, so the adapter is touched on the main thread whatever thread calls this.
    @Override
    public void showHeartRateAndTemp(HealthHeartRate lastHeartData, TempInfo lastTempInfo1) {
        lastHeartRate = lastHeartData;
        lastTempInfo = lastTempInfo1;
        requireActivity().runOnUiThread(this::notifyMenuChanged);
    }

    // Each index from the presenter restarts the 30-second timeout and moves the cap that
    // syncProgressRunnable climbs towards; a value of 100 lets the refresh finish.
    @Override
    public void showSportIndex(int index) {
        timeoutSeconds = 0;
        syncProgressLimit = index;
    }


    // Runs each time the fragment becomes visible. It marks the fragment as in the foreground,
    // reopens the keep-health banner on a first visit, sets a light, full-screen status bar on API
    // 23 and above, re-reads the isConnect extra, checks the banners again and refreshes the
    // Bluetooth state in mode 2.
    @Override
    public void onVisible() {
        super.onVisible();
        // 在该方法内，可以实现只有当前Fragment显示的时候才去加载数据
        isInBackground = false;
        if (AppApplication.firstComing == 1) {
            onClickClose1 = 0;
        }
        int version = Build.VERSION.SDK_INT;
        if (version >= 23) {
            getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        isconnect = getActivity().getIntent().getStringExtra("isConnect");

        isInBackground = false;
        if (version >= 23) {
            getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        //验证提示逻辑
        updateTokenViewState();

        //设置使用单位
        refreshBluetoothState(2);
    }

    // Runs on the UI thread after onDataReady. It reloads both card lists, reports a device-state
    // change to the activity and over EventBus (code 101), and calls the upload methods when
    // logged in. It then starts or stops the presenter's periodic tasks, checks medals and finally
    // switches on the music helper.
    private void refreshHomeData() {

        shownMenus = loadShownMenus();
        LogUtil.logDebug("isTemperature:" + shownMenus.size());
        // The hidden list is only reloaded here; the hidden grid is given a list only when edit
        // mode opens.
        hiddenMenus = loadHiddenMenus();


        shownMenuAdapter.setData(shownMenus);


        EventBusHelper.postCodeMessage(101);
        ((MainActivityNew) getActivity()).updateDeviceState();

        // Uploads happen only with a stored token. Temperature and ECG uploads also need the bound
        // device model to report support for them.
        if (!TextUtils.isEmpty(SharePreferenceUtils.getStringOr(AppApplication.getAppContext(), "USER_TOKEN", ""))) {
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

        // Periodic tasks restart only when no sync is running (isReady false), no ECG measurement
        // is active and the fragment is visible; in every other case the heart task is stopped.
        if (!AppApplication.getInstance().isReady() && !AppApplication.ecgMeasuring) {
            if (isVisible()) {
                presenter.startSyncTasks();
            } else {
                presenter.stopHeartTask();
            }
        } else {
            presenter.stopHeartTask();
        }

        if (!TextUtils.isEmpty(SharePreferenceUtils.getStringOr(AppApplication.getAppContext(), "USER_TOKEN", ""))) {
            checkMedals();
        }

        //自动绑定Music
        MusicPlayerHelper helper = new MusicPlayerHelper(getActivity(), null);
        // Music is switched on automatically when at least one player is installed and the device
        // config enables music. The first player becomes the default when none is chosen, the
        // config is saved, and the helper's service is started. getDeviceConfig must return a
        // config here.
        DeviceConfig config = SPHelper.getDeviceConfig(getContext(), 1);
        List<MusicPlayData> players = MusicPlayerHelper.getMusicPlayers();
        if (players.size() != 0 && config.isMusic) {
            if (config.musicPackageName == null) {
                config.musicAppName = players.get(0).getPlayName();
                config.musicPackageName = players.get(0).packageName;
            }
            SPHelper.saveDeviceConfig(config);
            //自动开启音乐
            helper.enableAndStartService();
        }
    }


    // Stops the heart task and, unless a sync is running (isReady), drops the Bluetooth
    // connection. It also sets firstComing back to 0, so the next visit is not treated as a first
    // visit.
    @Override
    public void onInvisible() {
        super.onInvisible();
        isInBackground = true;
        presenter.stopHeartTask();
        if (!AppApplication.getInstance().isReady()) {
            BluetoothLe.getDefault().destroy(1);
        }
        //恢复到初始值
        AppApplication.firstComing = 0;
    }

    // Merges server user info into the app's UserBean (email, verified flag and country code), may
    // ask once for a country, then sets the bind or verify button text and checks the banners
    // again. For a null result it only makes the flipper visible.
    @Override
    public void showUserInfo(UserInfoBean userInfoBean) {
        UserBean userBean1 = AppApplication.getInstance().getUserBean();
        viewFliper.setVisibility(View.VISIBLE);
        if (userInfoBean != null) {
            if (!TextUtils.isEmpty(userInfoBean.getEmail())) {
                userBean1.setEmail(userInfoBean.getEmail());
            }
            Log.d("GGF32", "userInfoBean:" + new Gson().toJson(userInfoBean));
            isVerified = userInfoBean.isEmailVerified();
            userBean1.setEmailVerified(userInfoBean.isEmailVerified());
            // A non-empty code holding the literal text "null" counts as missing. For login types
            // 1 or 2 the country dialog is shown once, guarded by the isshowchoose preference, and
            // the stored code is set to empty.
            if (!TextUtils.isEmpty(userInfoBean.getCountryCode())) {
                if (userInfoBean.getCountryCode() == null || userInfoBean.getCountryCode().equals("null")) {
                    if ((userInfoBean.getLoginType() == 1 || userInfoBean.getLoginType() == 2)
                            && TextUtils.isEmpty(SharePreferenceUtils.getString(getContext(), "isshowchoose"))) {
                        DialogHelperNew.showCountryDialog(getActivity(), getContext().getResources().getString(R.string.selection_area_description), view -> {
                            chooseCountryForNullCode(view);
                        }, view -> {
                        });
                        SharePreferenceUtils.putString(getContext(), "isshowchoose", "isshowchoose");
                    }
                    userBean1.setCountryCode("");
                } else {
                    userBean1.setCountryCode(userInfoBean.getCountryCode());
                }
                // A verified email hides the verify banner; otherwise that banner reappears only
                // when had_set is stored.
                if (userInfoBean.isEmailVerified()) {
                    rela_go_verify2.setVisibility(View.GONE);
                    viewFliper.stopFlipping();
                } else {
                    hadSet = SharePreferenceUtils.getString(getContext(), "had_set");
                    Log.d("GGG32", "resume_1\uff1a" + hadSet);
                    if (!TextUtils.isEmpty(hadSet) && hadSet.equals("had_set")) {
                        lin_keep_health1.setVisibility(View.GONE);
                        Log.d("GGG32", "resume_2");
                        viewFliper.setVisibility(View.VISIBLE);
                        rela_go_verify2.setVisibility(View.VISIBLE);
                    }
                }
            } else if ((userInfoBean.getLoginType() == 1 || userInfoBean.getLoginType() == 2 || userInfoBean.getLoginType() == 0)
                    && TextUtils.isEmpty(SharePreferenceUtils.getString(getContext(), "isshowchoose"))) {
                // An empty code with login type 0, 1 or 2 also gets the country dialog, shown at
                // most once through the same isshowchoose preference.
                DialogHelperNew.showCountryDialog(getActivity(), getContext().getResources().getString(R.string.selection_area_description), view -> {
                    chooseCountryForEmptyCode(view);
                }, view -> {
                });
                SharePreferenceUtils.putString(getContext(), "isshowchoose", "isshowchoose");
            }
            AppApplication.getInstance().setUserBean(userBean1);
            Log.d("GGGr32", "userBean.getEmail():" + userBean.getEmail() + "  userBean.isEmailVerified():" + userBean.isEmailVerified());
            // No email and unverified shows "bind"; an email that is not yet verified shows
            // "verify"; a verified user keeps the current text.
            if (TextUtils.isEmpty(userBean.getEmail()) && !userBean.isEmailVerified()) {
                tv_go_yanz2.setText(getResources().getString(R.string.to_bind));
            } else if (!TextUtils.isEmpty(userBean.getEmail()) && !userBean.isEmailVerified()) {
                tv_go_yanz2.setText(getResources().getString(R.string.to_verify));
            }
            updateTokenViewState();
        }
    }

    // onActivityResult matches 203 against the result code, not the request code, so the chooser
    // must finish with result code 203 for its choice to be saved.
    private void chooseCountryForNullCode(View view) {
        startActivityForResult(new Intent(getContext(), ChooseCountryOrRegionActivity.class), 203);
        getActivity().overridePendingTransition(0, 0);
    }

    private void chooseCountryForEmptyCode(View view) {
        startActivityForResult(new Intent(getContext(), ChooseCountryOrRegionActivity.class), 203);
        getActivity().overridePendingTransition(0, 0);
    }

    // Sets the visibility of the flipper, the keep-health banner (lin_keep_health1) and the verify
    // banner (rela_go_verify2). Mode 1 comes from a stored had_set, mode 2 otherwise. Closing the
    // verify banner stores bing_time, and within a week of that time the verify banner stays
    // hidden. After a week, or with no stored time, the verified flag and both close flags choose
    // the layout.
    public final void applyVerifyTips(int i) {

        userBean = AppApplication.getInstance().getUserBean();
        Long currentTime = SharePreferenceUtils.getLong(getContext(), "bing_time");

        Log.d("GGG32", "111111_currentTime:" + currentTime + "  currentTime:" + currentTime + " a:" + i);


        // A value of 0 means the verify banner has never been closed, which leads to the branch at
        // the end.
        if (currentTime != 0) {
            // 經過時間（以毫秒為單位）
            long elapsedTime = System.currentTimeMillis() - currentTime;
            long elapsedSec = elapsedTime / 1000;
            // 一週的秒數
            long oneWeekInMilliseconds = 7L * 24 * 60 * 60 ;
            // Both sides are in seconds: 7 × 24 × 60 × 60 = 604800. For example, a banner closed
            // eight days ago gives 691200 > 604800 and can show again.
            if (elapsedSec > oneWeekInMilliseconds) {
                Log.d("GGG32", "1000 > 604800 a:" + i);
                if (userBean != null) {
                    // With no user bean stored, the else branch below simply hides the flipper and
                    // the verify banner.
                    if (!userBean.isEmailVerified()) {
                        if (i == 1) {
                            // Mode 1, unverified: the verify banner shows, without flipping, until
                            // img_close2 sets onClickClose2, and after that all three views hide.
                            if (onClickClose2 == 0) {
                                viewFliper.setVisibility(View.VISIBLE);
                                lin_keep_health1.setVisibility(View.GONE);
                                rela_go_verify2.setVisibility(View.VISIBLE);

                                viewFliper.stopFlipping();
                            } else if (onClickClose2 == 1) {
                                rela_go_verify2.setVisibility(View.GONE);
                                lin_keep_health1.setVisibility(View.GONE);
                                viewFliper.setVisibility(View.GONE);
                                viewFliper.stopFlipping();
                            }
                        } else if (i == 2) {
                            Log.d("GGG32", "1000 > 604800 onClickClose2:" + onClickClose2);
                            // Mode 2, unverified: both banners show and the flipper rotates
                            // between them, unless tvClose has set onClickClose1, in which case
                            // everything hides.
                            if (onClickClose1 == 1) {
                                viewFliper.setVisibility(View.GONE);
                                lin_keep_health1.setVisibility(View.GONE);
                                rela_go_verify2.setVisibility(View.GONE);
                                viewFliper.stopFlipping();
                            } else if (onClickClose1 == 0) {
                                viewFliper.setVisibility(View.VISIBLE);
                                lin_keep_health1.setVisibility(View.VISIBLE);
                                rela_go_verify2.setVisibility(View.VISIBLE);
                                viewFliper.startFlipping();
                            }
                        }
                    } else {
                        // Verified after the week: mode 1 hides everything, while mode 2 keeps the
                        // keep-health banner visible without flipping.
                        if (i == 1) {
                            rela_go_verify2.setVisibility(View.GONE);
                            lin_keep_health1.setVisibility(View.GONE);
                            viewFliper.setVisibility(View.GONE);
                            viewFliper.stopFlipping();
                        } else if (i == 2) {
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
                Log.d("GGG32", "1000 < 604800:" + onClickClose1 + " a:" + i);
                // Within the week the verify banner always stays hidden; the keep-health banner
                // shows only in mode 2, and only while onClickClose1 is still 0.
                rela_go_verify2.setVisibility(View.GONE);
                if (i == 1) {
                    lin_keep_health1.setVisibility(View.GONE);
                    viewFliper.setVisibility(View.GONE);
                } else if (i == 2) {
                    if (onClickClose1 == 0) {
                        lin_keep_health1.setVisibility(View.VISIBLE);
                        viewFliper.setVisibility(View.VISIBLE);
                    } else if (onClickClose1 == 1) {
                        viewFliper.setVisibility(View.GONE);
                        lin_keep_health1.setVisibility(View.GONE);
                    }

                }
                Log.d("GGG32", "hhhhh");
                viewFliper.stopFlipping();
            }
        } else {
            // No snooze time stored: the choices match the after-a-week branch, except that mode 2
            // also weighs onClickClose2.
            if (!userBean.isEmailVerified()) {
                if (i == 1) {
                    if (onClickClose2 == 0) {
                        viewFliper.setVisibility(View.VISIBLE);
                        lin_keep_health1.setVisibility(View.GONE);
                        rela_go_verify2.setVisibility(View.VISIBLE);

                        viewFliper.stopFlipping();
                    } else if (onClickClose2 == 1) {
                        rela_go_verify2.setVisibility(View.GONE);
                        lin_keep_health1.setVisibility(View.GONE);
                        viewFliper.setVisibility(View.GONE);
                        viewFliper.stopFlipping();
                    }
                } else if (i == 2) {
                    Log.d("GGG32", "a == 2 onClickClose1:" + onClickClose1 + "   onClickClose2:" + onClickClose2);
                    // onClickClose1 at 0: the verify banner follows onClickClose2 alone, and the
                    // flipper rotates only while that banner shows.
                    if (onClickClose1 == 0) {
                        if (onClickClose2 == 0) {
                            viewFliper.setVisibility(View.VISIBLE);
                            rela_go_verify2.setVisibility(View.VISIBLE);

                            viewFliper.startFlipping();
                        } else if (onClickClose2 == 1) {
                            rela_go_verify2.setVisibility(View.GONE);
                            viewFliper.setVisibility(View.GONE);
                            viewFliper.stopFlipping();
                        }

                    } else if (onClickClose1 == 1) {

                        if (onClickClose2 == 0) {
                            viewFliper.setVisibility(View.VISIBLE);
                            rela_go_verify2.setVisibility(View.VISIBLE);
                        } else if (onClickClose2 == 1) {
                            Log.d("GGG32", "AppApplication.isLoginOut:" + AppApplication.isLoginOut);
                            // Both banners closed: the verify banner comes back only when
                            // AppApplication.isLoginOut is true.
                            if (AppApplication.isLoginOut == true) {
                                rela_go_verify2.setVisibility(View.VISIBLE);
                                viewFliper.setVisibility(View.VISIBLE);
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
                // Verified with no snooze time: mode 1 hides everything; mode 2 shows the
                // keep-health banner until tvClose closes it.
                if (i == 1) {
                    rela_go_verify2.setVisibility(View.GONE);
                    lin_keep_health1.setVisibility(View.GONE);
                    viewFliper.setVisibility(View.GONE);
                    viewFliper.stopFlipping();
                } else if (i == 2) {
                    viewFliper.stopFlipping();
                    Log.d("GGG32", "onClickClose1:" + onClickClose1);
                    if (onClickClose1 == 0) {
                        lin_keep_health1.setVisibility(View.VISIBLE);
                        rela_go_verify2.setVisibility(View.GONE);
                        viewFliper.setVisibility(View.VISIBLE);
                    } else if (onClickClose1 == 1) {
                        lin_keep_health1.setVisibility(View.GONE);
                        rela_go_verify2.setVisibility(View.GONE);
                        viewFliper.setVisibility(View.GONE);
                    }
                }
            }

        }
    }


    // Toggles edit mode through btnEdit's tag, switching between "edit" and "finish". It is
    // refused while a sync runs (isReady) and ignores fast repeated taps.
    @OnClick(R.id.btnEdit)
    public void editMainMenu() {
        if (AppApplication.getInstance().isReady()) {
            //正在同步数据中
            showToast(getResources().getString(R.string.server_sync_data));
        } else {
            if (!ButtonUtils.isFastClickById(R.id.btnEdit)) {
                if (btnEdit.getTag().equals("edit")) {
                    // Entering edit mode: the hidden grid is given fresh data only when the list
                    // is non-empty, then the lower panel opens and the shown adapter switches to
                    // delete mode.
                    hiddenMenus = loadHiddenMenus();
                    if (hiddenMenus.size() > 0) {
                        hiddenMenuAdapter.setData(hiddenMenus);
                    }
                    hideLayout.setVisibility(View.VISIBLE);
                    btnEdit.setTag("finish");
                    btnEdit.setText(getResources().getString(R.string.finished));
                    btnEdit.setTextColor(getResources().getColor(R.color.white));
                    btnEdit.setBackgroundResource(R.drawable.bg_blue_round_rect_shap);

                    shownMenuAdapter.setDeleteMode(true);
                } else {
                    hideLayout.setVisibility(View.GONE);
                    btnEdit.setTag("edit");
                    btnEdit.setText(getResources().getString(R.string.main_meau_edit));
                    btnEdit.setBackgroundResource(R.drawable.bg_white_round_rect);
                    btnEdit.setTextColor(getResources().getColor(R.color.normal_font_color));
                    shownMenuAdapter.setDeleteMode(false);
                    // Leaving edit mode numbers each list from 0 and replaces the whole table. For
                    // example, shown [A, B] and hidden [C] save A(0, shown), B(1, shown) and C(0,
                    // hidden). The load methods filter by the shown flag before sorting by order,
                    // so the repeated numbers never meet.
                    if (shownMenus.size() > 0) {
                        for (int i = 0; i < shownMenus.size(); i++) {
                            shownMenus.get(i).setOrder(i);
                            shownMenus.get(i).setIsShow(true);
                        }
                    }


                    if (hiddenMenus.size() > 0) {
                        for (int i = 0; i < hiddenMenus.size(); i++) {
                            hiddenMenus.get(i).setOrder(i);
                            hiddenMenus.get(i).setIsShow(false);
                        }
                    }
                    // deleteAll runs outside insertInTx's transaction. If the insert fails, the
                    // table is left empty and loadShownMenus writes the ten defaults again.
                    mainMenuDao.deleteAll();
                    List<MainMenuSet> menuSets = new ArrayList<>(shownMenus);
                    menuSets.addAll(hiddenMenus);
                    mainMenuDao.insertInTx(menuSets);
                }
            }
        }


    }

    // Used after showHeartRateAndTemp stores new readings; every card is redrawn.
    private void notifyMenuChanged() {
        shownMenuAdapter.refreshAll();
    }

    // Negative button of the Bluetooth-off dialog. Even after cancelling, the user is offered
    // location settings, and accepting also sends the Bluetooth enable request.
    private void showLocationPermissionDialog(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        if (!CommonUtil.isLocationEnabled(getActivity())) {
            DialogHelperNew.showRemindDialog(getActivity(), getResources().getString(R.string.permisson_location_title), getResources().getString(R.string.permisson_location_tips), getResources().getString(R.string.permisson_location_open), view -> {
                // 打开位置信息设置页面
                openBluetoothAndLocationSettings(view);
            }, view -> {
                // 点击取消，不做任何操作
            });
        }
    }

    // Starts two activities back to back: location settings (request code 1000), then the
    // Bluetooth enable request (request code 1).
    private void openBluetoothAndLocationSettings(View view) {
        Intent isLOcation = new Intent();
        isLOcation.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        startActivityForResult(isLOcation, 1000);

        final Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.BLUETOOTH_CONNECT);
        }
        startActivityForResult(enableBtIntent, 1);
    }

    private void openLocationSettings(View view) {
        Intent isLOcation = new Intent();
        isLOcation.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        startActivityForResult(isLOcation, 1000);
    }


    // The clicked child's tag tells which grid it came from: "show" moves a card from shown to
    // hidden, and any other tag moves one from hidden to shown. The shown flag is set before
    // addItem, so the moved object carries its new state into the other grid. The view must have a
    // tag.
    @Override
    public void onItemChildClick(ViewGroup parent, View view, int pos) {

        if (view.getTag().equals("show")) {
            shownMenus.get(pos).setIsShow(false);
            hiddenMenuAdapter.addItem(shownMenus.get(pos));
            shownMenuAdapter.removeItem(pos);
        } else {
            hiddenMenus.get(pos).setIsShow(true);
            shownMenuAdapter.addItem(hiddenMenus.get(pos));
            hiddenMenuAdapter.removeItem(pos);
        }
        // Re-pointing the fields at the adapters' lists keeps pos lookups and the save in
        // editMainMenu in step with what the grids display.
        hiddenMenus = hiddenMenuAdapter.getData();
        shownMenus = shownMenuAdapter.getData();
    }

    // Starting point of every sync. During an ECG measurement it only reloads user info and ends
    // the refresh. When disconnected it ends the refresh too. When connected and not in edit mode,
    // it sends any changed weight, resets the progress and marks a sync as running. It then starts
    // both runnables and asks the presenter to sync.
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout, int viewId) {
        isconnect = getActivity().getIntent().getStringExtra("isConnect");

        if (!AppApplication.ecgMeasuring) {
            if (BluetoothLe.getDefault().isConnected()) {
                refreshBluetoothState(3);
                sendUserWeightCommand();
                if (shownMenuAdapter != null) {
                    if (!shownMenuAdapter.isDeleteMode()) {
                        // Progress restarts from 0 for each sync; the cap stays as the last value
                        // from showSportIndex or onConnectTimeout.
                        syncProgress = 0;
                        presenter.stopHeartTask();
                        // isReady true marks a sync as running. editMainMenu, onInvisible and
                        // refreshHomeData all check it, and syncProgressRunnable and
                        // onConnectTimeout clear it.
                        AppApplication.getInstance().setReady(true);
                        uiHandler.post(timeoutRunnable);
                        uiHandler.post(syncProgressRunnable);
                        presenter.startSync();
                    } else {
                        mRefreshLayout.endRefreshing(1);
                    }
                } else {
                    mRefreshLayout.endRefreshing(1);
                }

            } else {
                // The toast appears only without the isConnect extra. A set pendingRefresh
                // silences it once and is cleared here, which is how onResume's disconnected
                // refresh ends quietly.
                if (isconnect == null) {
                    if (!AppApplication.pendingRefresh) {
                        showToast(getActivity().getResources().getString(R.string.disConnected));
                    } else {
                        AppApplication.pendingRefresh = false;
                    }
                }
                mRefreshLayout.endRefreshing(1);
            }
        } else {
            if (NetUtils.isNetConnected() && !TextUtils.isEmpty(SharePreferenceUtils.getStringOr(getContext(), "USER_TOKEN", ""))) {
                presenter.loadUserInfo();
            }
            showToast(getResources().getString(R.string.measureing));
            mRefreshLayout.endRefreshing(1);
        }
    }

    // Ends a stalled sync. It counts the failure, closes the BLE connection and its listeners,
    // ends the refresh, clears isReady, restarts the presenter's periodic tasks and updates the
    // activity. Counts 1 and 2 reconnect at once; the third timeout resets the count to 0 and
    // shows the connect-fail dialog instead.
    public void onConnectTimeout(int start) {
        timeoutSeconds = 0;
        // Raising the cap to 100 lets the still-queued progress runnable climb to 100 and stop
        // itself.
        syncProgressLimit = 100;
        connectRetryCount++;
        showToast(getResources().getString(R.string.ble_connect_timeout));
        BluetoothLe.getDefault().destroy(1);
        BluetoothLe.getDefault().clearListeners();
        BluetoothLe.getDefault().close(1);
        if (mRefreshLayout != null) {
            mRefreshLayout.endRefreshing(1);
        }
        AppApplication.getInstance().setReady(false);

        presenter.startSyncTasks();

        ((MainActivityNew) requireActivity()).updateDeviceState();
        if (connectRetryCount >= 3) {
            connectRetryCount = 0;
            if (connectFailDialog != null) {
                connectFailDialog.dismiss();
            }
            showConnectFailDialog();
        } else {
            BluetoothLe.getDefault().reconnect(1);
        }

    }

    // Dialog built by showMedalDialog; currentMedal is the medal it shows at the moment.
    public Dialog medalDialog;

    public MedalData currentMedal;

    // With a token, this makes the flipper visible and hands the banner logic to messageHandler
    // (message 111), so applyVerifyTips runs after the current callback returns; without a token
    // the flipper is hidden. The app's UserBean must not be null.
    public final void updateTokenViewState() {
        userBean = AppApplication.getInstance().getUserBean();
        if (!TextUtils.isEmpty(userBean.getToken())) {
            viewFliper.setVisibility(View.VISIBLE);
            messageHandler.sendEmptyMessage(111);
        } else {
            viewFliper.stopFlipping();
            viewFliper.setVisibility(View.GONE);
        }
    }



    // Works as a failure hook: both weight-write listeners call it on failure, and with no bound
    // device model stored it takes the timeout path.
    @Override
    public void hideLoading() {
        DeviceModel deviceModel = SPHelper.getBindDeviceModel(getContext());
        if (deviceModel == null) {
            //如果设备型号不存在
            onConnectTimeout(1);
        }


    }

    // Saves the userBean field to the app and to preferences after the presenter confirms the
    // save, for example after the country chooser.
    @Override
    public void onUserInfoSaved(int code) {
        DialogHelperNew.dismissWaitDialog();
        AppApplication.getInstance().setUserBean(userBean);
        SPHelper.saveUserInfo(userBean);
        if (TextUtils.isEmpty(SharePreferenceUtils.getString(getContext(), "USER_TOKEN_BASE"))
                && userBean.getToken().equals(SharePreferenceUtils.getString(getContext(), "USER_TOKEN_BASE"))) {
            SharePreferenceUtils.putString(getContext(), "USER_BASE", GsonUtil.toJson(userBean));
        }
    }

    // Repaints through runOnUiThread so the views are updated on the main thread.
    @Override
    public void showSport(HealthSport sport) {
        requireActivity().runOnUiThread(() -> updateSportViews(sport));
    }

    // Fills the header from one day's sport record. Calories are cut to an integer, and the step
    // goal comes from the stored device config. A null record or a null user shows zeros, with the
    // same goal and unit.
    private void updateSportViews(HealthSport sport) {
        UserBean userBean1 = AppApplication.getInstance().getUserBean();
        if (sport != null && userBean1 != null) {
            Log.d("FF4325", "返回卡路里:" + sport.getTotalCalory());
            kcalText.setText("" + (int) sport.getTotalCalory());
            // Distance divided by 1000 is the figure shown with the kilometre unit. Non-metric
            // users get it passed through UnitUtil.convertWeightScale, and the result is formatted
            // to two decimals, e.g. 5230 becomes 5.23 in metric.
            float distance = sport.getTotalDistance() / 1000.0F;
            float shownDistance = !AppApplication.getInstance().isMetricUnit() ? UnitUtil.convertWeightScale(distance) : distance;
            distanceText.setText(NumUtil.formatDecimal(shownDistance, 2));
            unitText.setText(AppApplication.getInstance().isMetricUnit() ? AppApplication.getAppContext().getString(R.string.unit_kilometer) : AppApplication.getAppContext().getString(R.string.unit_mi));
            sportPieView.setSportGoal(SPHelper.getDeviceConfig(getContext(), 1).goal.goalStep);
            sportPieView.setSportSteps(sport.getTotalStepCount(), false);
        } else {
            kcalText.setText("0");
            float shownDistance = !AppApplication.getInstance().isMetricUnit() ? UnitUtil.convertWeightScale(0.0F) : 0.0F;
            distanceText.setText(NumUtil.formatDecimal(shownDistance, 2));
            sportPieView.setSportGoal(SPHelper.getDeviceConfig(getContext(), 1).goal.goalStep);
            sportPieView.setSportSteps(0, false);
            unitText.setText(AppApplication.getInstance().isMetricUnit() ? AppApplication.getAppContext().getString(R.string.unit_kilometer) : AppApplication.getAppContext().getString(R.string.unit_mi));
        }
    }

    // Index of the medal shown in the dialog; showMedalDialog sets it back to 0.
    public int medalIndex = 0;
    public Calendar calendar;

    // Checks every medal not yet achieved, in id order, against the stored sport and activity
    // tables. Each medal that is met gets an achieve time and flag. All of them are then shown in
    // one dialog and written back in one transaction; ids outside 0–46 match no case.
    public final void checkMedals() {
        calendar = Calendar.getInstance();

        MedalDataDao medalDataDao = AppApplication.getInstance().getDaoSession().getMedalDataDao();
        List<MedalData> datas = medalDataDao.queryBuilder().where(MedalDataDao.Properties.Achieve.eq(false)).orderAsc(MedalDataDao.Properties.Id).list();

        if (datas != null && datas.size() > 0) {

            DaoSession daoSession = AppApplication.getInstance().getDaoSession();

            AbstractDao healthSportDao = daoSession.getHealthSportDao();
            AbstractDao healthActivityDao = daoSession.getHealthActivityDao();

            List<MedalData> results = new ArrayList<>();
            for (MedalData md : datas) {
                switch ((int) md.getId()) {
                    // Ids 0–4 need a single day with at least (id + 2) × 10000 steps, i.e. 20000
                    // to 60000; for example, id 3 needs 50000. The earliest such day by date
                    // becomes the achieve time.
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                    case 4: {
                        //单日步数达标
                        QueryBuilder<?> milesQuery = healthSportDao.queryBuilder().where(HealthSportDao.Properties.TotalStepCount.ge((md.getId() + 2) * 10000)).orderAsc(HealthSportDao.Properties.Date);
                        List<?> milesList = milesQuery.list();

                        if (milesList != null && milesList.size() > 0) {
                            HealthSport sport = (HealthSport) milesList.get(0);
                            md.setMedalAchieveTime(sport.getDate());
                            md.setAchieve(true);
                            results.add(md);
                        }

                        break;
                    }
                    // Counts stored days in date order with strictly more than 10000 steps, and
                    // any other day resets the count. Only stored rows are walked, so a missing
                    // date does not break a run. The seventh day in a row gives the achieve time,
                    // and fewer than seven rows skips the walk.
                    case 5: {
                        //连续达标（天数）7天
                        final int c = 7;
                        QueryBuilder<?> keepDaysQuery = healthSportDao.queryBuilder().orderAsc(HealthSportDao.Properties.Date);
                        List<?> keepDaysList = keepDaysQuery.build().list();
                        if (keepDaysList != null && keepDaysList.size() >= c) {
                            int p = 0;
                            for (Object object : keepDaysList) {
                                HealthSport sport = (HealthSport) object;
                                if (sport.getTotalStepCount() > 10000) {
                                    p += 1;
                                    if (p == c) {
                                        md.setMedalAchieveTime(sport.getDate());
                                        md.setAchieve(true);
                                        results.add(md);
                                        break;
                                    }
                                } else {
                                    p = 0;
                                }
                            }
                        }

                        break;
                    }
                    // Same streak rule with 21 days; for example, 20 good days, one day at exactly
                    // 10000 and then 21 good days earns it on the last of those 21.
                    case 6: {
                        //连续达标（天数）21天
                        final int c = 21;
                        QueryBuilder<?> keepDaysQuery = healthSportDao.queryBuilder().orderAsc(HealthSportDao.Properties.Date);
                        List<?> keepDaysList = keepDaysQuery.build().list();
                        if (keepDaysList != null && keepDaysList.size() >= c) {
                            int p = 0;
                            for (Object object : keepDaysList) {
                                HealthSport sport = (HealthSport) object;
                                if (sport.getTotalStepCount() > 10000) {
                                    p += 1;
                                    if (p == c) {
                                        md.setMedalAchieveTime(sport.getDate());
                                        md.setAchieve(true);
                                        results.add(md);
                                        break;
                                    }
                                } else {
                                    p = 0;
                                }
                            }
                        }

                        break;
                    }
                    // Ids 7–14 compare the sum of all stored daily steps with the target. The
                    // achieve time is the moment of this check, not the day the total was reached.
                    case 7:
                    case 8:
                    case 9:
                    case 10:
                    case 11:
                    case 12:
                    case 13:
                    case 14: {
                        //累计行走（步数）
                        int target = 0;
                        if (md.getId() == 7) {
                            target = 10000;
                        } else if (md.getId() == 8) {
                            target = 100000;
                        } else if (md.getId() == 9) {
                            target = 300000;
                        } else if (md.getId() == 10) {
                            target = 1000000;
                        } else if (md.getId() == 11) {
                            target = 3000000;
                        } else if (md.getId() == 12) {
                            target = 5000000;
                        } else if (md.getId() == 13) {
                            target = 10000000;
                        } else if (md.getId() == 14) {
                            target = 15000000;
                        }

                        // The raw SQL sums the whole HEALTH_SPORT table and is read as an int; the
                        // cursor is closed after use.
                        Cursor cursor = daoSession.getDatabase().rawQuery("select SUM(TOTAL_STEP_COUNT) FROM HEALTH_SPORT", null);
                        if (cursor.moveToFirst()) {
                            int steps = cursor.getInt(0);
                            if (steps >= target) {
                                md.setMedalAchieveTime(calendar.getTimeInMillis());
                                md.setAchieve(true);
                                results.add(md);
                            }
                        }
                        cursor.close();

                        break;
                    }
                    // Ids 15–20 compare the summed Distance of activities of Type 0 with the
                    // target, in the same units as that column; the time is the moment of this
                    // check.
                    case 15:
                    case 16:
                    case 17:
                    case 18:
                    case 19:
                    case 20: {
                        //累计行走（公里）： 0：跑步
                        int target = 0;
                        if (md.getId() == 15) {
                            target = 20000;
                        } else if (md.getId() == 16) {
                            target = 50000;
                        } else if (md.getId() == 17) {
                            target = 100000;
                        } else if (md.getId() == 18) {
                            target = 200000;
                        } else if (md.getId() == 19) {
                            target = 500000;
                        } else if (md.getId() == 20) {
                            target = 1000000;
                        }

                        Cursor cursor = daoSession.getDatabase().rawQuery("select SUM(Distance) FROM HEALTH_ACTIVITY WHERE Type = 0", null);
                        if (cursor.moveToFirst()) {
                            int steps = cursor.getInt(0);
                            if (steps >= target) {
                                md.setMedalAchieveTime(calendar.getTimeInMillis());
                                md.setAchieve(true);
                                results.add(md);
                            }
                        }
                        cursor.close();


                        break;
                    }
                    // Ids 21–25 need one Type 0 activity whose Distance is at least the target;
                    // the earliest such activity by date gives the achieve time.
                    case 21:
                    case 22:
                    case 23:
                    case 24:
                    case 25: {
                        //单次行走（公里）：0：跑步
                        int target = 0;
                        if (md.getId() == 21) {
                            target = 1000;
                        } else if (md.getId() == 22) {
                            target = 3000;
                        } else if (md.getId() == 23) {
                            target = 5000;
                        } else if (md.getId() == 24) {
                            target = 10000;
                        } else if (md.getId() == 25) {
                            target = 20000;
                        }

                        QueryBuilder<?> distanceQuery = healthActivityDao.queryBuilder().where(HealthActivityDao.Properties.Distance.ge(target), HealthActivityDao.Properties.Type.eq(0)).orderAsc(HealthActivityDao.Properties.Date);
                        List<?> distanceList = distanceQuery.list();
                        if (distanceList != null && distanceList.size() > 0) {
                            HealthActivity activity = (HealthActivity) distanceList.get(0);
                            md.setMedalAchieveTime(activity.getDate());
                            md.setAchieve(true);
                            results.add(md);
                        }
                        break;
                    }
                    // Ids 26–35 apply the summed-distance rule to Type 1 activities, with the time
                    // of this check.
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
                        //累计骑行（公里）：1：骑行
                        int target = 0;
                        if (md.getId() == 26) {
                            target = 20000;
                        } else if (md.getId() == 27) {
                            target = 50000;
                        } else if (md.getId() == 28) {
                            target = 100000;
                        } else if (md.getId() == 29) {
                            target = 300000;
                        } else if (md.getId() == 30) {
                            target = 500000;
                        } else if (md.getId() == 31) {
                            target = 1000000;
                        } else if (md.getId() == 32) {
                            target = 2000000;
                        } else if (md.getId() == 33) {
                            target = 3000000;
                        } else if (md.getId() == 34) {
                            target = 4000000;
                        } else if (md.getId() == 35) {
                            target = 5000000;
                        }

                        Cursor cursor = daoSession.getDatabase().rawQuery("select SUM(Distance) FROM HEALTH_ACTIVITY WHERE Type = 1", null);
                        if (cursor.moveToFirst()) {
                            int steps = cursor.getInt(0);
                            if (steps >= target) {
                                md.setMedalAchieveTime(calendar.getTimeInMillis());
                                md.setAchieve(true);
                                results.add(md);
                            }
                        }
                        cursor.close();

                        break;
                    }
                    // Ids 36–41 need one Type 1 activity at or above the target, dated by the
                    // earliest match.
                    case 36:
                    case 37:
                    case 38:
                    case 39:
                    case 40:
                    case 41: {
                        //单次骑行（公里）：1：骑行
                        int target = 0;
                        if (md.getId() == 36) {
                            target = 3000;
                        } else if (md.getId() == 37) {
                            target = 5000;
                        } else if (md.getId() == 38) {
                            target = 10000;
                        } else if (md.getId() == 39) {
                            target = 21097;
                        } else if (md.getId() == 40) {
                            target = 42195;
                        } else if (md.getId() == 41) {
                            target = 100000;
                        }

                        QueryBuilder<?> distanceQuery = healthActivityDao.queryBuilder().where(HealthActivityDao.Properties.Distance.ge(target), HealthActivityDao.Properties.Type.eq(1)).orderAsc(HealthActivityDao.Properties.Date);
                        List<?> distanceList = distanceQuery.list();
                        if (distanceList != null && distanceList.size() > 0) {
                            HealthActivity activity = (HealthActivity) distanceList.get(0);
                            md.setMedalAchieveTime(activity.getDate());
                            md.setAchieve(true);
                            results.add(md);
                        }
                        break;
                    }
                    // Ids 42–46 need one Type 3 activity at or above the target, dated by the
                    // earliest match.
                    case 42:
                    case 43:
                    case 44:
                    case 45:
                    case 46: {
                        //单次游泳（公里）：3：游泳
                        int target = 0;
                        if (md.getId() == 42) {
                            target = 5000;
                        } else if (md.getId() == 43) {
                            target = 10000;
                        } else if (md.getId() == 44) {
                            target = 50000;
                        } else if (md.getId() == 45) {
                            target = 80000;
                        } else if (md.getId() == 46) {
                            target = 100000;
                        }
                        QueryBuilder<?> distanceQuery = healthActivityDao.queryBuilder().where(HealthActivityDao.Properties.Distance.ge(target), HealthActivityDao.Properties.Type.eq(3)).orderAsc(HealthActivityDao.Properties.Date);
                        List<?> distanceList = distanceQuery.list();
                        if (distanceList != null && distanceList.size() > 0) {
                            HealthActivity activity = (HealthActivity) distanceList.get(0);
                            md.setMedalAchieveTime(activity.getDate());
                            md.setAchieve(true);
                            results.add(md);
                        }
                        break;
                    }
                }
            }

            // The dialog opens before the database update, and both happen only when at least one
            // medal was met.
            if (results.size() > 0) {
                showMedalDialog(results);
                medalDataDao.updateInTx(results);
            }
        }
    }

    // Adds each new medal (its id and a day-formatted achieve date) to the user's medal list and
    // uploads the user. It then opens a full-screen, non-cancelable dialog that steps through the
    // medals. datas must be non-empty, which checkMedals ensures.
    public final void showMedalDialog(List<MedalData> datas) {
        medalIndex = 0;
        UserBean userBean = AppApplication.getInstance().getUserBean();
        List<MedalResult> medals = userBean.getMedals();
        // A user with no medals yet starts from an empty list, so the new medals are never
        // dropped.
        if (medals == null) {
            medals = new ArrayList<>();
        }
        for (MedalData md : datas) {
            medals.add(new MedalResult((int) md.getId(), DateUtil.format2(DateUtil.dayFormat, new Date(md.getMedalAchieveTime()))));
        }
        userBean.setMedals(medals);
        presenter.uploadUserInfo(userBean);
        currentMedal = datas.get(medalIndex);
        medalDialog = new Dialog(requireActivity(), R.style.MyDialog);
        //填充对话框的布局
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_medal, null);
        //初始化控件
        ImageView imgClose = (ImageView) inflate.findViewById(R.id.imgClose);
        ImageView imgMedalRes = (ImageView) inflate.findViewById(R.id.imgMedalRes);
        ImageView imgAnimation = (ImageView) inflate.findViewById(R.id.imgAnimation);
        TextView txtMedalName = (TextView) inflate.findViewById(R.id.txtMedalName);
        TextView txtMedalTips = (TextView) inflate.findViewById(R.id.txtMedalTips);
        Button btnSure = (Button) inflate.findViewById(R.id.btnSure);

        // The small close icon gets 20 extra on every side so it is easier to tap; it dismisses
        // the dialog at any point.
        ViewUtil.expandClickArea(imgClose, 20, 20, 20, 20);
        imgClose.setOnClickListener(v -> {
            medalDialog.dismiss();
        });

        // Sure moves to the next medal and dismisses after the last one. With three medals, the
        // first two taps move on and the third tap closes the dialog.
        btnSure.setOnClickListener(v -> {
            if (medalIndex == datas.size() - 1) {
                medalDialog.dismiss();
            } else {
                medalIndex++;
                currentMedal = datas.get(medalIndex);
                imgMedalRes.setImageResource(currentMedal.getMedleAchieveRes());
                txtMedalName.setText(currentMedal.getMedalTitle());
                txtMedalTips.setText(currentMedal.getMedalTips());
            }
        });

        imgMedalRes.setImageResource(currentMedal.getMedleAchieveRes());
        txtMedalName.setText(currentMedal.getMedalTitle());
        txtMedalTips.setText(currentMedal.getMedalTips());

        // Plays the medal frame animation on imgAnimation as the dialog opens.
        medalAnimation = AnimationsContainer.getInstance(R.array.medal_anim, 40).createAnimation(imgAnimation);
        medalAnimation.start();

        //将布局设置给Dialog
        medalDialog.setContentView(inflate);

        medalDialog.setCancelable(false);

        // The window is sized to the full screen width and height.
        Window dialogWindow = medalDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = getActivity().getResources().getDisplayMetrics(); // 获取屏幕宽、高用
        lp.width = d.widthPixels;
        lp.height = d.heightPixels;
        dialogWindow.setAttributes(lp);
        //dialog就绪
        medalDialog.show();
    }

    public AnimationsContainer.FrameAnimation medalAnimation = null;

    // Chooses one of three looks for the device chip. Bound and connected shows the connected icon
    // in full color and starts a refresh on a first visit. Bound but disconnected, or with no BLE
    // object, shows the unconnected icon in faded color. With no bound device, the add icon
    // appears and canAddDevice is set.
    public final void updateDeviceStatusView() {
        BLEDevice device = SPHelper.getBleDevice(1);
        if (device != null) {

            if (bluetoothLe != null) {
                if (bluetoothLe.isConnected()) {
                    img_add_device.setImageDrawable(getResources().getDrawable(R.mipmap.watch_connect));
                    lin_add_device.setBackground(getResources().getDrawable(R.drawable.add_device_bg));
                    tv_deviceName.setTextColor(getResources().getColor(R.color.color_52D0CF));
                    // An alpha of 77 out of 255 is about 30% opacity.
                    lin_add_device.getBackground().setAlpha(77);
                    if (img_add_device.getBackground() != null) {
                        img_add_device.getBackground().setAlpha(77);
                    }
                    // firstComing is 1 only on a first visit, because onInvisible sets it back to
                    // 0.
                    if (AppApplication.firstComing == 1) {
                        Log.d("GGG32", "恢复 firstComming = 0");
                        mRefreshLayout.beginRefreshing(1);
                    }
                } else {
                    img_add_device.setImageDrawable(getResources().getDrawable(R.mipmap.watch_unconnect));
                    lin_add_device.setBackground(getResources().getDrawable(R.drawable.add_device_bg));
                    tv_deviceName.setTextColor(getResources().getColor(R.color.color_52D0CF_30));
                    lin_add_device.getBackground().setAlpha(77);
                }
            } else {
                img_add_device.setImageDrawable(getResources().getDrawable(R.mipmap.watch_unconnect));
                lin_add_device.setBackground(getResources().getDrawable(R.drawable.add_device_bg));
                tv_deviceName.setTextColor(getResources().getColor(R.color.color_52D0CF_30));
                lin_add_device.getBackground().setAlpha(77);
            }
            // While a device is bound, linAddDevice will not open the scanner.
            AppApplication.canAddDevice = false;
            if (!TextUtils.isEmpty(device.mDeviceName)) {
                tv_deviceName.setText(device.mDeviceName);
            }

        } else {
            img_add_device.setImageDrawable(getResources().getDrawable(R.mipmap.add_device));
            img_add_device.setEnabled(true);
            AppApplication.canAddDevice = true;
            tv_deviceName.setText(getResources().getString(R.string.device_add_device));
            lin_add_device.setBackground(getResources().getDrawable(R.drawable.add_device_bg));
            tv_deviceName.setTextColor(getResources().getColor(R.color.color_sport_select));
        }
    }

    // Counts timeouts in a row; onConnectTimeout sets it back to 0 when it reaches 3.
    public int connectRetryCount;

    // One Dialog object reused for every failure; showConnectFailDialog replaces its content each
    // time.
    public Dialog connectFailDialog;

    // Shows a non-cancelable "connect failed" dialog whose only button retries the connection.
    public final void showConnectFailDialog() {

        if (connectFailDialog == null) {
            connectFailDialog = new Dialog(getActivity(), R.style.center_dialog);
        }
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_scan_failed, null);
        //初始化控件
        TextView tvTitle = (TextView) inflate.findViewById(R.id.tvTitle);
        tvTitle.setText(getResources().getString(R.string.connect_fail));
        inflate.findViewById(R.id.tvSure).setOnClickListener(this::retryBluetoothConnect);
        connectFailDialog.setContentView(inflate);

        connectFailDialog.setCancelable(false);

        Window dialogWindow = connectFailDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = getResources().getDisplayMetrics(); // 获取屏幕宽、高用
        // 80% of the screen width, e.g. 864 px on a 1080 px screen.
        lp.width = (int) (d.widthPixels * 0.8); // 宽度设置为屏幕的0.8
        dialogWindow.setAttributes(lp);

        //dialog就绪
        connectFailDialog.show();
    }

    // Starts a fresh reconnect and closes the dialog; a fourth failure after this counts from 1
    // again.
    private void retryBluetoothConnect(View view) {
        BluetoothLe.getDefault().reconnect(1);
        connectFailDialog.dismiss();
    }

    // Hidden cards sorted by their saved order.
    public final List<MainMenuSet> loadHiddenMenus() {
        return mainMenuDao.queryBuilder().where(MainMenuSetDao.Properties.IsShow.eq(false)).orderAsc(MainMenuSetDao.Properties.Order).list();
    }

    // Bluetooth off: a dialog offers to enable it, with permission checked on Android 12 and
    // above. Bluetooth on: the scan screen opens (from=MainActivity, request code 1) only when no
    // device is bound.
    @OnClick(R.id.lin_add_device)
    public void linAddDevice() {
        if (!bluetoothLe.isBluetoothOpen2()) {

            new CommonDialog.Builder(getActivity())
                    .setCancelable(false)
                    .setTitle(R.string.fresh_ble_close)
                    .setNegativeButton(R.string.cancel, (dialog, which) -> {
                        dialog.dismiss();
                    })
                    .setMessage(R.string.open_ble)
                    .setPositiveButton(R.string.dialog_sure, (dialog, which) -> {
                        enableBluetoothAndDismiss(dialog, which);
                    }).create().show();
        } else {
            if (AppApplication.canAddDevice) {
                Bundle bundle = new Bundle();
                bundle.putString("from", "MainActivity");
                IntentUtil.openActivityForResult(getActivity(), ScanDeviceActivity.class, bundle, 1);
            }
        }
    }

    /**
     * 刷新蓝牙状态和是否更新页面数据
     */
    public final void refreshBluetoothState(int b) {

        // While Bluetooth is off, nothing happens but a log line and the device-chip repaint at
        // the end, which always runs.
        mainMenuDao = AppApplication.getInstance().getDaoSession().getMainMenuSetDao();
        if (!BluetoothLe.getDefault().isBluetoothOpen2()) {
            Log.d("ggf32", "BluetoothLe.getDefault().isBluetoothOpen() == false");
        } else {
            Log.d("ggf32", "BluetoothLe.getDefault().isBluetoothOpen() == true");
            if (unitText != null) {
                unitText.setText(AppApplication.getInstance().isMetricUnit() ? getContext().getString(R.string.unit_kilometer) : getContext().getString(R.string.unit_mi));
            }

            // With updateDataFlag set, a sync needs a bound device that is connected and idle. A
            // busy device clears the flag without syncing.
            if (updateDataFlag) {
                Log.d("ggf32", "updateData_true:" + updateDataFlag);
                if (SPHelper.getBleDevice(1) != null && BluetoothLe.getDefault().isConnected()) {
                    if (!AppApplication.getInstance().isReady() && !AppApplication.ecgMeasuring) {
                        BLEDevice bindDevice = SPHelper.getBleDevice(1);
                        // A device flagged for firmware update gets the optional update dialog
                        // instead of a sync. The flag stays set, so the next call checks again.
                        if (bindDevice != null && bindDevice.isDfu()) {
                            if (dfuDialog != null) {
                                dfuDialog.dismiss();
                            }
                            dfuDialog = DialogHelperNew.showOptionalUpdateDialog(getActivity(), view -> {
                                startFirmwareUpdate(view);
                            });
                        } else {
                            //请求更新数据
                            Log.d("GGG3g2", "222");
                            mRefreshLayout.beginRefreshing(1);
                            updateDataFlag = false;
                        }

                    } else {
                        updateDataFlag = false;
                    }
                }

            } else {
                // Without the flag, a connected idle device only restarts the presenter's periodic
                // tasks on the UI thread.
                if (BluetoothLe.getDefault().isConnected()) {
                    if (!AppApplication.getInstance().isReady() && !AppApplication.ecgMeasuring) {
                        requireActivity().runOnUiThread(this::startMeasuring);
                    }
                }
            }
        }

        updateDeviceStatusView();
    }

    // Closes the dialog and stops the heart task first. A power level of 20 or less only shows a
    // warning toast; otherwise the product name picks the update screen.
    private void startFirmwareUpdate(View view1) {
        dfuDialog.dismiss();
        presenter.stopHeartTask();
        BLEDevice bindDevice = SPHelper.getBleDevice(1);
        if (bindDevice != null) {
            if (bindDevice.power <= 20) {
                ToastUtil.showAppToast(getActivity().getString(R.string.device_update_power_lmit));
            } else {
                // Products whose name starts with "T" use the OTA update screen, and all others
                // use the standard firmware screen.
                if (bindDevice.mDeviceProduct.startsWith("T")) {
                    IntentUtil.openActivity(getActivity(), FirmwareUpdateOtaActivity.class);
                } else {
                    IntentUtil.openActivity(getActivity(), FirmwareUpdateActivity.class);
                }
            }
        }
    }

    /**
     * 手表连接上了，可以开启测量了
     */
    private void startMeasuring() {
        presenter.startSyncTasks();
        Log.d("GGG3g2","starttime_1");

    }

    // On an empty table it writes ten default cards, ids 1–10 and all shown except id 9, with the
    // last constructor argument running from 0 to 9. It always returns a fresh query of the shown
    // cards in saved order. The id fixes which screen onItemClick opens, so the ids must stay
    // stable.
    public final List<MainMenuSet> loadShownMenus() {
        List<MainMenuSet> shownList = mainMenuDao.queryBuilder().orderAsc(MainMenuSetDao.Properties.Order).list();
        LogUtil.logDebug("isTemperature:" + shownList.size());

        if (shownList.size() == 0) {
            shownList = new ArrayList<>();
            shownList.add(new MainMenuSet(1L, true, System.currentTimeMillis() - 100, R.string.sport_history_title, 0));
            shownList.add(new MainMenuSet(2L, true, System.currentTimeMillis() - 200, R.string.main_tmp_title, 1));
            shownList.add(new MainMenuSet(3L, true, System.currentTimeMillis() - 300, R.string.heart_rate, 2));
            shownList.add(new MainMenuSet(4L, true, System.currentTimeMillis() - 400, R.string.detail_sleep, 3));
            shownList.add(new MainMenuSet(5L, true, System.currentTimeMillis() - 500, R.string.blood_title, 4));
            shownList.add(new MainMenuSet(6L, true, System.currentTimeMillis() - 600, R.string.oxygen_title, 5));
            shownList.add(new MainMenuSet(7L, true, System.currentTimeMillis() - 700, R.string.title_drink_water, 6));
            shownList.add(new MainMenuSet(8L, true, System.currentTimeMillis() - 800, R.string.weight_title, 7));
            shownList.add(new MainMenuSet(9L, false, System.currentTimeMillis() - 900, R.string.title_women_health, 8));
            shownList.add(new MainMenuSet(10L, true, System.currentTimeMillis() - 1000, R.string.family_title, 9));
            mainMenuDao.insertInTx(shownList);
        }
        // The table is queried again rather than returning the seeded list, so id 9 stays out and
        // the order matches what editMainMenu saves.
        shownList = mainMenuDao.queryBuilder().where(MainMenuSetDao.Properties.IsShow.eq(true)).orderAsc(MainMenuSetDao.Properties.Order).list();


        return shownList;
    }


    // Acts only when AppApplication.weightChanged is set, and clears the flag right after queuing
    // the write, whatever the outcome, so each change is sent once. A reply whose first byte is
    // 0x83 triggers onDataReady, and a failed write runs hideLoading.
    public final void sendUserWeightCommand() {
        if (AppApplication.weightChanged) {
            UserBean userBean1 = AppApplication.getInstance().getUserBean();
            weightValue = (int) userBean1.getWeight();
            // Weights above 301 are taken to be stored in tenths. They are scaled down and saved,
            // and the saved value is sent in tenths, as smaller weights are multiplied by 10 before
            // sending. For example, a stored 65 sends 650, and a stored 650 is saved as 65 and
            // also sends 650.
            if (weightValue > 301) {
                weightValue = weightValue / 10;
                userBean1.setWeight((float) weightValue);
                AppApplication.getInstance().setUserBean(userBean1);
                SPHelper.saveUserInfo(userBean1);
                weightValue = weightValue * 10;
            } else {
                weightValue = weightValue * 10;
            }

            byte[] data = CmdHelper.buildUserInfoCmd(userBean1.getGender(),userBean1.getAge(),userBean1.getHeight(),weightValue,userBean1.getStepDistance());

            BluetoothLe.getDefault().writeDeviceInfo(data, BleUuids.serviceUuid, BleUuids.writeUuid, new OnLeWriteCharacteristicListener() {
                @Override
                public void onWriteFailure(WriteBleException exception) {
                    hideLoading();
                }

                @Override
                public void onWriteSuccess(BluetoothGattCharacteristic bluetoothGattCharacteristic) {
                    byte[] data = new byte[20];
                    // The reply is copied into a fixed 20-byte buffer before its first byte is
                    // checked.
                    BaseCmdUtil.copyBytes(bluetoothGattCharacteristic.getValue(), data);
                    if ((data[0] & 0xff) == 0x83) {
                        onDataReady();
                    }
                }
            });
            AppApplication.weightChanged = false;

        }
    }

    // Inflates the header with the sport pie and the calorie and distance values, and links its
    // three tiles to the detail screens.
    public final void initHeaderView() {
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_main_header, null);
        sportPieView = (SportPieView) headerView.findViewById(R.id.sportDataPie);
        kcalText = (TextView) headerView.findViewById(R.id.tvKcalVaule);
        distanceText = (TextView) headerView.findViewById(R.id.tvDisVaule);
        unitText = (TextView) headerView.findViewById(R.id.tvTagUnitDis);
        headerView.findViewById(R.id.rlSteps).setOnClickListener(this::onStepsClick);
        headerView.findViewById(R.id.rlKcal).setOnClickListener(this::onCalorieClick);
        headerView.findViewById(R.id.rlDistance).setOnClickListener(this::onDistanceClick);
        kcalText.getPaint().setFakeBoldText(true);
        distanceText.getPaint().setFakeBoldText(true);
    }

    // Ignored in edit mode and on fast repeated taps; otherwise opens the distance detail at the
    // start of today.
    private void onDistanceClick(View view) {
        if (shownMenuAdapter.isDeleteMode()) {
            return;
        }
        if (ButtonUtils.isFastClickById(view.getId())) {
            return;
        }
        // 获取当前日期的 Calendar 实例
        Calendar calendar = Calendar.getInstance();

        // 获取年、月和日
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1; // 月份从0开始，所以需要加1
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        DetailActivity2.launch(getActivity(), DetailType.DISTANCE, ProDbUtils.startOfDay(year, month, day));
    }

    // Same rules as onDistanceClick, opening the step detail for today.
    private void onStepsClick(View view) {
        if (shownMenuAdapter.isDeleteMode()) {
            return;
        }
        if (ButtonUtils.isFastClickById(view.getId())) {
            return;
        }
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        DetailActivity2.launch(getActivity(), DetailType.STEP, ProDbUtils.startOfDay(year, month, day));
    }

    // Same rules as onDistanceClick, opening the calorie detail for today.
    private void onCalorieClick(View view) {
        if (shownMenuAdapter.isDeleteMode()) {
            return;
        }
        if (ButtonUtils.isFastClickById(view.getId())) {
            return;
        }
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        DetailActivity2.launch(getActivity(), DetailType.CAL,ProDbUtils.startOfDay(year, month, day));
    }

    // The card's id selects the screen. Most health screens open at the day of the latest record
    // with a non-zero reading, or today when there is none. The hidden grid shares this listener,
    // but it is only visible in edit mode, where the delete-mode check returns first.
    @Override
    public void onItemClick(ViewGroup parent, View view, int pos) {

        if (shownMenuAdapter.isDeleteMode()) {
            return;
        }

        if (pos < 0) {
            return;
        }

        // The adapter's list is read afresh so that pos matches the order after any drag.
        shownMenus = shownMenuAdapter.getData();


        // 获取当前日期的 Calendar 实例
        Calendar calendar = Calendar.getInstance();
        // 获取年、月和日
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1; // 月份从0开始，所以需要加1
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        if (shownMenus == null) {
            return;
        }

        MainMenuSet menuSet = shownMenus.get(pos);
        // Id 1 opens the sport record at the day of the newest activity.
        if (menuSet.getId() == 1) {
            HealthActivity latestHealthActivity = AppApplication.getInstance().getDaoSession().getHealthActivityDao().queryBuilder().orderDesc(HealthActivityDao.Properties.Date).limit(1).build().unique();

            Bundle bundle = new Bundle();
            if (latestHealthActivity != null) {
                bundle.putSerializable("date", ProDbUtils.startOfDay(latestHealthActivity.getYear(), latestHealthActivity.getMonth(), latestHealthActivity.getDay()));
            } else {
                bundle.putSerializable("date", ProDbUtils.startOfDay(year, month, day));
            }
            IntentUtil.openActivityWithBundle(getActivity(), SportRecordActivityNew.class, bundle);
        } else if (menuSet.getId() == 2) {
            // Id 2 uses the newest temperature row whose TmpHandler is non-zero.
            TempInfo tempInfo = AppApplication.getInstance().getDaoSession().getTempInfoDao().queryBuilder().where(TempInfoDao.Properties.TmpHandler.notEq(0)).orderDesc(TempInfoDao.Properties.Date).limit(1).build().unique();
            if (tempInfo != null) {
                TempHistoryActivity2.startWithDate(getActivity(), tempInfo.getYear(), tempInfo.getMonth(), tempInfo.getDay());
            } else {
                TempHistoryActivity2.startWithDate(getActivity(), year, month, day);
            }
        } else if (menuSet.getId() == 3) {
            // Id 3 uses the newest heart-rate item with a non-zero value.
            HealthHeartRateItem heartRateItem = AppApplication.getInstance().getDaoSession().getHealthHeartRateItemDao().queryBuilder().where(HealthHeartRateItemDao.Properties.HeartRaveValue.notEq(0)).limit(1).orderDesc(HealthHeartRateItemDao.Properties.Date).build().unique();
            if (heartRateItem != null) {
                DetailHeartRateActivity2.start(getActivity(), ProDbUtils.startOfDay(heartRateItem.getYear(), heartRateItem.getMonth(), heartRateItem.getDay()));
            } else {
                DetailHeartRateActivity2.start(getActivity(), ProDbUtils.startOfDay(year, month, day));
            }
        } else if (menuSet.getId() == 4) {
            // Id 4 uses the newest sleep item with a non-zero status.
            HealthSleepItem item = AppApplication.getInstance().getDaoSession().getHealthSleepItemDao().queryBuilder().where(HealthSleepItemDao.Properties.SleepStatus.notEq(0)).limit(1).orderDesc(HealthSleepItemDao.Properties.Date).build().unique();

            if (item != null) {
                DetailSleepActivity2.launch(getActivity(), ProDbUtils.startOfDay(item.getYear(), item.getMonth(), item.getDay()));
            } else {
                DetailSleepActivity2.launch(getActivity(), ProDbUtils.startOfDay(year, month, day));
            }
        } else if (menuSet.getId() == 5) {
            // Id 5 needs both blood-pressure values to be non-zero, so a row carrying only oxygen
            // is skipped.
            HealthBloodItem bloodItem = AppApplication.getInstance().getDaoSession().getHealthBloodItemDao().queryBuilder().where(HealthBloodItemDao.Properties.SsValue.notEq(0), HealthBloodItemDao.Properties.FzValue.notEq(0)).orderDesc(HealthBloodItemDao.Properties.Date).limit(1).build().unique();

            if (bloodItem != null) {
                DetailBloodPressActivity2.start(getActivity(), bloodItem.getYear(), bloodItem.getMonth(), bloodItem.getDay());
            } else {
                DetailBloodPressActivity2.start(getActivity(), year, month, day);
            }
        } else if (menuSet.getId() == 6) {
            // Id 6 uses the newest row with a non-zero oxygen value, whatever its pressure values
            // are.
            HealthBloodItem bloodItem2 = AppApplication.getInstance().getDaoSession().getHealthBloodItemDao().queryBuilder().where(HealthBloodItemDao.Properties.OxygenValue.notEq(0)).orderDesc(HealthBloodItemDao.Properties.Date).limit(1).build().unique();

            if (bloodItem2 != null) {
                DetailBloodOxygenActivity2.start(getActivity(), bloodItem2.getYear(), bloodItem2.getMonth(), bloodItem2.getDay());
            } else {
                DetailBloodOxygenActivity2.start(getActivity(), year, month, day);
            }
        } else if (menuSet.getId() == 7) {
            // Id 7 opens water history at the newest day, sorted by the Data property.
            DrinkWaterDayBean bloodItem2 = AppApplication.getInstance().getDaoSession().getDrinkWaterDayBeanDao().queryBuilder().orderDesc(DrinkWaterDayBeanDao.Properties.Data)
                    .limit(1).build().unique();

            if (bloodItem2 != null) {
                DrinkWaterHistoryActivity2.start(getActivity(), bloodItem2.getYear(), bloodItem2.getMonth(), bloodItem2.getDay());
            } else {
                DrinkWaterHistoryActivity2.start(getActivity(), year, month, day);
            }
        } else if (menuSet.getId() == 8) {
            // Id 8 opens the weight screen without a date.
            IntentUtil.openActivity(getActivity(), WeightDetailActivity.class);
        } else if (menuSet.getId() == 9) {
            // Id 9 goes to first-time setup (from = 1) when no cycle settings are stored, and to
            // the women's health screen otherwise; unique() expects at most one row.
            PreMenstrual preMenstrual = AppApplication.getInstance().getDaoSession().getPreMenstrualDao().queryBuilder().unique();
            if (preMenstrual == null) {
                Bundle bundle = new Bundle();
                bundle.putInt("from", 1);
                IntentUtil.openActivityWithBundle(getActivity(), PreMenstrualSetActivity.class, bundle);
            } else {
                IntentUtil.openActivity(getActivity(), WomenHealthActivity.class);
            }
        } else if (menuSet.getId() == 10) {
            // Id 10 needs a login token; without one, a toast asks the user to log in.
            if (!TextUtils.isEmpty(SharePreferenceUtils.getStringOr(AppApplication.getAppContext(), "USER_TOKEN", ""))) {
                IntentUtil.openActivity(getActivity(), FamilyActivity.class);
            } else {
                showToast(getResources().getString(R.string.to_login));
            }
        }
    }

    // Marks the fragment as hidden in the same way onHiddenChanged does.
    @Override
    public void onStop() {
        super.onStop();
        hiddenState = 1;
    }

    // Both runnables are removed so they cannot update views after destruction, and the
    // Bluetooth-off dialog is cancelled and cleared.
    @Override
    public void onDestroy() {
        super.onDestroy();
        uiHandler.removeCallbacks(timeoutRunnable);
        uiHandler.removeCallbacks(syncProgressRunnable);
        isVisibleToUser = false;
        if (viewFliper != null) {
            viewFliper.clearAnimation();
        }
        if (bleDisabledDialog != null) {
            bleDisabledDialog.cancel();
            bleDisabledDialog = null;
        }
    }

    // Records the hidden state; hiding sets hiddenState and showing sets isVisibleToUser.
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.d("FDD433", "hidden:" + hidden);
        if (hidden) {
            //隐藏界面的时候
            hiddenState = 1;


        } else {
            //显示的时候

            isVisibleToUser = true;

        }
    }

    // Marks the fragment as in the background when the host pauses.
    @Override
    public void onPause() {
        super.onPause();
        isInBackground = true;
    }

    // Reconnects or refreshes on return, sends any changed weight, refreshes the Bluetooth state
    // in mode 1, and handles a needRefresh request by starting a refresh and reloading user info.
    @Override
    public void onResume() {
        super.onResume();

        // Disconnected: a pending refresh starts a refresh and keeps the flag, which the refresh
        // callback then clears without a toast. Otherwise the connection is retried unless
        // skipReconnect is set.
        if (!BluetoothLe.getDefault().isConnected()) {
            if (AppApplication.pendingRefresh) {
                Log.d("GGG3g2", "444");
                mRefreshLayout.beginRefreshing(1);
            } else if (!AppApplication.skipReconnect) {
                BluetoothLe.getDefault().reconnect(1);
            }
        } else {
            // Connected: a pending refresh starts and the flag is cleared at once.
            if (AppApplication.pendingRefresh) {
                Log.d("GGG3g2", "555");
                mRefreshLayout.beginRefreshing(1);
                AppApplication.pendingRefresh = false;
            }
        }

        //这里执行新配的手表执行同步体重

        sendUserWeightCommand();

        refreshBluetoothState(1);
        // needRefresh does not start a second refresh when a pending one is still set, and it is
        // always cleared here.
        if (AppApplication.needRefresh) {
            if (!AppApplication.pendingRefresh) {
                mRefreshLayout.beginRefreshing(1);
                Log.d("GGG3g2", "66666");
            }
            AppApplication.needRefresh = false;
            if (NetUtils.isNetConnected() && !TextUtils.isEmpty(SharePreferenceUtils.getStringOr(getContext(), "USER_TOKEN", ""))) {
                presenter.loadUserInfo();
            }
        }

        if (AppApplication.weightChanged) {
            UserBean userBean1 = AppApplication.getInstance().getUserBean();
            Log.d("FF43232", "设置体重:" + userBean1.getWeight());

            weightValue = (int) userBean1.getWeight();
            if (weightValue > 301) {
                weightValue = weightValue / 10;

                userBean1.setWeight((float) weightValue);

                AppApplication.getInstance().setUserBean(userBean1);
                SPHelper.saveUserInfo(userBean1);
            } else {
                weightValue = weightValue * 10;
            }

            Log.d("FF4325", "mWeight——2:" + weightValue);

            byte[] data = CmdHelper.buildUserInfoCmd(userBean1.getGender(), userBean1.getAge(), userBean1.getHeight(), weightValue,userBean1.getStepDistance());

            BluetoothLe.getDefault().writeDeviceInfo(data, BleUuids.serviceUuid, BleUuids.writeUuid, new OnLeWriteCharacteristicListener() {
                @Override
                public void onWriteFailure(WriteBleException exception) {
                    hideLoading();
                }

                @Override
                public void onWriteSuccess(BluetoothGattCharacteristic bluetoothGattCharacteristic) {
                    byte[] data = new byte[20];
                    BaseCmdUtil.copyBytes(bluetoothGattCharacteristic.getValue(), data);
                    if ((data[0] & 0xff) == 0x83) {
                        onDataReady();
                    }
                }
            });
            AppApplication.weightChanged = false;
        }
    }

    // Called by the presenter and by a 0x83 reply to the weight write. It reloads the home data on
    // the UI thread and, when Google Fit is enabled, pushes its pending data.
    @Override
    public void onDataReady() {
        requireActivity().runOnUiThread(this::refreshHomeData);
        // Google fit 未开启时没有实例
        if (googleFitHelper != null) {
            googleFitHelper.uploadPendingData();
        }
    }

    // Even a sync with no data resets the 30-second timeout.
    @Override
    public void onNoData() {
        timeoutSeconds = 0;
    }

    @Override
    public void onDataError() {
    }

    @Override
    public void showSportCount(int sportCount) {
    }

    // Only result code 203 from the country chooser is handled; data must then be non-null.
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 203) {

            // Joining with "" turns a missing code extra into the text "null", which showUserInfo
            // later treats as no code. The presenter saves the user and then calls
            // onUserInfoSaved.
            String code = data.getStringExtra("code");
            userBean = AppApplication.getInstance().getUserBean();
            userBean.setCountryCode("" + code);
            presenter.saveUserInfo(userBean);

        }
    }

    // Closing the verify banner stores the current time in bing_time, which hides it for a week in
    // applyVerifyTips, and sets onClickClose2 so it stays closed.
    @OnClick(2131296755)
    public void img_close2() {
        SharePreferenceUtils.putLong(getContext(), "bing_time", System.currentTimeMillis());
        onClickClose2 = 1;
        updateTokenViewState();
    }

    // No email and unverified opens registration; an unverified email opens verification. Both
    // screens get the email only when the user name is non-empty.
    @OnClick(R.id.tv_go_yanz2)
    public void tv_go_yanz() {

        UserBean userBean1 = AppApplication.getInstance().getUserBean();
        if (userBean1 != null) {

            //從Main_new進入用了登入頁
            if (TextUtils.isEmpty(userBean1.getEmail()) && !userBean1.isEmailVerified()) {
                UserBean userBean = AppApplication.getInstance().getUserBean();
                Bundle bundle = new Bundle();
                bundle.putString("email", !userBean.getUserName().isEmpty() ? userBean.getEmail() : "");
                bundle.putString("title", "main");
                bundle.putString("info", "info");

                Log.d("FFDD221","main_nfo:");
                IntentUtil.openActivityWithBundle(getContext(), RegisterFirstActivity.class, bundle);

            } else {
                if (!TextUtils.isEmpty(userBean1.getEmail()) && !userBean1.isEmailVerified()) {
                    UserBean userBean = AppApplication.getInstance().getUserBean();
                    Bundle bundle = new Bundle();

                    bundle.putString("username", !userBean.getUserName().isEmpty() ? userBean.getEmail() : "");
                    IntentUtil.openActivityWithBundle(getContext(), VerificationEmailActivity.class, bundle);
                }
            }

        }


    }

    // Sets the keep-health banner's close flag, checks the banners again and also saves the flag
    // as a preference.
    @OnClick(R.id.tv_close1)
    public void tvClose() {

        userBean = AppApplication.getInstance().getUserBean();
        onClickClose1 = 1;

        updateTokenViewState();
        SharePreferenceUtils.putBoolean(getContext(), "onClickClose1", true);


    }


    // Opens the settings screen named in the banner.
    @OnClick(R.id.tv_go_set1)
    public void tvGoset() {

        startActivity(new Intent(getContext(), SetPhoneWenActivity.class));
    }


    // Event 1017 reloads user info when online and logged in.
    @Override
    public void onMessage(BaseMessage event) {
        super.onMessage(event);

        switch (event.getType()) {
            case 1017:
                if (NetUtils.isNetConnected() && !TextUtils.isEmpty(SharePreferenceUtils.getStringOr(getContext(), "USER_TOKEN", ""))) {
                    presenter.loadUserInfo();
                }
                break;
            case 1016:
                CountryBean countryBean = (CountryBean) event.getData();
                if (countryBean != null) {
                    TextUtils.isEmpty(countryBean.getName());
                }
                break;
        }
    }
}
