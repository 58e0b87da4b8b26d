/*
 * Listener registered through ConnectManager.addCallback, with one method per event for calls,
 * find-phone, media, volume, sync and device readiness.
 */
package common.app.support.util.ble.core;

public interface PhoneCallCallback {

    void onAnswerCall();

    void onHangUpCall();

    void onSilencePhone();

    void onRingPhone();

    void onSosCall();

    void onFindPhone();

    void onStopFindPhone();

    void onPlayPause();

    void onSkipSong();

    void onNextSong();

    void onPreviousSong();

    void onVolumeUp();

    void onVolumeDown();

    void onSyncData();

    void onDeviceReady();

    void onDeviceLost();
}
