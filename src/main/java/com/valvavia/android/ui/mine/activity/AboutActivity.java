/*
 * Shows the about screen with the app version, runs a server version check, opens the privacy
 * policy or user agreement in a web view, and lets the user revoke consent. Clicks reach these
 * handlers through the generated binding class. Revoking opens a dialog whose tips text holds
 * clickable links to both documents. Confirming it stores a logged-out state in shared
 * preferences, deletes the saved menu and user info, and then finishes every activity. The revoke
 * dialog is created once and reused, and its content is rebuilt each time it is shown.
 */
package com.valvavia.android.ui.mine.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import io.reactivex.disposables.Disposable;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.valvavia.android.R;
import com.valvavia.android.app.AppApplication;
import com.valvavia.android.base.BaseActivity;
import com.valvavia.android.model.BaseBean;
import com.valvavia.android.model.bean.VersionBean;
import com.valvavia.android.model.net.ApiCallback;
import com.valvavia.android.model.net.http.UserHttp;
import com.valvavia.android.ui.ecg.activity.WebViewEcgActivity;
import com.valvavia.android.util.AppUtil;
import com.valvavia.android.util.ButtonUtils;
import com.valvavia.android.util.DialogHelperNew;
import com.valvavia.android.util.IntentUtil;
import com.valvavia.android.util.SPHelper;
import com.valvavia.android.util.SharePreferenceUtils;


/**
 * 关于界面
 */
@SuppressLint({"NonConstantResourceId", "SetTextI18n"})
public class AboutActivity extends BaseActivity {

    @BindView(R.id.tv_app_name)
    public TextView tv_app_name;
    @BindView(R.id.tvVersion)
    public TextView tvVersion;//应用版本号
    @BindView(R.id.tvAppUpdate)
    public TextView tvAppUpdate;//检查APP更新
    @BindView(R.id.privacy)
    public TextView privacy;//隐私如何保护
    @BindView(R.id.revoke)
    public TextView revoke;//撤销协议

    // Read from the "testHttp" preference in initViews; only the exact string "true" turns the app
    // name red.
    public String testHttpFlag;


    // The binding looks up every bound id in this layout and throws if a required view is missing.
    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    public void initViews() {
        // titleText is inherited from BaseActivity.
        titleText.setText(getResources().getString(R.string.about_title));
        // With a version name of 1.2.3 this gives the label followed by ":V1.2.3".
        tvVersion.setText(getResources().getString(R.string.app_version_info) + ":V" + AppUtil.getVersionName(this));
        testHttpFlag = SharePreferenceUtils.getString(this, "testHttp");
        // isEmpty also covers null, and equals is case-sensitive, so "TRUE" keeps the normal
        // color.
        if (!TextUtils.isEmpty(testHttpFlag) && testHttpFlag.equals("true")) {
            tv_app_name.setTextColor(getResources().getColor(R.color.red));
        } else {
            tv_app_name.setTextColor(getResources().getColor(R.color.normal_font_color));
        }

    }


    public int unusedCounter = 0;

