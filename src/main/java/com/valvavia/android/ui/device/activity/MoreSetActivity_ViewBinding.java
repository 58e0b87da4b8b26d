/*
 * Binds MoreSetActivity's settings rows to its fields and routes taps on eight rows to the
 * activity's handler methods, under ButterKnife's Unbinder contract. The constructor looks up each
 * view in the given root. Utils fails at once when a required id is missing or has the wrong type.
 * For each clickable row, the binding keeps the view in its own field and attaches a
 * DebouncingOnClickListener that calls the matching activity method. unbind() clears the activity
 * fields and detaches every listener it attached, so the views stop referring back to the
 * activity; a second call throws.
 */
package com.valvavia.android.ui.device.activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvavia.android.R;
import com.valvavia.android.views.CustomToggleButton;
import com.valvavia.android.views.ItemLableValue;
import com.valvavia.android.views.ItemToggleLayout;

public class MoreSetActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled first in unbind(); a null here is how a repeated unbind() is
   * detected.
   */
  public MoreSetActivity activity;

  /**
   * Kept so unbind() can detach the click listener; the activity's ilWristScreenB field holds the
   * same view cast to ItemLableValue.
   */
  public View wristScreenBView;

  /**
   * Like wristScreenBView, each of these view fields exists only to reach the view again when its
   * listener is removed.
   */
  public View cameraView;

  public View disturbView;

  public View sportModeView;

  public View timeSystemView;

  public View deviceLanguageView;

  /**
   * goalSetView and unitSetView have no matching activity field, so this binding holds the only
   * reference used to clear their listeners.
   */
  public View goalSetView;

  public View unitSetView;

  public MoreSetActivity_ViewBinding(MoreSetActivity activity, View view) {
    this.activity = activity;

    // view1 is reused for every clickable row: looked up once, cast into the activity field, saved
    // here, then given its listener.
    View view1;
    // ilWristScreen is bound as a field only; no click handler is attached to it here.
    activity.ilWristScreen = Utils.findRequiredViewAsType(view, R.id.ilWristScreen, "field 'ilWristScreen'", ItemToggleLayout.class);
    // The description string names both the field and the method, and it appears in the error
    // thrown when the id is absent from the layout.
    view1 = Utils.findRequiredView(view, R.id.ilWristScreenB, "field 'ilWristScreenB' and method 'goalWristScreenB'");
    activity.ilWristScreenB = Utils.castView(view1, R.id.ilWristScreenB, "field 'ilWristScreenB'", ItemLableValue.class);
    wristScreenBView = view1;
    // DebouncingOnClickListener suppresses repeat clicks that arrive before the main loop
    // re-enables it, so a fast double tap runs goalWristScreenB once.
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.goalWristScreenB();
      }
    });
    // The music rows and the divider views are bound as plain fields with no listeners.
    activity.rlMusic = Utils.findRequiredViewAsType(view, R.id.rlMusic, "field 'rlMusic'", RelativeLayout.class);
    activity.ilMusicControl = Utils.findRequiredViewAsType(view, R.id.ilMusicControl, "field 'ilMusicControl'", CustomToggleButton.class);
    activity.viewLineMusic = Utils.findRequiredView(view, R.id.viewLineMusic, "field 'viewLineMusic'");
    view1 = Utils.findRequiredView(view, R.id.ilCamera, "field 'ilCamera' and method 'cameraControl'");
    activity.ilCamera = Utils.castView(view1, R.id.ilCamera, "field 'ilCamera'", ItemLableValue.class);
    cameraView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.cameraControl();
      }
    });
    activity.viewLineCamera = Utils.findRequiredView(view, R.id.viewLineCamera, "field 'viewLineCamera'");
    view1 = Utils.findRequiredView(view, R.id.ilDisturb, "field 'ilDisturb' and method 'disturb'");
    activity.ilDisturb = Utils.castView(view1, R.id.ilDisturb, "field 'ilDisturb'", ItemLableValue.class);
    disturbView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.disturb();
      }
    });
    activity.viewSportMode = Utils.findRequiredView(view, R.id.viewSportMode, "field 'viewSportMode'");
    view1 = Utils.findRequiredView(view, R.id.ilSportMode, "field 'ilSportMode' and method 'sportMode'");
    activity.ilSportMode = Utils.castView(view1, R.id.ilSportMode, "field 'ilSportMode'", ItemLableValue.class);
    sportModeView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.sportMode();
      }
    });
    activity.viewTimeSystem = Utils.findRequiredView(view, R.id.viewTimeSystem, "field 'viewTimeSystem'");
    view1 = Utils.findRequiredView(view, R.id.ilTimeSystem, "field 'ilTimeSystem' and method 'timeSystemSet'");
    activity.ilTimeSystem = Utils.castView(view1, R.id.ilTimeSystem, "field 'ilTimeSystem'", ItemLableValue.class);
    timeSystemView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.timeSystemSet();
      }
    });
    activity.viewDeviceLanguage = Utils.findRequiredView(view, R.id.viewDeviceLanguage, "field 'viewDeviceLanguage'");
    view1 = Utils.findRequiredView(view, R.id.ilDeviceLanguage, "field 'ilDeviceLanguage' and method 'deviceLanguageSet'");
    activity.ilDeviceLanguage = Utils.castView(view1, R.id.ilDeviceLanguage, "field 'ilDeviceLanguage'", ItemLableValue.class);
    deviceLanguageView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.deviceLanguageSet();
      }
    });
    // This row is a click binding only: the description names just the method, and the view is
    // stored on the binding rather than on the activity.
    view1 = Utils.findRequiredView(view, R.id.ilGoalSet, "method 'goalSet'");
    goalSetView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.goalSet();
      }
    });
    view1 = Utils.findRequiredView(view, R.id.ilUnitSet, "method 'unitSet'");
    unitSetView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.unitSet();
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local before this.activity is nulled, so the field clears below still have a
    // target.
    MoreSetActivity activity = this.activity;
    // Guards against a second unbind(), which would otherwise reach null view fields.
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      this.activity = null;
      activity.ilWristScreen = null;
      activity.ilWristScreenB = null;
      activity.rlMusic = null;
      activity.ilMusicControl = null;
      activity.viewLineMusic = null;
      activity.ilCamera = null;
      activity.viewLineCamera = null;
      activity.ilDisturb = null;
      activity.viewSportMode = null;
      activity.ilSportMode = null;
      activity.viewTimeSystem = null;
      activity.ilTimeSystem = null;
      activity.viewDeviceLanguage = null;
      activity.ilDeviceLanguage = null;
      // Removing the listeners drops the anonymous classes that hold the activity, and it needs
      // the view fields set by the constructor.
      this.wristScreenBView.setOnClickListener(null);
      this.wristScreenBView = null;
      this.cameraView.setOnClickListener(null);
      this.cameraView = null;
      this.disturbView.setOnClickListener(null);
      this.disturbView = null;
      this.sportModeView.setOnClickListener(null);
      this.sportModeView = null;
      this.timeSystemView.setOnClickListener(null);
      this.timeSystemView = null;
      this.deviceLanguageView.setOnClickListener(null);
      this.deviceLanguageView = null;
      this.goalSetView.setOnClickListener(null);
      this.goalSetView = null;
      this.unitSetView.setOnClickListener(null);
      this.unitSetView = null;
    }
  }
}
