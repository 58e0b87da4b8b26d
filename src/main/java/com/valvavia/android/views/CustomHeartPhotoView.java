/*
 * Draws a heart-rate zone chart: a zone image centred in the view, three percentages of a maximum
 * heart rate to its right, and two marker images carrying the aerobic and lower threshold values.
 * Either setHeartRateValue overload stores values and calls invalidate, and onSizeChanged stores
 * the view size. onDraw turns each rate into a Y position on a linear scale where the image's
 * bottom edge is 0 and its top is scaleRange, then nudges the aerobic marker up if it would
 * overlap the lower one.
 */
package com.valvavia.android.views;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.valvavia.android.R;
import com.valvavia.android.model.bean.HeartRateInterval;
import com.valvavia.android.util.ScreenUtil;
import com.valvavia.android.util.log.DebugLog;

import java.util.Calendar;

/**
 * 描述:  自定义的心没区间view
 */
public class CustomHeartPhotoView extends View {


    public int viewWidth;
    public int viewHeight;

    public Paint valuePaint;
    public Paint regionPaint;
    public Paint titlePaint;
    public Paint rangePaint;

    public Bitmap heartRegionBitmap;

    public Bitmap comRegionBitmap;

    public int backgroundColor;
    public boolean showLabels;

    public String peakLabel;//巅峰运动
    public String titleText;//心脏燃脂
    public String subtitle;//无氧运动阀值

    //先要确定整个画布的间隔长度
    public int labelOffset = 20;
    public int gap = 50;

    public int rangeMax = 225;
    public int rangeMin = 30;

    //整个量程的范围
    public float scaleRange = rangeMax - rangeMin + 30;

    public int maxHeartRate;
    //三个阀值
    public  int maxThreshold;
    public  int aerobicValue;
    public  int lowerValue;

