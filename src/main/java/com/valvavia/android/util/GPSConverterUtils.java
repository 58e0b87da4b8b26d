/*
 * Shifts WGS-84 latitude and longitude into the GCJ-02 system using the usual polynomial-and-sine
 * offset formula. wgs84ToGcj02 first rejects points outside a fixed rectangle through outOfChina.
 * It then gets raw offsets from transformLat and transformLon around a 105°E, 35°N origin and
 * scales them to degrees with the ellipsoid constants below.
 */
package com.valvavia.android.util;

import common.app.support.util.LatLng2;

/**
 * 国内坐标转化
 */
public class GPSConverterUtils {
    public static double pi = 3.14159265358979324;
    public static double semiMajorAxis = 6378245.0;
    public static double eccentricitySquared = 0.00669342162296594323;


    /**
     * 地球标准坐标系转高德地图坐标系
     */
    public static LatLng2 wgs84ToGcj02(double wgLat, double wgLon) {
        // Outside the rectangle the result is null, not the input point, so callers must handle
        // null.
        if (outOfChina(wgLat, wgLon)) {
            return null;
        }
        double dLat = transformLat(wgLon - 105.0, wgLat - 35.0);
        double dLon = transformLon(wgLon - 105.0, wgLat - 35.0);
        double radLat = wgLat / 180.0 * pi;
        double magic = Math.sin(radLat);
        magic = 1 - eccentricitySquared * magic * magic;
        double sqrtMagic = Math.sqrt(magic);
        // The offsets are divided by the meridian radius a(1-e²)/W³ and by the prime-vertical
        // radius a/W times cos(lat), with W being sqrtMagic. They are then multiplied by 180/pi to
        // give degrees.
        dLat = (dLat * 180.0) / ((semiMajorAxis * (1 - eccentricitySquared)) / (magic * sqrtMagic) * pi);
        dLon = (dLon * 180.0) / (semiMajorAxis / sqrtMagic * Math.cos(radLat) * pi);
        double mgLat = wgLat + dLat;
        double mgLon = wgLon + dLon;
        return new LatLng2(mgLat, mgLon);
    }

    /**
     * 判断是否在国内，不在国内则不做偏移
     */
    public static boolean outOfChina(double lat, double lon) {
        // A plain rectangle: longitude 72.004 to 137.8347 and latitude 0.8293 to 55.8271. For
        // example, (48.85, 2.35) fails the longitude test and returns true.
        if (lon < 72.004 || lon > 137.8347)
            return true;
        return lat < 0.8293 || lat > 55.8271;
    }

    public static double transformLat(double x, double y) {
        // x is the longitude offset from 105 and y the latitude offset from 35; the sine terms add
        // the wave-shaped part of the shift.
        double ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * pi) + 20.0 * Math.sin(2.0 * x * pi)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(y * pi) + 40.0 * Math.sin(y / 3.0 * pi)) * 2.0 / 3.0;
        ret += (160.0 * Math.sin(y / 12.0 * pi) + 320 * Math.sin(y * pi / 30.0)) * 2.0 / 3.0;
        return ret;
    }

    public static double transformLon(double x, double y) {
        double ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * pi) + 20.0 * Math.sin(2.0 * x * pi)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(x * pi) + 40.0 * Math.sin(x / 3.0 * pi)) * 2.0 / 3.0;
        ret += (150.0 * Math.sin(x / 12.0 * pi) + 300.0 * Math.sin(x / 30.0 * pi)) * 2.0 / 3.0;
        return ret;
    }


}
