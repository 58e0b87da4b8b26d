/*
 * Shows the detail screen for one recorded workout, which arrives in the intent as a
 * HealthActivity: a header with the sport name and start time, a three-column grid of summary
 * values chosen by sport type and data source, a GPS route map, and either pace bars or a
 * heart-rate chart. initViews builds the whole screen in one pass. For records from the app with
 * at least two stored GPS points, it draws the route on a Google map when Play services are
 * available and on an AMap view otherwise; onMapReady finishes the Google path later,
 * asynchronously. When ACTIVITY_FROM is 2 and a user token is stored, unachieved medals are
 * checked against stored activities, and new ones are saved, added to the user profile through the
 * presenter and shown one at a time in a dialog. The delete button removes the record and then
 * leaves the screen according to ACTIVITY_FROM.
 */
package com.valvavia.android.ui.sport.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.animation.Animation;
import com.amap.api.maps.model.animation.ScaleAnimation;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valvavia.android.R;
import com.valvavia.android.app.AppApplication;
import com.valvavia.android.base.BaseMvpActivity;
import com.valvavia.android.greendao.bean.HealthActivity;
import com.valvavia.android.greendao.bean.HealthGpsItem;
import com.valvavia.android.greendao.bean.HealthHeartRateItem;
import com.valvavia.android.greendao.gen.DaoSession;
import com.valvavia.android.greendao.gen.HealthActivityDao;
import com.valvavia.android.greendao.gen.HealthGpsItemDao;
import com.valvavia.android.greendao.gen.MedalDataDao;
import com.valvavia.android.model.bean.ActivityItem;
import com.valvavia.android.model.bean.DetailTimeType;
import com.valvavia.android.model.bean.MedalResult;
import com.valvavia.android.model.bean.UserBean;
import com.valvavia.android.persenter.sport.SportDetailPresenter;
import com.valvavia.android.ui.mine.bean.MedalData;
import com.valvavia.android.ui.sport.adapter.ActivityItemAdapter;
import com.valvavia.android.ui.sport.bean.SpeedItem;
import com.valvavia.android.ui.sport.bean.SportActivityItem;
import com.valvavia.android.util.AnimationsContainer;
import com.valvavia.android.util.DateUtil;
import com.valvavia.android.util.IntentUtil;
import com.valvavia.android.util.NumUtil;
import com.valvavia.android.util.ScreenUtil;
import com.valvavia.android.util.SharePreferenceUtils;
import com.valvavia.android.util.SportDataHelper;
import com.valvavia.android.util.UnitUtil;
import com.valvavia.android.util.ViewUtil;
import com.valvavia.android.util.log.LogUtil;
import com.valvavia.android.views.HeartRateChart;
import com.valvavia.android.views.HorizontalBarView;
import com.valvavia.android.views.MapViewGroud;

import org.greenrobot.greendao.AbstractDao;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.base.ui.mvp.MvpView;
import app.ui.common.widget.dialog.CommonDialog;

/**
 * Implements OnMapReadyCallback so that showMapView can pass this activity to getMapAsync and
 * receive the Google map in onMapReady.
 */
public class SportDetailActivityNew extends BaseMvpActivity<SportDetailPresenter> implements OnMapReadyCallback, MvpView {
    @BindView(R.id.title)
    public TextView txtTitle;
    @BindView(R.id.bar_bg)
    public RelativeLayout barBg;
    @BindView(R.id.layoutBase)
    public RelativeLayout layoutBase;
    @BindView(R.id.tvDate)
    public TextView tvDate;
    @BindView(R.id.mRecyclerView)
    public RecyclerView mRecyclerView;
    @BindView(R.id.layoutHr)
    public RelativeLayout layoutHr;
    @BindView(R.id.heartRateChart)
    public HeartRateChart heartRateChart;
    @BindView(R.id.horizontalbar)
    public HorizontalBarView horizontalbar;
    @BindView(R.id.layoutSpeed)
    public RelativeLayout layoutSpeed;
    @BindView(R.id.scrollView)
    public NestedScrollView scrollView;

    @BindView(R.id.mMapView)
    public MapView mMapView;
    @BindView(R.id.mMapViewGaode)
    public com.amap.api.maps.MapView mMapViewGaode;

    @BindView(R.id.mapviewGroud)
    public MapViewGroud mapviewGroud;

    /**
     * The workout being shown, taken from the "SPORT_DATA" extra; its date also serves as the key
     * for the GPS query and for deletion.
     */
    public HealthActivity mSportData;
    /**
     * GPS points stored with the same date as mSportData; initViews loads them only for
     * app-recorded data, and both camera methods read them.
     */
    public List<HealthGpsItem> mGpsItems;
    /**
     * Value of the "ACTIVITY_FROM" extra; 1 and 2 choose how back and delete leave the screen, and
     * 2 also enables the medal check.
     */
    public int mActivityFrom;
    public HealthGpsItemDao healthGpsItemDao;

