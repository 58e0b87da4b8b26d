/*
 * Holds one day's temperature summary as a plain mutable record: year, month, day, a long date, a
 * double avgTemp, offSet, remark and an upload flag, set through setters or the all-fields
 * constructor.
 */
package com.valvavia.android.greendao.bean;

public class TempDayInfo {
	private int year;
    private int month;
    private int day;
    private long date;
    private double avgTemp;
	private int offSet;
	private String remark;
	/**
	 * Explicitly false, the same as the default, and overwritten by the full constructor.
	 */
	private boolean isUploaded = false;

	public TempDayInfo() {
	}

	public double getAvgTemp() {
		return avgTemp;
	}

	public long getDate() {
		return date;
	}

	public int getDay() {
		return day;
	}

	public boolean getIsUploaded() {
		return isUploaded;
	}

	public int getMonth() {
		return month;
	}

	public int getOffSet() {
		return offSet;
	}

	public String getRemark() {
		return remark;
	}

	public int getYear() {
		return year;
	}

	/**
	 * isUploaded and getIsUploaded read the same field, and setUploaded and setIsUploaded both
	 * write it, so either pair of names works.
	 */
	public boolean isUploaded() {
		return isUploaded;
	}

	public void setAvgTemp(double avgTemp) {
		this.avgTemp = avgTemp;
	}

	public void setDate(long date) {
		this.date = date;
	}

	public void setDay(int day) {
		this.day = day;
	}

	public void setIsUploaded(boolean isUploaded) {
		this.isUploaded = isUploaded;
	}

	public void setMonth(int month) {
		this.month = month;
	}

	public void setOffSet(int offSet) {
		this.offSet = offSet;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setUploaded(boolean uploaded) {
		isUploaded = uploaded;
	}

	public void setYear(int year) {
		this.year = year;
	}

	/**
	 * year, month and day are adjacent ints, so swapping them compiles without error and stores a
	 * wrong date.
	 */
	public TempDayInfo(int year, int month, int day, long date, double avgTemp, int offSet, String remark, boolean isUploaded) {
		this.year = year;
		this.month = month;
		this.day = day;
		this.date = date;
		this.avgTemp = avgTemp;
		this.offSet = offSet;
		this.remark = remark;
		this.isUploaded = isUploaded;
	}
}
