/*
 * Draws a heart-rate history chart that fills the whole view: a background rectangle, dashed grid
 * lines with labels at 30 and at the first three inner zone bounds, an optional vertical axis
 * line, start and end time labels, and then the heart-rate polyline. Nothing is drawn until the
 * public dataMode field is set. onSizeChanged stores the view size as the drawing area, and onDraw
 * uses it for the Y scale and label positions. drawHeartRateLine maps minute offsets to X and
 * beats per minute to Y, and splits each segment where it crosses a zone bound. Zero heart-rate
 * samples are bridged by carrying the last nonzero point in lastHeartRate and lastOffset.
 */
package com.valvavia.android.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.valvavia.android.R;
import com.valvavia.android.greendao.bean.HealthHeartRate;
import com.valvavia.android.greendao.bean.HealthHeartRateItem;
import com.valvavia.android.util.ScreenUtil;
import com.valvavia.android.util.ViewUtil;

import java.util.List;

public class HistroyRecordHrChartView extends View implements View.OnTouchListener{

    public boolean showAxisLine = true;

    /**最大值.*/
    public int maxValue = 225;
    public int minValue = 0;



    /**区间范围.*/
    public float[] zoneBounds = new float[]{0, 60, 120, 180, 225};
    /**区间背景颜色.*/
    public int[] zoneColors = new int[]{-12933088, -11030811, -68438,
            -12955, -760772, -760772};


    /**
     * These starting values are replaced on every onDraw (left and top become 0), so lines that
     * end at 3 * rectLeft / 2 + drawWidth reach exactly the right edge.
     */
    public float rectLeft = 30;
    public float rectTop = 30;
    public float rectRight = 30;
    public float rectBottom = 30;
    /**填充画笔.*/
    public Paint fillPaint = new Paint();
    /** 渐变区域的路径.*/
    public Path fillPath = null;
    /** 渐变线的路径.*/
    public Path linePath = null;
    /** 被截断的上一个点的心率值.*/
    public float lastHeartRate = 0;
    /** 被截断的上一个点的偏移分钟.*/
    public float lastOffset = 0;

    /**背景颜色.*/
    public int backgroundColor;
    /**Y轴坐标标签颜色.*/
    public int labelColor;
    /**文本颜色.*/
    public int textColor;
    /**网格颜色，横线颜色.*/
    public int gridColor;
    /**画笔.*/
    public Paint linePaint;
    /**Y轴坐标标签画笔.*/
    public Paint labelPaint;
    /**Y轴坐标标签文字大小.*/
    public float labelTextSize;
    /**文字大小.*/
    public float textSize;
    /**点半径.*/
    public float pointRadius;



    public int width;
    public int height;
    /** 图表绘制宽度*/
    public float drawWidth;
    /** 图表绘制高度*/
    public float drawHeight;
    /** X轴比例尺*/
    public float xScale;
    /** Y轴比例尺*/
    public float yScale;

    public DataMode dataMode;

    public HistroyRecordHrChartView(Context context, AttributeSet attrs) {
        super(context, attrs);

        //读取自定义属性
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SportTypeHrChartView);
        backgroundColor = ta.getColor(0, 0);
        labelColor = ta.getColor(3, 0);
        textColor = ta.getColor(5, 0);
        gridColor = ta.getColor(1, 0);
        labelTextSize = ta.getDimension(4, 16f);
        textSize = ta.getDimension(6, 16f);
        pointRadius = ta.getDimension(2, 16f);

