/*
 * Reassembles the multi-packet step and sleep history replies and stores each day in the greenDAO
 * database, replacing what was stored for it. startReceive must see the header packet first: it
 * clears the buffer and works out how many 20-byte packets to expect, and each later packet goes
 * to receivePacket. Once that count is reached, the packets are joined into one array and passed,
 * by the type byte, to saveSportItems or saveSleep. The packet list and the expected count are
 * instance state, so one handler follows one transfer at a time. parseSport reads the
 * single-packet today totals on its own.
 */
package com.valvavia.android.util.ble;

import com.valvavia.android.app.AppApplication;
import com.valvavia.android.greendao.bean.HealthSleep;
import com.valvavia.android.greendao.bean.HealthSleepItem;
import com.valvavia.android.greendao.bean.HealthSport;
import com.valvavia.android.greendao.bean.HealthSportItem;
import com.valvavia.android.greendao.gen.HealthSleepDao;
import com.valvavia.android.greendao.gen.HealthSleepItemDao;
import com.valvavia.android.greendao.gen.HealthSportDao;
import com.valvavia.android.greendao.gen.HealthSportItemDao;
import com.valvavia.android.util.ProDbUtils;
import com.valvavia.android.util.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * The step replies (0xA0): today's totals in one packet (type 0), and one day's history sent in
 * several packets, like the heart rate and temperature days: a header with the type, the date and
 * the period in minutes (bytes 3 to 8), then one record per period. Type 1 is the day's steps, 6
 * bytes a period (steps, calories, distance, 2 bytes each); type 2 is the night that ends on that
 * day, one sleep status byte a period from 21:00 of the day before.
 */
public class HealthDataHandler {

    public static final int TYPE_STEPS = 1;
    public static final int TYPE_SLEEP = 2;

    /**
     * Packets of the current transfer in arrival order, cleared by startReceive.
     */
    public List<byte[]> packets = new ArrayList<>();
    /**
     * Number of packets the current transfer is expected to take, set by startReceive and compared
     * with the list size.
     */
    public int dataIndex = 0;

    /**
     * Reads the today-totals packet: year little-endian in bytes 4 and 5, month and day in 6 and
     * 7, steps, calories and distance as 3-byte little-endian values, and active time in 2 bytes
     * up to byte 18. A packet under 19 bytes gives null.
     */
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

    /**
     * Starts a day's transfer at its header; the packet count follows the same rule as the heart
     * rate handler's.
     */
    public HandlerBleDataResult startReceive(byte[] value) {
        packets.clear();
        // The 2-byte little-endian length at bytes 1 and 2, plus 4, is taken as the byte count of
        // the whole reply.
        int dataLength = ByteDataConvertUtil.bytesToLittleEndianInt(Arrays.copyOfRange(value, 1, 3)) + 4;
        // Ceiling division into 20-byte packets: a length field of 150 gives 154 bytes and (154 +
        // 19) / 20 = 8 packets.
        dataIndex = (dataLength + 19) / 20;
        // The header packet counts as the first of them.
        return receivePacket(value);
    }

    /**
     * Adds a packet and stores the day once the last one is in.
     */
    public HandlerBleDataResult receivePacket(byte[] value) {
        packets.add(value);
        HandlerBleDataResult result = new HandlerBleDataResult();
        // Completion needs an exact match with the expected count.
        result.isComplete = packets.size() == dataIndex;
        // hasNext is set true for every packet, complete or not.
        result.hasNext = true;
        if (result.isComplete) {
            // Each packet is copied into its own 20-byte slot, so a short packet leaves zeros at
            // the end of its slot instead of shifting later packets, and a longer one is cut at 20
            // bytes.
            byte[] data = new byte[packets.size() * 20];
            for (int i = 0; i < packets.size(); i++) {
                System.arraycopy(packets.get(i), 0, data, i * 20, Math.min(20, packets.get(i).length));
            }
            // Byte 8 is the period in minutes, read as a signed byte, so values above 127 come out
            // negative and fail the check below.
            int period = data[8];
            // The length field minus the 6 header bytes after it (type, date, period) leaves the
            // record bytes: a length of 150 leaves 144.
            int records = ByteDataConvertUtil.bytesToLittleEndianInt(Arrays.copyOfRange(data, 1, 3)) - 6;
            // Only periods of 1 to 60 minutes are stored. Other periods, and types other than 1 or
            // 2, store nothing, while the result still reports the transfer complete.
            if (period > 0 && period <= 60) {
                if (data[3] == TYPE_STEPS) {
                    // Steps take 6 bytes a record, so 144 record bytes give 24 records, one an
                    // hour at a 60-minute period.
                    saveSportItems(data, period, records / 6);
                } else if (data[3] == TYPE_SLEEP) {
                    saveSleep(data, period, records);
                }
            }
        }
        return result;
    }

