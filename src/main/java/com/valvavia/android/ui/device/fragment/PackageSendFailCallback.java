/*
 * Listener that SendDataTask attaches to every packet write of a group except the last. Its
 * success callback is empty, so only the last packet's reply, handled by PackageSendCallback,
 * moves the transfer on. A failed write runs the same teardown as PackageSendCallback: the
 * watchdog is cancelled, the executor shut down, BluetoothLe released, the sending flags cleared,
 * stopSendLoop set and retryTask scheduled after one second while the page is active.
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

public class PackageSendFailCallback extends OnLeWriteCharacteristicListener {

    public final SendDataTask sendTask;

    public PackageSendFailCallback(SendDataTask sendTask) {
        this.sendTask = sendTask;
    }

    @Override
    public void onWriteFailure(WriteBleException e) {
        Log.d("FF321f642", "发送失败_ee2:" + e);
        FileUtilsTest.writeInfoReport(false, "当前页面:" + PackageSendFailCallback.class.getSimpleName() + "  发送表盘失败e:" + e);
        ThreadUtil.runOnUiThread(() -> {
            onSendFailed();
        });
    }

    private void onSendFailed() {
        // The watchdog is removed first so timeoutTask cannot repeat this teardown.
        sendTask.fragment.handler.removeCallbacks(sendTask.fragment.timeoutTask);
        if (sendTask.fragment.sendExecutor != null) {
            sendTask.fragment.sendExecutor.shutdown();
        }
        AppApplication.flagE = false;
        BluetoothLe.getDefault().release();
        sendTask.fragment.isSending = false;
        AppApplication.flagO = false;
        // stopSendLoop makes the SendDataTask loop break on its next pass.
        AppApplication.stopSendLoop = true;
        if (sendTask.fragment.isActive) {
            ToastUtil.show(sendTask.fragment.getActivity().getResources().getString(R.string.send_faild));
        }
        DialCenterBActivity.dialTransferActive = false;
        if (AppApplication.resetDialOnFinish) {
            DialCenterBActivity.pendingDialId = -1;
            AppApplication.flagF = false;
            DialCenterBActivity.dialSendStep = 0;
        }
        Log.d("hger6", "33");
        if (sendTask.fragment.isActive) {
            sendTask.fragment.handler.postDelayed(sendTask.fragment.retryTask, 1000);
        }
    }

    /**
     * Success is ignored here; progress and the next group wait for the reply to the group's last
     * packet.
     */
    @Override
    public void onWriteSuccess(BluetoothGattCharacteristic characteristic) {

    }
}
