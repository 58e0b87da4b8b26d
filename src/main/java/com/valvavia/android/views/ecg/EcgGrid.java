/*
 * Draws a two-level background grid. Thin minor lines run every gridSpacing pixels in both
 * directions, and every fifth line is drawn again thicker in the major colour. A final thick line
 * runs near the top edge. onDraw calls drawGrid on each redraw, and the single Paint's colour and
 * width are set again before every line.
 */
package com.valvavia.android.views.ecg;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.valvavia.android.app.AppApplication;
import com.valvavia.android.util.ScreenUtil;

public class EcgGrid extends View {

    public int majorColor = Color.parseColor("#bcbcbc"); //大格子颜色
    public int minorColor = Color.parseColor("#e5e5e5"); //小格子颜色
    /**
     * Set once from the application context at construction; setxWITH replaces it.
     */
    public float gridSpacing = ScreenUtil.dpToPx(5, AppApplication.getAppContext());
    public Paint paint;

    public EcgGrid(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        paint.setAntiAlias(true);   //抗锯齿
        paint.setDither(true);     //防抖动
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawGrid(canvas);
    }

    public final void drawGrid(Canvas canvas) {
        // Count of spacings across the width. For example, width 1080 with spacing 15 gives 72.0,
        // so x runs 0..72 and draws 73 vertical lines, the last at the right edge.
        final float totalWidth = getWidth() / gridSpacing;
        for (int x = 0; x <= totalWidth; ++x) {
            paint.setColor(minorColor);
            paint.setStrokeWidth(1);
            //(float) x * gridSpacing 乘以格子宽度，确定了x坐标
            //从上往下x坐标不变
            canvas.drawLine((float) x * gridSpacing, 0,
                    (float) x * gridSpacing, getHeight(), paint);
            if (x % 5 == 0) {
                paint.setColor(majorColor);
                paint.setStrokeWidth(1.5f);
                canvas.drawLine((float) x * gridSpacing, 0,
                        (float) x * gridSpacing, getHeight(), paint);
            }
        }
        // Runs a fixed 10001 rows whatever the view height; rows past the bottom fall outside the
        // canvas.
        for (int y = 0; y <= 10000; ++y) {
            paint.setColor(minorColor);
            paint.setStrokeWidth(1);
            canvas.drawLine(0, (float) y * gridSpacing,
                    getWidth(), (float) y * gridSpacing, paint);
            if (y % 5 == 0) {
                paint.setColor(majorColor);
                paint.setStrokeWidth(1.5f);
                canvas.drawLine(0, (float) y * gridSpacing,
                        getWidth(), (float) y * gridSpacing, paint);
            }
        }

        paint.setColor(majorColor);
        paint.setStrokeWidth(1.5f);
        // Drawn at y = 1.5 rather than 0, so the 1.5-wide stroke lies fully inside the view
        // instead of half above it.
        canvas.drawLine(0, 1.5f, getWidth(), 1.5f, paint);
    }

    public void setxWITH(float gridSpacing) {
        // Only stores the value; the grid changes on the next redraw.
        this.gridSpacing = gridSpacing;
    }
}
