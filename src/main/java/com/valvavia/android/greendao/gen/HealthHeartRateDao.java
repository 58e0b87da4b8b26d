/*
 * Maps HealthHeartRate objects to and from rows of the HEALTH_HEART_RATE SQLite table through
 * greenDAO's AbstractDao. Properties describes the 24 columns by ordinal. createTable and
 * dropTable manage the schema. bindValues copies an entity's getters into 1-based statement
 * parameters for writes, and the two readEntity methods build or refill an entity from cursor
 * columns that start at a given offset. Every path depends on one shared column order: Property
 * ordinal n, the nth column in the CREATE TABLE text, bind index n+1 and cursor column offset+n
 * must all name the same field. The key type is Void, and every key method reports no key.
 */
package com.valvavia.android.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.valvavia.android.greendao.bean.HealthHeartRate;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The Void key type means entities carry no primary key value: readKey, getKey and
 * updateKeyAfterInsert all return null, and hasKey returns false.
 */
public class HealthHeartRateDao extends AbstractDao<HealthHeartRate, Void> {
    /**
     * createTable and dropTable write this table name out literally instead of using this
     * constant, so a rename has to change all three places.
     */
    public static final String TABLENAME = "HEALTH_HEART_RATE";
    /**
     * Properties of entity HealthHeartRate.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the ordinal, which is the 0-based cursor position relative to the
         * offset and, plus one, the bind index. false marks the column as not a primary key, and
         * the last argument is the SQL column name.
         */
        public final static Property IsUploaded = new Property(0, boolean.class, "isUploaded", false, "IS_UPLOADED");
        public final static Property MacAddress = new Property(1, String.class, "macAddress", false, "MAC_ADDRESS");
        public final static Property Year = new Property(2, int.class, "year", false, "YEAR");
        public final static Property Month = new Property(3, int.class, "month", false, "MONTH");
        public final static Property Day = new Property(4, int.class, "day", false, "DAY");
        public final static Property StartTime = new Property(5, int.class, "startTime", false, "START_TIME");
        public final static Property SilentHeart = new Property(6, int.class, "silentHeart", false, "SILENT_HEART");
        public final static Property Burn_fat_threshold = new Property(7, int.class, "burn_fat_threshold", false, "BURN_FAT_THRESHOLD");
        public final static Property Aerobic_threshold = new Property(8, int.class, "aerobic_threshold", false, "AEROBIC_THRESHOLD");
        public final static Property Limit_threshold = new Property(9, int.class, "limit_threshold", false, "LIMIT_THRESHOLD");
        public final static Property Burn_fat_mins = new Property(10, int.class, "burn_fat_mins", false, "BURN_FAT_MINS");
        public final static Property Aerobic_mins = new Property(11, int.class, "aerobic_mins", false, "AEROBIC_MINS");
        public final static Property Limit_mins = new Property(12, int.class, "limit_mins", false, "LIMIT_MINS");
        public final static Property UserMaxHr = new Property(13, int.class, "UserMaxHr", false, "USER_MAX_HR");
        public final static Property AvgHr = new Property(14, int.class, "avgHr", false, "AVG_HR");
        public final static Property AvgDayHr = new Property(15, int.class, "avgDayHr", false, "AVG_DAY_HR");
        public final static Property MaxHr = new Property(16, int.class, "maxHr", false, "MAX_HR");
        public final static Property MinHr = new Property(17, int.class, "minHr", false, "MIN_HR");
        /**
         * Date is the only long-typed field in this table; it is bound with bindLong and read back
         * with getLong, while every other numeric field is read with getInt.
         */
        public final static Property Date = new Property(18, long.class, "date", false, "DATE");
        /**
         * UserId, Remark and MacAddress are the only String fields and the only columns declared
         * without NOT NULL, so they are the only ones that can hold SQL NULL.
         */
        public final static Property UserId = new Property(19, String.class, "userId", false, "USER_ID");
        public final static Property Remark = new Property(20, String.class, "remark", false, "REMARK");
        public final static Property Fz = new Property(21, int.class, "fz", false, "FZ");
        public final static Property Ss = new Property(22, int.class, "ss", false, "SS");
        public final static Property Oxygen = new Property(23, int.class, "oxygen", false, "OXYGEN");
    }


    public HealthHeartRateDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Also passes the DaoSession on to AbstractDao, unlike the config-only constructor above.
     */
    public HealthHeartRateDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement does nothing when the table already exists; with
        // false, SQLite raises an error if the table is already there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must match the Property ordinals and the bind indexes. Each INTEGER
        // column is NOT NULL, which the primitive int, long and boolean fields always satisfy,
        // while the TEXT columns accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"HEALTH_HEART_RATE\" (" +
                "\"IS_UPLOADED\" INTEGER NOT NULL ," + // 0: isUploaded
                "\"MAC_ADDRESS\" TEXT," + // 1: macAddress
                "\"YEAR\" INTEGER NOT NULL ," + // 2: year
                "\"MONTH\" INTEGER NOT NULL ," + // 3: month
                "\"DAY\" INTEGER NOT NULL ," + // 4: day
                "\"START_TIME\" INTEGER NOT NULL ," + // 5: startTime
                "\"SILENT_HEART\" INTEGER NOT NULL ," + // 6: silentHeart
                "\"BURN_FAT_THRESHOLD\" INTEGER NOT NULL ," + // 7: burn_fat_threshold
                "\"AEROBIC_THRESHOLD\" INTEGER NOT NULL ," + // 8: aerobic_threshold
                "\"LIMIT_THRESHOLD\" INTEGER NOT NULL ," + // 9: limit_threshold
                "\"BURN_FAT_MINS\" INTEGER NOT NULL ," + // 10: burn_fat_mins
                "\"AEROBIC_MINS\" INTEGER NOT NULL ," + // 11: aerobic_mins
                "\"LIMIT_MINS\" INTEGER NOT NULL ," + // 12: limit_mins
                "\"USER_MAX_HR\" INTEGER NOT NULL ," + // 13: UserMaxHr
                "\"AVG_HR\" INTEGER NOT NULL ," + // 14: avgHr
                "\"AVG_DAY_HR\" INTEGER NOT NULL ," + // 15: avgDayHr
                "\"MAX_HR\" INTEGER NOT NULL ," + // 16: maxHr
                "\"MIN_HR\" INTEGER NOT NULL ," + // 17: minHr
                "\"DATE\" INTEGER NOT NULL ," + // 18: date
                "\"USER_ID\" TEXT," + // 19: userId
                "\"REMARK\" TEXT," + // 20: remark
                "\"FZ\" INTEGER NOT NULL ," + // 21: fz
                "\"SS\" INTEGER NOT NULL ," + // 22: ss
                "\"OXYGEN\" INTEGER NOT NULL );"); // 23: oxygen
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes execSQL fail with an
        // SQLite error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HEALTH_HEART_RATE\"";
        db.execSQL(sql);
    }

    /**
     * Writes each field at bind index ordinal + 1, for example year (ordinal 2) at index 3 and
     * oxygen (ordinal 23) at index 24.
     */
    @Override
    public final void bindValues(DatabaseStatement stmt, HealthHeartRate entity) {
        // Clearing first matters because null strings are skipped rather than bound. Without it, a
        // value left from the previous entity would be written again; a cleared parameter is
        // stored as NULL.
        stmt.clearBindings();
    	// SQLite has no boolean type, so true is stored as 1 and false as 0; readEntity maps any
    	// non-zero value back to true.
    	stmt.bindLong(1, entity.getIsUploaded() ? 1L: 0L);
 
        String macAddress = entity.getMacAddress();
        if (macAddress != null) {
            stmt.bindString(2, macAddress);
        }
    	stmt.bindLong(3, entity.getYear());
    	stmt.bindLong(4, entity.getMonth());
    	stmt.bindLong(5, entity.getDay());
    	stmt.bindLong(6, entity.getStartTime());
    	stmt.bindLong(7, entity.getSilentHeart());
    	stmt.bindLong(8, entity.getBurn_fat_threshold());
    	stmt.bindLong(9, entity.getAerobic_threshold());
    	stmt.bindLong(10, entity.getLimit_threshold());
    	stmt.bindLong(11, entity.getBurn_fat_mins());
    	stmt.bindLong(12, entity.getAerobic_mins());
    	stmt.bindLong(13, entity.getLimit_mins());
    	stmt.bindLong(14, entity.getUserMaxHr());
    	stmt.bindLong(15, entity.getAvgHr());
    	stmt.bindLong(16, entity.getAvgDayHr());
    	stmt.bindLong(17, entity.getMaxHr());
    	stmt.bindLong(18, entity.getMinHr());
    	stmt.bindLong(19, entity.getDate());
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(20, userId);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(21, remark);
        }
    	stmt.bindLong(22, entity.getFz());
    	stmt.bindLong(23, entity.getSs());
    	stmt.bindLong(24, entity.getOxygen());
    }

    /**
     * Does the same binding as the DatabaseStatement overload but against Android's
     * SQLiteStatement. The two overloads have to be edited together, or the two write paths would
     * store columns differently.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, HealthHeartRate entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getIsUploaded() ? 1L: 0L);
 
        String macAddress = entity.getMacAddress();
        if (macAddress != null) {
            stmt.bindString(2, macAddress);
        }
        stmt.bindLong(3, entity.getYear());
        stmt.bindLong(4, entity.getMonth());
        stmt.bindLong(5, entity.getDay());
        stmt.bindLong(6, entity.getStartTime());
        stmt.bindLong(7, entity.getSilentHeart());
        stmt.bindLong(8, entity.getBurn_fat_threshold());
        stmt.bindLong(9, entity.getAerobic_threshold());
        stmt.bindLong(10, entity.getLimit_threshold());
        stmt.bindLong(11, entity.getBurn_fat_mins());
        stmt.bindLong(12, entity.getAerobic_mins());
        stmt.bindLong(13, entity.getLimit_mins());
        stmt.bindLong(14, entity.getUserMaxHr());
        stmt.bindLong(15, entity.getAvgHr());
        stmt.bindLong(16, entity.getAvgDayHr());
        stmt.bindLong(17, entity.getMaxHr());
        stmt.bindLong(18, entity.getMinHr());
        stmt.bindLong(19, entity.getDate());
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(20, userId);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(21, remark);
        }
        stmt.bindLong(22, entity.getFz());
        stmt.bindLong(23, entity.getSs());
        stmt.bindLong(24, entity.getOxygen());
    }

    /**
     * There is no key column to read from the cursor, and null is the only value of type Void.
     */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    /** @inheritdoc */
    @Override
    public HealthHeartRate readEntity(Cursor cursor, int offset) {
        // Reads columns offset through offset+23 in ordinal order; with offset 0, DATE comes from
        // column 18 via getLong. String columns are checked with isNull so NULL becomes null, and
        // the argument order must match the HealthHeartRate constructor's parameter order.
        HealthHeartRate entity = new HealthHeartRate(
            cursor.getShort(offset + 0) != 0, // IS_UPLOADED
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // MAC_ADDRESS
            cursor.getInt(offset + 2), // YEAR
            cursor.getInt(offset + 3), // MONTH
            cursor.getInt(offset + 4), // DAY
            cursor.getInt(offset + 5), // START_TIME
            cursor.getInt(offset + 6), // SILENT_HEART
            cursor.getInt(offset + 7), // BURN_FAT_THRESHOLD
            cursor.getInt(offset + 8), // AEROBIC_THRESHOLD
            cursor.getInt(offset + 9), // LIMIT_THRESHOLD
            cursor.getInt(offset + 10), // BURN_FAT_MINS
            cursor.getInt(offset + 11), // AEROBIC_MINS
            cursor.getInt(offset + 12), // LIMIT_MINS
            cursor.getInt(offset + 13), // UserMaxHr
            cursor.getInt(offset + 14), // AVG_HR
            cursor.getInt(offset + 15), // AVG_DAY_HR
            cursor.getInt(offset + 16), // MAX_HR
            cursor.getInt(offset + 17), // MIN_HR
            cursor.getLong(offset + 18), // DATE
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // USER_ID
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // REMARK
            cursor.getInt(offset + 21), // FZ
            cursor.getInt(offset + 22), // SS
            cursor.getInt(offset + 23) // OXYGEN
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, HealthHeartRate entity, int offset) {
        // Refills an existing object in place using the same positions as the constructing
        // overload. For example, with offset 5, IS_UPLOADED is read from column 5 and OXYGEN from
        // column 28.
        entity.setIsUploaded(cursor.getShort(offset + 0) != 0);
        entity.setMacAddress(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setYear(cursor.getInt(offset + 2));
        entity.setMonth(cursor.getInt(offset + 3));
        entity.setDay(cursor.getInt(offset + 4));
        entity.setStartTime(cursor.getInt(offset + 5));
        entity.setSilentHeart(cursor.getInt(offset + 6));
        entity.setBurn_fat_threshold(cursor.getInt(offset + 7));
        entity.setAerobic_threshold(cursor.getInt(offset + 8));
        entity.setLimit_threshold(cursor.getInt(offset + 9));
        entity.setBurn_fat_mins(cursor.getInt(offset + 10));
        entity.setAerobic_mins(cursor.getInt(offset + 11));
        entity.setLimit_mins(cursor.getInt(offset + 12));
        entity.setUserMaxHr(cursor.getInt(offset + 13));
        entity.setAvgHr(cursor.getInt(offset + 14));
        entity.setAvgDayHr(cursor.getInt(offset + 15));
        entity.setMaxHr(cursor.getInt(offset + 16));
        entity.setMinHr(cursor.getInt(offset + 17));
        entity.setDate(cursor.getLong(offset + 18));
        entity.setUserId(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setRemark(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setFz(cursor.getInt(offset + 21));
        entity.setSs(cursor.getInt(offset + 22));
        entity.setOxygen(cursor.getInt(offset + 23));
     }
    
    /** @inheritdoc */
    @Override
    public final Void updateKeyAfterInsert(HealthHeartRate entity, long rowId) {
        // There is no key field to receive the SQLite row id, so the entity is left unchanged and
        // null is returned.
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(HealthHeartRate entity) {
        // Always null, because entities of this type hold no key value.
        return null;
    }

    /** @inheritdoc */
    @Override    
    public final boolean isEntityUpdateable() {
        // Returns true, so AbstractDao treats these entities as updatable even though no key
        // column is declared.
        return true;
    }
    
    @Override
    public boolean hasKey(HealthHeartRate entity) {
        // Always false, which matches getKey returning null.
        return false;
    }    
    
}
