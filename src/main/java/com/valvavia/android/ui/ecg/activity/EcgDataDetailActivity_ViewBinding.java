/*
 * Fills the thirteen view fields of EcgDataDetailActivity from its inflated layout and clears them
 * again on unbind. Each lookup is by resource id and fails at bind time if the view is missing or
 * has the wrong class, so the layout must contain every one of these ids. ecgGrid is bound from
 * ecg_measure_grid, the one field whose id differs from its name. No click listeners are wired
 * here, so unbind only nulls the fields after dropping its reference to the activity.
 */
package com.valvavia.android.ui.ecg.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvavia.android.R;
import com.valvavia.android.views.ecg.EcgGrid;
import com.valvavia.android.views.ecg.MyEcgAllViews;

public class EcgDataDetailActivity_ViewBinding implements Unbinder {
  public EcgDataDetailActivity target;

  /**
   * source is the root searched for every id, so it must be the inflated activity layout.
   */
  public EcgDataDetailActivity_ViewBinding(EcgDataDetailActivity target, View source) {
    this.target = target;

    target.mAllViews = Utils.findRequiredViewAsType(source, R.id.mAllViews, "field 'mAllViews'", MyEcgAllViews.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tvSex, "field 'tvSex'", TextView.class);
    target.tvBrithday = Utils.findRequiredViewAsType(source, R.id.tvBrithday, "field 'tvBrithday'", TextView.class);
    target.tvHeight = Utils.findRequiredViewAsType(source, R.id.tvHeight, "field 'tvHeight'", TextView.class);
    target.tvWeight = Utils.findRequiredViewAsType(source, R.id.tvWeight, "field 'tvWeight'", TextView.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tvTips, "field 'tvTips'", TextView.class);
    target.tvRecordData = Utils.findRequiredViewAsType(source, R.id.tvRecordData, "field 'tvRecordData'", TextView.class);
    target.tvRecordTime = Utils.findRequiredViewAsType(source, R.id.tvRecordTime, "field 'tvRecordTime'", TextView.class);
    target.tvAvgHr = Utils.findRequiredViewAsType(source, R.id.tvAvgHr, "field 'tvAvgHr'", TextView.class);
    target.layoutContent = Utils.findRequiredViewAsType(source, R.id.layoutContent, "field 'layoutContent'", RelativeLayout.class);
    target.ecgGrid = Utils.findRequiredViewAsType(source, R.id.ecg_measure_grid, "field 'ecgGrid'", EcgGrid.class);
    target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.mNestedScrollView, "field 'mNestedScrollView'", NestedScrollView.class);
  }

  @Override
  public void unbind() {
    EcgDataDetailActivity target = this.target;
    // A second call throws, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAllViews = null;
    target.tvName = null;
    target.tvSex = null;
    target.tvBrithday = null;
    target.tvHeight = null;
    target.tvWeight = null;
    target.tvTips = null;
    target.tvRecordData = null;
    target.tvRecordTime = null;
    target.tvAvgHr = null;
    target.layoutContent = null;
    target.ecgGrid = null;
    target.mNestedScrollView = null;
  }
}
