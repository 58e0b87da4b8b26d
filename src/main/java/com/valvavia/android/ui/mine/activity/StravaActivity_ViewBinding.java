package com.valvavia.android.ui.mine.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvavia.android.R;

public class StravaActivity_ViewBinding implements Unbinder {
  public StravaActivity target;

  public View btnStravaView;

  public StravaActivity_ViewBinding(final StravaActivity target, View source) {
    this.target = target;

    View view;
    target.tvStravaState = Utils.findRequiredViewAsType(source, R.id.tvStravaState, "field 'tvStravaState'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnStrava, "field 'btnStrava' and method 'toggleLink'");
    target.btnStrava = Utils.castView(view, R.id.btnStrava, "field 'btnStrava'", Button.class);
    btnStravaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toggleLink();
      }
    });
  }

  @Override
  public void unbind() {
    StravaActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvStravaState = null;
    target.btnStrava = null;

    btnStravaView.setOnClickListener(null);
    btnStravaView = null;
  }
}
