/*
 * Shows one family member's daily health summary for a chosen day, and lets the user step that day
 * back or forward or pick it from a calendar. The member arrives as a serialized FamilyBean in the
 * "family" extra. Every day change updates selectedDate and calendarDate together, then asks the
 * presenter to load that member's data for the day as a DateUtil.dateFormat string. The
 * presenter's answer comes back through showFamilyDetail. The settings icon opens
 * FamilyPermissonActivity for a result, which either closes this screen after a removal or
 * refreshes the shown nickname.
 */
package com.valvavia.android.ui.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valvavia.android.R;
import com.valvavia.android.app.AppApplication;
import com.valvavia.android.base.BaseCalendarActivity;
import com.valvavia.android.model.bean.FamilyBean;
import com.valvavia.android.model.bean.FamilyDetail;
import com.valvavia.android.persenter.main.FamilyDetailPresenter;
import com.valvavia.android.util.ButtonUtils;
import com.valvavia.android.util.DateUtil;
import com.valvavia.android.util.IntentUtil;
import com.valvavia.android.util.NumUtil;
import com.valvavia.android.util.ProDbUtils;
import com.valvavia.android.util.SportDataHelper;
import com.valvavia.android.views.ItemLableValue;
import com.ldf.calendar.model.CalendarDate;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import app.base.ui.contract.health.FamilyDetailView;
import com.ldf.calendar.interf.OnSelectDateListener;

public class FamilyDetailActivity extends BaseCalendarActivity<FamilyDetailPresenter> implements FamilyDetailView {

    @BindView(R.id.ivHeader)
    public ImageView ivHeader;
    @BindView(R.id.tvName)
    public TextView tvName;
    @BindView(R.id.ilStep)
    public ItemLableValue ilStep;
    @BindView(R.id.ilSport)
    public ItemLableValue ilSport;
    @BindView(R.id.ilHeart)
    public ItemLableValue ilHeart;
    @BindView(R.id.ilOxygen)
    public ItemLableValue ilOxygen;
    @BindView(R.id.ilTemp)
    public ItemLableValue ilTemp;
    @BindView(R.id.ilBlood)
    public ItemLableValue ilBlood;
    @BindView(R.id.ilSleep)
    public ItemLableValue ilSleep;
    @BindView(R.id.ivPreDate)
    public ImageView ivPreDate;
    @BindView(R.id.ivNextDate)
    public ImageView ivNextDate;
    @BindView(R.id.tvDate)
    public TextView tvDate;

    /**
     * Scratch calendar used to split selectedDate into year, month and day; each day change resets
     * it with setTime before reading the fields.
     */
    public Calendar calendar = Calendar.getInstance();

    /**
     * Day whose data is shown; it starts at the current moment and is replaced by the arrows or
     * the calendar picker.
     */
    public Date selectedDate;

    public FamilyBean family;

    /**
     * Tag for the permission screen request; onActivityResult ignores results that carry any other
     * code.
     */
    public final int requestCode = 10001;

    /**
     * Mirrors selectedDate for the calendar view with a 1-based month, so the picker opens on the
     * day being shown.
     */
    public CalendarDate calendarDate;


    @Override
    public int getLayoutId() {
        return R.layout.activity_family_detail;

    }

    @Override
    public void initViews() {
        super.initViews();
        titleText.setText(getResources().getString(R.string.data_checking));
        backgroundView.setVisibility(View.GONE);
        // Needs a "family" extra holding a FamilyBean; the avatar, the name and every load below
        // read from it.
        family = (FamilyBean) getIntent().getExtras().getSerializable("family");
        rightImage.setImageResource(R.mipmap.icon_family_set);
        rightImage.setOnClickListener(v -> {
            openPermission(v);
        });
        selectedDate = calendar.getTime();
        calendarDate = new CalendarDate();
        calendar.setTime(selectedDate);
        calendarDate.year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so March reads as 2 and is stored here as 3.
        calendarDate.month = calendar.get(Calendar.MONTH) + 1;
        calendarDate.day = calendar.get(Calendar.DAY_OF_MONTH);
        getImageLoadUtil().setPlaceholder(R.mipmap.default_header)
                .setErrorImage(R.mipmap.default_header)
                .loadImage(this, ivHeader, family.getAvatarUrl());
        tvName.setText(family.getNickName());
        // Loads today's data for this member; the day goes to the presenter as a string in
        // DateUtil.dateFormat.
        presenter.loadFamilyDetail(family.getMid(), DateUtil.format(DateUtil.dateFormat, selectedDate));
        tvDate.setText(getResources().getString(R.string.today));
    }

