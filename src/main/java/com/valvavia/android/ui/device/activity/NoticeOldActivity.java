/*
 * Lets the user turn the bound device's notifications on or off for each source, and walks the
 * user through the permissions the app needs to relay them. initViews shows only the rows that the
 * stored DeviceModel supports and sets each toggle from the stored DeviceConfig. Each toggle saves
 * its flag through SPHelper and writes a command to the device through BluetoothLe. The disturb
 * switch also resends the device settings and swaps the artwork on every other toggle. The toggle
 * callbacks read the disturb flag each time they run. If the phone permissions are missing, two
 * dialogs start a chain: SMS (code 19), phone (17), contacts (20), then notification-listener
 * access (18), then AssistService. Each permission result and each return from a settings screen
 * picks up the chain again at the step it came from.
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

import com.valvavia.android.R;
import com.valvavia.android.app.AppApplication;
import com.valvavia.android.base.BaseActivity;
import com.valvavia.android.model.bean.AppNotice;
import com.valvavia.android.model.bean.DeviceConfig;
import com.valvavia.android.model.bean.DeviceModel;
import com.valvavia.android.sevice.AssistService;
import com.valvavia.android.sevice.IntelligentNotificationAddService;
import com.valvavia.android.ui.main.activity.SetPhoneWenActivity;
import com.valvavia.android.util.ButtonUtils;
import com.valvavia.android.util.DialogHelperNew;
import com.valvavia.android.util.IntentUtil;
import com.valvavia.android.util.SPHelper;
import com.valvavia.android.util.ble.CmdHelper;
import com.valvavia.android.util.ble.bluetooth.BluetoothLe;
import com.valvavia.android.views.ItemToggleLayout;

/**
 * titleText, hasPermissions and the two-argument requestPermissions(code, permissions) used here
 * are not declared in this class, so they come from BaseActivity. The class also overrides
 * BaseActivity's onPermissionGranted and onPermissionDenied, and the permission chain continues
 * through those two methods using the same request codes.
 */
public class NoticeOldActivity extends BaseActivity {

