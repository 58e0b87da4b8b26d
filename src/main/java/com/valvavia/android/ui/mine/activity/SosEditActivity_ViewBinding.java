package com.valvavia.android.ui.mine.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvavia.android.R;

public class SosEditActivity_ViewBinding implements Unbinder {
  public SosEditActivity target;

  public SosEditActivity_ViewBinding(SosEditActivity target, View source) {
    this.target = target;

    target.etSosName = Utils.findRequiredViewAsType(source, R.id.etSosName, "field 'etSosName'", EditText.class);
    target.etSosPhone = Utils.findRequiredViewAsType(source, R.id.etSosPhone, "field 'etSosPhone'", EditText.class);
  }

  @Override
  public void unbind() {
    SosEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSosName = null;
    target.etSosPhone = null;
  }
}
