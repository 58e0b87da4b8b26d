/*
 * Holds a symptom's id, name and selection flag; SymptomAdapter shows the name in each row and
 * shows the check icon when the flag is true.
 */
package com.valvavia.android.ui.device.bean;

public class SymptomBean {

    private int sympId;
    private String sympName;
    private boolean isSelect;

    public int getSympId() {
        return sympId;
    }

    public String getSympName() {
        return sympName;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSympId(int sympId) {
        this.sympId = sympId;
    }

    public void setSympName(String sympName) {
        this.sympName = sympName;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    /**
     * Sets all three values at once; the empty constructor instead leaves the id 0, the name null
     * and the flag false.
     */
    public SymptomBean(int sympId, String sympName, boolean isSelect) {
        this.sympId = sympId;
        this.sympName = sympName;
        this.isSelect = isSelect;
    }

    public SymptomBean() {
    }
}
