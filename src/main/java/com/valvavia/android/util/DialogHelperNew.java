/*
 * Builds, sizes and shows the app's dialogs: wheel pickers for birthday, height, step length,
 * weight, sex, goals and a pair of blood-sugar values, plus update prompts, reminders, text input
 * and image dialogs. Several dialogs live in static single slots: commonDialog, remindDialog,
 * waitDialog, goalDialog and xueTangDialog. Most methods that fill commonDialog first dismiss a
 * showing one whose activity is still alive, then drop it and build a new one. The birthday picker
 * writes minYear and maxYear before setupBirthdayWheels reads them, and its wheel listeners read
 * minYear and pickedYear back through static members. The blood-sugar picker keeps its state in
 * static fields and in shared preferences, and both are updated as the wheels move.
 */
package com.valvavia.android.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Process;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvavia.android.R;
import com.valvavia.android.app.AppApplication;
import com.valvavia.android.model.bean.BLEDevice;
import com.valvavia.android.model.bean.DeviceUpdate;
import com.valvavia.android.ui.device.FirmwareUpdateOtaQActivity;
import com.valvavia.android.ui.device.activity.FirmwareUpdateActivity;
import com.valvavia.android.ui.device.activity.FirmwareUpdateOtaActivity;
import com.valvavia.android.views.wheel.NewWheelView;
import com.valvavia.android.views.wheel.NumericWheelAdapter;
import com.valvavia.android.views.wheel.XueTangNumericWheelAdapter;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import app.ui.common.widget.dialog.CommonDialog;
import app.ui.common.widget.dialog.DoubleWheelDialog;
import app.ui.common.widget.dialog.TripleWheelDialog;
import app.ui.common.widget.dialog.TripleWheelTitleDialog;
import app.base.ui.widget.wheel.ArrayWheelAdapter;
import app.base.ui.widget.wheel.OnWheelChangedListener;
import app.base.ui.widget.wheel.WheelAdapter;

public class DialogHelperNew {
    /**
     * Slot shared by the update, country, photo and feedback dialogs. Every one of these except
     * showCountryDialog discards what the slot held before building a new dialog. Click handlers
     * read this field when they run, so they act on whatever it holds at that moment.
     */
    public static Dialog commonDialog;
    /**
     * Filled only by showRemindDialog, which replaces it on each call.
     */
    public static Dialog remindDialog;
    /**
     * Reused by showWaitDialog while the same activity owns it. dismissWaitDialog clears it so
     * that the next call builds a new dialog.
     */
    public static Dialog waitDialog;
    /**
     * Cached goal picker, cleared by dismissGoalDialog.
     */
    public static TripleWheelTitleDialog goalDialog;
    /**
     * Created once by showBloodSugarPicker and reused until dismissXueTangDialog nulls it.
     */
    public static DoubleWheelDialog xueTangDialog;

    /**
     * Lower and upper bounds of the birthday year wheel. The wheel index is the year minus
     * minYear. showBirthdayPicker overwrites both before building the wheels, so a direct call to
     * setupBirthdayWheels uses whatever values these fields hold at that moment.
     */
    public static int minYear = 1920;
    public static int maxYear = 2090;
    // year last chosen on the birthday year wheel
    public static int pickedYear;

    /**
     * Nulling after dismiss forces showWaitDialog to build a new Dialog instead of reusing a
     * dismissed one.
     */
    public static void dismissWaitDialog() {
        if (waitDialog != null) {
            waitDialog.dismiss();
            waitDialog = null;
        }
    }

    /**
     * Reuses the cached wait dialog if this activity owns it and re-inflates its content on every
     * call. It is only shown while the activity is neither finishing nor destroyed. Either way it is
     * returned, so the caller may hold a dialog that was never shown.
     */
    public static Dialog showWaitDialog(final Activity activity, boolean isCancle, final int type) {
        Log.d("ggrr6", "buildWaitDialog_a:" + type);
        // A Dialog is bound to the window of the activity it was built with, so one owned by a
        // different activity is replaced rather than reused.
        if (waitDialog == null || waitDialog.getOwnerActivity() != activity) {
            waitDialog = new Dialog(activity, R.style.theme_dialog);
            waitDialog.setOwnerActivity(activity);
        }
        LayoutInflater inflater = LayoutInflater.from(activity);
        // The layout is inflated again on every call, so a reused dialog gets a fresh content view
        // each time.
        View v = inflater.inflate(R.layout.dialog_wait, null);
        waitDialog.setContentView(v);
        waitDialog.setCancelable(isCancle);
        // Showing a dialog on an activity that is finishing or destroyed can throw a window token
        // error, which is why the activity state is checked before show().
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed() && !activity.isFinishing() && !activity.isDestroyed()) {
            waitDialog.show();
        }


