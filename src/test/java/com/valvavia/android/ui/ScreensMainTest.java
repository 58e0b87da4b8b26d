package com.valvavia.android.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;

import com.google.gson.Gson;
import com.valvavia.android.R;
import com.valvavia.android.app.AppApplication;
import com.valvavia.android.base.BaseActivity;
import com.valvavia.android.greendao.bean.EcgRecordInfo;
import com.valvavia.android.model.bean.DetailType;
import com.valvavia.android.model.bean.FamilyBean;
import com.valvavia.android.model.bean.UserBean;
import com.valvavia.android.ui.ecg.activity.*;
import com.valvavia.android.ui.main.activity.*;
import com.valvavia.android.ui.mine.activity.*;
import com.valvavia.android.ui.mine.bean.MedalData;
import com.valvavia.android.util.ProDbUtils;
import com.valvavia.stub.server.StubServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Each screen of the main, account and ECG pages opens, started with the extras its caller passes. */
@RunWith(RobolectricTestRunner.class)
public class ScreensMainTest {

    private UserBean user;

    @BeforeClass
    public static void cloud() throws Exception {
        System.setProperty("valvavia.serverUrl", StubServer.start(0));
    }

    @Before
    public void signIn() {
        user = SignedIn.newUser("screens" + System.nanoTime() + "@example.com");
    }

    @Test
    public void eachScreenOpens() {
        Calendar now = Calendar.getInstance();
        Object[] ymd = {"YEAR", now.get(Calendar.YEAR), "MONTH", now.get(Calendar.MONTH) + 1, "DAY", now.get(Calendar.DAY_OF_MONTH)};
        Date today = ProDbUtils.startOfDay(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH));
        EcgRecordInfo ecg = new EcgRecordInfo();
        ecg.setDate(today.getTime());
        FamilyBean family = new Gson().fromJson("{\"mid\":7,\"nickName\":\"Ann\",\"myHealthInfoPower\":{}}", FamilyBean.class);
        AppApplication.getInstance().getDaoSession().getMedalDataDao().insertOrReplace(new MedalData(3, R.string.my_medal,
                R.string.medal_none, R.mipmap.default_header, R.mipmap.default_header, false, 0, 0));
        Intent[] screens = {
                open(EcgDataDetailActivity.class, "measureTime", today.getTime(), "recordInfo", ecg),
                open(EcgMeasureActivity.class),
                open(EcgMeasureFinishActivity.class, "recordInfo", ecg, "measureTime", today.getTime()),
                open(EcgRecordActivity.class),
                open(WebViewEcgActivity.class, "loadType", 4),
                open(WebViewEcgTwoActivity.class, "loadType", 10),
                open(ChooseCountryOrRegionActivity.class),
                open(DetailActivity.class, "DETAILTYPE_KEY", DetailType.STEP, "DETAIL_DATE_KEY", today),
                open(DetailActivity2.class, "DETAILTYPE_KEY", DetailType.STEP, "DETAIL_DATE_KEY", today),
                open(DetailBloodGluCoseActivity.class, "bloodglucose", today),
                open(DetailBloodOxygenActivity.class, ymd),
                open(DetailBloodOxygenActivity2.class, ymd),
                open(DetailBloodPressActivity.class, ymd),
                open(DetailBloodPressActivity2.class, ymd),
                open(DetailHeartRateActivity.class, "DETAIL_DATE_KEY", today),
                open(DetailHeartRateActivity2.class, "DETAIL_DATE_KEY", today),
                open(DetailSleepActivity.class, "DETAIL_DATE_KEY", today),
                open(DetailSleepActivity2.class, "DETAIL_DATE_KEY", today),
                open(DetailStreeCoseActivity.class, "bloodglucose", today),
                open(DetailStreeCoseActivity2.class, "bloodglucose", today),
                open(DrinkWaterHistoryActivity.class, ymd),
                open(DrinkWaterHistoryActivity2.class, ymd),
                open(FamilyDetailActivity.class, "family", family),
                open(FamilyPermissonActivity.class, "family", family),
                open(LookWeatherInfoActivity.class),
                open(MainMenuSetActivity.class),
                open(PairSuccessActivity.class),
                open(ReceivePhoneInfoActivity.class),
                open(RegisterActivity.class),
                open(RegisterFirstActivity.class, "email", "", "title", "main", "info", "info"),
                open(ScanQrCodeActivity.class, "type", 1),
                open(ScanQrCodeMacActivity.class, "type", 1),
                open(ScanResultActivity.class, "result", "7|null|Ann", "type", 1),
                open(SetPhoneWenActivity.class),
                open(TempHistoryActivity.class, ymd),
                open(TempHistoryActivity2.class, ymd),
                open(UpdatePasswordActivity.class, "title", "reset", "email", user.getEmail()),
                open(VerificationEmailActivity.class, "username", user.getEmail()),
                open(WeightDetailActivity.class),
                open(WeightRecordActivity.class),
                open(AboutActivity.class),
                open(AccoutActivity.class),
                open(AddMemberActivity.class),
                open(FamilyActivity.class),
                open(FeedbackActivity.class),
                open(FrequentContactActivity.class),
                open(GoogleFitActivity.class),
                open(MedalActivity.class),
                open(MedalDetailActivity.class, "medalId", 3L),
                open(MineInfoActivity.class),
                open(PersonInfoActivity.class),
                open(PersonUnitActivity.class),
                open(SosEditActivity.class),
                open(StravaActivity.class),
                open(SystemSetActivity.class),
                open(UnitActivity.class),
        };
        List<String> failed = new ArrayList<>();
        for (Intent intent : screens) {
            String name = intent.getComponent().getShortClassName();
            try {
                BaseActivity screen = (BaseActivity) Robolectric.buildActivity(screenClass(intent), intent).setup().get();
                shadowOf(Looper.getMainLooper()).idle();
                assertTrue(name + " is not resumed", screen.getLifecycle().getCurrentState() == Lifecycle.State.RESUMED);
                assertTrue(name + " shows no layout of its own", screen.contentView.isAttachedToWindow());
            } catch (Throwable t) {
                t.printStackTrace();
                failed.add(name + ": " + t);
            }
        }
        assertTrue("screens that did not open:\n" + String.join("\n", failed), failed.isEmpty());
    }

    private static Intent open(Class<? extends Activity> screen, Object... extras) {
        Bundle bundle = new Bundle();
        for (int i = 0; i < extras.length; i += 2) {
            Object value = extras[i + 1];
            if (value instanceof Integer) {
                bundle.putInt((String) extras[i], (Integer) value);
            } else if (value instanceof Long) {
                bundle.putLong((String) extras[i], (Long) value);
            } else if (value instanceof String) {
                bundle.putString((String) extras[i], (String) value);
            } else {
                bundle.putSerializable((String) extras[i], (Serializable) value);
            }
        }
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtras(bundle);
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> screenClass(Intent intent) throws ClassNotFoundException {
        return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
    }
}
