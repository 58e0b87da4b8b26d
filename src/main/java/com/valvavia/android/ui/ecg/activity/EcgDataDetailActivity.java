/*
 * Shows one stored ECG recording. initViews reads the measurement time and the record from the
 * launching intent, and loads the heart values stored under that time from the local database into
 * the waveform view. It then fills the labels with the current user's profile, the gain and speed
 * notes, and the record's start time, length and average heart rate. The title bar's right image
 * opens a confirm dialog whose share button captures the scroll view's content. The intent must
 * carry a 'measureTime' long and a serializable 'recordInfo', and the application must hold a user
 * bean, since initViews reads them directly.
 */
package com.valvavia.android.ui.ecg.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.BindView;

import com.valvavia.android.R;
import com.valvavia.android.app.AppApplication;
import com.valvavia.android.app.Constants;
import com.valvavia.android.base.BaseActivity;
import com.valvavia.android.greendao.bean.ECGItemInfo;
import com.valvavia.android.greendao.bean.EcgRecordInfo;
import com.valvavia.android.greendao.gen.ECGItemInfoDao;
import com.valvavia.android.model.bean.UserBean;
import com.valvavia.android.util.DateUtil;
import com.valvavia.android.util.ScreenUtil;
import com.valvavia.android.views.ecg.EcgGrid;
import com.valvavia.android.views.ecg.MyEcgAllViews;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.ui.common.widget.dialog.CommonDialog;
import app.module.share.ui.image.ShareImageManager;

public class EcgDataDetailActivity extends BaseActivity {
    @BindView(R.id.mAllViews)
    public MyEcgAllViews mAllViews;
    @BindView(R.id.tvName)
    public TextView tvName;
    @BindView(R.id.tvSex)
    public TextView tvSex;
    @BindView(R.id.tvBrithday)
    public TextView tvBrithday;
    @BindView(R.id.tvHeight)
    public TextView tvHeight;
    @BindView(R.id.tvWeight)
    public TextView tvWeight;
    @BindView(R.id.tvTips)
    public TextView tvTips;
    @BindView(R.id.tvRecordData)
    public TextView tvRecordData;
    @BindView(R.id.tvRecordTime)
    public TextView tvRecordTime;
    @BindView(R.id.layoutContent)
    public RelativeLayout layoutContent;
    @BindView(R.id.ecg_measure_grid)
    public EcgGrid ecgGrid;
    @BindView(R.id.tvAvgHr)
    public TextView tvAvgHr;
    @BindView(R.id.mNestedScrollView)
    public NestedScrollView mNestedScrollView;

