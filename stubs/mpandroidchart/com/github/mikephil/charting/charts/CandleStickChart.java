// Stand-in for MPAndroidChart's CandleStickChart: draws each entry as a shadow line and a body.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.CandleData;
import com.github.mikephil.charting.data.CandleDataSet;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.utils.MPPointD;
import com.github.mikephil.charting.utils.Transformer;

public class CandleStickChart extends BarLineChartBase<CandleData> {
    private int mSize;

    public CandleStickChart(Context context) {
        super(context);
    }

    public CandleStickChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CandleStickChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected float xSpace() {
        return 0.5f;
    }

    @Override
    protected void drawDataSet(Canvas canvas, DataSet<?> set, int index) {
        CandleDataSet candles = (CandleDataSet) set;
        Transformer t = getTransformer(set.getAxisDependency());
        for (CandleEntry e : candles.getValues()) {
            MPPointD hi = t.getPixelForValues(e.getX(), e.getHigh());
            MPPointD lo = t.getPixelForValues(e.getX(), e.getLow());
            MPPointD open = t.getPixelForValues(e.getX() - 0.5f + candles.getBarSpace(), e.getOpen());
            MPPointD close = t.getPixelForValues(e.getX() + 0.5f - candles.getBarSpace(), e.getClose());
            mPaint.setStrokeWidth(candles.getShadowWidth());
            // A highlighted candle is only recolored here; the library keeps the candle's own
            // colors and draws highlight lines instead.
            mPaint.setColor(isHighlighted(e, index) ? candles.getHighLightColor() : candles.getShadowColor());
            canvas.drawLine((float) hi.x, (float) hi.y, (float) lo.x, (float) lo.y, mPaint);
            mPaint.setColor(isHighlighted(e, index) ? candles.getHighLightColor() : candles.getBodyColor(e));
            canvas.drawRect((float) open.x, (float) Math.min(open.y, close.y), (float) close.x, (float) Math.max(open.y, close.y), mPaint);
        }
        mPaint.setStrokeWidth(0);
    }

    public CandleData getCandleData() {
        return mData;
    }

    public void setSize(int size) {
        mSize = size;
    }
}
