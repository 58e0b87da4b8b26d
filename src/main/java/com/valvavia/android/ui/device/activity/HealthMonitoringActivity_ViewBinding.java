/*
 * Butter Knife binding for HealthMonitoringActivity. The constructor looks up each required view
 * in the source view and stores it in the activity's fields. It attaches debouncing click
 * listeners that call setBloodPressureCalibration and setXueTang. unbind clears those fields and
 * listeners, and it may be called only once after construction.
 */
package com.valvavia.android.ui.device.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvavia.android.R;
import com.valvavia.android.views.ItemLableValue;
import com.valvavia.android.views.ItemToggleLayout;

public class HealthMonitoringActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind; that null is how a second unbind is detected.
     */
    public HealthMonitoringActivity target;

    /**
     * The two clicked views are kept so unbind can remove their listeners after the activity's
     * fields are cleared.
     */
    public View viewBloodPressureCalibration;

    public View viewXueTang;

    public HealthMonitoringActivity_ViewBinding(final HealthMonitoringActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view has another type; the
        // quoted text names the field in that error.
        target.ilHeartTest = Utils.findRequiredViewAsType(source, R.id.ilHeartTest, "field 'ilHeartTest'", ItemToggleLayout.class);
        target.viewLine = Utils.findRequiredView(source, R.id.viewLine, "field 'viewLine'");
        target.ilTempTest = Utils.findRequiredViewAsType(source, R.id.ilTempTest, "field 'ilTempTest'", ItemToggleLayout.class);
        target.viewLine2 = Utils.findRequiredView(source, R.id.viewLine2, "field 'viewLine2'");
        // This lookup serves both a field and a click method, so the error text names both.
        view = Utils.findRequiredView(source, R.id.ilBloodPressureCalibration, "field 'ilBloodPressureCalibration' and method 'setBloodPressureCalibration'");
        target.ilBloodPressureCalibration = Utils.castView(view, R.id.ilBloodPressureCalibration, "field 'ilBloodPressureCalibration'", ItemLableValue.class);
        viewBloodPressureCalibration = view;
        // Butter Knife's DebouncingOnClickListener filters repeated rapid clicks before calling
        // the activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setBloodPressureCalibration();
            }
        });
        target.tv_content_1 = Utils.findRequiredViewAsType(source, R.id.tv_content_1, "field 'tv_content_1'", TextView.class);
        target.tv_content_2 = Utils.findRequiredViewAsType(source, R.id.tv_content_2, "field 'tv_content_2'", TextView.class);
        view = Utils.findRequiredView(source, R.id.relative_xuetang, "field 'relative_xuetang' and method 'setXueTang'");
        target.relative_xuetang = Utils.castView(view, R.id.relative_xuetang, "field 'relative_xuetang'", RelativeLayout.class);
        viewXueTang = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setXueTang();
            }
        });
    }

    @Override
    public void unbind() {
        HealthMonitoringActivity target = this.target;
        // A second unbind throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ilHeartTest = null;
        target.viewLine = null;
        target.ilTempTest = null;
        target.viewLine2 = null;
        target.ilBloodPressureCalibration = null;
        target.tv_content_1 = null;
        target.tv_content_2 = null;
        target.relative_xuetang = null;

        // The listeners are detached so the views no longer call back into a finished activity.
        viewBloodPressureCalibration.setOnClickListener(null);
        viewBloodPressureCalibration = null;
        viewXueTang.setOnClickListener(null);
        viewXueTang = null;
    }
}
