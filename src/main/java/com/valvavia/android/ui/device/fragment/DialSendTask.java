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
	public MineDialFragment dialFragment;

	public DialSendTask(CustomFragment fragment, int[] indexHolder, int total, byte[] packet) {
		this.fragment = fragment;
		this.indexHolder = indexHolder;
		this.total = total;
		this.packet = packet;
	}

	public DialSendTask(MineDialFragment fragment, int[] index, int chunkCount, byte[] payload) {
		this((CustomFragment) null, index, chunkCount, payload);
		this.dialFragment = fragment;
	}

	@Override
	public void run() {
		if (dialFragment != null) {
			runChunk();
			return;
		}
		// sendProgress works as a one-shot guard, so a second run on the same fragment does
		// nothing while it is non-zero.
		if (fragment.sendProgress == 0) {
			fragment.sendProgress = 1;
			// 上一包写入完成后再写下一包，直到发送结束
			do {
				if (!AppApplication.dialPacketWriting) {
					AppApplication.dialPacketWriting = true;
					// Only the last packet gets LastPacketListener; an index past the end writes
					// nothing but is still incremented.
					if (indexHolder[0] == fragment.sendPackets.size() - 1) {
						BluetoothLe.getDefault().writeDataWithListener(fragment.sendPackets.get(indexHolder[0]), new LastPacketListener(this));
					} else if (indexHolder[0] < fragment.sendPackets.size() - 1) {
						BluetoothLe.getDefault().writeDataWithListener(fragment.sendPackets.get(indexHolder[0]), new IntermediatePacketListener(this));
					}
					indexHolder[0]++;
				}
			} while (!AppApplication.stopDialSendLoop);
			// Both flags are reset on exit so a later transfer starts clean.
			AppApplication.dialPacketWriting = false;
			AppApplication.stopDialSendLoop = false;
		}
	}

	/**
	 * Write loop for one chunk of MineDialFragment. It runs while dialPacketWriting is clear, writes the next
	 * packet, sets dialPacketWriting, and exits when stopDialSendLoop is set. The last packet gets the listener that
	 * handles the device acknowledgement; the earlier packets only react to write failure.
	 */
	public final void runChunk() {
		// Only one task per chunk enters the loop; later tasks see 1 and return.
		if (dialFragment.sendState == 0) {
			dialFragment.sendState = 1;
			while (true) {
				if (!AppApplication.dialPacketWriting) {
					AppApplication.dialPacketWriting = true;
					if (indexHolder[0] == (dialFragment.packets.size() - 1)) {//调用 发送成功的方法
						dialFragment.bluetoothLe.writeDataWithListener(dialFragment.packets.get(indexHolder[0]),
								new DialWriteSuccessListener(this));

					} else if (indexHolder[0] < dialFragment.packets.size() - 1) {//调用 发送失败的方法
						BluetoothLe.getDefault().writeDataWithListener(dialFragment.packets.get(indexHolder[0]),
								new DialWriteFailureListener(this));

					}
					// index is a shared one-element array so that the listener can reset it to 0
					// for the next chunk.
					indexHolder[0]++;

				}
				// stopDialSendLoop is the only exit; both flags are cleared so the next chunk's loop can
				// start.
				if (AppApplication.stopDialSendLoop) {
					AppApplication.dialPacketWriting = false;
					AppApplication.stopDialSendLoop = false;
					break;
				}
			}
		}
	}
}
