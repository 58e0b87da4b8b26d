/*
 * Sends requests through LoginPresenter and reacts in the ResultView overrides. showEmpty starts
 * the resend countdown, showErrorCode makes the send label tappable again, hideEmpty logs in with
 * the stored email and password, and showBeanResult saves the returned user and closes the screen.
 * Intent extras are read once in initViews into fields that later calls reuse, and the countdown
 * runs on handler until onDestroy removes it.
 */
package com.valvavia.android.ui.main.activity;

import android.os.Handler;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.valvavia.android.R;
import com.valvavia.android.base.BaseMvpActivity;
import com.valvavia.android.model.BaseBean;
import com.valvavia.android.model.bean.UserBean;
import com.valvavia.android.persenter.main.LoginPresenter;
import com.valvavia.android.ui.mine.activity.PersonUnitActivity;
import com.valvavia.android.util.ButtonUtils;
import com.valvavia.android.util.DialogHelperNew;

import app.base.ui.contract.health.ResultView;

/**
 * Second registration step: sends a code to the email and registers, binds ("title" main) or,
 * with the "yanzheng" extra, only verifies the email.
 */
public class RegisterNewActivity extends BaseMvpActivity<LoginPresenter> implements ResultView {
    @BindView(R.id.et_username)
    public EditText etUsername;
    @BindView(R.id.et_pwd)
    public EditText etPwd;
    @BindView(R.id.etSmsCode)
    public EditText etSmsCode;
    @BindView(R.id.btnRegiest)
    public Button btnRegiest;
    @BindView(R.id.tvSmsCode)
    public TextView tvSmsCode;
    @BindView(R.id.imgStatus)
    public ImageView imgStatus;
    @BindView(R.id.imgClean)
    public ImageView imgClean;
    @BindView(R.id.tv_no_get_yan)
    public TextView tv_no_get_yan;
    @BindView(R.id.tv_send_email)
    public TextView tv_send_email;
    @BindView(R.id.skip_yanzheng)
    public TextView skip_yanzheng;

    public String email;
    public String password;
    public String countryCode;
    public String title;
    public String info;
    /**
     * True only when the "yanzheng" extra is exactly that string; it hides the password row and
     * makes submit verify instead of register.
     */
    public boolean verifyOnly;
    public Handler handler = new Handler();
    /**
     * Seconds elapsed in the current resend wait; it is reset to 0 before each start and again
     * when the wait ends.
     */
    public int countdownSeconds;

    /**
     * Example: showEmpty posts this with the count at 0. The first run makes it 1 and shows (59),
     * each later run one second apart lowers the shown number, and the run that reaches 60 resets
     * the count, restores the send label and stops reposting.
     */
    public Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            countdownSeconds++;
            if (countdownSeconds < 60) {
                tvSmsCode.setText(getResources().getString(R.string.time_after_again) + "(" + (60 - countdownSeconds) + ")");
                tvSmsCode.setBackgroundResource(R.drawable.btn_unclick_bg);
                handler.postDelayed(this, 1000);
            } else {
                countdownSeconds = 0;
                tvSmsCode.setClickable(true);
                tvSmsCode.setBackgroundResource(R.drawable.btn_submit_bg);
                tvSmsCode.setText(getResources().getString(R.string.send_code));
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_register_new;
    }

    @Override
    public void initViews() {
        super.initViews();
        backgroundView.setVisibility(View.GONE);
        email = getIntent().getStringExtra("email");
        password = getIntent().getStringExtra("psd");
        countryCode = getIntent().getStringExtra("countryCode");
        title = getIntent().getStringExtra("title");
        info = getIntent().getStringExtra("info");
        // Comparing from the constant side means a missing extra gives false instead of throwing.
        verifyOnly = "yanzheng".equals(getIntent().getStringExtra("yanzheng"));
        etUsername.setText(email);
        // The email comes from the intent and cannot be edited on this screen.
        etUsername.setEnabled(false);
        imgClean.setVisibility(View.GONE);
        if (password != null) {
            etPwd.setText(password);
        }
        if (verifyOnly) {
            etPwd.setVisibility(View.GONE);
            imgStatus.setVisibility(View.GONE);
        } else {
            skip_yanzheng.setVisibility(View.GONE);
        }
        tv_send_email.setText(email);
        textChanged();
    }

