/*
 * Runs the first step of e-mail registration: the user enters an address and password, accepts the
 * agreement, and moves to RegisterNewActivity carrying those values and a country code. initViews
 * picks the titles from the intent, keeps spaces out of both fields, may show a
 * location-permission dialog, and fills the country label from the network country and then from a
 * background location lookup. That thread reports through countryHandler so the label is written
 * on the main thread, and handleMessage type 1016 can replace the country. textChanged gates the
 * next button, and nextActivity checks agreement and address before starting the next screen.
 */
package com.valvavia.android.ui.main.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ClickableSpan;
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
import com.valvavia.android.base.BaseActivity;
import com.valvavia.android.model.bean.BaseMessage;
import com.valvavia.android.model.bean.CountryBean;
import com.valvavia.android.ui.ecg.activity.WebViewEcgActivity;
import com.valvavia.android.util.AreaCodeUtils;
import com.valvavia.android.util.DataVaildUtil;
import com.valvavia.android.util.GPSUtils;
import com.valvavia.android.util.IntentUtil;
import com.valvavia.android.util.ObjectUtil;
import com.valvavia.android.util.ToastUtil;
import com.valvavia.android.views.MyTextView;

import app.ui.common.widget.dialog.CommonDialog;

public class RegisterFirstActivity extends BaseActivity {
    @BindView(R.id.tv_choose_zero)
    public TextView tv_choose_zero;
    /**
     * Receives the display name found by the background lookup; countryHandler copies it into
     * tv_choose_zero.
     */
    public String areaCode;
    /**
     * Raw result of GPSUtils.getProvince, written only on the background thread.
     */
    public String countryName;
    @BindView(R.id.imgClean)
    public ImageView imgClean;
    @BindView(R.id.et_username)
    public EditText et_username;
    @BindView(R.id.et_pwd)
    public EditText et_pwd;
    @BindView(R.id.btnNext)
    public Button btnNext;
    /**
     * Created on first need in initViews and not cancelable, so the user must answer with cancel
     * or confirm.
     */
    public CommonDialog gpsDialog;
    /**
     * Country value passed to the next screen: it starts as the network ISO code, the location
     * lookup may replace it, and a CountryBean's number replaces it in handleMessage.
     */
    public String countryCode;
    public String email;
    public String title;
    public String registerFrom;
    @BindView(R.id.tv_title)
    public TextView tv_title;
    @BindView(R.id.tv_title2)
    public TextView tv_title2;
    public String info;
    @BindView(R.id.tv_xieyi)
    public TextView tv_xieyi;
    public String[] locationPermissions = {
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION
    };
    /**
     * Agreement checkbox state; false until the user taps img_choose.
     */
    public boolean isAgreed;

