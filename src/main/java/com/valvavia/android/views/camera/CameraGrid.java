/*
 * Draws a rule-of-thirds overlay: two vertical and two horizontal semi-transparent white lines at
 * one and two thirds of the view's width and height, unless the grid is switched off. Each draw
 * also records how much taller than wide the view is.
 */
package com.valvavia.android.views.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class CameraGrid extends View {

    public CameraGrid(Context context) {
        this(context, null);
    }

    public Paint paint;
    public int topWidth = 0;

    public int getTopWidth() {
        return topWidth;
    }

    public CameraGrid(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = this.getWidth();
        int height = this.getHeight();
        // Set only when the view is taller than wide, so 1080x1920 gives 840; otherwise it keeps
        // its previous value.
        if(width < height){
            topWidth = height - width;
        }
        int rowSpace = height / 3;
        int columnSpace = width / 3;
        
        // Checked after topWidth is updated, so hiding the grid still keeps topWidth current.
        if(!showGrid){
            return;
        }

        // 画2条竖线
        canvas.drawLine(columnSpace, 0, columnSpace, height, paint);
        canvas.drawLine(width * 2 / 3, 0, width * 2 / 3, height, paint);
        // 画2条横线
        canvas.drawLine(0, rowSpace, width, rowSpace, paint);
        canvas.drawLine(0, height * 2 / 3, width, height * 2 / 3, paint);
    }

    public final void initPaint() {
        paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setAlpha(120);
        paint.setStrokeWidth(1);
    }
    
    public boolean showGrid = true;

    /**
     * Takes effect on the next draw, because nothing here requests a redraw.
     */
    public void setShowGrid(boolean showGrid) {
        this.showGrid = showGrid;
    }
}
