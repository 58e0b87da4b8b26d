/*
 * Maps HealthBloodItem objects to rows of HEALTH_BLOOD_ITEM through greenDAO's AbstractDao; there
 * is no key column, so the key type is Void. All ten columns are NOT NULL INTEGERs, so binding and
 * reading need no null checks: each field goes to parameter ordinal + 1 and comes from column
 * offset + ordinal. Properties, createTable, both bindValues overloads and both readEntity
 * overloads share one column order and must be changed together. Here isUploaded is the last
 * column, ordinal 9, not the first as in the other tables.
 */
package com.valvavia.android.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.valvavia.android.greendao.bean.HealthBloodItem;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "HEALTH_BLOOD_ITEM".
*/
public class HealthBloodItemDao extends AbstractDao<HealthBloodItem, Void> {

    /**
     * The same name is repeated literally in createTable and dropTable.
     */
    public static final String TABLENAME = "HEALTH_BLOOD_ITEM";

    /**
     * Properties of entity HealthBloodItem.
     */
    public static class Properties {
        public final static Property FzValue = new Property(0, int.class, "fzValue", false, "FZ_VALUE");
        public final static Property SsValue = new Property(1, int.class, "ssValue", false, "SS_VALUE");
        public final static Property OxygenValue = new Property(2, int.class, "OxygenValue", false, "OXYGEN_VALUE");
        /**
         * Date is the only long field, and the other values are ints widened to long when bound.
         */
        public final static Property Date = new Property(3, long.class, "date", false, "DATE");
        public final static Property Year = new Property(4, int.class, "year", false, "YEAR");
        public final static Property Month = new Property(5, int.class, "month", false, "MONTH");
        public final static Property Day = new Property(6, int.class, "day", false, "DAY");
        public final static Property Hour = new Property(7, int.class, "hour", false, "HOUR");
        public final static Property Minute = new Property(8, int.class, "minute", false, "MINUTE");
        public final static Property IsUploaded = new Property(9, boolean.class, "isUploaded", false, "IS_UPLOADED");
    }


    public HealthBloodItemDao(DaoConfig config) {
        super(config);
    }
    
    public HealthBloodItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS is added only when ifNotExists is true; otherwise creating a table that
        // already exists fails.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"HEALTH_BLOOD_ITEM\" (" +
                "\"FZ_VALUE\" INTEGER NOT NULL ," + // 0: fzValue
                "\"SS_VALUE\" INTEGER NOT NULL ," + // 1: ssValue
                "\"OXYGEN_VALUE\" INTEGER NOT NULL ," + // 2: OxygenValue
                "\"DATE\" INTEGER NOT NULL ," + // 3: date
                "\"YEAR\" INTEGER NOT NULL ," + // 4: year
                "\"MONTH\" INTEGER NOT NULL ," + // 5: month
                "\"DAY\" INTEGER NOT NULL ," + // 6: day
                "\"HOUR\" INTEGER NOT NULL ," + // 7: hour
                "\"MINUTE\" INTEGER NOT NULL ," + // 8: minute
                "\"IS_UPLOADED\" INTEGER NOT NULL );"); // 9: isUploaded
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // IF EXISTS is added only when ifExists is true, so dropping a missing table passes
        // silently.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HEALTH_BLOOD_ITEM\"";
        db.execSQL(sql);
    }

    /**
     * Every field is a primitive, so parameters 1 to 10 are all bound on each call and none is
     * left NULL.
     */
    @Override
    public final void bindValues(DatabaseStatement stmt, HealthBloodItem entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getFzValue());
        stmt.bindLong(2, entity.getSsValue());
        stmt.bindLong(3, entity.getOxygenValue());
        stmt.bindLong(4, entity.getDate());
        stmt.bindLong(5, entity.getYear());
        stmt.bindLong(6, entity.getMonth());
        stmt.bindLong(7, entity.getDay());
        stmt.bindLong(8, entity.getHour());
        stmt.bindLong(9, entity.getMinute());
        // Stores true as 1 and false as 0; readEntity reads any nonzero value back as true.
        stmt.bindLong(10, entity.getIsUploaded() ? 1L: 0L);
    }

    /**
     * Returns null because no column serves as a key.
     */
    @Override
    public Void getKey(HealthBloodItem entity) {
        return null;
    }

    @Override
    public boolean hasKey(HealthBloodItem entity) {
        return false;
    }

    @Override    
    public final boolean isEntityUpdateable() {
        return true;
    }
    
    /**
     * Reads columns offset to offset + 9 into a new entity; with offset 0, hour comes from column
     * 7 and isUploaded from column 9.
     */
    @Override
    public HealthBloodItem readEntity(Cursor cursor, int offset) {
        HealthBloodItem entity = new HealthBloodItem(
            cursor.getInt(offset + 0), // fzValue
            cursor.getInt(offset + 1), // ssValue
            cursor.getInt(offset + 2), // OxygenValue
            cursor.getLong(offset + 3), // date
            cursor.getInt(offset + 4), // year
            cursor.getInt(offset + 5), // month
            cursor.getInt(offset + 6), // day
            cursor.getInt(offset + 7), // hour
            cursor.getInt(offset + 8), // minute
            cursor.getShort(offset + 9) != 0 // isUploaded
        );
        return entity;
    }
     
    /**
     * Sets every field of an existing entity from the row, in the same order as the
     * constructor-based readEntity.
     */
    @Override
    public void readEntity(Cursor cursor, HealthBloodItem entity, int offset) {
        entity.setFzValue(cursor.getInt(offset + 0));
        entity.setSsValue(cursor.getInt(offset + 1));
        entity.setOxygenValue(cursor.getInt(offset + 2));
        entity.setDate(cursor.getLong(offset + 3));
        entity.setYear(cursor.getInt(offset + 4));
        entity.setMonth(cursor.getInt(offset + 5));
        entity.setDay(cursor.getInt(offset + 6));
        entity.setHour(cursor.getInt(offset + 7));
        entity.setMinute(cursor.getInt(offset + 8));
        entity.setIsUploaded(cursor.getShort(offset + 9) != 0);
     }
    
    /**
     * Returns null without touching the entity, so the insert's row id is not kept.
     */
    @Override
    public final Void updateKeyAfterInsert(HealthBloodItem entity, long rowId) {
        return null;
    }
    
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }


    /**
     * Mirrors the DatabaseStatement overload for an Android SQLiteStatement; both must keep the
     * same parameter order.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, HealthBloodItem entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getFzValue());
        stmt.bindLong(2, entity.getSsValue());
        stmt.bindLong(3, entity.getOxygenValue());
        stmt.bindLong(4, entity.getDate());
        stmt.bindLong(5, entity.getYear());
        stmt.bindLong(6, entity.getMonth());
        stmt.bindLong(7, entity.getDay());
        stmt.bindLong(8, entity.getHour());
        stmt.bindLong(9, entity.getMinute());
        stmt.bindLong(10, entity.getIsUploaded() ? 1L: 0L);
    }
    
}
