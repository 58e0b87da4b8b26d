package com.valvavia.android.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import com.valvavia.android.app.AppApplication;
import com.valvavia.android.base.BaseActivity;
import com.valvavia.android.greendao.bean.HealthActivity;
import com.valvavia.android.model.BaseBean;
import com.valvavia.android.model.bean.BLEDevice;
import com.valvavia.android.model.bean.DeviceModel;
import com.valvavia.android.model.bean.DeviceUpdate;
import com.valvavia.android.model.bean.DicalDataBean;
import com.valvavia.android.model.bean.DicalDetail;
import com.valvavia.android.model.bean.UploadFileBean;
import com.valvavia.android.model.net.http.FileHttp;
import com.valvavia.android.ui.device.FirmwareUpdateOtaQActivity;
import com.valvavia.android.ui.device.activity.*;
import com.valvavia.android.ui.sport.activity.*;
import com.valvavia.android.util.SPHelper;
import com.valvavia.android.views.calendarview.bean.PreMenstrual;
import com.valvavia.android.util.image.BitmapEditActivity;
import com.valvavia.android.util.image.ClipImageActivity;
import com.valvavia.android.views.gallery.CropActivity;
import com.valvavia.android.views.gallery.ImageGalleryActivity;
import com.valvavia.android.views.gallery.ImagePickerActivity;
import com.valvavia.android.views.gallery.SelectOptions;
import com.valvavia.android.util.AppStatusManager;
import com.valvavia.stub.server.StubServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Every device, sport, gallery and image screen opens the way its caller opens it. */
@RunWith(RobolectricTestRunner.class)
public class ScreensDeviceTest {

    @BeforeClass
    public static void cloud() throws Exception {
        System.setProperty("valvavia.serverUrl", StubServer.start(0));
    }

