/*
 * Looks up each view of a member list row by resource id and stores it on the matching
 * MemberAdapter.ViewHolder field, then nulls those fields again on unbind. The constructor fills
 * the fields, and unbind may run only once per binding object.
 */
package com.valvavia.android.ui.mine.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvavia.android.R;

public class MemberAdapter$ViewHolder_ViewBinding implements Unbinder {
  public MemberAdapter.ViewHolder target;

  /**
   * Utils.findRequiredViewAsType fails with an exception if the id is absent from source or the
   * view has another type, so the row layout must contain all seven ids with these view types.
   */
  public MemberAdapter$ViewHolder_ViewBinding(MemberAdapter.ViewHolder target, View source) {
    this.target = target;

    target.layoutItem = Utils.findRequiredViewAsType(source, R.id.layoutItem, "field 'layoutItem'", RelativeLayout.class);
    target.memberAvatar = Utils.findRequiredViewAsType(source, R.id.memberAvatar, "field 'memberAvatar'", ImageView.class);
    target.memberName = Utils.findRequiredViewAsType(source, R.id.memberName, "field 'memberName'", TextView.class);
    target.deviceName = Utils.findRequiredViewAsType(source, R.id.deviceName, "field 'deviceName'", TextView.class);
    target.uploadTime = Utils.findRequiredViewAsType(source, R.id.uploadTime, "field 'uploadTime'", TextView.class);
    target.ivSet = Utils.findRequiredViewAsType(source, R.id.ivSet, "field 'ivSet'", ImageView.class);
    target.ivSelect = Utils.findRequiredViewAsType(source, R.id.ivSelect, "field 'ivSelect'", ImageView.class);
  }

  @Override
  public void unbind() {
    MemberAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference first marks this binding as used before the view fields are released.
    this.target = null;

    target.layoutItem = null;
    target.memberAvatar = null;
    target.memberName = null;
    target.deviceName = null;
    target.uploadTime = null;
    target.ivSet = null;
    target.ivSelect = null;
  }
}
