/*
 * Runs in the background to link the phone with a paired Bluetooth LE wearable: it answers
 * commands from the wearable and forwards new SMS messages and incoming calls to it. Wearable
 * commands arrive through the callback registered on the shared BluetoothLe instance in onCreate,
 * which can place an SOS call, ring or silence the phone, or start and stop a looping ringtone
 * with vibration. onStartCommand checks permissions and attaches a call-state listener and an SMS
 * content observer; each is removed and rebuilt on every start. An SMS is sent to the wearable in
 * stages: a start command, then the contact and the message body, each stage triggered by the
 * wearable's reply. A call is reported to the wearable one second after the first ring, and that
 * report is cancelled if the call is answered or ends first.
 */
package com.valvavia.android.sevice;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Vibrator;
import android.provider.ContactsContract;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.core.content.ContextCompat;

import com.valvavia.android.R;
import com.valvavia.android.app.AppApplication;
import com.valvavia.android.model.bean.BLEDevice;
import com.valvavia.android.model.bean.DeviceConfig;
import com.valvavia.android.model.bean.DeviceModel;
import com.valvavia.android.model.bean.SosInfo;
import com.valvavia.android.model.bean.UserBean;
import com.valvavia.android.util.BaseCmdUtil;
import com.valvavia.android.util.PermissionUtil;
import com.valvavia.android.util.PhoneUtil;
import com.valvavia.android.util.SPHelper;
import com.valvavia.android.util.ble.CmdHelper;
import com.valvavia.android.util.ble.DeviceCallbackWrapper;
import com.valvavia.android.util.ble.bluetooth.BluetoothLe;
import com.valvavia.android.util.ble.bluetooth.OnLeWriteCharacteristicListener;
import com.valvavia.android.util.ble.bluetooth.exception.WriteBleException;
import com.valvavia.android.util.log.DebugLog;
import com.valvavia.android.util.log.LogUtil;

import java.util.List;
import java.util.Set;

public class AssistService extends Service {

    /**
     * Notification id passed to startForeground in onStartCommand.
     */
    public static final int NOTICE_ID = 1001;

    private TelephonyManager tpm; // 获取系统电话源
    private Vibrator mVib;//来电震动
    private MediaPlayer mMediaPlayer;
    private PhoneStateListener phoneStateListener;
    /**
     * Set when a forwarded call starts ringing and never cleared here; it is only read in the idle
     * branch of the call listener.
     */
    private boolean isCommingPhone = false;
    /**
     * True between a forwarded ring and the moment the call is answered or goes idle; callRun
     * reports the call only while it is still true.
     */
    private boolean isRemind = false;
    /**
     * False until the call listener has received its first callback, which is skipped.
     */
    private boolean hasFirstReigsterPhone;
    private Notification notification;
    private SmsObserver smsObserver;

    /**
     * Observed with descendants enabled, so changes under any SMS folder reach SmsObserver.
     */
    private Uri SMS_URI = Uri.parse("content://sms/");
    private Uri SMS_INBOX = Uri.parse("content://sms/inbox");


    /**
     * Broadcast action sent by the system on a volume change; the receiver uses it to stop the
     * ringtone and vibration.
     */
    private static final String ACTION_VOLUME_CHANGED = "android.media.VOLUME_CHANGED_ACTION";
    /**
     * Keeps vibrateAndMediaRunnable polling while true; the volume receiver sets it false and
     * onFindPhone sets it true again.
     */
    private boolean isRingOrVibrate = true;
    /**
     * Created on the thread that builds the service, so posted work such as the watchdog and the
     * delayed SMS send runs on that thread's looper.
     */
    private Handler handler = new Handler();
    /**
     * Separate handler for callRun, so OFFHOOK and IDLE can clear every pending call report with
     * removeCallbacksAndMessages(null) without touching the ringtone watchdog.
     */
    private Handler callHandler = new Handler();
    /**
     * Time when the ringtone last started; the watchdog measures its 10 second limit from this
     * value.
     */
    private long exitTime = 0;

