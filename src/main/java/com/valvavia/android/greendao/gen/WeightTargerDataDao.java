/*
 * Maps WeightTargerData objects to the three-column WEIGHT_TARGER_DATA table for greenDAO's
 * AbstractDao, keyed by a Long id. Properties, createTable, both bindValues overloads and the read
 * methods share one column order: ordinal n is statement parameter n + 1 and cursor index offset +
 * n. After an insert, updateKeyAfterInsert puts the new row id into the entity.
 */
package com.valvavia.android.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.valvavia.android.ui.main.bean.WeightTargerData;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class WeightTargerDataDao extends AbstractDao<WeightTargerData, Long> {

    /**
     * Must match the quoted name that createTable and dropTable write out themselves.
     */
    public static final String TABLENAME = "WEIGHT_TARGER_DATA";

    /**
     * Ordinal 0 is the _id primary key, 1 the NOT NULL WEIGHT_LB real and 2 the nullable
     * DEVICE_NAME text.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property WeightLb = new Property(1, float.class, "weightLb", false, "WEIGHT_LB");
        public final static Property DeviceName = new Property(2, String.class, "deviceName", false, "DEVICE_NAME");
    }


    public WeightTargerDataDao(DaoConfig config) {
        super(config);
    }
    
    public WeightTargerDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * IF NOT EXISTS is added only when ifNotExists is true; without it, creating an existing table
     * fails.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"WEIGHT_TARGER_DATA\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"WEIGHT_LB\" REAL NOT NULL ," + // 1: weightLb
                "\"DEVICE_NAME\" TEXT);"); // 2: deviceName
    }

    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WEIGHT_TARGER_DATA\"";
        db.execSQL(sql);
    }

    /**
     * clearBindings resets all three parameters to NULL first, so a null id or deviceName simply
     * stays NULL. An unbound id lets SQLite assign the INTEGER PRIMARY KEY on insert.
     */
    @Override
    public final void bindValues(DatabaseStatement stmt, WeightTargerData entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        // Example: an entity with id null, weightLb 150 and deviceName null binds only parameter
        // 2.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindDouble(2, entity.getWeightLb());
 
        String deviceName = entity.getDeviceName();
        if (deviceName != null) {
            stmt.bindString(3, deviceName);
        }
    }

    /**
     * Same as the DatabaseStatement overload, for an Android SQLiteStatement; keep both in step.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, WeightTargerData entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindDouble(2, entity.getWeightLb());
 
        String deviceName = entity.getDeviceName();
        if (deviceName != null) {
            stmt.bindString(3, deviceName);
        }
    }

    /**
     * Reads the key at offset; NULL maps to null.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * offset is the cursor index of this table's first column; _id and DEVICE_NAME are
     * null-checked, and WEIGHT_LB is NOT NULL and is read directly.
     */
    @Override
    public WeightTargerData readEntity(Cursor cursor, int offset) {
        WeightTargerData entity = new WeightTargerData( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getFloat(offset + 1), // weightLb
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // deviceName
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, WeightTargerData entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setWeightLb(cursor.getFloat(offset + 1));
        entity.setDeviceName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    /**
     * Stores the inserted row id on the entity so later getKey and hasKey calls see it.
     */
    @Override
    public final Long updateKeyAfterInsert(WeightTargerData entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(WeightTargerData entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Needs a non-null entity, unlike getKey, which returns null for one.
     */
    @Override
    public boolean hasKey(WeightTargerData entity) {
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
    
}
