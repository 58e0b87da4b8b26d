/*
 * Decodes body-temperature data from a BLE device. A history transfer is framed like the
 * heart-rate one: startReceive reads the length from the head packet and sets the expected count
 * of 20-byte packets. receivePacket buffers the rest and calls handlePackets on the packet that
 * reaches the count. handlePackets turns one day of 2-byte samples into TempInfo rows plus a
 * TempDayInfo average and replaces that day in the database. parseTempInfo decodes a single live
 * reading and stores nothing.
 */
package com.valvavia.android.util.ble;

import com.valvavia.android.app.AppApplication;
import com.valvavia.android.app.Constants;
import com.valvavia.android.greendao.bean.TempDayInfo;
import com.valvavia.android.greendao.bean.TempInfo;
import com.valvavia.android.greendao.gen.TempDayInfoDao;
import com.valvavia.android.greendao.gen.TempInfoDao;
import com.valvavia.android.util.NumUtil;
import com.valvavia.android.util.log.LogUtil;

import org.greenrobot.greendao.AbstractDao;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class TempDataHandler {

    /**
     * Buffered packets of the current transfer, head first; only startReceive clears it.
     */
    public List<byte[]> tempList = new ArrayList<>();
    public int dataIndex = 0;

    /**
     * The payload length in bytes 1–2 plus 4 is rounded up to whole 20-byte packets: 96 gives 100
     * and 5 packets.
     */
    public void startReceive(byte[] value) {
        tempList.clear();
        int dataLength = ByteDataConvertUtil.bytesToLittleEndianInt(Arrays.copyOfRange(value, 1, 3)) + 4;
        if (dataLength % 20 == 0) {
            dataIndex = dataLength / 20;
        } else {
            dataIndex = dataLength / 20 + 1;
        }
        tempList.add(value);
        LogUtil.log("数据长度:" + dataLength + ",dataIndex:" + dataIndex);
    }

    //获取当前温度
    public TempInfo parseTempInfo(byte[] values) {
        // Bytes 4–5 and 6–7 are little-endian temperatures in hundredths, so 3652 becomes 36.52
        // before NumUtil.round with scale 1.
        TempInfo tempInfo = new TempInfo();
        int forHeard = ByteDataConvertUtil.bytesToLittleEndianInt(Arrays.copyOfRange(values, 4, 6));
        int value = ByteDataConvertUtil.bytesToLittleEndianInt(Arrays.copyOfRange(values, 6, 8));
        tempInfo.setTmpForehead(NumUtil.round(forHeard / 100.0, 1));
        tempInfo.setTmpHandler(NumUtil.round((double) value / 100.0, 1));
        return tempInfo;
    }

    /**
     * Parses only on the call where the count equals dataIndex; isComplete is true just then, and
     * hasNext is true on every call.
     */
    public HandlerBleDataResult receivePacket(byte[] value) {
        tempList.add(value);
        LogUtil.log("receiverHistory:" + tempList.size());
        if (tempList.size() == dataIndex) {
            handlePackets(tempList);
        }
        HandlerBleDataResult result = new HandlerBleDataResult();
        result.isComplete = tempList.size() == dataIndex;
        result.hasNext = true;
        return result;
    }

    public final void handlePackets(List<byte[]> packets) {
        List<TempInfo> tempInfoList = new ArrayList<>();
        int packetSpace = 20;
        int size = packets.size();
        // Same layout as the heart-rate history: packets are copied into 20-byte slots, and the
        // header gives year in bytes 4–5, month in 6, day in 7 and the interval in minutes in 8,
        // which must be 1–60.
        byte[] headBytes = packets.get(0);
        byte[] tmpByte = new byte[packetSpace * size];
        byte[] packet;
        for (int countPacket = 0; countPacket < size; countPacket++) {
            packet = packets.get(countPacket);
            int copyLength = Math.min(packet.length, packetSpace);
            for (int valuePacket = 0; valuePacket < copyLength; valuePacket++) {
                tmpByte[(countPacket * packetSpace) + valuePacket] = packet[valuePacket];
            }
        }
        if (headBytes.length < 9) {
            return;
        }
        byte[] data_length = Arrays.copyOfRange(headBytes, 1, 3);
        int dataLength = ByteDataConvertUtil.bytesToLittleEndianInt(data_length);
        int data_size = headBytes[3];
        byte[] year = Arrays.copyOfRange(headBytes, 4, 6);
        int yearInt = ByteDataConvertUtil.bytesToLittleEndianInt(year);
        int monthInt = headBytes[6];
        int dayInt = headBytes[7];
        int offtime = headBytes[8];
        if (offtime <= 0 || offtime > 60) {
            return;
        }

        LogUtil.logToFile("***************温度解析数据 length:" + dataLength + ",总条数:" + dataLength / 20 + ",操作类型:" + data_size + ",年:" + yearInt + ",月:" + monthInt + ",日:" + dayInt + ",周期:" + offtime + "********", Constants.SYCN_PATH);

        // Samples per day at this interval, so 30 minutes gives 48; startCol here is 0-based.
        int offTime = 1440 / offtime;
        int startYear = 9;
        Calendar currentDate = Calendar.getInstance();
        TempDayInfo tempDayInfo = new TempDayInfo();
        int startCol = 0;
        double tmpSize = 0;
        int avgSize = 0;
        // each record is a 2-byte temperature value in hundredths of a degree
        while (startYear < tmpByte.length && startCol < offTime) {
            // A record that runs past the buffer end is zero-padded by Arrays.copyOfRange. Time of
            // day comes from the sample index: at 30 minutes, index 5 is hour 5/2 = 2 and minute
            // (5 % 2)·30 = 30.
            byte[] dataType = Arrays.copyOfRange(tmpByte, startYear, startYear + 2);
            int time = ByteDataConvertUtil.bytesToLittleEndianInt(dataType);
            TempInfo tempInfo = new TempInfo();
            tempInfo.setTmpHandler(NumUtil.round(time / 100.0, 1));
            tempInfo.setYear(yearInt);
            tempInfo.setMonth(monthInt);
            tempInfo.setDay(dayInt);
            tempInfo.setOffTime(offtime);
            int hour = startCol / (60 / offtime);
            tempInfo.setHour(hour);
            int minute = (startCol % (60 / offtime)) * offtime;
            tempInfo.setMinute(minute);
            // Seconds are set to 0. The day summary below is reset to local midnight on each pass
            // with the same values.
            currentDate.set(yearInt, monthInt - 1, dayInt, hour, minute, 0);
            tempInfo.setDate(currentDate.getTimeInMillis());
            startCol += 1;
            startYear += 2;
            tempInfoList.add(tempInfo);
            tempDayInfo.setYear(yearInt);
            tempDayInfo.setMonth(monthInt);
            tempDayInfo.setDay(dayInt);
            currentDate.set(yearInt, monthInt - 1, dayInt, 0, 0, 0);
            tempDayInfo.setDate(currentDate.getTimeInMillis());
            // Only readings from 32 to 42 count toward the average; 36.5, 0.0 and 37.1 average
            // 36.8 over two. Every reading is still saved as a row.
            if (tempInfo.getTmpHandler() >= 32 && tempInfo.getTmpHandler() <= 42) {
                avgSize += 1;
                tmpSize += tempInfo.getTmpHandler();
            }
        }
        // With no reading in range nothing is written, so the day's old rows stay. Otherwise both
        // tables lose their rows for this date before the new ones are inserted.
        if (avgSize != 0) {
            tempDayInfo.setAvgTemp(NumUtil.round(tmpSize / avgSize, 1));
            AbstractDao tempDayInfoDao = AppApplication.getInstance().getDaoSession().getTempDayInfoDao();
            tempDayInfoDao.queryBuilder().where(TempDayInfoDao.Properties.Year.eq(yearInt), TempDayInfoDao.Properties.Month.eq(monthInt), TempDayInfoDao.Properties.Day.eq(dayInt)).buildDelete().executeDeleteWithoutDetachingEntities();
            tempDayInfoDao.insertInTx(new TempDayInfo[]{tempDayInfo});
            AbstractDao tempInfoDao = AppApplication.getInstance().getDaoSession().getTempInfoDao();
            tempInfoDao.queryBuilder().where(TempInfoDao.Properties.Year.eq(yearInt), TempInfoDao.Properties.Month.eq(monthInt), TempInfoDao.Properties.Day.eq(dayInt)).buildDelete().executeDeleteWithoutDetachingEntities();
            tempInfoDao.insertInTx(tempInfoList);
        }
        LogUtil.logToFile("***************温度解析数据完毕*********************", Constants.SYCN_PATH);

    }

}