    /**
     * Builds the day's per-period step items and their summed totals, then replaces that day's
     * stored items and summary. Records start at byte 9, right after the header.
     */
    public final void saveSportItems(byte[] data, int period, int count) {
        int year = ByteDataConvertUtil.bytesToLittleEndianInt(Arrays.copyOfRange(data, 4, 6));
        int month = data[6];
        int day = data[7];
        HealthSport sport = new HealthSport();
        sport.setYear(year);
        sport.setMonth(month);
        sport.setDay(day);
        sport.setDate(ProDbUtils.startOfDay(year, month, day).getTime());
        List<HealthSportItem> items = new ArrayList<>();
        // The bound check stops at the end of the joined array even if the count claims more
        // records.
        for (int i = 0; i < count && 9 + i * 6 + 6 <= data.length; i++) {
            int at = 9 + i * 6;
            HealthSportItem item = new HealthSportItem();
            item.setStepCount(ByteDataConvertUtil.bytesToLittleEndianInt(Arrays.copyOfRange(data, at, at + 2)));
            item.setCalory(ByteDataConvertUtil.bytesToLittleEndianInt(Arrays.copyOfRange(data, at + 2, at + 4)));
            item.setDistance(ByteDataConvertUtil.bytesToLittleEndianInt(Arrays.copyOfRange(data, at + 4, at + 6)));
            // All-zero periods add no item and nothing to the totals, but i still advances, so
            // later items keep their times.
            if (item.getStepCount() == 0 && item.getCalory() == 0 && item.getDistance() == 0) {
                continue;
            }
            item.setYear(year);
            item.setMonth(month);
            item.setDay(day);
            // A record's start is its index times the period: record 13 at a 15-minute period
            // starts 195 minutes in, giving hour 3 and minute 15.
            item.setHour(i * period / 60);
            item.setMinute(i * period % 60);
            item.setDate(ProDbUtils.buildDate(year, month, day, item.getHour(), item.getMinute(), 0).getTime());
            items.add(item);
            sport.setTotalStepCount(sport.getTotalStepCount() + item.getStepCount());
            sport.setTotalCalory(sport.getTotalCalory() + item.getCalory());
            sport.setTotalDistance(sport.getTotalDistance() + item.getDistance());
        }
        // Counts only the non-empty items that are kept.
        sport.setItemCount(items.size());
        HealthSportItemDao itemDao = AppApplication.getInstance().getDaoSession().getHealthSportItemDao();
        // Existing items with the same year, month and day are deleted before the insert, so the
        // same day sent again replaces its items instead of doubling them. The summary is matched
        // on its start-of-day time instead, and it is inserted even with no items.
        itemDao.queryBuilder().where(HealthSportItemDao.Properties.Year.eq(year), HealthSportItemDao.Properties.Month.eq(month),
                HealthSportItemDao.Properties.Day.eq(day)).buildDelete().executeDeleteWithoutDetachingEntities();
        itemDao.insertInTx(items);
        HealthSportDao sportDao = AppApplication.getInstance().getDaoSession().getHealthSportDao();
        sportDao.queryBuilder().where(HealthSportDao.Properties.Date.eq(sport.getDate()))
                .buildDelete().executeDeleteWithoutDetachingEntities();
        sportDao.insert(sport);
    }

