/*
 * Builds and holds, for one database session, a DAO for each of twenty-four entity types, together
 * with the config each DAO runs on. The constructor takes a shared map of configs keyed by DAO
 * class, clones the entry for each DAO and gives the clone an identity scope of the requested
 * type. It then builds each DAO on its clone with this session as owner and registers that DAO
 * with the base session under its entity class. Callers reach each DAO through its getter, and
 * clear() empties the identity scopes of all cloned configs at once. The scopes are set on the
 * clones, so this class never calls initIdentityScope on the shared map's entries.
 */
package com.valvavia.android.greendao.gen;

import com.valvavia.android.greendao.bean.ECGItemInfo;
import com.valvavia.android.greendao.bean.EcgRecordInfo;
import com.valvavia.android.greendao.bean.HealthActivity;
import com.valvavia.android.greendao.bean.HealthBlood;
import com.valvavia.android.greendao.bean.HealthBloodItem;
import com.valvavia.android.greendao.bean.HealthGpsItem;
import com.valvavia.android.greendao.bean.HealthHeartRate;
import com.valvavia.android.greendao.bean.HealthHeartRateItem;
import com.valvavia.android.greendao.bean.HealthSleep;
import com.valvavia.android.greendao.bean.HealthSleepItem;
import com.valvavia.android.greendao.bean.HealthSport;
import com.valvavia.android.greendao.bean.HealthSportItem;
import com.valvavia.android.greendao.bean.TempDayInfo;
import com.valvavia.android.greendao.bean.TempInfo;
import com.valvavia.android.model.bean.DialDetailB;
import com.valvavia.android.ui.device.bean.DrinkWaterDayBean;
import com.valvavia.android.ui.device.bean.DrinkWaterDayItem;
import com.valvavia.android.ui.device.bean.DrinkWaterGoal;
import com.valvavia.android.ui.main.bean.MainMenuSet;
import com.valvavia.android.ui.main.bean.WeightData;
import com.valvavia.android.ui.main.bean.WeightTargerData;
import com.valvavia.android.ui.mine.bean.MedalData;
import com.valvavia.android.views.calendarview.bean.PreMenstrual;
import com.valvavia.android.views.calendarview.bean.WomenHealthBean;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Knows all DAOs.
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Each config field is set once in the constructor, handed to exactly one DAO and reset again
     * only through clear(); the twenty-four fields here, the DAO fields, the register calls and
     * the clear() calls must stay in step.
     */
    private final DaoConfig dialDetailBDaoConfig;
    private final DaoConfig drinkWaterDayBeanDaoConfig;
    private final DaoConfig drinkWaterDayItemDaoConfig;
    private final DaoConfig drinkWaterGoalDaoConfig;
    private final DaoConfig eCGItemInfoDaoConfig;
    private final DaoConfig ecgRecordInfoDaoConfig;
    private final DaoConfig healthActivityDaoConfig;
    private final DaoConfig healthBloodDaoConfig;
    private final DaoConfig healthBloodItemDaoConfig;
    private final DaoConfig healthGpsItemDaoConfig;
    private final DaoConfig healthHeartRateDaoConfig;
    private final DaoConfig healthHeartRateItemDaoConfig;
    private final DaoConfig healthSleepDaoConfig;
    private final DaoConfig healthSleepItemDaoConfig;
    private final DaoConfig healthSportDaoConfig;
    private final DaoConfig healthSportItemDaoConfig;
    private final DaoConfig mainMenuSetDaoConfig;
    private final DaoConfig medalDataDaoConfig;
    private final DaoConfig preMenstrualDaoConfig;
    private final DaoConfig tempDayInfoDaoConfig;
    private final DaoConfig tempInfoDaoConfig;
    private final DaoConfig weightDataDaoConfig;
    private final DaoConfig weightTargerDataDaoConfig;
    private final DaoConfig womenHealthBeanDaoConfig;

    /**
     * Each DAO is built once per session and keeps a reference back to this session; a DAO's
     * field, its config field and its register call use the same entity name, including the odd
     * spellings such as eCGItemInfoDao and weightTargerDataDao.
     */
    private final DialDetailBDao dialDetailBDao;
    private final DrinkWaterDayBeanDao drinkWaterDayBeanDao;
    private final DrinkWaterDayItemDao drinkWaterDayItemDao;
    private final DrinkWaterGoalDao drinkWaterGoalDao;
    private final ECGItemInfoDao eCGItemInfoDao;
    private final EcgRecordInfoDao ecgRecordInfoDao;
    private final HealthActivityDao healthActivityDao;
    private final HealthBloodDao healthBloodDao;
    private final HealthBloodItemDao healthBloodItemDao;
    private final HealthGpsItemDao healthGpsItemDao;
    private final HealthHeartRateDao healthHeartRateDao;
    private final HealthHeartRateItemDao healthHeartRateItemDao;
    private final HealthSleepDao healthSleepDao;
    private final HealthSleepItemDao healthSleepItemDao;
    private final HealthSportDao healthSportDao;
    private final HealthSportItemDao healthSportItemDao;
    private final MainMenuSetDao mainMenuSetDao;
    private final MedalDataDao medalDataDao;
    private final PreMenstrualDao preMenstrualDao;
    private final TempDayInfoDao tempDayInfoDao;
    private final TempInfoDao tempInfoDao;
    private final WeightDataDao weightDataDao;
    private final WeightTargerDataDao weightTargerDataDao;
    private final WomenHealthBeanDao womenHealthBeanDao;

    /**
     * The map must hold an entry for every one of the twenty-four DAO classes: for a missing one,
     * get returns null and the clone() call throws NullPointerException, so no session is built.
     * The same type is applied to every config, so all DAOs in a session share one identity scope
     * policy.
     */
    public DaoSession(Database db, IdentityScopeType type,
            Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        // The base session keeps the database that the DAOs later run statements against; Java
        // requires this call to come before any other statement in the constructor.
        super(db);

        // Each step works on the object returned by clone() rather than on the map's entry, and
        // only that object receives initIdentityScope(type) and is kept for this session's DAO.
        dialDetailBDaoConfig = daoConfigMap.get(DialDetailBDao.class).clone();
        // initIdentityScope runs right after the clone and before the DAO is built, so the DAO
        // starts with the scope chosen by type for this session.
        dialDetailBDaoConfig.initIdentityScope(type);

        drinkWaterDayBeanDaoConfig = daoConfigMap.get(DrinkWaterDayBeanDao.class).clone();
        drinkWaterDayBeanDaoConfig.initIdentityScope(type);

        drinkWaterDayItemDaoConfig = daoConfigMap.get(DrinkWaterDayItemDao.class).clone();
        drinkWaterDayItemDaoConfig.initIdentityScope(type);

        drinkWaterGoalDaoConfig = daoConfigMap.get(DrinkWaterGoalDao.class).clone();
        drinkWaterGoalDaoConfig.initIdentityScope(type);

        eCGItemInfoDaoConfig = daoConfigMap.get(ECGItemInfoDao.class).clone();
        eCGItemInfoDaoConfig.initIdentityScope(type);

        ecgRecordInfoDaoConfig = daoConfigMap.get(EcgRecordInfoDao.class).clone();
        ecgRecordInfoDaoConfig.initIdentityScope(type);

        healthActivityDaoConfig = daoConfigMap.get(HealthActivityDao.class).clone();
        healthActivityDaoConfig.initIdentityScope(type);

        healthBloodDaoConfig = daoConfigMap.get(HealthBloodDao.class).clone();
        healthBloodDaoConfig.initIdentityScope(type);

        healthBloodItemDaoConfig = daoConfigMap.get(HealthBloodItemDao.class).clone();
        healthBloodItemDaoConfig.initIdentityScope(type);

        healthGpsItemDaoConfig = daoConfigMap.get(HealthGpsItemDao.class).clone();
        healthGpsItemDaoConfig.initIdentityScope(type);

        healthHeartRateDaoConfig = daoConfigMap.get(HealthHeartRateDao.class).clone();
        healthHeartRateDaoConfig.initIdentityScope(type);

        healthHeartRateItemDaoConfig = daoConfigMap.get(HealthHeartRateItemDao.class).clone();
        healthHeartRateItemDaoConfig.initIdentityScope(type);

        healthSleepDaoConfig = daoConfigMap.get(HealthSleepDao.class).clone();
        healthSleepDaoConfig.initIdentityScope(type);

        healthSleepItemDaoConfig = daoConfigMap.get(HealthSleepItemDao.class).clone();
        healthSleepItemDaoConfig.initIdentityScope(type);

        healthSportDaoConfig = daoConfigMap.get(HealthSportDao.class).clone();
        healthSportDaoConfig.initIdentityScope(type);

        healthSportItemDaoConfig = daoConfigMap.get(HealthSportItemDao.class).clone();
        healthSportItemDaoConfig.initIdentityScope(type);

        mainMenuSetDaoConfig = daoConfigMap.get(MainMenuSetDao.class).clone();
        mainMenuSetDaoConfig.initIdentityScope(type);

        medalDataDaoConfig = daoConfigMap.get(MedalDataDao.class).clone();
        medalDataDaoConfig.initIdentityScope(type);

        preMenstrualDaoConfig = daoConfigMap.get(PreMenstrualDao.class).clone();
        preMenstrualDaoConfig.initIdentityScope(type);

        tempDayInfoDaoConfig = daoConfigMap.get(TempDayInfoDao.class).clone();
        tempDayInfoDaoConfig.initIdentityScope(type);

        tempInfoDaoConfig = daoConfigMap.get(TempInfoDao.class).clone();
        tempInfoDaoConfig.initIdentityScope(type);

        weightDataDaoConfig = daoConfigMap.get(WeightDataDao.class).clone();
        weightDataDaoConfig.initIdentityScope(type);

        weightTargerDataDaoConfig = daoConfigMap.get(WeightTargerDataDao.class).clone();
        weightTargerDataDaoConfig.initIdentityScope(type);

        womenHealthBeanDaoConfig = daoConfigMap.get(WomenHealthBeanDao.class).clone();
        womenHealthBeanDaoConfig.initIdentityScope(type);

        // The DAOs are built only after every config has its identity scope, since each DAO is
        // given its config here; passing this lets a DAO reach the session that owns it.
        dialDetailBDao = new DialDetailBDao(dialDetailBDaoConfig, this);
        drinkWaterDayBeanDao = new DrinkWaterDayBeanDao(drinkWaterDayBeanDaoConfig, this);
        drinkWaterDayItemDao = new DrinkWaterDayItemDao(drinkWaterDayItemDaoConfig, this);
        drinkWaterGoalDao = new DrinkWaterGoalDao(drinkWaterGoalDaoConfig, this);
        eCGItemInfoDao = new ECGItemInfoDao(eCGItemInfoDaoConfig, this);
        ecgRecordInfoDao = new EcgRecordInfoDao(ecgRecordInfoDaoConfig, this);
        healthActivityDao = new HealthActivityDao(healthActivityDaoConfig, this);
        healthBloodDao = new HealthBloodDao(healthBloodDaoConfig, this);
        healthBloodItemDao = new HealthBloodItemDao(healthBloodItemDaoConfig, this);
        healthGpsItemDao = new HealthGpsItemDao(healthGpsItemDaoConfig, this);
        healthHeartRateDao = new HealthHeartRateDao(healthHeartRateDaoConfig, this);
        healthHeartRateItemDao = new HealthHeartRateItemDao(healthHeartRateItemDaoConfig, this);
        healthSleepDao = new HealthSleepDao(healthSleepDaoConfig, this);
        healthSleepItemDao = new HealthSleepItemDao(healthSleepItemDaoConfig, this);
        healthSportDao = new HealthSportDao(healthSportDaoConfig, this);
        healthSportItemDao = new HealthSportItemDao(healthSportItemDaoConfig, this);
        mainMenuSetDao = new MainMenuSetDao(mainMenuSetDaoConfig, this);
        medalDataDao = new MedalDataDao(medalDataDaoConfig, this);
        preMenstrualDao = new PreMenstrualDao(preMenstrualDaoConfig, this);
        tempDayInfoDao = new TempDayInfoDao(tempDayInfoDaoConfig, this);
        tempInfoDao = new TempInfoDao(tempInfoDaoConfig, this);
        weightDataDao = new WeightDataDao(weightDataDaoConfig, this);
        weightTargerDataDao = new WeightTargerDataDao(weightTargerDataDaoConfig, this);
        womenHealthBeanDao = new WomenHealthBeanDao(womenHealthBeanDaoConfig, this);

        // registerDao keys each DAO by its entity class in the base session, which lets the
        // session's generic calls that take an entity object find the matching DAO; an entity
        // class not registered here can be reached only through its getter.
        registerDao(DialDetailB.class, dialDetailBDao);
        registerDao(DrinkWaterDayBean.class, drinkWaterDayBeanDao);
        registerDao(DrinkWaterDayItem.class, drinkWaterDayItemDao);
        registerDao(DrinkWaterGoal.class, drinkWaterGoalDao);
        registerDao(ECGItemInfo.class, eCGItemInfoDao);
        registerDao(EcgRecordInfo.class, ecgRecordInfoDao);
        registerDao(HealthActivity.class, healthActivityDao);
        registerDao(HealthBlood.class, healthBloodDao);
        registerDao(HealthBloodItem.class, healthBloodItemDao);
        registerDao(HealthGpsItem.class, healthGpsItemDao);
        registerDao(HealthHeartRate.class, healthHeartRateDao);
        registerDao(HealthHeartRateItem.class, healthHeartRateItemDao);
        registerDao(HealthSleep.class, healthSleepDao);
        registerDao(HealthSleepItem.class, healthSleepItemDao);
        registerDao(HealthSport.class, healthSportDao);
        registerDao(HealthSportItem.class, healthSportItemDao);
        registerDao(MainMenuSet.class, mainMenuSetDao);
        registerDao(MedalData.class, medalDataDao);
        registerDao(PreMenstrual.class, preMenstrualDao);
        registerDao(TempDayInfo.class, tempDayInfoDao);
        registerDao(TempInfo.class, tempInfoDao);
        registerDao(WeightData.class, weightDataDao);
        registerDao(WeightTargerData.class, weightTargerDataDao);
        registerDao(WomenHealthBean.class, womenHealthBeanDao);
    }

    /**
     * Calls clearIdentityScope() on every config this session holds, and on nothing else. A config added to the
     * constructor must also be added here, or it will not be covered by clear().
     */
    public void clear() {
        // Each call touches only its own config's scope, so the order of these calls has no effect
        // on the result.
        dialDetailBDaoConfig.clearIdentityScope();
        drinkWaterDayBeanDaoConfig.clearIdentityScope();
        drinkWaterDayItemDaoConfig.clearIdentityScope();
        drinkWaterGoalDaoConfig.clearIdentityScope();
        eCGItemInfoDaoConfig.clearIdentityScope();
        ecgRecordInfoDaoConfig.clearIdentityScope();
        healthActivityDaoConfig.clearIdentityScope();
        healthBloodDaoConfig.clearIdentityScope();
        healthBloodItemDaoConfig.clearIdentityScope();
        healthGpsItemDaoConfig.clearIdentityScope();
        healthHeartRateDaoConfig.clearIdentityScope();
        healthHeartRateItemDaoConfig.clearIdentityScope();
        healthSleepDaoConfig.clearIdentityScope();
        healthSleepItemDaoConfig.clearIdentityScope();
        healthSportDaoConfig.clearIdentityScope();
        healthSportItemDaoConfig.clearIdentityScope();
        mainMenuSetDaoConfig.clearIdentityScope();
        medalDataDaoConfig.clearIdentityScope();
        preMenstrualDaoConfig.clearIdentityScope();
        tempDayInfoDaoConfig.clearIdentityScope();
        tempInfoDaoConfig.clearIdentityScope();
        weightDataDaoConfig.clearIdentityScope();
        weightTargerDataDaoConfig.clearIdentityScope();
        womenHealthBeanDaoConfig.clearIdentityScope();
    }

    /**
     * Every getter returns the single DAO made in the constructor, so repeated calls give the same
     * object and build no new config or scope.
     */
    public DialDetailBDao getDialDetailBDao() {
        return dialDetailBDao;
    }

    public DrinkWaterDayBeanDao getDrinkWaterDayBeanDao() {
        return drinkWaterDayBeanDao;
    }

    public DrinkWaterDayItemDao getDrinkWaterDayItemDao() {
        return drinkWaterDayItemDao;
    }

    public DrinkWaterGoalDao getDrinkWaterGoalDao() {
        return drinkWaterGoalDao;
    }

    public ECGItemInfoDao getECGItemInfoDao() {
        return eCGItemInfoDao;
    }

    /**
     * The getter names follow the class names as written, so getECGItemInfoDao and
     * getEcgRecordInfoDao are two separate DAOs for two separate entity types.
     */
    public EcgRecordInfoDao getEcgRecordInfoDao() {
        return ecgRecordInfoDao;
    }

    public HealthActivityDao getHealthActivityDao() {
        return healthActivityDao;
    }

    public HealthBloodDao getHealthBloodDao() {
        return healthBloodDao;
    }

    public HealthBloodItemDao getHealthBloodItemDao() {
        return healthBloodItemDao;
    }

    public HealthGpsItemDao getHealthGpsItemDao() {
        return healthGpsItemDao;
    }

    public HealthHeartRateDao getHealthHeartRateDao() {
        return healthHeartRateDao;
    }

    public HealthHeartRateItemDao getHealthHeartRateItemDao() {
        return healthHeartRateItemDao;
    }

    public HealthSleepDao getHealthSleepDao() {
        return healthSleepDao;
    }

    public HealthSleepItemDao getHealthSleepItemDao() {
        return healthSleepItemDao;
    }

    public HealthSportDao getHealthSportDao() {
        return healthSportDao;
    }

    public HealthSportItemDao getHealthSportItemDao() {
        return healthSportItemDao;
    }

    public MainMenuSetDao getMainMenuSetDao() {
        return mainMenuSetDao;
    }

    public MedalDataDao getMedalDataDao() {
        return medalDataDao;
    }

    public PreMenstrualDao getPreMenstrualDao() {
        return preMenstrualDao;
    }

    public TempDayInfoDao getTempDayInfoDao() {
        return tempDayInfoDao;
    }

    public TempInfoDao getTempInfoDao() {
        return tempInfoDao;
    }

    public WeightDataDao getWeightDataDao() {
        return weightDataDao;
    }

    public WeightTargerDataDao getWeightTargerDataDao() {
        return weightTargerDataDao;
    }

    /**
     * This last getter returns the DAO registered last in the constructor; a DAO added to the
     * session needs a getter here as well as a field, a config and a register call.
     */
    public WomenHealthBeanDao getWomenHealthBeanDao() {
        return womenHealthBeanDao;
    }

}
