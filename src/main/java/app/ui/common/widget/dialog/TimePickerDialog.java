/*
 * Hour and minute picker built from wheel views inside the dialog of BaseDialogHelper, which is
 * placed at full width. The constructor builds 24-hour wheels (0 to 23, with the AM/PM wheel
 * hidden) or 12-hour wheels (1 to 12, plus the AM/PM wheel) according to TimeUtil.is24HourSetting.
 * setTime turns an hour of day into wheel indices, and confirm or getFormattedTime turns the
 * indices back into an hour and a formatted string. Both cancel and confirm close the dialog
 * before the listener is called.
 */
package app.ui.common.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.valvavia.android.R;
import com.valvavia.android.util.TimeUtil;
import com.valvavia.android.util.log.DebugLog;
import com.valvavia.android.views.wheel.NumericWheelAdapter;
import com.valvavia.android.views.wheel.WheelView;

import app.base.ui.widget.wheel.ArrayWheelAdapter;

public class TimePickerDialog extends BaseDialogHelper {

    public TimePickerDialog.TimeSelectListener listener;
    public TextView cancelText;
    public TextView confirmText;
    /**
     * Labels passed to TimeUtil for formatting, while the AM/PM wheel itself displays the amOrpm
     * string array.
     */
    public String[] amPmLabels;
    public WheelView amPmWheel;
    public WheelView minuteWheel;
    /**
     * A fixed ":" column between hour and minute that is disabled and does not wrap.
     */
    public WheelView separatorWheel;
    public WheelView hourWheel;

    public TimePickerDialog(Context context) {
        super(context);
        /* 自定义布局 */
        dialog.setContentView(R.layout.dialog_time_picker);
        cancelText = dialog.findViewById(R.id.cancleTv);
        confirmText = dialog.findViewById(R.id.setTv);
        // Both buttons are routed to onClick in this class, which first dismisses the dialog
        // through the base class.
        cancelText.setOnClickListener(this);
        confirmText.setOnClickListener(this);

        amPmLabels = new String[]{"AM", "PM"};
        amPmWheel = (WheelView) dialog.findViewById(R.id.am_pm);
        hourWheel = (WheelView) dialog.findViewById(R.id.hour);
        String[] amPmStringArray = context.getResources().getStringArray(R.array.amOrpm);

        separatorWheel = (WheelView) dialog.findViewById(R.id.point);
        ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(new String[]{":"}, 1);
        separatorWheel.setAdapter(adapter);
        separatorWheel.setClickable(false);
        separatorWheel.setEnabled(false);
        separatorWheel.setCyclic(false);

        // 24小时制不显示上午/下午
        if (TimeUtil.is24HourSetting()) {
            // In 24-hour mode the wheel index equals the hour; in 12-hour mode the items start at
            // 1, so an hour sits at index hour - 1.
            hourWheel.setAdapter(new NumericWheelAdapter(0, 23, "%02d"));
            amPmWheel.setVisibility(View.GONE);
        } else {
            amPmWheel.setAdapter(new ArrayWheelAdapter<String>(amPmStringArray, 2));
            amPmWheel.setCyclic(false);
            amPmWheel.setVisibility(View.VISIBLE);
            hourWheel.setAdapter(new NumericWheelAdapter(1, 12, "%02d"));
        }
        hourWheel.setCyclic(true);

        minuteWheel = (WheelView) dialog.findViewById(R.id.min);
        minuteWheel.setAdapter(new NumericWheelAdapter(0, 59, "%02d"));
        minuteWheel.setCyclic(true);

        setDialogPosition(context, dialog);
    }

    public void setListener(TimePickerDialog.TimeSelectListener listener) {
        this.listener = listener;
    }

    public void setTime(int hour, int minute) {
        int hourValue;
        // The AM/PM wheel is positioned even in 24-hour mode, where it is hidden; index 0 means
        // AM.
        boolean isAm = TimeUtil.isAm(hour);
        amPmWheel.setCurrentItem(isAm ? 0 : 1);
        if (TimeUtil.is24HourSetting()) {
            hourValue = hour;
        } else {
            // toDisplayHour gives the hour shown on the 12-hour wheel, and subtracting one turns
            // it into a wheel index, so a displayed 12 sits at index 11.
            hourValue = TimeUtil.toDisplayHour(hour) - 1;
        }
        hourWheel.setCurrentItem(hourValue);
        // The minute wheel starts at 0, so each minute is its own index.
        minuteWheel.setCurrentItem(minute);
    }

    @Override
    public void onClick(View view) {
        // super.onClick dismisses the dialog before the listener is told about the choice.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.cancleTv:
                if (listener != null) {
                    listener.onCancel();
                }
                break;
            case R.id.setTv:
                if (listener != null) {
                    int hour = hourWheel.getCurrentItem();
                    int min = minuteWheel.getCurrentItem();
                    // This check must match the mode the constructor used to fill hourWheel,
                    // because the index is read as the hour in 24-hour mode and as the hour minus
                    // one otherwise.
                    if (TimeUtil.is24HourSetting()) {
                        String time = TimeUtil.formatHourMinuteAmPm(hour, min, TimeUtil.is24HourSetting(), amPmLabels);
                        DebugLog.debug("timeMode=" + time + " Hour=" + hour + "  Min=" + min);
                        listener.onTimeSelected(time, hour, min);
                    } else {
                        // Turns the index back into an hour from 1 to 12, then convertHourFormat,
                        // given the AM flag (AM/PM index 0), produces the hour passed to the
                        // listener; index 2, for example, becomes 3 before that conversion.
                        hour++;
                        hour = TimeUtil.convertHourFormat(hour, amPmWheel.getCurrentItem() == 0);
                        String time = TimeUtil.formatHourMinuteAmPm(hour, min, TimeUtil.is24HourSetting(), amPmLabels);
                        DebugLog.debug("timeMode=" + time + " Hour=" + hour + "  Min=" + min);
                        listener.onTimeSelected(time, hour, min);
                    }
                }
                break;
        }

    }

    /**
     * Does the same conversion as confirm, without dismissing the dialog or calling the listener.
     */
    public String getFormattedTime() {
        int hour = hourWheel.getCurrentItem();
        int min = minuteWheel.getCurrentItem();
        if (TimeUtil.is24HourSetting()) {
            String time = TimeUtil.formatHourMinuteAmPm(hour, min, TimeUtil.is24HourSetting(), amPmLabels);
            DebugLog.debug("timeMode=" + time + " Hour=" + hour + "  Min=" + min);
            return time;
        } else {
            hour++;
            hour = TimeUtil.convertHourFormat(hour, amPmWheel.getCurrentItem() == 0);
            String time = TimeUtil.formatHourMinuteAmPm(hour, min, TimeUtil.is24HourSetting(), amPmLabels);
            DebugLog.debug("timeMode=" + time + " Hour=" + hour + "  Min=" + min);
            return time;
        }
    }

    /**
     * onTimeSelected gets the formatted string together with the converted hour and the minute;
     * onCancel is called after a tap on the cancel button.
     */
    public interface TimeSelectListener {
        void onTimeSelected(String timeString, int hourOfDay, int minute);

        void onCancel();
    }
}
