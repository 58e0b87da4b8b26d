/*
 * Maps DialDetailB objects to and from rows of the DIAL_DETAIL_B table: it creates and drops the
 * table, binds an object's nine fields to statement parameters, and builds or refills objects from
 * a cursor. The column order is set by the Properties indexes 0 to 8, and createTable, both
 * bindValues methods and both readEntity methods follow it, so a column change must be made in all
 * of them. The table has no primary key, so the key type is Void and every key method returns null
 * or false.
 */
package com.valvavia.android.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.valvavia.android.model.bean.DialDetailB;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DIAL_DETAIL_B".
 */
public class DialDetailBDao extends AbstractDao<DialDetailB, Void> {

    public static final String TABLENAME = "DIAL_DETAIL_B";

    /**
     * Properties of entity DialDetailB.<br/>
     * Can be used for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal is the cursor offset of its column and, plus one, its bind index; the
         * fourth argument is false for all nine, so none is the primary key.
         */
        public final static Property Id = new Property(0, int.class, "id", false, "ID");
        public final static Property AdapterId = new Property(1, int.class, "adapterId", false, "ADAPTER_ID");
        public final static Property FileUrl = new Property(2, String.class, "fileUrl", false, "FILE_URL");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        public final static Property PicUrl = new Property(4, String.class, "picUrl", false, "PIC_URL");
        public final static Property Order = new Property(5, int.class, "order", false, "ORDER");
        public final static Property CustomId = new Property(6, int.class, "customId", false, "CUSTOM_ID");
        public final static Property Type = new Property(7, int.class, "type", false, "TYPE");
        public final static Property BgUrl = new Property(8, String.class, "bgUrl", false, "BG_URL");
    }


    /**
     * Builds the DAO without an owning session; DaoSession uses the two-argument form below.
     */
    public DialDetailBDao(DaoConfig config) {
        super(config);
    }
    
    public DialDetailBDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement begins CREATE TABLE IF NOT EXISTS "DIAL_DETAIL_B",
        // so it does nothing when the table is already there; with false, creating an existing
        // table fails.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The int fields are NOT NULL and the String fields are plain TEXT that may hold NULL;
        // every name is quoted, which ORDER needs because it is an SQL keyword.
        db.execSQL("CREATE TABLE " + constraint + "\"DIAL_DETAIL_B\" (" +
                "\"ID\" INTEGER NOT NULL ," + // 0: id
                "\"ADAPTER_ID\" INTEGER NOT NULL ," + // 1: adapterId
                "\"FILE_URL\" TEXT," + // 2: fileUrl
                "\"NAME\" TEXT," + // 3: name
                "\"PIC_URL\" TEXT," + // 4: picUrl
                "\"ORDER\" INTEGER NOT NULL ," + // 5: order
                "\"CUSTOM_ID\" INTEGER NOT NULL ," + // 6: customId
                "\"TYPE\" INTEGER NOT NULL ," + // 7: type
                "\"BG_URL\" TEXT);"); // 8: bgUrl
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DIAL_DETAIL_B\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, DialDetailB entity) {
        // Clearing is needed because a null string is skipped rather than bound: after an entity
        // with name "a", an entity with a null name would otherwise reuse "a" at index 4, whereas
        // a cleared parameter is stored as NULL.
        stmt.clearBindings();

        // Bind indexes start at 1, so the id at ordinal 0 goes to index 1 and bgUrl at ordinal 8
        // goes to index 9.
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getAdapterId());
 
        String fileUrl = entity.getFileUrl();
        if (fileUrl != null) {
            stmt.bindString(3, fileUrl);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
 
        String picUrl = entity.getPicUrl();
        if (picUrl != null) {
            stmt.bindString(5, picUrl);
        }
        stmt.bindLong(6, entity.getOrder());
        stmt.bindLong(7, entity.getCustomId());
        stmt.bindLong(8, entity.getType());
 
        String bgUrl = entity.getBgUrl();
        if (bgUrl != null) {
            stmt.bindString(9, bgUrl);
        }
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, DialDetailB entity) {
        // This overload binds the same fields to the same indexes as the DatabaseStatement one
        // above, so the two must be changed together.
        stmt.clearBindings();

        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getAdapterId());
 
        String fileUrl = entity.getFileUrl();
        if (fileUrl != null) {
            stmt.bindString(3, fileUrl);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
 
        String picUrl = entity.getPicUrl();
        if (picUrl != null) {
            stmt.bindString(5, picUrl);
        }
        stmt.bindLong(6, entity.getOrder());
        stmt.bindLong(7, entity.getCustomId());
        stmt.bindLong(8, entity.getType());
 
        String bgUrl = entity.getBgUrl();
        if (bgUrl != null) {
            stmt.bindString(9, bgUrl);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // No column is read as a key, since the entity has none.
        return null;
    }    

    @Override
    public DialDetailB readEntity(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's columns start; with offset 0, column 8
        // holds bgUrl, and the isNull checks keep SQL NULL as a null String.
        DialDetailB entity = new DialDetailB(
            cursor.getInt(offset + 0), // id
            cursor.getInt(offset + 1), // adapterId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // fileUrl
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // name
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // picUrl
            cursor.getInt(offset + 5), // order
            cursor.getInt(offset + 6), // customId
            cursor.getInt(offset + 7), // type
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // bgUrl
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DialDetailB entity, int offset) {
        // Refills an existing object in place, in the same column order as the constructor call
        // above.
        entity.setId(cursor.getInt(offset + 0));
        entity.setAdapterId(cursor.getInt(offset + 1));
        entity.setFileUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPicUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setOrder(cursor.getInt(offset + 5));
        entity.setCustomId(cursor.getInt(offset + 6));
        entity.setType(cursor.getInt(offset + 7));
        entity.setBgUrl(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
     }
    
    @Override
    public final Void updateKeyAfterInsert(DialDetailB entity, long rowId) {
        // The entity has no primary key
        return null;
    }

    @Override
    public Void getKey(DialDetailB entity) {
        return null;
    }

    @Override
    public boolean hasKey(DialDetailB entity) {
        // Returns false for every entity, since DialDetailB has no key value to test.
        return false;
    }
    
    @Override
    public final boolean isEntityUpdateable() {
        // Returns true, so the base DAO does not treat this entity type as read-only.
        return true;
    }

}
