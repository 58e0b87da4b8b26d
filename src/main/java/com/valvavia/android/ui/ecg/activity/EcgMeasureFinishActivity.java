/*
 * Shows the report for one saved ECG measurement, taking the record and its start time from the
 * intent extras written by EcgMeasureActivity. The record's state and code list choose the title
 * and description, and its average rate and date fill the text rows, with the time matched to the
 * device's 12- or 24-hour setting. The samples are requested from the presenter by start time, and
 * showItems passes their values to the scrolling waveform. The seek bar and the waveform pass
 * scroll changes to each other through scrollProgress, and the menu deletes the record and its
 * samples by that same start time.
 */
package com.valvavia.android.ui.ecg.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valvavia.android.R;
import com.valvavia.android.app.AppApplication;
import com.valvavia.android.base.BaseMvpActivity;
import com.valvavia.android.greendao.bean.ECGItemInfo;
import com.valvavia.android.greendao.bean.EcgRecordInfo;
import com.valvavia.android.greendao.gen.ECGItemInfoDao;
import com.valvavia.android.greendao.gen.EcgRecordInfoDao;
import com.valvavia.android.persenter.ecg.EcgDetailPresenter;
import com.valvavia.android.util.ButtonUtils;
import com.valvavia.android.util.DateUtil;
import com.valvavia.android.util.IntentUtil;
import com.valvavia.android.views.ecg.MyEcgScrollView;

import org.greenrobot.greendao.AbstractDao;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import app.ui.common.widget.dialog.CommonDialog;
import app.ui.mvp.view.ecg.EcgDetailView;