    public CustomHeartPhotoView(Context context,AttributeSet attrs) {
        super(context,attrs);
        // Attributes are read by position in the CustomHeartPhotoView styleable array, so these
        // indices must follow its order.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomHeartPhotoView);
        int circleTextColor = typedArray.getColor(4,
                getResources().getColor(R.color.white));
        int circleTitleColor = typedArray.getColor(2,
                getResources().getColor(R.color.details_title_color));
        // Text sizes are read in pixels; the defaults are given in sp and converted to pixels.
        float circleTextSize = typedArray.getDimension(5,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics()));
        float circleTitleSize = typedArray.getDimension(3,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, getResources().getDisplayMetrics()));
        backgroundColor = typedArray.getColor(0,
                getResources().getColor(R.color.white));
        showLabels = typedArray.getBoolean(1, false);
        typedArray.recycle();

        valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        valuePaint.setTextAlign(Paint.Align.CENTER);
        valuePaint.setTextSize(circleTextSize);
        valuePaint.setColor(circleTextColor);

        regionPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        titlePaint.setTextAlign(Paint.Align.CENTER);
        titlePaint.setTextSize(circleTitleSize);
        titlePaint.setColor(circleTitleColor);

        rangePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        rangePaint.setColor(getResources().getColor(R.color.hr_range_color));
        rangePaint.setTextSize(ScreenUtil.toPixels(12.0f, context));
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //绘制背景
        canvas.drawColor(backgroundColor);
        //显示心脏区间
        heartRegionBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.heart_rate_region);
        int drawWidth = heartRegionBitmap.getWidth();
        int drawHigh = heartRegionBitmap.getHeight();
        // The zone image is centred; top and its height define the scale used for every Y below.
        int top = (viewHeight - drawHigh) / 2;
        canvas.drawBitmap(heartRegionBitmap, (viewWidth-drawWidth)/2, top, regionPaint);
        //显示心脏率
        comRegionBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.com_region);
        int comRegionWidth = comRegionBitmap.getWidth();
        int comRegionHeight = comRegionBitmap.getHeight();

        //根据心率区间去计算三个阀值的具体Y值
        float maxY =  top + drawHigh - (drawHigh/scaleRange)*maxThreshold;
        float aerobicY = top + drawHigh - (drawHigh/scaleRange)*aerobicValue;
        float lowerY = top + drawHigh - (drawHigh/scaleRange)*lowerValue;


        peakLabel = getResources().getString(R.string.peak_exercise);
        titleText = getResources().getString(R.string.heart_title);
        subtitle = "";
        //绘制文字
        titlePaint.setTextAlign(Paint.Align.LEFT);
        // Label rates are 85%, 70% and 50% of maxHeartRate, truncated; with 190 they are 161, 133
        // and 95. They stay 0, at the image bottom, until the int overload of setHeartRateValue
        // sets maxHeartRate.
        int maxThd = (int) (maxHeartRate * 0.85);
        // (viewWidth + drawWidth) / 2 is the zone image's right edge; titles start 4 * labelOffset
        // (80) past it and numbers labelOffset (20) past it, each number dropped by its title's
        // text height.
        canvas.drawText(peakLabel,(viewWidth+drawWidth)/2+(labelOffset*4),top + drawHigh - (drawHigh/scaleRange)*maxThd, titlePaint);
        canvas.drawText(String.valueOf(maxThd),(viewWidth+drawWidth)/2+labelOffset,top + drawHigh - (drawHigh/scaleRange)*maxThd + ScreenUtil.getTextHeight(titlePaint,peakLabel), rangePaint);


        int maxAircThd = (int) (maxHeartRate * 0.7);
        canvas.drawText(titleText,(viewWidth+drawWidth)/2+(labelOffset*4),top + drawHigh - (drawHigh/scaleRange)*maxAircThd, titlePaint);
        rangePaint.setColor(getResources().getColor(R.color.hr_range_color_2));
        canvas.drawText(String.valueOf(maxAircThd),(viewWidth+drawWidth)/2+labelOffset,top + drawHigh - (drawHigh/scaleRange)*maxAircThd + ScreenUtil.getTextHeight(titlePaint,titleText), rangePaint);


        int maxlowerThd = (int) (maxHeartRate * 0.5);
        canvas.drawText(subtitle,(viewWidth+drawWidth)/2+(labelOffset*4),top + drawHigh - (drawHigh/scaleRange)*maxlowerThd, titlePaint);
        //修改画笔颜色
        rangePaint.setColor(getResources().getColor(R.color.hr_range_color_3));
        canvas.drawText(String.valueOf(maxlowerThd),(viewWidth+drawWidth)/2+labelOffset,top + drawHigh - (drawHigh/scaleRange)*maxlowerThd + ScreenUtil.getTextHeight(titlePaint,subtitle), rangePaint);


        //先判断是否重叠
        float upSpace = aerobicY - maxY;
        float downSpace =  lowerY - aerobicY;
        // If the gap is less than one marker height, the aerobic marker moves up by the shortfall
        // so the two sit exactly one height apart: height 40, lowerY 400, aerobicY 380 gives
        // downSpace 20 and aerobicY 360. The upper case is only logged.
        if (downSpace < comRegionHeight){
            aerobicY -= (comRegionHeight - downSpace);
            // 从中间图片和下面图片出现重叠(有可能上面和中间也会出现重叠)
            DebugLog.debugTraced("②中间图片和下面出现重叠 + 中间图片和上面图片出现重叠");
        }else if(upSpace < comRegionHeight){
            // 仅从中间图片和上面图片出现重叠
            DebugLog.debugTraced("①中间图片和上面图片出现重叠");
        }
        //燃脂心率
        canvas.drawBitmap(comRegionBitmap,this.viewWidth*5/12 - comRegionWidth/2,aerobicY - comRegionHeight/2,valuePaint);
        canvas.drawText(aerobicValue+"",this.viewWidth*5/12 - comRegionWidth/10,aerobicY + comRegionHeight/10,valuePaint);
        //有氧
        canvas.drawBitmap(comRegionBitmap,this.viewWidth*5/12 - comRegionWidth/2,lowerY - comRegionHeight/2,valuePaint);
        canvas.drawText(lowerValue+"",this.viewWidth*5/12 - comRegionWidth/10,lowerY + comRegionHeight/10,valuePaint);

    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        //赋值 获取到宽度和高度
        viewWidth = w;
        viewHeight = h;
        invalidate();
    }

    /**
     * Takes the highest of the three thresholds as maxThreshold and the lowest as lowerValue, e.g.
     * 120, 150, 170 give 170 and 120; maxHeartRate is left unchanged.
     */
    public void setHeartRateValue(HeartRateInterval intervals){
        //最大运动阀值 = 无氧运动阀值和燃脂运动阀值和有氧运动阀值中的最大值
        int maxValue = Math.max(intervals.getBurnFatThreshold(),Math.max(intervals.getLimintThreshold(),intervals.getAerobicThreshold()));
        //最小运动阀值 = 无氧运动阀值和燃脂运动阀值和有氧运动阀值中的最小值
        int minValue = Math.min(intervals.getBurnFatThreshold(),Math.min(intervals.getLimintThreshold(),intervals.getAerobicThreshold()));
        maxThreshold = maxValue;
        aerobicValue = intervals.getAerobicThreshold();
        lowerValue = minValue;
        invalidate();
    }
    //设置文字大小
    public void setTextSize(float textSize, Paint paint) {
        // Might be running in the Layout Editor.
        Context context = getContext();
        Resources r = context == null ? Resources.getSystem() : context.getResources();
        // The sp size is converted with the current display metrics and truncated to whole pixels
        // before use.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize, r.getDisplayMetrics());
        paint.setTextSize(size);
    }

    /**
     * Stores the two marker values and derives maxHeartRate; maxThreshold is left unchanged, so
     * upSpace uses whatever the other overload last set.
     */
    public void setHeartRateValue(int aerobicEnd,int aerobicStart,int age){
        this.aerobicValue = aerobicEnd;
        this.lowerValue = aerobicStart;
        //计算==>计算出最大心率
        Calendar calendar = Calendar.getInstance();
        int CurrentYear  = calendar.get(Calendar.YEAR);
        int yearMonth = age;
        // The third argument is subtracted from the current year, so it acts as a year: a value 30
        // below the current year gives toAge 30 and 220 - 30 = 190.
        int toAge = CurrentYear - yearMonth;
        int maxHeartRate = 220 - toAge;
        this.maxHeartRate = maxHeartRate;
        invalidate();

    }

}
