/*
 * Maps HealthHeartRateItem objects to and from rows of the HEALTH_HEART_RATE_ITEM SQLite table
 * through greenDAO's AbstractDao, using 15 columns. Properties lists them by ordinal, createTable
 * and dropTable manage the schema, bindValues writes getters into 1-based statement parameters,
 * and readEntity reads cursor columns starting at an offset. Property ordinal n, the nth CREATE
 * TABLE column, bind index n+1 and cursor column offset+n must all refer to the same field. The
 * key type is Void, so the key methods return null or false.
 */
package com.valvavia.android.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.valvavia.android.greendao.bean.HealthHeartRateItem;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Key methods return null or false because entities of this type carry no primary key value.
 */
public class HealthHeartRateItemDao extends AbstractDao<HealthHeartRateItem, Void> {
    /**
     * createTable and dropTable spell this table name out literally, so a rename has to update
     * those strings too.
     */
    public static final String TABLENAME = "HEALTH_HEART_RATE_ITEM";
    /**
     * Properties of entity HealthHeartRateItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal is the cursor position relative to the offset and, plus one, the bind index.
         * false marks the column as not a primary key.
         */
        public final static Property IsUploaded = new Property(0, boolean.class, "isUploaded", false, "IS_UPLOADED");
        public final static Property MacAddress = new Property(1, String.class, "macAddress", false, "MAC_ADDRESS");
        public final static Property Year = new Property(2, int.class, "year", false, "YEAR");
        public final static Property Month = new Property(3, int.class, "month", false, "MONTH");
        public final static Property Day = new Property(4, int.class, "day", false, "DAY");
        public final static Property OffsetMinute = new Property(5, int.class, "offsetMinute", false, "OFFSET_MINUTE");
        /**
         * SS comes before FZ here, which is the reverse of their order in HEALTH_HEART_RATE, so
         * code that copies between the two tables has to match columns by name, not by position.
         */
        public final static Property Ss = new Property(6, int.class, "ss", false, "SS");
        public final static Property Fz = new Property(7, int.class, "fz", false, "FZ");
        public final static Property Oxygen = new Property(8, int.class, "oxygen", false, "OXYGEN");
        public final static Property HeartRaveValue = new Property(9, int.class, "HeartRaveValue", false, "HEART_RAVE_VALUE");
        /**
         * Date is the only long field in this table; the other numeric fields are read with
         * getInt.
         */
        public final static Property Date = new Property(10, long.class, "date", false, "DATE");
        /**
         * UserId, Remark and MacAddress are the only String fields and the only columns that
         * accept NULL.
         */
        public final static Property UserId = new Property(11, String.class, "userId", false, "USER_ID");
        public final static Property Remark = new Property(12, String.class, "remark", false, "REMARK");
        public final static Property Hour = new Property(13, int.class, "hour", false, "HOUR");
        public final static Property Minuter = new Property(14, int.class, "minuter", false, "MINUTER");
    }


    public HealthHeartRateItemDao(DaoConfig config) {
        super(config);
    }
    
    public HealthHeartRateItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Without the IF NOT EXISTS prefix, SQLite raises an error when the table already exists.
        // Column order must match the Property ordinals, and every INTEGER column is NOT NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"HEALTH_HEART_RATE_ITEM\" (" +
                "\"IS_UPLOADED\" INTEGER NOT NULL ," + // 0: isUploaded
                "\"MAC_ADDRESS\" TEXT," + // 1: macAddress
                "\"YEAR\" INTEGER NOT NULL ," + // 2: year
                "\"MONTH\" INTEGER NOT NULL ," + // 3: month
                "\"DAY\" INTEGER NOT NULL ," + // 4: day
                "\"OFFSET_MINUTE\" INTEGER NOT NULL ," + // 5: offsetMinute
                "\"SS\" INTEGER NOT NULL ," + // 6: ss
                "\"FZ\" INTEGER NOT NULL ," + // 7: fz
                "\"OXYGEN\" INTEGER NOT NULL ," + // 8: oxygen
                "\"HEART_RAVE_VALUE\" INTEGER NOT NULL ," + // 9: HeartRaveValue
                "\"DATE\" INTEGER NOT NULL ," + // 10: date
                "\"USER_ID\" TEXT," + // 11: userId
                "\"REMARK\" TEXT," + // 12: remark
                "\"HOUR\" INTEGER NOT NULL ," + // 13: hour
                "\"MINUTER\" INTEGER NOT NULL );"); // 14: minuter
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HEALTH_HEART_RATE_ITEM\"";
        db.execSQL(sql);
    }

    /**
     * Writes each field at bind index ordinal + 1, for example HeartRaveValue (ordinal 9) at index
     * 10 and minuter (ordinal 14) at index 15.
     */
    @Override
    public final void bindValues(DatabaseStatement stmt, HealthHeartRateItem entity) {
        // Null strings are skipped rather than bound. Clearing first makes those parameters NULL
        // instead of keeping the previous entity's value.
        stmt.clearBindings();
    	// The boolean is stored as 1 or 0; readEntity maps any non-zero value back to true.
    	stmt.bindLong(1, entity.getIsUploaded() ? 1L: 0L);
 
        String macAddress = entity.getMacAddress();
        if (macAddress != null) {
            stmt.bindString(2, macAddress);
        }
    	stmt.bindLong(3, entity.getYear());
    	stmt.bindLong(4, entity.getMonth());
    	stmt.bindLong(5, entity.getDay());
    	stmt.bindLong(6, entity.getOffsetMinute());
    	stmt.bindLong(7, entity.getSs());
    	stmt.bindLong(8, entity.getFz());
    	stmt.bindLong(9, entity.getOxygen());
    	stmt.bindLong(10, entity.getHeartRaveValue());
    	stmt.bindLong(11, entity.getDate());
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(12, userId);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(13, remark);
        }
    	stmt.bindLong(14, entity.getHour());
    	stmt.bindLong(15, entity.getMinuter());
    }

    /**
     * Does the same binding against Android's SQLiteStatement, and has to stay in step with the
     * DatabaseStatement overload above.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, HealthHeartRateItem entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getIsUploaded() ? 1L: 0L);
 
        String macAddress = entity.getMacAddress();
        if (macAddress != null) {
            stmt.bindString(2, macAddress);
        }
        stmt.bindLong(3, entity.getYear());
        stmt.bindLong(4, entity.getMonth());
        stmt.bindLong(5, entity.getDay());
        stmt.bindLong(6, entity.getOffsetMinute());
        stmt.bindLong(7, entity.getSs());
        stmt.bindLong(8, entity.getFz());
        stmt.bindLong(9, entity.getOxygen());
        stmt.bindLong(10, entity.getHeartRaveValue());
        stmt.bindLong(11, entity.getDate());
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(12, userId);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(13, remark);
        }
        stmt.bindLong(14, entity.getHour());
        stmt.bindLong(15, entity.getMinuter());
    }

    /**
     * There is no key column to read, and null is the only Void value.
     */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    /** @inheritdoc */
    @Override
    public HealthHeartRateItem readEntity(Cursor cursor, int offset) {
        // Reads columns offset through offset+14 in ordinal order; with offset 0, DATE comes from
        // column 10 via getLong. The argument order must match the HealthHeartRateItem
        // constructor's parameters.
        HealthHeartRateItem entity = new HealthHeartRateItem(
            cursor.getShort(offset + 0) != 0, // IS_UPLOADED
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // MAC_ADDRESS
            cursor.getInt(offset + 2), // YEAR
            cursor.getInt(offset + 3), // MONTH
            cursor.getInt(offset + 4), // DAY
            cursor.getInt(offset + 5), // OFFSET_MINUTE
            cursor.getInt(offset + 6), // SS
            cursor.getInt(offset + 7), // FZ
            cursor.getInt(offset + 8), // OXYGEN
            cursor.getInt(offset + 9), // HEART_RAVE_VALUE
            cursor.getLong(offset + 10), // DATE
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // USER_ID
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // REMARK
            cursor.getInt(offset + 13), // HOUR
            cursor.getInt(offset + 14) // MINUTER
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, HealthHeartRateItem entity, int offset) {
        // Refills an existing object in place using the same positions as the constructing
        // overload. For example, with offset 3, MINUTER is read from column 17.
        entity.setIsUploaded(cursor.getShort(offset + 0) != 0);
        entity.setMacAddress(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setYear(cursor.getInt(offset + 2));
        entity.setMonth(cursor.getInt(offset + 3));
        entity.setDay(cursor.getInt(offset + 4));
        entity.setOffsetMinute(cursor.getInt(offset + 5));
        entity.setSs(cursor.getInt(offset + 6));
        entity.setFz(cursor.getInt(offset + 7));
        entity.setOxygen(cursor.getInt(offset + 8));
        entity.setHeartRaveValue(cursor.getInt(offset + 9));
        entity.setDate(cursor.getLong(offset + 10));
        entity.setUserId(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setRemark(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setHour(cursor.getInt(offset + 13));
        entity.setMinuter(cursor.getInt(offset + 14));
     }
    
    /** @inheritdoc */
    @Override
    public final Void updateKeyAfterInsert(HealthHeartRateItem entity, long rowId) {
        // The entity has no key field to receive the SQLite row id, so it is left unchanged.
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(HealthHeartRateItem entity) {
        // Always null, because entities hold no key value.
        return null;
    }

    /** @inheritdoc */
    @Override    
    public final boolean isEntityUpdateable() {
        return true;
    }
    
    /**
     * Always false, which matches getKey returning null.
     */
    @Override
    public boolean hasKey(HealthHeartRateItem entity) {
        return false;
    }    
    
}
