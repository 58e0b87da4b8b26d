/*
 * Builds the byte frames the app writes to a BLE device and returns them either as one array or as
 * a list of 20-byte pieces. Most builders follow one layout: a command byte, two length bytes
 * equal to the frame length minus four, the payload, and a last byte from checksum() over all
 * earlier bytes. Frames that can exceed 20 bytes go through splitPackets, so callers of the
 * List-returning methods must send the pieces in list order. Multi-byte fields come from
 * ByteDataConvertUtil.toBytesReversed, and block numbers come from intToBytes. The methods share
 * no mutable state apart from the public static arrays; getAppNoticeCmd also reads a DeviceConfig
 * stored through SPHelper.
 */
package com.valvavia.android.util.ble;

import android.content.Context;
import android.util.Log;

import com.valvavia.android.greendao.bean.UserInfoBean;
import com.valvavia.android.model.bean.AlarmBean;
import com.valvavia.android.model.bean.AppNotice;
import com.valvavia.android.model.bean.DeviceConfig;
import com.valvavia.android.model.bean.LongSit;
import com.valvavia.android.model.bean.UpHander;
import com.valvavia.android.model.bean.WeatherBean;
import com.valvavia.android.model.bean.WeatherNext;
import com.valvavia.android.ui.device.bean.DrinkWaterGoal;
import com.valvavia.android.util.SPHelper;
import com.valvavia.android.util.log.LogUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * 发送命令到ble设备部分
 */
public class CmdHelper {

    /**
     * These arrays are shared and can be changed by any holder. unitCmd can even be replaced,
     * since it is not final. The fixedPacket methods below return a new array on every call.
     */
    public static final byte[] PACKET_01 = new byte[]{1, 0, 0, -80};
    /**
     * Most of these arrays end in checksum() of their earlier bytes. For example, PACKET_01 sums
     * to 1, and 1*86+90=176, which as a byte is the -80 stored last, so changing an earlier byte
     * means recomputing the last one.
     */
    public static final byte[] PACKET_02 = new byte[]{12, 4, 0, 0, 5, 6, 7};
    public static final byte[] PACKET_03 = new byte[]{35, 1, 0, 0, 114};
    public static final byte[] PACKET_04 = new byte[]{35, 1, 0, 0, -56};
    public static final byte[] PACKET_05 = new byte[]{5, 0, 0, 8};
    public static final byte[] sportStopCmd = new byte[]{6, 0, 0, 94};
    public static final byte[] heartRateCmd = new byte[]{65, 0, 0, 48};
    public static final byte[] bloodPressureCmd = new byte[]{66, 0, 0, -122};
    public static final byte[] PACKET_09 = new byte[]{3, 0, 0, 92};
    public static final byte[] stepCmd = new byte[]{32, 1, 0, 0, 112};
    public static final byte[] GET_DEVICE_STATE_CMD = new byte[]{2, 0, 0, 6};
    public static final byte[] PACKET_12 = new byte[]{32, 5, 0, 1, -30, 7, 12, 1, -62};
    public static final byte[] findPhoneCmd = new byte[]{39, 0, 0, 116};
    public static final byte[] GET_GOAL_CMD = new byte[]{7, 0, 0, -76};
    public static final byte[] cameraCmd = new byte[]{8, 0, 0, 10};
    public static final byte[] GET_NOTICE_CMD = new byte[]{9, 0, 0, 96};
    public static final byte[] PACKET_17 = new byte[]{33, 1, 0, 7, 32};
    public static final byte[] PACKET_18 = new byte[]{33, 1, 0, 8, 118};
    /**
     * This array is not the frame that unitCmd() builds: the method produces
     * {0x21,1,0,10,checksum} instead.
     */
    public static byte[] unitCmd = new byte[]{10, 1, 0, 3, 14};


    /**
     * In each 20-byte fixed frame of this shape, byte 11 is checksum() of bytes 0 to 10 and bytes
     * 12 to 19 are zero padding. Here the sum is -112+8+1=-103, and -103*86+90=-8768, which
     * truncates to the byte -64.
     */
    public static byte[] syncCmd() {
        return new byte[]{-112, 8, 0, 0, 0, 0, 1, 0, 0, 0, 0, -64, 0, 0, 0, 0, 0, 0, 0, 0};
    }

    /**
     * This frame differs from syncCmd only at byte 6 (3 instead of 1). The sum becomes -101, so
     * byte 11 becomes 108.
     */
    public static byte[] nextMusicCmd() {
        return new byte[]{-112, 8, 0, 0, 0, 0, 3, 0, 0, 0, 0, 108, 0, 0, 0, 0, 0, 0, 0, 0};
    }

    /**
     * With 2 at byte 6, the sum is -102, and -102*86+90 truncates to 22, the value in byte 11.
     */
    public static byte[] bindCmd() {
        return new byte[]{-112, 8, 0, 0, 0, 0, 2, 0, 0, 0, 0, 22, 0, 0, 0, 0, 0, 0, 0, 0};
    }

    /**
     * Builds an 11-byte frame with length field 7 and sub-command 9 at byte 3. Bytes 4 to 6 hold
     * index, weeks and hour, byte 7 is fixed, and bytes 8 and 9 hold sec and fre. Each int keeps
     * only its low 8 bits.
     */
    public static byte[] getCalibrationCmd(int index, int weeks, int hour, int sec, int fre) {
        byte[] ret = new byte[7 + 4];
        ret[0] = 0x21;
        ret[1] = (byte) 0x07;
        ret[2] = (byte) 0x00;
        ret[3] = (byte) 0x09;
        ret[4] = (byte) index;
        ret[5] = (byte) weeks;
        ret[6] = (byte) hour;
        ret[7] = (byte) 0x62;
        ret[8] = (byte) sec;
        ret[9] = (byte) fre;
        // ret[10] is still 0 here, so the checksum covers only bytes 0 to 9.
        ret[10] = checksum(ret);
        return ret;
    }

