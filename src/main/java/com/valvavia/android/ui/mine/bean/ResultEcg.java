/*
 * Plain holder for one ECG result: date and update time strings, the ECG values as a single
 * string, a heart-rate int and a results string. Every field is read and written through paired
 * accessors with no checks.
 */
package com.valvavia.android.ui.mine.bean;

public class ResultEcg {

    private String dateTime;
    private String ecgValues;
    /**
     * Reads 0 until setHr is called.
     */
    private int hr;
    private String results;
    private String updateTime;

    public String getDateTime() {
        return this.dateTime;
    }

    public String getEcgValues() {
        return this.ecgValues;
    }

    public int getHr() {
        return this.hr;
    }

    public String getResults() {
        return this.results;
    }

    public String getUpdateTime() {
        return this.updateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public void setEcgValues(String ecgValues) {
        this.ecgValues = ecgValues;
    }

    public void setHr(int hr) {
        this.hr = hr;
    }

    public void setResults(String results) {
        this.results = results;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
