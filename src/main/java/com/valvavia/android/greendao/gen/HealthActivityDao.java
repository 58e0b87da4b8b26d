/*
 * Stores HealthActivity objects as rows of the 26-column HEALTH_ACTIVITY SQLite table through
 * greenDAO's AbstractDao. createTable and dropTable manage the table, and Properties fixes each
 * field's zero-based column position and column name. Writes go through the two identical
 * bindValues overloads, which copy fields into a prepared statement in column order and leave null
 * strings unbound so they store as NULL. Reads go through two readEntity overloads, one
 * constructing a new entity and one refilling an existing one, both reading at the cursor offset
 * plus the column position. With no key column, every key method returns null or false.
 */
package com.valvavia.android.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.valvavia.android.greendao.bean.HealthActivity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "HEALTH_ACTIVITY".
*/
public class HealthActivityDao extends AbstractDao<HealthActivity, Void> {

    /**
     * Table name constant. createTable and dropTable write the same name as a literal, so a rename
     * must touch all three.
     */
    public static final String TABLENAME = "HEALTH_ACTIVITY";

    /**
     * Properties of entity HealthActivity.
    */
    public static class Properties {
        /**
         * Positions 0 through 25 form the contract shared with createTable's column order, the
         * bind index (position + 1) and the cursor offset (offset + position). Inserting a column
         * in the middle means renumbering every later entry in every method.
         */
        public final static Property IsUploaded =  new Property(0, boolean.class, "isUploaded", false, "IS_UPLOADED");
        /**
         * One of six String columns, along with avgSpeed, speeds, userId, remark and
         * hr_data_vlaue_json. These are the only columns created without NOT NULL and the only
         * ones bound conditionally.
         */
        public final static Property MacAddress =  new Property(1, String.class, "macAddress", false, "MAC_ADDRESS");
        public final static Property Year =  new Property(2, int.class, "year", false, "YEAR");
        public final static Property Month =  new Property(3, int.class, "month", false, "MONTH");
        public final static Property Day =  new Property(4, int.class, "day", false, "DAY");
        public final static Property Hour =  new Property(5, int.class, "hour", false, "HOUR");
        public final static Property Minute =  new Property(6, int.class, "minute", false, "MINUTE");
        public final static Property Second =  new Property(7, int.class, "second", false, "SECOND");
        public final static Property Hr_data_interval_minute =  new Property(8, int.class, "hr_data_interval_minute", false, "HR_DATA_INTERVAL_MINUTE");
        public final static Property Type =  new Property(9, int.class, "type", false, "TYPE");
        public final static Property Step =  new Property(10, int.class, "step", false, "STEP");
        public final static Property Durations =  new Property(11, int.class, "durations", false, "DURATIONS");
        public final static Property Calories =  new Property(12, int.class, "calories", false, "CALORIES");
        public final static Property Distance =  new Property(13, int.class, "distance", false, "DISTANCE");
        public final static Property AvgSpeed =  new Property(14, String.class, "avgSpeed", false, "AVG_SPEED");
        public final static Property Speeds =  new Property(15, String.class, "speeds", false, "SPEEDS");
        public final static Property Avg_hr_value =  new Property(16, int.class, "avg_hr_value", false, "AVG_HR_VALUE");
        public final static Property Max_hr_value =  new Property(17, int.class, "max_hr_value", false, "MAX_HR_VALUE");
        public final static Property Burn_fat_mins =  new Property(18, int.class, "burn_fat_mins", false, "BURN_FAT_MINS");
        public final static Property Aerobic_mins =  new Property(19, int.class, "aerobic_mins", false, "AEROBIC_MINS");
        public final static Property Limit_mins =  new Property(20, int.class, "limit_mins", false, "LIMIT_MINS");
        public final static Property UserId =  new Property(21, String.class, "userId", false, "USER_ID");
        public final static Property Remark =  new Property(22, String.class, "remark", false, "REMARK");
        public final static Property DataFrom =  new Property(23, int.class, "dataFrom", false, "DATA_FROM");
        public final static Property Hr_data_vlaue_json =  new Property(24, String.class, "hr_data_vlaue_json", false, "HR_DATA_VLAUE_JSON");
        /**
         * The last column: position 25, bound at statement index 26 and read with getLong at
         * offset + 25 so the full 64-bit value is kept.
         */
        public final static Property Date =  new Property(25, long.class, "date", false, "DATE");
    }


