// Stand-in for MPAndroidChart's AxisBase: range, labels, grid and limit lines of an axis.
package com.github.mikephil.charting.components;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.List;

public abstract class AxisBase extends ComponentBase {
    protected ValueFormatter mAxisValueFormatter;
    protected boolean mDrawGridLines = true;
    protected boolean mDrawAxisLine = true;
    protected boolean mDrawLabels = true;
    protected int mGridColor = Color.GRAY;
    protected int mLabelCount = 6;
    protected float mGranularity = 1f;
    protected boolean mCustomAxisMin, mCustomAxisMax;
    public float mAxisMinimum, mAxisMaximum;
    protected final List<LimitLine> mLimitLines = new ArrayList<>();

    public void setDrawGridLines(boolean enabled) {
        mDrawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return mDrawGridLines;
    }

    public void setDrawAxisLine(boolean enabled) {
        mDrawAxisLine = enabled;
    }

    public void setDrawLabels(boolean enabled) {
        mDrawLabels = enabled;
    }

    public boolean isDrawLabelsEnabled() {
        return mDrawLabels;
    }

    public void setGridColor(int color) {
        mGridColor = color;
    }

    public int getGridColor() {
        return mGridColor;
    }

    public void setLabelCount(int count) {
        // Only the lower bound of 2 is kept here; the library also caps the count at 25.
        mLabelCount = Math.max(2, count);
    }

    public void setLabelCount(int count, boolean force) {
        // force is ignored here; the library then draws exactly count labels.
        setLabelCount(count);
    }

    public int getLabelCount() {
        return mLabelCount;
    }

    public void setGranularity(float granularity) {
        mGranularity = granularity;
    }

    /**
     * Ignored here; the library applies granularity only while it is enabled.
     */
    public void setGranularityEnabled(boolean enabled) {
    }

    public void setAxisMinimum(float min) {
        mCustomAxisMin = true;
        mAxisMinimum = min;
    }

    public void setAxisMaximum(float max) {
        mCustomAxisMax = true;
        mAxisMaximum = max;
    }

    public boolean hasCustomMin() {
        return mCustomAxisMin;
    }

    public boolean hasCustomMax() {
        return mCustomAxisMax;
    }

    public void setValueFormatter(ValueFormatter f) {
        mAxisValueFormatter = f;
    }

    public ValueFormatter getValueFormatter() {
        if (mAxisValueFormatter == null) {
            mAxisValueFormatter = new ValueFormatter();
        }
        return mAxisValueFormatter;
    }

    public void addLimitLine(LimitLine l) {
        mLimitLines.add(l);
    }

    public void removeAllLimitLines() {
        mLimitLines.clear();
    }

    public List<LimitLine> getLimitLines() {
        return mLimitLines;
    }

    public void setAxisMaxLabels(int count) {
        setLabelCount(Math.min(mLabelCount, count));
    }

    public void setDrawGridLinesBehindData(boolean enabled) {
    }

    public void setDrawLimitLinesBehindData(boolean enabled) {
    }

    /**
     * Ignored here; the library draws dashed grid lines.
     */
    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
    }
}