        return waitDialog;
    }

    /**
     * Builds a new bottom-aligned three-wheel dialog on every call. date holds {year, month 1–12,
     * day 1–31}. The confirm button reports the year, the month and the day as real, 1-based
     * values to listener; cancel closes the dialog without calling it.
     */
    public static void showBirthdayPicker(final Context context, final int[] date, final TripleWheelDialog.TripleWheelListener listener) {
        final TripleWheelDialog wheelDialog = new TripleWheelDialog(context, R.style.MyDialog);
        wheelDialog.setContentView(R.layout.dialog_wheelviews);
        wheelDialog.getWindow().setGravity(Gravity.BOTTOM);
        wheelDialog.setCancelable(true);
        // The cast requires context to be an Activity; any other Context throws ClassCastException
        // here.
        WindowManager m = ((Activity) context).getWindowManager();
        Display d = m.getDefaultDisplay();
        android.view.WindowManager.LayoutParams p = wheelDialog.getWindow()
                .getAttributes();
        // getAttributes returns the same object used as lp below, so this full display width is
        // replaced by the 90% width set before setAttributes.
        p.width = d.getWidth();
        final NewWheelView yearWv = (NewWheelView) wheelDialog.findViewById(R.id.wv_1);
        final NewWheelView monthWv = (NewWheelView) wheelDialog.findViewById(R.id.wv_2);
        final NewWheelView dayWv = (NewWheelView) wheelDialog.findViewById(R.id.wv_3);
        TextView titleTv = (TextView) wheelDialog.findViewById(R.id.tv_title1);
        Window dialogWindow = wheelDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // The dialog takes 90% of the screen width; for example, 1080 px gives 972 px.
        lp.width = (int) (dm.widthPixels * 0.9);
        dialogWindow.setAttributes(lp);
        titleTv.setText(context.getResources().getString(R.string.select_birthday));
        Log.d("GFFD33", "\u9009\u62e9\u751f\u65e5");

        // the year wheel covers the last 100 years up to the current one
        minYear = Calendar.getInstance().get(Calendar.YEAR);
        maxYear = minYear;
        // In 2025 the year wheel runs from 1925 to 2025, which is 101 entries. These must be set
        // before setupBirthdayWheels, because it builds the year adapter and the initial index
        // from them.
        minYear = minYear - 100;
        yearWv.setVisibility(View.VISIBLE);
        monthWv.setVisibility(View.VISIBLE);
        dayWv.setVisibility(View.VISIBLE);
        // Fills the three adapters, selects the initial date and attaches the listeners that keep
        // the month and day ranges consistent.
        setupBirthdayWheels(context, date, yearWv, monthWv, dayWv);

        wheelDialog.findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wheelDialog.dismiss();
            }
        });
        wheelDialog.findViewById(R.id.set).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Indexes are turned back into values. For example, year index 65 with minYear
                    // 1925 gives 1990, and month index 2 with day index 14 gives March 15.
                    listener.onConfirm(yearWv.getCurrentItem() + minYear, monthWv.getCurrentItem() + 1, dayWv.getCurrentItem() + 1);
                }
                wheelDialog.dismiss();
            }
        });
        wheelDialog.show();
    }

    /**
     * Requires date to have three entries and date[0] between minYear and maxYear, otherwise the
     * initial year index falls outside the adapter. The wheels are positioned before the listeners
     * are added, so the initial setup does not trigger them.
     */
    public static void setupBirthdayWheels(Context context, int[] date, final NewWheelView yearWv, final NewWheelView monthWv, final NewWheelView dayWv) {
        Calendar calendar = Calendar.getInstance();
        final int currentYear = calendar.get(Calendar.YEAR);
        final int currentMonth = calendar.get(Calendar.MONTH);
        final int currentDay = calendar.get(Calendar.DAY_OF_MONTH);
        // Months are matched as unpadded strings through String.valueOf, so "8" matches but "08"
        // would not. Month 2 is in neither list and falls through to the leap-year check.
        String[] bigMonths = {"1", "3", "5", "7", "8", "10", "12"};
        String[] littleMonths = {"4", "6", "9", "11"};
        final List<String> bigMonthList = Arrays.asList(bigMonths);
        final List<String> littleMonthList = Arrays.asList(littleMonths);
        yearWv.setAdapter(new NumericWheelAdapter(minYear, maxYear));
        yearWv.setCyclic(false);
        // For example, 1990 with minYear 1925 selects index 65.
        yearWv.setCurrentItem(date[0] - minYear);
        yearWv.setVisibleItems(3);
        String[] months = new String[12];
        for (int i = 0; i < 12; i++) {
            months[i] = String.format("%02d", i + 1);
        }
        setupMonthWheel(date[1] - 1, monthWv);
        monthWv.setCyclic(false);
        monthWv.setCurrentItem(date[1] - 1);
        monthWv.setVisibleItems(3);
        dayWv.setCyclic(false);
        dayWv.setVisibleItems(3);
        // Zero-padded day labels, so day 5 reads "05". The four lengths cover 31-, 30-, 29- and
        // 28-day months.
        final String[] days31 = new String[31];
        for (int i = 0; i < 31; i++) {
            days31[i] = String.format("%02d", i + 1);
        }
        final String[] days30 = new String[30];
        for (int i = 0; i < 30; i++) {
            days30[i] = String.format("%02d", i + 1);
        }
        final String[] days29 = new String[29];
        for (int i = 0; i < 29; i++) {
            days29[i] = String.format("%02d", i + 1);
        }
        final String[] days28 = new String[28];
        for (int i = 0; i < 28; i++) {
            days28[i] = String.format("%02d", i + 1);
        }
        // The initial day count follows the month and year in date.
        int nowMonth = date[1];
        if (bigMonthList.contains(String.valueOf(nowMonth))) {
            dayWv.setAdapter(new ArrayWheelAdapter<>(days31, 25));
        } else if (littleMonthList.contains(String.valueOf(nowMonth))) {
            dayWv.setAdapter(new ArrayWheelAdapter<>(days30, 25));
        } else if (date[0] % 4 == 0 && date[0] % 100 != 0 || date[0] % 400 == 0) {
            dayWv.setAdapter(new ArrayWheelAdapter<>(days29, 25));
        } else {
            dayWv.setAdapter(new ArrayWheelAdapter<>(days28, 25));
        }
        // date[2] is 1-based.
        dayWv.setCurrentItem(date[2] - 1);
        // When the year changes, the month wheel is rebuilt first, and the day count is then
        // chosen from the month it now shows. For the current year setupMonthWheel moves the month
        // to January, so the day wheel then gets 31 days.
        OnWheelChangedListener yearListener = new OnWheelChangedListener() {
            @Override
            public void onChanged(NewWheelView wheel, int oldValue, int newValue) {
                // The wheel index is turned back into a year. For example, index 98 with minYear
                // 1925 gives 2023.
                int year = newValue + DialogHelperNew.getMinYear();
                DialogHelperNew.updateMonthWheel(year, monthWv);
                // Records the year for monthListener. Until the year wheel moves, pickedYear keeps
                // whatever value an earlier picker left, which is 0 before any change.
                DialogHelperNew.setPickedYear(year);
                if (bigMonthList.contains(String.valueOf(monthWv.getCurrentItem() + 1))) {
                    dayWv.setAdapter(new ArrayWheelAdapter<>(days31, 25));
                } else if (littleMonthList.contains(String.valueOf(monthWv.getCurrentItem() + 1))) {
                    dayWv.setAdapter(new ArrayWheelAdapter<>(days30, 25));
                } else if (year % 4 == 0 && year % 100 != 0 || year % 400 == 0) {
                    dayWv.setAdapter(new ArrayWheelAdapter<>(days29, 25));
                } else {
                    dayWv.setAdapter(new ArrayWheelAdapter<>(days28, 25));
                }
            }
        };
        OnWheelChangedListener monthListener = new OnWheelChangedListener() {
            @Override
            public void onChanged(NewWheelView wheel, int oldValue, int newValue) {
                // The wheel index is 0-based, so index 1 means February.
                int month = newValue + 1;
                // Calendar.MONTH is 0-based, hence the +1 before comparing with the 1-based month.
                if (currentMonth + 1 == month && currentYear == DialogHelperNew.pickedYear) {
                    // current month of the current year: only days up to today
                    dayWv.setAdapter(new NumericWheelAdapter(1, currentDay));
                    // The day resets to the first day here only. In the other branches the index
                    // stays unless it exceeds the new day count.
                    dayWv.setCurrentItem(0);
                } else if (bigMonthList.contains(String.valueOf(month))) {
                    dayWv.setAdapter(new NumericWheelAdapter(1, 31));
                } else if (littleMonthList.contains(String.valueOf(month))) {
                    dayWv.setAdapter(new NumericWheelAdapter(1, 30));
                } else if ((yearWv.getCurrentItem() + DialogHelperNew.minYear) % 4 == 0
                        && (yearWv.getCurrentItem() + DialogHelperNew.minYear) % 100 != 0
                        || (yearWv.getCurrentItem() + DialogHelperNew.minYear) % 400 == 0) {
                    dayWv.setAdapter(new NumericWheelAdapter(1, 29));
                } else {
                    dayWv.setAdapter(new NumericWheelAdapter(1, 28));
                }
            }
        };
        yearWv.addChangedListener(yearListener);
        monthWv.addChangedListener(monthListener);
    }

    /**
     * Returns its argument so the call can be used inline.
     */
    public static int setPickedYear(int year) {
        DialogHelperNew.pickedYear = year;
        return year;
    }

    /**
     * Accessor used by the year listener, so it reads minYear as it stands when the wheel moves
     * rather than when the listener was created.
     */
    public static int getMinYear() {
        return minYear;
    }

    /**
     * Delegates unchanged to setupMonthWheel.
     */
    public static void updateMonthWheel(int year, NewWheelView monthWv) {
        setupMonthWheel(year, monthWv);
    }

    /**
     * Limits the month wheel to the months up to now when the given year is the current one.
     */
    public static void setupMonthWheel(int year, NewWheelView monthWv) {
        int maxMonth = 12;
        Calendar c = Calendar.getInstance();
        int currentYear = c.get(Calendar.YEAR);
        // Calendar.MONTH is 0-based. In May of the current year this gives 5, and for any other
        // year it gives 12.
        int currentMonth = currentYear == year ? c.get(Calendar.MONTH) + 1 : 12;
        if (currentYear == year) {
            maxMonth = currentMonth;
        }
        // Another year gets months 1–12, and its current index is kept. The current year gets
        // months up to now and is moved to January below.
        NumericWheelAdapter monthAdapter = new NumericWheelAdapter(1, maxMonth);
        monthWv.setAdapter(monthAdapter);
        if (currentYear == year) {
            monthWv.setCurrentItem(0);
        }
    }

    /**
     * Value of the first blood-sugar wheel. Its listener sets it to 3 + index / 10, so index 15
     * gives 4.5. It is stored in preferences as a string under "canBefore".
     */
    public static double canBefore = 3;
    /**
     * Value of the second blood-sugar wheel, stored under "canBack". It equals the second wheel's
     * lower bound divided by 10, plus its index divided by 10.
     */
    public static double canBack = 4;
    /**
     * Lower bound, in tenths, that the first wheel's listener gave the second wheel. 0 means the
     * first wheel has not moved since the picker was opened or last closed with cancel or confirm.
     */
    public static int monthStart;
    /**
     * Calibrated first value, in tenths, read from the preference "calibrationCanBefore" each time
     * the picker opens. A value above 0 moves the second wheel's lower bound to 10 above it.
     */
    public static int calibrationBefore;

    public static void dismissXueTangDialog() {
        // Both dismiss and cancel are called before the slot is cleared, so the next
        // showBloodSugarPicker builds a new dialog.
        if (xueTangDialog != null) {
            xueTangDialog.dismiss();
            xueTangDialog.cancel();
            xueTangDialog = null;
        }
    }

    /**
     * progress is the initial value. It is passed where showGoalPicker expects its maxValue
     * parameter, with a multiplier of 1.
     */
    public static void showCalorieGoalPicker(int type, final Context context, int progress, int minValue, int maxValue, final TripleWheelDialog.TripleWheelListener listener) {
        showGoalPicker(type, context, progress, minValue, maxValue, 1, listener);
    }

    public static void dismissGoalDialog() {
        if (goalDialog != null) {
            // Nulling forces showGoalPicker to build a new dialog on its next call.
            goalDialog.cancel();
            goalDialog = null;
        }
    }

    /**
     * Despite its name, maxValue is the initial selection; max is the upper bound. context must be
     * an Activity because of the cast below. A type other than 1 to 4 leaves the titles that a
     * reused dialog showed last time.
     */
    public static void showGoalPicker(int type, final Context context, int maxValue, int minValue, int max, int multiply, final TripleWheelDialog.TripleWheelListener listener) {
        if (goalDialog == null || goalDialog.getOwnerActivity() != context) {
            // The cached dialog keeps the context it was first built with until dismissGoalDialog
            // clears it or another activity shows the picker.
            goalDialog = new TripleWheelTitleDialog(context);
            goalDialog.setOwnerActivity((Activity) context);
        }
        final NewWheelView wv_1 = goalDialog.getWheel1();
        wv_1.setVisibility(View.VISIBLE);
        wv_1.setVisibleItems(3);

        NewWheelView wv_2 = goalDialog.getWheel2();
        wv_2.setVisibility(View.GONE);
        NewWheelView wv_3 = goalDialog.getWheel3();
        wv_3.setVisibility(View.GONE);
        // The initial value is clamped into [minValue, max] so that the index below stays within
        // the adapter. For example, 120 with the range 10–100 becomes 100, which is index 90.
        if (maxValue > max) {
            maxValue = max;
        }
        if (maxValue < minValue) {
            maxValue = minValue;
        }
        // The index is the clamped value minus minValue. For example, min 1000 and value 5000
        // select index 4000.
        NumericWheelAdapter numAdapter = new NumericWheelAdapter(minValue, max, multiply);
        wv_1.setAdapter(numAdapter);
        wv_1.setCurrentItem(maxValue - minValue);
        wv_1.setAddZero(false);
        final int min = minValue;
        // The listener is replaced on every call, so a reused dialog reports to the latest caller.
        // The result is (index + min) * multiply; for example, index 2, min 5 and multiply 10 give
        // 70.
        goalDialog.findViewById(R.id.set).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onConfirm((wv_1.getCurrentItem() + min) * multiply, 0, 0);
                }
                goalDialog.dismiss();
            }
        });
        if (type == 1) {
            goalDialog.getTitle1().setText(context.getResources().getString(R.string.select_calorie_gold));
            goalDialog.getTitle2().setText(context.getResources().getString(R.string.unit_unit_kcal));
        } else if (type == 2) {
            goalDialog.getTitle1().setText(context.getResources().getString(R.string.select_steps_gold));
            goalDialog.getTitle2().setText(context.getResources().getString(R.string.unit_unit_step));
        } else if (type == 3) {
            goalDialog.getTitle1().setText(context.getResources().getString(R.string.select_exercise_goal));
            goalDialog.getTitle2().setText(context.getResources().getString(R.string.unit_unit_min));
        } else if (type == 4) {
            goalDialog.getTitle1().setText(context.getResources().getString(R.string.select_stand_goal));
            goalDialog.getTitle2().setText(context.getResources().getString(R.string.unit_hour_2));
        }
        goalDialog.show();
    }

    /**
     * Reuses the cached dialog but sets its content view again each time, so the wheels are new on
     * every call. context must be an Activity because of the cast below. The wheel bounds are in
     * tenths: a value is bound / 10 + index / 10.
     */
    public static void showBloodSugarPicker(final Context context, final DoubleWheelDialog.DoubleWheelListener listener) {
        if (xueTangDialog == null)
            xueTangDialog = new DoubleWheelDialog(context, R.style.MyDialog);
        xueTangDialog.setContentView(R.layout.dialog_xuetang);
        xueTangDialog.getWindow().setGravity(Gravity.BOTTOM);
        xueTangDialog.setCancelable(true);
        // Here too p and lp are the same attributes object, so the 90% width below is the one that
        // takes effect.
        WindowManager m = ((Activity) context).getWindowManager();
        Display d = m.getDefaultDisplay();
        android.view.WindowManager.LayoutParams p = xueTangDialog.getWindow()
                .getAttributes();
        p.width = d.getWidth();
        final NewWheelView wv_1 = (NewWheelView) xueTangDialog.findViewById(R.id.wv_1);
        final NewWheelView wv_2 = (NewWheelView) xueTangDialog.findViewById(R.id.wv_2);
        TextView titleTv = (TextView) xueTangDialog.findViewById(R.id.tv_title1);
        Window dialogWindow = xueTangDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        lp.width = (int) (dm.widthPixels * 0.9);
        dialogWindow.setAttributes(lp);

        wv_1.setVisibleItems(3);
        wv_2.setVisibleItems(3);
        // The first wheel starts at 30, which matches canBefore = 3 + index / 10. The second
        // starts at 40, which matches the default base of the second wheel's listener.
        XueTangNumericWheelAdapter adapter = new XueTangNumericWheelAdapter(30, 190);
        wv_1.setAdapter(adapter);

        wv_2.setAdapter(new XueTangNumericWheelAdapter(40, 200));
        wv_1.setVisibility(View.VISIBLE);
        wv_2.setVisibility(View.VISIBLE);

        Log.d("hf334", "beforeCan:" + (canBefore * 10 - 30) + "  backCan:" + (canBack * 10 - 40));

        // The string saved by the first wheel's listener. It is empty if that wheel has never
        // moved.
        String before = SharePreferenceUtils.getString(AppApplication.getAppContext(), "canBefore");
        if (!TextUtils.isEmpty(before)) {
            Log.d("fr33e", "before:" + before + "    " + (Double.parseDouble(before) * 10 - 30));
            // The saved first value becomes an index in tenths above 30. For example, "5.2" gives
            // "22.0".
            wv_1.setCurrentItem("" + (Double.parseDouble(before) * 10 - 30));
        } else {
            wv_1.setCurrentItem("" + (canBefore * 10 - 30));
        }
        calibrationBefore = SharePreferenceUtils.getInt(AppApplication.getAppContext(), "calibrationCanBefore");
        int share_back = SharePreferenceUtils.getInt(AppApplication.getAppContext(), "calibrationCanBack");
        Log.d("fr33e", "share_before:" + calibrationBefore + "  shareBack:" + share_back);
        String back = SharePreferenceUtils.getString(AppApplication.getAppContext(), "canBack");
        // With calibration, the index of the first wheel comes from calibrationBefore, and the
        // index of the second from the saved value whenever that value lies above the new lower
        // bound.
        if (calibrationBefore > 0) {
            // a calibrated value exists: the second wheel starts 10 above it
            wv_2.setAdapter(new XueTangNumericWheelAdapter(calibrationBefore + 10, 200));
            if (!TextUtils.isEmpty(before)) {
                if (share_back > calibrationBefore + 10) {
                    // For example, calibrationBefore 50 and share_back 80 give a lower bound of 60
                    // and the index "30.0".
                    wv_2.setCurrentItem("" + Double.parseDouble("" + (share_back - (calibrationBefore + 10))));
                    Log.d("fr33e", "shareBack2:" + Double.parseDouble("" + (share_back - (calibrationBefore + 10))));
                } else {
                    // Otherwise the index is derived from the saved first value. For example,
                    // "6.5" with calibrationBefore 50 gives 65 − 60 = "5.0".
                    wv_2.setCurrentItem("" + (Double.parseDouble(before) * 10 - (calibrationBefore + 10)));
                    Log.d("fr33e", "shareBack3:" + (Double.parseDouble(before) * 10 - (calibrationBefore + 10)));
                }
                // For example, calibrationBefore 50 gives "20.0", that is, 30 + 20 = 50 tenths.
                wv_1.setCurrentItem("" + (Double.parseDouble("" + calibrationBefore) - 30));
            } else {
                // Without a saved first value, both wheels get the index calibrationBefore − 30.
                wv_2.setCurrentItem("" + (Double.parseDouble("" + calibrationBefore) - 30));
                Log.d("fr33e", "(backCan * 10 - 40):" + (canBack * 10 - 40));
                wv_1.setCurrentItem("" + (Double.parseDouble("" + calibrationBefore) - 30));
            }
        } else {

            if (!TextUtils.isEmpty(before)) {
                wv_1.setCurrentItem("" + (Double.parseDouble(before) * 10 - 30));
                // The second index is the saved second value in tenths minus 40. For example,
                // "7.5" gives "35.0".
                wv_2.setCurrentItem("" + (Double.parseDouble(back) * 10 - 40));
            } else {
                // The defaults 3 and 4 both map to "0.0", the first entry of each wheel.
                wv_1.setCurrentItem("" + (canBefore * 10 - 30));
                wv_2.setCurrentItem("" + (canBack * 10 - 40));
            }
        }
        // Confirming without moving a wheel sends the values shown.
        canBefore = 3 + wv_1.getCurrentItem() / 10.0;
        // The second value is parsed from the label the adapter shows at the current index, so
        // that label must be text that Double.parseDouble accepts.
        canBack = Double.parseDouble(wv_2.getAdapter().getItem(wv_2.getCurrentItem()));
        Log.d("hf334", "back:" + back);
        // Moving the first wheel rebuilds the second wheel from newValue + 40, which is 10 tenths
        // above the first value, and resets it to its first entry. For example, index 15 gives
        // canBefore 4.5, a lower bound of 55 and canBack 5.5. Both values are saved at once.
        wv_1.addChangedListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(NewWheelView wheel, int oldValue, int newValue) {
                double newValue2 = 3 + (newValue / 10.0);
                Log.d("fr33e", " \u9910\u524d\u5f53\u524d\u503c_newValue:" + newValue2);
                canBefore = newValue2;
                int value = newValue + 40;
                wv_2.setAdapter(new XueTangNumericWheelAdapter(value, 200));
                wv_2.setCurrentItem(0);
                monthStart = value;
                // Equals monthStart / 10, the value at the second wheel's first entry, which is
                // where the wheel was just reset to.
                canBack = 4 + (newValue / 10.0);
                SharePreferenceUtils.putString(AppApplication.getAppContext(), "canBefore", canBefore + "");
                SharePreferenceUtils.putString(AppApplication.getAppContext(), "canBack", canBack + "");
            }
        });
        wv_2.addChangedListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(NewWheelView wheel, int oldValue, int newValue) {
                // monthStart is 0 until the first wheel moves. Until then the second wheel counts
                // from calibrationBefore + 10, or from 40 without calibration; for example,
                // 50 + 10 with index 5 gives 6.5.
                if (monthStart == 0) {
                    Log.d("fr33e", " \u9910\u540e\u5f53\u524d\u503c_newValue:" + ((calibrationBefore + 10) / 10.0 + (newValue / 10.0)));
                    canBack = ((calibrationBefore > 0 ? calibrationBefore + 10 : 40) / 10.0) + (newValue / 10.0);

                } else {

                    Log.d("fr33e", "  month_start:" + monthStart + "  newValue\uff1a" + newValue);
                    // For example, monthStart 55 with index 7 gives 6.2.
                    canBack = (monthStart + newValue) / 10.0;
                }
                // Every move of the second wheel is saved at once, so a later cancel does not undo
                // it.
                SharePreferenceUtils.putString(AppApplication.getAppContext(), "canBack", canBack + "");
            }
        });
        wv_1.setCyclic(false);
        wv_2.setCyclic(false);
        // Cancel clears monthStart only. canBefore, canBack and the preferences keep whatever the
        // wheels last wrote.
        xueTangDialog.findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                monthStart = 0;
                xueTangDialog.dismiss();
            }
        });
        // The listener receives the static values as last set by the wheel listeners or by the
        // initial read. monthStart is cleared inside the listener check.
        xueTangDialog.findViewById(R.id.set).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onConfirm(canBefore, canBack);
                    monthStart = 0;
                }
                xueTangDialog.dismiss();
            }
        });
        xueTangDialog.show();
    }

    /**
     * Builds a new two-wheel dialog on every call. Its selection is reported through the listener
     * set with setListener rather than through a confirm handler bound here.
     */
    public static void showFeetInchPicker(final Context context, final int cmLength, TripleWheelDialog.TripleWheelListener listener) {
        final TripleWheelDialog wdBirthDay = new TripleWheelDialog(context, R.style.MyDialog);
        final NewWheelView    wv_1 = (NewWheelView) wdBirthDay.findViewById(R.id.wv_1);
        final NewWheelView wv_2 = (NewWheelView) wdBirthDay.findViewById(R.id.wv_2);
        wv_1.setVisibility(View.VISIBLE);
        wv_1.setVisibleItems(3);
        wv_1.setCyclic(false);
        wv_2.setVisibility(View.VISIBLE);
        wv_2.setVisibleItems(3);
        wv_2.setCyclic(false);
        wdBirthDay.setListener(listener);
        // Feet labels run from "1'" to "8'", so the feet index is the number of feet minus 1.
        final String[] ffArray = new String[8];
        for (int i = 0; i < ffArray.length; i++)
            ffArray[i] = (i + 1) + "'";
        // Inch labels run from "0\"" to "11\"", so the inch index equals the number of inches.
        final String[] inchArray = new String[12];
        for (int i = 0; i < inchArray.length; i++)
            inchArray[i] = (i) + "\"";
        final String[] inchArray8f = new String[3];
        for (int i = 0; i < inchArray8f.length; i++)
            inchArray8f[i] = (i) + "\"";
        ArrayWheelAdapter<String> ffAdapter = new ArrayWheelAdapter<>(ffArray, 25);
        wv_1.setAdapter(ffAdapter);
        ArrayWheelAdapter<String> inchAdapter = new ArrayWheelAdapter<>(inchArray, 25);
        wv_2.setAdapter(inchAdapter);
        // The first entry is used as feet and the second as the inch index. For example, {5, 9}
        // selects 5' at index 4 and 9".
        int[] ffograms = UnitFormat.splitFeetInches(cmLength);
        wv_1.setCurrentItem(ffograms[0] - 1);
        // at 8 feet only 0 to 2 inches are offered
        if (ffograms[0] == 8) {
            inchAdapter = new ArrayWheelAdapter<>(inchArray8f, 25);
            wv_2.setAdapter(inchAdapter);
        }
        wv_2.setCurrentItem(ffograms[1]);
        // Any change of feet rebuilds both adapters with the full feet and 12-inch lists, keeps
        // the chosen feet index and moves the inch wheel back to 0".
        wv_1.addChangedListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(NewWheelView wheel, int oldValue, int newValue) {
                String selectCurrent = (newValue + 1) + "'";
                if (selectCurrent.equals(ffArray[ffArray.length - 1])) {
                    for (int i = 0; i < inchArray8f.length; i++)
                        inchArray8f[i] = i + "\"";
                    ArrayWheelAdapter<String> ffAdapter = new ArrayWheelAdapter<>(ffArray, 25);
                    wv_1.setAdapter(ffAdapter);
                    ArrayWheelAdapter<String> inchAdapter = new ArrayWheelAdapter<>(inchArray, 25);
                    wv_2.setAdapter(inchAdapter);
                    wv_1.setCurrentItem(newValue);
                    wv_2.setCurrentItem(0);
                } else {
                    ArrayWheelAdapter<String> ffAdapter = new ArrayWheelAdapter<>(ffArray, 25);
                    wv_1.setAdapter(ffAdapter);
                    ArrayWheelAdapter<String> inchAdapter = new ArrayWheelAdapter<>(inchArray, 25);
                    wv_2.setAdapter(inchAdapter);
                    UnitFormat.cmToFeetInches(cmLength);
                    wv_1.setCurrentItem(newValue);
                    wv_2.setCurrentItem(0);
                }
            }
        });

        Window dialogWindow = wdBirthDay.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics();
        lp.width = (int) (d.widthPixels * 0.9);
        dialogWindow.setAttributes(lp);
        wdBirthDay.getTitleView().setText(context.getResources().getString(R.string.select_height));
        wdBirthDay.show();
    }

    /**
     * Heights are clamped to 40–230. The index is cm − 40, so 175 cm selects index 135, and 40 is
     * passed as the offset to add back to the index when the value is reported.
     */
    public static Dialog showHeightPicker(final Activity context, int cmLength, TripleWheelDialog.TripleWheelListener listener) {
        int min = 40;
        int max = 230;
        if (cmLength > max) {
            cmLength = max;
        }
        if (cmLength < min) {
            cmLength = min;
        }
        NumericWheelAdapter adapter1 = new NumericWheelAdapter(min, max);
        return showWheelPicker(context, cmLength - min, adapter1, listener, min);
    }

    /**
     * Builds a new single-wheel dialog from the string array unit_sex. Confirm reports the
     * selected index as the first value and 0 for the other two.
     */
    public static void showSexPicker(final Context activity, int sexLabelIndex, TripleWheelDialog.TripleWheelListener listener) {
        final TripleWheelDialog alertDialog = new TripleWheelDialog(activity);
        Window dialogWindow = alertDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = activity.getResources().getDisplayMetrics();
        lp.width = (int) (d.widthPixels * 0.9);
        dialogWindow.setAttributes(lp);
        alertDialog.getTitleView().setText(activity.getResources().getString(R.string.select_sex));
        final NewWheelView wheelView = alertDialog.getWheel1();
        wheelView.setAddZero(false);
        wheelView.setVisibility(View.VISIBLE);
        wheelView.setVisibleItems(3);
        wheelView.setCyclic(false);
        NewWheelView wheel2 = alertDialog.getWheel2();
        wheel2.setVisibility(View.GONE);
        NewWheelView wheel3 = alertDialog.getWheel3();
        wheel3.setVisibility(View.GONE);
        final String[] sexArray = activity.getResources().getStringArray(R.array.unit_sex);
        ArrayWheelAdapter<String> adapter1 = new ArrayWheelAdapter<>(sexArray, 25);
        wheelView.setAdapter(adapter1);
        wheelView.setCurrentItem(sexLabelIndex);

        alertDialog.findViewById(R.id.set).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onConfirm(wheelView.getCurrentItem(), 0, 0);
                }
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }

    /**
     * Step lengths are clamped to 1–240 on a wheel built with a step of 5. The index is found by
     * integer division: 72 gives 72 / 5 − 1 = 13.
     */
    public static Dialog showStepPicker(final Activity context, int stepLength, TripleWheelDialog.TripleWheelListener listener) {
        int min = 1;
        int max = 240;
        if (stepLength > max) {
            stepLength = max;
        }
        if (stepLength < min) {
            stepLength = min;
        }
        NumericWheelAdapter adapter1 = new NumericWheelAdapter(min, max, 5);
        return showWheelPicker(context, stepLength / 5 - 1, adapter1, listener, 1);
    }

    /**
     * Builds a new single-wheel weight dialog. Confirm reports index + min, so in metric units 70
     * selects index 50 and is reported as 70 again.
     */
    public static void showWeightPicker(Context context, int kmWeight, TripleWheelDialog.TripleWheelListener listener) {
        final TripleWheelDialog wdBirthDay = new TripleWheelDialog(context, R.style.MyDialog);
        final NewWheelView wv_1 = wdBirthDay.getWheel1();
        wv_1.setVisibility(View.VISIBLE);
        wv_1.setVisibleItems(3);
        wdBirthDay.getWheel2().setVisibility(View.GONE);
        wdBirthDay.getWheel3().setVisibility(View.GONE);
        Window dialogWindow = wdBirthDay.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics();
        lp.width = (int) (d.widthPixels * 0.9);
        dialogWindow.setAttributes(lp);
        wdBirthDay.getTitleView().setText(context.getResources().getString(R.string.weight_selcet));
        int min;
        int max;
        min = 20;
        max = 300;
        // When the app is not set to metric units, the range becomes 44–661 instead of 20–300.
        if (!AppApplication.getInstance().isMetricUnit()) {
            min = 44;
            max = 661;
        }
        // Clamping keeps the initial index inside the adapter. For example, 350 becomes 300 in
        // metric units.
        if (kmWeight > max) {
            kmWeight = max;
        }
        if (kmWeight < min) {
            kmWeight = min;
        }
        NumericWheelAdapter adapter1 = new NumericWheelAdapter(min, max);
        wv_1.setAdapter(adapter1);
        wv_1.setCurrentItem(kmWeight - min);
        final int finalMin = min;
        wdBirthDay.findViewById(R.id.set).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onConfirm(wv_1.getCurrentItem() + finalMin, 0, 0);
                }
                wdBirthDay.dismiss();
            }
        });
        wdBirthDay.show();
    }

    /**
     * Shared single-wheel builder. startValue is a wheel index, not a value, and the title is
     * always the height string, for both height and step pickers.
     */
    public static Dialog showWheelPicker(final Activity activity, int startValue, WheelAdapter adapter, TripleWheelDialog.TripleWheelListener listener, int offsetValue) {
        final TripleWheelDialog wdBirthDay = new TripleWheelDialog(activity, R.style.MyDialog);
        final NewWheelView wv_1 = wdBirthDay.getWheel1();
        wv_1.setAddZero(false);
        wv_1.setVisibility(View.VISIBLE);
        wv_1.setVisibleItems(3);
        wv_1.setCyclic(false);
        wv_1.setAdapter(adapter);
        wv_1.setCurrentItem(startValue);
        Window dialogWindow = wdBirthDay.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = activity.getResources().getDisplayMetrics();
        lp.width = (int) (d.widthPixels * 0.9);
        dialogWindow.setAttributes(lp);
        wdBirthDay.getTitleView().setText(activity.getResources().getString(R.string.select_height));
        wdBirthDay.setListener(listener);
        // value added to the first wheel's index when reporting the selection
        wdBirthDay.setFirstOffset(offsetValue);
        wdBirthDay.show();
        return wdBirthDay;
    }

    /**
     * Replaces commonDialog with an update prompt and returns it without calling show(), so the
     * caller shows it. Type 2 hides cancel; for any other type, cancel saves the current time
     * under "VERSION_UPDATE".
     */
    public static Dialog showForceUpdateDialog(Activity context, final int type) {
        if (commonDialog != null) {
            // A showing dialog is dismissed only if its base context is not an activity, or is an
            // activity that is neither finishing nor destroyed. The slot is cleared in every case.
            if (commonDialog.isShowing()) {
                // Dialog.getContext returns a theme wrapper around the activity, so the cast holds
                // and getBaseContext yields that activity.
                ContextWrapper contextWrapper = (ContextWrapper) commonDialog.getContext();
                if (contextWrapper.getBaseContext() instanceof Activity) {
                    Activity activity = (Activity) contextWrapper.getBaseContext();
                    if (!activity.isFinishing() && !activity.isDestroyed())
                        commonDialog.dismiss();
                } else {
                    commonDialog.dismiss();
                }
            }
            commonDialog = null;
        }
        if (commonDialog == null) {
            commonDialog = new Dialog(context, R.style.center_dialog);
        }
        final Activity activity = context;
        LayoutInflater inflater = LayoutInflater.from(activity);
        View view = inflater.inflate(R.layout.dialog_update_version, null);
        view.findViewById(R.id.tvCanle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses whatever commonDialog holds when the click happens.
                commonDialog.dismiss();
                // type 2 is a forced update: leaving it closes the app
                if (type == 2) {
                    AppApplication.finishAllActivities();
                    // finishAllActivities runs before the process is killed.
                    Process.killProcess(Process.myPid());
                } else {
                    SharePreferenceUtils.putPreference(activity, "VERSION_UPDATE", System.currentTimeMillis());
                }

            }
        });

        if (type == 2) {
            view.findViewById(R.id.tvCanle).setVisibility(View.GONE);
        }
        // The update button opens a web page through an ACTION_VIEW intent and leaves the dialog
        // open.
        view.findViewById(R.id.tvUpdate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse("http://download.example/app/app_download.html");
                intent.setData(content_url);
                activity.startActivity(intent);
            }
        });
        commonDialog.setContentView(view);
        // Not cancelable, so back presses and outside taps do not close it; only its buttons can.
        commonDialog.setCancelable(false);
        Window dialogWindow = commonDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = activity.getResources().getDisplayMetrics();
        // 80% of the width and 50% of the height; for example, 1080×2340 px gives 864×1170 px.
        lp.width = (int) (d.widthPixels * 0.8);
        lp.height = (int) (d.heightPixels * 0.5);
        dialogWindow.setAttributes(lp);
        return commonDialog;
    }

    /**
     * Shows the update prompt with the second tips text. The update button passes the content view
     * to onClickListener and does not dismiss the dialog itself.
     */
    public static Dialog showUpdateVersionDialog(Activity context, final View.OnClickListener onClickListener) {
        if (commonDialog != null) {
            if (commonDialog.isShowing()) {
                ContextWrapper contextWrapper = (ContextWrapper) commonDialog.getContext();
                if (contextWrapper.getBaseContext() instanceof Activity) {
                    Activity activity = (Activity) contextWrapper.getBaseContext();
                    if (!activity.isFinishing() && !activity.isDestroyed())
                        commonDialog.dismiss();
                } else {
                    commonDialog.dismiss();
                }
            }
            commonDialog = null;
        }
        if (commonDialog == null) {
            commonDialog = new Dialog(context, R.style.center_dialog);
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.dialog_update_version, null);
        TextView tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        tvTitle.setText(context.getResources().getString(R.string.update_title));
        TextView tvTips = (TextView) view.findViewById(R.id.tvTips);
        tvTips.setText(context.getResources().getString(R.string.device_update_checked_2));
        view.findViewById(R.id.tvCanle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posts event code 5789 through EventBusHelper before dismissing.
                EventBusHelper.postCodeMessage(5789);
                commonDialog.dismiss();
            }
        });

        DeviceUpdate deviceUpdate = SPHelper.getDeviceUpdate();
        // With no saved DeviceUpdate, the new dialog is returned without content and is never
        // shown.
        if (deviceUpdate == null) return commonDialog;

        if (deviceUpdate.isForceUpdate()) {
            view.findViewById(R.id.tvCanle).setVisibility(View.GONE);
        } else {
            view.findViewById(R.id.tvCanle).setVisibility(View.VISIBLE);
        }
        view.findViewById(R.id.tvUpdate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListener.onClick(view);
            }
        });
        commonDialog.setContentView(view);
        commonDialog.setCancelable(false);
        Window dialogWindow = commonDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics();
        lp.width = (int) (d.widthPixels * 0.8);
        lp.height = (int) (d.heightPixels * 0.5);
        dialogWindow.setAttributes(lp);
        commonDialog.show();
        return commonDialog;
    }

    /**
     * Device firmware prompt. If isForceUpdate is true, cancel is hidden. The dialog is shown only
     * if updateDialogEnabled is set and the activity is not finishing; otherwise it is returned
     * unshown.
     */
    public static Dialog showDeviceUpdateDialog(final Activity context) {
        if (commonDialog != null) {
            if (commonDialog.isShowing()) {
                ContextWrapper contextWrapper = (ContextWrapper) commonDialog.getContext();
                if (contextWrapper.getBaseContext() instanceof Activity) {
                    Activity activity = (Activity) contextWrapper.getBaseContext();
                    if (!activity.isFinishing() && !activity.isDestroyed())
                        commonDialog.dismiss();
                } else {
                    commonDialog.dismiss();
                }
            }
            commonDialog = null;
        }
        if (commonDialog == null) {
            commonDialog = new Dialog(context, R.style.center_dialog);
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.dialog_update_version, null);
        DeviceUpdate deviceUpdate = SPHelper.getDeviceUpdate();
        // With no saved DeviceUpdate, the dialog is returned before any content is set.
        if (deviceUpdate == null) return commonDialog;
        final boolean isForce = deviceUpdate.isForceUpdate();
        TextView tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        tvTitle.setText(context.getResources().getString(R.string.update_title));
        TextView tvTips = (TextView) view.findViewById(R.id.tvTips);
        tvTips.setText(context.getResources().getString(R.string.device_update_checked));
        view.findViewById(R.id.tvCanle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the slot after dismissing lets the next prompt start fresh.
                if (commonDialog != null) {
                    commonDialog.dismiss();
                    commonDialog = null;
                }
                if (isForce) {
                    AppApplication.finishAllActivities();
                    Process.killProcess(Process.myPid());
                }
            }
        });

        if (isForce) {
            view.findViewById(R.id.tvCanle).setVisibility(View.GONE);
        } else {
            view.findViewById(R.id.tvCanle).setVisibility(View.VISIBLE);
        }
        // After closing the dialog, the update button checks in order: a saved device, battery
        // above 20, DiscoverServiceUtils.isEnabled, and no running sync. A failed check stops the
        // flow; only the battery and sync checks show a toast.
        view.findViewById(R.id.tvUpdate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (commonDialog != null) {
                    commonDialog.dismiss();
                    commonDialog = null;
                }
                BLEDevice device = SPHelper.getBleDevice(77);
                if (device == null) {
                    return;
                }
                // 20 blocks the update and 21 lets it continue.
                if (device.power <= 20) {
                    ToastUtil.showAppToast(context.getResources().getString(R.string.device_update_power_lmit));
                    return;
                }

                if (!DiscoverServiceUtils.isEnabled()) {
                    return;
                }
                // no firmware update while data is being synchronised
                if (AppApplication.getInstance().isReady() || AppApplication.syncingData || AppApplication.syncingServer) {
                    ToastUtil.showAppToast(context.getResources().getString(R.string.server_sync_data));
                    return;
                }
                // The "c60_fail_ota" flag only changes the "T" route, which then starts the
                // activity with the extra "type" set to "mainactivitynew" instead of calling
                // IntentUtil.launch.
                if (SharePreferenceUtils.getBoolean(context, "c60_fail_ota")) {
                    if (device.mDeviceProduct == null) {
                        return;
                    }
                    // The product prefix picks the screen: "T" opens FirmwareUpdateOtaActivity,
                    // "S" opens FirmwareUpdateOtaQActivity, and any other prefix opens
                    // FirmwareUpdateActivity.
                    if (device.mDeviceProduct.startsWith("T")) {
                        Log.d("grder33", "startsWith(\"T\")");
                        Intent intent = new Intent(context, FirmwareUpdateOtaActivity.class);
                        intent.putExtra("type","mainactivitynew");
                        context.startActivity(intent);
                    } else if (device.mDeviceProduct.startsWith("S")) {
                        IntentUtil.launch(context, FirmwareUpdateOtaQActivity.class);
                    } else {
                        IntentUtil.launch(context, FirmwareUpdateActivity.class);
                    }
                } else {
                    if (device.mDeviceProduct == null) {
                        return;
                    }
                    if (device.mDeviceProduct.startsWith("T")) {
                        Log.d("grder33", "startsWith(\"T\")");
                        IntentUtil.launch(context, FirmwareUpdateOtaActivity.class);
                    } else if (device.mDeviceProduct.startsWith("S")) {
                        IntentUtil.launch(context, FirmwareUpdateOtaQActivity.class);
                    } else {
                        IntentUtil.launch(context, FirmwareUpdateActivity.class);
                    }
                }
            }
        });
        commonDialog.setContentView(view);
        commonDialog.setCancelable(false);
        Window dialogWindow = commonDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics();
        lp.width = (int) (d.widthPixels * 0.8);
        lp.height = (int) (d.heightPixels * 0.5);
        // If this check fails, the width and height computed above are never applied.
        if (commonDialog != null && AppApplication.updateDialogEnabled && !context.isFinishing()) {
            dialogWindow.setAttributes(lp);
            commonDialog.show();
        }
        return commonDialog;
    }

    /**
     * Same prompt as showUpdateVersionDialog, except that cancel only dismisses and posts no
     * event.
     */
    public static Dialog showOptionalUpdateDialog(final Activity context, final View.OnClickListener clickListener) {
        if (commonDialog != null) {
            if (commonDialog.isShowing()) {
                ContextWrapper contextWrapper = (ContextWrapper) commonDialog.getContext();
                if (contextWrapper.getBaseContext() instanceof Activity) {
                    Activity activity = (Activity) contextWrapper.getBaseContext();
                    if (!activity.isFinishing() && !activity.isDestroyed())
                        commonDialog.dismiss();
                } else {
                    commonDialog.dismiss();
                }
            }
            commonDialog = null;
        }
        if (commonDialog == null) {
            commonDialog = new Dialog(context, R.style.center_dialog);
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.dialog_update_version, null);
        TextView tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        tvTitle.setText(context.getResources().getString(R.string.update_title));
        TextView tvTips = (TextView) view.findViewById(R.id.tvTips);
        tvTips.setText(context.getResources().getString(R.string.device_update_checked_2));
        view.findViewById(R.id.tvCanle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses whatever commonDialog holds when the click happens.
                commonDialog.dismiss();
            }
        });
        DeviceUpdate deviceUpdate = SPHelper.getDeviceUpdate();
        if (deviceUpdate == null) return commonDialog;
        if (deviceUpdate.isForceUpdate()) {
            view.findViewById(R.id.tvCanle).setVisibility(View.GONE);
        } else {
            view.findViewById(R.id.tvCanle).setVisibility(View.VISIBLE);
        }
        view.findViewById(R.id.tvUpdate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onClick(view);
            }
        });
        commonDialog.setContentView(view);
        commonDialog.setCancelable(false);
        Window dialogWindow = commonDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics();
        lp.width = (int) (d.widthPixels * 0.8);
        lp.height = (int) (d.heightPixels * 0.5);
        dialogWindow.setAttributes(lp);
        commonDialog.show();
        return commonDialog;
    }

    /**
     * Builds a new, uncached single-button dialog. The button dismisses first and then passes the
     * content view to clickListener, which must not be null.
     */
    public static Dialog showTipsDialog(Activity context, String title, String tips, String okStr, final View.OnClickListener clickListener) {
        final Dialog dialog = new Dialog(context, R.style.center_dialog);

        LayoutInflater inflater = LayoutInflater.from(context);
        final View view = inflater.inflate(R.layout.dialog_tips, null);
        TextView tvTitle = (TextView) view.findViewById(R.id.dialogTitle);
        tvTitle.setText(title);
        TextView tvTips = (TextView) view.findViewById(R.id.tvTips);
        tvTips.setText(tips);

        TextView tvSure = (TextView) view.findViewById(R.id.tvSure);
        tvSure.setText(okStr);
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                clickListener.onClick(view);
            }
        });

        dialog.setContentView(view);
        dialog.setCancelable(false);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics();
        lp.width = (int) (d.widthPixels * 0.8);
        dialogWindow.setAttributes(lp);
        dialog.show();
        return dialog;
    }

    /**
     * Builds a dialog that cannot be cancelled. "Continue" calls onContinueSport, and the end
     * button calls onEndSport and then sets AppApplication.sportEndRequested. Both do so only when
     * sportEndCallback is not null.
     */
    public static Dialog showNotSaveDialog(final Activity context, final SportEndCallback sportEndCallback) {
        final Dialog dialog = new CommonDialog.Builder(context).setCancelable(false)
                .setTitle(R.string.not_save_title)
                .setMessage(R.string.not_save_message)
                .setNegativeColor(R.color.sport_dialog_btn)
                .setPositiveColor(R.color.sport_dialog_btn)
                .setNegativeButton(R.string.continues, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (sportEndCallback != null) {
                            sportEndCallback.onContinueSport();
                        }
                    }
                }).setPositiveButton(R.string.remind_sport_end, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        if (sportEndCallback != null) {
                            sportEndCallback.onEndSport();
                            AppApplication.sportEndRequested = true;
                        }
                    }
                }).create();
        dialog.show();
        return dialog;
    }

    /**
     * Replaces remindDialog in the same way that commonDialog is replaced. An empty title or empty
     * tips hides its view. Both buttons dismiss before calling their listener, so neither listener
     * may be null.
     */
    public static Dialog showRemindDialog(Activity context, String title, String tips, String okStr, final View.OnClickListener clickListener, final View.OnClickListener cancelListener) {
        if (remindDialog != null) {
            if (remindDialog.isShowing()) {
                ContextWrapper contextWrapper = (ContextWrapper) remindDialog.getContext();
                if (contextWrapper.getBaseContext() instanceof Activity) {
                    Activity activity = (Activity) contextWrapper.getBaseContext();
                    if (!activity.isFinishing() && !activity.isDestroyed())
                        remindDialog.dismiss();
                } else {
                    remindDialog.dismiss();
                }
            }
            remindDialog = null;
        }
        if (remindDialog == null) {
            remindDialog = new Dialog(context, R.style.center_dialog);
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        final View view = inflater.inflate(R.layout.dialog_remind, null);
        TextView tvTitle = (TextView) view.findViewById(R.id.dialogTitle);
        tvTitle.setText(title);
        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setVisibility(View.VISIBLE);
        }
        TextView tvTips = (TextView) view.findViewById(R.id.tvTips);
        tvTips.setText(tips);
        if (TextUtils.isEmpty(tips)) {
            tvTips.setVisibility(View.GONE);
        } else {
            tvTips.setVisibility(View.VISIBLE);
        }
        view.findViewById(R.id.tvCanle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                remindDialog.dismiss();
                cancelListener.onClick(view);
            }
        });
        TextView tvSure = (TextView) view.findViewById(R.id.tvSure);
        tvSure.setText(okStr);
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                remindDialog.dismiss();
                clickListener.onClick(view);
            }
        });
        if (remindDialog != null) {
            remindDialog.setContentView(view);
            remindDialog.setCancelable(false);
        }
        Window dialogWindow = remindDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics();
        lp.width = (int) (d.widthPixels * 0.8);
        // The dialog is shown only while the activity is alive; otherwise it is returned unshown.
        if (!context.isFinishing() && !context.isDestroyed()) {
            dialogWindow.setAttributes(lp);
            remindDialog.show();
        }

        return remindDialog;
    }

    /**
     * Builds a new, uncached dialog aligned to the bottom, with two buttons that dismiss it and
     * then call their listener.
     */
    public static Dialog showSetPhoneDialog(Activity context, String title, String tips, String okStr, final View.OnClickListener clickListener, final View.OnClickListener cancelListener) {
        Dialog setPhoneDialog = new Dialog(context, R.style.center_dialog);
        LayoutInflater inflater = LayoutInflater.from(context);
        final View view = inflater.inflate(R.layout.dialog_set_phone, null);
        setPhoneDialog.getWindow().setGravity(Gravity.BOTTOM);

        TextView tvTitle = (TextView) view.findViewById(R.id.dialogTitle);
        tvTitle.setText(title);
        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setVisibility(View.VISIBLE);
        }
        TextView tvTips = (TextView) view.findViewById(R.id.tvTips);
        tvTips.setText(tips);
        if (TextUtils.isEmpty(tips)) {
            tvTips.setVisibility(View.GONE);
        } else {
            tvTips.setVisibility(View.VISIBLE);
        }
        view.findViewById(R.id.tvCanle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setPhoneDialog.dismiss();
                cancelListener.onClick(view);
            }
        });
        TextView tvSure = (TextView) view.findViewById(R.id.tvSure);
        tvSure.setText(okStr);
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setPhoneDialog.dismiss();
                clickListener.onClick(view);
            }
        });
        setPhoneDialog.setContentView(view);
        setPhoneDialog.setCancelable(false);
        Window dialogWindow = setPhoneDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics();
        // Full screen width, unlike the 80% used by the centred dialogs.
        lp.width = d.widthPixels * 1;
        dialogWindow.setAttributes(lp);
        setPhoneDialog.show();
        return setPhoneDialog;
    }

    /**
     * maxSteps is shown only as the hint and is not checked against the typed value. Both buttons
     * hide the keyboard through the input's window token before dismissing.
     */
    public static  void  showNumberInputDialog(Context context, int maxSteps, String title, String tips,NumberInputListener listener){
        final Dialog dialog = new Dialog(context, R.style.center_dialog);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.dialog_input, null);
        final TextView tvTitle = (TextView) view.findViewById(R.id.dialogTitle);
        final TextView tvTips = (TextView) view.findViewById(R.id.tvTips);
        tvTips.setText(tips);
        tvTitle.setText(title);
        final EditText etInput = view.findViewById(R.id.etInput);
        etInput.setHint(""+maxSteps);
        etInput.setFocusable(true);
        etInput.setFocusableInTouchMode(true);
        etInput.requestFocus();
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        view.findViewById(R.id.tvCanle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputMethodManager.hideSoftInputFromWindow(etInput.getWindowToken(),0);
                dialog.dismiss();
            }
        });
        TextView tvSure = (TextView) view.findViewById(R.id.tvSure);
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputMethodManager.hideSoftInputFromWindow(etInput.getWindowToken(),0);
                dialog.dismiss();
                // Empty input closes the dialog without calling the listener. Otherwise the text
                // is passed to Integer.parseInt, which throws on text that is not a valid int.
                if(!TextUtils.isEmpty(etInput.getText().toString())){
                    listener.onValueSelected(Integer.parseInt(etInput.getText().toString()));
                }
            }
        });
        dialog.setContentView(view);
        dialog.setCancelable(true);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics();
        lp.width = (int) (d.widthPixels * 0.8);
        dialogWindow.setAttributes(lp);
        dialog.show();
    }

    /**
     * Returns an unshown dialog at 80% width around the given view; the caller shows it.
     */
    public static Dialog createDialog(Context context, View viewId, boolean isCancle){
        Dialog dialog = new Dialog(context, R.style.center_dialog);
        dialog.setContentView(viewId);
        dialog.setCancelable(isCancle);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics();
        lp.width = (int) (d.widthPixels * 0.8);
        dialogWindow.setAttributes(lp);
        return dialog;
    }

    /**
     * Reuses commonDialog as it stands, without dismissing it or checking which activity owns it,
     * and replaces its content view. Both buttons dismiss it before calling their listener.
     */
    public static Dialog showCountryDialog(final Activity mActivity, String title, final View.OnClickListener clickListener, final View.OnClickListener cancelListener) {
        if (commonDialog == null) {
            commonDialog = new Dialog(mActivity, R.style.center_dialog);
        }
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        final View view = inflater.inflate(R.layout.dialog_country, null);
        TextView tvTitle = (TextView) view.findViewById(R.id.dialogTitle);
        tvTitle.setText(title);
        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setVisibility(View.VISIBLE);
        }
        view.findViewById(R.id.tvCanle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commonDialog.dismiss();
                cancelListener.onClick(view);
            }
        });
        TextView tvSure = (TextView) view.findViewById(R.id.tvSure);
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commonDialog.dismiss();
                clickListener.onClick(view);
            }
        });
        commonDialog.setContentView(view);
        commonDialog.setCancelable(false);
        Window dialogWindow = commonDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = mActivity.getResources().getDisplayMetrics();
        lp.width = (int) (d.widthPixels * 0.8);
        dialogWindow.setAttributes(lp);
        commonDialog.show();
        return commonDialog;
    }

    /**
     * Four optional tip lines; each line is hidden when its text is empty. Both buttons dismiss
     * before calling their listener.
     */
    public static Dialog showEmailVerifyDialog(Activity context, String title, String tips,String tips2,String tips3,String tips4, String okStr,final View.OnClickListener clickListener, final View.OnClickListener cancelListener) {
        final Dialog dialog = new Dialog(context, R.style.center_dialog);
        LayoutInflater inflater = LayoutInflater.from(context);
        final View view = inflater.inflate(R.layout.dialog_email_ver, null);
        TextView tvTitle = (TextView) view.findViewById(R.id.dialogTitle);
        tvTitle.setText(title);
        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setVisibility(View.VISIBLE);
        }
        TextView tvTips = (TextView) view.findViewById(R.id.tvTips);
        tvTips.setText(tips);
        if (TextUtils.isEmpty(tips)) {
            tvTips.setVisibility(View.GONE);
        } else {
            tvTips.setVisibility(View.VISIBLE);
        }
        TextView tvTips2 = (TextView) view.findViewById(R.id.tvTips2);
        tvTips2.setText(tips2);
        if (TextUtils.isEmpty(tips2)) {
            tvTips2.setVisibility(View.GONE);
        } else {
            tvTips2.setVisibility(View.VISIBLE);
        }
        TextView tvTips3 = (TextView) view.findViewById(R.id.tvTips3);
        tvTips3.setText(tips3);
        if (TextUtils.isEmpty(tips3)) {
            tvTips3.setVisibility(View.GONE);
        } else {
            tvTips3.setVisibility(View.VISIBLE);
        }
        TextView tvTips4 = (TextView) view.findViewById(R.id.tvTips4);
        tvTips4.setText(tips4);
        if (TextUtils.isEmpty(tips4)) {
            tvTips4.setVisibility(View.GONE);
        } else {
            tvTips4.setVisibility(View.VISIBLE);
        }
        view.findViewById(R.id.tvCanle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                cancelListener.onClick(view);
            }
        });
        TextView tvSure = (TextView) view.findViewById(R.id.tvSure);
        tvSure.setText(okStr);
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                clickListener.onClick(view);
            }
        });
        dialog.setContentView(view);
        dialog.setCancelable(false);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics();
        lp.width = (int) (d.widthPixels * 0.8);
        dialogWindow.setAttributes(lp);
        dialog.show();
        return dialog;
    }

    /**
     * Single OK button that dismisses and then passes the content view to listener.
     */
    public static Dialog showNoticeOpenDialog(Activity context, String title, String tips, String okStr, final View.OnClickListener listener) {
        final Dialog dialog = new Dialog(context, R.style.center_dialog);
        LayoutInflater inflater = LayoutInflater.from(context);
        final View view = inflater.inflate(R.layout.dialog_notice_open, null);
        TextView tvTitle = (TextView) view.findViewById(R.id.dialogTitle);
        tvTitle.setText(title);
        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setVisibility(View.VISIBLE);
        }
        TextView tvTips = (TextView) view.findViewById(R.id.tvTips);
        tvTips.setText(tips);
        if (TextUtils.isEmpty(tips)) {
            tvTips.setVisibility(View.GONE);
        } else {
            tvTips.setVisibility(View.VISIBLE);
        }

        TextView tvOk = (TextView) view.findViewById(R.id.tvOk);
        tvOk.setText(okStr);
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.onClick(view);
            }
        });
        dialog.setContentView(view);
        dialog.setCancelable(false);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics();
        lp.width = (int) (d.widthPixels * 0.8);
        dialogWindow.setAttributes(lp);
        dialog.show();
        return dialog;
    }

    /**
     * Replaces commonDialog with a bottom-aligned, cancelable photo chooser. No click handlers are
     * bound here, so the caller wires its views through the returned dialog.
     */
    public static Dialog showPhotoDialog(final Context context) {
        if (commonDialog != null) {
            if (commonDialog.isShowing()) {
                ContextWrapper contextWrapper = (ContextWrapper) commonDialog.getContext();
                if (contextWrapper.getBaseContext() instanceof Activity) {
                    Activity activity = (Activity) contextWrapper.getBaseContext();
                    if (!activity.isFinishing() && !activity.isDestroyed())
                        commonDialog.dismiss();
                } else {
                    commonDialog.dismiss();
                }
            }
            commonDialog = null;
        }
        if (commonDialog == null) {
            commonDialog = new Dialog(context, R.style.center_dialog);
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        final View view = inflater.inflate(R.layout.dialog_photo, null);
        commonDialog.setContentView(view);
        commonDialog.getWindow().setGravity(Gravity.BOTTOM);
        commonDialog.setCancelable(true);
        Window dialogWindow = commonDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics();
        lp.width = (int) (d.widthPixels * 0.9);
        dialogWindow.setAttributes(lp);
        commonDialog.show();
        return commonDialog;
    }

    /**
     * Full-screen image dialog that cannot be cancelled. It closes only through the close icon,
     * which dismisses whatever commonDialog holds at that moment.
     */
    public static Dialog showFeedbackImageDialog(final Context context, String imgUrl) {
        if (commonDialog != null) {
            if (commonDialog.isShowing()) {
                ContextWrapper contextWrapper = (ContextWrapper) commonDialog.getContext();
                if (contextWrapper.getBaseContext() instanceof Activity) {
                    Activity activity = (Activity) contextWrapper.getBaseContext();
                    if (!activity.isFinishing() && !activity.isDestroyed())
                        commonDialog.dismiss();
                } else {
                    commonDialog.dismiss();
                }
            }
            commonDialog = null;
        }
        if (commonDialog == null) {
            commonDialog = new Dialog(context, R.style.center_dialog);
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        final View view = inflater.inflate(R.layout.dialog_feedback_image, null);
        ImageView imgCloseFeed = view.findViewById(R.id.imgCloseFeed);

        ImageView imgSmall = view.findViewById(R.id.imgBig);
        // loads the image at imgUrl into the full-size view
        com.bumptech.glide.Glide.with(context).asBitmap().load(imgUrl).into(imgSmall);

        imgCloseFeed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commonDialog.dismiss();
            }
        });

        commonDialog.setContentView(view);
        commonDialog.setCancelable(false);
        Window dialogWindow = commonDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics();
        lp.width = d.widthPixels;
        lp.height = d.heightPixels;
        dialogWindow.setAttributes(lp);
        commonDialog.show();
        return commonDialog;
    }

    /**
     * Same as showPhotoDialog but with the dialog_photo_feedback layout; the caller wires its
     * buttons.
     */
    public static Dialog showPhotoFeedbackDialog(final Context context) {
        if (commonDialog != null) {
            if (commonDialog.isShowing()) {
                ContextWrapper contextWrapper = (ContextWrapper) commonDialog.getContext();
                if (contextWrapper.getBaseContext() instanceof Activity) {
                    Activity activity = (Activity) contextWrapper.getBaseContext();
                    if (!activity.isFinishing() && !activity.isDestroyed())
                        commonDialog.dismiss();
                } else {
                    commonDialog.dismiss();
                }
            }
            commonDialog = null;
        }
        if (commonDialog == null) {
            commonDialog = new Dialog(context, R.style.center_dialog);
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        final View view = inflater.inflate(R.layout.dialog_photo_feedback, null);
        commonDialog.setContentView(view);
        commonDialog.getWindow().setGravity(Gravity.BOTTOM);
        commonDialog.setCancelable(true);
        Window dialogWindow = commonDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics();
        lp.width = (int) (d.widthPixels * 0.9);
        dialogWindow.setAttributes(lp);
        commonDialog.show();
        return commonDialog;
    }

    /**
     * Callbacks for the two buttons of showNotSaveDialog.
     */
    public interface SportEndCallback {
        void onEndSport();

        void onContinueSport();
    }

    /**
     * Receives the integer parsed by showNumberInputDialog.
     */
    public interface NumberInputListener{
        void onValueSelected(int value);
    }

}
