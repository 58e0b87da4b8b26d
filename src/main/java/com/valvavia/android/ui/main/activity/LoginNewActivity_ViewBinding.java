/*
 * Connects LoginNewActivity to its layout. The two EditText fields and six clickable views are
 * assigned to the activity, and ten views in all get click listeners. Four of them (tvRegister,
 * tvForget, btnFacebook, btnWechat) are found only to attach listeners and are never stored on the
 * activity. btnFacebook and btnWechat share loginByPlatform, which receives the tapped view.
 * unbind clears the eight activity fields, then detaches all ten listeners through the references
 * kept here, and throws if it is called twice.
 */
package com.valvavia.android.ui.main.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvavia.android.R;

public class LoginNewActivity_ViewBinding implements Unbinder {
  public LoginNewActivity target;

  public View imgCleanView;

  public View imgStatusView;

  public View btnLoginView;

  public View imgChooseView;

  public View tvXieyiView;

  public View tvSkipView;

  public View tvRegisterView;

  public View tvForgetView;

  public View btnFacebookView;

  public View btnWechatView;

  public LoginNewActivity_ViewBinding(final LoginNewActivity target, View source) {
    this.target = target;

    View view;
    // The layout ids et_username, et_pwd, img_choose and tv_xieyi are spelled differently from the
    // field names; the lookup goes by id, so renaming a field alone does not change which view
    // gets bound.
    target.etUsername = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'etUsername'", EditText.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    // findRequiredView fails with the quoted text if imgClean is missing; castView then fails if
    // the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.imgClean, "field 'imgClean' and method 'cleanUserName'");
    target.imgClean = Utils.castView(view, R.id.imgClean, "field 'imgClean'", ImageView.class);
    imgCleanView = view;
    // Each listener captures target, so the activity stays reachable from the view until unbind
    // clears the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cleanUserName();
      }
    });
    view = Utils.findRequiredView(source, R.id.imgStatus, "field 'imgStatus' and method 'updatePwdStatus'");
    target.imgStatus = Utils.castView(view, R.id.imgStatus, "field 'imgStatus'", ImageView.class);
    imgStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.updatePwdStatus();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnLogin, "field 'btnLogin' and method 'login'");
    target.btnLogin = Utils.castView(view, R.id.btnLogin, "field 'btnLogin'", Button.class);
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_choose, "field 'imgChoose' and method 'agree'");
    target.imgChoose = Utils.castView(view, R.id.img_choose, "field 'imgChoose'", ImageView.class);
    imgChooseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.agree();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_xieyi, "field 'tvXieyi' and method 'showAgreement'");
    target.tvXieyi = Utils.castView(view, R.id.tv_xieyi, "field 'tvXieyi'", TextView.class);
    tvXieyiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showAgreement();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSkip, "field 'tvSkip' and method 'skip'");
    target.tvSkip = Utils.castView(view, R.id.tvSkip, "field 'tvSkip'", TextView.class);
    tvSkipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.skip();
      }
    });
    // No field is assigned here, so the error text names only the method.
    view = Utils.findRequiredView(source, R.id.tvRegister, "method 'register'");
    tvRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.register();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvForget, "method 'forgetPassword'");
    tvForgetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.forgetPassword();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnFacebook, "method 'loginByPlatform'");
    btnFacebookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the tapped view, which is the only difference between this call and the btnWechat
        // one below.
        target.loginByPlatform(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnWechat, "method 'loginByPlatform'");
    btnWechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginByPlatform(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginNewActivity target = this.target;
    // target is nulled before anything else is cleared, so a second unbind fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etUsername = null;
    target.etPwd = null;
    target.imgClean = null;
    target.imgStatus = null;
    target.btnLogin = null;
    target.imgChoose = null;
    target.tvXieyi = null;
    target.tvSkip = null;

    // Listeners are removed through the kept View fields because four of these views have no field
    // on the activity at all.
    imgCleanView.setOnClickListener(null);
    imgCleanView = null;
    imgStatusView.setOnClickListener(null);
    imgStatusView = null;
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    imgChooseView.setOnClickListener(null);
    imgChooseView = null;
    tvXieyiView.setOnClickListener(null);
    tvXieyiView = null;
    tvSkipView.setOnClickListener(null);
    tvSkipView = null;
    tvRegisterView.setOnClickListener(null);
    tvRegisterView = null;
    tvForgetView.setOnClickListener(null);
    tvForgetView = null;
    btnFacebookView.setOnClickListener(null);
    btnFacebookView = null;
    btnWechatView.setOnClickListener(null);
    btnWechatView = null;
  }
}
