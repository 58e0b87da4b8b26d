/*
 * Draws a horizontal bar filled in proportion to progress against maxProgress, with text drawn
 * over it: a title, a percentage, a label and an elapsed time. setData stores the values and
 * schedules a redraw, onSizeChanged caches the size, and onDraw reads both on every pass.
 */
package com.valvavia.android.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.valvavia.android.R;
import com.valvavia.android.app.AppApplication;
import com.valvavia.android.util.ScreenUtil;
import com.valvavia.android.util.ViewUtil;

/**
 * 带背景的长条状图
 *
 */
public class BurningRectView extends View {
    public Paint textPaint;
    public Paint valuePaint;
    public int fillColor;// 填充颜色
    public int textColor;//字体颜色
    public int labelColor;
    public int timeColor;
    public int progress;//进度
    public int maxProgress;//最大进度
    public int width, height;//控件宽高
    public float strokeWidth,textSize,labelTextSize,timeTextSize; //线条宽度,字体大小
    public float textPadding;//文字边距
    public Context context;
    public String title,hint;
    public String label;

    public BurningRectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Attributes are read by their index in the BurningRectView styleable array. A missing
        // color reads as 0, and a missing dimension falls back to the raw pixel default given
        // here.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.BurningRectView);
        fillColor = array.getColor(2, 0);
        textColor = array.getColor(0, 0);
        labelColor = array.getColor(9, 0);
        timeColor = array.getColor(7, 0);
        textPadding = array.getDimension(5,20);
        strokeWidth = array.getDimension(3, 0.7f);
        textSize = array.getDimension(1, 16);
        labelTextSize = array.getDimension(10, 16);
        timeTextSize = array.getDimension(8, 16);
        title = array.getString(4);
        hint = array.getString(6);
        array.recycle();
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        valuePaint = new Paint();
        valuePaint.setAntiAlias(true);

    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //画背景
        textPaint.setColor(fillColor);
        // width and height come from onSizeChanged, so both are 0 before the first layout.
        ViewUtil.drawProgressBar(canvas, 0f, 0f, height, progress, maxProgress, width, strokeWidth, 0, textPaint);
        // The title and label start textPadding to the right of the width that
        // ViewUtil.computeBarWidth gives for the current progress, so this text follows the end of
        // the filled part.
        float x = textPadding + ViewUtil.computeBarWidth(progress,maxProgress,width,strokeWidth);//起始位置x
        //画标题
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        Paint.FontMetricsInt fontMetricsInt = textPaint.getFontMetricsInt();
        // Centers the text vertically: half the view height, minus the descent, plus half the full
        // font height, computed in int arithmetic.
        float y_baseLine = getHeight()/2 - fontMetricsInt.descent + (fontMetricsInt.bottom - fontMetricsInt.top)/2;//水平高度
        canvas.drawText(title, x, y_baseLine, textPaint);
        //画ratio
        Paint paint = valuePaint;
        paint.setTextSize(textSize);
        paint.setColor(textColor);
        // Rounded percentage: for example, progress 30 of 120 gives 30 * 100 / 120 = 25, shown as
        // "25%".
        String ratio = String.valueOf(Math.round(progress * 100f / maxProgress)+ "%");
        // The percentage sits a fixed 5dp from the left edge, whatever the bar width.
        float sidePadding = ScreenUtil.dp2px(5.0f, context);
        float x2 = sidePadding;
        canvas.drawText(ratio, x2, y_baseLine, paint);
        //画label
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setColor(labelColor);
        textPaint.setTextSize(labelTextSize);
        // String.valueOf turns a null label into the text "null" instead of failing.
        String text = String.valueOf(label);
        ViewUtil.getTextBoundsHeight(textPaint, String.valueOf(label));
        float textWidth = ViewUtil.getTextWidth(textPaint,text);
        canvas.drawText(text, x, y_baseLine, textPaint);
        //画spend time
        String time = progress > 60 ?
                (progress / 60 + AppApplication.getAppContext().getResources().getString(R.string.unit_hour)
                        + progress % 60 + AppApplication.getAppContext().getResources().getString(R.string.unit_minute)) :
                (progress % 60 + AppApplication.getAppContext().getResources().getString(R.string.unit_minute));
        // time reads progress as minutes. Above 60 it is split into hours and the remaining
        // minutes, so 135 gives 2 and 15 with the hour and minute unit strings from resources. 45
        // gives 45 with the minute unit.
        textPaint.setColor(timeColor);
        textPaint.setTextSize(timeTextSize);
        // The time follows the label, one textPadding past the label's width measured at
        // labelTextSize.
        x = x + textWidth + textPadding;
        canvas.drawText(String.valueOf(time), x, y_baseLine, textPaint);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;
    }

    /**
     * 设置进度
     */
    public void setData(int process, int maxProgress, String label) {
        // The values are stored without range checks. postInvalidate, unlike invalidate, may be
        // called from a non-UI thread.
        this.progress = process;
        this.maxProgress = maxProgress;
        this.label = label;
        postInvalidate();
    }
}
