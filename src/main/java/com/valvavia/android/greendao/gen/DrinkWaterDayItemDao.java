/*
 * Maps DrinkWaterDayItem to DRINK_WATER_DAY_ITEM, a table with no primary key, which is why the
 * key type is Void. All seven columns are NOT NULL primitives, so every value is bound and read
 * without null checks. Column position, cursor offset and bind index follow the Properties
 * ordinals, with the bind index being the ordinal plus one.
 */
package com.valvavia.android.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.valvavia.android.ui.device.bean.DrinkWaterDayItem;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class DrinkWaterDayItemDao extends AbstractDao<DrinkWaterDayItem, Void> {

    public static final String TABLENAME = "DRINK_WATER_DAY_ITEM";

    public static class Properties {
        public final static Property Year = new Property(0, int.class, "year", false, "YEAR");
        public final static Property Month = new Property(1, int.class, "month", false, "MONTH");
        public final static Property Day = new Property(2, int.class, "day", false, "DAY");
        public final static Property Hour = new Property(3, int.class, "hour", false, "HOUR");
        /**
         * Minuter has ordinal 4, so it is read at offset + 4 and bound at index 5.
         */
        public final static Property Minuter = new Property(4, int.class, "minuter", false, "MINUTER");
        public final static Property Water = new Property(5, int.class, "water", false, "WATER");
        /**
         * data is a long, bound with bindLong at index 7 and read back with getLong.
         */
        public final static Property Data = new Property(6, long.class, "data", false, "DATA");
    }


    public DrinkWaterDayItemDao(DaoConfig config) {
        super(config);
    }
    
    public DrinkWaterDayItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // Without IF NOT EXISTS, calling this on a database that already has the table throws.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"DRINK_WATER_DAY_ITEM\" (" +
                "\"YEAR\" INTEGER NOT NULL ," + // 0: year
                "\"MONTH\" INTEGER NOT NULL ," + // 1: month
                "\"DAY\" INTEGER NOT NULL ," + // 2: day
                "\"HOUR\" INTEGER NOT NULL ," + // 3: hour
                "\"MINUTER\" INTEGER NOT NULL ," + // 4: minuter
                "\"WATER\" INTEGER NOT NULL ," + // 5: water
                "\"DATA\" INTEGER NOT NULL);"); // 6: data
    }

    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DRINK_WATER_DAY_ITEM\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, DrinkWaterDayItem entity) {
        // Every index from 1 to 7 is rebound after clearing, so no value carries over from the
        // previous row.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getYear());
        stmt.bindLong(2, entity.getMonth());
        stmt.bindLong(3, entity.getDay());
        stmt.bindLong(4, entity.getHour());
        stmt.bindLong(5, entity.getMinuter());
        stmt.bindLong(6, entity.getWater());
        stmt.bindLong(7, entity.getData());
    }

    /**
     * Same binding for a raw SQLiteStatement; keep both overloads identical when columns change.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, DrinkWaterDayItem entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getYear());
        stmt.bindLong(2, entity.getMonth());
        stmt.bindLong(3, entity.getDay());
        stmt.bindLong(4, entity.getHour());
        stmt.bindLong(5, entity.getMinuter());
        stmt.bindLong(6, entity.getWater());
        stmt.bindLong(7, entity.getData());
    }

    /**
     * With no key column, each key hook below answers null or false, so rows are found only by
     * queries on their columns.
     */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    /**
     * The constructor arguments follow column order; offset shifts the whole block when the row is
     * part of a wider cursor.
     */
    @Override
    public DrinkWaterDayItem readEntity(Cursor cursor, int offset) {
        DrinkWaterDayItem entity = new DrinkWaterDayItem( //
            cursor.getInt(offset + 0), // year
            cursor.getInt(offset + 1), // month
            cursor.getInt(offset + 2), // day
            cursor.getInt(offset + 3), // hour
            cursor.getInt(offset + 4), // minuter
            cursor.getInt(offset + 5), // water
            cursor.getLong(offset + 6) // data
        );
        return entity;
    }
     
    /**
     * Overwrites every field of an existing object from the same columns.
     */
    @Override
    public void readEntity(Cursor cursor, DrinkWaterDayItem entity, int offset) {
        entity.setYear(cursor.getInt(offset + 0));
        entity.setMonth(cursor.getInt(offset + 1));
        entity.setDay(cursor.getInt(offset + 2));
        entity.setHour(cursor.getInt(offset + 3));
        entity.setMinuter(cursor.getInt(offset + 4));
        entity.setWater(cursor.getInt(offset + 5));
        entity.setData(cursor.getLong(offset + 6));
     }
    
    /**
     * The SQLite row id of the insert is dropped, because the entity has no field to hold it.
     */
    @Override
    public final Void updateKeyAfterInsert(DrinkWaterDayItem entity, long rowId) {
        return null;
    }
    
    @Override
    public Void getKey(DrinkWaterDayItem entity) {
        return null;
    }

    /**
     * Always false, since no entity of this type carries a key.
     */
    @Override
    public boolean hasKey(DrinkWaterDayItem entity) {
        return false;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
    
}