        // The TypedArray must not be read after recycle, so all values are copied into fields
        // first.
        ta.recycle();
        labelPaint = new Paint();
        labelPaint.setAntiAlias(true);
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        fillPaint.setAntiAlias(true);// 抗锯齿
        fillPaint.setStyle(Paint.Style.FILL);// 设置填充样式
        fillPaint.setStrokeJoin(Paint.Join.ROUND);
        fillPaint.setStrokeCap(Paint.Cap.ROUND);
        fillPaint.setDither(true);// 设置防抖动
        fillPaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics()));// 画笔宽度
        fillPaint.setColor(getResources().getColor(R.color.heartRateChart_fillColor));// 画笔颜色

    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Assigning dataMode does not by itself redraw the view, so invalidate is needed after
        // setting it.
        if (dataMode == null) {
            return;
        }
        labelPaint.setTextSize(labelTextSize);
        float left = 0;
        float top = 0;
        rectLeft = 0;
        rectTop = 0;
        rectRight = width;
        rectBottom = height;
        // Pixels per bpm, with value v drawn at drawHeight - scale * v. For example, a height of
        // 450 and a maxValue of 225 give 2 px per bpm, so 30 bpm sits at y 390.
        float scale = drawHeight / (maxValue);
        //背景
        labelPaint.setColor(backgroundColor);
        canvas.drawRect(rectLeft, rectTop, rectLeft + drawWidth, rectTop + drawHeight, labelPaint);

        float y;
        //Y轴坐标网格和文字标签
        labelPaint.setTextAlign(Paint.Align.LEFT);
        labelPaint.setColor(labelColor);
        y = rectTop + (drawHeight - (scale * 30));
        String labelLala = String.valueOf((int) zoneBounds[1]);
        float textHeightLala = ViewUtil.getTextBoundsHeight(labelPaint, labelLala);

        // The 30 line is drawn only when the first zone bound is at least 30 (60 by default). Its
        // y still serves as the previous label position for the collision check below.
        if(zoneBounds[1] >= 30){
            String label = "30";
            canvas.drawText(label, left, y - ScreenUtil.dp(2), labelPaint);// 画文字
            ViewUtil.drawDashedLine(canvas, rectLeft, y, ScreenUtil.dp(5), (3 * rectLeft / 2) + drawWidth, this.labelPaint);
        }

        String label;
        float textHeight;
        float crashHeight;
        // Each label needs 4/3 of its text height of space above the previous line. If the gap is
        // smaller, the line is raised by the shortfall, and later labels are measured from this
        // raised position, so pushes stack upward. Example: with text 12 px high, 16 px are
        // needed; at scale 2, 60 bpm is at 330, a 60 px gap from the 30 line at 390, so it stays
        // at 330.
        float tempY = rectTop + drawHeight - (scale * zoneBounds[1]);
        crashHeight = y - tempY;//占用高度
        textHeight = textHeightLala;//文字实际占用高度
        //文字占用高度如果大于为所留高度 则上调
        if(crashHeight < textHeight * 4 / 3){
            y = tempY - (textHeight * 4 / 3 - crashHeight);
        }else{
            y = tempY;
        }
        label = String.valueOf((int) zoneBounds[1]);
        canvas.drawText(label, left, y - ScreenUtil.dp(2), labelPaint);// 画文字
        ViewUtil.drawDashedLine(canvas, rectLeft, y, ScreenUtil.dp(5), (3 * rectLeft / 2) + drawWidth, this.labelPaint);

        // The same spacing rule as above, now measured from the possibly raised position of the
        // previous label.
        float tempY2 = y;
        tempY = rectTop + drawHeight - (scale * zoneBounds[2]);
        crashHeight = tempY2 - tempY;//占用高度
        textHeight = textHeightLala;//文字实际占用高度
        //文字占用高度如果大于为所留高度 则上调
        if(crashHeight < textHeight * 4 / 3){
            tempY2 = tempY - (textHeight * 4 / 3 - crashHeight);
        }else{
            tempY2 = tempY;
        }
        label = String.valueOf((int) zoneBounds[2]);
        canvas.drawText(label, left, tempY2, labelPaint);// 画文字
        ViewUtil.drawDashedLine(canvas, rectLeft, tempY2, ScreenUtil.dp(5), (3 * rectLeft / 2) + drawWidth, this.labelPaint);

        float tempY3 = tempY2;
        tempY = rectTop + drawHeight - (scale * zoneBounds[3]);
        crashHeight = tempY3 - tempY;//占用高度
        textHeight = textHeightLala;//文字实际占用高度
        //文字占用高度如果大于为所留高度 则上调
        if(crashHeight < textHeight * 4 / 3){
            tempY3 = tempY - (textHeight * 4 / 3 - crashHeight);
        }else{
            tempY3 = tempY;
        }
        label = String.valueOf((int) zoneBounds[3]);
        canvas.drawText(label, left, tempY3 - ScreenUtil.dp(2), labelPaint);// 画文字
        ViewUtil.drawDashedLine(canvas, rectLeft, tempY3, ScreenUtil.dp(5), (3 * rectLeft / 2) + drawWidth, this.labelPaint);

        //Y轴竖线
        if (showAxisLine) {
            labelPaint.setColor(labelColor);
            // The axis runs the full chart height at x = 0.
            canvas.drawLine(left, top, left, top + drawHeight, labelPaint);// 画Y轴线
        }

        labelPaint.setTextSize(textSize);
        labelPaint.setColor(textColor);
        labelPaint.setTextAlign(Paint.Align.LEFT);// X轴坐标文字，从左向右画
        String startTime = dataMode.getStartTime();
        float startTimeH = ViewUtil.getTextBoundsHeight(labelPaint,startTime);
        // The baseline sits one text height plus 5 dp back down from the bottom, so the time
        // labels overlap the lowest part of the chart.
        y = top + drawHeight - startTimeH + ScreenUtil.dp(5);// 标签坐标
        float x = left;
        //X轴 坐标文字-start
        canvas.drawText(startTime, x, y, labelPaint);// 画文字

        left = left + drawWidth;
        // Right alignment anchors the end time's last character at the right edge, drawWidth.
        labelPaint.setTextAlign(Paint.Align.RIGHT);// X轴坐标文字，从右向左画
        String endTime = dataMode.getEndTime();
        x = left;
        //X轴 坐标文字-end
        canvas.drawText(endTime, x, y, labelPaint);// 画文字


        //画心率曲线
        drawHeartRateLine(canvas, dataMode.getItems());
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;

        drawWidth = w;
        drawHeight = h;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        invalidate();
        return true;
    }



    /**画折线.*/
    public final void drawHeartRateLine(Canvas canvas, List<HealthHeartRateItem> items) {

        // The stroke width is 7 raw pixels and does not scale with density.
        linePaint.setStrokeWidth(7);
        linePaint.setTextAlign(Paint.Align.LEFT);

        if (items != null && items.size() > 0) {

        // The last item's offset maps to the right edge, so items are expected in ascending offset
        // order. Example: a width of 600 with a last offset of 120 minutes gives 5 px per minute.
        xScale = (float) drawWidth / items.get(items.size() - 1).getOffsetMinute();
        yScale = (float) drawHeight / (maxValue);
        float x0 = rectLeft;
        // The origin is the bottom-left corner; Y grows upward by subtracting from y0.
        float y0 = rectTop + drawHeight;
        lastHeartRate = 0;
        lastOffset = 0;

        for (int i = 0; i < items.size(); i++) {
            // Each step draws the segment from the previous point to item i, so the first item
            // only serves as a start point.
            if (i == 0) {
                continue;
            }

            // A point carried over from earlier zero samples takes priority over item i-1, which
            // joins the line across gaps.
            float p1x = lastOffset;// 前一个点的x
            float p1v = lastHeartRate;// 前一个点的值
            if (p1v == 0) {
                p1x = items.get(i - 1).getOffsetMinute();
                p1v = items.get(i - 1).getHeartRaveValue();
            }

            float p2x = items.get(i).getOffsetMinute();// 当前点的x
            float p2y = items.get(i).getHeartRaveValue();// 当前点的y



                // A segment is drawn only when both ends are nonzero; it is then walked up through
                // the bounds, and the part drawn for each bound shrinks the remaining segment.
                if (p1v != 0 && p2y != 0) {

                    //清空lastheartrate,不用记录上一个点
                    lastHeartRate = 0;
                    lastOffset = 0;
                    linePaint.setColor(-114147);
                    //画心率区间
                    for (int k = 1; k < zoneBounds.length; k++) {
                        float boundedHeartRateValue = 0;
                        float boundedOffsetValue = 0;
                        // On a rising crossing, the line is drawn from p1 up to the bound and p1
                        // moves to the crossing. Example: from (10,50) to (20,70) with bound 60,
                        // the crossing is at x = 10 + 10 * 10 / 20 = 15, so (10,50) to (15,60) is
                        // drawn; at bound 120 the rest, (15,60) to (20,70), lies inside [60,120]
                        // and is drawn by the last branch.
                        if (p1v <= zoneBounds[k] && p2y >= zoneBounds[k]) {
                            boundedHeartRateValue = zoneBounds[k];
                            // Linear interpolation gives the minute at which the segment reaches
                            // the bound.
                            boundedOffsetValue = p1x + (p2x - p1x) * (boundedHeartRateValue - p1v) / (p2y - p1v);
                            canvas.drawLine(x0 + xScale * p1x, y0 - yScale * (p1v - zoneBounds[0]), x0 + xScale * boundedOffsetValue, y0 - yScale * (boundedHeartRateValue - zoneBounds[0]), this.linePaint);// 画线
                            p1v = boundedHeartRateValue;
                            p1x = boundedOffsetValue;
                        } else if (p1v > zoneBounds[k] && p2y < zoneBounds[k]) {
                            boundedHeartRateValue = zoneBounds[k];
                            boundedOffsetValue = p1x + (p2x - p1x) * (boundedHeartRateValue - p1v) / (p2y - p1v);
                            canvas.drawLine(x0 + xScale * p2x, y0 - yScale * (p2y - zoneBounds[0]), x0 + xScale * boundedOffsetValue, y0 - yScale * (boundedHeartRateValue - zoneBounds[0]), this.linePaint);// 画线
                            p2y = boundedHeartRateValue;
                            p2x = boundedOffsetValue;
                        } else if (p1v <= zoneBounds[k] && p2y <= zoneBounds[k] && p1v >= zoneBounds[k-1] && p2y >= zoneBounds[k-1]) {
                            canvas.drawLine(x0 + xScale * p1x, y0 - yScale * (p1v - zoneBounds[0]), x0 + xScale * p2x, y0 - yScale * (p2y - zoneBounds[0]), this.linePaint);// 画线
                        }
                    }
                } else if (p1v != 0) {// 多个点上被截断的点，存放起来等待下一个点，保证画线的连续性
                    lastHeartRate = p1v;
                    lastOffset = p1x;
                } else if (p2y != 0){// 多个点上被截断的点，保存这个点
                    lastHeartRate = p2y;
                    lastOffset = p2x;
                }
                }

        }
    }


    /**
     * Holds the chart's input. The view reads only the start and end time labels and the item
     * list.
     */
    public static class DataMode{
        public String startTime;

        public String endTime;

        public List<HealthHeartRateItem> items;

        public HealthHeartRate interval;



        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        @Override
        public String toString() {
            return "DataMode{" +
                    "startTime='" + startTime + '\'' +
                    ", endTime='" + endTime + '\'' +
                    ", items=" + items +
                    ", interval=" + interval +
                    '}';
        }

        public List<HealthHeartRateItem> getItems() {
            return items;
        }
    }

}
