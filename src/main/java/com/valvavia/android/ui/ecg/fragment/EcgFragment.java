/*
 * Shows the two newest stored ECG records, or a no-data panel, and sends taps on to measuring, the
 * record list, detail pages and web pages. Each time the fragment becomes visible, onVisible
 * queries all EcgRecordInfo rows newest first through the DAO session and keeps the first two in
 * firstRecord and secondRecord. It then fills the state, time and heart-rate views for each of
 * them. describeResult turns a record's comma-separated desc into one label. todatail1 and
 * todatail2 pass firstRecord and secondRecord on, so they depend on onVisible having filled them.
 * The @BindView fields are filled by EcgFragment_ViewBinding.
 */
package com.valvavia.android.ui.ecg.fragment;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valvavia.android.R;
import com.valvavia.android.app.AppApplication;
import com.valvavia.android.base.BaseFragment;
import com.valvavia.android.greendao.bean.EcgRecordInfo;
import com.valvavia.android.greendao.gen.EcgRecordInfoDao;
import com.valvavia.android.ui.ecg.activity.EcgMeasureActivity;
import com.valvavia.android.ui.ecg.activity.EcgMeasureFinishActivity;
import com.valvavia.android.ui.ecg.activity.EcgRecordActivity;
import com.valvavia.android.ui.ecg.activity.WebViewEcgActivity;
import com.valvavia.android.util.ButtonUtils;
import com.valvavia.android.util.DateUtil;
import com.valvavia.android.util.IntentUtil;
import com.valvavia.android.util.ble.bluetooth.BluetoothLe;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class EcgFragment extends BaseFragment {

    @BindView(R.id.layoutMeasure)
    public RelativeLayout layoutMeasure;
    @BindView(R.id.layoutMeasure1)
    public RelativeLayout layoutMeasure1;
    @BindView(R.id.layoutMeasure2)
    public RelativeLayout layoutMeasure2;
    @BindView(R.id.ecgState)
    public TextView ecgState;
    @BindView(R.id.ecgTime)
    public TextView ecgTime;
    @BindView(R.id.ecgHeart)
    public TextView ecgHeart;
    @BindView(R.id.ecgState2)
    public TextView ecgState2;
    @BindView(R.id.ecgTime2)
    public TextView ecgTime2;
    @BindView(R.id.ecgHeart2)
    public TextView ecgHeart2;
    @BindView(R.id.ecgView)
    public View ecgView;
    @BindView(R.id.layoutNoData)
    public RelativeLayout layoutNoData;

    /**
     * Newest and second-newest records from the last onVisible query. Neither is reset when a
     * later query returns fewer rows, so an older value can remain.
     */
    public EcgRecordInfo firstRecord, secondRecord;
    /**
     * Every stored record, sorted by Date in descending order, so index 0 is the latest.
     */
    public List<EcgRecordInfo> records;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_ecg;
    }

    @Override
    public void initData() {
        super.initData();
    }

    /**
     * Rebuilds the summary from the database on every show, so records saved while the fragment
     * was hidden appear. The branches choose the layout by record count: 0 shows only
     * layoutNoData; 1 shows layoutMeasure with layoutMeasure1; 2 or more also shows layoutMeasure2
     * and ecgView.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onVisible() {
        super.onVisible();
        //设置状态栏字体颜色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = getActivity().getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;//设置成黑色字体
            decorView.setSystemUiVisibility(option);
        }
        //获取数据
        records = AppApplication.getInstance().getDaoSession().getEcgRecordInfoDao().queryBuilder().orderDesc(EcgRecordInfoDao.Properties.Date).build().list();
        // With no records, the only tappable panel is layoutNoData, and it opens the record list
        // through openRecords.
        if (records == null || records.size() == 0) {
            layoutMeasure.setVisibility(View.GONE);
            layoutNoData.setVisibility(View.VISIBLE);
            layoutMeasure1.setVisibility(View.GONE);
            layoutMeasure2.setVisibility(View.GONE);
            ecgView.setVisibility(View.GONE);
            layoutNoData.setOnClickListener(this::openRecords);
        } else if (records.size() == 1) {
            firstRecord = records.get(0);
            layoutMeasure.setVisibility(View.VISIBLE);
            layoutNoData.setVisibility(View.GONE);
            layoutMeasure1.setVisibility(View.VISIBLE);
            layoutMeasure2.setVisibility(View.GONE);
            ecgView.setVisibility(View.GONE);
            // State 0 shows the fixed ecg_state_1 string in the normal colour. Any other state
            // shows describeResult of the desc in the anomaly colour.
            if (firstRecord.getState() == 0) {
                ecgState.setText(getActivity().getResources().getString(R.string.ecg_state_1));
                ecgState.setTextColor(getActivity().getResources().getColor(R.color.normal_font_color));
            } else {
                ecgState.setText(describeResult(firstRecord.getDesc()));
                ecgState.setTextColor(getActivity().getResources().getColor(R.color.ecg_anomaly_text_color));
            }
            // Follows the device's 12/24-hour setting. In 24-hour mode dateMinuteFormat is used
            // directly; otherwise dateMinute12Format is used and an AM or PM suffix is added.
            if (DateFormat.is24HourFormat(getActivity())) {
                ecgTime.setText(DateUtil.dateMinuteFormat.format(firstRecord.getDate()));
            } else {
                Calendar calendar = Calendar.getInstance(); // 得到日历
                calendar.setTimeInMillis(firstRecord.getDate());
                // Calendar.AM_PM is 0 for AM and 1 for PM. For example, a record taken at 15:20
                // gives 1, so "  PM" is appended.
                if (calendar.get(Calendar.AM_PM) == 0) {
                    ecgTime.setText(DateUtil.dateMinute12Format.format(firstRecord.getDate()) + "  AM");
                } else {
                    ecgTime.setText(DateUtil.dateMinute12Format.format(firstRecord.getDate()) + "  PM");
                }
            }
            // Produces text like "<avg_heart_rate label>:72bpm" from the record's average heart
            // rate.
            ecgHeart.setText(getActivity().getResources().getString(R.string.avg_heart_rate) + ":" + firstRecord.getAvgHeart() + "bpm");
        } else {
            layoutNoData.setVisibility(View.GONE);
            layoutMeasure.setVisibility(View.VISIBLE);
            layoutMeasure1.setVisibility(View.VISIBLE);
            layoutMeasure2.setVisibility(View.VISIBLE);
            ecgView.setVisibility(View.VISIBLE);
            firstRecord = records.get(0);
            secondRecord = records.get(1);
            if (firstRecord.getState() == 0) {
                ecgState.setText(getActivity().getResources().getString(R.string.ecg_state_1));
                ecgState.setTextColor(getActivity().getResources().getColor(R.color.normal_font_color));
            } else {
                ecgState.setText(describeResult(firstRecord.getDesc()));
                ecgState.setTextColor(getActivity().getResources().getColor(R.color.ecg_anomaly_text_color));
            }
            if (DateFormat.is24HourFormat(getActivity())) {
                ecgTime.setText(DateUtil.dateMinuteFormat.format(firstRecord.getDate()));
            } else {
                Calendar calendar = Calendar.getInstance(); // 得到日历
                calendar.setTimeInMillis(firstRecord.getDate());
                if (calendar.get(Calendar.AM_PM) == 0) {
                    ecgTime.setText(DateUtil.dateMinute12Format.format(firstRecord.getDate()) + "  AM");
                } else {
                    ecgTime.setText(DateUtil.dateMinute12Format.format(firstRecord.getDate()) + "  PM");
                }
            }
            ecgHeart.setText(getActivity().getResources().getString(R.string.avg_heart_rate) + ":" + firstRecord.getAvgHeart() + "bpm");

            if (secondRecord.getState() == 0) {
                ecgState2.setText(getActivity().getResources().getString(R.string.ecg_state_1));
                ecgState2.setTextColor(getActivity().getResources().getColor(R.color.normal_font_color));
            } else {
                ecgState2.setText(describeResult(secondRecord.getDesc()));
                ecgState2.setTextColor(getActivity().getResources().getColor(R.color.ecg_anomaly_text_color));
            }
            if (DateFormat.is24HourFormat(getActivity())) {
                ecgTime2.setText(DateUtil.dateMinuteFormat.format(secondRecord.getDate()));
            } else {
                Calendar calendar = Calendar.getInstance(); // 得到日历
                calendar.setTimeInMillis(secondRecord.getDate());
                if (calendar.get(Calendar.AM_PM) == 0) {
                    ecgTime2.setText(DateUtil.dateMinute12Format.format(secondRecord.getDate()) + "  AM");
                } else {
                    ecgTime2.setText(DateUtil.dateMinute12Format.format(secondRecord.getDate()) + "  PM");
                }
            }
            ecgHeart2.setText(getActivity().getResources().getString(R.string.avg_heart_rate) + ":" + secondRecord.getAvgHeart() + "bpm");
        }
    }

    /**
     * Builds a label from a comma-separated code list. Only the first code picks the text, and a
     * trailing "..." shows that more codes follow. For example, desc "9,3" gives the
     * ecg_result_9_n string plus "...", and "3" gives the ecg_result_3_n string alone. A first
     * code other than 8, 9, 10, 11, 16, 7, 6 or 3 adds no text, so the result is empty or just
     * "...". desc must be non-null because split is called on it.
     */
    public final String describeResult(String desc) {
        // String.split drops trailing empty strings, so "8," counts as one code and gets no "...".
        List<String> resultDesc = Arrays.asList(desc.split(","));
        StringBuilder result = new StringBuilder();
        String res0 = resultDesc.get(0);
        if (res0.equals("8")) {
            result.append(getResources().getString(R.string.ecg_result_8_n));
        } else if (res0.equals("9")) {
            result.append(getResources().getString(R.string.ecg_result_9_n));
        } else if (res0.equals("10")) {
            result.append(getResources().getString(R.string.ecg_result_10_n));
        } else if (res0.equals("11")) {
            result.append(getResources().getString(R.string.ecg_result_11_n));
        } else if (res0.equals("16")) {
            result.append(getResources().getString(R.string.ecg_result_16_n));
        } else if (res0.equals("7")) {
            result.append(getResources().getString(R.string.ecg_result_7_n));
        } else if (res0.equals("6")) {
            result.append(getResources().getString(R.string.ecg_result_6_n));
        } else if (res0.equals("3")) {
            result.append(getResources().getString(R.string.ecg_result_3_n));
        }
        if (resultDesc.size() > 1) {
            result.append("...");
        }
        return result.toString();
    }

    //打开测量记录列表
    private void openRecords(View view) {
        IntentUtil.startActivity(getActivity(), EcgRecordActivity.class);
    }

    /**
     * Opens the measuring screen only after three checks, in this order. A tap for which
     * ButtonUtils.isFastDoubleClick returns true is ignored. A BluetoothLe connection that is not
     * up shows the disConnected toast. A measurement already flagged in
     * AppApplication.ecgMeasuring shows the measuring toast.
     */
    @OnClick(R.id.btnStart)
    public void satrtMeasuring() {
        if (ButtonUtils.isFastDoubleClick(R.id.btnStart)) {
            return;
        }
        //连接判断
        if (!BluetoothLe.getDefault().isConnected()) {
            showToast(getResources().getString(R.string.disConnected));
            return;
        }
        //测量判断
        if (AppApplication.ecgMeasuring) {
            showToast(getResources().getString(R.string.measureing));
            return;
        }
        IntentUtil.startActivity(getActivity(), EcgMeasureActivity.class);
    }

    //查看测量记录列表详情
    @OnClick(R.id.layoutMeasureTitle)
    public void toRecords() {
        if (ButtonUtils.isFastDoubleClick(R.id.layoutMeasure)) {
            return;
        }
        IntentUtil.startActivity(getActivity(), EcgRecordActivity.class);
    }


    /**
     * Sends the newest record to EcgMeasureFinishActivity under "recordInfo", and also passes its
     * date as "measureTime". firstRecord is set only in onVisible, once at least one record
     * exists.
     */
    @OnClick(R.id.layoutMeasure1)
    public void todatail1() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("recordInfo", firstRecord);
        bundle.putLong("measureTime", firstRecord.getDate());
        IntentUtil.startActivityWithExtras(getActivity(), EcgMeasureFinishActivity.class, bundle);
    }

    /**
     * Same as todatail1 for the second-newest record. layoutMeasure2 is visible only when at least
     * two records exist.
     */
    @OnClick(R.id.layoutMeasure2)
    public void todatail2() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("recordInfo", secondRecord);
        bundle.putLong("measureTime", secondRecord.getDate());
        IntentUtil.startActivityWithExtras(getActivity(), EcgMeasureFinishActivity.class, bundle);
    }

    //跳转web页面
    @OnClick(R.id.imgTop)
    public void toEcgWebView() {
        if (ButtonUtils.isFastDoubleClick(R.id.imgTop)) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("loadType", 1);
        IntentUtil.startActivityWithExtras(getActivity(), WebViewEcgActivity.class, bundle);
    }

    //跳转web名词解释
    @OnClick(R.id.noun)
    public void toEcgWebViewNoun() {
        if (ButtonUtils.isFastDoubleClick(R.id.noun)) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("loadType", 2);
        IntentUtil.startActivityWithExtras(getActivity(), WebViewEcgActivity.class, bundle);
    }

    //跳转web使用操作说明
    @OnClick(R.id.instructions)
    public void toEcgWebViewInstructions() {
        if (ButtonUtils.isFastDoubleClick(R.id.noun)) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("loadType", 3);
        IntentUtil.startActivityWithExtras(getActivity(), WebViewEcgActivity.class, bundle);
    }
}
