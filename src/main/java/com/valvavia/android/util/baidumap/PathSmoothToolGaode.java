/*
 * Smooths a route of com.amap LatLng points with the same moving average as PathSmoothTool, and
 * returns the same number of points in the same order.
 */
package com.valvavia.android.util.baidumap;

import com.amap.api.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class PathSmoothToolGaode {

    private int intensity = 3;

    public void setIntensity(int intensity) {
        this.intensity = intensity;
    }

    public List<LatLng> smoothPath(List<LatLng> points) {
        double[] lat = new double[points.size()];
        double[] lng = new double[points.size()];
        for (int i = 0; i < lat.length; i++) {
            lat[i] = points.get(i).latitude;
            lng[i] = points.get(i).longitude;
        }
        lat = PathSmoothTool.average(lat, intensity);
        lng = PathSmoothTool.average(lng, intensity);
        List<LatLng> out = new ArrayList<>(lat.length);
        for (int i = 0; i < lat.length; i++) {
            out.add(new LatLng(lat[i], lng[i]));
        }
        return out;
    }
}
