/*
 * Records one day's health entry: pregnancy, intimacy, period, pain, flow, mood and symptom
 * values, the date as year, month, day and milliseconds, and flags for system-added and
 * user-clicked entries. Every flag is an int rather than a boolean. The no-arg constructor keeps
 * the field defaults, while the full constructor replaces every field. toString prints the fields
 * for logging.
 */
package com.valvavia.android.views.calendarview.bean;

public class WomenHealthBean {
    /**
     * id is a boxed Long, so it stays null until setId or the full constructor gives it a value.
     */
    public Long id;
    public int pregnant;//是否怀孕
    /**
     * intimacy starts at -1 while the other int fields start at 0. This separates an untouched
     * entry from one set to 0, but only when the no-arg constructor is used.
     */
    public int intimacy=-1;//房事
    public int menstrual;//是否月经期
    public int dysmenorrhea;//是否痛经
    public int flow;//月经流量
    /**
     * symptom starts as an empty string, so a new entry holds no null here; setSymptom and the
     * full constructor can still store null.
     */
    public String symptom="";//其它症状
    public int mood;//心情指数

    public int startFlag;  //是否为月经期开始日


    //标记日期
    public int year;
    public int month;
    public int day;
    public long timeMillis;//日期毫秒数

    public int system;//是否系统添加
    public int clicked;//是否为当次用户点击

    @Override
    public String toString() {
        // Labels differ from field names: pregnant prints as isPregnancy, intimacy as makeLove,
        // startFlag as isStartData, system as isSystem and clicked as isClick. timeMillis is not
        // printed.
        return "WomenHealthBean{" +
                "id=" + id +
                ", isPregnancy=" + pregnant +
                ", makeLove=" + intimacy +
                ", isMenstrual=" + menstrual +
                ", dysmenorrhea=" + dysmenorrhea +
                ", flow=" + flow +
                ", symptom=" + symptom +
                ", mood=" + mood +
                ", isStartData=" + startFlag +
                "year=" + year +
                ", month=" + month +
                ", day=" + day +
                ", isSystem=" + system +
                ", isClick=" + clicked +
                '}';
    }

    public int getClicked() {
        return clicked;
    }

    public int getMenstrual() {
        return menstrual;
    }

    public int getPregnant() {
        return pregnant;
    }

    public int getStartFlag() {
        return startFlag;
    }

    public int getSystem() {
        return system;
    }

    public int getFlow() {
        return flow;
    }

    public int getIntimacy() {
        return intimacy;
    }

    public int getMonth() {
        return month;
    }

    public int getMood() {
        return mood;
    }

    public long getTimeMillis() {
        return timeMillis;
    }

    public String getSymptom() {
        return symptom;
    }

    public int getYear() {
        return year;
    }


    public void setDay(int day) {
        this.day = day;
    }

    public void setDysmenorrhea(int dysmenorrhea) {
        this.dysmenorrhea = dysmenorrhea;
    }

    public void setFlow(int flow) {
        this.flow = flow;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setClicked(int clicked) {
        this.clicked = clicked;
    }

    public void setMenstrual(int menstrual) {
        this.menstrual = menstrual;
    }

    public int getDay() {
        return day;
    }

    public void setPregnant(int pregnant) {
        this.pregnant = pregnant;
    }

    public void setStartFlag(int startFlag) {
        this.startFlag = startFlag;
    }

    public void setSystem(int system) {
        this.system = system;
    }

    public void setIntimacy(int intimacy) {
        this.intimacy = intimacy;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setMood(int mood) {
        this.mood = mood;
    }

    public void setTimeMillis(long timeMillis) {
        this.timeMillis = timeMillis;
    }

    public void setSymptom(String symptom) {
        this.symptom = symptom;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getDysmenorrhea() {
        return dysmenorrhea;
    }

    public Long getId() {
        return id;
    }

    public WomenHealthBean() { }

    /**
     * Takes every field in declaration order and overwrites the -1 and empty-string defaults with
     * whatever is passed.
     */
    public WomenHealthBean(Long id, int pregnant, int intimacy, int menstrual, int dysmenorrhea, int flow, String symptom, int mood, int startFlag, int year, int month, int day, long timeMillis, int system, int clicked) {
        this.id = id;
        this.pregnant = pregnant;
        this.intimacy = intimacy;
        this.menstrual = menstrual;
        this.dysmenorrhea = dysmenorrhea;
        this.flow = flow;
        this.symptom = symptom;
        this.mood = mood;
        this.startFlag = startFlag;
        this.year = year;
        this.month = month;
        this.day = day;
        this.timeMillis = timeMillis;
        this.system = system;
        this.clicked = clicked;
    }

}
