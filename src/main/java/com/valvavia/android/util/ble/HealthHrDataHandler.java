/*
 * Turns heart-rate, blood-pressure and oxygen data from a BLE device into stored records. A
 * multi-packet history transfer begins with startReceive, which reads the payload length from the
 * first packet and works out how many 20-byte packets to expect. receivePacket then buffers each
 * later packet and, on the one that reaches that count, hands the whole list to
 * handleHeartRateAndBlood. That method decodes one day of timed samples and replaces that day's
 * rows in four greenDAO tables. The other methods decode single short frames: live readings in
 * getCurrentHeartRate, and two device settings written back into the DeviceConfig kept by
 * SPHelper.
 */
package com.valvavia.android.util.ble;

import android.util.Log;

import com.google.gson.Gson;
import com.valvavia.android.app.AppApplication;
import com.valvavia.android.app.Constants;
import com.valvavia.android.greendao.bean.HealthBlood;
import com.valvavia.android.greendao.bean.HealthBloodItem;
import com.valvavia.android.greendao.bean.HealthHeartRate;
import com.valvavia.android.greendao.bean.HealthHeartRateItem;
import com.valvavia.android.greendao.gen.HealthBloodDao;
import com.valvavia.android.greendao.gen.HealthBloodItemDao;
import com.valvavia.android.greendao.gen.HealthHeartRateDao;
import com.valvavia.android.greendao.gen.HealthHeartRateItemDao;
import com.valvavia.android.model.bean.DeviceConfig;
import com.valvavia.android.model.bean.HeartRateInterval;
import com.valvavia.android.ui.main.fragment.MainFragmentNew;
import com.valvavia.android.util.DateUtil;
import com.valvavia.android.util.ProDbUtils;
import com.valvavia.android.util.SPHelper;
import com.valvavia.android.util.SharePreferenceUtils;
import com.valvavia.android.util.log.LogUtil;

