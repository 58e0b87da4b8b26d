/*
 * Entry point of the greenDAO schema. The same 24 DAO classes appear in the same order in table
 * creation, table dropping and constructor registration, so a new entity must be added to all
 * three. A DaoMaster wraps one open database and hands out DaoSessions that share its DAO
 * configurations. OpenHelper creates every table when the database is first made.
 */
package com.valvavia.android.greendao.gen;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed both to the master and to the open helper; raising it makes Android's
     * SQLiteOpenHelper call onUpgrade on databases stored at a lower version.
     */
    public static final int SCHEMA_VERSION = 1;

    /**
     * When ifNotExists is true, each CREATE uses IF NOT EXISTS, so rerunning on a database that
     * already has some tables only adds the missing ones.
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        DialDetailBDao.createTable(db, ifNotExists);
        DrinkWaterDayBeanDao.createTable(db, ifNotExists);
        DrinkWaterDayItemDao.createTable(db, ifNotExists);
        DrinkWaterGoalDao.createTable(db, ifNotExists);
        ECGItemInfoDao.createTable(db, ifNotExists);
        EcgRecordInfoDao.createTable(db, ifNotExists);
        HealthActivityDao.createTable(db, ifNotExists);
        HealthBloodDao.createTable(db, ifNotExists);
        HealthBloodItemDao.createTable(db, ifNotExists);
        HealthGpsItemDao.createTable(db, ifNotExists);
        HealthHeartRateDao.createTable(db, ifNotExists);
        HealthHeartRateItemDao.createTable(db, ifNotExists);
        HealthSleepDao.createTable(db, ifNotExists);
        HealthSleepItemDao.createTable(db, ifNotExists);
        HealthSportDao.createTable(db, ifNotExists);
        HealthSportItemDao.createTable(db, ifNotExists);
        MainMenuSetDao.createTable(db, ifNotExists);
        MedalDataDao.createTable(db, ifNotExists);
        PreMenstrualDao.createTable(db, ifNotExists);
        TempDayInfoDao.createTable(db, ifNotExists);
        TempInfoDao.createTable(db, ifNotExists);
        WeightDataDao.createTable(db, ifNotExists);
        WeightTargerDataDao.createTable(db, ifNotExists);
        WomenHealthBeanDao.createTable(db, ifNotExists);
    }

    /**
     * When ifExists is false, an absent table makes that DAO's DROP throw, and the tables after it
     * in the list are not dropped.
     */
    public static void dropAllTables(Database db, boolean ifExists) {
        DialDetailBDao.dropTable(db, ifExists);
        DrinkWaterDayBeanDao.dropTable(db, ifExists);
        DrinkWaterDayItemDao.dropTable(db, ifExists);
        DrinkWaterGoalDao.dropTable(db, ifExists);
        ECGItemInfoDao.dropTable(db, ifExists);
        EcgRecordInfoDao.dropTable(db, ifExists);
        HealthActivityDao.dropTable(db, ifExists);
        HealthBloodDao.dropTable(db, ifExists);
        HealthBloodItemDao.dropTable(db, ifExists);
        HealthGpsItemDao.dropTable(db, ifExists);
        HealthHeartRateDao.dropTable(db, ifExists);
        HealthHeartRateItemDao.dropTable(db, ifExists);
        HealthSleepDao.dropTable(db, ifExists);
        HealthSleepItemDao.dropTable(db, ifExists);
        HealthSportDao.dropTable(db, ifExists);
        HealthSportItemDao.dropTable(db, ifExists);
        MainMenuSetDao.dropTable(db, ifExists);
        MedalDataDao.dropTable(db, ifExists);
        PreMenstrualDao.dropTable(db, ifExists);
        TempDayInfoDao.dropTable(db, ifExists);
        TempInfoDao.dropTable(db, ifExists);
        WeightDataDao.dropTable(db, ifExists);
        WeightTargerDataDao.dropTable(db, ifExists);
        WomenHealthBeanDao.dropTable(db, ifExists);
    }

    /**
     * Wraps a plain Android database in greenDAO's StandardDatabase and continues with the other
     * constructor.
     */
    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    /**
     * registerDaoClass records a DaoConfig for each class in daoConfigMap, which newSession passes
     * to every session.
     */
    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(DialDetailBDao.class);
        registerDaoClass(DrinkWaterDayBeanDao.class);
        registerDaoClass(DrinkWaterDayItemDao.class);
        registerDaoClass(DrinkWaterGoalDao.class);
        registerDaoClass(ECGItemInfoDao.class);
        registerDaoClass(EcgRecordInfoDao.class);
        registerDaoClass(HealthActivityDao.class);
        registerDaoClass(HealthBloodDao.class);
        registerDaoClass(HealthBloodItemDao.class);
        registerDaoClass(HealthGpsItemDao.class);
        registerDaoClass(HealthHeartRateDao.class);
        registerDaoClass(HealthHeartRateItemDao.class);
        registerDaoClass(HealthSleepDao.class);
        registerDaoClass(HealthSleepItemDao.class);
        registerDaoClass(HealthSportDao.class);
        registerDaoClass(HealthSportItemDao.class);
        registerDaoClass(MainMenuSetDao.class);
        registerDaoClass(MedalDataDao.class);
        registerDaoClass(PreMenstrualDao.class);
        registerDaoClass(TempDayInfoDao.class);
        registerDaoClass(TempInfoDao.class);
        registerDaoClass(WeightDataDao.class);
        registerDaoClass(WeightTargerDataDao.class);
        registerDaoClass(WomenHealthBeanDao.class);
    }

    /**
     * The Session identity scope keeps one cached object per key within the session, so loading
     * the same row twice returns the same instance.
     */
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    /**
     * Lets the caller choose the scope, for example IdentityScopeType.None to skip that cache.
     */
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Subclasses supply the database name; the version is always SCHEMA_VERSION.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // A plain CREATE TABLE is enough here, since onCreate runs only when the database is
            // first created.
            createAllTables(db, false);
        }
    }
}
