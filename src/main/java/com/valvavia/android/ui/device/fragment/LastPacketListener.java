/*
 * Reacts to the write result of the last packet of a batch, whose reply carries the device's
 * acknowledgement. A write failure runs the same teardown as for intermediate packets. On success
 * the hex text of the reply is searched for the ack pattern "c4 02 00 03". For any batch before
 * the last, an ack reports progress, resets the packet index and queues batch sendType+1, while
 * any other reply aborts the transfer. For the last batch the loop is stopped; an ack is handed to
 * uiHandler, and any other reply aborts.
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

import java.util.Objects;

/**
 * 最后包发送回调监听器
 */
public class LastPacketListener extends OnLeWriteCharacteristicListener {

	public final DialSendTask dialSendTask;

	public LastPacketListener(DialSendTask task) {
		this.dialSendTask = task;
	}

	@Override
	public void onWriteFailure(final WriteBleException exception) {
		// Moved to the UI thread because the teardown changes btnSend.
		ThreadUtil.runOnUiThread(() -> this.onSendFailed(exception));
	}

	private void onSendFailed(WriteBleException exception) {
		// The timeout is removed before the teardown so it cannot report a second failure.
		dialSendTask.fragment.uiHandler.removeCallbacks(dialSendTask.fragment.sendTimeoutTask);
		if (dialSendTask.fragment.executor != null) {
			dialSendTask.fragment.executor.shutdown();
		}
		FileUtilsTest.writeInfoReport(false, "当前页面:" + LastPacketListener.class.getSimpleName() + "  发送表盘失败_e:" + exception);
		BluetoothLe.getDefault().release();
		dialSendTask.fragment.sending = false;
		DialCenterBActivity.dialTransferActive = false;
		AppApplication.flagE = false;
		AppApplication.flagF = false;
		AppApplication.flagO = false;
		dialSendTask.fragment.btnSend.setEnabled(true);
		dialSendTask.fragment.btnSend.setText(dialSendTask.fragment.getContext().getResources().getString(R.string.dial_center_use));
		dialSendTask.fragment.btnSend.setBackgroundResource(R.drawable.btn_submit_bg);
		// stopDialSendLoop ends the send loop either way; the toast and the delayed reset run only
		// while the fragment is resumed.
		AppApplication.stopDialSendLoop = true;
		if (dialSendTask.fragment.isFragmentResumed){
			ToastUtil.showAppToast(dialSendTask.fragment.getResources().getString(R.string.send_faild));
		}
		if (dialSendTask.fragment.isFragmentResumed){
			dialSendTask.fragment.uiHandler.postDelayed(dialSendTask.fragment.cancelTask,1000);
		}
	}

