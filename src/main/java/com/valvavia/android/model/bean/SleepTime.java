/*
 * One time window with a start hour and minute, an end hour and minute, and an int state. The
 * defaults run from 23:00 to 9:00, so the default window crosses midnight and its end is earlier
 * than its start.
 */
package com.valvavia.android.model.bean;

public class SleepTime {

    public int state; //	是否启用
    public int startH=23; //	起始小时
    public int startM; //	起始分钟
    public int endH=9; //	终止小时
    public int endM; //	终止分钟

    @Override
    public String toString() {
        return "SleepTime{" +
                "state=" + state +
                ", startH=" + startH +
                ", startM=" + startM +
                ", endH=" + endH +
                ", endM=" + endM +
                '}';
    }
}
