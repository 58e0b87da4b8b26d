/*
 * Maps EcgRecordInfo objects to and from rows of the ECG_RECORD_INFO SQLite table through
 * greenDAO's AbstractDao. The static createTable and dropTable build and remove the eight-column
 * table, and the Properties constants give each column's position, field name and column name. On
 * write, bindValues copies an entity's fields into a prepared statement in column order. On read,
 * readEntity either builds a new entity or refills an existing one from a cursor row. The table
 * has no key column, so every key hook returns null or false, and column positions must agree
 * across Properties, the CREATE TABLE text, the bind indices and the cursor offsets.
 */
package com.valvavia.android.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.valvavia.android.greendao.bean.EcgRecordInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "ECG_RECORD_INFO".
*/
public class EcgRecordInfoDao extends AbstractDao<EcgRecordInfo, Void> {

    public static final String TABLENAME = "ECG_RECORD_INFO";

    /**
     * Properties of entity EcgRecordInfo.
    */
    public static class Properties {
        /**
         * The first Property argument is the zero-based column position: it is the cursor offset
         * used in readEntity and one less than the statement index used in bindValues. The false
         * marks the column as not a primary key.
         */
        public final static Property IsUploaded = new Property(0, boolean.class, "isUploaded", false, "IS_UPLOADED");
        public final static Property Date = new Property(1, long.class, "date", false, "DATE");
        public final static Property Year = new Property(2, int.class, "year", false, "YEAR");
        public final static Property Month = new Property(3, int.class, "month", false, "MONTH");
        public final static Property Day = new Property(4, int.class, "day", false, "DAY");
        public final static Property AvgHeart = new Property(5, int.class, "avgHeart", false, "AVG_HEART");
        public final static Property State = new Property(6, int.class, "state", false, "STATE");
        public final static Property Desc = new Property(7, String.class, "desc", false, "DESC");
    }


    public EcgRecordInfoDao(DaoConfig config) {
        super(config);
    }
    
    public EcgRecordInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With an empty prefix the CREATE fails if the table already exists; with ifNotExists true
        // SQLite skips it instead.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every column except DESC is NOT NULL, matching the primitive entity fields; DESC is TEXT
        // and may hold NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"ECG_RECORD_INFO\" (" + //
                "\"IS_UPLOADED\" INTEGER NOT NULL ," + // 0: isUploaded
                "\"DATE\" INTEGER NOT NULL ," + // 1: date
                "\"YEAR\" INTEGER NOT NULL ," + // 2: year
                "\"MONTH\" INTEGER NOT NULL ," + // 3: month
                "\"DAY\" INTEGER NOT NULL ," + // 4: day
                "\"AVG_HEART\" INTEGER NOT NULL ," + // 5: avgHeart
                "\"STATE\" INTEGER NOT NULL ," + // 6: state
                "\"DESC\" TEXT);"); // 7: desc
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ECG_RECORD_INFO\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, EcgRecordInfo entity) {
        // If the statement is reused, clearing is what stops a null desc from keeping the previous
        // entity's string at index 8; a cleared parameter is written as NULL.
        stmt.clearBindings();
 
        // Statement indices are one-based, so position 0 binds at index 1; the boolean is stored
        // as 1 or 0 because SQLite has no boolean type.
        stmt.bindLong(1, entity.getIsUploaded() ? 1L: 0L);
        stmt.bindLong(2, entity.getDate());
        stmt.bindLong(3, entity.getYear());
        stmt.bindLong(4, entity.getMonth());
        stmt.bindLong(5, entity.getDay());
        stmt.bindLong(6, entity.getAvgHeart());
        stmt.bindLong(7, entity.getState());
 
        // desc is bound only when non-null; otherwise index 8 stays cleared and DESC gets NULL.
        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(8, desc);
        }
    }

    /**
     * Same bindings as the DatabaseStatement overload, for the platform SQLiteStatement type; the
     * two must be changed together.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, EcgRecordInfo entity) {
        stmt.clearBindings();
 
        stmt.bindLong(1, entity.getIsUploaded() ? 1L: 0L);
        stmt.bindLong(2, entity.getDate());
        stmt.bindLong(3, entity.getYear());
        stmt.bindLong(4, entity.getMonth());
        stmt.bindLong(5, entity.getDay());
        stmt.bindLong(6, entity.getAvgHeart());
        stmt.bindLong(7, entity.getState());
 
        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(8, desc);
        }
    }

    /**
     * The key type is Void and no column is a primary key, so there is no key to return, test,
     * read or write back after insert.
     */
    @Override
    public Void getKey(EcgRecordInfo entity) {
        return null;
    }

    @Override    
    public boolean hasKey(EcgRecordInfo entity) {
        return false;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }
    
    /**
     * offset is the cursor column holding isUploaded, and each later field is read at offset plus
     * its Property position, e.g. desc at offset + 7. A nonzero short becomes true, and a NULL
     * DESC yields null.
     */
    @Override
    public EcgRecordInfo readEntity(Cursor cursor, int offset) {
        EcgRecordInfo entity = new EcgRecordInfo( //
            cursor.getShort(offset + 0) != 0, // isUploaded
            cursor.getLong(offset + 1), // date
            cursor.getInt(offset + 2), // year
            cursor.getInt(offset + 3), // month
            cursor.getInt(offset + 4), // day
            cursor.getInt(offset + 5), // avgHeart
            cursor.getInt(offset + 6), // state
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // desc
        );
        return entity;
    }
     
    /**
     * Refills an existing entity with the same offsets and null handling as the constructing
     * overload, so both must track any column change.
     */
    @Override
    public void readEntity(Cursor cursor, EcgRecordInfo entity, int offset) {
        entity.setIsUploaded(cursor.getShort(offset + 0) != 0);
        entity.setDate(cursor.getLong(offset + 1));
        entity.setYear(cursor.getInt(offset + 2));
        entity.setMonth(cursor.getInt(offset + 3));
        entity.setDay(cursor.getInt(offset + 4));
        entity.setAvgHeart(cursor.getInt(offset + 5));
        entity.setState(cursor.getInt(offset + 6));
        entity.setDesc(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }
    
    /**
     * Returns null instead of storing rowId, since there is no key field to set.
     */
    @Override
    public final Void updateKeyAfterInsert(EcgRecordInfo entity, long rowId) {
        return null;
    }

}
