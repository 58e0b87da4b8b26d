/*
 * Reacts to call broadcasts by relaying call state to the connected BluetoothLe device and
 * queueing a delayed incoming-call message. onReceive ignores everything while any of three
 * AppApplication mute flags is set, only logs outgoing calls, and for PHONE_STATE looks up the
 * caller's name before branching on the current call state. Ringing passes a ringCount guard into
 * sendData, which posts callRun one second later; idle and off-hook write CmdHelper hang-up and
 * answer commands.
 */
package com.valvavia.android.sevice;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.valvavia.android.app.AppApplication;
import com.valvavia.android.util.PermissionUtil;
import com.valvavia.android.util.ble.CmdHelper;
import com.valvavia.android.util.ble.bluetooth.BluetoothLe;
import com.valvavia.android.util.log.DebugLog;

/**
 * 监听手机状态。采用监听广播的方式实现。
 */

public class PhoneReceiver extends BroadcastReceiver {
    private static final String TAG = "FF4534";
    /**
     * Both fields are overwritten by every PHONE_STATE broadcast and read by callRun only when it
     * fires, so a broadcast arriving within the one-second delay changes the name and number it
     * reports.
     */
    public String mIncomingNumber;
    private int ringCount;
    private String contactName;
    /**
     * 获取：联系人姓名
     *
     * @param context : 上下文对象
     * @param phoneNumber : 电话号码
     */
    @SuppressLint("Range")
    public static String getContactNameFromPhoneBook(Context context, String phoneNumber) {
        // Returns an empty string for an empty number, when PermissionUtil reports the contacts
        // permission missing, when the query yields no cursor, or when no row matches; otherwise
        // returns the display name of the first matching row.
        if (TextUtils.isEmpty(phoneNumber)) return "";
        String contactName = "";
        //动态权限

        boolean isPermissions = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED;
        DebugLog.debug("isPermissions:" + isPermissions);

        ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS);
        String[] PERMISSIONS_STORAGE = new String[]{Manifest.permission.READ_CONTACTS};
        DebugLog.debug("isPermissions:" + isPermissions);

