/*
 * Maps HealthSleepItem objects to rows of the HEALTH_SLEEP_ITEM SQLite table for greenDAO's
 * AbstractDao. Twelve fields keep one order through Properties ordinals 0 to 11, the CREATE TABLE
 * columns, bindValues parameters 1 to 12 and readEntity cursor columns from the offset on.
 * sleeptime, userId and remark may be null; every other field is a NOT NULL integer. With no
 * primary key column, all key methods report none.
 */
package com.valvavia.android.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.valvavia.android.greendao.bean.HealthSleepItem;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class HealthSleepItemDao extends AbstractDao<HealthSleepItem, Void> {

    public static final String TABLENAME = "HEALTH_SLEEP_ITEM";

    public static class Properties {
        public final static Property Year = new Property(0, int.class, "year", false, "YEAR");
        public final static Property Month = new Property(1, int.class, "month", false, "MONTH");
        public final static Property Day = new Property(2, int.class, "day", false, "DAY");
        public final static Property OffsetMinute = new Property(3, int.class, "offsetMinute", false, "OFFSET_MINUTE");
        public final static Property Sleeptime = new Property(4, String.class, "sleeptime", false, "SLEEPTIME");
        /**
         * The column for index is named INDEX, an SQL keyword, so createTable must quote it; the
         * double quotes around every name there cover this.
         */
        public final static Property Index = new Property(5, int.class, "index", false, "INDEX");
        public final static Property SleepStatus = new Property(6, int.class, "sleepStatus", false, "SLEEP_STATUS");
        public final static Property Date = new Property(7, long.class, "date", false, "DATE");
        public final static Property UserId = new Property(8, String.class, "userId", false, "USER_ID");
        public final static Property Remark = new Property(9, String.class, "remark", false, "REMARK");
        public final static Property Hour = new Property(10, int.class, "hour", false, "HOUR");
        public final static Property Minuter = new Property(11, int.class, "minuter", false, "MINUTER");
    }


    public HealthSleepItemDao(DaoConfig config) {
        super(config);
    }
    
    public HealthSleepItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every name is double-quoted, which lets the INDEX column exist despite being a keyword.
        // IF NOT EXISTS is added only when ifNotExists is true, so false fails on an existing
        // table.
        db.execSQL("CREATE TABLE " + constraint + "\"HEALTH_SLEEP_ITEM\" (" +
                "\"YEAR\" INTEGER NOT NULL ," + // 0: year
                "\"MONTH\" INTEGER NOT NULL ," + // 1: month
                "\"DAY\" INTEGER NOT NULL ," + // 2: day
                "\"OFFSET_MINUTE\" INTEGER NOT NULL ," + // 3: offsetMinute
                "\"SLEEPTIME\" TEXT," + // 4: sleeptime
                "\"INDEX\" INTEGER NOT NULL ," + // 5: index
                "\"SLEEP_STATUS\" INTEGER NOT NULL ," + // 6: sleepStatus
                "\"DATE\" INTEGER NOT NULL ," + // 7: date
                "\"USER_ID\" TEXT," + // 8: userId
                "\"REMARK\" TEXT," + // 9: remark
                "\"HOUR\" INTEGER NOT NULL ," + // 10: hour
                "\"MINUTER\" INTEGER NOT NULL);"); // 11: minuter
    }

    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HEALTH_SLEEP_ITEM\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, HealthSleepItem entity) {
        // Clearing resets every parameter to NULL before binding. Because the statement is reused,
        // this keeps a null sleeptime, userId or remark from inheriting the previous row's text at
        // parameter 5, 9 or 10.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getYear());
        stmt.bindLong(2, entity.getMonth());
        stmt.bindLong(3, entity.getDay());
        stmt.bindLong(4, entity.getOffsetMinute());
 
        String sleeptime = entity.getSleeptime();
        if (sleeptime != null) {
            stmt.bindString(5, sleeptime);
        }
        stmt.bindLong(6, entity.getIndex());
        stmt.bindLong(7, entity.getSleepStatus());
        stmt.bindLong(8, entity.getDate());
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(9, userId);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(10, remark);
        }
        // hour and minuter come last, at parameters 11 and 12. These are one above their ordinals
        // 10 and 11 because SQLite parameters start at 1.
        stmt.bindLong(11, entity.getHour());
        stmt.bindLong(12, entity.getMinuter());
    }

    /**
     * Binds the same values for a plain Android SQLiteStatement. Any change to the column list
     * must be copied here.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, HealthSleepItem entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getYear());
        stmt.bindLong(2, entity.getMonth());
        stmt.bindLong(3, entity.getDay());
        stmt.bindLong(4, entity.getOffsetMinute());
 
        String sleeptime = entity.getSleeptime();
        if (sleeptime != null) {
            stmt.bindString(5, sleeptime);
        }
        stmt.bindLong(6, entity.getIndex());
        stmt.bindLong(7, entity.getSleepStatus());
        stmt.bindLong(8, entity.getDate());
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(9, userId);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(10, remark);
        }
        stmt.bindLong(11, entity.getHour());
        stmt.bindLong(12, entity.getMinuter());
    }

    /**
     * No key column exists, so every row yields a null key.
     */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    @Override
    public HealthSleepItem readEntity(Cursor cursor, int offset) {
        // Reads twelve columns by position from the offset, in the order of the HealthSleepItem
        // constructor's parameters. With offset 2, year comes from column 2, sleeptime from 6 and
        // minuter from 13. NULL text becomes null.
        HealthSleepItem entity = new HealthSleepItem( //
            cursor.getInt(offset + 0), // year
            cursor.getInt(offset + 1), // month
            cursor.getInt(offset + 2), // day
            cursor.getInt(offset + 3), // offsetMinute
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // sleeptime
            cursor.getInt(offset + 5), // index
            cursor.getInt(offset + 6), // sleepStatus
            cursor.getLong(offset + 7), // date
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // userId
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // remark
            cursor.getInt(offset + 10), // hour
            cursor.getInt(offset + 11) // minuter
        );
        return entity;
    }
     
    /**
     * Refreshes an existing entity from the same columns with the same null rules, which
     * isEntityUpdateable returning true permits.
     */
    @Override
    public void readEntity(Cursor cursor, HealthSleepItem entity, int offset) {
        entity.setYear(cursor.getInt(offset + 0));
        entity.setMonth(cursor.getInt(offset + 1));
        entity.setDay(cursor.getInt(offset + 2));
        entity.setOffsetMinute(cursor.getInt(offset + 3));
        entity.setSleeptime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setIndex(cursor.getInt(offset + 5));
        entity.setSleepStatus(cursor.getInt(offset + 6));
        entity.setDate(cursor.getLong(offset + 7));
        entity.setUserId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setRemark(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setHour(cursor.getInt(offset + 10));
        entity.setMinuter(cursor.getInt(offset + 11));
     }
    
    /**
     * The row ID from an insert is discarded, as the entity has no key field to store it in.
     */
    @Override
    public final Void updateKeyAfterInsert(HealthSleepItem entity, long rowId) {
        return null;
    }
    
    @Override
    public Void getKey(HealthSleepItem entity) {
        return null;
    }

    /**
     * Always false, so no HealthSleepItem counts as already keyed.
     */
    @Override
    public boolean hasKey(HealthSleepItem entity) {
        return false;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
    
}