public class EcgMeasureFinishActivity extends BaseMvpActivity<EcgDetailPresenter>
        implements MyEcgScrollView.ScrollListener, EcgDetailView {
    @BindView(R.id.ecg_measure_heart_view)
    public MyEcgScrollView ecgScrollView;
    @BindView(R.id.tvStateTitle)
    public TextView tvStateTitle;
    @BindView(R.id.mSeekBar)
    public SeekBar mSeekBar;
    @BindView(R.id.tvZengyi)
    public TextView tvZengyi;
    @BindView(R.id.tvSpeed)
    public TextView tvSpeed;
    @BindView(R.id.mNestedScrollView)
    public NestedScrollView mNestedScrollView;
    @BindView(R.id.tvCheckTime)
    public TextView tvCheckTime;
    @BindView(R.id.tvAvgHr)
    public TextView tvAvgHr;
    @BindView(R.id.layoutDesc)
    public RelativeLayout layoutDesc;
    @BindView(R.id.tvDesc)
    public TextView tvDesc;

    /**
     * Last seek bar progress seen, so the waveform receives only the change.
     */
    public int scrollProgress = 0;

    public List<ECGItemInfo> ecgItems = new ArrayList<>();                 //用于存储ecg实体列表


    /**
     * Each stored sample's hr value, in list order, as drawn by the waveform.
     */
    public List<Float> hrData = new ArrayList<>();

    /**
     * Start time in millis. EcgMeasureActivity stamps it as Date on the record and on every
     * sample, which makes it the key for loading and deleting.
     */
    public long measureTime;
    public EcgRecordInfo recordInfo;

    @Override
    @SuppressLint("SetTextI18n")
    public void initViews() {
        super.initViews();
        titleText.setText(getResources().getString(R.string.ecg_report_title));
        rightImage.setImageResource(R.mipmap.sport_menu);
        rightImage.setOnClickListener(this::onMenuClick);
        // Both extras come from the launching activity; getLong yields 0 if the key is absent.
        measureTime = getIntent().getExtras().getLong("measureTime");
        recordInfo = (EcgRecordInfo) getIntent().getExtras().getSerializable("recordInfo");
        ecgScrollView.setmScrollListener(this);
        mSeekBar.setMax(10000);
        tvZengyi.setText(getResources().getString(R.string.zengyi) + "10mm/mv");
        tvSpeed.setText(getResources().getString(R.string.zousu) + "25mm/s");
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Passes only the difference: moving from 300 to 450 sends 150 to setChange.
                ecgScrollView.setChange(progress - scrollProgress);
                scrollProgress = progress;
            }
        });
        // State 0 or 1 as written by saveAndFinish; only state 1 shows the description row, and
        // any other value leaves the title unchanged.
        if(recordInfo.getState() == 0){
            tvStateTitle.setText(getResources().getString(R.string.ecg_state_1));
            layoutDesc.setVisibility(View.GONE);
        }else if(recordInfo.getState() == 1){
            tvStateTitle.setText(getResources().getString(R.string.ecg_state_2));
            layoutDesc.setVisibility(View.VISIBLE);
            tvDesc.setText(formatResultDesc(recordInfo.getDesc()));
        }
        tvAvgHr.setText(getResources().getString(R.string.avg_heart_rate) + "：" + recordInfo.getAvgHeart() + "bpm");
        if(DateFormat.is24HourFormat(this)){
            tvCheckTime.setText(getResources().getString(R.string.ecg_check_time) + "：" + DateUtil.dateMinuteFormat.format(recordInfo.getDate()));
        }else{
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(recordInfo.getDate());
            // Calendar.AM is 0, so 0 selects the AM suffix for the 12-hour text.
            if(calendar.get(Calendar.AM_PM) == 0){
                tvCheckTime.setText(getResources().getString(R.string.ecg_check_time) + "：" + DateUtil.dateMinute12Format.format(recordInfo.getDate()) + "  AM");
            }else{
                tvCheckTime.setText(getResources().getString(R.string.ecg_check_time) + "：" + DateUtil.dateMinute12Format.format(recordInfo.getDate()) + "  PM");
            }
        }
        // The start time is passed as a string key.
        presenter.queryByDate(measureTime + "");
    }

    @Override
    public void onScroll(int scrollX) {
        // setProgress, clamped to 0..10000, calls onProgressChanged when the value changes, which
        // forwards the difference to setChange and stores the new progress.
        mSeekBar.setProgress(scrollX + scrollProgress);
    }

    /**
     * Turns a comma-joined code list into translated names joined by 、; for example, "3,8" gives
     * the code 3 text, 、, then the code 8 text. Codes outside the eight handled are dropped, and
     * if none match the result is empty.
     */
    public final String formatResultDesc(String descs){
        List<String> results = Arrays.asList(descs.split(","));
        StringBuilder builder = new StringBuilder();
        for(String code:results){
            if(code.equals("8")){
                builder.append(getResources().getString(R.string.ecg_result_8)).append("、");
            }else if(code.equals("9")){
                builder.append(getResources().getString(R.string.ecg_result_9)).append("、");
            }else if(code.equals("10")){
                builder.append(getResources().getString(R.string.ecg_result_10)).append("、");
            }else if(code.equals("11")){
                builder.append(getResources().getString(R.string.ecg_result_11)).append("、");
            }else if(code.equals("16")){
                builder.append(getResources().getString(R.string.ecg_result_16)).append("、");
            }else if(code.equals("7")){
                builder.append(getResources().getString(R.string.ecg_result_7)).append("、");
            }else if(code.equals("6")){
                builder.append(getResources().getString(R.string.ecg_result_6)).append("、");
            }else if(code.equals("3")){
                builder.append(getResources().getString(R.string.ecg_result_3)).append("、");
            }
        }
        if(builder.length() == 0){
            return "";
        }
        // Drops the separator after the last name.
        return builder.toString().substring(0, builder.length()-1);
    }

    @Override
    public void showItems(List<ECGItemInfo> items) {
        // A null or empty list clears hrData but leaves the waveform's earlier data in place.
        ecgItems = items;
        hrData.clear();
        if (ecgItems != null && !ecgItems.isEmpty()) {
            for (int i = 0; i < ecgItems.size(); i++) {
                hrData.add(ecgItems.get(i).getHr());
            }
            ecgScrollView.setData(hrData);
        }
    }

    @OnClick(R.id.tvShare)
    public void toShare(){
        // Ignored when ButtonUtils reports another click on this id within 1000 ms; otherwise the
        // detail screen gets the same two extras this screen received.
        if(!ButtonUtils.isFastClick(R.id.tvShare, 1000l)){
            Bundle bundle = new Bundle();
            bundle.putLong("measureTime", measureTime);
            bundle.putSerializable("recordInfo", recordInfo);
            IntentUtil.startActivity(this, EcgDataDetailActivity.class, bundle);
        }
    }

    @OnClick(R.id.toWebview)
    public void toWebview(){
        if(!ButtonUtils.isFastDoubleClick(R.id.toWebview)){
            Bundle bundle = new Bundle();
            bundle.putInt("loadType", 2);
            IntentUtil.startActivity(this, WebViewEcgActivity.class, bundle);
        }
    }

    private void onMenuClick(View v) {
        showDeleteDialog();
    }

    /**
     * Removes the record and every sample whose Date equals measureTime without detaching cached
     * entities, then returns result code 200 to the caller and closes.
     */
    private void deleteRecord(DialogInterface dialog, int which){
        AbstractDao<EcgRecordInfo, ?> recordDao = AppApplication.getInstance().getDaoSession().getEcgRecordInfoDao();
        AbstractDao<ECGItemInfo, ?> itemDao = AppApplication.getInstance().getDaoSession().getECGItemInfoDao();
        recordDao.queryBuilder().where(EcgRecordInfoDao.Properties.Date.eq(measureTime)).buildDelete().executeDeleteWithoutDetachingEntities();
        itemDao.queryBuilder().where(ECGItemInfoDao.Properties.Date.eq(measureTime)).buildDelete().executeDeleteWithoutDetachingEntities();
        setResult(200);
        finish();
    }

    public final void showDeleteDialog(){
        // Only the positive button deletes; cancelling or dismissing leaves the record.
        new CommonDialog.Builder(this)
                .setPositiveButton(R.string.delete_sport_activity, (dialog, which) -> deleteRecord(dialog, which))
                .setNegativeText(R.string.cancel)
                .setLayout(1)
                .setCancelable(true)
                .setPositiveColor(R.color.red)
                .create()
                .show();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ecg_finish;
    }

}
