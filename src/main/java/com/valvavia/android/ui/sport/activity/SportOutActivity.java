/*
 * Runs the outdoor-sport start screen. The user picks running, walking or cycling on a tab bar,
 * sees the stored total distance for that type, and opens a sport screen or a target screen with
 * the current position. initViews builds a HealthActivity record, reads per-type distance sums
 * from the database, adds the tabs, and runs the permission, network and location-setting checks
 * before starting fused location updates and the map. The location callback and onMapReady both
 * fill the shared location field and clear locating, which both click handlers need. Request codes
 * link the steps: 1000 location settings, 1001 foreground permission or app settings, 1002
 * background permission, 1111 target result.
 */
package com.valvavia.android.ui.sport.activity;

import static android.Manifest.permission.ACCESS_BACKGROUND_LOCATION;
import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.os.PersistableBundle;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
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
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.tabs.TabLayout;
import com.valvavia.android.R;
import com.valvavia.android.app.AppApplication;
import com.valvavia.android.app.Constants;
import com.valvavia.android.base.BaseActivity;
import com.valvavia.android.greendao.bean.HealthActivity;
import com.valvavia.android.model.bean.BaseMessage;
import com.valvavia.android.model.bean.LocationBean;
import com.valvavia.android.util.CommonUtil;
import com.valvavia.android.util.DialogHelperNew;
import com.valvavia.android.util.GPSConverterUtils;
import com.valvavia.android.util.IntentUtil;
import com.valvavia.android.util.NetUtils;
import com.valvavia.android.util.ScreenUtil;
import com.valvavia.android.util.UnitUtil;

import org.greenrobot.greendao.database.Database;

import java.util.Calendar;
import java.util.Locale;

import common.app.support.util.LatLng2;

/**
 * 户外运动
 */
public class SportOutActivity extends BaseActivity implements OnMapReadyCallback {

    //toolbar
    @BindView(R.id.ivBack)
    public RelativeLayout ivBack;

    @BindView(R.id.tabLayout)
    public TabLayout tabLayout;

    @BindView(R.id.barBg)
    public RelativeLayout barBg;

    @BindView(R.id.txtTip)
    public TextView txtTip;

    @BindView(R.id.txtDis)
    public TextView txtDis;

    @BindView(R.id.txtUnit)
    public TextView txtUnit;

    @BindView(R.id.mMapView)
    public MapView mMapView;

    @BindView(R.id.imgSport)
    public ImageView imgSport;

    /**
     * Static handle to the instance last passed through initViews, so other code can reach this
     * screen; nothing in this class clears it.
     */
    @SuppressLint("StaticFieldLeak")
    public static SportOutActivity current;

    /**
     * Stays true until a position is known. onMapReady clears it when the application already
     * holds a location, and the location callback clears it on the first update. startSport and
     * setTarget refuse to go on while it is set.
     */
    public boolean locating = true;

    /**
     * Latest reminder dialog, kept so the dismiss handlers can close it; each new dialog
     * overwrites it, and the location-settings dialog in initViews is not stored here.
     */
    public Dialog dialog;

    /**
     * Holds ACCESS_BACKGROUND_LOCATION on API 29 (Q) and above and is null below it, which is why
     * the background prompts in initViews, onPermissionGranted and the 1001 result test for null
     * first.
     */
    public String[] backgroundPermissions; // 权限数组

    /**
     * Record for the pending session, created in initViews with the app as data source, the start
     * time and the selected type, then passed as a Serializable to the sport and target screens.
     */
    public HealthActivity healthActivity;

    /**
     * Per-type distance totals read from the database, run through UnitUtil when the unit setting
     * is not metric, and shown divided by 1000 with two decimals.
     */
    public float runDistance = 0;

    public float walkDistance = 0;

    public float cycleDistance = 0;

    /**
     * Target picked on the target screen, filled from the 1111 result and forwarded to the sport
     * screen; both stay 0 until a result with extras arrives.
     */
    public int goldType;

