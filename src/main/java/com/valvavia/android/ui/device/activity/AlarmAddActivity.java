/*
 * Lets the user create or edit one alarm with hour, minute and optional AM/PM wheels, then returns
 * it to the caller with result code 200. initViews reads an Alarm from the intent or builds one at
 * the current time, picks 12- or 24-hour mode and builds the wheels. The wheel handlers then write
 * the chosen hour and minute straight into alarm. Repeat days and remind type come back from two
 * child activities through onActivityResult. onSave converts a 12-hour pick to 24-hour form before
 * packing the result, and onResume rebuilds the wheels if the system time format has changed in
 * the meantime.
 */
package com.valvavia.android.ui.device.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valvavia.android.R;
import com.valvavia.android.base.BaseActivity;
import com.valvavia.android.model.bean.Alarm;
import com.valvavia.android.util.AlarmUtil;
import com.valvavia.android.util.ButtonUtils;
import com.valvavia.android.util.IntentUtil;
import com.valvavia.android.util.TimeUtil;
import com.valvavia.android.util.log.DebugLog;
import com.valvavia.android.views.ItemNewAlarmSet;
import com.valvavia.android.views.wheel.NumericWheelAdapter;
import com.valvavia.android.views.wheel.WheelView;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.Map;

import app.base.ui.widget.wheel.ArrayWheelAdapter;

/**
 * 添加和编辑闹钟
 */
public class AlarmAddActivity extends BaseActivity{
    @BindView(R.id.time_alarm_set)
    public ItemNewAlarmSet timeAlarmSet;
    @BindView(R.id.alarm_set_hour)
    public WheelView alarmSetHour;
    @BindView(R.id.alarm_set_min)
    public WheelView alarmSetMin;
    @BindView(R.id.alarm_set_am_pm)
    public WheelView alarmSetAmPm;
    @BindView(R.id.point)
    public WheelView pointWheelView;
    @BindView(R.id.time_alarm_set_content_ll)
    public LinearLayout timeAlarmSetContentLl;
    @BindView(R.id.tvAlarmRepeat)
    public TextView tvAlarmRepeat;
    @BindView(R.id.tvAlarmRemind)
    public TextView tvAlarmRemind;

    /**
     * Seven day flags sent back to the caller under the showWeeks extra when saving.
     */
    public boolean[] tempAlarm=new boolean[7];

    public Map<Integer, RadioButton> radioButtons = new Hashtable<>();
    public Alarm alarm;
    /**
     * Returned under the isUpdate extra; it is set to false only when the intent carried no alarm
     * and a new one was built.
     */
    public boolean isUpdate = true;

    /**
     * Request codes for the repeat-day and remind-type pickers; because they are final with
     * constant initializers, they can serve as case labels in onActivityResult.
     */
    public final int mRepeatCode = 0;
    public final int mRemindCode = 1;
    public Activity activity;
    public String[] weekStr;   //上午、下午的字符串
    /**
     * Remind-type labels, indexed by the alarm's type value.
     */
    public String[] alarmTypes;
    public String[] timeLabels;
    public boolean is24Hour;   //是否24小时制

    @Override
    public int getLayoutId(){return R.layout.activity_new_alarm_set;}

    @Override
    public void initViews(){
        activity = this;
        // A missing alarm extra means a new alarm; otherwise the alarm passed in is edited and
        // later returned under the same key.
        alarm = (Alarm)getIntent().getSerializableExtra("alarm");
        backgroundView.setVisibility(View.GONE);
        if (alarm == null){
            titleText.setText(getResources().getString(R.string.alarm_list_edit));
            // A new alarm starts at the current local hour (0 to 23) and minute, with type 0.
            alarm = new Alarm();
            Calendar calendar = Calendar.getInstance();
            alarm.setAlarmHour(calendar.get(Calendar.HOUR_OF_DAY));
            alarm.setAlarmMinute(calendar.get(Calendar.MINUTE));
            alarm.setAlarmType(0);
            isUpdate = false;
        }else {
            titleText.setText(getResources().getString(R.string.alarm_list_edit));
            isUpdate = true;
        }

        timeLabels = AlarmUtil.getHourLabels(this);
        alarmTypes = AlarmUtil.getAlarmTypes(this);
        // 初始化已选择的周几（周一至周日）
        setSelectWeekText(alarm.getWeekRepeat());
        weekStr = getResources().getStringArray(R.array.amOrpm);
        timeAlarmSet.setAlartTime(alarm.getAlarmHour(),alarm.getAlarmMinute(),activity);
        //是否为24小时制
        is24Hour = TimeUtil.is24HourFormat(activity);

        // is24Hour and weekStr must be set before this call, because setWheels reads both to pick
        // adapters; listeners are attached only after the wheels hold their starting items.
        setWheels();
        setWheelListeners();
        setRightButton();
        // alarmTypes is indexed by the stored type, so that type must lie within the array's
        // bounds.
        tvAlarmRemind.setText(alarmTypes[alarm.getAlarmType()]);
    }

