/*
 * Draws the whole data list at once as a wrapped trace. Each sample steps one pixel right, and
 * when x would reach viewWidth the current Path is stroked and a new row begins lower down. When
 * the layout changes, onLayout derives spacing and scroll bounds from the size and the current
 * data count. drawWave clamps scrollOffset and then draws the rows. setData replaces the list and
 * requests a redraw.
 */
package com.valvavia.android.views.ecg;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.valvavia.android.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 自绘心电图，把全部数据分行画在画布上
 */
public class MyEcgAllViews extends View {

    // 定义画笔
    public Paint paint;

    // 定义 List用于存放数据
    public List<Float> data = new ArrayList<>();

    // 定义放大总次数
    public int gain = 80;


    public int divisionsPerUnit = 30; // 每格小格子分成几份
    public int viewWidth;            // 总宽度
    public int viewHeight;            // 总高度
    /**
     * Static, so it is shared by every instance and reset by each one's layout.
     */
    public static float scrollOffset;        // 横向位移，应用在画布
    public float scrollStep;        // 每次需要变更的步长，应用在画布
    public int maxScroll;    // 最大允许位移
    public float minScroll;    // 最小允许位移
    public float scaleFactor; // 防止（ 格度>屏幕）的问题
    public float pointWidth;    // 用于防止（ 格度>屏幕）的问题
    public float pointSpacing;    // 两点之间的距离
    public float gridUnit;            // 大格子的长度
    public int gridRows;            // 大格子的总行数
    public int gridCols;            // 大格子的总列数
    public float scrollRange;    // 运行的
    public int pointCount;
    // 通道数，未使用
    public final int channels = 1;
    public int rowHeight = 50;


    public MyEcgAllViews(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public MyEcgAllViews(Context context) {
        super(context);
        initPaint();
    }

    public MyEcgAllViews(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    /**
     * Full-scale sample value used to normalise each point's height.
     */
    public static float maxValue = 4096; //传感器极值

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // Only on a changed layout; data passed later to setData does not update pointCount or the
        // bounds.
        if (changed) {
            maxScroll = 0;//启动数据在滚动的最左侧
            gridUnit = 30;        // 每个小格子的宽度和高度在整个操作过程中不会变
            viewWidth = getWidth();
            viewHeight = getHeight();


            gridRows = (int) (viewHeight / gridUnit);
            gridCols = (int) (viewWidth / gridUnit);

            // 30 / 30 gives 1 px between points.
            pointSpacing = gridUnit / divisionsPerUnit; // 两点之间间隔
            pointCount = data.size();
            scrollStep = 0;
            scrollOffset = 0;
            // For example, width 1080 and 2000 points give 1080 − 2000 = −920; with fewer points
            // than pixels it is positive.
            minScroll = viewWidth - pointSpacing * pointCount;// 最小允许位移

            // With no data this is a float division by zero and gives Infinity, not an exception.
            pointWidth = (float) viewWidth / pointCount;                                        // 用于防止（ 格度>屏幕）的问题
            // For example, 1080·1080 / 2000 gives 583.2, and scaleFactor is 1080 / 583.2 ≈ 1.85.
            scrollRange = viewWidth * (float) viewWidth / (pointSpacing * pointCount);
            scaleFactor = viewWidth / scrollRange;  // 防止（ 格度>屏幕）的问题

            Log.e("json", "本页面宽： " + viewWidth + "  高:" + viewHeight);
            Log.e("json", "两点间横坐标间距:" + pointSpacing + "   矩形区域两点间横坐标间距：" + pointWidth);
        }
        super.onLayout(changed, l, t, r, b);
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
        // scrollStep is 0 after layout; the result is held between minScroll and maxScroll (0).
        scrollOffset += scrollStep; //位移增加
        if (scrollOffset > maxScroll) {
            scrollOffset = (int) maxScroll;
        } else if (scrollOffset < minScroll) {
            scrollOffset = minScroll;
        }
        // The row base is toPx(rowHeight)·countRow − toPx(15) + value/4096·toPx(400). Starting at
        // −3 shifts the first rows upward. Rows step by toPx(50) while a full swing spans
        // toPx(400), so adjacent rows can overlap.
        int countRow = -3;
        float lastDrawX = 0;
        // The first Path has no moveTo, so its first segment starts at (0, 0).
        for (int i = 0; i < data.size(); i++) {
            // The last sample closes and strokes whatever row is open.
            if (i == data.size() - 1) {
                path.lineTo(lastDrawX, ScreenUtil.toPx(rowHeight) * countRow - ScreenUtil.toPx(15) + (data.get(i) / maxValue) * ScreenUtil.toPx(400));
                canvas.drawPath(path, paint);
            } else {
                lastDrawX = lastDrawX + 1;
                // For example, with width 1080, samples land at x 1..1079. The one that would
                // reach 1080 instead starts the next row at x 0.
                if (lastDrawX < viewWidth) {
                    path.lineTo(lastDrawX, ScreenUtil.toPx(rowHeight) * countRow - ScreenUtil.toPx(15) + (data.get(i) / maxValue) * ScreenUtil.toPx(400));
                } else {
                    canvas.drawPath(path, paint);
                    countRow++;
                    path = new Path();
                    // The fresh Path starts at the first point of the new row.
                    path.moveTo(0, ScreenUtil.toPx(rowHeight) * countRow - ScreenUtil.toPx(15) + (data.get(i) / maxValue) * ScreenUtil.toPx(400));
                    lastDrawX = 0;
                }

            }
        }

    }

    public void setData(List<Float> data) {
        // Stores the caller's list; spacing and bounds are not recomputed until the next changed
        // layout.
        this.data = data;
        invalidate();
    }

    // 创建画笔
    public final void initPaint() {
        paint = new Paint();
        paint.setColor(Color.parseColor("#000000"));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);
    }
}