    /**
     * Packs every contact into a fixed 35-byte slot starting at byte 4: 15 bytes of UTF-8 phone
     * number followed by 20 bytes of UTF-8 name, each zero-padded. The whole frame is then split
     * into 20-byte pieces. A null list, or a contact whose phone number or name is null, throws a
     * NullPointerException.
     */
    public static List<byte[]> buildContactsCmd(List<UserInfoBean.SosInfo> infos) {
        int validSize = 20;
        int num = 15;//最大位数
        // With two contacts, len is 35*2+5=75, the length field is 71, and splitPackets returns
        // pieces of 20, 20, 20 and 15 bytes. An empty list gives a single 5-byte frame.
        int len = (num + validSize) * infos.size() + 5;
        byte[] buffer = new byte[len];
        int cmd = 0x46;
        int subCmd = 0x02;
        buffer[0] = (byte) cmd;
        byte[] dataLen = ByteDataConvertUtil.toBytesReversed(len - 4, 2);
        buffer[1] = dataLen[0];
        buffer[2] = dataLen[1];
        buffer[3] = (byte) subCmd;

        for (int i = 0; i < infos.size(); i++) {
            UserInfoBean.SosInfo sosInfo = infos.get(i);
            // getBytes replaces these placeholder arrays. They are kept only if the encoding call
            // fails, in which case the slot stays zero.
            byte[] phone = new byte[num];
            byte[] person = new byte[validSize];
            try {
                phone = sosInfo.getPhoneNum().getBytes("UTF-8");
                person = sosInfo.getPhonePerson().getBytes("UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // Bytes beyond 15 (phone) or 20 (name) are dropped. Shorter values leave the rest of
            // the slot as zero.
            int phoneSize = Math.min(phone.length, num);
            int personSize = Math.min(person.length, validSize);
            for (int j = 0; j < phoneSize; j++) {
                // For contact i=1 this writes the phone number to bytes 39 to 53. The loop below
                // writes the name to bytes 54 to 73, which leaves byte 74 for the checksum.
                buffer[i * (num + validSize) + 4 + j] = phone[j];
            }

            for (int j = 0; j < personSize; j++) {
                buffer[i * (validSize + num) + num + j + 4] = person[j];
            }
        }

        // The last byte was never written by the loops, so it is still 0 when the checksum is
        // taken.
        buffer[len - 1] = CmdHelper.checksum(buffer);

        return splitPackets(buffer);
    }


    /**
     * Builds a 9-byte frame under command 0x21 with sub-command 9. It carries three one-byte flags
     * and a fixed byte 98, the same value that getCalibrationCmd puts in its byte 7.
     */
    public static byte[] bloodPressureCalibrationCmd(int future, int sms, int incomingCall) {
        byte[] packet = new byte[9];
        int i;
        byte cmdKey = (byte) 0x21;
        packet[0] = cmdKey;
        packet[1] = (byte) 0x05;
        i = 2;
        packet[i] = (byte) 0x00;
        packet[i + 1] = (byte) 0x09;
        packet[i + 2] = (byte) future;
        packet[i + 3] = (byte) sms;
        packet[i + 4] = (byte) incomingCall;
        packet[i + 5] = (byte) 98;
        packet[i + 6] = CmdHelper.checksum(packet);

        return packet;
    }

    /**
     * Builds a 9-byte frame under 0x44 with sub-command 4. Bytes 4 and 5 hold goal as the two
     * bytes from toBytesReversed, and bytes 6 and 7 are zero.
     */
    public static byte[] bloodPressureCmd(int goal) {
        byte[] packet = new byte[9];
        int i;
        byte cmdKey = (byte) 0x44;
        packet[0] = cmdKey;
        packet[1] = (byte) 0x05;
        i = 2;
        packet[i] = (byte) 0x00;
        packet[i + 1] = (byte) 0x04;
        packet[i + 2] = ByteDataConvertUtil.toBytesReversed(goal, 2)[0];
        packet[i + 3] = ByteDataConvertUtil.toBytesReversed(goal, 2)[1];
        packet[i + 4] = (byte) 0;
        packet[i + 5] = (byte) 0;

        packet[i + 6] = CmdHelper.checksum(packet);

        return packet;
    }

    /**
     * Each alarm takes a 4-byte slot starting at byte 3: repeat mask, hour, minute and type. The
     * frame is at least 36 bytes, which is eight slots plus the header and checksum. Slots with no
     * alarm are filled with 0xFF, and the result is split into 20-byte pieces.
     */
    public static List<byte[]> alarmCmd(List<AlarmBean> alarmBeans) {
        // With two alarms, 2*4+4=12 is raised to 36, giving pieces of 20 and 16 bytes. With nine
        // alarms the frame is 40 bytes, but byte 1 stays 0x20.
        int length = alarmBeans.size() * 4 + 4;
        if (length < 36) {
            length = 36;
        }
        byte[] buffer = new byte[length];
        buffer[0] = (byte) 0x05;
        buffer[1] = (byte) 0x20;
        buffer[2] = (byte) 0x00;
        for (int i = 0; i < alarmBeans.size(); i++) {
            AlarmBean alarm = alarmBeans.get(i);
            // Reverses weeks so that its last element comes first before bitsToByte packs the
            // array into one byte.
            byte[] weekDays = new byte[alarm.weeks.length];
            for (int j = 0; j < alarm.weeks.length; j++) {
                weekDays[j] = alarm.weeks[(alarm.weeks.length - 1) - j];
            }
            int repeat = ByteDataConvertUtil.bitsToByte(weekDays);
            int baseIndex = i * 4;

            // Alarm i occupies bytes 4i+3 to 4i+6. For example, alarm 1 occupies bytes 7 to 10.
            buffer[baseIndex + 3] = (byte) repeat;
            buffer[baseIndex + 4] = (byte) alarm.hour;
            buffer[baseIndex + 5] = (byte) alarm.min;
            buffer[baseIndex + 6] = (byte) alarm.type;
        }
        // 未使用的闹钟位置填充0xFF
        for (int j = length - 2; j >= (alarmBeans.size() * 4) + 3; j--) {
            buffer[j] = (byte) -1;
        }
        buffer[length - 1] = checksum(buffer);
        return splitPackets(buffer);
    }

    /**
     * Wraps block number index of array, in 512-byte blocks, into a frame under 0x2d with
     * sub-command 3. Bytes 4 to 7 hold the block number, the data follows, and the frame is split
     * into 20-byte pieces. index*512 must be below array.length so that the block has data.
     */
    public static List<byte[]> splitDialData(byte[] array, int index) {
        int distance;
        // The last block takes whatever remains. For a 1300-byte array and index 2, distance is
        // 1300-1024=276, the frame is 285 bytes with length field 281, and it splits into 15
        // pieces (14 of 20 bytes and one of 5). A full 512-byte block gives a 521-byte frame and
        // 27 pieces.
        if (array.length < (index + 1) * 512) {
            distance = array.length - (index * 512);
        } else {
            distance = 512;
        }
        byte[] packet = new byte[(distance + 9)];
        packet[0] = (byte) 0x2d;
        byte[] size = ByteDataConvertUtil.toBytesReversed(distance + 5, 2);
        packet[1] = size[0];
        packet[2] = size[1];
        packet[3] = (byte) 0x03;
        // intToBytes puts the low byte first, so block 2 is written as 2, 0, 0, 0.
        byte[] blockOffset = intToBytes(index);
        packet[4] = blockOffset[0];
        packet[5] = blockOffset[1];
        packet[6] = blockOffset[2];
        packet[7] = blockOffset[3];
        int i = 0;
        while (i < distance) {
            packet[(i + 8)] = array[(index * 512) + i];
            i++;
        }
        packet[packet.length - 1] = CmdHelper.checksum(packet);
        return splitPackets(packet);
    }


    /**
     * Stamps the device with the phone's current local date and time. Year goes in bytes 3 and 4,
     * then one byte each for month, day, hour, minute and second, followed by a zero byte and the
     * checksum.
     */
    public static byte[] buildStartFlagCmd() {
        Calendar calendar = Calendar.getInstance();
        byte[] packet = new byte[12];
        packet[0] = (byte) 0x04;
        packet[1] = (byte) 0x08;
        packet[2] = (byte) 0x00;
        packet[3] = ByteDataConvertUtil.toBytesReversed(calendar.get(Calendar.YEAR), 2)[0];
        packet[4] = ByteDataConvertUtil.toBytesReversed(calendar.get(Calendar.YEAR), 2)[1];
        // Calendar.MONTH counts from 0, so March (2) is sent as 3.
        packet[5] = ByteDataConvertUtil.toByte(calendar.get(Calendar.MONTH) + 1);
        packet[6] = ByteDataConvertUtil.toByte(calendar.get(Calendar.DAY_OF_MONTH));
        packet[7] = ByteDataConvertUtil.toByte(calendar.get(Calendar.HOUR_OF_DAY));
        packet[8] = ByteDataConvertUtil.toByte(calendar.get(Calendar.MINUTE));
        packet[9] = ByteDataConvertUtil.toByte(calendar.get(Calendar.SECOND));
        packet[10] = 0;

        packet[11] = CmdHelper.checksum(packet);

        return packet;
    }

    /**
     * Builds a 20-byte frame with length field 16. Bytes 3 to 13 carry the eleven settings in
     * parameter order, one byte each, and bytes 14 to 18 are zero.
     */
    public static byte[] getDeviceSettingsCmd(int gender, int top, int weight, int step, int target, int move, int drink, int tireSet, int sit, int lang, int sleep) {
        byte[] packet = new byte[20];
        packet[0] = 2;
        packet[1] = 16;
        packet[2] = 0;
        // Each setting keeps only its low 8 bits. For example, a weight of 300 is sent as 44.
        packet[3] = (byte) gender;
        packet[4] = (byte) top;
        packet[5] = (byte) weight;
        packet[6] = (byte) step;
        packet[7] = (byte) target;
        packet[8] = (byte) move;
        packet[9] = (byte) drink;
        packet[10] = (byte) tireSet;
        packet[11] = (byte) sit;
        packet[12] = (byte) lang;
        packet[13] = (byte) sleep;
        packet[14] = (byte) 0;
        packet[15] = (byte) 0;
        packet[16] = (byte) 0;
        packet[17] = (byte) 0;
        packet[18] = (byte) 0;
        packet[19] = (byte) 0;
        // Byte 19 was set to 0 just above, so the checksum covers bytes 0 to 18 plus a zero.
        packet[packet.length - 1] = CmdHelper.checksum(packet);
        return packet;
    }

    /**
     * Same block layout as splitDialData, under command 0x44. index must again leave at least
     * one byte of data.
     */
    public static List<byte[]> buildPackets(byte[] array, int index) {
        int distance;
        if (array.length < (index + 1) * 512) {
            distance = array.length - (index * 512);
        } else {
            distance = 512;
        }
        Log.d("ggf3gfg2d", "index:" + index + "  leng:" + distance + "  bytes_size:" + array.length);

        byte[] packet = new byte[(distance + 9)];
        // Command 0x44 is also used by bloodPressureCmd(int), setDialInf, sendDownLoadDial and
        // getDialInfo. Byte 3 tells these frames apart: 3 here, against 4, 2, 1 and 0 in those
        // methods.
        packet[0] = 0x44;
        byte[] size = ByteDataConvertUtil.toBytesReversed(distance + 5, 2);
        packet[1] = size[0];
        packet[2] = size[1];
        packet[3] = 0x03;
        byte[] blockOffset = intToBytes(index);
        packet[4] = blockOffset[0];
        packet[5] = blockOffset[1];
        packet[6] = blockOffset[2];
        packet[7] = blockOffset[3];
        int i = 0;
        while (i < distance) {
            packet[i + 8] = array[(index * 512) + i];
            i++;
        }
        packet[packet.length - 1] = CmdHelper.checksum(packet);
        return splitPackets(packet);

    }


    /**
     * Builds a 15-byte frame under 0x44 with sub-command 2. goalType fills bytes 4 and 5, value
     * fills bytes 6 to 9 as four bytes, bytes 10 to 13 are zero, and the checksum lands at byte
     * 14.
     */
    public static byte[] setDialInf(int goalType, int value) {
        byte[] packet = new byte[15];
        int idx = 0;

        byte cmdKey = (byte) 0x44;
        packet[idx++] = cmdKey;
        packet[idx++] = (byte) 0x0b;
        packet[idx++] = (byte) 0x00;

        packet[idx++] = (byte) 0x02;
        packet[idx++] = ByteDataConvertUtil.toBytesReversed(goalType, 2)[0];
        packet[idx++] = ByteDataConvertUtil.toBytesReversed(goalType, 2)[1];

        byte[] valueBytes = ByteDataConvertUtil.toBytesReversed(value, 4);
        packet[idx++] = valueBytes[0];
        packet[idx++] = valueBytes[1];
        packet[idx++] = valueBytes[2];
        packet[idx++] = valueBytes[3];

        packet[idx++] = (byte) 0x00;
        packet[idx++] = (byte) 0x00;
        packet[idx++] = (byte) 0x00;
        packet[idx++] = (byte) 0x00;

        packet[idx++] = CmdHelper.checksum(packet);
        return packet;
    }

    /**
     * Builds a 27-byte frame under 0x2e with sub-command 2, the write counterpart of
     * getReadDrinkWaterCmd. Byte 4 is 255 or 0 from checked, byte 5 is fixed at 1, and goals fills
     * bytes 6 to 9. Eight hour/minute pairs follow at bytes 10 to 25. The frame is always split
     * into pieces of 20 and 7 bytes.
     */
    public static List<byte[]> getSetDrinkWaterCmd(List<DrinkWaterGoal> drinkWaterGoals, boolean checked, int goals) {
        byte[] buffer = new byte[27];
        byte cmdKey = 0x2e;
        buffer[0] = cmdKey;
        buffer[1] = 0x17;
        buffer[2] = 0x00;
        buffer[3] = 0x02;
        buffer[4] = (byte) ((checked) ? 255 : 0);
        buffer[5] = 1;
        byte[] goalBytes = ByteDataConvertUtil.toBytesReversed(goals, 4);
        buffer[6] = goalBytes[0];
        buffer[7] = goalBytes[1];
        buffer[8] = goalBytes[2];
        buffer[9] = goalBytes[3];
        // Reads exactly the first eight goals. A list with fewer than eight makes List.get throw,
        // and entries past the eighth are ignored.
        for (int i = 0; i < 8; i++) {
            DrinkWaterGoal drinkWaterGoal = drinkWaterGoals.get(i);
            buffer[10 + i * 2] = (byte) drinkWaterGoal.getHour();
            buffer[10 + i * 2 + 1] = (byte) drinkWaterGoal.getMinuter();
        }
        buffer[26] = CmdHelper.checksum(buffer);
        return splitPackets(buffer);

    }


    /**
     * remindType 2 gets a 9-byte frame with 16 at byte 3 and four zero bytes. Any other type gets
     * a 7-byte frame with the type at byte 3 and 60 at byte 4. In both cases the length byte is
     * the frame length minus four.
     */
    public static byte[] buildRemindCommand(int remindType) {
        byte[] packet;
        if (remindType == 2) {
            packet = new byte[9];
            packet[1] = 5;
            packet[3] = 16;
            packet[4] = 0;
            packet[5] = 0;
            packet[6] = 0;
            packet[7] = 0;
        } else {
            packet = new byte[7];
            packet[1] = 3;
            packet[3] = (byte) remindType;
            packet[4] = 60;
            packet[5] = 0;
        }
        // The shared header bytes are written after the branch because the array's size is known
        // only there.
        packet[0] = 34;
        packet[2] = 0;

        packet[packet.length - 1] = CmdHelper.checksum(packet);

        return packet;
    }

    /**
     * Builds an 8-byte frame under 0x21 with sub-command 3, carrying the three values one byte
     * each.
     */
    public static byte[] getHeartRateIntervalCmd(int indexA, int indexB, int indexC) {
        byte[] packet = new byte[8];
        byte cmdKey = (byte) 0x21;
        packet[0] = cmdKey;
        packet[1] = (byte) 0x04;
        packet[2] = (byte) 0x00;
        packet[3] = (byte) 0x03;
        packet[4] = (byte) indexA;
        packet[5] = (byte) indexB;
        packet[6] = (byte) indexC;
        packet[7] = CmdHelper.checksum(packet);
        return packet;
    }

    /**
     * Builds an 8-byte frame under 0x21 with sub-command 4: fieldA as one byte and fieldB as two
     * bytes. getTempTestCmd uses the same layout under 0x2c.
     */
    public static byte[] getHeartTestCmd(int fieldA, int fieldB) {
        byte[] packet = new byte[8];
        byte cmdKey = (byte) 0x21;
        packet[0] = cmdKey;
        packet[1] = (byte) 0x04;
        packet[2] = (byte) 0x00;
        packet[3] = (byte) 0x04;
        packet[4] = (byte) fieldA;

        byte[] fieldBBytes = ByteDataConvertUtil.toBytesReversed(fieldB, 2);
        packet[5] = fieldBBytes[0];
        packet[6] = fieldBBytes[1];

        packet[7] = CmdHelper.checksum(packet);

        return packet;
    }


    /**
     * Builds a 9-byte frame under command 6: the on/off flag, start hour, end hour, repetition
     * byte and interval, each one byte.
     */
    public static byte[] buildLongSitCmd(LongSit longSit) {
        byte[] packet = new byte[9];
        int idx = 0;

        byte cmdKey = (byte) 0x06;
        packet[idx++] = cmdKey;
        packet[idx++] = (byte) 0x05;
        packet[idx++] = (byte) 0x00;

        packet[idx++] = (byte) (longSit.isEffectiveOnOff() ? 1 : 0);
        packet[idx++] = (byte) longSit.getEffectiveStartHour();
        packet[idx++] = (byte) longSit.getEffectiveEndHour();
        packet[idx++] = (byte) longSit.getEffectiveRepetitions();
        // Integer division sends the interval in units of 5, so 60 and 62 both become 12. Only
        // intervals up to 1279 fit in the byte without wrapping.
        packet[idx++] = (byte) (longSit.getInterval() / 5);

        packet[idx++] = CmdHelper.checksum(packet);
        return packet;
    }

    /**
     * Builds a 15-byte frame under 0x41. Bytes 3 to 7 hold the effective window (repetitions,
     * start hour and minute, end hour and minute), bytes 8 to 12 hold the invalid window in the
     * same order, and byte 13 holds the interval in units of 5.
     */
    public static byte[] buildFullSetCmd(LongSit longSit) {
        byte[] packet = new byte[15];
        int idx = 0;

        byte cmdKey = (byte) 0x41;
        packet[idx++] = cmdKey;
        packet[idx++] = (byte) 0x0b;
        packet[idx++] = (byte) 0x00;

        packet[idx++] = (byte) longSit.getEffectiveRepetitions();
        packet[idx++] = (byte) longSit.getEffectiveStartHour();
        packet[idx++] = (byte) longSit.getEffectiveStartMinute();
        packet[idx++] = (byte) longSit.getEffectiveEndHour();
        packet[idx++] = (byte) longSit.getEffectiveEndMinute();

        packet[idx++] = (byte) longSit.getInvalidRepetitions();
        packet[idx++] = (byte) longSit.getInvalidStartHour();
        packet[idx++] = (byte) longSit.getInvalidStartMinute();
        packet[idx++] = (byte) longSit.getInvalidEndHour();
        packet[idx++] = (byte) longSit.getInvalidEndMinute();

        // Same interval scaling as buildLongSitCmd.
        packet[idx++] = (byte) (longSit.getInterval() / 5);

        packet[idx++] = CmdHelper.checksum(packet);
        return packet;
    }

    /**
     * Sends text as UTF-8 under 0x0a, with textType at byte 3. The text is capped at 32 bytes for
     * type 1 and 128 bytes for any other type, and the frame is split into 20-byte pieces.
     */
    public static List<byte[]> getNoticeContentCmds(int textType, String text) {
        int textLen = 0;
        byte[] textBytes = null;
        try {
            textBytes = text.getBytes("UTF-8");
            LogUtil.log(ByteDataConvertUtil.toHexStringSpaced(textBytes));
            LogUtil.log(textBytes.length + "");
            int limitLeng = textBytes.length;
            textLen = limitLeng;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A null text throws inside the try and is caught, so the frame then carries no text and
        // is 5 bytes long.
        if (textBytes == null) {
            textBytes = new byte[0];
        }
        int TEXT_LIMIT_SIZE = 32;
        int TEXT_FUTURE_LIMIT_SIZE = 128;

        // truncateUtf8 is called only when the text is over the limit, which its copy loop needs.
        // It returns a byte count that does not end partway through a character.
        if (textType == 1) {
            if (textLen > TEXT_LIMIT_SIZE) {
                textLen = truncateUtf8(text, TEXT_LIMIT_SIZE);
            }
        } else {
            if (textLen > TEXT_FUTURE_LIMIT_SIZE) {
                textLen = truncateUtf8(text, TEXT_FUTURE_LIMIT_SIZE);
            }
        }
        Log.d("FF4536", "长度:" + textLen);

        // With type 1 and 40 ASCII characters, textLen is cut to 32. That gives a 37-byte frame
        // with length field 33 (the type byte plus the text), sent as pieces of 20 and 17 bytes.
        byte[] packet = new byte[textLen + 5];
        byte cmdKey = (byte) 0x0a;
        packet[0] = cmdKey;
        byte[] data_size = ByteDataConvertUtil.toBytesReversed(textLen + 1, 2);
        packet[1] = data_size[0];
        packet[2] = data_size[1];
        packet[3] = (byte) textType;
        int i = 0;
        while (i < textLen) {
            packet[i + 4] = textBytes[i];
            i++;
        }
        packet[packet.length - 1] = CmdHelper.checksum(packet);
        return splitPackets((packet));
    }


    /**
     * Builds a 6-byte frame under 0x0a with length field 2: a zero at byte 3 and value at byte 4.
     */
    public static byte[] getNoticeStartCmd(int value) {
        byte[] packet = new byte[]{(byte) 0x0a, (byte) 0x02, (byte) 0x00, (byte) 0x00, (byte) value, (byte) 0x00};

        packet[5] = CmdHelper.checksum(packet);
        return packet;
    }

    /**
     * Message and call flags come from the stored DeviceConfig under key 65, not from appNotice.
     * Each temp array is packed into one byte by bitsToByte, so which array index a flag sits at
     * decides its bit position in the frame.
     */
    public static byte[] buildNoticeCommand(AppNotice appNotice, Context context) {
        // Returns the frame built by getAppNoticeCmd, so both names produce the same bytes.
        return getAppNoticeCmd(appNotice, context);
    }

    /**
     * Builds an 8-byte frame under command 9 with length field 4. Bytes 3 to 6 are four flag
     * bytes, each packed from an 8-element 0/1 array.
     */
    public static byte[] getAppNoticeCmd(AppNotice appNotice, Context context) {
        byte[] packet = new byte[8];
        int idx = 0;
        DeviceConfig deviceConfig = SPHelper.getDeviceConfig(context, 65);
        packet[idx++] = (byte) 0x09;
        packet[idx++] = (byte) 0x04;
        packet[idx++] = (byte) 0x00;

        byte[] temp = new byte[8];
        if (appNotice.twitter) temp[7] = 1;
        else temp[7] = 0;

        if (appNotice.facebook) temp[6] = 1;
        else temp[6] = 0;

        if (appNotice.email) temp[5] = 1;
        else temp[5] = 0;

        if (deviceConfig.isMessage) temp[4] = 1;
        else temp[4] = 0;

        if (deviceConfig.isCall) temp[3] = 1;
        else temp[3] = 0;

        if (appNotice.whatsApp) temp[2] = 1;
        else temp[2] = 0;

        if (appNotice.line) temp[1] = 1;
        else temp[1] = 0;

        if (appNotice.skype) temp[0] = 1;
        else temp[0] = 0;

        byte[] temp2 = new byte[8];
        if (appNotice.qq) temp2[7] = 1;
        else temp2[7] = 0;

        if (appNotice.wechat) temp2[6] = 1;
        else temp2[6] = 0;

        if (appNotice.instagram) temp2[5] = 1;
        else temp2[5] = 0;

        if (appNotice.linked) temp2[4] = 1;
        else temp2[4] = 0;

        if (appNotice.messager) temp2[3] = 1;
        else temp2[3] = 0;

        if (appNotice.vk) temp2[2] = 1;
        else temp2[2] = 0;

        if (appNotice.viber) temp2[1] = 1;
        else temp2[1] = 0;

        temp2[0] = 0;

        // bitsToByte turns each 0/1 array into one byte, so a flag's bit depends on its array
        // index.
        byte socialByte1 = (byte) ByteDataConvertUtil.bitsToByte(temp);
        byte socialByte2 = (byte) ByteDataConvertUtil.bitsToByte(temp2);

        packet[idx++] = socialByte1;
        packet[idx++] = socialByte2;

        // Indexes 0 to 4 of temp3, and every index of temp4 except 0, are never set and keep the 0
        // a new Java array starts with.
        byte[] temp3 = new byte[8];

        if (appNotice.telegram) temp3[7] = 1;
        else temp3[7] = 0;

        if (appNotice.sina) temp3[6] = 1;
        else temp3[6] = 0;

        if (appNotice.kakao) temp3[5] = 1;
        else temp3[5] = 0;

        byte socialByte3 = (byte) ByteDataConvertUtil.bitsToByte(temp3);
        packet[idx++] = socialByte3;

        byte[] temp4 = new byte[8];

        if (appNotice.otherApp) temp4[0] = 1;
        else temp4[0] = 0;

        byte socialByte4 = (byte) ByteDataConvertUtil.bitsToByte(temp4);
        packet[idx++] = socialByte4;

        packet[idx++] = CmdHelper.checksum(packet);
        return packet;
    }

    /**
     * Builds a 9-byte frame under 0x0c with length field 5: a zero at byte 3 and the four values
     * at bytes 4 to 7.
     */
    public static byte[] buildFourByteCommand(int indexA, int indexB, int indexC, int indexD) {
        byte[] packet = new byte[9];
        int idx = 0;
        byte cmdKey = (byte) 0x0c;
        packet[idx++] = cmdKey;
        packet[idx++] = (byte) 0x05;
        packet[idx++] = (byte) 0x00;
        packet[idx++] = (byte) 0x00;

        packet[idx++] = (byte) indexA;
        packet[idx++] = (byte) indexB;
        packet[idx++] = (byte) indexC;
        packet[idx++] = (byte) indexD;
        packet[idx++] = CmdHelper.checksum(packet);
        return packet;
    }

    /**
     * Builds a 10-byte frame under 0x42. Bytes 3 to 7 hold repetitions, start hour and minute, and
     * end hour and minute, and byte 8 holds the light time.
     */
    public static byte[] getUpHanderCmd(UpHander upHander) {
        byte[] packet = new byte[10];
        int idx = 0;
        byte cmdKey = (byte) 0x42;
        packet[idx++] = cmdKey;
        packet[idx++] = (byte) 0x06;
        packet[idx++] = (byte) 0x00;

        packet[idx++] = (byte) upHander.getEffectiveRepetitions();
        packet[idx++] = (byte) upHander.getEffectiveStartHour();
        packet[idx++] = (byte) upHander.getEffectiveStartMinute();

        packet[idx++] = (byte) upHander.getEffectiveEndHour();
        packet[idx++] = (byte) upHander.getEffectiveEndMinute();

        packet[idx++] = (byte) upHander.getLightTime();
        packet[idx++] = CmdHelper.checksum(packet);
        return packet;
    }

    /**
     * Builds a 24-byte frame under command 7 with length field 20. Bytes 3 to 5 hold workoutType,
     * gpsAccuracy and locationAutoPause. totalTime takes bytes 6 to 8, totalCal byte 9, totalStep
     * bytes 10 to 12, totalDis byte 13, heartUpLimit bytes 14 to 16 and heartDownLimit byte 17.
     * count takes bytes 18 and 19, index byte 20, heartNum bytes 21 and 22, and the checksum byte
     * 23.
     */
    public static byte[] buildGoalCmdBytes(int workoutType, int gpsAccuracy, int locationAutoPause,
                                              int totalTime, int totalCal,
                                              int totalStep, int totalDis,
                                              int heartUpLimit, int heartDownLimit,
                                              int count, int index, int heartNum) {
        byte[] packet = new byte[24];
        int idx = 0;

        byte cmdKey = (byte) 0x07;
        packet[idx++] = cmdKey;
        packet[idx++] = (byte) 0x14;
        packet[idx++] = (byte) 0x00;

        packet[idx++] = (byte) workoutType;
        packet[idx++] = (byte) gpsAccuracy;
        packet[idx++] = (byte) locationAutoPause;

        byte[] totalTimeBytes = ByteDataConvertUtil.toBytesReversed(totalTime, 3);
        System.arraycopy(totalTimeBytes, 0, packet, idx, totalTimeBytes.length);
        idx += totalTimeBytes.length;

        packet[idx++] = (byte) totalCal;

        byte[] totalStepBytes = ByteDataConvertUtil.toBytesReversed(totalStep, 3);
        System.arraycopy(totalStepBytes, 0, packet, idx, totalStepBytes.length);
        idx += totalStepBytes.length;

        packet[idx++] = (byte) totalDis;

        byte[] heartUpLimitBytes = ByteDataConvertUtil.toBytesReversed(heartUpLimit, 3);
        System.arraycopy(heartUpLimitBytes, 0, packet, idx, heartUpLimitBytes.length);
        idx += heartUpLimitBytes.length;

        packet[idx++] = (byte) heartDownLimit;
        Log.d("gtru4", "exervice:" + count);

        byte[] countBytes = ByteDataConvertUtil.toBytesReversed(count, 2);
        System.arraycopy(countBytes, 0, packet, idx, countBytes.length);
        idx += countBytes.length;

        packet[idx++] = (byte) index;

        byte[] heartNumBytes = ByteDataConvertUtil.toBytesReversed(heartNum, 2);
        System.arraycopy(heartNumBytes, 0, packet, idx, heartNumBytes.length);
        idx += heartNumBytes.length;

        packet[idx++] = CmdHelper.checksum(packet);
        return packet;
    }

    /**
     * Adds all bytes with 8-bit wraparound, multiplies by 86, adds 90 and keeps the low 8 bits.
     * Callers pass the whole frame with its last byte still 0, so that byte adds nothing to the
     * sum.
     */
    public static byte checksum(byte[] data) {
        byte sum = (byte) 0;
        for (byte value : data) {
            sum = (byte) (value + sum);
        }
        // For the bytes {0x43,0,0} of buildPingCommand: 67*86+90=5852, and 5852 mod 256=220, which
        // is stored as the byte -36.
        return (byte) ((sum * 86) + 90);
    }

    /**
     * Builds an 18-byte frame under command 7 with length field 14. gpsAccuracy goes at byte 4,
     * locationAutoPause at byte 5, totalTime at bytes 6 to 8, totalStep at bytes 10 to 12 and
     * heartUpLimit at bytes 14 to 16. Bytes 3, 9 and 13 are written as zero.
     */
    public static byte[] buildGoalCmdBytesShort(int workoutType, int gpsAccuracy, int locationAutoPause, int totalTime,
                                           int totalCal, int totalStep, int totalDis, int heartUpLimit) {
        byte[] packet = new byte[18];
        int i = 0;
        packet[0] = (byte) 7;
        packet[1] = (byte) 14;
        packet[2] = (byte) 0;
        packet[3] = (byte) 0;
        packet[4] = (byte) gpsAccuracy;
        packet[5] = (byte) locationAutoPause;
        byte[] totalTimeBytes = ByteDataConvertUtil.toBytesReversed(totalTime, 3);
        for (int j = 0; j < totalTimeBytes.length; j++) {
            packet[j + 6] = totalTimeBytes[j];
        }
        packet[9] = (byte) 0;
        byte[] totalStepBytes = ByteDataConvertUtil.toBytesReversed(totalStep, 3);
        for (int j = 0; j < totalStepBytes.length; j++) {
            packet[j + 10] = totalStepBytes[j];
        }
        packet[13] = (byte) 0;
        byte[] heartUpLimitBytes = ByteDataConvertUtil.toBytesReversed(heartUpLimit, 3);
        while (i < heartUpLimitBytes.length) {
            packet[i + 14] = heartUpLimitBytes[i];
            i++;
        }
        packet[17] = checksum(packet);
        return packet;
    }

    /**
     * Builds a 12-byte frame under command 16 with length field 8, where value is the only
     * non-zero byte, placed at byte 3+index. answerPhone and hangUpPhone produce the same frames
     * as index 0 with value 1 and value 2.
     */
    public static byte[] buildIndexedValue(int index, int value) {
        byte[] packet = new byte[12];
        packet[0] = (byte) 16;
        packet[1] = (byte) 8;
        packet[2] = (byte) 0;
        // index must be between 0 and 7 so that the value lands in bytes 3 to 10. Index 8 would be
        // overwritten by the checksum, and a larger index throws.
        packet[index + 3] = (byte) value;
        packet[packet.length - 1] = checksum(packet);
        return packet;
    }

    /**
     * Asks for one day's temperature readings: the temperature command with type 2 and the date,
     * laid out as buildSetupCommand's day request. The watch answers with TempDataHandler's day.
     */
    public static byte[] getTempHistoryCmd(int year, int month, int day) {
        byte[] packet = new byte[9];
        packet[0] = (byte) 44;
        packet[1] = (byte) 5;
        packet[2] = (byte) 0;
        packet[3] = (byte) 2;
        byte[] yearBytes = ByteDataConvertUtil.toBytesReversed(year, 2);
        packet[4] = yearBytes[0];
        packet[5] = yearBytes[1];
        packet[6] = (byte) month;
        packet[7] = (byte) day;
        packet[8] = checksum(packet);
        return packet;
    }

    /**
     * Builds an 8-byte frame under 0x2c with sub-command 4: type as one byte and value as two
     * bytes.
     */
    public static byte[] getTempTestCmd(int type, int value) {
        byte[] packet = new byte[8];
        packet[0] = (byte) 44;
        packet[1] = (byte) 4;
        packet[2] = (byte) 0;
        packet[3] = (byte) 4;
        packet[4] = (byte) type;
        byte[] valueBytes = ByteDataConvertUtil.toBytesReversed(value, 2);
        packet[5] = valueBytes[0];
        packet[6] = valueBytes[1];
        packet[7] = checksum(packet);
        return packet;
    }


    /**
     * Puts payload at byte 5 of a buildIndexedValue frame.
     */
    public static byte[] heartRateCmd(int payload) {
        return buildIndexedValue(2, payload);
    }

    /**
     * Builds a 12-byte frame under 0x2d with sub-command 2. type goes at byte 4, value at byte 5,
     * a zero at byte 6, and timestamp at bytes 7 to 10.
     */
    public static byte[] buildTimestampCommand(int type, int value, int timestamp) {
        byte[] packet = new byte[12];
        int idx = 0;
        packet[idx++] = (byte) 45;
        packet[idx++] = (byte) 8;
        packet[idx++] = (byte) 0;
        packet[idx++] = (byte) 2;

        packet[idx++] = (byte) type;
        packet[idx++] = (byte) value;
        packet[idx++] = (byte) 0;

        byte[] timestampBytes = ByteDataConvertUtil.toBytesReversed(timestamp, 4);
        packet[idx++] = timestampBytes[0];
        packet[idx++] = timestampBytes[1];
        packet[idx++] = timestampBytes[2];
        packet[idx++] = timestampBytes[3];

        packet[idx++] = CmdHelper.checksum(packet);
        return packet;
    }

    /**
     * Builds a 7-byte frame under 0x44 with sub-command 1 and stepCount as two bytes.
     */
    public static byte[] sendDownLoadDial(int stepCount) {
        byte[] packet = new byte[7];
        int i;
        byte cmdKey = (byte) 0x44;
        packet[0] = cmdKey;
        packet[1] = (byte) 0x03;
        i = 2;
        packet[i] = (byte) 0x00;
        packet[i + 1] = (byte) 0x01;
        packet[i + 2] = ByteDataConvertUtil.toBytesReversed(stepCount, 2)[0];
        packet[i + 3] = ByteDataConvertUtil.toBytesReversed(stepCount, 2)[1];

        packet[i + 4] = CmdHelper.checksum(packet);

        return packet;
    }


    /**
     * Builds a 15-byte frame under 0x25 with length field 11. state and unit go at bytes 3 and 4,
     * followed by three weather/temperature pairs: a one-byte weather code and a two-byte
     * temperature at bytes 5 to 7, 8 to 10 and 11 to 13.
     */
    public static byte[] buildWeatherCommand(int state, int unit, int weIn, int tempIn, int weFu, int tempFu, int weFut, int tempFut) {
        Log.d("ffr3ddf6t", "currentTemp:" + tempIn);
        byte[] packet = new byte[15];
        int idx = 0;
        byte cmdKey = (byte) 0x25;
        packet[idx++] = cmdKey;
        packet[idx++] = (byte) 11;
        packet[idx++] = (byte) 0x00;

        packet[idx++] = (byte) state;
        packet[idx++] = (byte) unit;
        packet[idx++] = (byte) weIn;

        byte[] tempsIn = ByteDataConvertUtil.toBytesReversed(tempIn, 2);
        Log.d("ffr3ddf6t", "currentTemps[]:" + ByteDataConvertUtil.toHexStringSpaced(tempsIn));
        System.arraycopy(tempsIn, 0, packet, idx, tempsIn.length);
        idx += tempsIn.length;

        packet[idx++] = (byte) weFu;

        byte[] tempsFu = ByteDataConvertUtil.toBytesReversed(tempFu, 2);
        System.arraycopy(tempsFu, 0, packet, idx, tempsFu.length);
        idx += tempsFu.length;

        packet[idx++] = (byte) weFut;

        byte[] tempsFut = ByteDataConvertUtil.toBytesReversed(tempFut, 2);
        System.arraycopy(tempsFut, 0, packet, idx, tempsFut.length);
        idx += tempsFut.length;

        packet[idx++] = CmdHelper.checksum(packet);
        return packet;
    }

    /**
     * The 2 at byte 7 gives a sum of -102, so byte 11 is again 22.
     */
    public static byte[] resetCmd() {
        return new byte[]{-112, 8, 0, 0, 0, 0, 0, 2, 0, 0, 0, 22, 0, 0, 0, 0, 0, 0, 0, 0};
    }


    /**
     * Builds a 20-byte frame under 0x45 with sub-command 1 and day at byte 4. Today's icon,
     * current temperature, minimum and maximum take bytes 5 to 8. Tomorrow's and the following
     * day's icon, minimum and maximum take bytes 9 to 11 and 12 to 14, and bytes 15 to 18 are
     * zero.
     */
    public static byte[] buildWeatherForecast(int day, int currentTemp, WeatherNext weatherToday, WeatherNext weatherTomorrow, WeatherNext weatherAfterTomorrow) {
        Log.d("ffr3ddf6t", "设置当前currentTemp:" + currentTemp);
        byte[] packet = new byte[20];
        int idx = 0;

        packet[idx++] = 0x45;
        packet[idx++] = (byte) 16;
        packet[idx++] = (byte) 0x00;

        packet[idx++] = 0x01;
        packet[idx++] = (byte) day;

        packet[idx++] = (byte) weatherToday.getIconDay();
        // Temperatures are single bytes here, so a negative value such as -5 is stored in two's
        // complement as 0xFB, and only values from -128 to 127 keep their meaning.
        packet[idx++] = (byte) currentTemp;
        packet[idx++] = (byte) weatherToday.getTemp_min();
        packet[idx++] = (byte) weatherToday.getTemp_max();

        packet[idx++] = (byte) weatherTomorrow.getIconDay();
        packet[idx++] = (byte) weatherTomorrow.getTemp_min();
        packet[idx++] = (byte) weatherTomorrow.getTemp_max();

        packet[idx++] = (byte) weatherAfterTomorrow.getIconDay();
        packet[idx++] = (byte) weatherAfterTomorrow.getTemp_min();
        packet[idx++] = (byte) weatherAfterTomorrow.getTemp_max();

        packet[idx++] = 0x00;
        packet[idx++] = 0x00;

        packet[idx++] = 0x00;
        packet[idx++] = 0x00;


        packet[idx++] = CmdHelper.checksum(packet);
        return packet;
    }

    /**
     * This frame has the same checksum as resetCmd because only the position of the 2 differs
     * (byte 5 instead of byte 7).
     */
    public static byte[] cameraCmd() {
        return new byte[]{-112, 8, 0, 0, 0, 2, 0, 0, 0, 0, 0, 22, 0, 0, 0, 0, 0, 0, 0, 0};
    }

    public static byte[] notifyCmd() {
        return new byte[]{-112, 8, 0, 2, 0, 0, 0, 0, 0, 0, 0, 22, 0, 0, 0, 0, 0, 0, 0, 0};
    }

    /**
     * Takes the bean's own weather code and temperature as the first slot, then the first two
     * weatherBeans entries as the second and third slots. A null or short list leaves the missing
     * slots at 0.
     */
    public static byte[] buildWeather(WeatherBean weatherBean) {
        int weWeIn = 0;
        int weTeIn = 0;
        int weWeFu = 0;
        int weTeFu = 0;

        if (weatherBean.weatherBeans != null) {
            if (weatherBean.weatherBeans.size() > 0) {
                weWeIn = weatherBean.weatherBeans.get(0).weatherType;
                weTeIn = weatherBean.weatherBeans.get(0).currentTemp;
            }
            if (weatherBean.weatherBeans.size() > 1) {
                weWeFu = weatherBean.weatherBeans.get(1).weatherType;
                weTeFu = weatherBean.weatherBeans.get(1).currentTemp;
            }
        }
        // The list entries arrive as weFu/tempFu and weFut/tempFut, one position later than the
        // local names suggest.
        return buildWeatherCommand(weatherBean.state, weatherBean.tempUnit, weatherBean.weatherType,
                weatherBean.currentTemp, weWeIn, weTeIn, weWeFu, weTeFu);
    }


    /**
     * Gives the same bytes as buildIndexedValue(0, 2). Byte 11 ends up as 22, since 16+8+2=26 and
     * 26*86+90 truncates to 22.
     */
    public static byte[] hangUpPhone() {
        byte[] packet = new byte[12];
        short idx = 0;
        packet[idx++] = ((byte) 16);
        packet[idx++] = ((byte) 8);
        packet[idx++] = ((byte) 0);
        packet[idx++] = ((byte) 2);
        packet[idx++] = ((byte) 0);
        packet[idx++] = ((byte) 0);
        packet[idx++] = ((byte) 0);
        packet[idx++] = ((byte) 0);
        packet[idx++] = ((byte) 0);
        packet[idx++] = ((byte) 0);
        packet[idx++] = ((byte) 0);
        packet[idx++] = ((byte) CmdHelper.checksum(packet));
        return packet;
    }

    /**
     * This no-argument overload returns a fixed frame in the syncCmd layout and has no connection
     * to alarmCmd(List).
     */
    public static byte[] alarmCmd() {
        return new byte[]{-112, 8, 0, 0, 1, 0, 0, 0, 0, 0, 0, -64, 0, 0, 0, 0, 0, 0, 0, 0};
    }

    public static byte[] lightCmd() {
        return new byte[]{-112, 8, 0, 0, 0, 1, 0, 0, 0, 0, 0, -64, 0, 0, 0, 0, 0, 0, 0, 0};
    }


    /**
     * Cuts buffer into consecutive 20-byte pieces, and the last piece holds the remainder. A
     * buffer of 20 bytes or fewer is returned as the only element.
     */
    public static List<byte[]> splitPackets(byte[] buffer) {
        List<byte[]> result = new ArrayList<byte[]>();
        //首先需要确定需要分包数目
        int packetNum = buffer.length / 20;
        LogUtil.log(ByteDataConvertUtil.toHexStringSpaced(buffer) + ",model:" + packetNum);
        int modelSize = 20;
        // In this case the list holds the caller's own array, not a copy.
        if (buffer.length <= modelSize) {
            result.add(buffer);
            return result;
        }
        if (buffer.length % modelSize > 0) {
            packetNum++;
        }

        // For 45 bytes, packetNum becomes 2 and then 3, giving pieces covering bytes 0 to 19, 20
        // to 39 and 40 to 44.
        for (int i = 0; i < packetNum; i++) {
            int startIndex = modelSize * i;
            int endIndex = modelSize * (i + 1);
            if (endIndex >= buffer.length) {
                result.add(Arrays.copyOfRange(buffer, startIndex, buffer.length));
            } else {
                result.add(Arrays.copyOfRange(buffer, startIndex, endIndex));
            }
        }

        return result;
    }

    /**
     * Unlike the findPhoneCmd array, this frame starts with 11. Its last byte is 11*86+90=1036,
     * which truncates to 12.
     */
    public static byte[] findPhoneCmd() {
        return new byte[]{11, 0, 0, 12};
    }

    public static byte[] stepCmd() {
        return new byte[]{-112, 8, 0, 0, 0, 0, 5, 0, 0, 0, 0, 24, 0, 0, 0, 0, 0, 0, 0, 0};
    }

    public static byte[] sleepCmd() {
        return new byte[]{-112, 8, 0, 0, 0, 3, 0, 0, 0, 0, 0, 108, 0, 0, 0, 0, 0, 0, 0, 0};
    }

    public static byte[] heartRateCmd() {
        return new byte[]{-112, 8, 0, 0, 0, 0, 6, 0, 0, 0, 0, 110, 0, 0, 0, 0, 0, 0, 0, 0};
    }

    public static byte[] prevMusicCmd() {
        return new byte[]{-112, 8, 0, 0, 0, 0, 4, 0, 0, 0, 0, -62, 0, 0, 0, 0, 0, 0, 0, 0};
    }

    /**
     * The first byte is 16 rather than -112, but the sum 25 still gives byte 11 the value -64.
     */
    public static byte[] musicCmd() {
        return new byte[]{16, 8, 0, 0, 0, 0, 0, 1, 0, 0, 0, -64, 0, 0, 0, 0, 0, 0, 0, 0};
    }

    public static byte[] findDeviceCmd() {
        return new byte[]{-112, 8, 0, 0, 0, 0, 0, 1, 0, 0, 0, -64, 0, 0, 0, 0, 0, 0, 0, 0};
    }

    /**
     * Builds a 5-byte frame under 0x2c with sub-byte 0. The same command byte is used by
     * buildDialStartCmd (1), getTempHistoryCmd (2), getTempTestCmd (4) and getTempTestStatusCmd
     * (6).
     */
    public static byte[] buildQueryA() {
        byte[] buffer = new byte[5];
        int idx = 0;
        buffer[idx++] = (byte) 0x2c;
        buffer[idx++] = 1;
        buffer[idx++] = 0;
        buffer[idx++] = 0;

        buffer[idx++] = CmdHelper.checksum(buffer);
        return buffer;
    }

    /**
     * Builds a 5-byte frame under 0x21 with 10 at byte 3.
     */
    public static byte[] unitCmd() {
        byte[] buffer = new byte[5];
        int idx = 0;
        buffer[idx++] = 0x21;
        buffer[idx++] = 1;
        buffer[idx++] = 0;
        buffer[idx++] = 10;

        buffer[idx++] = CmdHelper.checksum(buffer);
        return buffer;
    }

    /**
     * Builds a 5-byte frame under 0x44 with sub-byte 0.
     */
    public static byte[] getDialInfo() {
        byte[] buffer = new byte[5];
        int idx = 0;
        buffer[idx++] = 0x44;
        buffer[idx++] = 1;
        buffer[idx++] = 0;
        buffer[idx++] = 0;
        buffer[idx++] = CmdHelper.checksum(buffer);
        return buffer;
    }

    /**
     * Builds a 5-byte frame under 0x2e with sub-byte 1. getSetDrinkWaterCmd writes under the same
     * command with sub-byte 2.
     */
    public static byte[] getReadDrinkWaterCmd() {
        byte[] buffer = new byte[5];
        int idx = 0;
        buffer[idx++] = 0x2e;
        buffer[idx++] = 1;
        buffer[idx++] = 0;
        buffer[idx++] = 1;
        buffer[idx++] = CmdHelper.checksum(buffer);
        return buffer;
    }

    public static byte[] pairCmd() {

        return new byte[]{-112, 8, 0, 1, 0, 0, 0, 0, 0, 0, 0, -64, 0, 0, 0, 0, 0, 0, 0, 0};
    }

    /**
     * Builds a 5-byte frame under 0x21 that carries only value at byte 3.
     */
    public static byte[] ecgMeasureCmd(int value) {
        byte[] packet = new byte[5];
        int idx = 0;
        byte cmdKey = (byte) 0x21;
        packet[idx++] = cmdKey;
        packet[idx++] = (byte) 0x01;
        packet[idx++] = (byte) 0x00;
        packet[idx++] = (byte) value;
        packet[idx++] = CmdHelper.checksum(packet);
        return packet;
    }

    /**
     * Builds a 5-byte frame under 0x26 with value at byte 3.
     */
    public static byte[] deviceCmd(int value) {
        byte[] packet = new byte[5];
        int idx = 0;
        byte cmdKey = (byte) 0x26;
        packet[idx++] = cmdKey;
        packet[idx++] = (byte) 0x01;
        packet[idx++] = (byte) 0x00;

        packet[idx++] = (byte) value;

        packet[idx++] = CmdHelper.checksum(packet);
        return packet;
    }

    /**
     * Builds a 9-byte frame under 0x20: cmdKey at byte 3, command as two bytes at 4 and 5, and
     * indexA and indexB at 6 and 7. buildSetupCommandB uses the same layout under 0x21.
     */
    public static byte[] buildSetupCommand(int cmdKey, int command, int indexA, int indexB) {
        byte[] packet = new byte[9];
        int idx = 0;

        byte header = (byte) 0x20;
        packet[idx++] = header;
        packet[idx++] = (byte) 0x05;
        packet[idx++] = (byte) 0x00;

        byte[] commandBytes = ByteDataConvertUtil.toBytesReversed(command, 2);

        packet[idx++] = (byte) cmdKey;
        packet[idx++] = commandBytes[0];
        packet[idx++] = commandBytes[1];

        packet[idx++] = (byte) indexA;
        packet[idx++] = (byte) indexB;
        packet[idx++] = CmdHelper.checksum(packet);
        return packet;
    }

    public static byte[] buildSetupCommandB(int cmdKey, int command, int indexA, int indexB) {
        byte[] packet = new byte[9];
        int idx = 0;

        byte header = (byte) 0x21;
        packet[idx++] = header;
        packet[idx++] = (byte) 0x05;
        packet[idx++] = (byte) 0x00;

        byte[] commandBytes = ByteDataConvertUtil.toBytesReversed(command, 2);

        packet[idx++] = (byte) cmdKey;
        packet[idx++] = commandBytes[0];
        packet[idx++] = commandBytes[1];

        packet[idx++] = (byte) indexA;
        packet[idx++] = (byte) indexB;
        packet[idx++] = CmdHelper.checksum(packet);
        return packet;
    }

    /**
     * Uses buildSetupCommand's layout under 0x2c, with byte 3 fixed at 1.
     */
    public static byte[] buildDialStartCmd(int command, int indexA, int indexB) {
        byte[] packet = new byte[9];
        int idx = 0;

        byte header = (byte) 0x2c;
        packet[idx++] = header;
        packet[idx++] = (byte) 0x05;
        packet[idx++] = (byte) 0x00;

        byte[] commandBytes = ByteDataConvertUtil.toBytesReversed(command, 2);

        packet[idx++] = (byte) 0x01;
        packet[idx++] = commandBytes[0];
        packet[idx++] = commandBytes[1];

        packet[idx++] = (byte) indexA;
        packet[idx++] = (byte) indexB;
        packet[idx++] = CmdHelper.checksum(packet);
        return packet;
    }

    /**
     * Builds a 4-byte frame with no payload. Its checksum works out to -36, as traced at
     * checksum().
     */
    public static byte[] buildPingCommand() {
        byte[] packet = new byte[4];
        int idx = 0;
        byte cmdKey = (byte) 0x43;
        packet[idx++] = cmdKey;
        packet[idx++] = (byte) 0x00;
        packet[idx++] = (byte) 0x00;
        packet[idx++] = CmdHelper.checksum(packet);
        return packet;
    }

    /**
     * Builds a 5-byte frame under 0x2f with sub-byte 1.
     */
    public static byte[] sportQueryCmd() {
        byte[] buffer = new byte[5];
        int idx = 0;
        buffer[idx++] = 0x2f;
        buffer[idx++] = 1;
        buffer[idx++] = 0;
        buffer[idx++] = 1;
        buffer[idx++] = CmdHelper.checksum(buffer);
        return buffer;
    }

    /**
     * Gives the same bytes as buildIndexedValue(0, 1).
     */
    public static byte[] answerPhone() {
        byte[] packet = new byte[12];
        byte cmdKey = (byte) 16;
        packet[0] = cmdKey;
        packet[1] = (byte) 8;
        packet[2] = (byte) 0;
        packet[3] = (byte) 1;
        packet[4] = (byte) 0;
        packet[5] = (byte) 0;
        packet[6] = (byte) 0;
        packet[7] = (byte) 0;
        packet[8] = (byte) 0;
        packet[9] = (byte) 0;
        packet[10] = (byte) 0;
        packet[11] = checksum(packet);
        return packet;
    }


    /**
     * 返回截断后不超过指定长度的字节数
     *
     * @param src       源数据
     * @param maxLength 最大长度
     * @return 截断后的字节数
     */
    public static int truncateUtf8(String src, int maxLength) {
        // Encodes with the platform default charset, not an explicit UTF-8. src must encode to at
        // least maxLength bytes, or the copy loop throws.
        byte[] bytesVal = src.getBytes();
        byte[] max = new byte[maxLength];
        for (int i = 0; i < maxLength; i++) {
            max[i] = bytesVal[i];
        }
        // Decoding the cut bytes turns a trailing partial character into a replacement character,
        // so the character count still includes that cut character.
        String valueStr = new String(max);
        int noCodeSize = valueStr.length();
        int flag = src.substring(0, noCodeSize).getBytes().length;
        // For maxLength 4 and "aé€" (6 bytes), the first 4 bytes decode to 3 characters. The full
        // 3-character prefix is 6 bytes, which is over the limit, so one character is dropped and
        // "aé" gives 3 bytes.
        if (flag > maxLength) {
            String result = src.substring(0, noCodeSize - 1);
            Log.d("FF4536", "第一个渠道");
            return result.getBytes().length;
        } else {
            String result = src.substring(0, noCodeSize);
            Log.d("FF4536", "第二个渠道");
            return result.getBytes().length;
        }
    }


    /**
     * Builds a 5-byte frame under 0x2c with sub-byte 6.
     */
    public static byte[] getTempTestStatusCmd() {
        byte[] buffer = new byte[5];
        int idx = 0;
        buffer[idx++] = (byte) 0x2c;
        buffer[idx++] = 1;
        buffer[idx++] = 0;
        buffer[idx++] = 6;
        buffer[idx++] = CmdHelper.checksum(buffer);
        return buffer;
    }

    /**
     * Builds an 11-byte frame under command 3 with length field 7. screenRo goes at byte 3 and
     * language at byte 4, staticTi at bytes 5 and 6, screenTi at bytes 7 and 8, and tempUnit at
     * byte 9.
     */
    public static byte[] buildUserInfoCmd(int screenRo, int language, int staticTi, int screenTi, int tempUnit) {
        Log.d("FF4325", "设置数据:" + screenRo + "--" + language + "--" + staticTi + "--" + screenTi + "--" + tempUnit);
        byte[] csrTimeArr = ByteDataConvertUtil.toBytesReversed(screenTi, 2);
        byte[] staTimeArr = ByteDataConvertUtil.toBytesReversed(staticTi, 2);
        byte[] arr = new byte[]{0x03, 0x07, 0x00,
                (byte) screenRo, (byte) language,
                staTimeArr[0], staTimeArr[1],
                csrTimeArr[0], csrTimeArr[1],
                (byte) tempUnit};
        // Taking the checksum over the 10-byte arr gives the same result as over the full frame,
        // because the frame's last byte would be 0.
        byte checkSum = CmdHelper.checksum(arr);
        byte[] packet = new byte[11];
        System.arraycopy(arr, 0, packet, 0, 10);
        packet[10] = checkSum;
        return packet;
    }


    /**
     * Splits n into four bytes, low byte first. For example, 258 becomes {2,1,0,0} and -1 becomes
     * four 0xFF bytes.
     */
    public static byte[] intToBytes(int n) {
        byte[] buf = new byte[4];
        buf[3] = (byte) ((n >> 24) & 0xFF);
        buf[2] = (byte) ((n >> 16) & 0xFF);
        buf[1] = (byte) ((n >> 8) & 0xFF);
        buf[0] = (byte) (n & 0xFF);
        return buf;
    }

}
