// Stand-in for MPAndroidChart's ViewPortHandler: the chart's content rectangle.
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

public class ViewPortHandler {
    public final RectF content = new RectF();
}
