// Stand-in for MPAndroidChart's CandleDataSet: candle entries with shadow and body settings.
package com.github.mikephil.charting.data;

import android.graphics.Paint;

import java.util.List;

public class CandleDataSet extends DataSet<CandleEntry> {
    /**
     * -1 means unset here, so Color.WHITE (also -1) falls back to the data set color, unlike in
     * the library.
     */
    private int mShadowColor = -1;
    private float mShadowWidth = 3f;
    private float mBarSpace = 0.1f;
    private int mIncreasingColor = -1, mDecreasingColor = -1, mNeutralColor = -1;

    public CandleDataSet(List<CandleEntry> yVals, String label) {
        super(yVals, label);
    }

    public void setShadowColor(int color) {
        mShadowColor = color;
    }

    public int getShadowColor() {
        return mShadowColor == -1 ? getColor() : mShadowColor;
    }

    public void setShadowWidth(float width) {
        mShadowWidth = width;
    }

    public float getShadowWidth() {
        return mShadowWidth;
    }

    /**
     * Ignored here; the library fills or strokes candle bodies according to these styles.
     */
    public void setDecreasingPaintStyle(Paint.Style style) {
    }

    public void setIncreasingPaintStyle(Paint.Style style) {
    }

    public void setBarSpace(float space) {
        mBarSpace = space;
    }

    public float getBarSpace() {
        return mBarSpace;
    }

    public void setIncreasingColor(int color) {
        mIncreasingColor = color;
    }

    public void setDecreasingColor(int color) {
        mDecreasingColor = color;
    }

    public void setNeutralColor(int color) {
        mNeutralColor = color;
    }

    public int getBodyColor(CandleEntry e) {
        int c = e.getClose() > e.getOpen() ? mIncreasingColor : e.getClose() < e.getOpen() ? mDecreasingColor : mNeutralColor;
        return c == -1 ? getColor() : c;
    }

    public void setDrawHorizontalHighlightIndicator(boolean enabled) {
    }
}
