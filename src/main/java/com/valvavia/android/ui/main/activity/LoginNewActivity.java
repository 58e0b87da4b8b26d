/*
 * Signs the user in by email and password or through Facebook or WeChat, or lets a user who came
 * from the start of the app skip in without an account. Every route except register and
 * forgot-password is gated on the agreement tick box. That box starts from a stored privacy
 * version and is saved only when agreePrivacy runs. Email and platform sign-ins go to the
 * presenter, which answers through showBeanResult. A returned user is passed to saveLogin, which
 * writes the login keys, sets the in-memory user and database session, and starts the next screen
 * through a clear-task start; tests call the same static helper to sign in without this screen.
 */
package com.valvavia.android.ui.main.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valvavia.android.R;
import com.valvavia.android.app.AppApplication;
import com.valvavia.android.base.BaseMvpActivity;
import com.valvavia.android.model.BaseBean;
import com.valvavia.android.model.bean.UserBean;
import com.valvavia.android.persenter.main.LoginPresenter;
import com.valvavia.android.ui.ecg.activity.WebViewEcgActivity;
import com.valvavia.android.util.ButtonUtils;
import com.valvavia.android.util.DataVaildUtil;
import com.valvavia.android.util.GsonUtil;
import com.valvavia.android.util.IntentUtil;
import com.valvavia.android.util.SPHelper;
import com.valvavia.android.util.SharePreferenceUtils;
import com.valvavia.android.util.TimeUtil;

import app.base.ui.contract.health.ResultView;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import java.util.HashMap;

/**
 * Email login. "from" is "WelcomeActivity" when opened at start or after logout, "MainActivity"
 * when opened from inside the app.
 */
public class LoginNewActivity extends BaseMvpActivity<LoginPresenter> implements ResultView {
    @BindView(R.id.et_username)
    public EditText etUsername;
    @BindView(R.id.et_pwd)
    public EditText etPwd;
    @BindView(R.id.imgClean)
    public ImageView imgClean;
    @BindView(R.id.imgStatus)
    public ImageView imgStatus;
    @BindView(R.id.btnLogin)
    public Button btnLogin;
    @BindView(R.id.img_choose)
    public ImageView imgChoose;
    @BindView(R.id.tv_xieyi)
    public TextView tvXieyi;
    @BindView(R.id.tvSkip)
    public TextView tvSkip;

