package com.valvavia.android.greendao;

import android.database.Cursor;

import com.valvavia.android.app.AppApplication;
import com.valvavia.android.greendao.bean.HealthSleepItem;
import com.valvavia.android.greendao.bean.HealthSport;
import com.valvavia.android.greendao.bean.TempInfo;
import com.valvavia.android.greendao.gen.DaoSession;
import com.valvavia.android.greendao.gen.DrinkWaterDayBeanDao;
import com.valvavia.android.greendao.gen.DrinkWaterDayItemDao;
import com.valvavia.android.greendao.gen.HealthSleepItemDao;
import com.valvavia.android.greendao.gen.MainMenuSetDao;
import com.valvavia.android.greendao.gen.MedalDataDao;
import com.valvavia.android.greendao.gen.TempInfoDao;
import com.valvavia.android.ui.device.bean.DrinkWaterDayBean;
import com.valvavia.android.ui.device.bean.DrinkWaterDayItem;
import com.valvavia.android.ui.main.bean.MainMenuSet;
import com.valvavia.android.ui.main.bean.WeightTargerData;
import com.valvavia.android.ui.mine.bean.MedalData;
import com.valvavia.android.views.calendarview.bean.PreMenstrual;

import org.greenrobot.greendao.AbstractDao;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The per-user database as AppApplication.getDaoSession() opens it, and the queries the screens run on it. */
@RunWith(RobolectricTestRunner.class)
public class DaoSchemaTest {

    private DaoSession session;

    @Before
    public void open() {
        session = AppApplication.getInstance().getDaoSession();
    }

    @After
    public void close() {
        AppApplication.getInstance().dbOpenHelper.close();
    }

    @Test
    public void everyDaoHasItsTable() {
        assertEquals(24, session.getAllDaos().size());
        for (AbstractDao<?, ?> dao : session.getAllDaos()) {
            dao.deleteAll();
            assertEquals(dao.getTablename(), 0, dao.count());
        }
    }

    @Test
    public void drinkWaterDayIsFoundByDateAndUpdated() {
        DrinkWaterDayBeanDao dao = session.getDrinkWaterDayBeanDao();
        DrinkWaterDayBean day = new DrinkWaterDayBean(null, 2024, 5, 17, 300, 1715900000000L, null);
        dao.insert(day);
        assertNotNull(day.getId());
        DrinkWaterDayBean found = dao.queryBuilder().where(DrinkWaterDayBeanDao.Properties.Year.eq(2024),
                DrinkWaterDayBeanDao.Properties.Month.eq(5), DrinkWaterDayBeanDao.Properties.Day.eq(17)).unique();
        found.setWater(550);
        dao.update(found);
        session.clear();
        assertEquals(550, dao.load(day.getId()).getWater());

        DrinkWaterDayItemDao items = session.getDrinkWaterDayItemDao();
        items.insertInTx(new DrinkWaterDayItem(2024, 5, 17, 9, 30, 250, 2L), new DrinkWaterDayItem(2024, 5, 17, 8, 0, 300, 1L),
                new DrinkWaterDayItem(2024, 5, 18, 8, 0, 100, 3L));
        List<DrinkWaterDayItem> list = items.queryBuilder().where(DrinkWaterDayItemDao.Properties.Year.eq(2024),
                DrinkWaterDayItemDao.Properties.Month.eq(5), DrinkWaterDayItemDao.Properties.Day.eq(17))
                .orderAsc(DrinkWaterDayItemDao.Properties.Data).list();
        assertEquals(2, list.size());
        assertEquals(300, list.get(0).getWater());
    }

    @Test
    public void unachievedMedalsAreListedInIdOrderAndUpdated() {
        MedalDataDao dao = session.getMedalDataDao();
        dao.deleteAll();
        dao.insertInTx(new MedalData(16, 1, 2, 3, 4, false, 0, 1), new MedalData(15, 1, 2, 3, 4, false, 0, 1),
                new MedalData(17, 1, 2, 3, 4, true, 99, 1));
        List<MedalData> open = dao.queryBuilder().where(MedalDataDao.Properties.Achieve.eq(false))
                .orderAsc(MedalDataDao.Properties.Id).list();
        assertEquals(Arrays.asList(15L, 16L), Arrays.asList(open.get(0).getId(), open.get(1).getId()));
        open.get(0).setAchieve(true);
        dao.updateInTx(open.get(0));
        session.clear();
        assertEquals(1, dao.queryBuilder().where(MedalDataDao.Properties.Achieve.eq(false)).count());
        assertTrue(dao.queryBuilder().where(MedalDataDao.Properties.Id.eq(15)).unique().getAchieve());
    }

    @Test
    public void shownMenusComeInOrder() {
        MainMenuSetDao dao = session.getMainMenuSetDao();
        dao.insertInTx(new MainMenuSet(null, true, 1L, 3, 2), new MainMenuSet(null, false, 2L, 4, 0),
                new MainMenuSet(null, true, 3L, 5, 1));
        List<MainMenuSet> shown = dao.queryBuilder().where(MainMenuSetDao.Properties.IsShow.eq(true))
                .orderAsc(MainMenuSetDao.Properties.Order).list();
        assertEquals(2, shown.size());
        assertEquals(5, shown.get(0).getMenuName());
    }

    @Test
    public void latestReadingsAndTotals() {
        TempInfoDao temps = session.getTempInfoDao();
        temps.insertInTx(new TempInfo(2024, 5, 17, 10L, 8, 0, 36.5, 0, 0, null),
                new TempInfo(2024, 5, 17, 20L, 9, 0, 36.9, 0, 0, null), new TempInfo(2024, 5, 17, 30L, 10, 0, 0, 0, 0, null));
        TempInfo last = temps.queryBuilder().where(TempInfoDao.Properties.TmpHandler.gt(0))
                .orderDesc(TempInfoDao.Properties.Date).limit(1).unique();
        assertEquals(36.9, last.getTmpHandler(), 0.001);

        HealthSleepItemDao sleep = session.getHealthSleepItemDao();
        sleep.insertInTx(new HealthSleepItem(2024, 5, 17, 0, "00:01", 0, 2, 5L, "42", null, 0, 1));
        assertEquals(1, sleep.queryBuilder().where(HealthSleepItemDao.Properties.SleepStatus.gt(0)).count());

        HealthSport sport = new HealthSport();
        sport.setTotalStepCount(1200);
        HealthSport other = new HealthSport();
        other.setTotalStepCount(800);
        session.getHealthSportDao().insertInTx(sport, other);
        Cursor cursor = session.getDatabase().rawQuery("select SUM(TOTAL_STEP_COUNT) FROM HEALTH_SPORT", null);
        cursor.moveToFirst();
        assertEquals(2000, cursor.getInt(0));
        cursor.close();
    }

    @Test
    public void keyedRowsAreDeletedByKey() {
        AbstractDao<WeightTargerData, Long> dao = session.getWeightTargerDataDao();
        WeightTargerData target = new WeightTargerData(null, 150f, "watch");
        dao.insertInTx(target);
        dao.deleteByKey(target.getId());
        assertEquals(0, dao.count());

        assertNull(session.getPreMenstrualDao().queryBuilder().unique());
        PreMenstrual settings = new PreMenstrual();
        settings.setMenstrualCycle(28);
        session.getPreMenstrualDao().insert(settings);
        session.clear();
        assertEquals(28, session.getPreMenstrualDao().queryBuilder().unique().getMenstrualCycle());
    }
}
