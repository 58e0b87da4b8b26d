package com.valvavia.android.ui.sport.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.valvavia.android.R;

public class SportFragment_ViewBinding implements Unbinder {
  public SportFragment target;

  public View imgTargetView;

  public View imgStartView;

  public SportFragment_ViewBinding(final SportFragment target, View source) {
    this.target = target;

    View view;
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.barBgTitle = Utils.findRequiredViewAsType(source, R.id.bar_bg_title, "field 'barBgTitle'", RelativeLayout.class);
    target.txtDis = Utils.findRequiredViewAsType(source, R.id.txtDis, "field 'txtDis'", TextView.class);
    target.txtTip = Utils.findRequiredViewAsType(source, R.id.txtTip, "field 'txtTip'", TextView.class);
    target.imgSport = Utils.findRequiredViewAsType(source, R.id.imgSport, "field 'imgSport'", ImageView.class);
    target.txtUnit = Utils.findRequiredViewAsType(source, R.id.txtUnit, "field 'txtUnit'", TextView.class);
    view = Utils.findRequiredView(source, R.id.imgTarget, "method 'setTarget'");
    imgTargetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setTarget();
      }
    });
    view = Utils.findRequiredView(source, R.id.imgStart, "method 'startSport'");
    imgStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startSport();
      }
    });
  }

  @Override
  public void unbind() {
    SportFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.barBgTitle = null;
    target.txtDis = null;
    target.txtTip = null;
    target.imgSport = null;
    target.txtUnit = null;

    imgTargetView.setOnClickListener(null);
    imgTargetView = null;
    imgStartView.setOnClickListener(null);
    imgStartView = null;
  }
}
