package com.valvavia.android.util;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.valvavia.android.model.bean.BaseMessage;
import com.valvavia.android.util.image.BitmapUtil;

import org.greenrobot.eventbus.Subscribe;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Rules of the shared helpers that screens, sync and the watch commands rely on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HelperRulesTest {

    private static int[] ymd(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return new int[]{c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH)};
    }

    @Test
    public void dayStepsAcceptUnpaddedDatesAndCrossMonthAndYear() {
        assertArrayEquals(new int[]{2024, 2, 1}, ymd(DateUtil.getNextDay("2024-1-31")));
        assertArrayEquals(new int[]{2023, 12, 31}, ymd(DateUtil.getPreviousDay("2024-1-1")));
        assertArrayEquals(new int[]{2024, 2, 29}, ymd(DateUtil.getPreDay("2024-3-1")));
        assertEquals("2024-02-29", DateUtil.dateFormat.format(DateUtil.getNextDay("2024-02-28")));
    }

    @Test
    public void daysInMonthTakesCalendarMonths() {
        assertEquals(29, DateUtil.getDaysInMonth(Calendar.FEBRUARY, 2024));
        assertEquals(28, DateUtil.getDaysInMonth(Calendar.FEBRUARY, 2023));
        assertEquals(31, DateUtil.getDaysInMonth(Calendar.DECEMBER, 2023));
    }

    @Test
    public void roundingAndFormattingKeepADotWhateverTheLocale() {
        Locale saved = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            assertEquals(36.6, NumUtil.round(36.55, 1), 1e-9);
            assertEquals(22.543211, NumUtil.roundTo(22.5432109, 6), 1e-12);
            assertEquals("1.50", NumUtil.formatDecimal(1.5));
            assertEquals("97.9", NumUtil.float2String(97.88f, 1));
            assertEquals("56.0", StringUtils.formatDecimal(5.6 * 10));
            assertEquals("07:05", StringUtils.format("%02d", 7) + ":" + StringUtils.format("%02d", 5));
        } finally {
            Locale.setDefault(saved);
        }
    }

    @Test
    public void shortWatchRepliesAreCopiedWithoutOverflow() {
        byte[] dest = new byte[20];
        BaseCmdUtil.copyBytes(new byte[]{(byte) 0xA7, 5}, dest);
        assertEquals((byte) 0xA7, dest[0]);
        assertEquals(5, dest[1]);
        assertEquals(0, dest[19]);
        BaseCmdUtil.copyValue(null, dest);
    }

    @Test
    public void stressFollowsHeartRateAndZeroMeansNoData() {
        assertEquals(0, CalculateStress.stressValue(0));
        assertTrue(CalculateStress.stressValue(60) < 30);
        int resting = CalculateStress.stressValue(75);
        assertTrue(resting >= 30 && resting < 60);
        assertTrue(CalculateStress.toStressValue(120) >= 80);
        assertTrue(CalculateStress.stressValue(250) <= 99);
    }

    @Test
    public void glucoseRunsFromTheFastingToTheAfterMealCalibration() {
        assertEquals(0, BloodGluCoseCountUtil.countGlucose(0, 55, 80), 1e-9);
        assertEquals(5.5, BloodGluCoseCountUtil.countGlucose(55, 55, 80), 1e-9);
        assertEquals(8.0, BloodGluCoseCountUtil.convertGlucose(130, 55, 80), 1e-9);
        assertEquals(6.5, BloodGluCoseCountUtil.countGlucose(80, 0, 0), 1e-9);
    }

    @Test
    public void aSecondTapOnTheSameViewInsideTheWindowIsIgnored() throws InterruptedException {
        assertFalse(ButtonUtils.isFastClick(101, 300));
        assertTrue(ButtonUtils.isFastClick(101, 300));
        assertFalse(ButtonUtils.isFastClick(102, 300));
        Thread.sleep(350);
        assertFalse(ButtonUtils.isFastClick(102, 300));
    }

    @Test
    public void passwordsAndFeedbackAreEncodedForTheServer() {
        assertEquals("e10adc3949ba59abbe56e057f20f883e", Md5Util.md5("123456"));
        String encoded = Base64Encode.encode("Feedback, 反馈, long enough to wrap over seventy-six characters of output");
        assertFalse(encoded.contains("\n"));
        assertEquals("Feedback, 反馈, long enough to wrap over seventy-six characters of output", Base64Encode.decode(encoded));
    }

    @Test
    public void jsonListsParseAndBrokenJsonGivesNull() {
        List<?> list = (List<?>) GsonUtil.fromJson("[\"a\",\"b\"]", List.class, String.class);
        assertEquals(2, list.size());
        assertNull(GsonUtil.fromJson("{broken", Date.class));
        assertNull(GsonUtil.fromJson("", Date.class));
    }

    @Test
    public void dialPixelsAreSentAsBigEndianRgb565() {
        Bitmap bitmap = Bitmap.createBitmap(2, 1, Bitmap.Config.ARGB_8888);
        bitmap.setPixel(0, 0, Color.RED);
        bitmap.setPixel(1, 0, Color.BLUE);
        assertArrayEquals(new byte[]{(byte) 0xF8, 0x00, 0x00, 0x1F}, BitmapUtil.bitmapToBytes(bitmap));
    }

    public static class Listener {
        public final List<Integer> types = new ArrayList<>();

        @Subscribe
        public void onMessage(BaseMessage message) {
            types.add(message.getType());
        }
    }

    @Test
    public void bareCodesReachSubscribersAsMessagesOfThatType() {
        Listener listener = new Listener();
        EventBusHelper.register(listener);
        EventBusHelper.register(listener);
        EventBusHelper.postCodeMessage(1013);
        EventBusHelper.post(999);
        EventBusHelper.postMessage(new BaseMessage<>(869, "sos"));
        EventBusHelper.unregister(listener);
        EventBusHelper.postCode(1009);
        assertEquals(java.util.Arrays.asList(1013, 999, 869), listener.types);
    }

    @Test
    public void permissionResultsGoToTheCallbackByRequestCode() {
        List<String> calls = new ArrayList<>();
        PermissionUtil util = new PermissionUtil();
        util.setCallback(new PermissionUtil.PermissionCallback() {
            @Override
            public void onPermissionGranted(int requestCode) {
                calls.add("granted " + requestCode);
            }

            @Override
            public void onPermissionDenied(int requestCode) {
                calls.add("denied " + requestCode);
            }
        });
        util.handleResult(959, new String[]{"a", "b"}, new int[]{0, 0});
        util.onRequestPermissionsResult(1456, new String[]{"a", "b"}, new int[]{0, -1});
        util.handleResult(7, new String[0], new int[0]);
        assertEquals(java.util.Arrays.asList("granted 959", "denied 1456", "denied 7"), calls);
    }
}
