/*
 * Judges each write reply during a chunked dial transfer and either starts the next chunk or ends
 * the transfer. A reply whose hex text contains c4 02 00 03 counts as an acknowledgement. Before
 * the last chunk, an acknowledgement updates progress and calls sendPackets with the next index;
 * on the last chunk it completes the send. Other reply values and write failures lead to the
 * failure handling. Each ending path resets the shared flags on AppApplication and
 * DialCenterBActivity, releases BluetoothLe and refreshes the adapters on the UI thread.
 */
package com.valvavia.android.ui.device.fragment;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothGattCharacteristic;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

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

import java.util.Objects;

public class DialWriteSuccessListener extends OnLeWriteCharacteristicListener {
    /**
     * Gives access to the owning fragment through dialFragment, to the chunk count in total, to
     * the bytes handed back to sendPackets, and to the task's packet position holder.
     */
    public final DialSendTask sendTask;

    public DialWriteSuccessListener(DialSendTask sendTask) {
        this.sendTask = sendTask;
    }

    @SuppressLint("UseRequireInsteadOfGet")
    @Override
    public void onWriteSuccess(final BluetoothGattCharacteristic characteristic) {
        // Any reply, acknowledging or not, cancels the 10 s watchdog that sendPackets armed for
        // this chunk.
        sendTask.dialFragment.handler.removeCallbacks(sendTask.dialFragment.sendTimeoutRunnable);
        Log.d("hgyrt", "mindex:" + sendTask.dialFragment.packetIndex + "  dataSize - 1:" + (sendTask.total - 1));
        // Chunk indices run from 0 to total-1. With total 10, indices 0 to 8 take this branch and
        // index 9 goes to the completion branch.
        if (sendTask.dialFragment.packetIndex < sendTask.total - 1) {
            if (!TextUtils.isEmpty(characteristic.toString()) && ByteDataConvertUtil.toHexStringSpaced(characteristic.getValue()).contains("c4 02 00 03")) {
                ((FragmentActivity) Objects.requireNonNull(sendTask.dialFragment.getActivity())).runOnUiThread(() -> updateSendProgress(sendTask.total));
                // An acknowledged chunk resets the retry counter and the task's packet position
                // before the next chunk is built.
                sendTask.dialFragment.retryCount = 0;
                sendTask.indexHolder[0] = 0;
                int nextIndex = sendTask.dialFragment.packetIndex + 1;
                // sendPackets re-arms the watchdog and queues the next chunk's packets on the same
                // single-thread executor.
                sendTask.dialFragment.sendPackets(sendTask.packet, nextIndex);
                // Clearing dialPacketWriting lets the send loop issue the next chunk's writes.
                AppApplication.dialPacketWriting = false;
            } else if (!TextUtils.isEmpty(characteristic.toString()) && characteristic.getValue() != null) {
                AppApplication.stopDialSendLoop = true;
                if (sendTask.dialFragment.resumed) {
                    ToastUtil.show(sendTask.dialFragment.getActivity().getResources().getString(R.string.send_faild));

                }
                sendTask.dialFragment.sending = false;
                AppApplication.flagE = false;
                AppApplication.flagF = false;
                AppApplication.flagO = false;
                // The DAO is emptied and given the selected dial; showDialDetails reads only its
                // first row.
                sendTask.dialFragment.dialDao.deleteAll();
                sendTask.dialFragment.dialDao.save(sendTask.dialFragment.selectedDial);
                ((FragmentActivity) Objects.requireNonNull(sendTask.dialFragment.getActivity())).runOnUiThread(this::refreshAfterSuccess);

                // Closing the dialog and querying the device list run only while the fragment is
                // visible.
                if (sendTask.dialFragment.resumed) {
                    sendTask.dialFragment.handler.postDelayed(sendTask.dialFragment.dismissRunnable, 1000);
                    sendTask.dialFragment.requestDialList();
                }

            }

        } else {
            // Indices past total-1 also end here, but they leave dialPacketWriting as it was.
            if (sendTask.dialFragment.packetIndex == sendTask.total - 1) {
                // On the last chunk, dialPacketWriting stays set and stopDialSendLoop is set, so the send loop issues
                // no more writes and exits.
                AppApplication.dialPacketWriting = true;
            }
            // stopDialSendLoop is set before the reply is judged, so the send loop ends on success
            // and on failure alike.
            AppApplication.stopDialSendLoop = true;
            if (!TextUtils.isEmpty(characteristic.toString()) && ByteDataConvertUtil.toHexStringSpaced(characteristic.getValue())
                    .contains("c4 02 00 03")) {
                if (sendTask.dialFragment.resumed) {
                    ToastUtil.show(sendTask.dialFragment.getResources().getString(R.string.send_success));
                }
                FileUtilsTest.writeInfoReport(false, "当前页面:" + DialWriteSuccessListener.class.getSimpleName() + "  开始发送表盘_发送完成");
                sendTask.dialFragment.sending = false;
                // After the last chunk, the executor is shut down so it accepts no more chunk
                // tasks.
                if (sendTask.dialFragment.sendExecutor != null)
                    sendTask.dialFragment.sendExecutor.shutdown();
                AppApplication.flagE = false;
                AppApplication.flagF = false;
                AppApplication.flagO = false;
                sendTask.dialFragment.dialDao.deleteAll();
                sendTask.dialFragment.dialDao.save(sendTask.dialFragment.selectedDial);
                ((FragmentActivity) Objects.requireNonNull(sendTask.dialFragment.getActivity())).runOnUiThread(this::refreshAdapterOnSuccess);
                // The completed send reloads the recommended details, releases BluetoothLe and
                // asks the device for its current dial table.
                sendTask.dialFragment.getDialPresenter().loadRecommendDialDetail(DialCenterBActivity.selectedDialId, 7);
                BluetoothLe.getDefault().release();
                sendTask.dialFragment.requestDialList();
            } else {
                // A last chunk that is not acknowledged shows the toast and requests the list only
                // while visible, but always resets the state below.
                if (sendTask.dialFragment.resumed) {
                    AppApplication.stopDialSendLoop = true;
                    ToastUtil.show(sendTask.dialFragment.getActivity().getResources().getString(R.string.send_faild));
                    sendTask.dialFragment.requestDialList();
                }
                sendTask.dialFragment.sending = false;
                AppApplication.flagE = false;
                AppApplication.flagF = false;
                AppApplication.flagO = false;
                sendTask.dialFragment.dialDao.deleteAll();
                sendTask.dialFragment.dialDao.save(sendTask.dialFragment.selectedDial);
                ((FragmentActivity) Objects.requireNonNull(sendTask.dialFragment.getActivity())).runOnUiThread(this::refreshAdapterOnFailure);
                sendTask.dialFragment.getDialPresenter().loadRecommendDialDetail(DialCenterBActivity.selectedDialId, 7);
                BluetoothLe.getDefault().release();
                if (sendTask.dialFragment.resumed) {
                    sendTask.dialFragment.handler.postDelayed(sendTask.dialFragment.dismissRunnable, 1000);
                }


            }
        }
    }

