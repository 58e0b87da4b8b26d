/*
 * Alarm settings held in public fields: hour, minute, a type code and a weeks byte array. toString
 * prints the array through Arrays.toString.
 */
package com.valvavia.android.model.bean;

import java.util.Arrays;

public class AlarmBean {
    /**
     * 小时
     */
    public int hour;
    /**
     * 分
     */
    public int min;
    /**
     * 闹钟类型
     */
    public int type;
    /**
     * Allocated with eight bytes at construction, so it is non-null unless a caller assigns null.
     */
    public byte[] weeks = new byte[8];

    @Override
    public String toString() {
        return "AlarmBean [state=, repeat=, hour="
                + hour + ", min=" + min + ", type=" + type + ", weeks="
                + Arrays.toString(weeks) + "]";
    }


}
