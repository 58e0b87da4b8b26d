/*
 * Reassembles one workout record from device packets, decodes it and stores it as a HealthActivity
 * row. handleData takes each packet: a no-data packet ends the sync, a completion packet triggers
 * saveActivity, and any other packet is buffered in packets. saveActivity reads fixed offsets
 * across the buffered packets and writes one row keyed by the record's start time. The result
 * flags tell the caller whether this record is done and whether another one follows.
 */
package com.valvavia.android.util.ble;

import com.valvavia.android.app.AppApplication;
import com.valvavia.android.app.Constants;
import com.valvavia.android.greendao.bean.HealthActivity;
import com.valvavia.android.greendao.gen.HealthActivityDao;
import com.valvavia.android.model.bean.ActivityItem;
import com.valvavia.android.util.GsonUtil;
import com.valvavia.android.util.log.LogUtil;

import org.greenrobot.greendao.AbstractDao;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class ActivityDataHandler {

    /**
     * Compared on its first four bytes only; it means no records remain, so nothing is saved.
     */
    public byte[] noDataHeader = new byte[]{(byte) 0xA3, 0x02, 0x00, 0x03, 0x00, (byte) 0xCA};

    /**
     * Compared on its first five bytes; the buffered record is saved and another may follow.
     */
    public byte[] completeHeader = new byte[]{(byte) 0xA3, 0x02, 0x00, 0x02, 0x00, 0x74};

    /**
     * Starts a record: earlier buffers are cleared and this packet is then kept as packet 0, so
     * saveActivity's offsets count from its first byte.
     */
    public byte[] clearHeader = new byte[]{(byte) 0xA3, 0x1A, 0x00, 0x00};


    public List<byte[]> records = new ArrayList<>();
    public List<List<byte[]>> batches = new ArrayList<>();

    public List<byte[]> pending = new ArrayList<byte[]>();


    /**
     * Packets of the current record in arrival order; only the clear header empties this list.
     */
    public List<byte[]> packets = new ArrayList<byte[]>();


    public HandlerBleDataResult handleData(byte[] data) {
        HandlerBleDataResult result = new HandlerBleDataResult();

        if (data.length >= 4 && data[0] == noDataHeader[0] && data[1] == noDataHeader[1] && data[2] == noDataHeader[2] && data[3] == noDataHeader[3]) {
            LogUtil.writeLog("没有活动数据了..", Constants.SYCN_PATH);
            result.finished = true;
            result.hasNext = false;
            return result;
        }

        //设备返回完成命令
        if (data.length >= 5 && data[0] == completeHeader[0] && data[1] == completeHeader[1] && data[2] == completeHeader[2] && data[3] == completeHeader[3] && data[4] == completeHeader[4]) {
            LogUtil.writeLog("本次活动接收完毕", Constants.SYCN_PATH);
            result.finished = true;
            result.hasNext = true;
            // packets is not emptied here, so the next record depends on its own clear header to
            // start fresh.
            saveActivity();

        } else {
            //收到该数据头时清空已缓存的数据
            if (data.length >= 4 && data[0] == clearHeader[0] && data[1] == clearHeader[1] && data[2] == clearHeader[2] && data[3] == clearHeader[3]) {
                batches.clear();
                records.clear();
                packets.clear();
            }
            result.finished = false;
            result.hasNext = true;
            packets.add(data);
        }
        return result;
    }


    public void saveActivity() {

        // Each packet fills one 20-byte slot, zero-padded if short and cut if long, so every
        // offset depends on packet order.
        int dataLength = packets.size() * 20;
        byte[] activityData = new byte[dataLength];

        for (int i = 0; i < packets.size(); i++) {
            byte[] data = packets.get(i);
            for (int j = 0; j < data.length && j < 20; j++) {
                activityData[i * 20 + j] = data[j];
            }
        }

        // Two packets are needed to reach offset 28; a single packet gives 20 bytes and nothing is
        // saved.
        if (dataLength < 29) {
            return;
        }

        byte param = activityData[3];
        byte type = activityData[4];
        // Year, duration and pace are two-byte little-endian; steps, calories and distance are
        // four-byte; the other fields are single bytes.
        int year = ByteDataConvertUtil.bytesToLittleEndianInt(Arrays.copyOfRange(activityData, 5, 7));
        byte month = activityData[7];
        byte day = activityData[8];
        byte hour = activityData[9];
        byte min = activityData[10];
        int duration = ByteDataConvertUtil.bytesToLittleEndianInt(Arrays.copyOfRange(activityData, 11, 13));
        int step = ByteDataConvertUtil.bytesToLittleEndianInt(Arrays.copyOfRange(activityData, 13, 17));
        int avgHR = ByteDataConvertUtil.toUnsignedInt(activityData[17]);
        int avgSpeedSecond = ByteDataConvertUtil.bytesToLittleEndianInt(Arrays.copyOfRange(activityData, 18, 20));
        int calorie = ByteDataConvertUtil.bytesToLittleEndianInt(Arrays.copyOfRange(activityData, 20, 24));

        int distance = ByteDataConvertUtil.bytesToLittleEndianInt(Arrays.copyOfRange(activityData, 24, 28));
        LogUtil.debug("获取运动距离：" + distance);

        byte intensity = activityData[28];


        HealthActivity healthActivity = new HealthActivity();
        healthActivity.setDurations(duration);
        healthActivity.setStep(step);
        healthActivity.setCalories(calorie);
        healthActivity.setAvg_hr_value(avgHR);
        healthActivity.setHour(hour);
        healthActivity.setMinute(min);
        healthActivity.setSecond(0);
        StringBuffer avgSpeedSb = new StringBuffer();
        // Pace in seconds becomes minutes and seconds, so 330 gives 5'30".
        avgSpeedSb.append(avgSpeedSecond / 60).append("\'").append(avgSpeedSecond % 60).append("\"");
        healthActivity.setAvgSpeed(avgSpeedSb.toString());


        Calendar todayCal = Calendar.getInstance();

        todayCal.set(Calendar.YEAR, year);
        // Calendar.MONTH is zero-based; the millis built here become the row's Date key.
        todayCal.set(Calendar.MONTH, month - 1);
        todayCal.set(Calendar.DATE, day);
        todayCal.set(Calendar.HOUR_OF_DAY, hour);
        todayCal.set(Calendar.MINUTE, min);
        todayCal.set(Calendar.SECOND, 0);
        todayCal.set(Calendar.MILLISECOND, 0);


        healthActivity.setDataFrom(HealthActivity.DATA_FROM_DEVICE);

        healthActivity.setYear(year);
        healthActivity.setMonth(month);
        healthActivity.setDay(day);
        healthActivity.setDate(todayCal.getTimeInMillis());
        healthActivity.setType(type);
        healthActivity.setDistance(distance);

        healthActivity.setAerobic_mins(intensity);


        if (dataLength > 40) {
            List<ActivityItem> items = new ArrayList<>();
            // Bytes 41-42 give the detail length, and pairs of unsigned heart rate and step start
            // at 44, so a length of 6 yields three items; the loop also stops at the buffer end.
            // This block needs more than 40 bytes, which means a third packet.
            int itemDataLen = ByteDataConvertUtil.bytesToLittleEndianInt(Arrays.copyOfRange(activityData, 41, 43));
            for (int i = 44; i + 1 < (itemDataLen + 44) && i + 1 < dataLength; ) {
                int itemHR = (int) (activityData[i++] & 0xff);
                int itemStep = (int) (activityData[i++] & 0xff);
                ActivityItem item = new ActivityItem();
                item.hr = itemHR;
                item.step = itemStep;
                items.add(item);
            }
            healthActivity.setHr_data_vlaue_json(GsonUtil.toJson(items));
        }


        LogUtil.writeLog(".........获取活动数据" + healthActivity.toString(), Constants.SYCN_PATH);
        // The delete below removes rows with the same start time, so a re-synced record replaces
        // its earlier copy instead of adding another.
        AbstractDao healthActivityDao = AppApplication.getInstance().getDaoSession().getHealthActivityDao();
        //删除原数据
        healthActivityDao.queryBuilder().where(HealthActivityDao.Properties.Date.eq(healthActivity.getDate())).buildDelete().executeDeleteWithoutDetachingEntities();
        //保存
        healthActivityDao.insertOrReplace(healthActivity);

    }


}
