/*
 * Maps WeightData objects to rows of the WEIGHT_DATA table for greenDAO's AbstractDao, keyed by a
 * Long id. Properties lists the twelve columns by ordinal. createTable and dropTable manage the
 * schema. The two bindValues overloads write an entity into a statement, and readKey and the
 * readEntity methods read a cursor row back. All of them follow one column order: ordinal n is
 * statement parameter n + 1 and cursor index offset + n, so adding or moving a column means
 * changing every one of these places. After an insert, updateKeyAfterInsert stores the new row id
 * in the entity.
 */
package com.valvavia.android.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.valvavia.android.ui.main.bean.WeightData;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class WeightDataDao extends AbstractDao<WeightData, Long> {

    /**
     * Must equal the quoted table name that createTable and dropTable spell out in their SQL,
     * since those strings repeat it rather than using this constant.
     */
    public static final String TABLENAME = "WEIGHT_DATA";

    /**
     * Ordinals 0 to 11 are the positions the bind and read code uses. Only Id passes true as the
     * fourth argument, marking it the primary key on column _id.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Weight = new Property(1, float.class, "weight", false, "WEIGHT");
        public final static Property WeightLb = new Property(2, float.class, "weightLb", false, "WEIGHT_LB");
        public final static Property Bmi = new Property(3, String.class, "bmi", false, "BMI");
        public final static Property Year = new Property(4, int.class, "year", false, "YEAR");
        public final static Property Month = new Property(5, int.class, "month", false, "MONTH");
        public final static Property Day = new Property(6, int.class, "day", false, "DAY");
        public final static Property Hour = new Property(7, int.class, "hour", false, "HOUR");
        public final static Property Minuter = new Property(8, int.class, "minuter", false, "MINUTER");
        public final static Property Data = new Property(9, long.class, "data", false, "DATA");
        public final static Property MongthDay = new Property(10, String.class, "mongthDay", false, "MONGTH_DAY");
        public final static Property HoutMinter = new Property(11, String.class, "houtMinter", false, "HOUT_MINTER");
    }


    public WeightDataDao(DaoConfig config) {
        super(config);
    }
    
    public WeightDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * With ifNotExists true the SQL reads CREATE TABLE IF NOT EXISTS, so running it against a
     * database that already has the table does nothing instead of failing. Primitive fields get
     * NOT NULL columns; only _id, BMI, MONGTH_DAY and HOUT_MINTER may hold NULL.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"WEIGHT_DATA\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"WEIGHT\" REAL NOT NULL ," + // 1: weight
                "\"WEIGHT_LB\" REAL NOT NULL ," + // 2: weightLb
                "\"BMI\" TEXT," + // 3: bmi
                "\"YEAR\" INTEGER NOT NULL ," + // 4: year
                "\"MONTH\" INTEGER NOT NULL ," + // 5: month
                "\"DAY\" INTEGER NOT NULL ," + // 6: day
                "\"HOUR\" INTEGER NOT NULL ," + // 7: hour
                "\"MINUTER\" INTEGER NOT NULL ," + // 8: minuter
                "\"DATA\" INTEGER NOT NULL ," + // 9: data
                "\"MONGTH_DAY\" TEXT," + // 10: mongthDay
                "\"HOUT_MINTER\" TEXT);"); // 11: houtMinter
    }

    /**
     * IF EXISTS makes dropping a table that is not there a no-op rather than an SQL error.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WEIGHT_DATA\"";
        db.execSQL(sql);
    }

    /**
     * Binds parameters 1 to 12 in column order. clearBindings runs first and resets every
     * parameter to NULL, so a field skipped by a null check stores NULL instead of a value left
     * over from the previous row.
     */
    @Override
    public final void bindValues(DatabaseStatement stmt, WeightData entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id stays unbound and so NULL; because _id is an INTEGER PRIMARY KEY, SQLite then
        // gives the row a new rowid on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // The float weights are widened to double for bindDouble, and the int fields below go
        // through bindLong.
        stmt.bindDouble(2, entity.getWeight());
        stmt.bindDouble(3, entity.getWeightLb());
 
        String bmi = entity.getBmi();
        if (bmi != null) {
            stmt.bindString(4, bmi);
        }
        stmt.bindLong(5, entity.getYear());
        stmt.bindLong(6, entity.getMonth());
        stmt.bindLong(7, entity.getDay());
        stmt.bindLong(8, entity.getHour());
        stmt.bindLong(9, entity.getMinuter());
        stmt.bindLong(10, entity.getData());
 
        String mongthDay = entity.getMongthDay();
        if (mongthDay != null) {
            stmt.bindString(11, mongthDay);
        }
 
        String houtMinter = entity.getHoutMinter();
        if (houtMinter != null) {
            stmt.bindString(12, houtMinter);
        }
    }

    /**
     * Same bindings as the DatabaseStatement overload but on a plain Android SQLiteStatement; a
     * change to one overload has to be mirrored in the other.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, WeightData entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindDouble(2, entity.getWeight());
        stmt.bindDouble(3, entity.getWeightLb());
 
        String bmi = entity.getBmi();
        if (bmi != null) {
            stmt.bindString(4, bmi);
        }
        stmt.bindLong(5, entity.getYear());
        stmt.bindLong(6, entity.getMonth());
        stmt.bindLong(7, entity.getDay());
        stmt.bindLong(8, entity.getHour());
        stmt.bindLong(9, entity.getMinuter());
        stmt.bindLong(10, entity.getData());
 
        String mongthDay = entity.getMongthDay();
        if (mongthDay != null) {
            stmt.bindString(11, mongthDay);
        }
 
        String houtMinter = entity.getHoutMinter();
        if (houtMinter != null) {
            stmt.bindString(12, houtMinter);
        }
    }

    /**
     * The key is the row's first column at offset; a NULL there comes back as null, not 0.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Builds a new entity from the row, where offset is the cursor index of this table's first
     * column. Nullable columns go through isNull so they return null; NOT NULL columns are read
     * directly. For example, BMI has ordinal 3, so it is read at offset + 3.
     */
    @Override
    public WeightData readEntity(Cursor cursor, int offset) {
        WeightData entity = new WeightData( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getFloat(offset + 1), // weight
            cursor.getFloat(offset + 2), // weightLb
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // bmi
            cursor.getInt(offset + 4), // year
            cursor.getInt(offset + 5), // month
            cursor.getInt(offset + 6), // day
            cursor.getInt(offset + 7), // hour
            cursor.getInt(offset + 8), // minuter
            cursor.getLong(offset + 9), // data
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // mongthDay
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11) // houtMinter
        );
        return entity;
    }
     
    /**
     * Overwrites every field of an existing entity from the row, with the same offsets and null
     * handling as the constructor form.
     */
    @Override
    public void readEntity(Cursor cursor, WeightData entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setWeight(cursor.getFloat(offset + 1));
        entity.setWeightLb(cursor.getFloat(offset + 2));
        entity.setBmi(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setYear(cursor.getInt(offset + 4));
        entity.setMonth(cursor.getInt(offset + 5));
        entity.setDay(cursor.getInt(offset + 6));
        entity.setHour(cursor.getInt(offset + 7));
        entity.setMinuter(cursor.getInt(offset + 8));
        entity.setData(cursor.getLong(offset + 9));
        entity.setMongthDay(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setHoutMinter(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
     }
    
    /**
     * Writes the row id from the insert into the entity and returns it boxed, so hasKey is true
     * for the entity from then on.
     */
    @Override
    public final Long updateKeyAfterInsert(WeightData entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * Accepts a null entity and returns null for it.
     */
    @Override
    public Long getKey(WeightData entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey this dereferences the entity, so the entity must not be null; the result is
     * true once any id is set.
     */
    @Override
    public boolean hasKey(WeightData entity) {
        return entity.getId() != null;
    }

    /**
     * Returning true tells the base class these entities are mutable.
     */
    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
    
}
