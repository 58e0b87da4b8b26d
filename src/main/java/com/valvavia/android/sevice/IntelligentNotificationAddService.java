/*
 * Forwards notifications posted by other apps to a BLE device and keeps an ongoing status
 * notification for that device. onNotificationPosted filters each notification by package, per-app
 * settings and AppApplication busy flags. sendText extracts and de-duplicates the title and text
 * into the sendMessages deque, and postMessage hands the head of that deque to setSmsEvt, whose
 * write callbacks step through four acknowledged stages and then chain to the next message. A
 * one-second timeRun watchdog frees a stalled exchange after about 30 seconds. Separately, task2
 * rebuilds the status notification (id 0) every 200 ms, choosing its tap target from login and
 * process preferences, and getCurrentStep2 refreshes it from a step request.
 */
package com.valvavia.android.sevice;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import com.google.gson.Gson;
import com.valvavia.android.R;
import com.valvavia.android.app.ActivityName;
import com.valvavia.android.app.AppApplication;
import com.valvavia.android.greendao.bean.HealthSport;
import com.valvavia.android.model.bean.AppNotice;
import com.valvavia.android.model.bean.BLEDevice;
import com.valvavia.android.model.bean.BaseMessage;
import com.valvavia.android.model.bean.DeviceModel;
import com.valvavia.android.ui.main.activity.LoginNewActivity;
import com.valvavia.android.ui.main.activity.MainActivityNew;
import com.valvavia.android.ui.main.activity.WelcomeActivity;
import com.valvavia.android.util.BaseCmdUtil;
import com.valvavia.android.util.DiscoverServiceUtils;
import com.valvavia.android.util.EventBusHelper;
import com.valvavia.android.util.SPHelper;
import com.valvavia.android.util.SharePreferenceUtils;
import com.valvavia.android.util.ThreadUtil;
import com.valvavia.android.util.TimeUtil;
import com.valvavia.android.util.ble.ByteDataConvertUtil;
import com.valvavia.android.util.ble.CmdHelper;
import com.valvavia.android.util.ble.HealthDataHandler;
import com.valvavia.android.util.ble.bluetooth.BluetoothLe;
import com.valvavia.android.util.ble.bluetooth.OnLeWriteCharacteristicListener;
import com.valvavia.android.util.ble.bluetooth.exception.WriteBleException;
import com.valvavia.android.util.log.LogUtil;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import common.app.support.util.ble.core.BleUuids;

/**
 * The static flags on AppApplication act as cross-component busy signals here: most methods only
 * read them, while setSmsEvt's callers, getCurrentStep2, mHandler and onTaskRemoved also write
 * some of them (stepRequestPending, flagU00, flagE, flagO, flagK, flagK00, flagD00).
 */
