/*
 * Binds DrinkWaterHistoryActivity to its layout through ButterKnife. The constructor finds each
 * required view by id and assigns it to an activity field. It also sets debounced click listeners
 * on nine views, which call changePreDay, changeNextDay, onClick(View) or setGoal. Those nine
 * views are also held in this binding's own fields so unbind() can later remove their listeners.
 * unbind() clears everything once; calling it again throws IllegalStateException.
 */
package com.valvavia.android.ui.main.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.BarChart;
import com.valvavia.android.R;

public class DrinkWaterHistoryActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind(). unbind() checks for null to reject a second call.
     */
    public DrinkWaterHistoryActivity target;

    // Views holding click listeners, cleared again in unbind()
    public View viewPreDate;
    public View viewNextDate;
    public View viewDate;
    public View viewYear;
    public View viewDay;
    public View viewOneMonth;
    public View viewSixMonth;
    public View viewSelectedDate;
    public View viewEditGoal;

    /**
     * The same flow as the other binding, but with different ids. A missing id or a view of the
     * wrong class throws during construction, at the first view that fails.
     */
    public DrinkWaterHistoryActivity_ViewBinding(final DrinkWaterHistoryActivity target, View source) {
        this.target = target;

        target.bloodDayChart = Utils.findRequiredViewAsType(source, R.id.bloodDayChart, "field 'bloodDayChart'", BarChart.class);
        View view;
        view = Utils.findRequiredView(source, R.id.ivPreDate, "field 'ivPreDate' and method 'changePreDay'");
        target.ivPreDate = Utils.castView(view, R.id.ivPreDate, "field 'ivPreDate'", ImageView.class);
        viewPreDate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.changePreDay();
            }
        });
        view = Utils.findRequiredView(source, R.id.ivNextDate, "field 'ivNextDate' and method 'changeNextDay'");
        target.ivNextDate = Utils.castView(view, R.id.ivNextDate, "field 'ivNextDate'", ImageView.class);
        viewNextDate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.changeNextDay();
            }
        });
        // tvDate is both a field and a click source, and its clicks go to onClick(v). Six views
        // share that handler in all: tvDate, rbYear, rbDay, rbOneMonth, rbSixMonth and
        // ivSelectedDate.
        view = Utils.findRequiredView(source, R.id.tvDate, "field 'tvDate' and method 'onClick'");
        target.tvDate = Utils.castView(view, R.id.tvDate, "field 'tvDate'", TextView.class);
        viewDate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // tvDay, tvWeek, tvMonth and tvYear are bound as plain fields with no listener. They are a
        // different set of views from the rb-prefixed click sources below.
        target.tvDay = Utils.findRequiredViewAsType(source, R.id.tvDay, "field 'tvDay'", TextView.class);
        target.tvWeek = Utils.findRequiredViewAsType(source, R.id.tvWeek, "field 'tvWeek'", TextView.class);
        target.tvMonth = Utils.findRequiredViewAsType(source, R.id.tvMonth, "field 'tvMonth'", TextView.class);
        target.tvYear = Utils.findRequiredViewAsType(source, R.id.tvYear, "field 'tvYear'", TextView.class);
        target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.mSeekBar, "field 'mSeekBar'", SeekBar.class);
        target.tvWaterPrecent = Utils.findRequiredViewAsType(source, R.id.tvWaterPrecent, "field 'tvWaterPrecent'", TextView.class);
        target.waterTotal = Utils.findRequiredViewAsType(source, R.id.waterTotal, "field 'waterTotal'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.waterTotal2 = Utils.findRequiredViewAsType(source, R.id.waterTotal2, "field 'waterTotal2'", TextView.class);
        target.waterAvg = Utils.findRequiredViewAsType(source, R.id.waterAvg, "field 'waterAvg'", TextView.class);
        target.llDay = Utils.findRequiredViewAsType(source, R.id.llDay, "field 'llDay'", LinearLayout.class);
        target.llMonth = Utils.findRequiredViewAsType(source, R.id.llMonth, "field 'llMonth'", LinearLayout.class);
        target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.mNestedScrollView, "field 'mNestedScrollView'", NestedScrollView.class);
        // rbYear is never assigned to an activity field. viewYear keeps it here, and the same
        // holds for the other rb views and ivSelectedDate, so unbind() can reach them.
        view = Utils.findRequiredView(source, R.id.rbYear, "method 'onClick'");
        viewYear = view;
        // The debouncing listener ignores a click that comes before clicks are re-enabled on the
        // main thread, so a rapid double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rbDay, "method 'onClick'");
        viewDay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rbOneMonth, "method 'onClick'");
        viewOneMonth = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rbSixMonth, "method 'onClick'");
        viewSixMonth = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivSelectedDate, "method 'onClick'");
        viewSelectedDate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // A tap on rlEditGoal calls setGoal() and receives no view argument.
        view = Utils.findRequiredView(source, R.id.rlEditGoal, "method 'setGoal'");
        viewEditGoal = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setGoal();
            }
        });
    }

    @Override
    public void unbind() {
        // this.target is nulled before the fields, so a repeat call hits the check and throws
        // rather than touching the activity again.
        DrinkWaterHistoryActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, the activity's bound view fields are null. Code in the activity that reads
        // them after unbinding gets null.
        target.bloodDayChart = null;
        target.ivPreDate = null;
        target.ivNextDate = null;
        target.tvDate = null;
        target.tvDay = null;
        target.tvWeek = null;
        target.tvMonth = null;
        target.tvYear = null;
        target.mSeekBar = null;
        target.tvWaterPrecent = null;
        target.waterTotal = null;
        target.mRecyclerView = null;
        target.waterTotal2 = null;
        target.waterAvg = null;
        target.llDay = null;
        target.llMonth = null;
        target.mNestedScrollView = null;

        // Each anonymous listener holds the target captured in the constructor. Setting the
        // listener to null drops that reference from the view.
        viewPreDate.setOnClickListener(null);
        viewPreDate = null;
        viewNextDate.setOnClickListener(null);
        viewNextDate = null;
        viewDate.setOnClickListener(null);
        viewDate = null;
        viewYear.setOnClickListener(null);
        viewYear = null;
        viewDay.setOnClickListener(null);
        viewDay = null;
        viewOneMonth.setOnClickListener(null);
        viewOneMonth = null;
        viewSixMonth.setOnClickListener(null);
        viewSixMonth = null;
        viewSelectedDate.setOnClickListener(null);
        viewSelectedDate = null;
        viewEditGoal.setOnClickListener(null);
        viewEditGoal = null;
    }
}
