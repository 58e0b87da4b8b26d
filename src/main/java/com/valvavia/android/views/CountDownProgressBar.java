/*
 * Draws an arc that grows from 12 o'clock to a full circle over a set duration, with an optional
 * sweep gradient. setDuration starts a new run and stopCountDown cancels it. Both share the
 * animator and sweepAngle, which onDraw reads each frame.
 */
package com.valvavia.android.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

/**
 * Ring that fills up over a given time and then reports the end; stopping early empties it and
 * reports nothing.
 */
public class CountDownProgressBar extends View {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public int[] colors;
    public float sweepAngle;
    public ValueAnimator animator;

    public CountDownProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
    }

    public void setColorArray(int[] colors) {
        this.colors = colors;
        // Clearing the shader makes onDraw build a new gradient from the new colors on the next
        // frame.
        paint.setShader(null);
        invalidate();
    }

    public void setDuration(int duration, OnFinishListener listener) {
        // Any earlier run is stopped first, so its end is never reported and two animators never
        // write sweepAngle at once.
        stopCountDown();
        // The animated value is the sweep in degrees, 0 to 360.
        animator = ValueAnimator.ofFloat(0, 360);
        animator.setDuration(duration);
        animator.addUpdateListener(animation -> {
            sweepAngle = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // ValueAnimator also calls onAnimationEnd after cancel, which is why stopCountDown
                // removes the listeners before cancelling.
                listener.onFinish();
            }
        });
        animator.start();
    }

    public void stopCountDown() {
        if (animator != null) {
            // Listeners are detached before cancel so an early stop does not reach the finish
            // listener.
            animator.removeAllListeners();
            animator.cancel();
        }
        sweepAngle = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (colors != null && paint.getShader() == null) {
            // The gradient is built during drawing because the view's center is only known once it
            // has a size.
            paint.setShader(new SweepGradient(getWidth() / 2f, getHeight() / 2f, colors, null));
        }
        // Half the stroke width is inset on each side so the ring's outer edge stays inside the
        // view.
        float inset = paint.getStrokeWidth() / 2;
        // A start of -90 degrees is the top of the circle, and positive sweeps run clockwise.
        canvas.drawArc(inset, inset, getWidth() - inset, getHeight() - inset, -90, sweepAngle, false, paint);
    }

    public interface OnFinishListener {
        void onFinish();
    }
}
