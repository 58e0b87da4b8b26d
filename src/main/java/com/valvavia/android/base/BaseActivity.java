/*
 * Gives every screen a shared frame: a title bar with a content area holding the subclass's layout
 * from getLayoutId, plus permission routing, event bus registration, keyboard hiding, status-bar
 * styling and a Bluetooth connection-failure dialog. onCreate either restarts through LanguageUtil
 * or calls initTitleBar. initTitleBar sets the base layout, finds the title views, inflates and
 * binds the subclass content through bindContentView, and only then calls initViews, so bound
 * fields are ready there. The lifecycle callbacks keep AppApplication's foreground flag and
 * activity lists current, and onDestroy undoes the registrations made in onCreate and
 * initTitleBar. getResources pins font scale to 1 for every lookup.
 */
package com.valvavia.android.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.valvavia.android.R;
import com.valvavia.android.app.ActivityCollector;
import com.valvavia.android.app.AppApplication;
import com.valvavia.android.model.bean.BaseMessage;
import com.valvavia.android.sevice.IntelligentNotificationAddService;
import com.valvavia.android.ui.main.activity.MainActivityNew;
import com.valvavia.android.ui.main.activity.WelcomeActivity;
import com.valvavia.android.util.AppStatusManager;
import com.valvavia.android.util.ButtonUtils;
import com.valvavia.android.util.EventBusHelper;
import com.valvavia.android.util.FileUtilsTest;
import com.valvavia.android.util.ImageLoadUtil;
import com.valvavia.android.util.LanguageUtil;
import com.valvavia.android.util.PermissionUtil;
import com.valvavia.android.util.SPHelper;
import com.valvavia.android.util.ScreenUtil;
import com.valvavia.android.util.SharePreferenceUtils;
import com.valvavia.android.util.StatusBarUtil;
import com.valvavia.android.util.ToastUtil;
import com.valvavia.android.util.ble.bluetooth.BluetoothLe;

import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Activity基类
 */
@SuppressLint({"NonConstantResourceId", "SetTextI18n"})
public abstract class BaseActivity extends AppCompatActivity implements PermissionUtil.PermissionCallback {

    // Simple name of the concrete subclass, fixed when the instance is constructed.
    public final String className = getClass().getSimpleName();

    // Root of layout_base_title, set in initTitleBar; stays null on the language-restart path,
    // like the other view fields.
    public RelativeLayout mBaseRela;

    //title
    public ImageView backImage;
    public Button rightTextButton;
    public TextView titleText;
    public RelativeLayout titleLayout;
    public View contentView;

    //内容布局
    public FrameLayout mContentBg;
    // The bundle onCreate received, kept only on the normal path; onResume treats non-null as a
    // state restore and relaunches from WelcomeActivity.
    public Bundle saveInstanceState;

    // Created in initTitleBar after initViews, so it is null on the restart path and until then;
    // onRequestPermissionsResult checks for that.
    public PermissionUtil mPermissionUtil;
    public ImageLoadUtil mImageLoadUtil;

    public View backgroundView;
    public RelativeLayout mBgTop;
    public RelativeLayout rlBar;

    // Overwritten by every getResources call with the adjusted resources.
    public Resources appResources;

    public ImageView rightImage;

    // Uses reflection to write SCREEN_ORIENTATION_UNSPECIFIED into Activity's private
    // mActivityInfo, so a fixed orientation from the manifest no longer applies to this instance.
    // Returns false, after printing the stack trace, if the field lookup or access throws.
    @SuppressLint("WrongConstant")
    public final boolean unlockScreenOrientation() {
        try {
            Field field = Activity.class.getDeclaredField("mActivityInfo");

            field.setAccessible(true);

            ActivityInfo activityInfo = (ActivityInfo) field.get(this);

            // The object read from the field is changed in place, so no write back to the field is
            // needed.
            activityInfo.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;

            field.setAccessible(false);

            return true;

        } catch (Exception e) {

            e.printStackTrace();

            return false;
        }
    }

