/*
 * Maps HealthSport objects to rows of the HEALTH_SPORT SQLite table through greenDAO's
 * AbstractDao, which calls these methods to create and drop the table, turn an entity into
 * statement parameters and turn a cursor row back into an entity. The Properties ordinals, the
 * column order in createTable, the 1-based bind indexes and the cursor offsets all describe the
 * same 20 columns in the same order, so a column that is added or moved must change in every one
 * of them together. Keys are nullable Long ids: an entity without one gets an id from SQLite on
 * insert, and updateKeyAfterInsert copies it back.
 */
package com.valvavia.android.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.valvavia.android.greendao.bean.HealthSport;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class HealthSportDao extends AbstractDao<HealthSport, Long> {

    /**
     * The table name is also written literally inside createTable and dropTable, so a rename has
     * to touch all three.
     */
    public static final String TABLENAME = "HEALTH_SPORT";

    /**
     * Column descriptors used to build queries. The first argument is the column position: it is
     * the cursor offset in readEntity and, plus one, the bind index in bindValues. The boolean
     * marks the primary key. Example: TotalStepCount has ordinal 6, so it is read at offset + 6
     * and bound at index 7.
     */
    public static class Properties {
        /**
         * A boxed Long, so null can mean the row has not been inserted yet; hasKey and bindValues
         * both test for that.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property IsUploaded = new Property(1, boolean.class, "isUploaded", false, "IS_UPLOADED");
        public final static Property MacAddress = new Property(2, String.class, "macAddress", false, "MAC_ADDRESS");
        public final static Property Year = new Property(3, int.class, "year", false, "YEAR");
        public final static Property Month = new Property(4, int.class, "month", false, "MONTH");
        public final static Property Day = new Property(5, int.class, "day", false, "DAY");
        public final static Property TotalStepCount = new Property(6, int.class, "totalStepCount", false, "TOTAL_STEP_COUNT");
        public final static Property TotalCalory = new Property(7, float.class, "totalCalory", false, "TOTAL_CALORY");
        public final static Property TotalDistance = new Property(8, float.class, "totalDistance", false, "TOTAL_DISTANCE");
        public final static Property TotalActiveTime = new Property(9, int.class, "totalActiveTime", false, "TOTAL_ACTIVE_TIME");
        public final static Property TotalDayStepCount = new Property(10, int.class, "totalDayStepCount", false, "TOTAL_DAY_STEP_COUNT");
        public final static Property TotalDayCalory = new Property(11, float.class, "totalDayCalory", false, "TOTAL_DAY_CALORY");
        public final static Property TotalDayDistance = new Property(12, float.class, "totalDayDistance", false, "TOTAL_DAY_DISTANCE");
        public final static Property TotalDayActiveTime = new Property(13, int.class, "totalDayActiveTime", false, "TOTAL_DAY_ACTIVE_TIME");
        public final static Property StartTime = new Property(14, int.class, "startTime", false, "START_TIME");
        public final static Property TimeSpace = new Property(15, int.class, "timeSpace", false, "TIME_SPACE");
        /**
         * The only long field besides the id. It is stored in an INTEGER column and read with
         * getLong, so values beyond the int range survive the round trip.
         */
        public final static Property Date = new Property(16, long.class, "date", false, "DATE");
        public final static Property UserId = new Property(17, String.class, "userId", false, "USER_ID");
        public final static Property Remark = new Property(18, String.class, "remark", false, "REMARK");
        public final static Property ItemCount = new Property(19, int.class, "itemCount", false, "ITEM_COUNT");
    }


    /**
     * Builds the DAO from its table config with no session; the two-argument form also hands the
     * DaoSession to the base class.
     */
    public HealthSportDao(DaoConfig config) {
        super(config);
    }
    
    public HealthSportDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Nullable Java types (Long, String) get no NOT NULL, while primitives do. With ifNotExists
     * true the statement begins CREATE TABLE IF NOT EXISTS "HEALTH_SPORT", so calling it on an
     * existing table does nothing instead of failing.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY without NOT NULL, so an insert that leaves it NULL lets
        // SQLite assign the next rowid.
        db.execSQL("CREATE TABLE " + constraint + "\"HEALTH_SPORT\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"IS_UPLOADED\" INTEGER NOT NULL ," + // 1: isUploaded
                "\"MAC_ADDRESS\" TEXT," + // 2: macAddress
                "\"YEAR\" INTEGER NOT NULL ," + // 3: year
                "\"MONTH\" INTEGER NOT NULL ," + // 4: month
                "\"DAY\" INTEGER NOT NULL ," + // 5: day
                "\"TOTAL_STEP_COUNT\" INTEGER NOT NULL ," + // 6: totalStepCount
                "\"TOTAL_CALORY\" REAL NOT NULL ," + // 7: totalCalory
                "\"TOTAL_DISTANCE\" REAL NOT NULL ," + // 8: totalDistance
                "\"TOTAL_ACTIVE_TIME\" INTEGER NOT NULL ," + // 9: totalActiveTime
                "\"TOTAL_DAY_STEP_COUNT\" INTEGER NOT NULL ," + // 10: totalDayStepCount
                "\"TOTAL_DAY_CALORY\" REAL NOT NULL ," + // 11: totalDayCalory
                "\"TOTAL_DAY_DISTANCE\" REAL NOT NULL ," + // 12: totalDayDistance
                "\"TOTAL_DAY_ACTIVE_TIME\" INTEGER NOT NULL ," + // 13: totalDayActiveTime
                "\"START_TIME\" INTEGER NOT NULL ," + // 14: startTime
                "\"TIME_SPACE\" INTEGER NOT NULL ," + // 15: timeSpace
                "\"DATE\" INTEGER NOT NULL ," + // 16: date
                "\"USER_ID\" TEXT," + // 17: userId
                "\"REMARK\" TEXT," + // 18: remark
                "\"ITEM_COUNT\" INTEGER NOT NULL);"); // 19: itemCount
    }

    /**
     * With ifExists false, dropping an absent table makes execSQL fail; with true, the drop is a
     * no-op.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HEALTH_SPORT\"";
        db.execSQL(sql);
    }

    /**
     * Binds the entity's fields to a prepared INSERT or UPDATE statement in column order. Indexes
     * are 1-based, so each index is the Property ordinal + 1.
     */
    @Override
    public final void bindValues(DatabaseStatement stmt, HealthSport entity) {
        // Resets every parameter to NULL first. A null id or null string is then simply not bound
        // and stays NULL, rather than keeping the value an earlier entity bound on the same reused
        // statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Booleans are stored as 1 or 0 in an INTEGER column; readEntity turns any nonzero value
        // back into true.
        stmt.bindLong(2, entity.getIsUploaded() ? 1L: 0L);
 
        String macAddress = entity.getMacAddress();
        if (macAddress != null) {
            stmt.bindString(3, macAddress);
        }
        stmt.bindLong(4, entity.getYear());
        stmt.bindLong(5, entity.getMonth());
        stmt.bindLong(6, entity.getDay());
        stmt.bindLong(7, entity.getTotalStepCount());
        // Float values are widened to double for the REAL column and narrowed back with getFloat
        // when read.
        stmt.bindDouble(8, entity.getTotalCalory());
        stmt.bindDouble(9, entity.getTotalDistance());
        stmt.bindLong(10, entity.getTotalActiveTime());
        stmt.bindLong(11, entity.getTotalDayStepCount());
        stmt.bindDouble(12, entity.getTotalDayCalory());
        stmt.bindDouble(13, entity.getTotalDayDistance());
        stmt.bindLong(14, entity.getTotalDayActiveTime());
        stmt.bindLong(15, entity.getStartTime());
        stmt.bindLong(16, entity.getTimeSpace());
        stmt.bindLong(17, entity.getDate());
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(18, userId);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(19, remark);
        }
        stmt.bindLong(20, entity.getItemCount());
    }

    /**
     * Same binding as the DatabaseStatement overload, but for a raw Android SQLiteStatement. The
     * two overloads must keep identical indexes and null handling.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, HealthSport entity) {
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
        stmt.bindLong(7, entity.getTotalStepCount());
        stmt.bindDouble(8, entity.getTotalCalory());
        stmt.bindDouble(9, entity.getTotalDistance());
        stmt.bindLong(10, entity.getTotalActiveTime());
        stmt.bindLong(11, entity.getTotalDayStepCount());
        stmt.bindDouble(12, entity.getTotalDayCalory());
        stmt.bindDouble(13, entity.getTotalDayDistance());
        stmt.bindLong(14, entity.getTotalDayActiveTime());
        stmt.bindLong(15, entity.getStartTime());
        stmt.bindLong(16, entity.getTimeSpace());
        stmt.bindLong(17, entity.getDate());
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(18, userId);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(19, remark);
        }
        stmt.bindLong(20, entity.getItemCount());
    }

    /**
     * Reads only the key column at offset, returning null when _id is NULL.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Builds a new entity from the 20 columns that start at offset. Offset is nonzero when the
     * row's columns follow other columns in the cursor; with offset 5, for example, the id comes
     * from column 5 and itemCount from column 24.
     */
    @Override
    public HealthSport readEntity(Cursor cursor, int offset) {
        // Nullable columns are checked with isNull first so they come back as null. Primitive
        // columns are read directly, since createTable declares them NOT NULL.
        HealthSport entity = new HealthSport( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getShort(offset + 1) != 0, // isUploaded
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // macAddress
            cursor.getInt(offset + 3), // year
            cursor.getInt(offset + 4), // month
            cursor.getInt(offset + 5), // day
            cursor.getInt(offset + 6), // totalStepCount
            cursor.getFloat(offset + 7), // totalCalory
            cursor.getFloat(offset + 8), // totalDistance
            cursor.getInt(offset + 9), // totalActiveTime
            cursor.getInt(offset + 10), // totalDayStepCount
            cursor.getFloat(offset + 11), // totalDayCalory
            cursor.getFloat(offset + 12), // totalDayDistance
            cursor.getInt(offset + 13), // totalDayActiveTime
            cursor.getInt(offset + 14), // startTime
            cursor.getInt(offset + 15), // timeSpace
            cursor.getLong(offset + 16), // date
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // userId
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // remark
            cursor.getInt(offset + 19) // itemCount
        );
        return entity;
    }
     
    /**
     * Overwrites every field of an existing instance from the row instead of creating a new one.
     * It must read the same offsets as the constructor form above.
     */
    @Override
    public void readEntity(Cursor cursor, HealthSport entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setIsUploaded(cursor.getShort(offset + 1) != 0);
        entity.setMacAddress(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setYear(cursor.getInt(offset + 3));
        entity.setMonth(cursor.getInt(offset + 4));
        entity.setDay(cursor.getInt(offset + 5));
        entity.setTotalStepCount(cursor.getInt(offset + 6));
        entity.setTotalCalory(cursor.getFloat(offset + 7));
        entity.setTotalDistance(cursor.getFloat(offset + 8));
        entity.setTotalActiveTime(cursor.getInt(offset + 9));
        entity.setTotalDayStepCount(cursor.getInt(offset + 10));
        entity.setTotalDayCalory(cursor.getFloat(offset + 11));
        entity.setTotalDayDistance(cursor.getFloat(offset + 12));
        entity.setTotalDayActiveTime(cursor.getInt(offset + 13));
        entity.setStartTime(cursor.getInt(offset + 14));
        entity.setTimeSpace(cursor.getInt(offset + 15));
        entity.setDate(cursor.getLong(offset + 16));
        entity.setUserId(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setRemark(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setItemCount(cursor.getInt(offset + 19));
     }
    
    /**
     * Called after an insert with the rowid SQLite returned. The id is stored on the entity so
     * later updates and deletes can locate the row, and it is also returned as the key.
     */
    @Override
    public final Long updateKeyAfterInsert(HealthSport entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * A null entity yields a null key rather than an exception.
     */
    @Override
    public Long getKey(HealthSport entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * True once the entity has an id, whether set by the caller or written back by
     * updateKeyAfterInsert. A null entity throws NullPointerException here.
     */
    @Override
    public boolean hasKey(HealthSport entity) {
        return entity.getId() != null;
    }

    /**
     * Tells AbstractDao that the DAO may modify entities of this type, as updateKeyAfterInsert
     * does when it sets the id.
     */
    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
    
}
