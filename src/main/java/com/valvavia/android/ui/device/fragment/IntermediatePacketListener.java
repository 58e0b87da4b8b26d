/*
 * Reacts to the write result of a dial packet that is not the last of its batch. A failure is
 * moved to the UI thread and ends the whole transfer. It cancels the pending timeout, shuts the
 * executor down and writes a failure report. It then clears the transfer flags, releases the BLE
 * connection, restores the send button and sets stopDialSendLoop so the DialSendTask write loop
 * exits.
 */
package com.valvavia.android.ui.device.fragment;

import android.bluetooth.BluetoothGattCharacteristic;

import com.valvavia.android.R;
import com.valvavia.android.app.AppApplication;
import com.valvavia.android.ui.device.activity.DialCenterBActivity;
import com.valvavia.android.util.FileUtilsTest;
import com.valvavia.android.util.ThreadUtil;
import com.valvavia.android.util.ToastUtil;
import com.valvavia.android.util.ble.bluetooth.BluetoothLe;
import com.valvavia.android.util.ble.bluetooth.OnLeWriteCharacteristicListener;
import com.valvavia.android.util.ble.bluetooth.exception.WriteBleException;

/**
 * 中间包发送回调监听器
 */
public class IntermediatePacketListener extends OnLeWriteCharacteristicListener {

	public final DialSendTask dialSendTask;

	public IntermediatePacketListener(DialSendTask task) {
		this.dialSendTask = task;
	}

	@Override
	public void onWriteFailure(final WriteBleException exception) {
		// The handler changes btnSend, so it runs on the UI thread rather than in the write
		// callback.
		ThreadUtil.runOnUiThread(() -> this.onSendFailed(exception));
	}

	private void onSendFailed(WriteBleException exception) {
		// Removed first so sendTimeoutTask cannot start a second failure path once this one has
		// run.
		dialSendTask.fragment.uiHandler.removeCallbacks(dialSendTask.fragment.sendTimeoutTask);
		if (dialSendTask.fragment.executor != null) {
			// shutdown accepts no new tasks but lets those already submitted finish.
			dialSendTask.fragment.executor.shutdown();
		}
		FileUtilsTest.writeInfoReport(false, "当前页面:" + IntermediatePacketListener.class.getSimpleName() + "  发送表盘失败_e:" + exception);
		dialSendTask.fragment.sending = false;
		DialCenterBActivity.dialTransferActive = false;
		AppApplication.flagE = false;
		AppApplication.flagF = false;
		BluetoothLe.getDefault().release();
		AppApplication.flagO = false;
		dialSendTask.fragment.btnSend.setEnabled(true);
		dialSendTask.fragment.btnSend.setText(dialSendTask.fragment.getResources().getString(R.string.dial_center_use));
		dialSendTask.fragment.btnSend.setBackgroundResource(R.drawable.btn_submit_bg);
		// stopDialSendLoop ends the send loop whether or not the fragment is resumed; only a resumed
		// fragment shows the toast.
		AppApplication.stopDialSendLoop = true;
		if (dialSendTask.fragment.isFragmentResumed){
			ToastUtil.showAppToast(dialSendTask.fragment.getResources().getString(R.string.send_faild));
		}
		if (dialSendTask.fragment.isFragmentResumed){
			// Posts cancelTask to run 1000 ms after the failure.
			dialSendTask.fragment.uiHandler.postDelayed(dialSendTask.fragment.cancelTask,1000);
		}
	}

	/**
	 * Success on an intermediate packet does nothing, and dialPacketWriting is not cleared here, so
	 * the loop writes no more until the batch completes.
	 */
	@Override
	public void onWriteSuccess(BluetoothGattCharacteristic characteristic) {
	}
}
