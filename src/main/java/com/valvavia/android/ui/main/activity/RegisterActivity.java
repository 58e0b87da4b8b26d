/*
 * Reuses the parent's form and presenter callbacks but keeps the email field editable. initViews
 * reads no intent extras, creates and attaches a LoginPresenter itself when none is set, and fixes
 * title to "login". The email is read from the field at each send or submit and checked first by
 * DataVaildUtil.
 */
package com.valvavia.android.ui.main.activity;

import android.text.TextUtils;
import android.view.View;

import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.valvavia.android.R;
import com.valvavia.android.persenter.main.LoginPresenter;
import com.valvavia.android.util.DataVaildUtil;

/**
 * One-page registration: email, code and password on the same screen, without the extras
 * RegisterNewActivity is started with.
 */
public class RegisterActivity extends RegisterNewActivity {

    @Override
    public void initViews() {
        if (presenter == null) {
            presenter = new LoginPresenter();
            presenter.attachView(this);
        }
        backgroundView.setVisibility(View.GONE);
        title = "login";
        // Runs once so the clear icon and the submit button match the empty fields at start.
        textChanged();
    }

    @OnTextChanged(value = {R.id.et_username, R.id.et_pwd, R.id.etSmsCode})
    public void textChanged() {
        // The clear icon shows only while the email field has text.
        imgClean.setVisibility(TextUtils.isEmpty(etUsername.getText().toString()) ? View.GONE : View.VISIBLE);
        super.textChanged();
    }

    @OnClick(R.id.tvSmsCode)
    public void sendCode() {
        email = etUsername.getText().toString().trim();
        if (DataVaildUtil.checkEmail(this, email)) {
            super.sendCode();
        }
    }

    @OnClick(R.id.btnRegiest)
    public void resiestAccount() {
        email = etUsername.getText().toString().trim();
        // verifyOnly stays false on this screen, so the parent submits a registration with the
        // typed password.
        if (DataVaildUtil.validateUsernameAndPassword(this, email, etPwd.getText().toString())) {
            super.resiestAccount();
        }
    }
}
