/*
 * Connects HeartRateRegionActivity's annotated fields to views in its inflated layout, and routes
 * clicks on the rlMax row to setHeartRateMax. unbind later clears those references and the
 * listener. Each lookup is for a required view, so a layout missing one of these ids, or holding
 * one of the wrong type, makes the constructor throw.
 */
package com.valvavia.android.ui.device.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvavia.android.R;
import com.valvavia.android.views.ItemToggleLayout;

public class HeartRateRegionActivity_ViewBinding implements Unbinder {
    public HeartRateRegionActivity target;

    /**
     * Held separately from target.rlMax so that unbind can still remove the click listener after
     * it has nulled the target's fields.
     */
    public View rlMaxView;

    public HeartRateRegionActivity_ViewBinding(HeartRateRegionActivity target, View view) {
        this.target = target;
        target.ilHeatWarning = Utils.findRequiredViewAsType(view, R.id.ilHeatWarning, "field 'ilHeatWarning'", ItemToggleLayout.class);
        target.tvMaxHr = Utils.findRequiredViewAsType(view, R.id.tvMaxHr, "field 'tvMaxHr'", TextView.class);
        target.tvText1 = Utils.findRequiredViewAsType(view, R.id.tvText1, "field 'tvText1'", TextView.class);
        target.tvText2 = Utils.findRequiredViewAsType(view, R.id.tvText2, "field 'tvText2'", TextView.class);
        target.tvText3 = Utils.findRequiredViewAsType(view, R.id.tvText3, "field 'tvText3'", TextView.class);
        // rlMax is looked up once and serves as both the bound field and the click source. The
        // description string names both uses for the error message.
        View view2 = Utils.findRequiredView(view, R.id.rlMax, "field 'rlMax' and method 'setHeartRateMax'");
        target.rlMax = Utils.castView(view2, R.id.rlMax, "field 'rlMax'", RelativeLayout.class);
        rlMaxView = view2;
        // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap opens the
        // max-rate dialog only once.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.setHeartRateMax();
            }
        });
    }

    @Override
    public void unbind() {
        HeartRateRegionActivity target = this.target;
        // The first unbind nulls target, so a second call throws instead of clearing the fields
        // again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.ilHeatWarning = null;
            target.tvMaxHr = null;
            target.tvText1 = null;
            target.tvText2 = null;
            target.tvText3 = null;
            target.rlMax = null;
            this.rlMaxView.setOnClickListener((View.OnClickListener) null);
            this.rlMaxView = null;
        }
    }
}
