/*
 * Handles the reply to the last packet of each packet group in a dial transfer, and on that reply
 * starts the next group, finishes the transfer or tears it down. SendDataTask attaches one
 * instance to that write and passes itself, so the callback can reach the loop's finalJ cursor,
 * the file bytes and the RecommendFragment through sendTask.fragment. A reply containing the bytes
 * c4 02 00 03 counts as accepted. A write failure, or a reply without those bytes, clears the
 * sending flags, sets stopSendLoop so the SendDataTask loop exits, releases BluetoothLe and, while
 * the page is active, schedules retryTask after one second.
 */
package com.valvavia.android.ui.device.fragment;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothGattCharacteristic;
import android.text.TextUtils;
import android.util.Log;

import com.valvavia.android.R;
import com.valvavia.android.app.AppApplication;
import com.valvavia.android.ui.device.activity.DialCenterBActivity;
import com.valvavia.android.util.FileUtilsTest;
import com.valvavia.android.util.ThreadUtil;
import com.valvavia.android.util.ToastUtil;
import com.valvavia.android.util.ble.ByteDataConvertUtil;
import com.valvavia.android.util.ble.bluetooth.BluetoothLe;
import com.valvavia.android.util.ble.bluetooth.OnLeWriteCharacteristicListener;
import com.valvavia.android.util.ble.bluetooth.exception.WriteBleException;
import com.valvavia.android.util.file.FileUtil;

import java.util.Objects;

public class PackageSendCallback extends OnLeWriteCharacteristicListener {

    /**
     * Task whose write this callback watches; its finalJ array is the cursor of the running send
     * loop, so resetting it rewinds that loop.
     */
    public final SendDataTask sendTask;

    public PackageSendCallback(SendDataTask sendTask) {
        this.sendTask = sendTask;
    }

    @Override
    public void onWriteFailure(WriteBleException e) {
        Log.d("GGFF3", "E:" + e);
        FileUtilsTest.writeInfoReport(false, "当前页面:" + PackageSendCallback.class.getSimpleName() + "  发送表盘失败e:" + e);
        // Teardown is handed to ThreadUtil.runOnUiThread instead of running on the calling thread,
        // because it shows a toast and touches handler state.
        ThreadUtil.runOnUiThread(() -> {
            onSendFailed();
        });
    }

    private void onSendFailed() {
        // Every pending watchdog post is removed first, so timeoutTask cannot run a second
        // teardown after this one.
        sendTask.fragment.handler.removeCallbacks(sendTask.fragment.timeoutTask);
        if (sendTask.fragment.sendExecutor != null) {
            sendTask.fragment.sendExecutor.shutdown();
        }
        BluetoothLe.getDefault().release();
        AppApplication.flagE = false;
        AppApplication.flagO = false;
        sendTask.fragment.isSending = false;
        // With stopSendLoop set, the SendDataTask loop breaks on its next pass and clears both
        // this flag and dialPacketWriting as it exits.
        AppApplication.stopSendLoop = true;
        if (sendTask.fragment.isActive) {
            ToastUtil.show(sendTask.fragment.getActivity().getResources().getString(R.string.send_faild));
        }
        DialCenterBActivity.dialTransferActive = false;
        // Pending selection and progress are reset only when resetDialOnFinish is set.
        if (AppApplication.resetDialOnFinish) {
            DialCenterBActivity.pendingDialId = -1;
            AppApplication.flagF = false;
            DialCenterBActivity.dialSendStep = 0;
        }
        // The retry is scheduled only while the page is visible, the same rule that gates the
        // toast.
        if (sendTask.fragment.isActive) {
            sendTask.fragment.handler.postDelayed(sendTask.fragment.retryTask, 1000);
        }
    }