    @OnClick({R.id.tvVersion, R.id.tvAppUpdate})
    public void onClick(View view) {
        // Both tvVersion and tvAppUpdate reach this switch; only the update case does any work
        // here.
        switch (view.getId()) {
            case R.id.tvAppUpdate:
                // The request is sent only when isFastClick returns false for this id with a 3000
                // ms interval, so quick repeat taps do not start extra checks.
                if (!ButtonUtils.isFastClick(R.id.tvAppUpdate, 3000L)) {
                    UserHttp.updateVersion(new ApiCallback<BaseBean<VersionBean>>() {
                        @Override
                        public void onSuccess(BaseBean<VersionBean> response) {
                            VersionBean versionBean = response.getData();
                            Log.d("FF3322", "versionBean:" + new Gson().toJson(versionBean));
                            if (versionBean != null && !versionBean.equals("")) {
                                // Compares the installed integer version code with the server's
                                // version. With local 12 and server 12 (or lower) the up-to-date
                                // toast is shown; with server 13 the update dialog appears.
                                if (AppUtil.getVersionCode(AboutActivity.this) >= versionBean.getVersion()) {
                                    showUpToDate(AboutActivity.this, getResources().getString(R.string.last_version_title));
                                } else {
                                    // The helper only builds the dialog from the upgrade type, so
                                    // it must be shown here.
                                    Dialog dialog = DialogHelperNew.showForceUpdateDialog(AboutActivity.this, versionBean.getUpgradeType());
                                    dialog.show();
                                }
                            } else
                                showNoVersionData(AboutActivity.this, getResources().getString(R.string.last_version_title));
                        }

                        @Override
                        public void onFailure(int errCode, String msg) {
                            // The same last_version_title text is used for the success, no-data
                            // and failure toasts.
                            showUpdateFailed(AboutActivity.this, getResources().getString(R.string.last_version_title));
                        }

                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onFinish() {

                        }
                    });

                }
                break;
            // Nothing happens here; the binding then calls tvVersion(View) for this view.
            case R.id.tvVersion:

                break;
        }
    }

    // The version view's own click, called by the binding after onClick.
    public void tvVersion(View view) {
    }

    public String fixedCode = "YOUR_APP_ID";
    public String fixedToken = "YOUR_APP_SECRET";

    @OnClick(R.id.agreement)
    public void onShowAgreement(View view) {
        // Each handler guards only its own view id, so taps on different views are checked
        // separately.
        if (!ButtonUtils.isRepeatClick(R.id.agreement)) {
            Bundle bundleData = new Bundle();
            // loadType 8 is the same value the agreement link in buildRevokeTips sends, and 7 is
            // the privacy value.
            bundleData.putInt("loadType", 8);
            IntentUtil.startActivity(AboutActivity.this, WebViewEcgActivity.class, bundleData);
        }
    }

    @OnClick(R.id.privacy)
    public void onShowPrivacy(View view) {
        if (!ButtonUtils.isRepeatClick(R.id.privacy)) {
            Bundle bundleData = new Bundle();
            bundleData.putInt("loadType", 7);
            IntentUtil.startActivity(AboutActivity.this, WebViewEcgActivity.class, bundleData);
        }
    }

    // Created lazily by showRevokeDialog and reused afterwards. The confirm and cancel handlers
    // dismiss it without a null check, which works because only that dialog's buttons call them.
    public Dialog revokeDialog;

    @OnClick(R.id.revoke)
    public void revokeAgreement() {
        if (!ButtonUtils.isRepeatClick(R.id.revoke)) {
            showRevokeDialog();
        }
    }

    // The dialog is dismissed first. Every preference write and deletion runs before
    // finishAllActivities, so all logout state is saved before the screens close.
    private void onConfirmRevoke(View view) {
        revokeDialog.dismiss();
        //取消协议确认，协议版本更新
        SharePreferenceUtils.putInt(AboutActivity.this, "PRIVACY_VERSION", 2);
        //设置登录状态为退出
        SharePreferenceUtils.putBoolean(AboutActivity.this, "IS_LOGIN_STATE", false);
        SharePreferenceUtils.putString(AboutActivity.this, "USER_PASSWORD", "");
        //清除Token
        SharePreferenceUtils.putString(AboutActivity.this, "USER_TOKEN", "");
        //清除原Token
        SharePreferenceUtils.putString(AboutActivity.this, "USER_TOKEN_BASE", "");
        //设置跳转至登录页面
        SharePreferenceUtils.putString(AboutActivity.this, "IS_TO_LOGIN", "1");
        //删除首页本地保存的功能菜单
        AppApplication.getInstance().getDaoSession().getMainMenuSetDao().deleteAll();
        //删除本地用户信息
        SPHelper.saveUserInfo(null);
        AppApplication.finishAllActivities();
    }

    private void onCancelRevoke(View view) {
        revokeDialog.dismiss();
    }

