/*
 * Holds a time window given as start and end hour and minute, an on/off switch, a screen-on
 * duration and a repetitions value. setEffectiveOnOff also rewrites effectiveRepetitions through
 * toByte, so the switch decides the repetitions. The other setters touch one field each, and no
 * setter sets repetitions alone.
 */
package com.valvavia.android.model.bean;

public class UpHander {


    private boolean effectiveOnOff;//开关
    private int effectiveStartHour;//起始小时
    private int effectiveStartMinute;//起始分钟
    private int effectiveEndHour;//中止小时
    private int effectiveEndMinute;//终止分钟
    private int lightTime;//亮屏时间
    /**
     * Only setEffectiveOnOff writes this field, and it stays 0 until that runs.
     */
    private int effectiveRepetitions;//重复次数

    // 位0为开关，位1~7为各天的重复标志
    private int toByte(boolean blt) {
        // All seven day flags are false, so the loop sets no bits. The result is 1 when blt is
        // true and 0 otherwise.
        boolean[] flags = new boolean[7];
        flags[0] = false;
        flags[1] = false;
        flags[2] = false;
        flags[3] = false;
        flags[4] = false;
        flags[5] = false;
        flags[6] = false;
        int i = 0;
        for (int index = 0; index < 7; index++) {
            if (true == flags[index]) {
                // Day index n maps to bit n+1, which keeps bit 0 for the switch. For example,
                // index 2 would add 1 << 3 = 8.
                i |= 1 << (index + 1);
            }
        }
        return blt ? i | 1 : i;
    }

    public int getEffectiveEndHour() {
        return this.effectiveEndHour;
    }

    public int getEffectiveEndMinute() {
        return this.effectiveEndMinute;
    }

    public int getEffectiveRepetitions() {
        return this.effectiveRepetitions;
    }

    public int getEffectiveStartHour() {
        return this.effectiveStartHour;
    }

    public int getEffectiveStartMinute() {
        return this.effectiveStartMinute;
    }

    public int getLightTime() {
        return this.lightTime;
    }

    public boolean isEffectiveOnOff() {
        return this.effectiveOnOff;
    }

    public void setEffectiveEndHour(int effectiveEndHour) {
        this.effectiveEndHour = effectiveEndHour;
    }

    public void setEffectiveEndMinute(int effectiveEndMinute) {
        this.effectiveEndMinute = effectiveEndMinute;
    }

    public void setEffectiveOnOff(boolean effectiveOnOff) {
        this.effectiveOnOff = effectiveOnOff;
        // Whatever repetitions value was held is replaced by 1 or 0, following the switch.
        this.effectiveRepetitions = toByte(effectiveOnOff);
        this.effectiveOnOff = effectiveOnOff;
    }

    public void setEffectiveStartHour(int effectiveStartHour) {
        this.effectiveStartHour = effectiveStartHour;
    }

    public void setEffectiveStartMinute(int effectiveStartMinute) {
        this.effectiveStartMinute = effectiveStartMinute;
    }

    public void setLightTime(int lightTime) {
        this.lightTime = lightTime;
    }
}
