/*
 * Shows body temperature for one chosen day as three summary values and a chart. The day comes
 * from the YEAR, MONTH and DAY intent extras, the calendar dialog, or the previous and next
 * arrows. Each of these writes year, month, day and selectedDate, then calls
 * presenter.loadDayTemps. The presenter answers through the TemperatureView callback
 * showTempInfos, which refreshes the date label, the values and the chart. The range buttons
 * switch timeType and request month, week or year data, but showTempDays has an empty body, so
 * those results reach no view in this class.
 */
package com.valvavia.android.ui.main.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valvavia.android.R;
import com.valvavia.android.app.AppApplication;
import com.valvavia.android.base.BaseMvpActivity;
import com.valvavia.android.greendao.bean.TempDayInfo;
import com.valvavia.android.greendao.bean.TempInfo;
import com.valvavia.android.model.bean.DetailTimeType;
import com.valvavia.android.persenter.main.TempHistoryPresenter;
import com.valvavia.android.util.ButtonUtils;
import com.valvavia.android.util.DateUtil;
import com.valvavia.android.util.NumUtil;
import com.valvavia.android.util.SPHelper;
import com.valvavia.android.views.TempChart;
import com.ldf.calendar.model.CalendarDate;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import app.ui.common.widget.calendar.CalendarDialog;
import app.base.ui.contract.health.TemperatureView;
import com.ldf.calendar.interf.OnSelectDateListener;

public class TempHistoryActivity extends BaseMvpActivity<TempHistoryPresenter> implements TemperatureView {


    @BindView(R.id.tvAvHrValue)
    public TextView tvAvHrValue;

    @BindView(R.id.tvMaxHrValue)
    public TextView tvMaxHrValue;

    @BindView(R.id.heartRateChart)
    public TempChart heartRateChart;


    @BindView(R.id.ivPreDate)
    public ImageView ivPreDate;
    @BindView(R.id.ivNextDate)
    public ImageView ivNextDate;


    @BindView(R.id.tvDate)
    public TextView tvDate;
    @BindView(R.id.tvWeek)
    public TextView tvWeek;

    @BindView(R.id.tvDay)
    public TextView tvDay;
    @BindView(R.id.tvMonth)
    public TextView tvMonth;
    @BindView(R.id.tvYear)
    public TextView tvYear;


    @BindView(R.id.tvHrValue)
    public TextView tvHrValue;

    /**
     * The shown day, with month 1-based to match the Calendar.MONTH + 1 conversions below; all
     * three stay 0 if no extras arrive.
     */
    public int year, month, day;


    /**
     * The arrow handlers write into this object, so it must be non-null before they run; initViews
     * creates it only when extras exist.
     */
    public CalendarDate selectedDate;
    public DetailTimeType timeType = DetailTimeType.DAY;
    public CalendarDialog calendarDialog;

    /**
     * Replaces selectedDate with the dialog's own object and reloads that day; month changes
     * inside the dialog are ignored.
     */
    public OnSelectDateListener dateSelectListener = new OnSelectDateListener() {
        @Override
        public void onSelectDate(CalendarDate date) {
            selectedDate = date;
            year = date.year;
            month = date.month;
            day = date.day;

            //查询体温数据
            presenter.loadDayTemps(year, month, day);
        }

        @Override
        public void onSelectOtherMonth(int date) {
        }
    };
    public int selectedIndex = 0;

    @Override
    public void initViews() {
        super.initViews();
        backgroundView.setVisibility(View.GONE);
        titleText.setText(getResources().getString(R.string.main_tmp_title));

        // With no extras nothing is loaded, and the screen stays empty until the user picks a
        // date.
        if (getIntent().getExtras() != null) {
            year = getIntent().getExtras().getInt("YEAR");
            month = getIntent().getExtras().getInt("MONTH");
            day = getIntent().getExtras().getInt("DAY");

            selectedDate = new CalendarDate();
            selectedDate.year = year;
            selectedDate.month = month;
            selectedDate.day = day;
            //查询体温数据
            presenter.loadDayTemps(year, month, day);
        }


    }

