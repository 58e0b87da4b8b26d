/*
 * Progress and total counts fixed at construction. The constructor stores any two ints as given,
 * and the class has no setters.
 */
package com.valvavia.android.model.bean;

public class UpdateOtaProgressBean {
    private int progress;
    private int total;

    public UpdateOtaProgressBean(int progress, int total) {
        this.progress = progress;
        this.total = total;
    }

    public int getProgress() {
        return progress;
    }

    public int getTotal() {
        return total;
    }
}
