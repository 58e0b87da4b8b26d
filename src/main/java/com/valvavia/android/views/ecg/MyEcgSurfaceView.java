/*
 * Plots queued samples on a SurfaceView as a trace that advances 2 px per sample and restarts at
 * the left after passing the width. The class is its own Runnable. The caller sets the public
 * running flag before running it on a thread; the class itself only clears it. run calls
 * drawSegment at most about every 300 ms, and each call drains the queue that setData fills. lastY
 * carries the previous sample between calls, so batches join into one line.
 */
package com.valvavia.android.views.ecg;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedDeque;

/**
 * 功能  ecgsurfaceview，直接往手机canvas上画就OK
 */
public class MyEcgSurfaceView extends SurfaceView implements SurfaceHolder.Callback, SurfaceHolder.Callback2, Runnable {

    /* 定义surfaceView的画布*/
    public SurfaceHolder holder;

    /* 画布 */
    public Canvas canvas;

    public float xPos = 0;// 当前绘制的横坐标

    /**
     * A value of 0 means no previous sample, and the next sample then starts its segment at its
     * own height.
     */
    public float lastY = 0;// 上一个点的值


    public boolean running;

    public final float pixelStep = 2f; // 每次绘制线段的宽度

    public Paint paint;
    public static float maxValue = 4096;
    public static float gainFactor = 1.5F;
    public Context context;


    /**
     * A concurrent deque lets setData append from one thread while drawSegment polls on another.
     */
    public Deque<Double> dataQueue = new ConcurrentLinkedDeque<>();  //心电数据缓冲区

    public int getWHeight() {
        return getHeight();
    }

    public MyEcgSurfaceView(Context context) {
        super(context);
        initPaint();
    }


    public final void drawSegment() {

        // With nothing queued, it waits 3 ms and leaves the surface untouched.
        if (dataQueue.isEmpty()) {
            try {
                Thread.sleep(3);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        } else {
            try {
                // 不添加无法清除画布 每次刷新后都进行缓存重置，防止出现线条，动画画过去的线条太长，效果不好

                // 清除画布
                if (xPos == 0) {
                    canvas = holder.lockCanvas(new Rect(0, 0, getRight(), getHeight()));
                    canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR); //刷新画布，防止画出痕迹
                    PaintFlagsDrawFilter drawFilter = new PaintFlagsDrawFilter(0,
                            Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
                    canvas.setDrawFilter(drawFilter);
                    holder.unlockCanvasAndPost(canvas);
                }
                // The strip starts at xPos, and its width is the queue size plus 2 px, measured
                // before polling.
                canvas = holder.lockCanvas(new Rect((int) xPos, 0, (int) (xPos + dataQueue.size() + 2), getHeight()));
                if (canvas == null) {
                    return;
                }
                //消除锯齿
                PaintFlagsDrawFilter drawFilter = new PaintFlagsDrawFilter(0,
                        Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
                canvas.setDrawFilter(drawFilter);
                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR); //刷新画布，防止画出痕迹
                // The number of queued values is taken once before polling, so all of them are
                // drawn per call.
                for (int i = 0, n = dataQueue.size(); i < n; i++) {
                    Double currentData = dataQueue.poll();
                    //移动步长
                    if (lastY == 0) {
                        lastY = currentData.floatValue();
                    }
                    // Both ends map as (v + (v − 2048)·1.5)·height/4096. For example, at height
                    // 600, v 2048 lands at y 300.
                    float start = lastY + (lastY - 2048) * gainFactor;
                    float stop = currentData.floatValue() + (currentData.floatValue() - 2048) * gainFactor;
                    start = start * getHeight() / maxValue;
                    stop = stop * getHeight() / maxValue;
                    canvas.drawLine(xPos, start, xPos + pixelStep, stop, paint);
                    lastY = currentData.floatValue();
                    xPos += pixelStep;
                    // After a wrap, samples still queued wait for the next call, which clears the
                    // surface because xPos is 0.
                    if (xPos > getWidth()) {
                        xPos = 0;
                        break;
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                // 清除画布
                if (canvas != null) {
                    holder.unlockCanvasAndPost(canvas);
                }
                // If running was cleared mid-call, the next start begins a fresh sweep.
                if (!running) {
                    xPos = 0;
                }
            }
        }
    }


    // 绘制循环，每轮至少间隔300ms
    @Override
    public void run() {
        while (running) {
            long bef = System.currentTimeMillis();
            // 画图
            drawSegment();
            int use = (int) (System.currentTimeMillis() - bef);
            // Spins with Thread.yield instead of sleeping until 300 ms have passed since the pass
            // began.
            while (use < 300) {
                use = (int) (System.currentTimeMillis() - bef);
                Thread.yield();
            }

        }
    }

    public void setData(List<Double> data) {
        // Appends to the samples still queued; nothing is replaced.
        dataQueue.addAll(data);
    }


    @Override
    public void surfaceCreated(SurfaceHolder holder) {

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceRedrawNeeded(SurfaceHolder holder) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Ends the run loop after its current pass.
        running = false;
    }

    // 创建画笔
    public final void initPaint() {
        holder = getHolder();
        // The holder callback is set in every constructor.
        holder.addCallback(this);
        // 用于保持手机屏幕常亮
        setKeepScreenOn(true);
        // With the translucent format, cleared pixels are transparent rather than opaque.
        setZOrderOnTop(true);
        //设置窗口透明
        getHolder().setFormat(PixelFormat.TRANSLUCENT);
        paint = new Paint();
        paint.setColor(Color.parseColor("#000000"));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);
        paint.setAntiAlias(true);
    }

    public MyEcgSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initPaint();
    }

    public MyEcgSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initPaint();
    }
}