    @Override
    public void initViews() {
        super.initViews();
        Log.d("GG332", "RegisterFirstActivity");
        backgroundView.setVisibility(View.GONE);
        email = getIntent().getExtras().getString("email");
        title = getIntent().getStringExtra("title");
        info = getIntent().getStringExtra("info");
        registerFrom = getIntent().getStringExtra("register");
        // A passed address is prefilled, but the value "three" acts as a mode flag and is never
        // put in the field.
        if (!TextUtils.isEmpty(email) && !email.equals("three")) {
            et_username.setText(email);
        }
        Log.d("FF3212", "email:" + email);
        // With "three" both titles switch to bind-mailbox mode; otherwise title "main" gives the
        // bind-mailbox heading, "login" the register heading, any other or missing title leaves
        // tv_title as laid out, and tv_title2 gets the register subtitle.
        if (!TextUtils.isEmpty(email) && email.equals("three")) {
            tv_title.setText(getResources().getString(R.string.bind_mailbox));
            tv_title2.setText(getResources().getString(R.string.verifying_your_email_will_help_protect));
            Log.d("FF3212", "111111:");
        } else {
            if (!TextUtils.isEmpty(title)) {
                if (title.equals("main")) {
                    tv_title.setText(getResources().getString(R.string.bind_mailbox));
                } else if (title.equals("login")) {
                    tv_title.setText(getResources().getString(R.string.user_register));
                }
            }
            Log.d("FF3212", "222222:");
            tv_title2.setText(getResources().getString(R.string.register_an_account_to_experience));
        }


        et_username.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            // Splitting on single spaces and joining the pieces removes every space: "a  b" splits
            // into "a", "" and "b" and becomes "ab". The setText call fires this watcher again,
            // but that text has no space, so it stops there. The cursor goes to i, the start of
            // the edit: typing a space at index 2 of "abcd" gives "abcd" with the cursor back at
            // 2.
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence.toString().contains(" ")) {
                    String[] str = charSequence.toString().split(" ");
                    String str2 = "";
                    for (int i3 = 0; i3 < str.length; i3++) {
                        str2 += str[i3];
                    }
                    et_username.setText(str2);
                    et_username.setSelection(i);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        // Replaces the password field's filters with one that drops a typed space; the username
        // field relies on the watcher above instead.
        setPasswordFilter(et_pwd);
        // The system permission request only follows if the user confirms this dialog, through
        // requestLocationPermission.
        if (!hasPermissions(locationPermissions)) {
            if (gpsDialog == null) {
                gpsDialog = new CommonDialog.Builder(this)
                        .setCancelable(false)
                        .setTitle(R.string.permisson_fail_location_tips)
                        .setNegativeButton(R.string.cancel, (dialogInterface, i) -> dialogInterface.dismiss())
                        .setMessage(R.string.turn_on_gps_positioning)
                        .setPositiveButton(R.string.dialog_sure, (dialogInterface, i) -> requestLocationPermission(dialogInterface, i))
                        .create();
            }
            gpsDialog.show();
        }

        getApplicationContext();
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        // Filled at once so the label is not empty while the background lookup runs; that lookup
        // may later overwrite both countryCode and the label.
        String networkCountryIso = telephonyManager.getNetworkCountryIso();
        this.countryCode = networkCountryIso;
        Log.d("GG332", "countryCode2:" + networkCountryIso);
        String currentAreaName = AreaCodeUtils.getCountryName(this, networkCountryIso);
        tv_choose_zero.setText(currentAreaName);


        // 通过定位获取国家，再经 countryHandler 更新显示
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs off the main thread, so results go into fields and the view is touched only
                // through countryHandler.
                countryName = GPSUtils.getInstance().getProvince();
                Log.d("GG332", "国家:" + countryName);
                if (!TextUtils.isEmpty(countryName)) {
                    // Keeps the text from the first "---" onward, and the next lines strip the
                    // marker, so a value such as "Name---xx" leaves "xx" as the code.
                    countryCode = countryName.substring(countryName.indexOf("---"));
                    if (!TextUtils.isEmpty(countryCode)) {
                        String cleanCode = countryCode.replace("---", "");
                        countryCode = cleanCode;
                        Log.d("GG332", "cotryCode:" + cleanCode);
                        String courtry = AreaCodeUtils.getCountryName(RegisterFirstActivity.this, cleanCode);
                        // A name found for the located code goes to the label; otherwise the label
                        // falls back to the network country's name.
                        if (!TextUtils.isEmpty(courtry)) {
                            areaCode = courtry;
                            countryHandler.sendEmptyMessage(111);

                        } else {// 查不到国家名时改用网络运营商的国家代码
                            getApplicationContext();
                            TelephonyManager telephonyManager =
                                    (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                            // This local variable hides the field, so on this path the field
                            // countryCode keeps the code found from the location.
                            String countryCode = telephonyManager.getNetworkCountryIso();

                            String countryName = AreaCodeUtils.getCountryName(RegisterFirstActivity.this, countryCode);
                            areaCode = countryName;
                            countryHandler.sendEmptyMessage(111);
                            Log.d("GG332", "countryCode2:" + countryCode);
                        }
                        Log.d("GG332", "countryCode:" + countryCode);
                    }
                } else {// 定位未取得国家时改用网络运营商的国家代码
                    getApplicationContext();
                    TelephonyManager telephonyManager =
                            (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                    String countryCode = telephonyManager.getNetworkCountryIso();
                    // Only this path stores countryCode upper-cased; the other paths keep the case
                    // they were given.
                    RegisterFirstActivity.this.countryCode = countryCode.toUpperCase();
                    String countryName = AreaCodeUtils.getCountryName(RegisterFirstActivity.this, countryCode);
                    Log.d("GG33e2", "courtry2:" + countryName);
                    areaCode = countryName;
                    countryHandler.sendEmptyMessage(111);
                }
            }
        }).start();

