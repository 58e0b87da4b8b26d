/*
 * Maps TempDayInfo objects to rows of TEMP_DAY_INFO through greenDAO's AbstractDao. Each row holds
 * integer date parts, a long date, a REAL avgTemp, an int offSet, a nullable REMARK text and a
 * boolean stored as 0 or 1. Four things must agree: the Property ordinals, the DDL column order,
 * the bind indexes (ordinal + 1) and the cursor offsets in both readEntity methods. The Void key
 * type leaves the table without a primary key, so the key methods return null or false.
 */
package com.valvavia.android.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.valvavia.android.greendao.bean.TempDayInfo;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

/** DAO for table "TEMP_DAY_INFO". */
public class TempDayInfoDao extends AbstractDao<TempDayInfo, Void> {

    /**
     * Table name for this DAO; createTable and dropTable write the same name out literally.
     */
    public static final String TABLENAME = "TEMP_DAY_INFO";

    /**
     * Properties of entity TempDayInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Date (ordinal 3) is long and AvgTemp (ordinal 4) is double; Remark is a String,
         * IsUploaded a boolean, and the rest are int. Each type decides which cursor getter
         * readEntity uses.
         */
        public final static Property Year = new Property(0, int.class, "year", false, "YEAR");
        public final static Property Month = new Property(1, int.class, "month", false, "MONTH");
        public final static Property Day = new Property(2, int.class, "day", false, "DAY");
        public final static Property Date = new Property(3, long.class, "date", false, "DATE");
        public final static Property AvgTemp = new Property(4, double.class, "avgTemp", false, "AVG_TEMP");
        public final static Property OffSet = new Property(5, int.class, "offSet", false, "OFF_SET");
        public final static Property Remark = new Property(6, String.class, "remark", false, "REMARK");
        public final static Property IsUploaded = new Property(7, boolean.class, "isUploaded", false, "IS_UPLOADED");
    }


    public TempDayInfoDao(DaoConfig config) {
        super(config);
    }
    
    public TempDayInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // REMARK is the only column without NOT NULL, so it is the only one bound and read with a
        // null check; IS_UPLOADED stores the boolean as an INTEGER.
        db.execSQL("CREATE TABLE " + constraint + "\"TEMP_DAY_INFO\" (" +
                "\"YEAR\" INTEGER NOT NULL ," + // 0: year
                "\"MONTH\" INTEGER NOT NULL ," + // 1: month
                "\"DAY\" INTEGER NOT NULL ," + // 2: day
                "\"DATE\" INTEGER NOT NULL ," + // 3: date
                "\"AVG_TEMP\" REAL NOT NULL ," + // 4: avgTemp
                "\"OFF_SET\" INTEGER NOT NULL ," + // 5: offSet
                "\"REMARK\" TEXT," + // 6: remark
                "\"IS_UPLOADED\" INTEGER NOT NULL );"); // 7: isUploaded
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TEMP_DAY_INFO\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    public final void bindValues(DatabaseStatement stmt, TempDayInfo entity) {
        // Clearing first matters for remark: a parameter left unbound after clearBindings is
        // written as SQL NULL instead of a value from an earlier row.
        stmt.clearBindings();
 
        stmt.bindLong(1, entity.getYear());
        stmt.bindLong(2, entity.getMonth());
        stmt.bindLong(3, entity.getDay());
        stmt.bindLong(4, entity.getDate());
        stmt.bindDouble(5, entity.getAvgTemp());
        stmt.bindLong(6, entity.getOffSet());
 
        // A null remark is skipped, leaving parameter 7 unbound so the column gets NULL.
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(7, remark);
        }
        // The boolean becomes 1 for true and 0 for false, the form readEntity decodes with
        // getShort(...) != 0.
        stmt.bindLong(8, entity.getIsUploaded() ? 1L: 0L);
    }

    /** @inheritdoc */
    @Override
    public final void bindValues(SQLiteStatement stmt, TempDayInfo entity) {
        // Mirrors the DatabaseStatement overload for a raw Android SQLiteStatement; both must bind
        // the same indexes and skip a null remark the same way.
        stmt.clearBindings();
 
        stmt.bindLong(1, entity.getYear());
        stmt.bindLong(2, entity.getMonth());
        stmt.bindLong(3, entity.getDay());
        stmt.bindLong(4, entity.getDate());
        stmt.bindDouble(5, entity.getAvgTemp());
        stmt.bindLong(6, entity.getOffSet());
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(7, remark);
        }
        stmt.bindLong(8, entity.getIsUploaded() ? 1L: 0L);
    }

    /** @inheritdoc */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    /** @inheritdoc */
    @Override
    public TempDayInfo readEntity(Cursor cursor, int offset) {
        // Uses the all-fields constructor, so the arguments must stay in its parameter order;
        // isNull on column offset + 6 turns an SQL NULL remark into null.
        TempDayInfo entity = new TempDayInfo(
            cursor.getInt(offset + 0), // year
            cursor.getInt(offset + 1), // month
            cursor.getInt(offset + 2), // day
            cursor.getLong(offset + 3), // date
            cursor.getDouble(offset + 4), // avgTemp
            cursor.getInt(offset + 5), // offSet
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // remark
            cursor.getShort(offset + 7) != 0 // isUploaded
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, TempDayInfo entity, int offset) {
        // Overwrites an existing instance column by column; any nonzero IS_UPLOADED value, not
        // just 1, reads as true.
        entity.setYear(cursor.getInt(offset + 0));
        entity.setMonth(cursor.getInt(offset + 1));
        entity.setDay(cursor.getInt(offset + 2));
        entity.setDate(cursor.getLong(offset + 3));
        entity.setAvgTemp(cursor.getDouble(offset + 4));
        entity.setOffSet(cursor.getInt(offset + 5));
        entity.setRemark(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setIsUploaded(cursor.getShort(offset + 7) != 0);
     }
    
    /** @inheritdoc */
    @Override
    public final Void updateKeyAfterInsert(TempDayInfo entity, long rowId) {
        // No key field exists, so the row id from the insert is dropped.
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(TempDayInfo entity) {
        return null;
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(TempDayInfo entity) {
        // Always false, because the Void key type leaves no key to report.
        return false;
    }

    /** @inheritdoc */
    @Override
    public final boolean isEntityUpdateable() {
        // TempDayInfo has setters, so an instance can be refreshed in place by the three-argument
        // readEntity.
        return true;
    }
    
}
