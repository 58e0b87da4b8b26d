/*
 * Decodes the device's alarm list from one or two packets and saves it as Alarm objects through
 * SPHelper. setData starts the 40-byte buffer with the first packet, and appendData adds a later
 * packet at dataLength before parsing the whole buffer again. Each parse saves the alarms it found
 * and reports the transfer as finished.
 */
package com.valvavia.android.util.ble;

import com.valvavia.android.model.bean.Alarm;
import com.valvavia.android.util.SPHelper;

import java.util.ArrayList;
import java.util.List;

public class AlarmDataHandler {
    public byte[] buffer = new byte[40];
    /**
     * Set by setData to the first packet's full length, which is where appendData writes next;
     * appendData does not advance it.
     */
    public int dataLength;


    public HandlerBleDataResult appendData(byte[] data) {

        for (int i = 0; i < data.length && dataLength + i < buffer.length; i++) {

            buffer[dataLength + i] = data[i];
        }

        return parseAlarms(buffer);
    }

    public HandlerBleDataResult parseAlarms(byte[] data) {
        List<Alarm> alarms = new ArrayList<>();

        HandlerBleDataResult result = new HandlerBleDataResult();

        // Byte 1 holds the payload length; each alarm takes 4 bytes starting at offset 3: flags,
        // hour, minute, type.
        int total = data.length > 1 ? ByteDataConvertUtil.toUnsignedInt(data[1]) : 0;

        int count = total / 4;

        for (int i = 0; i < count; i++) {
            int maxIndex = 0;
            int offset = i * 4;
            maxIndex = offset + 3;
            // Within the 40-byte buffer this stops after at most nine alarms (the last at offset
            // 32); four 0xFF bytes in a row also end the list.
            if (offset + 6 >= data.length)
                break;
            if (ByteDataConvertUtil.toUnsignedInt(data[maxIndex]) == 255 &&
                    ByteDataConvertUtil.toUnsignedInt(data[offset + 4]) == 255 &&
                    ByteDataConvertUtil.toUnsignedInt(data[offset + 5]) == 255 &&
                    ByteDataConvertUtil.toUnsignedInt(data[offset + 6]) == 255)
                break;

            Alarm alarm = new Alarm();
            alarm.setAlarmType(ByteDataConvertUtil.toUnsignedInt(data[offset + 6]));
            alarm.setAlarmHour(ByteDataConvertUtil.toUnsignedInt(data[offset + 4]));
            alarm.setAlarmMinute(ByteDataConvertUtil.toUnsignedInt(data[offset + 5]));


            // Flag 0x01 means on with no repeat days and 0x0C means on every day; otherwise bit 0
            // is on/off and bits 1-7 set weekRepeat[0..6], so 0x05 is on and repeats only on
            // weekRepeat[1].
            if (data[maxIndex] == 0x01) {
                alarm.setOn_off(true);
            } else if (data[maxIndex] == 0x0C) {
                alarm.setOn_off(true);
                alarm.setWeekRepeat(new boolean[]{true, true, true, true, true, true, true});
            } else {
                boolean[] weekRepeat = new boolean[7];
                byte[] bits = ByteDataConvertUtil.toBitArray(ByteDataConvertUtil.toUnsignedInt(data[maxIndex]));
                if (bits[0] == 0x01) {
                    alarm.setOn_off(true);
                } else {
                    alarm.setOn_off(false);
                }
                for (int j = 1; j < bits.length; j++) {
                    if (bits[j] == 0x00) {
                        weekRepeat[j - 1] = false;
                    } else {
                        weekRepeat[j - 1] = true;
                    }
                }
                alarm.setWeekRepeat(weekRepeat);
            }

            alarms.add(alarm);

        }

        // Called even when no alarm was parsed.
        SPHelper.saveAlarms(alarms);

        result.finished = true;
        result.hasNext = false;
        return result;
    }

    public void setData(byte[] data) {
        for (int i = 0; i < data.length && i < buffer.length; i++) {
            buffer[i] = data[i];
        }
        dataLength = data.length;

    }
}