        ObjectUtil.setupEditText(et_username);
        ObjectUtil.setupEditText(et_pwd);
        // A TextView needs a movement method for the ClickableSpans from buildAgreementText to
        // receive clicks.
        tv_xieyi.setMovementMethod(MyTextView.CustomLinkMovementMethod.getSingleton());
        tv_xieyi.setText(buildAgreementText(), TextView.BufferType.SPANNABLE);
        ImageView imageView = findViewById(R.id.img_choose);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isAgreed changes the checkbox icon here; nextActivity goes on only while it is set.
                if (!isAgreed) {
                    isAgreed = true;
                    imageView.setImageDrawable(getResources().getDrawable(R.mipmap.xuanz));
                } else {
                    isAgreed = false;
                    imageView.setImageDrawable(getResources().getDrawable(R.mipmap.weixuanz));
                }
            }
        });
    }

    /**
     * Dialog callback: asks for both location permissions with request code 100 only while
     * hasPermissions still reports them missing, and dismisses the dialog in either case.
     */
    private void requestLocationPermission(DialogInterface dialogInterface, int i) {
        // 申请定位权限
        if (!hasPermissions(locationPermissions)) {
            requestPermissions(100, locationPermissions);
        }
        Log.d("FF4d332", "请求蓝牙权限...");
        dialogInterface.dismiss();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_register_first;
    }

    /**
     * Opens the country picker with no transition animation; no result is read here, and the label
     * changes only when handleMessage receives type 1016.
     */
    @OnClick(R.id.rela_country)
    public void changeCountry() {
        Intent intent = new Intent(this, ChooseCountryOrRegionActivity.class);
        startActivity(intent);
        overridePendingTransition(0, 0);
    }

    @Override
    public void handleMessage(BaseMessage msg) {
        super.handleMessage(msg);
        if (msg.getType() == 1016) {
            CountryBean bean = (CountryBean) msg.getData();
            if (bean != null && !TextUtils.isEmpty(bean.getName())) {
                tv_choose_zero.setText(bean.getName());
                countryCode = bean.getNumber();
                Log.d("FFDD221", "countryCode:" + countryCode);
            }
        }
    }

    @OnClick(R.id.imgClean)
    public void imgClean() {
        et_username.setText("");
    }

    @OnClick(R.id.btnNext)
    public void nextActivity() {
        // The agreement check comes first, so with the box unticked only the agreement toast
        // appears, even for an invalid address.
        if (!isAgreed) {
            ToastUtil.showToastText(this, getResources().getString(R.string.hava_read_agreement));
            return;
        }

        // The address is trimmed and stripped of spaces the same way for validation and for the
        // extra, so both see the same value; the password is sent exactly as typed.
        String email = "" + et_username.getText().toString().trim().replace(" ", "");
        if (DataVaildUtil.isValidEmail(this, email)) {
            Intent intent = new Intent(this, RegisterNewActivity.class);
            intent.putExtra("email", "" + et_username.getText().toString().trim().replace(" ", ""));
            intent.putExtra("psd", "" + et_pwd.getText().toString());
            // Prefixing with "" turns a null field into the text "null", so every extra is a
            // non-null string.
            intent.putExtra("countryCode", "" + countryCode);
            intent.putExtra("title", "" + title);
            intent.putExtra("register", "" + registerFrom);
            intent.putExtra("info", "" + info);
            startActivity(intent);
            overridePendingTransition(0, 0);
        } else {
            ToastUtil.showToastText(this, getResources().getString(R.string.email_not_valid));
        }

    }

    @OnTextChanged(value = {R.id.et_username, R.id.et_pwd}, callback = OnTextChanged.Callback.TEXT_CHANGED)
    public void textChanged() {
        if (TextUtils.isEmpty(et_username.getText().toString())) {
            imgClean.setVisibility(View.GONE);
        } else {
            imgClean.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(et_username.getText().toString()) ||
                TextUtils.isEmpty(et_pwd.getText().toString()) || et_pwd.getText().toString().trim().length() < 6) {

            btnNext.setClickable(false);
            btnNext.setBackgroundResource(R.drawable.btn_submit_normle);
        } else {
            btnNext.setClickable(true);
            btnNext.setBackgroundResource(R.drawable.btn_submit_bg);
        }
    }


    public final void setPasswordFilter(EditText editText) {
        // Android passes the inserted text to filter; returning "" discards it and null keeps it.
        // Only an insertion equal to a single space is dropped, so a pasted "a b" is kept whole.
        editText.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence charSequence, int i, int i1, Spanned spanned, int i2, int i3) {
                if (charSequence.equals(" ")) {
                    return "";
                }
                return null;
            }
        }});
    }

    /**
     * Made with the default constructor while the activity is built on the main thread, so its
     * messages run there; every message, whatever its what, just copies areaCode into the label.
     */
    public Handler countryHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            tv_choose_zero.setText(areaCode);

        }
    };

    /**
     * Finds each link name inside the full agreement sentence and makes it clickable. Only a match
     * after the first character (index > 0) gets a span, so a name that is missing (-1) or at
     * index 0 stays plain. Each span covers index up to index plus the name's length.
     */
    public SpannableStringBuilder buildAgreementText() {
        final String completeText = getResources().getString(R.string.hava_read_agreement);
        SpannableStringBuilder builder = new SpannableStringBuilder(completeText);
        String privacyPolicy = getResources().getString(R.string.privacy_policy);
        String userAgreement = getResources().getString(R.string.user_agreement);
        String[] array = new String[]{privacyPolicy, userAgreement};
        for (final String linkText : array) {
            int index = completeText.indexOf(linkText);
            if (index > 0) {
                builder.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        Bundle bundle = new Bundle();
                        Log.d("ttr3e", "name:" + linkText + "  policy:" + privacyPolicy + "  agreement:" + userAgreement);
                        // The privacy policy opens WebViewEcgActivity with loadType 7 and the user
                        // agreement with 8; the branch is chosen by comparing the captured text,
                        // so if both strings were equal the privacy branch would win.
                        if (linkText.equals(privacyPolicy)) {
                            bundle.putInt("loadType", 7);
                            IntentUtil.startWithBundle(RegisterFirstActivity.this, WebViewEcgActivity.class, bundle);
                        } else if (linkText.equals(userAgreement)) {
                            bundle.putInt("loadType", 8);
                            IntentUtil.startWithBundle(RegisterFirstActivity.this, WebViewEcgActivity.class, bundle);
                        }
                    }


                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        if (linkText.equals(privacyPolicy) || linkText.equals(userAgreement)
                        ) {
                            ds.setColor(getResources().getColor(R.color.orange_52D0CF));
                        }

                        ds.setUnderlineText(false);
                    }
                }, index, index + linkText.length(), 0);
            }
        }
        // Returns a copy of the builder that keeps its spans.
        return new SpannableStringBuilder(builder);
    }
}
