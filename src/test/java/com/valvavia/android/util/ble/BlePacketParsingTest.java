/*
 * Unit tests that feed hand-built watch replies into HealthDataHandler, TempDataHandler,
 * ActivityDataHandler and EcgDataHandler, then check the parsed beans, the buffering state and the
 * EventBus messages that come out. Each reply is built by frame, which pads it to a 20-byte
 * notification, and multi-byte fields are written low byte first, so each expected value can be
 * worked out from the bytes by hand. Robolectric runs the tests with a plain Application instead
 * of any Application named in the manifest. The ECG test listens on the default EventBus through
 * Collector and removes it again in finally.
 */
package com.valvavia.android.util.ble;

import android.app.Application;

import com.valvavia.android.greendao.bean.HealthSport;
import com.valvavia.android.greendao.bean.TempInfo;
import com.valvavia.android.model.bean.BaseMessage;
import com.valvavia.android.ui.ecg.bean.EcgData;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The watch's replies, as 20-byte notifications, through the handlers the health screens read from. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BlePacketParsingTest {

    /**
     * Unset bytes stay zero, and the (byte) cast keeps only the low 8 bits, so 0xE8 is stored as
     * -24; more than 20 values would throw ArrayIndexOutOfBoundsException.
     */
    static byte[] frame(int... values) {
        byte[] frame = new byte[20];
        for (int i = 0; i < values.length; i++) {
            frame[i] = (byte) values[i];
        }
        return frame;
    }

    public static class Collector {
        public final List<BaseMessage> messages = new ArrayList<>();

        @Subscribe
        public void on(BaseMessage message) {
            messages.add(message);
        }
    }

    @Test
    public void sportReplyGivesTodaysTotals() {
        // 0xA0: 2024-05-06, 12345 steps, 321 kcal, 8765 m, 45 min, low byte first
        HealthSport sport = new HealthDataHandler().parseSport(frame(0xA0, 16, 0, 0, 0xE8, 0x07, 5, 6,
                0x39, 0x30, 0, 0x41, 0x01, 0, 0x3D, 0x22, 0, 45, 0));
        // Bytes 4–5, 0xE8 then 0x07, read low byte first give 0x07E8 = 2024.
        assertEquals(2024, sport.getYear());
        assertEquals(5, sport.getMonth());
        assertEquals(6, sport.getDay());
        // Bytes 8–10 give 0x39 + 0x30·256 = 57 + 12288 = 12345.
        assertEquals(12345, sport.getTotalStepCount());
        // Bytes 11–12 give 0x41 + 0x01·256 = 65 + 256 = 321.
        assertEquals(321f, sport.getTotalCalory(), 0f);
        // Bytes 14–15 give 0x3D + 0x22·256 = 61 + 8704 = 8765; the active minutes, 45, sit in byte
        // 17.
        assertEquals(8765f, sport.getTotalDistance(), 0f);
        assertEquals(45, sport.getTotalActiveTime());
        // A three-byte reply with the same command byte is too short for these fields, and it must
        // give null rather than a bean or an exception.
        assertNull(new HealthDataHandler().parseSport(new byte[]{(byte) 0xA0, 0, 0}));
    }

    @Test
    public void currentTemperatureIsReadInHundredthsOfADegree() {
        TempInfo info = new TempDataHandler().parseTempInfo(frame(0xAC, 5, 0, 0, 0x44, 0x0E, 0x1A, 0x0E));
        assertEquals(36.5, info.getTmpForehead(), 0.001);
        // The second reading, bytes 6–7, is 0x1A then 0x0E, which read low byte first is 0x0E1A =
        // 3610 hundredths, the 36.1 asserted here.
        assertEquals(36.1, info.getTmpHandler(), 0.001);
    }

    @Test
    public void temperatureHistoryWaitsForThePacketCountInItsLengthField() {
        TempDataHandler handler = new TempDataHandler();
        handler.startReceive(frame(0xAD, 56, 0));
        assertEquals(3, handler.dataIndex);
        // With length 56 in the start frame, the handler completes on exactly the second frame
        // after it. The all-zero frames show that frame content plays no part in completion here.
        assertFalse(handler.receivePacket(frame()).isComplete);
        assertTrue(handler.receivePacket(frame()).isComplete);
    }

    @Test
    public void activityRecordIsBufferedUntilTheNoDataReply() {
        ActivityDataHandler handler = new ActivityDataHandler();
        // The record frame is kept in packets, and the result asks for another reply (hasNext)
        // instead of finishing.
        HandlerBleDataResult first = handler.handleData(frame(0xA3, 0x1A, 0, 0, 1, 0xE8, 0x07));
        assertFalse(first.finished);
        assertTrue(first.hasNext);
        assertEquals(1, handler.packets.size());
        // This six-byte frame is built directly, so it is not padded to 20. Its length field of 2
        // ends the exchange: finished is set and no further request follows.
        HandlerBleDataResult none = handler.handleData(new byte[]{(byte) 0xA3, 2, 0, 3, 0, (byte) 0xCA});
        assertTrue(none.finished);
        assertFalse(none.hasNext);
    }

    @Test
    public void ecgRepliesBecomeMeasurementEvents() {
        Collector collector = new Collector();
        // In EventBus's default POSTING mode a subscriber runs on the posting thread before post
        // returns, so messages posted synchronously are in the list by the time the asserts run.
        EventBus.getDefault().register(collector);
        try {
            EcgDataHandler handler = new EcgDataHandler();
            handler.handlePacket(frame(0xA1, 16, 0, 1, 1));
            // Bytes 5 and 6 carry heart rate 72 and result 3. Bytes 7–18 are six little-endian
            // samples: 0x0800 = 2048, 0x0810 = 2064 and 0x0FFF = 4095, then 1, 2 and 3. Byte 19 is
            // padding.
            handler.handlePacket(frame(0xA1, 16, 0, 1, 2, 72, 3, 0x00, 0x08, 0x10, 0x08, 0xFF, 0x0F, 1, 0, 2, 0, 3, 0));
            handler.handlePacket(frame(0xA1, 16, 0, 10, 2));
            handler.handlePacket(frame(0xA1, 16, 0, 1, 3));
            handler.handlePacket(frame(0xA1, 16, 0, 1, 4));
            List<BaseMessage> got = collector.messages;
            // Five packets yield four messages, which are checked by type in order.
            assertEquals(4, got.size());
            assertEquals(801, got.get(0).getType());
            assertEquals(804, got.get(1).getType());
            EcgData data = (EcgData) got.get(1).getData();
            assertEquals(Arrays.asList(2048, 2064, 4095, 1, 2, 3), data.getData());
            assertEquals(72, data.getHr());
            assertEquals(3, data.getResult());
            assertEquals(802, got.get(2).getType());
            assertEquals(805, got.get(3).getType());
        } finally {
            // The default bus is process-wide, so unregistering in finally stops this collector
            // from receiving other tests' events even when an assertion fails.
            EventBus.getDefault().unregister(collector);
        }
    }
}
