/*
 * Wires WomenHealthActivity's views from its layout: the constructor finds each required view by
 * id and stores it in the matching activity field. For the five mood images it also attaches a
 * click listener that forwards the tapped view to moodOnClick. Those five views are also kept in
 * this object's own fields so that unbind can later detach their listeners. unbind nulls every
 * activity field it set, then removes the five listeners. A second call throws, because target is
 * cleared first.
 */
package com.valvavia.android.ui.device.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvavia.android.R;
import com.valvavia.android.views.ItemLableValue;
import com.valvavia.android.views.ItemToggleLayout;
import com.valvavia.android.views.StarBar;
import com.valvavia.android.views.calendarview.weiget.CalendarView;

public class WomenHealthActivity_ViewBinding implements Unbinder {
  public WomenHealthActivity target;

  public View mood1View;

  public View mood2View;

  public View mood3View;

  public View mood4View;

  public View mood5View;

  public WomenHealthActivity_ViewBinding(final WomenHealthActivity target, View source) {
    this.target = target;

    target.titleDate = Utils.findRequiredViewAsType(source, R.id.titleDate, "field 'titleDate'", TextView.class);
    // The layout id here is calendar while the field is calendarView, so this lookup has to change
    // if either name changes.
    target.calendarView = Utils.findRequiredViewAsType(source, R.id.calendar, "field 'calendarView'", CalendarView.class);
    target.itMen = Utils.findRequiredViewAsType(source, R.id.itMen, "field 'itMen'", ItemToggleLayout.class);
    target.starBarDysm = Utils.findRequiredViewAsType(source, R.id.starBarDysm, "field 'starBarDysm'", StarBar.class);
    target.starBarFlow = Utils.findRequiredViewAsType(source, R.id.starBarFlow, "field 'starBarFlow'", StarBar.class);
    // One local view is reused for each mood image: it is found once, cast into the ImageView
    // field and saved in a moodNView field, and only then gets its listener.
    View view;
    view = Utils.findRequiredView(source, R.id.imgMood1, "field 'imgMood1' and method 'moodOnClick'");
    target.imgMood1 = Utils.castView(view, R.id.imgMood1, "field 'imgMood1'", ImageView.class);
    mood1View = view;
    // All five mood images go to the same moodOnClick, which receives the tapped view as its
    // argument, not a fixed index.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.moodOnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgMood2, "field 'imgMood2' and method 'moodOnClick'");
    target.imgMood2 = Utils.castView(view, R.id.imgMood2, "field 'imgMood2'", ImageView.class);
    mood2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.moodOnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgMood3, "field 'imgMood3' and method 'moodOnClick'");
    target.imgMood3 = Utils.castView(view, R.id.imgMood3, "field 'imgMood3'", ImageView.class);
    mood3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.moodOnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgMood4, "field 'imgMood4' and method 'moodOnClick'");
    target.imgMood4 = Utils.castView(view, R.id.imgMood4, "field 'imgMood4'", ImageView.class);
    mood4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.moodOnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgMood5, "field 'imgMood5' and method 'moodOnClick'");
    target.imgMood5 = Utils.castView(view, R.id.imgMood5, "field 'imgMood5'", ImageView.class);
    mood5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.moodOnClick(clicked);
      }
    });
    // The views bound from here on get no listeners, so unbind needs no saved reference for them.
    target.showDate = Utils.findRequiredViewAsType(source, R.id.showDate, "field 'showDate'", LinearLayout.class);
    target.hideDate = Utils.findRequiredViewAsType(source, R.id.hideDate, "field 'hideDate'", LinearLayout.class);
    target.ilMakeLove = Utils.findRequiredViewAsType(source, R.id.ilMakeLove, "field 'ilMakeLove'", ItemLableValue.class);
    target.itSymptom = Utils.findRequiredViewAsType(source, R.id.itSymptom, "field 'itSymptom'", LinearLayout.class);
    target.tvSymptom = Utils.findRequiredViewAsType(source, R.id.tvSymptom, "field 'tvSymptom'", TextView.class);
    target.rlTips = Utils.findRequiredViewAsType(source, R.id.rlTips, "field 'rlTips'", LinearLayout.class);
    target.llMenstrual = Utils.findRequiredViewAsType(source, R.id.llMenstrual, "field 'llMenstrual'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    WomenHealthActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes a repeat unbind fail at once with
    // IllegalStateException instead of clearing the fields twice.
    this.target = null;

    target.titleDate = null;
    target.calendarView = null;
    target.itMen = null;
    target.starBarDysm = null;
    target.starBarFlow = null;
    target.imgMood1 = null;
    target.imgMood2 = null;
    target.imgMood3 = null;
    target.imgMood4 = null;
    target.imgMood5 = null;
    target.showDate = null;
    target.hideDate = null;
    target.ilMakeLove = null;
    target.itSymptom = null;
    target.tvSymptom = null;
    target.rlTips = null;
    target.llMenstrual = null;

    // Listeners are detached through the saved views rather than the activity fields, since the
    // activity's ImageView fields were already nulled above.
    mood1View.setOnClickListener(null);
    mood1View = null;
    mood2View.setOnClickListener(null);
    mood2View = null;
    mood3View.setOnClickListener(null);
    mood3View = null;
    mood4View.setOnClickListener(null);
    mood4View = null;
    mood5View.setOnClickListener(null);
    mood5View = null;
  }
}
