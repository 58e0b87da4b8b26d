/*
 * Binds a SportOutActivity to its layout by looking up the map, tab bar, labels and back button in
 * a source view, then routing clicks on the back, start and target views to the activity's back,
 * startSport and setTarget methods. The constructor does all lookups and listener wiring at once,
 * and unbind undoes both by nulling the activity's fields and detaching the three listeners.
 * Calling unbind a second time throws.
 */
package com.valvavia.android.ui.sport.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.gms.maps.MapView;
import com.google.android.material.tabs.TabLayout;
import com.valvavia.android.R;

/**
 * 户外运动
 */
public class SportOutActivity_ViewBinding implements Unbinder
{
    /**
     * Holds the bound activity until unbind; a null value is how unbind detects that bindings were
     * already cleared.
     */
    public SportOutActivity target;

    /**
     * The three clickable views are kept here only so unbind can remove their listeners later.
     */
    public View viewImgTarget;

    public View viewIvBack;

    public View viewImgStart;

    public SportOutActivity_ViewBinding(final SportOutActivity target, View source)
    {
        this.target = target;

        View view;
        // The required lookups throw if the id is absent from the source hierarchy or the view has
        // another type, so a layout without any of these ids fails at bind time.
        target.mMapView = Utils.findRequiredViewAsType(source, R.id.mMapView, "field 'mMapView'", MapView.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
        target.barBg = Utils.findRequiredViewAsType(source, R.id.barBg, "field 'barBg'", RelativeLayout.class);
        target.txtTip = Utils.findRequiredViewAsType(source, R.id.txtTip, "field 'txtTip'", TextView.class);
        target.txtDis = Utils.findRequiredViewAsType(source, R.id.txtDis, "field 'txtDis'", TextView.class);
        target.imgSport = Utils.findRequiredViewAsType(source, R.id.imgSport, "field 'imgSport'", ImageView.class);
        target.txtUnit = Utils.findRequiredViewAsType(source, R.id.txtUnit, "field 'txtUnit'", TextView.class);
        // The back view is found once and used twice: it is cast into the activity's ivBack field
        // and also kept in viewIvBack for listener removal.
        view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'back'");
        target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", RelativeLayout.class);
        viewIvBack = view;
        // The anonymous listeners capture the final target parameter, so each one keeps the
        // activity reachable until it is detached in unbind.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.back();
            }
        });
        // The start and target views are only bound for clicks; no activity field receives them.
        view = Utils.findRequiredView(source, R.id.imgStart, "method 'startSport'");
        viewImgStart = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.startSport();
            }
        });
        view = Utils.findRequiredView(source, R.id.imgTarget, "method 'setTarget'");
        viewImgTarget = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setTarget();
            }
        });
    }

    @Override
    public void unbind()
    {
        SportOutActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The field is cleared before the activity's views are nulled, so any later unbind call
        // hits the exception above.
        this.target = null;

        target.mMapView = null;
        target.tabLayout = null;
        target.barBg = null;
        target.txtTip = null;
        target.txtDis = null;
        target.imgSport = null;
        target.txtUnit = null;
        target.ivBack = null;

        // Detaching each listener drops the reference to the activity that it captured.
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewImgStart.setOnClickListener(null);
        viewImgStart = null;
        viewImgTarget.setOnClickListener(null);
        viewImgTarget = null;
    }
}
