/*
 * Plain data holder for one GPS sample: device MAC address, user id, longitude and latitude, a
 * start date string, a Long date, an uploaded flag and a remark. The all-argument constructor
 * takes the values in field order, and each field has a matching getter and setter.
 */
package com.valvavia.android.greendao.bean;

public class HealthGpsItem {
    /**
     * A primitive flag, so the no-argument constructor leaves it false; its getter is named
     * getIsUploaded.
     */
    private boolean isUploaded;
    private String macAddress;
    /**
     * startDate is kept as a String, separate from the Long date; nothing here relates the two.
     */
    private String startDate;
    /**
     * The coordinates and date are boxed, so they stay null until set, and unboxing a null throws.
     */
    private Double longitude;
    private Double latitude;
    private Long date;
    private String userId;
    private String remark;

    public HealthGpsItem() {
    }

    public HealthGpsItem(boolean isUploaded, String macAddress, String startDate, Double longitude, Double latitude, Long date, String userId, String remark) {
        this.isUploaded = isUploaded;
        this.macAddress = macAddress;
        this.startDate = startDate;
        this.longitude = longitude;
        this.latitude = latitude;
        this.date = date;
        this.userId = userId;
        this.remark = remark;
    }

    public boolean getIsUploaded() {
        return isUploaded;
    }

    public void setIsUploaded(boolean isUploaded) {
        this.isUploaded = isUploaded;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Long getDate() {
        return date;
    }

    public void setDate(Long date) {
        this.date = date;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

}
