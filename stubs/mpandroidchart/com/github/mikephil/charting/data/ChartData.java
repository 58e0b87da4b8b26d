// Stand-in for MPAndroidChart's ChartData: the data sets of one chart and their value range.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class ChartData<T> {
    protected List<T> mDataSets;

    public ChartData(List<T> sets) {
        mDataSets = sets == null ? new ArrayList<>() : sets;
    }

    @SafeVarargs
    public ChartData(T... sets) {
        this(new ArrayList<>(Arrays.asList(sets)));
    }

    public List<T> getDataSets() {
        return mDataSets;
    }

    public int getDataSetCount() {
        return mDataSets.size();
    }

    public T getDataSetByIndex(int index) {
        return index >= 0 && index < mDataSets.size() ? mDataSets.get(index) : null;
    }

    public DataSet<?> set(int index) {
        return (DataSet<?>) mDataSets.get(index);
    }

    /**
     * Scans every entry on each call, taking a candle's low; the library instead caches the range
     * and refreshes it on notifyDataChanged.
     */
    public float getYMin() {
        float min = Float.MAX_VALUE;
        for (int i = 0; i < mDataSets.size(); i++) {
            for (Entry e : set(i).getValues()) {
                min = Math.min(min, e instanceof CandleEntry ? ((CandleEntry) e).getLow() : e.getY());
            }
        }
        // With no entries this and getYMax give 0, where the library keeps Float.MAX_VALUE and
        // -Float.MAX_VALUE.
        return min == Float.MAX_VALUE ? 0 : min;
    }

    public float getYMax() {
        float max = -Float.MAX_VALUE;
        for (int i = 0; i < mDataSets.size(); i++) {
            for (Entry e : set(i).getValues()) {
                max = Math.max(max, e instanceof CandleEntry ? ((CandleEntry) e).getHigh() : e.getY());
            }
        }
        return max == -Float.MAX_VALUE ? 0 : max;
    }

    public int getEntryCount() {
        int n = 0;
        for (int i = 0; i < mDataSets.size(); i++) {
            n += set(i).getEntryCount();
        }
        return n;
    }

    public void setValueFormatter(ValueFormatter f) {
        for (int i = 0; i < mDataSets.size(); i++) {
            set(i).setValueFormatter(f);
        }
    }

    public void setValueTextColor(int color) {
        for (int i = 0; i < mDataSets.size(); i++) {
            set(i).setValueTextColor(color);
        }
    }

    public void setValueTextSize(float size) {
        for (int i = 0; i < mDataSets.size(); i++) {
            set(i).setValueTextSize(size);
        }
    }

    public void setDrawValues(boolean enabled) {
        for (int i = 0; i < mDataSets.size(); i++) {
            set(i).setDrawValues(enabled);
        }
    }

    public void setHighlightEnabled(boolean enabled) {
        for (int i = 0; i < mDataSets.size(); i++) {
            set(i).setHighlightEnabled(enabled);
        }
    }
}