        String[] projection = {ContactsContract.PhoneLookup.DISPLAY_NAME, ContactsContract.PhoneLookup.NUMBER};
        // The number is URI-encoded before being appended to PhoneLookup's filter URI, so
        // characters such as '+' or '#' stay inside one path segment.
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNumber));
        if (PermissionUtil.hasPermissions(PERMISSIONS_STORAGE)) {
            Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
            if (cursor == null) return "";
            if (cursor.moveToFirst()) {
                contactName = cursor.getString(cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME));
            }
            cursor.close();
            Log.d("FF453ff4", "获取手机的别名:" + contactName);
        }
        return contactName;
    }

    private int msgTypeMsg = 0;
    /**
     * callRun delivers a message only after a ringing broadcast has set this.
     */
    private boolean isRemind=false;
    private Handler callHandler = new Handler();
    /**
     * Falls back to the raw number when no contact name was found and hands name and number to
     * IntelligentNotificationAddService with a first argument of 0. It then clears
     * callRemindBlocked and callRinging, and resets ringCount only if it is still 1.
     */
    public Runnable callRun = new Runnable() {
        @Override
        public void run() {
            if (isRemind){
                if (contactName == null || TextUtils.isEmpty(contactName)) {
                    contactName = mIncomingNumber;

                }
                Log.d("FF45fd4", "IntelligentNotificationService.getDefault().addMessage");
                IntelligentNotificationAddService.getDefault().addMessage(0, contactName, mIncomingNumber);

                AppApplication.callRemindBlocked=false;
                AppApplication.callRinging=false;
                if (ringCount == 1) {
                    ringCount = 0;
                }
            }
        }
    };

    /**
     * Does nothing while AppApplication.ecgMeasuring is set; otherwise stores the name and number
     * and posts callRun after 1000 ms, so the alert follows the ringing broadcast by about one
     * second.
     */
    private void sendData(String incomingNumber, String contactName) {
        Log.d(TAG, "AppApplication.isRunningEcg...:" + AppApplication.ecgMeasuring);

        if (AppApplication.ecgMeasuring)
            return;
        this.contactName = contactName;
        mIncomingNumber = incomingNumber;
        callHandler.postDelayed(callRun, 1000);

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("FF45fd4", "intent.getAction():" + intent.getAction());
        if (!AppApplication.skipPhoneEvents&&!AppApplication.pausePhoneEvents&&!AppApplication.mutePhoneEvents) {
            // Outgoing calls are only logged; getResultData gives the number as left by any
            // earlier receiver of this ordered broadcast.
            if (intent.getAction().equals(Intent.ACTION_NEW_OUTGOING_CALL)) {
                //如果是去电(这样才能获取到去电号码)
                String phoneNumber = intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER);
                String resultData = getResultData();
                Log.d(TAG, "call OUT 1:" + phoneNumber);
                Log.d(TAG, "call OUT 2:" + resultData);
            } else if (PhoneReceiver.PHONE_STATE.equals(intent.getAction())) { //如果是来电
                TelephonyManager tManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                String phoneState = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
                mIncomingNumber = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
                Log.i(TAG, "call IN 1:" + phoneState);
                Log.i(TAG, "call IN 2:" + mIncomingNumber);
                // The name lookup runs for every PHONE_STATE broadcast, idle and off-hook
                // included, before the state is examined.
                contactName = getContactNameFromPhoneBook(context, mIncomingNumber);
                // The branch uses TelephonyManager's current call state; the EXTRA_STATE value
                // read above is only logged.
                switch (tManager.getCallState()) {
                    case TelephonyManager.CALL_STATE_RINGING:
                        Log.d(TAG, "**********************监测到电话呼入!!!!*****");

                        Log.d("FF45fd4", "监测到电话呼入:" + BluetoothLe.getDefault().telephony + "  contactName:" + contactName);

                            isRemind = true;


                        Log.d("FF45fd5", "BluetoothLe.getDefault().telephony:" + BluetoothLe.getDefault().telephony + "  aa:" + ringCount);

                        // PHONE_STATE may arrive more than once while ringing; only the first one,
                        // count 1, sends the alert, and the count goes back to 0 inside
                        // callRun or when the call goes idle.
                        ringCount++;
                            if (ringCount == 1) {
                                //避免两次来回调
                                if (BluetoothLe.getDefault().telephony == 0) {
                                    AppApplication.callRinging=true;
                                    if(!AppApplication.callRemindBlocked){
                                        sendData(mIncomingNumber, contactName);
                                        Log.d("FF45fd5", "监测到电话呼入----PhoneReceive------:" + BluetoothLe.getDefault().telephony + "  aa:" + ringCount);
                                    }
                                }
                            }
                        if (BluetoothLe.getDefault().telephony == 0
                                || BluetoothLe.getDefault().telephony == 1) {
                            int telephony = BluetoothLe.getDefault().telephony;
                        }
                        break;
                    case TelephonyManager.CALL_STATE_IDLE:
                        Log.d(TAG, "**********************监测到挂断电话!!!!*******************");
                        //挂断
                        Log.d("FF33f2", "挂断_phone:");
                        // The hang-up command is written on every idle broadcast, including the
                        // one after an outgoing call, and ringCount returns to 0 so the next
                        // incoming call alerts again.
                        BluetoothLe.getDefault().writeData(CmdHelper.hangUpPhone());
                        ringCount = 0;
                        break;
                    case TelephonyManager.CALL_STATE_OFFHOOK:
                        Log.d(TAG, "**********************监测到接听电话!!!!************");
                      //接听
                        Log.d("FF33f2", "接听_phone:");
                        // Off-hook also covers dialling an outgoing call, so the answer command is
                        // written then too.
                        BluetoothLe.getDefault().writeData(CmdHelper.answerPhone());
                        break;
                }
            }
        }
    }



    // 获取广播的xml定义中的action属性
    private static final String PHONE_STATE = "android.intent.action.PHONE_STATE";
}