    //根据时间制度设置滚轮的数据
    public final void setWheels() {
        // In 24-hour mode the AM/PM wheel is hidden; onSave checks this visibility to decide
        // whether to convert the hour.
        if (is24Hour){
            alarmSetAmPm.setVisibility(View.GONE);
        } else {
            alarmSetAmPm.setVisibility(View.VISIBLE);
            alarmSetAmPm.setAdapter(new ArrayWheelAdapter<>(weekStr,2));
            // Item 0 is the first weekStr entry (AM) and item 1 the second (PM).
            alarmSetAmPm.setCurrentItem(TimeUtil.isAm(alarm.getAlarmHour()) ? 0 : 1);
            alarmSetAmPm.setCyclic(false);
        }

        if (is24Hour){
            alarmSetHour.setAdapter(new NumericWheelAdapter(0, 23, "%02d"));
        } else {
            // The 12-hour wheel runs from 1 to 12, so its item index is the display hour minus
            // one; the handlers add the one back.
            alarmSetHour.setAdapter(new NumericWheelAdapter(1, 12, "%02d"));
        }

        // In 24-hour mode the index equals the stored hour, so an hour of 7 selects item 7, shown
        // as 07.
        alarmSetHour.setCurrentItem(is24Hour ? alarm.getAlarmHour() : TimeUtil.toDisplayHour(alarm.getAlarmHour()) - 1);
        alarmSetHour.setCyclic(true);

        // The minute index equals the minute value because the wheel starts at 0.
        alarmSetMin.setAdapter(new NumericWheelAdapter(0, 59, "%02d"));
        alarmSetMin.setCurrentItem(alarm.getAlarmMinute());
        alarmSetMin.setCyclic(true);

        // A fixed, non-interactive ':' separator between the hour and minute wheels.
        pointWheelView.setAdapter(new ArrayWheelAdapter<>(new String[]{":"}, 1));
        pointWheelView.setClickable(false);
        pointWheelView.setEnabled(false);
    }

    public final void setWheelListeners() {
        // Each handler re-reads the other wheels and writes both hour and minute, so the alarm
        // matches the current wheel state after any single change.
        alarmSetAmPm.setChangeListener((wheel, oldValue, newValue) -> onAmPmChanged(wheel, oldValue, newValue));
        alarmSetHour.setChangeListener((wheel, oldValue, newValue) -> onHourChanged(wheel, oldValue, newValue));
        alarmSetMin.setChangeListener((wheel, oldValue, newValue) -> onMinuteChanged(wheel, oldValue, newValue));
    }

