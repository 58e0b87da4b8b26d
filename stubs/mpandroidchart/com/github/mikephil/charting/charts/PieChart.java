// Stand-in for MPAndroidChart's PieChart: draws the slices as plain arcs.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

public class PieChart extends Chart<PieData> {
    private boolean mDrawHole = true;
    private int mHoleColor = Color.WHITE;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected float valueForTouchX(float px) {
        // Every touch asks for x 0 here; the library finds the slice under the touch angle.
        return 0;
    }

    @Override
    protected float[] pixelFor(Entry e, int dataSetIndex) {
        // The marker sits at the center here; the library places it on the highlighted slice.
        return new float[]{getWidth() / 2f, getHeight() / 2f};
    }

    @Override
    protected void drawChart(Canvas canvas) {
        if (mData.getDataSetCount() == 0) {
            return;
        }
        PieDataSet set = (PieDataSet) mData.set(0);
        float total = 0;
        for (PieEntry e : set.getValues()) {
            total += e.getValue();
        }
        float r = Math.min(getWidth(), getHeight()) / 2f - mMinOffset;
        RectF oval = new RectF(getWidth() / 2f - r, getHeight() / 2f - r, getWidth() / 2f + r, getHeight() / 2f + r);
        float angle = 270f;
        for (int i = 0; i < set.getEntryCount() && total > 0; i++) {
            float sweep = set.getEntryForIndex(i).getValue() / total * 360f;
            mPaint.setColor(set.getColor(i));
            canvas.drawArc(oval, angle, sweep, true, mPaint);
            angle += sweep;
        }
        if (mDrawHole) {
            mPaint.setColor(mHoleColor);
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, r / 2f, mPaint);
        }
    }

    /**
     * Ignored here; the library shows the slice values as percentages.
     */
    public void setUsePercentValues(boolean enabled) {
    }

    public void setDrawHoleEnabled(boolean enabled) {
        mDrawHole = enabled;
    }

    public void setHoleColor(int color) {
        mHoleColor = color;
    }
}