    /**
     * Passes the current FamilyBean to the permission screen and waits for its result under
     * requestCode.
     */
    private void openPermission(View v) {
        Bundle b = new Bundle();
        b.putSerializable("family", family);
        IntentUtil.startActivityWithResult(this, FamilyPermissonActivity.class, b, requestCode);
    }

    @OnClick(R.id.ivNextDate)
    public void changeNextDay() {
        // Taps that ButtonUtils.isFastClick reports as repeats for this id within the 500L window
        // are dropped, so one burst moves the day only once.
        if (!ButtonUtils.isFastClick(R.id.ivNextDate, 500L)) {
            // The day is stepped by formatting it with DateUtil.dateFormat and handing that string
            // to DateUtil.getNextDay.
            selectedDate = DateUtil.getNextDay(DateUtil.dateFormat.format(selectedDate));
            // selectedDate must already hold the new day here, because updateDateLabel formats the
            // field for the label, not only its argument.
            updateDateLabel(selectedDate);
            calendar.setTime(selectedDate);
            calendarDate.year = calendar.get(Calendar.YEAR);
            calendarDate.month = calendar.get(Calendar.MONTH) + 1;
            calendarDate.day = calendar.get(Calendar.DAY_OF_MONTH);
            // Reloads the member's data for the new day; the result arrives in showFamilyDetail.
            presenter.loadFamilyDetail(family.getMid(), DateUtil.format(DateUtil.dateFormat, selectedDate));
        }

    }

    @OnClick(R.id.ivPreDate)
    public void changePreDay() {
        if (!ButtonUtils.isFastClick(R.id.ivPreDate, 500L)) {
            // Same sequence as changeNextDay but one day back; once the day is no longer today,
            // updateDateLabel makes the next arrow visible again.
            selectedDate = DateUtil.getPreviousDay(DateUtil.dateFormat.format(selectedDate));
            updateDateLabel(selectedDate);
            calendar.setTime(selectedDate);
            calendarDate.year = calendar.get(Calendar.YEAR);
            calendarDate.month = calendar.get(Calendar.MONTH) + 1;
            calendarDate.day = calendar.get(Calendar.DAY_OF_MONTH);
            presenter.loadFamilyDetail(family.getMid(), DateUtil.format(DateUtil.dateFormat, selectedDate));
        }
    }

    @Override
    public void onActivityResult(int reqestCode, int resultCode, Intent data) {
        super.onActivityResult(reqestCode, resultCode, data);
        // Going back without any saved change sets no result data, so nothing is done then.
        if (data != null && data.getExtras() != null && reqestCode == requestCode) {
            // status 1 means the family member was removed
            if (data.getExtras().getInt("status") == 1) {
                finish();
            } else {
                // Any other status (the permission screen sends 2) carries the updated FamilyBean,
                // whose nickname may have changed there.
                family = (FamilyBean) data.getExtras().getSerializable("family");
                tvName.setText(family.getNickName());
            }


        }

    }

    @OnClick({R.id.tvDate, R.id.ivSelectedDate})
    public void selectData() {
        // Each open installs a fresh listener as the calendar view's callback; swipes to other
        // months are ignored.
        calendarView.callback = new OnSelectDateListener() {
            @Override
            public void onSelectOtherMonth(int i) {

            }

            @Override
            public void onSelectDate(CalendarDate date) {
                calendarDate = date;
                // The picked day becomes its start-of-day Date before it is formatted and loaded.
                selectedDate = ProDbUtils.startOfDay(date.year, date.month, date.day);
                presenter.loadFamilyDetail(family.getMid(), DateUtil.format(DateUtil.dateFormat, selectedDate));
                tvDate.setText(DateUtil.format(DateUtil.dateFormat, selectedDate));
            }
        };
        // Opens the picker on calendarDate, which the arrows keep in step with selectedDate.
        calendarView.showForDate(calendarDate);
    }

    /**
     * Compares the given day with now as DateUtil.dateFormat strings, so any time within today
     * counts as today. For today, the next arrow turns INVISIBLE (keeping its space) and the label
     * reads the today string. Otherwise the arrow shows and the label gets the formatted
     * selectedDate.
     */
    public final void updateDateLabel(Date date) {
        Calendar c = Calendar.getInstance();
        if (!DateUtil.dateFormat.format(date).equals(DateUtil.dateFormat.format(c.getTime()))) {
            ivNextDate.setVisibility(View.VISIBLE);
            tvDate.setText(DateUtil.format(DateUtil.dateFormat, selectedDate));
        } else {
            ivNextDate.setVisibility(View.INVISIBLE);
            tvDate.setText(getResources().getString(R.string.today));
        }
    }