    public double goldValue = 0;

    /**
     * Bound to R.id.ivBack; the back row is shown in initViews.
     */
    @OnClick(R.id.ivBack)
    public void back() {
        super.onBackPressed();
    }

    /**
     * Uses the same guard as setTarget: while locating, or with no location, it only shows a
     * toast. Unlike setTarget, it also forwards goldType and goldValue, so a target picked earlier
     * goes with the session.
     */
    @OnClick(R.id.imgSport)
    public void startSport() {
        if (locating) {
            showToast(getResources().getString(R.string.location_tips));
            return;
        }
        if (location == null) {
            showToast(getResources().getString(R.string.location_tips));
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("saveHearth", healthActivity);
        bundle.putDouble("pointLat", location.getLatitude());
        bundle.putDouble("pointLon", location.getLongitude());
        bundle.putInt("goldType", goldType);
        bundle.putDouble("goldVaule", goldValue);
        IntentUtil.startActivityWithBundle(SportOutActivity.this, SportActivity.class, bundle);

    }

    /**
     * Opens the target screen for a result under code 1111, which onActivityResult uses to pick up
     * goldType and goldValue.
     */
    @OnClick(R.id.imgTarget)
    public void setTarget() {
        if (locating) {
            showToast(getResources().getString(R.string.location_tips));
            return;
        }
        if (location == null) {
            showToast(getResources().getString(R.string.location_tips));
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("saveHearth", healthActivity);
        bundle.putDouble("pointLat", location.getLatitude());
        bundle.putDouble("pointLon", location.getLongitude());
        IntentUtil.startActivityForResultWithBundle(SportOutActivity.this, SportTargetActivity.class, bundle,1111);

    }


    /**
     * Type 1004 shows a network error toast. Type 1003 re-reads the distance sum for the currently
     * selected type and refreshes txtDis, leaving the other cached totals as they were.
     */
    @Override
    public void handleMessage(BaseMessage msg) {
        super.handleMessage(msg);
        switch (msg.getType()) {
            case 1004:
                showToast(getResources().getString(R.string.state_network_error));
                break;
            case 1003: {

                if (healthActivity == null) {
                    return;
                }
                // The type value is joined into the SQL text. An aggregate with no GROUP BY
                // returns exactly one row, so moveToFirst succeeds even when no activity of that
                // type exists.
                String sql = "select SUM(Distance) FROM " +
                        "HEALTH_ACTIVITY WHERE Type = " + healthActivity.getType();
                Database database = AppApplication.getInstance().getDaoSession().getDatabase();
                Cursor cursor = database.rawQuery(sql, null);
                if (cursor.moveToFirst()) {
                    // Cases 1, 0 and 3 match the Type values initViews queries for run, walk and
                    // cycle; any other type updates nothing.
                    switch (healthActivity.getType()) {
                        case 1: {
                            if (AppApplication.getInstance().isMetricUnit())
                                runDistance = cursor.getInt(0);
                            else
                                runDistance = UnitUtil.convertWeightScale(cursor.getInt(0));

                            // Shows the stored value divided by 1000 with two decimals, so 12340
                            // becomes 12.34.
                            txtDis.setText(String.format(Locale.ENGLISH, "%.2f", runDistance / 1000f));
                            break;
                        }
                        case 0: {
                            if (AppApplication.getInstance().isMetricUnit())
                                walkDistance = cursor.getInt(0);
                            else
                                walkDistance = UnitUtil.convertWeightScale(cursor.getInt(0));

                            txtDis.setText(String.format(Locale.ENGLISH, "%.2f", walkDistance / 1000f));
                            break;

                        }
                        case 3: {
                            if (AppApplication.getInstance().isMetricUnit())
                                cycleDistance = cursor.getInt(0);
                            else
                                cycleDistance = UnitUtil.convertWeightScale(cursor.getInt(0));

                            txtDis.setText(String.format(Locale.ENGLISH, "%.2f", cycleDistance / 1000f));
                            break;
                        }
                    }
                }
                // Reached on every path after the null check, so the cursor is closed whether or
                // not a case matched.
                cursor.close();
                break;
            }

        }
    }

    /**
     * Set in onMapReady; until then the location callback stores positions but draws nothing.
     */
    public GoogleMap map;

    /**
     * True from initViews until the camera has moved once: either onMapReady moves it at zoom 17,
     * or the first location update moves it at zoom 15 once a map exists.
     */
    public boolean moveCameraPending;

    /**
     * Latest position in converted coordinates, shared by onMapReady, the location callback and
     * both click handlers.
     */
    public LocationBean location;

    @Override
    public int getLayoutId() {
        return R.layout.activity_sport_out;
    }


    /**
     * After the 1001 location request succeeds, it does what initViews skipped by returning early.
     * It starts location updates and requests the map, and on API 29 and above it prompts for
     * background location if that is still missing.
     */
    @SuppressLint("MissingPermission")
    @Override
    public void onPermissionGranted(int requestCode) {
        if (1001 == requestCode) {
            // Updates arrive on the calling thread's looper and are removed in onDestroy.
            locationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.myLooper());
            mMapView.getMapAsync(this);
            if (backgroundPermissions != null && !hasPermissions(backgroundPermissions)) {
                dialog = DialogHelperNew.showRemindDialog(SportOutActivity.this,
                        getResources().getString(R.string.location_back_title),
                        getResources().getString(R.string.location_back_tips1),
                        getResources().getString(R.string.dialog_sure),
                        (view) -> onRetryBackgroundLocationClick(view),
                        (view) -> onDismissLocationClick(view));
            }
        }
    }

    /**
     * For code 1001 it walks the location permissions in order. When the system will no longer
     * show a rationale for one, it shows a dialog offering the app settings page or exit and
     * returns; otherwise it calls finish() and the loop goes on to the next entry. For code 1002 a
     * dialog explains that tracks cannot be recorded and offers the settings page.
     */
    @Override
    public void onPermissionDenied(int requestCode) {
        if (1001 == requestCode) {
            for (String permission : locationPermissions) {
                if (!ActivityCompat.shouldShowRequestPermissionRationale(SportOutActivity.this, permission)) {
                    dialog = DialogHelperNew.showRemindDialog(SportOutActivity.this,
                            getResources().getString(R.string.permisson_location_title),
                            getResources().getString(R.string.permisson_location_tips),
                            getResources().getString(R.string.permisson_location_open),
                            (view) -> onOpenAppSettingsClick(view),
                            (view) -> onExitClick(view)
                    );
                    return;
                }
                finish();
            }
        } else if (requestCode == 1002) {
            dialog = DialogHelperNew.showRemindDialog(SportOutActivity.this,
                    getResources().getString(R.string.permission_is_not_enabled),
                    getResources().getString(R.string.motion_track_cannot_be_recorded),
                    getResources().getString(R.string.permisson_location_open),
                    (view) -> onOpenSettingsClick(view),
                    (view) -> onDismissSettingsClick(view));
        }
    }


    /**
     * Foreground permissions, always requested together under code 1001.
     */
    public String[] locationPermissions = new String[]{
            ACCESS_FINE_LOCATION,
            ACCESS_COARSE_LOCATION
    };

    /**
     * Code 1000 returns from location-source settings: if location is still off the screen closes,
     * otherwise the foreground permission is requested when missing. Code 1001 returns from the
     * app details page and either asks again or moves on to the background prompt. Code 1002
     * repeats the background prompt while it is missing, and code 1111 reads the target.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1000) {
            // 返回系统，判断系统是否开启
            if (!CommonUtil.isLocationEnabled(SportOutActivity.this)) {
                finish();
            } else {
                //判断权限是否可行
                if (!hasPermissions(locationPermissions)) {
                    requestPermissions(1001, locationPermissions);
                }
            }
        } else if (requestCode == 1001) {
            if (!hasPermissions(locationPermissions)) {
                requestPermissions(1001, locationPermissions);
            } else {
                if (backgroundPermissions != null && !hasPermissions(backgroundPermissions)) {
                    dialog = DialogHelperNew.showRemindDialog(SportOutActivity.this,
                            getResources().getString(R.string.location_back_title),
                            getResources().getString(R.string.location_back_tips1),
                            getResources().getString(R.string.dialog_sure),
                            (view) -> onRetryBackgroundClick(view),
                            (view) -> onDismissBackgroundClick(view));
                }
            }
        } else if (requestCode == 1002) {
            if (!hasPermissions(backgroundPermissions)) {
                dialog = DialogHelperNew.showRemindDialog(SportOutActivity.this,
                        getResources().getString(R.string.location_back_title),
                        getResources().getString(R.string.location_back_tips1),
                        getResources().getString(R.string.dialog_sure),
                        (view) -> onRetryStorageClick(view),
                        (view) -> onDismissStorageClick(view));
            }
        } else if (requestCode == 1111) {
            // A cancelled or empty result keeps the previous target; keys absent from the extras
            // Bundle read back as 0.
            if (data == null) return;
            if (data.getExtras() == null) return;
            goldType = data.getExtras().getInt("goldType");
            goldValue = data.getExtras().getDouble("goldVaule");
        }
    }


    /**
     * The MapView gets its onCreate plus an immediate onResume here; onPause, onResume and
     * onDestroy forward the other lifecycle steps.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMapView.onCreate(savedInstanceState);
        mMapView.onResume();
        // Initializes the Maps SDK before the map is used
        try {
            // A failure is only printed, so the screen still opens.
            MapsInitializer.initialize(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        getSystemService(Context.LOCATION_SERVICE);
    }

    @Override
    public void onPause() {
        mMapView.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    /**
     * Removes the location updates registered in initViews or onPermissionGranted, after the map
     * is destroyed.
     */
    @Override
    public void onDestroy() {
        mMapView.onDestroy();
        super.onDestroy();
        //Unregister for location callbacks:
        locationClient.removeLocationUpdates(locationCallback);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
    }

    /**
     * Uses the position stored by the application, not a fresh fix. If there is none it keeps the
     * map and returns, leaving locating and moveCameraPending set so the first location update
     * moves the camera.
     */
    @SuppressLint("MissingPermission")
    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.map = googleMap;
        location = AppApplication.getInstance().getLocationBean();
        if (location == null) {
            return;
        }
        locating = false;
        // The conversion writes back into the object returned by getLocationBean, and is skipped
        // when the converter returns null.
        LatLng2 latLng2 = GPSConverterUtils.wgs84ToGcj02(location.getLatitude(), location.getLongitude());
        if (latLng2 != null) {
            location.setLongitude(latLng2.getLon());
            location.setLatitude(latLng2.getLat());
        }
        LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
        // Centres at zoom 17 with no bearing or tilt and marks the first camera move as done.
        map.moveCamera(CameraUpdateFactory.newCameraPosition(
                new CameraPosition(latLng, 17, 0, 0)));
        moveCameraPending = false;

        // Clearing first keeps a single position marker on the map.
        map.clear();
        map.addMarker(new MarkerOptions()
                .position(latLng)
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.run_go)));
    }

    /**
     * Builds the screen, then runs the start-up checks in order: foreground permission, network,
     * location setting, foreground permission again, then background permission. Each step that
     * fails shows a toast or dialog and skips the rest.
     */
    @Override
    public void initViews() {
        super.initViews();
        current = this;
        moveCameraPending = true;
        ivBack.setVisibility(View.VISIBLE);
        titleText.setText(getResources().getString(R.string.outdoor_sport));
        // A fresh record for each screen, defaulting to running to match the tab that is selected
        // first.
        healthActivity = new HealthActivity();
        healthActivity.setDataFrom(HealthActivity.DATA_FROM_APP);
        healthActivity.setType(Constants.SPORT_TYPE_RUN);

        // 初始化界面
        titleLayout.setVisibility(View.GONE);
        // The shared title bar is hidden and barBg is sized to the status bar height, so the
        // content starts below it.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) barBg.getLayoutParams();
        params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        params.height = ScreenUtil.getStatusBarHeight(this);
        barBg.setLayoutParams(params);
        if (AppApplication.getInstance().isMetricUnit())
            txtUnit.setText(getResources().getString(R.string.unit_kilometer));
        else
            txtUnit.setText(getResources().getString(R.string.unit_mi));

        // run
        String sql = "select SUM(Distance) FROM HEALTH_ACTIVITY WHERE Type = 1";
        // Reads the lifetime sum of Distance for Type 1 (run). The same pattern follows for 0
        // (walk) and 3 (cycle), each cursor closed before the next query.
        Database database = AppApplication.getInstance().getDaoSession().getDatabase();
        Cursor cursor;
        cursor = database.rawQuery(sql, null);
        if (cursor.moveToFirst()) {
            if (AppApplication.getInstance().isMetricUnit())
                runDistance = cursor.getInt(0);
            else
                runDistance = UnitUtil.convertWeightScale(cursor.getInt(0));
        }
        cursor.close();


        // walk
        sql = "select SUM(Distance) FROM HEALTH_ACTIVITY WHERE Type = 0";
        database = AppApplication.getInstance().getDaoSession().getDatabase();
        cursor = database.rawQuery(sql, null);
        if (cursor.moveToFirst()) {
            if (AppApplication.getInstance().isMetricUnit())
                walkDistance = cursor.getInt(0);
            else
                walkDistance = UnitUtil.convertWeightScale(cursor.getInt(0));

        }
        cursor.close();

        // cycle
        sql = "select SUM(Distance) FROM HEALTH_ACTIVITY WHERE Type = 3";
        database = AppApplication.getInstance().getDaoSession().getDatabase();
        cursor = database.rawQuery(sql, null);
        if (cursor.moveToFirst()) {
            if (AppApplication.getInstance().isMetricUnit())
                cycleDistance = cursor.getInt(0);
            else
                cycleDistance = UnitUtil.convertWeightScale(cursor.getInt(0));
        }
        cursor.close();

        // Run is the default tab, so its total is shown first; changing tabs swaps in the other
        // cached totals without querying again.
        txtDis.setText(String.format(Locale.ENGLISH, "%.2f", runDistance / 1000f));

        // Only the run tab is added as selected. Positions are 0 run, 1 walk and 2 cycle, which
        // onTabSelected maps to sport types.
        tabLayout.addTab(tabLayout.newTab().setTag("1").setText(R.string.sport_type0_run), true);
        tabLayout.addTab(tabLayout.newTab().setText(R.string.sport_type0_walk));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.sport_type0_by_bike));

        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.unit_select_color));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Reads the position from the TabLayout rather than the tab argument. The position
                // sets the type, tip text and start icon, and picks which cached distance is
                // shown.
                int index = tabLayout.getSelectedTabPosition();
                if (index == 0) {
                    healthActivity.setType(Constants.SPORT_TYPE_RUN);
                    txtTip.setText(getResources().getString(R.string.sport_run_dis));
                    imgSport.setImageResource(R.mipmap.img_sport_run);
                    txtDis.setText(String.format(Locale.ENGLISH, "%.2f", runDistance / 1000f));
                } else if (index == 1) {
                    healthActivity.setType(Constants.SPORT_TYPE_WALK);
                    txtTip.setText(getResources().getString(R.string.sport_walk_dis));
                    imgSport.setImageResource(R.mipmap.img_sport_walk);
                    txtDis.setText(String.format(Locale.ENGLISH, "%.2f", walkDistance / 1000f));
                } else if (index == 2) {
                    healthActivity.setType(Constants.SPORT_TYPE_CYCLING);
                    txtTip.setText(getResources().getString(R.string.sport_cycle_dis));
                    imgSport.setImageResource(R.mipmap.img_sport_cycl);
                    txtDis.setText(String.format(Locale.ENGLISH, "%.2f", cycleDistance / 1000f));
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // ACCESS_BACKGROUND_LOCATION is a separate permission only from API 29, so older versions
        // leave the array null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // 后台定位权限
            backgroundPermissions = new String[]{
                    ACCESS_BACKGROUND_LOCATION,
            };
        } else {
            backgroundPermissions = null;
        }

        // The start time is captured when the screen is built, not when the sport is started.
        Calendar calendar = Calendar.getInstance();
        healthActivity.setDate(calendar.getTimeInMillis());
        healthActivity.setYear(calendar.get(Calendar.YEAR));
        // Calendar.MONTH is zero-based, so March reads as 2 and is stored as 3.
        healthActivity.setMonth(calendar.get(Calendar.MONTH) + 1);
        healthActivity.setDay(calendar.get(Calendar.DAY_OF_MONTH));
        healthActivity.setHour(calendar.get(Calendar.HOUR_OF_DAY));
        healthActivity.setMinute(calendar.get(Calendar.MINUTE));
        healthActivity.setSecond(calendar.get(Calendar.SECOND));

        locationClient = LocationServices.getFusedLocationProviderClient(this);
        // Asks for high-accuracy updates every 10 seconds, accepting them as often as every 5
        // seconds.
        locationRequest = new LocationRequest();
        locationRequest.setInterval(10 * 1000);
        locationRequest.setFastestInterval(5 * 1000);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        //Ask for location and stop here if neither location permission has been granted
        if (ContextCompat.checkSelfPermission(this, ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            // Requests and stops only when both fine and coarse are missing; onPermissionGranted
            // then starts the location updates and the map.
            requestPermissions(1001, locationPermissions);
            return;
        }

        // From here on, location updates and the map run even if a later check fails.
        locationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.myLooper());

        mMapView.getMapAsync(this);

        // With no network only a toast appears, and the location-setting and background checks are
        // skipped for this launch.
        if (!NetUtils.isNetworkConnected(SportOutActivity.this)) {
            showToast(getResources().getString(R.string.httpConnError));
            return;
        }

        // 判断系统定位是否开启
        if (!CommonUtil.isLocationEnabled(SportOutActivity.this)) {
            // Offers the location settings page, whose return arrives as result 1000, or closes
            // the screen.
            DialogHelperNew.showRemindDialog(SportOutActivity.this,
                    getResources().getString(R.string.permisson_location_title),
                    getResources().getString(R.string.permisson_location_tips),
                    getResources().getString(R.string.permisson_location_open),
                    (view) -> onOpenLocationSettingsClick(view),
                    (view) -> onCloseClick(view)
            );
            return;
        }

        //判断权限是否可行
        if (!hasPermissions(locationPermissions)) {
            requestPermissions(1001, locationPermissions);
            return;
        }

        // Background location is asked for only after foreground access, through a dialog whose
        // confirm button requests it under code 1002.
        if (backgroundPermissions != null && !hasPermissions(backgroundPermissions)) {
            dialog = DialogHelperNew.showRemindDialog(SportOutActivity.this,
                    getResources().getString(R.string.location_back_title),
                    getResources().getString(R.string.location_back_tips1),
                    getResources().getString(R.string.dialog_sure),
                    (view) -> onRetryLocationPermissionClick(view),
                    (view) -> onDismissClick(view)
            );
        }
    }

    /**
     * Leaves the screen when the user declines to turn location on.
     */
    private void onCloseClick(View view) {
        finish();
    }

    /**
     * 重新请求权限
     */
    private void onRetryLocationPermissionClick(View view) {
        // Code 1002 sends a denial to the dialog in onPermissionDenied that warns tracks cannot be
        // recorded.
        requestPermissions(1002, backgroundPermissions);
    }

    /**
     * 关闭后台定位提示
     */
    private void onDismissClick(View view) {
        // The null check covers a click before any dialog was stored; the user goes on without
        // background location.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * 去开启后台定位权限
     */
    private void onRetryBackgroundClick(View view) {
        // Same request as onRetryLocationPermissionClick, used by the prompt shown from the 1001
        // result.
        requestPermissions(1002, backgroundPermissions);
    }

    /**
     * 关闭后台定位提示
     */
    private void onDismissBackgroundClick(View view) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * 去开启后台定位权限
     */
    private void onRetryStorageClick(View view) {
        // Used by the prompt repeated from a 1002 result; asks for background location again.
        requestPermissions(1002, backgroundPermissions);
    }

    /**
     * 关闭后台定位提示
     */
    private void onDismissStorageClick(View view) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Opens this app's details page in system settings; on return, code 1001 re-checks permissions
     * in onActivityResult.
     */
    private void onOpenAppSettingsClick(View view) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", getApplicationContext().getPackageName(), null));
        startActivityForResult(intent, 1001);
    }

    /**
     * Closes the dialog and then the screen when the user will not grant location.
     */
    private void onExitClick(View view) {
        if (dialog != null) {
            dialog.dismiss();
        }
        finish();
    }

    /**
     * Same settings page as onOpenAppSettingsClick, reached from the denied-background dialog; the
     * return goes through the 1001 branch.
     */
    private void onOpenSettingsClick(View view) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", getApplicationContext().getPackageName(), null));
        startActivityForResult(intent, 1001);
    }

    private void onDismissSettingsClick(View view) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Confirm action of the prompt shown after foreground permission is granted; it requests
     * background location under code 1002.
     */
    private void onRetryBackgroundLocationClick(View view) {
        requestPermissions(1002, backgroundPermissions);
    }

    private void onDismissLocationClick(View view) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * The return arrives as code 1000, where the location setting is checked again.
     */
    private void onOpenLocationSettingsClick(View view) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        startActivityForResult(intent, 1000);
    }

    /**
     * Created in initViews ahead of every permission check.
     */
    public FusedLocationProviderClient locationClient;

    public LocationRequest locationRequest;

    /**
     * Takes the last location of each batch, clears locating, copies it into the shared field
     * (creating it on first use) and converts it. Once a map exists it moves the camera a single
     * time at zoom 15 and redraws the one marker on every update.
     */
    public LocationCallback locationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {
            super.onLocationResult(locationResult);
            Location location = locationResult.getLastLocation();
            locating = false;

            if (SportOutActivity.this.location == null) {
                SportOutActivity.this.location = new LocationBean();
            }
            // Raw coordinates are written first, then overwritten by the converter's result when
            // that is not null.
            SportOutActivity.this.location.setLatitude(location.getLatitude());
            SportOutActivity.this.location.setLongitude(location.getLongitude());
            LatLng2 latLng2 = GPSConverterUtils.wgs84ToGcj02(SportOutActivity.this.location.getLatitude(), SportOutActivity.this.location.getLongitude());
            if (latLng2 != null) {
                SportOutActivity.this.location.setLongitude(latLng2.getLon());
                SportOutActivity.this.location.setLatitude(latLng2.getLat());
            }
            if (SportOutActivity.this.location == null) {
                return;
            }
            LatLng latLng = new LatLng(SportOutActivity.this.location.getLatitude(), SportOutActivity.this.location.getLongitude());
            // Before onMapReady only the position is stored; onMapReady then draws from the
            // application's location.
            if (map != null) {
                if (moveCameraPending) {
                    map.moveCamera(CameraUpdateFactory.newCameraPosition(
                            new CameraPosition(latLng, 15, 0, 0)));
                    moveCameraPending = false;
                }
                map.clear();
                map.addMarker(new MarkerOptions()
                        .position(latLng)
                        .icon(BitmapDescriptorFactory.fromResource(R.mipmap.run_go)));
            }
        }
    };

}
