// Stand-in for MPAndroidChart's BarDataSet: bar entries with stack labels and rounded-bar flag.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

public class BarDataSet extends DataSet<BarEntry> implements IBarDataSet {
    private String[] mStackLabels = new String[0];
    private boolean mRoundRect;

    public BarDataSet(List<BarEntry> yVals, String label) {
        super(yVals, label);
    }

    public void setStackLabels(String[] labels) {
        mStackLabels = labels;
    }

    public String[] getStackLabels() {
        return mStackLabels;
    }

    public void setRoundRect(boolean roundRect) {
        mRoundRect = roundRect;
    }

    public boolean isRoundRect() {
        return mRoundRect;
    }

    public void setHighLightAlpha(int alpha) {
        // The alpha is written into the highlight color itself here; the library keeps it as a
        // separate value.
        mHighLightColor = (mHighLightColor & 0x00FFFFFF) | (alpha << 24);
    }
}
