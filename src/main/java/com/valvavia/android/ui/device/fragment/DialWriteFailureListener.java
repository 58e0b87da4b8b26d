/*
 * Handles only the failed outcome of a dial chunk write; a successful write is ignored here. On
 * failure it stops the owning fragment's send executor and its pending send watchdog on the
 * calling thread. It then hops to the UI thread to clear the shared transfer flags, release
 * BluetoothLe and schedule the wait dialog to close.
 */
package com.valvavia.android.ui.device.fragment;

import android.bluetooth.BluetoothGattCharacteristic;
import android.util.Log;

import com.valvavia.android.R;
import com.valvavia.android.app.AppApplication;
import com.valvavia.android.ui.device.activity.DialCenterBActivity;
import com.valvavia.android.util.FileUtilsTest;
import com.valvavia.android.util.ThreadUtil;
import com.valvavia.android.util.ToastUtil;
import com.valvavia.android.util.ble.bluetooth.BluetoothLe;
import com.valvavia.android.util.ble.bluetooth.OnLeWriteCharacteristicListener;
import com.valvavia.android.util.ble.bluetooth.exception.WriteBleException;

public class DialWriteFailureListener extends OnLeWriteCharacteristicListener {
    public final DialSendTask sendTask;

    public DialWriteFailureListener(DialSendTask sendTask) {
        this.sendTask = sendTask;
    }

    @Override
    public void onWriteSuccess(final BluetoothGattCharacteristic characteristic) {
    }

    @Override
    public void onWriteFailure(WriteBleException exception) {
        Log.d("hh443de243e", "发送失败2_e:" + exception);
        FileUtilsTest.writeInfoReport(false, "当前页面:" + DialWriteFailureListener.class.getSimpleName() + "  开始发送表盘_发送失败_e:" + exception);
        // Shutting the executor down makes it refuse further chunk tasks, and removing
        // sendTimeoutRunnable keeps the watchdog from running its own failure path after this one.
        if (sendTask.dialFragment.sendExecutor != null)
            sendTask.dialFragment.sendExecutor.shutdown();
        sendTask.dialFragment.handler.removeCallbacks(sendTask.dialFragment.sendTimeoutRunnable);

        // The toast, handler posts and shared UI state are changed on the main thread.
        ThreadUtil.runOnUiThread(this::handleWriteFailure);
    }

    private void handleWriteFailure() {
        AppApplication.flagE = false;
        sendTask.dialFragment.sending = false;
        AppApplication.stopDialSendLoop = true;
        if (sendTask.dialFragment.resumed) {
            ToastUtil.show(sendTask.dialFragment.getResources().getString(R.string.send_faild));
        }
        // DialCenterBActivity's transfer state and flagF are reset only when flagK0 is set.
        if (AppApplication.flagK0) {
            DialCenterBActivity.dialTransferActive = false;
            DialCenterBActivity.pendingDialId = -1;
            DialCenterBActivity.dialSendStep = 0;
            AppApplication.flagF = false;
        }
        AppApplication.flagO = false;
        BluetoothLe.getDefault().release();
        // The wait dialog closes 1 s later, and only while the fragment is visible.
        if (sendTask.dialFragment.resumed) {
            sendTask.dialFragment.handler.postDelayed(sendTask.dialFragment.dismissRunnable, 1000);
        }
    }
}