    /**
     * Google map route points, filled by moveGoogleCameraToCenter and then drawn by onMapReady.
     */
    public List<LatLng> trajectory = new ArrayList<>();
    /**
     * Non-zero heart-rate samples built from mActivityItems in the device branch of initViews,
     * before down-sampling for the chart.
     */
    public List<HealthHeartRateItem> mHeartRateItems = new ArrayList<>();
    /**
     * Per-sample heart-rate and step entries parsed from the record's JSON; in the device branch
     * they feed both the heart-rate chart and the pace bars.
     */
    public List<ActivityItem> mActivityItems;
    /**
     * Set by the sport-type switch in initViews, then cleared for device data when the distance is
     * under 1000; it is only read in the device branch.
     */
    public boolean showSpeed = false;
    /**
     * Per-kilometre pace entries parsed from the record's speeds JSON; used only for app-recorded
     * data.
     */
    public List<SpeedItem> mSpeedItems;
    public AMap aMap; //地图控制器对象
    public UiSettings aMapSettings;

    /**
     * AMap route points, filled by moveAmapCameraToCenter and then drawn as the polyline and end
     * markers in showGaodeMap.
     */
    public List<com.amap.api.maps.model.LatLng> amapTrajectory = new ArrayList<>();
    public GoogleMap googleMap;
    public Dialog medalDialog;
    public MedalData medalData;
    /**
     * Position in the list of newly earned medals currently shown in the dialog; showMedalDialog
     * starts from it and showNextMedal advances it.
     */
    public int medalIndex = 0;
    //帧动画
    public AnimationsContainer.FrameAnimation medalAnimation = null;
    @Override
    public int getLayoutId() {
        return R.layout.activity_sport_detail_new;
    }