    /**
     * 更新日期文字内容
     *
     */
    public final void updateDateText() {
        Calendar calendar = Calendar.getInstance();
        String date = year + "-" + month + "-" + day;
        // Calendar.MONTH is 0-based, so a stored month 3 matches a Calendar value of 2. When the
        // shown day is today, the next arrow is hidden and the label reads "today", so the user
        // cannot step forward past today.
        if (year == calendar.get(Calendar.YEAR) && month == calendar.get(Calendar.MONTH) + 1 &&
                day == calendar.get(Calendar.DAY_OF_MONTH)) {
            ivNextDate.setVisibility(View.INVISIBLE);
            tvDate.setText(getResources().getString(R.string.today));
        } else {
            ivNextDate.setVisibility(View.VISIBLE);
            // The label is built without zero padding, so month 3 and day 7 appear as "-3-7".
            tvDate.setText(date);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_temp_history;
    }


    @Override
    public void showTempInfos(List<TempInfo> tempInfos, double maxTmp, double minTmp, double avTmp) {
        // A value of 0 is treated as "no data" and shown as "--". Otherwise temperature unit 0
        // shows the raw Celsius double, and any other unit shows Fahrenheit as C × 1.8 + 32 to one
        // decimal, e.g. 36.5 becomes 97.7.
        updateDateText();
        SPHelper.getDeviceState();
        // Values go to views in this order: maxTmp into tvHrValue, minTmp into tvAvHrValue, and
        // avTmp into tvMaxHrValue.
        if (maxTmp == 0) {
            if (AppApplication.getInstance().getUserBean().getTemperatureUnit()==0) {
                tvHrValue.setText("--"+getResources().getString(R.string.unit_temp_c));
            }else {
                tvHrValue.setText("--"+getResources().getString(R.string.unit_temp_f));
            }
        } else {
            if (AppApplication.getInstance().getUserBean().getTemperatureUnit()==0) {
                tvHrValue.setText(maxTmp + getResources().getString(R.string.unit_temp_c));
            }else {
                tvHrValue.setText(NumUtil.formatNumber((maxTmp * 1.8) + 32, 1)+getResources().getString(R.string.unit_temp_f));
            }
        }

        if (minTmp == 0) {
            if (AppApplication.getInstance().getUserBean().getTemperatureUnit()==0) {
                tvAvHrValue.setText("--"+getResources().getString(R.string.unit_temp_c));
            }else {
                tvAvHrValue.setText("--"+getResources().getString(R.string.unit_temp_f));
            }
        } else {
            if (AppApplication.getInstance().getUserBean().getTemperatureUnit()==0) {
                tvAvHrValue.setText(minTmp + getResources().getString(R.string.unit_temp_c));
            }else {
                tvAvHrValue.setText(NumUtil.formatNumber((minTmp * 1.8) + 32, 1)+getResources().getString(R.string.unit_temp_f));
            }
        }

        if (avTmp == 0) {
            if (AppApplication.getInstance().getUserBean().getTemperatureUnit()==0) {
                tvMaxHrValue.setText("--"+getResources().getString(R.string.unit_temp_c));
            }else {
                tvMaxHrValue.setText("--"+getResources().getString(R.string.unit_temp_f));
            }
        } else {
            if (AppApplication.getInstance().getUserBean().getTemperatureUnit()==0) {
                tvMaxHrValue.setText(avTmp + getResources().getString(R.string.unit_temp_c));
            }else {
                tvMaxHrValue.setText(NumUtil.formatNumber((avTmp * 1.8) + 32, 1)+getResources().getString(R.string.unit_temp_f));
            }
        }


        if (tempInfos != null) {

            // For Fahrenheit this changes the passed TempInfo objects in place, so afterwards
            // their tmpHandler holds Fahrenheit, rounded to one decimal.
            if (AppApplication.getInstance().getUserBean().getTemperatureUnit() == 1) {
                for (TempInfo tempInfo : tempInfos) {
                    tempInfo.setTmpHandler(NumUtil.round((tempInfo.getTmpHandler() * 1.8) + 32, 1));
                }
            }

            // The chart is set to DAY type here whatever timeType is, and its second data list is
            // always empty.
            heartRateChart.setType(DetailTimeType.DAY);
            heartRateChart.setDatas(tempInfos, new ArrayList<>());
        }
    }

    @Override
    public void showTempDays(List<TempDayInfo> tempDayInfos, Date startTime, Date endTime, double minTmp, double maxTmp, double avTmp) {

    }


    @OnClick(R.id.ivNextDate)
    public void changeNextDay() {
        // A second tap within 500 ms is dropped, so no overlapping loads start.
        if (ButtonUtils.isFastClick(R.id.ivNextDate, 500)) {
            return;
        }

        Calendar calendar = Calendar.getInstance();
        // The date is passed as the same unpadded string. Fields are read back from Calendar, so
        // any month or year change carried by the returned Date reaches year, month and day.
        calendar.setTime(DateUtil.getNextDay(year + "-" + month + "-" + day));

        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DATE);
        selectedDate.year = year;
        selectedDate.month = month;
        selectedDate.day = day;


        //查询体温数据
        presenter.loadDayTemps(year, month, day);
    }


