package com.valvavia.android.ui.device.fragment;

import com.valvavia.android.app.AppApplication;
import com.valvavia.android.util.ble.bluetooth.BluetoothLe;

/**
 * 表盘发包任务
 */
public class DialSendTask implements Runnable {

	public final CustomFragment fragment;
	public final int[] indexHolder;
	public final int total;
	public final byte[] packet;

	public DialSendTask(CustomFragment fragment, int[] indexHolder, int total, byte[] packet) {
		this.fragment = fragment;
		this.indexHolder = indexHolder;
		this.total = total;
		this.packet = packet;
	}

	@Override
	public void run() {
		// sendProgress works as a one-shot guard, so a second run on the same fragment does
		// nothing while it is non-zero.
		if (CustomFragment.getSendProgress(fragment) == 0) {
			CustomFragment.setSendProgress(fragment,1);
			// 上一包写入完成后再写下一包，直到发送结束
			do {
				if (!AppApplication.packetWriting) {
					AppApplication.packetWriting = true;
					// Only the last packet gets LastPacketListener; an index past the end writes
					// nothing but is still incremented.
					if (indexHolder[0] == fragment.sendPackets.size() - 1) {
						BluetoothLe.getDefault().writeDataWithListener(fragment.sendPackets.get(indexHolder[0]), new LastPacketListener(this));
					} else if (indexHolder[0] < fragment.sendPackets.size() - 1) {
						BluetoothLe.getDefault().writeDataWithListener(fragment.sendPackets.get(indexHolder[0]), new IntermediatePacketListener(this));
					}
					indexHolder[0]++;
				}
			} while (!AppApplication.dialSendStopped);
			// Both flags are reset on exit so a later transfer starts clean.
			AppApplication.packetWriting = false;
			AppApplication.dialSendStopped = false;
		}
	}
}
