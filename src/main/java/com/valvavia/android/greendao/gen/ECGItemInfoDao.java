/*
 * Maps ECGItemInfo objects to rows of the ECGITEM_INFO SQLite table for greenDAO's AbstractDao.
 * The nine fields travel in one fixed order: the Properties ordinals, the CREATE TABLE column
 * list, the 1-based parameters in bindValues and the offset-relative cursor columns in readEntity
 * all follow it. A field that is added or moved must change in every one of these places. The
 * table has no primary key, so each key method returns null or false.
 */
package com.valvavia.android.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.valvavia.android.greendao.bean.ECGItemInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class ECGItemInfoDao extends AbstractDao<ECGItemInfo, Void> {

    public static final String TABLENAME = "ECGITEM_INFO";

    public static class Properties {
        /**
         * Property ordinals give each field's column position after the cursor offset. The false
         * argument marks none of them as a primary key.
         */
        public final static Property Year = new Property(0, int.class, "year", false, "YEAR");
        public final static Property Month = new Property(1, int.class, "month", false, "MONTH");
        public final static Property Day = new Property(2, int.class, "day", false, "DAY");
        public final static Property Date = new Property(3, long.class, "date", false, "DATE");
        public final static Property UserId = new Property(4, String.class, "userId", false, "USER_ID");
        public final static Property ZengYi = new Property(5, int.class, "zengYi", false, "ZENG_YI");
        public final static Property Speed = new Property(6, int.class, "speed", false, "SPEED");
        /**
         * hr is the one float field. It is stored in a REAL column, widened to double when bound,
         * and read back with getFloat.
         */
        public final static Property Hr = new Property(7, float.class, "hr", false, "HR");
        public final static Property State = new Property(8, int.class, "state", false, "STATE");
    }


    public ECGItemInfoDao(DaoConfig config) {
        super(config);
    }
    
    public ECGItemInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every primitive field gets NOT NULL. Only USER_ID is left nullable, matching the null
        // checks for userId in bindValues and readEntity.
        db.execSQL("CREATE TABLE " + constraint + "\"ECGITEM_INFO\" (" +
                "\"YEAR\" INTEGER NOT NULL ," + // 0: year
                "\"MONTH\" INTEGER NOT NULL ," + // 1: month
                "\"DAY\" INTEGER NOT NULL ," + // 2: day
                "\"DATE\" INTEGER NOT NULL ," + // 3: date
                "\"USER_ID\" TEXT," + // 4: userId
                "\"ZENG_YI\" INTEGER NOT NULL ," + // 5: zengYi
                "\"SPEED\" INTEGER NOT NULL ," + // 6: speed
                "\"HR\" REAL NOT NULL ," + // 7: hr
                "\"STATE\" INTEGER NOT NULL);"); // 8: state
    }

    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ECGITEM_INFO\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, ECGItemInfo entity) {
        // Clearing first matters because the statement is reused. A null userId leaves parameter 5
        // unbound, which after the clear means NULL instead of the previous row's value.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getYear());
        stmt.bindLong(2, entity.getMonth());
        stmt.bindLong(3, entity.getDay());
        stmt.bindLong(4, entity.getDate());
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(5, userId);
        }
        stmt.bindLong(6, entity.getZengYi());
        stmt.bindLong(7, entity.getSpeed());
        // A float widens to double exactly, so 72.5f is stored as 72.5 and readEntity's getFloat
        // returns 72.5f unchanged.
        stmt.bindDouble(8, entity.getHr());
        stmt.bindLong(9, entity.getState());
    }

    /**
     * Binds the same values for a raw Android SQLiteStatement as the DatabaseStatement overload
     * does. Any column change must be made in both.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, ECGItemInfo entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getYear());
        stmt.bindLong(2, entity.getMonth());
        stmt.bindLong(3, entity.getDay());
        stmt.bindLong(4, entity.getDate());
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(5, userId);
        }
        stmt.bindLong(6, entity.getZengYi());
        stmt.bindLong(7, entity.getSpeed());
        stmt.bindDouble(8, entity.getHr());
        stmt.bindLong(9, entity.getState());
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    @Override
    public ECGItemInfo readEntity(Cursor cursor, int offset) {
        // Builds a new entity from columns offset to offset+8; with offset 0, year is column 0 and
        // state is column 8. A NULL userId becomes null rather than a string.
        ECGItemInfo entity = new ECGItemInfo( //
            cursor.getInt(offset + 0), // year
            cursor.getInt(offset + 1), // month
            cursor.getInt(offset + 2), // day
            cursor.getLong(offset + 3), // date
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // userId
            cursor.getInt(offset + 5), // zengYi
            cursor.getInt(offset + 6), // speed
            cursor.getFloat(offset + 7), // hr
            cursor.getInt(offset + 8) // state
        );
        return entity;
    }
     
    /**
     * In-place counterpart to the method above: it overwrites every field of an existing entity
     * from the same columns, which fits isEntityUpdateable returning true.
     */
    @Override
    public void readEntity(Cursor cursor, ECGItemInfo entity, int offset) {
        entity.setYear(cursor.getInt(offset + 0));
        entity.setMonth(cursor.getInt(offset + 1));
        entity.setDay(cursor.getInt(offset + 2));
        entity.setDate(cursor.getLong(offset + 3));
        entity.setUserId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setZengYi(cursor.getInt(offset + 5));
        entity.setSpeed(cursor.getInt(offset + 6));
        entity.setHr(cursor.getFloat(offset + 7));
        entity.setState(cursor.getInt(offset + 8));
     }
    
    @Override
    public final Void updateKeyAfterInsert(ECGItemInfo entity, long rowId) {
        return null;
    }
    
    @Override
    public Void getKey(ECGItemInfo entity) {
        return null;
    }

    @Override
    public boolean hasKey(ECGItemInfo entity) {
        return false;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
    
}
