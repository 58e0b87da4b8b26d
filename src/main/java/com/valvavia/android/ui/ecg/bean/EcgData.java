/*
 * Plain holder for one ECG reading: a list of integer samples, an hr value and a result code, each
 * read and written through its own getter and setter.
 */
package com.valvavia.android.ui.ecg.bean;

import java.util.List;

public class EcgData {
    private List<Integer> data;
    private int hr;
    private int result;

    public List<Integer> getData() {
        return data;
    }

    public int getHr() {
        return hr;
    }

    public int getResult() {
        return result;
    }

    public void setData(List<Integer> data) {
        this.data = data;
    }

    public void setHr(int hr) {
        this.hr = hr;
    }

    public void setResult(int result) {
        this.result = result;
    }
}
