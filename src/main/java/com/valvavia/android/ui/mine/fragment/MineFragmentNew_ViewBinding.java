package com.valvavia.android.ui.mine.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvavia.android.R;

public class MineFragmentNew_ViewBinding implements Unbinder {
  public MineFragmentNew target;

  public View tvToLoginView;

  public View layoutMedalView;

  public View layoutClickView;

  public View ilAccoutView;

  public View ilSystemSetView;

  public View ilFeedBackView;

  public View ilFAQView;

  public View ilAboutView;

  public MineFragmentNew_ViewBinding(final MineFragmentNew target, View source) {
    this.target = target;

    View view;
    target.barBgTitle = Utils.findRequiredViewAsType(source, R.id.bar_bg_title, "field 'barBgTitle'", RelativeLayout.class);
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.ivHeader, "field 'ivHeader'", ImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvToLogin, "field 'tvToLogin' and method 'toLoginActivity'");
    target.tvToLogin = Utils.castView(view, R.id.tvToLogin, "field 'tvToLogin'", TextView.class);
    tvToLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toLoginActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutMedal, "field 'layoutMedal' and method 'toMeal'");
    target.layoutMedal = Utils.castView(view, R.id.layoutMedal, "field 'layoutMedal'", RelativeLayout.class);
    layoutMedalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toMeal();
      }
    });
    target.medalRecycle = Utils.findRequiredViewAsType(source, R.id.medalRecycle, "field 'medalRecycle'", RecyclerView.class);
    target.medalUnachieve = Utils.findRequiredViewAsType(source, R.id.medalUnachieve, "field 'medalUnachieve'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.layoutClick, "method 'layoutClick'");
    layoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.layoutClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ilAccout, "method 'accountManager'");
    ilAccoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.accountManager();
      }
    });
    view = Utils.findRequiredView(source, R.id.ilSystemSet, "method 'systemSet'");
    ilSystemSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.systemSet();
      }
    });
    view = Utils.findRequiredView(source, R.id.ilFeedBack, "method 'toFeedBack'");
    ilFeedBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toFeedBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.ilFAQ, "method 'toFaq'");
    ilFAQView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toFaq();
      }
    });
    view = Utils.findRequiredView(source, R.id.ilAbout, "method 'aboutUs'");
    ilAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.aboutUs();
      }
    });
  }

  @Override
  public void unbind() {
    MineFragmentNew target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.barBgTitle = null;
    target.ivHeader = null;
    target.tvUserName = null;
    target.tvToLogin = null;
    target.layoutMedal = null;
    target.medalRecycle = null;
    target.medalUnachieve = null;

    tvToLoginView.setOnClickListener(null);
    tvToLoginView = null;
    layoutMedalView.setOnClickListener(null);
    layoutMedalView = null;
    layoutClickView.setOnClickListener(null);
    layoutClickView = null;
    ilAccoutView.setOnClickListener(null);
    ilAccoutView = null;
    ilSystemSetView.setOnClickListener(null);
    ilSystemSetView = null;
    ilFeedBackView.setOnClickListener(null);
    ilFeedBackView = null;
    ilFAQView.setOnClickListener(null);
    ilFAQView = null;
    ilAboutView.setOnClickListener(null);
    ilAboutView = null;
  }
}