    /**
     * This is the record passed in the intent; it supplies the start time and the average heart
     * rate shown.
     */
    public EcgRecordInfo recordInfo;
    @Override
    public int getLayoutId() {
        return R.layout.activity_ecg_detail;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initViews() {
        super.initViews();
        // The grid receives 2 dp converted to pixels for this screen's density.
        ecgGrid.setxWITH(ScreenUtil.dpToPx(2, this));
        Bundle bundle=getIntent().getExtras();
        // A missing key gives 0, which matches only items stored with date 0.
        long date=bundle.getLong("measureTime");
        recordInfo= (EcgRecordInfo) getIntent().getExtras().getSerializable("recordInfo");
        QueryBuilder<ECGItemInfo> queryBuilder=AppApplication.getInstance().getDaoSession().getECGItemInfoDao().queryBuilder();
        // The equality filter means every row shares one date value, and the waveform gets one
        // point per row, taken from getHr.
        List<ECGItemInfo> ecgItemInfos=queryBuilder.where(ECGItemInfoDao.Properties.Date.eq(date)).
                orderDesc(ECGItemInfoDao.Properties.Date).build().list();
        List<Float> fs=new ArrayList<>();
        for (int i=0;i<ecgItemInfos.size();i++){
            fs.add(ecgItemInfos.get(i).getHr());
        }
        mAllViews.setData(fs);

        rightImage.setImageResource(R.mipmap.sport_menu);
        rightImage.setOnClickListener(this::onShareClick);
        UserBean userBean = AppApplication.getInstance().getUserBean();
        titleText.setText(getResources().getString(R.string.ecg_data));
        if (userBean.getUserName() == null || TextUtils.isEmpty(userBean.getUserName())) {
            tvName.setText(getResources().getString(R.string.user_name) + ": " + getResources().getString(R.string.nosetting));
        } else {
            tvName.setText(getResources().getString(R.string.user_name) + ": " + userBean.getUserName());
        }
        // Any gender value other than Constants.MALE is labelled as the girl string.
        if (userBean.getGender() == Constants.MALE) {
            tvSex.setText(getResources().getString(R.string.sex) + ": " + getResources().getString(R.string.person_sex_boy));
        } else {
            tvSex.setText(getResources().getString(R.string.sex) + ": " + getResources().getString(R.string.person_sex_girl));
        }
        tvBrithday.setText(
                getResources().getString(R.string.brithday_ym) + ": " +
                        userBean.getBirthday());
        // The metric setting chooses the stored cm and kg fields; otherwise the separate imperial
        // height and weight fields are shown.
        if (AppApplication.getInstance().isMetricUnit()) {
            tvHeight.setText(getResources().getString(R.string.person_height) + ": " + userBean.getHeight() + "cm");
            tvWeight.setText(getResources().getString(R.string.title_weight) + ": " + userBean.getWeight() + "kg");
        } else {
            // getHeightLb is treated as total inches: 70 gives 5 feet and 10.0 inches,
            // because the feet are truncated to whole feet.
            tvHeight.setText(getResources().getString(R.string.person_height) + ": " + ((int) (userBean.getHeightLb() / 12f)) + getResources().getString(R.string.unit_feet) + (userBean.getHeightLb() % 12f) + getResources().getString(R.string.unit_inch));
            tvWeight.setText(getResources().getString(R.string.title_weight) + ": " + userBean.getWeightLb() + getResources().getString(R.string.unit_lbs));
        }
        tvTips.setText(getResources().getString(R.string.zengyi) + "10mm/mv    " + getResources().getString(R.string.zousu) + "25mm/s");
        // The system 24-hour setting chooses the format. In 12-hour mode the AM or PM marker is
        // appended as fixed text, based on the Calendar field rather than on the formatter.
        if (DateFormat.is24HourFormat(this)) {
            tvRecordData.setText(getResources().getString(R.string.ecg_check_time) + "："+DateUtil.dateMinuteFormat.format(recordInfo.getDate()));
        } else {
            Calendar date_ = Calendar.getInstance();
            date_.setTimeInMillis(recordInfo.getDate());
            // This holds Calendar.AM or Calendar.PM, not an hour; for example, a record at 14:30
            // local time reads PM.
            int hour = date_.get(Calendar.AM_PM);
            if (hour == Calendar.AM) {
                tvRecordData.setText(getResources().getString(R.string.ecg_check_time) + "："+DateUtil.dateMinute12Format.format(recordInfo.getDate()) + "  AM");
            } else {
                tvRecordData.setText(getResources().getString(R.string.ecg_check_time) + "："+DateUtil.dateMinute12Format.format(recordInfo.getDate()) + "  PM");
            }
        }
        // The recording length is fixed text reading 60 seconds and is not taken from the record.
        tvRecordTime.setText(
                getResources().getString(R.string.ecg_record_time) + ":60" + getResources().getString(R.string.unit_second));
        tvAvgHr.setText(getResources().getString(R.string.avg_heart_rate) + "：" + recordInfo.getAvgHeart() + "BPM");
    }

    private void onShareClick(View v) {
        showShareDialog();
    }

    private void showShareDialog() {
        // Tapping the share-titled positive button runs onShareDialogConfirm.
        new CommonDialog.Builder(this)
                .setPositiveButton(R.string.dialog_share_title,
                        (dialog, which) -> {
                            onShareDialogConfirm(dialog, which);
                        })
                .setNegativeText(R.string.cancel)
                .setLayout(1)
                .setPositiveColor(R.color.red)
                .create()
                .show();
    }

    private void onShareDialogConfirm(DialogInterface dialog, int which) {
        // Any failure while building or sending the share image, including an Error, is printed
        // and swallowed so the activity stays open.
        try {
            new ShareImageManager(this).share(mNestedScrollView);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }
}
