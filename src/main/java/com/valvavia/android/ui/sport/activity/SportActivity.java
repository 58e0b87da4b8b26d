/*
 * Runs a live workout screen. It plays a 3-2-1-GO countdown, then counts elapsed seconds, draws a
 * smoothed GPS track on a Google map and derives distance, pace, calories, per-kilometre splits
 * and progress toward an optional goal. Location fixes flow from the fused location client through
 * the WGS84-to-GCJ-02 conversion, path smoothing and the polyline into the shared distance field,
 * which pace, calories and the goal bar then read. A one-second Runnable on the shared handler
 * does the time keeping; pause, resume, onPause and onResume each stop or repost it, and onResume
 * adds the seconds spent away. Holding the end button through a one-second countdown either saves
 * the track and the HealthActivity record through greenDAO or, when no distance was covered,
 * offers to discard the session or continue it.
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
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.PersistableBundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.LocationSource;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PolylineOptions;
import com.valvavia.android.R;
import com.valvavia.android.app.AppApplication;
import com.valvavia.android.base.BaseActivity;
import com.valvavia.android.greendao.bean.HealthActivity;
import com.valvavia.android.greendao.bean.HealthGpsItem;
import com.valvavia.android.model.bean.BaseMessage;
import com.valvavia.android.ui.sport.bean.SpeedItem;
import com.valvavia.android.util.ButtonUtils;
import com.valvavia.android.util.DialogHelperNew;
import com.valvavia.android.util.EventBusHelper;
import com.valvavia.android.util.GPSConverterUtils;
import com.valvavia.android.util.GsonUtil;
import com.valvavia.android.util.NumUtil;
import com.valvavia.android.util.ScreenUtil;
import com.valvavia.android.util.SetPermissionUtils;
import com.valvavia.android.util.SportDataHelper;
import com.valvavia.android.util.UnitUtil;
import com.valvavia.android.util.baidumap.PathSmoothTool;
import com.valvavia.android.util.baidumap.StepService;
import com.valvavia.android.util.log.LogUtil;
import com.valvavia.android.views.CountDownProgressBar;

import org.greenrobot.greendao.AbstractDao;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import common.app.support.util.ElasticInterpolator;
import common.app.support.util.LatLng2;

@SuppressLint({"ClickableViewAccessibility", "SetTextI18n", "NonConstantResourceId"})
public class SportActivity extends BaseActivity implements  OnMapReadyCallback{

    @BindView(R.id.mMapView)
    public MapView mMapView;
    @BindView(R.id.txtStause)
    public TextView txtStause;
    @BindView(R.id.txtSportType)
    public TextView txtSportType;
    @BindView(R.id.txtGold)
    public TextView txtGold;
    @BindView(R.id.rlMapView)
    public RelativeLayout rlMapView;
    @BindView(R.id.rlScreenTitle2)
    public RelativeLayout rlScreenTitle2;
    @BindView(R.id.rlDataView)
    public RelativeLayout rlDataView;
    @BindView(R.id.distanceText)
    public TextView distanceText;
    @BindView(R.id.speed)
    public TextView speed;
    @BindView(R.id.useTime)
    public TextView useTime;
    @BindView(R.id.distance2)
    public TextView distance2;

    @BindView(R.id.sport_gold_progress)
    public ProgressBar sport_gold_progress;

    @BindView(R.id.animationTextView)
    public TextView animationTextView;

    // Custom progress bar that runs the hold-to-end countdown; the touch listener in initViews
    // starts it on press and stops it on early release.
    @BindView(R.id.ivEnd)
    public CountDownProgressBar endBtn;


    // Container of the end button; initViews sets it to half the screen width, and the pause and
    // resume animations slide it sideways.
    @BindView(R.id.endBtn)
    public RelativeLayout endLayoutBtn;


    @BindView(R.id.rlScreenTitle)
    public RelativeLayout rlScreenTitle;
    @BindView(R.id.rlAnimationView)
    public RelativeLayout rlAnimationView;

    @BindView(R.id.playBtn)
    public RelativeLayout playLayoutBtn;

    @BindView(R.id.playLayout)
    public RelativeLayout playLayout;

    @BindView(R.id.pausedBtn)
    public RelativeLayout pausedBtn;

    @BindView(R.id.tvCal)
    public TextView tvCal;

    @BindView(R.id.tvTime)
    public TextView tvTime;

    @BindView(R.id.tvDistance)
    public TextView tvDistance;

    @BindView(R.id.tvDistanceUnit)
    public TextView tvDistanceUnit;

    // Raw fixes, rounded to six decimals, in arrival order; the whole list is passed to the
    // smoother on every update.
    public List<LatLng> pathPoints = new ArrayList<>();
    // Seeded with the start point in onMapReady, then replaced by each new fix; it is used to drop
    // repeated fixes and to recentre the camera.
    public Location lastLocation;
    // Stays true until the GO animation finishes; onResume adds background time only once this is
    // false and paused is false.
    public boolean idle= true;
    // Set by pauseLocation and cleared only when resumeAnimation finishes.
    public boolean paused = false;
    // Rebuilt from scratch on every update; only its last point is used.
    public List<LatLng> smoothedPoints = new ArrayList<>();

    // Start coordinates taken from the intent extras, 0 when absent.
    public double pointLat;
    public double pointLon;

    // Record from the "saveHearth" extra; it is stamped with the start time in initViews and
    // filled with totals in saveSportData.
    public HealthActivity healthActivity;
    // Goal kind as read by timerTask: 0 is distance in kilometres, 1 is calories, 2 is minutes.
    public int goldType;
    // Goal amount; 0.0 hides the goal bar and its label.
    public double goldValue = 0.0;

    // Seconds of activity, advanced by timerTask, replaced by message 203 and increased by
    // onResume after time in the background.
    public long elapsedSeconds;
    // Track length in metres, summed over the polyline points; the display divides it by 1000.
    public double distance;
    // Last pace string in minutes'seconds" form, written by calculatePace and saved as the average
    // speed.
    public String pace;
    public int calories;
    public long startTime;
    // Set when the end button is pressed and cleared by endSport; releasing the button stops the
    // countdown only while this is set.
    public boolean tracking = false;
    // Holds the background-location permission on API 29 and above, otherwise null, which skips
    // the check after GO.
    public String[] permissions;

    public Dialog dialog;

    public GoogleMap googleMap;

    // Created in initPolyline once the map is ready; it supplies both the smoothing and the
    // segment lengths used by getPathDistance.
    public PathSmoothTool pathSmoother = null;
    // Accumulates one smoothed point per update; these points are drawn and later saved as
    // HealthGpsItems.
    public PolylineOptions polylineOptions;

    // One split per completed kilometre, serialised to JSON when the session is saved.
    public  List<SpeedItem> speedItems = new ArrayList<>();
    // Next split threshold in kilometres; distance is compared against it times 1000.
    public  int next_kilometre = 1;
    public StepService stepService;
    public Intent serviceIntent;
    // Result of bindService, so unbindService is called only after a successful bind.
    public  boolean serviceBound = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_sport;
    }

    @Override
    public void initViews() {
        super.initViews();
        // The condensed font from assets is applied to every numeric read-out.
        Typeface typeface = Typeface.createFromAsset(getAssets(),"fonts/DINCondensedBold.ttf");
        distance2.setTypeface(typeface);
        speed.setTypeface(typeface);
        useTime.setTypeface(typeface);
        tvCal.setTypeface(typeface);
        tvTime.setTypeface(typeface);
        tvDistance.setTypeface(typeface);
        // The base activity's title bar is hidden; the two status-bar-height rows below stand in
        // for it so content clears the status bar under the fullscreen layout flags.
        titleLayout.setVisibility(View.GONE);

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rlScreenTitle.getLayoutParams();
        params.width= LinearLayout.LayoutParams.MATCH_PARENT;
        params.height= ScreenUtil.getStatusBarHeight(this);
        rlScreenTitle.setLayoutParams(params);
        LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) rlScreenTitle2.getLayoutParams();
        params2.width= LinearLayout.LayoutParams.MATCH_PARENT;
        params2.height= ScreenUtil.getStatusBarHeight(this);
        rlScreenTitle2.setLayoutParams(params2);

        RelativeLayout.LayoutParams params3 = (RelativeLayout.LayoutParams) endLayoutBtn.getLayoutParams();
        params3.width= ScreenUtil.getScreenWidth(this)/2;
        endLayoutBtn.setLayoutParams(params3);

       // The launching intent must carry extras and a HealthActivity under "saveHearth"; a missing
       // coordinate defaults to 0.
       pointLat = getIntent().getExtras().getDouble("pointLat",0);
        pointLon = getIntent().getExtras().getDouble("pointLon",0);
        healthActivity = (HealthActivity) getIntent().getExtras().getSerializable("saveHearth");
        Calendar calendar = Calendar.getInstance();
        long timeStart = calendar.getTimeInMillis();
        // The record's date is the moment the screen opens, not when GO ends; Calendar.MONTH is
        // zero-based, hence the +1.
        healthActivity.setDate(timeStart);
        healthActivity.setYear(calendar.get(Calendar.YEAR));
        healthActivity.setMonth(calendar.get(Calendar.MONTH)+1);
        healthActivity.setDay(calendar.get(Calendar.DATE));
        healthActivity.setHour(calendar.get(Calendar.HOUR_OF_DAY));
        healthActivity.setMinute(calendar.get(Calendar.MINUTE));
        healthActivity.setSecond(calendar.get(Calendar.SECOND));
        goldType = getIntent().getExtras().getInt("goldType");
        // The extra is read under the key "goldVaule", so the sender must use the same spelling.
        goldValue = getIntent().getExtras().getDouble("goldVaule");
        if(goldValue==0.0){
            sport_gold_progress.setVisibility(View.GONE);
            txtGold.setVisibility(View.GONE);
        }else{
            sport_gold_progress.setVisibility(View.VISIBLE);
            txtGold.setVisibility(View.VISIBLE);
        }

        // All three goal kinds set the same labels, in kilometres or miles by the unit setting;
        // the goal text shows the value to two decimals, so a goal of 5 reads "5.00" followed by
        // the unit.
        switch (goldType){
            case 0:
                if(AppApplication.getInstance().isMetricUnit()){
                    distanceText.setText(getResources().getString(R.string.unit_kilometer));
                    tvDistanceUnit.setText(getResources().getString(R.string.distance_str)+"("+getResources().getString(R.string.unit_kilometer)+")");
                    txtGold.setText(getResources().getString(R.string.sport_gold_title)+String.format(Locale.ENGLISH,"%.2f",goldValue)+getResources().getString(R.string.unit_kilometer));
                }else{
                    distanceText.setText(getResources().getString(R.string.unit_mi));
                    tvDistanceUnit.setText(getResources().getString(R.string.distance_str)+"("+getResources().getString(R.string.unit_mi)+")");
                    txtGold.setText(getResources().getString(R.string.sport_gold_title)+String.format(Locale.ENGLISH,"%.2f",goldValue)+getResources().getString(R.string.unit_mi));
                }


                break;

            case 1:
                if(AppApplication.getInstance().isMetricUnit()){
                    distanceText.setText(getResources().getString(R.string.unit_kilometer));
                    tvDistanceUnit.setText(getResources().getString(R.string.distance_str)+"("+getResources().getString(R.string.unit_kilometer)+")");
                    txtGold.setText(getResources().getString(R.string.sport_gold_title)+String.format(Locale.ENGLISH,"%.2f",goldValue)+getResources().getString(R.string.unit_kilometer));
                }else{
                    distanceText.setText(getResources().getString(R.string.unit_mi));
                    tvDistanceUnit.setText(getResources().getString(R.string.distance_str)+"("+getResources().getString(R.string.unit_mi)+")");
                    txtGold.setText(getResources().getString(R.string.sport_gold_title)+String.format(Locale.ENGLISH,"%.2f",goldValue)+getResources().getString(R.string.unit_mi));
                }
            break;

            case 2:
                if(AppApplication.getInstance().isMetricUnit()){
                    distanceText.setText(getResources().getString(R.string.unit_kilometer));
                    tvDistanceUnit.setText(getResources().getString(R.string.distance_str)+"("+getResources().getString(R.string.unit_kilometer)+")");
                    txtGold.setText(getResources().getString(R.string.sport_gold_title)+String.format(Locale.ENGLISH,"%.2f",goldValue)+getResources().getString(R.string.unit_kilometer));
                }else{
                    distanceText.setText(getResources().getString(R.string.unit_mi));
                    tvDistanceUnit.setText(getResources().getString(R.string.distance_str)+"("+getResources().getString(R.string.unit_mi)+")");
                    txtGold.setText(getResources().getString(R.string.sport_gold_title)+String.format(Locale.ENGLISH,"%.2f",goldValue)+getResources().getString(R.string.unit_mi));
                }
            break;

        }
        txtStause.setText(getResources().getString(R.string.sport_ing));
        // Type 2 leaves the sport label as it is in the layout.
        switch (healthActivity.getType()){
            case 0:
                txtSportType.setText("Keep health·"+getResources().getString(R.string.sport_type0_walk));
                break;

            case 1:
                txtSportType.setText("Keep health·"+getResources().getString(R.string.sport_type0_run));
                break;

            case 2:
                break;

            case 3:
                txtSportType.setText("Keep health·"+getResources().getString(R.string.sport_type0_by_bike));
                break;
        }

        // Map setup continues in onMapReady once the map is available.
        mMapView.getMapAsync(this);

        endBtn.setColorArray(new int[]{Color.parseColor("#FF330B"),Color.parseColor("#FF330B")});
        // Holding the end button runs a countdown; releasing it early stops the countdown
        endBtn.setOnTouchListener((v, event) -> {
            switch (event.getAction()){
                case MotionEvent.ACTION_DOWN:
                    tracking = true;
                    startEndCountDown();
                    break;

                case MotionEvent.ACTION_UP:
                    if(tracking){
                        endBtn.stopCountDown();
                    }
                    break;
            }
            return true;
        });

        // Only the countdown overlay is visible at first; the data view appears when GO ends.
        rlAnimationView.setVisibility(View.VISIBLE);
        rlMapView.setVisibility(View.GONE);
        rlDataView.setVisibility(View.GONE);
        if (Build.VERSION.SDK_INT >= 29){
            permissions = new String[]{Manifest.permission.ACCESS_BACKGROUND_LOCATION};
        }else{
            permissions = null;
        }
        // The countdown starts half a second after the views are set up.
        runDelayed(()->startCountDown(),500);
    }

    private void startCountDown() {
        animateCountDown(animationTextView);
    }

    // Plays the "3, 2, 1, GO" animation, then starts the sport
    public final void animateCountDown(TextView animationTextView){
        // Each number scales 1 → 0.8 → 1.5 → 1 on both axes over one second.
        float x=1.0f,y=1.0f;
        float x2=0.8f,y2=0.8f;
        float x3=1.5f,y3=1.5f;
        float x4=1.0f,y4=1.0f;
        ObjectAnimator objectAnimatorX = ObjectAnimator.ofFloat(animationTextView,"ScaleX",x,x2,x3,x4);
        ObjectAnimator objectAnimatorY = ObjectAnimator.ofFloat(animationTextView,"ScaleY",y,y2,y3,y4);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(objectAnimatorX,objectAnimatorY);
        set.setDuration(1000);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The shown text picks the next step: 3 leads to 2, 2 to 1 and 1 to GO, each 200
                // ms after the previous animation ends; any other text ends the countdown, so it
                // takes about 4.6 seconds in all.
                if(animationTextView.getText().equals("3")){
                    runDelayed(()->showTwo(animationTextView),200);
                }else if(animationTextView.getText().equals("2")){
                    runDelayed(()->showOne(animationTextView),200);
                }else if(animationTextView.getText().equals("1")){
                    runDelayed(()->showGo(animationTextView),200);

                }else{
                    rlAnimationView.setVisibility(View.GONE);
                    // The text is reset to "3" so the overlay could run again.
                    animationTextView.setText("3");
                    if (Build.VERSION.SDK_INT >= 23) {
                        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                    }
                    rlDataView.setVisibility(View.VISIBLE);
                    LogUtil.d("开启定时");
                    // Clearing idle lets onResume count background time from here on.
                    idle = false;
                    startStepService();
                    startTime = System.currentTimeMillis();
                    // The first tick comes one second after GO, and it reposts itself from then
                    // on.
                    runDelayed(timerTask,1000);
                    // If background location is not granted, a dialog is shown first, and
                    // confirming it requests the permission with code 1002.
                    if(permissions!=null){
                        if(!hasPermissions(permissions)){
                         dialog = DialogHelperNew.showRemindDialog(SportActivity.this, getResources().getString(R.string.location_back_title)
                                    , getResources().getString(R.string.location_back_tips1)
                                    , getResources().getString(R.string.dialog_sure)
                                    , view -> {
                                        dialog.dismiss();
                                        requestPermissions(1002, permissions);
                                    }
                                    , view -> dialog.dismiss());
                        }
                    }

                }
            }
        });
        set.start();
    }
    // showOne, showTwo and showGo each set the next label and restart the same animation, whose
    // end listener then chooses the step after it.
    private void showOne(TextView animationTextView) {
        animationTextView.setText("1");
        animateCountDown(animationTextView);
    }

    private void showTwo(TextView animationTextView) {
        animationTextView.setText("2");
         animateCountDown(animationTextView);
    }

    private void showGo(TextView animationTextView) {
        animationTextView.setText("GO");
        animateCountDown(animationTextView);
    }

    @Override
    public void handleMessage(BaseMessage message) {
        super.handleMessage(message);
        switch (message.getType()){
            case 203:
                elapsedSeconds = (Long) message.getData();
                // Formats hh:mm:ss; for example 3725 seconds gives 01:02:05.
                tvTime.setText(String.format(Locale.ENGLISH, "%02d",elapsedSeconds/3600)+":"+String.format(Locale.ENGLISH, "%02d",(elapsedSeconds%3600)/60)+":"+String.format(Locale.ENGLISH, "%02d",(elapsedSeconds%60)));
                useTime.setText(String.format(Locale.ENGLISH, "%02d",elapsedSeconds/3600)+":"+String.format(Locale.ENGLISH, "%02d",(elapsedSeconds%3600)/60)+":"+String.format(Locale.ENGLISH, "%02d",(elapsedSeconds%60)));
                speed.setText(calculatePace(distance,elapsedSeconds));
                break;

            case 1004:
                showToast(getResources().getString(R.string.state_network_error));
                break;

            case 1005:
                EventBusHelper.postCodeMessage(200);
                break;
        }
    }

    @Override
    public void onMapReady(GoogleMap map) {
        googleMap = map;
        googleMap.clear();
        LatLng sydney = new LatLng(pointLat, pointLon);
        // Without fine or coarse permission it returns before any setup below, so the location
        // client, polyline and smoother stay unset.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        googleMap.setMyLocationEnabled(true);
        // The start point serves as the first position, so the my-location dot and button work
        // before any fix arrives.
        lastLocation = new Location("gps");
        lastLocation.setLongitude(pointLon);
        lastLocation.setLatitude(pointLat);
        // The map's my-location dot is driven by this source: activate keeps the listener and
        // pushes lastLocation, and updateLocation later pushes each smoothed position through it.
        googleMap.setLocationSource(new LocationSource() {
            @Override
            public void activate(OnLocationChangedListener onLocationChangedListener) {
                if (null != onLocationChangedListener) {
                    locationListener = onLocationChangedListener;
                    locationListener.onLocationChanged(lastLocation);
                }
            }

            @Override
            public void deactivate() {

            }
        });

        // The my-location button recentres on lastLocation at zoom 17, and returning true replaces
        // the map's default handling.
        googleMap.setOnMyLocationButtonClickListener(this::moveToLastLocation);
        googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(sydney,17.0f,0,0)));
        initPolyline();
        locationClient = LocationServices.getFusedLocationProviderClient(this);

        // Fixes arrive about every 10 seconds and at most every 5 seconds, delivered on the looper
        // of the calling thread.
        locationRequest = new LocationRequest();
        locationRequest.setInterval(10000);

        locationRequest.setFastestInterval(5000);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        locationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.myLooper());
    }

    private boolean moveToLastLocation() {
        LatLng sydney = new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude());
        googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(sydney,17.0f,0,0)));
        return true;
    }

    public LocationRequest locationRequest;

    public FusedLocationProviderClient locationClient;
    // Cleared by each result and set when contiueLocation registers again, so a resume does not
    // add a second request while none has answered yet.
    public boolean locating;
    public final LocationCallback locationCallback = new LocationCallback() {

        @Override
        public void onLocationResult(LocationResult locationResult) {
            super.onLocationResult(locationResult);
            Log.d("tft5","onLocationResult:"+locationResult);
            locating = false;
            Location location = locationResult.getLastLocation();
            // lastLocation becomes the same object that is converted below, so afterwards it holds
            // the converted coordinates.
            if(lastLocation==null){
                lastLocation = location;
            }else{
                // A fix with exactly the same coordinates as the previous one is ignored and
                // nothing is redrawn.
                if(lastLocation.getLatitude()==location.getLatitude()&&lastLocation.getLongitude()==location.getLongitude()){
                    return;
                }else{
                    lastLocation = location;
                }
            }
            if(location !=null){

                // The fix is converted from WGS84 to GCJ-02 in place; a null result drops it.
                LatLng2 wgs2gcj = GPSConverterUtils.wgs84ToGcj02(location.getLatitude(), location.getLongitude());
                if(wgs2gcj != null){
                    location.setLatitude(wgs2gcj.getLat());
                    location.setLongitude(wgs2gcj.getLon());
                    updateLocation(location);
                }
            }

        }


    };

    // After a one-second countdown, the progress bar calls endSport; releasing the button early
    // stops it through the touch listener.
    public final void startEndCountDown() {
        final int duration = 1000;
        endBtn.setDuration(duration,this::endSport);
    }

    // Stops the timer, then either saves the session or, with no distance, asks whether to discard
    // or continue.
    private void endSport() {
        tracking = false;
        handler.removeCallbacks(timerTask);
        // With zero distance nothing is saved: ending simply finishes, while continuing registers
        // location updates again, restarts the timer and slides the buttons back.
        if(distance<=0.0){
            DialogHelperNew.showNotSaveDialog(SportActivity.this, new DialogHelperNew.SportEndCallback() {
                @Override
                public void onEndSport() {
                    finish();
                }

                @Override
                public void onContinueSport() {
                    if (ContextCompat.checkSelfPermission(SportActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(SportActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    locationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.myLooper());
                    runDelayed(timerTask, 1000);
                    txtStause.setText(getResources().getString(R.string.sport_ing));
                    resumeAnimation();
                }
            });
        }else{
            saveSportData();
        }
    }

    public final void saveSportData() {
        // Distance is stored in whole metres and the duration in whole seconds, both truncated, so
        // 1234.7 m becomes 1234.
        healthActivity.setDistance((int) distance);
        healthActivity.setAvgSpeed(pace);
        healthActivity.setCalories(calories);
        healthActivity.setDurations((int) elapsedSeconds);
        healthActivity.setSpeeds(GsonUtil.toJson(speedItems));
        List<HealthGpsItem> healthGpsItemList = new ArrayList<>();
        // Every polyline point becomes a HealthGpsItem rounded to six decimals and carrying the
        // activity's date, which ties the points to the record.
        for (LatLng point : polylineOptions.getPoints()){
            HealthGpsItem healthGpsItem = new HealthGpsItem();
            healthGpsItem.setLatitude(NumUtil.round(point.latitude,6));
            healthGpsItem.setLongitude(NumUtil.round(point.longitude,6));
            healthGpsItem.setDate(healthActivity.getDate());
            healthGpsItemList.add(healthGpsItem);
        }
        AbstractDao<HealthGpsItem, Void> healthGpsItemLongAbstractDao = AppApplication.getInstance().getDaoSession().getHealthGpsItemDao();
        AbstractDao<HealthActivity, Void> healthActivityLongAbstractDao = AppApplication.getInstance().getDaoSession().getHealthActivityDao();

        // The points are written in one transaction before the activity itself is saved.
        healthGpsItemLongAbstractDao.saveInTx(healthGpsItemList);
        healthActivityLongAbstractDao.save(healthActivity);
        // A static flag marks the session stopped, and message 1003 carries the saved record to
        // listeners before the screen closes.
        AppApplication.sportStopped = true;
        EventBusHelper.post(new BaseMessage(1003,healthActivity));

        finish();
    }

    public final void resumeAnimation() {
        // Slides the play button in from the left and the end button in from the right over 200
        // ms; when done, it swaps the play layout for the pause button and clears paused.
        ObjectAnimator objectAnimatour_end= new ObjectAnimator();
        objectAnimatour_end=ObjectAnimator.ofFloat(playLayoutBtn,
                "translationX", -200.0f,0);
        ObjectAnimator objectAnimatour_end2 = new ObjectAnimator();
        objectAnimatour_end2 = ObjectAnimator.ofFloat(endLayoutBtn,"translationX",200.0f,0);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(objectAnimatour_end,objectAnimatour_end2
        );
        set.setDuration(200);
        set.start();
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                playLayout.setVisibility(View.GONE);
                pausedBtn.setVisibility(View.VISIBLE);
                paused = false;
            }
        });
    }

    public final void pauseAnimation() {
        // Slides the play and end buttons 200 px apart with an elastic curve; pauseLocation
        // handles the visibility and the paused flag.
        ObjectAnimator objectAnimatour_end= new ObjectAnimator();
        objectAnimatour_end=ObjectAnimator.ofFloat(playLayoutBtn,
                "translationX", 0,- 200.0f);
        ObjectAnimator objectAnimatour_end2 = new ObjectAnimator();
        objectAnimatour_end2 = ObjectAnimator.ofFloat(endLayoutBtn,"translationX",0,200.0f);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(objectAnimatour_end,objectAnimatour_end2
        );
        set.setDuration(200);
        set.setInterpolator(new ElasticInterpolator(0.1f));
        set.start();
    }

    // Must run before any fix is processed, because updateLocation and getPathDistance use both
    // objects it creates.
    public final void initPolyline() {
        polylineOptions = new PolylineOptions();
        polylineOptions.color(getResources().getColor(R.color.colorAccent));
        polylineOptions.width(8);
        pathSmoother = new PathSmoothTool();
        pathSmoother.setIntensity(4);
    }

    // Adds the new fix to the track, smooths it and redraws the route
    public final void updateLocation(Location location){
        // Every fix is kept, and the whole history is smoothed again on each update, so the work
        // grows with the length of the track.
        pathPoints.add(new LatLng(NumUtil.round(location.getLatitude(),6),
                NumUtil.round(location.getLongitude(),6)));
        smoothedPoints.clear();
        this.smoothedPoints = new ArrayList<>(
                this.pathSmoother.smooth(pathPoints));
        // The map is cleared and the full polyline added again, so only the current track stays
        // drawn.
        googleMap.clear();
        if(!smoothedPoints.isEmpty()){
            // Only the newest smoothed point is appended, so points already in the polyline are
            // never revised.
            polylineOptions.add(smoothedPoints.get(smoothedPoints.size()-1));
            Location temple = new Location("gps");
            temple.setLatitude(smoothedPoints.get(smoothedPoints.size()-1).latitude);
            temple.setLongitude(smoothedPoints.get(smoothedPoints.size()-1).longitude);
            // This needs locationListener, which is set when the map activates the location
            // source.
            locationListener.onLocationChanged(temple);
        }

        // Distance is recomputed from all the polyline points rather than added to.
        distance = getPathDistance(polylineOptions.getPoints());
        googleMap.addPolyline(polylineOptions);
        // Metric units show kilometres to two decimals, so 1534.2 m reads "1.53"; otherwise the
        // metres are first passed through UnitUtil.convertWeightScale.
        if(AppApplication.getInstance().isMetricUnit()){
            tvDistance.setText(String.format(Locale.ENGLISH,"%.2f",distance/1000.0));
            distance2.setText(String.format(Locale.ENGLISH,"%.2f",distance/1000.0));
        }else{
            tvDistance.setText(String.format(Locale.ENGLISH,"%.2f",UnitUtil.convertWeightScale((float) distance)/1000.0));
            distance2.setText(String.format(Locale.ENGLISH,"%.2f",UnitUtil.convertWeightScale((float) distance)/1000.0));
        }

        speed.setText(calculatePace(distance,elapsedSeconds));

        updateCalories();
    }


    public LocationSource.OnLocationChangedListener locationListener;


    // Ticks once a second on the shared handler, updating the clock and the goal bar; pausing,
    // ending and onPause stop it with removeCallbacks.
    public Runnable timerTask = new Runnable() {

        @Override
        public void run() {
            elapsedSeconds++;
            idle = false;
            tvTime.setText(String.format(Locale.ENGLISH, "%02d",elapsedSeconds/3600)+":"+String.format(Locale.ENGLISH, "%02d",(elapsedSeconds%3600)/60)+":"+String.format(Locale.ENGLISH, "%02d",(elapsedSeconds%60)));
            useTime.setText(String.format(Locale.ENGLISH, "%02d",elapsedSeconds/3600)+":"+String.format(Locale.ENGLISH, "%02d",(elapsedSeconds%3600)/60)+":"+String.format(Locale.ENGLISH, "%02d",(elapsedSeconds%60)));
            switch (goldType){
                case 0:
                    if (AppApplication.getInstance().isMetricUnit()) {
                        // Metric distance goal: distance*10000/(goal*100000) is a percentage, so
                        // 2500 m toward 5 km gives 50.
                        sport_gold_progress.setProgress((int) (distance *100.00*100.00/(goldValue*100.00*1000.00)));
                    } else {
                        sport_gold_progress.setProgress((int) (UnitUtil.convertWeightScale((float) distance)*100.00f*100.00f/(goldValue*100.00*1000.00)));
                    }
                    break;

                case 1:
                    // For the calorie goal, 150 of 300 kcal gives 50; for the time goal, goldValue
                    // is in minutes, so 900 s toward 30 minutes gives 90000/1800 = 50.
                    sport_gold_progress.setProgress((int) (calories*100/goldValue));
                    break;

                case 2:
                    sport_gold_progress.setProgress((int) (elapsedSeconds*100/(goldValue*60)));
                    break;
            }



            // Reposting itself keeps the timer going until its callbacks are removed.
            handler.postDelayed(this, 1000);
        }
    };

    // Calories depend on the sport type, the user's weight truncated to whole units and the
    // distance in kilometres.
    public final void updateCalories() {

        int weight = (int) AppApplication.getInstance().getUserBean().getWeight();
        calories = SportDataHelper.calculateCalories(healthActivity.getType(),weight,distance/1000.0);
        tvCal.setText(String.valueOf(calories));
    }

    // Returns the pace per distance unit and records a split for every full kilometre
    public final String calculatePace(double distance, long elapsedSeconds) {
        // Metric pace is seconds per kilometre: 1500 m in 600 s gives 1000*600/1500 = 400 s, shown
        // as 6'40".
        int seconds;
        double mileage;
        if(AppApplication.getInstance().isMetricUnit()){
            mileage = distance;
        }else{
            mileage = (int) UnitUtil.convertWeightScale((float) (distance));
        }
        // With no distance the pace is 0'0"; any value above 3599 s is capped, so the longest pace
        // shown is 59'59".
        if(mileage!=0){
            seconds = (int) (1000 * elapsedSeconds / mileage);
        }else{
            seconds = 0;
        }

        if(seconds>3599){
            seconds = 3599;
        }
        pace = seconds/60+"'"+seconds%60+"\"";

        // The threshold is always in metres; at most one split is added per call, so a jump past
        // two kilometres records the second split on a later call.
        if(distance>=next_kilometre * 1000){
            SpeedItem speedItem = new SpeedItem();
            // The split count is mileage*1000 per elapsed second, so 1000 m in 300 s gives 3333; a
            // result of 0 is stored as 1.
            int step = (int) (mileage * 1000.0/elapsedSeconds);
            speedItem.setCount(step ==0?1:step);
            speedItem.setSpeeds(pace);
            speedItems.add(speedItem);
            next_kilometre++;
        }
        return pace;
    }

    // Sums the lengths of the segments between consecutive points; a null list, an empty list or a
    // single point gives 0.
    public final float getPathDistance(List<LatLng> mOriginalList) {
        float amount = 0.0f;
        if (mOriginalList == null || mOriginalList.size() == 0) {
            return amount;
        }
        for (int i = 0; i < mOriginalList.size() - 1; i++) {
            LatLng p1 = mOriginalList.get(i);
            LatLng p2 = mOriginalList.get(i + 1);
            amount += pathSmoother.calculateDistance(p1, p2);
        }
        return amount;
    }


    @OnClick(R.id.tvDistancData)
    public void showMapView(){

        // The map and data views switch only when neither isReady nor ecgMeasuring is set; otherwise a
        // sync notice is shown.
        if(!AppApplication.getInstance().isReady() && !AppApplication.ecgMeasuring){
            if (Build.VERSION.SDK_INT >= 23) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
            rlMapView.setVisibility(View.VISIBLE);
            rlDataView.setVisibility(View.GONE);
        }else{
            showToast(getResources().getString(R.string.server_sync_data));
        }
    }
    @OnClick(R.id.btnPos2)
    public void hideMapView(){
        if(!AppApplication.getInstance().isReady() && !AppApplication.ecgMeasuring){
            if (Build.VERSION.SDK_INT >= 23) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
            rlMapView.setVisibility(View.GONE);
            rlDataView.setVisibility(View.VISIBLE);
        }else{
            showToast(getResources().getString(R.string.server_sync_data));
        }
    }


    @OnClick({R.id.playBtn})
    public void contiueLocation() {
        if(AppApplication.getInstance().isReady() || AppApplication.ecgMeasuring){
            showToast(getResources().getString(R.string.server_sync_data));
        }else if(!ButtonUtils.isFastClick(R.id.playBtn,1000)){
            txtStause.setText(getResources().getString(R.string.sport_ing));
            if (ContextCompat.checkSelfPermission(SportActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(SportActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            Log.d("tft5","iscontiueLocation:"+locating);
            // Updates are requested only when no request is waiting on a result, so a duplicate
            // registration is avoided.
            if(!locating){
                locating = true;
                locationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.myLooper());
            }
            runDelayed(timerTask,1000);
            resumeAnimation();
        }
    }

    @OnClick(R.id.pausedBtn)
    public void pauseLocation(){
        txtStause.setText(getResources().getString(R.string.sport_pause));
        playLayout.setVisibility(View.VISIBLE);
        pausedBtn.setVisibility(View.GONE);
        handler.removeCallbacks(timerTask);
        pauseAnimation();
        paused = true;
    }

    // Binding delivers the step listener, and starting the service as well keeps it running apart
    // from the binding.
    public final void startStepService(){
        serviceIntent = new Intent(SportActivity.this, StepService.class);
        serviceBound = bindService(serviceIntent,serviceConnection,Context.BIND_AUTO_CREATE);
        startService(serviceIntent);
    }

    public ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Each step count from the service is written into the record that is saved later.
            stepService = ((StepService.StepBinder) service).getService();
             stepService.setStepListener(stepCount -> updateStep(stepCount));
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }


    };
    private void updateStep(int stepCount) {
        healthActivity.setStep(stepCount);
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
        pauseTime = System.currentTimeMillis();
        handler.removeCallbacks(timerTask);
    }

    @Override
    public void onDestroy() {

        mMapView.onDestroy();
        super.onDestroy();
        if(serviceBound)
            unbindService(serviceConnection);
        if(serviceIntent!=null){
            stopService(serviceIntent);
        }
        if (stepService!=null) {
            stepService.onDestroy();
        }
        if(locationClient!=null){
            locationClient.removeLocationUpdates(locationCallback);
        }
    }

    public long pauseTime;

    public long resumeTime;

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
        // Only a running, unpaused session counts the gap; a session that is 100 s in and spends
        // 65.8 s away resumes at 165, because integer division drops the fraction.
        if(!idle && !paused){
            handler.removeCallbacks(timerTask);
            LogUtil.d("ACTION_SCREEN_ON");
            resumeTime = System.currentTimeMillis();
            // Count the time spent in the background
            elapsedSeconds += (resumeTime-pauseTime)/1000;
            tvTime.setText(String.format(Locale.ENGLISH, "%02d",elapsedSeconds/3600)+":"+String.format(Locale.ENGLISH, "%02d",(elapsedSeconds%3600)/60)+":"+String.format(Locale.ENGLISH, "%02d",(elapsedSeconds%60)));
            useTime.setText(String.format(Locale.ENGLISH, "%02d",elapsedSeconds/3600)+":"+String.format(Locale.ENGLISH, "%02d",(elapsedSeconds%3600)/60)+":"+String.format(Locale.ENGLISH, "%02d",(elapsedSeconds%60)));
            speed.setText(calculatePace(distance,elapsedSeconds));
            runDelayed(timerTask,1000);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(savedInstanceState, outPersistentState);
    }

    @Override
    public void onPermissionDenied(int code) {
        super.onPermissionDenied(code);
        SetPermissionUtils.openPermissionSettings(SportActivity.this ,10);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMapView.onCreate(savedInstanceState);
        mMapView.onResume();
        try {
            MapsInitializer.initialize(this);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
            LocationManager manager = (LocationManager) getSystemService(LOCATION_SERVICE);

    }

    // Posts on the shared handler, so removeCallbacks(timerTask) also cancels ticks scheduled
    // through here.
    public final void runDelayed(Runnable runnable,long delayed){
        handler.postDelayed(runnable,delayed);
    }

    // Built with the no-argument constructor, so it uses the looper of the thread that creates the
    // activity.
    public Handler handler = new Handler();

    @Override
    public void onBackPressed() {

    }
}
