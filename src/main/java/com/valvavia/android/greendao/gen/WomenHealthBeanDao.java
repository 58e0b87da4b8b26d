/*
 * Maps WomenHealthBean objects to the fifteen-column WOMEN_HEALTH_BEAN table for greenDAO's
 * AbstractDao, keyed by a Long id. The column order in Properties is the contract the other
 * methods follow. createTable writes the columns in that order, the bindValues overloads bind
 * ordinal n to parameter n + 1, and readKey and the readEntity methods read ordinal n from cursor
 * index offset + n. Only _id and SYMPTOM may be NULL; every other field is a primitive stored in a
 * NOT NULL column. After an insert, updateKeyAfterInsert writes the row id back into the entity.
 */
package com.valvavia.android.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.valvavia.android.views.calendarview.bean.WomenHealthBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class WomenHealthBeanDao extends AbstractDao<WomenHealthBean, Long> {

    /**
     * Repeated literally in the createTable and dropTable SQL, so a rename has to change all three
     * places.
     */
    public static final String TABLENAME = "WOMEN_HEALTH_BEAN";

    /**
     * Ordinals 0 to 14 fix the positions for binding and reading. Id is the only primary key;
     * TimeMillis is the only long field, and Symptom is the only string.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Pregnant = new Property(1, int.class, "pregnant", false, "PREGNANT");
        public final static Property Intimacy = new Property(2, int.class, "intimacy", false, "INTIMACY");
        public final static Property Menstrual = new Property(3, int.class, "menstrual", false, "MENSTRUAL");
        public final static Property Dysmenorrhea = new Property(4, int.class, "dysmenorrhea", false, "DYSMENORRHEA");
        public final static Property Flow = new Property(5, int.class, "flow", false, "FLOW");
        public final static Property Symptom = new Property(6, String.class, "symptom", false, "SYMPTOM");
        public final static Property Mood = new Property(7, int.class, "mood", false, "MOOD");
        public final static Property StartFlag = new Property(8, int.class, "startFlag", false, "START_FLAG");
        public final static Property Year = new Property(9, int.class, "year", false, "YEAR");
        public final static Property Month = new Property(10, int.class, "month", false, "MONTH");
        public final static Property Day = new Property(11, int.class, "day", false, "DAY");
        public final static Property TimeMillis = new Property(12, long.class, "timeMillis", false, "TIME_MILLIS");
        public final static Property System = new Property(13, int.class, "system", false, "SYSTEM");
        public final static Property Clicked = new Property(14, int.class, "clicked", false, "CLICKED");
    }


    public WomenHealthBeanDao(DaoConfig config) {
        super(config);
    }
    
    public WomenHealthBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * With ifNotExists false the statement fails if the table exists. The thirteen int and long
     * fields become NOT NULL INTEGER columns, so they need no null handling on either the write or
     * the read side.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"WOMEN_HEALTH_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"PREGNANT\" INTEGER NOT NULL ," + // 1: pregnant
                "\"INTIMACY\" INTEGER NOT NULL ," + // 2: intimacy
                "\"MENSTRUAL\" INTEGER NOT NULL ," + // 3: menstrual
                "\"DYSMENORRHEA\" INTEGER NOT NULL ," + // 4: dysmenorrhea
                "\"FLOW\" INTEGER NOT NULL ," + // 5: flow
                "\"SYMPTOM\" TEXT," + // 6: symptom
                "\"MOOD\" INTEGER NOT NULL ," + // 7: mood
                "\"START_FLAG\" INTEGER NOT NULL ," + // 8: startFlag
                "\"YEAR\" INTEGER NOT NULL ," + // 9: year
                "\"MONTH\" INTEGER NOT NULL ," + // 10: month
                "\"DAY\" INTEGER NOT NULL ," + // 11: day
                "\"TIME_MILLIS\" INTEGER NOT NULL ," + // 12: timeMillis
                "\"SYSTEM\" INTEGER NOT NULL ," + // 13: system
                "\"CLICKED\" INTEGER NOT NULL);"); // 14: clicked
    }

    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WOMEN_HEALTH_BEAN\"";
        db.execSQL(sql);
    }

    /**
     * clearBindings sets all fifteen parameters to NULL before binding, which is what lets a null
     * id or symptom be skipped and still store NULL.
     */
    @Override
    public final void bindValues(DatabaseStatement stmt, WomenHealthBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        // When id is null the _id parameter stays NULL and SQLite assigns a fresh rowid to the
        // INTEGER PRIMARY KEY on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Parameters 2 to 6 are ordinals 1 to 5; every int is widened to long by bindLong.
        stmt.bindLong(2, entity.getPregnant());
        stmt.bindLong(3, entity.getIntimacy());
        stmt.bindLong(4, entity.getMenstrual());
        stmt.bindLong(5, entity.getDysmenorrhea());
        stmt.bindLong(6, entity.getFlow());
 
        String symptom = entity.getSymptom();
        if (symptom != null) {
            stmt.bindString(7, symptom);
        }
        stmt.bindLong(8, entity.getMood());
        stmt.bindLong(9, entity.getStartFlag());
        stmt.bindLong(10, entity.getYear());
        stmt.bindLong(11, entity.getMonth());
        stmt.bindLong(12, entity.getDay());
        // TimeMillis is already a long and is bound as is at parameter 13, ordinal 12.
        stmt.bindLong(13, entity.getTimeMillis());
        stmt.bindLong(14, entity.getSystem());
        stmt.bindLong(15, entity.getClicked());
    }

    /**
     * Mirrors the DatabaseStatement overload for an Android SQLiteStatement, parameter for
     * parameter; a change to one must be made to the other.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, WomenHealthBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getPregnant());
        stmt.bindLong(3, entity.getIntimacy());
        stmt.bindLong(4, entity.getMenstrual());
        stmt.bindLong(5, entity.getDysmenorrhea());
        stmt.bindLong(6, entity.getFlow());
 
        String symptom = entity.getSymptom();
        if (symptom != null) {
            stmt.bindString(7, symptom);
        }
        stmt.bindLong(8, entity.getMood());
        stmt.bindLong(9, entity.getStartFlag());
        stmt.bindLong(10, entity.getYear());
        stmt.bindLong(11, entity.getMonth());
        stmt.bindLong(12, entity.getDay());
        stmt.bindLong(13, entity.getTimeMillis());
        stmt.bindLong(14, entity.getSystem());
        stmt.bindLong(15, entity.getClicked());
    }

    /**
     * The key is at offset + 0; a NULL there returns null rather than 0.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Creates a new entity from the row starting at offset. Only the id and symptom reads check
     * isNull; the rest read NOT NULL columns directly. Example: timeMillis has ordinal 12 and is
     * read with getLong at offset + 12, and clicked with getInt at offset + 14.
     */
    @Override
    public WomenHealthBean readEntity(Cursor cursor, int offset) {
        WomenHealthBean entity = new WomenHealthBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // pregnant
            cursor.getInt(offset + 2), // intimacy
            cursor.getInt(offset + 3), // menstrual
            cursor.getInt(offset + 4), // dysmenorrhea
            cursor.getInt(offset + 5), // flow
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // symptom
            cursor.getInt(offset + 7), // mood
            cursor.getInt(offset + 8), // startFlag
            cursor.getInt(offset + 9), // year
            cursor.getInt(offset + 10), // month
            cursor.getInt(offset + 11), // day
            cursor.getLong(offset + 12), // timeMillis
            cursor.getInt(offset + 13), // system
            cursor.getInt(offset + 14) // clicked
        );
        return entity;
    }
     
    /**
     * Refills an existing entity through its setters with the same offsets and null checks as the
     * constructor form, replacing every field.
     */
    @Override
    public void readEntity(Cursor cursor, WomenHealthBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPregnant(cursor.getInt(offset + 1));
        entity.setIntimacy(cursor.getInt(offset + 2));
        entity.setMenstrual(cursor.getInt(offset + 3));
        entity.setDysmenorrhea(cursor.getInt(offset + 4));
        entity.setFlow(cursor.getInt(offset + 5));
        entity.setSymptom(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setMood(cursor.getInt(offset + 7));
        entity.setStartFlag(cursor.getInt(offset + 8));
        entity.setYear(cursor.getInt(offset + 9));
        entity.setMonth(cursor.getInt(offset + 10));
        entity.setDay(cursor.getInt(offset + 11));
        entity.setTimeMillis(cursor.getLong(offset + 12));
        entity.setSystem(cursor.getInt(offset + 13));
        entity.setClicked(cursor.getInt(offset + 14));
     }
    
    /**
     * Sets the new row id on the entity and returns it, so the entity then has a key for updates
     * and deletes.
     */
    @Override
    public final Long updateKeyAfterInsert(WomenHealthBean entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(WomenHealthBean entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey this calls entity.getId() directly, so the entity must be non-null; it is true
     * whenever an id is set.
     */
    @Override
    public boolean hasKey(WomenHealthBean entity) {
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
    
}
