/*
 * A point on a map with latitude, longitude, a timestamp kept as a String and an isGps flag. The
 * fields are public, and all but isGps also have accessors. clone makes a shallow copy through
 * Object.clone, but because every field is a primitive or an immutable String, the copy shares no
 * mutable state with the original.
 */
package com.valvavia.android.model.bean;

import java.io.Serializable;

/**
 * 地图数据
 */
public class LatLngBean implements Serializable,Cloneable{
    public double latitude;//纬度
    public double longitude;//经度
    public String currentTimeMillis;//运动的时间戳
    public boolean isGps;

    /**
     * Leaves currentTimeMillis null and isGps false.
     */
    public LatLngBean(double  latitude,double longitude){
        this.latitude=latitude;
        this.longitude=longitude;
    }

    public LatLngBean() {
    }

    public String getCurrentTimeMillis() {
        return currentTimeMillis;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setCurrentTimeMillis(String currentTimeMillis) {
        this.currentTimeMillis = currentTimeMillis;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    @Override
    public String toString() {
        // isGps is left out of this output.
        return "LatLngBean{" +
                "latitude=" + latitude +
                ", longitude=" + longitude +
                ", currentTimeMillis=" + currentTimeMillis +
                '}';
    }

    @Override
    public LatLngBean clone() {
        // The class implements Cloneable, so super.clone does not throw CloneNotSupportedException
        // here, and the null path is not reached in practice.
        LatLngBean stu = null;
        try{
            stu = (LatLngBean)super.clone();
        }catch(Exception e) {
            // clone failure yields null
        }
        return stu;
    }
}
