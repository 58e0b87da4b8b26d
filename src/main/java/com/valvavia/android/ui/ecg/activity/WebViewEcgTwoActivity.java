/*
 * Hosts a WebView screen whose title, extra controls and page choice come from an integer
 * "loadType" extra. When the launch intent has extras, it ends by handing a URL built from
 * ApiManager.stravaUrl to a system view intent and finishing. initViews sets up the WebView and
 * its client, then picks a title and a resource name per loadType. For type 5 it also fills the
 * brand list, builds the picker and preselects a brand from RomUtil, and picking a brand later
 * loads that brand's page. The two setting buttons either open the system app-details page or
 * confirm the setting, persist a flag and route onward by AppApplication.fromActivity.
 */
package com.valvavia.android.ui.ecg.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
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
import com.valvavia.android.model.net.ApiManager;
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

public class WebViewEcgTwoActivity extends BaseActivity {

    /**
     * Holds the "back_set" extra read in initViews, which decides whether the bottom settings bar
     * is shown.
     */
    public String backSet;
    /**
     * The confirm dialog from btn_had_set; both of its button callbacks dismiss it through this
     * field, which is assigned before either callback can run.
     */
    public Dialog dialog;
    public final String brandHuawei = "HUAWEI";
    public final String brandXiaomi = "XIAOMI";
    /**
     * Read from resources when the activity instance is constructed, so
     * AppApplication.getAppContext() must already return a context by then; it is the localized
     * label for the last, catch-all picker entry.
     */
    public final String brandOther = AppApplication.getAppContext().getResources().getString(R.string.notice_other_app);
    public final String brandOppo = "OPPO";
    public final String brandVivo = "VIVO";
    public final String brandSamsung = "SAMSUNG";

    @BindView(R.id.mWebView)
    public WebView mWebView;

    @BindView(R.id.layoutPhotoManufacturers)
    public RelativeLayout layoutPhotoManufacturers;

    @BindView(R.id.tvBrandName)
    public TextView tvBrandName;

    @BindView(R.id.lin_botton_set)
    public LinearLayout lin_botton_set;
    @BindView(R.id.btn_go_set)
    public Button btn_go_set;
    @BindView(R.id.btn_had_set)
    public Button btn_had_set;
    /**
     * 品牌选择
     */
    public OptionsPickerView pickerView;
    /**
     * Brand entries in picker order, filled only for loadType 5; each entry's index must match the
     * options1 branches in buildPicker, e.g. index 2 is OPPO and maps to backrun_h5_oppo.
     */
    public ArrayList<CardBean> cards = new ArrayList<>();

    /**
     * Configures the WebView, then, only when the launch intent carries extras, sets the title and
     * page resource from "loadType", shows or hides the bottom bar from "back_set", and finally
     * starts an external view intent and finishes.
     */
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void initViews() {

        // A view intent with a data URI is only logged here; it does not change what the screen
        // loads.
        Intent launchIntent = getIntent();
        String action = launchIntent.getAction();

        //获取被打开Url
        Uri data = launchIntent.getData();
        // 判断是否通过URL启动
        if (Intent.ACTION_VIEW.equals(action) && data != null) {
            Log.d("ttrt5", "receivedData222:" + data.toString());
        }

        WebSettings webSettings = mWebView.getSettings();
        //设置字体缩放倍数
        webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        //设置字符编码
        webSettings.setDefaultTextEncodingName("UTF-8");
        // Content and file access, JavaScript and DOM storage are all turned on, and the no-cache
        // mode below makes each load go to the network instead of the cache.
        webSettings.setAllowContentAccess(true);
        //设置支持缩放
        webSettings.setBuiltInZoomControls(false);
        //设置将图片调整到适合webView的大小
        webSettings.setUseWideViewPort(true);
        //设置WebView加载不使用缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //设置WebView是否支持多窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //设置WebView是否在加载页面资源时自动加载图片
        webSettings.setLoadsImagesAutomatically(true);
        //设置是否允许访问文件数据
        webSettings.setAllowFileAccess(true);
        //设置是否支持JavaScript
        webSettings.setJavaScriptEnabled(true);
        //设置是否启用了DOM 存储API
        webSettings.setDomStorageEnabled(true);
        //设置WebView的文本缩放百分比
        webSettings.setTextZoom(100);

        // Together with setUseWideViewPort(true), this zooms the page out on load so its wide
        // viewport fits the screen width.
        webSettings.setLoadWithOverviewMode(true);

        mWebView.setFindListener(new WebView.FindListener() {
            @Override
            public void onFindResultReceived(int activeMatchOrdinal, int numberOfMatches, boolean isDoneCounting) {
                Log.d("ttrt5", "onFindResultReceived:");
            }
        });

        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
                Log.d("ttrt5", "onLoadResource_url:" + url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                Log.d("ttrt5", "onPageFinished:" + url);

                // Closes the shared wait dialog once any page finishes, including a redirect
                // target.
                DialogHelperNew.dismissWaitDialog();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                Log.d("ttrt5", "onPageStarted:" + url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                Log.d("ttrt5", "onReceivedSslError:" + error);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.d("ttrt5", "shouldOverrideUrlLoading_url:" + url);
                // 非http链接交给系统处理
                if (!url.startsWith("http")) {
                    // Any URL not starting with "http" goes to the system, e.g. tel:123 opens the
                    // dialer, and NO_HISTORY keeps the launched activity off the back stack. True
                    // is returned even when startActivity throws, e.g. with no handler, so the
                    // WebView never tries that scheme itself; http and https URLs return false and
                    // load in place.
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        WebViewEcgTwoActivity.this.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                } else {
                    return false;
                }
            }
        });

