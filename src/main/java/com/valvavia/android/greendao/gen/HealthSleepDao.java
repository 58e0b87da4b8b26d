/*
 * Maps HealthSleep objects to rows of the HEALTH_SLEEP SQLite table for greenDAO's AbstractDao.
 * Twenty-one fields pass through in one fixed order: Properties ordinals 0 to 20, the CREATE TABLE
 * columns, bindValues parameters 1 to 21 and readEntity cursor columns offset to offset+20. A
 * boolean upload flag is kept as an integer, three string fields may be null, and the rest are NOT
 * NULL numbers. The table has no primary key, so every key method reports none.
 */
package com.valvavia.android.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.valvavia.android.greendao.bean.HealthSleep;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class HealthSleepDao extends AbstractDao<HealthSleep, Void> {

    public static final String TABLENAME = "HEALTH_SLEEP";

    public static class Properties {
        /**
         * isUploaded is a Java boolean with no boolean column type here. bindValues writes it as 1
         * or 0, and readEntity turns the integer back into a boolean.
         */
        public final static Property IsUploaded = new Property(0, boolean.class, "isUploaded", false, "IS_UPLOADED");
        /**
         * macAddress, userId and remark are the only nullable fields. Each is a TEXT column
         * without NOT NULL, and each is guarded by a null check when bound and when read.
         */
        public final static Property MacAddress = new Property(1, String.class, "macAddress", false, "MAC_ADDRESS");
        public final static Property Year = new Property(2, int.class, "year", false, "YEAR");
        public final static Property Month = new Property(3, int.class, "month", false, "MONTH");
        public final static Property Day = new Property(4, int.class, "day", false, "DAY");
        public final static Property SleepEndedTimeH = new Property(5, int.class, "sleepEndedTimeH", false, "SLEEP_ENDED_TIME_H");
        public final static Property SleepEndedTimeM = new Property(6, int.class, "sleepEndedTimeM", false, "SLEEP_ENDED_TIME_M");
        public final static Property SleepstartedTimeH = new Property(7, int.class, "sleepstartedTimeH", false, "SLEEPSTARTED_TIME_H");
        public final static Property SleepstartedTimeM = new Property(8, int.class, "sleepstartedTimeM", false, "SLEEPSTARTED_TIME_M");
        public final static Property TotalSleepMinutes = new Property(9, int.class, "totalSleepMinutes", false, "TOTAL_SLEEP_MINUTES");
        public final static Property LightSleepCount = new Property(10, int.class, "lightSleepCount", false, "LIGHT_SLEEP_COUNT");
        public final static Property DeepSleepCount = new Property(11, int.class, "deepSleepCount", false, "DEEP_SLEEP_COUNT");
        public final static Property AwakeCount = new Property(12, int.class, "awakeCount", false, "AWAKE_COUNT");
        public final static Property LightSleepMinutes = new Property(13, int.class, "lightSleepMinutes", false, "LIGHT_SLEEP_MINUTES");
        public final static Property DeepSleepMinutes = new Property(14, int.class, "deepSleepMinutes", false, "DEEP_SLEEP_MINUTES");
        public final static Property WakeMunutes = new Property(15, int.class, "wakeMunutes", false, "WAKE_MUNUTES");
        public final static Property SleepMinutes = new Property(16, int.class, "sleepMinutes", false, "SLEEP_MINUTES");
        public final static Property EyeMinutes = new Property(17, int.class, "eyeMinutes", false, "EYE_MINUTES");
        /**
         * date is the only long field. It goes to an INTEGER column via bindLong and comes back
         * via getLong, so the full 64-bit value survives.
         */
        public final static Property Date = new Property(18, long.class, "date", false, "DATE");
        public final static Property UserId = new Property(19, String.class, "userId", false, "USER_ID");
        public final static Property Remark = new Property(20, String.class, "remark", false, "REMARK");
    }


    /**
     * Both constructors pass the configuration to AbstractDao; the second also passes the
     * DaoSession.
     */
    public HealthSleepDao(DaoConfig config) {
        super(config);
    }
    
    public HealthSleepDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must match the Properties ordinals exactly, because readEntity reads
        // by position rather than by name. With ifNotExists true the statement adds IF NOT EXISTS
        // and does nothing when HEALTH_SLEEP already exists; with false that case fails.
        db.execSQL("CREATE TABLE " + constraint + "\"HEALTH_SLEEP\" (" +
                "\"IS_UPLOADED\" INTEGER NOT NULL ," + // 0: isUploaded
                "\"MAC_ADDRESS\" TEXT," + // 1: macAddress
                "\"YEAR\" INTEGER NOT NULL ," + // 2: year
                "\"MONTH\" INTEGER NOT NULL ," + // 3: month
                "\"DAY\" INTEGER NOT NULL ," + // 4: day
                "\"SLEEP_ENDED_TIME_H\" INTEGER NOT NULL ," + // 5: sleepEndedTimeH
                "\"SLEEP_ENDED_TIME_M\" INTEGER NOT NULL ," + // 6: sleepEndedTimeM
                "\"SLEEPSTARTED_TIME_H\" INTEGER NOT NULL ," + // 7: sleepstartedTimeH
                "\"SLEEPSTARTED_TIME_M\" INTEGER NOT NULL ," + // 8: sleepstartedTimeM
                "\"TOTAL_SLEEP_MINUTES\" INTEGER NOT NULL ," + // 9: totalSleepMinutes
                "\"LIGHT_SLEEP_COUNT\" INTEGER NOT NULL ," + // 10: lightSleepCount
                "\"DEEP_SLEEP_COUNT\" INTEGER NOT NULL ," + // 11: deepSleepCount
                "\"AWAKE_COUNT\" INTEGER NOT NULL ," + // 12: awakeCount
                "\"LIGHT_SLEEP_MINUTES\" INTEGER NOT NULL ," + // 13: lightSleepMinutes
                "\"DEEP_SLEEP_MINUTES\" INTEGER NOT NULL ," + // 14: deepSleepMinutes
                "\"WAKE_MUNUTES\" INTEGER NOT NULL ," + // 15: wakeMunutes
                "\"SLEEP_MINUTES\" INTEGER NOT NULL ," + // 16: sleepMinutes
                "\"EYE_MINUTES\" INTEGER NOT NULL ," + // 17: eyeMinutes
                "\"DATE\" INTEGER NOT NULL ," + // 18: date
                "\"USER_ID\" TEXT," + // 19: userId
                "\"REMARK\" TEXT);"); // 20: remark
    }

    /**
     * With ifExists false, dropping a missing table fails; true adds IF EXISTS so the call
     * succeeds either way. All stored rows are lost.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HEALTH_SLEEP\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, HealthSleep entity) {
        // The statement is reused between entities. Clearing resets all 21 parameters to NULL, so
        // skipped null strings below do not keep the previous row's text.
        stmt.clearBindings();
        // true binds 1 and false binds 0 into the NOT NULL IS_UPLOADED column.
        stmt.bindLong(1, entity.getIsUploaded() ? 1L: 0L);
 
        String macAddress = entity.getMacAddress();
        if (macAddress != null) {
            stmt.bindString(2, macAddress);
        }
        // Bind indexes run one above the property ordinals because SQLite parameters are 1-based:
        // year has ordinal 2 and binds at 3, and date has ordinal 18 and binds at 19.
        stmt.bindLong(3, entity.getYear());
        stmt.bindLong(4, entity.getMonth());
        stmt.bindLong(5, entity.getDay());
        stmt.bindLong(6, entity.getSleepEndedTimeH());
        stmt.bindLong(7, entity.getSleepEndedTimeM());
        stmt.bindLong(8, entity.getSleepstartedTimeH());
        stmt.bindLong(9, entity.getSleepstartedTimeM());
        stmt.bindLong(10, entity.getTotalSleepMinutes());
        stmt.bindLong(11, entity.getLightSleepCount());
        stmt.bindLong(12, entity.getDeepSleepCount());
        stmt.bindLong(13, entity.getAwakeCount());
        stmt.bindLong(14, entity.getLightSleepMinutes());
        stmt.bindLong(15, entity.getDeepSleepMinutes());
        stmt.bindLong(16, entity.getWakeMunutes());
        stmt.bindLong(17, entity.getSleepMinutes());
        stmt.bindLong(18, entity.getEyeMinutes());
        stmt.bindLong(19, entity.getDate());
 
        // userId and remark fill the last two parameters, 20 and 21, and stay NULL when absent.
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(20, userId);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(21, remark);
        }
    }

    /**
     * Mirrors the DatabaseStatement overload for a plain Android SQLiteStatement. Both must bind
     * the same values at the same indexes.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, HealthSleep entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getIsUploaded() ? 1L: 0L);
 
        String macAddress = entity.getMacAddress();
        if (macAddress != null) {
            stmt.bindString(2, macAddress);
        }
        stmt.bindLong(3, entity.getYear());
        stmt.bindLong(4, entity.getMonth());
        stmt.bindLong(5, entity.getDay());
        stmt.bindLong(6, entity.getSleepEndedTimeH());
        stmt.bindLong(7, entity.getSleepEndedTimeM());
        stmt.bindLong(8, entity.getSleepstartedTimeH());
        stmt.bindLong(9, entity.getSleepstartedTimeM());
        stmt.bindLong(10, entity.getTotalSleepMinutes());
        stmt.bindLong(11, entity.getLightSleepCount());
        stmt.bindLong(12, entity.getDeepSleepCount());
        stmt.bindLong(13, entity.getAwakeCount());
        stmt.bindLong(14, entity.getLightSleepMinutes());
        stmt.bindLong(15, entity.getDeepSleepMinutes());
        stmt.bindLong(16, entity.getWakeMunutes());
        stmt.bindLong(17, entity.getSleepMinutes());
        stmt.bindLong(18, entity.getEyeMinutes());
        stmt.bindLong(19, entity.getDate());
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(20, userId);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(21, remark);
        }
    }

    /**
     * There is no key column, so no row yields a key.
     */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    @Override
    public HealthSleep readEntity(Cursor cursor, int offset) {
        // Arguments are passed by position, so their order must match both the HealthSleep
        // constructor's parameters and the column order. The flag is read as getShort != 0: a
        // stored 1 gives true, 0 gives false, and any other nonzero value also gives true. With
        // offset 5, isUploaded comes from column 5 and remark from column 25.
        HealthSleep entity = new HealthSleep( //
            cursor.getShort(offset + 0) != 0, // isUploaded
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // macAddress
            cursor.getInt(offset + 2), // year
            cursor.getInt(offset + 3), // month
            cursor.getInt(offset + 4), // day
            cursor.getInt(offset + 5), // sleepEndedTimeH
            cursor.getInt(offset + 6), // sleepEndedTimeM
            cursor.getInt(offset + 7), // sleepstartedTimeH
            cursor.getInt(offset + 8), // sleepstartedTimeM
            cursor.getInt(offset + 9), // totalSleepMinutes
            cursor.getInt(offset + 10), // lightSleepCount
            cursor.getInt(offset + 11), // deepSleepCount
            cursor.getInt(offset + 12), // awakeCount
            cursor.getInt(offset + 13), // lightSleepMinutes
            cursor.getInt(offset + 14), // deepSleepMinutes
            cursor.getInt(offset + 15), // wakeMunutes
            cursor.getInt(offset + 16), // sleepMinutes
            cursor.getInt(offset + 17), // eyeMinutes
            cursor.getLong(offset + 18), // date
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // userId
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20) // remark
        );
        return entity;
    }
     
    /**
     * Writes every column into an existing entity instead of creating one, using the same offsets
     * and null rules as the constructor path.
     */
    @Override
    public void readEntity(Cursor cursor, HealthSleep entity, int offset) {
        entity.setIsUploaded(cursor.getShort(offset + 0) != 0);
        entity.setMacAddress(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setYear(cursor.getInt(offset + 2));
        entity.setMonth(cursor.getInt(offset + 3));
        entity.setDay(cursor.getInt(offset + 4));
        entity.setSleepEndedTimeH(cursor.getInt(offset + 5));
        entity.setSleepEndedTimeM(cursor.getInt(offset + 6));
        entity.setSleepstartedTimeH(cursor.getInt(offset + 7));
        entity.setSleepstartedTimeM(cursor.getInt(offset + 8));
        entity.setTotalSleepMinutes(cursor.getInt(offset + 9));
        entity.setLightSleepCount(cursor.getInt(offset + 10));
        entity.setDeepSleepCount(cursor.getInt(offset + 11));
        entity.setAwakeCount(cursor.getInt(offset + 12));
        entity.setLightSleepMinutes(cursor.getInt(offset + 13));
        entity.setDeepSleepMinutes(cursor.getInt(offset + 14));
        entity.setWakeMunutes(cursor.getInt(offset + 15));
        entity.setSleepMinutes(cursor.getInt(offset + 16));
        entity.setEyeMinutes(cursor.getInt(offset + 17));
        entity.setDate(cursor.getLong(offset + 18));
        entity.setUserId(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setRemark(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
     }
    
    /**
     * The row ID SQLite assigns on insert is ignored, since the entity has no key field to receive
     * it.
     */
    @Override
    public final Void updateKeyAfterInsert(HealthSleep entity, long rowId) {
        return null;
    }
    
    @Override
    public Void getKey(HealthSleep entity) {
        return null;
    }

    /**
     * Always false, so no HealthSleep is ever treated as already having a key.
     */
    @Override
    public boolean hasKey(HealthSleep entity) {
        return false;
    }

    /**
     * Returning true tells AbstractDao that existing entities may be overwritten in place by
     * readEntity.
     */
    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
    
}
