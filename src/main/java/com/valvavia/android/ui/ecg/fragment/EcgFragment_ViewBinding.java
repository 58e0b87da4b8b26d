/*
 * Connects an EcgFragment to its inflated layout through ButterKnife's Utils. The constructor
 * looks up each required view by id and casts it into the fragment's fields. It also attaches
 * click listeners that call the matching fragment methods. Views that get listeners are kept in
 * this object's fields so unbind can detach them later. unbind clears the fragment's view fields
 * and every listener, and it can succeed only once.
 */
package com.valvavia.android.ui.ecg.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvavia.android.R;

public class EcgFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled. unbind sets it to null, and that null is then the
   * already-unbound marker.
   */
  public EcgFragment target;

  /**
   * Clickable views are held here so unbind can remove their listeners without looking them up
   * again.
   */
  public View viewLayoutMeasure1;

  public View viewLayoutMeasure2;

  public View viewImgTop;

  public View viewNoun;

  public View viewInstructions;

  public View viewLayoutMeasureTitle;

  public View viewBtnStart;

  public EcgFragment_ViewBinding(final EcgFragment target, View source) {
    this.target = target;

    View view;
    target.layoutMeasure = Utils.findRequiredViewAsType(source, R.id.layoutMeasure, "field 'layoutMeasure'", RelativeLayout.class);
    // layoutMeasure1 is both a field and a click target, so it is found once, cast for the field
    // and kept for the listener. The description string names both in any lookup error.
    view = Utils.findRequiredView(source, R.id.layoutMeasure1, "field 'layoutMeasure1' and method 'todatail1'");
    target.layoutMeasure1 = Utils.castView(view, R.id.layoutMeasure1, "field 'layoutMeasure1'", RelativeLayout.class);
    viewLayoutMeasure1 = view;
    // ButterKnife's DebouncingOnClickListener calls doClick, which forwards the tap to the
    // fragment handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.todatail1();
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutMeasure2, "field 'layoutMeasure2' and method 'todatail2'");
    target.layoutMeasure2 = Utils.castView(view, R.id.layoutMeasure2, "field 'layoutMeasure2'", RelativeLayout.class);
    viewLayoutMeasure2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.todatail2();
      }
    });
    target.ecgState = Utils.findRequiredViewAsType(source, R.id.ecgState, "field 'ecgState'", TextView.class);
    target.ecgTime = Utils.findRequiredViewAsType(source, R.id.ecgTime, "field 'ecgTime'", TextView.class);
    target.ecgHeart = Utils.findRequiredViewAsType(source, R.id.ecgHeart, "field 'ecgHeart'", TextView.class);
    target.ecgState2 = Utils.findRequiredViewAsType(source, R.id.ecgState2, "field 'ecgState2'", TextView.class);
    target.ecgTime2 = Utils.findRequiredViewAsType(source, R.id.ecgTime2, "field 'ecgTime2'", TextView.class);
    target.ecgHeart2 = Utils.findRequiredViewAsType(source, R.id.ecgHeart2, "field 'ecgHeart2'", TextView.class);
    // ecgView is stored as a plain View, so no cast is needed.
    target.ecgView = Utils.findRequiredView(source, R.id.ecgView, "field 'ecgView'");
    target.layoutNoData = Utils.findRequiredViewAsType(source, R.id.layoutNoData, "field 'layoutNoData'", RelativeLayout.class);
    // imgTop, noun, instructions, layoutMeasureTitle and btnStart are click targets only; no
    // fragment field receives them.
    view = Utils.findRequiredView(source, R.id.imgTop, "method 'toEcgWebView'");
    viewImgTop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toEcgWebView();
      }
    });
    view = Utils.findRequiredView(source, R.id.noun, "method 'toEcgWebViewNoun'");
    viewNoun = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toEcgWebViewNoun();
      }
    });
    view = Utils.findRequiredView(source, R.id.instructions, "method 'toEcgWebViewInstructions'");
    viewInstructions = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toEcgWebViewInstructions();
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutMeasureTitle, "method 'toRecords'");
    viewLayoutMeasureTitle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toRecords();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnStart, "method 'satrtMeasuring'");
    viewBtnStart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.satrtMeasuring();
      }
    });
  }

  /**
   * Clears the fragment's view references and every listener this binding attached. A second call
   * throws IllegalStateException because target is already null.
   */
  @Override
  public void unbind() {
    EcgFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is set to null before the fields are cleared, so any later unbind call fails at the
    // check above.
    this.target = null;

    target.layoutMeasure = null;
    target.layoutMeasure1 = null;
    target.layoutMeasure2 = null;
    target.ecgState = null;
    target.ecgTime = null;
    target.ecgHeart = null;
    target.ecgState2 = null;
    target.ecgTime2 = null;
    target.ecgHeart2 = null;
    target.ecgView = null;
    target.layoutNoData = null;

    // Removing each listener drops that view's reference to the anonymous listener, which holds
    // target.
    viewLayoutMeasure1.setOnClickListener(null);
    viewLayoutMeasure1 = null;
    viewLayoutMeasure2.setOnClickListener(null);
    viewLayoutMeasure2 = null;
    viewImgTop.setOnClickListener(null);
    viewImgTop = null;
    viewNoun.setOnClickListener(null);
    viewNoun = null;
    viewInstructions.setOnClickListener(null);
    viewInstructions = null;
    viewLayoutMeasureTitle.setOnClickListener(null);
    viewLayoutMeasureTitle = null;
    viewBtnStart.setOnClickListener(null);
    viewBtnStart = null;
  }
}
