/*
 * Butter Knife binding for HealthReminderActivity. The constructor finds the water, heart-warning
 * and long-sit rows and attaches debouncing click listeners that call WaterWarn, HeartWarn and
 * longSit. It also binds the two dividers as fields. unbind, allowed once, nulls the fields and
 * detaches every listener.
 */
package com.valvavia.android.ui.device.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvavia.android.R;
import com.valvavia.android.views.ItemLableValue;

public class HealthReminderActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind; that null is what makes a second unbind throw.
     */
    public HealthReminderActivity target;

    public View viewHeartWarn;

    public View viewWater;

    /**
     * ilLongSit has no activity field; this reference exists only so unbind can detach its
     * listener.
     */
    public View viewLongSit;

    public HealthReminderActivity_ViewBinding(final HealthReminderActivity target, View source) {
        this.target = target;

        View view;
        // The lookup throws if the id is missing, and its text names both the field and the click
        // method bound here.
        view = Utils.findRequiredView(source, R.id.ilWater, "field 'ilWater' and method 'WaterWarn'");
        target.ilWater = Utils.castView(view, R.id.ilWater, "field 'ilWater'", ItemLableValue.class);
        viewWater = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.WaterWarn();
            }
        });
        target.viewLine = Utils.findRequiredView(source, R.id.viewLine, "field 'viewLine'");
        target.viewHeatWarn = Utils.findRequiredView(source, R.id.viewHeatWarn, "field 'viewHeatWarn'");
        view = Utils.findRequiredView(source, R.id.ilHeartWarn, "field 'ilHeartWarn' and method 'HeartWarn'");
        target.ilHeartWarn = Utils.castView(view, R.id.ilHeartWarn, "field 'ilHeartWarn'", ItemLableValue.class);
        viewHeartWarn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.HeartWarn();
            }
        });
        // Only a method is bound to this view, so there is no castView call and no field
        // assignment.
        view = Utils.findRequiredView(source, R.id.ilLongSit, "method 'longSit'");
        viewLongSit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.longSit();
            }
        });
    }

    @Override
    public void unbind() {
        HealthReminderActivity target = this.target;
        // A second unbind throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ilWater = null;
        target.viewLine = null;
        target.viewHeatWarn = null;
        target.ilHeartWarn = null;

        // The listeners are detached so the views no longer call into the activity after
        // unbinding.
        viewWater.setOnClickListener(null);
        viewWater = null;
        viewHeartWarn.setOnClickListener(null);
        viewHeartWarn = null;
        viewLongSit.setOnClickListener(null);
        viewLongSit = null;
    }
}
