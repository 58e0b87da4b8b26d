/*
 * Launch screen that sets up app state, starts device discovery and routes the user onward.
 * onCreate sets static flags on AppApplication and installs the splash screen before
 * super.onCreate. When Bluetooth permission is granted, it checks the saved BLE device's name, and
 * once a day it deletes two log files. initViews then either reopens the screen saved under
 * "classStr", when the task is only being brought to the front, or waits one second and runs
 * checkPrivacyAndLogin. That method sends the user to login or, after 500 ms, to MainActivityNew.
 * onStart also forwards intents whose data starts with "myapp" to StravaActivity.
 */
package com.valvavia.android.ui.main.activity;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.splashscreen.SplashScreen;

import com.valvavia.android.R;
import com.valvavia.android.app.ActivityName;
import com.valvavia.android.app.AppApplication;
import com.valvavia.android.base.BaseActivity;
import com.valvavia.android.model.bean.BLEDevice;
import com.valvavia.android.model.bean.UserBean;
import com.valvavia.android.ui.mine.activity.StravaActivity;
import com.valvavia.android.util.AppStatusManager;
import com.valvavia.android.util.DiscoverServiceUtils;
import com.valvavia.android.util.IntentUtil;
import com.valvavia.android.util.SPHelper;
import com.valvavia.android.util.SharePreferenceUtils;
import com.valvavia.android.util.ThreadUtil;
import com.valvavia.android.util.ble.bluetooth.BluetoothLe;
import com.valvavia.android.util.crash.CrashHandler;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class WelcomeActivity extends BaseActivity {

    public boolean firstRun=true;
    public final int delayMillis = 1000;
    /**
     * Assigned in onCreate. It stays null if installSplashScreen threw.
     */
    public SplashScreen splashScreen;
    public int startupStage = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_welcome;
    }

    @Override
    public void initViews() {
        super.initViews();
        Log.d("ttrt5","wel_init");
        if (titleLayout!=null){
            titleLayout.setVisibility(View.GONE);
        }
        AppApplication.stateH = 1;

        try {
            // The condition returns true on every check, so the system splash stays over this
            // activity for as long as it is shown. If splashScreen is null, the resulting
            // exception is swallowed by the empty catch.
            splashScreen.setKeepOnScreenCondition(() -> {
                return true;
            });
        }catch (Exception e){

        }
        
        // The flag is set when this launch only brought an existing task forward. In that case the
        // screen saved under "classStr" is started instead of running the login check.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            if (!TextUtils.isEmpty(SharePreferenceUtils.getString(AppApplication.getAppContext(), "classStr"))) {
                // ActivityName maps the stored string to a class.
                startActivity(new Intent(this, ActivityName.getActivityClass(SharePreferenceUtils.getString(AppApplication.getAppContext(), "classStr"))));
                Log.d("ggg333", "AppApplication.className:" + AppApplication.currentClassName);
            } else {
                Log.d("ggg333", "AppApplication.className:null");
            }
        }else {
            // A one-second wait before routing. The handler runs the lambda on the thread that
            // created it, here the main thread.
            handler.postDelayed(() -> checkPrivacyAndLogin(),1000);
        }
    }
    /**
     * Created when the activity is constructed, so it is tied to the main looper.
     */
    public Handler handler =new Handler();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // All of these statics and preferences are set before super.onCreate, so they are already
        // in place when the base class sets up the views.
        AppStatusManager.getInstance().setStatus(2);

        if (!BluetoothLe.getDefault().isConnected()){
            DiscoverServiceUtils.startService();
        }
        AppApplication.flagL00 = true;


        try {
            // AndroidX requires installSplashScreen to be called before super.onCreate. Any
            // failure leaves splashScreen null.
            splashScreen =  SplashScreen.installSplashScreen(this);
        }catch (Exception e){
        }

        AppApplication.stateX =0;
        AppApplication.stateG =1;
        SharePreferenceUtils.putString(this,"finish","welcomeActivity");
        AppApplication.flagK=false;
        SharePreferenceUtils.putInt(AppApplication.getAppContext(),"current",0);
        super.onCreate(savedInstanceState);
        // getAdapter() returns null on devices without Bluetooth, and the whole device check is
        // then skipped.
        BluetoothAdapter mBluetoothAdapter = AppApplication.getInstance().initBluetoothManager().getAdapter();
        if (mBluetoothAdapter != null) {
            BLEDevice bleDevice= SPHelper.getBleDevice(35);
            if (bleDevice!=null){

                BluetoothDevice myDevice = mBluetoothAdapter.getRemoteDevice(bleDevice.mDeviceAddress);
                if (myDevice == null)
                {
                    myDevice = AppApplication.getInstance().initBluetoothManager().getAdapter().getRemoteDevice(bleDevice.mDeviceAddress);
                }
                if (myDevice!=null){
                    // On newer Android versions, reading the device name needs BLUETOOTH_CONNECT.
                    // Without it onCreate returns here, after super.onCreate, and skips the daily
                    // log cleanup below.
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED) {
                        // The name is upper-cased first, so a stored name such as "q32 pro" also
                        // matches the "Q32" prefix.
                        if (myDevice.getName()!=null && (myDevice.getName().toUpperCase().startsWith("Q32") ||
                                myDevice.getName().toUpperCase().startsWith("Q19 MAX") ||
                                myDevice.getName().toUpperCase().startsWith("QX01")
                                || myDevice.getName().toUpperCase().startsWith("CH-W501")
                                || myDevice.getName().toUpperCase().startsWith("MK WATCH")
                        )){
                            SharePreferenceUtils.putInt(this, "bleReceiveDisConnect",1);
                        }
                    }else {
                        return;
                    }
                }
            }
        }

        String dir = AppApplication.getAppContext().getFilesDir().getAbsolutePath() + "/";
        String afengFile = dir + "jdoe.txt";
        File fileA = new File(afengFile);

        String mFilePath = CrashHandler.getCrashLogDir(this);
        String fileName = "crash_app.log";
        String filePath = mFilePath + fileName;
        File fileB = new File(filePath);


        // 获取当前日期
        Calendar calendar = Calendar.getInstance();
        // Only the day is kept, so the comparison below changes at most once per calendar day.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String currentDate = sdf.format(calendar.getTime());

        // 获取保存的日期
        String savedDate = SharePreferenceUtils.getString(this,"currentDate");

        // 检查日期是否一致
        if ( savedDate==null  || savedDate.equals("")) {
            // 保存当前日期
            SharePreferenceUtils.putString(this,"currentDate",currentDate);
        }else {
            // When the saved day differs from today, both files are deleted if they exist and
            // today becomes the saved day. Several launches on the same day delete nothing.
            if (!currentDate.equals(savedDate)){
                // 删除文件

                if (fileA.exists()) {
                    fileA.delete();
                }
                if (fileB.exists()) {
                    fileB.delete();
                }
                SharePreferenceUtils.putString(this,"currentDate",currentDate);
            }
        }


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The field is dropped, but callbacks already posted stay queued on the looper.
        if (handler!=null){
            handler=null;
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        // getIntent() is the launching intent, so every onStart with the same "myapp" data starts
        // StravaActivity again and passes the full string as "url".
        String url = getIntent().getDataString();
        if (url != null && url.startsWith("myapp")) { // 检查 URL 是否以指定的协议开头
            Intent intent = new Intent(this, StravaActivity.class);
            intent.putExtra("url", url);
            startActivity(intent);
        }
        Log.d("ttrt5", "url:"+url);
    }

    /**
     * Runs from the delayed post in initViews. When no value is stored, it reads 2, and since 2 ≠
     * 14 a fresh install always goes to LoginNewActivity with from="WelcomeActivity". Only a
     * stored 14 reaches the login-state check.
     */
    public final void checkPrivacyAndLogin() {
        int lastVer = SharePreferenceUtils.getIntOr(WelcomeActivity.this, "PRIVACY_VERSION", 2);
        if (lastVer != 14) {

            Bundle bundle = new Bundle();
            bundle.putString("from","WelcomeActivity");
            IntentUtil.startActivity(WelcomeActivity.this, LoginNewActivity.class, bundle);

        } else {
            boolean isLoginState = SharePreferenceUtils.getBoolean(WelcomeActivity.this, "IS_LOGIN_STATE", false);
            if (isLoginState) {
                // The 500 ms delay comes on top of the one-second post in initViews.
                ThreadUtil.runDelayed(this::gotoMain, 500);
            } else {
                ThreadUtil.runDelayed(this::gotoLogin, 500);
            }
        }

    }

    /**
     * Restores the saved user into AppApplication and opens the DAO session before MainActivityNew
     * is opened.
     */
    private void gotoMain() {
        UserBean userBean= SPHelper.getUserInfo();
        AppApplication.getInstance().setUserBean(userBean);
        AppApplication.getInstance().initDaoSession();
        AppApplication.stateH = 1;
        IntentUtil.openActivity(WelcomeActivity.this, MainActivityNew.class);
    }

    /**
     * Sends the same from="WelcomeActivity" bundle as the privacy branch above, so
     * LoginNewActivity sees both paths the same way.
     */
    private void gotoLogin() {
        // 跳转登录页传值
        Bundle bundle = new Bundle();
        bundle.putString("from","WelcomeActivity");
        IntentUtil.startActivity(WelcomeActivity.this, LoginNewActivity.class, bundle);
    }



}
