/*
 * Maps DrinkWaterDayBean to the DRINK_WATER_DAY_BEAN table, with a nullable Long _id as the
 * primary key. Each column's Properties ordinal serves three roles: its position in the CREATE
 * statement, its cursor offset when reading, and, plus one, its statement index when binding,
 * since SQLite parameters start at 1. AbstractDao drives these hooks on insert, update and load.
 */
package com.valvavia.android.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.valvavia.android.ui.device.bean.DrinkWaterDayBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class DrinkWaterDayBeanDao extends AbstractDao<DrinkWaterDayBean, Long> {

    public static final String TABLENAME = "DRINK_WATER_DAY_BEAN";

    public static class Properties {
        /**
         * For example, reMark has ordinal 6, so it is read at offset + 6 and bound at index 7.
         * Reordering the properties means changing createTable, both bindValues and both
         * readEntity together.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Year = new Property(1, int.class, "year", false, "YEAR");
        public final static Property Month = new Property(2, int.class, "month", false, "MONTH");
        public final static Property Day = new Property(3, int.class, "day", false, "DAY");
        public final static Property Water = new Property(4, int.class, "water", false, "WATER");
        public final static Property Data = new Property(5, long.class, "data", false, "DATA");
        public final static Property ReMark = new Property(6, String.class, "reMark", false, "RE_MARK");
    }


    public DrinkWaterDayBeanDao(DaoConfig config) {
        super(config);
    }
    
    public DrinkWaterDayBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS is added only when asked for; without it, creating an existing table
        // throws.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"DRINK_WATER_DAY_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"YEAR\" INTEGER NOT NULL ," + // 1: year
                "\"MONTH\" INTEGER NOT NULL ," + // 2: month
                "\"DAY\" INTEGER NOT NULL ," + // 3: day
                "\"WATER\" INTEGER NOT NULL ," + // 4: water
                "\"DATA\" INTEGER NOT NULL ," + // 5: data
                "\"RE_MARK\" TEXT);"); // 6: reMark
    }

    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DRINK_WATER_DAY_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, DrinkWaterDayBean entity) {
        // Clearing first matters because the statement is reused: a null id or reMark is then left
        // unbound and stored as NULL, not as the previous row's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // When no id is bound, SQLite's INTEGER PRIMARY KEY assigns the next row id, which
        // updateKeyAfterInsert then stores in the entity.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getYear());
        stmt.bindLong(3, entity.getMonth());
        stmt.bindLong(4, entity.getDay());
        stmt.bindLong(5, entity.getWater());
        stmt.bindLong(6, entity.getData());
 
        String reMark = entity.getReMark();
        if (reMark != null) {
            stmt.bindString(7, reMark);
        }
    }

    /**
     * Same binding as above, for a raw SQLiteStatement; the two overloads must stay identical.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, DrinkWaterDayBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getYear());
        stmt.bindLong(3, entity.getMonth());
        stmt.bindLong(4, entity.getDay());
        stmt.bindLong(5, entity.getWater());
        stmt.bindLong(6, entity.getData());
 
        String reMark = entity.getReMark();
        if (reMark != null) {
            stmt.bindString(7, reMark);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the entity's block, so it is read at the offset the
        // caller passes.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public DrinkWaterDayBean readEntity(Cursor cursor, int offset) {
        // Builds a new entity; offset lets the row start at a later column, as when several
        // entities are read from one joined cursor.
        DrinkWaterDayBean entity = new DrinkWaterDayBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // year
            cursor.getInt(offset + 2), // month
            cursor.getInt(offset + 3), // day
            cursor.getInt(offset + 4), // water
            cursor.getLong(offset + 5), // data
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // reMark
        );
        return entity;
    }
     
    /**
     * Refills an existing entity in place from the same columns, keeping the same object.
     */
    @Override
    public void readEntity(Cursor cursor, DrinkWaterDayBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setYear(cursor.getInt(offset + 1));
        entity.setMonth(cursor.getInt(offset + 2));
        entity.setDay(cursor.getInt(offset + 3));
        entity.setWater(cursor.getInt(offset + 4));
        entity.setData(cursor.getLong(offset + 5));
        entity.setReMark(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    /**
     * Called after insert with SQLite's row id; writing it into the entity lets later updates and
     * deletes find the row.
     */
    @Override
    public final Long updateKeyAfterInsert(DrinkWaterDayBean entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(DrinkWaterDayBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * A null id means the entity has not been inserted yet.
     */
    @Override
    public boolean hasKey(DrinkWaterDayBean entity) {
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
    
}
