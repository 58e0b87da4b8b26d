/*
 * Handles the write result for each packet before the last of a chunk. A successful write needs no
 * action; a failed write aborts the whole dial transfer from a background thread, much as
 * LastPacketListener does.
 */
package com.valvavia.android.ui.device.activity;

import android.bluetooth.BluetoothGattCharacteristic;
import android.util.Log;
import android.view.View;

import com.valvavia.android.R;
import com.valvavia.android.app.AppApplication;
import com.valvavia.android.util.FileUtilsTest;
import com.valvavia.android.util.ThreadUtil;
import com.valvavia.android.util.ToastUtil;
import com.valvavia.android.util.ble.bluetooth.BluetoothLe;
import com.valvavia.android.util.ble.bluetooth.OnLeWriteCharacteristicListener;
import com.valvavia.android.util.ble.bluetooth.exception.WriteBleException;

public class WritePacketListener extends OnLeWriteCharacteristicListener {
    private final PacketSendTask sendTask;

    public WritePacketListener(PacketSendTask sendTask) {
        this.sendTask = sendTask;
    }

    /**
     * Success is ignored: progress and the next chunk depend on the reply to the chunk's last
     * packet, which LastPacketListener handles.
     */
    @Override
    public void onWriteSuccess(BluetoothGattCharacteristic characteristic) {
    }

    @Override
    public void onWriteFailure(WriteBleException e) {
        Log.d("hh443e43e", "发送失败2_e:" + e);
        FileUtilsTest.writeInfoReport(false,
                "当前页面:" + getClass().getSimpleName()
                        + "  发送表盘发送失败_e:" + e);
        ThreadUtil.runInBackground(this::handleWriteFailure);
    }

    /**
     * Shuts down the executor, releases BluetoothLe, marks the activity idle and stops the polling
     * loop. It resets the pending dial while the detail screen is open, and schedules
     * connectTimeoutTask one second later when the window is visible. Unlike LastPacketListener,
     * it does not remove sendTimeoutTask here.
     */
    private void handleWriteFailure() {
        if (sendTask.activity.executor != null) {
            sendTask.activity.executor.shutdown();
        }
        BluetoothLe.getDefault().release();
        AppApplication.flagE = false;
        AppApplication.flagO = false;
        sendTask.activity.sending = false;
        AppApplication.flagO = false;
        AppApplication.stopDialSendLoop = true;
        if (sendTask.activity.getWindow().getDecorView().getVisibility() == View.VISIBLE) {
            ToastUtil.showAppToast(sendTask.activity.getResources().getString(R.string.send_faild));
        }
        DialCenterBActivity.dialTransferActive = false;
        if (AppApplication.recommendDetailOpen) {
            DialCenterBActivity.pendingDialId = -1;
            DialCenterBActivity.dialSendStep = 0;
            AppApplication.flagF = false;
        }

        Log.d("hger5", "12");
        if (sendTask.activity.getWindow().getDecorView().getVisibility() == View.VISIBLE) {
            sendTask.activity.handler.postDelayed(sendTask.activity.connectTimeoutTask, 1000);
        }
    }
}
