/*
 * A settings row that inflates item_new_alarm_set into itself and shows a title read from the
 * ItemLableValue attributes. Every setAlart method writes into the same remindView, so whichever
 * setter runs last decides what is shown beside the title: a label, a comma-joined list of repeat
 * days, or a time. setValueState only forwards to the ValueStateTextView.
 */
package com.valvavia.android.views;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvavia.android.R;
import com.valvavia.android.util.TimeUtil;

public class ItemNewAlarmSet extends RelativeLayout {

    public TextView titleView;
    public TextView remindView;
    public ValueStateTextView valueStateView;

    public ItemNewAlarmSet(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.item_new_alarm_set, this, true);
        titleView = (TextView) findViewById(R.id.alarm_set_title_tv);
        remindView = (TextView) findViewById(R.id.alarm_set_type_tv);
        valueStateView = (ValueStateTextView) findViewById(R.id.value_state);
        TypedArray typedArray = context.obtainStyledAttributes(attrs,R.styleable.ItemLableValue);
        // 标题属性在 ItemLableValue 中的下标
        String title = typedArray.getString(9);
        // The array must not be read after recycle, so the title is copied out first.
        typedArray.recycle();
        titleView.setText(title);
    }
    /**
     * 针对小于2位数的数据，在其左侧补充一个0，如 2 变为02
     */
    public final String getLeftTwoDigits(String number) {
        // Only the length is checked: "" becomes "0", "7" becomes "07", and "-5" or "123" stay
        // unchanged.
        return number.length() > 1 ? number : "0" + number;
    }

    /**
     * 在标题右侧显示数值，如 60
     */
    public void setAlartRemind(String label) {
        if (label != null) {
            remindView.setText(label);
        } else {
            // null clears the text instead of keeping the previous value.
            remindView.setText("");
        }
    }

    /**
     * 在标题右侧显示重复内容，如 工作日
     */
    public void setAlartRepeat(boolean[] checks, String[] reSet) {
        String repeatText = "";
        if (checks != null && checks.length > 0) {
            if (reSet != null && reSet.length > 0) {
                // Checks and reSet are matched by index, so reSet needs an entry for every checked
                // position; checks {true, false, true} with {"Mon", "Tue", "Wed"} gives "Mon,Wed".
                for (int i = 0; i < checks.length; i++) {
                    if (checks[i]) {
                        // An empty entry in reSet leaves repeatText empty, so the next name is
                        // added with no leading comma.
                        if (repeatText.equals("")) {
                            repeatText = reSet[i];
                        } else {
                            repeatText = repeatText + "," + reSet[i];
                        }
                    }
                }
            }
        }
        remindView.setText(repeatText);
    }

    /**
     * 在标题右侧显示时间
     */
    public void setAlartTime(int hour24, int minute,Activity act){
        String[] hourMinuteAmPm = new String[2];
        hourMinuteAmPm[0] = "AM";
        hourMinuteAmPm[1] = "PM";
        // TimeUtil receives the AM and PM labels and whether act is set to 24-hour time.
        String amPMTime = TimeUtil.formatHourMinuteAmPm(hour24, minute,TimeUtil.is24HourFormat(act),hourMinuteAmPm);
        remindView.setText(amPMTime);
    }

    /**
     * 设置状态
     * @param isOpen
     */
    public void setValueState(boolean isOpen) {
        valueStateView.setOpen(isOpen);
    }

    /**
     * 在标题右侧显示时间
     */
    public void setAlartTime(int hour, int minute, String text) {
        // No 12-hour conversion here: hour 7, minute 5 and text "At " give "At 07:05".
        remindView.setText(text + getLeftTwoDigits("" + hour) + ":" + getLeftTwoDigits("" + minute));
    }
}
