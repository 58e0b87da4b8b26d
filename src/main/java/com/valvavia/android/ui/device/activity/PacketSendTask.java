/*
 * Runs the packet-writing loop for one dial transfer on the activity's executor, passing the last
 * packet of each chunk to LastPacketListener and earlier packets to WritePacketListener.
 */
package com.valvavia.android.ui.device.activity;

import com.valvavia.android.app.AppApplication;
import com.valvavia.android.util.ble.bluetooth.BluetoothLe;

/**
 * Loop that writes a chunk one packet at a time. dialPacketWriting acts as a one-write lock, and stopDialSendLoop tells
 * the loop to stop.
 */
public class PacketSendTask implements Runnable {
    public final RecommendDetailActivity activity;
    public final int chunkCount;
    /**
     * A one-element array, so LastPacketListener can rewind the index this loop advances.
     */
    public final int[] indexHolder;
    public final int sendOffset;

    public PacketSendTask(RecommendDetailActivity activity, int[] indexHolder, int chunkCount, int sendOffset) {
        this.activity = activity;
        this.indexHolder = indexHolder;
        this.chunkCount = chunkCount;
        this.sendOffset = sendOffset;
    }

    @Override
    public void run() {
        // sendState lets only one loop run: the first task sets it to 1, and later tasks return at
        // once until sendDialToDevice resets it to 0.
        if (activity.sendState == 0) {
            activity.sendState = 1;
            while (true) {
                if (!AppApplication.dialPacketWriting) {
                    AppApplication.dialPacketWriting = true;
                    // An index past the end of packets writes nothing, but dialPacketWriting stays
                    // set and the index still advances.
                    if (indexHolder[0] == (activity.packets.size() - 1)) {//最后一包
                        BluetoothLe.getDefault().writeDataWithListener(activity.packets.get(indexHolder[0]), new LastPacketListener(this));
                    } else if (indexHolder[0] < (activity.packets.size() - 1)) {
                        BluetoothLe.getDefault().writeDataWithListener(activity.packets.get(indexHolder[0]), new WritePacketListener(this));
                    }
                    indexHolder[0]++;
                }

                // On exit both flags are cleared, ready for the next transfer.
                if (AppApplication.stopDialSendLoop) {
                    AppApplication.dialPacketWriting = false;
                    AppApplication.stopDialSendLoop = false;
                    break;
                }
            }
        }
    }
}