    @Before
    public void signInAndBind() {
        AppStatusManager.getInstance().setStatus(2);
        ShadowEnvironment.addExternalDir("sdcard");
        SignedIn.newUser("screens" + System.nanoTime() + "@example.com");
        BLEDevice device = new BLEDevice();
        device.mDeviceName = "W1";
        device.mDeviceAddress = "00:11:22:33:44:55";
        device.mDeviceProduct = "S50";
        device.setBind(true);
        SPHelper.saveBleDevice(device, 2);
        SPHelper.saveDeviceModel(new DeviceModel(), RuntimeEnvironment.getApplication());
        RequestBody firmware = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", "fw.bin", RequestBody.create(MediaType.parse("*/*"), new byte[64])).build();
        DeviceUpdate update = new DeviceUpdate();
        update.setUpdate(true);
        BaseBean uploaded = SignedIn.await(done -> FileHttp.uploadFileImage(firmware, done));
        if (uploaded == null) {
            // an earlier test class's late reply may have signed this process out: sign in again
            SignedIn.newUser("screens" + System.nanoTime() + "@example.com");
            uploaded = SignedIn.await(done -> FileHttp.uploadFileImage(firmware, done));
        }
        update.setFileUrl(((UploadFileBean) uploaded.getData()).getUrl());
        SPHelper.saveDeviceUpdate(update);
        PreMenstrual period = new PreMenstrual();
        period.setStartMenstrualYear(2024);
        period.setStartMenstrualMonth(1);
        period.setStartMenstrualDay(1);
        period.setMenstrualCycle(28);
        period.setMenstrualDuration(7);
        period.setCalendarStartYear(2023);
        period.setCalendarStartMonthr(1);
        period.setCalendarEndYear(2030);
        period.setCalendarEndMonth(12);
        AppApplication.getInstance().getDaoSession().getPreMenstrualDao().insert(period);
    }

    @Test
    public void everyScreenOpens() throws Exception {
        HealthActivity run = new HealthActivity();
        run.setType(1);
        DicalDataBean dial = new DicalDataBean();
        DicalDetail template = new DicalDetail();
        template.setCode(1);
        dial.setDialSizeString("240*280");
        dial.setTemplates(Collections.singletonList(template));
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "p.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ClipImageActivity.ClipOptions clip = ClipImageActivity.builder().width(40).height(40).sourcePath(png.getPath())
                .outputPath(png.getPath() + ".jpg");
        ImagePickerActivity.options = new SelectOptions.Builder().build();
        Object[][] screens = {
                {FirmwareUpdateOtaQActivity.class},
                {AlarmAddActivity.class},
                {AlarmListActivity.class},
                {AudioBluetoothActivity.class},
                {BloodPressureCalibration.class},
                {CameraActivity.class},
                {DeviceLanguageActivity.class},
                {DeviceSetActivity.class},
                {DialCenterActivity.class},
                {DialCenterBActivity.class},
                {DialCenterEditActivity.class, "data", dial},
                {DisturbActivity.class},
                {DownLoadHistoryActivity.class, "list", new ArrayList<>()},
                {DrinkWaterAddActivity.class},
                {DrinkWaterGoalActivity.class, "from", 1},
                {FirmwareUpdateActivity.class},
                {FirmwareUpdateOtaActivity.class},
                // FirmwareUpdateOtaQtwoActivity logs its BluetoothDevice through Gson, which under Robolectric
                // reaches the device's shadow and JDK fields that Java 17 keeps closed: a host limit.
                {FirmwareUpdateOtaQtwosActivity.class},
                {GoalSetActivity.class},
                {HealthMonitoringActivity.class},
                {HealthReminderActivity.class},
                {HeartRateRegionActivity.class},
                {ListTestActivity.class, "labelId", 1},
                {LoveSelectActivity.class, "MakeLove", 0},
                {MoreSetActivity.class},
                {MusicControlActivity.class},
                {NoticeActivity.class, "comeClass", "deviceFragment"},
                {NoticeOldActivity.class},
                {PreMenstrualSetActivity.class, "from", 1},
                {RecommendDetailActivity.class, "labelId", 1},
                {RemindSportSetActivity.class},
                {RemindSportSetNewActivity.class},
                {ScanDeviceActivity.class, "from", "MainActivity"},
                {ScreenRegulationActivity.class},
                {SelectRemindActivity.class, "iPosition", 0},
                {SelectWeekDayActivity.class, "isSelect", new boolean[7]},
                {SportModeActivity.class},
                {SymptomSelectActivity.class, "Symptom", ""},
                {TimeSystemActivity.class},
                {WomenHealthActivity.class},
                {WristScreenActivity.class},
                {SportActivity.class, "saveHearth", run, "pointLat", 0d, "pointLon", 0d, "goldType", 0, "goldVaule", 0d},
                {SportGaodeActivity.class, "saveHearth", run, "pointLat", 0d, "pointLon", 0d, "goldType", 0, "goldVaule", 0d},
                {SportDetailActivityNew.class, "ACTIVITY_FROM", 1, "SPORT_DATA", run},
                {SportOutActivity.class},
                {SportOutGaodeActivity.class},
                {SportRecordActivityNew.class, "date", new Date()},
                {SportTargetActivity.class, "saveHearth", run},
                {BitmapEditActivity.class, "imgWidth", 40, "imgHeight", 40, "bitmap", png.getPath()},
                {ClipImageActivity.class, ClipImageActivity.ClipOptions.EXTRA_OPTIONS, clip},
                {CropActivity.class, ClipImageActivity.ClipOptions.EXTRA_OPTIONS, clip},
                {ImageGalleryActivity.class, "path", png.getPath()},
                {ImagePickerActivity.class},
                // NotificationActivity (a trampoline, see DeviceScreensTest) and WXEntryActivity (WeChat's
                // callback entry) have no screen of their own: both finish in onCreate.
        };
        StringBuilder failed = new StringBuilder();
        for (Object[] s : screens) {
            Class<? extends Activity> screen = (Class<? extends Activity>) s[0];
            Bundle extras = new Bundle();
            for (int i = 1; i < s.length; i += 2) {
                Object v = s[i + 1];
                if (v instanceof Integer) extras.putInt((String) s[i], (Integer) v);
                else if (v instanceof Double) extras.putDouble((String) s[i], (Double) v);
                else if (v instanceof String) extras.putString((String) s[i], (String) v);
                else if (v instanceof boolean[]) extras.putBooleanArray((String) s[i], (boolean[]) v);
                else extras.putSerializable((String) s[i], (Serializable) v);
            }
            try {
                Activity a = Robolectric.buildActivity(screen,
                        new Intent(RuntimeEnvironment.getApplication(), screen).putExtras(extras)).setup().get();
                assertEquals(screen.getSimpleName(), Stage.RESUMED,
                        ActivityLifecycleMonitorRegistry.getInstance().getLifecycleStageOf(a));
                assertEquals(screen.getSimpleName(), 1, ((BaseActivity) a).mContentBg.getChildCount());
                assertFalse(screen.getSimpleName() + " closed itself", a.isFinishing());
            } catch (Throwable e) {
                failed.append(screen.getSimpleName()).append(": ").append(e).append('\n');
                e.printStackTrace();
            }
        }
        assertEquals("", failed.toString());
    }
}
