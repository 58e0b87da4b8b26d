/*
 * A radio button with an anti-aliased paint and a lineEnabled flag; after normal drawing, when the
 * flag is false it draws a zero-length transparent line at the origin.
 */
package com.valvavia.android.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatRadioButton;

public class NotifyRadioButton extends AppCompatRadioButton {

    public Paint linePaint = new Paint(1);
    public float strokeWidth;
    public Context context;

    public NotifyRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With the pixel unit applyDimension returns the value unchanged, so strokeWidth is 10 px
        // at every density.
        strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 10,
                context.getResources().getDisplayMetrics());
        this.context = context;
    }

    public boolean lineEnabled;

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (!lineEnabled) {
            linePaint.setColor(Color.TRANSPARENT);

            canvas.drawLine(0, 0, 0, 0, linePaint);
        }
    }
}
