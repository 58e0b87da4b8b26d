package com.valvavia.android.util.ble;

import com.valvavia.android.greendao.bean.HealthSport;

import java.util.Arrays;

public class HealthDataHandler {

    public HealthSport parseSport(byte[] data) {
        if (data.length < 19) {
            return null;
        }
        HealthSport sport = new HealthSport();
        sport.setYear(ByteDataConvertUtil.bytesToLittleEndianInt(Arrays.copyOfRange(data, 4, 6)));
        sport.setMonth(data[6]);
        sport.setDay(data[7]);
        sport.setTotalStepCount(ByteDataConvertUtil.bytesToLittleEndianInt(Arrays.copyOfRange(data, 8, 11)));
        sport.setTotalCalory(ByteDataConvertUtil.bytesToLittleEndianInt(Arrays.copyOfRange(data, 11, 14)));
        sport.setTotalDistance(ByteDataConvertUtil.bytesToLittleEndianInt(Arrays.copyOfRange(data, 14, 17)));
        sport.setTotalActiveTime(ByteDataConvertUtil.bytesToLittleEndianInt(Arrays.copyOfRange(data, 17, 19)));
        return sport;
    }
}
