/*
 * Fills the language row holder's tvName and ivSelect fields from the item view and nulls them on
 * unbind. If either id is missing from the layout or belongs to another view type, construction
 * throws; a second unbind throws because target is already cleared.
 */
package com.valvavia.android.ui.device.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvavia.android.R;

public class DeviceLanguageAdapter$Viewholder_ViewBinding implements Unbinder {
  public DeviceLanguageAdapter.Viewholder target;

  public DeviceLanguageAdapter$Viewholder_ViewBinding(DeviceLanguageAdapter.Viewholder target,
      View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.ivSelect = Utils.findRequiredViewAsType(source, R.id.ivSelect, "field 'ivSelect'", ImageView.class);
  }

  @Override
  public void unbind() {
    DeviceLanguageAdapter.Viewholder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.ivSelect = null;
  }
}
