/*
 * Ties an EcgMeasureFinishActivity to its layout. The constructor looks up ten required views by
 * id and stores them in the activity's fields. It then attaches debounced click listeners to two
 * more views, which call the activity's toWebview and toShare. unbind undoes all of this exactly
 * once, clearing the fields and listeners; a second call throws.
 */
package com.valvavia.android.ui.ecg.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvavia.android.R;
import com.valvavia.android.views.ecg.MyEcgScrollView;

public class EcgMeasureFinishActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind, so a null here is how a repeated unbind is
   * detected.
   */
  public EcgMeasureFinishActivity target;

  /**
   * Kept only so unbind can take off the click listener it attached; the activity has no field for
   * this view.
   */
  public View toWebviewView;

  /**
   * Same role as toWebviewView, for the share button.
   */
  public View tvShareView;

  public EcgMeasureFinishActivity_ViewBinding(final EcgMeasureFinishActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the field from its description string, if the id is missing from
    // the layout or the view has another type. A layout edit that drops or retypes one of these
    // views therefore fails here instead of leaving a null field.
    target.ecgScrollView = Utils.findRequiredViewAsType(source, R.id.ecg_measure_heart_view, "field 'ecgScrollView'", MyEcgScrollView.class);
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.mSeekBar, "field 'mSeekBar'", SeekBar.class);
    target.tvStateTitle = Utils.findRequiredViewAsType(source, R.id.tvStateTitle, "field 'tvStateTitle'", TextView.class);
    target.layoutDesc = Utils.findRequiredViewAsType(source, R.id.layoutDesc, "field 'layoutDesc'", RelativeLayout.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'tvDesc'", TextView.class);
    target.tvAvgHr = Utils.findRequiredViewAsType(source, R.id.tvAvgHr, "field 'tvAvgHr'", TextView.class);
    target.tvCheckTime = Utils.findRequiredViewAsType(source, R.id.tvCheckTime, "field 'tvCheckTime'", TextView.class);
    target.tvZengyi = Utils.findRequiredViewAsType(source, R.id.tvZengyi, "field 'tvZengyi'", TextView.class);
    target.tvSpeed = Utils.findRequiredViewAsType(source, R.id.tvSpeed, "field 'tvSpeed'", TextView.class);
    target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.mNestedScrollView, "field 'mNestedScrollView'", NestedScrollView.class);
    view = Utils.findRequiredView(source, R.id.toWebview, "method 'toWebview'");
    toWebviewView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // current one, so a quick double tap calls toWebview once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toWebview();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvShare, "method 'toShare'");
    tvShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toShare();
      }
    });
  }

  @Override
  public void unbind() {
    EcgMeasureFinishActivity target = this.target;
    // The target is copied to a local and the field nulled before anything else, so a second
    // unbind fails here instead of touching views that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ecgScrollView = null;
    target.mSeekBar = null;
    target.tvStateTitle = null;
    target.layoutDesc = null;
    target.tvDesc = null;
    target.tvAvgHr = null;
    target.tvCheckTime = null;
    target.tvZengyi = null;
    target.tvSpeed = null;
    target.mNestedScrollView = null;

    // Each listener is removed before its view reference is dropped, because the anonymous
    // listeners capture the activity.
    toWebviewView.setOnClickListener(null);
    toWebviewView = null;
    tvShareView.setOnClickListener(null);
    tvShareView = null;
  }
}