    public HealthActivityDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Variant used when the DAO belongs to a DaoSession, which is handed on to AbstractDao.
     */
    public HealthActivityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, which SQLite
        // skips when the table exists instead of raising an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must equal the Properties positions, since bindValues and readEntity
        // address columns only by number. The int, long and boolean fields map to INTEGER NOT
        // NULL, and the String fields map to nullable TEXT.
        db.execSQL("CREATE TABLE " + constraint + "\"HEALTH_ACTIVITY\" (" + //
                "\"IS_UPLOADED\" INTEGER NOT NULL ," + // 0: isUploaded
                "\"MAC_ADDRESS\" TEXT," + // 1: macAddress
                "\"YEAR\" INTEGER NOT NULL ," + // 2: year
                "\"MONTH\" INTEGER NOT NULL ," + // 3: month
                "\"DAY\" INTEGER NOT NULL ," + // 4: day
                "\"HOUR\" INTEGER NOT NULL ," + // 5: hour
                "\"MINUTE\" INTEGER NOT NULL ," + // 6: minute
                "\"SECOND\" INTEGER NOT NULL ," + // 7: second
                "\"HR_DATA_INTERVAL_MINUTE\" INTEGER NOT NULL ," + // 8: hr_data_interval_minute
                "\"TYPE\" INTEGER NOT NULL ," + // 9: type
                "\"STEP\" INTEGER NOT NULL ," + // 10: step
                "\"DURATIONS\" INTEGER NOT NULL ," + // 11: durations
                "\"CALORIES\" INTEGER NOT NULL ," + // 12: calories
                "\"DISTANCE\" INTEGER NOT NULL ," + // 13: distance
                "\"AVG_SPEED\" TEXT," + // 14: avgSpeed
                "\"SPEEDS\" TEXT," + // 15: speeds
                "\"AVG_HR_VALUE\" INTEGER NOT NULL ," + // 16: avg_hr_value
                "\"MAX_HR_VALUE\" INTEGER NOT NULL ," + // 17: max_hr_value
                "\"BURN_FAT_MINS\" INTEGER NOT NULL ," + // 18: burn_fat_mins
                "\"AEROBIC_MINS\" INTEGER NOT NULL ," + // 19: aerobic_mins
                "\"LIMIT_MINS\" INTEGER NOT NULL ," + // 20: limit_mins
                "\"USER_ID\" TEXT," + // 21: userId
                "\"REMARK\" TEXT," + // 22: remark
                "\"DATA_FROM\" INTEGER NOT NULL ," + // 23: dataFrom
                "\"HR_DATA_VLAUE_JSON\" TEXT," + // 24: hr_data_vlaue_json
                "\"DATE\" INTEGER NOT NULL );"); // 25: date
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists adds IF EXISTS so that dropping a missing table is not an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HEALTH_ACTIVITY\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, HealthActivity entity) {
        // Clears parameters left from any earlier use of the statement; without this, a null
        // string field would keep the previous entity's value at its index instead of being stored
        // as NULL.
        stmt.clearBindings();
 
        // isUploaded is stored as 1 or 0 at index 1, the one-based counterpart of position 0.
        stmt.bindLong(1, entity.getIsUploaded() ? 1L: 0L);
 
        // A null macAddress skips binding, leaving index 2 cleared so MAC_ADDRESS is written as
        // NULL; the same pattern repeats for every String field below.
        String macAddress = entity.getMacAddress();
        if (macAddress != null) {
            stmt.bindString(2, macAddress);
        }
        // The int fields are widened to long for bindLong; indices 3 to 14 cover positions 2
        // (year) through 13 (distance).
        stmt.bindLong(3, entity.getYear());
        stmt.bindLong(4, entity.getMonth());
        stmt.bindLong(5, entity.getDay());
        stmt.bindLong(6, entity.getHour());
        stmt.bindLong(7, entity.getMinute());
        stmt.bindLong(8, entity.getSecond());
        stmt.bindLong(9, entity.getHr_data_interval_minute());
        stmt.bindLong(10, entity.getType());
        stmt.bindLong(11, entity.getStep());
        stmt.bindLong(12, entity.getDurations());
        stmt.bindLong(13, entity.getCalories());
        stmt.bindLong(14, entity.getDistance());
 
        String avgSpeed = entity.getAvgSpeed();
        if (avgSpeed != null) {
            stmt.bindString(15, avgSpeed);
        }
 
        String speeds = entity.getSpeeds();
        if (speeds != null) {
            stmt.bindString(16, speeds);
        }
        // Indices 17 to 21 resume the int columns after the two text speed columns, from
        // avg_hr_value (position 16) to limit_mins (position 20).
        stmt.bindLong(17, entity.getAvg_hr_value());
        stmt.bindLong(18, entity.getMax_hr_value());
        stmt.bindLong(19, entity.getBurn_fat_mins());
        stmt.bindLong(20, entity.getAerobic_mins());
        stmt.bindLong(21, entity.getLimit_mins());
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(22, userId);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(23, remark);
        }
        // dataFrom sits between remark and hr_data_vlaue_json, at index 24 for position 23.
        stmt.bindLong(24, entity.getDataFrom());
 
        String hr_data_vlaue_json = entity.getHr_data_vlaue_json();
        if (hr_data_vlaue_json != null) {
            stmt.bindString(25, hr_data_vlaue_json);
        }
        // date is bound last at index 26, so the statement's 26 parameters line up with the
        // table's 26 columns.
        stmt.bindLong(26, entity.getDate());
    }

    /**
     * Duplicate of the DatabaseStatement overload, for the platform SQLiteStatement type; any
     * change to indices or null handling must be made in both.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, HealthActivity entity) {
        stmt.clearBindings();
 
        stmt.bindLong(1, entity.getIsUploaded() ? 1L: 0L);
 
        String macAddress = entity.getMacAddress();
        if (macAddress != null) {
            stmt.bindString(2, macAddress);
        }
        stmt.bindLong(3, entity.getYear());
        stmt.bindLong(4, entity.getMonth());
        stmt.bindLong(5, entity.getDay());
        stmt.bindLong(6, entity.getHour());
        stmt.bindLong(7, entity.getMinute());
        stmt.bindLong(8, entity.getSecond());
        stmt.bindLong(9, entity.getHr_data_interval_minute());
        stmt.bindLong(10, entity.getType());
        stmt.bindLong(11, entity.getStep());
        stmt.bindLong(12, entity.getDurations());
        stmt.bindLong(13, entity.getCalories());
        stmt.bindLong(14, entity.getDistance());
 
        String avgSpeed = entity.getAvgSpeed();
        if (avgSpeed != null) {
            stmt.bindString(15, avgSpeed);
        }
 
        String speeds = entity.getSpeeds();
        if (speeds != null) {
            stmt.bindString(16, speeds);
        }
        stmt.bindLong(17, entity.getAvg_hr_value());
        stmt.bindLong(18, entity.getMax_hr_value());
        stmt.bindLong(19, entity.getBurn_fat_mins());
        stmt.bindLong(20, entity.getAerobic_mins());
        stmt.bindLong(21, entity.getLimit_mins());
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(22, userId);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(23, remark);
        }
        stmt.bindLong(24, entity.getDataFrom());
 
        String hr_data_vlaue_json = entity.getHr_data_vlaue_json();
        if (hr_data_vlaue_json != null) {
            stmt.bindString(25, hr_data_vlaue_json);
        }
        stmt.bindLong(26, entity.getDate());
    }

    /**
     * The key type is Void and no column is a primary key, so there is never a key to return.
     */
    @Override
    public Void getKey(HealthActivity entity) {
        return null;
    }

    /**
     * Always false, consistent with getKey returning null for every entity.
     */
    @Override    
    public boolean hasKey(HealthActivity entity) {
        return false;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * There is no key column to read from the row, so the result is null for any offset.
     */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }
    
    /**
     * Builds a fresh entity from the row with its columns starting at offset. For example, with
     * offset 0 date comes from column 25, and with offset 3 it comes from column 28.
     */
    @Override
    public HealthActivity readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor's parameter order, which matches the column positions.
        // getShort != 0 turns the stored 1 or 0 back into a boolean, and each String column is
        // checked with isNull first so a NULL cell is passed on as null.
        HealthActivity entity = new HealthActivity( //
            cursor.getShort(offset + 0) != 0, // isUploaded
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // macAddress
            cursor.getInt(offset + 2), // year
            cursor.getInt(offset + 3), // month
            cursor.getInt(offset + 4), // day
            cursor.getInt(offset + 5), // hour
            cursor.getInt(offset + 6), // minute
            cursor.getInt(offset + 7), // second
            cursor.getInt(offset + 8), // hr_data_interval_minute
            cursor.getInt(offset + 9), // type
            cursor.getInt(offset + 10), // step
            cursor.getInt(offset + 11), // durations
            cursor.getInt(offset + 12), // calories
            cursor.getInt(offset + 13), // distance
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // avgSpeed
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // speeds
            cursor.getInt(offset + 16), // avg_hr_value
            cursor.getInt(offset + 17), // max_hr_value
            cursor.getInt(offset + 18), // burn_fat_mins
            cursor.getInt(offset + 19), // aerobic_mins
            cursor.getInt(offset + 20), // limit_mins
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // userId
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // remark
            cursor.getInt(offset + 23), // dataFrom
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // hr_data_vlaue_json
            cursor.getLong(offset + 25) // date
        );
        return entity;
    }
     
    /**
     * Overwrites every field of an existing entity from the row, using the same offsets and
     * conversions as the constructing overload; the two must stay in step when columns change.
     */
    @Override
    public void readEntity(Cursor cursor, HealthActivity entity, int offset) {
        // Any nonzero value in IS_UPLOADED reads as true, so 1 gives true and 0 gives false.
        entity.setIsUploaded(cursor.getShort(offset + 0) != 0);
        entity.setMacAddress(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setYear(cursor.getInt(offset + 2));
        entity.setMonth(cursor.getInt(offset + 3));
        entity.setDay(cursor.getInt(offset + 4));
        entity.setHour(cursor.getInt(offset + 5));
        entity.setMinute(cursor.getInt(offset + 6));
        entity.setSecond(cursor.getInt(offset + 7));
        entity.setHr_data_interval_minute(cursor.getInt(offset + 8));
        entity.setType(cursor.getInt(offset + 9));
        entity.setStep(cursor.getInt(offset + 10));
        entity.setDurations(cursor.getInt(offset + 11));
        entity.setCalories(cursor.getInt(offset + 12));
        entity.setDistance(cursor.getInt(offset + 13));
        entity.setAvgSpeed(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setSpeeds(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setAvg_hr_value(cursor.getInt(offset + 16));
        entity.setMax_hr_value(cursor.getInt(offset + 17));
        entity.setBurn_fat_mins(cursor.getInt(offset + 18));
        entity.setAerobic_mins(cursor.getInt(offset + 19));
        entity.setLimit_mins(cursor.getInt(offset + 20));
        entity.setUserId(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setRemark(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setDataFrom(cursor.getInt(offset + 23));
        entity.setHr_data_vlaue_json(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        // getLong keeps date's full 64-bit range, unlike the getInt reads used for the int fields.
        entity.setDate(cursor.getLong(offset + 25));
     }
    
    /**
     * The rowId passed in after an insert is not stored anywhere, because there is no key field to
     * update; null is returned.
     */
    @Override
    public final Void updateKeyAfterInsert(HealthActivity entity, long rowId) {
        return null;
    }

}
