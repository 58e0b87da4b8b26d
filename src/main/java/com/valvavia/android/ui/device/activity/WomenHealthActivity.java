/*
 * Shows a month calendar and, for the chosen day, a health record read from the database by year,
 * month and day. onResume loads the single cycle setting, sizes the calendar from it, and selects
 * the remembered day again, so coming back from the settings or a picker redraws the panel.
 * selectDate is the only place that fills record and the views from stored data. The toggle, star
 * bars, mood images and onActivityResult each change one field of record and then call saveRecord,
 * which writes the whole record. A day is stored only after its first edit, not when it is merely
 * viewed.
 */
package com.valvavia.android.ui.device.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valvavia.android.R;
import com.valvavia.android.app.AppApplication;
import com.valvavia.android.base.BaseActivity;
import com.valvavia.android.greendao.gen.WomenHealthBeanDao;
import com.valvavia.android.util.IntentUtil;
import com.valvavia.android.views.ItemLableValue;
import com.valvavia.android.views.ItemToggleLayout;
import com.valvavia.android.views.StarBar;
import com.valvavia.android.views.calendarview.bean.PreMenstrual;
import com.valvavia.android.views.calendarview.bean.WomenHealthBean;
import com.valvavia.android.views.calendarview.utils.CalendarUtil;
import com.valvavia.android.views.calendarview.weiget.CalendarView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Period calendar: a day's record (period, cramps, flow, mood, intimacy, symptoms) is kept per
 * date, and the tips show when a day falls in the period predicted from the settings.
 */
public class WomenHealthActivity extends BaseActivity {
    @BindView(R.id.titleDate)
    public TextView titleDate;
    @BindView(R.id.calendar)
    public CalendarView calendarView;
    @BindView(R.id.itMen)
    public ItemToggleLayout itMen;
    @BindView(R.id.starBarDysm)
    public StarBar starBarDysm;
    @BindView(R.id.starBarFlow)
    public StarBar starBarFlow;
    @BindView(R.id.imgMood1)
    public ImageView imgMood1;
    @BindView(R.id.imgMood2)
    public ImageView imgMood2;
    @BindView(R.id.imgMood3)
    public ImageView imgMood3;
    @BindView(R.id.imgMood4)
    public ImageView imgMood4;
    @BindView(R.id.imgMood5)
    public ImageView imgMood5;
    @BindView(R.id.showDate)
    public LinearLayout showDate;
    @BindView(R.id.hideDate)
    public LinearLayout hideDate;
    @BindView(R.id.ilMakeLove)
    public ItemLableValue ilMakeLove;
    @BindView(R.id.itSymptom)
    public LinearLayout itSymptom;
    @BindView(R.id.tvSymptom)
    public TextView tvSymptom;
    @BindView(R.id.rlTips)
    public LinearLayout rlTips;
    @BindView(R.id.llMenstrual)
    public LinearLayout llMenstrual;

    /**
     * The single cycle-settings row. onResume closes the screen when there is none, so selectDate
     * can use it without a null check.
     */
    public PreMenstrual preMenstrual;
    /**
     * Record for the selected day, either read from the database or newly built and not yet
     * stored. selectDate replaces it each time it runs.
     */
    public WomenHealthBean record;
    /**
     * Year, month and day of the chosen day. It starts at today and is kept across onResume, so
     * returning from another screen keeps the same day.
     */
    public int[] selected = CalendarUtil.today();

    @Override
    public int getLayoutId() {
        return R.layout.activity_women_health;
    }

