/*
 * Carries one menstrual cycle's figures: a date, the cycle length, the ovulation day, the lengths
 * of the period, fertile, PMS and luteal spans, and the cycle's last day. It also holds private
 * settings for the last period start, durations and a calendar year/month range. It only stores
 * values and derives or checks nothing, so callers must keep the numbers consistent with each
 * other. The empty constructor keeps the field defaults, and the other constructor fills the ten
 * public fields.
 */
package com.valvavia.android.views.calendarview.bean;

public class PreMenstrual {
    public int year;

    public int month;

    public int day;

    /**
     * cycleLength, ovulationDay and endDay are plain ints whose unit and base this class does not
     * fix.
     */
    public int cycleLength;//周期长度

    public int ovulationDay;//排卵日

    /**
     * The value 7 survives only the no-arg constructor; the ten-argument constructor overwrites it
     * with whatever is passed, including 0.
     */
    public int periodLength = 7; //经期长度   预设七天
    public int fertileDays;  //排卵期
    public int pmsDays;     //经前综合症
    public int lutealDays;
    public int endDay;      //该周期最后一天
    /**
     * These private settings are separate from the public cycle fields and are reached only
     * through their getters and setters. Neither constructor sets them, so they start at 0.
     */
    private int startMenstrualYear;
    private int startMenstrualMonth;
    private int startMenstrualDay;
    private int menstrualCycle;
    private int menstrualDuration;
    private int defultDuration;
    private int calendarStartYear;
    private int calendarStartMonthr;
    private int calendarEndYear;
    private int calendarEndMonth;

    /**
     * Assigns the ten public fields one to one. All ten are int, so a swapped pair of arguments
     * compiles without any error and stores wrong values.
     */
    public PreMenstrual(int year, int month, int day, int cycleLength, int ovulationDay,
                        int periodLength, int fertileDays, int pmsDays, int lutealDays, int endDay) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.cycleLength = cycleLength;
        this.ovulationDay = ovulationDay;
        this.periodLength = periodLength;
        this.fertileDays = fertileDays;
        this.pmsDays = pmsDays;
        this.lutealDays = lutealDays;
        this.endDay = endDay;
    }

    public int getPeriodLength() {
        return periodLength;
    }

    public int getCycleLength() {
        return cycleLength;
    }

    public int getOvulationDay() {
        return ovulationDay;
    }

    public int getDay() {
        return day;
    }

    public int getMonth() {
        return month;
    }

    public int getPmsDays() {
        return pmsDays;
    }

    public int getYear() {
        return year;
    }

    public void setEndDay(int endDay) {
        this.endDay = endDay;
    }

    public void setLutealDays(int lutealDays) {
        this.lutealDays = lutealDays;
    }

    public void setPmsDays(int pmsDays) {
        this.pmsDays = pmsDays;
    }

    public void setFertileDays(int fertileDays) {
        this.fertileDays = fertileDays;
    }

    public void setPeriodLength(int periodLength) {
        this.periodLength = periodLength;
    }

    public void setCycleLength(int cycleLength) {
        this.cycleLength = cycleLength;
    }

    public void setOvulationDay(int ovulationDay) {
        this.ovulationDay = ovulationDay;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getEndDay() {
        return endDay;
    }

    public int getFertileDays() {
        return fertileDays;
    }

    public int getLutealDays() {
        return lutealDays;
    }

    /**
     * Leaves every int at 0 except periodLength, which keeps its default of 7.
     */
    public PreMenstrual() {
    }

    public int getStartMenstrualYear() {
        return startMenstrualYear;
    }

    public void setStartMenstrualYear(int startMenstrualYear) {
        this.startMenstrualYear = startMenstrualYear;
    }

    public int getStartMenstrualMonth() {
        return startMenstrualMonth;
    }

    public void setStartMenstrualMonth(int startMenstrualMonth) {
        this.startMenstrualMonth = startMenstrualMonth;
    }

    public int getStartMenstrualDay() {
        return startMenstrualDay;
    }

    public void setStartMenstrualDay(int startMenstrualDay) {
        this.startMenstrualDay = startMenstrualDay;
    }

    public int getMenstrualCycle() {
        return menstrualCycle;
    }

    public void setMenstrualCycle(int menstrualCycle) {
        this.menstrualCycle = menstrualCycle;
    }

    public int getMenstrualDuration() {
        return menstrualDuration;
    }

    public void setMenstrualDuration(int menstrualDuration) {
        this.menstrualDuration = menstrualDuration;
    }

    public int getDefultDuration() {
        return defultDuration;
    }

    public void setDefultDuration(int defultDuration) {
        this.defultDuration = defultDuration;
    }

    public int getCalendarStartYear() {
        return calendarStartYear;
    }

    public void setCalendarStartYear(int calendarStartYear) {
        this.calendarStartYear = calendarStartYear;
    }

    public int getCalendarStartMonthr() {
        return calendarStartMonthr;
    }

    public void setCalendarStartMonthr(int calendarStartMonthr) {
        this.calendarStartMonthr = calendarStartMonthr;
    }

    public int getCalendarEndYear() {
        return calendarEndYear;
    }

    public void setCalendarEndYear(int calendarEndYear) {
        this.calendarEndYear = calendarEndYear;
    }

    public int getCalendarEndMonth() {
        return calendarEndMonth;
    }

    public void setCalendarEndMonth(int calendarEndMonth) {
        this.calendarEndMonth = calendarEndMonth;
    }
}
