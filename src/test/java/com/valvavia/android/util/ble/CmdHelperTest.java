/*
 * Unit tests for CmdHelper's frame building, for ByteDataConvertUtil's bit packing and for
 * DeviceControllerDataHandler's dispatch of control frames to listener callbacks. Expected command
 * frames are spelled out byte by byte, with the last slot filled by CmdHelper.checksum over the
 * seven bytes before it. These tests pin the frame layout, but they pin the checksum only through
 * the one known value.
 */
package com.valvavia.android.util.ble;

import android.app.Application;

import com.valvavia.android.util.ble.bluetooth.DeviceControllerDataHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

/** Command frames sent to the watch and the control frames it sends back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CmdHelperTest {

    @Test
    public void checksumMatchesTheDocumentedPing() {
        // The (byte) cast matters: assertEquals(long, long) widens both sides with sign extension,
        // so a checksum byte of 0xDC equals -36 here, not 220.
        assertEquals((byte) -36, CmdHelper.checksum(new byte[]{0x43, 0, 0, 0}));
    }

    @Test
    public void longFramesAreCutInto20BytePieces() {
        // 45 bytes split as 20 + 20 + 5, and the last piece keeps its true length instead of being
        // padded to 20.
        List<byte[]> pieces = CmdHelper.splitPackets(new byte[45]);
        assertEquals(3, pieces.size());
        assertEquals(5, pieces.get(2).length);
    }

    @Test
    public void measurementSwitchesCarryStateAndIntervalLowByteFirst() {
        byte[] heart = CmdHelper.getHeartTestCmd(1, 300);
        // 300 = 0x012C, so the interval goes out as 0x2C then 0x01. Byte 4 is the on/off state,
        // and byte 7 is the checksum of bytes 0–6.
        assertArrayEquals(new byte[]{0x21, 4, 0, 4, 1, 0x2C, 1, CmdHelper.checksum(Arrays.copyOf(heart, 7))}, heart);
        byte[] temp = CmdHelper.getTempTestCmd(0, 30);
        // Interval 30 fits in the low byte, which leaves the high byte 0; state 0 goes in byte 4.
        assertArrayEquals(new byte[]{0x2C, 4, 0, 4, 0, 30, 0, CmdHelper.checksum(Arrays.copyOf(temp, 7))}, temp);
    }

    @Test
    public void flagsPackedForTheWatchReadBackAtTheSameBit() {
        byte[] flags = {0, 0, 0, 0, 0, 1, 0, 1};
        // The round trip reverses index order: flags[7] comes back as bits[0] and flags[5] as
        // bits[2]. So a flag meant for bit n goes at flags[7 - n].
        byte[] bits = ByteDataConvertUtil.toBitArray(ByteDataConvertUtil.bitsToByte(flags));
        assertEquals(1, bits[0]);
        assertEquals(1, bits[2]);
        assertEquals(0, bits[1]);
    }

    @Test
    public void watchControlFramesReachTheirCallbacks() {
        List<String> calls = new ArrayList<>();
        DeviceControllerDataHandler handler = new DeviceControllerDataHandler();
        // Each callback records a tag, so the test sees which frame reached which method and in
        // what order.
        handler.addListener(new DeviceCallbackWrapper() {
            @Override
            public void onDeviceReady() {
                calls.add("photo");
            }

            @Override
            public void onNextSong() {
                calls.add("next");
            }

            @Override
            public void onFindPhone() {
                calls.add("find");
            }
        });
        handler.dispatch(CmdHelper.cameraCmd());
        handler.dispatch(CmdHelper.nextMusicCmd());
        handler.dispatch(CmdHelper.findDeviceCmd());
        // This frame must reach none of the three overridden callbacks. The exact list below also
        // shows that each earlier frame reached its callback exactly once.
        handler.dispatch(new byte[]{(byte) 0x90, 8, 0});
        assertEquals(Arrays.asList("photo", "next", "find"), calls);
    }
}
