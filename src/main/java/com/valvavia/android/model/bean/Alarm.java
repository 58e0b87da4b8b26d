/*
 * Holds one alarm: a type code, hour, minute, an on/off flag and a seven-slot weekRepeat array. It
 * is Serializable so it can travel as a whole.
 */
package com.valvavia.android.model.bean;

import java.io.Serializable;

public class Alarm implements Serializable {
    private int alarmType;
    private int alarmHour;
    private int alarmMinute;
    /**
     * New alarms start switched on.
     */
    private boolean on_off = true;
    /**
     * Seven slots, all false at first. The getter and setter hand over this array itself, not a
     * copy, so changes through either reach the alarm.
     */
    private boolean[] weekRepeat = new boolean[7];

    public int getAlarmType() {
        return alarmType;
    }

    public void setAlarmType(int alarmType) {
        this.alarmType = alarmType;
    }

    public int getAlarmHour() {
        return alarmHour;
    }

    public void setAlarmHour(int alarmHour) {
        this.alarmHour = alarmHour;
    }

    public int getAlarmMinute() {
        return alarmMinute;
    }

    public void setAlarmMinute(int alarmMinute) {
        this.alarmMinute = alarmMinute;
    }

    public boolean getOn_off() {
        return on_off;
    }

    public void setOn_off(boolean on_off) {
        this.on_off = on_off;
    }

    public boolean[] getWeekRepeat() {
        return weekRepeat;
    }

    public void setWeekRepeat(boolean[] weekRepeat) {
        this.weekRepeat = weekRepeat;
    }
}