    @Override
    public void showFamilyDetail(FamilyDetail familyDetail) {
        // A null detail means no data for the day, so every row gets the no-data text.
        if (familyDetail == null) {
            ilStep.setValue(getResources().getString(R.string.state_no_data));
            ilSport.setValue(getResources().getString(R.string.state_no_data));
            ilHeart.setValue(getResources().getString(R.string.state_no_data));
            ilOxygen.setValue(getResources().getString(R.string.state_no_data));
            ilTemp.setValue(getResources().getString(R.string.state_no_data));
            ilBlood.setValue(getResources().getString(R.string.state_no_data));
            ilSleep.setValue(getResources().getString(R.string.state_no_data));
        } else {
            // Within a non-null detail, a zero reading is also treated as missing.
            if (familyDetail.getSteps() == 0) {
                ilStep.setValue(getResources().getString(R.string.state_no_data));
            } else {
                ilStep.setValue(familyDetail.getSteps() + getResources().getString(R.string.unit_step));
            }

            // Sport duration is in seconds, and 60 or less counts as no sport. For 5400, hours are
            // 5400/3600 = 1 and minutes are (5400 % 3600)/60 = 30, shown after the sport name as
            // 01 and 30 with the unit strings.
            if (familyDetail.getSportDuration() <= 60) {
                ilSport.setValue(getResources().getString(R.string.state_no_data));
            } else {
                ilSport.setValue(SportDataHelper.getSportName(familyDetail.getSportType()) + String.format(Locale.ENGLISH, "%02d", (familyDetail.getSportDuration() / 3600))
                        + getResources().getString(R.string.unit_hour) + String.format(Locale.ENGLISH, "%02d", (familyDetail.getSportDuration() % 3600) / 60)
                        + getResources().getString(R.string.unit_minute));
            }
            // A range needs both ends, and either end at 0 hides it; a minimum of 58 and a maximum
            // of 120 show as 58-120bpm.
            if (familyDetail.getMinHR() == 0 || familyDetail.getMaxHR() == 0) {
                ilHeart.setValue(getResources().getString(R.string.state_no_data));
            } else {
                ilHeart.setValue(familyDetail.getMinHR() + "-" + familyDetail.getMaxHR() + "bpm");
            }
            if (familyDetail.getMinBO() == 0 || familyDetail.getMaxBO() == 0) {
                ilOxygen.setValue(getResources().getString(R.string.state_no_data));
            } else {
                ilOxygen.setValue(familyDetail.getMinBO() + "-" + familyDetail.getMaxBO() + "%");
            }
            // Temperatures are in hundredths of a degree Celsius, so 3650 becomes 36.5 before
            // formatting.
            if (familyDetail.getMinTemp() == 0 || familyDetail.getMaxTemp() == 0) {
                ilTemp.setValue(getResources().getString(R.string.state_no_data));
            } else {
                // Unit 0 in the logged-in user's profile shows Celsius. Any other value converts
                // with C × 1.8 + 32, so 36.5 becomes 97.7 with the Fahrenheit unit string.
                if (AppApplication.getInstance().getUserBean().getTemperatureUnit() == 0) {
                    ilTemp.setValue(NumUtil.formatNumber(familyDetail.getMinTemp() / (double) 100, 1)
                            + "-" + NumUtil.formatNumber(familyDetail.getMaxTemp() / (double) 100, 1)
                            + "\u2103");
                } else {
                    ilTemp.setValue(NumUtil.formatNumber((familyDetail.getMinTemp() / (double) 100) * 1.8 + 32, 1)
                            + "-" + NumUtil.formatNumber((familyDetail.getMaxTemp() / (double) 100) * 1.8 + 32, 1)
                            + getResources().getString(R.string.unit_temp_f));
                }
            }
            // Pressure needs both averages non-zero and is written systolic over diastolic, e.g.
            // 120/80mmHg.
            if (familyDetail.getAvgDBP() == 0 || familyDetail.getAvgSBP() == 0) {
                ilBlood.setValue(getResources().getString(R.string.state_no_data));
            } else {
                ilBlood.setValue(familyDetail.getAvgSBP() + "/" + familyDetail.getAvgDBP() + "mmHg");
            }
            if (familyDetail.getSleepDuration() == 0) {
                ilSleep.setValue(getResources().getString(R.string.state_no_data));
            } else {
                // Sleep duration is in minutes: 450 gives 450/60 = 7 hours and 450 % 60 = 30
                // minutes, padded to 07 and 30.
                ilSleep.setValue(String.format(Locale.ENGLISH, "%02d", (familyDetail.getSleepDuration() / 60))
                        + getResources().getString(R.string.unit_hour) + String.format(Locale.ENGLISH, "%02d", familyDetail.getSleepDuration() % 60)
                        + getResources().getString(R.string.unit_minute));
            }

        }
    }
}
