/*
 * Screen that offers a button opening WebViewEcgActivity and decides where leaving it leads. Both
 * the title-bar back image and the system back key read the shared AppApplication.fromPage to
 * choose a route to MainActivityNew. Each route runs only when DiscoverServiceUtils.isEnabled()
 * returns true. The routes differ in whether they pass the isConnect extra, set result 200, call
 * finish(), and update AppApplication.backToMain or connectState. The back-key routes also record
 * MainActivityNew as the current class, save it under "classStr" and call
 * IntelligentNotificationAddService.getCurrentStep().
 */
package com.valvavia.android.ui.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valvavia.android.R;
import com.valvavia.android.app.AppApplication;
import com.valvavia.android.base.BaseActivity;
import com.valvavia.android.sevice.IntelligentNotificationAddService;
import com.valvavia.android.ui.ecg.activity.WebViewEcgActivity;
import com.valvavia.android.util.ButtonUtils;
import com.valvavia.android.util.DiscoverServiceUtils;
import com.valvavia.android.util.IntentUtil;
import com.valvavia.android.util.SharePreferenceUtils;
import com.valvavia.android.util.ble.bluetooth.BluetoothLe;

public class SetPhoneWenActivity extends BaseActivity {


    /**
     * Filled in by SetPhoneWenActivity_ViewBinding before initViews uses it.
     */
    @BindView(R.id.tv_title_1)
    public TextView tv_title_1;

    @BindView(R.id.btn_go_set)
    public Button btn_go_set;


