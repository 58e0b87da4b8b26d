/*
 * Location with latitude and longitude that can be read and written, plus country and city that
 * only have getters. A new object starts at 0.0, 0.0 with null country and city.
 */
package com.valvavia.android.model.bean;

public class LocationBean {
    private double latitude;
    private double longitude;
    private String country;
    private String city;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getCountry() {
        return country;
    }

    public String getCity() {
        return city;
    }
}
