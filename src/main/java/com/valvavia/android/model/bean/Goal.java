/*
 * Mutable set of daily targets and their on/off states, kept as public fields whose defaults are
 * applied at construction; toString prints every field, for logging.
 */
package com.valvavia.android.model.bean;

public class Goal {
    /**
     * 1000 * 10 is evaluated at compile time to 10000, and goalStep has the same default.
     */
    public int goalExervice=1000 * 10;
    public int goalStand=6;
    public int goalStep=1000 * 10;
    /**
     * The two distance targets are stored separately, 5 for Km and 6 for Lb; neither is derived
     * from the other.
     */
    public int goalDistanceKm=5;
    public int goalDistanceLb=6;
    public int goalCal=500;
    /**
     * Starts at 0, unlike the other targets, which all start positive.
     */
    public int goalSleep=0;
    /**
     * Each of these state ints starts at 1; this class only stores them and prints them.
     */
    public int sleepstate=1;
    public int stepstate=1;
    public int calstate=1;
    public int distancestate=1;
    public int exercisestate=1;
    public int standstate=1;
    public int allstate=1;
    /**
     * These four booleans start false and are independent of the int state fields above.
     */
    public boolean calorieGoal;
    public boolean pedometerGoal;
    public boolean exerciseDurationGoal;
    public boolean standingDurationGoal;

    @Override
    public String toString() {
        return "Goal{" +
                "goalExervice=" + goalExervice +
                ", goalStand=" + goalStand +
                ", goalStep=" + goalStep +
                ", goalDistanceKm=" + goalDistanceKm +
                ", goalDistanceLb=" + goalDistanceLb +
                ", goalCal=" + goalCal +
                ", goalSleep=" + goalSleep +
                ", sleepstate=" + sleepstate +
                ", stepstate=" + stepstate +
                ", calstate=" + calstate +
                ", distancestate=" + distancestate +
                ", exercisestate=" + exercisestate +
                ", standstate=" + standstate +
                ", allstate=" + allstate +
                ", calorieGoal=" + calorieGoal +
                ", pedometerGoal=" + pedometerGoal +
                ", exerciseDurationGoal=" + exerciseDurationGoal +
                ", standingDurationGoal=" + standingDurationGoal +
                '}';
    }
}
