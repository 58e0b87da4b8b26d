/*
 * Describes one sport entry by a name, an int resource, an int number and a boolean flag, with
 * getters and setters only.
 */
package com.valvavia.android.ui.device.bean;

public class SportModeBean {

    private String sportName;
    private int sportRes;
    private int sportNo;
    /**
     * No constructor takes arguments, so a new instance starts with this flag false, a null name
     * and 0 for both ints; the flag is read through isSportStaus.
     */
    private boolean sportStaus;

    public String getSportName() {
        return sportName;
    }

    public int getSportRes() {
        return sportRes;
    }

    public int getSportNo() {
        return sportNo;
    }

    public boolean isSportStaus() {
        return sportStaus;
    }

    public void setSportName(String sportName) {
        this.sportName = sportName;
    }

    public void setSportRes(int sportRes) {
        this.sportRes = sportRes;
    }

    public void setSportNo(int sportNo) {
        this.sportNo = sportNo;
    }

    public void setSportStaus(boolean sportStaus) {
        this.sportStaus = sportStaus;
    }

}
