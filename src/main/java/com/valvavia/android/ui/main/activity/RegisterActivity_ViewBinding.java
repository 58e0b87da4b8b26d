/*
 * Binds the views of a RegisterActivity layout to the activity's fields and routes their events to
 * its methods, under Butter Knife's Unbinder contract. The constructor finds each required view in
 * source and casts it into the target's field. The username, password and SMS-code fields get text
 * watchers that call textChanged. The register button, send-code text, password-status icon and
 * clean icon get click listeners that call resiestAccount, sendCode, updatePwdStatus and
 * cleanUserName. Each view and watcher is also kept here, so unbind can detach exactly what was
 * attached and drop every reference it set.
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

public class RegisterActivity_ViewBinding implements Unbinder{
    /**
     * The activity whose fields are filled and whose methods are called; unbind sets it to null,
     * and that null is how a second unbind is detected.
     */
    public RegisterActivity target;

    /**
     * Each text view is stored next to its watcher because unbind needs that same TextWatcher
     * instance to remove it; the click-only views need just the view, since they are cleared with
     * setOnClickListener(null).
     */
    public View usernameView;
    public TextWatcher usernameWatcher;
    public View passwordView;
    public TextWatcher passwordWatcher;
    public View smsCodeView;
    public TextWatcher smsCodeWatcher;
    public View registerView;
    public View sendCodeView;
    public View pwdStatusView;
    public View cleanView;

    /**
     * findRequiredView throws with the quoted field and method names when an id is missing from
     * source, and castView throws when the view is not of the expected class, so a layout mismatch
     * fails here instead of leaving a null field.
     */
    public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.et_username, "field 'etUsername' and method 'textChanged'");
        target.etUsername = Utils.castView(view, R.id.et_username, "field 'etUsername'", EditText.class);
        usernameView = view;
        usernameWatcher = new TextWatcher() {
            // Only onTextChanged forwards, so textChanged runs on every edit, including text set
            // from code, with the new text already in place; the before and after callbacks do
            // nothing.
            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                target.textChanged();
            }

            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        };
        ((TextView) view).addTextChangedListener(usernameWatcher);
        // The password and SMS-code fields repeat the username pattern, each with its own watcher
        // instance and all calling the same textChanged.
        view = Utils.findRequiredView(source, R.id.et_pwd, "field 'etPwd' and method 'textChanged'");
        target.etPwd = Utils.castView(view, R.id.et_pwd, "field 'etPwd'", EditText.class);
        passwordView = view;
        passwordWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                target.textChanged();
            }

            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        };
        ((TextView) view).addTextChangedListener(passwordWatcher);
        view = Utils.findRequiredView(source, R.id.etSmsCode, "field 'etSmsCode' and method 'textChanged'");
        target.etSmsCode = Utils.castView(view, R.id.etSmsCode, "field 'etSmsCode'", EditText.class);
        smsCodeView = view;
        smsCodeWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                target.textChanged();
            }

            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        };
        ((TextView) view).addTextChangedListener(smsCodeWatcher);
        view = Utils.findRequiredView(source, R.id.btnRegiest, "field 'btnRegiest' and method 'resiestAccount'");
        target.btnRegiest = Utils.castView(view, R.id.btnRegiest, "field 'btnRegiest'", Button.class);
        registerView = view;
        // DebouncingOnClickListener ignores further clicks on any debounced view until the main
        // thread re-enables them, so a fast double tap reaches resiestAccount only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.resiestAccount();
            }
        });
        view = Utils.findRequiredView(source, R.id.tvSmsCode, "field 'tvSmsCode' and method 'sendCode'");
        target.tvSmsCode = Utils.castView(view, R.id.tvSmsCode, "field 'tvSmsCode'", TextView.class);
        sendCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.sendCode();
            }
        });
        view = Utils.findRequiredView(source, R.id.imgStatus, "field 'imgStatus' and method 'updatePwdStatus'");
        target.imgStatus = Utils.castView(view, R.id.imgStatus, "field 'imgStatus'", ImageView.class);
        pwdStatusView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.updatePwdStatus();
            }
        });
        view = Utils.findRequiredView(source, R.id.imgClean, "field 'imgClean' and method 'cleanUserName'");
        target.imgClean = Utils.castView(view, R.id.imgClean, "field 'imgClean'", ImageView.class);
        cleanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.cleanUserName();
            }
        });
    }

    @Override
    public void unbind() {
        // A second call finds target already null and throws IllegalStateException; nulling it
        // before the cleanup below is what makes the check work.
        RegisterActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every view field this binding filled is nulled, so the activity holds no views after
        // unbind.
        target.etUsername = null;
        target.etPwd = null;
        target.etSmsCode = null;
        target.btnRegiest = null;
        target.tvSmsCode = null;
        target.imgStatus = null;
        target.imgClean = null;

        ((TextView) usernameView).removeTextChangedListener(usernameWatcher);
        usernameWatcher = null;
        usernameView = null;
        ((TextView) passwordView).removeTextChangedListener(passwordWatcher);
        passwordWatcher = null;
        passwordView = null;
        ((TextView) smsCodeView).removeTextChangedListener(smsCodeWatcher);
        smsCodeWatcher = null;
        smsCodeView = null;
        // Setting a null click listener drops the listener, and with it the listener's reference
        // to the former target.
        registerView.setOnClickListener(null);
        registerView = null;
        sendCodeView.setOnClickListener(null);
        sendCodeView = null;
        pwdStatusView.setOnClickListener(null);
        pwdStatusView = null;
        cleanView.setOnClickListener(null);
        cleanView = null;
    }
}