    /**
     * Launch extra: "MainActivity" hides the skip link, and any other value or none leaves it
     * shown.
     */
    public String from;
    /**
     * Password of the sign-in in progress, kept so showBeanResult can hand it to saveLogin; a
     * platform sign-in sets it to "".
     */
    public String password;
    /**
     * Tick-box state, held only in memory until agreePrivacy stores it, so a tick made without a
     * sign-in or skip is lost when the screen is left.
     */
    public boolean isAgreed;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login_new;
    }

    @Override
    public void initViews() {
        super.initViews();
        titleLayout.setVisibility(View.GONE);
        backgroundView.setVisibility(View.GONE);
        from = getIntent().getStringExtra("from");
        // Ticked only when the stored version equals 14, the value agreePrivacy writes; a missing
        // key reads as 2, so a first run starts unticked.
        isAgreed = SharePreferenceUtils.getIntOr(this, "PRIVACY_VERSION", 2) == 14;
        imgChoose.setImageResource(isAgreed ? R.mipmap.xuanz : R.mipmap.weixuanz);
        tvSkip.setVisibility("MainActivity".equals(from) ? View.GONE : View.VISIBLE);
        // Prefills the address saveLogin last stored; this runs before the watcher is added, so it
        // does not update the button by itself.
        etUsername.setText(SharePreferenceUtils.getString(this, "USER_NAME"));
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                textChanged();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        // One watcher serves both fields, so editing either re-evaluates the clean icon and the
        // login button.
        etUsername.addTextChangedListener(watcher);
        etPwd.addTextChangedListener(watcher);
        // Sets the initial state for the prefilled name, since no text change has fired yet.
        textChanged();
    }

    public void textChanged() {
        // The clean icon goes by the raw text, so a name of only spaces still shows it.
        imgClean.setVisibility(TextUtils.isEmpty(etUsername.getText().toString()) ? View.GONE : View.VISIBLE);
        // Needs a name that is non-empty after trimming and a password of at least six characters,
        // untrimmed: "12345" keeps the button off, "123456" turns it on, and six spaces also count
        // as six.
        boolean enable = !TextUtils.isEmpty(etUsername.getText().toString().trim()) && etPwd.getText().toString().length() >= 6;
        btnLogin.setClickable(enable);
        btnLogin.setBackgroundResource(enable ? R.drawable.btn_submit_bg : R.drawable.btn_submit_normle);
    }

    @OnClick(R.id.btnLogin)
    public void login() {
        // A tap within 1000 ms of the last one on this button is dropped, so a burst of taps sends
        // one request.
        if (ButtonUtils.isFastClick(R.id.btnLogin, 1000L)) {
            return;
        }
        if (!isAgreed) {
            showToast(getResources().getString(R.string.hava_read_agreement));
            return;
        }
        String email = etUsername.getText().toString().trim();
        // The password is not trimmed, matching the length check in textChanged, and is kept for
        // showBeanResult.
        password = etPwd.getText().toString();
        // Loading starts only when validation passes; rejected input leaves the screen idle.
        if (DataVaildUtil.validateUsernameAndPassword(this, email, password)) {
            showLoading();
            presenter.loginByEmail(email, password);
        }
    }

    /**
     * Signs in through the platform's sign-in SDK, then at the cloud with the user id and token it
     * hands back.
     */
    @OnClick({R.id.btnFacebook, R.id.btnWechat})
    public void loginByPlatform(View view) {
        if (!isAgreed) {
            showToast(getResources().getString(R.string.hava_read_agreement));
            return;
        }
        // Platform sign-ins have no password, so saveLogin gets "" for them.
        password = "";
        // The tapped button picks the platform, and onComplete checks the same id again to pick
        // the cloud call.
        Platform platform = ShareSDK.getPlatform(view.getId() == R.id.btnFacebook ? Facebook.NAME : Wechat.NAME);
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
                // The SDK's callback may arrive off the main thread, so the loading dialog and the
                // presenter call are moved onto it.
                runOnUiThread(() -> {
                    showLoading();
                    if (view.getId() == R.id.btnFacebook) {
                        presenter.loginByFacebook(platform.getDb().getUserId(), platform.getDb().getToken());
                    } else {
                        presenter.loginByWechat(platform.getDb().getUserId(), platform.getDb().getToken());
                    }
                });
            }

            // Loading starts only on completion, so an error or cancel leaves nothing shown to
            // take down.
            @Override
            public void onError(Platform platform, int action, Throwable t) {
            }

            @Override
            public void onCancel(Platform platform, int action) {
            }
        });
        // Starts the SDK's sign-in; the listener is set first so it receives the result.
        platform.authorize();
    }

    @OnClick(R.id.img_choose)
    public void agree() {
        // Only flips the in-memory flag; nothing is stored here.
        isAgreed = !isAgreed;
        imgChoose.setImageResource(isAgreed ? R.mipmap.xuanz : R.mipmap.weixuanz);
    }

    @OnClick(R.id.tv_xieyi)
    public void showAgreement() {
        Bundle bundle = new Bundle();
        bundle.putInt("loadType", 7);
        IntentUtil.startWithBundle(this, WebViewEcgActivity.class, bundle);
    }

    @OnClick(R.id.tvRegister)
    public void register() {
        Bundle bundle = new Bundle();
        bundle.putString("email", "");
        bundle.putString("title", "login");
        bundle.putString("register", "login");
        IntentUtil.startActivity(this, RegisterFirstActivity.class, bundle);
    }

    @OnClick(R.id.tvForget)
    public void forgetPassword() {
        Bundle bundle = new Bundle();
        bundle.putString("title", getResources().getString(R.string.forget_pwd));
        IntentUtil.startActivity(this, UpdatePasswordActivity.class, bundle);
    }

    @OnClick(R.id.tvSkip)
    public void skip() {
        if (!isAgreed) {
            showToast(getResources().getString(R.string.hava_read_agreement));
            return;
        }
        // Skipping stores the agreement and the login flag as a sign-in does, but writes no token
        // and takes whatever user SPHelper already holds.
        agreePrivacy(this);
        SharePreferenceUtils.putBoolean(this, "IS_LOGIN_STATE", true);
        AppApplication.getInstance().setUserBean(SPHelper.getUserInfo());
        AppApplication.getInstance().initDaoSession();
        IntentUtil.startActivityClearTask(this, MainActivityNew.class);
    }

    @OnClick(R.id.imgClean)
    public void cleanUserName() {
        etUsername.setText("");
    }

    @OnClick(R.id.imgStatus)
    public void updatePwdStatus() {
        // Any tag other than "open", including none, reveals the text and sets "open"; a tap with
        // "open" masks it again and sets "close".
        if ("open".equals(imgStatus.getTag())) {
            imgStatus.setTag("close");
            imgStatus.setImageResource(R.mipmap.pwd_open);
            etPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            imgStatus.setTag("open");
            imgStatus.setImageResource(R.mipmap.pwd_close);
            etPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
        // Puts the cursor back at the end of the text after the switch.
        etPwd.setSelection(etPwd.getText().length());
    }

    public static void agreePrivacy(Context context) {
        // Must stay equal to the 14 that initViews compares against, or the tick box comes back
        // unticked.
        SharePreferenceUtils.putInt(context, "PRIVACY_VERSION", 14);
        SharePreferenceUtils.putString(context, "PRIVACY_TIME", TimeUtil.getCurrentDate());
    }

    /**
     * Stores a logged-in user the way the rest of the app reads it, then opens the main screen
     * in a new task.
     */
    public static void saveLogin(Context context, UserBean user, String password) {
        saveLogin(context, user, password, MainActivityNew.class);
    }

    /** A new account goes on to {@code next}, the first of its setup steps, instead of the main screen. */
    public static void saveLogin(Context context, UserBean user, String password, Class<?> next) {
        // Signing in also records the agreement, so the tick box shows ticked on the next visit.
        agreePrivacy(context);
        SharePreferenceUtils.putBoolean(context, "IS_LOGIN_STATE", true);
        // The same token is written under two keys.
        SharePreferenceUtils.putString(context, "USER_TOKEN", user.getToken());
        SharePreferenceUtils.putString(context, "USER_TOKEN_BASE", user.getToken());
        SharePreferenceUtils.putString(context, "USER_PASSWORD", "");
        // A user without an email stores "", which initViews then shows as an empty name.
        SharePreferenceUtils.putString(context, "USER_NAME", user.getEmail() == null ? "" : user.getEmail());
        SharePreferenceUtils.putString(context, "IS_TO_LOGIN", "0");
        SharePreferenceUtils.putInt(context, "LOGIN_TYPE", 1);
        // The whole user is stored as JSON under USER_BASE as well as through SPHelper.
        SharePreferenceUtils.putPreference(context, "USER_BASE", GsonUtil.toJson(user));
        SPHelper.saveUserInfo(user);
        // The in-memory user and database session are set before the next screen is started.
        AppApplication.getInstance().setUserBean(user);
        AppApplication.getInstance().initDaoSession();
        IntentUtil.startActivityClearTask(context, next);
    }

    @Override
    public void showBeanResult(int notifyId, BaseBean baseBean) {
        // Any bean the presenter passes is read as a user, whatever notifyId says; null data
        // leaves the screen open with no message.
        UserBean user = (UserBean) baseBean.getData();
        if (user != null) {
            saveLogin(this, user, password);
            // Closes this screen after the next one has been started.
            finish();
        }
    }

    @Override
    public void showIndex(int index) {
        // Takes down the loading dialog that both sign-in paths show.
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

    @Override
    public void hideLoading() {
        dismissDialog();
    }

    @Override
    public void showErrorCode(int statusCode) {
    }

    @Override
    public void showEmpty() {
    }

    @Override
    public void hideEmpty() {
    }

    @Override
    public void onSaveSuccess() {
    }
}
