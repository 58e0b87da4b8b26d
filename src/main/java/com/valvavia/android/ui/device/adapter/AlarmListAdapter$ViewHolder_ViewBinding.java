/*
 * Fills the alarm row holder's eight view fields from an inflated item view and clears them again
 * on unbind. The constructor must run against a row layout that contains every listed id, since
 * each lookup is required, and unbind may run only once per binding.
 */
package com.valvavia.android.ui.device.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvavia.android.R;
import com.valvavia.android.views.CustomToggleButton;
import com.valvavia.android.views.RvSlideLayout;

public class AlarmListAdapter$ViewHolder_ViewBinding implements Unbinder {
  public AlarmListAdapter.ViewHolder target;

  /**
   * Each lookup searches source for the id and casts the view to the given class; ButterKnife's
   * required lookup throws when the view is absent or of another type, and the quoted field name
   * goes into that error message.
   */
  public AlarmListAdapter$ViewHolder_ViewBinding(AlarmListAdapter.ViewHolder target, View source) {
    this.target = target;

    target.alarmTime = Utils.findRequiredViewAsType(source, R.id.alarm_time, "field 'alarmTime'", TextView.class);
    target.alarmCycle = Utils.findRequiredViewAsType(source, R.id.alarm_cycle, "field 'alarmCycle'", TextView.class);
    target.alarmSwitch = Utils.findRequiredViewAsType(source, R.id.alarm_switch, "field 'alarmSwitch'", CustomToggleButton.class);
    target.layoutDelete = Utils.findRequiredViewAsType(source, R.id.layout_delete, "field 'layoutDelete'", LinearLayout.class);
    target.layoutItme = Utils.findRequiredViewAsType(source, R.id.layoutItme, "field 'layoutItme'", LinearLayout.class);
    target.alarmIcon = Utils.findRequiredViewAsType(source, R.id.alarm_icon, "field 'alarmIcon'", ImageView.class);
    target.slidlayout = Utils.findRequiredViewAsType(source, R.id.slidlayout, "field 'slidlayout'", RvSlideLayout.class);
    target.layoutContent = Utils.findRequiredViewAsType(source, R.id.layoutContent, "field 'layoutContent'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    AlarmListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a second unbind hit the exception above instead of
    // nulling an already released holder again.
    this.target = null;

    target.alarmTime = null;
    target.alarmCycle = null;
    target.alarmSwitch = null;
    target.layoutDelete = null;
    target.layoutItme = null;
    target.alarmIcon = null;
    target.slidlayout = null;
    target.layoutContent = null;
  }
}
