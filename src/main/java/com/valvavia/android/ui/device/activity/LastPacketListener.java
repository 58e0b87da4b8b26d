/*
 * Handles the reply to the last packet of each 512-byte chunk in a dial transfer driven by
 * PacketSendTask. On a successful write it cancels the activity's send watchdog and checks the
 * reply on a background thread against the acknowledgement pattern. For an earlier chunk an
 * acknowledgement starts the next chunk through sendPackets; for the final chunk it completes the
 * transfer, stores the dial and re-reads the device's dial info. Any other reply, or a failed
 * write, ends the send, resets the shared flags in AppApplication and DialCenterBActivity and
 * schedules connectTimeoutTask. Work that touches the adapter is posted with runOnUiThread.
 */
package com.valvavia.android.ui.device.activity;

import android.bluetooth.BluetoothGattCharacteristic;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.valvavia.android.R;
import com.valvavia.android.app.AppApplication;
import com.valvavia.android.util.FileUtilsTest;
import com.valvavia.android.util.ThreadUtil;
import com.valvavia.android.util.ToastUtil;
import com.valvavia.android.util.ble.ByteDataConvertUtil;
import com.valvavia.android.util.ble.bluetooth.BluetoothLe;
import com.valvavia.android.util.ble.bluetooth.OnLeWriteCharacteristicListener;
import com.valvavia.android.util.ble.bluetooth.exception.WriteBleException;
import com.valvavia.android.util.file.FileUtil;

public class LastPacketListener extends OnLeWriteCharacteristicListener {
    /**
     * The running task. Its activity holds the packets, handler and executor, and its indexHolder
     * is the write cursor that the polling loop advances.
     */
    private final PacketSendTask sendTask;

    public LastPacketListener(PacketSendTask sendTask) {
        this.sendTask = sendTask;
    }

    @Override
    public void onWriteSuccess(BluetoothGattCharacteristic characteristic) {
        // The watchdog is removed before the reply is handled so it cannot fire meanwhile; for a
        // middle chunk, sendPackets arms it again.
        sendTask.activity.handler.removeCallbacks(sendTask.activity.sendTimeoutTask);
        // Reply handling leaves the write callback thread; the chunk count, holder and offset all
        // come from the task that issued this write.
        ThreadUtil.runInBackground(() -> handlePacketResponse(
                sendTask.chunkCount,
                characteristic,
                sendTask.indexHolder,
                sendTask.sendOffset));
    }

    @Override
    public void onWriteFailure(WriteBleException e) {
        // Removing the watchdog here means this failure is reported once, through this path, and
        // not later by sendTimeoutTask.
        sendTask.activity.handler.removeCallbacks(sendTask.activity.sendTimeoutTask);
        AppApplication.flagO = false;
        FileUtilsTest.writeInfoReport(false,
                "当前页面:" + getClass().getSimpleName()
                        + "  发送表盘发送失败_e:" + e);
        ThreadUtil.runInBackground(this::handleSendFailure);
    }

    /**
     * Background cleanup after a failed last-packet write. Shutting down the executor stops new
     * PacketSendTasks from being scheduled, and setting stopDialSendLoop makes the running loop
     * break on its next pass.
     */
    private void handleSendFailure() {
        AppApplication.flagE = false;
        if (sendTask.activity.executor != null) {
            sendTask.activity.executor.shutdown();
        }
        sendTask.activity.sending = false;
        AppApplication.stopDialSendLoop = true;
        // Toasts and the follow-up connectTimeoutTask are skipped while the decor view is not
        // visible.
        if (sendTask.activity.getWindow().getDecorView().getVisibility() == View.VISIBLE) {
            ToastUtil.showAppToast(sendTask.activity.getResources().getString(R.string.send_faild));
        }
        if (AppApplication.recommendDetailOpen) {
            DialCenterBActivity.pendingDialId = -1;
            DialCenterBActivity.dialSendStep = 0;
            AppApplication.flagF = false;
        }
        Log.d("hger5", "11");
        AppApplication.flagO = false;
        DialCenterBActivity.dialTransferActive = false;
        if (sendTask.activity.getWindow().getDecorView().getVisibility() == View.VISIBLE) {
            sendTask.activity.handler.postDelayed(sendTask.activity.connectTimeoutTask, 1000);
        }
    }

