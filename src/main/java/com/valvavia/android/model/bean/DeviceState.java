/*
 * Holds device display and format settings as public int fields with preset defaults; toString
 * prints all of them except handHabits.
 */
package com.valvavia.android.model.bean;

/**
 * 文件描述：设备状态
 */
public class DeviceState {

    //屏幕亮度
    public int screenLight = 25;
    //屏幕关闭时间
    public int screenTime = 5;
    //主题
    public int theme = 1;
    //语言设置
    public int language = 1;
    //距离单位
    public int unit = 0;
    //时间制
    public int timeFormat = 0;
    //手的习惯
    public int handHabits;
    /**
     * Starts at 0 and appears in toString, unlike handHabits above, which also defaults to 0 but
     * is never printed.
     */
    public int upHander = 0;
    @Override
    public String toString() {
        return "DeviceState{" +
                "screenLight=" + screenLight +
                ", screenTime=" + screenTime +
                ", theme=" + theme +
                ", language=" + language +
                ", unit=" + unit +
                ", timeFormat=" + timeFormat +
                ", upHander=" + upHander   +
                '}';
    }
}
