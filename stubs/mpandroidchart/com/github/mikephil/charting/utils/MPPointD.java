// Stand-in for MPAndroidChart's MPPointD: a double point, as returned by Transformer.
package com.github.mikephil.charting.utils;

public class MPPointD {
    public double x;
    public double y;

    public MPPointD(double x, double y) {
        this.x = x;
        this.y = y;
    }
}
