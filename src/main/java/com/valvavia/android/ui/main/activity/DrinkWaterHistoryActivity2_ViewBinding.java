/*
 * Connects DrinkWaterHistoryActivity2 to its layout through ButterKnife. The constructor looks up
 * each required view by id under source and stores it in a field of the activity. It then attaches
 * debounced click listeners that call the activity's handler methods. The eight clickable views
 * are also kept in this binding's own fields so that unbind() can detach their listeners later.
 * unbind() may run once and leaves the activity's view fields null; a second call throws.
 */
package com.valvavia.android.ui.main.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.BarChart;
import com.valvavia.android.R;

public class DrinkWaterHistoryActivity2_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind(). A null value is how unbind() detects that
     * the bindings are already gone.
     */
    public DrinkWaterHistoryActivity2 target;

    // Views holding click listeners, cleared again in unbind()
    public View viewPreDate;
    public View viewNextDate;
    public View viewDay;
    public View viewMonth;
    public View viewSixMonth;
    public View viewYear;
    public View viewAddWater;
    public View viewSetGoal;

    /**
     * Views are looked up in the order written. If an id is missing or a view has the wrong class,
     * the constructor throws right there, and listeners attached before that point stay on their
     * views.
     */
    public DrinkWaterHistoryActivity2_ViewBinding(final DrinkWaterHistoryActivity2 target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view is not a BarChart. The
        // quoted description appears in that exception's message.
        target.mBarChart = Utils.findRequiredViewAsType(source, R.id.mBarChart, "field 'mBarChart'", BarChart.class);
        target.barLine = Utils.findRequiredView(source, R.id.barLine, "field 'barLine'");
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
        View view;
        // A view that is both a field and a click source is fetched once as a plain View and then
        // checked with castView. Its description names both the field and the method, so an error
        // points at either use.
        view = Utils.findRequiredView(source, R.id.ivPreDate, "field 'ivPreDate' and method 'changePreDay'");
        target.ivPreDate = Utils.castView(view, R.id.ivPreDate, "field 'ivPreDate'", ImageView.class);
        viewPreDate = view;
        // DebouncingOnClickListener drops a click that arrives before clicks are re-enabled on the
        // main thread, so a quick double tap runs changePreDay once.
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
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
        target.tvValue = Utils.findRequiredViewAsType(source, R.id.tvValue, "field 'tvValue'", TextView.class);
        target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tvTotal, "field 'tvTotal'", TextView.class);
        target.showData = Utils.findRequiredViewAsType(source, R.id.showData, "field 'showData'", LinearLayout.class);
        // tvDay, tvMonth, tvSixMonth and tvYear all call the same onClick(View). The view passed
        // in is the only thing that tells the handler which of the four was tapped.
        view = Utils.findRequiredView(source, R.id.tvDay, "field 'tvDay' and method 'onClick'");
        target.tvDay = Utils.castView(view, R.id.tvDay, "field 'tvDay'", TextView.class);
        viewDay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvMonth, "field 'tvMonth' and method 'onClick'");
        target.tvMonth = Utils.castView(view, R.id.tvMonth, "field 'tvMonth'", TextView.class);
        viewMonth = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvSixMonth, "field 'tvSixMonth' and method 'onClick'");
        target.tvSixMonth = Utils.castView(view, R.id.tvSixMonth, "field 'tvSixMonth'", TextView.class);
        viewSixMonth = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvYear, "field 'tvYear' and method 'onClick'");
        target.tvYear = Utils.castView(view, R.id.tvYear, "field 'tvYear'", TextView.class);
        viewYear = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvTag = Utils.findRequiredViewAsType(source, R.id.tvTag, "field 'tvTag'", TextView.class);
        target.rlAvg = Utils.findRequiredViewAsType(source, R.id.rlAvg, "field 'rlAvg'", RelativeLayout.class);
        target.tvTagAvg = Utils.findRequiredViewAsType(source, R.id.tvTagAvg, "field 'tvTagAvg'", TextView.class);
        target.tvAvg = Utils.findRequiredViewAsType(source, R.id.tvAvg, "field 'tvAvg'", TextView.class);
        target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.mSeekBar, "field 'mSeekBar'", SeekBar.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.mNestedScrollView, "field 'mNestedScrollView'", NestedScrollView.class);
        target.tvWaterPrecent = Utils.findRequiredViewAsType(source, R.id.tvWaterPrecent, "field 'tvWaterPrecent'", TextView.class);
        target.tvRecordTag = Utils.findRequiredViewAsType(source, R.id.tvRecordTag, "field 'tvRecordTag'", TextView.class);
        // btnAddWater has no field on the activity. viewAddWater is the only reference kept to it,
        // and it is used only to remove the listener.
        view = Utils.findRequiredView(source, R.id.btnAddWater, "method 'addWater'");
        viewAddWater = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.addWater();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_set_goal, "method 'setGoal'");
        viewSetGoal = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setGoal();
            }
        });
    }

    @Override
    public void unbind() {
        // this.target is read into a local and cleared before any other work. A repeated call
        // therefore fails the null check and throws instead of running the cleanup twice.
        DrinkWaterHistoryActivity2 target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // From here on, any access to these fields in the activity sees null.
        target.mBarChart = null;
        target.barLine = null;
        target.tvDate = null;
        target.ivPreDate = null;
        target.ivNextDate = null;
        target.tvTime = null;
        target.tvValue = null;
        target.tvTotal = null;
        target.showData = null;
        target.tvDay = null;
        target.tvMonth = null;
        target.tvSixMonth = null;
        target.tvYear = null;
        target.tvTag = null;
        target.rlAvg = null;
        target.tvTagAvg = null;
        target.tvAvg = null;
        target.mSeekBar = null;
        target.mRecyclerView = null;
        target.mNestedScrollView = null;
        target.tvWaterPrecent = null;
        target.tvRecordTag = null;

        // Each listener captured the final target parameter, so clearing it removes that path from
        // the view back to the activity.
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
        viewAddWater.setOnClickListener(null);
        viewAddWater = null;
        viewSetGoal.setOnClickListener(null);
        viewSetGoal = null;
    }
}
