// Stand-in for MPAndroidChart's LineChart: draws each data set as a plain polyline.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.MPPointD;
import com.github.mikephil.charting.utils.Transformer;

public class LineChart extends BarLineChartBase<LineData> {
    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void drawDataSet(Canvas canvas, DataSet<?> set, int index) {
        LineDataSet line = (LineDataSet) set;
        Transformer t = getTransformer(set.getAxisDependency());
        Path path = new Path();
        boolean first = true;
        for (Entry e : line.getValues()) {
            MPPointD p = t.getPixelForValues(e.getX(), e.getY());
            if (first) {
                path.moveTo((float) p.x, (float) p.y);
            } else {
                path.lineTo((float) p.x, (float) p.y);
            }
            first = false;
        }
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(line.getLineWidth());
        mPaint.setColor(line.getColor());
        canvas.drawPath(path, mPaint);
        mPaint.setStyle(Paint.Style.FILL);
        for (Entry e : line.getValues()) {
            MPPointD p = t.getPixelForValues(e.getX(), e.getY());
            if (isHighlighted(e, index)) {
                mPaint.setColor(line.getHighLightColor());
                // Draws only a vertical line, at the line width; the library by default also draws
                // a horizontal one and uses the highlight line width.
                canvas.drawLine((float) p.x, mViewPortHandler.content.top, (float) p.x, mViewPortHandler.content.bottom, mPaint);
            }
            if (line.isDrawCirclesEnabled()) {
                mPaint.setColor(line.getColor());
                // The radius follows the line width here; the library uses the data set's circle
                // radius.
                canvas.drawCircle((float) p.x, (float) p.y, line.getLineWidth() * 1.5f, mPaint);
            }
        }
    }

    public LineData getLineData() {
        return mData;
    }
}
