// Stand-in for MPAndroidChart's DataSet: a labelled list of entries with its colours and settings.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.List;

public abstract class DataSet<T extends Entry> {
    protected List<T> mEntries;
    private final String mLabel;
    protected List<Integer> mColors = new ArrayList<>();
    protected int mHighLightColor = Color.rgb(255, 187, 115);
    protected boolean mHighlightEnabled = true;
    protected boolean mVisible = true;
    protected boolean mDrawValues = true;
    protected int mValueTextColor = Color.BLACK;
    protected float mValueTextSize = 17f;
    protected ValueFormatter mValueFormatter;
    protected YAxis.AxisDependency mAxisDependency = YAxis.AxisDependency.LEFT;

    public DataSet(List<T> entries, String label) {
        mEntries = entries == null ? new ArrayList<>() : entries;
        mLabel = label;
        mColors.add(Color.rgb(140, 234, 255));
    }

    public String getLabel() {
        return mLabel;
    }

    public List<T> getValues() {
        return mEntries;
    }

    public int getEntryCount() {
        return mEntries.size();
    }

    public T getEntryForIndex(int index) {
        return mEntries.get(index);
    }

    public T getEntryForXValue(float x) {
        T best = null;
        for (T e : mEntries) {
            if (best == null || Math.abs(e.getX() - x) < Math.abs(best.getX() - x)) {
                best = e;
            }
        }
        return best;
    }

    public int getEntryIndex(Entry e) {
        return mEntries.indexOf(e);
    }

    public void setColor(int color) {
        resetColors();
        mColors.add(color);
    }

    public void setColors(int... colors) {
        resetColors();
        for (int c : colors) {
            mColors.add(c);
        }
    }

    public void setColors(List<Integer> colors) {
        mColors = colors;
    }

    public void addColor(int color) {
        mColors.add(color);
    }

    /**
     * Swaps in a new list; the library clears the current one, which also empties a list handed to
     * setColors(List).
     */
    public void resetColors() {
        mColors = new ArrayList<>();
    }

    public int getColor(int index) {
        // An empty colour list gives grey here; the library's modulo by zero throws.
        return mColors.isEmpty() ? Color.GRAY : mColors.get(index % mColors.size());
    }

    public int getColor() {
        return getColor(0);
    }

    public void setHighLightColor(int color) {
        mHighLightColor = color;
    }

    public int getHighLightColor() {
        return mHighLightColor;
    }

    public void setHighlightEnabled(boolean enabled) {
        mHighlightEnabled = enabled;
    }

    public boolean isHighlightEnabled() {
        return mHighlightEnabled;
    }

    public void setDrawValues(boolean enabled) {
        mDrawValues = enabled;
    }

    public void setValueTextColor(int color) {
        mValueTextColor = color;
    }

    public void setValueTextSize(float size) {
        // Stored as given; the library converts the size from dp to pixels.
        mValueTextSize = size;
    }

    public void setValueFormatter(ValueFormatter f) {
        mValueFormatter = f;
    }

    public void setAxisDependency(YAxis.AxisDependency dependency) {
        mAxisDependency = dependency;
    }

    public YAxis.AxisDependency getAxisDependency() {
        return mAxisDependency;
    }

    public void setVisible(boolean visible) {
        mVisible = visible;
    }

    public boolean isVisible() {
        return mVisible;
    }

    /**
     * Ignored here; the library stores the flag.
     */
    public void setDrawIcons(boolean enabled) {
    }
}
