/*
 * Binds ScanResultActivity's header image, name, tips text and invite button from the inflated
 * view tree, then clears them again. The constructor looks up each required view by id and casts
 * it to its field's type. Clicks on the button go through a debouncing listener to
 * target.btnInvite(). unbind() may run once per binding: it nulls target first, so a second call
 * throws.
 */
package com.valvavia.android.ui.main.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvavia.android.R;

public class ScanResultActivity_ViewBinding implements Unbinder {
  public ScanResultActivity target;

  public View btnInviteView;

  public ScanResultActivity_ViewBinding(final ScanResultActivity target, View source) {
    this.target = target;

    View view;
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.ivHeader, "field 'ivHeader'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    // The button is fetched once as a plain View, cast for the field and also kept in
    // btnInviteView, so unbind can remove the click listener even after target's fields are
    // cleared.
    view = Utils.findRequiredView(source, R.id.btnInvite, "field 'btnInvite' and method 'btnInvite'");
    target.btnInvite = Utils.castView(view, R.id.btnInvite, "field 'btnInvite'", Button.class);
    btnInviteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnInvite();
      }
    });
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tvTips, "field 'tvTips'", TextView.class);
  }

  @Override
  public void unbind() {
    ScanResultActivity target = this.target;
    // A null target means unbind already ran, and the reference is copied to a local because
    // this.target is cleared on the next line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHeader = null;
    target.tvName = null;
    target.btnInvite = null;
    target.tvTips = null;

    btnInviteView.setOnClickListener(null);
    btnInviteView = null;
  }
}
