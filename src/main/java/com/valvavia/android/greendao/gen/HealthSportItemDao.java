/*
 * Maps HealthSportItem objects to the HEALTH_SPORT_ITEM table in the same greenDAO pattern as
 * HealthSportDao. Static methods create and drop the table, bindValues writes an entity into
 * statement parameters, readEntity rebuilds one from a cursor row, and the key methods manage the
 * nullable Long id. The 20 columns end with itemCount, hour and minute. Their order is fixed by
 * the Property ordinals and must match createTable, both bindValues methods and both readEntity
 * methods.
 */
package com.valvavia.android.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.valvavia.android.greendao.bean.HealthSportItem;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class HealthSportItemDao extends AbstractDao<HealthSportItem, Long> {

    public static final String TABLENAME = "HEALTH_SPORT_ITEM";

    /**
     * Each Property's ordinal equals its cursor offset and is one less than its bind index; Hour,
     * ordinal 18, is read at offset + 18 and bound at index 19. These descriptors serve as columns
     * in greenDAO query conditions on this table.
     */
    public static class Properties {
        /**
         * Nullable id: null means the entity is not yet stored and leaves _id unbound on insert.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property IsUploaded = new Property(1, boolean.class, "isUploaded", false, "IS_UPLOADED");
        public final static Property MacAddress = new Property(2, String.class, "macAddress", false, "MAC_ADDRESS");
        public final static Property Year = new Property(3, int.class, "year", false, "YEAR");
        public final static Property Month = new Property(4, int.class, "month", false, "MONTH");
        public final static Property Day = new Property(5, int.class, "day", false, "DAY");
        public final static Property StepCount = new Property(6, int.class, "stepCount", false, "STEP_COUNT");
        public final static Property ActiveTime = new Property(7, int.class, "activeTime", false, "ACTIVE_TIME");
        public final static Property Calory = new Property(8, float.class, "calory", false, "CALORY");
        public final static Property Distance = new Property(9, float.class, "distance", false, "DISTANCE");
        public final static Property AvgStep = new Property(10, int.class, "avgStep", false, "AVG_STEP");
        public final static Property AvgActiveTime = new Property(11, int.class, "avgActiveTime", false, "AVG_ACTIVE_TIME");
        public final static Property AvgCalory = new Property(12, float.class, "avgCalory", false, "AVG_CALORY");
        public final static Property AvgDistance = new Property(13, float.class, "avgDistance", false, "AVG_DISTANCE");
        /**
         * Stored as INTEGER and read back with getLong, so the full long range round-trips.
         */
        public final static Property Date = new Property(14, long.class, "date", false, "DATE");
        public final static Property UserId = new Property(15, String.class, "userId", false, "USER_ID");
        public final static Property Remark = new Property(16, String.class, "remark", false, "REMARK");
        public final static Property ItemCount = new Property(17, int.class, "itemCount", false, "ITEM_COUNT");
        /**
         * Hour and Minute are primitive ints, so their columns are NOT NULL and both values are
         * bound on every write.
         */
        public final static Property Hour = new Property(18, int.class, "hour", false, "HOUR");
        public final static Property Minute = new Property(19, int.class, "minute", false, "MINUTE");
    }


    public HealthSportItemDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Passes the session on to AbstractDao together with the table config.
     */
    public HealthSportItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Adds IF NOT EXISTS when ifNotExists is true, so it does not fail on an existing table. The
     * nullable fields (id, MAC_ADDRESS, USER_ID, REMARK) are the only columns without NOT NULL.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Because _id lacks NOT NULL, an INSERT that leaves it NULL receives an automatically
        // chosen rowid.
        db.execSQL("CREATE TABLE " + constraint + "\"HEALTH_SPORT_ITEM\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"IS_UPLOADED\" INTEGER NOT NULL ," + // 1: isUploaded
                "\"MAC_ADDRESS\" TEXT," + // 2: macAddress
                "\"YEAR\" INTEGER NOT NULL ," + // 3: year
                "\"MONTH\" INTEGER NOT NULL ," + // 4: month
                "\"DAY\" INTEGER NOT NULL ," + // 5: day
                "\"STEP_COUNT\" INTEGER NOT NULL ," + // 6: stepCount
                "\"ACTIVE_TIME\" INTEGER NOT NULL ," + // 7: activeTime
                "\"CALORY\" REAL NOT NULL ," + // 8: calory
                "\"DISTANCE\" REAL NOT NULL ," + // 9: distance
                "\"AVG_STEP\" INTEGER NOT NULL ," + // 10: avgStep
                "\"AVG_ACTIVE_TIME\" INTEGER NOT NULL ," + // 11: avgActiveTime
                "\"AVG_CALORY\" REAL NOT NULL ," + // 12: avgCalory
                "\"AVG_DISTANCE\" REAL NOT NULL ," + // 13: avgDistance
                "\"DATE\" INTEGER NOT NULL ," + // 14: date
                "\"USER_ID\" TEXT," + // 15: userId
                "\"REMARK\" TEXT," + // 16: remark
                "\"ITEM_COUNT\" INTEGER NOT NULL ," + // 17: itemCount
                "\"HOUR\" INTEGER NOT NULL ," + // 18: hour
                "\"MINUTE\" INTEGER NOT NULL);"); // 19: minute
    }

    /**
     * With ifExists true, IF EXISTS is added so dropping a missing table does not throw.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HEALTH_SPORT_ITEM\"";
        db.execSQL(sql);
    }

    /**
     * Writes the fields into parameters 1 to 20. Primitive fields are always bound, while id,
     * macAddress, userId and remark are bound only when non-null.
     */
    @Override
    public final void bindValues(DatabaseStatement stmt, HealthSportItem entity) {
        // Clearing first turns every unbound parameter into NULL. This matters because the same
        // compiled statement is bound again for each entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // true becomes 1 and false becomes 0; reading uses getShort != 0.
        stmt.bindLong(2, entity.getIsUploaded() ? 1L: 0L);
 
        String macAddress = entity.getMacAddress();
        if (macAddress != null) {
            stmt.bindString(3, macAddress);
        }
        stmt.bindLong(4, entity.getYear());
        stmt.bindLong(5, entity.getMonth());
        stmt.bindLong(6, entity.getDay());
        stmt.bindLong(7, entity.getStepCount());
        stmt.bindLong(8, entity.getActiveTime());
        // calory and distance are floats widened to double for binding; getFloat narrows them
        // again on read.
        stmt.bindDouble(9, entity.getCalory());
        stmt.bindDouble(10, entity.getDistance());
        stmt.bindLong(11, entity.getAvgStep());
        stmt.bindLong(12, entity.getAvgActiveTime());
        stmt.bindDouble(13, entity.getAvgCalory());
        stmt.bindDouble(14, entity.getAvgDistance());
        stmt.bindLong(15, entity.getDate());
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(16, userId);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(17, remark);
        }
        // The last three parameters follow remark. A mismatch with readEntity's offsets 17 to 19
        // would swap item count, hour and minute without any error.
        stmt.bindLong(18, entity.getItemCount());
        stmt.bindLong(19, entity.getHour());
        stmt.bindLong(20, entity.getMinute());
    }

    /**
     * The Android SQLiteStatement twin of the method above; both must bind the same indexes in the
     * same order.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, HealthSportItem entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getIsUploaded() ? 1L: 0L);
 
        String macAddress = entity.getMacAddress();
        if (macAddress != null) {
            stmt.bindString(3, macAddress);
        }
        stmt.bindLong(4, entity.getYear());
        stmt.bindLong(5, entity.getMonth());
        stmt.bindLong(6, entity.getDay());
        stmt.bindLong(7, entity.getStepCount());
        stmt.bindLong(8, entity.getActiveTime());
        stmt.bindDouble(9, entity.getCalory());
        stmt.bindDouble(10, entity.getDistance());
        stmt.bindLong(11, entity.getAvgStep());
        stmt.bindLong(12, entity.getAvgActiveTime());
        stmt.bindDouble(13, entity.getAvgCalory());
        stmt.bindDouble(14, entity.getAvgDistance());
        stmt.bindLong(15, entity.getDate());
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(16, userId);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(17, remark);
        }
        stmt.bindLong(18, entity.getItemCount());
        stmt.bindLong(19, entity.getHour());
        stmt.bindLong(20, entity.getMinute());
    }

    /**
     * Returns the _id at offset, or null when that column is NULL.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Creates a HealthSportItem from columns offset to offset + 19. With offset 0 the minute comes
     * from column 19; with offset 20 it comes from column 39.
     */
    @Override
    public HealthSportItem readEntity(Cursor cursor, int offset) {
        // The argument order must match the entity constructor as well as the column order. The id
        // and string columns go through isNull, so NULL becomes null.
        HealthSportItem entity = new HealthSportItem( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getShort(offset + 1) != 0, // isUploaded
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // macAddress
            cursor.getInt(offset + 3), // year
            cursor.getInt(offset + 4), // month
            cursor.getInt(offset + 5), // day
            cursor.getInt(offset + 6), // stepCount
            cursor.getInt(offset + 7), // activeTime
            cursor.getFloat(offset + 8), // calory
            cursor.getFloat(offset + 9), // distance
            cursor.getInt(offset + 10), // avgStep
            cursor.getInt(offset + 11), // avgActiveTime
            cursor.getFloat(offset + 12), // avgCalory
            cursor.getFloat(offset + 13), // avgDistance
            cursor.getLong(offset + 14), // date
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // userId
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // remark
            cursor.getInt(offset + 17), // itemCount
            cursor.getInt(offset + 18), // hour
            cursor.getInt(offset + 19) // minute
        );
        return entity;
    }
     
    /**
     * Refills an existing entity from a row, reading the same offsets as the constructor-based
     * readEntity.
     */
    @Override
    public void readEntity(Cursor cursor, HealthSportItem entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setIsUploaded(cursor.getShort(offset + 1) != 0);
        entity.setMacAddress(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setYear(cursor.getInt(offset + 3));
        entity.setMonth(cursor.getInt(offset + 4));
        entity.setDay(cursor.getInt(offset + 5));
        entity.setStepCount(cursor.getInt(offset + 6));
        entity.setActiveTime(cursor.getInt(offset + 7));
        entity.setCalory(cursor.getFloat(offset + 8));
        entity.setDistance(cursor.getFloat(offset + 9));
        entity.setAvgStep(cursor.getInt(offset + 10));
        entity.setAvgActiveTime(cursor.getInt(offset + 11));
        entity.setAvgCalory(cursor.getFloat(offset + 12));
        entity.setAvgDistance(cursor.getFloat(offset + 13));
        entity.setDate(cursor.getLong(offset + 14));
        entity.setUserId(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setRemark(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setItemCount(cursor.getInt(offset + 17));
        entity.setHour(cursor.getInt(offset + 18));
        entity.setMinute(cursor.getInt(offset + 19));
     }
    
    /**
     * Stores the new row's rowid as the entity's id and returns it as the key.
     */
    @Override
    public final Long updateKeyAfterInsert(HealthSportItem entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * Returns null for a null entity; otherwise returns the id, which is itself null before
     * insert.
     */
    @Override
    public Long getKey(HealthSportItem entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Dereferences entity without a check, so unlike getKey it throws on null.
     */
    @Override
    public boolean hasKey(HealthSportItem entity) {
        return entity.getId() != null;
    }

    /**
     * Always true: the DAO may write into entities of this type, for example to set the id after
     * insert.
     */
    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
    
}
