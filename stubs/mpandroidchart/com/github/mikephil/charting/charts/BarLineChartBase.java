// Stand-in for MPAndroidChart's BarLineChartBase: a chart with an x axis and two y axes, drawn as
// plain grid lines, labels and limit lines around the data.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.renderer.CustomXAxisRenderer;
import com.github.mikephil.charting.utils.MPPointD;
import com.github.mikephil.charting.utils.Transformer;

public abstract class BarLineChartBase<T extends ChartData<?>> extends Chart<T> {
    protected final YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    protected final YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    protected final Transformer mLeftTransformer = new Transformer(mViewPortHandler);
    protected final Transformer mRightTransformer = new Transformer(mViewPortHandler);
    protected CustomXAxisRenderer mXAxisRenderer;
    protected float mScaleX = 1f;
    protected float mViewXMin = Float.NaN;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public Transformer getTransformer(YAxis.AxisDependency which) {
        return which == YAxis.AxisDependency.LEFT ? mLeftTransformer : mRightTransformer;
    }

    public void setXAxisRenderer(CustomXAxisRenderer renderer) {
        mXAxisRenderer = renderer;
    }

    /**
     * Ignored, as are the three gesture setters below: this stub handles no pinch, drag or double
     * tap, which MPAndroidChart uses to zoom and scroll.
     */
    public void setScaleEnabled(boolean enabled) {
    }

