/*
 * Runs a live workout screen on an AMap map. After a 3-2-1-GO animation it starts location
 * updates, a once-per-second timer and a bound step service. Each accepted fix becomes part of a
 * smoothed track and refreshes distance, pace, calories and goal progress. Fixes reach
 * onLocationChanged, are filtered by their distance from the previous fix, and go through
 * addLocationPoint, which redraws the polyline and updates the figures. The timer runnable, the
 * pause and play buttons and the lifecycle callbacks share duration, isPaused and isStopped so
 * elapsed seconds stay correct across pauses and backgrounding. Ending needs the end button held
 * through a countdown: tracks of 10 m or less are offered for discarding, and longer ones are
 * saved with their GPS points through greenDAO and announced on the event bus.
 */
package com.valvavia.android.ui.sport.activity;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.PersistableBundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.PolylineOptions;
import com.valvavia.android.R;
import com.valvavia.android.app.AppApplication;
import com.valvavia.android.base.BaseActivity;
import com.valvavia.android.greendao.bean.HealthActivity;
import com.valvavia.android.greendao.bean.HealthGpsItem;
import com.valvavia.android.model.bean.BaseMessage;
import com.valvavia.android.ui.sport.bean.SpeedItem;
import com.valvavia.android.util.DialogHelperNew;
import com.valvavia.android.util.EventBusHelper;
import com.valvavia.android.util.GsonUtil;
import com.valvavia.android.util.NumUtil;
import com.valvavia.android.util.ScreenUtil;
import com.valvavia.android.util.SetPermissionUtils;
import com.valvavia.android.util.SportDataHelper;
import com.valvavia.android.util.UnitUtil;
import com.valvavia.android.util.baidumap.PathSmoothToolGaode;
import com.valvavia.android.util.baidumap.StepService;
import com.valvavia.android.util.log.LogUtil;
import com.valvavia.android.views.CountDownProgressBar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import common.app.support.util.ElasticInterpolator;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.UiSettings;
import com.amap.api.location.AMapLocationListener;

public class SportGaodeActivity extends BaseActivity implements AMapLocationListener, com.amap.api.maps.offlinemap.OfflineMapManager.OfflineMapDownloadListener {
    /**
     * Wall-clock milliseconds taken in onPause and onResume; while a session is running, their
     * difference in whole seconds is added to duration when the screen comes back.
     */
    public long pauseTime;
    public long resumeTime;

    @BindView(R.id.mMapView)
    public MapView mMapView;

    public static final int BLUE_FILL_COLOR = Color.argb(180, 3, 145, 255);
    public static final int BLUE_STROKE_COLOR = Color.argb(10, 0, 0, 180);
    public UiSettings uiSettings;
    public com.amap.api.maps.AMap aMap;
    /**
     * Points are rounded to six decimals by addLocationPoint, and the smoothing tool re-reads this
     * whole list on every accepted fix.
     */
    public List<LatLng> allPoints = new ArrayList<>();//包含GPS所有运动坐标点包含不稳定点和稳定点
    /**
     * Grows only by the newest smoothed point of each accepted fix; distanceTotal is measured from
     * its points.
     */
    public PolylineOptions polylineOptions;// 当前运动地图,需要实时变化的坐标集合
    /**
     * Track length in meters, recomputed from polylineOptions after each accepted fix.
     */
    public double distanceTotal;
    public int calories;
    /**
     * Pace text built by updateSpeed: seconds per 1000 distance units, shown as minutes'seconds".
     */
    public String avgSpeed;
    /**
     * Static, so the client belongs to the class rather than this instance; the location source's
     * deactivate destroys it and sets it to null.
     */
    public static com.amap.api.location.AMapLocationClient mLocationClient = null;
    //声明mLocationOption对象
    public static AMapLocationClientOption mLocationOption = null;
    /**
     * Set when the map activates mLocationSource; addLocationPoint passes accepted fixes to it so
     * the position marker moves.
     */
    public LocationSource.OnLocationChangedListener mListener = null;
    public String language;
    /**
     * True until the countdown reaches GO; onResume adds background time only when this is false
     * and the session is not paused.
     */
    public boolean isStopped = true;
    public double pointLat;
    public double pointLon;
    public boolean isPaused = false;
    /**
     * Filled only on Android 10 and later, so the background-location prompt after the countdown
     * is skipped on older versions.
     */
    public String[] permissions;//需要申请的权限
    @BindView(R.id.animationTextView)
    public TextView animationTextView;

    @BindView(R.id.rlAnimationView)
    public RelativeLayout rlAnimationView;

    @BindView(R.id.rlScreenTitle)
    public RelativeLayout rlScreenTitle;

    @BindView(R.id.rlScreenTitle2)
    public RelativeLayout rlScreenTitle2;

    @BindView(R.id.rlMapView)
    public RelativeLayout rlMapView;

    @BindView(R.id.rlDataView)
    public RelativeLayout rlDataView;

    @BindView(R.id.ivEnd)
    public CountDownProgressBar endBtn;
    @BindView(R.id.endBtn)
    public RelativeLayout endLayoutBtn;

    @BindView(R.id.playBtn)
    public RelativeLayout playLayoutBtn;

    @BindView(R.id.playLayout)
    public RelativeLayout playLayout;

    @BindView(R.id.pausedBtn)
    public RelativeLayout pausedBtn;

    @BindView(R.id.distanceText)
    public TextView distanceText;

    @BindView(R.id.distance2)
    public TextView distance2;