    @OnTextChanged(value = {R.id.et_username, R.id.et_pwd, R.id.etSmsCode})
    public void textChanged() {
        // Example: code "1234" with a five-character password keeps submit off unless verifyOnly
        // is set; a sixth character turns it on.
        boolean enable = !TextUtils.isEmpty(etSmsCode.getText().toString())
                && (verifyOnly || etPwd.getText().toString().length() >= 6);
        btnRegiest.setClickable(enable);
        btnRegiest.setBackgroundResource(enable ? R.drawable.btn_submit_bg : R.drawable.btn_submit_normle);
    }

    @OnClick(R.id.tvSmsCode)
    public void sendCode() {
        if (ButtonUtils.isFastClick(R.id.tvSmsCode, 1000)) {
            return;
        }
        // The label stays unclickable until the countdown ends or showErrorCode restores it.
        tvSmsCode.setClickable(false);
        showLoading();
        presenter.sendEmailVerifyCode(email);
    }

    @OnClick(R.id.btnRegiest)
    public void resiestAccount() {
        if (ButtonUtils.isFastClick(R.id.btnRegiest, 1000)) {
            return;
        }
        String code = etSmsCode.getText().toString().trim();
        // Verify mode shows the loading dialog and closes in hideLoading. Register mode reads the
        // password now, so a later hideEmpty logs in with what was typed.
        if (verifyOnly) {
            showLoading();
            presenter.verifyEmail(email, code);
        } else {
            password = etPwd.getText().toString();
            presenter.submitAccount(title, email, password, code, countryCode);
        }
    }

    @OnClick(R.id.imgStatus)
    public void updatePwdStatus() {
        // The tag starts unset, so the first tap takes the else branch and shows the password as
        // plain text; later taps alternate.
        if ("open".equals(imgStatus.getTag())) {
            imgStatus.setTag("close");
            imgStatus.setImageResource(R.mipmap.pwd_open);
            etPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            imgStatus.setTag("open");
            imgStatus.setImageResource(R.mipmap.pwd_close);
            etPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
        // Changing the transformation moves the cursor, so it is put back at the end of the text.
        etPwd.setSelection(etPwd.getText().length());
    }

    @OnClick(R.id.imgClean)
    public void cleanUserName() {
        etUsername.setText("");
    }

    @OnClick(R.id.tv_no_get_yan)
    public void get_no_yzn() {
        DialogHelperNew.showEmailVerifyDialog(this, getResources().getString(R.string.no_code_title),
                getResources().getString(R.string.no_code_tips_1), getResources().getString(R.string.no_code_tips_2),
                getResources().getString(R.string.no_code_tips_3), "", getResources().getString(R.string.dialog_sure),
                v -> {
                }, v -> {
                });
    }

    @OnClick(R.id.skip_yanzheng)
    public void skipYanzheng() {
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops a pending countdown step from updating tvSmsCode after the screen is gone.
        handler.removeCallbacks(countdownRunnable);
    }

    @Override
    public void showEmpty() {
        countdownSeconds = 0;
        // Posting runs the first step on a later pass of the handler's thread instead of inside
        // this callback.
        handler.post(countdownRunnable);
    }

    @Override
    public void showErrorCode(int statusCode) {
        tvSmsCode.setClickable(true);
    }

    @Override
    public void hideLoading() {
        dismissDialog();
        // In verify mode the screen closes as soon as loading ends.
        if (verifyOnly) {
            finish();
        }
    }

    @Override
    public void hideEmpty() {
        showLoading();
        // Logs in with the stored email and password. In verify mode the password is whatever the
        // intent supplied, possibly null.
        presenter.loginByEmail(email, password);
    }

    @Override
    public void onSaveSuccess() {
        finish();
    }

    @Override
    public void showBeanResult(int notifyId, BaseBean baseBean) {
        UserBean user = (UserBean) baseBean.getData();
        // A null user leaves the screen open with nothing saved.
        if (user != null) {
            LoginNewActivity.saveLogin(this, user, password, PersonUnitActivity.class);
            finish();
        }
    }

    @Override
    public void showIndex(int index) {
        // Only closes the loading dialog; the index is not used.
        dismissDialog();
    }

    @Override
    public void showMessageResult(int notifyId, String msg) {
    }

    @Override
    public void showStatusCode(int statusCode) {
    }

    @Override
    public void showStatusValue(int statusValue) {
    }
}
