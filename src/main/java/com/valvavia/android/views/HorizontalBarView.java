/*
 * Horizontal bar chart. Each entry gets a 28dp row with a gray label at the left and a colored bar
 * scaled to the largest value. Its value text follows the end of the bar. setHoBarData swaps the
 * list, and measuring and drawing both read it.
 */
package com.valvavia.android.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * One row per entry: its label, a bar as long as its share of the largest value, and its value
 * text at the end of the bar.
 */
public class HorizontalBarView extends View {
    public List<HoBarEntity> entities = new ArrayList<>();
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final float density;

    public HorizontalBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        paint.setTextSize(12 * density);
    }

    public void setHoBarData(List<HoBarEntity> entities) {
        // The list is held by reference. requestLayout is needed because the height depends on the
        // number of entries.
        this.entities = entities;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width is whatever the parent offers; the height asks for 28dp per row.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize((int) (entities.size() * 28 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Starting at 1 keeps the division below safe when the list is empty or every value is
        // zero or less.
        int max = 1;
        for (HoBarEntity entity : entities) {
            max = Math.max(max, entity.value);
        }
        float rowHeight = 28 * density;
        float labelWidth = 48 * density;
        float valueWidth = 56 * density;
        // Bars use the width left between a 48dp label column and a 56dp value column. For
        // example, at density 2 and width 400px: 400 - 96 - 112 = 192px.
        float barSpace = getWidth() - labelWidth - valueWidth;
        for (int i = 0; i < entities.size(); i++) {
            HoBarEntity entity = entities.get(i);
            float top = i * rowHeight + 4 * density;
            // Each bar leaves 4dp above and below inside its row.
            float bottom = (i + 1) * rowHeight - 4 * density;
            // Shifting by the average of ascent and descent centers the text vertically on the
            // bar.
            float textY = (top + bottom) / 2 - (paint.ascent() + paint.descent()) / 2;
            // With the numbers above, value 50 against a max of 100 ends the bar at 96 + 192 * 50
            // / 100 = 192px.
            float barEnd = labelWidth + barSpace * entity.value / max;
            paint.setColor(Color.GRAY);
            canvas.drawText(entity.label, 0, textY, paint);
            canvas.drawText(entity.valueText, barEnd + 4 * density, textY, paint);
            // The color is set again on each row because drawing the text switched the paint to
            // gray.
            paint.setColor(Color.parseColor("#52D0CF"));
            canvas.drawRect(labelWidth, top, barEnd, bottom, paint);
        }
    }

    public static class HoBarEntity {
        public String label;
        public int value;
        public String valueText;
    }
}