    @BindView(R.id.txtStause)
    public TextView txtStause;

    @BindView(R.id.txtSportType)
    public TextView txtSportType;

    @BindView(R.id.txtGold)
    public TextView txtGold;

    @BindView(R.id.sport_gold_progress)
    public ProgressBar sport_gold_progress;

    @BindView(R.id.tvDistanceUnit)
    public TextView tvDistanceUnit;
    //运动目标值
    public int goldType = 0;
    /**
     * Zero means no goal, which hides the goal label and progress bar. Units follow goldType:
     * kilometers or miles for 0, calories for 1, minutes for 2.
     */
    public double goldValue = 0.0;
    public HealthActivity healthActivity;
    public long startTime;
    /**
     * Active seconds. The timer adds one per tick, onResume adds the background gap, and message
     * 203 replaces the value.
     */
    public long duration;//运动时长
    /**
     * The next 1000 m multiple of distanceTotal at which updateSpeed records a SpeedItem.
     */
    public int speedItemIndex = 1;
    public List<SpeedItem> speedItems = new ArrayList<>();
    @BindView(R.id.speed)
    public TextView speed;

    @BindView(R.id.useTime)
    public TextView useTime;

    //卡路里 运动时长 距离
    @BindView(R.id.tvCal)
    public TextView tvCal;
    @BindView(R.id.tvTime)
    public TextView tvTime;
    @BindView(R.id.tvDistance)
    public TextView tvDistance;

    /**
     * Sliding window holding at most the two latest successful fixes, used to measure the jump
     * between consecutive fixes.
     */
    public List<AMapLocation> recentLocations = new ArrayList<>();
    /**
     * Reflects whether the latest fix succeeded; showMapView uses it to decide whether the map may
     * open for Chinese-language locales.
     */
    public boolean located = false;


    @Override
    public int getLayoutId() {
        return R.layout.activity_sport_gaode;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // MapView must receive each activity lifecycle call; this file forwards them in onCreate,
        // onResume, onPause, onSaveInstanceState and onDestroy.
        mMapView.onCreate(savedInstanceState);
    }

    /**
     * 方法必须重写
     */
    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();