    /**
     * Hides the base background view, styles the title and installs the title-bar back handler;
     * super.initViews() runs first because backgroundView and backImage come from the base class.
     */
    @Override
    public void initViews() {
        super.initViews();
        backgroundView.setVisibility(View.GONE);
        tv_title_1.getPaint().setFakeBoldText(true); //字体加粗

        // If isEnabled() is false, or fromPage holds a name not listed below, a tap on the back
        // image does nothing and the screen stays open.
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A null or empty fromPage takes the same route as "MainActivity": open
                // MainActivityNew, return 200 and close this screen.
                if (AppApplication.fromPage==null || AppApplication.fromPage.equals("")){
                    if (DiscoverServiceUtils.isEnabled()) {
                        Intent intent = new Intent(SetPhoneWenActivity.this, MainActivityNew.class);
                        startActivity(intent);
                        // The result must be set before finish() for the caller to receive 200
                        // when this screen closes.
                        setResult(200);  // flag ->状态码
                        finish();
                        AppApplication.backToMain = true;
                        Log.d("GFF32f","请求完毕:"+AppApplication.requestResult);
                    }
                }else {
                    if (AppApplication.fromPage.equals("PersonInfoActivity")){
                        if (DiscoverServiceUtils.isEnabled()) {
                            Intent intent = new Intent(SetPhoneWenActivity.this, MainActivityNew.class);
                            // Only the PersonInfoActivity route passes isConnect and sets
                            // connectState to 1, and this route does not finish this screen.
                            intent.putExtra("isConnect","true");
                            startActivity(intent);
                            AppApplication.backToMain = true;
                            AppApplication.connectState =1;
                            Log.d("FDD3232","ISCONNECT:"+BluetoothLe.getDefault().isConnected());
                        }
                    }else if (AppApplication.fromPage.equals("MainActivity")){
                        if (DiscoverServiceUtils.isEnabled()) {
                            Intent intent = new Intent(SetPhoneWenActivity.this, MainActivityNew.class);
                            startActivity(intent);

                            setResult(200);  // flag ->状态码
                            AppApplication.backToMain = true;
                            finish();
                            Log.d("GFF32f","请求完毕:"+AppApplication.requestResult);
                        }
                    }else if (AppApplication.fromPage.equals("AddMemberActivity")){
                        if (DiscoverServiceUtils.isEnabled()) {
                            AppApplication.backToMain = true;
                            IntentUtil.jumpTo(SetPhoneWenActivity.this, MainActivityNew.class);  //跳转到主页
                        }
                    }
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_phone_device_stability;
    }


    /**
     * Opens WebViewEcgActivity with loadType 5 and a "back_set" marker; repeated taps that
     * isFastClickView reports as too quick are ignored.
     */
    @OnClick(R.id.btn_go_set)
    public void tvGoset() {
        if (!ButtonUtils.isFastClickView(R.id.btn_go_set)) {
            Bundle bundle=new Bundle();
            bundle.putInt("loadType",5);
            bundle.putString("back_set","back_set");
            IntentUtil.jumpTo(SetPhoneWenActivity.this, WebViewEcgActivity.class,bundle);
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed() runs last, so the result 200 set below is in place before the
        // screen finishes; it still closes the screen whatever isEnabled() returns.
        if (AppApplication.fromPage==null || AppApplication.fromPage.equals("")){
            if (DiscoverServiceUtils.isEnabled()) {
                Intent intent = new Intent(this, MainActivityNew.class);
                startActivity(intent);
                setResult(200);  // flag ->状态码
                // getSimpleName() gives "MainActivityNew", which holds no "class" substring, so
                // the value stored under "classStr" is "MainActivityNew" unchanged.
                AppApplication.currentClassName = MainActivityNew.class.getSimpleName().toString();
                SharePreferenceUtils.putString(this, "classStr", AppApplication.currentClassName.replace("class", "").trim());  //当前class名
                // Runs after classStr has been written, so the service reads the updated current
                // class name if it consults that preference.
                IntelligentNotificationAddService.getDefault().getCurrentStep();
                finish();
                AppApplication.backToMain = true;
                Log.d("GFF32f","请求完毕:"+AppApplication.requestResult);
            }
        }else {
            if (AppApplication.fromPage.equals("PersonInfoActivity")){
                if (DiscoverServiceUtils.isEnabled()) {
                    Intent intent = new Intent(this, MainActivityNew.class);
                    // Unlike the back-image route for PersonInfoActivity, this one also finishes
                    // the screen, but it sets no result code.
                    intent.putExtra("isConnect","true");
                    startActivity(intent);
                    AppApplication.currentClassName = MainActivityNew.class.getSimpleName().toString();
                    SharePreferenceUtils.putString(this, "classStr", AppApplication.currentClassName.replace("class", "").trim());  //当前class名
                    IntelligentNotificationAddService.getDefault().getCurrentStep();
                    finish();
                    AppApplication.backToMain = true;
                    AppApplication.connectState =1;
                    Log.d("FDD3232","ISCONNECT:"+BluetoothLe.getDefault().isConnected());
                }
            }else if (AppApplication.fromPage.equals("MainActivity")){
                if (DiscoverServiceUtils.isEnabled()) {
                    Intent intent = new Intent(this, MainActivityNew.class);
                    startActivity(intent);

                    setResult(200);  // flag ->状态码
                    AppApplication.currentClassName = MainActivityNew.class.getSimpleName().toString();
                    SharePreferenceUtils.putString(this, "classStr", AppApplication.currentClassName.replace("class", "").trim());  //当前class名
                    IntelligentNotificationAddService.getDefault().getCurrentStep();
                    finish();
                    AppApplication.backToMain = true;
                    Log.d("GFF32f","请求完毕:"+AppApplication.requestResult);
                }
            }else if (AppApplication.fromPage.equals("AddMemberActivity")){
                // Here the AddMemberActivity route uses a plain startActivity and finishes, where
                // the back-image route only calls IntentUtil.jumpTo.
                if (DiscoverServiceUtils.isEnabled()) {
                    Intent intent = new Intent(this, MainActivityNew.class);
                    startActivity(intent);
                    AppApplication.currentClassName = MainActivityNew.class.getSimpleName().toString();
                    SharePreferenceUtils.putString(this, "classStr", AppApplication.currentClassName.replace("class", "").trim());  //当前class名
                    IntelligentNotificationAddService.getDefault().getCurrentStep();
                    finish();
                    AppApplication.backToMain = true;
                }
            }
        }
        super.onBackPressed();
    }
}
