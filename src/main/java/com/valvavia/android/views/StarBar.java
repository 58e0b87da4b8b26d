/*
 * Rating bar of five star characters. The first starMark stars are drawn in amber and the rest in
 * light gray. A touch maps its x position to a mark from 1 to 5, stores it and reports it when it
 * changes.
 */
package com.valvavia.android.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Five stars, the first starMark of them lit; touching a star sets the mark to it.
 */
public class StarBar extends View {
    public static final int STAR_COUNT = 5;
    /**
     * Values of 0 or less light no star, and values above 5 light them all.
     */
    public int starMark;
    public OnStarChangeListener onStarChangeListener;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public StarBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public int getStarMark() {
        return starMark;
    }

    public void setStarMark(int starMark) {
        this.starMark = starMark;
        invalidate();
    }

    public void setOnStarChangeListener(OnStarChangeListener onStarChangeListener) {
        this.onStarChangeListener = onStarChangeListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (28 * getResources().getDisplayMetrics().density);
        // Each star cell is 28dp square, so the default width is five cells.
        setMeasuredDimension(resolveSize(size * STAR_COUNT, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // x is mapped to a cell and clamped to 1..5. For example, width 280 and x 130 give 130 * 5
        // / 280 = 2, so mark 3. A touch past either edge stays in range, and a touch cannot clear
        // every star.
        int mark = Math.max(1, Math.min(STAR_COUNT, (int) (event.getX() * STAR_COUNT / getWidth()) + 1));
        // Reporting only on change keeps a finger moving inside one star from firing repeatedly.
        if (mark != starMark) {
            setStarMark(mark);
            if (onStarChangeListener != null) {
                onStarChangeListener.onStarChange(mark);
            }
        }
        // Consuming every event, including the first down, lets move events arrive, so dragging
        // along the bar updates the mark.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = getWidth() / (float) STAR_COUNT;
        // The star glyph is sized to the smaller of the cell width and the view height so it fits
        // both.
        paint.setTextSize(Math.min(cell, getHeight()));
        // The baseline is offset by the mean of ascent and descent to center the glyph vertically.
        float y = getHeight() / 2f - (paint.ascent() + paint.descent()) / 2;
        for (int i = 0; i < STAR_COUNT; i++) {
            paint.setColor(i < starMark ? Color.parseColor("#FFC107") : Color.LTGRAY);
            canvas.drawText("\u2605", cell * i + cell / 2, y, paint);
        }
    }

    public interface OnStarChangeListener {
        void onStarChange(int mark);
    }
}