@SuppressLint("OverrideAbstract")
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class IntelligentNotificationAddService extends NotificationListenerService {
    /**
     * Assigned by onCreate, getCurrentStep and getCurrentStepTwo; the step-reply path in
     * getCurrentStep2 and its disconnected branch reuse whatever value was last assigned instead
     * of computing one.
     */
    public PendingIntent contentIntent;
    /**
     * RemoteViews for the notice_top layout, replaced on each rebuild; its tv_notice_content text
     * switches between the device_connected and disConnected strings.
     */
    public RemoteViews rv;
    /**
     * Scratch flag for the listName scans in onNotificationPosted, reset to false before each
     * scan.
     */
    private boolean isExist;
    /**
     * Refreshed from SPHelper on every reconnect check in mHandler; null means no saved device,
     * which skips the reconnect.
     */
    private BLEDevice bleDevice;
    /**
     * Last total step count parsed from a step reply; only handleStepData writes it.
     */
    private int step;
    /**
     * Starts the head of the queue only when no exchange is running and none of the AppApplication
     * busy flags is set; the int argument only tags the log line (1 from addMessage, 2 from the
     * event handler, 3 from sendText). On an early return nothing is taken from the queue, so the
     * message waits for the 101 event in handleMessage or for the end of the current exchange.
     */
    private void postMessage(int i) {
        Log.d("hfgfr3f2", "发送消息..." + "isRunningDialCenter:" + AppApplication.flagE + " isSending:" + isSending
            + " AppApplication.getInstance().isSysndata()" + AppApplication.getInstance().isReady()
            + "  isRunningDialCenter:" + AppApplication.flagE + "  AppApplication.isHomeLoading:" + AppApplication.syncing);
        Log.d("fff3sw2", "发送消息1111:" + i);
        if (isSending || AppApplication.getInstance().isReady() ||
             AppApplication.flagE || AppApplication.syncing) {
            return;
        }
        // poll takes from the head, so messages pushed there by addMessage go out before those
        // appended by sendText.
        SendMessage message = sendMessages.poll();
        if (message != null) {
            LogUtil.log( message.getTitle() + "," + message.getBody());
            Log.d("hfgfr3f2", "发送消息22:" + message.getType() + "  "+message.getTitle() + "  "+message.getBody());
            setSmsEvt(message.getType(), message.getTitle(), message.getBody());
            // Starts the timeRun watchdog at once; if the last acknowledgement never arrives, it
            // frees the queue about 30 seconds later.
            handler.postDelayed(timeRun, 0);
        }
    }
    /**
     * Used only for the momentary startForeground call; the ongoing status notification is always
     * posted with id 0, so every rebuild replaces the same entry.
     */
    public static final int NOTICE_ID = 100;

    /**
     * Shared by every notification path; onCreate creates the first one, which onStartCommand
     * builds, and getCurrentStep and getCurrentStepTwo replace it with a fresh builder.
     */
    private Notification.Builder builder;
    private Notification notification;
    private NotificationManager manager;

    /**
     * Extracts a title and text from a posted notification, drops it when it repeats the last
     * queued message, and appends a SendMessage to the tail of the queue before trying
     * postMessage. The title2 argument is only logged.
     */
    @SuppressLint("NewApi")
    private void sendText(Notification sbn, byte type, String title2) {
        Log.d("fff3sw2", "type:" + type+" title2:"+title2);
        String title = null;
        String text = null;
        try {
            final String info;
            // The ticker is parsed first. Everything before the first colon becomes the title and
            // the rest becomes the text, and the title is then trimmed after its first ]. For
            // example, "[2]Group: hi" gives the title "Group" and the text " hi", with the leading
            // space kept. A ticker without a colon becomes the text, and the title stays null.
            if (TextUtils.isEmpty(sbn.tickerText)) {
                info = null;
            } else {
                info = sbn.tickerText.toString();
            }
            if (!TextUtils.isEmpty(info) && (info.contains(":"))) {
                int index = info.indexOf(":");
                title = info.substring(0, index);
                text = info.substring(index + 1);
                if (title.contains("]")) {
                    title = title.substring(title.indexOf("]") + 1);
                }
            } else {
                text = info;
            }
        } catch (Exception e) {
            // An exception here only leaves title null; text keeps whatever was assigned before
            // the failure.
            title = null;
        }
        // For type 7 the extras replace the ticker values. The notice is then dropped when the
        // text is null or contains the fixed marker substring, when the title is null, or when the
        // title equals the literal checked below.
        if (type == 7) {
            if (sbn.extras != null) {
                // Every extras entry is logged; a failure reading one value is printed and the
                // loop goes on.
                for ( String key:sbn.extras.keySet()
                ) {
                    try {
                        LogUtil.log("Bundle ContentKey=" + key + "," + sbn.extras.get(key));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                text = sbn.extras.getString("android.text");
                title = sbn.extras.getString("android.title");
                if (text == null || text.contains("条新信息")) {
                    return;
                }
                if (title == null) {
                    return;
                }
                if (title.equals("WhatsApp")) {
                    return;
                }
            }
        } else if (type == 11) {
            // For type 11 a missing ticker text falls back to the extras text; extras is read here
            // without a null check.
            if (text == null) {
                text = sbn.extras.getString("android.text");
            }
        }
        // This applies to every type. When extras is present, its text always replaces the
        // ticker-derived text, even with null, and a non-empty extras title replaces the ticker
        // title. Ticker parsing therefore decides the text only when extras is null.
        if (sbn.extras != null) {
            String extraTitle = sbn.extras.getString("android.title");
            CharSequence txt = sbn.extras.getCharSequence("android.text");
            text = txt != null ? txt.toString() : null;
            if (!TextUtils.isEmpty(extraTitle)) {
                title = extraTitle;
            }
        }
        Log.d("FF5433", "发送消息:" + title + ",mText:" + text + ",mType:" + type);
        // An identical type, title and text to the last queued message is dropped, but only when
        // all four strings are non-null. The stage-3 handler clears this record, so the same
        // content can be queued again after an exchange completes.
        if (mTitle != null && mText != null && title  != null&& text != null
                && mType == type && mTitle.equals(title) && mText.equals(text)) {
            Log.d("FF5433", "拦截了");
            return;
        }

        // The record is updated before queueing, so it tracks the last queued message rather than
        // the last one sent. A null title is stored and sent as an empty string, while text may
        // stay null.
        mTitle = title;
        mText = text;
        mType = type;
        if (title == null) {
            mTitle = "";
        }

        Log.d("FF4533", "BluetoothLe.getDefault().getConnected():"+BluetoothLe.getDefault().isConnected());
        BluetoothLe.getDefault().isConnected();

        // The message is appended behind anything already waiting; postMessage then sends the head
        // of the queue, which may be an older message.
        SendMessage message= new SendMessage();
        message.setType(mType);
        message.setTitle(mTitle);
        message.setBody(mText);
        sendMessages.add(message);
        postMessage(3);

    }

    /**
     * Runs one notice exchange. It writes the start command for the type, and onWriteSuccess then
     * advances through the stages as each acknowledgement arrives. It does nothing while
     * stepRequestPending or flagE00 is set, and in that case isSending is left false.
     */
    private void setSmsEvt(int type, String title, String body) {
        if (AppApplication.stepRequestPending){
            return;
        }
        if (AppApplication.flagE00){
            return;
        }

        // Set before any write so that postMessage cannot start a second exchange; only the
        // stage-3 acknowledgement, onWriteFailure or the timeRun timeout clear it.
        isSending = true;
        BluetoothLe.getDefault().setTag(TAG);
        BluetoothLe.getDefault().writeWithTag(TAG, new OnLeWriteCharacteristicListener() {
            @Override
            public void onWriteSuccess(final BluetoothGattCharacteristic characteristic) {
                Log.d("hfgfr3f2", "mTitle0:"+title +"  "+"mText:"+body);
                // Copying into a fixed 20-byte buffer lets the checks read positions 0 and 3
                // without testing the length of the raw value.
                byte[] data3 = new byte[20];
                BaseCmdUtil.copyBytes(characteristic.getValue(), data3);
                // Byte 0 must equal 0x8A and byte 3 gives the stage. Stage 0 sends the title
                // packets, stage 1 the body packets, stage 2 the closing unitCmd, and stage 3 ends
                // the exchange; any other reply is ignored. BluetoothLe.state records the stage
                // just sent.
                if ((data3[0] & 0xFF) == 0x8a && (data3[3] & 0xFF) == 0) {
                    // getNoticeContentCmds returns a list of packets (argument 1 for the title, 2
                    // for the body), and all of them are written back to back without waiting for
                    // a reply per packet.
                    List<byte[]>  datas = CmdHelper.getNoticeContentCmds(1, title);
                    Log.d("FF45fd67", "datas1111:" + new Gson().toJson(datas));
                    for (int i = 0; i < datas.size(); i++) {
                        BluetoothLe.getDefault().writeData(datas.get(i));
                    }
                    BluetoothLe.getDefault().state = 1;
                } else if ((data3[0] & 0xFF) == 0x8A && (data3[3] & 0xFF) == 1) {
                    Log.d("FF4534", "mText222:" + body);
                    List<byte[]> datas = CmdHelper.getNoticeContentCmds(2, body);
                    Log.d("FF45fdfd67", "size:" + datas.size());
                    for (int i = 0; i < datas.size(); i++) {
                        Log.d("FF45fdfd67", "datas22222:" + ByteDataConvertUtil.toHexStringSpaced(datas.get(i)));
                        BluetoothLe.getDefault().writeData(datas.get(i));
                    }
                    BluetoothLe.getDefault().state = 2;
                } else if ((data3[0] & 0xFF) == 0x8A && (data3[3] & 0xFF) == 2) {
                    Log.d("FF45fd67", "datas3333:" + new Gson().toJson(CmdHelper.unitCmd));
                    BluetoothLe.getDefault().writeData(CmdHelper.unitCmd);
                    BluetoothLe.getDefault().state = 3;
                } else if ((data3[0] & 0xFF) == 0x8A && (data3[3] & 0xFF) == 3) {
                    // When the exchange completes, the watchdog is stopped and its count reset
                    // before the next queued message starts, so the new exchange gets a fresh
                    // 30-second window.
                    Log.d("FF45fd67", "datas444:");
                    BluetoothLe.getDefault().setTag(TAG);
                    isSending = false;
                    index = 0;
                    handler.removeCallbacks(timeRun);
                    // The next message is taken here directly, not through postMessage, so the
                    // AppApplication busy flags are not checked again between chained messages.
                    if (!sendMessages.isEmpty()) {
                        SendMessage sendMessage = sendMessages.poll();
                        {
                            setSmsEvt(sendMessage.getType(), sendMessage.getTitle(), sendMessage.getBody());
                            handler.postDelayed(timeRun, 0);
                            BluetoothLe.getDefault().state = 0;
                        }
                    }
                    // state is set to 0 even when a next message has just been started, and the
                    // duplicate record is cleared to empty strings and type 0.
                    BluetoothLe.getDefault().state = 0;
                    mText = "";
                    mTitle = mText;
                    mType = 0;
                }
            }

            // A failed write abandons the current message without requeueing it and moves straight
            // on to the next one, with a fresh watchdog.
            @Override
            public void onWriteFailure(final WriteBleException e) {
                Log.d("FFDf34e", "E:" + e);
                index = 0;
                handler.removeCallbacks(timeRun);
                BluetoothLe.getDefault().setTag(TAG);
                isSending = false;
                if (!sendMessages.isEmpty()) {
                    SendMessage sendMessage=sendMessages.poll();
                    {
                        setSmsEvt(sendMessage.getType(), sendMessage.getTitle(), sendMessage.getBody());
                        handler.postDelayed(timeRun, 0);
                    }
                }

                LogUtil.log("WriteBleException:" + e.toString());
            }

        });
        // The start command is written last, after the listener has been registered; its stage-0
        // acknowledgement triggers the title packets.
        BluetoothLe.getDefault().writeData(CmdHelper.getNoticeStartCmd(type));
    }

    /**
     * Set to this in onCreate and used by onNotificationPosted for preferences, package lookups
     * and resources.
     */
    private Context context;
    /**
     * Pending notices for the device. sendText appends to the tail and addMessage pushes to the
     * head, while postMessage, the stage-3 handler, onWriteFailure and timeRun each take from the
     * head.
     */
    public Deque<SendMessage> sendMessages = new ArrayDeque<>();
    /**
     * Set on BluetoothLe again after every completion, failure or timeout, and used with
     * writeWithTag for each new exchange.
     */
    private final String TAG = "NOTICE";
    /**
     * mType, mTitle and mText hold the last queued message for the duplicate guard in sendText;
     * the stage-3 handler resets them to 0 and empty strings.
     */
    private byte mType;
    /**
     * Packages that have already forwarded a notification in the system-app and catch-all branches
     * of onNotificationPosted. A repeat from a listed package is dropped unless one of the clear
     * conditions there applies, and the list grows until one does.
     */
    private List<String> listName = new ArrayList<>();
    private String mTitle = null;
    private String mText = null;
    private boolean isSending = false;
    /**
     * Holds the last message created by addMessage; the queue, not this field, is what gets sent.
     */
    public SendMessage sendMessage;
    /**
     * Parses step replies in handleStepData.
     */
    private HealthDataHandler healthDataHandler = new HealthDataHandler();

    /**
     * Returns the holder's instance, which is created with new inside SingletonHolder. It is
     * therefore a separate object from any instance the system creates when it binds the listener,
     * and it does not share that instance's queue or fields.
     */
    public static IntelligentNotificationAddService getDefault() {
        return IntelligentNotificationAddService.SingletonHolder.getInstance();
    }

    public static class SingletonHolder {
        public static final IntelligentNotificationAddService instance = new IntelligentNotificationAddService();

        private SingletonHolder() {
        }

        public static IntelligentNotificationAddService getInstance() {
            return instance;
        }
    }

    /**
     * 10 * 1000 = 10000 ms is the repeat period of task, and delayMillis2 is the 200 ms period of
     * task2. Both are read on each run, so a change takes effect from the next reschedule.
     */
    public int delayMillis = 10 * 1000;
    public int delayMillis2 = 200;

    /**
     * Builds the notification from the builder prepared in onCreate, which the service lifecycle
     * runs first. The service enters and immediately leaves the foreground, and any exception from
     * either call is swallowed. task is then scheduled after 1 s and task2 after 30 ms.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        notification = builder.build();
        try {
            startForeground(NOTICE_ID, notification);
            stopForeground(true);
        }catch (Exception e){
        }

        handler.postDelayed(task, 1000);
        handler.postDelayed(task2, 30);
        if (intent != null) {
            intent.putExtra("foregroundServiceType", 2);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    public Runnable task = new Runnable() {
        @Override
        public void run() {
            // Rescheduled first, so the 10-second cycle continues even while AppApplication.ecgMeasuring
            // is set.
            handler.postDelayed(this, delayMillis);
            if (AppApplication.ecgMeasuring){
                return;
            }
        }
    };
    /**
     * Loops forever, sleeping 5 s and then sending 342, the value mHandler checks. Because it
     * never returns, it needs a thread of its own, and an interrupt ends it by throwing a
     * RuntimeException.
     */
    private Runnable mRunnable=new Runnable() {
        @Override
        public void run() {
            while (true){
                try {
                    Thread.sleep(5000);
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
                if (mHandler != null) {
                    mHandler.sendEmptyMessage(342);
                }
            }
        }
    };

    public Runnable task2 = new Runnable() {
        @Override
        public void run() {
            // Rebuilds and re-posts the status notification every 200 ms, unless
            // AppApplication.ecgMeasuring is set.
            handler.postDelayed(this, delayMillis2);
            if (AppApplication.ecgMeasuring){
                return;
            }
            getCurrentStep();
        }
    };
    /**
     * Created in the instance initializer below with the no-argument constructor, so it is bound
     * to the looper of the thread that constructs the service.
     */
    private Handler mHandler;

    {
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Reconnects only when a device is saved, the link is down and flagG00 is clear,
                // and neither connectingOrno nor flagE00 is set; flagU00 is raised before
                // reconnect(22) is called.
                if (msg.what == 342) {
                    bleDevice = SPHelper.getBleDevice(44);
                    if (bleDevice != null && !BluetoothLe.getDefault().isConnected() && !AppApplication.flagG00) {
                        if (!AppApplication.connectingOrno && !AppApplication.flagE00) {
                            Log.d("gf3e3", "AppApplication.connectingOrno1:"+AppApplication.connectingOrno);
                            AppApplication.flagU00= true;
                            BluetoothLe.getDefault().reconnect(22);
                        }
                    }
                }
            }
        };

    }

    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
    }

    /**
     * Rebuilds the status notification from scratch on each task2 run, with a new builder, channel
     * registration on API 26+, and a new RemoteViews. When flagE or flagO is set it posts nothing,
     * so the previously posted notification stays. Otherwise it picks the tap target and posts id
     * 0, with the connected or disconnected text depending on DiscoverServiceUtils.isEnabled().
     */
    public void getCurrentStep() {
        builder = new Notification.Builder(AppApplication.getAppContext());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists is accepted by the platform, so repeating
            // this every 200 ms does not create duplicates.
            NotificationChannel notificationChannel = new NotificationChannel("com.hearth.notification", "otifition_one", NotificationManager.IMPORTANCE_LOW);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.setShowBadge(true);
            notificationChannel.setSound(null, null);
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            manager = (NotificationManager) AppApplication.getAppContext().getSystemService(NOTIFICATION_SERVICE);
            if (manager != null) {
                manager.createNotificationChannel(notificationChannel);
            }
            builder.setChannelId("com.hearth.notification");
        }
        rv = new RemoteViews(AppApplication.getAppContext().getPackageName(), R.layout.notice_top);
        // From API 31 the icon view is cleared and hidden; below that, the launcher bitmap is
        // decoded again on every rebuild.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            rv.setImageViewBitmap(R.id.ic, null);
            rv.setViewVisibility(R.id.ic, View.GONE);
        } else {
            rv.setImageViewBitmap(R.id.ic, BitmapFactory.decodeResource(AppApplication.getAppContext().getResources(), R.mipmap.ic_launcher));
            rv.setViewVisibility(R.id.ic, View.VISIBLE);
        }

        builder.setContent(rv);
        builder.setWhen(System.currentTimeMillis());
        builder.setSmallIcon(R.mipmap.ic_launcher);
        builder.setAutoCancel(false);
        builder.setOngoing(true);//常驻通知 无法滑动删除
        // The tap-target rules are the same in each branch. A user who is not logged in gets
        // LoginNewActivity, and a logged-in user with isProessRunning false gets WelcomeActivity.
        // When the process is running and classStr is empty, the target is MainActivityNew.
        // Otherwise flagP selects MainActivityNew, and a clear flagP selects the activity class
        // ActivityName resolves from classStr.
        if (!AppApplication.flagE && !AppApplication.flagO) {
            if (DiscoverServiceUtils.isEnabled()) {
                // From API 31 every PendingIntent carries FLAG_IMMUTABLE, since the platform
                // requires a mutability flag there. Below that the branches use
                // FLAG_CANCEL_CURRENT, except the flagP case, which uses FLAG_IMMUTABLE. All of
                // them use request code 0.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    if (SharePreferenceUtils.getBoolean(AppApplication.getAppContext(), "IS_LOGIN_STATE", false)) {
                        if (isProessRunning(AppApplication.getAppContext())) {
                            if (!TextUtils.isEmpty(SharePreferenceUtils.getString(AppApplication.getAppContext(), "classStr"))) {
                                if (AppApplication.flagP) {

                                    contentIntent = PendingIntent.getActivity(AppApplication.getAppContext(), 0, new Intent(AppApplication.getAppContext(), MainActivityNew.class), PendingIntent.FLAG_IMMUTABLE);
                                } else {
                                    contentIntent = PendingIntent.getActivity(AppApplication.getAppContext(), 0, new Intent(AppApplication.getAppContext(), ActivityName.getActivityClass(SharePreferenceUtils.getString(AppApplication.getAppContext(), "classStr"))), PendingIntent.FLAG_IMMUTABLE);
                                }
                            } else {
                                Log.d("hfgfr2", "!!!22222:");
                                contentIntent = PendingIntent.getActivity(AppApplication.getAppContext(), 0, new Intent(AppApplication.getAppContext(), MainActivityNew.class), PendingIntent.FLAG_IMMUTABLE);
                                Log.d("hfree23", "MainActivityNew.class");

                            }
                        } else {
                            contentIntent = PendingIntent.getActivity(AppApplication.getAppContext(), 0, new Intent(AppApplication.getAppContext(), WelcomeActivity.class), PendingIntent.FLAG_IMMUTABLE);
                            Log.d("hfree23", "WelcomeActivity.class");
                        }
                    } else {
                        contentIntent = PendingIntent.getActivity(AppApplication.getAppContext(), 0, new Intent(AppApplication.getAppContext(), LoginNewActivity.class), PendingIntent.FLAG_IMMUTABLE);
                    }
                } else {
                    if (SharePreferenceUtils.getBoolean(AppApplication.getAppContext(), "IS_LOGIN_STATE", false)) {
                        if (isProessRunning(AppApplication.getAppContext())) {
                            if (!TextUtils.isEmpty(SharePreferenceUtils.getString(AppApplication.getAppContext(), "classStr"))) {
                                if (AppApplication.flagP) {

                                    contentIntent = PendingIntent.getActivity(AppApplication.getAppContext(), 0, new Intent(AppApplication.getAppContext(), MainActivityNew.class), PendingIntent.FLAG_IMMUTABLE);
                                } else {
                                    contentIntent = PendingIntent.getActivity(AppApplication.getAppContext(), 0, new Intent(AppApplication.getAppContext(), ActivityName.getActivityClass(SharePreferenceUtils.getString(AppApplication.getAppContext(), "classStr"))), PendingIntent.FLAG_CANCEL_CURRENT);
                                }
                            } else {
                                contentIntent = PendingIntent.getActivity(AppApplication.getAppContext(), 0, new Intent(AppApplication.getAppContext(), MainActivityNew.class), PendingIntent.FLAG_CANCEL_CURRENT);
                            }
                        } else {
                            contentIntent = PendingIntent.getActivity(AppApplication.getAppContext(), 0, new Intent(AppApplication.getAppContext(), WelcomeActivity.class), PendingIntent.FLAG_CANCEL_CURRENT);
                        }
                    } else {
                        contentIntent = PendingIntent.getActivity(AppApplication.getAppContext(), 0, new Intent(AppApplication.getAppContext(), LoginNewActivity.class), PendingIntent.FLAG_CANCEL_CURRENT);
                    }
                }
                // The connected branch sets the device_connected text and keeps the icon state
                // chosen at the top of the method before posting id 0.
                if (builder != null) {
                    rv.setTextViewText(R.id.tv_notice_content, AppApplication.getAppContext().getResources().getString(R.string.device_connected));
                    builder.setContent(rv);
                    builder.setContentIntent(contentIntent);
                    builder.setPriority(Notification.PRIORITY_DEFAULT);
                    builder.setDefaults(Notification.FLAG_ONLY_ALERT_ONCE);
                    builder.setCategory(Notification.CATEGORY_MESSAGE);
                    // setOnlyAlertOnce together with a null sound keeps the 200 ms reposts of id 0
                    // from alerting again.
                    builder.setOnlyAlertOnce(true);
                    builder.setSound(null, null);
                    builder.setOngoing(true);//常驻通知 无法滑动删除
                    if (manager != null) {
                        manager.notify(0, builder.build());
                    }
                }
            } else {
                // The tap-target rules are the same as above; this branch then reapplies the icon
                // settings and sets the disConnected text before posting id 0.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    if (SharePreferenceUtils.getBoolean(AppApplication.getAppContext(), "IS_LOGIN_STATE", false)) {
                        if (isProessRunning(AppApplication.getAppContext())) {
                            if (!TextUtils.isEmpty(SharePreferenceUtils.getString(AppApplication.getAppContext(), "classStr"))) {
                                if (AppApplication.flagP) {

                                    contentIntent = PendingIntent.getActivity(AppApplication.getAppContext(), 0, new Intent(AppApplication.getAppContext(), MainActivityNew.class), PendingIntent.FLAG_IMMUTABLE);
                                } else {
                                    contentIntent = PendingIntent.getActivity(AppApplication.getAppContext(), 0, new Intent(AppApplication.getAppContext(), ActivityName.getActivityClass(SharePreferenceUtils.getString(AppApplication.getAppContext(), "classStr"))), PendingIntent.FLAG_IMMUTABLE);

                                }
                            } else {
                                contentIntent = PendingIntent.getActivity(AppApplication.getAppContext(), 0, new Intent(AppApplication.getAppContext(), MainActivityNew.class), PendingIntent.FLAG_IMMUTABLE);
                            }
                        } else {
                            contentIntent = PendingIntent.getActivity(AppApplication.getAppContext(), 0, new Intent(AppApplication.getAppContext(), WelcomeActivity.class), PendingIntent.FLAG_IMMUTABLE);
                        }
                    } else {
                        contentIntent = PendingIntent.getActivity(AppApplication.getAppContext(), 0, new Intent(AppApplication.getAppContext(), LoginNewActivity.class), PendingIntent.FLAG_IMMUTABLE);
                    }
                } else {
                    if (SharePreferenceUtils.getBoolean(AppApplication.getAppContext(), "IS_LOGIN_STATE", false)) {
                        if (isProessRunning(AppApplication.getAppContext())) {
                            if (!TextUtils.isEmpty(SharePreferenceUtils.getString(AppApplication.getAppContext(), "classStr"))) {
                                if (AppApplication.flagP) {

                                    contentIntent = PendingIntent.getActivity(AppApplication.getAppContext(), 0, new Intent(AppApplication.getAppContext(), MainActivityNew.class), PendingIntent.FLAG_IMMUTABLE);
                                } else {
                                    contentIntent = PendingIntent.getActivity(AppApplication.getAppContext(), 0, new Intent(AppApplication.getAppContext(), ActivityName.getActivityClass(SharePreferenceUtils.getString(AppApplication.getAppContext(), "classStr"))), PendingIntent.FLAG_CANCEL_CURRENT);
                                }
                            } else {
                                contentIntent = PendingIntent.getActivity(AppApplication.getAppContext(), 0, new Intent(AppApplication.getAppContext(), MainActivityNew.class), PendingIntent.FLAG_CANCEL_CURRENT);
                            }
                        } else {
                            contentIntent = PendingIntent.getActivity(AppApplication.getAppContext(), 0, new Intent(AppApplication.getAppContext(), WelcomeActivity.class), PendingIntent.FLAG_CANCEL_CURRENT);
                        }
                    } else {
                        contentIntent = PendingIntent.getActivity(AppApplication.getAppContext(), 0, new Intent(AppApplication.getAppContext(), LoginNewActivity.class), PendingIntent.FLAG_CANCEL_CURRENT);
                    }
                }
                if (builder != null) {
                    builder.setContentIntent(contentIntent);
                    builder.setPriority(Notification.PRIORITY_DEFAULT);
                    builder.setDefaults(Notification.FLAG_ONLY_ALERT_ONCE);
                    builder.setCategory(Notification.CATEGORY_MESSAGE);
                    builder.setOnlyAlertOnce(true);
                    builder.setSound(null, null);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        rv.setImageViewBitmap(R.id.ic, null);
                        rv.setViewVisibility(R.id.ic, View.GONE);
                    } else {
                        rv.setImageViewBitmap(R.id.ic, BitmapFactory.decodeResource(AppApplication.getAppContext().getResources(), R.mipmap.ic_launcher));
                        rv.setViewVisibility(R.id.ic, View.VISIBLE);
                    }
                    rv.setTextViewText(R.id.tv_notice_content, AppApplication.getAppContext().getResources().getString(R.string.disConnected));
                    builder.setOngoing(true);//常驻通知 无法滑动删除
                    builder.setContent(rv);
                    if (manager != null) {
                        manager.notify(0, builder.build());
                    }
                }
            }
        }

    }

    /**
     * Asks the device for its step total when the link is up and DiscoverServiceUtils.isEnabled()
     * holds, unless flagE, syncing, flagO, flagF or flagB0 is set, in which case it returns
     * without doing anything. In the other case it reposts the existing builder and rv with the
     * disconnected text, so onCreate must already have created them.
     */
    public void getCurrentStep2() {
        if (BluetoothLe.getDefault().isConnected()&&DiscoverServiceUtils.isEnabled()){
          Log.d("hfgfr3f2", AppApplication.flagE+"  "+AppApplication.syncing+"  "+AppApplication.flagO);
            if (AppApplication.flagE||AppApplication.syncing||AppApplication.flagO||AppApplication.flagF||AppApplication.flagB0){
                return;
            }
            // The link is released before the step command is written, and stepRequestPending is held true
            // while the request is pending. setSmsEvt returns early while stepRequestPending is set, so a
            // notice cannot start in the middle of this exchange.
            BluetoothLe.getDefault().release();
            AppApplication.stepRequestPending = true;
            BluetoothLe.getDefault().writeDeviceInfo(CmdHelper.stepCmd, BleUuids.serviceUuid, BleUuids.characteristicUuid, new OnLeWriteCharacteristicListener() {

                // Only a reply whose first byte is 0xA0, and which HealthDataHandler parses to a
                // non-null record, updates anything. It stores the total in step and reposts id 0
                // with the device_connected text, using the shared builder, rv and contentIntent,
                // which task2 may have replaced in the meantime.
                private void handleStepData(BluetoothGattCharacteristic characteristic) {
                    byte[] data3 = new byte[20];
                    BaseCmdUtil.copyBytes(characteristic.getValue(), data3);
                    if ((data3[0] & 0xff) == 0xa0) {
                        HealthSport st = healthDataHandler.parseSport(data3);
                        if (st == null) {
                        } else {
                            if (builder != null) {
                                builder.setContentIntent(contentIntent);
                                builder.setPriority(Notification.PRIORITY_DEFAULT);
                                builder.setDefaults(Notification.FLAG_ONLY_ALERT_ONCE);
                                builder.setCategory(Notification.CATEGORY_MESSAGE);
                                builder.setOngoing(true);//常驻通知 无法滑动删除
                                step = st.getTotalStepCount();
                                builder.setOnlyAlertOnce(true);
                                builder.setSound(null, null);
                                rv.setTextViewText(R.id.tv_notice_content, AppApplication.getAppContext().getResources().getString(R.string.device_connected));
                                builder.setContent(rv);
                                if (manager != null) {
                                    Log.d("hfgfr3f2g4", "444:"+st.getTotalStepCount());
                                    Log.d("fdrr3","333:"+st.getTotalStepCount());
                                    manager.notify(0, builder.build());
                                }
                            }
                        }
                    }
                }

                @Override
                public void onWriteSuccess(BluetoothGattCharacteristic characteristic) {
                    // stepRequestPending is cleared on success and on failure alike, so notices are not
                    // blocked after a single step request.
                    AppApplication.stepRequestPending = false;
                    // Parsing and the repost run on a ThreadUtil worker rather than on the
                    // write-callback thread.
                    ThreadUtil.execute(() -> handleStepData(characteristic));
                }

                @Override
                public void onWriteFailure(WriteBleException exception) {
                    AppApplication.stepRequestPending = false;
                    // On failure the link is released again, as it was just before the write.
                    BluetoothLe.getDefault().release();
                }
            });
    }else {
    // Reached when the link is down or isEnabled() is false; it edits the existing builder and rv
    // instead of creating new ones.
    if (builder != null) {
        builder.setContentIntent(contentIntent);
        builder.setPriority(Notification.PRIORITY_DEFAULT);
        builder.setDefaults(Notification.FLAG_ONLY_ALERT_ONCE);
        builder.setCategory(Notification.CATEGORY_MESSAGE);
        builder.setOnlyAlertOnce(true);
        builder.setSound(null, null);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            rv.setImageViewBitmap(R.id.ic, null);
            rv.setViewVisibility(R.id.ic, View.GONE);
        } else {
            rv.setImageViewBitmap(R.id.ic, BitmapFactory.decodeResource(AppApplication.getAppContext().getResources(), R.mipmap.ic_launcher));
            rv.setViewVisibility(R.id.ic, View.VISIBLE);
        }
        Log.d("hfgfr3f2g4", "0000");
        rv.setTextViewText(R.id.tv_notice_content, AppApplication.getAppContext().getResources().getString(R.string.disConnected));
        builder.setOngoing(true);//常驻通知 无法滑动删除
        builder.setContent(rv);
        if (manager != null) {
            manager.notify(0, builder.build());
            Log.d("application3", "manager.notify  111");
            Log.d("fdrr3","4444");
        } else {
            Log.d("application3", "manager == null  111");
        }
    }
}
    }
    /**
     * Performs the same rebuild as getCurrentStep, but without the flagE/flagO guard and without
     * the flagP case, so a non-empty classStr always resolves through ActivityName. It uses the
     * service's own getSystemService rather than the application context. In the enabled branch no
     * text is set on rv, so the layout's own text shows.
     */
    public void getCurrentStepTwo() {
        builder = new Notification.Builder(AppApplication.getAppContext());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel("com.hearth.notification", "otifition_one", NotificationManager.IMPORTANCE_LOW);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.setShowBadge(true);
            notificationChannel.setSound(null, null);
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            if (manager != null) {
                manager.createNotificationChannel(notificationChannel);
            }
            builder.setChannelId("com.hearth.notification");
        }
        rv = new RemoteViews(AppApplication.getAppContext().getPackageName(), R.layout.notice_top);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            rv.setImageViewBitmap(R.id.ic, null);
            rv.setViewVisibility(R.id.ic, View.GONE);
        } else {
            rv.setImageViewBitmap(R.id.ic, BitmapFactory.decodeResource(AppApplication.getAppContext().getResources(), R.mipmap.ic_launcher));
            rv.setViewVisibility(R.id.ic, View.VISIBLE);
        }
        builder.setContent(rv);
        builder.setWhen(System.currentTimeMillis());
        builder.setSmallIcon(R.mipmap.ic_launcher);
        builder.setAutoCancel(false);
        builder.setWhen(System.currentTimeMillis());
        builder.setSmallIcon(R.mipmap.ic_launcher);
        builder.setOngoing(true);//常驻通知 无法滑动删除
        Log.d("hfgfr3f2", AppApplication.flagE+"  "+AppApplication.syncing+"  "+AppApplication.flagO);
        if (DiscoverServiceUtils.isEnabled()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (SharePreferenceUtils.getBoolean(AppApplication.getAppContext(), "IS_LOGIN_STATE", false)) {
                    if (isProessRunning(AppApplication.getAppContext())) {
                        Log.d("hfgfrf32","有进程");
                        if (!TextUtils.isEmpty(SharePreferenceUtils.getString(AppApplication.getAppContext(), "classStr"))) {
                            Log.d("hfgfr2", "!!!11111:");
                            contentIntent = PendingIntent.getActivity(AppApplication.getAppContext(), 0, new Intent(AppApplication.getAppContext(), ActivityName.getActivityClass(SharePreferenceUtils.getString(AppApplication.getAppContext(), "classStr"))), PendingIntent.FLAG_IMMUTABLE);
                        } else {
                            Log.d("hfgffr2", "111:");
                            contentIntent = PendingIntent.getActivity(AppApplication.getAppContext(), 0, new Intent(AppApplication.getAppContext(), MainActivityNew.class), PendingIntent.FLAG_IMMUTABLE);
                        }
                    } else {
                        Log.d("hfgfrf32","没有进程");
                        contentIntent = PendingIntent.getActivity(AppApplication.getAppContext(), 0, new Intent(AppApplication.getAppContext(), WelcomeActivity.class), PendingIntent.FLAG_IMMUTABLE);
                    }
                } else {
                    contentIntent = PendingIntent.getActivity(AppApplication.getAppContext(), 0, new Intent(AppApplication.getAppContext(), LoginNewActivity.class), PendingIntent.FLAG_IMMUTABLE);
                }
            } else {
                if (SharePreferenceUtils.getBoolean(AppApplication.getAppContext(), "IS_LOGIN_STATE", false)) {
                    if (isProessRunning(AppApplication.getAppContext())) {
                        Log.d("hfgfrf32","有进程");
                        if (!TextUtils.isEmpty(SharePreferenceUtils.getString(AppApplication.getAppContext(), "classStr"))) {
                            contentIntent = PendingIntent.getActivity(AppApplication.getAppContext(), 0, new Intent(AppApplication.getAppContext(), ActivityName.getActivityClass(SharePreferenceUtils.getString(AppApplication.getAppContext(), "classStr"))), PendingIntent.FLAG_CANCEL_CURRENT);
                        } else {
                            Log.d("hfgffr2", "1212:");
                            contentIntent = PendingIntent.getActivity(AppApplication.getAppContext(), 0, new Intent(AppApplication.getAppContext(), MainActivityNew.class), PendingIntent.FLAG_CANCEL_CURRENT);
                        }
                    } else {
                        Log.d("hfgfrf32","没有进程222");
                        contentIntent = PendingIntent.getActivity(AppApplication.getAppContext(), 0, new Intent(AppApplication.getAppContext(), WelcomeActivity.class), PendingIntent.FLAG_CANCEL_CURRENT);
                    }
                } else {
                    contentIntent = PendingIntent.getActivity(AppApplication.getAppContext(), 0, new Intent(AppApplication.getAppContext(), LoginNewActivity.class), PendingIntent.FLAG_CANCEL_CURRENT);
                }
            }
            if (builder != null) {
                builder.setContentIntent(contentIntent);
                builder.setPriority(Notification.PRIORITY_DEFAULT);
                builder.setDefaults(Notification.FLAG_ONLY_ALERT_ONCE);
                builder.setCategory(Notification.CATEGORY_MESSAGE);
                builder.setOnlyAlertOnce(true);
                builder.setSound(null, null);

                builder.setOngoing(true);//常驻通知 无法滑动删除
                if (manager != null) {
                    Log.d("fdrr3","777");
                    manager.notify(0, builder.build());
                }
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (SharePreferenceUtils.getBoolean(AppApplication.getAppContext(), "IS_LOGIN_STATE", false)) {
                    if (isProessRunning(AppApplication.getAppContext())) {
                        if (!TextUtils.isEmpty(SharePreferenceUtils.getString(AppApplication.getAppContext(), "classStr"))) {
                            contentIntent = PendingIntent.getActivity(AppApplication.getAppContext(), 0, new Intent(AppApplication.getAppContext(), ActivityName.getActivityClass(SharePreferenceUtils.getString(AppApplication.getAppContext(), "classStr"))), PendingIntent.FLAG_IMMUTABLE);
                        } else {
                            Log.d("hfgffr2", "222:");
                            contentIntent = PendingIntent.getActivity(AppApplication.getAppContext(), 0, new Intent(AppApplication.getAppContext(), MainActivityNew.class), PendingIntent.FLAG_IMMUTABLE);
                        }
                    } else {
                        contentIntent = PendingIntent.getActivity(AppApplication.getAppContext(), 0, new Intent(AppApplication.getAppContext(), WelcomeActivity.class), PendingIntent.FLAG_IMMUTABLE);
                    }
                } else {
                    contentIntent = PendingIntent.getActivity(AppApplication.getAppContext(), 0, new Intent(AppApplication.getAppContext(), LoginNewActivity.class), PendingIntent.FLAG_IMMUTABLE);
                }
            } else {
                if (SharePreferenceUtils.getBoolean(AppApplication.getAppContext(), "IS_LOGIN_STATE", false)) {
                    if (isProessRunning(AppApplication.getAppContext())) {
                        if (!TextUtils.isEmpty(SharePreferenceUtils.getString(AppApplication.getAppContext(), "classStr"))) {
                            contentIntent = PendingIntent.getActivity(AppApplication.getAppContext(), 0, new Intent(AppApplication.getAppContext(), ActivityName.getActivityClass(SharePreferenceUtils.getString(AppApplication.getAppContext(), "classStr"))), PendingIntent.FLAG_CANCEL_CURRENT);
                        } else {
                            contentIntent = PendingIntent.getActivity(AppApplication.getAppContext(), 0, new Intent(AppApplication.getAppContext(), MainActivityNew.class), PendingIntent.FLAG_CANCEL_CURRENT);
                        }
                    } else {
                        contentIntent = PendingIntent.getActivity(AppApplication.getAppContext(), 0, new Intent(AppApplication.getAppContext(), WelcomeActivity.class), PendingIntent.FLAG_CANCEL_CURRENT);
                    }
                } else {
                    contentIntent = PendingIntent.getActivity(AppApplication.getAppContext(), 0, new Intent(AppApplication.getAppContext(), LoginNewActivity.class), PendingIntent.FLAG_CANCEL_CURRENT);
                }
            }
            if (builder != null) {
                builder.setContentIntent(contentIntent);
                builder.setPriority(Notification.PRIORITY_DEFAULT);
                builder.setDefaults(Notification.FLAG_ONLY_ALERT_ONCE);
                builder.setCategory(Notification.CATEGORY_MESSAGE);
                builder.setOnlyAlertOnce(true);
                builder.setSound(null, null);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    rv.setImageViewBitmap(R.id.ic, null);
                    rv.setViewVisibility(R.id.ic, View.GONE);
                } else {
                    rv.setImageViewBitmap(R.id.ic, BitmapFactory.decodeResource(AppApplication.getAppContext().getResources(), R.mipmap.ic_launcher));
                    rv.setViewVisibility(R.id.ic, View.VISIBLE);
                }
                rv.setTextViewText(R.id.tv_notice_content, AppApplication.getAppContext().getResources().getString(R.string.disConnected));
                builder.setOngoing(true);//常驻通知 无法滑动删除
                builder.setContent(rv);
                if (manager != null) {
                    manager.notify(0, builder.build());
                    Log.d("fdrr3","111");
                } else {
                    Log.d("application3", "manager == null  111");
                }
            }
        }
    }

    /**
     * Reads the finish preference: only the value newActivity gives true, while finish, an empty
     * or missing value, or anything else gives false. onTaskRemoved writes finish, so after that
     * every rebuild routes a logged-in tap to WelcomeActivity until the preference holds
     * newActivity again.
     */
    public static boolean isProessRunning(Context context) {
        String finish2 = SharePreferenceUtils.getString(context, "finish");
        if (!TextUtils.isEmpty(finish2)) {
            if (finish2.equals("finish")) {
                return false;
            } else if (finish2.equals("newActivity")) {
                return true;
            }
        } else {
            Log.d("application5", "finish == null");
        }
        return false;
    }


    /**
     * Returns true when the package carries ApplicationInfo.FLAG_SYSTEM; a package that cannot be
     * found prints the exception and returns false.
     */
    public static boolean isSystemApplication(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 16384);
            return (packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Sets context, picks the initial tap target with the same rules as getCurrentStepTwo, builds
     * the first builder and rv, and posts the status notification as id 0. EventBus registration
     * comes last, so handleMessage receives events only after this point, and onDestroy undoes it.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (SharePreferenceUtils.getBoolean(AppApplication.getAppContext(), "IS_LOGIN_STATE", false)) {
                if (isProessRunning(AppApplication.getAppContext())) {
                    if (!TextUtils.isEmpty(SharePreferenceUtils.getString(AppApplication.getAppContext(), "classStr"))) {
                        Log.d("application2","33333");
                        contentIntent = PendingIntent.getActivity(AppApplication.getAppContext(), 0, new Intent(AppApplication.getAppContext(), ActivityName.getActivityClass(SharePreferenceUtils.getString(AppApplication.getAppContext(), "classStr"))), PendingIntent.FLAG_IMMUTABLE);
                    } else {
                        contentIntent = PendingIntent.getActivity(AppApplication.getAppContext(), 0, new Intent(AppApplication.getAppContext(), MainActivityNew.class), PendingIntent.FLAG_IMMUTABLE);
                    }
                } else {
                    contentIntent = PendingIntent.getActivity(AppApplication.getAppContext(), 0, new Intent(AppApplication.getAppContext(), WelcomeActivity.class), PendingIntent.FLAG_IMMUTABLE);
                }
            } else {
                contentIntent = PendingIntent.getActivity(AppApplication.getAppContext(), 0, new Intent(AppApplication.getAppContext(), LoginNewActivity.class), PendingIntent.FLAG_IMMUTABLE);
            }
        } else {
            if (SharePreferenceUtils.getBoolean(AppApplication.getAppContext(), "IS_LOGIN_STATE", false)) {
                if (isProessRunning(AppApplication.getAppContext())) {
                    if (!TextUtils.isEmpty(SharePreferenceUtils.getString(AppApplication.getAppContext(), "classStr"))) {
                        contentIntent = PendingIntent.getActivity(AppApplication.getAppContext(), 0, new Intent(AppApplication.getAppContext(), ActivityName.getActivityClass(SharePreferenceUtils.getString(AppApplication.getAppContext(), "classStr"))), PendingIntent.FLAG_CANCEL_CURRENT);
                    } else {
                        contentIntent = PendingIntent.getActivity(AppApplication.getAppContext(), 0, new Intent(AppApplication.getAppContext(), MainActivityNew.class), PendingIntent.FLAG_CANCEL_CURRENT);
                    }
                } else {
                    contentIntent = PendingIntent.getActivity(AppApplication.getAppContext(), 0, new Intent(AppApplication.getAppContext(), WelcomeActivity.class), PendingIntent.FLAG_CANCEL_CURRENT);
                }
            } else {
                contentIntent = PendingIntent.getActivity(AppApplication.getAppContext(), 0, new Intent(AppApplication.getAppContext(), LoginNewActivity.class), PendingIntent.FLAG_CANCEL_CURRENT);
            }
        }
        builder = new Notification.Builder(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel("com.hearth.notification", "otifition_one", NotificationManager.IMPORTANCE_LOW);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.setShowBadge(true);
            notificationChannel.setSound(null, null);
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            if (manager != null) {
                manager.createNotificationChannel(notificationChannel);
            }
            builder.setChannelId("com.hearth.notification");
        }
        builder.setContentIntent(contentIntent);
        builder.setPriority(Notification.PRIORITY_DEFAULT);
        builder.setDefaults(Notification.FLAG_ONLY_ALERT_ONCE);
        builder.setCategory(Notification.CATEGORY_MESSAGE);
        builder.setOnlyAlertOnce(true);
        builder.setSound(null, null);
        rv = new RemoteViews(getPackageName(), R.layout.notice_top);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            rv.setImageViewBitmap(R.id.ic, null);
            rv.setViewVisibility(R.id.ic, View.GONE);
        } else {
            rv.setImageViewBitmap(R.id.ic, BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher));
            rv.setViewVisibility(R.id.ic, View.VISIBLE);
        }
        builder.setContent(rv);
        builder.setWhen(System.currentTimeMillis());
        builder.setSmallIcon(R.mipmap.ic_launcher);
        builder.setAutoCancel(false);
        builder.setOngoing(true);//常驻通知 无法滑动删除
            if (manager != null) {
                manager.notify(0, builder.build());
                Log.d("fdrr3","222");
            } else {
                Log.d("application3", "manager == null 6");
            }

        EventBusHelper.register(this);


        Log.d("FF33f2", "启动提醒通知服务...");
    }

    /**
     * Removing all callbacks and messages on handler stops task, task2 and any pending timeRun.
     */
    @Override
    public void onDestroy() {
        LogUtil.log("IntelligentNotificationService : onDestroy");
        EventBusHelper.unregister(this);
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Subscriber on the main thread. Type 101 retries postMessage when messages are waiting, which
     * is how a queue held back by a busy flag gets moving again; other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleMessage(BaseMessage baseMessage) {
        switch (baseMessage.getType()) {
            case 101:
                if (!sendMessages.isEmpty()) {
                    postMessage(2);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Counts timeRun runs for the current exchange, one per second; completion, failure and
     * timeout each reset it to 0.
     */
    public int index = 0;
    /**
     * Watchdog for one exchange. Started with delay 0, it adds one per run and reschedules every
     * 1000 ms while index is at most 30. The 31st run, about 30 s after the first, clears
     * isSending and starts the next queued message with a new watchdog. Completion and failure
     * stop it early through removeCallbacks.
     */
    public Runnable timeRun = new Runnable() {
        @Override
        public void run() {
            index++;
            if (index <= 30) {
                handler.postDelayed(timeRun, 1000);
            } else {
                index = 0;
                handler.removeCallbacks(timeRun);
                BluetoothLe.getDefault().setTag(TAG);
                isSending = false;
                if (!sendMessages.isEmpty()) {
                    SendMessage sendMessage=sendMessages.poll();
                    {
                        setSmsEvt(sendMessage.getType(), sendMessage.getTitle(), sendMessage.getBody());
                        handler.postDelayed(timeRun, 0);
                    }
                }

            }
        }
    };

    /**
     * Created with the no-argument constructor, so it uses the looper of the thread constructing
     * the service; task, task2 and timeRun all run on it.
     */
    private Handler handler = new Handler();

    /**
     * Delegating to super returns the listener binder through which the system delivers
     * notifications to onNotificationPosted.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return super.onBind(intent);
    }

    /**
     * Forwards a notification only when flagE, flagO, syncing and ecgMeasuring are all clear and
     * both the notification and the saved notice settings exist. Each known package group needs
     * its notice switch and, when a bound device model exists, the matching capability, and it
     * then goes to sendText with that group's type byte. Other packages fall to the system-app
     * branch or, for non-system apps, to the catch-all branch.
     */
    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public void onNotificationPosted(StatusBarNotification sbn) {
        Notification notification = sbn.getNotification();
        // Settings are read on every notification before the early returns below; getDeviceConfig
        // must return non-null here, since .notice is read from it directly.
        AppNotice notice = SPHelper.getDeviceConfig(context, 11).notice;
        DeviceModel deviceModel = SPHelper.getBindDeviceModel(context);
        SPHelper.getDeviceConfig(context, 12);
        if (AppApplication.flagE || AppApplication.flagO || AppApplication.syncing) {
            return;
        }
        if (AppApplication.ecgMeasuring) {
            return;
        }
        if (notification == null) {
            return;
        }
        if (notice == null) {
            return;
        }

        String pkgName = sbn.getPackageName();
        String tip = notification.tickerText != null ? notification.tickerText.toString() : null;
        // A ticker starting with any of the three fixed prefixes listed is dropped; any other
        // ticker goes to sendText with type 2.
        if (("com.tencent.mm").equals(pkgName)) {
            if (deviceModel == null || deviceModel.isWechat()) {
                if (notice.wechat) {
                    if (!TextUtils.isEmpty(tip) && ((tip.startsWith("语音通话中") || (tip.startsWith("語音通話中")) || (tip.startsWith("Tap to continue as voice call in progress"))))) {
                        LogUtil.log("微信正在语音");
                        return;
                    } else {
                        sendText(notification, (byte) 2, "weixin");
                    }
                }
            }
        } else if (("com.tencent.mobileqq").equals(pkgName) || ("com.tencent.qqlite").equals(pkgName) || ("com.tencent.mobileqqi").equals(pkgName)) {
            if (notice.qq) {
                if (deviceModel == null || deviceModel.isQq()) {
                    Log.d("hfgfr3f2", "消息显示时间:"+ TimeUtil.formatDateTime(sbn.getPostTime()));
                    sendText(notification, (byte) 3, "qq");
                }
            }
        } else if (("com.facebook.katana").equals(pkgName)) {
            if (notice.facebook) {
                if (deviceModel == null || deviceModel.isFacebook()) {
                    sendText(notification, (byte) 4, "facebook");
                }
            }
        } else if (("com.twitter.android").equals(pkgName)) {
            if (notice.twitter) {
                if (deviceModel == null || deviceModel.isTwitter()) {
                    sendText(notification, (byte) 6, "twitter");
                }
            }
        } else if (("com.whatsapp").equals(pkgName) || ("com.whatsapp.w4b").equals(pkgName)) {
            if (notice.whatsApp) {
                if (deviceModel == null || deviceModel.isWhatsapp()) {
                    sendText(notification, (byte) 7, "whatsApp");
                }
            }
        } else if (("com.linkedin.android").equals(pkgName) || ("com.linkedin.android.injobs").equals(pkgName)) {
            if (notice.linked) {
                if (deviceModel == null || deviceModel.isLinkedin()) {
                    sendText(notification, (byte) 11, "linked");
                }
            }
        } else if (("com.instagram.android").equals(pkgName)) {
            if (notice.instagram) {
                if (deviceModel == null || deviceModel.isInstagram()) {
                    sendText(notification, (byte) 10, "instagram");
                }
            }
        } else if (("jp.naver.line.android").equals(pkgName) || (pkgName.contains("line.android"))) {
            // Besides the exact package, any package name containing line.android matches this
            // group, for example a name ending in offline.android.
            if (notice.line) {
                if (deviceModel == null || deviceModel.isLine()) {
                    sendText(notification, (byte) 8, "line");
                }
            }
        } else if (("com.vkontakte.android").equals(pkgName)) {
            if (notice.vk) {
                if (deviceModel == null || deviceModel.isVk()) {
                    sendText(notification, (byte) 13, "vkontakte");
                }
            }
        } else if (("com.skype.raider").equals(pkgName) || ("com.skype.rover").equals(pkgName)) {
            if (notice.skype) {
                if (deviceModel == null || deviceModel.isSkype()) {
                    sendText(notification, (byte) 5, "skype");
                }
            }
        } else if (("com.facebook.orca").equals(pkgName)) {
            if (notice.messager) {
                if (deviceModel == null || deviceModel.isMessenger()) {
                    sendText(notification, (byte) 12, "messager");
                }
            }
        } else if (("com.viber.voip").equals(pkgName)) {
            if (notice.viber) {
                if (deviceModel == null || deviceModel.isMessenger()) {
                    sendText(notification, (byte) 14, "messager");
                }
            }
        } else if (("org.telegram.messenger").equals(pkgName)) {
            if (notice.telegram) {
                if (deviceModel == null || deviceModel.isTelegram()) {
                    sendText(notification, (byte) 16, "messager");
                }
            }
        } else if (("com.google.android.gm").equals(pkgName)
                || ("com.tencent.androidqqmail").equals(pkgName)
                || ("com.netease.mail").equals(pkgName)
                || ("com.netease.mobimail").equals(pkgName)
                || ("com.asiainfo.android").equals(pkgName)
                || ("com.yahoo.mobile.client.android.mail").equals(pkgName)
                || ("com.microsoft.office.outlook").equals(pkgName)
                || ("com.google.android.gm").equals(pkgName)
                || ("com.yahoo.mobile.client.android.mail").equals(pkgName)
                || ("com.microsoft.Office.Outlook").equals(pkgName)
                || ("com.aol.mobile.aolapp").equals(pkgName)
                || ("com.easilydo.mail").equals(pkgName)
                || ("com.readdle.spark").equals(pkgName)
                || ("com.tencent.androidqqmail").equals(pkgName)
                || ("com.my.mail").equals(pkgName)
                || ("com.netease.mobimail").equals(pkgName)
                || ("com.mailapp.view").equals(pkgName)
                || ("com.wanmei.mail").equals(pkgName)
                || ("cn.wo.mail.iWoMail").equals(pkgName)
                || ("com.sina.mail.free").equals(pkgName)
                || ("com.apple.mobilemail").equals(pkgName)
                || ("com.usps.uspsmobile").equals(pkgName)
                || ("com.particlenews.newsbreak").equals(pkgName)
                || ("com.duckduckgo.mobile.android").equals(pkgName)
                || ("jp.co.softbank.OfficialApp").equals(pkgName)
                || ("com.chirpeur.chirpmail").equals(pkgName)
                || ("com.omvistech.mailpod").equals(pkgName)
                || ("com.niftypm.com").equals(pkgName)
                || ("ch.protonmail.android").equals(pkgName)
                || ("com.fastmail.FastMail").equals(pkgName)
                || ("ru.yandex.mail").equals(pkgName)
                || ("com.zoho.mail").equals(pkgName)
                || ("com.alibaba.cloudmail").equals(pkgName)
                || ("com.corp21cn.mail189").equals(pkgName)
                || ("com.android.email").equals(pkgName)
                || ("com.tempmail").equals(pkgName)
                || ("cn.lunkr.android").equals(pkgName)
                || ("cn.cj.pe").equals(pkgName)
                || ("cn.mailchat").equals(pkgName)
                || ("com.sohu.mail.client.cordova").equals(pkgName)
                || ("org.kman.AquaMail").equals(pkgName)
                || ("de.gmx.mobile.android.mail").equals(pkgName)
                || ("ru.mail.mailapp").equals(pkgName)
        ) {
            // Every package in the list above shares type 9 and the notice.email switch; equals is
            // case-sensitive, so names differing only in letter case count as separate entries.
            if (notice.email) {
                if (deviceModel == null || deviceModel.isEmail()) {
                    sendText(notification, (byte) 9, "emial");
                }
            }
        } else if (("com.kakao.talk").equals(pkgName)) {
            if (notice.kakao) {
                if (deviceModel == null || deviceModel.isKakaotalk()) {
                    sendText(notification, (byte) 18, "kakaotalk");
                }
            }
        } else if (("com.keephealthpro.android").equals(pkgName) || ("com.runmifit.android").equals(pkgName)) {
            // notifications from these packages are not forwarded
        } else if (isSystemApplication(context, pkgName)) {
            // System packages not matched by an earlier group end up in this branch, so they never
            // reach the otherApp branch, whatever notice.otherApp says.
            if (!TextUtils.isEmpty(pkgName)) {
                Log.d("GFF32211", "pkgName:"+pkgName);
                if (pkgName.equals("com.android.email")) {
                    isExist=false;
                    if (listName.size() == 0) {
                        listName.add(pkgName);
                        sendText(notification, (byte) -2, "other7");
                        Log.d("GFF32211", "111:");
                    } else {
                        for (int i = 0; i < listName.size(); i++) {

                            if (listName.get(i).equals(pkgName)) {
                                isExist = true;
                            }
                        }
                        Log.d("GFF32211", "isExist:"+isExist);
                        if (!isExist) {
                            listName.add(pkgName);
                            sendText(notification, (byte) -2, "other8");
                            Log.d("GFF32211", "222:");
                        }else {
                            if (pkgName.equals("android")) {
                                listName.clear();
                                sendText(notification, (byte) -2, "other10");
                                Log.d("GFF32211", "444:");
                            }else {

                                if (notification.extras.toString().contains(context.getResources().getString(R.string.confirmed))) {
                                    sendText(notification, (byte) -2, "other11");
                                    Log.d("GFF32211", "555:");
                                    listName.clear();
                                }else {
                                    if (pkgName.equals("com.android.mms")) {
                                        sendText(notification, (byte) -2, "other12");
                                        Log.d("GFF32211", "666:");
                                    }
                                }


                            }
                        }
                    }
                }
            }
        } else {
            // Forwards at most one notification per package until listName is cleared. For
            // example, package A posts twice: the first is sent and A is listed, and the second is
            // dropped unless its extras text contains the confirmed string, which sends it and
            // clears the list. Package B then posts and is sent, leaving [B]. A repeat from the
            // package named android also clears the list and is sent.
            if (notice.otherApp) {
                if (deviceModel == null || deviceModel.isOtherApp()) {
                    isExist = false;
                    if (listName.size() == 0) {
                        listName.add(pkgName);
                        sendText(notification, (byte) -2, "other1");
                    } else {
                        // The scan does not stop at the first match; isExist was reset just above,
                        // so a value left from an earlier call cannot carry over.
                        for (int i = 0; i < listName.size(); i++) {

                            if (listName.get(i).equals(pkgName)) {
                                isExist = true;
                            }
                        }
                        if (!isExist) {
                            listName.add(pkgName);
                            sendText(notification, (byte) -2, "other2");
                        } else {
                            if (pkgName.equals("android")) {
                                listName.clear();
                                sendText(notification, (byte) -2, "other4");
                            } else {
                                // Matches the localized confirmed string anywhere in the Bundle's
                                // toString output, keys included.
                                if (notification.extras.toString().contains(context.getResources().getString(R.string.confirmed))) {
                                    sendText(notification, (byte) -2, "other5");
                                    listName.clear();
                                }
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * Pushes a message to the head of the queue, so it goes out before anything appended by
     * sendText, and it skips the duplicate guard. postMessage is called only when the queue was
     * empty before, that is when its size is 1 after the push. With older messages waiting, the
     * running exchange or the 101 event picks it up.
     */
    public void addMessage(int type, String title, String body) {
        LogUtil.log("来电了");
        sendMessage = new SendMessage();
        sendMessage.setType(type);
        sendMessage.setTitle(title);
        sendMessage.setBody(body);
        sendMessages.addFirst(sendMessage);
        Log.d("hfgfr3f2", "mTitle:"+title +"  "+"sendMessages.size():"+sendMessages.size());
        if (sendMessages.size() == 1) {
            postMessage(1);
        }
    }

    @Override
    public void onListenerConnected() {
        super.onListenerConnected();
    }

    @Override
    public void onListenerDisconnected() {
        super.onListenerDisconnected();
    }


    /**
     * Runs when a task of the app is removed. It clears stepRequestPending so notices are not left
     * blocked and writes finish so isProessRunning turns false. It then rebuilds the notification
     * with getCurrentStepTwo, after that write, so the tap target is recomputed from the new
     * value. Finally it clears flagE, flagO, flagK and flagK00 and releases the link.
     */
    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        Log.d("hfgffr2", "onTaskRemoved11:" + AppApplication.flagD00);
        AppApplication.stepRequestPending = false;
        SharePreferenceUtils.putString(AppApplication.getAppContext(), "finish", "finish");
        AppApplication.stateS = 0;
            getCurrentStepTwo();
            AppApplication.flagE = false;
            if (AppApplication.flagD00) {
                AppApplication.flagD00 = false;
                Log.d("hfgffr2", "onTaskRemoved22");
                // flagD00 is cleared before the disconnect, and the 15 ms sleep briefly blocks the
                // calling thread before the release below.
                BluetoothLe.getDefault().disconnect(3);
                try {
                    Thread.sleep(15);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                AppApplication.flagD00 = false;
            }
            AppApplication.flagO = false;
            AppApplication.flagK = false;
            AppApplication.flagK00 = false;
            BluetoothLe.getDefault().release();
    }


}
