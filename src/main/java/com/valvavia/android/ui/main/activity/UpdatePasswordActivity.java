/*
 * Runs a screen that changes or resets an account password using an SMS verification code, sending
 * the code and the reset request through the presenter. The presenter reports back through the
 * UserView callbacks: onUserEmpty starts a 60-step resend countdown, showUserStatus re-enables the
 * send button, and showUser saves credentials and closes the screen. The countdown state (counter,
 * counting flag, pause time) is shared between the runnable and the lifecycle methods. Those
 * methods stop ticks while paused and add the paused seconds back when the screen resumes.
 */
package com.valvavia.android.ui.main.activity;

import android.os.Build;
import android.os.Handler;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.valvavia.android.R;
import com.valvavia.android.app.AppApplication;
import com.valvavia.android.base.BaseMvpActivity;
import com.valvavia.android.model.bean.UserBean;
import com.valvavia.android.persenter.main.UpdatePasswordPresenter;
import com.valvavia.android.util.ButtonUtils;
import com.valvavia.android.util.DataVaildUtil;
import com.valvavia.android.util.EventBusHelper;
import com.valvavia.android.util.GsonUtil;
import com.valvavia.android.util.SharePreferenceUtils;
import com.valvavia.android.util.ToastUtil;

import app.base.ui.contract.health.UserView;

public class UpdatePasswordActivity extends BaseMvpActivity<UpdatePasswordPresenter> implements UserView {
    @BindView(R.id.et_username)
    public EditText etUsername;
    @BindView(R.id.et_pwd)
    public EditText etPwd;
    @BindView(R.id.btnUpdate)
    public Button btnUpdate;
    @BindView(R.id.tvTitle)
    public TextView tvTitle;
    @BindView(R.id.etSmsCode)
    public EditText etSmsCode;
    @BindView(R.id.tvSmsCode)
    public TextView tvSmsCode;

    @BindView(R.id.imgStatus)
    public ImageView imgStatus;
    @BindView(R.id.imgClean)
    public ImageView imgClean;
    public String username;
    public String password;
    /**
     * Set once in initViews. It decides whether showUser rewrites stored credentials and whether
     * the clear icon may ever appear.
     */
    public boolean isResetPassword = false;//表示这个页面是用来设置新密码的
    public String email;

    @Override
    public void showUser(UserBean user) {
        //需要重新设置token，密码等信息，退出当前页面
        if (isResetPassword) {
            // The new token is written to both token keys and the saved password is blanked. The
            // whole user is then stored as JSON under USER_BASE, which is the key initViews reads
            // back.
            SharePreferenceUtils.putString(UpdatePasswordActivity.this, "USER_TOKEN", user.getToken());
            SharePreferenceUtils.putString(UpdatePasswordActivity.this, "USER_PASSWORD", "");
            SharePreferenceUtils.putString(UpdatePasswordActivity.this, "USER_TOKEN_BASE", user.getToken());
            SharePreferenceUtils.putPreference(UpdatePasswordActivity.this, "USER_BASE", GsonUtil.toJson(user));
        }
        ToastUtil.showAppToast(getResources().getString(R.string.update_success));

        
        // Posts the fixed event code 1018 before finishing so that subscribers on the event bus
        // are told the update succeeded.
        EventBusHelper.postCodeMessage(1018);
        
        finish();
    }

    @Override
    public void showUserCount(int count) {

    }

    @Override
    public void showUserStatus(int count) {
        // Makes the send-code view tappable again after sendCode disabled it.
        tvSmsCode.setClickable(true);
    }

    @Override
    public void onUserEmpty() {
        // The first tick runs one second later, so the label first reads 59.
        postDelayed(countdownRunnable, 1000);
    }

    @Override
    public void initViews() {
        super.initViews();
        Log.d("GG332", "UpdatePasswordActivity");
        String title = getIntent().getExtras().getString("title");
        //如果是重置密码，那么用户名不可以编辑
        tvTitle.setText(title);
        email = getIntent().getStringExtra("email");
        // The mode is chosen by comparing the title extra with the reset_pwd string. In reset mode
        // the account comes from the saved USER_BASE JSON, or from the application's in-memory
        // user when nothing is saved, and editing is locked.
        if (title.equals(getResources().getString(R.string.reset_pwd))) {
            String userStr = (String) SharePreferenceUtils.getPreference(UpdatePasswordActivity.this, "USER_BASE", "");
            UserBean user;
            if (userStr != null && !TextUtils.isEmpty(userStr)) {
                user = GsonUtil.fromJson(userStr, UserBean.class);
            } else {
                user = AppApplication.getInstance().getUserBean();
            }
            etUsername.setText(user.getAccount());
            etUsername.setEnabled(false);
            imgClean.setVisibility(View.GONE);
            isResetPassword = true;
        } else {
            etUsername.setText(null);
            etUsername.setEnabled(true);
            imgClean.setVisibility(View.GONE);
            isResetPassword = false;
        }
        // titleLayout, backgroundView and backImage are not declared here, so they come from the
        // base activity.
        titleLayout.setBackgroundColor(getResources().getColor(R.color.white));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 白底黑字
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        backgroundView.setVisibility(View.GONE);
        backImage.setImageResource(R.mipmap.back_black);
        btnUpdate.setClickable(false);//初始化按钮不可点击

        //添加输入框不能输入空格
        disableSpaceInput(etUsername);
        disableSpaceInput(etPwd);

        // Runs after the mode choice, so an email extra replaces the username text in either mode
        // and locks the field.
        if (!TextUtils.isEmpty(email)) {
            etUsername.setText(email);
            etUsername.setEnabled(false);
        }

    }

