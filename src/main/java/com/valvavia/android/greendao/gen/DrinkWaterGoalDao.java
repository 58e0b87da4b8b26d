/*
 * Maps DrinkWaterGoal objects to rows of the DRINK_WATER_GOAL SQLite table for greenDAO's
 * AbstractDao. createTable and dropTable manage the table. On writes, bindValues copies the three
 * fields into statement parameters; on reads, readEntity builds or refreshes an entity from cursor
 * columns starting at a given offset. The table has no key column, so the key methods report none.
 * Properties, createTable, bindValues and readEntity must keep the same column order.
 */
package com.valvavia.android.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.valvavia.android.ui.device.bean.DrinkWaterGoal;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class DrinkWaterGoalDao extends AbstractDao<DrinkWaterGoal, Void> {

    public static final String TABLENAME = "DRINK_WATER_GOAL";

    public static class Properties {
        /**
         * Each ordinal is the column's position after the cursor offset in readEntity, and one
         * less than its bind index in bindValues. Only name may be null, since its TEXT column
         * lacks NOT NULL.
         */
        public final static Property Name = new Property(0, String.class, "name", false, "NAME");
        public final static Property Hour = new Property(1, int.class, "hour", false, "HOUR");
        public final static Property Minuter = new Property(2, int.class, "minuter", false, "MINUTER");
    }


    public DrinkWaterGoalDao(DaoConfig config) {
        super(config);
    }
    
    public DrinkWaterGoalDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // With ifNotExists true the SQL begins CREATE TABLE IF NOT EXISTS "DRINK_WATER_GOAL", so
        // it does nothing on an existing table; with false that case fails.
        db.execSQL("CREATE TABLE " + constraint + "\"DRINK_WATER_GOAL\" (" +
                "\"NAME\" TEXT," + // 0: name
                "\"HOUR\" INTEGER NOT NULL ," + // 1: hour
                "\"MINUTER\" INTEGER NOT NULL);"); // 2: minuter
    }

    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DRINK_WATER_GOAL\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, DrinkWaterGoal entity) {
        // The statement is reused from row to row, and a null name is left unbound. Clearing first
        // makes that parameter NULL rather than the name bound for the previous entity.
        stmt.clearBindings();
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(1, name);
        }
        stmt.bindLong(2, entity.getHour());
        stmt.bindLong(3, entity.getMinuter());
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, DrinkWaterGoal entity) {
        stmt.clearBindings();
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(1, name);
        }
        stmt.bindLong(2, entity.getHour());
        stmt.bindLong(3, entity.getMinuter());
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // No primary key column exists, so no row yields a key.
        return null;
    }    

    @Override
    public DrinkWaterGoal readEntity(Cursor cursor, int offset) {
        // Reads columns offset to offset+2 in Properties order; with offset 3, name comes from
        // column 3, hour from 4 and minuter from 5. A NULL name stays null.
        DrinkWaterGoal entity = new DrinkWaterGoal( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // name
            cursor.getInt(offset + 1), // hour
            cursor.getInt(offset + 2) // minuter
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DrinkWaterGoal entity, int offset) {
        entity.setName(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setHour(cursor.getInt(offset + 1));
        entity.setMinuter(cursor.getInt(offset + 2));
     }
    
    @Override
    public final Void updateKeyAfterInsert(DrinkWaterGoal entity, long rowId) {
        return null;
    }
    
    @Override
    public Void getKey(DrinkWaterGoal entity) {
        return null;
    }

    @Override
    public boolean hasKey(DrinkWaterGoal entity) {
        return false;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
    
}
