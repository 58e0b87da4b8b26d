/*
 * Shows an HTML page in a WebView, setting the title and choosing a string-resource address from
 * the integer loadType extra. Type 5 is a phone-brand guide: it detects the brand, loads that
 * brand's page and offers a picker to switch brands. When the back_set extra asks for it, two
 * buttons appear: one opens system settings, the other confirms the change. Confirming records
 * preference and AppApplication flags and may open MainActivityNew, depending on
 * AppApplication.fromActivity and the Bluetooth connection. A wait dialog covers loading and
 * closes when the page finishes or the activity is destroyed.
 */
package com.valvavia.android.ui.ecg.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valvavia.android.R;
import com.valvavia.android.app.AppApplication;
import com.valvavia.android.base.BaseActivity;
import com.valvavia.android.model.bean.CardBean;
import com.valvavia.android.model.bean.UserBean;
import com.valvavia.android.ui.main.activity.LoginNewActivity;
import com.valvavia.android.ui.main.activity.MainActivityNew;
import com.valvavia.android.util.DialogHelperNew;
import com.valvavia.android.util.IntentUtil;
import com.valvavia.android.util.RomUtil;
import com.valvavia.android.util.SPHelper;
import com.valvavia.android.util.SharePreferenceUtils;
import com.valvavia.android.util.ble.bluetooth.BluetoothLe;
import com.valvavia.android.util.log.LogUtil;

import java.util.ArrayList;

import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;

public class WebViewEcgActivity extends BaseActivity {
    @BindView(R.id.mWebView)
    public WebView mWebView;
    @BindView(R.id.layoutPhotoManufacturers)
    public RelativeLayout layoutPhotoManufacturers;
    @BindView(R.id.tvBrandName)
    public TextView tvBrandName;
    @BindView(R.id.btn_had_set)
    public Button btn_had_set;
    @BindView(R.id.btn_go_set)
    public Button btn_go_set;
    @BindView(R.id.lin_botton_set)
    public LinearLayout lin_botton_set;
    /**
     * Held in a field so the dialog's confirm and cancel callbacks can dismiss it.
     */
    public Dialog dialog;
    /**
     * Raw back_set extra; only the exact text back_set shows the settings buttons.
     */
    public String backSet;
    /**
     * 华为
     */
    public final String brandHuawei = "HUAWEI";
    /**
     * 小米
     */
    public final String brandXiaomi = "XIAOMI";
    /**
     * 其他
     */
    public final String brandOther = AppApplication.getAppContext().getResources().getString(R.string.notice_other_app);
    /**
     * OPPO
     */
    public final String brandOppo = "OPPO";
    /**
     * VIVO
     */
    public final String brandVivo = "VIVO";
    /**
     * 三星
     */
    public final String brandSamsung = "SAMSUNG";

    /**
     * Brand choices for the picker. A row's position is the options1 index that showPicker maps to
     * a page, so the order added in initViews and the index tests in showPicker must match. Filled
     * only for loadType 5.
     */
    public ArrayList<CardBean> cardList = new ArrayList<>();
    /**
     * Built only by showPicker, so it stays null for every load type except 5. The brand row that
     * calls show is hidden for those other types.
     */
    public OptionsPickerView pickerView;


    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public void initViews() {
        // JavaScript and DOM storage are switched on for the loaded pages. Text zoom is pinned at
        // 100 percent so the system font size setting does not rescale them.
        WebSettings webSettings = mWebView.getSettings();
        //支持JavaScript
        webSettings.setJavaScriptEnabled(true);
        //设置DOM储存功能
        webSettings.setDomStorageEnabled(true);
        webSettings.setTextZoom(100);
        //自适应手机屏幕尺寸
        webSettings.setLoadWithOverviewMode(true);

        //设置WebViewClient
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            }

