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

import e.werr.werr.e.qesr_2;
import e.werr.werr.egfw_2;

import java.util.Map;

import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Knows all DAOs.
 */
public class DaoSession extends egfw_2 {

    private final qesr_2 dialDetailBDaoConfig;
    private final qesr_2 drinkWaterDayBeanDaoConfig;
    private final qesr_2 drinkWaterDayItemDaoConfig;
    private final qesr_2 drinkWaterGoalDaoConfig;
    private final qesr_2 eCGItemInfoDaoConfig;
    private final qesr_2 ecgRecordInfoDaoConfig;
    private final qesr_2 healthActivityDaoConfig;
    private final qesr_2 healthBloodDaoConfig;
    private final qesr_2 healthBloodItemDaoConfig;
    private final qesr_2 healthGpsItemDaoConfig;
    private final qesr_2 healthHeartRateDaoConfig;
    private final qesr_2 healthHeartRateItemDaoConfig;
    private final qesr_2 healthSleepDaoConfig;
    private final qesr_2 healthSleepItemDaoConfig;
    private final qesr_2 healthSportDaoConfig;
    private final qesr_2 healthSportItemDaoConfig;
    private final qesr_2 mainMenuSetDaoConfig;
    private final qesr_2 medalDataDaoConfig;
    private final qesr_2 preMenstrualDaoConfig;
    private final qesr_2 tempDayInfoDaoConfig;
    private final qesr_2 tempInfoDaoConfig;
    private final qesr_2 weightDataDaoConfig;
    private final qesr_2 weightTargerDataDaoConfig;
    private final qesr_2 womenHealthBeanDaoConfig;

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
     * Builds one DAO per entity from the shared config map. The map must hold an entry for every
     * DAO class listed here; a missing one makes get() return null and the clone() call throw
     * NullPointerException.
     */
    public DaoSession(e.werr.werr.c.qesr_2 db, IdentityScopeType type,
            Map<Class<? extends e.werr.werr.qesr_2<?, ?>>, qesr_2> daoConfigMap) {
        super(db);

        // Each step works on the object returned by clone() rather than on the map's entry, and
        // only that object receives ryws(type) and is kept for this session's DAO.
        dialDetailBDaoConfig = daoConfigMap.get(DialDetailBDao.class).clone();
        dialDetailBDaoConfig.ryws(type);

        drinkWaterDayBeanDaoConfig = daoConfigMap.get(DrinkWaterDayBeanDao.class).clone();
        drinkWaterDayBeanDaoConfig.ryws(type);

        drinkWaterDayItemDaoConfig = daoConfigMap.get(DrinkWaterDayItemDao.class).clone();
        drinkWaterDayItemDaoConfig.ryws(type);

        drinkWaterGoalDaoConfig = daoConfigMap.get(DrinkWaterGoalDao.class).clone();
        drinkWaterGoalDaoConfig.ryws(type);

        eCGItemInfoDaoConfig = daoConfigMap.get(ECGItemInfoDao.class).clone();
        eCGItemInfoDaoConfig.ryws(type);

        ecgRecordInfoDaoConfig = daoConfigMap.get(EcgRecordInfoDao.class).clone();
        ecgRecordInfoDaoConfig.ryws(type);

        healthActivityDaoConfig = daoConfigMap.get(HealthActivityDao.class).clone();
        healthActivityDaoConfig.ryws(type);

        healthBloodDaoConfig = daoConfigMap.get(HealthBloodDao.class).clone();
        healthBloodDaoConfig.ryws(type);

        healthBloodItemDaoConfig = daoConfigMap.get(HealthBloodItemDao.class).clone();
        healthBloodItemDaoConfig.ryws(type);

        healthGpsItemDaoConfig = daoConfigMap.get(HealthGpsItemDao.class).clone();
        healthGpsItemDaoConfig.ryws(type);

        healthHeartRateDaoConfig = daoConfigMap.get(HealthHeartRateDao.class).clone();
        healthHeartRateDaoConfig.ryws(type);

        healthHeartRateItemDaoConfig = daoConfigMap.get(HealthHeartRateItemDao.class).clone();
        healthHeartRateItemDaoConfig.ryws(type);

        healthSleepDaoConfig = daoConfigMap.get(HealthSleepDao.class).clone();
        healthSleepDaoConfig.ryws(type);

        healthSleepItemDaoConfig = daoConfigMap.get(HealthSleepItemDao.class).clone();
        healthSleepItemDaoConfig.ryws(type);

        healthSportDaoConfig = daoConfigMap.get(HealthSportDao.class).clone();
        healthSportDaoConfig.ryws(type);

        healthSportItemDaoConfig = daoConfigMap.get(HealthSportItemDao.class).clone();
        healthSportItemDaoConfig.ryws(type);

        mainMenuSetDaoConfig = daoConfigMap.get(MainMenuSetDao.class).clone();
        mainMenuSetDaoConfig.ryws(type);

        medalDataDaoConfig = daoConfigMap.get(MedalDataDao.class).clone();
        medalDataDaoConfig.ryws(type);

        preMenstrualDaoConfig = daoConfigMap.get(PreMenstrualDao.class).clone();
        preMenstrualDaoConfig.ryws(type);

        tempDayInfoDaoConfig = daoConfigMap.get(TempDayInfoDao.class).clone();
        tempDayInfoDaoConfig.ryws(type);

        tempInfoDaoConfig = daoConfigMap.get(TempInfoDao.class).clone();
        tempInfoDaoConfig.ryws(type);

        weightDataDaoConfig = daoConfigMap.get(WeightDataDao.class).clone();
        weightDataDaoConfig.ryws(type);

        weightTargerDataDaoConfig = daoConfigMap.get(WeightTargerDataDao.class).clone();
        weightTargerDataDaoConfig.ryws(type);

        womenHealthBeanDaoConfig = daoConfigMap.get(WomenHealthBeanDao.class).clone();
        womenHealthBeanDaoConfig.ryws(type);

        // The DAOs are built only after every config field is assigned, because each constructor
        // takes its config and this session. Moving a DAO line above its config line would pass a
        // null config.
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

        // Registration comes last so that each entity class maps to a fully built DAO. Every
        // entity class must appear once; adding a new entity needs a config, a DAO field, a
        // constructor line and a registerDao line.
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
     * Calls qesr() on every config this session holds, and on nothing else. A config added to the
     * constructor must also be added here, or it will not be covered by clear().
     */
    public void clear() {
        dialDetailBDaoConfig.qesr();
        drinkWaterDayBeanDaoConfig.qesr();
        drinkWaterDayItemDaoConfig.qesr();
        drinkWaterGoalDaoConfig.qesr();
        eCGItemInfoDaoConfig.qesr();
        ecgRecordInfoDaoConfig.qesr();
        healthActivityDaoConfig.qesr();
        healthBloodDaoConfig.qesr();
        healthBloodItemDaoConfig.qesr();
        healthGpsItemDaoConfig.qesr();
        healthHeartRateDaoConfig.qesr();
        healthHeartRateItemDaoConfig.qesr();
        healthSleepDaoConfig.qesr();
        healthSleepItemDaoConfig.qesr();
        healthSportDaoConfig.qesr();
        healthSportItemDaoConfig.qesr();
        mainMenuSetDaoConfig.qesr();
        medalDataDaoConfig.qesr();
        preMenstrualDaoConfig.qesr();
        tempDayInfoDaoConfig.qesr();
        tempInfoDaoConfig.qesr();
        weightDataDaoConfig.qesr();
        weightTargerDataDaoConfig.qesr();
        womenHealthBeanDaoConfig.qesr();
    }

    /**
     * The getters hand out the instances built in the constructor. The fields are final, so each
     * call returns the same DAO for the life of the session.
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

    public WomenHealthBeanDao getWomenHealthBeanDao() {
        return womenHealthBeanDao;
    }

}
