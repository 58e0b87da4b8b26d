/*
 * Pairs a name with an hour and a minuter value; the three-argument constructor sets all of them,
 * while the empty one leaves the name null and both ints 0.
 */
package com.valvavia.android.ui.device.bean;

public class DrinkWaterGoal {
    private String name;
    private int hour;
    private int minuter;

    public String getName() {
        return name;
    }

    public int getHour() {
        return hour;
    }

    public int getMinuter() {
        return minuter;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public void setMinuter(int minuter) {
        this.minuter = minuter;
    }

    /**
     * No range check is made, so an hour of 25, for example, is stored exactly as given.
     */
    public DrinkWaterGoal(String name, int hour, int minuter) {
        this.name = name;
        this.hour = hour;
        this.minuter = minuter;
    }

    public DrinkWaterGoal() {
    }
}