    @SuppressLint("UseRequireInsteadOfGet")
    @Override
    public void onWriteSuccess(BluetoothGattCharacteristic characteristic) {
        // Any reply to a group's final packet cancels all pending watchdog posts; sendPackets arms
        // a new one when the next group starts.
        sendTask.fragment.handler.removeCallbacks(sendTask.fragment.timeoutTask);
        Log.d("rtft9", "执行一包的数据onSuccess：" + sendTask.fragment.packageIndex + "  dataSize - 1:" + (sendTask.fragment.packageTotalCount - 1));
        // packageIndex counts groups from 0, so with packageTotalCount 3 the indexes 0 and 1 take
        // this branch and index 2 takes the final branch below.
        if (sendTask.fragment.packageIndex < sendTask.fragment.packageTotalCount - 1) {
            Log.d("rtft9", "执行一包的数据成功333:" + ByteDataConvertUtil.toHexStringSpaced(characteristic.getValue()));
            if (!TextUtils.isEmpty(characteristic.toString()) && ByteDataConvertUtil.toHexStringSpaced(characteristic.getValue()).contains("c4 02 00 03")) {
                // The progress percentage is computed later on the UI thread, while the next group
                // is built right away on this thread.
                Objects.requireNonNull(sendTask.fragment.getActivity()).runOnUiThread(() -> {
                    onPackageSent();
                });
                // Setting finalJ back to 0 rewinds the running loop, so the same loop writes the
                // new group from its first packet once sendPackets has replaced the static
                // sendData list.
                sendTask.fragment.sendCount = 0;
                sendTask.finalJ[0] = 0;
                sendTask.fragment.sendPackets(sendTask.bytes, sendTask.fragment.packageIndex + 1);
                // The loop's lock is released only after sendPackets has built the new list, so
                // the loop's next write reads from the new group.
                AppApplication.dialPacketWriting = false;
            } else if (!TextUtils.isEmpty(characteristic.toString()) && characteristic.getValue() != null) {
                AppApplication.stopSendLoop = true;
                if (sendTask.fragment.isActive) {
                    ToastUtil.show(sendTask.fragment.getActivity().getResources().getString(R.string.send_faild));
                }
                sendTask.fragment.isSending = false;
                AppApplication.flagE = false;
                DialCenterBActivity.dialTransferActive = false;
                AppApplication.flagO = false;
                Objects.requireNonNull(sendTask.fragment.getActivity()).runOnUiThread(() -> {
                    resetSending();
                });
                if (sendTask.fragment.isActive) {
                    sendTask.fragment.handler.postDelayed(sendTask.fragment.retryTask, 1000);
                }
            }
        } else {// 最后一个包
            // Holding dialPacketWriting keeps the loop from writing again before it reads
            // stopSendLoop on the same pass.
            if (sendTask.fragment.packageIndex == sendTask.fragment.packageTotalCount - 1) {
                AppApplication.dialPacketWriting = true;
            }
            AppApplication.stopSendLoop = true;
            // The final group is checked for the same acceptance bytes; without them the transfer
            // fails even though every packet was written.
            if (TextUtils.isEmpty(characteristic.toString()) || !ByteDataConvertUtil.toHexStringSpaced(characteristic.getValue()).contains("c4 02 00 03")) {
                if (sendTask.fragment.isActive) {
                    AppApplication.stopSendLoop = true;
                    ToastUtil.show(sendTask.fragment.getContext().getResources().getString(R.string.send_faild));
                }
                sendTask.fragment.isSending = false;
                AppApplication.flagE = false;
                DialCenterBActivity.dialTransferActive = false;
                Objects.requireNonNull(sendTask.fragment.getActivity()).runOnUiThread(() -> {
                    resetAfterFailure();
                });
                if (sendTask.fragment.isActive) {
                    sendTask.fragment.handler.postDelayed(sendTask.fragment.retryTask, 1000);
                }
                return;
            }
            // The downloaded file is deleted only after the last group has been accepted.
            FileUtil.deleteByPath(sendTask.fragment.dirPath + sendTask.fragment.fileName);
            Log.d("rtft9", "re发送完成===:" + DialCenterBActivity.dialSendStep);
            FileUtilsTest.writeInfoReport(false, "当前页面:" + PackageSendCallback.class.getSimpleName() + "  发送表盘完成");
            if (sendTask.fragment.sendExecutor != null) {
                sendTask.fragment.sendExecutor.shutdown();
            }

            sendTask.fragment.isSending = false;
            AppApplication.flagE = false;
            AppApplication.flagO = false;
            DialCenterBActivity.dialTransferActive = false;
            // deleteAll followed by save leaves exactly one stored dial record, the one just sent.
            sendTask.fragment.dialDetailDao.deleteAll();
            sendTask.fragment.dialDetailDao.save(sendTask.fragment.selectedDial);

            Objects.requireNonNull(sendTask.fragment.getActivity()).runOnUiThread(() -> {
                onDialSent();
            });

            // While the page is visible, queryDialInfo re-reads the device's dial table, and its
            // reply is parsed by parseDialMap.
            if (sendTask.fragment.isActive) {
                sendTask.fragment.queryDialInfo();
                ToastUtil.show(sendTask.fragment.getContext().getResources().getString(R.string.send_success));
            }

        }
    }

