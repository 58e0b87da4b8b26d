/*
 * Binds GoogleFitActivity's Google Fit switch and Strava row. The constructor looks up each
 * required view by id and expected type and stores it in the activity, and unbind clears both
 * fields.
 */
package com.valvavia.android.ui.mine.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvavia.android.R;
import com.valvavia.android.views.ItemLableValue;
import com.valvavia.android.views.ItemToggleLayout;

public class GoogleFitActivity_ViewBinding implements Unbinder {
  public GoogleFitActivity target;

  @UiThread
  public GoogleFitActivity_ViewBinding(GoogleFitActivity target, View source) {
    this.target = target;

    // Both lookups are required, so a layout missing either id makes binding throw here instead of
    // leaving a null field.
    target.ilGoogleFit = Utils.findRequiredViewAsType(source, R.id.ilGoogleFit, "field 'ilGoogleFit'", ItemToggleLayout.class);
    target.ilStrava = Utils.findRequiredViewAsType(source, R.id.ilStrava, "field 'ilStrava'", ItemLableValue.class);
  }

  @Override
  public void unbind() {
    GoogleFitActivity target = this.target;
    // The first unbind nulls target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ilGoogleFit = null;
    target.ilStrava = null;
  }
}
