// Stand-in for MPAndroidChart's Transformer: maps chart values to pixels in the content rectangle.
package com.github.mikephil.charting.utils;

public class Transformer {
    private final ViewPortHandler handler;
    public float xMin, xMax = 1, yMin, yMax = 1;

    public Transformer(ViewPortHandler handler) {
        this.handler = handler;
    }

    public MPPointD getPixelForValues(float x, float y) {
        float xr = xMax == xMin ? 1 : xMax - xMin;
        float yr = yMax == yMin ? 1 : yMax - yMin;
        return new MPPointD(handler.content.left + (x - xMin) / xr * handler.content.width(),
                handler.content.bottom - (y - yMin) / yr * handler.content.height());
    }
}