    // On the normal path the orientation unlock runs before super.onCreate, so the cleared
    // orientation is already in place during the framework's own creation step. It happens only on
    // API 26 with a translucent or floating theme.
    @Override
    public void onCreate(final Bundle savedInstanceState) {


        //判断是否调用语言设置
        int status = AppStatusManager.getInstance().getStatus();

        // A status of -1 relaunches through the language restart, and initTitleBar is skipped.
        // Code further down that expects the title views must not run on this path.
        if (status == -1) {
            super.onCreate(savedInstanceState);
            LanguageUtil.restartWithLanguage(this, WelcomeActivity.class);

        } else {
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating()) {

                unlockScreenOrientation();
            }

            super.onCreate(savedInstanceState);
            saveInstanceState = savedInstanceState;
            initTitleBar();

        }


        if (getClass() != null) {
            // The check is a substring match on the full class name, so any class whose name
            // contains that text is also kept out of ActivityCollector. onDestroy still calls
            // removeActivity for it.
            if (!getClass().getName().contains("com.valvavia.android.ui.main.activity.MainActivityNew")) {
                ActivityCollector.addActivity(this);
            }
        }

        Log.d("ttrt4r", "activity:" + getClass().getName());
    }

    // Created lazily on first call, then the same instance is returned for the activity's
    // lifetime.
    public ImageLoadUtil getImageLoadUtil() {
        if (mImageLoadUtil == null) {
            mImageLoadUtil = new ImageLoadUtil();
        }
        return mImageLoadUtil;
    }

    /**
     * 隐藏键盘
     *
     * @param token
     */
    public void hideKeyboard(IBinder token) {
        // A null token is ignored; dispatchTouchEvent passes the focused view's window token here.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 初始化标题栏
     */
    public void initTitleBar() {

        //layout_base_title 主标题布局(标题布局,内容布局), sub view (内容view)
        setContentView(R.layout.layout_base_title);

        // These lookups return null if the layout lacks an id. backImage and mBgTop are checked
        // before use, while titleText, rlBar, titleLayout and mContentBg are used directly.
        backImage = (ImageView) findViewById(R.id.base_title_back);
        titleText = (TextView) findViewById(R.id.base_title_name);
        rightTextButton = (Button) findViewById(R.id.base_right_text);
        titleLayout = (RelativeLayout) findViewById(R.id.base_title_bg); //标题布局

        mContentBg = (FrameLayout) findViewById(R.id.base_content); //内容布局

        mBgTop = (RelativeLayout) findViewById(R.id.layoutTitle); // 标题背景(顶部)
        backgroundView = findViewById(R.id.bgView);
        mBaseRela = (RelativeLayout) findViewById(R.id.base_rela); // R.layout.layout_base_title 的主布局

        // titleText is used without a null check, so every base layout must contain
        // base_title_name.
        titleText.getPaint().setFakeBoldText(true);

        if (backImage != null) {

            backImage.setImageResource(R.mipmap.back_black);
            // Back taps go through onBackClick, which drops rapid repeats.
            backImage.setOnClickListener(v -> onBackClick(v));
        }

        rlBar = (RelativeLayout) findViewById(R.id.bar_bg);

        rightImage = findViewById(R.id.rightImg);

        //调用子类的getLayoutId(), 加载内容view
        bindContentView();

        // This runs after bindContentView has filled mContentBg. The cast requires rlBar's parent
        // to be a RelativeLayout, and its height is replaced with ScreenUtil.getHeight's value.
        final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rlBar.getLayoutParams();
        layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        layoutParams.height = ScreenUtil.getHeight(this);
        rlBar.setLayoutParams(layoutParams);

        StatusBarUtil.setStatusBarColor(this, 0, titleLayout);


        //调用子类的实现
        initViews();


        //permission
        AppApplication.addActivity(this);
        // Permission results reach this helper through onRequestPermissionsResult, and only once
        // this line has run.
        mPermissionUtil = new PermissionUtil();
        mPermissionUtil.init(this);


        // Registration happens only here, so screens on the language-restart path never receive
        // handleMessage; onDestroy unregisters.
        EventBusHelper.register(this);

        if (mBgTop != null) {

            // Overrides whatever background the layout gives the top title area.
            mBgTop.setBackgroundColor(getResources().getColor(R.color.white));
        }

        /**
         * 状态栏字体色: 深色
         */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // From API 23 on, this draws dark status-bar icons and lets content extend under the
            // status bar.
            getWindow().
                    getDecorView().
                    setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }


    }

    // Copies everything from the base context's configuration and keeps only the uiMode of the
    // requested override, so the requested night mode still applies. A null override is passed to
    // super unchanged.
    @Override
    public void applyOverrideConfiguration(Configuration overrideConfiguration) {
        if (overrideConfiguration != null) {
            int uiMode = overrideConfiguration.uiMode;
            overrideConfiguration.setTo(getBaseContext().getResources().getConfiguration());
            overrideConfiguration.uiMode = uiMode;
        }
        super.applyOverrideConfiguration(overrideConfiguration);

    }

    // True only when v is an EditText and the touch lies outside its window bounds. A null or
    // non-EditText view gives false, because instanceof is false for null. The comparisons are
    // strict: with left 100 and width 200, x from 101 to 299 counts as inside, and x 100 or 300
    // counts as outside.
    public final boolean isTouchOutsideEditText(View v, MotionEvent ev) {
        if ((v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0], top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            if (ev.getX() > left && ev.getX() < right
                    && ev.getY() > top && ev.getY() < bottom) {
                // 点击在文本输入框内
                return false;
            } else {
                // 不在文本输入框内
                return true;
            }
        }
        // 不是输入框
        return false;
    }


    /**
     * 判断MainActivityNew是否在栈顶
     *
     * @return
     */
    public final boolean isMainActivityOnTop() {
        // getRunningTasks(1) returns at most the top task, and list.get(0) needs at least one. The
        // top activity matches if its class name contains MainActivityNew's simple name anywhere.
        boolean isOnTop = false;
        //取得ActivityManager
        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        //由上到下 按顺序存储了正在运行的任务栈列表
        List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(1);
        ActivityManager.RunningTaskInfo task = list.get(0);
        //栈顶的Activity
        ComponentName componentName = task.topActivity;
        if (componentName != null && componentName.getClassName().contains(MainActivityNew.class.getSimpleName())) {
            //包含MainActivityNew的类名,说明处于栈顶
            isOnTop = true;
        }
        return isOnTop;
    }

    /**
     * 判断Activity的主题是否为透明或浮动窗口
     *
     * @return true 透明或浮动 false反之
     */
    public final boolean isTranslucentOrFloating() {
        // Reads the hidden styleable Window array, resolves it against this activity's theme and
        // calls the hidden static ActivityInfo.isTranslucentOrFloating on it, all by reflection.
        // Any failure is printed and yields false.
        boolean isTranslucentOrFloating = false;
        try {
            int[] styleableRes = (int[]) Class.forName("com.android.internal.R$styleable")
                    .getField("Window").get(null);
            final TypedArray ta = obtainStyledAttributes(styleableRes);
            Method m = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
            m.setAccessible(true);
            isTranslucentOrFloating = (boolean) m.invoke(null, ta);
            m.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isTranslucentOrFloating;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Acts only on ACTION_DOWN. When nothing has focus, v is null and isTouchOutsideEditText
        // returns false, so v.getWindowToken is never reached. The event always goes on to super,
        // so hiding the keyboard does not consume the touch.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isTouchOutsideEditText(v, ev)) {
                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 重新设置字体比例
     */
    @Override
    public Resources getResources() {
        // Each call fetches the framework resources, sets fontScale to 1 on their configuration
        // object in place, reapplies the first locale and pushes the result through
        // updateConfiguration. Text therefore ignores the system font size. Exceptions are
        // swallowed, and the last value stored in appResources is returned.
        try {
            appResources = super.getResources();
            //还原字体大小
            Configuration configuration = appResources.getConfiguration();
            configuration.fontScale = (float) 1;
            Locale locale;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                locale = configuration.getLocales().get(0);
            } else {
                locale = configuration.locale;
            }
            // updateConfiguration is skipped when no locale is found.
            if (locale != null) {
                configuration.setLocale(locale);
                appResources.updateConfiguration(configuration, appResources.getDisplayMetrics());
            }

        } catch (Exception e) {

        }
        return appResources;
    }

    /**
     * 内容布局id
     *
     * @return
     */
    public abstract int getLayoutId();

    /**
     * 初始化View
     */
    public void initViews() {
    }

    // Empty hooks for subclasses to override.
    @Override
    @SuppressLint("MissingPermission")
    public void onPermissionGranted(int requestCode) {

    }

    @Override
    public void onPermissionDenied(int requestCode) {

    }

    /**
     * 从保存的状态恢复时, 重新从欢迎页启动
     */
    @Override
    public void onResume() {

        // If this instance was created from saved state, each resume starts WelcomeActivity with
        // NEW_TASK and CLEAR_TASK, which finishes the whole current task. The field is never
        // cleared, so this repeats on every resume of such an instance.
        super.onResume();

        // Records the current screen's simple name through FileUtilsTest.
        FileUtilsTest.writeInfoReport(false, "当前页面:" + this.getClass().getSimpleName());

        Log.d("gg3e3", "base_onResume...");

        if (saveInstanceState != null) {
            Intent mainTabIntent = new Intent(this, WelcomeActivity.class);
            mainTabIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(mainTabIntent);
        }


    }

    @Override
    public void onStart() {
        super.onStart();

        // Set on every start, whatever appState holds.
        AppApplication.isForeground = true;

        Log.d("hfgfr32", "onStart_base ");

        Log.d("gg3d3", "onPause: 弹出通知:" + getClass().getSimpleName());

        // Only when appState is 1, this stores "newActivity" under "finish" and the class name
        // under "classStr", then asks the notification service for its current step.
        if (AppApplication.appState == 1) {

            SharePreferenceUtils.putString(this, "finish", "newActivity");
            AppApplication.currentClassName = getClass().getName();
            Log.d("application5", "base2:" + getClass().getName());
            // replace removes every occurrence of "class" anywhere in the full class name, not
            // only a leading prefix, and trim then strips outer spaces.
            SharePreferenceUtils.putString(this, "classStr", AppApplication.currentClassName.replace("class", "").trim());

            IntelligentNotificationAddService.getDefault().getCurrentStep();

        }

    }

    @Override
    public void onStop() {
        // Recomputed instead of set to false. When moving between this app's screens, the next
        // screen's onStart runs before this onStop, and the process check keeps the flag true in
        // that case.
        super.onStop();
        //判断是否在前台
        AppApplication.isForeground = isAppInForeground(this);

        Log.d("gg3e3", "是否在后台:" + isAppInForeground(this));


    }

    // Finds this package's process in the running list and returns true for foreground or visible
    // importance, false for any other importance. If no entry matches, it returns false. A null or
    // empty list returns true, and so does a null entry met before a match.
    public static boolean isAppInForeground(Context context) {
        //获取activity的管理器
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        //获取正在跑动的进程
        List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfoList = manager.getRunningAppProcesses();
        if (runningAppProcessInfoList != null && runningAppProcessInfoList.size() > 0) {
            for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : runningAppProcessInfoList) {
                if (runningAppProcessInfo == null) {
                    return true;
                }
                if (runningAppProcessInfo.processName.equals(context.getPackageName())) {
                    int importance = runningAppProcessInfo.importance;
                    if (importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND || importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE) {
                        return true;
                    } else {
                        return false;
                    }
                }
            }
            //循环检查结束没找到自己的进程，默认未在前台
            return false;
        }
        return true;
    }


    //返回上一页
    private void onBackClick(View v) {
        // The back press is skipped when ButtonUtils reports a repeated fast click on the back
        // button id.
        if (!ButtonUtils.isFastClickById(R.id.base_title_back)) {
            onBackPressed();
        }

    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // On API 26 with a translucent or floating theme, orientation requests are dropped
        // entirely, which matches the unlock done in onCreate.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating()) {
            return;
        }

        super.setRequestedOrientation(requestedOrientation);
    }

    /**
     * bind view
     */
    public void bindContentView() {

        //Get Sub view
        contentView = LayoutInflater.from(this).inflate(getLayoutId(), null);

        //注解绑定view
        ButterKnife.bind(this, contentView); //以 view 为搜索范围, 解析 子view 的注解

        // Inflated with a null parent, so the root's XML layout params are ignored, and
        // FrameLayout's default params make the content match parent in both directions.
        // ButterKnife binds first, searching only within contentView.
        mContentBg.addView(contentView);
    }

    @Override
    public void onDestroy() {

        // Undoes the registrations from onCreate and initTitleBar before super.onDestroy.
        AppApplication.removeActivity(this);
        EventBusHelper.unregister(this);

        ActivityCollector.removeActivity(this);
        super.onDestroy();
    }

    // Takes the request code first and delegates to the static helper; results come back through
    // onRequestPermissionsResult.
    public void requestPermissions(int requestCode, String... permissions) {
        PermissionUtil.requestPermissions(this, requestCode, permissions);
    }

    public boolean hasPermissions(String... permissions) {
        return PermissionUtil.hasPermissions(permissions);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (mPermissionUtil != null) {
            mPermissionUtil.handleResult(requestCode, permissions, grantResults);
        }
    }

    // Delivered on the main thread to every registered screen, so with several screens alive each
    // one runs this. Only type 1014 is handled: if MainActivityNew is on top the failure dialog is
    // shown, otherwise reconnect(1) is requested.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleMessage(BaseMessage msg) {
        if (msg.getType() == 1014) {

            // MainActivityNew在栈顶时弹出连接失败的弹窗, 否则重新连接
            if (isMainActivityOnTop()) {
                showScanFailedDialog();

            } else {
                BluetoothLe.getDefault().reconnect(1);
            }

        }
    }

    // Not a subscriber itself: handleMessage is, and a second subscribing method would hand every
    // message to the screen twice.
    public final void handleMessageInner(BaseMessage msg) {
        handleMessage(msg);
    }

    // Built on first show and reused afterwards; each instance keeps its own dialog.
    public Dialog mScanFailedDialog;

    // A null dialog is created, which also shows it. An existing hidden dialog is shown again, and
    // one already showing is left alone.
    public final void showScanFailedDialog() {
        if (mScanFailedDialog == null) {
            createScanFailedDialog();
        } else if (!mScanFailedDialog.isShowing()) {
            mScanFailedDialog.dismiss();
            mScanFailedDialog.show();
        }
    }

    // Inflates a fresh view and listener on every call. The dialog is not cancelable, so only the
    // sure button closes it. Width is 80% of the screen, for example 1080 px gives 864 px.
    public final void createScanFailedDialog() {
        if (mScanFailedDialog == null) {
            mScanFailedDialog = new Dialog(this, R.style.center_dialog);
        }
        View dialogView = LayoutInflater.from(BaseActivity.this).inflate(R.layout.dialog_scan_failed, null);

        TextView title = dialogView.findViewById(R.id.tvTitle);
        title.setText(getResources().getString(R.string.connect_fail));

        View sure = dialogView.findViewById(R.id.tvSure);
        sure.setOnClickListener(v -> onScanFailedSureClick(v));
        mScanFailedDialog.setContentView(dialogView);
        mScanFailedDialog.setCancelable(false);

        Window dialogWindow = mScanFailedDialog.getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        p.width = (int) (this.getResources().getDisplayMetrics().widthPixels * 0.8); // 宽度设置为屏幕宽度的0.8
        dialogWindow.setAttributes(p);
        mScanFailedDialog.show();
    }

    private void onScanFailedSureClick(View v) {
        // Clears the saved BLE device and device model before closing the dialog.
        SPHelper.saveBleDevice(null, 29);
        SPHelper.saveDeviceModel(null, this);
        mScanFailedDialog.dismiss();
    }

    public void showToast(final String message) {
        // Posts to the UI thread, so this can be called from background threads.
        runOnUiThread(() -> ToastUtil.showAppToast(message));
    }
}
