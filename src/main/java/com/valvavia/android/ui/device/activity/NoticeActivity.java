/*
 * Shows the notification settings for a paired band and keeps three things in step: the per-app
 * notice switches, the do-not-disturb switch, and the runtime permissions that notice forwarding
 * needs. initViews loads the stored DeviceConfig and hides rows the bound DeviceModel does not
 * support. It then wires each ItemToggleLayout to a handler that changes the shared config, saves
 * it through SPHelper and writes a command to the band through BluetoothLe. Permissions are walked
 * in a fixed chain keyed by request codes 19 (SMS), 17 (phone), 20 (contacts) and 18 (notification
 * listener settings). Each step resumes from onPermissionGranted, onPermissionDenied or
 * onActivityResult and ends in startNotificationAssist, which starts AssistService. The Next
 * button picks the following screen from AppApplication.fromPage and the stored had_set flag.
 */
package com.valvavia.android.ui.device.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.valvavia.android.R;
import com.valvavia.android.app.AppApplication;
import com.valvavia.android.base.BaseActivity;
import com.valvavia.android.model.bean.AppNotice;
import com.valvavia.android.model.bean.BaseMessage;
import com.valvavia.android.model.bean.DeviceConfig;
import com.valvavia.android.model.bean.DeviceModel;
import com.valvavia.android.sevice.AssistService;
import com.valvavia.android.sevice.IntelligentNotificationAddService;
import com.valvavia.android.ui.main.activity.MainActivityNew;
import com.valvavia.android.ui.main.activity.SetPhoneWenActivity;
import com.valvavia.android.util.ButtonUtils;
import com.valvavia.android.util.DialogHelperNew;
import com.valvavia.android.util.IntentUtil;
import com.valvavia.android.util.NotificationUtils;
import com.valvavia.android.util.SPHelper;
import com.valvavia.android.util.SharePreferenceUtils;
import com.valvavia.android.util.ToastUtil;
import com.valvavia.android.util.ble.ByteDataConvertUtil;
import com.valvavia.android.util.ble.CmdHelper;
import com.valvavia.android.util.ble.bluetooth.BluetoothLe;
import com.valvavia.android.views.ItemToggleLayout;

/**
 * 通知设置界面
 */
public class NoticeActivity extends BaseActivity {

    /**
     * Switch rows bound by ButterKnife from activity_notice. itNoNotice is the do-not-disturb
     * switch. Each of the others holds the on/off state of one notice source and is wired to its
     * handler in initViews.
     */
    @BindView(R.id.itMessage)
    public ItemToggleLayout itMessage;
    @BindView(R.id.itCall)
    public ItemToggleLayout itCall;
    @BindView(R.id.itQQ)
    public ItemToggleLayout itQQ;
    @BindView(R.id.itFacebook)
    public ItemToggleLayout itFacebook;
    @BindView(R.id.itLine)
    public ItemToggleLayout itLine;
    @BindView(R.id.itInstagram)
    public ItemToggleLayout itInstagram;
    @BindView(R.id.itLinked)
    public ItemToggleLayout itLinked;
    @BindView(R.id.itSkype)
    public ItemToggleLayout itSkype;
    @BindView(R.id.itTwitter)
    public ItemToggleLayout itTwitter;
    @BindView(R.id.itVK)
    public ItemToggleLayout itVK;
    @BindView(R.id.itWeChat)
    public ItemToggleLayout itWeChat;
    @BindView(R.id.itWhatsApp)
    public ItemToggleLayout itWhatsApp;
    @BindView(R.id.itMessenger)
    public ItemToggleLayout itMessenger;
    @BindView(R.id.itEmial)
    public ItemToggleLayout itEmial;
    @BindView(R.id.btnNext)
    public Button btnNext;
    @BindView(R.id.itKakao)
    public ItemToggleLayout itKakao;
    @BindView(R.id.itViber)
    public ItemToggleLayout itViber;
    @BindView(R.id.itTelegram)
    public ItemToggleLayout itTelegram;
    @BindView(R.id.itOther)
    public ItemToggleLayout itOther;
    @BindView(R.id.itNoNotice)
    public ItemToggleLayout itNoNotice;

    /**
     * Container hidden when the screen is opened with comeClass "deviceFragment" and shown in
     * every other case.
     */
    @BindView(R.id.lin_compli)
    public LinearLayout lin_compli;
    /**
     * Row containers. initViews shows or hides each one from the matching capability flag of the
     * bound DeviceModel.
     */
    @BindView(R.id.llCall)
    public LinearLayout llCall;

    @BindView(R.id.llMessage)
    public LinearLayout llMessage;
    @BindView(R.id.llEmail)
    public LinearLayout llEmail;
    @BindView(R.id.llQQ)
    public LinearLayout llQQ;
    @BindView(R.id.llFacebook)
    public LinearLayout llFacebook;
    @BindView(R.id.llWeChat)
    public LinearLayout llWeChat;
    @BindView(R.id.llTwitter)
    public LinearLayout llTwitter;
    @BindView(R.id.llWhatsApp)
    public LinearLayout llWhatsApp;
    @BindView(R.id.llInstagram)
    public LinearLayout llInstagram;
    @BindView(R.id.llLinked)
    public LinearLayout llLinked;
    @BindView(R.id.llMessenger)
    public LinearLayout llMessenger;
    @BindView(R.id.llSkype)
    public LinearLayout llSkype;
    @BindView(R.id.llLine)
    public LinearLayout llLine;
    @BindView(R.id.llVK)
    public LinearLayout llVK;
    @BindView(R.id.llKakao)
    public LinearLayout llKakao;
    @BindView(R.id.llViber)
    public LinearLayout llViber;
    @BindView(R.id.llTelegram)
    public LinearLayout llTelegram;
    @BindView(R.id.llOther)
    public LinearLayout llOther;
    /**
     * Checked and requested under request code 19, the first step of the permission chain.
     */
    public String[] smsPermissions = {"android.permission.READ_SMS"};
    /**
     * Filled in initViews, with a longer list from API 26 on, so it is null until initViews has
     * run. onPermissionDenied, onPermissionGranted and onActivityResult all read it.
     */
    public String[] phonePermissions;
    /**
     * Checked and requested under request code 20, the last permission step before
     * startNotificationAssist.
     */
    public String[] contactsPermissions = {"android.permission.READ_CONTACTS"};
    /**
     * Holds whichever permission or notice dialog was shown most recently. The dismiss handlers
     * close whatever this field points to, so assigning a new dialog here changes which one they
     * act on.
     */
    public Dialog permissionDialog;
    /**
     * Kept across calls so that startNotificationAssist shows the same dialog again instead of
     * building a second one. onStop only dismisses it and leaves the reference in place.
     */
    public Dialog notificationDialog;
    /**
     * Loaded once in initViews. Every toggle handler changes this object and saves it at once, so
     * it is the only in-memory copy of the settings on this screen.
     */
    public DeviceConfig deviceConfig;
    /**
     * Set to deviceConfig.notice in initViews, so it is the same object. Per-app flags written
     * here are therefore also part of the config that saveDeviceConfig stores.
     */
    public AppNotice appNotice;
    /**
     * Intent extra read in initViews. Only the exact value "deviceFragment" changes the layout.
     */
    public String comeClass;
    /**
     * Intent extra "receivePhone". It is null when the caller did not supply it.
     */
    public String receivePhone;