        // Only a running, unpaused session counts time spent away. The timer was removed in
        // onPause, so the gap since pauseTime is added in one step. Example: paused at 10000 ms
        // and resumed at 75500 ms adds 65 seconds.
        if (!isStopped && !isPaused) {
            // Removing first keeps a single copy of the timer queued before it is reposted below.
            handler.removeCallbacks(timerRunnable);
            LogUtil.info("ACTION_SCREEN_ON");
            resumeTime = System.currentTimeMillis();
            duration += (resumeTime - pauseTime) / 1000L;
            // Formats seconds as hh:mm:ss; for example, 3725 s gives 01:02:05.
            tvTime.setText(String.format(Locale.ENGLISH, "%02d", duration / (60L * 60L)) + ":" +
                    String.format(Locale.ENGLISH, "%02d", (duration % (60L * 60L)) / 60L) + ":" +
                    String.format(Locale.ENGLISH, "%02d", duration % 60L));

            useTime.setText(String.format(Locale.ENGLISH, "%02d", duration / (60L * 60L)) + ":" +
                    String.format(Locale.ENGLISH, "%02d", (duration % (60L * 60L)) / 60L) + ":" +
                    String.format(Locale.ENGLISH, "%02d", duration % 60L));

            speed.setText(updateSpeed(distanceTotal, duration));
            postDelayed(timerRunnable, 1000);
        }

    }

    /**
     * 方法必须重写
     */
    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        mMapView.onSaveInstanceState(outState);
    }

    /**
     * 方法必须重写
     */
    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
        // Recorded so onResume can credit the seconds spent in the background.
        pauseTime = System.currentTimeMillis();
        // Stops the per-second ticks while the screen is not visible.
        handler.removeCallbacks(timerRunnable);
    }

    public static double toRadians(double deg) {
        return (deg * Math.PI / 180);
    }

    /**
     * Haversine great-circle distance in meters on a sphere of radius 6378137 m; each pair takes
     * longitude before latitude.
     */
    public static double calculateDistance(double long1, double lati1, double long2, double lati2) {
        double a, b, R;
        R = 6378137; // 地球半径
        lati1 = toRadians(lati1);
        lati2 = toRadians(lati2);
        a = lati1 - lati2;
        b = toRadians(long1) - toRadians(long2);
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
                + Math.cos(lati1) * Math.cos(lati2) * Math.pow(Math.sin(b / 2), 2)));
        s = s * R;
        // Math.round returns a long, so dividing by 10000 is integer division and the result is
        // whole meters. Two fixes 0.6 m apart give round(6000)/10000 = 0, which onLocationChanged
        // treats as no movement.
        s = Math.round(s * 10000) / 10000;
        return s;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initViews() {
        super.initViews();
        Locale locale;
        // getLocales exists from API 24 onward; older versions read the locale field. The language
        // code is used later by showMapView.
        if (Build.VERSION.SDK_INT >= 24) {
            locale = getResources().getConfiguration().getLocales().get(0);
        } else {
            locale = getResources().getConfiguration().locale;
        }
        language = locale.getLanguage(); //获取语种

        try {
            // Constructed with this activity as its download listener; any failure is ignored, and
            // the listener callbacks at the end of the class are empty.
            new com.amap.api.maps.offlinemap.OfflineMapManager(SportGaodeActivity.this, SportGaodeActivity.this);
        } catch (Exception ex) {

        }
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/DINCondensedBold.ttf");
        distance2.setTypeface(typeface);
        speed.setTypeface(typeface);
        useTime.setTypeface(typeface);
        tvCal.setTypeface(typeface);
        tvTime.setTypeface(typeface);
        tvDistance.setTypeface(typeface);
        titleLayout.setVisibility(View.GONE);
        // Both title spacers take the status-bar height so content sits below the bar when the
        // layout is drawn full screen.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rlScreenTitle.getLayoutParams();
        layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        layoutParams.height = ScreenUtil.getStatusBarHeight(this);
        rlScreenTitle.setLayoutParams(layoutParams);

        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) rlScreenTitle2.getLayoutParams();
        layoutParams2.width = LinearLayout.LayoutParams.MATCH_PARENT;
        layoutParams2.height = ScreenUtil.getStatusBarHeight(this);
        rlScreenTitle2.setLayoutParams(layoutParams2);


        RelativeLayout.LayoutParams layoutParams3 = (RelativeLayout.LayoutParams) endLayoutBtn.getLayoutParams();
        // The end button takes half the screen width.
        layoutParams3.width = ScreenUtil.getScreenWidth(this) / 2;
        endLayoutBtn.setLayoutParams(layoutParams3);

        Intent intent = getIntent();
        // Requires intent extras; pointLat and pointLon default to 0.0 and only place the initial
        // camera.
        pointLat = intent.getExtras().getDouble("pointLat", 0.0);
        pointLon = intent.getExtras().getDouble("pointLon", 0.0);
        // The caller must pass a HealthActivity under saveHearth. It is stamped with the start
        // time here and filled and saved in saveSportRecord.
        healthActivity = (HealthActivity) getIntent().getExtras().getSerializable("saveHearth");
        Calendar calendar = Calendar.getInstance();
        long theday = calendar.getTimeInMillis();
        healthActivity.setDate(theday);
        healthActivity.setYear(calendar.get(Calendar.YEAR));
        // Calendar months are zero-based, hence the +1.
        healthActivity.setMonth(calendar.get(Calendar.MONTH) + 1);
        healthActivity.setDay(calendar.get(Calendar.DAY_OF_MONTH));
        healthActivity.setHour(calendar.get(Calendar.HOUR_OF_DAY));
        healthActivity.setMinute(calendar.get(Calendar.MINUTE));
        healthActivity.setSecond(calendar.get(Calendar.SECOND));

        // 获取运动目标
        goldType = getIntent().getExtras().getInt("goldType");
        // A value of zero hides the goal UI below.
        goldValue = getIntent().getExtras().getDouble("goldVaule");


        //距离单位
        if (AppApplication.getInstance().isMetric()) {
            distanceText.setText(getResources().getString(R.string.unit_kilometer));
            tvDistanceUnit.setText(getResources().getString(R.string.distance_str) + "(" + getResources().getString(R.string.unit_kilometer) + ")");
        } else {
            distanceText.setText(getResources().getString(R.string.unit_mi));
            tvDistanceUnit.setText(getResources().getString(R.string.distance_str) + "(" + getResources().getString(R.string.unit_mi) + ")");
        }

        if (goldValue == 0) {
            sport_gold_progress.setVisibility(View.GONE);
            txtGold.setVisibility(View.GONE);
        } else {
            sport_gold_progress.setVisibility(View.VISIBLE);
            txtGold.setVisibility(View.VISIBLE);
            // Labels the goal by type; any other type leaves the label's layout text, still
            // visible.
            switch (goldType) {
                case 0:
                    if (AppApplication.getInstance().isMetric()) {
                        txtGold.setText(getResources().getString(R.string.sport_gold_title) + String.format(Locale.ENGLISH, "%.2f", goldValue) + getResources().getString(R.string.unit_kilometer));
                    } else {
                        txtGold.setText(getResources().getString(R.string.sport_gold_title) + String.format(Locale.ENGLISH, "%.2f", goldValue) + getResources().getString(R.string.unit_mi));
                    }
                    break;
                case 1:
                    txtGold.setText(getResources().getString(R.string.sport_gold_title) + (int) goldValue + getResources().getString(R.string.unit_calorie));
                    break;
                case 2:
                    txtGold.setText(getResources().getString(R.string.sport_gold_title) + (int) goldValue + getResources().getString(R.string.longsit_unit_min));

                    break;
            }
        }


        txtStause.setText(getResources().getString(R.string.sport_ing));
        // Types 0, 1 and 3 are walk, run and bike, matching the thresholds in onLocationChanged;
        // other types leave the label unchanged.
        switch (healthActivity.getType()) {
            case 0:
                txtSportType.setText("stridely" + "·" + getResources().getString(R.string.sport_type0_walk));
                break;
            case 1:
                txtSportType.setText("stridely" + "·" + getResources().getString(R.string.sport_type0_run));
                break;
            case 3:
                txtSportType.setText("stridely" + "·" + getResources().getString(R.string.sport_type0_by_bike));
                break;

        }


        // uiSettings is fetched only together with aMap, so the two stay in step.
        if (aMap == null) {
            aMap = mMapView.getMap();
            uiSettings = aMap.getUiSettings();
        }
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setMyLocationButtonEnabled(false);
        LatLng latLng = new LatLng(pointLat, pointLon);
        // CameraPosition(target, zoom, tilt, bearing): opens at zoom 18 with a 30-degree tilt and
        // bearing on the passed point.
        aMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, 18, 30, 30)));

        try {
            // If creation throws, the client stays null and the check below closes the screen.
            mLocationClient = new com.amap.api.location.AMapLocationClient(this);
        } catch (Exception e) {
            e.printStackTrace();
        }


        //初始化定位参数
        mLocationOption = createLocationOption();
        // Without options the track line, map location source and countdown are never set up;
        // without a client the screen closes.
        if (null == mLocationOption) {
            return;
        }
        if (mLocationClient == null) {
            finish();
            return;
        }
        if (mLocationClient != null) {
            //设置定位参数
            mLocationClient.setLocationOption(mLocationOption);
            // 设置定位监听
            mLocationClient.setLocationListener(this);
        }

        // Must run before any fix arrives, because addLocationPoint uses both polylineOptions and
        // smoothTool.
        initPolyline();
        // With setMyLocationEnabled below, the map calls the source's activate, which keeps the
        // map's listener and starts the client.
        aMap.setLocationSource(mLocationSource);  // 设置定位源

        MyLocationStyle myLocationStyle;
        myLocationStyle = new MyLocationStyle();//初始化定位蓝点样式类
        // A transparent accuracy circle, so only the position marker shows.
        int colorStoke = Color.argb(0, 0, 0, 0);// 透明颜色
        myLocationStyle.strokeColor(0);
        myLocationStyle.strokeWidth(1.0f);
        myLocationStyle.radiusFillColor(colorStoke);
        myLocationStyle.myLocationType(4);
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationEnabled(true);

        endBtn.setColorArray(new int[]{Color.parseColor("#FF330B"), Color.parseColor("#FF330B")});
        // A touch handler rather than a click, so the end countdown runs only while the button is
        // held.
        endBtn.setOnTouchListener((view, event) -> onEndTouch(view, event));

        // Only the countdown overlay shows until GO.
        rlAnimationView.setVisibility(View.VISIBLE);
        rlMapView.setVisibility(View.GONE);
        rlDataView.setVisibility(View.GONE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            permissions = new String[]{Manifest.permission.ACCESS_BACKGROUND_LOCATION};
        }
        // A short delay before the first countdown frame.
        postDelayed(() -> startCountdown(), 500);

    }

    /**
     * Ticks once per second while running: adds a second, refreshes both time labels and goal
     * progress, then reposts itself. One post keeps it running until removeCallbacks removes it.
     */
    public Runnable timerRunnable = new Runnable() {
        @Override
        public void run() {
            duration++;
            isStopped = false;

            tvTime.setText(String.format(Locale.ENGLISH, "%02d", duration / (60L * 60L)) + ":" +
                    String.format(Locale.ENGLISH, "%02d", (duration % (60L * 60L)) / 60L) + ":" +
                    String.format(Locale.ENGLISH, "%02d", duration % 60L));

            useTime.setText(String.format(Locale.ENGLISH, "%02d", duration / (60L * 60L)) + ":" +
                    String.format(Locale.ENGLISH, "%02d", (duration % (60L * 60L)) / 60L) + ":" +
                    String.format(Locale.ENGLISH, "%02d", duration % 60L));
            // Progress as a percentage of the goal. Distance: 2500 m against a 5 km goal gives
            // 2500*10000/(5*100000) = 50. Calories: 150 of 300 gives 50. Time: 900 s against 30
            // minutes gives 900*100/1800 = 50.
            switch (goldType) {
                case 0:
                    if (AppApplication.getInstance().isMetric()) {
                        sport_gold_progress.setProgress((int) (distanceTotal * 100 * 100 / (goldValue * 100 * 1000)));
                    } else {
                        // In non-metric mode the distance is first converted by UnitUtil, then the
                        // same formula applies.
                        sport_gold_progress.setProgress((int) (UnitUtil.convertWeightScale((float) distanceTotal) * 100 * 100 / (goldValue * 100 * 1000)));
                    }
                    break;
                case 1:
                    sport_gold_progress.setProgress((int) (calories * 100 / goldValue));
                    break;
                case 2:
                    sport_gold_progress.setProgress((int) (duration * 100 / (60 * goldValue)));
                    break;
            }

            postDelayed(this, 1000);
        }
    };

    /**
     * Created when the activity object is built on the main thread, so all posted work runs on the
     * UI thread.
     */
    public Handler handler = new Handler();

    public final void postDelayed(Runnable runnable, long mis) {
        handler.postDelayed(runnable, mis);
    }

    private void startCountdown() {
        animateCountdownText(animationTextView);
    }

    /**
     * Plays a one-second pulse (scale 1, 0.8, 1.5, 1) on the text. The listener reads the text
     * when the pulse ends to pick the next step, so the label itself drives the 3, 2, 1, GO chain,
     * with 200 ms gaps.
     */
    public final void animateCountdownText(TextView textView) {
        // 使用ObjectAnimator实现缩放动画
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(textView, "ScaleX", 1f, 0.8f, 1.5f, 1f);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(textView, "ScaleY", 1f, 0.8f, 1.5f, 1f);

        // 创建一个动画集并设置持续时间
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(scaleXAnimator, scaleYAnimator);
        animatorSet.setDuration(1000);

        // 添加动画监听器
        animatorSet.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (textView.getText().equals("3")) {
                    postDelayed(() -> showTwo(textView), 200);
                } else if (textView.getText().equals("2")) {
                    postDelayed(() -> showOne(textView), 200);
                } else if (textView.getText().equals("1")) {
                    postDelayed(() -> showGo(textView), 200);
                } else {
                    // Any text other than 3, 2 or 1 ends the chain. The overlay is hidden and the
                    // label reset to 3, then the session starts: step service, location, start
                    // time and the first timer tick.
                    rlAnimationView.setVisibility(View.GONE);
                    textView.setText("3");
                    if (Build.VERSION.SDK_INT >= 23) {
                        int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
                        getWindow().getDecorView().setSystemUiVisibility(uiOptions);
                    }
                    rlDataView.setVisibility(View.VISIBLE);
                    isStopped = false;
                    bindStepService();

                    if (mLocationClient != null)
                        mLocationClient.startLocation();

                    startTime = System.currentTimeMillis();
                    postDelayed(timerRunnable, 1000);

                    // 后台定位权限检查
                    if (permissions != null && !hasPermissions(permissions)) {
                        // On Android 10 and later, without background location this explains the
                        // need. Confirming asks again through SetPermissionUtils when the system
                        // says a rationale is due; otherwise it requests the permission with code
                        // 1002.
                        dialog = DialogHelperNew.showRemindDialog(SportGaodeActivity.this,
                                getResources().getString(R.string.location_back_title),
                                getResources().getString(R.string.location_back_tips1),
                                getResources().getString(R.string.dialog_sure),
                                v -> {
                                    dialog.dismiss();
                                    if (ActivityCompat.shouldShowRequestPermissionRationale(SportGaodeActivity.this, Manifest.permission.ACCESS_BACKGROUND_LOCATION)) {
                                        SetPermissionUtils.requestPermissionAgain(SportGaodeActivity.this, 6);//重新询问
                                        Log.d("ygt5", "用户曾经拒绝过权限请求");
                                    } else {
                                        requestPermissions(1002, permissions);
                                    }

                                },
                                v -> {
                                    dialog.dismiss();

                                });

                    }

                }

            }

            private void showTwo(TextView textView) {
                textView.setText("2");
                animateCountdownText(textView);
            }

            private void showOne(TextView textView) {
                textView.setText("1");
                animateCountdownText(textView);
            }

            private void showGo(TextView textView) {
                textView.setText("GO");
                animateCountdownText(textView);
            }

        });

        // 启动动画
        animatorSet.start();
    }


    /**
     * Slides the play and end buttons back from 200 px offsets. Only when the slide ends does it
     * swap the play layout for the pause button and clear isPaused.
     */
    public final void animateControlsIn() {
        // 按钮从两侧移回原位
        ObjectAnimator animator1 = new ObjectAnimator();
        ObjectAnimator animatorPause = ObjectAnimator.ofFloat(playLayoutBtn, "translationX", -200, 0);

        ObjectAnimator animator2 = new ObjectAnimator();

        ObjectAnimator animatorEnd = ObjectAnimator.ofFloat(endLayoutBtn, "translationX", 200, 0);

        AnimatorSet animSet = new AnimatorSet();
        animSet.playTogether(animatorPause, animatorEnd);
        animSet.setDuration(200);
        animSet.start();
        animSet.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                playLayout.setVisibility(View.GONE);
                pausedBtn.setVisibility(View.VISIBLE);
                isPaused = false;
            }

        });
    }

    /**
     * Slides the two buttons 200 px apart with an elastic curve; pauseLocation sets the visibility
     * and state itself.
     */
    public final void animateControlsOut() {
        // 按钮向两侧移出200像素
        ObjectAnimator animator1 = new ObjectAnimator();
        ObjectAnimator animatorPause = ObjectAnimator.ofFloat(playLayoutBtn, "translationX", 0, -200);

        ObjectAnimator animator2 = new ObjectAnimator();

        ObjectAnimator animatorEnd = ObjectAnimator.ofFloat(endLayoutBtn, "translationX", 0, 200);

        AnimatorSet animSet = new AnimatorSet();
        animSet.playTogether(animatorPause, animatorEnd);
        animSet.setDuration(200);
        animSet.setInterpolator(new ElasticInterpolator(0.1f));
        animSet.start();
    }


    /**
     * Pressing starts the end button's countdown; releasing early stops it. onSportEnd clears
     * isPressing, so a release after the countdown has finished does nothing. Returning true keeps
     * the rest of the gesture coming to this handler.
     */
    private boolean onEndTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isPressing = true;
                startEndCountdown();
                break;
            case MotionEvent.ACTION_UP:
                if (isPressing) {
                    endBtn.stopCountDown();
                }
                break;
        }
        return true;
    }

    public boolean isPressing = false;

    public final void startEndCountdown() {
        // The callback given here ends the session; onEndTouch cancels it through stopCountDown on
        // an early release.
        endBtn.setDuration(1000, () -> {
            onSportEnd();
        });
    }

    /**
     * Stops the timer but not location updates. If the user chooses to continue, location and the
     * timer are restarted and the controls slide back in.
     */
    private void onSportEnd() {
        isPressing = false;
        handler.removeCallbacks(timerRunnable);
        LogUtil.info("distanceTotal :" + distanceTotal);

        // Exactly 10 m still counts as too short to save.
        if (distanceTotal <= 10) {
            DialogHelperNew.showNotSaveDialog(SportGaodeActivity.this, new DialogHelperNew.SportEndCallback() {
                @Override
                public void onEndSport() {
                    SportGaodeActivity.this.finish();
                }

                @Override
                public void onContinueSport() {
                    if (mLocationClient != null) {
                        mLocationClient.startLocation();
                    }
                    postDelayed(timerRunnable, 1000);
                    txtStause.setText(getResources().getString(R.string.sport_ing));
                    animateControlsIn();
                }
            });
        } else {
            saveSportRecord();
        }

    }

    /**
     * Copies the session totals into healthActivity: distance truncated to whole meters, pace
     * text, calories, seconds, and the per-kilometer splits as JSON.
     */
    public final void saveSportRecord() {
        healthActivity.setDistance((int) distanceTotal);
        healthActivity.setAvgSpeed(avgSpeed);
        healthActivity.setCalories(calories);
        healthActivity.setDurations((int) duration);
        healthActivity.setSpeeds(GsonUtil.toJson(speedItems));
        List<HealthGpsItem> healthGpsItems = new ArrayList<>();
        // Stores the smoothed track rather than the raw fixes, and each point gets the activity's
        // date value.
        for (LatLng point : smoothedPoints) {
            HealthGpsItem gpsItem = new HealthGpsItem();
            gpsItem.setLatitude(NumUtil.roundTo(point.latitude, 6));
            gpsItem.setLongitude(NumUtil.roundTo(point.longitude, 6));
            gpsItem.setDate(healthActivity.getDate());
            healthGpsItems.add(gpsItem);
        }

        org.greenrobot.greendao.AbstractDao healthGpsItemDao = AppApplication.getInstance().getDaoSession().getHealthGpsItemDao();
        org.greenrobot.greendao.AbstractDao healthActivityDao = AppApplication.getInstance().getDaoSession().getHealthActivityDao();
        //保存gps
        healthGpsItemDao.saveInTx(healthGpsItems);
        //保存运动记录
        healthActivityDao.save(healthActivity);
        // Marks the sport as finished application-wide, then posts the saved record with message
        // type 1003 before closing.
        AppApplication.sportStopped = true;

        EventBusHelper.postMessage(new BaseMessage<HealthActivity>(1003, healthActivity));

        finish();
    }

    /**
     * Pace is seconds per 1000 distance units, capped at 3599 (59'59") and printed without zero
     * padding. Example: 600 s over 2000 m gives 300, shown as 5'0". With no distance it shows
     * 0'0".
     */
    public final String updateSpeed(double distanceTotal, long duration) {
        double distance = 0.0;
        if (AppApplication.getInstance().isMetric()) {
            distance = distanceTotal;
        } else {
            // Non-metric distance is converted by UnitUtil and truncated to a whole number.
            distance = (int) UnitUtil.convertWeightScale((float) distanceTotal);
        }


        int tempSpeed = 0;
        if (distance != 0) {
            tempSpeed = (int) (1000L * duration / distance);
        }
        if (tempSpeed > 3599) {
            tempSpeed = 3599;
        }
        StringBuffer stringBuffer2 = new StringBuffer();
        stringBuffer2.append(tempSpeed / 60);
        stringBuffer2.append("'");
        stringBuffer2.append(tempSpeed % 60);
        stringBuffer2.append("\"");
        avgSpeed = stringBuffer2.toString();
        // Records at most one split per call once distanceTotal, in meters, reaches the next 1000
        // m mark. The count holds 1000*distance/duration, with a minimum of 1. Example: 1000 m in
        // 300 s stores 3333.
        if (distanceTotal >= speedItemIndex * 1000) {
            SpeedItem item = new SpeedItem();
            int speed = (int) (1000 * distance / duration);
            item.setCount(speed == 0 ? 1 : speed);
            item.setSpeeds(avgSpeed);
            speedItems.add(item);
            speedItemIndex++;
        }


        return stringBuffer2.toString();
    }

    /**
     * Binding lets the step listener be attached once connected. Starting the service as well
     * keeps it running apart from the binding until onDestroy stops it.
     */
    public final void bindStepService() {
        serviceIntent = new Intent(this, StepService.class);
        serviceBound = bindService(serviceIntent, stepConnection, Context.BIND_AUTO_CREATE);

        startService(serviceIntent);
    }

    /**
     * Uses the activity type, the user's weight truncated to an int, and the distance in
     * kilometers.
     */
    public final void updateCalories() {
        int weight = (int) AppApplication.getInstance().getUserBean().getWeight();
        calories = SportDataHelper.calculateCalories(healthActivity.getType(), weight, distanceTotal / 1000);
        tvCal.setText(String.valueOf(calories));
    }

    /**
     * Continuous high-accuracy updates every 2000 ms, with GPS preferred, a 30 s network timeout,
     * and Wi-Fi scanning and cached fixes allowed. The protocol setter is static and applies to
     * the SDK as a whole.
     */
    public static AMapLocationClientOption createLocationOption() {
        AMapLocationClientOption option = new AMapLocationClientOption();
        /**高精度定位模式：会同时使用网络定位和GPS定位，优先返回最高精度的定位结果，以及对应的地址描述信息。*/
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setGpsFirst(true);
        option.setHttpTimeOut(30000);
        option.setInterval(2000);
        option.setOnceLocation(false);
        option.setOnceLocationLatest(false);
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);
        option.setSensorEnable(false);
        option.setWifiScan(true);
        option.setLocationCacheEnable(true);
        option.setGeoLanguage(AMapLocationClientOption.GeoLanguage.DEFAULT);
        return option;
    }


    /**
     * Links the map's location layer to mLocationClient. deactivate drops the listener and
     * destroys the shared static client, after which this instance gets no further updates.
     */
    public LocationSource mLocationSource = new LocationSource() {
        @Override
        public void deactivate() {
            mListener = null;
            if (mLocationClient != null) {
                mLocationClient.stopLocation();
                mLocationClient.onDestroy();
            }
            mLocationClient = null;
        }

        @Override
        public void activate(LocationSource.OnLocationChangedListener listener) {
            mListener = listener;
            if (mLocationClient != null) {
                // 启动定位
                mLocationClient.startLocation();
            }
        }

    };
    public PathSmoothToolGaode smoothTool = null;
    public List<LatLng> smoothedPoints = new ArrayList<>();//平滑处理以后的轨迹点
    public Dialog dialog;

    /**
     * Track style is the accent color, 8 px wide, drawn geodesic; the smoothing tool is set to
     * intensity 4.
     */
    public final void initPolyline() {
        polylineOptions = new PolylineOptions();// 划线
        polylineOptions.color(getResources().getColor(R.color.colorAccent));// 划线颜色
        polylineOptions.width(8F);
        polylineOptions.geodesic(true);

        smoothTool = new PathSmoothToolGaode();
        smoothTool.setIntensity(4);
    }

    /**
     * Accepts a successful fix only if it lies more than 0 m and less than a per-type limit from
     * the previous fix: 24 m running, 14 m walking, 30 m cycling. At the requested 2000 ms
     * interval these are under 12, 7 and 15 m/s. Failed or null fixes only clear located.
     */
    @Override
    public void onLocationChanged(AMapLocation location) {
        if (location != null) {
            if (location.getErrorCode() == 0) {
                located = true;
                LogUtil.info("定位成功");
                Log.d("fff432", "定位成功");
                // The first fix starts the track with no distance check.
                if (recentLocations.size() == 0) {
                    addLocationPoint(location);
                }

                // The window keeps fixes in arrival order, rejected ones included, so each new fix
                // is compared with the one just before it, accepted or not.
                if (recentLocations.size() < 2) {
                    recentLocations.add(location);
                } else {
                    recentLocations.remove(0);
                    recentLocations.add(location);
                }
                Log.d("ggde32", "doubleList.size():" + recentLocations.size());
                if (recentLocations.size() == 2) {
                    Log.d("ggde32", "相差距离:" + calculateDistance(recentLocations.get(0).getLongitude(), recentLocations.get(0).getLatitude()
                            , recentLocations.get(1).getLongitude(), recentLocations.get(1).getLatitude()));
                    double distanceLast = calculateDistance(recentLocations.get(0).getLongitude(), recentLocations.get(0).getLatitude()
                            , recentLocations.get(1).getLongitude(), recentLocations.get(1).getLatitude());

                    if (healthActivity != null) {
                        if (healthActivity.getType() == 1) {//跑步
                            if (distanceLast < 24 && distanceLast > 0) {
                                addLocationPoint(location);
                            }
                        } else if (healthActivity.getType() == 0) {//走路
                            if (distanceLast < 14 && distanceLast > 0) {
                                addLocationPoint(location);
                            }
                        } else if (healthActivity.getType() == 3) {//骑行
                            if (distanceLast < 30 && distanceLast > 0) {
                                addLocationPoint(location);
                            }
                        }
                    }
                }

            } else {
                located = false;
                LogUtil.info("定位失败");
                Log.d("fff432", "定位失败");
            }
        } else {
            located = false;
            LogUtil.info("定位失败");
            Log.d("fff432", "定位失败");
        }


    }

    /**
     * Re-smooths the whole raw path but appends only the newest smoothed point to the polyline, so
     * earlier polyline points keep their earlier smoothed positions. The map is cleared and the
     * polyline redrawn each time, then distance, pace and calories are refreshed.
     */
    public final void addLocationPoint(AMapLocation location) {
        LatLng newPoint = new LatLng(NumUtil.roundTo(location.getLatitude(), 6), NumUtil.roundTo(location.getLongitude(), 6));
        allPoints.add(newPoint);
        smoothedPoints.clear();
        smoothedPoints = new ArrayList<LatLng>(smoothTool.smoothPath(allPoints));

        aMap.clear();

        if (!smoothedPoints.isEmpty()) {
            polylineOptions.add(smoothedPoints.get(smoothedPoints.size() - 1));
            if (mListener != null) {
                mListener.onLocationChanged(location);
            }
        }

        // Distance comes from the polyline's accumulated points, not from the latest smoothed
        // list.
        distanceTotal = calculateRouteLength(polylineOptions.getPoints());

        aMap.addPolyline(polylineOptions);        // 画轨迹最终轨迹

        if (AppApplication.getInstance().isMetric()) {
            tvDistance.setText(String.format(Locale.ENGLISH, "%.2f", distanceTotal / 1000));
            distance2.setText(String.format(Locale.ENGLISH, "%.2f", distanceTotal / 1000));
        } else {
            // Non-metric values go through UnitUtil before the division by 1000.
            tvDistance.setText(String.format(Locale.ENGLISH, "%.2f", UnitUtil.convertWeightScale((float) distanceTotal) / 1000.0));
            distance2.setText(String.format(Locale.ENGLISH, "%.2f", UnitUtil.convertWeightScale((float) distanceTotal) / 1000.0));
        }

        speed.setText(updateSpeed(distanceTotal, duration));
        updateCalories();
    }

    /**
     * Sums the straight-line distance of each consecutive pair as a float; fewer than two points
     * gives 0.
     */
    public final float calculateRouteLength(List<LatLng> coordinates) {
        float totalDistance = 0;
        if (coordinates == null || coordinates.size() == 0) {
            return totalDistance;
        }
        for (int i = 0; i < coordinates.size() - 1; i++) {
            LatLng point1 = coordinates.get(i);
            LatLng point2 = coordinates.get(i + 1);
            float distance = (float) AMapUtils.calculateLineDistance(point1, point2);
            totalDistance += distance;
        }
        return totalDistance;


    }

    /**
     * Once connected, each count reported by the service overwrites healthActivity's step total,
     * which saveSportRecord then saves with the record.
     */
    public ServiceConnection stepConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            stepService = ((StepService.StepBinder) service).getService();
            stepService.setStepListener(cumulativeSteps -> updateStep(cumulativeSteps));
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }

        private void updateStep(int cumulativeSteps) {
            healthActivity.setStep(cumulativeSteps);
        }


    };
    public StepService stepService;
    public boolean serviceBound = false;
    public Intent serviceIntent;

    /**
     * 方法必须重写
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        // Releases the map first, then unbinds only if binding succeeded, stops the started
        // service, and calls the service instance's onDestroy.
        if (mMapView != null) {
            mMapView.getMap().clear();
            mMapView.onDestroy();
            mMapView = null;
        }

        if (serviceBound) {
            unbindService(stepConnection);
        }

        if (serviceIntent != null) {
            stopService(serviceIntent);
        }

        if (stepService != null) {
            stepService.onDestroy();
        }
    }

    /**
     * Back does nothing, so the session can only be left through the end-button flow.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Message 203 replaces duration with the seconds it carries and refreshes time and pace; 1004
     * shows a network-error toast; 1005 is forwarded as code 200.
     */
    @Override
    public void handleMessage(BaseMessage message) {
        super.handleMessage(message);
        switch (message.getType()) {
            case 203:
                duration = ((Long) message.getData());
                tvTime.setText(String.format(Locale.ENGLISH, "%02d", duration / (60L * 60L)) + ":" +
                        String.format(Locale.ENGLISH, "%02d", (duration % (60L * 60L)) / 60L) + ":" +
                        String.format(Locale.ENGLISH, "%02d", duration % 60L));

                useTime.setText(String.format(Locale.ENGLISH, "%02d", duration / (60L * 60L)) + ":" +
                        String.format(Locale.ENGLISH, "%02d", (duration % (60L * 60L)) / 60L) + ":" +
                        String.format(Locale.ENGLISH, "%02d", duration % 60L));

                speed.setText(updateSpeed(distanceTotal, duration));
                break;

            case 1004:
                showToast(getResources().getString(R.string.state_network_error));
                break;
            case 1005:
                EventBusHelper.postCodeMessage(200);
                break;
            default:
                break;
        }
    }


    /**
     * Stops the timer and location updates and sets isPaused, so onResume adds no time spent away
     * while paused.
     */
    @OnClick(R.id.pausedBtn)
    public void pauseLocation() {
        txtStause.setText(getResources().getString(R.string.sport_pause));
        playLayout.setVisibility(View.VISIBLE);
        pausedBtn.setVisibility(View.GONE);

        handler.removeCallbacks(timerRunnable);
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
        }
        aMap.setOnMyLocationChangeListener(null);
        animateControlsOut();
        isPaused = true;
    }


    /**
     * Restarts location and the timer; isPaused is cleared only when animateControlsIn finishes.
     */
    @OnClick(R.id.playBtn)
    public void contiueLocation() {
        txtStause.setText(getResources().getString(R.string.sport_ing));
        mMapView.onResume();
        if (mLocationClient != null) {
            // 启动定位
            mLocationClient.startLocation();
        }
        postDelayed(timerRunnable, 1000);
        animateControlsIn();
    }

    /**
     * Tapping the map returns to the data view with the stable full-screen layout.
     */
    @OnClick(R.id.rlMapView)
    public void hideMapView() {
        if (Build.VERSION.SDK_INT >= 23) {
            int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            getWindow().getDecorView().setSystemUiVisibility(uiOptions);
        }
        rlMapView.setVisibility(View.GONE);
        rlDataView.setVisibility(View.VISIBLE);
    }


    /**
     * For languages other than Chinese the map always opens; for Chinese it opens only after a
     * successful fix.
     */
    @OnClick(R.id.rlDataView)
    public void showMapView() {
        if (!language.contains("zh")) { // 如果是海外
            if (Build.VERSION.SDK_INT >= 23) {
                int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                getWindow().getDecorView().setSystemUiVisibility(uiOptions);
            }

            rlMapView.setVisibility(View.VISIBLE);
            rlDataView.setVisibility(View.GONE);
        } else {
            if (located) {
                if (Build.VERSION.SDK_INT >= 23) {
                    int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                    getWindow().getDecorView().setSystemUiVisibility(uiOptions);
                }
                rlMapView.setVisibility(View.VISIBLE);
                rlDataView.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Offline-map callbacks required by the listener interface; all three are empty.
     */
    @Override
    public void onRemove(boolean success, String info, String url) {
    }

    @Override
    public void onDownload(int code, int progress, String info) {
    }

    @Override
    public void onCheckUpdate(boolean hasNew, String name) {
    }


}