	@SuppressLint("UseRequireInsteadOfGet")
	@Override
	public void onWriteSuccess(BluetoothGattCharacteristic characteristic) {
		Log.d("FF4533", "characteristic22:"+ByteDataConvertUtil.toHexStringSpaced(characteristic.getValue()));
		// Any reply to the last packet, ack or not, cancels the pending timeout.
		dialSendTask.fragment.uiHandler.removeCallbacks(dialSendTask.fragment.sendTimeoutTask);
		// Batches are numbered 0 to total - 1; with total 10, sendType 0 to 8 take this branch and
		// 9 takes the else branch.
		if (dialSendTask.fragment.sendType < dialSendTask.total - 1) {
			if (!TextUtils.isEmpty(characteristic.toString()) && ByteDataConvertUtil.toHexStringSpaced(characteristic.getValue()).contains("c4 02 00 03")) {
				Objects.requireNonNull(dialSendTask.fragment.getActivity()).runOnUiThread(() ->{
					if (dialSendTask.fragment.btnSend != null) {
						// Percent of batches done, by integer division: sendType 3 of total 10
						// gives 30%, sendType 1 of total 3 gives 33%.
						dialSendTask.fragment.btnSend.setText((dialSendTask.fragment.sendType*100 / dialSendTask.total) + "%");
					}
				});
				dialSendTask.fragment.sentCount = 0;
				// indexHolder is the array shared with the DialSendTask write loop, so resetting
				// it makes the next write start from the first packet.
				dialSendTask.indexHolder[0] = 0;
				// stopDialSendLoop set by a failure elsewhere stops the next batch from being
				// queued.
				if (!AppApplication.stopDialSendLoop){
					// Queues the next batch from the same packet bytes.
					dialSendTask.fragment.sendPackets(dialSendTask.packet, dialSendTask.fragment.sendType+1);
				}
				// Cleared after queuing, this flag lets the DialSendTask loop, which waits for it
				// to be false, write again.
				AppApplication.dialPacketWriting = false;
			} else if (!TextUtils.isEmpty(characteristic.toString()) && characteristic.getValue() != null) {
				// A reply without the ack pattern ends the transfer: the loop stops, the UI is
				// reset and the connection released.
				AppApplication.stopDialSendLoop = true;
				if (dialSendTask.fragment.isFragmentResumed){
					ToastUtil.showAppToast(dialSendTask.fragment.getResources().getString(R.string.send_faild));
				}
				dialSendTask.fragment.sending = false;
				// getActivity is null once the fragment is detached, and requireNonNull then
				// throws NullPointerException.
				Objects.requireNonNull(dialSendTask.fragment.getActivity()).runOnUiThread(() -> {
					DialCenterBActivity.dialTransferActive = false;
					AppApplication.flagE = false;
					AppApplication.flagF = false;
					dialSendTask.fragment.btnSend.setEnabled(true);
					dialSendTask.fragment.btnSend.setText(dialSendTask.fragment.getContext().getResources().getString(R.string.dial_center_use));
					dialSendTask.fragment.btnSend.setBackgroundResource(R.drawable.btn_submit_bg);
					BluetoothLe.getDefault().release();
					AppApplication.flagO = false;
				});
				if (dialSendTask.fragment.isFragmentResumed){
					dialSendTask.fragment.uiHandler.postDelayed(dialSendTask.fragment.cancelTask,1000);
				}
				Log.d("hh4434e", "发送失败_02");
			}
		} else {
			// Last sendType: dialPacketWriting stays true so the send loop issues no further writes,
			// and stopDialSendLoop ends that loop.
			if (dialSendTask.fragment.sendType == dialSendTask.total - 1) {
				// Holding this flag true keeps the DialSendTask loop from starting any write while
				// it winds down.
				AppApplication.dialPacketWriting = true;
			}
			AppApplication.stopDialSendLoop = true;
			if (!TextUtils.isEmpty(characteristic.toString()) && ByteDataConvertUtil.toHexStringSpaced(characteristic.getValue()).contains("c4 02 00 03")) {
				// Completion is handed to uiHandler as message 2, delivered 1500 ms later.
				dialSendTask.fragment.uiHandler.sendEmptyMessageDelayed(2, 1500L);
			} else {
				if (dialSendTask.fragment.isFragmentResumed){
					AppApplication.stopDialSendLoop = true;
					ToastUtil.showAppToast(dialSendTask.fragment.getResources().getString(R.string.send_faild));
				}
				// A final reply without the ack clears sending and resets the UI on the UI thread,
				// like the other failure paths.
				dialSendTask.fragment.sending = false;
				ThreadUtil.runOnUiThread(() -> {
					DialCenterBActivity.dialTransferActive = false;
					AppApplication.flagE = false;
					AppApplication.flagF = false;
					dialSendTask.fragment.btnSend.setEnabled(true);
					dialSendTask.fragment.btnSend.setText(dialSendTask.fragment.getContext().getResources().getString(R.string.dial_center_use));
					dialSendTask.fragment.btnSend.setBackgroundResource(R.drawable.btn_submit_bg);
					BluetoothLe.getDefault().release();
					AppApplication.flagO = false;
				});
				if (dialSendTask.fragment.isFragmentResumed){
					dialSendTask.fragment.uiHandler.postDelayed(dialSendTask.fragment.cancelTask,1000);
				}
				Log.d("hh4434e", "发送失败_02");
			}
		}
	}
}