    @Override
    public int getLayoutId() {
        return R.layout.activity_notice;
    }

    /**
     * Builds the screen in a fixed order: title and extras, row visibility, switch states and
     * listeners, do-not-disturb images and lock callbacks, then the permission check and the Next
     * button. deviceConfig and its notice are dereferenced without checks, so SPHelper must return
     * both non-null.
     */
    @Override
    public void initViews() {
        titleText.setText(getResources().getString(R.string.tips_set));
        receivePhone = getIntent().getStringExtra("receivePhone");
        comeClass = getIntent().getStringExtra("comeClass");

        // TextUtils.isEmpty guards against a missing extra, so a null comeClass takes the visible
        // branch instead of failing on equals.
        if (!TextUtils.isEmpty(comeClass) && comeClass.equals("deviceFragment")) {
            lin_compli.setVisibility(View.GONE);
        } else {
            lin_compli.setVisibility(View.VISIBLE);
        }

        // Every handler below changes the config object loaded here. Nothing reloads it while the
        // activity lives.
        deviceConfig = SPHelper.getDeviceConfig(this, 3);

        DeviceModel deviceModel = SPHelper.getBindDeviceModel(this);
        // When no bound model is stored, all rows keep the visibility set in the layout and none
        // are hidden.
        if (deviceModel != null) {
            // Each capability flag maps to exactly one row. A new notice type needs its own flag
            // check here as well as a switch, a handler and a lock callback below.
            if (deviceModel.isSms()) {
                llMessage.setVisibility(View.VISIBLE);
            } else {
                llMessage.setVisibility(View.GONE);
            }
            if (deviceModel.isIncoming()) {
                llCall.setVisibility(View.VISIBLE);
            } else {
                llCall.setVisibility(View.GONE);
            }
            if (deviceModel.isEmail()) {
                llEmail.setVisibility(View.VISIBLE);
            } else {
                llEmail.setVisibility(View.GONE);
            }
            if (deviceModel.isQq()) {
                llQQ.setVisibility(View.VISIBLE);
            } else {
                llQQ.setVisibility(View.GONE);
            }
            if (deviceModel.isFacebook()) {
                llFacebook.setVisibility(View.VISIBLE);
            } else {
                llFacebook.setVisibility(View.GONE);
            }
            if (deviceModel.isWechat()) {
                llWeChat.setVisibility(View.VISIBLE);
            } else {
                llWeChat.setVisibility(View.GONE);
            }
            if (deviceModel.isTwitter()) {
                llTwitter.setVisibility(View.VISIBLE);
            } else {
                llTwitter.setVisibility(View.GONE);
            }
            if (deviceModel.isWhatsapp()) {
                llWhatsApp.setVisibility(View.VISIBLE);
            } else {
                llWhatsApp.setVisibility(View.GONE);
            }
            if (deviceModel.isInstagram()) {
                llInstagram.setVisibility(View.VISIBLE);
            } else {
                llInstagram.setVisibility(View.GONE);
            }
            if (deviceModel.isLinkedin()) {
                llLinked.setVisibility(View.VISIBLE);
            } else {
                llLinked.setVisibility(View.GONE);
            }
            if (deviceModel.isMessenger()) {
                llMessenger.setVisibility(View.VISIBLE);
            } else {
                llMessenger.setVisibility(View.GONE);
            }
            if (deviceModel.isSkype()) {
                llSkype.setVisibility(View.VISIBLE);
            } else {
                llSkype.setVisibility(View.GONE);
            }
            if (deviceModel.isLine()) {
                llLine.setVisibility(View.VISIBLE);
            } else {
                llLine.setVisibility(View.GONE);
            }
            if (deviceModel.isVk()) {
                llVK.setVisibility(View.VISIBLE);
            } else {
                llVK.setVisibility(View.GONE);
            }
            if (deviceModel.isKakaotalk()) {
                llKakao.setVisibility(View.VISIBLE);
            } else {
                llKakao.setVisibility(View.GONE);
            }
            if (deviceModel.isViber()) {
                llViber.setVisibility(View.VISIBLE);
            } else {
                llViber.setVisibility(View.GONE);
            }
            if (deviceModel.isTelegram()) {
                llTelegram.setVisibility(View.VISIBLE);
            } else {
                llTelegram.setVisibility(View.GONE);
            }
            if (deviceModel.isOtherApp()) {
                llOther.setVisibility(View.VISIBLE);
            } else {
                llOther.setVisibility(View.GONE);
            }
        }

        // From here on, appNotice and deviceConfig.notice are one object. onCallToggled and
        // onMessageToggled build their commands from deviceConfig.notice and so see every per-app
        // change made through appNotice.
        appNotice = deviceConfig.notice;
        Log.d("FFD34", "init_appNotice：" + new Gson().toJson(appNotice));
        // Message and call states live on DeviceConfig itself (isMessage, isCall). All other
        // switches read fields of AppNotice.
        boolean isMessage = deviceConfig.isMessage;
        Log.d("FFD34", "init_appNotice_isMessage：" + isMessage);
        boolean isCall = deviceConfig.isCall;
        // Each switch gets its stored state through setOpen and then its listener. The listener is
        // the only place where a change is saved and sent to the band.
        itNoNotice.setOpen(deviceConfig.isDisturbMode);
        itNoNotice.setOnToggleListener((itemToggleLayout, isSwitchOn) -> onDisturbModeToggled(itemToggleLayout, isSwitchOn));
        itMessage.setOpen(isMessage);
        itMessage.setOnToggleListener((itemToggleLayout, isSwitchOn) -> onMessageToggled(itemToggleLayout, isSwitchOn));
        itCall.setOpen(isCall);
        itCall.setOnToggleListener((itemToggleLayout, isSwitchOn) -> onCallToggled(itemToggleLayout, isSwitchOn));
        Log.d("gff33f3", "444:" + appNotice.qq);
        // Restores every app switch from the stored notice. The field names here must match the
        // ones the handlers write, for example messager for itMessenger and linked for itLinked.
        itQQ.setOpen(appNotice.qq);
        itFacebook.setOpen(appNotice.facebook);
        itInstagram.setOpen(appNotice.instagram);
        itLine.setOpen(appNotice.line);
        itLinked.setOpen(appNotice.linked);
        itSkype.setOpen(appNotice.skype);
        itTwitter.setOpen(appNotice.twitter);
        itVK.setOpen(appNotice.vk);
        itWeChat.setOpen(appNotice.wechat);
        itWhatsApp.setOpen(appNotice.whatsApp);
        itMessenger.setOpen(appNotice.messager);
        itEmial.setOpen(appNotice.email);
        itKakao.setOpen(appNotice.kakao);
        itViber.setOpen(appNotice.viber);
        itTelegram.setOpen(appNotice.telegram);
        itOther.setOpen(appNotice.otherApp);
        // Each app switch gets its own handler. All of them follow the same set, save, build and
        // write sequence shown in onWhatsAppToggled.
        itWhatsApp.setOnToggleListener((itemToggleLayout, isSwitchOn) -> onWhatsAppToggled(itemToggleLayout, isSwitchOn));
        itInstagram.setOnToggleListener((itemToggleLayout, isSwitchOn) -> onInstagramToggled(itemToggleLayout, isSwitchOn));
        itQQ.setOnToggleListener((itemToggleLayout, isSwitchOn) -> onQqToggled(itemToggleLayout, isSwitchOn));
        itFacebook.setOnToggleListener((itemToggleLayout, isSwitchOn) -> onFacebookToggled(itemToggleLayout, isSwitchOn));
        itLine.setOnToggleListener((itemToggleLayout, isSwitchOn) -> onLineToggled(itemToggleLayout, isSwitchOn));
        itLinked.setOnToggleListener((itemToggleLayout, isSwitchOn) -> onLinkedInToggled(itemToggleLayout, isSwitchOn));
        itSkype.setOnToggleListener((itemToggleLayout, isSwitchOn) -> onSkypeToggled(itemToggleLayout, isSwitchOn));
        itTwitter.setOnToggleListener((itemToggleLayout, isSwitchOn) -> onTwitterToggled(itemToggleLayout, isSwitchOn));
        itVK.setOnToggleListener((itemToggleLayout, isSwitchOn) -> onVkToggled(itemToggleLayout, isSwitchOn));
        itWeChat.setOnToggleListener((itemToggleLayout, isSwitchOn) -> onWeChatToggled(itemToggleLayout, isSwitchOn));
        itMessenger.setOnToggleListener((itemToggleLayout, isSwitchOn) -> onMessengerToggled(itemToggleLayout, isSwitchOn));
        itEmial.setOnToggleListener((itemToggleLayout, isSwitchOn) -> onEmailToggled(itemToggleLayout, isSwitchOn));
        itKakao.setOnToggleListener((itemToggleLayout, isSwitchOn) -> onKakaoToggled(itemToggleLayout, isSwitchOn));
        itViber.setOnToggleListener((itemToggleLayout, isSwitchOn) -> onViberToggled(itemToggleLayout, isSwitchOn));
        itTelegram.setOnToggleListener((itemToggleLayout, isSwitchOn) -> onTelegramToggled(itemToggleLayout, isSwitchOn));
        itOther.setOnToggleListener((itemToggleLayout, isSwitchOn) -> onOtherAppToggled(itemToggleLayout, isSwitchOn));

        Log.d("gff333", "config.isDisturbMode:" + deviceConfig.isDisturbMode);

        // The switch background follows the do-not-disturb state: toggle_on while it is on,
        // toggle_on_n while it is off. onDisturbModeToggled applies the same mapping, so the two
        // lists must stay in step when a switch is added.
        if (deviceConfig.isDisturbMode) {
            itMessage.setImageBack(R.mipmap.toggle_on);
            itCall.setImageBack(R.mipmap.toggle_on);
            itQQ.setImageBack(R.mipmap.toggle_on);
            itFacebook.setImageBack(R.mipmap.toggle_on);
            itInstagram.setImageBack(R.mipmap.toggle_on);
            itLine.setImageBack(R.mipmap.toggle_on);
            itLinked.setImageBack(R.mipmap.toggle_on);
            itSkype.setImageBack(R.mipmap.toggle_on);
            itTwitter.setImageBack(R.mipmap.toggle_on);
            itVK.setImageBack(R.mipmap.toggle_on);
            itWeChat.setImageBack(R.mipmap.toggle_on);
            itWhatsApp.setImageBack(R.mipmap.toggle_on);
            itMessenger.setImageBack(R.mipmap.toggle_on);
            itEmial.setImageBack(R.mipmap.toggle_on);
            itKakao.setImageBack(R.mipmap.toggle_on);
            itViber.setImageBack(R.mipmap.toggle_on);
            itTelegram.setImageBack(R.mipmap.toggle_on);
            itOther.setImageBack(R.mipmap.toggle_on);
        } else {
            itMessage.setImageBack(R.mipmap.toggle_on_n);
            itCall.setImageBack(R.mipmap.toggle_on_n);
            itQQ.setImageBack(R.mipmap.toggle_on_n);
            itFacebook.setImageBack(R.mipmap.toggle_on_n);
            itInstagram.setImageBack(R.mipmap.toggle_on_n);
            itLine.setImageBack(R.mipmap.toggle_on_n);
            itLinked.setImageBack(R.mipmap.toggle_on_n);
            itSkype.setImageBack(R.mipmap.toggle_on_n);
            itTwitter.setImageBack(R.mipmap.toggle_on_n);
            itVK.setImageBack(R.mipmap.toggle_on_n);
            itWeChat.setImageBack(R.mipmap.toggle_on_n);
            itWhatsApp.setImageBack(R.mipmap.toggle_on_n);
            itMessenger.setImageBack(R.mipmap.toggle_on_n);
            itEmial.setImageBack(R.mipmap.toggle_on_n);
            itKakao.setImageBack(R.mipmap.toggle_on_n);
            itViber.setImageBack(R.mipmap.toggle_on_n);
            itTelegram.setImageBack(R.mipmap.toggle_on_n);
            itOther.setImageBack(R.mipmap.toggle_on_n);
        }

        // Each callback returns true while do-not-disturb is on, which keeps that notice type's
        // switch as it is. When disturb mode is switched, the blocking follows at once because the
        // callbacks read deviceConfig live.
        itMessage.setToggleButtonCallback(() -> {
            return !isMessageToggleEnabled();
        });
        itCall.setToggleButtonCallback(() -> {
            return !isCallToggleEnabled();
        });
        itQQ.setToggleButtonCallback(() -> {
            return !isQqToggleEnabled();
        });
        itFacebook.setToggleButtonCallback(() -> {
            return !isFacebookToggleEnabled();
        });
        itInstagram.setToggleButtonCallback(() -> {
            return !isInstagramToggleEnabled();
        });
        itLine.setToggleButtonCallback(() -> {
            return !isLineToggleEnabled();
        });
        itLinked.setToggleButtonCallback(() -> {
            return !isLinkedInToggleEnabled();
        });
        itSkype.setToggleButtonCallback(() -> {
            return !isSkypeToggleEnabled();
        });
        itTwitter.setToggleButtonCallback(() -> {
            return !isTwitterToggleEnabled();
        });
        itVK.setToggleButtonCallback(() -> {
            return !isVkToggleEnabled();
        });
        itWeChat.setToggleButtonCallback(() -> {
            return !isWeChatToggleEnabled();
        });
        itWhatsApp.setToggleButtonCallback(() -> {
            return !isWhatsAppToggleEnabled();
        });
        itMessenger.setToggleButtonCallback(() -> {
            return !isMessengerToggleEnabled();
        });
        itEmial.setToggleButtonCallback(() -> {
            return !isEmailToggleEnabled();
        });
        itKakao.setToggleButtonCallback(() -> {
            return !isKakaoToggleEnabled();
        });
        itViber.setToggleButtonCallback(() -> {
            return !isViberToggleEnabled();
        });
        itTelegram.setToggleButtonCallback(() -> {
            return !isTelegramToggleEnabled();
        });
        itOther.setToggleButtonCallback(() -> {
            return !isOtherAppToggleEnabled();
        });

        boolean hasPermission = (ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED);
        if (hasPermission) {
            ActivityCompat.requestPermissions(this, new
                    String[]{Manifest.permission.READ_PHONE_STATE
            }, 1);

        }
        // ANSWER_PHONE_CALLS exists from API 26 (O), so only that branch asks for it together with
        // CALL_PHONE. Older versions ask only for phone state and the call log.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            phonePermissions = new
                    String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CALL_LOG, Manifest.permission.ANSWER_PHONE_CALLS, Manifest.permission.CALL_PHONE
            };
        } else {
            phonePermissions = new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CALL_LOG};
        }

        // Although this branch is chosen by the phone check, tapping OK restarts the chain from
        // SMS: the first missing group of SMS, phone and contacts is requested, and
        // startNotificationAssist runs only when all three are granted. Cancelling dismisses and
        // finishes the activity.
        if (!hasPermissions(phonePermissions)) {//检查是否有电话权限
            permissionDialog = DialogHelperNew.showRemindDialog(this,
                    "", getResources().getString(R.string.after_permission_receive),
                    getResources().getString(R.string.dialog_sure), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!hasPermissions(smsPermissions)) {
                                requestPermissions(19, smsPermissions);
                            } else if (!hasPermissions(phonePermissions)) {
                                requestPermissions(17, phonePermissions);
                            } else if (!hasPermissions(contactsPermissions)) {
                                requestPermissions(20, contactsPermissions);
                            } else {
                                startNotificationAssist();
                            }
                        }
                    }, this::onDismissAndFinish);
        } else if (!isNotificationListenerEnabled()) { //判断是否开启了通知栏监听权限
            permissionDialog = DialogHelperNew.showNoticeOpenDialog(this, getResources().getString(R.string.turn_on_the_notification_switch),
                    getResources().getString(R.string.find_the_turn_on_the_switch),
                    getResources().getString(R.string.understood), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Two-step prompt. The first dialog explains where the switch is, and
                            // its button replaces permissionDialog with a second dialog that
                            // either opens the listener settings or dismisses and finishes.
                            permissionDialog = DialogHelperNew.showRemindDialog(NoticeActivity.this, getResources().getString(R.string.permisson_notication_title),
                                    getResources().getString(R.string.permisson_notication_tips_keep),
                                    getResources().getString(R.string.permisson_location_open), view -> openNotificationListenerSettings(view), view -> dismissAndFinish(view));
                        }

                        private void dismissAndFinish(View view) {
                            permissionDialog.dismiss();
                            finish();
                        }

                        private void openNotificationListenerSettings(View view) {
                            // Opened for result code 18. On return, onActivityResult calls
                            // startNotificationAssist, which checks the listener again and shows
                            // the prompt again if it is still off.
                            Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
                            startActivityForResult(intent, 18);
                            permissionDialog.dismiss();
                        }
                    });
        } else if (!NotificationUtils.isNotificationEnabled(this)) {//判断是否开启了通知的权限
            // Here permissionDialog is still null, because the earlier branches were skipped.
            // Cancelling this dialog only dismisses it and keeps the user on the screen.
            if (permissionDialog == null) {
                permissionDialog = DialogHelperNew.showRemindDialog(this, getResources().getString(R.string.notification_not_turned_on),
                        getResources().getString(R.string.receive_notification_reminders),
                        getResources().getString(R.string.permisson_location_open), view -> openAppSettings(view), view -> dismissPermissionDialog(view));
            } else {
                permissionDialog.show();
            }
        }

        // Read once at start-up. A had_set value written after this activity opens is not seen
        // until it is created again.
        hadSet = SharePreferenceUtils.getString(this, "had_set");
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Where to go next depends on AppApplication.fromPage, the name of the screen that
                // started this flow. Every path to the main screen needs a connected band. When it
                // is not connected, a toast is shown and the user stays here.
                if (!TextUtils.isEmpty(hadSet) && hadSet.equals("had_set")) {
                    // A null or empty fromPage, or a page name not listed below, makes the Next
                    // click do nothing.
                    if (AppApplication.fromPage != null && !AppApplication.fromPage.equals("")) {
                        if (AppApplication.fromPage.equals("PersonInfoActivity")) {
                            // Only reaches the main screen while the band is connected. This
                            // branch also passes the extra isConnect="true" and afterwards sets
                            // connectState to 1.
                            if (BluetoothLe.getDefault().isConnected()){
                                Intent it = new Intent(NoticeActivity.this, MainActivityNew.class);
                                it.putExtra("isConnect", "true");
                                startActivity(it);
                                AppApplication.currentClassName = MainActivityNew.class.getSimpleName();//主界面
                                String className = AppApplication.currentClassName;
                                // getSimpleName gives "MainActivityNew", which does not contain
                                // "class", so the stored value is that name unchanged.
                                SharePreferenceUtils.putString(NoticeActivity.this, "classStr", className
                                        .replace("class", "").trim());
                                IntelligentNotificationAddService.getDefault().getCurrentStep();
                                AppApplication.flagT = true;
                                finish();
                                // connectState is set after finish(), which is fine because finish()
                                // only schedules the activity's teardown.
                                AppApplication.connectState = 1;
                            }else {
                                ToastUtil.showAppToast(getResources().getString(R.string.device_unconnected));
                            }
                        } else if (AppApplication.fromPage.equals("MainActivity")) {
                            if (BluetoothLe.getDefault().isConnected()){
                                Intent intent = new Intent(NoticeActivity.this, MainActivityNew.class);
                                startActivity(intent);
                                // setResult is called before finish() so the code 200 reaches the
                                // activity that started this one for a result.
                                setResult(200);
                                AppApplication.currentClassName = MainActivityNew.class.getSimpleName();//主界面
                                String className = AppApplication.currentClassName;
                                SharePreferenceUtils.putString(NoticeActivity.this, "classStr", className
                                        .replace("class", "").trim());
                                IntelligentNotificationAddService.getDefault().getCurrentStep();
                                AppApplication.flagT = true;
                                finish();
                            }else {
                                ToastUtil.showAppToast(getResources().getString(R.string.device_unconnected));
                            }
                        } else if (AppApplication.fromPage.equals("AddMemberActivity")) {
                            if (BluetoothLe.getDefault().isConnected()){
                                // Opens the main screen through IntentUtil. This branch neither
                                // calls finish() nor sets connectState.
                                IntentUtil.openActivity(NoticeActivity.this, MainActivityNew.class);
                                AppApplication.currentClassName = MainActivityNew.class.getSimpleName();//主界面
                                String className = AppApplication.currentClassName;
                                SharePreferenceUtils.putString(NoticeActivity.this, "classStr", className
                                        .replace("class", "").trim());
                                IntelligentNotificationAddService.getDefault().getCurrentStep();
                                AppApplication.flagT = true;
                            }else {
                                ToastUtil.showAppToast(getResources().getString(R.string.device_unconnected));
                            }
                        }
                    }
                } else {
                    // When had_set is not stored, Next always opens SetPhoneWenActivity, whatever
                    // the connection state.
                    IntentUtil.startActivity(NoticeActivity.this, SetPhoneWenActivity.class);
                }
            }
        });
    }

    /**
     * Holds the stored had_set string; the Next listener compares it with "had_set". It is null or
     * empty when nothing was saved.
     */
    public String hadSet;

    /**
     * Pattern shared by every app handler: write the flag into the shared notice, save both the
     * config and the notice, then build the full notice command from the updated notice and write
     * it to the band. Saving comes first so the stored state is already current when the command
     * goes out.
     */
    private void onWhatsAppToggled(ItemToggleLayout itemToggleLayout, boolean isSwitchOn) {
        appNotice.whatsApp = isSwitchOn;
        SPHelper.saveDeviceConfig(deviceConfig);
        SPHelper.saveNotice(appNotice, this);
        byte[] bytes = CmdHelper.buildNoticeCommand(appNotice, this);
        BluetoothLe.getDefault().writeData(bytes);
    }

    /**
     * Every isXToggleEnabled method has this same body, so a change to the locking rule must be
     * made in all of them. False means the switch is locked while do-not-disturb is on.
     */
    private boolean isWhatsAppToggleEnabled() {
        return !deviceConfig.isDisturbMode;
    }

    private void onWeChatToggled(ItemToggleLayout itemToggleLayout, boolean isSwitchOn) {
        appNotice.wechat = isSwitchOn;
        SPHelper.saveDeviceConfig(deviceConfig);
        SPHelper.saveNotice(appNotice, this);
        byte[] bytes = CmdHelper.buildNoticeCommand(appNotice, this);
        BluetoothLe.getDefault().writeData(bytes);
    }

    private boolean isWeChatToggleEnabled() {
        return !deviceConfig.isDisturbMode;
    }

    private void onVkToggled(ItemToggleLayout itemToggleLayout, boolean isSwitchOn) {
        // The command always carries the whole notice, not just the changed flag, so each write
        // sends the current state of every app to the band.
        appNotice.vk = isSwitchOn;
        SPHelper.saveDeviceConfig(deviceConfig);
        SPHelper.saveNotice(appNotice, this);
        byte[] bytes = CmdHelper.buildNoticeCommand(appNotice, this);
        BluetoothLe.getDefault().writeData(bytes);
    }

    private boolean isVkToggleEnabled() {
        return !deviceConfig.isDisturbMode;
    }

    private void onViberToggled(ItemToggleLayout itemToggleLayout, boolean isSwitchOn) {
        appNotice.viber = isSwitchOn;
        // Logs the full notice as JSON after the change. This is the only trace of the Viber state
        // before it is sent.
        Log.d("gff333", "other:" + new Gson().toJson(appNotice));
        SPHelper.saveDeviceConfig(deviceConfig);
        SPHelper.saveNotice(appNotice, this);
        byte[] bytes = CmdHelper.buildNoticeCommand(appNotice, this);
        BluetoothLe.getDefault().writeData(bytes);
    }

    private boolean isViberToggleEnabled() {
        return !deviceConfig.isDisturbMode;
    }

    private void onTwitterToggled(ItemToggleLayout itemToggleLayout, boolean isSwitchOn) {
        appNotice.twitter = isSwitchOn;
        SPHelper.saveDeviceConfig(deviceConfig);
        SPHelper.saveNotice(appNotice, this);
        byte[] bytes = CmdHelper.buildNoticeCommand(appNotice, this);
        BluetoothLe.getDefault().writeData(bytes);
    }

    private boolean isTwitterToggleEnabled() {
        return !deviceConfig.isDisturbMode;
    }

    private void onTelegramToggled(ItemToggleLayout itemToggleLayout, boolean isSwitchOn) {
        appNotice.telegram = isSwitchOn;
        SPHelper.saveDeviceConfig(deviceConfig);
        SPHelper.saveNotice(appNotice, this);
        byte[] bytes = CmdHelper.buildNoticeCommand(appNotice, this);
        BluetoothLe.getDefault().writeData(bytes);
        // Here the notice is logged after the write, so the log shows exactly what
        // buildNoticeCommand was given.
        Log.d("FFD34", "itTelegram_appNotice：" + new Gson().toJson(appNotice));
    }

    private boolean isTelegramToggleEnabled() {
        return !deviceConfig.isDisturbMode;
    }

    private void onSkypeToggled(ItemToggleLayout itemToggleLayout, boolean isSwitchOn) {
        appNotice.skype = isSwitchOn;
        SPHelper.saveDeviceConfig(deviceConfig);
        SPHelper.saveNotice(appNotice, this);
        byte[] bytes = CmdHelper.buildNoticeCommand(appNotice, this);
        BluetoothLe.getDefault().writeData(bytes);
    }

    private boolean isSkypeToggleEnabled() {
        return !deviceConfig.isDisturbMode;
    }

    private void onQqToggled(ItemToggleLayout itemToggleLayout, boolean isSwitchOn) {
        appNotice.qq = isSwitchOn;
        SPHelper.saveDeviceConfig(deviceConfig);
        SPHelper.saveNotice(appNotice, this);
        byte[] bytes = CmdHelper.buildNoticeCommand(appNotice, this);
        BluetoothLe.getDefault().writeData(bytes);
    }

    private boolean isQqToggleEnabled() {
        return !deviceConfig.isDisturbMode;
    }

    private void onOtherAppToggled(ItemToggleLayout itemToggleLayout, boolean isSwitchOn) {
        // The "other app" flag is sent in the same command as the named apps. Saving the config
        // before the log line makes no difference to what is stored.
        appNotice.otherApp = isSwitchOn;
        SPHelper.saveDeviceConfig(deviceConfig);
        Log.d("gff333", "other:" + new Gson().toJson(appNotice));
        SPHelper.saveNotice(appNotice, this);
        byte[] bytes = CmdHelper.buildNoticeCommand(appNotice, this);
        BluetoothLe.getDefault().writeData(bytes);
    }

    private boolean isOtherAppToggleEnabled() {
        return !deviceConfig.isDisturbMode;
    }

    private void onMessengerToggled(ItemToggleLayout itemToggleLayout, boolean isSwitchOn) {
        // The AppNotice field is named messager. It is the one restored into itMessenger in
        // initViews.
        appNotice.messager = isSwitchOn;
        SPHelper.saveDeviceConfig(deviceConfig);
        SPHelper.saveNotice(appNotice, this);
        byte[] bytes = CmdHelper.buildNoticeCommand(appNotice, this);
        BluetoothLe.getDefault().writeData(bytes);
    }

    private boolean isMessengerToggleEnabled() {
        return !deviceConfig.isDisturbMode;
    }

    private void onLineToggled(ItemToggleLayout itemToggleLayout, boolean isSwitchOn) {
        appNotice.line = isSwitchOn;
        SPHelper.saveDeviceConfig(deviceConfig);
        SPHelper.saveNotice(appNotice, this);
        byte[] bytes = CmdHelper.buildNoticeCommand(appNotice, this);
        BluetoothLe.getDefault().writeData(bytes);
    }

    private boolean isLineToggleEnabled() {
        return !deviceConfig.isDisturbMode;
    }

    private void onLinkedInToggled(ItemToggleLayout itemToggleLayout, boolean isSwitchOn) {
        // Stored in the field named linked, which initViews reads back into itLinked.
        appNotice.linked = isSwitchOn;
        SPHelper.saveDeviceConfig(deviceConfig);
        SPHelper.saveNotice(appNotice, this);
        byte[] bytes = CmdHelper.buildNoticeCommand(appNotice, this);
        BluetoothLe.getDefault().writeData(bytes);
    }

    private boolean isLinkedInToggleEnabled() {
        return !deviceConfig.isDisturbMode;
    }

    private void onKakaoToggled(ItemToggleLayout itemToggleLayout, boolean isSwitchOn) {
        appNotice.kakao = isSwitchOn;
        SPHelper.saveDeviceConfig(deviceConfig);
        SPHelper.saveNotice(appNotice, this);
        byte[] bytes = CmdHelper.buildNoticeCommand(appNotice, this);
        BluetoothLe.getDefault().writeData(bytes);
    }

    private boolean isKakaoToggleEnabled() {
        return !deviceConfig.isDisturbMode;
    }

    private void onInstagramToggled(ItemToggleLayout itemToggleLayout, boolean isSwitchOn) {
        appNotice.instagram = isSwitchOn;
        SPHelper.saveDeviceConfig(deviceConfig);
        SPHelper.saveNotice(appNotice, this);
        byte[] bytes = CmdHelper.buildNoticeCommand(appNotice, this);
        BluetoothLe.getDefault().writeData(bytes);
    }

    private boolean isInstagramToggleEnabled() {
        return !deviceConfig.isDisturbMode;
    }

    private void onFacebookToggled(ItemToggleLayout itemToggleLayout, boolean isSwitchOn) {
        appNotice.facebook = isSwitchOn;
        SPHelper.saveDeviceConfig(deviceConfig);
        SPHelper.saveNotice(appNotice, this);
        byte[] bytes = CmdHelper.buildNoticeCommand(appNotice, this);
        BluetoothLe.getDefault().writeData(bytes);
    }

    private boolean isFacebookToggleEnabled() {
        return !deviceConfig.isDisturbMode;
    }

    private void onEmailToggled(ItemToggleLayout itemToggleLayout, boolean isSwitchOn) {
        appNotice.email = isSwitchOn;
        SPHelper.saveDeviceConfig(deviceConfig);
        SPHelper.saveNotice(appNotice, this);
        byte[] bytes = CmdHelper.buildNoticeCommand(appNotice, this);
        BluetoothLe.getDefault().writeData(bytes);
    }

    private boolean isEmailToggleEnabled() {
        return !deviceConfig.isDisturbMode;
    }

    /**
     * Do-not-disturb is sent to the band as part of the general device-settings command, not the
     * notice command. So every other device setting is read from deviceConfig.deviceState and sent
     * again with it.
     */
    private void onDisturbModeToggled(ItemToggleLayout itemToggleLayout, boolean isSwitchOn) {
        deviceConfig.isDisturbMode = isSwitchOn;
        SPHelper.saveDeviceConfig(deviceConfig);
        // These values are sent back unchanged from the stored device state. Only the reminder
        // flag differs from the last stored settings.
        int languageType = deviceConfig.deviceState.language;//语言
        int lightSet = deviceConfig.deviceState.screenLight;
        int bright = deviceConfig.deviceState.screenTime;
        int analog = deviceConfig.deviceState.theme;    //表盘
        int metOrImp = deviceConfig.deviceState.unit;   //单位
        // The time format comes from the phone, not from storage: a phone set to 24-hour time
        // sends 0, and one set to 12-hour time sends 1.
        int timeSystem = DateFormat.is24HourFormat(this) ? 0 : 1;
        int wearHabits = deviceConfig.deviceState.upHander;
        boolean isMusic = deviceConfig.isMusic;    //音乐
        // Read after the assignment above, so isReminder always equals isSwitchOn at this point.
        boolean isReminder = deviceConfig.isDisturbMode;     //勿扰

        int wearType=deviceConfig.deviceState.handHabits;

        // Booleans become ints for the command. For example, music on and do-not-disturb just
        // switched on give 1 and 1. The temperature unit comes from the current user bean, which
        // must be non-null.
        byte[] command = CmdHelper.getDeviceSettingsCmd(lightSet, bright, analog, languageType, metOrImp, timeSystem,
                wearHabits, isMusic?1:0, isReminder?1:0, wearType, AppApplication.getInstance().getUserBean().getTemperatureUnit());
        BluetoothLe.getDefault().writeData(command);
        Log.d("FFD34", "bytes：" + ByteDataConvertUtil.toHexString(command));
        Log.d("FFD34", "isSwitchOn：" + isSwitchOn);
        // The switch images are swapped to match the new state, the same way as in initViews. The
        // lock callbacks read deviceConfig live, so they follow without further work.
        if (isSwitchOn) {
            itMessage.setImageBack(R.mipmap.toggle_on);
            itCall.setImageBack(R.mipmap.toggle_on);
            itQQ.setImageBack(R.mipmap.toggle_on);
            itFacebook.setImageBack(R.mipmap.toggle_on);
            itInstagram.setImageBack(R.mipmap.toggle_on);
            itLine.setImageBack(R.mipmap.toggle_on);
            itLinked.setImageBack(R.mipmap.toggle_on);
            itSkype.setImageBack(R.mipmap.toggle_on);
            itTwitter.setImageBack(R.mipmap.toggle_on);
            itVK.setImageBack(R.mipmap.toggle_on);
            itWeChat.setImageBack(R.mipmap.toggle_on);
            itWhatsApp.setImageBack(R.mipmap.toggle_on);
            itMessenger.setImageBack(R.mipmap.toggle_on);
            itEmial.setImageBack(R.mipmap.toggle_on);
            itKakao.setImageBack(R.mipmap.toggle_on);
            itViber.setImageBack(R.mipmap.toggle_on);
            itTelegram.setImageBack(R.mipmap.toggle_on);
            itOther.setImageBack(R.mipmap.toggle_on);
        } else {
            itMessage.setImageBack(R.mipmap.toggle_on_n);
            itCall.setImageBack(R.mipmap.toggle_on_n);
            itQQ.setImageBack(R.mipmap.toggle_on_n);
            itFacebook.setImageBack(R.mipmap.toggle_on_n);
            itInstagram.setImageBack(R.mipmap.toggle_on_n);
            itLine.setImageBack(R.mipmap.toggle_on_n);
            itLinked.setImageBack(R.mipmap.toggle_on_n);
            itSkype.setImageBack(R.mipmap.toggle_on_n);
            itTwitter.setImageBack(R.mipmap.toggle_on_n);
            itVK.setImageBack(R.mipmap.toggle_on_n);
            itWeChat.setImageBack(R.mipmap.toggle_on_n);
            itWhatsApp.setImageBack(R.mipmap.toggle_on_n);
            itMessenger.setImageBack(R.mipmap.toggle_on_n);
            itEmial.setImageBack(R.mipmap.toggle_on_n);
            itKakao.setImageBack(R.mipmap.toggle_on_n);
            itViber.setImageBack(R.mipmap.toggle_on_n);
            itTelegram.setImageBack(R.mipmap.toggle_on_n);
            itOther.setImageBack(R.mipmap.toggle_on_n);
        }
    }

    private boolean isCallToggleEnabled() {
        return !deviceConfig.isDisturbMode;
    }

    /**
     * The call flag lives on DeviceConfig, so only the config is saved. saveNotice is not called
     * here because the notice object has not changed.
     */
    private void onCallToggled(ItemToggleLayout itemToggleLayout, boolean isSwitchOn) {
        deviceConfig.isCall = isSwitchOn;
        SPHelper.saveDeviceConfig(deviceConfig);
        // Built from deviceConfig.notice, which is the same object as appNotice, so any app
        // changes made on this screen are included too.
        byte[] bytes = CmdHelper.buildNoticeCommand(deviceConfig.notice, this);
        BluetoothLe.getDefault().writeData(bytes);
    }

    private boolean isMessageToggleEnabled() {
        return !deviceConfig.isDisturbMode;
    }

    /**
     * Same steps as onCallToggled, for the isMessage flag on DeviceConfig.
     */
    private void onMessageToggled(ItemToggleLayout itemToggleLayout, boolean isSwitchOn) {
        deviceConfig.isMessage = isSwitchOn;
        SPHelper.saveDeviceConfig(deviceConfig);
        byte[] bytes = CmdHelper.buildNoticeCommand(deviceConfig.notice, this);
        BluetoothLe.getDefault().writeData(bytes);
    }

    /**
     * Runs when a request in the chain is denied. A missing rationale means no in-app request will
     * be offered, so the user is sent to the app settings page instead. Otherwise the activity
     * finishes.
     */
    @Override
    public void onPermissionDenied(int requestCode) {
        switch (requestCode) {
            case 17:
                // From API 26 on, READ_PHONE_STATE is skipped here, so only the other phone
                // permissions decide whether the settings dialog appears.
                for (String permission : phonePermissions) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && permission.equals(Manifest.permission.READ_PHONE_STATE)) {
                        continue;
                    }
                    // The first permission with no rationale shows the settings dialog, and return
                    // leaves the loop at once.
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                        permissionDialog = DialogHelperNew.showRemindDialog(this, getResources().getString(R.string.permisson_phone_title),
                                getResources().getString(R.string.permisson_phone_tips),
                                getResources().getString(R.string.permisson_location_open), view -> openAppDetailsForPhone(view), view -> onPhoneDialogExit(view));
                        return;
                    }
                    finish();
                }
                break;
            case 19:
                // SMS denial is handled by checkSmsPermission, which uses the same rationale test
                // for smsPermissions.
                checkSmsPermission();
                break;
            case 20:
                for (String permission : contactsPermissions) {
                    // Same handling as the phone case for the contacts permission. The dialog
                    // reuses the phone title and tip strings.
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                        permissionDialog = DialogHelperNew.showRemindDialog(this, getResources().getString(R.string.permisson_phone_title),
                                getResources().getString(R.string.permisson_phone_tips),
                                getResources().getString(R.string.permisson_location_open), view -> openAppDetailsForContacts(view), view -> onContactsDialogExit(view));
                        return;
                    }
                    finish();
                }
                break;
        }
    }

    /**
     * Cancel handler for the first phone-permission dialog in initViews. It closes the current
     * dialog and leaves the screen.
     */
    private void onDismissAndFinish(View view) {
        permissionDialog.dismiss();
        finish();
    }

    /**
     * Shows the SMS settings dialog when no rationale is offered for the SMS permission, and
     * finishes the activity otherwise.
     */
    public final void checkSmsPermission() {
        for (String permission : smsPermissions) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                permissionDialog = DialogHelperNew.showRemindDialog(this, getResources().getString(R.string.permisson_sms_title),
                        getResources().getString(R.string.permisson_sms_tips),
                        getResources().getString(R.string.permisson_location_open), view -> openAppDetailsForSms(view), view -> onSmsDialogExit(view));
                return;
            }
            finish();
        }
    }

    /**
     * Leaving the SMS dialog closes it and the activity, so the notice setup does not go on
     * without SMS access.
     */
    private void onSmsDialogExit(View view) {
        permissionDialog.dismiss();
        finish();
    }

    /**
     * Opens this app's details page for result code 19. On return, onActivityResult checks the
     * chain again from SMS. The dialog is left open here, and onStop dismisses it once the
     * settings page hides this screen.
     */
    private void openAppDetailsForSms(View view) {
        Intent intent = new Intent(
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", getApplicationContext()
                .getPackageName(), null));
        startActivityForResult(intent, 19);
    }

    private void onPhoneDialogExit(View view) {
        permissionDialog.dismiss();
        finish();
    }

    /**
     * Same as openAppDetailsForSms, with result code 17, so the re-check on return starts at the
     * phone permissions.
     */
    private void openAppDetailsForPhone(View view) {
        Intent intent = new Intent(
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", getApplicationContext()
                .getPackageName(), null));
        startActivityForResult(intent, 17);
    }

    private void onContactsDialogExit(View view) {
        permissionDialog.dismiss();
        finish();
    }

    /**
     * Same as openAppDetailsForSms, with result code 20, so on return only contacts is checked
     * again before startNotificationAssist.
     */
    private void openAppDetailsForContacts(View view) {
        Intent intent = new Intent(
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", getApplicationContext()
                .getPackageName(), null));
        startActivityForResult(intent, 20);
    }

    /**
     * Cancel for the app-notification dialog in initViews. It only dismisses, and the activity
     * stays open.
     */
    private void dismissPermissionDialog(View view) {
        permissionDialog.dismiss();
    }

    /**
     * Moves the chain forward from the granted step. For example, on a fresh install the order is:
     * OK tapped, 19 requested and granted, 17 requested and granted, 20 requested and granted,
     * then startNotificationAssist.
     */
    @Override
    public void onPermissionGranted(int requestCode) {
        switch (requestCode) {
            // Granting phone access skips SMS, since SMS came earlier in the chain.
            case 17:
                if (!hasPermissions(contactsPermissions)) {
                    requestPermissions(20, contactsPermissions);
                } else {
                    startNotificationAssist();
                }
                break;
            case 19:
                if (!hasPermissions(phonePermissions)) {
                    requestPermissions(17, phonePermissions);
                } else if (!hasPermissions(contactsPermissions)) {
                    requestPermissions(20, contactsPermissions);
                } else {
                    startNotificationAssist();
                }
                break;
            case 20:
                // Contacts is the last permission step, so its grant goes straight to the
                // notification checks.
                startNotificationAssist();
                break;
        }
    }

    @Override
    public void handleMessage(BaseMessage message) {
        // Only the base class handles the message; the switch here has no cases.
        super.handleMessage(message);
        switch (message.getType()) {
        }
    }

    /**
     * Resumes the chain after the user returns from a settings page. Each request code checks its
     * own group again and the ones after it, so a permission still missing there is requested
     * again.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code from the listener settings is ignored. startNotificationAssist checks
        // the real state and prompts again if the listener is still off.
        if (requestCode == 18) {//判断是否开启了通知栏监听权限
            startNotificationAssist();
        } else if (requestCode == 19) {
            if (!hasPermissions(smsPermissions)) {
                requestPermissions(19, smsPermissions);
            } else if (!hasPermissions(phonePermissions)) {
                requestPermissions(17, phonePermissions);
            } else if (!hasPermissions(contactsPermissions)) {
                requestPermissions(20, contactsPermissions);
            } else {
                startNotificationAssist();
            }
        } else if (requestCode == 17) {
            if (!hasPermissions(phonePermissions)) {
                requestPermissions(17, phonePermissions);
            } else if (!hasPermissions(contactsPermissions)) {
                requestPermissions(20, contactsPermissions);
            } else {
                startNotificationAssist();
            }
        } else if (requestCode == 20) {
            if (!hasPermissions(contactsPermissions)) {
                requestPermissions(20, contactsPermissions);
            } else {
                startNotificationAssist();
            }
        }
    }

    /**
     * End of the permission chain. It asks the user to enable the notification listener when it is
     * off. Otherwise it prompts for app notifications if they are disabled and starts
     * AssistService in every case.
     */
    public final void startNotificationAssist() {
        if (!isNotificationListenerEnabled()) {//判断是否开启了通知栏监听
            permissionDialog = DialogHelperNew.showNoticeOpenDialog(this, getResources().getString(R.string.turn_on_the_notification_switch),
                    getResources().getString(R.string.find_the_turn_on_the_switch),
                    getResources().getString(R.string.understood), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Same two-step prompt as in initViews. The second dialog either opens
                            // the listener settings for result code 18 or closes the screen.
                            permissionDialog = DialogHelperNew.showRemindDialog(NoticeActivity.this, getResources().getString(R.string.permisson_notication_title),
                                    getResources().getString(R.string.permisson_notication_tips_keep),
                                    getResources().getString(R.string.permisson_location_open), view -> openNotificationListenerSettings(view), view -> dismissAndFinish(view));
                        }

                        private void dismissAndFinish(View view) {
                            permissionDialog.dismiss();
                            finish();
                        }

                        private void openNotificationListenerSettings(View view) {
                            Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
                            startActivityForResult(intent, 18);
                            permissionDialog.dismiss();
                        }
                    });
        } else {//判断是否开启了通知的权限
            // A missing notification permission only shows the prompt. The service below is still
            // started.
            if (!NotificationUtils.isNotificationEnabled(this)) {
                if (notificationDialog == null) {
                    notificationDialog = DialogHelperNew.showRemindDialog(this, getResources().getString(R.string.notification_not_turned_on),
                            getResources().getString(R.string.receive_notification_reminders),
                            getResources().getString(R.string.permisson_location_open), view -> openNotificationAppSettings(view), view -> dismissNotificationDialog(view));
                } else {
                    notificationDialog.show();
                }
            }
            Log.d("FF332", "监听手环广播...");
            Intent assistService = new Intent(this, AssistService.class);
            // From API 26 (O), a background start has to use startForegroundService, and the
            // service then has to call startForeground within the system time limit.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(assistService);
            } else {
                startService(assistService);
            }
        }
    }

    /**
     * Cancel handler for notificationDialog. It leaves the activity open.
     */
    private void dismissNotificationDialog(View view) {
        notificationDialog.dismiss();
    }

    /**
     * Picks a settings screen by API level. For example, SDK 23 sets APP_NOTIFICATION_SETTINGS
     * with app_package and app_uid extras, SDK 26 or higher opens the app details page, and SDK 19
     * opens app details through a "package:" URI.
     */
    private void openNotificationAppSettings(View view) {
        Intent intent = new Intent();
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= Build.VERSION_CODES.O) {
            // NEW_TASK is added only on the O branch and the branch for the oldest versions.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", getPackageName(), null));
        } else {
            if (sdkInt >= Build.VERSION_CODES.LOLLIPOP) {
                intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                intent.putExtra("app_package", getPackageName());
                intent.putExtra("app_uid", getApplicationInfo().uid);

            } else if (sdkInt == 19) {
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setData(Uri.parse("package:" + getPackageName()));

            } else {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (sdkInt >= 9) {

                    intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                    intent.setData(Uri.fromParts("package", getPackageName(), null));

                } else if (sdkInt <= 8) {
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setClassName("com.android.settings", "com.android.setting.InstalledAppDetails");
                    intent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
                }
            }
        }
        startActivity(intent);
        // Dismisses notificationDialog after starting settings. openAppSettings is the same except
        // that it dismisses permissionDialog.
        notificationDialog.dismiss();
    }

    /**
     * Same API-level choice as openNotificationAppSettings. It is used by the notification dialog
     * in initViews, whose instance lives in permissionDialog.
     */
    private void openAppSettings(View view) {
        Intent intent = new Intent();
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= Build.VERSION_CODES.O) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", getPackageName(), null));
        } else {
            if (sdkInt >= Build.VERSION_CODES.LOLLIPOP) {
                intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                intent.putExtra("app_package", getPackageName());
                intent.putExtra("app_uid", getApplicationInfo().uid);

            } else if (sdkInt == 19) {
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setData(Uri.parse("package:" + getPackageName()));

            } else {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (sdkInt >= 9) {

                    intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                    intent.setData(Uri.fromParts("package", getPackageName(), null));

                } else if (sdkInt <= 8) {
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setClassName("com.android.settings", "com.android.setting.InstalledAppDetails");
                    intent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
                }
            }
        }
        startActivity(intent);
        permissionDialog.dismiss();
    }

    /**
     * The secure setting holds the enabled listener components separated by colons. The check is a
     * substring match on the fully qualified class name of IntelligentNotificationAddService. A
     * null or empty value means no listener is enabled, so the method returns false.
     */
    public final boolean isNotificationListenerEnabled() {
        final String flat = Settings.Secure.getString(getContentResolver(), "enabled_notification_listeners");
        if (!TextUtils.isEmpty(flat)) {
            return flat.contains(IntelligentNotificationAddService.class.getName());
        }
        return false;
    }

    /**
     * Manual shortcut to the listener settings. Clicks that ButtonUtils reports as a fast double
     * click within the 1000 window are ignored. The return arrives as result code 18, just like
     * the dialog route.
     */
    @OnClick(R.id.txtSetting)
    public void toSetNoti() {
        if (!ButtonUtils.isFastDoubleClick(R.id.txtSetting, 1000)) {
            Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
            startActivityForResult(intent, 18);
        }
    }

    /**
     * Dismisses both dialogs whenever the screen stops being visible, for example when a settings
     * page opens over it. The fields keep their references, so notificationDialog can be shown
     * again later.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (permissionDialog != null) {
            permissionDialog.dismiss();
        }
        if (notificationDialog != null) {
            notificationDialog.dismiss();
        }
    }


}
