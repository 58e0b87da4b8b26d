/*
 * Runs the account settings screen. On start, initViews reads the stored USER_TOKEN and LOGIN_TYPE
 * preferences and the application's current user, and uses them to choose which rows are shown
 * (reset password, cloud download, cancel account, email) and what the login button says. Row
 * clicks open confirmation dialogs or other screens. Server-side work goes through the presenter,
 * and its callbacks finish the job locally. The static syncState flag is set to 1 when a download
 * starts, and while it is 1 the back button shows a wait dialog instead of closing the screen.
 * Local health tables are wiped by clearAllData whether the server clear succeeds, fails or is
 * skipped because no one is signed in.
 */
package com.valvavia.android.ui.mine.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valvavia.android.R;
import com.valvavia.android.app.AppApplication;
import com.valvavia.android.base.BaseMvpActivity;
import com.valvavia.android.model.bean.UserBean;
import com.valvavia.android.persenter.mine.AccountPresenter;
import com.valvavia.android.ui.main.activity.LoginNewActivity;
import com.valvavia.android.ui.main.activity.RegisterFirstActivity;
import com.valvavia.android.ui.main.activity.UpdatePasswordActivity;
import com.valvavia.android.ui.main.activity.VerificationEmailActivity;
import com.valvavia.android.ui.main.fragment.MainFragmentNew;
import com.valvavia.android.util.ButtonUtils;
import com.valvavia.android.util.DialogHelperNew;
import com.valvavia.android.util.EventBusHelper;
import com.valvavia.android.util.IntentUtil;
import com.valvavia.android.util.SPHelper;
import com.valvavia.android.util.SharePreferenceUtils;
import com.valvavia.android.views.ItemLableValue;

import app.ui.common.widget.dialog.CommonDialog;
import app.mvp.view.mine.account.AccountView;

public class AccoutActivity extends BaseMvpActivity<AccountPresenter> implements AccountView {

    @BindView(R.id.ilResetPwd)
    public ItemLableValue ilResetPwd;
    @BindView(R.id.ilDownload)
    public ItemLableValue ilDownload;
    @BindView(R.id.btnLogOut)
    public Button btnLogOut;
    @BindView(R.id.ilClearData)
    public ItemLableValue ilClearData;
    @BindView(R.id.lineView1)
    public View lineView1;
    @BindView(R.id.lineView2)
    public View lineView2;
    @BindView(R.id.ilCancelAccount)
    public ItemLableValue ilCancelAccount;
    @BindView(R.id.lineView3)
    public View lineView3;
    @BindView(R.id.tvEmail)
    public TextView tvEmail;
    @BindView(R.id.tvEmailStatus)
    public TextView tvEmailStatus;
    @BindView(R.id.img_right)
    public ImageView img_right;
    @BindView(R.id.rlEmail)
    public RelativeLayout rlEmail;

    // 1 while a cloud download is running, 0 otherwise
    public static int syncState;

    /**
     * The user object is read from the application in initViews and again in toRestPassword. The
     * other handlers use whatever this field held at that moment.
     */
    public UserBean userBean;

    @Override
    public int getLayoutId() {
        return R.layout.activity_accout;
    }