    /**
     * dialDataSize is the chunk count (dial length over 512, rounded up), so lastIndex is the
     * final chunk; packetIndex is the chunk being sent, as set by sendPackets. Example: a
     * 1300-byte dial has 3 chunks and lastIndex 2, so replies for chunks 0 and 1 take the middle
     * branch and chunk 2 takes the final one.
     */
    private void handlePacketResponse(int dialDataSize,
                                      BluetoothGattCharacteristic characteristic,
                                      int[] indexHolder,
                                      int offsSet) {
        int packetIndex = sendTask.activity.packetIndex;
        int lastIndex = dialDataSize - 1;
        Log.d("rtft9", "执行一包的数据onSuccess：" + packetIndex + "  dataSize - 1:" + lastIndex);
        if (sendTask.activity.packetIndex < lastIndex) {//中间的数据
            Log.d("rtft9", "执行一包的数据成功333:" + ByteDataConvertUtil.toHexStringSpaced(characteristic.getValue()));
            if (!TextUtils.isEmpty(characteristic.toString())) {
                // A middle chunk counts as acknowledged only when the reply's spaced hex text
                // contains this pattern; any other non-null reply ends the send as a failure
                // below.
                if (ByteDataConvertUtil.toHexStringSpaced(characteristic.getValue()).contains("c4 02 00 03")) {
                    // The progress update is posted to the UI thread because it redraws an adapter
                    // item.
                    sendTask.activity.runOnUiThread(() -> {
                        // 可在此更新UI
                        updateSendProgress(dialDataSize);
                    });

                    // The holder is rewound to 0 because sendPackets replaces packets with the
                    // next chunk's list, which the loop must write from its first entry.
                    sendTask.activity.packetsSent = 0;
                    indexHolder[0] = 0;
                    // The next chunk starts one past the acknowledged one, e.g. packetIndex 1
                    // gives offset 2.
                    offsSet = sendTask.activity.packetIndex + 1;
                    sendTask.activity.sendPackets(sendTask.activity.dialData, offsSet);
                    // This is cleared only after sendPackets has replaced packets, so the loop's
                    // next write reads the new chunk. sendPackets clears this flag itself only at
                    // offset 0.
                    AppApplication.dialPacketWriting = false;
                } else if (!TextUtils.isEmpty(characteristic.toString())) {
                    if (characteristic.getValue() != null) {
                        Log.d("hh44343e", "characteristic.getValue().length111:" + characteristic.getValue().length + "  fg:" + sendTask.activity.packetsSent);
                        // Failure for a middle chunk: stop the polling loop, mark the activity
                        // idle and reset the selected item's state on the UI thread.
                        AppApplication.stopDialSendLoop = true;
                        if (sendTask.activity.getWindow().getDecorView().getVisibility() == View.VISIBLE) {
                            ToastUtil.showAppToast(sendTask.activity.getResources().getString(R.string.send_faild));
                        }
                        sendTask.activity.sending = false;

                        AppApplication.flagE = false;
                        DialCenterBActivity.dialTransferActive = false;
                        sendTask.activity.runOnUiThread(() -> {
                            // 可在此更新UI
                            resetDialState();
                        });

                        Log.d("hh443de43e", "发送失败_02");
                        AppApplication.flagO = false;
                        if (sendTask.activity.getWindow().getDecorView().getVisibility() == View.VISIBLE) {
                            sendTask.activity.handler.postDelayed(sendTask.activity.connectTimeoutTask, 1000);
                        }
                    }
                }
            }
        } else {//最后一包数据
            // dialPacketWriting is set only when the run started at the last index, so PacketSendTask will
            // not write again.
            if (offsSet == lastIndex) {
                AppApplication.dialPacketWriting = true;
            }
            // stopDialSendLoop ends the PacketSendTask polling loop whether this last reply was a success or
            // a failure.
            AppApplication.stopDialSendLoop = true;
            // The final chunk uses the same acknowledgement pattern. On success the downloaded
            // file is deleted and the stored dial records are replaced by selectedDial.
            if (!TextUtils.isEmpty(characteristic.toString())
                    && ByteDataConvertUtil.toHexStringSpaced(characteristic.getValue()).contains("c4 02 00 03")) {
                FileUtil.deleteFileByPath(sendTask.activity.dialDir + sendTask.activity.fileName);
                sendTask.activity.sending = false;
                AppApplication.flagE = false;
                DialCenterBActivity.dialTransferActive = false;
                sendTask.activity.dialDao.deleteAll();
                sendTask.activity.dialDao.save(sendTask.activity.selectedDial);
                sendTask.activity.runOnUiThread(() -> {
                    // 可在此更新UI
                    onSendComplete();

                });

                FileUtilsTest.writeInfoReport(false, "当前页面:" + LastPacketListener.class.getSimpleName() + "  发送表盘发送完成...");
                Log.d("hh44343e", "发送完成:");
                // No further chunk follows, so the executor is shut down; stopDialSendLoop, set
                // above, ends the running loop.
                if (sendTask.activity.executor != null) {
                    sendTask.activity.executor.shutdown();
                }
                AppApplication.flagO = false;
                if (sendTask.activity.getWindow().getDecorView().getVisibility() == View.VISIBLE) {
                    ToastUtil.showAppToast(sendTask.activity.getResources().getString(R.string.send_success));
                    // notifyDial re-reads dial info from the device. This updates receivedDialId
                    // and, once every reply packet has arrived, reloads the list.
                    sendTask.activity.notifyDial(1);
                }
            } else {
                // The final chunk was not acknowledged: mark the activity idle, abort on the UI
                // thread and schedule connectTimeoutTask while the window is visible.
                Log.d("hh44343e", "characteristic.getValue().length222:" + characteristic.getValue().length + "  fg:" + sendTask.activity.packetsSent);
                if (sendTask.activity.getWindow().getDecorView().getVisibility() == View.VISIBLE) {
                    AppApplication.stopDialSendLoop = true;
                    ToastUtil.showAppToast(sendTask.activity.getResources().getString(R.string.send_faild));
                }

                sendTask.activity.sending = false;

                AppApplication.flagE = false;


                sendTask.activity.runOnUiThread(() -> {
                    // 可在此更新UI
                    onSendAbort();
                });

                if (sendTask.activity.getWindow().getDecorView().getVisibility() == View.VISIBLE) {
                    sendTask.activity.handler.postDelayed(sendTask.activity.connectTimeoutTask, 1000);
                }
                Log.d("hh44343e", "发送失败_02");
            }
        }
    }

