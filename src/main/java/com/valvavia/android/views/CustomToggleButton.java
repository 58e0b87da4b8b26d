/*
 * Switch view that draws a pill-shaped track with a round thumb. Its only state is switchState: a
 * tap flips it, redraws the view and then tells the listener. setSwitchState changes the state
 * without notifying anyone.
 */
package com.valvavia.android.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Switch drawn as a rounded track with a round thumb; a tap flips it and reports the new state.
 */
public class CustomToggleButton extends View implements View.OnClickListener {
    public boolean switchState;
    public OnSwitchListener onSwitchListener;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CustomToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    public boolean getSwitchState() {
        return switchState;
    }

    public void setSwitchState(boolean switchState) {
        this.switchState = switchState;
        invalidate();
    }

    public void setOnSwitchListener(OnSwitchListener onSwitchListener) {
        this.onSwitchListener = onSwitchListener;
    }

    @Override
    public void onClick(View v) {
        // The state flips and a redraw is requested before the listener runs, so the listener
        // already sees the new value.
        setSwitchState(!switchState);
        if (onSwitchListener != null) {
            onSwitchListener.onSwitch(switchState);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // The default size is 44dp by 24dp. resolveSize lets an exact or smaller parent limit
        // override it.
        setMeasuredDimension(resolveSize((int) (44 * density), widthMeasureSpec), resolveSize((int) (24 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Half the shorter side gives fully round track ends and a thumb as tall as the view.
        float radius = Math.min(getWidth() / 2f, getHeight() / 2f);
        paint.setColor(switchState ? Color.parseColor("#52D0CF") : Color.parseColor("#E5E5E5"));
        canvas.drawRoundRect(0, 0, getWidth(), getHeight(), radius, radius, paint);
        paint.setColor(Color.WHITE);
        // When on, the thumb sits at the right end, otherwise at the left. A radius 2px smaller
        // leaves a thin track border around it.
        canvas.drawCircle(switchState ? getWidth() - radius : radius, getHeight() / 2f, radius - 2, paint);
    }

    public interface OnSwitchListener {
        void onSwitch(boolean state);
    }
}
