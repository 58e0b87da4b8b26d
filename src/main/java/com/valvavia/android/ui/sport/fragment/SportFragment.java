/*
 * Shows the summed distances of recorded run, walk and cycle activities and lets the user pick a
 * sport type by tab, set a goal and start tracking. The totals come from SUM queries on the
 * HEALTH_ACTIVITY table in loadSportDistances, which runs from initData and again on each
 * onResume; the tab listener and onResume copy the matching total, label and image into the views.
 * The shared healthActivity carries the chosen type to both the goal screen and the tracking
 * screen. Both buttons first require location services and then location permissions, with
 * settings screens and dialogs reporting back through onActivityResult under request codes 1000,
 * 1001 and 1111.
 */
package com.valvavia.android.ui.sport.fragment;

import static android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS;
import static android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.material.tabs.TabLayout;
import com.valvavia.android.R;
import com.valvavia.android.app.AppApplication;
import com.valvavia.android.app.Constants;
import com.valvavia.android.base.BaseFragment;
import com.valvavia.android.greendao.bean.HealthActivity;
import com.valvavia.android.ui.sport.activity.SportActivity;
import com.valvavia.android.ui.sport.activity.SportGaodeActivity;
import com.valvavia.android.ui.sport.activity.SportTargetActivity;
import com.valvavia.android.util.ButtonUtils;
import com.valvavia.android.util.CommonUtil;
import com.valvavia.android.util.DialogHelperNew;
import com.valvavia.android.util.IntentUtil;
import com.valvavia.android.util.PermissionUtil;
import com.valvavia.android.util.ScreenUtil;
import com.valvavia.android.util.SetPermissionUtils;
import com.valvavia.android.util.StravaPostDataUtils;
import com.valvavia.android.util.UnitUtil;

import java.util.Locale;

@SuppressLint("NonConstantResourceId")
public class SportFragment extends BaseFragment {
    @BindView(R.id.tabLayout)
    public TabLayout tabLayout;
    @BindView(R.id.bar_bg_title)
    public RelativeLayout barBgTitle;

    /**
     * Summed distance per type as read by loadSportDistances or refreshDistance; in metric mode it
     * is the raw sum, shown divided by 1000, otherwise the sum after UnitUtil.convertWeightScale.
     */
    public float runDistance = 0;
    public float walkDistance = 0;
    public float cycleDistance = 0;

    /**
     * Created in initData; its type follows the selected tab, and it is handed to the goal screen
     * and the tracking screen under the key saveHearth.
     */
    public HealthActivity healthActivity;

    @BindView(R.id.txtDis)
    public TextView txtDis;
    @BindView(R.id.txtTip)
    public TextView txtTip;
    @BindView(R.id.imgSport)
    public ImageView imgSport;
    @BindView(R.id.txtUnit)
    public TextView txtUnit;

    /**
     * Goal picked on SportTargetActivity; stays 0 until a 1111 result with extras arrives, and
     * startSportActivity forwards it to the tracking screen.
     */
    public int goldType = 0;
    public double goldValue = 0;
    public Dialog dialog;
    /**
     * True when the location flow began from the goal button, so a granted 1001 result opens the
     * goal screen instead of starting tracking.
     */
    private boolean targetPending = false;

