/*
 * A round press-and-hold unlock control that draws a bitmap scaled to fit the view, with an arc
 * over it that sweeps clockwise from 12 o'clock by progress degrees. While a finger is down, a
 * Timer task adds one degree every 2 ms and requests a redraw from its own thread. At 360 it posts
 * onUnlock to the UI thread and stops the timer. Releasing earlier stops the timer and animates
 * progress back to 0 through setProgress, which ObjectAnimator finds by the "progress" property
 * name.
 */
package com.valvavia.android.views;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.valvavia.android.R;

import java.util.Timer;
import java.util.TimerTask;

public class UnlockView extends View {

    public Drawable drawable;
    public int color;
    public float strokeWidth;
    public long animDuration;
    public Paint paint;
    /**
     * Exists only while a touch is held; ensureTimer and cancelTimer create and drop it, because a
     * cancelled Timer refuses further schedule calls.
     */
    public Timer timer;

    public UnlockListener listener;
    public Bitmap bitmap;
    /**
     * Arc sweep in degrees, 0 to 360; written by the timer thread, the release animators and
     * setProgress.
     */
    public int progress;
    public int centerX;
    public int centerY;
    public ObjectAnimator finishAnimator;
    public ObjectAnimator fillAnimator;

    public interface UnlockListener {
        void onUnlock();
    }

    public final void ensureTimer() {
        if (timer == null) {
            timer = new Timer();
        }
    }

    public final void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Reads the drawable, colour and stroke width by their indexes in the UnlockView styleable;
     * the stroke width defaults to 10 px and the colour to 0.
     */
    public UnlockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.UnlockView);
        drawable = typedArray.getDrawable(2);
        color = typedArray.getColor(0, 0);
        strokeWidth = typedArray.getDimension(1, 10);
        typedArray.recycle();

        paint = new Paint();
        paint.setAntiAlias(true); //抗锯齿


        // The drawable attribute has to be a bitmap image for this cast and the bitmap lookup to
        // succeed.
        BitmapDrawable bd = (BitmapDrawable) drawable;
        bitmap = bd.getBitmap();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        centerX = (getWidth() / 2);
        centerY = (getHeight() / 2);

        if (bitmap != null) {
            // 计算缩放比例
            Matrix matrix = new Matrix();
            float s = 1f;
            // Uses the smaller of the two ratios so the whole bitmap fits: in a 300x300 view a
            // 600x400 bitmap gives x=0.5 and y=0.75, so s=0.5 and the result is 300x200.
            float y = (float) getHeight() / (float) bitmap.getHeight();
            float x = (float) getWidth() / (float) bitmap.getWidth();
            if (x > y) {
                s = (float) getHeight() / (float) bitmap.getHeight();
            } else {
                s = (float) getWidth() / (float) bitmap.getWidth();
            }
            matrix.postScale(s, s);
            // Replaces the field with the scaled copy, so later draws and
            // measureWidth/measureHeight see the scaled size, and a bitmap that already fits
            // scales by 1.
            bitmap = Bitmap.createBitmap(
                    bitmap, 0, 0, bitmap.getWidth(),
                    bitmap.getHeight(), matrix, true);

            int top = getWidth() / 2;
            // Both offsets work out to 0, so the bitmap is drawn from the top-left corner.
            canvas.drawBitmap(bitmap, centerX - top, centerY - (getHeight() / 2), paint);
        }


        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        RectF oval = new RectF();
        paint.setColor(getResources().getColor(R.color.white));
        oval.left = strokeWidth;
        oval.top = strokeWidth;
        oval.right = getWidth() - strokeWidth;
        oval.bottom = getHeight() - strokeWidth;

        //画进度条的线
        paint.setColor(color);
        // The arc is inset by the stroke width on every side and starts at -90 (12 o'clock);
        // progress 90 draws a quarter circle ending at 3 o'clock.
        if (progress >= 0) {
            RectF oval2 = new RectF();
            oval2.left = strokeWidth;
            oval2.top = strokeWidth;
            oval2.right = getWidth() - strokeWidth;
            oval2.bottom = getHeight() - strokeWidth;
            canvas.drawArc(oval2, -90, progress, false, paint);
        }
    }

    /**
     * Forces a square whose side is the smaller of the two sizes; for example EXACTLY 400 wide
     * with a 300 px-tall bitmap under AT_MOST gives 300x300.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width;
        int height;
        width = measureWidth(widthMeasureSpec);
        height = measureHeight(heightMeasureSpec);
        if (width > height) {
            width = height;
        }
        setMeasuredDimension(width, width);
    }

    public final int measureWidth(int measureSpec) {
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        int value = 0;
        // Any mode other than EXACTLY ignores the spec size and falls back to the bitmap's size.
        if (mode == MeasureSpec.EXACTLY) {
            value = size;
        } else {
            value = bitmap.getWidth();
        }
        return value;
    }

    public final int measureHeight(int measureSpec) {
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        int value = 0;

        if (mode == MeasureSpec.EXACTLY) {
            value = size;
        } else {
            value = bitmap.getHeight();
        }
        return value;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                ensureTimer();
                // Each step adds one degree with a 2 ms delay, so a full turn from 0 takes at
                // least about 720 ms.
                if (progress <= 360) {
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            progress += 1;
                            postInvalidate();
                            // This runs on the Timer's thread, so the callback is posted to the UI
                            // thread, and the timer is dropped so no further steps run.
                            if (listener != null && progress == 360) {
                                progress = 360;
                                post(listener::onUnlock);
                                cancelTimer();
                            }
                        }
                    }, 0L, 2L);
                }
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Stopped first so the timer no longer changes progress while the return animation
                // runs.
                cancelTimer();

                //这里是实现一种 当手抬起时仪表盘自动回去的效果。
                if (progress != 360) {
                    if (progress < 120) {
                        // Below 120 the arc first rises to 120 and then falls to 0, linearly; at
                        // progress 40 this takes (80*5)+600 = 1000 ms.
                        animDuration = (120 - progress) * 5 + 300 * 2;
                        fillAnimator = ObjectAnimator.ofInt(this, "progress", progress, 120, 0).setDuration(animDuration);
                        fillAnimator.setInterpolator(new LinearInterpolator());
                        fillAnimator.start();
                    } else {
                        // At 120 or more the arc goes straight to 0 with the default interpolator;
                        // at 200 this takes 1000 ms.
                        animDuration = progress * 5;
                        finishAnimator = ObjectAnimator.ofInt(this, "progress", progress, 0).setDuration(animDuration);
                        finishAnimator.start();
                    }
                }
                break;
            default:
                break;

        }
        // Returning true keeps the UP and CANCEL events of the gesture coming to this view after
        // DOWN.
        return true;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Keeps the timer thread from posting to a view that has left the window.
        cancelTimer();
    }

    /**
     * Also the setter ObjectAnimator calls for "progress", so the release animation redraws on
     * each frame.
     */
    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public void setUnLockListener(UnlockListener listener) {
        this.listener = listener;
    }
}