    private void onAmPmChanged(WheelView wheel, int oldValue, int newValue) {
        DebugLog.info("闹钟滑动上下午的动作oldValue="+oldValue+",newValue="+newValue);
        int tempH = alarmSetHour.getCurrentItem();
        int tempM = alarmSetMin.getCurrentItem();
        if (is24Hour){
            timeAlarmSet.setAlartTime(tempH,tempM,activity);
        }else {
            // Turns the 1..12 wheel index into the displayed hour, so index 2 gives 3; the alarm
            // keeps this 12-hour value until onSave applies the PM offset.
            tempH+=1;
            alarmSetAmPm.setCurrentItem(newValue);
            timeAlarmSet.setAlartTime(tempH,tempM,weekStr[newValue]);
        }
        alarm.setAlarmHour(tempH);
        alarm.setAlarmMinute(tempM);
    }
    private void onHourChanged(WheelView wheel, int oldValue, int newValue) {
        DebugLog.info("闹钟滑动小时的动作oldValue="+oldValue+",newValue="+newValue);
        int tempM = alarmSetMin.getCurrentItem();
        // newValue is the wheel's new item index; it is used as-is in 24-hour mode and plus one in
        // 12-hour mode.
        int tempH = newValue;
        if (is24Hour){
            timeAlarmSet.setAlartTime(tempH,tempM,activity);
        }else {
            tempH+=1;
            timeAlarmSet.setAlartTime(tempH,tempM,weekStr[alarmSetAmPm.getCurrentItem()]);
        }
        alarm.setAlarmHour(tempH);
        alarm.setAlarmMinute(tempM);
    }
    private void onMinuteChanged(WheelView wheel, int oldValue, int newValue) {
        DebugLog.info("闹钟滑动分钟的动作oldValue="+oldValue+",newValue="+newValue);
        int tempH = alarmSetHour.getCurrentItem();
        int tempM = newValue;
        if (is24Hour){
            timeAlarmSet.setAlartTime(tempH,tempM,activity);
        }else {
            tempH+=1;
            timeAlarmSet.setAlartTime(tempH,tempM,weekStr[alarmSetAmPm.getCurrentItem()]);
        }
        alarm.setAlarmHour(tempH);
        alarm.setAlarmMinute(tempM);
    }

    public final void setRightButton() {
        rightTextButton.setVisibility(View.VISIBLE);
        rightTextButton.setText(getResources().getString(R.string.save));
        // Save goes through onSave, which sets the result and finishes the activity.
        rightTextButton.setOnClickListener((v)->{
            onSave(v);
        });
    }

    private void onSave(View view) {
        // Returns early when ButtonUtils reports a repeated click on this view id.
        if (ButtonUtils.isRepeatClick(view.getId()))
            return;
        Intent intent = new Intent();
        //转换为24小时制以存数据
        if(alarmSetAmPm.getVisibility()== View.VISIBLE){
            DebugLog.info("12小时制："+alarm.toString());
            // AM: a displayed 12 means midnight and becomes 0, while 1 to 11 stay unchanged.
            if (alarmSetAmPm.getCurrentItem() == 0){
                if (alarm.getAlarmHour()==12){
                    alarm.setAlarmHour(0);
                }else {
                    alarm.setAlarmHour(alarm.getAlarmHour());
                }
            }else {
                // PM: 24 maps to 12, and hours below 12 gain 12, so 3 becomes 15. A 12, or any
                // hour already above 12, passes through unchanged, so an unedited 24-hour value
                // such as 15 stays 15.
                if (alarm.getAlarmHour() == 24){
                    alarm.setAlarmHour(12);
                }else {
                    alarm.setAlarmHour((alarm.getAlarmHour()<12)?(alarm.getAlarmHour()+12):alarm.getAlarmHour());
                }
            }
        }else {
            DebugLog.info("24小时制："+alarm.toString());
        }

        // The result carries the alarm, the seven day flags and the isUpdate flag; 200 is the only
        // result code AlarmListActivity handles.
        intent.putExtra("alarm", alarm);
        intent.putExtra("showWeeks",tempAlarm);
        intent.putExtra("isUpdate",isUpdate);
        DebugLog.info("alarm:"+alarm.toString());
        DebugLog.info("tempAlarm:"+ Arrays.toString(tempAlarm));
        setResult(200, intent);
        activity.finish();
    }

    //重复
    @OnClick(R.id.rlAlarmRepeat)
    public void selectRepeat(){
        // The current repeat flags go out under isSelect and come back under the same key in
        // onActivityResult.
        Bundle bundle = new Bundle();
        bundle.putBooleanArray("isSelect",alarm.getWeekRepeat());
        IntentUtil.startForResultWithBundle(this,SelectWeekDayActivity.class,bundle,mRepeatCode);
    }

