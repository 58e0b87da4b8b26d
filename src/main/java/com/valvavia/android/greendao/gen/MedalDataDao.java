/*
 * Persists MedalData objects in the MEDAL_DATA table through greenDAO's AbstractDao. Unlike the
 * other DAOs here, the id is a primitive long, so every row carries a caller-supplied key.
 * bindValues always binds it, readKey and readEntity read it without a NULL check, and the _id
 * column is declared NOT NULL. Booleans are stored as 1 or 0, and the remaining ints and longs map
 * directly to INTEGER columns.
 */
package com.valvavia.android.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.valvavia.android.ui.mine.bean.MedalData;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class MedalDataDao extends AbstractDao<MedalData, Long> {

    public static final String TABLENAME = "MEDAL_DATA";

    /**
     * Ordinal matches the cursor offset and the bind index minus one; MedalaType, ordinal 7, is
     * read at offset + 7 and bound at index 8.
     */
    public static class Properties {
        /**
         * A primitive long, so the key has no null state and is bound exactly as the entity holds
         * it.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property MedalTitle = new Property(1, int.class, "medalTitle", false, "MEDAL_TITLE");
        public final static Property MedalTips = new Property(2, int.class, "medalTips", false, "MEDAL_TIPS");
        public final static Property MedleAchieveRes = new Property(3, int.class, "medleAchieveRes", false, "MEDLE_ACHIEVE_RES");
        public final static Property MedleUnachieveRes = new Property(4, int.class, "medleUnachieveRes", false, "MEDLE_UNACHIEVE_RES");
        public final static Property Achieve = new Property(5, boolean.class, "achieve", false, "ACHIEVE");
        public final static Property MedalAchieveTime = new Property(6, long.class, "medalAchieveTime", false, "MEDAL_ACHIEVE_TIME");
        public final static Property MedalaType = new Property(7, int.class, "medalaType", false, "MEDALA_TYPE");
    }


    public MedalDataDao(DaoConfig config) {
        super(config);
    }
    
    public MedalDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * All eight columns are NOT NULL because every field is primitive; IF NOT EXISTS is added when
     * ifNotExists is true.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Because _id is always bound, SQLite never picks the rowid itself. A plain INSERT with an
        // id that already exists fails the primary key constraint.
        db.execSQL("CREATE TABLE " + constraint + "\"MEDAL_DATA\" (" +
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"MEDAL_TITLE\" INTEGER NOT NULL ," + // 1: medalTitle
                "\"MEDAL_TIPS\" INTEGER NOT NULL ," + // 2: medalTips
                "\"MEDLE_ACHIEVE_RES\" INTEGER NOT NULL ," + // 3: medleAchieveRes
                "\"MEDLE_UNACHIEVE_RES\" INTEGER NOT NULL ," + // 4: medleUnachieveRes
                "\"ACHIEVE\" INTEGER NOT NULL ," + // 5: achieve
                "\"MEDAL_ACHIEVE_TIME\" INTEGER NOT NULL ," + // 6: medalAchieveTime
                "\"MEDALA_TYPE\" INTEGER NOT NULL);"); // 7: medalaType
    }

    /**
     * IF EXISTS is added only when ifExists is true; otherwise dropping an absent table raises an
     * error.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MEDAL_DATA\"";
        db.execSQL(sql);
    }

    /**
     * There are no null checks: the id and every other field are primitives and are bound on each
     * call. achieve becomes 1 or 0.
     */
    @Override
    public final void bindValues(DatabaseStatement stmt, MedalData entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getMedalTitle());
        stmt.bindLong(3, entity.getMedalTips());
        stmt.bindLong(4, entity.getMedleAchieveRes());
        stmt.bindLong(5, entity.getMedleUnachieveRes());
        stmt.bindLong(6, entity.getAchieve() ? 1L: 0L);
        stmt.bindLong(7, entity.getMedalAchieveTime());
        stmt.bindLong(8, entity.getMedalaType());
    }

    /**
     * Mirror for Android's SQLiteStatement; the index order must stay identical.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, MedalData entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getMedalTitle());
        stmt.bindLong(3, entity.getMedalTips());
        stmt.bindLong(4, entity.getMedleAchieveRes());
        stmt.bindLong(5, entity.getMedleUnachieveRes());
        stmt.bindLong(6, entity.getAchieve() ? 1L: 0L);
        stmt.bindLong(7, entity.getMedalAchieveTime());
        stmt.bindLong(8, entity.getMedalaType());
    }

    /**
     * Reads the key directly with no null check, since _id is NOT NULL.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(offset + 0);
    }    

    /**
     * Builds an entity from eight columns starting at offset. With offset 3, for example, the id
     * comes from column 3 and medalaType from column 10.
     */
    @Override
    public MedalData readEntity(Cursor cursor, int offset) {
        MedalData entity = new MedalData( //
            cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // medalTitle
            cursor.getInt(offset + 2), // medalTips
            cursor.getInt(offset + 3), // medleAchieveRes
            cursor.getInt(offset + 4), // medleUnachieveRes
            cursor.getShort(offset + 5) != 0, // achieve
            cursor.getLong(offset + 6), // medalAchieveTime
            cursor.getInt(offset + 7) // medalaType
        );
        return entity;
    }
     
    /**
     * Fills an existing entity in place from the same offsets.
     */
    @Override
    public void readEntity(Cursor cursor, MedalData entity, int offset) {
        entity.setId(cursor.getLong(offset + 0));
        entity.setMedalTitle(cursor.getInt(offset + 1));
        entity.setMedalTips(cursor.getInt(offset + 2));
        entity.setMedleAchieveRes(cursor.getInt(offset + 3));
        entity.setMedleUnachieveRes(cursor.getInt(offset + 4));
        entity.setAchieve(cursor.getShort(offset + 5) != 0);
        entity.setMedalAchieveTime(cursor.getLong(offset + 6));
        entity.setMedalaType(cursor.getInt(offset + 7));
     }
    
    /**
     * Writes the rowid back into id. Since the id was bound on insert, the rowid equals the id the
     * entity already had.
     */
    @Override
    public final Long updateKeyAfterInsert(MedalData entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * The primitive id is boxed into a Long, so a non-null entity never yields a null key.
     */
    @Override
    public Long getKey(MedalData entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Always throws UnsupportedOperationException; with a primitive id there is no unset state for
     * it to report.
     */
    @Override
    public boolean hasKey(MedalData entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    /**
     * Returns true, letting the DAO set fields such as the id on these entities.
     */
    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
    
}
