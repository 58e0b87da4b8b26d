/*
 * Smooths a route by replacing each latitude and each longitude with a centred moving average, and
 * measures great-circle distance between two points. The window radius is the intensity, 3 unless
 * changed. `average` is shared with PathSmoothToolGaode.
 */
package com.valvavia.android.util.baidumap;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class PathSmoothTool {

    private static final double EARTH_RADIUS = 6371000;
    private int intensity = 3;

    public void setIntensity(int intensity) {
        this.intensity = intensity;
    }

    /**
     * The radius shrinks near the ends so the window always stays centred and within the array.
     * With 5 values and radius 3, index 1 averages values 0 to 2, index 2 averages 0 to 4, and the
     * first and last values pass through unchanged. Radius 0 returns a copy.
     */
    static double[] average(double[] values, int radius) {
        double[] out = new double[values.length];
        for (int i = 0; i < values.length; i++) {
            int r = Math.min(radius, Math.min(i, values.length - 1 - i));
            double sum = 0;
            for (int j = i - r; j <= i + r; j++) {
                sum += values[j];
            }
            out[i] = sum / (2 * r + 1);
        }
        return out;
    }

    /**
     * Latitude and longitude are averaged separately, and the output has the same number of points
     * as the input.
     */
    public List<LatLng> smooth(List<LatLng> points) {
        double[] lat = new double[points.size()];
        double[] lng = new double[points.size()];
        for (int i = 0; i < lat.length; i++) {
            lat[i] = points.get(i).latitude;
            lng[i] = points.get(i).longitude;
        }
        lat = average(lat, intensity);
        lng = average(lng, intensity);
        List<LatLng> out = new ArrayList<>(lat.length);
        for (int i = 0; i < lat.length; i++) {
            out.add(new LatLng(lat[i], lng[i]));
        }
        return out;
    }

    /**
     * Haversine formula on a sphere with a radius of 6 371 km, giving metres. One degree of
     * latitude comes to about 111 km.
     */
    public float calculateDistance(LatLng p1, LatLng p2) {
        double dLat = Math.toRadians(p2.latitude - p1.latitude);
        double dLng = Math.toRadians(p2.longitude - p1.longitude);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(p1.latitude))
                * Math.cos(Math.toRadians(p2.latitude)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        // The atan2 form stays accurate for very short and near-antipodal distances.
        return (float) (2 * EARTH_RADIUS * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a)));
    }
}
