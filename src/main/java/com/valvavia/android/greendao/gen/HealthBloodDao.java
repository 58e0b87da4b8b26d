/*
 * Maps HealthBlood objects to rows of the HEALTH_BLOOD table through greenDAO's AbstractDao; the
 * table has no key column, so the key type is Void. Properties lists the 18 columns by ordinal,
 * and createTable, both bindValues overloads and both readEntity overloads follow that same order,
 * writing statement parameter ordinal + 1 and reading cursor column offset + ordinal. The three
 * blood strings and the remark are nullable TEXT, and every other field is a NOT NULL INTEGER,
 * with the boolean stored as 1 or 0. Adding, removing or reordering a column means changing all of
 * these places together.
 */
package com.valvavia.android.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.valvavia.android.greendao.bean.HealthBlood;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "HEALTH_BLOOD".
*/
public class HealthBloodDao extends AbstractDao<HealthBlood, Void> {

    /**
     * Table name used by greenDAO; createTable and dropTable spell the same name out literally, so
     * a rename has to touch all three.
     */
    public static final String TABLENAME = "HEALTH_BLOOD";

    /**
     * Properties of entity HealthBlood.
     */
    public static class Properties {
        /**
         * Each Property gives the ordinal, Java type, field name, primary-key flag (false for
         * every column here) and column name; the ordinal is the column's position, so IsUploaded
         * is column 0 and is bound as parameter 1.
         */
        public final static Property IsUploaded = new Property(0, boolean.class, "isUploaded", false, "IS_UPLOADED");
        public final static Property MaxBlood = new Property(1, String.class, "maxBlood", false, "MAX_BLOOD");
        public final static Property MinBlood = new Property(2, String.class, "minBlood", false, "MIN_BLOOD");
        public final static Property AvgBlood = new Property(3, String.class, "avgBlood", false, "AVG_BLOOD");
        public final static Property MaxOxygen = new Property(4, int.class, "maxOxygen", false, "MAX_OXYGEN");
        public final static Property MinOxygen = new Property(5, int.class, "minOxygen", false, "MIN_OXYGEN");
        public final static Property AvgOxygen = new Property(6, int.class, "avgOxygen", false, "AVG_OXYGEN");
        public final static Property MaxBloodFz = new Property(7, int.class, "maxBloodFz", false, "MAX_BLOOD_FZ");
        public final static Property MinBloodFz = new Property(8, int.class, "minBloodFz", false, "MIN_BLOOD_FZ");
        public final static Property MaxBloodSs = new Property(9, int.class, "maxBloodSs", false, "MAX_BLOOD_SS");
        public final static Property MinBloodSs = new Property(10, int.class, "minBloodSs", false, "MIN_BLOOD_SS");
        public final static Property AvgBloodFz = new Property(11, int.class, "avgBloodFz", false, "AVG_BLOOD_FZ");
        public final static Property AvgBloodSs = new Property(12, int.class, "avgBloodSs", false, "AVG_BLOOD_SS");
        public final static Property Year = new Property(13, int.class, "year", false, "YEAR");
        public final static Property Month = new Property(14, int.class, "month", false, "MONTH");
        public final static Property Day = new Property(15, int.class, "day", false, "DAY");
        /**
         * Data is the only long field and is bound and read as a 64-bit integer, while the int
         * fields are widened to long by bindLong.
         */
        public final static Property Data = new Property(16, long.class, "data", false, "DATA");
        public final static Property ReMark = new Property(17, String.class, "reMark", false, "RE_MARK");
    }


