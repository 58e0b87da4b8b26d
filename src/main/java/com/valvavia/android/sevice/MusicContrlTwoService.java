/*
 * Turns remote control events from the BluetoothLe device callback into media and volume actions
 * on the phone's music stream. onCreate caches the AudioManager, records the start time and
 * registers one DeviceCallbackWrapper, whose handlers act only when a stored DeviceConfig has
 * isMusic set. Track and play/pause requests become media key events. Some are sent through
 * sendKey and dispatchKey with a fresh timestamp; others are built with startTime and dispatched
 * directly as a down/up pair. Volume requests adjust STREAM_MUSIC directly, and the playing field,
 * shared between the handlers, records what the service last asked the player to do.
 */
package com.valvavia.android.sevice;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.SystemClock;
import android.service.notification.NotificationListenerService;
import android.util.Log;
import android.view.KeyEvent;

import com.valvavia.android.app.AppApplication;
import com.valvavia.android.model.bean.DeviceConfig;
import com.valvavia.android.util.SPHelper;
import com.valvavia.android.util.ble.DeviceCallbackWrapper;
import com.valvavia.android.util.ble.bluetooth.BluetoothLe;
import com.valvavia.android.util.log.DebugLog;

/**
 * Extends NotificationListenerService but overrides none of its notification callbacks; its
 * behaviour comes from the device callback registered in onCreate.
 */
@TargetApi(18)
@SuppressLint("OverrideAbstract")
public class MusicContrlTwoService extends NotificationListenerService {
    /**
     * Set in onCreate; dispatchKey fetches it again if it is still null, while the callback
     * handlers call isMusicActive on it directly.
     */
    public AudioManager audioManager;
    /**
     * Refreshed from a stored DeviceConfig before each track or play/pause request; onPlayPause
     * sends no key when it is empty.
     */
    public String musicPackage;
    public PackageManager packageManager;
    /**
     * The service's own record of the player: true after next, previous or play requests, false
     * after a pause. onPlayPause reads it together with isMusicActive.
     */
    public boolean playing;
    /**
     * Uptime at onCreate, used as both down time and event time for every key event the handlers
     * build themselves; sendKey instead stamps its events with the current uptime.
     */
    public long startTime = 0L;
    /**
     * Tied to the looper of the thread that creates the service; used only for the delayed repeat
     * in onPreviousSong.
     */
    public Handler handler = new Handler();

