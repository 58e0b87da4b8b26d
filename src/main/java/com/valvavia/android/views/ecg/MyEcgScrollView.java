/*
 * Draws a waveform the user can drag sideways. onTouchEvent turns finger movement into
 * scrollDelta. drawWave adds it to scrollOffset, clamps it between minScroll and 0, and draws the
 * points from the first one with x ≥ 0 to just past the right edge. The position is shared with
 * another component as a value scaled to 10000 of minScroll: a drag reports it through
 * ScrollListener, and setChange applies one from outside, using userScrolling to skip the echo of
 * this view's own drag. Layout sets the spacing and bounds; setData refreshes the two that depend
 * on the count.
 */
package com.valvavia.android.views.ecg;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 自绘可横向拖动的心电图
 */
public class MyEcgScrollView extends HorizontalScrollView {

    // 定义画笔
    public Paint paint;

    // 定义 List用于存放数据
    public List<Float> data = new ArrayList<>();

    // 定义放大总次数
    public int gain = 80;

    /**
     * Pending movement in pixels; drawWave applies it once and then zeroes it.
     */
    public float scrollDelta;        // 每次需要变更的步长，应用在画布
    public float baseY;            // 中线对应的Y坐标

    public int divisionsPerUnit = 30; // 每格小格子分成几份
    public int viewWidth;            // 总宽度
    public int viewHeight;            // 总高度
    /**
     * Static, so all instances share it, and any instance's layout resets it.
     */
    public static float scrollOffset;        // 横向位移，防止显示不全，应用在画布
    public int maxScroll;    // 最大允许位移
    public float minScroll;    // 最小允许位移
    public float scaleFactor; // 防止（ 格度>屏幕）的问题
    public float scale;    // 防止（ 格度>屏幕）的问题
    public float pointWidth;    // 用于防止（ 格度>屏幕）的问题
    public float pointSpacing;    // 两点之间的距离
    public float gridUnit;            // 大格子的长度
    public int gridRows;            // 大格子的总行数
    public int gridCols;            // 大格子的总列数
    public int pointCount;
    // 通道数，未使用
    public final int channels = 1;
    /**
     * Must be set before the first drag, because onTouchEvent calls it without a null check.
     */
    public ScrollListener mScrollListener;
    /**
     * 判断是否是用户滑动界面，
     * 为外部动滚动屏幕
     */
    public boolean userScrolling = false;

    public interface ScrollListener {
        void onScroll(int change);
    }


    public MyEcgScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public MyEcgScrollView(Context context) {
        super(context);
        initPaint();
    }

    public MyEcgScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    public static float touchX;
    public static float maxValue = 4096; //传感器极值
    public static float gainFator = 1.5F;

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        if (changed) {
            maxScroll = 0;//启动数据在滚动的最左侧
            gridUnit = 60;        // 每个小格子的宽度和高度在整个操作过程中不会变
            viewWidth = getWidth();
            viewHeight = getHeight();
            gridRows = (int) (viewHeight / gridUnit);
            gridCols = (int) (viewWidth / gridUnit);
            // For example, height 800 gives (800 − 80) / 2 = 360.
            baseY = (viewHeight - gain) / 2;

            // 60 / 30 gives 2 px between points.
            pointSpacing = gridUnit / divisionsPerUnit; // 两点之间间隔
            pointCount = data.size();
            scrollDelta = 0;
            scrollOffset = 0;
            // For example, 1080 − 2·3000 = −4920; at that offset the last point, index 2999, sits
            // at x 1078.
            minScroll = viewWidth - pointSpacing * pointCount;// 最小允许位移

            pointWidth = (float) viewWidth / pointCount;                                        // 用于防止（ 格度>屏幕）的问题
            // For example, 1080·1080 / 6000 = 194.4, and scale is then 1080 / 194.4 ≈ 5.56.
            scaleFactor = viewWidth * (float) viewWidth / (pointSpacing * pointCount);            // 防止（ 格度>屏幕）的问题
            scale = viewWidth / scaleFactor;  // 防止（ 格度>屏幕）的问题

            Log.e("json", "本页面宽： " + viewWidth + "  高:" + viewHeight);
            Log.e("json", "两点间横坐标间距:" + pointSpacing + "   矩形区域两点间横坐标间距：" + pointWidth);
        }
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:

                touchX = event.getX();
                break;
            case MotionEvent.ACTION_UP:

                break;
            case MotionEvent.ACTION_MOVE:
                // The delta is measured from the previous touch position and is added to
                // scrollOffset once, on the next draw.
                scrollDelta = event.getX() - touchX;
                touchX = event.getX();
                userScrolling = true;
                // For example, a −49.2 px drag with minScroll −4920 reports 100, one hundredth of
                // the range; a leftward drag gives a positive value.
                mScrollListener.onScroll((int) (scrollDelta * 10000 / minScroll));
                invalidate();

                break;
        }
        // Every event is consumed without calling super, so HorizontalScrollView's own scrolling
        // does not run.
        return true;
    }

    // 会主线程会反复调用
    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // 画部分
        drawWave(canvas);
    }

    public final void drawWave(Canvas canvas) {

        Path path = new Path();
        scrollOffset += scrollDelta; //位移增加
        // Zeroed so that a repeated draw does not add the same movement twice.
        scrollDelta = 0;
        if (scrollOffset > maxScroll) {
            scrollOffset = (int) maxScroll;
        } else if (scrollOffset < minScroll) {
            scrollOffset = minScroll;
        }

        // Both loops start at index 1, so data.get(0) is not plotted.
        int xStart = 1;    // 从第几个点开始

        // 找第一个可见点
        for (int i = 1; i < data.size(); i++) {
            // For example, with offset −100 and spacing 2, the first point with x ≥ 0 is index 50.
            float x = maxScroll + pointSpacing * i + scrollOffset;// 目标
            if (x >= 0) {
                // This equals (2.5·v − 3072)·height/4096. For v 2048 it is half the height; for v
                // 2448 at height 800 it is 3048·800/4096 ≈ 595.
                path.moveTo(x, (data.get(i) + (data.get(i) - 2048) * gainFator) * getHeight() / maxValue);
                xStart = i;
                break;
            }
        }
        for (int i = xStart; i < data.size(); i++) {
            float x = maxScroll + pointSpacing * i + scrollOffset;// 目标
            // Points up to one spacing past the right edge are included, so the line reaches the
            // border. Later points are skipped, but the loop keeps running.
            if (x < viewWidth + pointSpacing) {
                path.lineTo(x, (data.get(i) + (data.get(i) - 2048) * gainFator) * getHeight() / maxValue);
            }
        }
        canvas.drawPath(path, paint);
    }

    public void setChange(int change) {
        if (!userScrolling) {
            // Inverse of the reported value: 100 with minScroll −4920 gives −49.2 px.
            scrollDelta = change * minScroll / 10000;
            invalidate();
        }
        // Cleared on every call, so only the first update after a drag is skipped.
        userScrolling = false;
    }

    public void setData(List<Float> data) {
        this.data = data;
        pointCount = data.size();
        // Recomputes only the values that depend on the count; pointWidth and scale keep their
        // layout values.
        minScroll = viewWidth - pointSpacing * pointCount;
        invalidate();
    }

    public void setmScrollListener(ScrollListener listener) {
        this.mScrollListener = listener;
    }

    // 创建画笔
    public final void initPaint() {
        paint = new Paint();
        paint.setColor(Color.parseColor("#000000"));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);
    }
}
