/*
 * Sets up the process at start and holds app-wide state for the rest of the code. onCreate picks
 * the server URL, restores the saved user, wires crash handling, MobSDK and the BLE library, and
 * registers receivers for adapter state, bonding, network and locale changes. Many public static
 * fields act as shared flags and handles that other code reads and writes directly. addActivity
 * records activities in a static list so they can be finished together, and logout clears stored
 * credentials before opening the login screen. Database sessions open lazily, with one database
 * file per user id.
 */
package com.valvavia.android.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.security.ProviderInstaller;
import com.valvavia.android.R;
import com.valvavia.android.greendao.gen.DaoMaster;
import com.valvavia.android.greendao.gen.DaoSession;
import com.valvavia.android.greendao.helper.DbOpenHelper;
import com.valvavia.android.model.bean.BLEDevice;
import com.valvavia.android.model.bean.LocationBean;
import com.valvavia.android.model.bean.UserBean;
import com.valvavia.android.receiver.BleReceiver;
import com.valvavia.android.receiver.BluetoothReceiver;
import com.valvavia.android.receiver.NetworkConnectChangedReceiver;
import com.valvavia.android.sevice.LocaleChangeReceiver;
import com.valvavia.android.twootablue.ibluz.device.DataBuffer;
import com.valvavia.android.ui.main.activity.LoginNewActivity;
import com.valvavia.android.util.AppSharedPreferencesUtils;
import com.valvavia.android.util.SPHelper;
import com.valvavia.android.util.SharePreferenceUtils;
import com.valvavia.android.util.ToastUtil;
import com.valvavia.android.util.ble.bluetooth.BluetoothLe;
import com.valvavia.android.util.crash.CrashHandler;
import com.mob.MobSDK;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.request.target.ViewTarget;

public class AppApplication extends MultiDexApplication {
    /**
     * Set in onCreate and null until then, so the static accessors that go through it must not run
     * before the application is created.
     */
    public static AppApplication instance; //全局的单例Application对象引用

    public UserBean userBean; //对用户信息的反序列化引用
    public LocationBean locationBean; //定位地址信息
    //标识应用程序是否已经初始化完成
    public boolean ready = false;
    public String applicationTag = "application2";

    /**
     * Kept in the order added, and logout treats the last entry as the top screen.
     * finishAllActivities only calls finish, so entries stay in this list afterwards.
     */
    public static List<Activity> activities = new ArrayList<Activity>();
    public DaoMaster daoMaster;
    public DaoSession daoSession;
    public SQLiteDatabase database;
    public DbOpenHelper dbOpenHelper;

    public BluetoothManager bluetoothManager;//蓝牙
    public BluetoothReceiver bluetoothReceiver;
    public IntentFilter bluetoothFilter;

    public boolean optionR1;
    public boolean optionS1;
    public boolean optionT1;
    public boolean optionU1;