    @Override
    public void initViews() {
        titleText.setText(getResources().getString(R.string.accout_title));
        userBean = AppApplication.getInstance().getUserBean();
        // A non-empty USER_TOKEN preference means signed in. The default "" makes a missing key
        // count as signed out. The same test is repeated in initViews, clearDataConfirmed and
        // loginClick.
        if (!TextUtils.isEmpty(SharePreferenceUtils.getStringOr(this, "USER_TOKEN", ""))) {
            btnLogOut.setText(R.string.mine_exit_login);
        } else {
            btnLogOut.setText(R.string.login_register);
        }


        int loginType = SharePreferenceUtils.getIntOr(this, "LOGIN_TYPE", 1);
        if (loginType == 1 && !TextUtils.isEmpty(SharePreferenceUtils.getStringOr(this, "USER_TOKEN", ""))) {
            if (TextUtils.isEmpty(userBean.getEmail())) {
                ilResetPwd.setVisibility(View.GONE);
                lineView1.setVisibility(View.GONE);
            } else {
                if (userBean.getEmail().equals("null")) {
                    ilResetPwd.setVisibility(View.GONE);
                    lineView1.setVisibility(View.GONE);
                } else {
                    ilResetPwd.setVisibility(View.VISIBLE);
                    lineView1.setVisibility(View.VISIBLE);
                }
            }
        } else {
            if (TextUtils.isEmpty(userBean.getEmail())) {
                ilResetPwd.setVisibility(View.GONE);
                lineView1.setVisibility(View.GONE);
            } else {
                if (userBean.getEmail().equals("null")) {
                    ilResetPwd.setVisibility(View.GONE);
                    lineView1.setVisibility(View.GONE);
                } else {
                    ilResetPwd.setVisibility(View.VISIBLE);
                    lineView1.setVisibility(View.VISIBLE);
                }
            }
        }
        // This block runs after the email check and has the last word on lineView1. With a token,
        // lineView1 is forced visible even if the reset row was just hidden. Without a token, it
        // is hidden. The download and cancel-account rows appear only with a token.
        if (!TextUtils.isEmpty(SharePreferenceUtils.getStringOr(this, "USER_TOKEN", ""))) {
            ilDownload.setVisibility(View.VISIBLE);
            lineView1.setVisibility(View.VISIBLE);

            ilCancelAccount.setVisibility(View.VISIBLE);
            lineView3.setVisibility(View.VISIBLE);
        } else {
            lineView1.setVisibility(View.GONE);
            ilDownload.setVisibility(View.GONE);

            ilCancelAccount.setVisibility(View.GONE);
        }


        // There are three email cases. An address that is present but unverified shows the address
        // and a "to verify" label. A verified address shows only the address, and the arrow is
        // made INVISIBLE, which keeps its space. No address on an unverified user shows a "to
        // bind" label, and the row appears only if the user has a token. A verified user with an
        // empty email changes none of these views.
        if (userBean != null) {
            if (!TextUtils.isEmpty(userBean.getEmail()) || userBean.isEmailVerified()) {
                if (!TextUtils.isEmpty(userBean.getEmail())) {
                    //验证
                    if (!userBean.isEmailVerified()) {
                        //邮箱未验证
                        tvEmail.setVisibility(View.VISIBLE);
                        tvEmailStatus.setVisibility(View.VISIBLE);
                        tvEmailStatus.setText(getResources().getString(R.string.to_verify));
                        tvEmail.setText(userBean.getEmail());
                    } else {
                        //邮箱已验证
                        tvEmail.setVisibility(View.VISIBLE);
                        tvEmailStatus.setVisibility(View.GONE);
                        tvEmail.setText(userBean.getEmail());
                        img_right.setVisibility(View.INVISIBLE);
                    }
                }
            } else {
                tvEmail.setVisibility(View.GONE);
                tvEmailStatus.setVisibility(View.VISIBLE);
                //未填写邮箱的
                tvEmailStatus.setText(getResources().getString(R.string.to_bind));
                if (TextUtils.isEmpty(userBean.getToken())) {
                    rlEmail.setVisibility(View.GONE);
                } else {
                    rlEmail.setVisibility(View.VISIBLE);
                }

            }
        }

        // While a download runs (syncState 1), back re-shows the wait dialog instead of finishing.
        // Only 0 closes the screen, and any other value makes the button do nothing.
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (syncState == 1) {
                    DialogHelperNew.showWaitDialog(AccoutActivity.this, false, 50);
                } else if (syncState == 0) {
                    finish();
                }
            }
        });


        if (AppApplication.loginEmail != null && !AppApplication.loginEmail.equals("")) {
            if (userBean != null && userBean.getEmail() != null) {
                if (AppApplication.loginEmail != null && userBean.getEmail() != null) {
                    if (AppApplication.loginEmail.trim().equals(userBean.getEmail().trim())) {
                        rlEmail.setVisibility(View.VISIBLE);
                    }
                } else {
                    rlEmail.setVisibility(View.GONE);
                }
            } else {
                rlEmail.setVisibility(View.GONE);
            }
        } else {
            rlEmail.setVisibility(View.GONE);
        }

    }

    @OnClick(R.id.ilClearData)
    public void onClick(View view) {
        if (view.getId() != R.id.ilClearData) return;
        // Taps that isFastClick flags for this id within the 1000 ms window are ignored, so rapid
        // taps do not open several dialogs.
        if (!ButtonUtils.isFastClick(R.id.ilClearData, 1000L)) {

            new CommonDialog.Builder(AccoutActivity.this)
                    .setMessage(R.string.clear_data_tips)
                    .setNegativeText(R.string.cancel)
                    .setPositiveButton(R.string.dialog_sure, (dialog, which) -> {
                        clearDataConfirmed(dialog, which);
                    })
                    .create()
                    .show();
        }
    }

    /**
     * For a signed-in user, the presenter is asked to clear the server copy. clearAllData then
     * runs at once either way. When the presenter reports back, onClearDataSuccess or
     * onClearDataFailure calls clearAllData again.
     */
    private void clearDataConfirmed(DialogInterface dialog, int which) {
        if (!TextUtils.isEmpty(SharePreferenceUtils.getStringOr(this, "USER_TOKEN", ""))) {//清除数据
            presenter.clearUserData();
        }
        clearAllData();
    }

    /**
     * 重置密码
     */
    @OnClick(R.id.ilResetPwd)
    public void toRestPassword() {//修改密码
        if (!ButtonUtils.isFastClick(R.id.ilResetPwd, 1000L)) {
            // The user is read again so the email handed to the password screen is the
            // application's current one, not the one captured in initViews.
            userBean = AppApplication.getInstance().getUserBean();
            Bundle bundle = new Bundle();
            bundle.putString("title", getResources().getString(R.string.reset_pwd));
            bundle.putString("email", userBean.getEmail());
            IntentUtil.startActivity(AccoutActivity.this, UpdatePasswordActivity.class, bundle);
        }
    }

    /**
     * 下载云端数据
     */
    @OnClick(R.id.ilDownload)
    public void toDownloadData() {//下载数据
        // The wait dialog is shown and syncState is set to 1 before any request goes out, so back
        // is blocked for the whole run. The presenter's syncCount is set to 0 before the seven
        // sync calls (sport, steps, sleep, heart, temperature, blood, ECG), so each run starts
        // from zero.
        DialogHelperNew.showWaitDialog(AccoutActivity.this, false, 51);
        syncState = 1;
        presenter.syncCount = 0;
        presenter.syncSport();
        presenter.syncSteps();
        presenter.syncSleep();
        presenter.syncHeart();
        presenter.syncTemp();
        presenter.syncBlood();
        presenter.syncEcg();
        // Event code 1007 is the same code clearAllData posts after wiping data.
        EventBusHelper.postCodeMessage(1007);
    }


    @OnClick(R.id.btnLogOut)
    public void loginClick() {
        if (!ButtonUtils.isFastClick(R.id.btnLogOut, 1000L)) {
            // Signed in: the user must confirm before the local logout runs. Signed out: the
            // button reads "login/register" and opens the login screen with from = "MainActivity".
            if (!TextUtils.isEmpty(SharePreferenceUtils.getStringOr(this, "USER_TOKEN", ""))) {
                // 正在登录联网中，弹窗
                new CommonDialog.Builder(AccoutActivity.this)
                        .setMessage(R.string.login_out_tips)
                        .setNegativeText(R.string.cancel)
                        .setPositiveButton(R.string.dialog_sure, (dialog, which) -> {
                            logoutConfirmed(dialog, which);
                        })
                        .create()
                        .show();
            } else {
                // 没登录，进登录页面
                Bundle bundle = new Bundle();
                bundle.putString("from", "MainActivity");
                IntentUtil.startActivity(this, LoginNewActivity.class, bundle);
            }
        }
    }

    /**
     * This logout is purely local. It clears the password and both tokens, sets IS_TO_LOGIN to
     * "1", deletes the main-menu settings and saves null user info. It then opens the login screen
     * with from = "WelcomeActivity", the same value onLogoutSuccess sends.
     */
    private void logoutConfirmed(DialogInterface dialog, int which) {
        // 退出登录
        SharePreferenceUtils.putBoolean(this, "IS_LOGIN_STATE", false);
        SharePreferenceUtils.putString(this, "USER_PASSWORD", "");
        SharePreferenceUtils.putString(this, "USER_TOKEN", "");
        SharePreferenceUtils.putString(this, "USER_TOKEN_BASE", "");
        SharePreferenceUtils.putString(this, "IS_TO_LOGIN", "1");
        AppApplication.getInstance().getDaoSession().getMainMenuSetDao().deleteAll();
        SPHelper.saveUserInfo(null);
        Bundle bundle = new Bundle();
        bundle.putString("from", "WelcomeActivity");
        IntentUtil.startActivityClearTask(this, LoginNewActivity.class, bundle);
    }

    @Override
    public void onClearDataSuccess() {
        clearAllData();
    }

    /**
     * Local tables are emptied by deleting every row through each DAO, covering ECG, activity,
     * sport, sleep, heart rate, GPS, temperature, blood, water, women's health and weight. It also
     * restores the water goal to 1800 with its switch off and zeroes the home-screen distance,
     * calories and steps, the heart and oxygen values and LAST_SYNCH_TIME. It is reached from the
     * clear-data confirmation and from both presenter clear callbacks.
     */
    public final void clearAllData() {
        AppApplication.getInstance().getDaoSession().getEcgRecordInfoDao().deleteAll();
        AppApplication.getInstance().getDaoSession().getECGItemInfoDao().deleteAll();

        AppApplication.getInstance().getDaoSession().getHealthActivityDao().deleteAll();
        AppApplication.getInstance().getDaoSession().getHealthSportDao().deleteAll();
        AppApplication.getInstance().getDaoSession().getHealthSportItemDao().deleteAll();
        AppApplication.getInstance().getDaoSession().getHealthSleepItemDao().deleteAll();
        AppApplication.getInstance().getDaoSession().getHealthSleepDao().deleteAll();
        AppApplication.getInstance().getDaoSession().getHealthHeartRateDao().deleteAll();
        AppApplication.getInstance().getDaoSession().getHealthHeartRateItemDao().deleteAll();
        AppApplication.getInstance().getDaoSession().getHealthGpsItemDao().deleteAll();

        AppApplication.getInstance().getDaoSession().getTempDayInfoDao().deleteAll();
        AppApplication.getInstance().getDaoSession().getTempInfoDao().deleteAll();

        AppApplication.getInstance().getDaoSession().getHealthBloodDao().deleteAll();
        AppApplication.getInstance().getDaoSession().getHealthBloodItemDao().deleteAll();

        AppApplication.getInstance().getDaoSession().getDrinkWaterDayBeanDao().deleteAll();
        AppApplication.getInstance().getDaoSession().getDrinkWaterDayItemDao().deleteAll();
        AppApplication.getInstance().getDaoSession().getWomenHealthBeanDao().deleteAll();
        AppApplication.getInstance().getDaoSession().getPreMenstrualDao().deleteAll();
        SPHelper.saveWaterGoal(1800);
        SPHelper.saveWaterGoalSwitch(this, false);
        AppApplication.getInstance().getDaoSession().getDrinkWaterGoalDao().deleteAll();
        AppApplication.getInstance().getDaoSession().getWeightDataDao().deleteAll();
        AppApplication.getInstance().getDaoSession().getWeightTargerDataDao().deleteAll();
        // The weight targets are zeroed only on the in-memory user. No save call follows in this
        // method.
        userBean.setWeightTarger(0.0F);
        userBean.setWeightTargerLb(0.0F);

        SharePreferenceUtils.putFloat(AppApplication.getAppContext(), "HOME_DATA_DISTANCE", 0.0F);
        SharePreferenceUtils.putInt(AppApplication.getAppContext(), "HOME_DATA_CAL", 0);
        SharePreferenceUtils.putInt(AppApplication.getAppContext(), "HOME_DATA_STEP", 0);
        EventBusHelper.postCodeMessage(1007);
        SharePreferenceUtils.putLong(this, "LAST_SYNCH_TIME", 0L);
        SharePreferenceUtils.putString(AppApplication.getAppContext(), "update_time_step", "");
        SharePreferenceUtils.putInt(AppApplication.getAppContext(), "heartValue", 0);
        SharePreferenceUtils.putInt(AppApplication.getAppContext(), "oxygen_value", 0);
        // Setting this static field of MainFragmentNew to null removes the heart rate it was
        // holding after the heart tables are emptied.
        MainFragmentNew.currentHeartRate = null;

        showToast(getResources().getString(R.string.clear_data_success));
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        DialogHelperNew.dismissWaitDialog();
    }

    @OnClick(R.id.ilCancelAccount)
    public void cancelAccout() {
        showCancelAccountDialog();
    }

    /**
     * Confirming calls presenter.logout(), and its result comes back through onLogoutSuccess or
     * onLogoutFailure. Cancelling does nothing.
     */
    public final void showCancelAccountDialog() {
        DialogHelperNew.showRemindDialog(this, getResources().getString(R.string.tips_title), getResources().getString(R.string.cancel_account_tips), getResources().getString(R.string.dialog_sure),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        presenter.logout();
                    }
                }, v -> {
                    // Cancel click, do nothing
                });
    }

    /**
     * Does more than a plain logout: it also clears USER_NAME and bing_time and sets
     * AppApplication.isLoginOut.
     */
    @Override
    public void onLogoutSuccess() {
        //跳转到登录页面
        SharePreferenceUtils.putBoolean(this, "IS_LOGIN_STATE", false);
        SharePreferenceUtils.putString(this, "USER_NAME", "");
        Log.d("gff333", "存储4");
        SharePreferenceUtils.putString(this, "USER_PASSWORD", "");
        SharePreferenceUtils.putString(this, "USER_TOKEN", "");
        SharePreferenceUtils.putString(this, "USER_TOKEN_BASE", "");
        SharePreferenceUtils.putString(this, "IS_TO_LOGIN", "1");
        SharePreferenceUtils.putLong(this, "bing_time", 0L);
        AppApplication.isLoginOut = true;
        SPHelper.saveUserInfo(null);
        AppApplication.getInstance().getDaoSession().getMainMenuSetDao().deleteAll();
        Bundle bundle = new Bundle();
        bundle.putString("from", "WelcomeActivity");
        IntentUtil.startActivityClearTask(this, LoginNewActivity.class, bundle);
    }

    @Override
    public void onClearDataFailure(int code) {
        clearAllData();
    }

    @Override
    public void onLogoutFailure(int code) {

    }

    @OnClick(R.id.rlEmail)
    public void tvEmailStatus() {
        if (userBean != null) {
            Log.d("FFF333", "userBean:" + userBean.isEmailVerified());
            // No email and unverified opens registration with email "", title "main" and info
            // "info". Email present and unverified opens email verification. A verified user gets
            // no action, which matches the arrow hidden in initViews.
            if (TextUtils.isEmpty(userBean.getEmail()) && !userBean.isEmailVerified()) {
                //未填写邮箱的
                AppApplication.getInstance().getUserBean();
                // not verified
                Bundle bundle = new Bundle();
                bundle.putString("email", "");
                bundle.putString("title", "main");
                bundle.putString("info", "info");
                IntentUtil.startActivity(AccoutActivity.this, RegisterFirstActivity.class, bundle);
            } else if (!TextUtils.isEmpty(userBean.getEmail()) && !userBean.isEmailVerified()) {
                //验证
                UserBean currentUser = AppApplication.getInstance().getUserBean();
                String email = "";
                // not verified
                Bundle bundle = new Bundle();
                // The address is read from the application's current user rather than the field,
                // and an empty address is sent as "".
                if (!currentUser.getEmail().isEmpty()) {
                    email = currentUser.getEmail();
                }
                bundle.putString("username", email);
                IntentUtil.startActivity(AccoutActivity.this, VerificationEmailActivity.class, bundle);
            }
        }
    }
}
