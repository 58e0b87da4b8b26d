/*
 * Binds the views of a sport-outdoor activity into its fields and wires three click handlers, then
 * undoes that binding. The constructor looks up each required view inside the given root view and
 * stores it in the activity's fields. It attaches debounced listeners that forward clicks to back,
 * startSport and setTarget. It keeps its own references to the three clickable views so unbind can
 * detach their listeners later. unbind must be called at most once after construction: it clears
 * the target, nulls every bound field and removes the listeners.
 */
package com.valvavia.android.ui.sport.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.google.android.material.tabs.TabLayout;
import com.valvavia.android.R;

public class SportOutGaodeActivity_ViewBinding implements Unbinder
{
    /**
     * Holds the activity from construction until unbind; unbind treats null here as a sign that it
     * has already run.
     */
    public SportOutGaodeActivity target;
    public View ivBackView;
    public View imgStartView;
    public View imgTargetView;

    public SportOutGaodeActivity_ViewBinding(final SportOutGaodeActivity activity, View view)
    {
        this.target = activity;
        activity.mMapView = Utils.findRequiredViewAsType(view, R.id.mMapView, "field 'mMapView'", MapView.class);
        activity.tabLayout = Utils.findRequiredViewAsType(view, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
        activity.barBg = Utils.findRequiredViewAsType(view, R.id.barBg, "field 'barBg'", RelativeLayout.class);
        activity.txtTip = Utils.findRequiredViewAsType(view, R.id.txtTip, "field 'txtTip'", TextView.class);
        activity.txtDis = Utils.findRequiredViewAsType(view, R.id.txtDis, "field 'txtDis'", TextView.class);
        activity.imgSport = Utils.findRequiredViewAsType(view, R.id.imgSport, "field 'imgSport'", ImageView.class);
        // One lookup serves both the ivBack field and its click handler: the same view is cast to
        // RelativeLayout for the field and kept in ivBackView so its listener can be removed
        // later.
        View clickView = Utils.findRequiredView(view, R.id.ivBack, "field 'ivBack' and method 'back'");
        activity.ivBack = Utils.castView(clickView, R.id.ivBack, "field 'ivBack'", RelativeLayout.class);
        this.ivBackView = clickView;
        // DebouncingOnClickListener is the ButterKnife base class that suppresses rapid repeated
        // clicks, so back runs once for a quick burst of taps.
        clickView.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                activity.back();
            }
        });
        activity.txtUnit = Utils.findRequiredViewAsType(view, R.id.txtUnit, "field 'txtUnit'", TextView.class);
        // imgStart and imgTarget have no field on the activity and only get listeners, so the
        // views are kept here only so unbind can reach them.
        clickView = Utils.findRequiredView(view, R.id.imgStart, "method 'startSport'");
        this.imgStartView = clickView;
        clickView.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                activity.startSport();
            }
        });
        clickView = Utils.findRequiredView(view, R.id.imgTarget, "method 'setTarget'");
        this.imgTargetView = clickView;
        clickView.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                activity.setTarget();
            }
        });
    }

    @Override
    public void unbind()
    {
        SportOutGaodeActivity boundTarget = this.target;

        // A second unbind call throws instead of passing silently, because the first call already
        // nulled the target.
        if (boundTarget == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        else
        {
            this.target = null;
            boundTarget.mMapView = null;
            boundTarget.tabLayout = null;
            boundTarget.barBg = null;
            boundTarget.txtTip = null;
            boundTarget.txtDis = null;
            boundTarget.imgSport = null;
            boundTarget.ivBack = null;
            boundTarget.txtUnit = null;
            // Each listener is removed before its view reference is dropped, so the views stop
            // holding the anonymous listeners that capture the activity.
            this.ivBackView.setOnClickListener(null);
            this.ivBackView = null;
            this.imgStartView.setOnClickListener(null);
            this.imgStartView = null;
            this.imgTargetView.setOnClickListener(null);
            this.imgTargetView = null;
        }
    }
}