    /**
     * A failed write stops the watchdog and the executor at once; the rest of the reset runs on
     * the UI thread.
     */
    @Override
    public void onWriteFailure(WriteBleException exception) {
        sendTask.dialFragment.handler.removeCallbacks(sendTask.dialFragment.sendTimeoutRunnable);
        if (sendTask.dialFragment.sendExecutor != null)
            sendTask.dialFragment.sendExecutor.shutdown();
        FileUtilsTest.writeInfoReport(false, "当前页面:" + DialWriteSuccessListener.class.getSimpleName() + "  开始发送表盘_发送失败_e:" + exception);
        ThreadUtil.runOnUiThread(this::handleSendFailure);
    }

    /**
     * Compared with DialWriteFailureListener, this path clears flagF unconditionally and clears
     * flagO only when flagK0 is set.
     */
    private void handleSendFailure() {
        AppApplication.flagE = false;
        AppApplication.flagF = false;
        sendTask.dialFragment.sending = false;
        AppApplication.stopDialSendLoop = true;
        if (sendTask.dialFragment.resumed) {
            ToastUtil.show(sendTask.dialFragment.getResources().getString(R.string.send_faild));
        }
        if (AppApplication.flagK0) {
            DialCenterBActivity.dialTransferActive = false;
            DialCenterBActivity.pendingDialId = -1;
            DialCenterBActivity.dialSendStep = 0;
            AppApplication.flagO = false;
        }
        BluetoothLe.getDefault().release();
        if (sendTask.dialFragment.resumed) {
            sendTask.dialFragment.handler.postDelayed(sendTask.dialFragment.dismissRunnable, 1000);
        }
    }

