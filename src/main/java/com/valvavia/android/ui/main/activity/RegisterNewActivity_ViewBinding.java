/*
 * Wires the registration screen's views to RegisterNewActivity using ButterKnife helpers. The
 * constructor finds each required view in the source hierarchy, stores it in the activity's field
 * and attaches listeners that forward to the activity's methods. The three text fields share one
 * callback, textChanged, which runs on every edit. The button and the tappable text and image
 * views forward debounced clicks. Every view that gets a listener is also kept in a field here, so
 * unbind can detach that same listener and clear the activity's references; unbind may run only
 * once per binding.
 */
package com.valvavia.android.ui.main.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvavia.android.R;

public class RegisterNewActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the views; unbind sets this to null, which is how a second unbind is
   * detected.
   */
  public RegisterNewActivity target;

  /**
   * Each view and watcher pair below is kept so unbind can remove exactly the watcher instance
   * that was added.
   */
  public View usernameView;
  public TextWatcher etUsernameWatcher;
  public View pwdView;
  public TextWatcher etPwdWatcher;
  public View etSmsCodeView;
  public TextWatcher etSmsCodeWatcher;
  public View btnRegiestView;
  public View tvSmsCodeView;
  public View imgStatusView;
  public View imgCleanView;
  public View noGetYanView;
  public View skipYanzhengView;

  /**
   * If an id is missing from source or belongs to the wrong widget type, the Utils lookup throws
   * with the quoted field description in its message, so the layout must contain every id named
   * here.
   */
  public RegisterNewActivity_ViewBinding(RegisterNewActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.et_username, "field 'etUsername' and method 'textChanged'");
    target.etUsername = Utils.castView(view, R.id.et_username, "field 'etUsername'", EditText.class);
    usernameView = view;
    // Only onTextChanged forwards, and textChanged takes no arguments, so the activity must read
    // its fields to see what changed; the other two callbacks exist only because TextWatcher
    // requires them.
    etUsernameWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.textChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(etUsernameWatcher);
    view = Utils.findRequiredView(source, R.id.et_pwd, "field 'etPwd' and method 'textChanged'");
    target.etPwd = Utils.castView(view, R.id.et_pwd, "field 'etPwd'", EditText.class);
    pwdView = view;
    // Same forwarding as the username watcher, so an edit in any of the three fields runs the same
    // textChanged.
    etPwdWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.textChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(etPwdWatcher);
    view = Utils.findRequiredView(source, R.id.etSmsCode, "field 'etSmsCode' and method 'textChanged'");
    target.etSmsCode = Utils.castView(view, R.id.etSmsCode, "field 'etSmsCode'", EditText.class);
    etSmsCodeView = view;
    etSmsCodeWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.textChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(etSmsCodeWatcher);
    view = Utils.findRequiredView(source, R.id.btnRegiest, "field 'btnRegiest' and method 'resiestAccount'");
    target.btnRegiest = Utils.castView(view, R.id.btnRegiest, "field 'btnRegiest'", Button.class);
    btnRegiestView = view;
    // DebouncingOnClickListener drops further clicks until the main thread's next pass, so a fast
    // double tap calls resiestAccount only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.resiestAccount();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSmsCode, "field 'tvSmsCode' and method 'sendCode'");
    target.tvSmsCode = Utils.castView(view, R.id.tvSmsCode, "field 'tvSmsCode'", TextView.class);
    tvSmsCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendCode();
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
    view = Utils.findRequiredView(source, R.id.imgClean, "field 'imgClean' and method 'cleanUserName'");
    target.imgClean = Utils.castView(view, R.id.imgClean, "field 'imgClean'", ImageView.class);
    imgCleanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cleanUserName();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_no_get_yan, "field 'tv_no_get_yan' and method 'get_no_yzn'");
    target.tv_no_get_yan = Utils.castView(view, R.id.tv_no_get_yan, "field 'tv_no_get_yan'", TextView.class);
    noGetYanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.get_no_yzn();
      }
    });
    // Bound as a plain field with no listener, so unbind only clears the activity's reference and
    // has no view of its own to detach.
    target.tv_send_email = Utils.findRequiredViewAsType(source, R.id.tv_send_email, "field 'tv_send_email'", TextView.class);
    view = Utils.findRequiredView(source, R.id.skip_yanzheng, "field 'skip_yanzheng' and method 'skipYanzheng'");
    target.skip_yanzheng = Utils.castView(view, R.id.skip_yanzheng, "field 'skip_yanzheng'", TextView.class);
    skipYanzhengView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.skipYanzheng();
      }
    });
  }

  @Override
  public void unbind() {
    RegisterNewActivity target = this.target;
    // A second call finds target already null and throws instead of touching views that were
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's fields are cleared first; this object still holds the views until their
    // listeners are removed below.
    target.etUsername = null;
    target.etPwd = null;
    target.etSmsCode = null;
    target.btnRegiest = null;
    target.tvSmsCode = null;
    target.imgStatus = null;
    target.imgClean = null;
    target.tv_no_get_yan = null;
    target.tv_send_email = null;
    target.skip_yanzheng = null;

    ((TextView) usernameView).removeTextChangedListener(etUsernameWatcher);
    // The watcher reference is dropped only after the removal above, because
    // removeTextChangedListener needs the same instance that was added.
    etUsernameWatcher = null;
    usernameView = null;
    ((TextView) pwdView).removeTextChangedListener(etPwdWatcher);
    etPwdWatcher = null;
    pwdView = null;
    ((TextView) etSmsCodeView).removeTextChangedListener(etSmsCodeWatcher);
    etSmsCodeWatcher = null;
    etSmsCodeView = null;
    // Setting the click listeners to null means a click that arrives after unbind no longer
    // reaches the cleared activity.
    btnRegiestView.setOnClickListener(null);
    btnRegiestView = null;
    tvSmsCodeView.setOnClickListener(null);
    tvSmsCodeView = null;
    imgStatusView.setOnClickListener(null);
    imgStatusView = null;
    imgCleanView.setOnClickListener(null);
    imgCleanView = null;
    noGetYanView.setOnClickListener(null);
    noGetYanView = null;
    skipYanzhengView.setOnClickListener(null);
    skipYanzhengView = null;
  }
}