    /**
     * Runs when the confirm action of the delete dialog is tapped. It deletes every HealthActivity
     * row whose Date equals this record's date, so records sharing that timestamp go too, and it
     * does this before any navigation.
     */
    private void deleteRecord(DialogInterface dialogInterface, int i) {
        AppApplication.getInstance().getDaoSession().getHealthActivityDao()
                .queryBuilder().where(HealthActivityDao.Properties.Date.eq(mSportData.getDate())).buildDelete().executeDeleteWithoutDetachingEntities();
        // With ACTIVITY_FROM 1 the caller gets result code 200 and this screen finishes; with 2
        // SportOutActivity is started instead; any other value only deletes.
        if (mActivityFrom == 1) {
            setResult(200);
            finish();
        } else if (mActivityFrom == 2) {
            Locale locale;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                locale = getResources().getConfiguration().getLocales().get(0);
            } else {
                locale = getResources().getConfiguration().locale;
            }
            IntentUtil.startActivity(this, SportOutActivity.class);
        }
    }

    private void dismissMedalDialog(View view) {
        medalDialog.dismiss();
    }

    /**
     * Handler for the medal dialog's confirm button. It either closes the dialog after the last
     * medal or moves to the next medal and rebinds the same three views.
     */
    private void showNextMedal(List achieveMedals, ImageView imgMedalRes, TextView txtMedalName, TextView txtMedalTips, View view) {
        // With three medals, the first tap shows index 1, the second shows index 2, and the third
        // dismisses the dialog.
        if (medalIndex == achieveMedals.size() - 1) {
            medalDialog.dismiss();
        } else {
            medalIndex++;
            medalData = (MedalData) achieveMedals.get(medalIndex);
            imgMedalRes.setImageResource(medalData.getMedleAchieveRes());
            txtMedalName.setText(medalData.getMedalTitle());
            txtMedalTips.setText(medalData.getMedalTips());
        }
    }

    @SuppressLint({"SetTextI18n", "DefaultLocale", "ClickableViewAccessibility"})

    @Override
    public void initViews() {
        // Builds the whole screen from the intent extras in one pass; the extras must be present,
        // because getExtras() is dereferenced without a check.
        super.initViews();
        titleLayout.setVisibility(View.GONE);
        healthGpsItemDao = AppApplication.getInstance().getDaoSession().getHealthGpsItemDao();
        mSportData = (HealthActivity) getIntent().getExtras().getSerializable("SPORT_DATA");
        mActivityFrom = getIntent().getExtras().getInt("ACTIVITY_FROM");
        // The medal check runs only when this screen was opened with ACTIVITY_FROM 2 and a
        // non-empty USER_TOKEN preference value is stored.
        if (mActivityFrom == 2 && !TextUtils.isEmpty(SharePreferenceUtils.getStringOr(this, "USER_TOKEN", ""))) {
            checkMedalAchievements();
        }

        // Sizes the top bar background to the status bar height; the cast requires barBg's parent
        // to give it LinearLayout params.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) barBg.getLayoutParams();
        params.width = LinearLayout.LayoutParams.MATCH_PARENT;
        params.height = ScreenUtil.getStatusBarHeight(this);
        barBg.setLayoutParams(params);

        txtTitle.setText(SportDataHelper.getSportName(mSportData.getType()));
        // In 24-hour mode it uses the minute format directly; otherwise it uses the 12-hour format
        // and appends AM or PM by hand, with Calendar.AM_PM 0 meaning AM.
        if (DateFormat.is24HourFormat(this)) {
            tvDate.setText(DateUtil.dateMinuteFormat.format(mSportData.getDate()));
        } else {
            Calendar ca = Calendar.getInstance();
            ca.setTimeInMillis(mSportData.getDate());
            if (ca.get(Calendar.AM_PM) == 0) {
                tvDate.setText(DateUtil.dateMinute12Format.format(mSportData.getDate()) + "  AM");
            } else {
                tvDate.setText(DateUtil.dateMinute12Format.format(mSportData.getDate()) + "  PM");
            }
        }

        // Only app-recorded workouts have stored GPS points; device-recorded ones always hide the
        // map group, and any other data source leaves its visibility unchanged.
        if (mSportData.getDataFrom() == HealthActivity.DATA_FROM_APP) {
            Log.d("ytyu7", "mSportData.getDate():" + mSportData.getDate());
            mGpsItems = healthGpsItemDao.queryBuilder()
                    .where(HealthGpsItemDao.Properties.Date.eq(mSportData.getDate()))
                    .orderDesc(HealthGpsItemDao.Properties.Date)
                    .build().list();
            // At least two points are needed, because the start and finish markers read the first
            // and last point and a route needs two ends.
            if (mGpsItems == null || mGpsItems.size() < 2) {
                mapviewGroud.setVisibility(View.GONE);
            } else {
                mapviewGroud.setVisibility(View.VISIBLE);

                //判断是否支持Google Play服务
                int code = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(getBaseContext());
                Log.d("ggrr4", "code:" + code);
                // Play services decide which map draws the route: the Google MapView loads
                // asynchronously through showMapView, and the AMap view draws at once in
                // showGaodeMap.
                if (code == ConnectionResult.SUCCESS) {
                    mMapView.setVisibility(View.VISIBLE);
                    mMapViewGaode.setVisibility(View.GONE);
                    showMapView();
                } else {
                    mMapView.setVisibility(View.GONE);
                    mMapViewGaode.setVisibility(View.VISIBLE);
                    showGaodeMap();
                }
                Locale locale;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    locale = getResources().getConfiguration().getLocales().get(0);
                } else {
                    locale = getResources().getConfiguration().locale;
                }
                String language = locale.getLanguage();
            }
        } else if (mSportData.getDataFrom() == HealthActivity.DATA_FROM_DEVICE) {
            mapviewGroud.setVisibility(View.GONE);
        }

        // Summary values are laid out three per row; which items are added depends on the sport
        // type switch below.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        List<SportActivityItem> itemList = new ArrayList<>();
        // The duration is in seconds and is split into zero-padded hours, minutes and seconds, for
        // example 3725 becomes "01:02:05".
        SportActivityItem mRecordTime = new SportActivityItem(R.mipmap.sport_time,
                String.format(Locale.ENGLISH, "%02d", (mSportData.getDurations() / (60 * 60)))
                        + ":" + String.format(Locale.ENGLISH, "%02d", (mSportData.getDurations() % 3600) / 60)
                        + ":" + String.format(Locale.ENGLISH, "%02d", (mSportData.getDurations() % 60))
                , getResources().getString(R.string.record_time_sport));

        //distance
        SportActivityItem distanceItem;
        // The distance is stored in metres and divided by 1000. In non-metric mode the result also
        // goes through UnitUtil.convertWeightScale and is labelled with the mile unit string.
        if (!AppApplication.getInstance().isMetricUnit()) {
            float distancefloat = (float) mSportData.getDistance() / 1000;
            distancefloat = UnitUtil.convertWeightScale(distancefloat);
            String distance = NumUtil.formatDecimal(distancefloat);
            distanceItem = new SportActivityItem(R.mipmap.sport_distance,
                    distance,
                    getResources().getString(R.string.distance_str) + "(" + getResources().getString(R.string.unit_mi) + ")");
        } else {
            float distancefloat = (float) mSportData.getDistance() / 1000;
            String distance = NumUtil.formatDecimal(distancefloat);
            distanceItem = new SportActivityItem(R.mipmap.sport_distance,
                    distance,
                    getResources().getString(R.string.distance_str) + "(" + getResources().getString(R.string.unit_kilometer) + ")");
        }

        SportActivityItem mCal = new SportActivityItem(R.mipmap.sport_cal, "" + mSportData.getCalories(),
                getResources().getString(R.string.calories_unit));
        SportActivityItem stepItem = new SportActivityItem(R.mipmap.sport_step, "" + mSportData.getStep(),
                getResources().getString(R.string.detail_steps));
        SportActivityItem speedItem = new SportActivityItem(R.mipmap.sport_speed, mSportData.getAvgSpeed(),
                getResources().getString(R.string.avg_pace));

        SportActivityItem hrItem = new SportActivityItem(R.mipmap.sport_heartrate,
                mSportData.getAvg_hr_value() == 0 ? "--" : mSportData.getAvg_hr_value() + "",
                getResources().getString(R.string.avg_heart_rate));
        // Types 2 and 5 to 23 show time, calories and (device data only) heart rate, with no
        // distance or pace. Type 3 shows distance and pace only for app data. All other types show
        // every non-zero value and enable the speed bars.
        switch (mSportData.getType()) {
            case 2:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
                itemList.add(mRecordTime);
                if (mSportData.getCalories() != 0) {
                    itemList.add(mCal);
                }
                if (mSportData.getDataFrom() != HealthActivity.DATA_FROM_APP && mSportData.getAvg_hr_value() != 0) {
                    itemList.add(hrItem);
                }
                showSpeed = false;
                break;
            // For type 3, app data shows time, distance with pace when distance is non-zero, and
            // calories, and enables speed bars. Device data shows time, calories and heart rate,
            // and leaves showSpeed false.
            case 3:
                if (mSportData.getDataFrom() == HealthActivity.DATA_FROM_APP) {
                    itemList.add(mRecordTime);
                    if (mSportData.getDistance() != 0) {
                        itemList.add(distanceItem);
                        itemList.add(speedItem);
                    }
                    if (mSportData.getCalories() != 0) {
                        itemList.add(mCal);
                    }
                    showSpeed = true;
                } else {
                    itemList.add(mRecordTime);
                    if (mSportData.getCalories() != 0) {
                        itemList.add(mCal);
                    }
                    if (mSportData.getAvg_hr_value() != 0) {
                        itemList.add(hrItem);
                    }
                }

                break;
            // Used for type 0, 1, 4 and any type not listed above; heart rate is only added for
            // data that did not come from the app.
            default:
                itemList.add(mRecordTime);
                if (mSportData.getDistance() != 0) {
                    itemList.add(distanceItem);
                    itemList.add(speedItem);
                }
                if (mSportData.getCalories() != 0) {
                    itemList.add(mCal);
                }
                if (mSportData.getStep() != 0) {
                    itemList.add(stepItem);
                }
                showSpeed = true;
                if (mSportData.getDataFrom() != HealthActivity.DATA_FROM_APP && mSportData.getAvg_hr_value() != 0) {
                    itemList.add(hrItem);
                }
                break;
        }
        ActivityItemAdapter mAdapterTop = new ActivityItemAdapter(this, itemList);
        mRecyclerView.setAdapter(mAdapterTop);

        //heart_run
        Gson gson = new Gson();
        try {
            // A parse failure falls back to an empty list. Gson returns null for a null JSON
            // string, and the null checks below cover that case.
            mActivityItems = gson.fromJson(mSportData.getHr_data_vlaue_json(), new TypeToken<List<ActivityItem>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
            mActivityItems = new ArrayList<>();
        }
        // App-recorded workouts never show the heart-rate chart; their pace bars come from the
        // stored per-kilometre speed strings instead.
        if (mSportData.getDataFrom() == HealthActivity.DATA_FROM_APP) {
            layoutHr.setVisibility(View.GONE);
            try {
                mSpeedItems = gson.fromJson(mSportData.getSpeeds(), new TypeToken<List<SpeedItem>>() {
                }.getType());
            } catch (Exception e) {
                e.printStackTrace();
                mSpeedItems = new ArrayList<>();
            }
            if (mSpeedItems == null || mSpeedItems.size() == 0) {
                layoutSpeed.setVisibility(View.GONE);
            } else {
                layoutSpeed.setVisibility(View.VISIBLE);
                ArrayList<HorizontalBarView.HoBarEntity> barDatas = new ArrayList<>();
                for (int i = 0; i < mSpeedItems.size(); i++) {
                    HorizontalBarView.HoBarEntity barEntity = new HorizontalBarView.HoBarEntity();
                    barEntity.label = (i + 1) + "km";
                    // Each speed string must have the form minutes ' seconds "; for example 5'30"
                    // gives 5 * 60 + 30 = 330 seconds as the bar length. A string without both
                    // marks throws here, because nothing catches it.
                    barEntity.value = (Integer.parseInt(mSpeedItems.get(i).getSpeeds().substring(0, mSpeedItems.get(i).getSpeeds().indexOf("'"))) * 60
                            + Integer.parseInt(mSpeedItems.get(i).getSpeeds().substring(mSpeedItems.get(i).getSpeeds().indexOf("'") + 1, mSpeedItems.get(i).getSpeeds().indexOf("\""))));
                    barEntity.valueText = mSpeedItems.get(i).getSpeeds();
                    barDatas.add(barEntity);
                }
                horizontalbar.setHoBarData(barDatas);
            }
        } else {
            // Device-recorded workouts use the parsed per-sample list for both the heart-rate
            // chart and the distance-based pace bars.
            if (mActivityItems == null || mActivityItems.size() <= 0) {
                layoutHr.setVisibility(View.GONE);
                layoutSpeed.setVisibility(View.GONE);
            } else {
                layoutHr.setVisibility(View.VISIBLE);
                List<String> labels = new ArrayList<>();
                // Samples are taken to be 5 seconds apart from the workout start, so sample i gets
                // the time date + 5 * (i - 1) seconds; zero heart-rate samples are skipped but
                // still advance the clock.
                for (int i = 1; i <= mActivityItems.size(); i++) {
                    ActivityItem item = mActivityItems.get(i - 1);
                    if (item.hr != 0) {
                        HealthHeartRateItem healthHrItem = new HealthHeartRateItem();
                        healthHrItem.setHeartRaveValue(item.hr);
                        healthHrItem.setRemark(DateUtil.timeFormat.format(new Date(mSportData.getDate() + 5 * (i - 1) * 1000)));
                        mHeartRateItems.add(healthHrItem);
                    }
                }

                // Above 200 points the list is thinned to roughly 144 points. For 300 points the
                // step is 300 / 144 + 1 = 3, which keeps indices 0, 3, ... 297, so 100 points.
                int sampling = 1;
                List<HealthHeartRateItem> tmpHeartRateItems = new ArrayList<>();
                if (mHeartRateItems.size() > 200) {
                    sampling = mHeartRateItems.size() / 144 + 1;
                }
                for (int i = 0; i < mHeartRateItems.size(); i = i + sampling) {
                    tmpHeartRateItems.add(mHeartRateItems.get(i));
                }
                // Only the first and last kept points get axis labels. Each later point gets an
                // offset of 1440 / (n - 1) minutes, for example 14 for 100 points, and the first
                // point gets 15. With a single point only the first branch runs, so nothing is
                // divided by zero.
                for (int i = 0; i < tmpHeartRateItems.size(); i++) {
                    if (i == 0) {
                        labels.add(tmpHeartRateItems.get(i).getRemark());
                        tmpHeartRateItems.get(i).setOffsetMinute(15);
                    } else if (i == tmpHeartRateItems.size() - 1) {
                        labels.add(tmpHeartRateItems.get(i).getRemark());
                        tmpHeartRateItems.get(i).setOffsetMinute((24 * 60 / (tmpHeartRateItems.size() - 1)));
                    } else {
                        tmpHeartRateItems.get(i).setOffsetMinute((24 * 60 / (tmpHeartRateItems.size() - 1)));
                    }
                }
                heartRateChart.setType(DetailTimeType.DAY);
                heartRateChart.setDatas(tmpHeartRateItems, 200, labels);

                // Under 1000 distance units no full kilometre can be reached, so the pace section
                // is hidden for device data.
                if (mSportData.getDistance() < 1000) {
                    showSpeed = false;
                }
                if (!showSpeed) {
                    layoutSpeed.setVisibility(View.GONE);
                } else {
                    layoutSpeed.setVisibility(View.VISIBLE);
                    ArrayList<HorizontalBarView.HoBarEntity> barDatas = new ArrayList<>();
                    int currectPace = 0;
                    int km = 1;
                    // The sum of the user's step distance times steps is compared against km *
                    // 100000, so each kilometre threshold holds 100000 of these units. Each sample
                    // adds at most one bar, even when a large step count passes more than one
                    // threshold.
                    for (int i = 0; i < mActivityItems.size(); i++) {
                        currectPace += AppApplication.getInstance().getUserBean().getStepDistance() * mActivityItems.get(i).step;
                        if (currectPace >= km * 1000 * 100) {
                            HorizontalBarView.HoBarEntity barEntity = new HorizontalBarView.HoBarEntity();
                            barEntity.label = km + "km";
                            // The bar value is the elapsed time at the crossing, taking each
                            // sample as 5 seconds. A crossing at sample 59 gives 295; with a sum
                            // of 100000 the text is formatPace(1000, 295), which is "4'55"".
                            barEntity.value = 5 * i;
                            barEntity.valueText = (formatPace(currectPace / 100, 5 * i));
                            barDatas.add(barEntity);
                            km++;
                        }
                    }
                    horizontalbar.setHoBarData(barDatas);
                }
            }
        }
    }

    /**
     * Back button: with ACTIVITY_FROM 1 this screen just finishes, with 2 it starts
     * SportOutActivity, and with any other value it does nothing.
     */
    @OnClick(R.id.btn_back)
    public void backTo() {
        if (mActivityFrom == 1) {
            finish();
        } else if (mActivityFrom == 2) {
            Locale locale;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                locale = getResources().getConfiguration().getLocales().get(0);
            } else {
                locale = getResources().getConfiguration().locale;
            }
            IntentUtil.startActivity(this, SportOutActivity.class);
        }
    }

    /**
     * Checks every medal not yet achieved against the stored workouts. Medals earned now are
     * marked with their achieve time, shown in the dialog and written back in one transaction.
     */
    public final void checkMedalAchievements() {
        AbstractDao medalDataDao = AppApplication.getInstance().getDaoSession().getMedalDataDao();
        // The medals are loaded in ascending id order, which is also the order in which newly
        // earned ones appear in the dialog; with none left to earn, the method returns at once.
        List<MedalData> noAchiveMedal = medalDataDao.queryBuilder().where(MedalDataDao.Properties.Achieve.eq(false))
                .orderAsc(MedalDataDao.Properties.Id).list();
        if (noAchiveMedal == null || noAchiveMedal.size() <= 0) {
            return;
        }
        Calendar now = Calendar.getInstance();
        DaoSession session = AppApplication.getInstance().getDaoSession();
        AbstractDao healthSportDao = session.getHealthSportDao();
        AbstractDao healthActivityDao = session.getHealthActivityDao();
        List<MedalData> newAchieveMedal = new ArrayList<>();
        for (MedalData data : noAchiveMedal) {
            // Ids 15 to 20 and 26 to 35 compare the total distance of type 0 and type 1 workouts.
            // Ids 21 to 25, 36 to 41 and 42 to 46 look for a single type 0, 1 or 3 workout. Any
            // other id is left untouched.
            switch ((int) data.getId()) {
                case 15:
                case 16:
                case 17:
                case 18:
                case 19:
                case 20: {//累计距离奖章
                    int target = 0;
                    if (data.getId() == 15) {
                        target = 20;
                    } else if (data.getId() == 16) {
                        target = 50;
                    } else if (data.getId() == 17) {
                        target = 100;
                    } else if (data.getId() == 18) {
                        target = 200;
                    } else if (data.getId() == 19) {
                        target = 500;
                    } else if (data.getId() == 20) {
                        target = 1000;
                    }
                    // Targets are in kilometres and the stored distances in metres; for example id
                    // 17 needs the type 0 distance sum to reach 100 * 1000 = 100000. A cumulative
                    // medal gets the current time as its achieve time.
                    Cursor healthSpotDataCountCursor = session.getDatabase().rawQuery("select SUM(Distance) FROM HEALTH_ACTIVITY WHERE Type = 0", null);
                    if (healthSpotDataCountCursor.moveToFirst()) {
                        if (healthSpotDataCountCursor.getInt(0) >= target * 1000) {
                            data.setMedalAchieveTime(now.getTimeInMillis());
                            data.setAchieve(true);
                            newAchieveMedal.add(data);
                        }
                    }
                    healthSpotDataCountCursor.close();
                }
                break;
                case 21:
                case 22:
                case 23:
                case 24:
                case 25: {//单次距离奖章
                    int target = 0;
                    if (data.getId() == 21) {
                        target = 1;
                    } else if (data.getId() == 22) {
                        target = 3;
                    } else if (data.getId() == 23) {
                        target = 5;
                    } else if (data.getId() == 24) {
                        target = 10;
                    } else if (data.getId() == 25) {
                        target = 20;
                    }
                    // The query is sorted by date, so the earliest qualifying workout comes first
                    // and its date becomes the medal's achieve time; for example id 23 needs one
                    // type 0 workout of at least 5000.
                    List<HealthActivity> healthActivityList = healthActivityDao.queryBuilder()
                            .where(HealthActivityDao.Properties.Distance.ge(target * 1000),
                                    HealthActivityDao.Properties.Type.eq(0)
                            ).orderAsc(HealthActivityDao.Properties.Date).list();
                    if (healthActivityList != null && healthActivityList.size() > 0) {
                        data.setMedalAchieveTime(healthActivityList.get(0).getDate());
                        data.setAchieve(true);
                        newAchieveMedal.add(data);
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
                case 35: {//累计距离奖章
                    int target = 0;
                    if (data.getId() == 26) {
                        target = 20;
                    } else if (data.getId() == 27) {
                        target = 50;
                    } else if (data.getId() == 28) {
                        target = 100;
                    } else if (data.getId() == 29) {
                        target = 300;
                    } else if (data.getId() == 30) {
                        target = 500;
                    } else if (data.getId() == 31) {
                        target = 1000;
                    } else if (data.getId() == 32) {
                        target = 2000;
                    } else if (data.getId() == 33) {
                        target = 3000;
                    } else if (data.getId() == 34) {
                        target = 4000;
                    } else if (data.getId() == 35) {
                        target = 5000;
                    }
                    Cursor healthSpotDataCountCursor = session.getDatabase().rawQuery("select SUM(Distance) FROM HEALTH_ACTIVITY WHERE Type = 1", null);
                    if (healthSpotDataCountCursor.moveToFirst()) {
                        if (healthSpotDataCountCursor.getInt(0) >= target * 1000) {
                            data.setMedalAchieveTime(now.getTimeInMillis());
                            data.setAchieve(true);
                            newAchieveMedal.add(data);
                        }
                    }
                    healthSpotDataCountCursor.close();
                }
                break;
                case 36:
                case 37:
                case 38:
                case 39:
                case 40:
                case 41: {//单次距离奖章
                    int target = 0;
                    if (data.getId() == 36) {
                        target = 3;
                    } else if (data.getId() == 37) {
                        target = 5;
                    } else if (data.getId() == 38) {
                        target = 10;
                    } else if (data.getId() == 39) {
                        target = 21;
                    } else if (data.getId() == 40) {
                        target = 42;
                    } else if (data.getId() == 41) {
                        target = 100;
                    }
                    List<HealthActivity> healthActivityList = healthActivityDao.queryBuilder()
                            .where(HealthActivityDao.Properties.Distance.ge(target * 1000),
                                    HealthActivityDao.Properties.Type.eq(1)
                            ).orderAsc(HealthActivityDao.Properties.Date).list();
                    if (healthActivityList != null && healthActivityList.size() > 0) {
                        data.setMedalAchieveTime(healthActivityList.get(0).getDate());
                        data.setAchieve(true);
                        newAchieveMedal.add(data);
                    }
                }
                break;
                case 42:
                case 43:
                case 44:
                case 45:
                case 46: {//单次距离奖章
                    int target = 0;
                    if (data.getId() == 42) {
                        target = 5;
                    } else if (data.getId() == 43) {
                        target = 10;
                    } else if (data.getId() == 44) {
                        target = 50;
                    } else if (data.getId() == 45) {
                        target = 80;
                    } else if (data.getId() == 46) {
                        target = 100;
                    }
                    List<HealthActivity> healthActivityList = healthActivityDao.queryBuilder()
                            .where(HealthActivityDao.Properties.Distance.ge(target * 1000),
                                    HealthActivityDao.Properties.Type.eq(3)
                            ).orderAsc(HealthActivityDao.Properties.Date).list();
                    if (healthActivityList != null && healthActivityList.size() > 0) {
                        data.setMedalAchieveTime(healthActivityList.get(0).getDate());
                        data.setAchieve(true);
                        newAchieveMedal.add(data);
                    }
                }
                break;
            }
        }
        // The dialog is built from the same MedalData objects that are then persisted, with
        // achieve set to true and the achieve time filled in.
        if (newAchieveMedal.size() > 0) {
            showMedalDialog(newAchieveMedal);
            medalDataDao.updateInTx(newAchieveMedal);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("ttrt5", "运动详情");
        mMapViewGaode.onCreate(savedInstanceState);
        mMapView.onCreate(savedInstanceState);
        mMapView.onResume();
        try {
            MapsInitializer.initialize(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        this.getSystemService(Context.LOCATION_SERVICE);
    }

    @Override
    public void onDestroy() {
        mMapView.onDestroy();
        mMapViewGaode.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        mMapViewGaode.onSaveInstanceState(outState);
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
        mMapViewGaode.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
        mMapViewGaode.onResume();
    }

    /**
     * Returns pace as minutes'seconds", computed as time * 1000 / distance truncated to whole
     * seconds. Seconds are not zero-padded, so 305 gives "5'5"", and a distance of 0 gives "0'0"".
     * In non-metric mode the distance is first converted and truncated to an int.
     */
    public final String formatPace(double distance, long time) {
        if (!AppApplication.getInstance().isMetricUnit()) {
            distance = (int) UnitUtil.convertWeightScale((float) distance);
        }
        int currectPace = 0;
        if (distance != 0) {
            currectPace = (int) (
                    time * 1000 / distance
            );
        }

        StringBuffer pace = new StringBuffer();
        pace.append(currectPace / 60).append("'").append(currectPace % 60).append("\"");
        return pace.toString();
    }

    /**
     * Adds each GPS point to trajectory while summing coordinates, then animates the Google camera
     * to their arithmetic mean at zoom 18 with no tilt or bearing. onMapReady relies on trajectory
     * being filled here before it draws.
     */
    public final void moveGoogleCameraToCenter() {
        double centerLat = 0;
        double centerLng = 0;
        for (int i = 0; i < mGpsItems.size(); i++) {
            LatLng currectLatLng = new LatLng(mGpsItems.get(i).getLatitude(), mGpsItems.get(i).getLongitude());
            centerLat = centerLat + currectLatLng.latitude;
            centerLng = centerLng + currectLatLng.longitude;
            trajectory.add(currectLatLng);
        }
        LogUtil.info("mTrajectories:" + mGpsItems.size());
        LatLng centerLatLng = new LatLng(centerLat / mGpsItems.size(), centerLng / mGpsItems.size());
        CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(centerLatLng, 18, 0, 0));
        googleMap.animateCamera(cameraUpdate);
    }

    /**
     * Does the same as the Google version for AMap: it fills amapTrajectory, then moves the camera
     * at once to the mean point at zoom 18 with tilt and bearing 30.
     */
    public final void moveAmapCameraToCenter() {
        double centerLat = 0;
        double centerLng = 0;
        for (int i = 0; i < mGpsItems.size(); i++) {
            com.amap.api.maps.model.LatLng currectAmapLatLng =
                    new com.amap.api.maps.model.LatLng(mGpsItems.get(i).getLatitude(), mGpsItems.get(i).getLongitude());
            centerLat = centerLat + currectAmapLatLng.latitude;
            centerLng = centerLng + currectAmapLatLng.longitude;
            amapTrajectory.add(currectAmapLatLng);
        }
        com.amap.api.maps.model.LatLng centerAmapLatLng =
                new com.amap.api.maps.model.LatLng(centerLat / mGpsItems.size(), centerLng / mGpsItems.size());
        com.amap.api.maps.CameraUpdate cameraUpdate = com.amap.api.maps.CameraUpdateFactory.newCameraPosition(new com.amap.api.maps.model.CameraPosition(
                centerAmapLatLng,
                18,
                30, 30));
        aMap.moveCamera(cameraUpdate);

    }

    @OnClick(R.id.btnDelete)
    public void showDialog() {
        CommonDialog dialog = new CommonDialog.Builder(this)
                .setMessageAction(getResources().getString(R.string.delete_sport_activity), (dialogInterface, i) -> {
                    deleteRecord(dialogInterface, i);
                })
                .setNegativeText(R.string.cancel)
                .setLayout(-1).setCancelable(true).setPositiveColor(R.color.red)
                .create();
        dialog.show();
    }

    public final void showMapView() {
        mMapView.setVisibility(View.VISIBLE);
        // Drawing of the route waits for onMapReady, because the Google map is delivered
        // asynchronously.
        mMapView.getMapAsync(this);
    }

    /**
     * Draws the route on the AMap view right away: it centres the camera, animates the zoom to 18
     * over 1000 ms, then adds the polyline and the start and finish markers.
     */
    public final void showGaodeMap() {
        // The map controller and its settings are fetched only once and reused on later calls.
        if (aMap == null) {
            aMap = mMapViewGaode.getMap();
            aMapSettings = aMap.getUiSettings();
        }
        aMapSettings.setZoomControlsEnabled(false);
        aMapSettings.setMyLocationButtonEnabled(false);
        moveAmapCameraToCenter();
        aMap.animateCamera(com.amap.api.maps.CameraUpdateFactory.zoomTo(18), 1000, null);
        com.amap.api.maps.model.PolylineOptions polylineOptions = new com.amap.api.maps.model.PolylineOptions();
        polylineOptions.addAll(amapTrajectory);
        polylineOptions.width(8f);
        polylineOptions.color(0xaaff0000);
        aMap.addPolyline(polylineOptions);
        com.amap.api.maps.model.MarkerOptions startMk = new com.amap.api.maps.model.MarkerOptions();
        startMk.icon(com.amap.api.maps.model.BitmapDescriptorFactory.fromResource(R.mipmap.ic_me_history_startpoint));
        startMk.position(amapTrajectory.get(0));
        com.amap.api.maps.model.MarkerOptions finishMk = new com.amap.api.maps.model.MarkerOptions();
        finishMk.icon(com.amap.api.maps.model.BitmapDescriptorFactory.fromResource(R.mipmap.ic_me_history_finishpoint));
        finishMk.position(amapTrajectory.get(amapTrajectory.size() - 1));


        Marker startMarker = aMap.addMarker(startMk);
        Marker finishMarker = aMap.addMarker(finishMk);
        // One linear scale-up animation from 0 to 1 over a second is shared by both markers, so
        // they grow in together.
        Animation animation = new ScaleAnimation(0, 1, 0, 1);
        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(1000);
        startMarker.setAnimation(animation);
        startMarker.startAnimation();
        finishMarker.setAnimation(animation);
        finishMarker.startAnimation();
    }

    @Override
    public void onMapReady(GoogleMap map) {
        googleMap = map;
        moveGoogleCameraToCenter();
        googleMap.addPolyline(new PolylineOptions().addAll(trajectory).width(8).color(0xaaff0000)); // 分别为线的宽度,颜色
        MarkerOptions startMOpt = new MarkerOptions()
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_me_history_startpoint))
                .position(trajectory.get(0));

        MarkerOptions finishMOpt = new MarkerOptions()
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_me_history_finishpoint))
                .position(trajectory.get(trajectory.size() - 1));

        googleMap.addMarker(startMOpt);
        googleMap.addMarker(finishMOpt);
    }

    /**
     * Appends each new medal, with its id and formatted achieve date, to the user's medal list and
     * sends the profile to the presenter. It then builds a full-screen dialog that starts at
     * medalIndex and shows one medal at a time.
     */
    public final void showMedalDialog(List<MedalData> achieveMedals) {
        UserBean userBean = AppApplication.getInstance().getUserBean();
        List<MedalResult> existMedals = userBean.getMedals();
        if (existMedals == null) {
            existMedals = new ArrayList<>();
        }
        for (MedalData tmp : achieveMedals) {
            existMedals.add(new MedalResult((int) tmp.getId(), DateUtil.format2(DateUtil.dateFormat, new Date(tmp.getMedalAchieveTime()))));
        }
        userBean.setMedals(existMedals);
        // The profile update is sent before the dialog is built, so it does not depend on how the
        // user closes the dialog.
        presenter.updateUserInfo(userBean);

        medalData = achieveMedals.get(medalIndex);
        medalDialog = new Dialog(this, R.style.MyDialog);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_medal, null);
        ImageView imgClose = view.findViewById(R.id.imgClose);
        ImageView imgMedalRes = view.findViewById(R.id.imgMedalRes);
        ImageView imgAnimation = view.findViewById(R.id.imgAnimation);
        TextView txtMedalName = view.findViewById(R.id.txtMedalName);
        TextView txtMedalTips = view.findViewById(R.id.txtMedalTips);
        Button btnSure = view.findViewById(R.id.btnSure);
        ViewUtil.expandClickArea(imgClose, 20, 20, 20, 20);

        imgClose.setOnClickListener(view6 -> dismissMedalDialog(view6));
        // The close icon dismisses the dialog at any point, while the confirm button steps through
        // the remaining medals by way of showNextMedal.
        btnSure.setOnClickListener(view9 -> showNextMedal(achieveMedals, imgMedalRes, txtMedalName, txtMedalTips, view9));

        imgMedalRes.setImageResource(medalData.getMedleAchieveRes());
        txtMedalName.setText(medalData.getMedalTitle());
        txtMedalTips.setText(medalData.getMedalTips());

        medalAnimation = AnimationsContainer.getInstance(R.array.medal_anim, 40).createAnimation(imgAnimation);
        medalAnimation.start();

        medalDialog.setContentView(view);
        // Back presses and outside taps cannot close the dialog, which is sized to the full
        // display width and height in pixels.
        medalDialog.setCancelable(false);
        Window dialogWindow = medalDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = getResources().getDisplayMetrics();
        lp.width = d.widthPixels;
        lp.height = d.heightPixels;


        dialogWindow.setAttributes(lp);
        medalDialog.show();
    }


}