    /**
     * Each it* toggle mirrors one stored flag. itNoNotice, itMessage and itCall map to fields of
     * deviceConfig, and the other sixteen map to fields of appNotice. setOpen gives a toggle its
     * starting state, and setOnToggleListener sends later changes to the matching set*Notify
     * method.
     */
    @BindView(R.id.itCall)
    public ItemToggleLayout itCall;
    @BindView(R.id.itEmial)
    public ItemToggleLayout itEmial;
    @BindView(R.id.itFacebook)
    public ItemToggleLayout itFacebook;
    @BindView(R.id.itInstagram)
    public ItemToggleLayout itInstagram;
    @BindView(R.id.itKakao)
    public ItemToggleLayout itKakao;
    @BindView(R.id.itLine)
    public ItemToggleLayout itLine;
    @BindView(R.id.itLinked)
    public ItemToggleLayout itLinked;
    @BindView(R.id.itMessage)
    public ItemToggleLayout itMessage;
    @BindView(R.id.itMessenger)
    public ItemToggleLayout itMessenger;
    @BindView(R.id.itNoNotice)
    public ItemToggleLayout itNoNotice;
    @BindView(R.id.itOther)
    public ItemToggleLayout itOther;
    @BindView(R.id.itQQ)
    public ItemToggleLayout itQQ;
    @BindView(R.id.itSkype)
    public ItemToggleLayout itSkype;
    @BindView(R.id.itTelegram)
    public ItemToggleLayout itTelegram;
    @BindView(R.id.itTwitter)
    public ItemToggleLayout itTwitter;
    @BindView(R.id.itVK)
    public ItemToggleLayout itVK;
    @BindView(R.id.itViber)
    public ItemToggleLayout itViber;
    @BindView(R.id.itWeChat)
    public ItemToggleLayout itWeChat;
    @BindView(R.id.itWhatsApp)
    public ItemToggleLayout itWhatsApp;
    /**
     * Each ll* row holds one toggle and is set VISIBLE or GONE in initViews from the matching
     * DeviceModel capability. When no device model is stored, every row keeps the visibility given
     * in the layout.
     */
    @BindView(R.id.llCall)
    public LinearLayout llCall;
    @BindView(R.id.llEmail)
    public LinearLayout llEmail;
    @BindView(R.id.llFacebook)
    public LinearLayout llFacebook;
    @BindView(R.id.llInstagram)
    public LinearLayout llInstagram;
    @BindView(R.id.llKakao)
    public LinearLayout llKakao;
    @BindView(R.id.llLine)
    public LinearLayout llLine;
    @BindView(R.id.llLinked)
    public LinearLayout llLinked;
    @BindView(R.id.llMessage)
    public LinearLayout llMessage;
    @BindView(R.id.llMessenger)
    public LinearLayout llMessenger;
    @BindView(R.id.llOther)
    public LinearLayout llOther;
    @BindView(R.id.llQQ)
    public LinearLayout llQQ;
    @BindView(R.id.llSkype)
    public LinearLayout llSkype;
    @BindView(R.id.llTelegram)
    public LinearLayout llTelegram;
    @BindView(R.id.llTwitter)
    public LinearLayout llTwitter;
    @BindView(R.id.llVK)
    public LinearLayout llVK;
    @BindView(R.id.llViber)
    public LinearLayout llViber;
    @BindView(R.id.llWeChat)
    public LinearLayout llWeChat;
    @BindView(R.id.llWhatsApp)
    public LinearLayout llWhatsApp;
    /**
     * Loaded once in initViews and changed in place by the toggle handlers, which then save it.
     * The toggle callbacks read isDisturbMode from this object on every call, so a change made by
     * setDisturbMode takes effect without registering the callbacks again.
     */
    public DeviceConfig deviceConfig;
    /**
     * After initViews this is the same object as deviceConfig.notice. A per-app change made
     * through it is therefore also carried by the commands from setCallNotify and
     * setMessageNotify, which send deviceConfig.notice.
     */
    public AppNotice appNotice;
    @BindView(R.id.btnNext)
    public Button btnNext;
    /**
     * Holds only the most recently shown dialog, because every show call overwrites it. The
     * dismiss helpers therefore always close the latest dialog.
     */
    public Dialog dialog;
    /**
     * First step of the permission chain, requested with code 19.
     */
    public String[] smsPermissions = new String[]{Manifest.permission.READ_SMS};
    /**
     * Second step of the chain, requested with code 17. It stays null until initViews fills it,
     * because its contents depend on the API level.
     */
    public String[] phonePermissions;
    /**
     * Third step of the chain, requested with code 20. When it is granted, the chain moves on to
     * the notification-listener check.
     */
    public String[] contactPermissions = new String[]{Manifest.permission.READ_CONTACTS};

    @Override
    public int getLayoutId() {
        return R.layout.activity_notice;
    }