    @Override
    public void initViews() {
        super.initViews();
        titleText.setText(getResources().getString(R.string.title_women_health));
        rightTextButton.setVisibility(View.VISIBLE);
        rightTextButton.setText(getResources().getString(R.string.menstrual_set));
        rightTextButton.setOnClickListener(v -> IntentUtil.startActivity(this, PreMenstrualSetActivity.class));
        // The toggle stores 1 or 0 and shows the period details only while it is on. selectDate
        // applies the same rule when it loads a day.
        itMen.setOnToggleListener((view, on) -> {
            record.menstrual = on ? 1 : 0;
            llMenstrual.setVisibility(on ? View.VISIBLE : View.GONE);
            saveRecord();
        });
        starBarDysm.setOnStarChangeListener(mark -> {
            record.dysmenorrhea = mark;
            saveRecord();
        });
        starBarFlow.setOnStarChangeListener(mark -> {
            record.flow = mark;
            saveRecord();
        });
        // Request code 1 here and 2 below tell onActivityResult which picker answered. Each picker
        // gets the current value so it can preselect it.
        ilMakeLove.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putInt("MakeLove", record.intimacy);
            IntentUtil.startActivityForResult(this, LoveSelectActivity.class, bundle, 1);
        });
        itSymptom.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("Symptom", record.symptom);
            IntentUtil.startActivityForResult(this, SymptomSelectActivity.class, bundle, 2);
        });
        calendarView.setOnDayClickListener((view, date) -> selectDate(date.getYear(), date.getMonth(), date.getDay()));
        // date[0] is the year and date[1] the month, zero-padded, so month 3 is shown as "03".
        calendarView.setOnMonthChangeListener(date -> titleDate.setText(date[0] + "-" + String.format("%02d", date[1])));
    }

    @Override
    public void onResume() {
        super.onResume();
        // unique() returns the one cycle-settings row, or null when none has been saved. Without
        // it nothing can be computed, so the screen closes.
        preMenstrual = AppApplication.getInstance().getDaoSession().getPreMenstrualDao().queryBuilder().unique();
        if (preMenstrual == null) {
            finish();
            return;
        }
        // The calendar's range comes from the start and end year and month in the settings. It is
        // set before init() so the grid is built over that range.
        calendarView.attrsBean.setRangeDates(new int[]{preMenstrual.getCalendarStartYear(), preMenstrual.getCalendarStartMonthr(),
                preMenstrual.getCalendarEndYear(), preMenstrual.getCalendarEndMonth()});
        calendarView.init();
        int[] today = CalendarUtil.today();
        // The title is reset to the current month, while the panel below still shows the
        // remembered day.
        titleDate.setText(today[0] + "-" + String.format("%02d", today[1]));
        selectDate(selected[0], selected[1], selected[2]);
    }

    public WomenHealthBeanDao getDao() {
        return AppApplication.getInstance().getDaoSession().getWomenHealthBeanDao();
    }

    public final void selectDate(int year, int month, int day) {
        selected = new int[]{year, month, day};
        // Looks up the stored record for exactly this year, month and day. At most one row is
        // expected per day.
        record = getDao().queryBuilder().where(WomenHealthBeanDao.Properties.Year.eq(year),
                WomenHealthBeanDao.Properties.Month.eq(month), WomenHealthBeanDao.Properties.Day.eq(day)).unique();
        // A day with nothing stored gets a blank record carrying its date and its time in
        // milliseconds. Nothing is inserted until saveRecord runs.
        if (record == null) {
            record = new WomenHealthBean();
            record.setYear(year);
            record.setMonth(month);
            record.setDay(day);
            record.setTimeMillis(CalendarUtil.toMillis(new int[]{year, month, day}));
        }
        // Days later than now hide the editable panel and show hideDate instead.
        boolean future = record.getTimeMillis() > System.currentTimeMillis();
        showDate.setVisibility(future ? View.GONE : View.VISIBLE);
        hideDate.setVisibility(future ? View.VISIBLE : View.GONE);
        long start = CalendarUtil.toMillis(new int[]{preMenstrual.getStartMenstrualYear(), preMenstrual.getStartMenstrualMonth(), preMenstrual.getStartMenstrualDay()});
        // Counts whole days from the configured period start to this day, rounding to the nearest
        // day so a gap slightly off a multiple of 24 hours still counts whole. Example with a
        // cycle of 28 and a duration of 5: 29 days after the start gives 29 % 28 = 1, below 5, so
        // the tips show. 9 days after gives 9, so they hide. Days before the start give a negative
        // count and always hide.
        long days = Math.round((record.getTimeMillis() - start) / (double) TimeUnit.DAYS.toMillis(1));
        rlTips.setVisibility(days >= 0 && days % preMenstrual.getMenstrualCycle() < preMenstrual.getMenstrualDuration() ? View.VISIBLE : View.GONE);
        itMen.setOpen(record.getMenstrual() == 1);
        llMenstrual.setVisibility(record.getMenstrual() == 1 ? View.VISIBLE : View.GONE);
        starBarDysm.setStarMark(record.getDysmenorrhea());
        starBarFlow.setStarMark(record.getFlow());
        showMood();
        // intimacy is an index into makeLoveArray; a value outside the array shows an empty label.
        String[] loves = getResources().getStringArray(R.array.makeLoveArray);
        ilMakeLove.setValue(record.getIntimacy() >= 0 && record.getIntimacy() < loves.length ? loves[record.getIntimacy()] : "");
        String[] symptoms = getResources().getStringArray(R.array.symptomArray);
        List<String> names = new ArrayList<>();
        // symptom holds comma-separated indices into symptomArray, e.g. "0,3" lists entries 0 and
        // 3. Each piece must parse as an int that lies within the array.
        if (!TextUtils.isEmpty(record.getSymptom())) {
            for (String index : record.getSymptom().split(",")) {
                names.add(symptoms[Integer.parseInt(index)]);
            }
        }
        tvSymptom.setText(TextUtils.join(", ", names));
    }

    /**
     * Shows the mood matching record.mood (1 to 5) at full opacity and dims the other four. Any
     * other value, such as 0 for no mood set, dims all five.
     */
    public final void showMood() {
        ImageView[] moods = {imgMood1, imgMood2, imgMood3, imgMood4, imgMood5};
        for (int i = 0; i < moods.length; i++) {
            moods[i].setAlpha(record.getMood() == i + 1 ? 1f : 0.3f);
        }
    }

    /**
     * The mood stored is the tapped image's index in ids plus one, so ids must stay in the order
     * imgMood1 to imgMood5.
     */
    @OnClick({R.id.imgMood1, R.id.imgMood2, R.id.imgMood3, R.id.imgMood4, R.id.imgMood5})
    public void moodOnClick(View view) {
        int[] ids = {R.id.imgMood1, R.id.imgMood2, R.id.imgMood3, R.id.imgMood4, R.id.imgMood5};
        for (int i = 0; i < ids.length; i++) {
            if (ids[i] == view.getId()) {
                record.mood = i + 1;
            }
        }
        showMood();
        saveRecord();
    }

    /**
     * Marks the record as edited, then inserts it or replaces the stored row with the same key.
     * The first edit of a day creates its row and later edits overwrite it.
     */
    public final void saveRecord() {
        record.setClicked(1);
        getDao().insertOrReplace(record);
    }

    /**
     * Only result code 200 with extras is used. Request 1 carries the intimacy index under
     * "backMakeLove", request 2 the symptom index list under "backSymptom". Any other request code
     * still saves the record unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != 200 || data == null || data.getExtras() == null) {
            return;
        }
        if (requestCode == 1) {
            record.intimacy = data.getExtras().getInt("backMakeLove");
        } else if (requestCode == 2) {
            record.symptom = data.getExtras().getString("backSymptom");
        }
        saveRecord();
    }
}
