/*
 * Maps PreMenstrual objects to rows of the PRE_MENSTRUAL SQLite table through greenDAO's
 * AbstractDao, using ten NOT NULL integer columns and no primary key. The static createTable and
 * dropTable run the table's DDL. Four places describe the same column order: the Properties
 * ordinals, the CREATE TABLE order, the 1-based bind indexes in bindValues and the cursor offsets
 * in readEntity. A column added or moved must change in all four. Because the key type is Void and
 * the key methods return null or false, the DAO has no key to tell rows apart.
 */
package com.valvavia.android.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.valvavia.android.views.calendarview.bean.PreMenstrual;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

/** DAO for table "PRE_MENSTRUAL". */
public class PreMenstrualDao extends AbstractDao<PreMenstrual, Void> {

    /**
     * Table name for this DAO; the SQL strings below spell the name out again instead of using
     * this constant, so a rename must touch both.
     */
    public static final String TABLENAME = "PRE_MENSTRUAL";

    /**
     * Properties of entity PreMenstrual.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property takes an ordinal, Java type, field name, primary-key flag (false for all
         * ten here) and column name; the ordinal is the position readEntity adds to its base
         * offset.
         */
        public final static Property StartMenstrualYear = new Property(0, int.class, "startMenstrualYear", false, "START_MENSTRUAL_YEAR");
        public final static Property StartMenstrualMonth = new Property(1, int.class, "startMenstrualMonth", false, "START_MENSTRUAL_MONTH");
        public final static Property StartMenstrualDay = new Property(2, int.class, "startMenstrualDay", false, "START_MENSTRUAL_DAY");
        public final static Property MenstrualCycle = new Property(3, int.class, "menstrualCycle", false, "MENSTRUAL_CYCLE");
        public final static Property MenstrualDuration = new Property(4, int.class, "menstrualDuration", false, "MENSTRUAL_DURATION");
        public final static Property DefultDuration = new Property(5, int.class, "defultDuration", false, "DEFULT_DURATION");
        public final static Property CalendarStartYear = new Property(6, int.class, "calendarStartYear", false, "CALENDAR_START_YEAR");
        public final static Property CalendarStartMonthr = new Property(7, int.class, "calendarStartMonthr", false, "CALENDAR_START_MONTHR");
        public final static Property CalendarEndYear = new Property(8, int.class, "calendarEndYear", false, "CALENDAR_END_YEAR");
        public final static Property CalendarEndMonth = new Property(9, int.class, "calendarEndMonth", false, "CALENDAR_END_MONTH");
    }


    /**
     * Builds the DAO without a session; the second constructor also hands the DaoSession to the
     * base class.
     */
    public PreMenstrualDao(DaoConfig config) {
        super(config);
    }
    
    public PreMenstrualDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false, the CREATE statement fails on an existing table; with true, it
        // does nothing in that case.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every column is INTEGER NOT NULL to match the int fields, so readEntity reads each one
        // with getInt and no null check.
        db.execSQL("CREATE TABLE " + constraint + "\"PRE_MENSTRUAL\" (" +
                "\"START_MENSTRUAL_YEAR\" INTEGER NOT NULL ," + // 0: startMenstrualYear
                "\"START_MENSTRUAL_MONTH\" INTEGER NOT NULL ," + // 1: startMenstrualMonth
                "\"START_MENSTRUAL_DAY\" INTEGER NOT NULL ," + // 2: startMenstrualDay
                "\"MENSTRUAL_CYCLE\" INTEGER NOT NULL ," + // 3: menstrualCycle
                "\"MENSTRUAL_DURATION\" INTEGER NOT NULL ," + // 4: menstrualDuration
                "\"DEFULT_DURATION\" INTEGER NOT NULL ," + // 5: defultDuration
                "\"CALENDAR_START_YEAR\" INTEGER NOT NULL ," + // 6: calendarStartYear
                "\"CALENDAR_START_MONTHR\" INTEGER NOT NULL ," + // 7: calendarStartMonthr
                "\"CALENDAR_END_YEAR\" INTEGER NOT NULL ," + // 8: calendarEndYear
                "\"CALENDAR_END_MONTH\" INTEGER NOT NULL );"); // 9: calendarEndMonth
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there fails in execSQL.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PRE_MENSTRUAL\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    public final void bindValues(DatabaseStatement stmt, PreMenstrual entity) {
        // Statements are reused between writes, so earlier values are cleared before the ten
        // parameters are bound.
        stmt.clearBindings();
 
        // Indexes are 1-based and follow the column order, so ordinal n binds at n + 1; for
        // example, CalendarEndMonth (ordinal 9) goes to index 10. Each int is widened to long by
        // bindLong.
        stmt.bindLong(1, entity.getStartMenstrualYear());
        stmt.bindLong(2, entity.getStartMenstrualMonth());
        stmt.bindLong(3, entity.getStartMenstrualDay());
        stmt.bindLong(4, entity.getMenstrualCycle());
        stmt.bindLong(5, entity.getMenstrualDuration());
        stmt.bindLong(6, entity.getDefultDuration());
        stmt.bindLong(7, entity.getCalendarStartYear());
        stmt.bindLong(8, entity.getCalendarStartMonthr());
        stmt.bindLong(9, entity.getCalendarEndYear());
        stmt.bindLong(10, entity.getCalendarEndMonth());
    }

    /** @inheritdoc */
    @Override
    public final void bindValues(SQLiteStatement stmt, PreMenstrual entity) {
        // Same binding as the DatabaseStatement overload, but for a raw Android SQLiteStatement;
        // both overloads must use the same indexes.
        stmt.clearBindings();
 
        stmt.bindLong(1, entity.getStartMenstrualYear());
        stmt.bindLong(2, entity.getStartMenstrualMonth());
        stmt.bindLong(3, entity.getStartMenstrualDay());
        stmt.bindLong(4, entity.getMenstrualCycle());
        stmt.bindLong(5, entity.getMenstrualDuration());
        stmt.bindLong(6, entity.getDefultDuration());
        stmt.bindLong(7, entity.getCalendarStartYear());
        stmt.bindLong(8, entity.getCalendarStartMonthr());
        stmt.bindLong(9, entity.getCalendarEndYear());
        stmt.bindLong(10, entity.getCalendarEndMonth());
    }

    /** @inheritdoc */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        // No key column exists, so there is nothing to read.
        return null;
    }    

    /** @inheritdoc */
    @Override
    public PreMenstrual readEntity(Cursor cursor, int offset) {
        // Creates an empty instance through the no-argument constructor and fills it with the
        // setter-based overload below.
        PreMenstrual entity = new PreMenstrual();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PreMenstrual entity, int offset) {
        // The offset marks where this entity's columns start in the row; with offset 0, the start
        // year comes from column 0 and the calendar end month from column 9.
        entity.setStartMenstrualYear(cursor.getInt(offset + 0));
        entity.setStartMenstrualMonth(cursor.getInt(offset + 1));
        entity.setStartMenstrualDay(cursor.getInt(offset + 2));
        entity.setMenstrualCycle(cursor.getInt(offset + 3));
        entity.setMenstrualDuration(cursor.getInt(offset + 4));
        entity.setDefultDuration(cursor.getInt(offset + 5));
        entity.setCalendarStartYear(cursor.getInt(offset + 6));
        entity.setCalendarStartMonthr(cursor.getInt(offset + 7));
        entity.setCalendarEndYear(cursor.getInt(offset + 8));
        entity.setCalendarEndMonth(cursor.getInt(offset + 9));
     }
    
    /** @inheritdoc */
    @Override
    public final Void updateKeyAfterInsert(PreMenstrual entity, long rowId) {
        // Without a key field, the SQLite row id from the insert is not stored on the entity.
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(PreMenstrual entity) {
        return null;
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(PreMenstrual entity) {
        // Always false, so no entity counts as having a key.
        return false;
    }

    /** @inheritdoc */
    @Override
    public final boolean isEntityUpdateable() {
        // True because the entity has setters, which the three-argument readEntity uses to
        // overwrite an existing instance in place.
        return true;
    }
    
}