    //当前APP已是最新版本
    public static void showUpToDate(AboutActivity activity, String msg) {
        activity.showToast(msg);
    }

    /*
    获取最新版本号失败
     */
    public static void showNoVersionData(AboutActivity activity, String msg) {
        activity.showToast(msg);
    }

    /*
    获取当前最新版本失败
     */
    public static void showUpdateFailed(AboutActivity activity, String msg) {
        activity.showToast(msg);
    }


    // Builds the tips text, then the revoke-time label, a colon and the stored PRIVACY_TIME value.
    // Titles are searched only in the tips part, and only the first match of each is linked. For
    // example, a title found at index 10 with length 6 links characters 10 to 16. A title that is
    // missing (-1) or starts at index 0 gets no link, because of the start > 0 check.
    public SpannableStringBuilder buildRevokeTips() {
        String content = getResources().getString(R.string.revoke_agreement_tips);
        SpannableStringBuilder spannableString = new SpannableStringBuilder(content);
        spannableString.append(getResources().getString(R.string.revoke_agreement_time));
        spannableString.append(":");
        spannableString.append(SharePreferenceUtils.getString(AboutActivity.this, "PRIVACY_TIME"));
        String policyTitle = getResources().getString(R.string.keep_health_policy);
        String agreementTitle = getResources().getString(R.string.keep_health_agreement);
        String[] titles = new String[]{policyTitle, agreementTitle};
        for (final String title : titles) {
            int start = content.indexOf(title);
            if (start > 0)
                spannableString.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View view) {
                        Bundle bundleData = new Bundle();
                        // Chooses the document from which title was tapped: the policy gets 7 and
                        // the agreement gets 8.
                        if (title.equals(policyTitle)) {
                            bundleData.putInt("loadType", 7);
                        } else {
                            bundleData.putInt("loadType", 8);
                        }
                        IntentUtil.startActivity(AboutActivity.this, WebViewEcgActivity.class, bundleData);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        // Colors the link text and removes the default underline.
                        ds.setColor(getResources().getColor(R.color.sleep_deep_color));
                        ds.setUnderlineText(false);
                    }
                }, start, start + title.length(), 0);
        }
        // The copy keeps both the text and the spans.
        return new SpannableStringBuilder(spannableString);
    }

    public final void showRevokeDialog() {
        if (revokeDialog == null) {
            revokeDialog = new Dialog(AboutActivity.this, R.style.center_dialog);// 创建自定义样式dialog
        }
        // A fresh view is inflated on every call, so setContentView replaces the earlier content
        // and the listeners are attached again.
        final View view = LayoutInflater.from(this).inflate(R.layout.dialog_revoke_agreement, null);// 得到加载view
        ((TextView) view.findViewById(R.id.dialogTitle)).setText(getResources().getString(R.string.revoke_agree));
        TextView tips = view.findViewById(R.id.tvTips);
        // Without LinkMovementMethod the ClickableSpans would not receive taps.
        tips.setMovementMethod(LinkMovementMethod.getInstance());
        tips.setText(buildRevokeTips(), TextView.BufferType.SPANNABLE);
        view.findViewById(R.id.tvCanle).setOnClickListener(view1 -> {
            onCancelRevoke(view1);
        });
        ((TextView) view.findViewById(R.id.tvSure)).setOnClickListener(view1 -> {
            onConfirmRevoke(view1);
        });
        // 设置对话框显示内容
        revokeDialog.setContentView(view);
        // 设置Dialog可被取消
        revokeDialog.setCancelable(true);

        // 获得dialog的window窗口
        Window window = revokeDialog.getWindow();
        // 设置window宽度
        WindowManager.LayoutParams lp = window.getAttributes();
        // For example, a 1080 px wide screen gives a dialog 864 px wide.
        lp.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.8); // 宽度设置为屏幕的0.8
        // The changed params only take effect once they are written back to the window.
        window.setAttributes(lp);
        revokeDialog.show();// 显示对话框
    }
}
