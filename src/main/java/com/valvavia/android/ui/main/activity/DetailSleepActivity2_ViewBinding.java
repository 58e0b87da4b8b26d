/*
 * Connects DetailSleepActivity2's fields and click handlers to the inflated layout, and later
 * releases them. The constructor finds each required view in source by id, casts it into the
 * matching field of target, and attaches debounced listeners. Clicks on the two date arrows go to
 * changePreDay and changeNextDay, and clicks on the four range tabs go to onClick. unbind clears
 * the target's fields and detaches each listener set here, and it can run only once; a second call
 * throws.
 */
package com.valvavia.android.ui.main.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.CandleStickChart;
import com.github.mikephil.charting.charts.PieChart;
import com.valvavia.android.R;

/**
 * 睡眠详情
 */
public class DetailSleepActivity2_ViewBinding implements Unbinder {

    /**
     * Held so unbind can clear its fields. It becomes null after unbind, which is how a repeat
     * call is caught.
     */
    public DetailSleepActivity2 target;

    /**
     * The clickable views are kept apart from the typed fields so unbind can remove the listeners
     * attached to them.
     */
    public View viewPreDate;
    public View viewNextDate;
    public View viewDay;
    public View viewMonth;
    public View viewSixMonth;
    public View viewYear;


    public DetailSleepActivity2_ViewBinding(DetailSleepActivity2 target, View source) {
        this.target = target;
        // findRequiredViewAsType throws, naming the quoted field, if the id is missing from source
        // or the view has another type.
        target.sleepChart = Utils.findRequiredViewAsType(source, R.id.sleepChart, "field 'sleepChart'", CandleStickChart.class);
        target.sleepBarChart = Utils.findRequiredViewAsType(source, R.id.sleepBarChart, "field 'sleepBarChart'", BarChart.class);
        target.sleepLine = Utils.findRequiredView(source, R.id.sleepLine, "field 'sleepLine'");
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
        // Found as a plain View first so the listener can be set on it, then cast into
        // target.ivPreDate.
        viewPreDate = Utils.findRequiredView(source, R.id.ivPreDate, "field 'ivPreDate' and method 'changePreDay'");
        target.ivPreDate = Utils.castView(viewPreDate, R.id.ivPreDate, "field 'ivPreDate'", ImageView.class);
        // ButterKnife's debouncing listener drops a click that arrives before the previous click
        // has been handled.
        viewPreDate.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.changePreDay();
            }
        });
        viewNextDate = Utils.findRequiredView(source, R.id.ivNextDate, "field 'ivNextDate' and method 'changeNextDay'");
        target.ivNextDate = Utils.castView(viewNextDate, R.id.ivNextDate, "field 'ivNextDate'", ImageView.class);
        viewNextDate.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.changeNextDay();
            }
        });
        // These views are only looked up and assigned; no click handling is wired to them.
        target.tvSleepStatus = Utils.findRequiredViewAsType(source, R.id.tvSleepStatus, "field 'tvSleepStatus'", TextView.class);
        target.tvSleepTime = Utils.findRequiredViewAsType(source, R.id.tvSleepTime, "field 'tvSleepTime'", TextView.class);
        target.tvSleepHour = Utils.findRequiredViewAsType(source, R.id.tvSleepHour, "field 'tvSleepHour'", TextView.class);
        target.tvTotalSleep = Utils.findRequiredViewAsType(source, R.id.tvTotalSleep, "field 'tvTotalSleep'", TextView.class);
        target.showData = Utils.findRequiredViewAsType(source, R.id.showData, "field 'showData'", LinearLayout.class);
        target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tvNoData, "field 'tvNoData'", TextView.class);
        target.sleepPieChart = Utils.findRequiredViewAsType(source, R.id.sleepPieChart, "field 'sleepPieChart'", PieChart.class);
        target.tvStartSleepTime = Utils.findRequiredViewAsType(source, R.id.tvStartSleepTime, "field 'tvStartSleepTime'", TextView.class);
        target.tvWakeSleepRem = Utils.findRequiredViewAsType(source, R.id.tvWakeSleepRem, "field 'tvWakeSleepRem'", TextView.class);
        target.llRem = Utils.findRequiredViewAsType(source, R.id.llRem, "field 'llRem'", LinearLayout.class);
        target.ll_sleep_start = Utils.findRequiredViewAsType(source, R.id.ll_sleep_start, "field 'll_sleep_start'", LinearLayout.class);
        target.tvLightSleepTime = Utils.findRequiredViewAsType(source, R.id.tvLightSleepTime, "field 'tvLightSleepTime'", TextView.class);
        target.tvDeepSleepTime = Utils.findRequiredViewAsType(source, R.id.tvDeepSleepTime, "field 'tvDeepSleepTime'", TextView.class);
        target.tvAwakeTime = Utils.findRequiredViewAsType(source, R.id.tvAwakeTime, "field 'tvAwakeTime'", TextView.class);
        // All four range tabs share target.onClick, which tells them apart by view id.
        viewDay = Utils.findRequiredView(source, R.id.tvDay, "field 'tvDay' and method 'onClick'");
        target.tvDay = Utils.castView(viewDay, R.id.tvDay, "field 'tvDay'", TextView.class);
        viewDay.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        viewMonth = Utils.findRequiredView(source, R.id.tvMonth, "field 'tvMonth' and method 'onClick'");
        target.tvMonth = Utils.castView(viewMonth, R.id.tvMonth, "field 'tvMonth'", TextView.class);
        viewMonth.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        viewSixMonth = Utils.findRequiredView(source, R.id.tvSixMonth, "field 'tvSixMonth' and method 'onClick'");
        target.tvSixMonth = Utils.castView(viewSixMonth, R.id.tvSixMonth, "field 'tvSixMonth'", TextView.class);
        viewSixMonth.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        viewYear = Utils.findRequiredView(source, R.id.tvYear, "field 'tvYear' and method 'onClick'");
        target.tvYear = Utils.castView(viewYear, R.id.tvYear, "field 'tvYear'", TextView.class);
        viewYear.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvTag = Utils.findRequiredViewAsType(source, R.id.tvTag, "field 'tvTag'", TextView.class);
        target.img_nodata = Utils.findRequiredViewAsType(source, R.id.img_nodata, "field 'img_nodata'", ImageView.class);
    }

    @Override
    public void unbind() {
        DetailSleepActivity2 target = this.target;
        // this.target is set to null on the next line, so a second unbind fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.sleepChart = null;
        target.sleepBarChart = null;
        target.sleepLine = null;
        target.tvDate = null;
        target.ivPreDate = null;
        target.ivNextDate = null;
        target.tvSleepStatus = null;
        target.tvSleepTime = null;
        target.tvSleepHour = null;
        target.tvTotalSleep = null;
        target.showData = null;
        target.tvNoData = null;
        target.sleepPieChart = null;
        target.tvStartSleepTime = null;
        target.tvWakeSleepRem = null;
        target.llRem = null;
        target.ll_sleep_start = null;
        target.tvLightSleepTime = null;
        target.tvDeepSleepTime = null;
        target.tvAwakeTime = null;
        target.tvDay = null;
        target.tvMonth = null;
        target.tvSixMonth = null;
        target.tvYear = null;
        target.tvTag = null;
        target.img_nodata = null;

        // The listeners are removed before the references are dropped, so these views no longer
        // call into the released target.
        viewPreDate.setOnClickListener(null);
        viewPreDate = null;
        viewNextDate.setOnClickListener(null);
        viewNextDate = null;
        viewDay.setOnClickListener(null);
        viewDay = null;
        viewMonth.setOnClickListener(null);
        viewMonth = null;
        viewSixMonth.setOnClickListener(null);
        viewSixMonth = null;
        viewYear.setOnClickListener(null);
        viewYear = null;
    }
}