    public void setScaleXEnabled(boolean enabled) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
    }

    /**
     * Ignored, and no grid background is painted, unlike MPAndroidChart, which fills the content
     * area when this is on.
     */
    public void setDrawGridBackground(boolean enabled) {
    }

    /**
     * Only the x scale changes, never below 1, and the centre point is ignored; MPAndroidChart
     * scales both axes around it.
     */
    public void zoom(float scaleX, float scaleY, float x, float y) {
        mScaleX = Math.max(1f, mScaleX * scaleX);
        invalidate();
    }

    public void moveViewToX(float xValue) {
        mViewXMin = xValue;
        invalidate();
    }

    protected float xSpace() {
        return 0f;
    }

    private void prepare() {
        float dp = getResources().getDisplayMetrics().density;
        float bottom = mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled() ? mXAxis.getTextSize() * 2.5f : 0;
        float right = mAxisRight.isEnabled() && mAxisRight.isDrawLabelsEnabled() ? 40 * dp : 0;
        float left = mAxisLeft.isEnabled() && mAxisLeft.isDrawLabelsEnabled() ? 40 * dp : 0;
        mViewPortHandler.content.set(mMinOffset + left, mMinOffset, getWidth() - mMinOffset - right,
                getHeight() - mMinOffset - bottom - mExtraBottomOffset);
        float xMin = Float.MAX_VALUE, xMax = -Float.MAX_VALUE;
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            for (Entry e : mData.set(i).getValues()) {
                xMin = Math.min(xMin, e.getX());
                xMax = Math.max(xMax, e.getX());
            }
        }
        if (xMin > xMax) {
            xMin = 0;
            xMax = 1;
        }
        xMin = mXAxis.hasCustomMin() ? mXAxis.mAxisMinimum : xMin - xSpace();
        xMax = mXAxis.hasCustomMax() ? mXAxis.mAxisMaximum : xMax + xSpace();
        float visible = (xMax - xMin) / mScaleX;
        if (!Float.isNaN(mViewXMin)) {
            xMin = Math.max(xMin, Math.min(mViewXMin, xMax - visible));
        }
        for (YAxis axis : new YAxis[]{mAxisLeft, mAxisRight}) {
            Transformer t = getTransformer(axis.getAxisDependency());
            t.xMin = xMin;
            t.xMax = xMin + visible;
            // The y range is the raw data minimum and maximum, without the top and bottom spacing
            // MPAndroidChart's YAxis adds.
            t.yMin = axis.hasCustomMin() ? axis.mAxisMinimum : mData.getYMin();
            t.yMax = axis.hasCustomMax() ? axis.mAxisMaximum : mData.getYMax();
            if (t.yMax <= t.yMin) {
                t.yMax = t.yMin + 1;
            }
        }
    }

    @Override
    protected float valueForTouchX(float px) {
        RectF c = mViewPortHandler.content;
        return mLeftTransformer.xMin + (px - c.left) / Math.max(1f, c.width()) * (mLeftTransformer.xMax - mLeftTransformer.xMin);
    }

    @Override
    protected float[] pixelFor(Entry e, int dataSetIndex) {
        MPPointD p = getTransformer(mData.set(dataSetIndex).getAxisDependency()).getPixelForValues(e.getX(), e.getY());
        return new float[]{(float) p.x, (float) p.y};
    }

    @Override
    protected void drawChart(Canvas canvas) {
        prepare();
        RectF c = mViewPortHandler.content;
        for (YAxis axis : new YAxis[]{mAxisLeft, mAxisRight}) {
            if (!axis.isEnabled()) {
                continue;
            }
            Transformer t = getTransformer(axis.getAxisDependency());
            mPaint.setTextSize(axis.getTextSize());
            mPaint.setTextAlign(axis == mAxisLeft ? Paint.Align.RIGHT : Paint.Align.LEFT);
            for (int i = 0; i < axis.getLabelCount(); i++) {
                // Values are spread evenly over the raw range, so 0 to 7 with 4 labels gives 0,
                // 2.33, 4.67 and 7; MPAndroidChart rounds its intervals instead.
                float v = t.yMin + (t.yMax - t.yMin) * i / (axis.getLabelCount() - 1);
                float y = (float) t.getPixelForValues(t.xMin, v).y;
                if (axis.isDrawGridLinesEnabled()) {
                    mPaint.setColor(axis.getGridColor());
                    canvas.drawLine(c.left, y, c.right, y, mPaint);
                }
                if (axis.isDrawLabelsEnabled()) {
                    mPaint.setColor(axis.getTextColor());
                    canvas.drawText(axis.getValueFormatter().getFormattedValue(v), axis == mAxisLeft ? c.left - 4 : c.right + 4, y, mPaint);
                }
            }
            for (LimitLine l : axis.getLimitLines()) {
                float y = (float) t.getPixelForValues(t.xMin, l.getLimit()).y;
                mPaint.setColor(l.getLineColor());
                mPaint.setStrokeWidth(l.getLineWidth());
                canvas.drawLine(c.left, y, c.right, y, mPaint);
                mPaint.setStrokeWidth(0);
                mPaint.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText(l.getLabel(), c.right, y - 4, mPaint);
            }
        }
        if (mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled() && mData.getDataSetCount() > 0) {
            DataSet<?> set = mData.set(0);
            int n = set.getEntryCount();
            int step = Math.max(1, (int) Math.ceil(n / (float) mXAxis.getLabelCount()));
            mPaint.setColor(mXAxis.getTextColor());
            mPaint.setTextSize(mXAxis.getTextSize());
            mPaint.setTextAlign(Paint.Align.CENTER);
            for (int i = 0; i < n; i += step) {
                float x = set.getEntryForIndex(i).getX();
                float px = (float) mLeftTransformer.getPixelForValues(x, 0).x;
                if (px < c.left - 1 || px > c.right + 1) {
                    continue;
                }
                String label = mXAxis.getValueFormatter().getFormattedValue(x);
                if (mXAxisRenderer != null) {
                    mXAxisRenderer.drawLabel(canvas, label, px, c.bottom + mXAxis.getTextSize() * 1.5f, mPaint);
                } else {
                    canvas.drawText(label, px, c.bottom + mXAxis.getTextSize() * 1.5f, mPaint);
                }
            }
        }
        int save = canvas.save();
        canvas.clipRect(c);
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            if (mData.set(i).isVisible()) {
                drawDataSet(canvas, mData.set(i), i);
            }
        }
        canvas.restoreToCount(save);
    }

    protected abstract void drawDataSet(Canvas canvas, DataSet<?> set, int index);

    protected boolean isHighlighted(Entry e, int dataSetIndex) {
        return mHighlight != null && mHighlight.getDataSetIndex() == dataSetIndex && mHighlight.getX() == e.getX();
    }

    /**
     * Moves at once, ignoring yValue and duration, where MPAndroidChart animates over the
     * duration.
     */
    public void centerViewToAnimated(float xValue, float yValue, YAxis.AxisDependency axis, long duration) {
        Transformer t = getTransformer(axis);
        moveViewToX(xValue - (t.xMax - t.xMin) / 2f);
    }

    public void resetTracking() {
    }
}