    /**
     * Progress is packetIndex as a percentage of chunkCount, read when the posted lambda runs.
     * Example: packetIndex 3 of 10 chunks gives 3 * 100 / 10 = 30. Integer division rounds down,
     * so 2 of 3 gives 66.
     */
    private void updateSendProgress(int chunkCount) {
        if (sendTask.dialFragment.packetIndex * 100 / chunkCount != DialCenterBActivity.dialSendStep) {
            DialCenterBActivity.dialSendStep = sendTask.dialFragment.packetIndex * 100 / chunkCount;
        }
        if (sendTask.dialFragment.recommendAdapter != null)
            sendTask.dialFragment.recommendAdapter.notifyDataSetChanged();
    }

    /**
     * Runs in the unacknowledged branch before the last chunk. Besides the shared reset, it
     * reloads the recommended details and releases BluetoothLe, which the caller of
     * refreshAdapterOnSuccess does itself.
     */
    private void refreshAfterSuccess() {
        if (AppApplication.flagK0) {
            DialCenterBActivity.dialTransferActive = false;
            DialCenterBActivity.pendingDialId = -1;
            // Under flagK0 the selected dial's custom ID becomes the current dial ID used for
            // adapter selection.
            DialCenterBActivity.receivedDialId = sendTask.dialFragment.selectedDial.getCustomId();
            DialCenterBActivity.dialSendStep = 0;
        }
        if (sendTask.dialFragment.recommendAdapter != null)
            sendTask.dialFragment.recommendAdapter.notifyDataSetChanged();
        sendTask.dialFragment.getDialPresenter().loadRecommendDialDetail(DialCenterBActivity.selectedDialId, 7);
        BluetoothLe.getDefault().release();
    }

    private void refreshAdapterOnSuccess() {
        if (AppApplication.flagK0) {
            DialCenterBActivity.dialTransferActive = false;
            DialCenterBActivity.pendingDialId = -1;
            DialCenterBActivity.receivedDialId = sendTask.dialFragment.selectedDial.getCustomId();
            DialCenterBActivity.dialSendStep = 0;
        }
        if (sendTask.dialFragment.recommendAdapter != null) {
            sendTask.dialFragment.recommendAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Does the same as refreshAdapterOnSuccess, so under flagK0 receivedDialId also takes the
     * selected dial's ID on this path.
     */
    private void refreshAdapterOnFailure() {
        if (AppApplication.flagK0) {
            DialCenterBActivity.dialTransferActive = false;
            DialCenterBActivity.pendingDialId = -1;
            DialCenterBActivity.receivedDialId = sendTask.dialFragment.selectedDial.getCustomId();
            DialCenterBActivity.dialSendStep = 0;
        }
        if (sendTask.dialFragment.recommendAdapter != null)
            sendTask.dialFragment.recommendAdapter.notifyDataSetChanged();
    }
}
