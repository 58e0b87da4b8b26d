/*
 * Maps HealthGpsItem objects to rows of HEALTH_GPS_ITEM through greenDAO's AbstractDao; there is
 * no key column, so the key type is Void. Only isUploaded is NOT NULL, while the strings, the
 * boxed Double coordinates and the boxed Long date all map to nullable columns. Each of these is
 * bound only when non-null and read back through an isNull check, so a missing value stays null
 * from start to finish instead of turning into 0 or 0.0. Properties, createTable, both bindValues
 * overloads and both readEntity overloads share one column order and must change together.
 */
package com.valvavia.android.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.valvavia.android.greendao.bean.HealthGpsItem;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "HEALTH_GPS_ITEM".
*/
public class HealthGpsItemDao extends AbstractDao<HealthGpsItem, Void> {

    /**
     * The same name appears literally in createTable and dropTable.
     */
    public static final String TABLENAME = "HEALTH_GPS_ITEM";

    /**
     * Properties of entity HealthGpsItem.
     */
    public static class Properties {
        public final static Property IsUploaded = new Property(0, boolean.class, "isUploaded", false, "IS_UPLOADED");
        public final static Property MacAddress = new Property(1, String.class, "macAddress", false, "MAC_ADDRESS");
        public final static Property StartDate = new Property(2, String.class, "startDate", false, "START_DATE");
        /**
         * Longitude, Latitude and Date use boxed types, which is what lets these columns hold
         * NULL.
         */
        public final static Property Longitude = new Property(3, Double.class, "longitude", false, "LONGITUDE");
        public final static Property Latitude = new Property(4, Double.class, "latitude", false, "LATITUDE");
        public final static Property Date = new Property(5, Long.class, "date", false, "DATE");
        public final static Property UserId = new Property(6, String.class, "userId", false, "USER_ID");
        public final static Property Remark = new Property(7, String.class, "remark", false, "REMARK");
    }


    public HealthGpsItemDao(DaoConfig config) {
        super(config);
    }
    
    public HealthGpsItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS is added only when ifNotExists is true; without it an existing table makes
        // the statement fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // LONGITUDE and LATITUDE are REAL and DATE is INTEGER, none of them NOT NULL, matching the
        // boxed fields.
        db.execSQL("CREATE TABLE " + constraint + "\"HEALTH_GPS_ITEM\" (" +
                "\"IS_UPLOADED\" INTEGER NOT NULL ," + // 0: isUploaded
                "\"MAC_ADDRESS\" TEXT," + // 1: macAddress
                "\"START_DATE\" TEXT," + // 2: startDate
                "\"LONGITUDE\" REAL," + // 3: longitude
                "\"LATITUDE\" REAL," + // 4: latitude
                "\"DATE\" INTEGER," + // 5: date
                "\"USER_ID\" TEXT," + // 6: userId
                "\"REMARK\" TEXT);"); // 7: remark
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, a missing table is not an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HEALTH_GPS_ITEM\"";
        db.execSQL(sql);
    }

    /**
     * Writes field ordinal N to parameter N + 1 after clearing, so each skipped null field ends up
     * NULL rather than keeping a value bound for an earlier entity.
     */
    @Override
    public final void bindValues(DatabaseStatement stmt, HealthGpsItem entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getIsUploaded() ? 1L: 0L);
 
        String macAddress = entity.getMacAddress();
        if (macAddress != null) {
            stmt.bindString(2, macAddress);
        }
 
        String startDate = entity.getStartDate();
        if (startDate != null) {
            stmt.bindString(3, startDate);
        }
 
        // The null check must come before bindDouble, because passing a null Double there fails
        // when it is unboxed; for example, a null latitude leaves parameter 5 unbound and the
        // column NULL.
        Double longitude = entity.getLongitude();
        if (longitude != null) {
            stmt.bindDouble(4, longitude);
        }
 
        Double latitude = entity.getLatitude();
        if (latitude != null) {
            stmt.bindDouble(5, latitude);
        }
 
        Long date = entity.getDate();
        if (date != null) {
            stmt.bindLong(6, date);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(7, userId);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(8, remark);
        }
    }

    /**
     * Returns null since no column serves as a key.
     */
    @Override
    public Void getKey(HealthGpsItem entity) {
        return null;
    }

    @Override
    public boolean hasKey(HealthGpsItem entity) {
        return false;
    }

    @Override    
    public final boolean isEntityUpdateable() {
        return true;
    }
    
    /**
     * Builds a new entity from columns offset to offset + 7; a NULL LONGITUDE becomes a null
     * Double, since isNull is tested before getDouble is called.
     */
    @Override
    public HealthGpsItem readEntity(Cursor cursor, int offset) {
        HealthGpsItem entity = new HealthGpsItem(
            cursor.getShort(offset + 0) != 0, // isUploaded
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // macAddress
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // startDate
            cursor.isNull(offset + 3) ? null : cursor.getDouble(offset + 3), // longitude
            cursor.isNull(offset + 4) ? null : cursor.getDouble(offset + 4), // latitude
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // date
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // userId
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // remark
        );
        return entity;
    }
     
    /**
     * Refills an existing entity from the row, with the same null handling and order as the
     * constructor-based readEntity.
     */
    @Override
    public void readEntity(Cursor cursor, HealthGpsItem entity, int offset) {
        entity.setIsUploaded(cursor.getShort(offset + 0) != 0);
        entity.setMacAddress(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setStartDate(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLongitude(cursor.isNull(offset + 3) ? null : cursor.getDouble(offset + 3));
        entity.setLatitude(cursor.isNull(offset + 4) ? null : cursor.getDouble(offset + 4));
        entity.setDate(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setUserId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setRemark(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }
    
    /**
     * Returns null and leaves the entity as it is, so the insert's row id is not kept.
     */
    @Override
    public final Void updateKeyAfterInsert(HealthGpsItem entity, long rowId) {
        return null;
    }
    
    /**
     * There is no key column, so nothing is read.
     */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }


    /**
     * Copy of the DatabaseStatement overload for an Android SQLiteStatement; both must keep the
     * same parameter order and null checks.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, HealthGpsItem entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getIsUploaded() ? 1L: 0L);
 
        String macAddress = entity.getMacAddress();
        if (macAddress != null) {
            stmt.bindString(2, macAddress);
        }
 
        String startDate = entity.getStartDate();
        if (startDate != null) {
            stmt.bindString(3, startDate);
        }
 
        Double longitude = entity.getLongitude();
        if (longitude != null) {
            stmt.bindDouble(4, longitude);
        }
 
        Double latitude = entity.getLatitude();
        if (latitude != null) {
            stmt.bindDouble(5, latitude);
        }
 
        Long date = entity.getDate();
        if (date != null) {
            stmt.bindLong(6, date);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(7, userId);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(8, remark);
        }
    }
    
}
