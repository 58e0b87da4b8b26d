/*
 * Binds ScanQrCodeActivity's scanner view and two image views by id. It routes debounced clicks on
 * the photo icon to selectPhoto and on the light icon to openLight, passing the clicked view so
 * openLight can read and change its tag. The light icon is stored only here, not on the activity,
 * so that unbind can still detach its listener. unbind throws if it is called twice.
 */
package com.valvavia.android.ui.main.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.valvavia.android.R;

public class ScanQrCodeActivity_ViewBinding implements Unbinder {
  public ScanQrCodeActivity target;

  public View ivPhotoView;
  public View ivLightView;

  public ScanQrCodeActivity_ViewBinding(ScanQrCodeActivity target, View source) {
    this.target = target;

    View view;
    // These two are bound as fields only; the back icon gets its click handler in the activity's
    // initViews.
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
    ScanQrCodeActivity target = this.target;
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