import org.greenrobot.greendao.AbstractDao;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class HealthHrDataHandler {

    /**
     * Packets of the transfer in progress, head packet first; startReceive and receivePacket share
     * this list, and only startReceive empties it.
     */
    public List<byte[]> imgPackets = new ArrayList<>();
    /**
     * Number of packets the current transfer should have, set by startReceive; receivePacket
     * parses when the buffered count equals it.
     */
    public int dataIndex = 0;

    /**
     * Must be called with the head packet before any receivePacket, because it resets the buffer.
     * Bytes 1–2 are a little-endian payload length, and adding 4 and rounding up to whole 20-byte
     * packets gives the count: 196 gives 200 and 10 packets, while 197 gives 201 and 11 packets.
     */
    public void startReceive(byte[] value) {
        imgPackets.clear();
        int dataLength = ByteDataConvertUtil.bytesToLittleEndianInt(Arrays.copyOfRange(value, 1, 3)) + 4;
        if (dataLength % 20 == 0) {
            dataIndex = dataLength / 20;
        } else {
            dataIndex = dataLength / 20 + 1;
        }
        imgPackets.add(value);
        LogUtil.log("数据长度:" + dataLength + ",dataIndex:" + dataIndex);
    }

    /**
     * Adds one follow-on packet and parses the buffer only when the count hits dataIndex exactly,
     * so isComplete is true for that one call. Packets arriving after it push the size past
     * dataIndex and are not parsed until startReceive starts over. hasNext is set true on every
     * call.
     */
    public HandlerBleDataResult receivePacket(byte[] value) {
        imgPackets.add(value);
        LogUtil.log("receiverHistory:" + imgPackets.size());
        Log.d("FF3232",""+imgPackets.size()+"==="+dataIndex);
        if (imgPackets.size() == dataIndex) {
            handlePackets(imgPackets);
        }
        HandlerBleDataResult result = new HandlerBleDataResult();
        result.isComplete = imgPackets.size() == dataIndex;
        result.hasNext = true;
        return result;
    }

    //自定义心率间隔
    public void saveHrInterval(byte[] value) {
        //保存心率间隔
        DeviceConfig config = SPHelper.getDeviceConfig(AppApplication.getAppContext(), 66);
        // Reads the stored device config, replaces its interval from the frame and saves it back.
        // Byte 4 equal to 1 marks a custom range, and bytes 5 and 6 are read unsigned as the upper
        // and lower heart-rate bounds, so 0xB4 gives 180 rather than -76.
        HeartRateInterval interval = new HeartRateInterval();
        interval.isCustomHr = value[4] == (byte) 0x01;
        interval.maxHr = ByteDataConvertUtil.toUnsignedInt(value[5]);
        interval.minHr = ByteDataConvertUtil.toUnsignedInt(value[6]);
        config.interval = interval;
        SPHelper.saveDeviceConfig(config);
    }

    //测量时间
    public void saveTestTime(byte[] value) {
        // Same read-modify-write of DeviceConfig: the test-time flag is on only when byte 4 is
        // exactly 1, and any other value clears it.
        DeviceConfig config = SPHelper.getDeviceConfig(AppApplication.getAppContext(), 67);
        boolean isTestTime = value[4] == (byte) 0x01;
        config.isTestTime = isTestTime;
        SPHelper.saveDeviceConfig(config);
    }

    /**
     * Called by receivePacket once all packets are buffered; receivePacket does not use the
     * returned value.
     */
    public Object handlePackets(List<byte[]> packets) {
       return handleHeartRateAndBlood(packets);
    }

    /**
     * Copies each packet into a fixed 20-byte slot of one buffer, so shorter packets leave zeros
     * and longer ones are cut at 20. It then reads the header from the first packet: bytes 1–2
     * length, byte 3 operation type, bytes 4–5 little-endian year, 6 month, 7 day, 8 sample
     * interval in minutes. The list it returns is the empty one made here; the decoded day goes
     * only to the database.
     */
    public final List<HealthHeartRateItem> handleHeartRateAndBlood(List<byte[]> imgPackets) {
        List<HealthHeartRateItem> data = new ArrayList<>();
        int packetSpace = 20;
        int size = imgPackets.size();
        byte[] headBytes = imgPackets.get(0);
        byte[] hrBlood = new byte[packetSpace * size];
        byte[] packet;
        for (int countPacket = 0; countPacket < size; countPacket++) {
            packet = imgPackets.get(countPacket);
            int copyLength = Math.min(packet.length, packetSpace);
            for (int valuePacket = 0; valuePacket < copyLength; valuePacket++) {
                hrBlood[(countPacket * packetSpace) + valuePacket] = packet[valuePacket];
            }
        }
        // Header fields run to byte 8, so a shorter head packet ends parsing with nothing saved.
        if (headBytes.length < 9) {
            return data;
        }
        byte[] data_length = Arrays.copyOfRange(headBytes, 1, 3);
        int dataLength = ByteDataConvertUtil.bytesToLittleEndianInt(data_length);
        int data_size = headBytes[3];
        byte[] year = Arrays.copyOfRange(headBytes, 4, 6);
        int yearInt = ByteDataConvertUtil.bytesToLittleEndianInt(year);
        int monthInt = headBytes[6];
        int dayInt = headBytes[7];
        int offtime = headBytes[8];
        // The interval must be 1–60 minutes because it divides 1440 and 60 below, and zero would
        // throw. Bytes are signed, so an interval byte of 0x80 or more reads negative and is
        // rejected here.
        if (offtime <= 0 || offtime > 60) {
            return data;
        }

        LogUtil.logToFile("***************心率血压解析数据 length:" + dataLength + ",总条数:" + dataLength / 20 + ",操作类型:" + data_size + ",年:" + yearInt + ",月:" + monthInt + ",日:" + dayInt + ",周期:" + offtime + "********", Constants.SYCN_PATH);
        AbstractDao heartRateDao  = AppApplication.getInstance().getDaoSession().getHealthHeartRateDao();
        HealthHeartRate heartRateBean = new HealthHeartRate();
        HealthBlood healthBlood = new HealthBlood();
        // Day summaries are keyed to local midnight of the header date and also carry year, month
        // and day, which the delete queries below match on.
        heartRateBean.setDate(ProDbUtils.startOfDay(yearInt, monthInt, dayInt).getTime());
        heartRateBean.setYear(yearInt);
        heartRateBean.setMonth(monthInt);
        heartRateBean.setDay(dayInt);
        healthBlood.setData(ProDbUtils.startOfDay(yearInt, monthInt, dayInt).getTime());
        healthBlood.setYear(yearInt);
        healthBlood.setMonth(monthInt);
        healthBlood.setDay(dayInt);
        // Maximum number of samples in a day; a 5-minute interval gives 288, and the loop stops
        // there even if more bytes follow.
        int offTime = 1440 / offtime;
        List<HealthHeartRateItem> healthHeartRateItems = new ArrayList<>();
        List<HealthBloodItem> healthBloodItems = new ArrayList<>();
        // Byte offset of the first sample, just after the 9-byte header; startCol is the 1-based
        // sample number.
        int startYear = 9;
        int startCol = 1;
        // The Calendar starts at the current time and receives the header date; hour and minute
        // are set per sample below.
        Calendar currentDate = Calendar.getInstance();
        currentDate.set(Calendar.YEAR, yearInt);
        currentDate.set(Calendar.MONTH, monthInt - 1);
        currentDate.set(Calendar.DATE, dayInt);
        Log.d("FF3232", "data_size:" + hrBlood.length);
        // Running counts, sums and extremes. Heart values count only when nonzero, blood pressure
        // only when both readings are nonzero, and oxygen only when nonzero; a zero max or min
        // means none seen yet.
        int bloodFzSize = 0;
        int heartRateSize = 0;
        int maxSh = 0;
        int minSh = 0;
        int maxFz = 0;
        int minFz = 0;
        int heartOffSize = 0;
        int bloodFzSum = 0;
        int bloodSshSum = 0;
        int maxXy = 0;
        int minXy = 0;
        int xyOffSize = 0;
        int xySum = 0;
        boolean hasHeart=false;
        // each record is 4 bytes: heart rate, two blood pressure values, oxygen
        while ((startYear + 4) < hrBlood.length && startCol <= offTime) {
            byte[] dataType = Arrays.copyOfRange(hrBlood, startYear, startYear + 4);
            int heartValue = dataType[0] & 0xff;
            int fz = dataType[1] & 0xff;
            int sh = dataType[2] & 0xff;
            int xy = dataType[3] & 0xff;
            HealthHeartRateItem healthHeartRateItem = new HealthHeartRateItem();
            HealthBloodItem healthBloodItem = new HealthBloodItem();
            healthHeartRateItem.setOffsetMinute(offtime);
            Log.d("FF323fgf2","value:"+heartValue);
            healthHeartRateItem.setHeartRaveValue(heartValue);
            // Sample position becomes a time of day. With a 5-minute interval there are 60/5 = 12
            // samples per hour, so sample 14 (index 13) is hour 13/12 = 1 and minute (13 % 12)·5 =
            // 5, i.e. 01:05.
            int todayIndex = startCol - 1;
            int hourInt = todayIndex / (60 / offtime);
            currentDate.set(Calendar.HOUR_OF_DAY, hourInt);
            int minuterInt = (todayIndex % (60 / offtime)) * offtime;
            currentDate.set(Calendar.MINUTE, minuterInt);
            Date dateForRow = currentDate.getTime();
            healthHeartRateItem.setDate(dateForRow.getTime());
            // The per-sample heart item stores the larger of bytes 1 and 2 as Ss and the smaller
            // as Fz, whereas the blood item below keeps them in device order.
            if (fz > sh) {
                healthHeartRateItem.setSs(fz);
                healthHeartRateItem.setFz(sh);
            }else {
                healthHeartRateItem.setSs(sh);
                healthHeartRateItem.setFz(fz);
            }
            healthHeartRateItem.setOxygen(xy);
            healthHeartRateItem.setYear(yearInt);
            healthHeartRateItem.setMonth(monthInt);
            healthHeartRateItem.setHour(hourInt);
            healthHeartRateItem.setMinuter(minuterInt);
            healthHeartRateItem.setDay(dayInt);
            if (heartValue > 0) {
                heartRateSize++;
                heartOffSize += heartValue;
                // The first nonzero heart value seeds both max and min, so the bean's initial
                // field values never take part in the comparison.
                if (!hasHeart) {
                    heartRateBean.setMaxHr(heartValue);
                    heartRateBean.setMinHr(heartValue);
                    hasHeart = true;
                } else {
                    heartRateBean.setMaxHr(Math.max(heartValue, heartRateBean.getMaxHr()));
                    heartRateBean.setMinHr(Math.min(heartValue, heartRateBean.getMinHr()));
                }
            }
            healthBloodItem.setDate(dateForRow.getTime());
            healthBloodItem.setFzValue(fz);
            healthBloodItem.setSsValue(sh);
            healthBloodItem.setOxygenValue(xy);
            healthBloodItem.setYear(yearInt);
            healthBloodItem.setMonth(monthInt);
            healthBloodItem.setHour(hourInt);
            healthBloodItem.setMinute(minuterInt);
            healthBloodItem.setDay(dayInt);
            healthBloodItems.add(healthBloodItem);
            if (fz != 0 && sh != 0) {
                bloodFzSize++;
                bloodFzSum += fz;
                bloodSshSum += sh;
                // MaxBlood text is taken from the sample with the highest byte-2 value and
                // MinBlood from the one with the lowest byte-1 value, each written as byte2/byte1,
                // for example "135/85".
                if (maxSh == 0 || maxSh < sh) {
                    healthBlood.setMaxBlood(sh + "/" + fz);
                    maxSh = sh;
                }
                if (minSh == 0 || minSh > sh) {
                    minSh = sh;
                }
                if (minFz == 0 || minFz > fz) {
                    healthBlood.setMinBlood(sh + "/" + fz);
                    minFz = fz;
                }
                if (maxFz == 0 || maxFz < fz) {
                    maxFz = fz;
                }
            }
            if (xy != 0) {
                xyOffSize++;
                xySum += xy;
                if (maxXy == 0 || maxXy < xy) {
                    maxXy = xy;
                }
                if (minXy == 0 || minXy > xy) {
                    minXy = xy;
                }
            }
            startCol++;
            startYear += 4;
            // Overwritten on every pass, so it ends as the last sample's heart value, zero
            // included.
            heartRateBean.setSilentHeart(heartValue);
            healthHeartRateItems.add(healthHeartRateItem);
        }
        // Nothing is written unless at least one nonzero heart value was seen, so a day with only
        // blood or oxygen data is not stored either.
        if (heartOffSize > 0) {
            // Averages are divided in float and truncated: a sum of 215 over 3 samples gives 71.67
            // and stores 71.
            heartRateBean.setAvgHr((int) (heartOffSize / 1.0f / heartRateSize));
            healthBlood.setMaxBloodFz(maxFz);
            healthBlood.setMinBloodFz(minFz);
            healthBlood.setMaxBloodSs(maxSh);
            healthBlood.setMinBloodSs(minSh);
            healthBlood.setMaxOxygen(maxXy);
            healthBlood.setMinOxygen(minXy);
            Log.d("FFSD232","bloodFzSize:"+bloodFzSize);
            // Blood averages are set only if some sample had both readings nonzero; otherwise
            // those fields keep their initial values.
            if (bloodFzSize > 0) {
                int avgBloodFz = (int) (bloodFzSum / 1.0f / bloodFzSize);
                int avgBloodSs = (int) (bloodSshSum / 1.0f / bloodFzSize);
                healthBlood.setAvgBlood(avgBloodSs + "/" + avgBloodFz);
                healthBlood.setAvgBloodSs(avgBloodSs);
                healthBlood.setAvgBloodFz(avgBloodFz);
                Log.d("FFSD232","avgBlood:"+avgBloodSs + "/" + avgBloodFz);
            }
            if (xyOffSize > 0) {
                int avgXY = (int) (xySum / 1.0f / xyOffSize);
                healthBlood.setAvgOxygen(avgXY);
            }
            AbstractDao heartRateItemDao = AppApplication.getInstance().getDaoSession().getHealthHeartRateItemDao();
            // Each of the four tables first loses every row for this year, month and day and then
            // gets the new data, so a repeated sync of the same day replaces rather than
            // duplicates it.
            heartRateDao.queryBuilder().where(HealthHeartRateDao.Properties.Year.eq(yearInt), HealthHeartRateDao.Properties.Month.eq(monthInt), HealthHeartRateDao.Properties.Day.eq(dayInt)).buildDelete().executeDeleteWithoutDetachingEntities();
            heartRateDao.insert(heartRateBean);
            heartRateItemDao.queryBuilder().where(HealthHeartRateItemDao.Properties.Year.eq(yearInt), HealthHeartRateItemDao.Properties.Month.eq(monthInt), HealthHeartRateItemDao.Properties.Day.eq(dayInt)).buildDelete().executeDeleteWithoutDetachingEntities();
            heartRateItemDao.insertInTx(healthHeartRateItems);
            AbstractDao healthBloodDao = AppApplication.getInstance().getDaoSession().getHealthBloodDao();
            healthBloodDao.queryBuilder().where(HealthBloodDao.Properties.Year.eq(yearInt), HealthBloodDao.Properties.Month.eq(monthInt), HealthBloodDao.Properties.Day.eq(dayInt)).buildDelete().executeDeleteWithoutDetachingEntities();
            healthBloodDao.insert(healthBlood);
            AbstractDao healthBloodItemDao = AppApplication.getInstance().getDaoSession().getHealthBloodItemDao();
            healthBloodItemDao.queryBuilder().where(HealthBloodItemDao.Properties.Year.eq(yearInt), HealthBloodItemDao.Properties.Month.eq(monthInt), HealthBloodItemDao.Properties.Day.eq(dayInt)).buildDelete().executeDeleteWithoutDetachingEntities();
            for (int i=0;i<healthBloodItems.size();i++){
                Log.d("FF32fg32","插入1："+new Gson().toJson(healthBloodItems.get(i))+"  size:"+healthBloodItems.size());
            }
            healthBloodItemDao.insertInTx(healthBloodItems);
        }
        return data;
    }


    //获取当前心率
    public HealthHeartRate getCurrentHeartRate(byte[] value) {
        // Reads a live frame with bytes 4–7 unsigned as heart rate, two blood-pressure values and
        // oxygen. It returns today's latest HealthHeartRate row by Date or, if there is none, a
        // new one dated local midnight with the current user's id. The object is updated but this
        // method does not write it to the database.
        LogUtil.log("获取当前心率数据");
        final int heartValue = value[4] & 0xFF;
        final int fz = value[5] & 0xFF;
        final int sh = value[6] & 0xFF;
        final int xy = value[7] & 0xFF;

        LogUtil.log("heartValue:" + heartValue + ",fz:" + fz + ",sh:" + sh + ",xy:" + xy);
        int[] currentValues = DateUtil.getCurrentDate();
        List<HealthHeartRate> list = AppApplication.getInstance().getDaoSession().getHealthHeartRateDao().queryBuilder().where(HealthHeartRateDao.Properties.Year.eq(currentValues[0]), HealthHeartRateDao.Properties.Month.eq(currentValues[1]), HealthHeartRateDao.Properties.Day.eq(currentValues[2])).orderDesc(HealthHeartRateDao.Properties.Date).build().list();
        HealthHeartRate bean;
       if ( list==null||list.isEmpty()){
           bean=new HealthHeartRate();
           bean.setDate(ProDbUtils.startOfDay(currentValues[0],currentValues[1],currentValues[2]).getTime());
           bean.setYear(currentValues[0]);
           bean.setMonth(currentValues[1]);
           bean.setDay(currentValues[2]);
           bean.setUserId(AppApplication.getInstance().getUserBean().getUserId());
       }else{
           bean=list.get(0);
       }

        Log.d("ghfgr4", "实时心率值:" + heartValue);
        // A zero heart value leaves the last stored preference in place.
        if (heartValue != 0) SharePreferenceUtils.putInt(AppApplication.getAppContext(), "heartValue", heartValue);
        bean.setSilentHeart(heartValue);
        // Unlike the history path, fz and ss are stored in device order without swapping.
        bean.setFz(fz);
        bean.setSs(sh);
        Log.d("ghfgr4", "xy:" + xy);
        Log.d("trtr5", "fz:" + fz + "  sh:" + sh);
        // MainFragmentNew.currentHeartRate is a shared static; it is created on first use, so its
        // oxygen is set either way.
        HealthHeartRate now = MainFragmentNew.currentHeartRate;
        if (now == null) {
            now = new HealthHeartRate();
            MainFragmentNew.currentHeartRate = now;
            now.setOxygen(xy);
        } else {
            now.setOxygen(xy);
        }
        // Oxygen readings below 70 are not saved as the preference, but the returned row and the
        // shared object still receive them.
        if (xy >= 70) {
            SharePreferenceUtils.putInt(AppApplication.getAppContext(), "oxygen_value", xy);
        }
        bean.setOxygen(xy);
        return bean;
    }
}