    //提醒
    @OnClick(R.id.rlAlarmRemind)
    public void selectRemind(){
        // The current type index goes out under iPosition, and the picker's choice is read back
        // from that key.
        Bundle bundle = new Bundle();
        bundle.putInt("iPosition",alarm.getAlarmType());
        IntentUtil.startForResultWithBundle(this,SelectRemindActivity.class,bundle,mRemindCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code other than 200 leaves the alarm untouched.
        if (resultCode != 200)
            return;
        switch (requestCode){
            case mRepeatCode:
                //点击重复选项
                alarm.setWeekRepeat(data.getExtras().getBooleanArray("isSelect"));
                // Refreshes the repeat summary from the array just stored.
                setSelectWeekText(alarm.getWeekRepeat());
                break;
            case mRemindCode:
                //点击提示选项
                alarm.setAlarmType(data.getExtras().getInt("iPosition"));
                tvAlarmRemind.setText(alarmTypes[alarm.getAlarmType()]);
                break;
                default:
                    break;
        }
    }

    //根据时间格式改变当前闹钟的时间显示
    public final void refreshTimeMode() {
        // This block runs only when the system format differs from is24Hour, so a resume with no
        // format change does nothing.
        if (is24Hour != TimeUtil.is24HourFormat(activity)) {
            is24Hour = TimeUtil.is24HourFormat(activity);
            //clear wheel's listeners
            alarmSetAmPm.setChangeListener(null);
            alarmSetHour.setChangeListener(null);
            alarmSetMin.setChangeListener(null);
            // Normalises the stored hour to 24-hour form with the same AM/PM rule as onSave,
            // reading the AM/PM wheel as it stood before the rebuild.
            if (alarmSetAmPm.getCurrentItem()==0){
                if (alarm.getAlarmHour()==12){
                    alarm.setAlarmHour(0);
                }else {
                    alarm.setAlarmHour(alarm.getAlarmHour());
                }
            }else {
                if (alarm.getAlarmHour()==24){
                    alarm.setAlarmHour(12);
                }else {
                    alarm.setAlarmHour((alarm.getAlarmHour()<12)?(alarm.getAlarmHour()+12):alarm.getAlarmHour());
                }
            }

            // Rebuilds the wheels for the new mode from the normalised hour, then reattaches the
            // handlers that were detached above.
            setWheels();
            setWheelListeners();
            if (is24Hour){
                timeAlarmSet.setAlartTime(alarm.getAlarmHour(),alarm.getAlarmMinute(),activity);
            }else{
                // hour % 12 gives the 12-hour display value, so 15 shows as 3 and 12 as 0.
                timeAlarmSet.setAlartTime(alarm.getAlarmHour()%12,alarm.getAlarmMinute(),weekStr[alarmSetAmPm.getCurrentItem()]);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshTimeMode();
    }

    //更新所选择的周的文字
    public final void setSelectWeekText(boolean[] showWeek){
        // Flags 0 to 5 take labels weekDays[1] to weekDays[6], and flag 6 takes weekDays[0], so
        // the two arrays are offset by one. For example, flags 0 and 6 set give weekDays[1], a
        // comma, then weekDays[0].
        StringBuffer sb = new StringBuffer();
        String[] weekDays = getResources().getStringArray(R.array.weekDay);
        int count = 0;
        for (int i = 0 ; i < showWeek.length ; i++){
            if (i==6){
                if(showWeek[i]) {
                    sb.append(weekDays[0] + ",");
                    count++;
                }
            }else {
                if(showWeek[i]) {
                    sb.append(weekDays[i + 1] + ",");
                    count++;
                }
            }
        }
        // All seven set shows the every-day text and none set shows the once text; otherwise the
        // joined labels are shown without the trailing comma.
        if (count > 0){
            if (count == 7){
                tvAlarmRepeat.setText(getResources().getString(R.string.alarm_every_day));
            }else {
                tvAlarmRepeat.setText(sb.toString().substring(0,sb.length()-1));
            }
        }else {
            tvAlarmRepeat.setText(getResources().getString(R.string.alarm_once));
        }

    }
}