    /**
     * Statuses: 1 falling asleep, 2 light, 3 deep, 4 awake, 5 eye movement; 0 is no record. Each
     * item is kept under the calendar day of its own time, as the sleep card reads them.
     */
    public final void saveSleep(byte[] data, int period, int count) {
        int year = ByteDataConvertUtil.bytesToLittleEndianInt(Arrays.copyOfRange(data, 4, 6));
        int month = data[6];
        int day = data[7];
        HealthSleep sleep = new HealthSleep();
        sleep.setYear(year);
        sleep.setMonth(month);
        sleep.setDay(day);
        sleep.setDate(ProDbUtils.startOfDay(year, month, day).getTime());
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(sleep.getDate());
        // Three hours before midnight is 21:00 of the day before, the time of record 0; each loop
        // step then adds one period.
        time.add(Calendar.HOUR_OF_DAY, -3);
        List<HealthSleepItem> items = new ArrayList<>();
        // Marks the start of the span. After the loop, time is one period past the last record
        // read, and this span bounds the item delete below.
        long first = time.getTimeInMillis();
        // Zero-status records are skipped, but the clock still moves because the increment sits in
        // the loop header. At a 10-minute period, record 20 falls 200 minutes after 21:00, at
        // 00:20 of the header's day.
        for (int i = 0; i < count && 9 + i < data.length; i++, time.add(Calendar.MINUTE, period)) {
            int status = data[9 + i];
            if (status == 0) {
                continue;
            }
            HealthSleepItem item = new HealthSleepItem();
            item.setYear(time.get(Calendar.YEAR));
            // Calendar counts months from 0, so 1 is added to store them 1-based.
            item.setMonth(time.get(Calendar.MONTH) + 1);
            item.setDay(time.get(Calendar.DAY_OF_MONTH));
            item.setHour(time.get(Calendar.HOUR_OF_DAY));
            item.setMinuter(time.get(Calendar.MINUTE));
            item.setSleeptime(StringUtils.format("%02d:%02d", item.getHour(), item.getMinuter()));
            item.setIndex(i);
            item.setOffsetMinute(period);
            item.setSleepStatus(status);
            item.setDate(time.getTimeInMillis());
            items.add(item);
            // Each known status adds one period to its own total; other statuses are stored as
            // items but counted in no total.
            if (status == 1) {
                sleep.setSleepMinutes(sleep.getSleepMinutes() + period);
            } else if (status == 2) {
                sleep.setLightSleepMinutes(sleep.getLightSleepMinutes() + period);
            } else if (status == 3) {
                sleep.setDeepSleepMinutes(sleep.getDeepSleepMinutes() + period);
            } else if (status == 4) {
                sleep.setWakeMunutes(sleep.getWakeMunutes() + period);
            } else if (status == 5) {
                sleep.setEyeMinutes(sleep.getEyeMinutes() + period);
            }
        }
        // the sleep screens read the falling-asleep minutes from sleepstartedTimeM
        sleep.setSleepstartedTimeM(sleep.getSleepMinutes());
        // Awake minutes are left out of the total.
        sleep.setTotalSleepMinutes(sleep.getSleepMinutes() + sleep.getLightSleepMinutes() + sleep.getDeepSleepMinutes() + sleep.getEyeMinutes());
        HealthSleepItemDao itemDao = AppApplication.getInstance().getDaoSession().getHealthSleepItemDao();
        // Items are deleted by time span rather than by day, because one night's items fall under
        // two calendar days.
        itemDao.queryBuilder().where(HealthSleepItemDao.Properties.Date.ge(first), HealthSleepItemDao.Properties.Date.lt(time.getTimeInMillis()))
                .buildDelete().executeDeleteWithoutDetachingEntities();
        itemDao.insertInTx(items);
        HealthSleepDao sleepDao = AppApplication.getInstance().getDaoSession().getHealthSleepDao();
        // The old summary for the header's day is deleted even when the new night has no sleep, so
        // a night with only awake or empty records leaves no summary at all.
        sleepDao.queryBuilder().where(HealthSleepDao.Properties.Year.eq(year), HealthSleepDao.Properties.Month.eq(month),
                HealthSleepDao.Properties.Day.eq(day)).buildDelete().executeDeleteWithoutDetachingEntities();
        if (sleep.getTotalSleepMinutes() > 0) {
            sleepDao.insert(sleep);
        }
    }
}
