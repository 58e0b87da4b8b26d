package com.valvavia.android.ui.device.fragment;

import com.valvavia.android.app.AppApplication;
import com.valvavia.android.util.ble.bluetooth.BluetoothLe;

/**
 * Write loop for one chunk. It runs while flagW0 is clear, writes the next packet, sets flagW0,
 * and exits when flagX0 is set. The last packet gets the listener that handles the device
 * acknowledgement; the earlier packets only react to write failure.
 */
public class DialSendTask implements Runnable {
    public final MineDialFragment fragment;
    public final int[] index;
    public final int chunkCount;
    public final byte[] payload;


    public DialSendTask(MineDialFragment fragment, int[] index, int chunkCount,
                        byte[] payload) {
        this.fragment = fragment;
        this.index = index;
        this.chunkCount = chunkCount;
        this.payload = payload;
    }

    @Override
    public void run() {
        // Only one task per chunk enters the loop; later tasks see 1 and return.
        if (fragment.sendState == 0) {
            fragment.sendState = 1;
            while (true) {
                if (!AppApplication.flagW0) {
                    AppApplication.flagW0 = true;
                    if (index[0] == (fragment.packets.size() - 1)) {//调用 发送成功的方法
                        fragment.bluetoothLe.writeDataWithListener(fragment.packets.get(index[0]),
                                new DialWriteSuccessListener(this));

                    } else if (index[0] < fragment.packets.size() - 1) {//调用 发送失败的方法
                        BluetoothLe.getDefault().writeDataWithListener(fragment.packets.get(index[0]),
                                new DialWriteFailureListener(this));

                    }
                    // index is a shared one-element array so that the listener can reset it to 0
                    // for the next chunk.
                    index[0]++;

                }
                // flagX0 is the only exit; both flags are cleared so the next chunk's loop can
                // start.
                if (AppApplication.flagX0) {
                    AppApplication.flagW0 = false;
                    AppApplication.flagX0 = false;
                    break;
                }
            }
        }
    }

}
