// Stand-in for MPAndroidChart's BarChart: draws each entry as a plain (stacked) rectangle.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.utils.MPPointD;
import com.github.mikephil.charting.utils.Transformer;

public class BarChart extends BarLineChartBase<BarData> {
    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Ignored, because xSpace always pads the x range by half a bar width, which MPAndroidChart
     * does only when fit bars is on.
     */
    public void setFitBars(boolean enabled) {
    }

    public void setHighlightFullBarEnabled(boolean enabled) {
    }

    /**
     * Ignored, and no value labels are drawn at all here, whereas MPAndroidChart draws each bar's
     * value above or inside it.
     */
    public void setDrawValueAboveBar(boolean enabled) {
    }

    @Override
    protected float xSpace() {
        return mData == null ? 0.5f : mData.getBarWidth() / 2f;
    }

    public RectF getBarBounds(BarEntry e) {
        BarDataSet set = null;
        for (int i = 0; mData != null && i < mData.getDataSetCount(); i++) {
            if (mData.set(i).getValues().contains(e)) {
                set = (BarDataSet) mData.set(i);
            }
        }
        if (set == null) {
            return new RectF(Float.NaN, Float.NaN, Float.NaN, Float.NaN);
        }
        return bounds(getTransformer(set.getAxisDependency()), e.getX(), 0, e.getY());
    }

    private RectF bounds(Transformer t, float x, float y0, float y1) {
        float half = mData.getBarWidth() / 2f;
        MPPointD a = t.getPixelForValues(x - half, y1);
        MPPointD b = t.getPixelForValues(x + half, y0);
        return new RectF((float) a.x, (float) a.y, (float) b.x, (float) b.y);
    }

    @Override
    protected void drawDataSet(Canvas canvas, DataSet<?> set, int index) {
        BarDataSet bars = (BarDataSet) set;
        Transformer t = getTransformer(set.getAxisDependency());
        for (BarEntry e : bars.getValues()) {
            boolean hl = isHighlighted(e, index);
            float[] vals = e.getYVals() == null ? new float[]{e.getY()} : e.getYVals();
            float base = 0;
            for (int k = 0; k < vals.length; k++) {
                mPaint.setColor(hl ? set.getHighLightColor() : set.getColor(k));
                RectF r = bounds(t, e.getX(), base, base + vals[k]);
                float radius = bars.isRoundRect() ? r.width() / 2f : 0;
                canvas.drawRoundRect(r, radius, radius, mPaint);
                base += vals[k];
            }
        }
    }
}