    /**
     * Volume codes become a one-step raise or lower of STREAM_MUSIC with the volume UI shown, and
     * the event's action is not checked, so each call, down or up, moves the volume one step.
     * Every other code is passed to dispatchMediaKeyEvent, and exceptions from it are printed and
     * swallowed.
     */
    public final void dispatchKey(KeyEvent keyEvent, int keyCode) {
        // If the system service is still unavailable after the lazy fetch, the key is dropped
        // silently.
        if (audioManager == null) {
            audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        }
        if (audioManager == null) {
            return;
        }
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE,
                    AudioManager.FLAG_SHOW_UI);
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER,
                    AudioManager.FLAG_SHOW_UI);
        } else {
            try {
                audioManager.dispatchMediaKeyEvent(keyEvent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // Sends a full key press (down, then up) for the given key code
    public final void sendKey(int keyCode) {
        // Backdated by one millisecond and used as both down time and event time; changeAction
        // copies these into the up event, so an uptime of 5000 gives 4999 on both halves.
        long time = SystemClock.uptimeMillis() - 1L;
        KeyEvent downEvent = new KeyEvent(time, time, KeyEvent.ACTION_DOWN, keyCode, 0);
        dispatchKey(downEvent, keyCode);
        dispatchKey(KeyEvent.changeAction(downEvent, KeyEvent.ACTION_UP), keyCode);
        DebugLog.debug("----AudioManager \u53d1\u9001\u952e\u503c\u6210\u529f----");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        packageManager = getPackageManager();
        startTime = SystemClock.uptimeMillis();
        Log.d("FF433", "onCreate");
        // Registers one callback object on the shared BluetoothLe instance. Each handler calls its
        // super method, then reads a stored DeviceConfig and does nothing when that config is null
        // or its isMusic flag is false. The package name comes from a second read that uses a
        // different argument.
        BluetoothLe.getDefault().setDeviceCallback(new DeviceCallbackWrapper() {
            @Override
            public void onNextSong() {
                super.onNextSong();
                Log.d("FF433", "\u4e0b\u4e00\u66f2\u6210\u529f");
                DeviceConfig config = SPHelper.getDeviceConfig(AppApplication.getInstance(), 29);
                if (config != null && config.isMusic) {
                    musicPackage = SPHelper.getDeviceConfig(AppApplication.getInstance(), 30).musicPackageName;
                    // When nothing is playing, a PLAY press goes out before NEXT; with music
                    // active only NEXT is sent. In both cases playing is then set to true.
                    if (!audioManager.isMusicActive()) {
                        musicPackage.equals("");
                        sendKey(KeyEvent.KEYCODE_MEDIA_PLAY);
                    }
                    playing = true;
                    sendKey(KeyEvent.KEYCODE_MEDIA_NEXT);
                }
            }

            @Override
            public void onSkipSong() {
                super.onSkipSong();
                // Unlike onNextSong, this sends NEXT only while music is already active, never
                // starts playback and leaves playing unchanged; the events carry startTime and go
                // through a freshly fetched AudioManager rather than through sendKey.
                DeviceConfig config = SPHelper.getDeviceConfig(AppApplication.getInstance(), 25);
                if (config != null && config.isMusic) {
                    musicPackage = SPHelper.getDeviceConfig(AppApplication.getInstance(), 26).musicPackageName;
                    if (audioManager.isMusicActive()) {
                        // The down and up events share startTime and differ only in action; both
                        // go to dispatchMediaKeyEvent, down first.
                        KeyEvent downEvent = new KeyEvent(startTime, startTime,
                                KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_NEXT, 0);
                        KeyEvent upEvent = new KeyEvent(startTime, startTime,
                                KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_NEXT, 0);
                        ((AudioManager) MusicContrlTwoService.this.getSystemService(Context.AUDIO_SERVICE))
                                .dispatchMediaKeyEvent(downEvent);
                        ((AudioManager) MusicContrlTwoService.this.getSystemService(Context.AUDIO_SERVICE))
                                .dispatchMediaKeyEvent(upEvent);
                    }
                }
            }

            @Override
            public void onPlayPause() {
                super.onPlayPause();
                DebugLog.debug("\u624b\u73af\u63a7\u5236App\u5f00\u59cb\u97f3\u4e50\u6210\u529f:" + playing);
                Log.d("FF433", "\u624b\u73af\u63a7\u5236App\u5f00\u59cb\u97f3\u4e50\u6210\u529f2:" + playing);
                Log.d("FF433", "audioManager.isMusicActive()2:" + audioManager.isMusicActive());
                DeviceConfig config = SPHelper.getDeviceConfig(AppApplication.getInstance(), 23);
                if (config != null && config.isMusic) {
                    musicPackage = SPHelper.getDeviceConfig(AppApplication.getInstance(), 24).musicPackageName;
                    // An empty stored package name means no key is sent and playing stays as it
                    // was. Otherwise isMusicActive decides. If nothing is playing, even when
                    // playing is true because the player was stopped elsewhere, the last branch
                    // sends PLAY and sets playing to true.
                    if (!musicPackage.equals("")) {
                        // With music active a PAUSE is sent whatever the local playing flag says,
                        // and the flag is then reset to match the player.
                        if (audioManager.isMusicActive() && playing) {
                            if (playing) {
                                KeyEvent downEvent = new KeyEvent(startTime, startTime,
                                        KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PAUSE, 0);
                                KeyEvent upEvent = new KeyEvent(startTime, startTime,
                                        KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_PAUSE, 0);
                                ((AudioManager) MusicContrlTwoService.this.getSystemService(Context.AUDIO_SERVICE))
                                        .dispatchMediaKeyEvent(downEvent);
                                ((AudioManager) MusicContrlTwoService.this.getSystemService(Context.AUDIO_SERVICE))
                                        .dispatchMediaKeyEvent(upEvent);
                                playing = false;
                            } else {
                                KeyEvent downEvent = new KeyEvent(startTime, startTime,
                                        KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY, 0);
                                KeyEvent upEvent = new KeyEvent(startTime, startTime,
                                        KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_PLAY, 0);
                                ((AudioManager) MusicContrlTwoService.this.getSystemService(Context.AUDIO_SERVICE))
                                        .dispatchMediaKeyEvent(downEvent);
                                ((AudioManager) MusicContrlTwoService.this.getSystemService(Context.AUDIO_SERVICE))
                                        .dispatchMediaKeyEvent(upEvent);
                                playing = true;
                            }
                        } else if (audioManager.isMusicActive()) {
                            playing = false;
                            KeyEvent downEvent = new KeyEvent(startTime, startTime,
                                    KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PAUSE, 0);
                            KeyEvent upEvent = new KeyEvent(startTime, startTime,
                                    KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_PAUSE, 0);
                            ((AudioManager) MusicContrlTwoService.this.getSystemService(Context.AUDIO_SERVICE))
                                    .dispatchMediaKeyEvent(downEvent);
                            ((AudioManager) MusicContrlTwoService.this.getSystemService(Context.AUDIO_SERVICE))
                                    .dispatchMediaKeyEvent(upEvent);
                        } else {
                            playing = true;
                            KeyEvent downEvent = new KeyEvent(startTime, startTime,
                                    KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY, 0);
                            KeyEvent upEvent = new KeyEvent(startTime, startTime,
                                    KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_PLAY, 0);
                            ((AudioManager) MusicContrlTwoService.this.getSystemService(Context.AUDIO_SERVICE))
                                    .dispatchMediaKeyEvent(downEvent);
                            ((AudioManager) MusicContrlTwoService.this.getSystemService(Context.AUDIO_SERVICE))
                                    .dispatchMediaKeyEvent(upEvent);
                        }
                    }
                }
            }

            @Override
            public void onVolumeUp() {
                super.onVolumeUp();
                DebugLog.debug("\u97f3\u91cf\u52a0\u6210\u529f");
                // The volume handlers read their gate config through the application context,
                // change STREAM_MUSIC directly by one step with the volume UI shown, and leave
                // playing untouched.
                DeviceConfig config = SPHelper.getDeviceConfig(MusicContrlTwoService.this.getApplicationContext(), 31);
                if (config != null && config.isMusic) {
                    ((AudioManager) MusicContrlTwoService.this.getSystemService(Context.AUDIO_SERVICE))
                            .adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE,
                                    AudioManager.FLAG_SHOW_UI);
                }
            }

            @Override
            public void onVolumeDown() {
                super.onVolumeDown();
                DeviceConfig config = SPHelper.getDeviceConfig(MusicContrlTwoService.this.getApplicationContext(), 32);
                if (config != null && config.isMusic) {
                    Log.d("FF433", "\u97f3\u91cf\u51cf\u6210\u529f");
                    ((AudioManager) MusicContrlTwoService.this.getSystemService(Context.AUDIO_SERVICE))
                            .adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER,
                                    AudioManager.FLAG_SHOW_UI);
                }
            }

            @Override
            public void onPreviousSong() {
                super.onPreviousSong();
                Log.d("FF433", "\u4e0a\u4e00\u99962:");
                DeviceConfig config = SPHelper.getDeviceConfig(AppApplication.getInstance(), 27);
                if (config != null && config.isMusic) {
                    musicPackage = SPHelper.getDeviceConfig(AppApplication.getInstance(), 28).musicPackageName;
                    // Same order as onNextSong: PLAY first only when nothing is active, then
                    // playing set to true, then the PREVIOUS press.
                    if (!audioManager.isMusicActive()) {
                        musicPackage.equals("");
                        sendKey(KeyEvent.KEYCODE_MEDIA_PLAY);
                    }
                    playing = true;
                    sendKey(KeyEvent.KEYCODE_MEDIA_PREVIOUS);
                    String manufacturer = Build.MANUFACTURER;
                    DebugLog.debug("android.os.Build.MANUFACTURER:" + manufacturer);
                    // Meizu phones get the key sent a second time
                    if (manufacturer.equalsIgnoreCase("Meizu")) {
                        DebugLog.debug("\u9b45\u65cf\u624b\u673a\u518d\u53d1\u4e00\u6b21");
                        // The repeat runs 100 ms later on the handler's thread: PREVIOUS is sent
                        // again and, if music is still inactive at that moment, one more PLAY
                        // follows.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                sendKey(KeyEvent.KEYCODE_MEDIA_PREVIOUS);
                                if (!audioManager.isMusicActive()) {
                                    sendKey(KeyEvent.KEYCODE_MEDIA_PLAY);
                                }
                            }
                        }, 100L);
                    }
                }
            }
        });
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