    /**
     * Stores the percentage of chunks sent in dialSendStep and redraws the selected item only when
     * that value changes. For example, packetIndex 1 of 3 chunks gives 33. A chunk count of zero
     * skips the division.
     */
    private void updateSendProgress(int dialDataSize) {
        if (dialDataSize != 0) {
            if ((sendTask.activity.packetIndex * 100) / dialDataSize != DialCenterBActivity.dialSendStep) {
                DialCenterBActivity.dialSendStep = (sendTask.activity.packetIndex * 100) / dialDataSize;

                Log.d("hh443de43e", "发送进度:" + DialCenterBActivity.dialSendStep);
                Log.d("hger3", "7");
                sendTask.activity.adapter.notifyItemChanged(sendTask.activity.selectedPosition);

            } else {
                Log.d("hh443de43e", "发送进度=====:" + DialCenterBActivity.dialSendStep);
            }
        }
    }

    /**
     * UI-thread cleanup after a middle-chunk failure. It clears pending state while the detail
     * screen is open, redraws the selected item and releases BluetoothLe.
     */
    private void resetDialState() {
        if (AppApplication.recommendDetailOpen) {
            DialCenterBActivity.pendingDialId = -1;
            DialCenterBActivity.dialSendStep = 0;
            AppApplication.flagF = false;
        }
        Log.d("hger5", "8");

        sendTask.activity.adapter.notifyItemChanged(sendTask.activity.selectedPosition);
        BluetoothLe.getDefault().release();
    }

    /**
     * UI-thread cleanup after success. It records the sent dial's customId as receivedDialId,
     * redraws the list and releases BluetoothLe.
     */
    private void onSendComplete() {
        if (AppApplication.recommendDetailOpen) {
            DialCenterBActivity.pendingDialId = -1;
            AppApplication.flagF = false;
            DialCenterBActivity.dialSendStep = 0;
        }
        DialCenterBActivity.receivedDialId = sendTask.activity.selectedDial.getCustomId();
        Log.d("hger5", "9");
        AppApplication.flagO = false;

        sendTask.activity.adapter.notifyItemChanged(sendTask.activity.selectedPosition);
        sendTask.activity.adapter.notifyDataSetChanged();
        BluetoothLe.getDefault().release();
    }

    /**
     * UI-thread cleanup after a final-chunk failure. Unlike the middle-chunk cleanup, it also
     * clears dialTransferActive, but only while the detail screen is open.
     */
    private void onSendAbort() {
        if (AppApplication.recommendDetailOpen) {
            AppApplication.flagF = false;
            DialCenterBActivity.dialTransferActive = false;
            DialCenterBActivity.pendingDialId = -1;
            DialCenterBActivity.dialSendStep = 0;
        }
        AppApplication.flagO = false;
        Log.d("hger5", "10");
        sendTask.activity.adapter.notifyItemChanged(sendTask.activity.selectedPosition);
        BluetoothLe.getDefault().release();
    }
}
