/*
 * Two time windows, named effective and invalid, each with a start and end hour and minute, an
 * on/off flag and a packed repetitions int, plus an interval and a seven-element weekday array.
 * The repetitions values have no setters; toByte recomputes them whenever an on/off flag or the
 * weekday array is set. Both windows read the one weekday array, so their packed values differ
 * only in bit 0. Setting the weekdays and the flags in either order gives the same packed values.
 */
package com.valvavia.android.model.bean;

import java.io.Serializable;

public class LongSit implements Serializable {
    private boolean effectiveOnOff;
    private int effectiveStartHour;
    private int effectiveStartMinute;
    private int effectiveEndHour;
    private int effectiveEndMinute;
    /**
     * A derived field that holds the bits produced by toByte; it has no setter of its own, and
     * invalidRepetitions works the same way.
     */
    private int effectiveRepetitions;
    private boolean invalidOnOff;
    private int invalidStartHour;
    private int invalidStartMinute;
    private int invalidEndHour;
    private int invalidEndMinute;
    private int invalidRepetitions;
    /**
     * Shared by both windows, with index i mapping to bit i+1 of each repetitions value.
     */
    private boolean[] effectiveWeeksEff = new boolean[7];
    private int interval;

    // Weekdays go into bits 1..7, the on/off flag into bit 0
    private int toByte(boolean[] effectiveWeeksEff, boolean isOff) {
        // Example: with days 0 and 2 true and the flag true, the result is 2 + 8 + 1 = 11.
        int value = 0;
        // Reads only indices 0 to 6, so the array needs at least seven elements: a shorter one
        // throws ArrayIndexOutOfBoundsException, and extra elements are ignored.
        for (int i = 0; i < 7; i++) {
            if (effectiveWeeksEff[i]) {
                // Each index sets its own bit, so adding gives the same result as OR-ing, and the
                // result stays within 0 to 255.
                value += (1<<(i+1));
            }
        }
        if (isOff) {
            value |= (1);
        }
        return value;
    }

    public int getEffectiveEndHour() {
        return effectiveEndHour;
    }

    public int getEffectiveEndMinute() {
        return effectiveEndMinute;
    }

    public int getEffectiveRepetitions() {
        return effectiveRepetitions;
    }

    public int getEffectiveStartHour() {
        return effectiveStartHour;
    }

    public int getEffectiveStartMinute() {
        return effectiveStartMinute;
    }

    /**
     * Returns the stored array itself, so changing its elements does not update either repetitions
     * value until setEffectiveWeeksEff is called again.
     */
    public boolean[] getEffectiveWeeksEff() {
        return effectiveWeeksEff;
    }

    public int getInterval() {
        return interval;
    }

    public int getInvalidEndHour() {
        return invalidEndHour;
    }

    public int getInvalidEndMinute() {
        return invalidEndMinute;
    }

    public int getInvalidRepetitions() {
        return invalidRepetitions;
    }

    public int getInvalidStartHour() {
        return invalidStartHour;
    }

    public int getInvalidStartMinute() {
        return invalidStartMinute;
    }

    public boolean isEffectiveOnOff() {
        return effectiveOnOff;
    }

    public boolean isInvalidOnOff() {
        return invalidOnOff;
    }

    public void setEffectiveEndHour(int effectiveEndHour) {
        this.effectiveEndHour = effectiveEndHour;
    }

    public void setEffectiveEndMinute(int effectiveEndMinute) {
        this.effectiveEndMinute = effectiveEndMinute;
    }

    public void setEffectiveOnOff(boolean effectiveOnOff) {
        // Uses the weekday array already stored, so setting the days first and the flag afterwards
        // gives the same result as the reverse order.
        this.effectiveRepetitions = toByte(effectiveWeeksEff,effectiveOnOff);
        this.effectiveOnOff = effectiveOnOff;
    }

    public void setEffectiveStartHour(int effectiveStartHour) {
        this.effectiveStartHour = effectiveStartHour;
    }

    public void setEffectiveStartMinute(int effectiveStartMinute) {
        this.effectiveStartMinute = effectiveStartMinute;
    }

    public void setEffectiveWeeksEff(boolean[] effectiveWeeksEff) {
        // Both values are computed from the argument before it is stored, and each keeps its own
        // window's current flag; a null argument throws in toByte before any field changes.
        this.effectiveRepetitions = toByte(effectiveWeeksEff,effectiveOnOff);
        this.invalidRepetitions = toByte(effectiveWeeksEff,invalidOnOff);
        this.effectiveWeeksEff = effectiveWeeksEff;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public void setInvalidEndHour(int invalidEndHour) {
        this.invalidEndHour = invalidEndHour;
    }

    public void setInvalidEndMinute(int invalidEndMinute) {
        this.invalidEndMinute = invalidEndMinute;
    }

    public void setInvalidOnOff(boolean invalidOnOff) {
        // The invalid window has no weekday array of its own, so its bits 1 to 7 come from the
        // same array as the effective window's.
        this.invalidRepetitions = toByte(effectiveWeeksEff,invalidOnOff);
        this.invalidOnOff = invalidOnOff;
    }

    public void setInvalidStartHour(int invalidStartHour) {
        this.invalidStartHour = invalidStartHour;
    }

    public void setInvalidStartMinute(int invalidStartMinute) {
        this.invalidStartMinute = invalidStartMinute;
    }
}