        // Without extras nothing below runs: no title, no page choice and no external launch.
        // getInt gives 0 for a missing "loadType", which matches no branch and leaves resourName
        // empty.
        if (null != getIntent().getExtras()) {
            int loadType = getIntent().getExtras().getInt("loadType");

            // The brand row is hidden here and shown again only in the loadType 5 branch, the only
            // path that builds pickerView, so showDialog always has a picker when the row is
            // visible.
            layoutPhotoManufacturers.setVisibility(View.GONE);
            if (loadType == 1) {
                titleText.setText(getResources().getString(R.string.ecg_top_tips));
            } else if (loadType == 2) {
                titleText.setText(getResources().getString(R.string.ecg_noun));
            } else if (loadType == 3) {
                titleText.setText(getResources().getString(R.string.ecg_instructions));
            } else if (loadType == 4) {
                titleText.setText(getResources().getString(R.string.sys_normal_probleml));
            } else if (loadType == 5) {
                // IS_BACK_SHOW defaults to true, so only the first loadType 5 visit takes this
                // branch and clears the flag. On that visit the back arrow is hidden and the right
                // button gets skip text and a route, though the button itself stays hidden.
                if (SharePreferenceUtils.getBoolean(this, "IS_BACK_SHOW", true)) {
                    SharePreferenceUtils.putBoolean(this, "IS_BACK_SHOW", false);
                    backImage.setVisibility(View.GONE);

                    rightTextButton.setVisibility(View.GONE);
                    rightTextButton.setText(getResources().getString(R.string.skip_ad));
                    rightTextButton.setOnClickListener(v -> {
                        // With a saved login flag, restores the user from SPHelper and opens the
                        // DAO session before entering the main screen; otherwise goes to login,
                        // tagged as coming from WelcomeActivity.
                        if (SharePreferenceUtils.getBoolean(this, "IS_LOGIN_STATE", false)) {
                            UserBean bean = SPHelper.getUserInfo();
                            AppApplication.getInstance().setUserBean(bean);
                            AppApplication.getInstance().initDaoSession();
                            IntentUtil.startPage(WebViewEcgTwoActivity.this, MainActivityNew.class);
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putString("from", "WelcomeActivity");
                            IntentUtil.startPageWithBundle(WebViewEcgTwoActivity.this, LoginNewActivity.class, bundle);
                        }
                    });
                } else {
                    // Later loadType 5 visits keep the back arrow and use the back-run title.
                    backImage.setVisibility(View.VISIBLE);
                    titleText.setText(getResources().getString(R.string.device_back_title));
                }

                layoutPhotoManufacturers.setVisibility(View.VISIBLE);
            } else if (loadType == 7) {
                titleText.setText(getResources().getString(R.string.privacy_policy));
            } else if (loadType == 8) {
                titleText.setText(getResources().getString(R.string.user_agreement));
            }
            // A second pass over loadType picks the page resource name; types 6 and 9 get a name
            // here but no title is set for them above.
            String resourName = "";
            if (loadType == 1) {
                resourName = "health_h5";
            } else if (loadType == 2) {
                resourName = "noun_h5";
            } else if (loadType == 3) {
                resourName = "instructions_h5";
            } else if (loadType == 4) {
                resourName = "faq_h5";
            } else if (loadType == 5) {
                // This order fixes the picker indices that buildPicker maps to pages, and
                // buildPicker must run after the list is filled because setPicker takes this list.
                cards.add(new CardBean(0, brandHuawei));
                cards.add(new CardBean(1, brandXiaomi));
                cards.add(new CardBean(2, brandOppo));
                cards.add(new CardBean(3, brandVivo));
                cards.add(new CardBean(4, brandSamsung));
                cards.add(new CardBean(5, brandOther));
                buildPicker();

                // Preselects the brand of the running ROM by checking RomUtil in a fixed order and
                // falls back to the localized label for other brands; e.g. on an OPPO device the
                // label shows OPPO and resourName becomes backrun_h5_oppo.
                if (RomUtil.isHuawei()) {
                    resourName = "backrun_h5_huawei";
                    tvBrandName.setText(brandHuawei);
                } else if (RomUtil.isXiaomi()) {
                    resourName = "backrun_h5_xiaomi";
                    tvBrandName.setText(brandXiaomi);
                } else if (RomUtil.isOppo()) {
                    resourName = "backrun_h5_oppo";
                    tvBrandName.setText(brandOppo);
                } else if (RomUtil.isVivo()) {//for vivo
                    resourName = "backrun_h5_vivo";
                    tvBrandName.setText(brandVivo);
                } else if (RomUtil.isSamsung()) {
                    resourName = "backrun_h5_sanxing";
                    tvBrandName.setText(brandSamsung);
                } else {
                    resourName = "backrun_h5_other";
                    tvBrandName.setText(brandOther);
                }
            } else if (loadType == 6) {
                resourName = "family_h5";
            } else if (loadType == 7) {
                resourName = "policy_h5";
            } else if (loadType == 8) {
                resourName = "agreement_h5";
            } else if (loadType == 9) {
                resourName = "follow_h5";
            }

            // Only the exact string "back_set" shows the bottom bar; null, empty or any other
            // value hides it.
            backSet = getIntent().getStringExtra("back_set");
            if (!TextUtils.isEmpty(backSet)) {
                if (backSet.equals("back_set")) {
                    lin_botton_set.setVisibility(View.VISIBLE);
                } else {
                    lin_botton_set.setVisibility(View.GONE);
                }
            } else {
                lin_botton_set.setVisibility(View.GONE);
            }
            LogUtil.info("resourName:" + resourName);
            getResources().getIdentifier(resourName, "string", getPackageName());
            try {
                // Whatever loadType chose, this hands a URL built by ApiManager.stravaUrl for an
                // OAuth authorize path to the system and finishes this screen. If building or
                // starting the intent throws, the exception is swallowed and the screen stays
                // open.
                Intent browserIntent = new Intent(
                        "android.intent.action.VIEW",
                        Uri.parse(ApiManager.stravaUrl("oauth/authorize?client_id=YOUR_CLIENT_ID&response_type=code&redirect_uri=myapp://developers.strava.com&approval_prompt=auto&scope=activity:write,read")));
                startActivity(browserIntent);
                finish();
            } catch (Exception e) {

            }
        }
    }


    /**
     * 设置
     */
    @OnClick(R.id.btn_go_set)
    public void btn_go_set() {
        // Opens the system details page for this app's package, started for result with request
        // code 1.
        Intent localIntent = new Intent();
        localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        localIntent.setData(Uri.fromParts("package", getApplicationContext().getPackageName(), null));
        startActivityForResult(localIntent, 1);
    }

    /**
     * 已设置
     */
    @OnClick(R.id.btn_had_set)
    public void btn_had_set() {
        // Confirm writes the "had_set" preference and sets the global hadSetBackRun flag, then
        // routes by AppApplication.fromActivity; cancel only dismisses.
        dialog = DialogHelperNew.showSetPhoneDialog(this, getResources().getString(R.string.please_confirm_whether_set), "",
                getResources().getString(R.string.confirmed), v -> {
                    SharePreferenceUtils.putString(WebViewEcgTwoActivity.this, "had_set", "had_set");
                    AppApplication.hadSetBackRun = true;
                    dialog.dismiss();

                    Log.d("FDD32r32", "AppApplication.fromActivity:" + AppApplication.fromActivity);
                    // A null or empty source goes straight to the main screen with result 200 and
                    // finishes. A known source moves on only while the BLE device is connected;
                    // otherwise, or for an unknown source, the user stays here after the
                    // preference is saved.
                    if (AppApplication.fromActivity != null && !AppApplication.fromActivity.equals("")) {
                        // From PersonInfoActivity the main screen opens with isConnect set and
                        // connectState set to 1, but this activity is not finished.
                        if (AppApplication.fromActivity.equals("PersonInfoActivity")) {
                            if (BluetoothLe.getInstance().isConnected()) {
                                Intent intentMain = new Intent(WebViewEcgTwoActivity.this, MainActivityNew.class);
                                intentMain.putExtra("isConnect", "true");
                                startActivity(intentMain);
                                AppApplication.returnToMain = true;
                                AppApplication.connectState = 1;
                                Log.d("FDD3232", "ISCONNECT:" + BluetoothLe.getInstance().isConnected());
                            }
                        } else if (AppApplication.fromActivity.equals("MainActivity")) {
                            // From MainActivity the result is set to 200 before finishing, so the
                            // caller receives it.
                            if (BluetoothLe.getInstance().isConnected()) {
                                startActivity(new Intent(WebViewEcgTwoActivity.this, MainActivityNew.class));
                                setResult(200);
                                AppApplication.returnToMain = true;
                                finish();
                                Log.d("GFF32f", "请求完毕:" + AppApplication.requestResult);
                            }
                        } else if (AppApplication.fromActivity.equals("AddMemberActivity")) {
                            // From AddMemberActivity the main screen opens through IntentUtil,
                            // with no result set and without finishing.
                            if (BluetoothLe.getInstance().isConnected()) {
                                IntentUtil.startPage(WebViewEcgTwoActivity.this, MainActivityNew.class);
                                AppApplication.returnToMain = true;
                            }
                        }
                    } else {
                        startActivity(new Intent(WebViewEcgTwoActivity.this, MainActivityNew.class));
                        AppApplication.returnToMain = true;
                        setResult(200);
                        finish();
                    }
                }, v -> {
                    dialog.dismiss();
                });
    }

    /**
     * Builds a dialog-style picker over cards with a custom layout whose own finish and cancel
     * labels drive it; it must run after cards is filled. A confirmed selection updates the brand
     * label and loads that brand's page into the WebView.
     */
    public final void buildPicker() {
        pickerView = new OptionsPickerBuilder(this, (options1, options2, option3, v) -> {
            // options1 indexes cards, so the branches below must stay aligned with the insertion
            // order in initViews; index 5 and anything past it fall to backrun_h5_other.
            tvBrandName.setText(cards.get(options1).getCardName());
            String resourName = "";
            if (options1 == 0) {
                resourName = "backrun_h5_huawei";
            } else if (options1 == 1) {
                resourName = "backrun_h5_xiaomi";
            } else if (options1 == 2) {
                resourName = "backrun_h5_oppo";
            } else if (options1 == 3) {//for vivo
                resourName = "backrun_h5_vivo";
            } else if (options1 == 4) {
                resourName = "backrun_h5_sanxing";
            } else {
                resourName = "backrun_h5_other";
            }
            // Resolves the URL as a string resource by name; if no string of that name exists,
            // getIdentifier returns 0 and getString throws Resources.NotFoundException.
            String url = getResources().getString(getResources().getIdentifier(resourName, "string", getPackageName()));
            mWebView.loadUrl(url);
        }).setLayoutRes(R.layout.pickerview_custom_options, v -> {

            TextView tvFinish = (TextView) v.findViewById(R.id.tv_finish);//完成
            TextView tvCancel = (TextView) v.findViewById(R.id.tv_cancel);//取消

            tvFinish.setOnClickListener(finishView -> {
                // returnData passes the current wheel position to the select callback above, so
                // finish applies the choice while cancel only closes.
                pickerView.returnData();
                pickerView.dismiss();
            });

            tvCancel.setOnClickListener(cancelView -> {
                pickerView.dismiss();
            });

        })
                .setLineSpacingMultiplier(2.0f)
                .isDialog(true)
                .setOutSideCancelable(true)
                .setDividerColor(0xffCCCCCC)
                .build();
        pickerView.setPicker(cards);
    }

    @Override
    public void onDestroy() {
        // Closes the wait dialog that onPageFinished would otherwise close, so it does not outlive
        // the activity when no page finished loading.
        DialogHelperNew.dismissWaitDialog();
        super.onDestroy();
    }

    /**
     * Tapping the brand row opens the picker, which exists only after the loadType 5 path has run
     * buildPicker.
     */
    @OnClick(R.id.layoutPhotoManufacturers)
    public void showDialog() {
        pickerView.show();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_web_ecg;
    }
}
