/*
 * Binds MedalDetailActivity's achieve-time text, medal image, title and tips by id and expected
 * type into its fields. unbind sets all four back to null.
 */
package com.valvavia.android.ui.mine.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvavia.android.R;

public class MedalDetailActivity_ViewBinding implements Unbinder {
  public MedalDetailActivity target;

  @UiThread
  public MedalDetailActivity_ViewBinding(MedalDetailActivity target, View source) {
    this.target = target;

    // Each view is required, so a missing id or a wrong view class throws during binding.
    target.txtMedalAchieveTime = Utils.findRequiredViewAsType(source, R.id.txtMedalAchieveTime, "field 'txtMedalAchieveTime'", TextView.class);
    target.imgMedal = Utils.findRequiredViewAsType(source, R.id.imgMedal, "field 'imgMedal'", ImageView.class);
    target.txtMedalTitle = Utils.findRequiredViewAsType(source, R.id.txtMedalTitle, "field 'txtMedalTitle'", TextView.class);
    target.txtMedalTips = Utils.findRequiredViewAsType(source, R.id.txtMedalTips, "field 'txtMedalTips'", TextView.class);
  }

  @Override
  public void unbind() {
    MedalDetailActivity target = this.target;
    // The first unbind nulls target, which makes any later call throw IllegalStateException here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtMedalAchieveTime = null;
    target.imgMedal = null;
    target.txtMedalTitle = null;
    target.txtMedalTips = null;
  }
}
