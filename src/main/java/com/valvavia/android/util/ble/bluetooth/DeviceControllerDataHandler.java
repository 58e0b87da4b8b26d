/*
 * Routes raw byte packets from the device to registered PhoneCallCallback listeners. dispatch
 * compares the whole packet against a fixed sequence of CmdHelper command arrays. On the first
 * exact match, it calls the one callback method paired with that command on every listener, in
 * registration order. isValidHeader is a separate three-byte prefix check that dispatch does not
 * call.
 */
package com.valvavia.android.util.ble.bluetooth;

import android.util.Log;

import com.valvavia.android.util.ble.ByteDataConvertUtil;
import com.valvavia.android.util.ble.CmdHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import common.app.support.util.ble.core.PhoneCallCallback;

/**
 * @desc 过滤数据
 */

public class DeviceControllerDataHandler {

    /**
     * Registration order is the order of dispatch; addListener keeps each listener at most once.
     */
    public List<PhoneCallCallback> listeners = new ArrayList<>();

    /**
     * Only the first three bytes are compared, so a longer array with the expected prefix passes.
     * Arrays shorter than three bytes fail before any indexing.
     */
    public boolean isValidHeader(byte[] data) {
        byte[] expectedHeader = {(byte) 0x90, (byte) 0x08, (byte) 0x00};
        if (data.length < 3) return false; // 确保数据长度足够

        for (int i = 0; i < 3; i++) {
            if (expectedHeader[i] != data[i]) {
                return false; // 只要有一个字节与期望值不匹配，就返回false
            }
        }

        return true; // 所有字节都与期望值匹配，返回true
    }

    public void addListener(PhoneCallCallback listener) {
        // contains uses equals, so a listener equal to one already present is not added again.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(PhoneCallCallback listener) {
        listeners.remove(listener);
    }

    /**
     * The three log lines print the packet and two command arrays; they do not affect matching.
     */
    public void dispatch(byte[] bytes) {
        Log.d("gge3d", "bytes:" + ByteDataConvertUtil.toHexStringSpaced(bytes));
        Log.d("gge3d", "starte:" + ByteDataConvertUtil.toHexStringSpaced(CmdHelper.lightCmd()));
        Log.d("gge3d", "endte:" + ByteDataConvertUtil.toHexStringSpaced(CmdHelper.sleepCmd()));

        {
            // Arrays.equals requires the same length and content, so a packet with extra trailing
            // bytes matches nothing, and an unmatched packet is ignored. Callbacks must not add or
            // remove listeners, because changing the ArrayList during this for-each can throw
            // ConcurrentModificationException.
            if (Arrays.equals(bytes, CmdHelper.pairCmd())) {

                for (PhoneCallCallback listener : listeners) {
                    listener.onAnswerCall();
                }
            } else if (Arrays.equals(bytes, CmdHelper.notifyCmd())) {


                for (PhoneCallCallback listener : listeners) {
                    listener.onHangUpCall();
                }
            } else if (Arrays.equals(bytes, CmdHelper.alarmCmd())) {


                for (PhoneCallCallback listener : listeners) {
                    listener.onSosCall();
                }
            } else if (Arrays.equals(bytes, CmdHelper.resetCmd())) {


                for (PhoneCallCallback listener : listeners) {
                    listener.onStopFindPhone();
                }
            } else if (Arrays.equals(bytes, CmdHelper.findDeviceCmd())) {


                for (PhoneCallCallback listener : listeners) {
                    listener.onFindPhone();
                }
            } else if (Arrays.equals(bytes, CmdHelper.nextMusicCmd())) {


                for (PhoneCallCallback listener : listeners) {
                    // Logs once per listener before the call.
                    Log.d("FF433", "nextMusic");
                    listener.onNextSong();
                }
            } else if (Arrays.equals(bytes, CmdHelper.cameraCmd())) {


                for (PhoneCallCallback listener : listeners) {
                    listener.onDeviceReady();
                }
            } else if (Arrays.equals(bytes, CmdHelper.lightCmd())) {


                for (PhoneCallCallback listener : listeners) {
                    listener.onSyncData();
                }
            } else if (Arrays.equals(bytes, CmdHelper.sleepCmd())) {


                for (PhoneCallCallback listener : listeners) {
                    listener.onDeviceLost();
                }
            } else if (Arrays.equals(bytes, CmdHelper.bindCmd())) {


                for (PhoneCallCallback listener : listeners) {
                    listener.onSkipSong();
                }
            } else if (Arrays.equals(bytes, CmdHelper.stepCmd())) {


                for (PhoneCallCallback listener : listeners) {
                    listener.onVolumeUp();
                }
            } else if (Arrays.equals(bytes, CmdHelper.prevMusicCmd())) {


                for (PhoneCallCallback listener : listeners) {
                    listener.onPreviousSong();
                }
            } else if (Arrays.equals(bytes, CmdHelper.heartRateCmd())) {


                for (PhoneCallCallback listener : listeners) {
                    listener.onVolumeDown();
                }
            } else if (Arrays.equals(bytes, CmdHelper.syncCmd())) {


                for (PhoneCallCallback listener : listeners) {
                    listener.onPlayPause();
                }
            }
        }
    }

}