    /**
     * Watchdog for the find-phone alarm. It runs once a second and stops the player and vibrator
     * after 10 seconds. For example, if playRingtone runs at t=0, the ticks at 1 s to 9 s do
     * nothing and the tick at 10 s stops the sound.
     */
    public Runnable vibrateAndMediaRunnable = new Runnable() {
        @Override
        @SuppressLint("MissingPermission")
        public void run() {
            if (isRingOrVibrate) {
                long curTime = System.currentTimeMillis();
                // Releasing the player and nulling mVib here means the next playRingtone builds
                // both again.
                if (curTime - exitTime >= 10000) {
                    if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                        mMediaPlayer.stop();
                        mMediaPlayer.release();
                        mMediaPlayer = null;
                    }
                    if (mVib != null) {
                        mVib.cancel();
                        mVib = null;
                    }
                }
                // The watchdog keeps rescheduling itself even after the sound stops, and only the
                // else branch ends the loop once isRingOrVibrate is false.
                handler.postDelayed(this, 1000);
            } else {
                // Reached on the first tick after a volume change, which ends the polling loop.
                handler.removeCallbacks(this);
            }
        }
    };
    /**
     * Headset and media-button actions are registered too, but only the volume change is acted on:
     * it silences the find-phone alarm and marks the watchdog to stop.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @SuppressLint("MissingPermission")
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(ACTION_VOLUME_CHANGED)) {
                isRingOrVibrate = false;
                try {
                    if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                        mMediaPlayer.stop();
                        mMediaPlayer.release();
                        mMediaPlayer = null;
                    }
                    // Exceptions from stopping or cancelling are ignored, so a player that is
                    // already released does not crash the receiver.
                    if (mVib != null && mVib.hasVibrator()) {
                        mVib.cancel();
                        mVib = null;
                    }
                } catch (Exception e) {
                }
            }
        }
    };
    private Context context;
    private DeviceCallbackWrapper deviceCallback;
    /**
     * Id of the notification channel created in onCreate on API 26 and above.
     */
    private String CHANNEL_ONE_ID = "com.hearth.notification.assist";

    /**
     * Everything set up here lives for the whole service: the BLE callback and the volume receiver
     * are removed in onDestroy, and the notification is built once and reused on each start.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        LogUtil.logInfo("onCreate ");
        context = this;
        Log.d("FF332", "assitservice_oncreate");
        // The wrapper is kept in deviceCallback so that onDestroy can remove this exact instance
        // from the shared BluetoothLe.
        BluetoothLe.getDefault().addCallback(deviceCallback = new DeviceCallbackWrapper() {
            @Override
            public void onSosCall() {
                super.onSosCall();

                // Without CALL_PHONE the SOS request is dropped silently; no call is placed.
                boolean isPermissions = ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED;

                if (isPermissions) {
                    UserBean userBeanData = AppApplication.getInstance().getUserBean();
                    if (userBeanData != null) {
                        List<SosInfo> sos = userBeanData.getSos();
                        // Only the first SOS contact is dialled, and an entry with an empty number
                        // ends the handler.
                        if (sos != null && sos.size() > 0) {
                            SosInfo sosInfo = sos.get(0);

                            if (TextUtils.isEmpty(sosInfo.getPhoneNum())) {
                                return;
                            }
                            Intent intent = new Intent(Intent.ACTION_CALL);
                            intent.setData(Uri.parse("tel:" + sosInfo.getPhoneNum()));
                            // A service has no activity task, so the call screen must be started
                            // with FLAG_ACTIVITY_NEW_TASK.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                    }
                }

            }

            @Override
            public void onRingPhone() {
                super.onRingPhone();
                // The phone only rings if a device config is stored under this key; otherwise the
                // request is ignored.
                DeviceConfig deviceConfig = SPHelper.getDeviceConfig(context, 8);
                if (deviceConfig == null) {
                    return;
                }
                PhoneUtil.ringPhone(AssistService.this.getApplicationContext());
            }

            // Stops the find-phone sound and cancels vibration but keeps the mVib reference and
            // the watchdog flag, so the watchdog keeps ticking until a volume change.
            @Override
            public void onStopFindPhone() {
                if (mMediaPlayer != null) {
                    Log.d("gge3d", "停止查找手机");
                    mMediaPlayer.stop();
                    mMediaPlayer.release();
                    mMediaPlayer = null;
                }
                // mVib is cancelled but not nulled, so the next playRingtone reuses it.
                if (mVib != null) {
                    mVib.cancel();
                }
            }

            // Checks whether the stored wearable is also bonded over classic Bluetooth, then
            // starts the looping ringtone with vibration. The result chooses the audio stream in
            // playRingtone.
            @Override
            public void onFindPhone() {
                super.onFindPhone();

                Log.d("gge3d", "查找手机1");
                LogUtil.logInfo("收到手环命令--开始寻找手机设置成功");

                BluetoothAdapter defaultAdapter = BluetoothAdapter.getDefaultAdapter();
                if (defaultAdapter != null) {
                    System.out.println("本机有蓝牙设备！");
                    // Stored wearable whose address is compared against each bonded device.
                    BLEDevice bleDevice = SPHelper.getBleDevice(46);
                    //获取本地蓝牙已经配对的设备
                    Set<BluetoothDevice> bondedDevices = defaultAdapter.getBondedDevices();
                    //  这里写一个check，判断是否已经配对
                    isPairSuccess = false;
                    // isPairSuccess is reset before the scan, so a match from an earlier request
                    // does not carry over when the device is no longer bonded.
                    if (bondedDevices.size() > 0) {
                        for (BluetoothDevice she : bondedDevices) {
                            //输出MAC地址

                            System.out.println(she.getAddress());
                            if (bleDevice != null) {
                                //是否配对成功

                                String device_address = she.getAddress().trim();
                                // Addresses are trimmed before an exact string comparison with the
                                // stored mDeviceAddress.
                                if (device_address.equals(bleDevice.mDeviceAddress)) {
                                    //配对成功
                                    isPairSuccess = true;
                                    Log.d("DEE33rD", "isPairSuccess = true:" + isPairSuccess);

                                }
                            }
                        }

                    } else {
                        System.out.println("还没有已配对的远程蓝牙设备！");
                    }
                }

                // Re-enables the watchdog loop, which a previous volume change may have turned
                // off.
                isRingOrVibrate = true;
                playRingtone(true);
            }

            @Override
            public void onSilencePhone() {
                super.onSilencePhone();
                // Silencing happens only when this config exists and its isDisturbMode flag is
                // true.
                DeviceConfig deviceConfig = SPHelper.getDeviceConfig(context, 7);
                if (deviceConfig == null) {
                    return;
                }
                boolean disturbMode = deviceConfig.isDisturbMode;
                if (!disturbMode) {
                    return;
                }

                PhoneUtil.silencePhone(AssistService.this.getApplicationContext());
            }

        });

        // Receiver registered once here and unregistered in onDestroy; registering it again
        // without unregistering would add a second listener.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_VOLUME_CHANGED);
        //耳机连接状态
        intentFilter.addAction(Intent.ACTION_HEADSET_PLUG);
        //音乐播放控制按钮键盘事件
        intentFilter.addAction(Intent.ACTION_MEDIA_BUTTON);
        registerReceiver(receiver, intentFilter);

        Notification.Builder builder = new Notification.Builder(this);
        NotificationManager manager;
        // Notification channels exist only from API 26; below that the builder is used without a
        // channel id.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannel channel_one = new NotificationChannel(
                    CHANNEL_ONE_ID, "otifition_one",
                    NotificationManager.IMPORTANCE_HIGH);
            channel_one.enableLights(true);
            channel_one.setLightColor(Color.RED);
            channel_one.setShowBadge(true);
            channel_one
                    .setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(channel_one);
            builder.setChannelId(CHANNEL_ONE_ID);

        }
        // Custom layout whose image view is filled with the launcher icon.
        RemoteViews view = new RemoteViews(getPackageName(), R.layout.notice_top);
        view.setImageViewBitmap(R.id.ic, BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher));
        builder.setContent(view);
        builder.setWhen(System.currentTimeMillis());
        builder.setSmallIcon(R.mipmap.ic_launcher);
        builder.setAutoCancel(false);

        // Built once and kept for every onStartCommand call.
        notification = builder.build();
    }


    /**
     * The teardown mirrors setup: receiver, BLE callback and SMS observer are always removed, the
     * call listener only when phone-state permission was granted on the last start.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.logInfo("onDestroy......");
        unregisterReceiver(receiver);
        BluetoothLe.getDefault().removeCallback(deviceCallback);
        if (smsObserver != null) getContentResolver().unregisterContentObserver(smsObserver);

        // phonePermissions is true when the permission is missing, so !phonePermissions means a
        // listener was registered.
        if (!phonePermissions) {
            unregisterPhoneListener();//取消注册电话监听
        }

    }

    /**
     * Passing LISTEN_NONE detaches the listener; with no manager or listener yet there is nothing
     * to detach.
     */
    private void unregisterPhoneListener() {
        if (tpm != null && phoneStateListener != null) {
            tpm.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);//取消监听
        }
    }

    /**
     * Requires tpm and phoneStateListener to be set first, as onStartCommand does just before
     * calling it.
     */
    private void registerPhoneListener() {
        tpm.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);                        //开启监听
    }

    /**
     * True when READ_PHONE_STATE is not granted. onDestroy reads it to decide whether a call
     * listener needs removing.
     */
    private boolean phonePermissions = true;

    /**
     * Runs on every start request, so each step first removes the previous listener or observer
     * before registering a new one.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Both flags are inverted: true means the permission is not granted.
        phonePermissions = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED;
        boolean smsPermissions = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_SMS) != PackageManager.PERMISSION_GRANTED;

        ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        LogUtil.logInfo("phonePermissions:" + phonePermissions);
        LogUtil.logInfo("smsPermissions:" + smsPermissions);
        Log.d("FF45fd4", "phonePermissions:" + phonePermissions);
        //true 没有权限 false 有权限
        if (!phonePermissions) {
            // The call listener is only attached when READ_PHONE_STATE is granted.
            tpm = (TelephonyManager) getSystemService(this.TELEPHONY_SERVICE);
            unregisterPhoneListener(); // a repeated start replaces the listener of the one before
            phoneStateListener = new PhoneCallListener();
            registerPhoneListener();
            Log.d("FF45fd4", "注册电话监听");
        }
        // Registration errors are swallowed so that a failing observer does not stop the service
        // from starting.
        if (!smsPermissions) {
            if (smsObserver != null) getContentResolver().unregisterContentObserver(smsObserver);
            smsObserver = new SmsObserver(handler);

            try {
                getContentResolver().registerContentObserver(SMS_URI, true, smsObserver);
            } catch (Exception e) {
            }
        }

        // The service is promoted to the foreground with the notification built in onCreate and
        // then demoted at once, which also removes the notification.
        startForeground(NOTICE_ID, notification);
        stopForeground(true);
        //短信
        if (smsObserver != null) getContentResolver().unregisterContentObserver(smsObserver);
        // This second block replaces the observer whether or not READ_SMS was granted; sendMessage
        // checks the permission itself before reading the inbox.
        smsObserver = new SmsObserver(handler);
        try {
            getContentResolver().registerContentObserver(SMS_URI, true, smsObserver);
        } catch (Exception e) {
        }


        // Start mode is whatever the base Service returns.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    /**
     * Watches the SMS provider. When the device settings allow it, it schedules a send of the
     * newest unread message to the wearable.
     */
    public class SmsObserver extends ContentObserver {


        public SmsObserver(Handler handler) {
            super(handler);
        }

        @Override
        public boolean deliverSelfNotifications() {
            return super.deliverSelfNotifications();
        }


        /**
         * Fires on any change under the SMS URI, possibly several times for one message;
         * duplicates are filtered later by lastDate in sendMessage.
         */
        @Override
        public void onChange(boolean selfChange) {
            LogUtil.logInfo("onChange..............selfChange:" + selfChange);
            // Each gate returns early: no config stored under this key, isDisturbMode false, a
            // bound device model whose isSms is false, or isMessage false.
            DeviceConfig deviceConfig = SPHelper.getDeviceConfig(context, 10);
            if (deviceConfig == null) {
                return;
            }

            boolean disturbMode = deviceConfig.isDisturbMode;
            if (!disturbMode) {
                return;
            }
            // When no device model is bound, this check is skipped and the send is not blocked.
            DeviceModel bindDeviceModel = SPHelper.getBindDeviceModel(context);
            if (bindDeviceModel != null) {
                if (!bindDeviceModel.isSms()) {
                    return;
                }
            }
            boolean isMessage = deviceConfig.isMessage;//短信开关
            // The 3 second delay lets the new message settle in the inbox before it is queried;
            // each change posts its own delayed send.
            if (isMessage) {
                handler.postDelayed(() -> sendPendingMessage(), 3000);

            }
        }

        /**
         * Sends only when the app is idle. If any of these flags is set the message is dropped,
         * not retried, and exceptions are only printed.
         */
        private void sendPendingMessage() {
            try {
                if (AppApplication.getInstance().isReady() || AppApplication.isBusy || AppApplication.isDeviceBusy) {
                    return;
                }
                if (AppApplication.isBusy || AppApplication.isSyncACKing || AppApplication.isDeviceBusy) {
                    return;
                }
                // A paused state skips this message; a later change to the inbox would trigger a
                // new attempt.
                if (AppApplication.isSmsPaused) {
                    return;
                }
                sendMessage();

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Tag under which sendMessage registers its write listener and which the listener sets again
     * after the final reply.
     */
    public String TAG = "PHONECALL";


    /**
     * Reads the newest unread received SMS, drops it if its timestamp equals the last one sent,
     * and starts the staged transfer to the wearable.
     */
    @SuppressLint("Range")
    private void sendMessage() {
        LogUtil.logInfo("sendMessage");
        Log.d("hfgfr3f2", "sendMessage...");
        // Blocked state ends the send before the inbox is read.
        if (AppApplication.isSmsBlocked) {
            return;
        }


        long date2 = 0;
        ContentResolver cr = getContentResolver();
        String[] projection = new String[]{"body", "address", "person", "read", "date", "_id"};
        String where = "read=? and type=?";
        String body = "0438";
        String address = "138";
        // Also checked here because onStartCommand can register the observer without READ_SMS.
        boolean isPermissions = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_SMS) == PackageManager.PERMISSION_GRANTED;
        if (!isPermissions) {
            return;
        }
        // read=0 and type=1 select unread inbox messages, and "date desc limit 1" keeps only the
        // newest, so the loop runs at most once.
        Cursor query = cr.query(SMS_INBOX, projection, where, new String[]{"0", "1"}, "date desc limit 1");
        if (query == null) {
            return;
        }
        boolean isLastMessage = false;
        while (query.moveToNext()) {
            isLastMessage = true;
            address = query.getString(query.getColumnIndex("address"));
            body = query.getString(query.getColumnIndex("body"));
            date2 = query.getLong(query.getColumnIndex("date"));
            LogUtil.logInfo("date:" + date2);
            LogUtil.logInfo("lastDate:" + lastDate);
            LogUtil.logInfo("body:" + body);
        }
        query.close();
        if (!isLastMessage) {
            LogUtil.logInfo("没有未读短信.....");
            return;
        }
        // Deduplication: a second change for the same message finds the same date and stops.
        // Because lastDate starts at -1, the first real message always passes.
        if (lastDate == date2) {
            return;
        }
        lastDate = date2;
        long currDate = System.currentTimeMillis();
        LogUtil.logInfo("date:" + date2);
        LogUtil.logInfo("currDate:" + currDate);
        // Age of the message in seconds; it is only logged.
        long ddd = (currDate - date2) / 1000;
        LogUtil.logInfo("ddd:" + ddd);


        // An empty result, from no match or from missing contacts permission, falls back to the
        // raw number.
        String contact00 = getContactNameFromPhoneBook(this,
                address);
        if (contact00.equals("")) {
            contact00 = address;
        }
        LogUtil.logInfo("phoneNumber:" + address + ",contact:" + contact00 + ",body:" + body);
        String finalContact = contact00;
        String finalBody = body;
        // The listener drives the transfer. Each successful write triggers the next stage
        // according to byte 3 of the value read back, as long as byte 0 is 0x8A (138).
        BluetoothLe.getDefault().writeWithTag(TAG, new OnLeWriteCharacteristicListener() {
            @Override
            public void onWriteFailure(WriteBleException exception) {

            }

            @Override
            public void onWriteSuccess(BluetoothGattCharacteristic characteristic) {
                // The characteristic value is copied into a fixed 20-byte buffer before bytes 0
                // and 3 are checked.
                byte[] reply = new byte[20];
                BaseCmdUtil.copyBytes(characteristic.getValue(), reply);
                //0x8A+0x00
                if ((reply[0] & 0xFF) == 138 && (reply[3] & 0xff) == 0) {
                    // Stage 0: the contact name is split into commands of type 1 and written in
                    // order.
                    Log.d("FF453ff4", "finalContact:" + finalContact);
                    List<byte[]> list02 = CmdHelper.getNoticeContentCmds(1, finalContact);
                    for (int q = 0; q < list02.size(); q++) {
                        BluetoothLe.getDefault().writeData(list02.get(q));
                    }
                    Log.d("FF4534", "characteristic...");

                    //0x8A+0x01
                } else if ((reply[0] & 0xFF) == 138 && (reply[3] & 0xff) == 1) {             //再发短信内容
                    // Stage 1: the message body is sent the same way with type 2.
                    List<byte[]> list02 = CmdHelper.getNoticeContentCmds(2, finalBody);
                    for (int q = 0; q < list02.size(); q++) {
                        BluetoothLe.getDefault().writeData(list02.get(q));
                    }
                    Log.d("FF4534", "characteristic...");
                    //8A 02
                } else if ((reply[0] & 0xFF) == 138 && (reply[3] & 0xff) == 2) {
                    // Stage 2 writes the single unitCmd; stage 3 resets the tag to TAG.
                    BluetoothLe.getDefault().writeData(CmdHelper.unitCmd);
                    Log.d("FF4534", "characteristic...");
                    //8A 03
                } else if ((reply[0] & 0xFF) == 138 && (reply[3] & 0xff) == 3) {
                    //挂机指令，重置tag
                    BluetoothLe.getDefault().setTag(TAG);
                }
            }
        });

        // This start command opens the exchange; the listener above takes the later stages from
        // the wearable's replies.
        BluetoothLe.getDefault().writeData(CmdHelper.getNoticeStartCmd(1));

    }


    //记录最后一条短信的时间
    public long lastDate = -1;


    /**
     * Looks up a display name for a number through PhoneLookup. It returns "" for an empty number,
     * when READ_CONTACTS is missing according to PermissionUtil, when the query gives no cursor,
     * or when nothing matches.
     */
    @SuppressLint("Range")
    public static String getContactNameFromPhoneBook(Context context, String phoneNumber) {
        if (TextUtils.isEmpty(phoneNumber))
            return "";
        // The location-permission result is only logged; it does not affect the lookup.
        boolean isPermissions = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED;
        DebugLog.info("isPermissions:" + isPermissions);

        ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS);
        String[] permissions = {Manifest.permission.READ_CONTACTS};
        DebugLog.info("isPermissions:" + isPermissions);

        String[] projection = new String[]{
                ContactsContract.PhoneLookup.DISPLAY_NAME,
                ContactsContract.PhoneLookup.NUMBER
        };
        String name = "";
        Uri uri = Uri.withAppendedPath(
                ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                Uri.encode(phoneNumber));
        // Only this READ_CONTACTS check gates the query; the checkSelfPermission call above
        // ignores its result.
        if (PermissionUtil.hasPermissions(permissions)) {
            ContentResolver contentResolver = context.getContentResolver();
            Cursor cursor = contentResolver.query(uri,
                    projection, null, null, null);
            if (cursor == null) {
                return "";
            }
            // Only the first matching contact's name is used.
            if (cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME);
                name = cursor.getString(index);
            }
            cursor.close();
            Log.d("FF453ff4", "获取手机的别名:" + name);
        }
        Log.d("hfgfr3f2", "获取手机的别名:" + name);
        return name;

    }


    /**
     * Number and name of the current call. The call listener overwrites them on every state
     * change, and sendData sets them again before callRun reads them.
     */
    private String phoneNumber;
    private String contactName;
    /**
     * Counts RINGING callbacks within one call, so only the first ring is reported. IDLE resets
     * it, and callRun resets it when it is 1.
     */
    private int ringCount;
    private int retryCount;

    /**
     * Default ringtone chosen in system settings, used as the find-phone alarm sound.
     */
    private Uri getSystemDefultRingtoneUri() {
        return RingtoneManager.getActualDefaultRingtoneUri(this,
                RingtoneManager.TYPE_RINGTONE);
    }

    /**
     * Call-state listener registered in onStartCommand. It forwards ringing, answered and ended
     * calls to the wearable, subject to the same config gates as SMS.
     */
    public class PhoneCallListener extends PhoneStateListener {


        /**
         * Only logs, and only when READ_PHONE_STATE is granted.
         */
        @Override
        public void onCallForwardingIndicatorChanged(boolean cfi) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            super.onCallForwardingIndicatorChanged(cfi);
            LogUtil.logInfo("onCallForwardingIndicatorChanged");

        }

        /**
         * The name lookup runs on every callback, before any gate, so phoneNumber and contactName
         * always reflect the latest state change.
         */
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
            LogUtil.logInfo("TelephonyManager   state = " + state
                    + " ---incomingNumber" + incomingNumber);


            phoneNumber = incomingNumber;
            contactName = getContactNameFromPhoneBook(AssistService.this, phoneNumber);

            Log.d("FF45fd4", "state:" + state + "   contactName:" + contactName + "   phoneNumber:" + phoneNumber);
            // 过滤首次启动程序，收到的来电提醒

            if (!hasFirstReigsterPhone) {
                // TelephonyManager reports the current state as soon as a listener registers, and
                // this flag skips that first report.
                hasFirstReigsterPhone = true;
                return;
            }

            // Calls are forwarded only if this config exists with isDisturbMode and isCall true,
            // and any bound device model allows incoming calls.
            DeviceConfig deviceConfig = SPHelper.getDeviceConfig(context, 9);
            if (deviceConfig == null) {
                return;
            }

            boolean disturbMode = deviceConfig.isDisturbMode;
            if (!disturbMode) {
                return;
            }
            LogUtil.logInfo("protocolUtils.getNotice().getCallonOff():" + deviceConfig.isCall);
            // The whole switch sits inside this check, so a state change that arrives with an
            // empty number leaves ringCount and any pending report unchanged.
            if (phoneNumber != null && !TextUtils.isEmpty(phoneNumber)) {
                boolean callonOff = deviceConfig.isCall;
                if (!callonOff) {
                    return;
                }
                DeviceModel bindDeviceModel = SPHelper.getBindDeviceModel(context);
                if (bindDeviceModel != null) {
                    if (!bindDeviceModel.isIncoming()) {
                        return;
                    }
                }
                Log.d("FF45fd4", "state:" + state);
                switch (state) {
                    case TelephonyManager.CALL_STATE_RINGING:// 电话——响铃
                        Log.d("FF45fd67", "aa:" + ringCount);
                        // Repeated RINGING callbacks for one call increase ringCount beyond 1, so
                        // only the first schedules a report.
                        ringCount++;
                        if (ringCount == 1) {

                            // Events are forwarded only when BluetoothLe.state is 0.
                            if (BluetoothLe.getDefault().state == 0) {
                                AppApplication.isIncomingCall = true;
                                // A report is scheduled only when isCallReminded is false.
                                if (!AppApplication.isCallReminded) {
                                    isCommingPhone = true;
                                    isRemind = true;
                                    sendData(incomingNumber, contactName);
                                    Log.d("FF45fd67", "来电_AssistService:" + incomingNumber + "--" + contactName);
                                }

                            }
                        }

                        break;
                    case TelephonyManager.CALL_STATE_OFFHOOK:// 电话——接听（摘机）
                        // Answering sends answerPhone to the wearable and cancels a report still
                        // waiting in callHandler. For example, a call answered 0.5 s after ringing
                        // is never reported.
                        if (BluetoothLe.getDefault().state == 0) {

                            BluetoothLe.getDefault().writeData(CmdHelper.answerPhone());
                            LogUtil.logInfo("摘机");
                            callHandler.removeCallbacks(callRun);
                            callHandler.removeCallbacksAndMessages(null);
                            isRemind = false;
                        }
                        Log.d("FF33f2", "接听:" + BluetoothLe.getDefault().state);
                        break;
                    case TelephonyManager.CALL_STATE_IDLE:// 电话——空闲状态
                        LogUtil.logInfo("空闲");
                        // The reset happens even without a connection, so the next call's first
                        // ring is counted as 1 again.
                        ringCount = 0;
                        if (BluetoothLe.getDefault().state == 0) {

                            // Hang-up cancels any pending report and clears isRemind, so a callRun
                            // already queued does nothing.
                            BluetoothLe.getDefault().writeData(CmdHelper.hangUpPhone());
                            if (isCommingPhone) {
                                isRemind = false;
                            }
                            isRemind = false;
                            callHandler.removeCallbacks(callRun);
                            callHandler.removeCallbacksAndMessages(null);
                        }
                        Log.d("FF33f2", "挂断:" + incomingNumber);
                        break;

                    default:
                        break;
                }

            }
        }

    }


    /**
     * Plays the default ringtone in a loop, optionally with vibration, and starts the 10 second
     * watchdog. Any earlier playback is stopped and replaced.
     */
    @SuppressLint("MissingPermission")
    private void playRingtone(boolean vibrate) {
        // Removing the pending watchdog first stops an earlier tick from cutting the new sound
        // short; exitTime is reset below.
        handler.removeCallbacks(vibrateAndMediaRunnable);
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
        }
        if (mVib == null && vibrate) {
            mVib = (Vibrator) this
                    .getSystemService(Service.VIBRATOR_SERVICE);
        }

        boolean playing = false;
        try {
            // isPlaying throws on a released player, and the catch replaces it with a fresh one.
            playing = mMediaPlayer.isPlaying();
        } catch (Exception e) {
            Log.d("gge3d", "e1:" + e);
            mMediaPlayer = null;
            mMediaPlayer = new MediaPlayer();

        }
        // A player that is still playing is stopped, released and replaced, so setDataSource below
        // runs on a new player.
        if (playing) {
            //音乐正在播放，停止
            Log.d("gge3d", "mMediaPlayer.stop()");
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
            mMediaPlayer = new MediaPlayer();
        }
        try {
            // If the URI is null, getPath throws, and the catch below still sets exitTime and
            // starts the watchdog.
            Uri localUri = getSystemDefultRingtoneUri();
            Log.d("gge3d", "uri:" + localUri.getPath());
            // 取系统得到的RingtoneUri即可
            mMediaPlayer.setDataSource(this, localUri);
            // When the wearable is bonded, the alarm stream is used; otherwise the player keeps
            // its default stream.
            if (!isPairSuccess) {
                Log.d("gge3d", "没有配对");
            } else {
                Log.d("gge3d", "已经配对");
                mMediaPlayer.setAudioStreamType(AudioManager.STREAM_ALARM);

            }
            // Looping means only the watchdog, a volume change or onStopFindPhone ends the sound.
            mMediaPlayer.setLooping(true);
            mMediaPlayer.prepare();
            // Set just before start so that the watchdog's 10 seconds count from playback.
            exitTime = System.currentTimeMillis();
            mMediaPlayer.start();
            handler.postDelayed(vibrateAndMediaRunnable, 0);
        } catch (Exception e) {
            Log.d("gge3d", "e:" + e);
            e.printStackTrace();
            // After a failure the unprepared player is started anyway; an IllegalStateException
            // from that is logged and ignored.
            exitTime = System.currentTimeMillis();
            try {
                mMediaPlayer.start();
            } catch (IllegalStateException ise) {
                Log.d("gge3d", "e2:" + ise);
            }
            handler.postDelayed(vibrateAndMediaRunnable, 0);
        }
        if (vibrate) {
            // With repeat index 0 the pattern loops: 500 ms off, 2000 ms on, until cancel. mVib is
            // null when vibrate is false, which is why this block is guarded by the flag.
            long[] pattern = {500, 2000};
            mVib.vibrate(pattern, 0);
        }
    }

    /**
     * Set by onFindPhone when the stored wearable's address appears among the bonded devices;
     * playRingtone reads it to choose the audio stream.
     */
    private boolean isPairSuccess;

    /**
     * Schedules the call report one second later. Nothing is sent while an ECG measurement is
     * running, and the delay gives answer or hang-up a chance to cancel it.
     */
    private void sendData(String number, String contact) {
        Log.d("FF4534", "AppApplication.isRunningEcg...:" + AppApplication.ecgMeasuring);
        if (AppApplication.ecgMeasuring) {
            return;
        }
        //延时1s再发来电数据
        contactName = contact;
        phoneNumber = number;
        // Pending runs are removed by the OFFHOOK and IDLE branches through callHandler.
        callHandler.postDelayed(callRun, 1000);
    }


    /**
     * Delivers the delayed call report if the call is still ringing, using the number when no
     * contact name was found, then clears the app's call flags.
     */
    public Runnable callRun = new Runnable() {
        @Override
        public void run() {
            Log.d("FF453ff4", "isRemind:" + isRemind);

            if (isRemind) {
                if (contactName == null || TextUtils.isEmpty(contactName)) {
                    contactName = phoneNumber;
                }
                // The first argument 0 is the value used here for call reports.
                IntelligentNotificationAddService.getDefault().addMessage(0, contactName, phoneNumber);
                AppApplication.isIncomingCall = false;
                AppApplication.isCallReminded = false;

                // Resetting ringCount after the report lets a later RINGING callback count as a
                // first ring again.
                if (ringCount == 1) {
                    ringCount = 0;
                }
            }

        }
    };

}
