/*
 * Handles control events raised through PhoneCallCallback. Answering or hanging up sends the
 * matching command to the device through BluetoothLe and then acts on the phone call, the two
 * find-phone events only log, and every other event does nothing.
 */
package com.valvavia.android.util.ble;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.telecom.TelecomManager;
import android.util.Log;

import com.valvavia.android.app.AppApplication;
import com.valvavia.android.util.PhoneUtil;
import com.valvavia.android.util.ble.bluetooth.BluetoothLe;

import common.app.support.util.ble.core.PhoneCallCallback;

public class DeviceCallbackWrapper implements PhoneCallCallback {

    @Override
    @SuppressLint("MissingPermission")
    public void onAnswerCall() {
        Log.d("FF4534", "接听电话");
        byte[] cmd = CmdHelper.answerPhone();
        BluetoothLe.getDefault().writeData(cmd);
        int version = Build.VERSION.SDK_INT;
        TelecomManager telecomManager = null;
        if (version >= 21) {
            telecomManager = (TelecomManager) AppApplication.getAppContext().getSystemService(Context.TELECOM_SERVICE);
        }
        // acceptRingingCall exists from API 26, so below that only the device command is sent; the
        // lint suppression does not grant the ANSWER_PHONE_CALLS permission this call needs.
        if (version >= 26) {
            telecomManager.acceptRingingCall();
        }
    }

    @Override
    public void onPlayPause() {

    }

    @Override
    public void onFindPhone() {
        Log.d("gge3d", "查找手机2");

    }

    @Override
    public void onSkipSong() {

    }

    @Override
    public void onStopFindPhone() {
        Log.d("gge3d", "停止查找手机2");
    }

    @Override
    public void onHangUpCall() {
        Log.d("FF4534", "挂断电话");
        byte[] cmd = CmdHelper.hangUpPhone();
        BluetoothLe.getDefault().writeData(cmd);
        // Ending the phone call itself is left to PhoneUtil.endCall, after the device has been
        // sent the hang-up command.
        PhoneUtil.endCall(AppApplication.getAppContext());
    }

    @Override
    public void onNextSong() {

    }

    @Override
    public void onPreviousSong() {

    }


    @Override
    public void onVolumeDown() {

    }

    @Override
    public void onSosCall() {

    }

    @Override
    public void onVolumeUp() {

    }

    @Override
    public void onSyncData() {

    }

    @Override
    public void onDeviceReady() {

    }

    @Override
    public void onSilencePhone() {

    }

    @Override
    public void onRingPhone() {

    }

    @Override
    public void onDeviceLost() {

    }
}