    @Override
    public void initViews() {
        titleText.setText(getResources().getString(com.valvavia.android.R.string.tips_set));
        // Everything after the device-model block dereferences deviceConfig without a check, so
        // this call must return a config for initViews to finish.
        deviceConfig = SPHelper.getDeviceConfig(this, 39);

        // A null model skips the whole visibility block below, but the toggle setup after it still
        // runs.
        DeviceModel deviceModel = SPHelper.getBindDeviceModel(this);
        if (deviceModel != null) {
            // Every capability check below follows the same pattern: VISIBLE when the device
            // reports support and GONE otherwise, so an unsupported source takes no space in the
            // list.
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

        appNotice = deviceConfig.notice;
        // The message and call flags sit on deviceConfig itself, while the per-app flags sit on
        // its notice object.
        boolean isMessage = deviceConfig.isMessage;
        boolean isCall = deviceConfig.isCall;

        itNoNotice.setOpen(deviceConfig.isDisturbMode);
        // The disturb switch is the only toggle whose handler sends the device-settings command
        // instead of the notice command.
        itNoNotice.setOnToggleListener((view, on) -> setDisturbMode(view, on));

        itMessage.setOpen(isMessage);
        itMessage.setOnToggleListener((view, on) -> setMessageNotify(view, on));

        itCall.setOpen(isCall);
        itCall.setOnToggleListener((view, on) -> setCallNotify(view, on));

        // No listener is attached to these sixteen toggles yet, so restoring their stored state
        // here cannot reach the save-and-send handlers registered at the block below.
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

        itWhatsApp.setOnToggleListener((view, on) -> setWhatsAppNotify(view, on));
        itInstagram.setOnToggleListener((view, on) -> setInstagramNotify(view, on));
        itQQ.setOnToggleListener((view, on) -> setQqNotify(view, on));
        itFacebook.setOnToggleListener((view, on) -> setFacebookNotify(view, on));
        itLine.setOnToggleListener((view, on) -> setLineNotify(view, on));
        itLinked.setOnToggleListener((view, on) -> setLinkedinNotify(view, on));
        itSkype.setOnToggleListener((view, on) -> setSkypeNotify(view, on));
        itTwitter.setOnToggleListener((view, on) -> setTwitterNotify(view, on));
        itVK.setOnToggleListener((view, on) -> setVkNotify(view, on));
        itWeChat.setOnToggleListener((view, on) -> setWechatNotify(view, on));
        itMessenger.setOnToggleListener((view, on) -> setMessengerNotify(view, on));
        itEmial.setOnToggleListener((view, on) -> setEmailNotify(view, on));
        itKakao.setOnToggleListener((view, on) -> setKakaoNotify(view, on));
        itViber.setOnToggleListener((view, on) -> setViberNotify(view, on));
        itTelegram.setOnToggleListener((view, on) -> setTelegramNotify(view, on));
        itOther.setOnToggleListener((view, on) -> setOtherAppNotify(view, on));


        // The artwork for all eighteen source toggles follows the disturb flag. For example,
        // isDisturbMode true gives every one of them toggle_on, and false gives toggle_on_n.
        // setDisturbMode repeats both blocks, so a toggle added here must also be added there.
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
        // Each lambda returns the negation of an is*ToggleEnabled check, which works out to
        // deviceConfig.isDisturbMode read at call time. For example, with disturb mode on, every
        // one of these callbacks returns true.
        itMessage.setToggleButtonCallback(() -> !isMessageToggleEnabled());
        itCall.setToggleButtonCallback(() -> !isCallToggleEnabled());
        itQQ.setToggleButtonCallback(() -> !isQqToggleEnabled());
        itFacebook.setToggleButtonCallback(() -> !isFacebookToggleEnabled());
        itInstagram.setToggleButtonCallback(() -> !isInstagramToggleEnabled());
        itLine.setToggleButtonCallback(() -> !isLineToggleEnabled());
        itLinked.setToggleButtonCallback(() -> !isLinkedinToggleEnabled());
        itSkype.setToggleButtonCallback(() -> !isSkypeToggleEnabled());
        itTwitter.setToggleButtonCallback(() -> !isTwitterToggleEnabled());
        itVK.setToggleButtonCallback(() -> !isVkToggleEnabled());
        itWeChat.setToggleButtonCallback(() -> !isWeChatToggleEnabled());
        itWhatsApp.setToggleButtonCallback(() -> !isWhatsAppToggleEnabled());
        itMessenger.setToggleButtonCallback(() -> !isMessengerToggleEnabled());
        itEmial.setToggleButtonCallback(() -> !isEmailToggleEnabled());
        itKakao.setToggleButtonCallback(() -> !isKakaoToggleEnabled());
        itViber.setToggleButtonCallback(() -> !isViberToggleEnabled());
        itTelegram.setToggleButtonCallback(() -> !isTelegramToggleEnabled());
        itOther.setToggleButtonCallback(() -> !isOtherToggleEnabled());

        // This request uses code 1, which matches none of the cases in onPermissionGranted or
        // onPermissionDenied. Its outcome therefore does not advance the permission chain.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            // If you do not have permission, you need to apply for Permission
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, 1);
        }
        // ANSWER_PHONE_CALLS was added in API 26 (O). For that reason the two extra permissions
        // are only requested from O upward, and older versions ask for the base pair alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            phonePermissions = new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CALL_LOG, Manifest.permission.ANSWER_PHONE_CALLS, Manifest.permission.CALL_PHONE};
        } else {
            phonePermissions = new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CALL_LOG};
        }
        // The guide dialogs appear only when a phone permission is missing. When all phone
        // permissions are already granted, initViews starts neither the permission chain nor the
        // listener check.
        if (!hasPermissions(phonePermissions)) {
            dialog = DialogHelperNew.showNoticeOpenDialog(this, getResources().getString(R.string.turn_on_the_notification_switch),
                    getResources().getString(R.string.find_the_turn_on_the_switch), getResources().getString(R.string.understood), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The second dialog replaces the first in the dialog field. Its cancel
                            // action dismisses it and closes the screen.
                            dialog = DialogHelperNew.showRemindDialog(NoticeOldActivity.this, "", getResources().getString(R.string.after_permission_receive), getResources().getString(R.string.dialog_sure), new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Starts the chain at its first missing step. Steps that are
                                    // already granted are skipped, so with every permission
                                    // granted the flow goes straight to the listener check.
                                    if (!hasPermissions(smsPermissions)) {
                                        requestPermissions(19, smsPermissions);
                                    } else if (!hasPermissions(phonePermissions)) {
                                        requestPermissions(17, phonePermissions);
                                    } else if (!hasPermissions(contactPermissions)) {
                                        requestPermissions(20, contactPermissions);
                                    } else {
                                        // Check noticeListening switch
                                        ensureNotificationListener();
                                    }
                                }
                            }, view1 -> dismissAndFinish(view1));
                        }
                    });
        }
        // Moving to the next screen does not depend on the permission chain having finished.
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IntentUtil.startActivity(NoticeOldActivity.this, SetPhoneWenActivity.class);
            }
        });
    }

    /**
     * Runs after the SMS request is denied. A false rationale flag after a denial means the system
     * will no longer show the prompt, so the user is offered the app settings screen. A true flag
     * means an ordinary denial, and the screen closes. smsPermissions holds one entry, so the loop
     * runs once.
     */
    public final void checkSmsPermission() {
        //sms permission
        for (String permission : smsPermissions) {
            boolean flag = ActivityCompat.shouldShowRequestPermissionRationale(this, permission);
            if (!flag) {
                // Choosing open launches the app-details settings screen with code 19. When that
                // screen returns, onActivityResult asks for SMS again.
                dialog = DialogHelperNew.showRemindDialog(this, getResources().getString(R.string.permisson_sms_title), getResources().getString(R.string.permisson_sms_tips),getResources().getString(R.string.permisson_location_open), view -> openAppSettingsForSms(view), view -> dismissAndFinish(view));
                break;
            } else {
                finish();
            }
        }
    }

    /**
     * Final step of the chain. If listener access is missing, this shows a dialog that leads to
     * the system listener settings. If access is present, it starts AssistService. It is called
     * again whenever the listener settings screen (code 18) returns.
     */
    public final void ensureNotificationListener() {
        if (!isNotificationListenerEnabled()) {
            dialog = DialogHelperNew.showRemindDialog(this, getResources().getString(R.string.permisson_notication_title), getResources().getString(R.string.permisson_notication_tips_keep),getResources().getString(R.string.permisson_location_open), view -> openNotificationListenerSettings(view), view -> dismissAndFinishNotice(view));
        } else {
            Log.d("FF332", "\u76d1\u542c\u624b\u73af\u5e7f\u64ad...");
            // Listener access is confirmed, so the background service is started from this point
            // in the flow.
            Intent intent = new Intent(NoticeOldActivity.this, AssistService.class);
            // From O onward a service started with startForegroundService must call
            // startForeground soon after, or the system stops the app. Below O a plain
            // startService is used.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(intent);
            } else {
                startService(intent);
            }
        }
    }

    /**
     * Cancel action of the phone-permission settings dialog. Leaving without the permission closes
     * the screen.
     */
    private void dismissAndFinishPhone(View view) {
        dialog.dismiss();
        finish();
    }

    /**
     * Opens this app's system details page. The result comes back under code 17, and
     * onActivityResult then checks the phone permissions again.
     */
    private void openAppSettingsForPhone(View view) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", this.getApplicationContext().getPackageName(), null));
        startActivityForResult(intent, 17);
    }



    /**
     * Cancel action of the contacts settings dialog. Like the other dismiss helpers, it relies on
     * dialog holding the dialog that was last shown.
     */
    private void dismissAndFinishContacts(View view) {
        dialog.dismiss();
        finish();
    }

    /**
     * Opens the app details page under code 20. On return, onActivityResult requests contacts
     * again if they are still missing, or runs the listener check.
     */
    private void openAppSettingsForContacts(View view) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", this.getApplicationContext().getPackageName(), null));
        startActivityForResult(intent, 20);
    }
    /**
     * Cancel action of the listener-access dialog. Without listener access the screen closes.
     */
    private void dismissAndFinishNotice(View view) {
        dialog.dismiss();
        finish();
    }



    /**
     * Launches the system list of notification listeners under code 18 and closes the current
     * dialog. When the user comes back, onActivityResult calls ensureNotificationListener, which
     * shows a new dialog if access is still off.
     */
    private void openNotificationListenerSettings(View view) {
        Intent intent = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
        startActivityForResult(intent, 18);
        dialog.dismiss();
    }



    /**
     * Cancel action shared by the second guide dialog and the SMS settings dialog.
     */
    private void dismissAndFinish(View view) {
        dialog.dismiss();
        finish();
    }

    /**
     * Opens the app details page under code 19, so on return the whole chain is checked again from
     * the SMS step.
     */
    private void openAppSettingsForSms(View view) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", this.getApplicationContext().getPackageName(), null));
        startActivityForResult(intent, 19);
    }

    /**
     * Every per-app handler below follows this pattern: set one flag on the shared appNotice, save
     * it, then write a command built from the whole appNotice object. The device therefore
     * receives the current state of every app flag, not only the one that changed.
     */
    private void setWhatsAppNotify(ItemToggleLayout view, boolean on) {
        appNotice.whatsApp = on;
        SPHelper.saveNotice(appNotice, this);
        BluetoothLe.getDefault().writeData(CmdHelper.getAppNoticeCmd(appNotice, this));
    }

    private void setInstagramNotify(ItemToggleLayout view, boolean on) {
        appNotice.instagram = on;
        SPHelper.saveNotice(appNotice, this);
        BluetoothLe.getDefault().writeData(CmdHelper.getAppNoticeCmd(appNotice, this));
    }

    private void setQqNotify(ItemToggleLayout view, boolean on) {
        appNotice.qq = on;
        SPHelper.saveNotice(appNotice, this);
        BluetoothLe.getDefault().writeData(CmdHelper.getAppNoticeCmd(appNotice, this));
    }

    private void setFacebookNotify(ItemToggleLayout view, boolean on) {
        appNotice.facebook = on;
        SPHelper.saveNotice(appNotice, this);
        BluetoothLe.getDefault().writeData(CmdHelper.getAppNoticeCmd(appNotice, this));
    }

    private void setLineNotify(ItemToggleLayout view, boolean on) {
        appNotice.line = on;
        SPHelper.saveNotice(appNotice, this);
        BluetoothLe.getDefault().writeData(CmdHelper.getAppNoticeCmd(appNotice, this));
    }

    private void setLinkedinNotify(ItemToggleLayout view, boolean on) {
        appNotice.linked = on;
        SPHelper.saveNotice(appNotice, this);
        BluetoothLe.getDefault().writeData(CmdHelper.getAppNoticeCmd(appNotice, this));
    }

    private void setSkypeNotify(ItemToggleLayout view, boolean on) {
        appNotice.skype = on;
        SPHelper.saveNotice(appNotice, this);
        BluetoothLe.getDefault().writeData(CmdHelper.getAppNoticeCmd(appNotice, this));
    }

    private void setTwitterNotify(ItemToggleLayout view, boolean on) {
        appNotice.twitter = on;
        SPHelper.saveNotice(appNotice, this);
        BluetoothLe.getDefault().writeData(CmdHelper.getAppNoticeCmd(appNotice, this));
    }

    private void setVkNotify(ItemToggleLayout view, boolean on) {
        appNotice.vk = on;
        SPHelper.saveNotice(appNotice, this);
        BluetoothLe.getDefault().writeData(CmdHelper.getAppNoticeCmd(appNotice, this));
    }

    private void setWechatNotify(ItemToggleLayout view, boolean on) {
        appNotice.wechat = on;
        SPHelper.saveNotice(appNotice, this);
        BluetoothLe.getDefault().writeData(CmdHelper.getAppNoticeCmd(appNotice, this));
    }

    private void setMessengerNotify(ItemToggleLayout view, boolean on) {
        appNotice.messager = on;
        SPHelper.saveNotice(appNotice, this);
        BluetoothLe.getDefault().writeData(CmdHelper.getAppNoticeCmd(appNotice, this));
    }

    private void setEmailNotify(ItemToggleLayout view, boolean on) {
        appNotice.email = on;
        SPHelper.saveNotice(appNotice, this);
        BluetoothLe.getDefault().writeData(CmdHelper.getAppNoticeCmd(appNotice, this));
    }

    private void setKakaoNotify(ItemToggleLayout view, boolean on) {
        appNotice.kakao = on;
        SPHelper.saveNotice(appNotice, this);
        BluetoothLe.getDefault().writeData(CmdHelper.getAppNoticeCmd(appNotice, this));
    }

    private void setViberNotify(ItemToggleLayout view, boolean on) {
        appNotice.viber = on;
        SPHelper.saveNotice(appNotice, this);
        BluetoothLe.getDefault().writeData(CmdHelper.getAppNoticeCmd(appNotice, this));
    }

    private void setTelegramNotify(ItemToggleLayout view, boolean on) {
        appNotice.telegram = on;
        SPHelper.saveNotice(appNotice, this);
        BluetoothLe.getDefault().writeData(CmdHelper.getAppNoticeCmd(appNotice, this));
    }

    private void setOtherAppNotify(ItemToggleLayout view, boolean on) {
        appNotice.otherApp = on;
        SPHelper.saveNotice(appNotice, this);
        BluetoothLe.getDefault().writeData(CmdHelper.getAppNoticeCmd(appNotice, this));
    }

    /**
     * The call flag is saved inside deviceConfig. The command sent is still built from
     * deviceConfig.notice, which is the same object as appNotice.
     */
    private void setCallNotify(ItemToggleLayout view, boolean on) {
        deviceConfig.isCall = on;
        SPHelper.saveDeviceConfig(deviceConfig);
        BluetoothLe.getDefault().writeData(CmdHelper.getAppNoticeCmd(deviceConfig.notice, this));
    }

    /**
     * Saves the flag, then rebuilds the full device-settings command. Every other setting is taken
     * from the stored deviceState, and only the disturb byte reflects the new value.
     */
    private void setDisturbMode(ItemToggleLayout view, boolean on) {
        deviceConfig.isDisturbMode = on;
        SPHelper.saveDeviceConfig(deviceConfig);
        int language = deviceConfig.deviceState.language;
        int screenLight = deviceConfig.deviceState.screenLight;
        int screenTime = deviceConfig.deviceState.screenTime;
        int theme = deviceConfig.deviceState.theme;
        int unit = deviceConfig.deviceState.unit;
        // The 24-hour byte sent is the inverse of the system setting. For example, a phone set to
        // 24-hour gives use24H true and isUse24H false, so 0x00 is sent. A 12-hour phone sends
        // 0x01.
        boolean use24H = DateFormat.is24HourFormat(this);
        boolean isUse24H = !use24H;
        int isSpace = deviceConfig.deviceState.upHander;
        boolean isMusic = deviceConfig.isMusic;
        int TimeMode = deviceConfig.deviceState.handHabits;
        // The argument order must match getDeviceSettingsCmd. Booleans become 0x01 for true and
        // 0x00 for false, and the disturb byte comes from on rather than from the saved field. The
        // temperature unit is read from the current user bean, so that bean must exist at this
        // point.
        byte[] bytes = CmdHelper.getDeviceSettingsCmd(screenLight, screenTime, theme, language, unit, isUse24H ? 0x01 : 0x00, isSpace, isMusic ? 0x01 : 0x00, on ? 0x01 : 0x00, TimeMode, AppApplication.getInstance().getUserBean().getTemperatureUnit());
        BluetoothLe.getDefault().writeData(bytes);
        // Same artwork switch as in initViews. It runs after deviceConfig.isDisturbMode is
        // updated, so the toggle callbacks already return the new value.
        if (on) {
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

    /**
     * The message flag is saved inside deviceConfig, and the command is built from the shared
     * notice object, just as in setCallNotify.
     */
    private void setMessageNotify(ItemToggleLayout view, boolean on) {
        deviceConfig.isMessage = on;
        SPHelper.saveDeviceConfig(deviceConfig);
        BluetoothLe.getDefault().writeData(CmdHelper.getAppNoticeCmd(deviceConfig.notice, this));
    }


    /**
     * All eighteen is*ToggleEnabled checks return the same value: true only while disturb mode is
     * off. They are read through the callbacks registered in initViews.
     */
    private boolean isWhatsAppToggleEnabled() {
        return !deviceConfig.isDisturbMode;
    }

    private boolean isInstagramToggleEnabled() {
        return !deviceConfig.isDisturbMode;
    }
    private boolean isQqToggleEnabled() {
        return !deviceConfig.isDisturbMode;
    }
    private boolean isLineToggleEnabled() {
        return !deviceConfig.isDisturbMode;
    }

    private boolean isTwitterToggleEnabled() {
        return !deviceConfig.isDisturbMode;
    }
    private boolean isVkToggleEnabled() {
        return !deviceConfig.isDisturbMode;
    }
    private boolean isWeChatToggleEnabled() {
        return !deviceConfig.isDisturbMode;
    }
    private boolean isMessengerToggleEnabled() {
        return !deviceConfig.isDisturbMode;
    }
    private boolean isEmailToggleEnabled() {
        return !deviceConfig.isDisturbMode;
    }
    private boolean isKakaoToggleEnabled() {
        return !deviceConfig.isDisturbMode;
    }
    private boolean isViberToggleEnabled() {
        return !deviceConfig.isDisturbMode;
    }
    private boolean isTelegramToggleEnabled() {
        return !deviceConfig.isDisturbMode;
    }
    private boolean isOtherToggleEnabled() {
        return !deviceConfig.isDisturbMode;
    }

    private boolean isSkypeToggleEnabled() {
        return !deviceConfig.isDisturbMode;
    }
    private boolean isLinkedinToggleEnabled() {
        return !deviceConfig.isDisturbMode;
    }
    private boolean isFacebookToggleEnabled() {
        return !deviceConfig.isDisturbMode;
    }
    private boolean isMessageToggleEnabled() {
        return !deviceConfig.isDisturbMode;
    }
    private boolean isCallToggleEnabled() {
        return !deviceConfig.isDisturbMode;
    }
    /* Notice Listener Service Whether it is turned on. */
    public final boolean isNotificationListenerEnabled() {
        // The secure setting holds the enabled listener components as one string. Access is
        // counted as enabled when that string contains the full class name of
        // IntelligentNotificationAddService. A null or empty setting means no listener is enabled,
        // so the method returns false.
        final String flat = Settings.Secure.getString(this.getContentResolver(), "enabled_notification_listeners");
        if (!TextUtils.isEmpty(flat)) {
            return flat.contains(IntelligentNotificationAddService.class.getName());
        }
        return false;
    }




    /**
     * Manual shortcut to the system listener settings. It uses code 18, so returning from it runs
     * ensureNotificationListener, just as after the dialog route.
     */
    @OnClick(R.id.txtSetting)
    public void toSetNoti() {
        // Repeated taps are dropped whenever isFastClick reports true for this view id with a 1000
        // window, so the settings screen is not launched twice.
        if (ButtonUtils.isFastClick(R.id.txtSetting, 1000)) {
            return;
        }
        Intent intent = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
        startActivityForResult(intent, 18);
    }





    /**
     * Moves the chain forward after a grant. Each case checks the later steps in order: phone,
     * then contacts, then the listener check. Any step already granted is skipped.
     */
    @Override
    public void onPermissionGranted(int requestCode) {
        switch (requestCode) {
            // SMS granted. For example, if the phone permissions are already present but contacts
            // are not, the next request made is code 20.
            case 19:
                if (!hasPermissions(phonePermissions)) {
                    requestPermissions(17, phonePermissions);
                } else if (!hasPermissions(contactPermissions)) {
                    requestPermissions(20, contactPermissions);
                } else {
                    // Check noticeListening switch
                    ensureNotificationListener();
                }
                break;
            // Phone permissions granted, so only contacts and the listener check remain.
            case 17:
                if (!hasPermissions(contactPermissions)) {
                    requestPermissions(20, contactPermissions);
                } else {
                    // Check noticeListening switch
                    ensureNotificationListener();
                }
                break;
            // Contacts is the last permission step, so the listener check follows.
            case 20:
                ensureNotificationListener();
                break;
        }
    }

    /**
     * Handles a denial for the three chain codes. The screen either closes or offers the app
     * settings page, depending on the rationale flag, as in checkSmsPermission.
     */
    @Override
    public void onPermissionDenied(int requestCode) {
        switch (requestCode) {
            case 19:
                checkSmsPermission();
                break;
            case 17:
                for (String permission : phonePermissions) {
                    // From O onward, READ_PHONE_STATE is skipped here. On those versions only the
                    // other three phone permissions decide between the settings dialog and closing
                    // the screen.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        if (permission.equals(Manifest.permission.READ_PHONE_STATE)) {
                            continue;
                        }
                    }
                    // Used to check if the user has rejected the request to grant access to the device and check Never Request
                    boolean flag = ActivityCompat.shouldShowRequestPermissionRationale(this, permission);
                    // A false flag shows the settings dialog and stops the loop at that
                    // permission.
                    if (!flag) {
                        dialog = DialogHelperNew.showRemindDialog(this, getResources().getString(R.string.permisson_phone_title), getResources().getString(R.string.permisson_phone_tips),getResources().getString(R.string.permisson_location_open), view -> openAppSettingsForPhone(view), view -> dismissAndFinishPhone(view));
                        break;
                    } else {
                        // finish() does not leave the loop. A later permission with a false flag
                        // can still show the settings dialog on the closing screen.
                        finish();
                    }
                }
                break;
            case 20:
                // contactPermissions holds a single entry, so this loop decides once, with the
                // same rule as the phone case.
                for (String permission : contactPermissions) {
                    // Used to check if the user has rejected the request to grant access to the device and check Never Request
                    boolean flag = ActivityCompat.shouldShowRequestPermissionRationale(this, permission);
                    if (!flag) {
                        dialog = DialogHelperNew.showRemindDialog(this, getResources().getString(R.string.permisson_phone_title), getResources().getString(R.string.permisson_phone_tips),getResources().getString(R.string.permisson_location_open), view -> openAppSettingsForContacts(view), view -> dismissAndFinishContacts(view));
                        break;
                    } else {
                        finish();
                    }
                }
                break;
        }
    }

    /**
     * Called on return from a settings screen. Code 18 reruns the listener check. Codes 19, 17 and
     * 20 recheck the chain from that step onward, asking again for a permission that is still
     * missing or moving on when it has been granted.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 18) {
            ensureNotificationListener();
        } else if (requestCode == 19) {
            // Back from SMS settings, so every step is checked again. For example, with SMS now
            // granted and phone still missing, code 17 is requested next.
            if (!hasPermissions(smsPermissions)) {
                requestPermissions(19, smsPermissions);
            } else if (!hasPermissions(phonePermissions)) {
                requestPermissions(17, phonePermissions);
            }else if (!hasPermissions(contactPermissions)) {
                requestPermissions(20, contactPermissions);
            } else {
                // Check noticeListening switch
                ensureNotificationListener();
            }
        } else if (requestCode == 17) {
            // Back from phone settings, so the SMS step is not checked again.
            if (!hasPermissions(phonePermissions)) {
                requestPermissions(17, phonePermissions);
            }else if (!hasPermissions(contactPermissions)) {
                requestPermissions(20, contactPermissions);
            } else {
                // Check noticeListening switch
                ensureNotificationListener();
            }
        } else if (requestCode == 20) {
            // Back from contacts settings, so only contacts and the listener check remain.
            if (!hasPermissions(contactPermissions)) {
                requestPermissions(20, contactPermissions);
            } else {
                // Check noticeListening switch
                ensureNotificationListener();
            }
        }
    }
}