    /**
     * Builds the DAO from greenDAO's per-table configuration without a session.
     */
    public HealthBloodDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Same as above, but also hands the DaoSession to AbstractDao.
     */
    public HealthBloodDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it on
        // a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must equal the Property ordinals; primitive fields are NOT NULL, while
        // the String fields are plain TEXT and accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"HEALTH_BLOOD\" (" +
                "\"IS_UPLOADED\" INTEGER NOT NULL ," + // 0: isUploaded
                "\"MAX_BLOOD\" TEXT," + // 1: maxBlood
                "\"MIN_BLOOD\" TEXT," + // 2: minBlood
                "\"AVG_BLOOD\" TEXT," + // 3: avgBlood
                "\"MAX_OXYGEN\" INTEGER NOT NULL ," + // 4: maxOxygen
                "\"MIN_OXYGEN\" INTEGER NOT NULL ," + // 5: minOxygen
                "\"AVG_OXYGEN\" INTEGER NOT NULL ," + // 6: avgOxygen
                "\"MAX_BLOOD_FZ\" INTEGER NOT NULL ," + // 7: maxBloodFz
                "\"MIN_BLOOD_FZ\" INTEGER NOT NULL ," + // 8: minBloodFz
                "\"MAX_BLOOD_SS\" INTEGER NOT NULL ," + // 9: maxBloodSs
                "\"MIN_BLOOD_SS\" INTEGER NOT NULL ," + // 10: minBloodSs
                "\"AVG_BLOOD_FZ\" INTEGER NOT NULL ," + // 11: avgBloodFz
                "\"AVG_BLOOD_SS\" INTEGER NOT NULL ," + // 12: avgBloodSs
                "\"YEAR\" INTEGER NOT NULL ," + // 13: year
                "\"MONTH\" INTEGER NOT NULL ," + // 14: month
                "\"DAY\" INTEGER NOT NULL ," + // 15: day
                "\"DATA\" INTEGER NOT NULL ," + // 16: data
                "\"RE_MARK\" TEXT);"); // 17: reMark
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false SQLite reports an error when the table is missing; with true the
        // drop is a no-op in that case.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HEALTH_BLOOD\"";
        db.execSQL(sql);
    }

    /**
     * Fills an insert or update statement from the entity; SQLite parameters are 1-based, so each
     * field goes to its ordinal + 1.
     */
    @Override
    public final void bindValues(DatabaseStatement stmt, HealthBlood entity) {
        // Clearing comes first because a statement can be reused; a nullable field skipped below
        // then becomes NULL rather than the value left from the previous entity.
        stmt.clearBindings();
 
        // Stores true as 1 and false as 0, matching the getShort(...) != 0 test in readEntity.
        stmt.bindLong(1, entity.getIsUploaded() ? 1L: 0L);
 
        // A null string is left unbound, so the column gets NULL, and readEntity turns that back
        // into null.
        String maxBlood = entity.getMaxBlood();
        if (maxBlood != null) {
            stmt.bindString(2, maxBlood);
        }
 
        String minBlood = entity.getMinBlood();
        if (minBlood != null) {
            stmt.bindString(3, minBlood);
        }
 
        String avgBlood = entity.getAvgBlood();
        if (avgBlood != null) {
            stmt.bindString(4, avgBlood);
        }
        stmt.bindLong(5, entity.getMaxOxygen());
        stmt.bindLong(6, entity.getMinOxygen());
        stmt.bindLong(7, entity.getAvgOxygen());
        stmt.bindLong(8, entity.getMaxBloodFz());
        stmt.bindLong(9, entity.getMinBloodFz());
        stmt.bindLong(10, entity.getMaxBloodSs());
        stmt.bindLong(11, entity.getMinBloodSs());
        stmt.bindLong(12, entity.getAvgBloodFz());
        stmt.bindLong(13, entity.getAvgBloodSs());
        stmt.bindLong(14, entity.getYear());
        stmt.bindLong(15, entity.getMonth());
        stmt.bindLong(16, entity.getDay());
        stmt.bindLong(17, entity.getData());
 
        String reMark = entity.getReMark();
        if (reMark != null) {
            stmt.bindString(18, reMark);
        }
    }

    /**
     * Returns null for every entity because the key type is Void and no column is marked as a key.
     */
    @Override
    public Void getKey(HealthBlood entity) {
        return null;
    }

    /**
     * Always false, as no field of the entity acts as a key.
     */
    @Override
    public boolean hasKey(HealthBlood entity) {
        return false;
    }

    @Override    
    public final boolean isEntityUpdateable() {
        return true;
    }
    
    /**
     * Builds a new entity from the cursor row starting at column offset; with offset 0, isUploaded
     * is column 0 and reMark column 17, and with offset 3 they would be columns 3 and 20.
     */
    @Override
    public HealthBlood readEntity(Cursor cursor, int offset) {
        HealthBlood entity = new HealthBlood(
            cursor.getShort(offset + 0) != 0, // isUploaded
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // maxBlood
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // minBlood
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // avgBlood
            cursor.getInt(offset + 4), // maxOxygen
            cursor.getInt(offset + 5), // minOxygen
            cursor.getInt(offset + 6), // avgOxygen
            cursor.getInt(offset + 7), // maxBloodFz
            cursor.getInt(offset + 8), // minBloodFz
            cursor.getInt(offset + 9), // maxBloodSs
            cursor.getInt(offset + 10), // minBloodSs
            cursor.getInt(offset + 11), // avgBloodFz
            cursor.getInt(offset + 12), // avgBloodSs
            cursor.getInt(offset + 13), // year
            cursor.getInt(offset + 14), // month
            cursor.getInt(offset + 15), // day
            cursor.getLong(offset + 16), // data
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17) // reMark
        );
        return entity;
    }
     
    /**
     * Overwrites every field of an existing entity from the row, in the same column order as the
     * constructor-based readEntity.
     */
    @Override
    public void readEntity(Cursor cursor, HealthBlood entity, int offset) {
        entity.setIsUploaded(cursor.getShort(offset + 0) != 0);
        // isNull is checked first, so a NULL column yields null without calling getString.
        entity.setMaxBlood(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMinBlood(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAvgBlood(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMaxOxygen(cursor.getInt(offset + 4));
        entity.setMinOxygen(cursor.getInt(offset + 5));
        entity.setAvgOxygen(cursor.getInt(offset + 6));
        entity.setMaxBloodFz(cursor.getInt(offset + 7));
        entity.setMinBloodFz(cursor.getInt(offset + 8));
        entity.setMaxBloodSs(cursor.getInt(offset + 9));
        entity.setMinBloodSs(cursor.getInt(offset + 10));
        entity.setAvgBloodFz(cursor.getInt(offset + 11));
        entity.setAvgBloodSs(cursor.getInt(offset + 12));
        entity.setYear(cursor.getInt(offset + 13));
        entity.setMonth(cursor.getInt(offset + 14));
        entity.setDay(cursor.getInt(offset + 15));
        entity.setData(cursor.getLong(offset + 16));
        entity.setReMark(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
     }
    
    /**
     * Returns null and leaves the entity unchanged; the row id from the insert is not stored,
     * since the entity has no key field.
     */
    @Override
    public final Void updateKeyAfterInsert(HealthBlood entity, long rowId) {
        return null;
    }
    
    /**
     * Returns null because there is no key column to read from the cursor.
     */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }


    /**
     * Same binding as the DatabaseStatement overload, for a plain Android SQLiteStatement; the two
     * must stay identical in parameter order and null handling.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, HealthBlood entity) {
        stmt.clearBindings();
 
        stmt.bindLong(1, entity.getIsUploaded() ? 1L: 0L);
 
        String maxBlood = entity.getMaxBlood();
        if (maxBlood != null) {
            stmt.bindString(2, maxBlood);
        }
 
        String minBlood = entity.getMinBlood();
        if (minBlood != null) {
            stmt.bindString(3, minBlood);
        }
 
        String avgBlood = entity.getAvgBlood();
        if (avgBlood != null) {
            stmt.bindString(4, avgBlood);
        }
        stmt.bindLong(5, entity.getMaxOxygen());
        stmt.bindLong(6, entity.getMinOxygen());
        stmt.bindLong(7, entity.getAvgOxygen());
        stmt.bindLong(8, entity.getMaxBloodFz());
        stmt.bindLong(9, entity.getMinBloodFz());
        stmt.bindLong(10, entity.getMaxBloodSs());
        stmt.bindLong(11, entity.getMinBloodSs());
        stmt.bindLong(12, entity.getAvgBloodFz());
        stmt.bindLong(13, entity.getAvgBloodSs());
        stmt.bindLong(14, entity.getYear());
        stmt.bindLong(15, entity.getMonth());
        stmt.bindLong(16, entity.getDay());
        stmt.bindLong(17, entity.getData());
 
        String reMark = entity.getReMark();
        if (reMark != null) {
            stmt.bindString(18, reMark);
        }
    }
    
}
