/*
 * Serializable summary of one dated record. It holds an upload flag, a long date, the day as year,
 * month and day, an average rate, a state code and a text description. The full constructor stores
 * each argument unchanged, and the no-arg one leaves false, 0 and null. isUploaded/setUploaded and
 * getIsUploaded/setIsUploaded read and write the same field, so callers may use either pair.
 */
package com.valvavia.android.greendao.bean;

import java.io.Serializable;

public class EcgRecordInfo implements Serializable {
    /**
     * Changing this constant makes Java serialization reject streams written with the old value,
     * with an InvalidClassException.
     */
    public static final long serialVersionUID = 111;
    private boolean isUploaded;//是否已上传，默认未上传
    /**
     * Kept independently of year, month and day, and nothing here checks that they agree.
     */
    private long date;//记录时间
    private int year;
    private int month;
    private int day;
    private int avgHeart;//平均心率
    private int state;//心率情况 正常、偏快、偏慢
    private String desc;//心率疾病检测

    public EcgRecordInfo(boolean isUploaded, long date, int year, int month, int day, int avgHeart, int state,
                          String desc) {
        this.isUploaded = isUploaded;
        this.date = date;
        this.year = year;
        this.month = month;
        this.day = day;
        this.avgHeart = avgHeart;
        this.state = state;
        this.desc = desc;
    }



    public EcgRecordInfo() {
    }

    public boolean isUploaded() {
        return this.isUploaded;
    }

    public void setUploaded(boolean uploaded) {
        this.isUploaded = uploaded;
    }

    public int getAvgHeart() {
        return avgHeart;
    }

    public void setAvgHeart(int avgHeart) {
        this.avgHeart = avgHeart;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * Returns the same field as isUploaded(). The second accessor pair only offers another naming
     * style.
     */
    public boolean getIsUploaded() {
        return this.isUploaded;
    }

    public void setIsUploaded(boolean isUploaded) {
        this.isUploaded = isUploaded;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getDay() {
       return this.day;
    }

    public void setDay(int day) {
        this.day = day;
    }
}