    @OnClick(R.id.ivPreDate)
    public void changePreDay() {
        if (ButtonUtils.isFastClick(R.id.ivPreDate, 500)) {
            return;
        }

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(DateUtil.getPreviousDay(year + "-" + month + "-" + day));
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DATE);
        selectedDate.year = year;
        selectedDate.month = month;
        selectedDate.day = day;


        //查询体温数据
        presenter.loadDayTemps(year, month, day);
    }

    /**
     * Only the DAY choice reloads the current day, restores the arrows and resets the chart type.
     * The other ranges hide the arrows and load without date arguments. The date picker opens only
     * in DAY mode.
     */
    @OnClick({R.id.rbDay, R.id.rbOneMonth, R.id.rbSixMonth,
            R.id.rbYear, R.id.tvDate, R.id.ivSelectedDate})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rbDay:
                timeType = DetailTimeType.DAY;
                heartRateChart.setType(timeType);
                ivPreDate.setVisibility(View.VISIBLE);
                ivNextDate.setVisibility(View.VISIBLE);
                //查询体温数据
                presenter.loadDayTemps(year, month, day);


                break;
            case R.id.rbOneMonth:
                timeType = DetailTimeType.ONE_MONTH;
                ivPreDate.setVisibility(View.GONE);
                ivNextDate.setVisibility(View.GONE);

                presenter.loadMonthTemps();
                break;
            case R.id.rbSixMonth:
                timeType = DetailTimeType.SIX_MONTH;
                ivPreDate.setVisibility(View.GONE);
                ivNextDate.setVisibility(View.GONE);

                presenter.loadWeekTemps();
                break;

            case R.id.rbYear:
                timeType = DetailTimeType.YEAR;
                ivPreDate.setVisibility(View.GONE);
                ivNextDate.setVisibility(View.GONE);

                presenter.loadYearTemps();

                break;
            case R.id.tvDate:
            case R.id.ivSelectedDate:
                if (timeType == DetailTimeType.DAY) {
                    // The dialog is created once and reused, and the callback is assigned again on
                    // every opening.
                    if (calendarDialog == null) {
                        calendarDialog = new CalendarDialog(this);
                    }
                    calendarDialog.callback = dateSelectListener;
                    // Opens on the shown day when one exists; otherwise the dialog picks its own
                    // default selection.
                    if (selectedDate != null) {
                        calendarDialog.showForDate(selectedDate);
                    } else {
                        calendarDialog.initSelectedDate();
                    }
                }
                break;
        }
    }




}