    /**
     * Throws if called before onCreate assigns instance.
     */
    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    @Override
    public void attachBaseContext(Context base) {
        // MultiDex is installed here, before onCreate, so classes in secondary dex files can load
        // during startup.
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    public static AppApplication getInstance() {
        return instance;
    }

    /**
     * Skips activities that are already finishing and leaves the list itself unchanged.
     */
    public static void finishAllActivities() {
        for (Activity activity : activities) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * Does nothing for an activity that was never added; otherwise it finishes it first and then
     * drops it from the list.
     */
    public static void removeActivity(Activity activity) {
        if (!activities.contains(activity)) {
            return;
        }
        activity.finish();
        activities.remove(activity);
    }

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static List<Activity> getActivities() {
        return activities;
    }

    /**
     * Opens the current user's database on first use. Later calls return the same session even if
     * userBean has changed since.
     */
    public DaoSession getDaoSession() {
        if (daoSession == null) {
            initDaoSession();
        }
        return daoSession;
    }

    public UserBean getUserBean() {
        return this.userBean;
    }

    public LocationBean getLocationBean() {
        return this.locationBean;
    }

    /**
     * Registers CrashHandler with this application; onCreate later registers it again with
     * LibContext's context through initLibCrashPath.
     */
    public final void initCrashHandler() {
        CrashHandler.getInstance().init(this);
    }

    public final void initLibCrashPath() {
        LibContext.getInstance().initCrashPath(Constants.CRASH_PATH);
    }

    public BluetoothManager initBluetoothManager() {//蓝牙
        // Stored in a field so other code can read bluetoothManager after startup.
        bluetoothManager = (BluetoothManager) getSystemService(BLUETOOTH_SERVICE);
        return bluetoothManager;
    }

    /**
     * Keeps the receiver and filter in fields so reregisterBluetoothReceiver can register the same
     * pair again. It goes through getAppContext, so instance must already be set.
     */
    public void registerBluetoothReceiver() {//蓝牙
        bluetoothFilter = new IntentFilter(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        bluetoothReceiver = new BluetoothReceiver();
        getAppContext().registerReceiver(bluetoothReceiver, bluetoothFilter);
    }

    /**
     * Does nothing until registerBluetoothReceiver has run at least once.
     */
    public void reregisterBluetoothReceiver() {//蓝牙
        if (bluetoothReceiver != null && bluetoothFilter != null) {
            getAppContext().registerReceiver(bluetoothReceiver, bluetoothFilter);
        }
    }

    public final void initMobSdk() {
        MobSDK.init(this);
    }

    public final void initLibContext() {
        LibContext.getInstance().init(this);
    }

    /**
     * 未设置用户或用户单位为0时返回true
     */
    public boolean isMetricUnit() {
        // Example: with no user, or a user whose unit equals Constants.METRIC, this gives true;
        // any other unit gives false.
        if (userBean == null)
            return true;
        if (userBean.getUnit() == Constants.METRIC)
            return true;
        else
            return false;
    }

    public boolean isReady() {
        return ready;
    }

    public boolean isMetric() {
        return isMetricUnit();
    }

    // Called as the main screen is destroyed.
    public void clearMainState() {
    }

    /**
     * Listens only for adapter on and off changes; the receiver object is not kept in a field.
     */
    public final void registerBleReceiver() {//蓝牙
        BleReceiver bleBroadcast = new BleReceiver();
        IntentFilter bleIntentFilter = new IntentFilter();
        bleIntentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        registerReceiver(bleBroadcast, bleIntentFilter);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Process-wide static state starts here. Fields default to false, 0 or null unless given a
     * value, and they last only as long as the process.
     */
    public static boolean flagA;
    public static boolean flagB;
    public static boolean flagC;
    public static boolean ecgMeasuring;
    public static boolean flagE;
    public static boolean flagJ;
    public static boolean flagK;
    public static boolean flagL;
    public static boolean flagT;
    public static boolean flagU;
    public static boolean flagZ;
    /**
     * Boxed, so it starts as FALSE rather than null.
     */
    public static Boolean flagR = Boolean.FALSE;

    public static boolean flagA0;
    public static boolean flagB0;
    public static boolean flagC0;
    public static boolean flagG0;
    public static boolean flagH0;
    public static boolean flagI0;
    public static boolean recommendDetailOpen;
    public static boolean flagK0;
    public static boolean flagL0;
    public static boolean flagM0;
    public static boolean flagN0;
    public static boolean sportStopped = false;
    public static boolean stepRequestPending;
    // DialSendTask's write loop polls these two from its own thread while the write listeners set them.
    public static volatile boolean dialPacketWriting;
    public static volatile boolean stopDialSendLoop;
    public static boolean flagZ0;

    /**
     * Unlike the other options here, optionB and optionR start true.
     */
    public static boolean optionB = true;
    public static boolean optionC;
    public static boolean optionD;
    public static boolean optionE;
    public static boolean optionF;
    public static boolean optionG;
    public static boolean optionO;
    public static boolean optionP;
    public static boolean optionR = true;
    public static boolean optionV;
    public static boolean optionX = false;
    public static boolean optionY = false;

    public static boolean optionA0;
    public static boolean optionB0;
    public static boolean optionC0;
    public static boolean optionD0;
    public static boolean optionE0;
    public static boolean optionF0;
    public static boolean optionG0;
    public static boolean optionH0;
    public static boolean optionI0;
    public static boolean optionJ0;
    public static boolean optionK0;
    public static boolean optionL0;
    public static boolean optionM0;
    public static boolean optionP0;
    public static boolean optionQ0;
    public static boolean optionR0;
    public static boolean optionS0;
    public static boolean optionT0;
    public static boolean optionU0;
    public static boolean optionV0;
    public static boolean optionZ0;

    public static boolean optionA1;
    public static boolean optionB1;
    public static boolean optionD1;
    public static boolean optionE1;
    public static boolean optionF1;
    public static boolean optionG1;
    public static boolean optionH1;
    public static boolean optionJ1;
    public static boolean optionK1;
    public static boolean optionL1;

    public static int valueF;
    public static int valueG;
    public static int valueH;
    public static int valueO;
    public static int valueV;
    public static int valueW = 0;
    public static int valueX;
    public static int valueY;
    public static int valueD0;
    public static int valueE0;
    public static int valueF0;
    public static int valueS0 = 4;
    public static int valueT0 = 1;
    public static int valueY0;

    public static int numberS;
    public static int numberW;
    public static int numberN0;
    public static int numberO0;
    public static int numberI1 = 0;

    public static float valueZ;

    public static String serverUrl;
    public static String mainActivityName = "MainActivityNew";
    public static String textI;
    public static String textM;
    public static String textN;
    public static String textS;
    public static String textQ0;
    public static String textR0;
    public static String labelC1;

    /**
     * Bluetooth handles shared through static fields, which other code reads and replaces.
     */
    public static BLEDevice bleDevice;
    public static BluetoothGatt bluetoothGatt;
    public static BluetoothGattCharacteristic characteristicX;
    public static BluetoothGattCharacteristic characteristicY;
    public static DataBuffer.WriteDataBuffer writeDataBuffer = null;
    public static DataBuffer.ReadDataBuffer readDataBuffer = null;

    /**
     * Starts true, while every flag in the next declaration starts false.
     */
    public static boolean firstHome = true;
    public static boolean addDeviceClicked, autoRefresh, backSetConfirmed, backSetHandled,
            backToMain, bleTaskRunning, callRemindBlocked, callRinging, canAddDevice, comeDial,
            comeDial2, connectingOrno, customDialPage, dataSyncing, deviceSettingsSent, dialChanged,
            dialDeleting, dialDownloading, dialInstalling, dialListMode, dialMarketPage,
            dialPageVisible, dialRefreshNeeded, dialUpgrading, downloadHistoryPage, existHandler,
            flagCC, flagD00, flagE00, flagF, flagG00, flagK00, flagL00, flagO, flagP, flagQ0,
            flagT11, flagU00, flagU11, flagV, flagZ00, hadSetBackRun, healthMonitorExited,
            isBindingDevice, isBleSearching, isBleSyncing, isBluetoothOpen, isBonded, isBusy,
            isCallReminded, isCameraMode, isDataSyncing, isDebug, isDeviceBound, isDeviceBusy,
            isDeviceConfigSaved, isDeviceFragmentResumed, isFetchingTemperature, isFirmwareUpdating,
            isForeground, isHealthMonitorOpen, isIncomingCall, isLoginOut, isMainStarted,
            isOtaConnecting, isOtaPageShowing, isOtaPreparing, isOtaReconnect, isOtaSending,
            isOtaTransferring, isOtaUpdate, isReceivePhoneShown, isScanRequested,
            isSmsBlocked, isSmsPaused, isSyncACKing, isSyncing, isUnbinding, isUnbindPending,
            mainResumed, mainVisible, mutePhoneEvents, needReconnect, needRefresh, needUpdate,
            noDevice, noScan, otaPageOpen, otaPreparing, otaReconnect, otaSwitching,
            pausePhoneEvents, pendingConnect, pendingRefresh, pendingUserReload, postBleOffEvent,
            postBleOffEvents, reconnectState, refreshAfterConnect, refreshing, resetDialOnFinish,
            returnToMain, scanFromOther, servicesDiscovered, showUnbindToast, skipLoadingDialog,
            skipNextDiscoveryCheck, skipPhoneEvents, skipReconnect, sportEndRequested, stopSendLoop,
            syncing, syncingData, syncingServer, userSettingChanged,
            weightChanged;
    // The device update prompt is on until a firmware update screen turns it off.
    public static boolean updateDialogEnabled = true;
    /**
     * All of these start at 0.
     */
    public static int appState, bindState, bleClosedFlag, bleClosedState, bleConnectState,
            bleSyncState, bluetoothOpenState, connectState, currentHour, dialStatus, firstComing,
            glucoseOffset, glucoseScale, refreshState, requestResult, selectedChildPosition,
            selectedGroupPosition, sendingDialId, sendingCustomDialId, stateG, stateH, stateS, shownSportTab, selectedSportTab,
            goalStep, stateX, syncCount, updateState;
    /**
     * The float defaults to 0 and the strings and currentDevice to null until other code sets
     * them.
     */
    public static float recordWeight;
    public static String currentClassName, fromActivity, fromPage, loginEmail, macAddress,
            pushToken, registerTime;
    public static BLEDevice currentDevice;

    /**
     * Clears the saved password and token, marks the login state as logged out and erases the
     * stored user info, but leaves the in-memory userBean as it is. A null msg skips the toast.
     */
    public static void logout(String msg) {
        if (msg != null)
            ToastUtil.showAppToast(msg);
        SharePreferenceUtils.putString(AppApplication.getAppContext(), "USER_PASSWORD", "");
        SharePreferenceUtils.putString(AppApplication.getAppContext(), "USER_TOKEN", "");
        SharePreferenceUtils.putString(AppApplication.getAppContext(), "IS_TO_LOGIN", "1");
        SharePreferenceUtils.putBoolean(AppApplication.getAppContext(), "IS_LOGIN_STATE", false);
        SPHelper.saveUserInfo(null);

        Context mainContext = AppApplication.getInstance();
        Bundle bundle = new Bundle();
        bundle.putString("from", "WelcomeActivity");
        Intent intent = new Intent();
        intent.setClass(mainContext, LoginNewActivity.class);
        // The application context is not an Activity, so the intent needs FLAG_ACTIVITY_NEW_TASK
        // to start the login screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtras(bundle);
        //结束最上层的Activity
        List<Activity> activities = AppApplication.getActivities();
        // Requires at least one registered activity, since the top one is read from the end of the
        // list; the activities below it stay open.
        Activity activity = activities.get(activities.size() - 1);
        if (!activity.getClass().getName().equals("MainActivity")) {
            activity.finish();
        }
        //启动登录页
        mainContext.startActivity(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        optionK0 = true;
        SharePreferenceUtils.putPreference(this,"notifacation", 1);
        flagL = false;

        // Runs before instance is assigned, so it must not rely on getAppContext.
        initBluetoothManager();

        //安装 Crash 异常拦截组件
        initCrashHandler();
        // Assigned before any call that goes through getAppContext, such as
        // registerBluetoothReceiver.
        instance = this;
        this.ready = false;
        optionC = false;
        optionD = false;

        String get_url = SharePreferenceUtils.getString(this, "testHttp");
        // Precedence: the valvavia.serverUrl system property wins, then the test address when the
        // testHttp preference is exactly "true", and otherwise the production address.
        if (System.getProperty("valvavia.serverUrl") != null) {
            serverUrl = System.getProperty("valvavia.serverUrl");
        } else if (!TextUtils.isEmpty(get_url) && get_url.equals("true")) {
            //测试环境地址
            serverUrl = "http://203.0.113.10:9090/service/";
        } else {
            //正式环境
            serverUrl = "https://service.example/service/";
        }

        // Gives Glide its own view tag key, so views can still carry their own setTag values; it
        // has to be set before Glide loads into any view.
        ViewTarget.setTagId(R.id.glide_tag);
        BluetoothLe.getDefault().init(this);//蓝牙

        // Reads the device stored under 1 and, if it is not marked connected, marks it connected
        // and saves it under 0. With no stored device nothing changes.
        BLEDevice currentDevice = SPHelper.getBleDevice(1);//蓝牙
        if (currentDevice != null) {//蓝牙
            if (!currentDevice.isConnected()) {//蓝牙
                currentDevice.setConnected(true);//蓝牙
                SPHelper.saveBleDevice(currentDevice,0);//蓝牙
            }
        }

        // initLibContext must come first because initLibCrashPath passes LibContext's context to
        // CrashHandler.
        initLibContext();
        initLibCrashPath();
        //初始化SP操作类
        AppSharedPreferencesUtils.getInstance().init(this);

        //蓝牙
        registerBleReceiver();
        initMobSdk();

        //检测网络改变
        registerNetworkReceiver();
        disableHiddenApiWarning();

        //从SP中反序列化用户信息
        this.userBean = SPHelper.getUserInfo();

        // If Play services are missing or need repair, both errors are swallowed and startup goes
        // on with the current security provider.
        try {
            //更新安全提供程序
            ProviderInstaller.installIfNeeded(this);
        } catch (GooglePlayServicesRepairableException e) {
            //忽略
        } catch (GooglePlayServicesNotAvailableException e) {
            //忽略
        }

        //监听系统语言修改广播
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_LOCALE_CHANGED);
        // A priority of 1000 puts this receiver early when the broadcast is delivered in order.
        intentFilter.setPriority(1000);
        LocaleChangeReceiver localeChangeReceiver = new LocaleChangeReceiver();
        registerReceiver(localeChangeReceiver, intentFilter);


        //添加蓝牙广播
        registerBluetoothReceiver();
    }

    /**
     * 监听网络改变
     */
    public final void registerNetworkReceiver() {
        // Registers for CONNECTIVITY_ACTION on this application; the receiver object is not kept
        // in a field.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        NetworkConnectChangedReceiver networkConnectChangedReceiver = new NetworkConnectChangedReceiver();
        this.registerReceiver(networkConnectChangedReceiver, intentFilter);
    }

    /**
     * 按当前用户初始化DaoSession
     */
    public void initDaoSession() {
        // Requires userBean to be set. For user id 42 the file is zhihuiju-42-db. All four
        // database fields are reassigned, replacing any earlier session.
        dbOpenHelper = new DbOpenHelper(this, "zhihuiju-" + userBean.getUserId() + "-db");
        //data/data/包名/databases/
        database = dbOpenHelper.getWritableDatabase();
        daoMaster = new DaoMaster(database);
        //初始化sessiion对象
        daoSession = daoMaster.newSession();
    }

    /**
     * Opens the given user's database only when no session exists yet; an existing session is
     * returned unchanged, whatever userId is passed.
     */
    public DaoSession getDaoSessionForUser(int userId) {
        if (daoSession == null) {
            initDaoSessionForUser(userId);
        }
        return this.daoSession;
    }

    public void initDaoSessionForUser(int userId) {
        // Same steps as initDaoSession, but it takes the id directly, so it works without
        // userBean.
        dbOpenHelper = new DbOpenHelper(this, "zhihuiju-" + userId + "-db");
        //data/data/包名/databases/
        database = dbOpenHelper.getWritableDatabase();
        daoMaster = new DaoMaster(database);
        //初始化sessiion对象
        daoSession = daoMaster.newSession();
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public void setUserBean(UserBean userBean) {
        // Also persists the user through SPHelper, so the next onCreate restores it;
        // setLocationBean keeps its value only in memory.
        this.userBean = userBean;
        SPHelper.saveUserInfo(this.userBean);
    }

    public void setLocationBean(LocationBean locationBean) {
        this.locationBean = locationBean;
    }

    @SuppressLint("PrivateApi")
    public final void disableHiddenApiWarning() {
        // Each reflection block catches every exception, so startup goes on where a class, method
        // or field is absent on the running platform.
        try {
            // Only makes the constructor accessible; nothing is created, and any failure is
            // ignored without a trace.
            Class clazz = Class.forName("android.content.pm.PackageParser$Package");
            Constructor declaredConstructor = clazz.getDeclaredConstructor(String.class);
            declaredConstructor.setAccessible(true);
        } catch (Exception e) {

        }
        try {
            Class<?> forName = Class.forName("android.app.ActivityThread");
            Method activityThread = forName.getDeclaredMethod("currentActivityThread");
            activityThread.setAccessible(true);
            Object obj = activityThread.invoke(null);
            // Setting this field on the current ActivityThread makes the platform treat its hidden
            // API warning as already shown.
            Field mHiddenApiWarningShown = forName.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(obj, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
