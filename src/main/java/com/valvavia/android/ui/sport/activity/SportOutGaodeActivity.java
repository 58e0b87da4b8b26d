/*
 * Runs the outdoor sport start screen on an AMap map. It loads the stored total distance for
 * running, walking and cycling from HEALTH_ACTIVITY and shows the total for the selected tab. It
 * tracks the user's position and takes the user through checks for location services, foreground
 * location permission and, from Android Q on, background location permission. initViews prepares a
 * HealthActivity record with the current time and a type that the tabs change. Location callbacks
 * fill location and clear locationPending, which gates startSport and setTarget. setTarget returns
 * a goal through result code 1111, and startSport then forwards that goal with the record and
 * coordinates.
 */
package com.valvavia.android.ui.sport.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MyLocationStyle;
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
import com.valvavia.android.util.IntentUtil;
import com.valvavia.android.util.NetUtils;
import com.valvavia.android.util.ScreenUtil;
import com.valvavia.android.util.UnitUtil;

import java.util.Calendar;
import java.util.Locale;

import com.amap.api.maps.UiSettings;
import com.amap.api.maps.AMap;

/**
 * 户外运动
 */
public class SportOutGaodeActivity extends BaseActivity implements AMap.OnMyLocationChangeListener {

    /**
     * AMap's MapView needs its lifecycle forwarded; onCreate, onPause, onResume,
     * onSaveInstanceState and onDestroy below pass each event on.
     */
    @BindView(R.id.mMapView)
    public MapView mMapView;
    /**
     * Fetched lazily in initViews and null before then, which is why onDestroy checks it.
     */
    public AMap map;
    public UiSettings uiSettings;
    @BindView(R.id.tabLayout)
    public TabLayout tabLayout;
    @BindView(R.id.barBg)
    public RelativeLayout barBg;
    @BindView(R.id.txtTip)
    public TextView txtTip;
    @BindView(R.id.txtDis)
    public TextView txtDis;
    @BindView(R.id.ivBack)
    public RelativeLayout ivBack;
    @BindView(R.id.imgSport)
    public ImageView imgSport;
    @BindView(R.id.txtUnit)
    public TextView txtUnit;
    //各运动类型的累计距离
    public float runDistance = 0;
    /**
     * Each running total holds SUM(Distance) for one type, converted when the unit is not metric,
     * and is shown divided by 1000 with two decimals; a stored sum of 2500 displays as "2.50".
     */
    public float walkDistance = 0;
    public float cycleDistance = 0;

    /**
     * Set to this in initViews, so it stays null until the first screen has run initViews.
     */
    @SuppressLint("StaticFieldLeak")
    public static SportOutGaodeActivity instance;
    /**
     * Record template handed to the next screens; its type follows the selected tab and its date
     * fields are stamped once in initViews.
     */
    public HealthActivity healthActivity;

    /**
     * Goal type and value come back from the target screen under the keys "goldType" and
     * "goldVaule". They stay 0 until a result arrives, and startSport writes them under the same
     * keys, so the spellings must keep matching on both sides.
     */
    public int goldType;
    public double goldValue;

    /**
     * Stays true until the first non-null location callback, even if a cached location was loaded
     * in initViews, so start and target wait for a live fix.
     */
    public boolean locationPending = true;
    //蓝色
    public static final int strokeColor = Color.argb(180, 3, 145, 255);
    //浅蓝色
    public static final int fillColor = Color.argb(10, 0, 0, 180);

    //位置点
    public LocationBean location;
    /**
     * Holds the most recent remind dialog; the dismiss lambdas read this field when clicked, so
     * showing a newer dialog changes which one they close.
     */
    public Dialog dialog;
    /**
     * Null below Android Q, where background location is not a separate permission; every
     * background check first tests for null.
     */
    public String[] backgroundPermissions;

    @Override
    public int getLayoutId() {
        return R.layout.activity_sport_out_daode;
    }

