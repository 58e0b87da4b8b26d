/*
 * Maps TempInfo objects to rows of TEMP_INFO through greenDAO's AbstractDao. Each row holds date
 * parts, a long date, hour and minute, two REAL temperatures, an int offTime and a nullable
 * REMARK. Writes go through bindValues, which puts each field at index ordinal + 1. Reads go
 * through readEntity, which takes each field from offset + ordinal, so the Properties ordinals and
 * the CREATE TABLE order govern both directions. There is no primary key: the key type is Void and
 * every key method returns null or false.
 */
package com.valvavia.android.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.valvavia.android.greendao.bean.TempInfo;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

/** DAO for table "TEMP_INFO". */
public class TempInfoDao extends AbstractDao<TempInfo, Void> {

    /**
     * Table name for this DAO; the SQL below repeats it as a literal, so a rename must change
     * both.
     */
    public static final String TABLENAME = "TEMP_INFO";

    /**
     * Properties of entity TempInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 9 fix the column order used throughout this class; TmpHandler and
         * TmpForehead are the two double columns, and Remark is the only String.
         */
        public final static Property Year = new Property(0, int.class, "year", false, "YEAR");
        public final static Property Month = new Property(1, int.class, "month", false, "MONTH");
        public final static Property Day = new Property(2, int.class, "day", false, "DAY");
        public final static Property Date = new Property(3, long.class, "date", false, "DATE");
        public final static Property Hour = new Property(4, int.class, "hour", false, "HOUR");
        public final static Property Minute = new Property(5, int.class, "minute", false, "MINUTE");
        public final static Property TmpHandler = new Property(6, double.class, "tmpHandler", false, "TMP_HANDLER");
        public final static Property TmpForehead = new Property(7, double.class, "tmpForehead", false, "TMP_FOREHEAD");
        public final static Property OffTime = new Property(8, int.class, "offTime", false, "OFF_TIME");
        public final static Property Remark = new Property(9, String.class, "remark", false, "REMARK");
    }


    /**
     * Builds the DAO without a session; the overload below also passes a DaoSession to the base
     * class.
     */
    public TempInfoDao(DaoConfig config) {
        super(config);
    }
    
    public TempInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS is added only when asked, so a plain call on an existing table fails.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // REMARK, last in the list, is the only nullable column; all others are NOT NULL to match
        // primitive fields.
        db.execSQL("CREATE TABLE " + constraint + "\"TEMP_INFO\" (" +
                "\"YEAR\" INTEGER NOT NULL ," + // 0: year
                "\"MONTH\" INTEGER NOT NULL ," + // 1: month
                "\"DAY\" INTEGER NOT NULL ," + // 2: day
                "\"DATE\" INTEGER NOT NULL ," + // 3: date
                "\"HOUR\" INTEGER NOT NULL ," + // 4: hour
                "\"MINUTE\" INTEGER NOT NULL ," + // 5: minute
                "\"TMP_HANDLER\" REAL NOT NULL ," + // 6: tmpHandler
                "\"TMP_FOREHEAD\" REAL NOT NULL ," + // 7: tmpForehead
                "\"OFF_TIME\" INTEGER NOT NULL ," + // 8: offTime
                "\"REMARK\" TEXT);"); // 9: remark
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, dropping a missing table fails in execSQL.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TEMP_INFO\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    public final void bindValues(DatabaseStatement stmt, TempInfo entity) {
        // Resets all ten parameters first, so an entity with a null remark cannot take the
        // previous entity's text from a reused statement.
        stmt.clearBindings();
 
        stmt.bindLong(1, entity.getYear());
        stmt.bindLong(2, entity.getMonth());
        stmt.bindLong(3, entity.getDay());
        stmt.bindLong(4, entity.getDate());
        stmt.bindLong(5, entity.getHour());
        stmt.bindLong(6, entity.getMinute());
        // The two temperatures are bound as doubles into the REAL columns at indexes 7 and 8,
        // which are ordinals 6 and 7.
        stmt.bindDouble(7, entity.getTmpHandler());
        stmt.bindDouble(8, entity.getTmpForehead());
        stmt.bindLong(9, entity.getOffTime());
 
        // Index 10 is bound only for a non-null remark; otherwise it stays unbound and the row
        // stores NULL.
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(10, remark);
        }
    }

    /** @inheritdoc */
    @Override
    public final void bindValues(SQLiteStatement stmt, TempInfo entity) {
        // Same steps as the DatabaseStatement overload, for a raw Android SQLiteStatement; the two
        // must keep the same indexes.
        stmt.clearBindings();
 
        stmt.bindLong(1, entity.getYear());
        stmt.bindLong(2, entity.getMonth());
        stmt.bindLong(3, entity.getDay());
        stmt.bindLong(4, entity.getDate());
        stmt.bindLong(5, entity.getHour());
        stmt.bindLong(6, entity.getMinute());
        stmt.bindDouble(7, entity.getTmpHandler());
        stmt.bindDouble(8, entity.getTmpForehead());
        stmt.bindLong(9, entity.getOffTime());
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(10, remark);
        }
    }

    /** @inheritdoc */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    /** @inheritdoc */
    @Override
    public TempInfo readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow ordinal order; with offset 0, hour comes from column 4 and
        // remark from column 9, where isNull maps SQL NULL to null.
        TempInfo entity = new TempInfo(
            cursor.getInt(offset + 0), // year
            cursor.getInt(offset + 1), // month
            cursor.getInt(offset + 2), // day
            cursor.getLong(offset + 3), // date
            cursor.getInt(offset + 4), // hour
            cursor.getInt(offset + 5), // minute
            cursor.getDouble(offset + 6), // tmpHandler
            cursor.getDouble(offset + 7), // tmpForehead
            cursor.getInt(offset + 8), // offTime
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9) // remark
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, TempInfo entity, int offset) {
        // Reads the same columns as above, but into an existing instance through its setters.
        entity.setYear(cursor.getInt(offset + 0));
        entity.setMonth(cursor.getInt(offset + 1));
        entity.setDay(cursor.getInt(offset + 2));
        entity.setDate(cursor.getLong(offset + 3));
        entity.setHour(cursor.getInt(offset + 4));
        entity.setMinute(cursor.getInt(offset + 5));
        entity.setTmpHandler(cursor.getDouble(offset + 6));
        entity.setTmpForehead(cursor.getDouble(offset + 7));
        entity.setOffTime(cursor.getInt(offset + 8));
        entity.setRemark(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
     }
    
    /** @inheritdoc */
    @Override
    public final Void updateKeyAfterInsert(TempInfo entity, long rowId) {
        // No key field exists, so the insert's row id is not kept.
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(TempInfo entity) {
        return null;
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(TempInfo entity) {
        // Always false, since no entity of this table has a key.
        return false;
    }

    /** @inheritdoc */
    @Override
    public final boolean isEntityUpdateable() {
        // True because TempInfo has setters, which the three-argument readEntity uses to refresh
        // an instance in place.
        return true;
    }
    
}
