/*
 * Frame layout that paints a white rounded rectangle with a soft shadow behind its children. The
 * corner radius, the shadow blur and the inset from the edges all equal 4dp.
 */
package com.valvavia.android.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class BubbleLayout extends FrameLayout {
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public RectF rect = new RectF();
    public int shadowColor = Color.GRAY;

    public BubbleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // FrameLayout skips onDraw by default, and this flag makes the background painting run.
        setWillNotDraw(false);
        // A software layer is used because a Paint shadow layer on shapes is only drawn by
        // software rendering on many Android releases.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        paint.setColor(Color.WHITE);
    }

    public void setShadowColor(int shadowColor) {
        this.shadowColor = shadowColor;
    }

    @Override
    public void onDraw(Canvas canvas) {
        float radius = getResources().getDisplayMetrics().density * 4;
        paint.setShadowLayer(radius, 0, 0, shadowColor);
        // The rectangle is inset by the blur radius so the shadow fits inside the view. For
        // example, at density 2 the radius is 8px and a 200x100 view draws from (8,8) to (192,92).
        rect.set(radius, radius, getWidth() - radius, getHeight() - radius);
        canvas.drawRoundRect(rect, radius, radius, paint);
    }
}
