/*
 * Holds one medal: an id, int title and tips values, image resource ids for the achieved and
 * unachieved states, an achieved flag, the time it was achieved and an int type. Its natural order
 * sorts by achieve time with the latest first, so sorting a list of medals puts the newest
 * achievements at the top.
 */
package com.valvavia.android.ui.mine.bean;

public class MedalData implements Comparable<MedalData> {
    private long id;
    private int medalTitle;
    private int medalTips;
    private int medleAchieveRes;
    private int medleUnachieveRes;
    private boolean achieve;

    private long medalAchieveTime;

    private int medalaType;

    /**
     * Leaves every number at zero and achieve false, for callers that fill the fields through
     * setters.
     */
    public MedalData() {
    }

    public MedalData(long id, int medalTitle, int medalTips, int medleAchieveRes, int medleUnachieveRes, boolean achieve, long medalAchieveTime, int medalaType) {
        this.id = id;
        this.medalTitle = medalTitle;
        this.medalTips = medalTips;
        this.medleAchieveRes = medleAchieveRes;
        this.medleUnachieveRes = medleUnachieveRes;
        this.achieve = achieve;
        this.medalAchieveTime = medalAchieveTime;
        this.medalaType = medalaType;
    }

    /**
     * Returns the same field as isAchieve, so either accessor can be used.
     */
    public boolean getAchieve() {
        return this.achieve;
    }

    public long getId() {
        return this.id;
    }

    public long getMedalAchieveTime() {
        return this.medalAchieveTime;
    }

    public int getMedalTips() {
        return this.medalTips;
    }

    public int getMedalTitle() {
        return this.medalTitle;
    }

    public int getMedalaType() {
        return this.medalaType;
    }

    public int getMedleAchieveRes() {
        return this.medleAchieveRes;
    }

    public int getMedleUnachieveRes() {
        return this.medleUnachieveRes;
    }

    public boolean isAchieve() {
        return this.achieve;
    }

    public void setAchieve(boolean achieve) {
        this.achieve = achieve;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setMedalAchieveTime(long medalAchieveTime) {
        this.medalAchieveTime = medalAchieveTime;
    }

    public void setMedalTips(int medalTips) {
        this.medalTips = medalTips;
    }

    public void setMedalTitle(int medalTitle) {
        this.medalTitle = medalTitle;
    }

    public void setMedalaType(int medalaType) {
        this.medalaType = medalaType;
    }

    public void setMedleAchieveRes(int medleAchieveRes) {
        this.medleAchieveRes = medleAchieveRes;
    }

    public void setMedleUnachieveRes(int medleUnachieveRes) {
        this.medleUnachieveRes = medleUnachieveRes;
    }

    @Override // java.lang.Comparable
    public int compareTo(MedalData o) {
        // The arguments are reversed so that larger times come first. For this=200 and o=100,
        // Long.compare(100, 200) gives -1, which places this medal first. Long.compare avoids the
        // overflow that subtracting longs could cause, and equal times give 0, so a stable sort
        // keeps their order.
        return Long.compare(o.medalAchieveTime, this.medalAchieveTime);
    }
}
