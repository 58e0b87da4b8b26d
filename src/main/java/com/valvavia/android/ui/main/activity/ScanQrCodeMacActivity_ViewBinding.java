/*
 * Binds ScanQrCodeMacActivity's scanner view plus its back and photo icons. It sends debounced
 * photo-icon clicks to selectPhoto and light-icon clicks to openLight, which receives the clicked
 * view so it can toggle the tag. Only this object keeps the light icon, and unbind uses it to
 * clear that listener. After unbind, the target is null and any later call throws.
 */
package com.valvavia.android.ui.main.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.valvavia.android.R;

public class ScanQrCodeMacActivity_ViewBinding implements Unbinder {
  public ScanQrCodeMacActivity target;

  public View ivPhotoView;
  public View ivLightView;

  public ScanQrCodeMacActivity_ViewBinding(ScanQrCodeMacActivity target, View source) {
    this.target = target;

    View view;
    // Field-only bindings; the back icon's click handler is attached in the activity's initViews.
    target.mZXingView = Utils.findRequiredViewAsType(source, R.id.zxingview, "field 'mZXingView'", ZXingView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ivPhoto, "field 'ivPhoto' and method 'selectPhoto'");
    target.ivPhoto = Utils.castView(view, R.id.ivPhoto, "field 'ivPhoto'", ImageView.class);
    ivPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectPhoto();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivLight, "method 'openLight'");
    ivLightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openLight(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ScanQrCodeMacActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mZXingView = null;
    target.ivBack = null;
    target.ivPhoto = null;

    ivPhotoView.setOnClickListener(null);
    ivPhotoView = null;
    ivLightView.setOnClickListener(null);
    ivLightView = null;
  }
}
