/*
 * Stores MainMenuSet objects in the five-column MAIN_MENU_SET table through greenDAO. createTable
 * and dropTable manage the schema, and bindValues writes isShow, timtMillis, menuName and order
 * into a statement. readEntity rebuilds an entity from a row, and insert writes the
 * SQLite-assigned id back into the entity.
 */
package com.valvavia.android.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.valvavia.android.ui.main.bean.MainMenuSet;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class MainMenuSetDao extends AbstractDao<MainMenuSet, Long> {

    public static final String TABLENAME = "MAIN_MENU_SET";

    /**
     * Ordinal equals cursor offset, which equals bind index − 1; Order, ordinal 4, binds at index
     * 5.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property IsShow = new Property(1, boolean.class, "isShow", false, "IS_SHOW");
        public final static Property TimtMillis = new Property(2, long.class, "timtMillis", false, "TIMT_MILLIS");
        /**
         * menuName is an int, not a string, and is stored in an INTEGER column.
         */
        public final static Property MenuName = new Property(3, int.class, "menuName", false, "MENU_NAME");
        public final static Property Order = new Property(4, int.class, "order", false, "ORDER");
    }


    public MainMenuSetDao(DaoConfig config) {
        super(config);
    }
    
    public MainMenuSetDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Every column except _id is NOT NULL because the other fields are primitives. ifNotExists
     * adds IF NOT EXISTS, so repeated calls on an existing table succeed.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ORDER is an SQL keyword, so the double quotes around column names are required for it to
        // work as a column name here.
        db.execSQL("CREATE TABLE " + constraint + "\"MAIN_MENU_SET\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"IS_SHOW\" INTEGER NOT NULL ," + // 1: isShow
                "\"TIMT_MILLIS\" INTEGER NOT NULL ," + // 2: timtMillis
                "\"MENU_NAME\" INTEGER NOT NULL ," + // 3: menuName
                "\"ORDER\" INTEGER NOT NULL);"); // 4: order
    }

    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MAIN_MENU_SET\"";
        db.execSQL(sql);
    }

    /**
     * Only the id can be absent. Left unbound, it stays NULL after clearBindings and SQLite picks
     * the rowid. isShow is stored as 1 or 0.
     */
    @Override
    public final void bindValues(DatabaseStatement stmt, MainMenuSet entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getIsShow() ? 1L: 0L);
        stmt.bindLong(3, entity.getTimtMillis());
        stmt.bindLong(4, entity.getMenuName());
        stmt.bindLong(5, entity.getOrder());
    }

    /**
     * Same bindings on an Android SQLiteStatement; keep it in step with the overload above.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, MainMenuSet entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getIsShow() ? 1L: 0L);
        stmt.bindLong(3, entity.getTimtMillis());
        stmt.bindLong(4, entity.getMenuName());
        stmt.bindLong(5, entity.getOrder());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Reads five columns from offset; any nonzero isShow value becomes true.
     */
    @Override
    public MainMenuSet readEntity(Cursor cursor, int offset) {
        MainMenuSet entity = new MainMenuSet( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getShort(offset + 1) != 0, // isShow
            cursor.getLong(offset + 2), // timtMillis
            cursor.getInt(offset + 3), // menuName
            cursor.getInt(offset + 4) // order
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, MainMenuSet entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setIsShow(cursor.getShort(offset + 1) != 0);
        entity.setTimtMillis(cursor.getLong(offset + 2));
        entity.setMenuName(cursor.getInt(offset + 3));
        entity.setOrder(cursor.getInt(offset + 4));
     }
    
    /**
     * Copies the new rowid into the entity's id.
     */
    @Override
    public final Long updateKeyAfterInsert(MainMenuSet entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(MainMenuSet entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Throws on a null entity, unlike getKey.
     */
    @Override
    public boolean hasKey(MainMenuSet entity) {
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
    
}
