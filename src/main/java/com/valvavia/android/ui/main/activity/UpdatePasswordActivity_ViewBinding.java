/*
 * Wires the views of UpdatePasswordActivity's layout into the activity's fields and forwards their
 * events to its methods, then undoes all of it in unbind. The constructor looks up each required
 * view by id, casts it and assigns it to the target. It attaches text watchers to the three edit
 * fields and click listeners to the button, the SMS-code label and both images. Every view that
 * received a listener is also kept in a field here, so that unbind can detach exactly the listener
 * it added. unbind can run only once, because it clears target first.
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

public class UpdatePasswordActivity_ViewBinding implements Unbinder {
  public UpdatePasswordActivity target;

  /**
   * Kept as the View it was found as, so unbind can remove usernameWatcher from the same widget it
   * was added to.
   */
  public View usernameView;

  public TextWatcher usernameWatcher;

  public View pwdView;

  public TextWatcher pwdWatcher;

  public View smsCodeView;

  public TextWatcher smsCodeWatcher;

  public View btnUpdateView;

  public View tvSmsCodeView;

  public View imgStatusView;

  public View imgCleanView;

  /**
   * source is the root to search, normally the activity's content view. If any id below is
   * missing, findRequiredView throws IllegalStateException and uses the description string in the
   * message. castView throws in the same way when the widget has a different type.
   */
  public UpdatePasswordActivity_ViewBinding(final UpdatePasswordActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.et_username, "field 'etUsername' and method 'textChanged'");
    target.etUsername = Utils.castView(view, R.id.et_username, "field 'etUsername'", EditText.class);
    usernameView = view;
    // Only onTextChanged forwards anything, so every keystroke, deletion or programmatic setText
    // in the username field calls target.textChanged(). The other two callbacks do nothing.
    usernameWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.textChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(usernameWatcher);
    // The password field shares the same textChanged() handler, so the activity cannot tell which
    // of the three fields changed.
    view = Utils.findRequiredView(source, R.id.et_pwd, "field 'etPwd' and method 'textChanged'");
    target.etPwd = Utils.castView(view, R.id.et_pwd, "field 'etPwd'", EditText.class);
    pwdView = view;
    pwdWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.textChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(pwdWatcher);
    view = Utils.findRequiredView(source, R.id.etSmsCode, "field 'etSmsCode' and method 'textChanged'");
    target.etSmsCode = Utils.castView(view, R.id.etSmsCode, "field 'etSmsCode'", EditText.class);
    smsCodeView = view;
    smsCodeWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.textChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(smsCodeWatcher);
    // ButterKnife's DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not
    // call updatePassword() twice.
    view = Utils.findRequiredView(source, R.id.btnUpdate, "field 'btnUpdate' and method 'updatePassword'");
    target.btnUpdate = Utils.castView(view, R.id.btnUpdate, "field 'btnUpdate'", Button.class);
    btnUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.updatePassword();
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
    // The title is bound as a field only and gets no listener, so unbind has no view of it to
    // clean up.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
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
  }

  /**
   * Nulls the activity's view fields, then removes every listener this binding added and drops its
   * own references.
   */
  @Override
  public void unbind() {
    UpdatePasswordActivity target = this.target;
    // A second call fails here because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etUsername = null;
    target.etPwd = null;
    target.etSmsCode = null;
    target.btnUpdate = null;
    target.tvSmsCode = null;
    target.tvTitle = null;
    target.imgStatus = null;
    target.imgClean = null;

    ((TextView) usernameView).removeTextChangedListener(usernameWatcher);
    // Each watcher is removed before its reference is dropped. Nulling it first would leave the
    // real watcher attached to the view.
    usernameWatcher = null;
    usernameView = null;
    ((TextView) pwdView).removeTextChangedListener(pwdWatcher);
    pwdWatcher = null;
    pwdView = null;
    ((TextView) smsCodeView).removeTextChangedListener(smsCodeWatcher);
    smsCodeWatcher = null;
    smsCodeView = null;
    // Passing null removes the debounced listener, so a click after unbind cannot reach a
    // destroyed activity.
    btnUpdateView.setOnClickListener(null);
    btnUpdateView = null;
    tvSmsCodeView.setOnClickListener(null);
    tvSmsCodeView = null;
    imgStatusView.setOnClickListener(null);
    imgStatusView = null;
    imgCleanView.setOnClickListener(null);
    imgCleanView = null;
  }
}