    //输入框不能输入空格
    public final void disableSpaceInput(EditText editText) {
        // setFilters replaces any filters already on the field. Returning "" drops the insertion
        // and null keeps it, so only an inserted chunk that is exactly one space is removed;
        // longer pasted text is kept as is.
        editText.setFilters(new InputFilter[]{(source, start, end, dest, dstart, dend) -> {
            if (source.equals(" ")) {
                return "";
            }
            return null;
        }});
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_update_pwd;
    }

    public Handler handler = new Handler();
    /**
     * Counts elapsed ticks from 0. The label shows 60 minus this value.
     */
    public int countdownSeconds;
    public long resumeTimeMillis;
    public long pauseTimeMillis;
    public Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            // Trace: ticks 1 to 59 show 59 down to 1 and reschedule. On the tick where the counter
            // reaches 60 or more it resets to 0, stops rescheduling and restores the send button.
            countdownSeconds++;
            if (countdownSeconds < 60) {
                isCounting = true;
                tvSmsCode.setText(getResources().getString(R.string.time_after_again) + "(" + (60 - countdownSeconds) + ")");
                tvSmsCode.setBackgroundResource(R.drawable.btn_unclick_bg);
                postDelayed(countdownRunnable, 1000); // 更新间隔为1秒
            } else {
                countdownSeconds = 0;
                isCounting = false;
                tvSmsCode.setClickable(true);
                tvSmsCode.setBackgroundResource(R.drawable.btn_submit_bg);
                tvSmsCode.setText(getResources().getString(R.string.send_code));
                // This callback is already running and has not been reposted, so removing it only
                // clears any stray copy still queued.
                handler.removeCallbacks(this);
            }
        }
    };
    public boolean isCounting = false;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops a pending tick so the runnable does not touch the views after the activity is
        // destroyed.
        handler.removeCallbacks(countdownRunnable);
    }

    public final void postDelayed(Runnable runnable, long delayMillis) {
        handler.postDelayed(runnable, delayMillis);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Every pause is recorded and ticks stop. onResume uses this time only while a countdown
        // is active.
        pauseTimeMillis = System.currentTimeMillis();//记录暂停时间
        handler.removeCallbacks(countdownRunnable);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isCounting) {
            // Clears any queued tick first, so the countdown keeps a single tick chain after
            // resuming.
            handler.removeCallbacks(countdownRunnable);
            resumeTimeMillis = System.currentTimeMillis(); // 记录恢复时间
            // 计算暂停时间并更新倒计时
            long pauseDuration = (resumeTimeMillis - pauseTimeMillis) / 1000;
            countdownSeconds += pauseDuration;
            postDelayed(countdownRunnable, 1000);
        }
    }

    @OnClick(R.id.tvSmsCode)
    public void sendCode() {
        if (ButtonUtils.isFastClick(R.id.tvSmsCode, 1000)) {
            return;
        }
        String userStr = etUsername.getText().toString();
        // The send view stays disabled until showUserStatus or the end of the countdown re-enables
        // it.
        if (DataVaildUtil.validateUsername(this, userStr)) {
            //获取验证码
            tvSmsCode.setClickable(false);
            presenter.sendVerifyCode(userStr);
        }
    }

    @OnTextChanged(value = {R.id.et_pwd, R.id.et_username, R.id.etSmsCode})
    public void textChanged() {
        // In reset mode the clear icon is never shown, because the username is locked there.
        if (TextUtils.isEmpty(etUsername.getText().toString()) || etUsername.getText().toString().equals("")) {
            imgClean.setVisibility(View.GONE);
        } else {
            if (!isResetPassword)
                imgClean.setVisibility(View.VISIBLE);
        }
        //输入有变化，导致按钮又灰了，这个时候必须得判断用户名和密码必须都能够触发
        if (TextUtils.isEmpty(etUsername.getText().toString()) || TextUtils.isEmpty(etPwd.getText().toString()) || etPwd.getText().toString().length() < 6 || TextUtils.isEmpty(etSmsCode.getText().toString())) {
            btnUpdate.setClickable(false);
            btnUpdate.setBackgroundResource(R.drawable.btn_submit_normle);
        } else {
            btnUpdate.setClickable(true);
            btnUpdate.setBackgroundResource(R.drawable.btn_submit_bg);
        }
    }

    @OnClick(R.id.btnUpdate)
    public void updatePassword() {
        if (ButtonUtils.isFastClick(R.id.btnRegiest, 1000)) {
            return;
        }
        username = etUsername.getText().toString();
        password = etPwd.getText().toString();
        if (DataVaildUtil.validateUsernameAndPassword(this, username, password)) {
            if (!TextUtils.isEmpty(etSmsCode.getText().toString())) {
                // The password and username are checked first, then the SMS code. The presenter
                // reports its result through showUser.
                presenter.resetPassword(username, password, etSmsCode.getText().toString());
            } else {
                ToastUtil.showAppToast(getResources().getString(R.string.input_validate_code));
            }
        }
    }

    @OnClick(R.id.imgStatus)
    public void updatePwdStatus() {
        // The tag toggles between "open" and "close". "open" switches the field to masked text,
        // and "close" switches it to plain text with the matching icon.
        if (imgStatus.getTag().equals("open")) {
            imgStatus.setTag("close");
            imgStatus.setImageResource(R.mipmap.pwd_open);
            etPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());

        } else if (imgStatus.getTag().equals("close")) {
            imgStatus.setTag("open");
            imgStatus.setImageResource(R.mipmap.pwd_close);
            etPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
        //光标移到末尾
        etPwd.setSelection(etPwd.getText().length());
    }

    @OnClick(R.id.imgClean)
    public void cleanUserName() {
        // Enabling the field here also unlocks a username that initViews locked for an email
        // extra.
        etUsername.setEnabled(true);
        etUsername.setText("");
    }

}
