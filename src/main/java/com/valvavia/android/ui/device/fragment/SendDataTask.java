/*
 * Drives the packet writes of a dial transfer from one busy loop on the fragment's single-thread
 * executor. sendPackets schedules one task per packet, but only the first task to see sendState 0
 * runs the loop, and the rest return at once. The loop reads the static RecommendFragment.sendData
 * list, which PackageSendCallback replaces with the next group while rewinding finalJ, so one loop
 * serves every group until stopSendLoop is set.
 */
package com.valvavia.android.ui.device.fragment;

import android.util.Log;

import com.valvavia.android.app.AppApplication;
import com.valvavia.android.util.ble.ByteDataConvertUtil;
import com.valvavia.android.util.ble.bluetooth.BluetoothLe;

/**
 * Writes the packets of the current group in order, one write at a time. The shared dialPacketWriting
 * flag acts as a lock that each write callback releases.
 */
public class SendDataTask implements Runnable {

    /**
     * One-element array used as the loop's packet cursor; PackageSendCallback resets it through
     * its task reference.
     */
    public final int[] finalJ;
    public final byte[] bytes;
    public final RecommendFragment fragment;

    public SendDataTask(RecommendFragment fragment, final int[] finalJ, byte[] bytes) {
        this.fragment = fragment;
        this.finalJ = finalJ;
        this.bytes = bytes;
    }

    @Override
    public void run() {
        Log.d("rtft9", "send_data_0：" + fragment.sendState);
        // Only sendDialToDevice sets sendState back to 0, so tasks that sendPackets schedules for
        // later groups skip the loop.
        if (fragment.sendState == 0) {
            fragment.sendState = 1;
            while (true) {
                Log.d("rtft9", "while (true)：" + AppApplication.dialPacketWriting);
                if (!AppApplication.dialPacketWriting) {
                    Log.d("rtft9", "AppApplication.flagW0：" + AppApplication.dialPacketWriting);
                    // The lock is taken before writing, so the next packet goes out only after
                    // something clears dialPacketWriting again.
                    AppApplication.dialPacketWriting = true;
                    if (finalJ[0] == RecommendFragment.sendData.size() - 1) {
                        Log.d("rtft9", "finalJ[0]：" + finalJ[0] + "  data:" + ByteDataConvertUtil.toHexStringSpaced(RecommendFragment.sendData.get(finalJ[0])));
                        fragment.bluetoothLe.writeDataWithListener(RecommendFragment.sendData.get(finalJ[0]), new PackageSendCallback(this));
                    } else if (finalJ[0] < RecommendFragment.sendData.size() - 1) {
                        Log.d("rtft9", "finalJ[0]_duo：" + finalJ[0] + "  data_duo:" + ByteDataConvertUtil.toHexStringSpaced(RecommendFragment.sendData.get(finalJ[0])));
                        BluetoothLe.getDefault().writeDataWithListener(RecommendFragment.sendData.get(finalJ[0]), new PackageSendFailCallback(this));
                    }
                    // The cursor advances even past the last index, where neither branch writes.
                    finalJ[0]++;
                }

                // The stop check runs on every pass, whether or not a packet was written, and
                // clears both shared flags so the next transfer starts unlocked.
                if (AppApplication.stopSendLoop) {
                    Log.d("rtft9", "跳出循环...");
                    AppApplication.dialPacketWriting = false;
                    AppApplication.stopSendLoop = false;
                    break;
                }
            }
        }
    }
}
