/*
 * Binds seven MedalActivity views by id and expected type: the achieved and unachieved layouts,
 * the medal image, the name and achieve-time texts, the RecyclerView and the NestedScrollView.
 * unbind later sets every one of those fields back to null.
 */
package com.valvavia.android.ui.mine.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvavia.android.R;

public class MedalActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind. A null value marks the binding as already
   * released.
   */
  public MedalActivity target;

  @UiThread
  public MedalActivity_ViewBinding(MedalActivity target, View source) {
    this.target = target;

    // Every lookup is required and typed. A missing id, or a view of another class, makes the
    // constructor throw before the activity gets any field.
    target.layoutAchieve = Utils.findRequiredViewAsType(source, R.id.layoutAchieve, "field 'layoutAchieve'", LinearLayout.class);
    target.layoutUnachieve = Utils.findRequiredViewAsType(source, R.id.layoutUnachieve, "field 'layoutUnachieve'", LinearLayout.class);
    target.imgMedal = Utils.findRequiredViewAsType(source, R.id.imgMedal, "field 'imgMedal'", ImageView.class);
    target.txtMedalName = Utils.findRequiredViewAsType(source, R.id.txtMedalName, "field 'txtMedalName'", TextView.class);
    target.txtMedalAchieveTime = Utils.findRequiredViewAsType(source, R.id.txtMedalAchieveTime, "field 'txtMedalAchieveTime'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.mNestedScrollView, "field 'mNestedScrollView'", NestedScrollView.class);
  }

  @Override
  public void unbind() {
    MedalActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutAchieve = null;
    target.layoutUnachieve = null;
    target.imgMedal = null;
    target.txtMedalName = null;
    target.txtMedalAchieveTime = null;
    target.mRecyclerView = null;
    target.mNestedScrollView = null;
  }
}