    /**
     * Both fine and coarse location must be granted before either button goes on; every check and
     * request in this fragment uses this array.
     */
    public final String[] LOCATION_PREMISSIONS = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
    };

    @Override
    public int getLayoutId() {
        return R.layout.fragment_sport;
    }

    @Override
    public void initData() {
        super.initData();
        // The title bar background is stretched to full width and made as tall as the status bar;
        // the cast assumes its parent is a RelativeLayout.
        RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) barBgTitle.getLayoutParams();
        linearParams.width = ViewGroup.LayoutParams.MATCH_PARENT;

        linearParams.height = ScreenUtil.getStatusBarHeight(requireActivity());

        barBgTitle.setLayoutParams(linearParams);

        // The default type is run, which matches the first tab, added below already selected.
        healthActivity = new HealthActivity();
        healthActivity.setDataFrom(HealthActivity.DATA_FROM_APP);
        healthActivity.setType(Constants.SPORT_TYPE_RUN);
        tabLayout.addTab(tabLayout.newTab().setTag("1").setText(R.string.sport_type0_run), true);
        tabLayout.addTab(tabLayout.newTab().setText(R.string.sport_type0_walk));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.sport_type0_by_bike));

        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.color_sport_select));
        tabLayout.setTabRippleColor(ColorStateList.valueOf(getResources().getColor(R.color.white)));
        // Must come after the tabs are added, since it writes txtUnit and txtDis and attaches the
        // tab listener to tabLayout.
        loadSportDistances();

    }

    @Override
    public void onVisible() {
        super.onVisible();
        // Only the unit label is refreshed here, and unlike loadSportDistances it tolerates
        // txtUnit not being bound yet.
        if (AppApplication.getInstance().isMetricUnit()) {
            if (txtUnit != null)
                txtUnit.setText(getResources().getString(R.string.unit_kilometer));
        } else {
            if (txtUnit != null)
                txtUnit.setText(getResources().getString(R.string.unit_mi));
        }

    }

    /**
     * Sets the unit label, then reads three SUM(Distance) totals for type values 1, 0 and 3 into
     * runDistance, walkDistance and cycleDistance, shows the run total, and registers the tab
     * listener. Example: in metric mode a run sum of 12340 gives runDistance 12340 and txtDis
     * shows 12.34.
     */
    public final void loadSportDistances() {
        if (AppApplication.getInstance().isMetricUnit()) {
            txtUnit.setText(getResources().getString(R.string.unit_kilometer));
        } else {
            txtUnit.setText(getResources().getString(R.string.unit_mi));
        }
        String sqlRuning = "select SUM(Distance) FROM HEALTH_ACTIVITY WHERE Type = 1";
        Cursor c = AppApplication.getInstance().getDaoSession().getDatabase().rawQuery(sqlRuning, null);
        // An aggregate query without GROUP BY yields one row even when no activity matches; if no
        // row is read, the field keeps its previous value.
        if (c.moveToFirst()) {
            if (AppApplication.getInstance().isMetricUnit()) {
                runDistance = c.getInt(0);
            } else {
                runDistance = UnitUtil.convertWeightScale(c.getInt(0));
            }
        }
        c.close();

        String sqlWalking = "select SUM(Distance) FROM HEALTH_ACTIVITY WHERE Type = 0";
        Cursor cWalk = AppApplication.getInstance().getDaoSession().getDatabase().rawQuery(sqlWalking, null);
        if (cWalk.moveToFirst()) {
            if (AppApplication.getInstance().isMetricUnit()) {
                walkDistance = cWalk.getInt(0);
            } else {
                walkDistance = UnitUtil.convertWeightScale(cWalk.getInt(0));
            }
        }
        cWalk.close();

        // Type 3 is the total the cycling tab shows, and refreshDistance uses the same value to
        // pick cycleDistance.
        String sqlSleep = "select SUM(Distance) FROM HEALTH_ACTIVITY WHERE Type = 3";
        Cursor cSleep = AppApplication.getInstance().getDaoSession().getDatabase().rawQuery(sqlSleep, null);
        if (cSleep.moveToFirst()) {
            if (AppApplication.getInstance().isMetricUnit()) {
                cycleDistance = cSleep.getInt(0);
            } else {
                cycleDistance = UnitUtil.convertWeightScale(cSleep.getInt(0));
            }
        }
        cSleep.close();

        // Always shows the run total first, whatever tab is selected; onResume calls this method
        // and then overwrites the text for the remembered tab.
        txtDis.setText(String.format(Locale.ENGLISH, "%.2f", (float) runDistance / 1000));
        txtDis.getPaint().setFakeBoldText(true);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tab position, not its tag, picks the type: positions 0, 1 and 2 mean run,
                // walk and cycle, recorded in AppApplication as 1, 2 and 3.
                final int tabTag = tabLayout.getSelectedTabPosition();
                if (tabTag == 0) {
                    // selectedSportTab remembers the tab so onResume can restore the type and labels after
                    // returning from another screen.
                    AppApplication.shownSportTab = 1;
                    AppApplication.selectedSportTab = 1;
                    healthActivity.setType(Constants.SPORT_TYPE_RUN);
                    txtTip.setText(getResources().getString(R.string.sport_run_dis));
                    imgSport.setImageResource(R.mipmap.img_sport_run);
                    txtDis.setText(String.format(Locale.ENGLISH, "%.2f", (float) runDistance / 1000));
                } else if (tabTag == 1) {
                    AppApplication.shownSportTab = 2;
                    AppApplication.selectedSportTab = 2;
                    healthActivity.setType(Constants.SPORT_TYPE_WALK);

                    txtTip.setText(getResources().getString(R.string.sport_walk_dis));
                    imgSport.setImageResource(R.mipmap.img_sport_walk);
                    txtDis.setText(String.format(Locale.ENGLISH, "%.2f", (float) walkDistance / 1000));
                } else if (tabTag == 2) {
                    AppApplication.shownSportTab = 3;
                    AppApplication.selectedSportTab = 3;
                    healthActivity.setType(Constants.SPORT_TYPE_CYCLING);

                    txtTip.setText(getResources().getString(R.string.sport_cycle_dis));
                    imgSport.setImageResource(R.mipmap.img_sport_cycl);
                    txtDis.setText(String.format(Locale.ENGLISH, "%.2f", (float) cycleDistance / 1000));
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void onPermissionDenied(int requestCode) {
        // 1001 is the location-permission request code used throughout this fragment.
        if (requestCode == 1001) {
            // The loop stops at the first permission for which no rationale may be shown, so at
            // most one settings dialog opens.
            for (String s : LOCATION_PREMISSIONS) {
                //表示用户选择禁止后不再询问
                if (!ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), s)) {
                    dialog = DialogHelperNew.showRemindDialog(getActivity(), getResources().getString(R.string.permisson_location_title), getResources().getString(R.string.permisson_location_tips),
                            getResources().getString(R.string.permisson_location_open), (v) -> {
                                openAppSettingsFromDialog(v);
                            }, (v) -> {
                                dismissLocationDialog(v);
                            });
                    break;
                }
            }
        } else if (requestCode == 1002) {
            // For 1002 the second button does not simply close the dialog: after dismissing it,
            // tracking starts anyway.
            dialog = DialogHelperNew.showRemindDialog(getActivity(), getResources().getString(R.string.location_back_title), getResources().getString(R.string.location_back_tips1),
                    getResources().getString(R.string.permisson_location_open), (v) -> {
                        openAppSettings(v);
                    }, (v) -> {
                        dismissAndStartSport(v);
                    });
        }
    }

    /**
     * Opens this app's details page in system settings under request code 1001, so returning lands
     * in the 1001 branch of onActivityResult, which checks the permissions again.
     */
    private void openAppSettings(View view) {
        Intent intent = new Intent(ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getActivity().getApplicationContext().getPackageName(), null);
        intent.setData(uri);
        startActivityForResult(intent, 1001);
    }

    private void dismissAndStartSport(View view) {
        // Uses the dialog field, which the 1002 branch assigns just before showing this button.
        dialog.dismiss();
        startSportActivity();
    }

    /**
     * Same steps as openAppSettings; this one is wired to the dialog from the 1001 denial branch.
     */
    private void openAppSettingsFromDialog(View v) {
        Intent intent = new Intent(ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getActivity().getApplicationContext().getPackageName(), null);
        intent.setData(uri);
        startActivityForResult(intent, 1001);
    }

    private void dismissLocationDialog(View v) {
        dialog.dismiss();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
//        从设置中返回的
        if (requestCode == 1000) {
            // Back from the location settings page: nothing happens if location is still off or
            // the permissions are already granted, so the user must tap again to go on.
            if (CommonUtil.isLocationEnabled(getActivity())) {
                if (!PermissionUtil.hasPermissions(LOCATION_PREMISSIONS)) {
                    dialog = DialogHelperNew.showRemindDialog(getActivity(), getContext().getResources().getString(R.string.location_permissions_not_open),
                            getContext().getResources().getString(R.string.open_location_permissions_keep_two), getContext().getResources().getString(R.string.dialog_sure),
                            (v) -> {
                                requestLocationPermission(v);
                            }, (v) -> {
                                dismissDialog(v);
                            });
                }
            }
        } else if (requestCode == 1001) {
            // Back from app settings or a permission request under 1001: without the permissions
            // the dialog offers to ask again, otherwise targetPending chooses between the goal
            // screen and starting tracking.
            if (!PermissionUtil.hasPermissions(LOCATION_PREMISSIONS)) {
                dialog = DialogHelperNew.showRemindDialog(getActivity(), getContext().getResources().getString(R.string.location_permissions_not_open),
                        getContext().getResources().getString(R.string.open_location_permissions_keep_two), getContext().getResources().getString(R.string.dialog_sure),
                        (v) -> {
                            requestLocationPermissionAgain(v);
                        }, (v) -> {
                            dismissPermissionDialog(v);
                        });
            } else if (targetPending) {
                openTargetScreen();
            } else {
                startSportActivity();
            }
        } else if (requestCode == 1111) {//运动目标
            // The goal screen may finish without a result intent or without extras; then the
            // previous goal stays.
            if (data == null) {
                return;
            }
            if (data.getExtras() == null) {
                return;
            }
            goldType = data.getExtras().getInt("goldType");
            // The key goldVaule must match the one SportTargetActivity fills and the one
            // startSportActivity writes; a missing key reads as 0.
            goldValue = data.getExtras().getDouble("goldVaule");
        }
    }

    private void dismissDialog(View v) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    private void requestLocationPermission(View v) {
        PermissionUtil.requestPermissions(this, 1001, LOCATION_PREMISSIONS);
    }

    private void requestLocationPermissionAgain(View v) {
        PermissionUtil.requestPermissions(this, 1001, LOCATION_PREMISSIONS);
    }

    private void dismissPermissionDialog(View v) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void onResume() {

        // Reloads the totals so activities saved while away are counted, then restores type,
        // label, image and distance for the tab stored in AppApplication.selectedSportTab.
        super.onResume();
        Log.d("tty3e", "onresume_sportFragment");
//        刷新距离显示
        loadSportDistances();
        // Any selectedSportTab other than 1, 2 or 3 leaves the labels and type as they were.
        if (AppApplication.selectedSportTab == 1) {
            AppApplication.shownSportTab = 1;
            healthActivity.setType(Constants.SPORT_TYPE_RUN);

            txtTip.setText(getResources().getString(R.string.sport_run_dis));
            imgSport.setImageResource(R.mipmap.img_sport_run);
            txtDis.setText(String.format(Locale.ENGLISH, "%.2f", (float) runDistance / 1000));
        } else if (AppApplication.selectedSportTab == 2) {
            AppApplication.shownSportTab = 2;
            healthActivity.setType(Constants.SPORT_TYPE_WALK);

            txtTip.setText(getResources().getString(R.string.sport_walk_dis));
            imgSport.setImageResource(R.mipmap.img_sport_walk);
            txtDis.setText(String.format(Locale.ENGLISH, "%.2f", (float) walkDistance / 1000));
        } else if (AppApplication.selectedSportTab == 3) {
            AppApplication.shownSportTab = 3;
            healthActivity.setType(Constants.SPORT_TYPE_CYCLING);

            txtTip.setText(getResources().getString(R.string.sport_cycle_dis));
            imgSport.setImageResource(R.mipmap.img_sport_cycl);
            txtDis.setText(String.format(Locale.ENGLISH, "%.2f", (float) cycleDistance / 1000));
        }
        Log.d("ytyu7", "AppApplication.stopSport:" + AppApplication.sportStopped);
        // sportStopped is cleared before posting so the data is sent only once per set flag.
        if (AppApplication.sportStopped) {
            AppApplication.sportStopped = false;
            Log.d("ytyu7", "sport_noresume");
            StravaPostDataUtils.postSportData(getContext());


        }
    }

    @OnClick(R.id.imgTarget)
    public void setTarget() {
        // Taps that ButtonUtils.isFastClickView flags for imgTarget are dropped.
        if (!ButtonUtils.isFastClickView(R.id.imgTarget)) {
            // Set before any dialog shows so that a later granted 1001 result opens the goal
            // screen.
            targetPending = true;
            if (!CommonUtil.isLocationEnabled(requireActivity())) {
                // This dialog is not kept in the dialog field and its second button has an empty
                // action; its first button opens location settings under code 1000.
                DialogHelperNew.showRemindDialog(getActivity(), getResources().getString(R.string.permisson_location_title), getResources().getString(R.string.permisson_location_tips),
                        getResources().getString(R.string.permisson_location_open), (v) -> {
                            openLocationSettings(v);
                        }, (v) -> {

                        });
            } else if (!PermissionUtil.hasPermissions(LOCATION_PREMISSIONS)) {
                dialog = DialogHelperNew.showRemindDialog(getActivity(), getContext().getResources().getString(R.string.location_permissions_not_open),
                        getContext().getResources().getString(R.string.open_location_permissions_keep_two), getContext().getResources().getString(R.string.dialog_sure),
                        (v) -> {
                            retryLocationForTarget(v);
                        }, (v) -> {
                            dismissTargetDialog(v);
                        });

            } else {
                // Location is on and both permissions are granted, so the goal screen opens
                // directly.
                openTargetScreen();
            }
        }
    }


    /**
     * 跳转到系统定位设置页面
     */
    private void openLocationSettings(View v) {
        Intent intent1 = new Intent();
        intent1.setAction(ACTION_LOCATION_SOURCE_SETTINGS);
        startActivityForResult(intent1, 1000);

    }

    private void retryLocationForTarget(View v) {
        // Only ACCESS_FINE_LOCATION is checked: when a rationale may be shown, SetPermissionUtils
        // shows its guide with argument 7 instead of asking; otherwise the permissions are
        // requested under 1001.
        boolean showRationale = ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION);
        if (showRationale) {
            SetPermissionUtils.showPermissionGuide(getContext(), 7);

        } else {
            PermissionUtil.requestPermissions(this, 1001, LOCATION_PREMISSIONS);
        }
    }

    private void openTargetScreen() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // The goal screen gets the same healthActivity, so it sees the selected tab's type; its
        // answer comes back under request code 1111.
        bundle.putSerializable("saveHearth", healthActivity);
        intent.setClass(getActivity(), SportTargetActivity.class);
        intent.putExtras(bundle);
        startActivityForResult(intent, 1111);
    }

    private void dismissTargetDialog(View v) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @OnClick(R.id.imgStart)
    public void startSport() {
        if (!ButtonUtils.isFastClickView(R.id.imgStart)) {
            // Cleared so that a granted 1001 result starts tracking rather than opening the goal
            // screen.
            targetPending = false;
            if (!CommonUtil.isLocationEnabled(requireActivity())) {
                // Same gate as setTarget, but every path ends in startSportActivity, and the
                // permission guide below receives 8 instead of 7.
                DialogHelperNew.showRemindDialog(getActivity(), getResources().getString(R.string.permisson_location_title), getResources().getString(R.string.permisson_location_tips),
                        getResources().getString(R.string.permisson_location_open), (v) -> {
                            openLocationSettingsForStart(v);
                        }, (v) -> {

                        });
            } else if (!PermissionUtil.hasPermissions(LOCATION_PREMISSIONS)) {
                dialog = DialogHelperNew.showRemindDialog(getActivity(), getContext().getResources().getString(R.string.location_permissions_not_open),
                        getContext().getResources().getString(R.string.open_location_permissions_keep_two), getContext().getResources().getString(R.string.dialog_sure),
                        (v) -> {
                            retryLocationForStart(v);
                        }, (v) -> {
                            dismissStartDialog(v);
                        });

            } else {
                startSportActivity();
            }
        }
    }

    private void openLocationSettingsForStart(View v) {
        Intent intent2 = new Intent();
        intent2.setAction(ACTION_LOCATION_SOURCE_SETTINGS);
        startActivityForResult(intent2, 1000);
    }

    private void retryLocationForStart(View v) {
        boolean showRationale = ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION);
        if (showRationale) {
            SetPermissionUtils.showPermissionGuide(getContext(), 8);

        } else {
            PermissionUtil.requestPermissions(this, 1001, LOCATION_PREMISSIONS);
        }
    }

    private void dismissStartDialog(View v) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Re-reads only the total for healthActivity's current type and shows it; a type other than 0,
     * 1 or 3 leaves the fields and txtDis unchanged.
     */
    public void refreshDistance() {
        if (healthActivity == null) {
            return;
        }
        String sql = "select SUM(Distance) FROM HEALTH_ACTIVITY WHERE Type = " + healthActivity.getType();
        Cursor c = AppApplication.getInstance().getDaoSession().getDatabase().rawQuery(sql, null);
        if (c.moveToFirst()) {
            switch (healthActivity.getType()) {
                case 0:
                    if (AppApplication.getInstance().isMetricUnit()) {
                        walkDistance = c.getInt(0);
                    } else {
                        walkDistance = UnitUtil.convertWeightScale(c.getInt(0));
                    }
                    txtDis.setText(String.format(Locale.ENGLISH, "%.2f", (float) walkDistance / 1000));
                    break;
                case 1:
                    if (AppApplication.getInstance().isMetricUnit()) {
                        runDistance = c.getInt(0);
                    } else {
                        runDistance = UnitUtil.convertWeightScale(c.getInt(0));
                    }
                    txtDis.setText(String.format(Locale.ENGLISH, "%.2f", (float) runDistance / 1000));
                    break;
                case 3:
                    if (AppApplication.getInstance().isMetricUnit()) {
                        cycleDistance = c.getInt(0);
                    } else {
                        cycleDistance = UnitUtil.convertWeightScale(c.getInt(0));
                    }
                    txtDis.setText(String.format(Locale.ENGLISH, "%.2f", (float) cycleDistance / 1000));
                    break;
            }
        }
        c.close();
    }

    /**
     * Sends the selected type, the start point and the goal to the tracking screen in one bundle.
     */
    public final void startSportActivity() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("saveHearth", healthActivity);
        // 保存 拿到的起点坐标
        if (AppApplication.getInstance().getLocationBean() != null) {
            bundle.putDouble("pointLat", AppApplication.getInstance().getLocationBean().getLatitude());
            bundle.putDouble("pointLon", AppApplication.getInstance().getLocationBean().getLongitude());
        } else {
            bundle.putDouble("pointLat", 0);
            bundle.putDouble("pointLon", 0);
        }
        bundle.putInt("goldType", goldType);
        bundle.putDouble("goldVaule", goldValue);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            getResources().getConfiguration().getLocales().get(0);
        } else {
            Locale locale = getResources().getConfiguration().locale;
        }

        // Any result other than ConnectionResult.SUCCESS, such as services that are missing or out
        // of date, leads to SportGaodeActivity; both screens get the same bundle.
        int availableCode = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(getActivity());
        Log.d("ggrr4", "code:" + availableCode);
        if (availableCode == ConnectionResult.SUCCESS) {
            //有google服务，展示google地图
            IntentUtil.startActivityWithBundle(getActivity(), SportActivity.class, bundle);
        } else {
//            使用高德地图，不使用google地图
            IntentUtil.startActivityWithBundle(getActivity(), SportGaodeActivity.class, bundle);
        }
    }


}