    /**
     * Only code 1001 (foreground location) is handled: once it is granted, a missing background
     * permission triggers a dialog whose confirm button requests it with code 1002. Other codes do
     * nothing here.
     */
    @Override
    public void onPermissionGranted(int requestCode) {
        if (1001 == requestCode) {
            if (backgroundPermissions != null && !hasPermissions(backgroundPermissions)) {
                //后台定位未打开提示
                dialog = DialogHelperNew.showRemindDialog(this, getResources().getString(R.string.location_back_title),
                        getResources().getString(R.string.location_back_tips1), getResources().getString(R.string.dialog_sure), (v) -> {

                            //请求后台权限
                            requestPermissions(1002, backgroundPermissions);
                        }, (v) -> {
                            // dismiss
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        });
                return;
            }
        }
    }

    /**
     * Steps run in a fixed order: views and title, stored totals, tabs, record timestamp, map
     * style and camera, location listener, then the location-service and permission chain. The
     * early return on no network skips only that last chain.
     */
    @Override
    public void initViews() {
        super.initViews();
        ivBack.setVisibility(View.VISIBLE);
        titleText.setText(getResources().getString(R.string.outdoor_sport));
        healthActivity = new HealthActivity();
        healthActivity.setDataFrom(HealthActivity.DATA_FROM_APP);
        healthActivity.setType(Constants.SPORT_TYPE_RUN);
        instance = this;

        titleLayout.setVisibility(View.GONE);

        // Sizes barBg to the status bar height so the bar fills exactly the strip behind the
        // status bar.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) barBg.getLayoutParams();
        lp.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        lp.height = ScreenUtil.getStatusBarHeight(this);
        barBg.setLayoutParams(lp);

        if (AppApplication.getInstance().isMetricUnit()) {
            txtUnit.setText(getResources().getString(R.string.unit_kilometer));
        } else {
            txtUnit.setText(getResources().getString(R.string.unit_mi));
        }

        // Type codes 1, 0 and 3 are the same codes handleMessage switches on for run, walk and
        // cycling. Each cursor is closed before the variable is reused for the next query.
        Cursor cur = AppApplication.getInstance().getDaoSession().getDatabase().rawQuery("select SUM(Distance) FROM HEALTH_ACTIVITY WHERE Type = 1", null);
        if (cur.moveToFirst()) {
            if (AppApplication.getInstance().isMetricUnit()) {
                runDistance = cur.getInt(0);
            } else {
                // For non-metric units the summed value passes through UnitUtil.convertWeightScale
                // before it is stored.
                runDistance = UnitUtil.convertWeightScale(cur.getInt(0));
            }
        }
        cur.close();

        cur = AppApplication.getInstance().getDaoSession().getDatabase().rawQuery("select SUM(Distance) FROM HEALTH_ACTIVITY WHERE Type = 0", null);
        if (cur.moveToFirst()) {
            if (AppApplication.getInstance().isMetricUnit()) {
                walkDistance = cur.getInt(0);
            } else {
                walkDistance = UnitUtil.convertWeightScale(cur.getInt(0));
            }
        }
        cur.close();

        cur = AppApplication.getInstance().getDaoSession().getDatabase().rawQuery("select SUM(Distance) FROM HEALTH_ACTIVITY WHERE Type = 3", null);
        if (cur.moveToFirst()) {
            if (AppApplication.getInstance().isMetricUnit()) {
                cycleDistance = cur.getInt(0);
            } else {
                cycleDistance = UnitUtil.convertWeightScale(cur.getInt(0));
            }
        }
        cur.close();

        // The running total is shown first because the run tab is added as selected.
        txtDis.setText(String.format(Locale.ENGLISH, "%.2f", runDistance / 1000));

        //添加选项卡
        tabLayout.addTab(tabLayout.newTab().setTag("1").setText(R.string.sport_type0_run), true);
        // Tab insertion order fixes positions 0 run, 1 walk and 2 cycling, which the listener
        // below relies on.
        tabLayout.addTab(tabLayout.newTab().setText(R.string.sport_type0_walk));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.sport_type0_by_bike));
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.unit_select_color));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The position is read from the layout rather than from tab. Each branch updates
                // the record type, the tip, the icon and the total together, so they never
                // disagree.
                int p = tabLayout.getSelectedTabPosition();

                if (p == 0) {
                    healthActivity.setType(Constants.SPORT_TYPE_RUN);
                    txtTip.setText(getResources().getString(R.string.sport_run_dis));
                    imgSport.setImageResource(R.mipmap.img_sport_run);
                    txtDis.setText(String.format(Locale.ENGLISH, "%.2f", runDistance / 1000));
                } else if (p == 1) {
                    healthActivity.setType(Constants.SPORT_TYPE_WALK);
                    txtTip.setText(getResources().getString(R.string.sport_walk_dis));
                    imgSport.setImageResource(R.mipmap.img_sport_walk);
                    txtDis.setText(String.format(Locale.ENGLISH, "%.2f", walkDistance / 1000));
                } else if (p == 2) {
                    healthActivity.setType(Constants.SPORT_TYPE_CYCLING);
                    txtTip.setText(getResources().getString(R.string.sport_cycle_dis));
                    imgSport.setImageResource(R.mipmap.img_sport_cycl);
                    txtDis.setText(String.format(Locale.ENGLISH, "%.2f", cycleDistance / 1000));
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // Decides once whether the background-location prompts can appear at all.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            backgroundPermissions = new String[]{Manifest.permission.ACCESS_BACKGROUND_LOCATION};
        } else {
            backgroundPermissions = null;
        }

        // Calendar months are zero-based, so the stored month adds one; March reads as 2 and is
        // saved as 3.
        Calendar cd = Calendar.getInstance();
        healthActivity.setDate(cd.getTimeInMillis());
        healthActivity.setYear(cd.get(Calendar.YEAR));
        healthActivity.setMonth(cd.get(Calendar.MONTH) + 1);
        healthActivity.setDay(cd.get(Calendar.DAY_OF_MONTH));
        healthActivity.setHour(cd.get(Calendar.HOUR_OF_DAY));
        healthActivity.setMinute(cd.get(Calendar.MINUTE));
        healthActivity.setSecond(cd.get(Calendar.SECOND));

        // The map and its UI settings are taken from the view only once, so a repeated initViews
        // reuses them.
        if (map == null) {
            map = mMapView.getMap();
            uiSettings = map.getUiSettings();
        }

        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setMyLocationButtonEnabled(false);

        // Animates to zoom level 18 over 1000 ms; a cached position below replaces this with an
        // immediate camera move.
        map.animateCamera(CameraUpdateFactory.zoomTo(18), 1000, null);

        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.run_go));
        myLocationStyle.strokeColor(strokeColor);
        myLocationStyle.strokeWidth(5);
        myLocationStyle.radiusFillColor(fillColor);
        myLocationStyle.myLocationType(4);
        // 将自定义的 myLocationStyle 对象添加到地图上
        map.setMyLocationStyle(myLocationStyle);
        map.getUiSettings().setMyLocationButtonEnabled(false);

        // A position cached by the application centers the camera at once. The field then refers
        // to that same bean, so later location callbacks update the application's object too.
        if (AppApplication.getInstance().getLocationBean() != null) {
            location = AppApplication.getInstance().getLocationBean();
            //移动到当前位置
            LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());
            // Zoom 18, with tilt and bearing both set to 30.
            map.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(ll, 18, 30, 30)));
        }

        // The location layer and listener are turned on before the network check, so position
        // updates still arrive when the check returns early.
        map.setMyLocationEnabled(true);// 开启定位蓝点
        map.setOnMyLocationChangeListener(this);
        // With no network the user only gets a toast, and none of the service or permission
        // prompts run.
        if (!NetUtils.isNetworkAvailable(this)) {
            showToast(getResources().getString(R.string.httpConnError));
            return;
        }

        //位置打开
        if (!CommonUtil.isLocationEnabled(this)) {
            // Location services come first: when they are off, a dialog offers the system settings
            // (result REQUEST_LOCATION) or closes the screen, and the permission checks wait for
            // that result.
            DialogHelperNew.showRemindDialog(this, getResources().getString(R.string.permisson_location_title),
                    getResources().getString(R.string.permisson_location_tips), getResources().getString(R.string.permisson_location_open),
                    (v) -> {
                        openLocationSettings(v);
                    }, (v) -> {
                        closeOnDeny(v);
                    });
        } else if (!hasPermissions(locationPermissions)) {
            //定位权限
            requestPermissions(1001, locationPermissions);
        } else {
            if (backgroundPermissions != null && !hasPermissions(backgroundPermissions)) {
                dialog = DialogHelperNew.showRemindDialog(this, getResources().getString(R.string.location_back_title),
                        getResources().getString(R.string.location_back_tips1), getResources().getString(R.string.dialog_sure), (v) -> {
                            //请求后台权限
                            requestPermissions(1002, backgroundPermissions);
                        }, (v) -> {
                            // dismiss
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        });
            }
        }
    }

    /**
     * Fine and coarse are requested together under code 1001; being a field initializer, it is
     * already set when initViews runs.
     */
    public String[] locationPermissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    /**
     * The result comes back to onActivityResult as REQUEST_LOCATION, where services are checked
     * again.
     */
    private void openLocationSettings(View view) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        startActivityForResult(intent, REQUEST_LOCATION);
    }

    /**
     * Refusing to turn on location services ends the screen.
     */
    private void closeOnDeny(View view) {
        finish();
    }

    /**
     * Code 1003 rereads the stored total only for the record's current type and refreshes that
     * total and the label. Code 1004 reports a network error. A type outside 0, 1 and 3 still runs
     * the query but changes nothing.
     */
    @Override
    public void handleMessage(BaseMessage message) {
        super.handleMessage(message);
        switch (message.getType()) {
            case 1003:// 更新
                if (healthActivity == null) return;

                // The type is an int, so the statement is built by concatenation rather than with
                // bound arguments.
                String sql = "select SUM(Distance) FROM HEALTH_ACTIVITY WHERE Type = " + healthActivity.getType();
                Cursor cur = AppApplication.getInstance().getDaoSession().getDatabase().rawQuery(sql, null);
                if (cur.moveToFirst()) {
                    switch (healthActivity.getType()) {
                        case 0:
                            if (AppApplication.getInstance().isMetricUnit()) {
                                walkDistance = cur.getInt(0);
                            } else {
                                walkDistance = UnitUtil.convertWeightScale(cur.getInt(0));
                            }

                            txtDis.setText(String.format(Locale.ENGLISH, "%.2f", walkDistance / 1000));
                            break;
                        case 1:
                            if (AppApplication.getInstance().isMetricUnit()) {
                                runDistance = cur.getInt(0);
                            } else {
                                runDistance = UnitUtil.convertWeightScale(cur.getInt(0));
                            }

                            txtDis.setText(String.format(Locale.ENGLISH, "%.2f", runDistance / 1000));
                            break;
                        case 3:
                            if (AppApplication.getInstance().isMetricUnit()) {
                                cycleDistance = cur.getInt(0);
                            } else {
                                cycleDistance = UnitUtil.convertWeightScale(cur.getInt(0));
                            }

                            txtDis.setText(String.format(Locale.ENGLISH, "%.2f", cycleDistance / 1000));
                            break;
                    }
                }

                cur.close();
                break;
            case 1004:// 请求失败
                showToast(getResources().getString(R.string.state_network_error));
                break;
        }
    }

    /**
     * Bound to the back view; it goes straight to the default back handling.
     */
    @OnClick({R.id.ivBack})
    public void back() {
        super.onBackPressed();
    }

    @Override
    public void onPermissionDenied(int requestCode) {
        // For 1001, permissions are checked in order, fine then coarse. The first one with no
        // rationale to show, as after "don't ask again", opens the settings dialog and stops the
        // loop. One that still shows a rationale calls finish() and the loop moves on to the next
        // permission. For 1002 a dialog says track recording is unavailable and offers the app
        // settings.
        if (requestCode == 1001) {
            //定位权限
            for (String permission : locationPermissions) {
                boolean shouldShowRequestPermissionRationale = ActivityCompat.shouldShowRequestPermissionRationale(this, permission);
                if (!shouldShowRequestPermissionRationale) {
                    //如果用户点了"不再提醒"一定要弹框告知用户然后跳转到设置界面修改权限
                    dialog = DialogHelperNew.showRemindDialog(this, getResources().getString(R.string.permisson_location_title),
                            getResources().getString(R.string.permisson_location_tips), getResources().getString(R.string.permisson_location_open),
                            (v) -> {
                                openAppSettingsFromPermission(v);
                            }, (v) -> {
                                dismissAndFinish(v);
                            });
                    break;
                } else {
                    //如果用户直接点击拒绝，直接关闭当前界面，不报任何弹框
                    finish();
                }
            }
        } else if (requestCode == 1002) {
            //后台定位权限
            dialog = DialogHelperNew.showRemindDialog(this, getResources().getString(R.string.permission_is_not_enabled),
                    getResources().getString(R.string.motion_track_cannot_be_recorded), getResources().getString(R.string.permisson_location_open), (v) -> {
                        openAppSettingsFromDenied(v);
                    }, (v) -> {
                        dismissDialogOnPermissionDenied(v);
                    });
        }
    }

    /**
     * Returns through REQUEST_PERMISSION, where foreground and background permissions are checked
     * again.
     */
    private void openAppSettingsFromPermission(View view) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getApplicationContext().getPackageName(), null);
        intent.setData(uri);
        startActivityForResult(intent, REQUEST_PERMISSION);
    }

    /**
     * Declining the settings dialog after a foreground denial closes the screen.
     */
    private void dismissAndFinish(View view) {
        if (dialog != null) {
            dialog.dismiss();
        }
        finish();
    }

    /**
     * Same app-details screen and result code as openAppSettingsFromPermission, so both paths
     * share one recheck.
     */
    private void openAppSettingsFromDenied(View view) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getApplicationContext().getPackageName(), null);
        intent.setData(uri);
        startActivityForResult(intent, REQUEST_PERMISSION);
    }

    /**
     * Declining after a background denial keeps the screen open; only the dialog closes.
     */
    private void dismissDialogOnPermissionDenied(View view) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }


    /**
     * REQUEST_PERMISSION equals 1001, the same number as the foreground permission request. They
     * do not clash because activity results and permission results arrive through separate
     * callbacks.
     */
    private final static int REQUEST_LOCATION = 1000;
    private final static int REQUEST_PERMISSION = REQUEST_LOCATION + 1;

    /**
     * REQUEST_LOCATION: services still off closes the screen, and services on with a missing
     * foreground permission requests it; the background prompt is not reached from this branch.
     * REQUEST_PERMISSION continues the chain up to the background prompt. 1111 stores the chosen
     * goal.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_LOCATION) {
            //位置
            if (!CommonUtil.isLocationEnabled(this)) {
                finish();
            } else {
                if (!hasPermissions(locationPermissions)) {
                    //定位权限
                    requestPermissions(1001, locationPermissions);
                }
            }
        } else if (requestCode == REQUEST_PERMISSION) {
            if (!hasPermissions(locationPermissions)) {
                //定位权限
                requestPermissions(1001, locationPermissions);
            } else if (backgroundPermissions != null && !hasPermissions(backgroundPermissions)) {
                dialog = DialogHelperNew.showRemindDialog(this, getResources().getString(R.string.location_back_title),
                        getResources().getString(R.string.location_back_tips1), getResources().getString(R.string.dialog_sure), (v) -> {
                            //请求后台权限
                            requestPermissions(1002, backgroundPermissions);
                        }, (v) -> {
                            // dismiss
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        });
            }
        } else if (requestCode == 1002) {
            if (!hasPermissions(backgroundPermissions)) {
                dialog = DialogHelperNew.showRemindDialog(this, getResources().getString(R.string.location_back_title),
                        getResources().getString(R.string.location_back_tips1), getResources().getString(R.string.dialog_sure), (v) -> {
                            // go back to permission
                            requestPermissions(1002, backgroundPermissions);
                        }, (v) -> {
                            // dismiss
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        });
            }
        } else if (requestCode == 1111) {
            // A result without data or extras leaves the previous goal unchanged.
            if (data == null) return;
            if (data.getExtras() == null) return;
            goldType = data.getExtras().getInt("goldType");
            goldValue = data.getExtras().getDouble("goldVaule");
        }

    }

    /**
     * Passes the saved state to the MapView after the base activity has been created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMapView.onCreate(savedInstanceState);
    }

    /**
     * Turns off the location layer before the map view is destroyed; both are null-checked in case
     * initViews never obtained them.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        //在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
        if (map != null) {
            map.setMyLocationEnabled(false);
        }

        if (mMapView != null) {
            mMapView.onDestroy();
        }
    }


    /**
     * Null fixes are ignored. The first real fix clears locationPending, and later fixes overwrite
     * the same bean rather than replacing it.
     */
    @Override
    public void onMyLocationChange(Location location) {
        if (location != null) {
            locationPending = false;

            if (this.location == null) {
                this.location = new LocationBean();
            }

            this.location.setLongitude(location.getLongitude());
            this.location.setLatitude(location.getLatitude());
        }
    }


    /**
     * Pauses the map along with the activity.
     */
    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    /**
     * Resumes the map along with the activity.
     */
    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    /**
     * Only this two-argument variant is overridden; it passes the regular bundle on to the
     * MapView.
     */
    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        mMapView.onSaveInstanceState(outState);
    }

    /**
     * 开始运动
     */
    @OnClick(R.id.imgStart)
    public void startSport() {

        // The guard relies on the location callback having created location, so once
        // locationPending is false the coordinates can be read. The record, the position and the
        // current goal go to the tracking screen.
        if (locationPending) {
            showToast(getResources().getString(R.string.location_tips));
            return;
        }

        Bundle bd = new Bundle();
        bd.putSerializable("saveHearth", healthActivity);

        bd.putDouble("pointLat", location.getLatitude());
        bd.putDouble("pointLon", location.getLongitude());
        bd.putInt("goldType", goldType);
        bd.putDouble("goldVaule", goldValue);
        IntentUtil.startActivity(this, SportGaodeActivity.class, bd);
    }

    /**
     * 设置目标
     */
    @OnClick(R.id.imgTarget)
    public void setTarget() {

        // Checks location as well as locationPending before opening the target screen, whose
        // result returns with code 1111 and sets the goal for startSport.
        if (locationPending) {
            showToast(getResources().getString(R.string.location_tips));
            return;
        } else if (location == null) {
            showToast(getResources().getString(R.string.location_tips));
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putSerializable("saveHearth", healthActivity);

        bundle.putDouble("pointLat", location.getLatitude());
        bundle.putDouble("pointLon", location.getLongitude());
        IntentUtil.startActivityForResult(this, SportTargetActivity.class, bundle, 1111);
    }


}
