/*
 * Connects FamilyDetailActivity's layout to its public view fields. Clicks on the previous-day
 * arrow, the next-day arrow, the date label and the date icon go to changePreDay, changeNextDay
 * and selectData. The constructor does every lookup at once against the source view. unbind later
 * empties those fields and drops the four click listeners, after which this binding cannot be used
 * again.
 */
package com.valvavia.android.ui.main.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvavia.android.R;
import com.valvavia.android.views.ItemLableValue;

public class FamilyDetailActivity_ViewBinding implements Unbinder {
  public FamilyDetailActivity target;

  /**
   * The clickable views are kept in these fields so unbind can remove their listeners.
   */
  public View viewPreDate;

  public View viewNextDate;

  public View viewDate;

  public View viewSelectedDate;

  public FamilyDetailActivity_ViewBinding(final FamilyDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the field when the id is missing from the
    // layout or has another type, so layout edits must keep these ids and types.
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.ivHeader, "field 'ivHeader'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.ilStep = Utils.findRequiredViewAsType(source, R.id.ilStep, "field 'ilStep'", ItemLableValue.class);
    target.ilSport = Utils.findRequiredViewAsType(source, R.id.ilSport, "field 'ilSport'", ItemLableValue.class);
    target.ilHeart = Utils.findRequiredViewAsType(source, R.id.ilHeart, "field 'ilHeart'", ItemLableValue.class);
    target.ilOxygen = Utils.findRequiredViewAsType(source, R.id.ilOxygen, "field 'ilOxygen'", ItemLableValue.class);
    target.ilTemp = Utils.findRequiredViewAsType(source, R.id.ilTemp, "field 'ilTemp'", ItemLableValue.class);
    target.ilBlood = Utils.findRequiredViewAsType(source, R.id.ilBlood, "field 'ilBlood'", ItemLableValue.class);
    target.ilSleep = Utils.findRequiredViewAsType(source, R.id.ilSleep, "field 'ilSleep'", ItemLableValue.class);
    view = Utils.findRequiredView(source, R.id.ivPreDate, "field 'ivPreDate' and method 'changePreDay'");
    target.ivPreDate = Utils.castView(view, R.id.ivPreDate, "field 'ivPreDate'", ImageView.class);
    viewPreDate = view;
    // ButterKnife's debouncing listener ignores rapid repeat clicks; changePreDay adds its own
    // fast-click check on top.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changePreDay();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivNextDate, "field 'ivNextDate' and method 'changeNextDay'");
    target.ivNextDate = Utils.castView(view, R.id.ivNextDate, "field 'ivNextDate'", ImageView.class);
    viewNextDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeNextDay();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvDate, "field 'tvDate' and method 'selectData'");
    target.tvDate = Utils.castView(view, R.id.tvDate, "field 'tvDate'", TextView.class);
    viewDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectData();
      }
    });
    // The date icon is only a click target with no field, and it shares selectData with the date
    // label.
    view = Utils.findRequiredView(source, R.id.ivSelectedDate, "method 'selectData'");
    viewSelectedDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectData();
      }
    });
  }

  @Override
  public void unbind() {
    FamilyDetailActivity target = this.target;
    // A second unbind call throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled so the activity keeps no references to detached views.
    target.ivHeader = null;
    target.tvName = null;
    target.ilStep = null;
    target.ilSport = null;
    target.ilHeart = null;
    target.ilOxygen = null;
    target.ilTemp = null;
    target.ilBlood = null;
    target.ilSleep = null;
    target.ivPreDate = null;
    target.ivNextDate = null;
    target.tvDate = null;

    viewPreDate.setOnClickListener(null);
    viewPreDate = null;
    viewNextDate.setOnClickListener(null);
    viewNextDate = null;
    viewDate.setOnClickListener(null);
    viewDate = null;
    viewSelectedDate.setOnClickListener(null);
    viewSelectedDate = null;
  }
}