            // Every link is loaded inside this WebView instead of being handed to another app.
            // Returning true tells the WebView the navigation has been dealt with.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
            }

            // Closes the wait dialog shown just before loadUrl; this also runs after each later
            // page that a link opens.
            @Override
            public void onPageFinished(WebView view, String url) {
                //结束loading动画

                DialogHelperNew.dismissWaitDialog();
            }
        });

        // With no extras at all nothing is loaded, the title is untouched and the page stays
        // blank.
        if (getIntent().getExtras() != null) {
            // A missing loadType key reads as 0, which matches no branch below, so the title is
            // not set and resourName stays empty.
            int loadType = getIntent().getExtras().getInt("loadType");
            // The brand row is hidden by default and made visible again only in the loadType 5
            // branch.
            layoutPhotoManufacturers.setVisibility(View.GONE);
            //这里主要控制使用场景
            if (loadType == 1) {
                titleText.setText(getResources().getString(R.string.ecg_top_tips));
            } else if (loadType == 2) {
                titleText.setText(getResources().getString(R.string.ecg_noun));
            } else if (loadType == 3) {
                titleText.setText(getResources().getString(R.string.ecg_instructions));
            } else if (loadType == 4) {
                titleText.setText(getResources().getString(R.string.sys_normal_probleml));
            } else if (loadType == 5) {

                // IS_BACK_SHOW defaults to true and is set false here, so only the first visit
                // hides the title bar. Later visits show the bar with the device back title.
                if (SharePreferenceUtils.getBoolean(this, "IS_BACK_SHOW", true)) {
                    SharePreferenceUtils.putBoolean(this, "IS_BACK_SHOW", false);
                    rlBar.setVisibility(View.GONE);
                    rightTextButton.setVisibility(View.GONE);
                    rightTextButton.setText(getResources().getString(R.string.skip_ad));
                    rightTextButton.setOnClickListener(view -> {
                        // With a saved login state, the stored user and database session are
                        // restored before the main screen opens. Otherwise the login screen opens
                        // with from set to WelcomeActivity.
                        if (SharePreferenceUtils.getBoolean(WebViewEcgActivity.this, "IS_LOGIN_STATE", false)) {
                            UserBean userBean = SPHelper.getUserInfo();
                            AppApplication.getInstance().setUserBean(userBean);
                            AppApplication.getInstance().initDaoSession();
                            IntentUtil.startActivity(WebViewEcgActivity.this, MainActivityNew.class);
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putString("from", "WelcomeActivity");
                            IntentUtil.startActivityWithBundle(WebViewEcgActivity.this, LoginNewActivity.class, bundle);
                        }
                    });
                } else {
                    rlBar.setVisibility(View.VISIBLE);
                    titleText.setText(getResources().getString(R.string.device_back_title));
                }
                layoutPhotoManufacturers.setVisibility(View.VISIBLE);
            } else if (loadType == 7) {
                titleText.setText(getResources().getString(R.string.privacy_policy));
            } else if (loadType == 8) {
                titleText.setText(getResources().getString(R.string.user_agreement));
            } else if (loadType == 10) {
                titleText.setText("strava");
            }
            // A second chain maps loadType to the name of a string resource holding the page
            // address. Types 6 and 9 get a page but no title. Type 10's name is set but its page
            // is loaded from a fixed address below.
            String resourName = "";
            if (loadType == 1) {
                resourName = "health_h5";
            } else if (loadType == 2) {
                resourName = "noun_h5";
            } else if (loadType == 3) {
                resourName = "instructions_h5";
            } else if (loadType == 4) {
                resourName = "faq_h5";   //faq
            } else if (loadType == 5) {
                // Ids 0 to 5 follow the list order, which is the index the picker returns, e.g.
                // row 3 is VIVO.
                cardList.add(new CardBean(0, brandHuawei));
                cardList.add(new CardBean(1, brandXiaomi));
                cardList.add(new CardBean(2, brandOppo));
                cardList.add(new CardBean(3, brandVivo));
                cardList.add(new CardBean(4, brandSamsung));
                cardList.add(new CardBean(5, brandOther));
                // The picker is built here, before the brand row is shown, so a tap on that row
                // has a pickerView to show.
                showPicker();
                // The first brand check that matches chooses both the initial page and the brand
                // label. A phone matching none of them gets the other page and label.
                if (RomUtil.isHuawei()) {
                    resourName = "backrun_h5_huawei";
                    tvBrandName.setText(brandHuawei);
                } else if (RomUtil.isXiaomi()) {
                    resourName = "backrun_h5_xiaomi";
                    tvBrandName.setText(brandXiaomi);
                } else if (RomUtil.isOppo()) {
                    resourName = "backrun_h5_oppo";
                    tvBrandName.setText(brandOppo);
                } else if (RomUtil.isVivo()) {
                    resourName = "backrun_h5_vivo";
                    tvBrandName.setText(brandVivo);
                } else if (RomUtil.isSamsung()) {
                    resourName = "backrun_h5_sanxing";  //三星
                    tvBrandName.setText(brandSamsung);
                } else {
                    resourName = "backrun_h5_other";
                    tvBrandName.setText(brandOther);
                }
            } else if (loadType == 6) {
                resourName = "family_h5";
            } else if (loadType == 7) {
                resourName = "policy_h5";   //隐私政策
            } else if (loadType == 8) {
                resourName = "agreement_h5";   //用户协议
            } else if (loadType == 9) {
                resourName = "follow_h5";   //跟随我们
            } else if (loadType == 10) {
                resourName = "strava_yinsi";   //strava隐私政策
            }

            // Only an exact match on back_set shows the two settings buttons; null, empty or any
            // other value hides them.
            backSet = getIntent().getStringExtra("back_set");
            if (!TextUtils.isEmpty(backSet) && backSet.equals("back_set")) {
                lin_botton_set.setVisibility(View.VISIBLE);
            } else {
                lin_botton_set.setVisibility(View.GONE);
            }


            LogUtil.logDebug("resourName:" + resourName);
            // getIdentifier looks the name up at run time and returns 0 when no string resource
            // has that name, as when resourName is empty.
            int id = getResources().getIdentifier(resourName, "string", getPackageName());
            //设置waitDialog在webview初始化完成前显示
            DialogHelperNew.showWaitDialog(this, true, Gravity.TOP);
            //加载网页
            if (loadType == 10) {
                // Type 10 does not use the looked-up resource and loads the external privacy page
                // directly.
                mWebView.loadUrl("https://www.strava.com/legal/privacy");
            } else {
                try {
                    mWebView.loadUrl(getResources().getString(id));
                } catch (Exception e) {

                }
            }
        }
    }

    @OnClick({R.id.btn_go_set})
    public void btn_go_set() {
        // Opens the system application details screen for this app's own package, built from a
        // package: URI.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getApplicationContext().getPackageName(), null);
        intent.setData(uri);
        startActivityForResult(intent, 1);
    }

    @OnClick({R.id.btn_had_set})
    public void btn_had_set() {
        // Asks the user to confirm the setting. Confirm stores had_set, raises
        // AppApplication.backSetConfirmed, dismisses the dialog and then routes by
        // AppApplication.fromActivity; cancel only dismisses.
        dialog = DialogHelperNew.showSetPhoneDialog(WebViewEcgActivity.this, getResources().getString(R.string.please_confirm_whether_set),
                "", getResources().getString(R.string.confirmed), view -> {
                    SharePreferenceUtils.putString(this, "had_set", "had_set");
                    AppApplication.backSetConfirmed = true;
                    dialog.dismiss();
                    Log.d("FDD32r32", "AppApplication.fromActivity:" + AppApplication.fromActivity);
                    String fromActivity = AppApplication.fromActivity;
                    // A null or empty origin always opens the main screen, sets result 200 and
                    // finishes. A named origin acts only while BluetoothLe reports a connection.
                    // When disconnected, or when the name is not one of the three below, the user
                    // stays on this page.
                    if (fromActivity != null && !fromActivity.equals("")) {
                        // From PersonInfoActivity the main screen opens with isConnect set to true
                        // and connectState set to 1, but this activity is not finished.
                        if (AppApplication.fromActivity.equals("PersonInfoActivity")) {
                            if (BluetoothLe.getDefault().isConnected()) {
                                Intent intent1 = new Intent(this, MainActivityNew.class);
                                intent1.putExtra("isConnect", "true");
                                startActivity(intent1);
                                AppApplication.backSetHandled = true;
                                AppApplication.connectState = 1;
                                Log.d("FDD3232", "ISCONNECT:" + BluetoothLe.getDefault().isConnected());
                            }
                        } else if (AppApplication.fromActivity.equals("MainActivity")) {
                            // From MainActivity the main screen opens, result 200 is set and this
                            // activity finishes.
                            if (BluetoothLe.getDefault().isConnected()) {
                                startActivity(new Intent(this, MainActivityNew.class));
                                setResult(200);
                                AppApplication.backSetHandled = true;
                                finish();
                                Log.d("GFF32f", "请求完毕:" + AppApplication.requestResult);
                            }
                        } else if (AppApplication.fromActivity.equals("AddMemberActivity")) {
                            // From AddMemberActivity only the main screen is opened and the
                            // handled flag set.
                            if (BluetoothLe.getDefault().isConnected()) {
                                IntentUtil.startActivity(this, MainActivityNew.class);
                                AppApplication.backSetHandled = true;
                            }
                        }
                    } else {
                        startActivity(new Intent(this, MainActivityNew.class));
                        AppApplication.backSetHandled = true;
                        setResult(200);
                        finish();
                    }

                }, view -> {
                    dialog.dismiss();
                });
    }

    @OnClick({R.id.layoutPhotoManufacturers})
    public void showDialog() {
        // pickerView exists only after showPicker, which runs for loadType 5, the only type that
        // shows the row calling this.
        pickerView.show();
    }

    /**
     * Builds the brand picker over cardList. Selecting a row updates the brand label and loads
     * that brand's page, using the same resource names as initViews; for example, row 3 shows VIVO
     * and loads backrun_h5_vivo. The custom layout's finish button commits the current row, and
     * cancel just closes the picker.
     */
    public final void showPicker() {
        //条件选择器初始化，自定义布局
        pickerView = new OptionsPickerBuilder(this, (options1, option2, options3, v) -> {
            //返回的分别是三个级别的选中位置
            tvBrandName.setText(cardList.get(options1).getCardName());
            String resourName;
            //Options1。我只需要一个，所以我直接使用。
            if (options1 == 0) {
                resourName = "backrun_h5_huawei";
            } else if (options1 == 1) {
                resourName = "backrun_h5_xiaomi";
            } else if (options1 == 2) {
                resourName = "backrun_h5_oppo";
            } else if (options1 == 3) {
                resourName = "backrun_h5_vivo";
            } else if (options1 == 4) {
                resourName = "backrun_h5_sanxing";
            } else {
                resourName = "backrun_h5_other";
            }
            int id = getResources().getIdentifier(resourName, "string", getPackageName());
            mWebView.loadUrl(getResources().getString(id));
        })
                .setLayoutRes(R.layout.pickerview_custom_options, v -> {
                    //自定义布局中的控件初始化及事件处理
                    TextView btnSubmit = v.findViewById(R.id.tv_finish);
                    TextView ivCancel = v.findViewById(R.id.tv_cancel);

                    btnSubmit.setOnClickListener(finishView -> {
                        // returnData passes the highlighted row to the select callback above,
                        // which loads the page before the picker is dismissed.
                        pickerView.returnData();
                        pickerView.dismiss();
                    });

                    ivCancel.setOnClickListener(cancelView -> pickerView.dismiss());

                })
                .setItemSpacing(2.0F)
                .setCyclic(true)
                .setDividerVisible(true)
                .setDividerColor(Color.LTGRAY)
                .build();
        // Data is attached after build, so cardList must already be filled, as initViews does
        // before calling here.
        pickerView.setPicker(cardList);//添加数据

    }


    @Override
    public void onDestroy() {
        // Closes the wait dialog if the activity is destroyed before the page finishes loading, so
        // the dialog does not outlive it.
        DialogHelperNew.dismissWaitDialog();
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_web_ecg;
    }


}