    /**
     * Reset used when a middle group is rejected; it redraws the list and releases BluetoothLe on
     * the UI thread.
     */
    private void resetSending() {
        if (AppApplication.resetDialOnFinish) {
            DialCenterBActivity.pendingDialId = -1;
            AppApplication.flagF = false;
            DialCenterBActivity.dialSendStep = 0;
        }
        sendTask.fragment.dialAdapter.notifyDataSetChanged();
        BluetoothLe.getDefault().release();
    }

    /**
     * Same reset as resetSending but it also clears flagO; used when the last group is rejected.
     */
    private void resetAfterFailure() {
        if (AppApplication.resetDialOnFinish) {
            DialCenterBActivity.pendingDialId = -1;
            AppApplication.flagF = false;
            DialCenterBActivity.dialSendStep = 0;
        }
        AppApplication.flagO = false;
        sendTask.fragment.dialAdapter.notifyDataSetChanged();
        BluetoothLe.getDefault().release();
    }

    @SuppressLint("UseRequireInsteadOfGet")
    private void onDialSent() {
        if (AppApplication.resetDialOnFinish) {
            DialCenterBActivity.pendingDialId = -1;
            AppApplication.flagF = false;
            DialCenterBActivity.dialSendStep = 0;
        }
        DialCenterBActivity.receivedDialId = sendTask.fragment.selectedDial.getCustomId();
        sendTask.fragment.dialAdapter.notifyDataSetChanged();
        BluetoothLe.getDefault().release();
    }

    @SuppressLint("UseRequireInsteadOfGet")
    private void onPackageSent() {
        Log.d("rtft9", "执行一包的数据成功 index++:000");
        try {
            // A zero total is skipped to avoid division by zero, and any exception from the update
            // is swallowed by the catch below.
            if (sendTask.fragment.packageTotalCount != 0) {
                // The percentage comes from packageIndex, e.g. index 1 of 3 gives 100 / 3 = 33,
                // and the list is redrawn only when that integer changes.
                if ((sendTask.fragment.packageIndex * 100 / sendTask.fragment.packageTotalCount) != DialCenterBActivity.dialSendStep) {
                    DialCenterBActivity.dialSendStep = sendTask.fragment.packageIndex * 100 / sendTask.fragment.packageTotalCount;
                    sendTask.fragment.dialAdapter.notifyDataSetChanged();
                    Log.d("rtft9", "发送进度:" + DialCenterBActivity.dialSendStep);
                } else {
                    Log.d("rtft9", "发送进度===:" + DialCenterBActivity.dialSendStep);
                }
            }
        } catch (Exception ignored) {
        }

    }
}
