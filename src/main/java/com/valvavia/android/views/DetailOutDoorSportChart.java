/*
 * Draws a vertical bar chart of sport items for one measure (step count, calories or distance),
 * with grid lines at the full, three-quarter, half and quarter marks of the largest value, Y
 * labels in the left margin, X labels under a baseline, and a popup for the bar under the finger.
 * setData and updateData store the items, derive maxValue and its fractions and call computeScale.
 * onSizeChanged runs computeLayout and then computeScale, so scaleRatio is only correct once both
 * data and size are known. onDraw paints the background, grid, Y labels, bars and popup in that
 * order, all sharing linePaint, so each pass resets the shader, colour, stroke or style it depends
 * on. Touch moves store the finger's x and force a redraw, which moves the popup.
 */
package com.valvavia.android.views;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.valvavia.android.R;
import com.valvavia.android.app.AppApplication;
import com.valvavia.android.greendao.bean.HealthSportItem;
import com.valvavia.android.model.bean.BarChartProperties;
import com.valvavia.android.model.bean.DetailType;
import com.valvavia.android.util.NumUtil;
import com.valvavia.android.util.ScreenUtil;
import com.valvavia.android.util.UnitUtil;
import com.valvavia.android.util.ViewUtil;
import com.valvavia.android.util.log.DebugLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 运动趋势柱状图
 */

public class DetailOutDoorSportChart extends View {
    /**
     * Shared by the grid, labels, bars and popup, so its text size, alignment, stroke width and
     * shader carry over from one drawing pass to the next.
     */
    public Paint linePaint;

    public Paint remarkPaint;
    public Paint extraPaint;
    public Paint valuePaint;


    public Paint centerTextPaint;
    public Paint rightTextPaint;
    public Paint leftTextPaint;
    public int textColor;
    public int barColor;
    /**
     * Semi-transparent white (alpha 0x3b) filled over the whole view before anything else is
     * drawn.
     */
    public int backgroundColor = 0x3bffffff;

    public Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public int scrollOffset = 0;
    public float scaleRatio;
    public NinePatchDrawable popupLeft;
    public NinePatchDrawable popupRight;
    public NinePatchDrawable popup;
    public int topBitmapHeight;
    public int topBitmapWidth;
    /**
     * Vertical shift added to the baseline and grid lines; computeLayout sets it to 0.
     */
    public float yOffset;
    public float xOffset;
    public float chartHeight;
    /**
     * Added to each bar and popup x position; nothing in this class assigns it, so it stays 0.
     */
    public float barOffset;
    public float barSpacing;
    public boolean touchActive = false;
    public double touchX;
    public double lastTouchX;

    /**
     * 顶部峰值点的文本占位高度
     */
    public float textHeight;
    /**
     * 刻度数量，用于计算网格的高度
     */
    public final int gridDivisor = 30;

    public float drawWidth;
    public float topOffset;
    public float padding;

    /**
     * 直线y坐标
     */
    public float[] gridY = new float[4];
    /**
     * 直线y坐标
     */
    public float[] axisY = new float[3];

    public List<HealthSportItem> sportItems = new ArrayList<>();


    /**
     * Divides the plot width in computeLayout; it keeps 96 until updateData replaces it with the
     * real item count.
     */
    public int itemCount = 96;
    public Context context;
    public Bitmap topBitmap;
    /**
     * 当前数据最大值
     */
    public float maxValue;
    /**
     * 3/4最大值
     */
    public float threeQuarterValue;

    /**
     * 1/4最大值
     */
    public float quarterValue;
    /**
     * 1/2最大值
     */
    public float halfValue;
    public Bitmap touchBitmap;

    public boolean isReady = true;

    public List<String> xLabels = new ArrayList<>();
    public boolean hasData;
    public float barWidth;
    public double currentTouchX;
    public RectF popupRect = new RectF();

    /**
     * Reads text size (default 28 px), text colour (default white), bar colour and an icon
     * drawable from the SportBarChart attributes, then builds the paints with those values and
     * decodes every bitmap and nine-patch once, because computeLayout later reads topBitmap's
     * height.
     */
    public DetailOutDoorSportChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SportBarChart);

        // SportBarChart 属性下标
        textSize = ta.getDimension(6, 28);
        textColor = ta.getColor(4, 0xffffffff);

        barColor = ta.getColor(2, 0xffef5440);

        bars_icon_bitmap = ta.getDrawable(3);

        ta.recycle();
        initPaints();
        topBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.sport_bar_chart_top);
        popupLeft = (NinePatchDrawable) getResources().getDrawable(R.mipmap.popup_left);
        popupRight = (NinePatchDrawable) getResources().getDrawable(R.mipmap.popup_right);
        popup = (NinePatchDrawable) getResources().getDrawable(R.mipmap.popup);
        touchBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.detail_touch_bg);
        finishBeforeBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.finish_before);
        finishAfterBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.finish_after);
        // The larger of the finish icon's width and height, e.g. a 24×32 bitmap gives 32.
        finishIconSize = finishBeforeBitmap.getHeight() > finishBeforeBitmap.getWidth() ? finishBeforeBitmap.getHeight() : finishBeforeBitmap.getWidth();
    }

    public int viewWidth, viewHeight;
    public float textSize;
    /**
     * Index of the middle item, taking the left one of the two middle items for an even count.
     */
    public int midIndex;
    public boolean isEvenCount;
    public boolean dataChanged;
    public boolean pendingRedraw;
    public float finishIconSize;
    public Bitmap finishBeforeBitmap;
    public Bitmap finishAfterBitmap;
    public Drawable bars_icon_bitmap;

    public DetailType detailType;

    /**
     * Each value label goes at y = baseline − scaleRatio × value, at x = 0.75 × xOffset, which is
     * the centre of the 1.5 × xOffset left margin.
     */
    public final void drawYAxisLabels(Canvas canvas) {
        //画文本
        linePaint.setStrokeWidth(1f);
        // drawBars draws its X labels with this same paint and does not set the size or alignment
        // itself, so those labels are centred and sized only because this method runs first in
        // onDraw.
        linePaint.setTextSize(textSize * 1f);
        linePaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setShader(null);
        linePaint.setStyle(Paint.Style.FILL);
        linePaint.setColor(getResources().getColor(R.color.normal_font_color));
        //计算文字高度
        float fontHeight2 = linePaint.ascent() + linePaint.descent();
        if (detailType != DetailType.DISTANCE) {
            // ascent() is negative and larger in magnitude than descent(), so subtracting half
            // their sum moves the baseline down by about half the glyph height and centres the
            // text on its grid line.
            canvas.drawText("" + (int) maxValue, xOffset * 0.75f, axisY[2] - (scaleRatio * maxValue) - fontHeight2 / 2, linePaint);
            canvas.drawText("" + (int) threeQuarterValue, xOffset * 0.75f, axisY[2] - (scaleRatio * threeQuarterValue) - fontHeight2 / 2, linePaint);
            canvas.drawText("" + (int) quarterValue, xOffset * 0.75f, axisY[2] - (scaleRatio * quarterValue) - fontHeight2 / 2, linePaint);
            canvas.drawText("" + (int) halfValue, xOffset * 0.75f, axisY[2] - (scaleRatio * halfValue) - fontHeight2 / 2, linePaint);
            canvas.drawText("0", xOffset * 0.75f, axisY[2] - fontHeight2 / 2, linePaint);
        } else {
            // Distance labels are shown in kilometres, or miles for non-metric users, with two
            // decimals. Other types are truncated to whole numbers.
            float perUnit = AppApplication.getInstance().isMetricUnit() ? 1000 : 1000 / UnitUtil.convertWeightScale(1);
            // Labels show maxValue and its fractions divided by perUnit: 1000 for metric,
            // otherwise 1000 divided by UnitUtil.convertWeightScale(1). For example, a metric
            // maxValue of 2500 gives 2.50.
            canvas.drawText("" + NumUtil.formatDecimal(maxValue / perUnit, 2), xOffset * 0.75f, axisY[2] - (scaleRatio * maxValue) - fontHeight2 / 2, linePaint);
            canvas.drawText("" + NumUtil.formatDecimal(threeQuarterValue / perUnit, 2), xOffset * 0.75f, axisY[2] - (scaleRatio * threeQuarterValue) - fontHeight2 / 2, linePaint);
            canvas.drawText("" + NumUtil.formatDecimal(quarterValue / perUnit, 2), xOffset * 0.75f, axisY[2] - (scaleRatio * quarterValue) - fontHeight2 / 2, linePaint);
            canvas.drawText("" + NumUtil.formatDecimal(halfValue / perUnit, 2), xOffset * 0.75f, axisY[2] - (scaleRatio * halfValue) - fontHeight2 / 2, linePaint);
            canvas.drawText("0", xOffset * 0.75f, axisY[2] - fontHeight2 / 2, linePaint);
        }
    }

    /**
     * 传入数据
     *
     * @param items
     */

    public void updateData(List<HealthSportItem> items, List<String> xLabels, DetailType detailType) {
        // Stores the type first, because the maximum search below and every later draw pass switch
        // on it.
        this.detailType = detailType;
         {
            pendingRedraw = pendingRedraw;
            sportItems = items;
            maxValue = 0;
            // Slot width is the plot width minus 10 dp, shared across the gaps between items.
            // drawBars recomputes it on every frame from the current drawWidth.
            barSpacing = (drawWidth - ScreenUtil.dp2px(10, context)) / (sportItems.size() - 1);
            if (null != items && items.size() > 0) {
                for (int i = 0; i < items.size(); i++) {
                    HealthSportItem sportItem = items.get(i);
                    switch (detailType) {
                        case STEP:
                            if (sportItem.getStepCount() > maxValue) {
                                maxValue = sportItem.getStepCount();
                            }
                            break;
                        case CAL:
                            if (sportItem.getCalory() > maxValue) {
                                maxValue = sportItem.getCalory();
                            }
                            break;
                        case DISTANCE:
                            if (sportItem.getDistance() > maxValue) {
                                // The maximum is rounded to two decimals so the top grid label
                                // matches the rounded value. Both unit systems keep the raw
                                // distance that the bars use.
                                maxValue = (float) NumUtil.roundDecimal(sportItem.getDistance(),2);
                            }
                            break;
                    }
                }

            }
            // A non-zero maximum gives grid values at 3/4, 1/2 and 1/4 of it; for example, 800
            // gives 600, 400 and 200. If no item has a positive value, the fixed values in the
            // else branch give the axis a non-zero range, so computeScale can still divide by
            // maxValue.
            if (0 != maxValue) {
                hasData = true;
                threeQuarterValue = maxValue * 3 / 4;
                halfValue = maxValue / 2;
                quarterValue = maxValue / 4;
            } else {
                hasData = true;
                maxValue = 400;
                threeQuarterValue = 300;
                quarterValue = 200;
                halfValue = 100;
            }

            int itemsCount = items.size();
            itemCount = itemsCount;

            this.xLabels = xLabels;
            if (0 == itemsCount % 2) {
                isEvenCount = true;
            } else {
                isEvenCount = false;
            }
            // For example, 7 items give 3 and 8 items give 4 − 1 = 3.
            midIndex = (itemsCount / 2) - (isEvenCount ? 1 : 0);

            // If this runs before the first onSizeChanged, axisY is still all zeros and scaleRatio
            // becomes 0. The next onSizeChanged recomputes it once the layout is known.
            computeScale();
            dataChanged = false;
            invalidate();
        }

    }

    /**
     * 初始化所有 画笔
     */
    public final void initPaints() {
        // Creates fresh paints, so any state that earlier draw passes left on them is dropped.
        // linePaint starts with barColor, which must be set before this call.
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(barColor);

        remarkPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        extraPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        remarkPaint.setColor(getResources().getColor(R.color.white));
        valuePaint.setColor(getResources().getColor(R.color.white));
        centerTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        centerTextPaint.setColor(textColor);
        centerTextPaint.setTextAlign(Paint.Align.CENTER);
        centerTextPaint.setTextSize(textSize);


        rightTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        rightTextPaint.setColor(textColor);
        rightTextPaint.setTextAlign(Paint.Align.RIGHT);
        rightTextPaint.setTextSize(textSize * 1.8f);

        leftTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        leftTextPaint.setColor(textColor);
        leftTextPaint.setTextSize(textSize);
        leftTextPaint.setTextAlign(Paint.Align.LEFT);
    }

    /**
     * 计算缩放比例
     */
    public final void computeScale() {
        // Pixels per data unit: the height from axisY[0] down to axisY[2], divided by maxValue.
        // For example, 450 px over a maximum of 900 gives 0.5, so a value of 300 draws 150 px
        // tall. With a zero maximum, the previous ratio is kept.
        if (maxValue != 0) {
            scaleRatio = ((axisY[2] - axisY[0]) / maxValue);
        }
    }

    /**
     * 绘制底部横轴、X轴标签和柱状条
     */
    public final void drawBars(Canvas canvas) {
        // The baseline at axisY[2] + yOffset spans from 1.5 × xOffset to viewWidth − 1.5 ×
        // xOffset, the same margins used by the grid lines.
        canvas.drawLine(xOffset * 1.5f, axisY[2] + yOffset, viewWidth - xOffset * 1.5f, axisY[2] + yOffset, linePaint);
        // The plot width is the view width minus both 1.5 × xOffset margins, which is exactly the
        // baseline's length. drawTouchPopup relies on this value being refreshed here each frame.
        drawWidth = viewWidth - xOffset * 1 * 3;
        int xLabelCount = xLabels.size();
        // Labels are spread evenly so the first one sits at the left end of the baseline and the
        // last at the right end; for example, a 900 px plot with 7 labels places one every 150 px.
        float xLabelSpacing = (float) drawWidth / (xLabelCount - 1);
        float fontHeight = ViewUtil.getFontHeight(linePaint);
        linePaint.setShader(null);
        linePaint.setColor(getResources().getColor(R.color.color_898989));
        for (int i = 0; i < xLabelCount; i++) {
            float xPosition = i * xLabelSpacing + xOffset * 1.5f ;
            canvas.drawText(xLabels.get(i), xPosition, axisY[2] + fontHeight + yOffset, linePaint);
        }
        linePaint.setColor(AppApplication.getAppContext().getResources().getColor(R.color.sport_detail_color_deep));
        if (sportItems != null && !sportItems.isEmpty()) {
            // Bar spacing spreads the items over the plot width minus 10 dp. For example, 900 px
            // with 30 px for 10 dp and 7 items gives 145 px, so the last bar centre is 10 dp short
            // of the right end.
            float barWith = (float) (drawWidth - ScreenUtil.dp2px(10, context)) / (sportItems.size() - 1);
            barSpacing = barWith;
            // The stroke width is the spacing minus 5 dp, which leaves a 5 dp gap between
            // neighbouring bars; 145 px with 15 px for 5 dp gives 130 px bars.
            linePaint.setStrokeWidth(barWith - ScreenUtil.dp2px(5, context));
            int startColor;
            int endColor;
            String textContent="";
            // This is the baseline's y coordinate, where every bar starts, despite its name.
            float firstX = axisY[2] + yOffset;
            for (int i = 0; i < sportItems.size(); i++) {
                // 根据 item 的类型（步数、距离、卡路里）来确定起始和结束颜色
                float startX = i * barWith + barOffset + xOffset * 1.5f;
                // Each value is truncated to an int, so distances are whole metres. The bar is
                // drawn from the baseline up to baseline − scaleRatio × value, with a vertical
                // gradient from the start colour at the bottom to the end colour at the top.
                int sportValue = 0;
                switch (detailType) {
                    case STEP:

                        startColor = Color.parseColor("#EDFC4F");
                        endColor = Color.parseColor("#FDEC36") /* 步数对应的终止颜色 */;
                        sportValue = sportItems.get(i).getStepCount();
                        textContent=sportValue + " " + AppApplication.getAppContext().getResources().getString(R.string.longsit_unit_min);
                        break;
                    case CAL:
                        startColor = Color.parseColor("#F9E434");
                        endColor = Color.parseColor("#FC6620") /* 卡路里对应的终止颜色 */;
                        sportValue = (int) sportItems.get(i).getCalory();
                        textContent=sportValue + " " + AppApplication.getAppContext().getResources().getString(R.string.unit_calorie);
                        break;
                    case DISTANCE:
                        startColor = Color.parseColor("#28E7FD");
                        endColor = Color.parseColor("#21C2FC") /* 距离对应的终止颜色 */;
                        sportValue = (int) sportItems.get(i).getDistance();
                        if (AppApplication.getInstance().isMetricUnit()) {
                            textContent=NumUtil.formatDecimal( ((float) sportValue) / 1000, 2) + " " + AppApplication.getAppContext().getResources().getString(R.string.unit_kilometer);
                        }else {
                            float tempDist =  ((float) sportValue) /1000;
                            textContent=NumUtil.formatDecimal( UnitUtil.convertWeightScale(tempDist), 2) + " " + AppApplication.getAppContext().getResources().getString(R.string.unit_mi);
                        }
                        break;
                    // For any other type the colours are 0, which is fully transparent, and
                    // sportValue stays 0, so nothing visible is drawn for that bar.
                    default:
                        startColor = 0;
                        endColor = 0;
                        break;
                }

                // 根据比例设置每个 item 的endY 值和颜色
                float lineEndY = firstX - scaleRatio * sportValue;
                // 设置LinearGradient渐变效果
                LinearGradient gradient = new LinearGradient(startX, firstX, startX, lineEndY,
                        startColor, endColor, Shader.TileMode.REPEAT);
                // 设置画笔渐变效果
                linePaint.setShader(gradient);
                // 绘制一条线
                canvas.drawLine(startX, firstX, startX, lineEndY, linePaint);
            }
        }
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // linePaint's shader is cleared here because drawBars leaves the last bar's gradient on
        // it, and the next frame's grid lines would otherwise be painted with that gradient.
        backgroundPaint.setColor(backgroundColor);
        linePaint.setShader(null);
        canvas.drawRect(0, 0, getWidth(), getHeight(), backgroundPaint);
        drawGridLines(canvas);
        drawYAxisLabels(canvas);
        drawBars(canvas);
        drawTouchPopup(canvas);
    }


    @SuppressLint("Range")
    public final void drawTouchPopup(Canvas canvas) {
        float firstX = axisY[2] + yOffset;
        // Uses the same x positions and value conversion as drawBars, so a hit here matches the
        // bar drawn under the finger, and the popup follows the bar's top.
        for (int i = 0; i < sportItems.size(); i++) {
            // The popup uses barSpacing, which drawBars refreshes from the current width before
            // this pass, so hit slots follow the bars drawn in this frame.
            float startX = barSpacing * i + barOffset + xOffset * 1.5f;
            int sportValue = 0;
            String textContent = "";
            switch (detailType) {
                case STEP:
                    sportValue = sportItems.get(i).getStepCount();
                    textContent = sportValue + " " + AppApplication.getAppContext().getResources().getString(R.string.longsit_unit_min);
                    break;
                case CAL:
                    sportValue = (int) sportItems.get(i).getCalory();
                    textContent = sportValue + " " + AppApplication.getAppContext().getResources().getString(R.string.unit_calorie);
                    break;
                case DISTANCE:
                    sportValue = (int) sportItems.get(i).getDistance();
                    if (AppApplication.getInstance().isMetricUnit()) {
                        textContent=NumUtil.formatDecimal( ((float) sportValue) / 1000, 2) + " " + AppApplication.getAppContext().getResources().getString(R.string.unit_kilometer) ;

                    }else {
                        float tempDist =  ((float) sportValue) /1000;
                        textContent=NumUtil.formatDecimal( UnitUtil.convertWeightScale(tempDist), 2) + " " + AppApplication.getAppContext().getResources().getString(R.string.unit_mi) ;
                    }

                    break;
            }

            // This y value is the bar's top, and the popup is placed relative to it.
            float lineEndY = firstX - scaleRatio * sportValue;    //从下往上画,屏幕放下方向是越往下值越大,所以用firX-nv

            // A bar is hit when touchX lies strictly inside its slot, half a spacing either side of
            // the bar's centre line. Bars with a value of 0 never show a popup. touchX is set only
            // on ACTION_MOVE, so a tap without a drag keeps the last position, which starts at 0.
            if (touchX > startX - barSpacing / 2 && touchX < (startX + barSpacing / 2) && sportValue > 0) {
                linePaint.setColor(getResources().getColor(R.color.touch_bg_color));
                remarkPaint.setTextSize(getResources().getDimension(R.dimen.s16));
                valuePaint.setTextSize(getResources().getDimension(R.dimen.s18));

                remarkPaint.setColor(getResources().getColor(R.color.normal_font_color));
                valuePaint.setColor(getResources().getColor(R.color.normal_font_color));

                //获得字体宽度高度
                String thermometerRemark = sportItems.get(i).getRemark();
                // The popup's width comes from the wider of the remark and value text lines, and
                // its height from the sum of their bounds heights.
                int remarkTextWidth = (int) ViewUtil.getTextWidth(remarkPaint, thermometerRemark);
                int remarkTextHeight = (int) ViewUtil.getTextBoundsHeight(remarkPaint, thermometerRemark);
                int valueTextWidth = (int) ViewUtil.getTextWidth(valuePaint, textContent);
                int valueTextHeight = (int) ViewUtil.getTextBoundsHeight(valuePaint, textContent);

                int maxTextWidth = Math.max(remarkTextWidth, valueTextWidth);
                int textVLength = remarkTextHeight + valueTextHeight;
                //背景矩形范围
                int topSpace = ScreenUtil.dp2px(20,context);
                int innerSpace = ScreenUtil.dp2px(2,context);
                int space = ScreenUtil.dp2px(2,context);
                remarkPaint.setStrokeWidth(ScreenUtil.dp2px(1,context));
                //绘制矩形框
                remarkPaint.setColor(getResources().getColor(R.color.color_898989));
                int padding = ScreenUtil.dp2px(10,context);
                // The popup is centred on the bar with 10 dp padding on each side. Its top sits
                // maxTextWidth / 2 above the bar top and is clamped at 0 so it never starts above
                // the view.
                popupRect.left = (int) (startX - maxTextWidth / 2) - padding;
                popupRect.top = (int) lineEndY - maxTextWidth / 2;
                popupRect.top = Math.max(0, popupRect.top);
                popupRect.right = popupRect.left + maxTextWidth + padding * 2;
                popupRect.bottom = popupRect.top + textVLength + ScreenUtil.dp2px(15,context);
                popupRect.bottom += padding;
                float remarkPos = startX - (remarkTextWidth / 2);
                float valuePos = startX - (valueTextWidth / 2);
                // An overflowing popup is shifted rather than shrunk. Past the right edge, it ends
                // one padding short of the view width; at or past the left edge, it starts at one
                // padding. For example, startX 50, text width 120 and padding 30 give left −40,
                // which becomes 30, with right at 210.
                if (popupRect.right > getWidth()) {
                    popupRect.right = getWidth() - padding;
                    popupRect.left = popupRect.right - maxTextWidth - padding * 2;
                    remarkPos = popupRect.left + (popupRect.width() - remarkTextWidth) / 2;
                    valuePos = popupRect.left + (popupRect.width() - valueTextWidth) / 2;
                } else if (popupRect.left <= 0) {
                    popupRect.left = padding;
                    popupRect.right = padding + maxTextWidth + padding * 2;
                    remarkPos = padding + (popupRect.width() - remarkTextWidth) / 2;
                    valuePos = popupRect.left + (popupRect.width() - valueTextWidth) / 2;
                }


                linePaint.setColor(getResources().getColor(R.color.color_fffffftofa114f));
                linePaint.setShader(null);
                linePaint.setStyle(Paint.Style.FILL);
                canvas.drawRoundRect(popupRect, ScreenUtil.dp2px(5,context), ScreenUtil.dp2px(5,context), linePaint);
                // This point is reached only when sportValue > 0, and only the three listed types
                // ever set sportValue, so colorCode is always one of the three bar end colours.
                String colorCode="";
                switch (detailType) {
                    case STEP:
                        colorCode= "#FDEC36";
                        break;
                    case CAL:
                        colorCode= "#FC6620";
                        break;
                    case DISTANCE:
                        colorCode= "#21C2FC";
                        break;
                }
                // 设置颜色和样式
                linePaint.setColor(Color.parseColor(colorCode));
                // The popup is filled first and then stroked with the type's colour over the same
                // rounded rectangle, giving it a 2 dp coloured border.
                linePaint.setShader(null);
                linePaint.setStrokeWidth(ScreenUtil.dp2px(2,context));
                linePaint.setStyle(Paint.Style.STROKE);

                // 绘制矩形框
                canvas.drawRoundRect(popupRect,ScreenUtil.dp2px(5,context), ScreenUtil.dp2px(5,context), linePaint);

                // The remark baseline sits one padding plus its own height below the top, and the
                // value line sits 5 dp lower plus its height. Because the rectangle's height adds
                // 15 dp plus padding, this leaves 10 dp below the text.
                float mTextY = popupRect.top + padding;
                remarkPaint.setColor(getResources().getColor(R.color.normal_font_color));
                canvas.drawText(thermometerRemark, remarkPos, mTextY + remarkTextHeight, remarkPaint);
                canvas.drawText(textContent, valuePos, mTextY + remarkTextHeight + valueTextHeight + ScreenUtil.dp2px(5,context), valuePaint);

            }

        }
    }

    /**
     * 自定义view的大小
     */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // computeLayout must run before computeScale, because the scale is taken from the axisY
        // values that the layout sets.
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
        computeLayout();
        computeScale();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //不让父容器拦截touch事件
        this.getParent().requestDisallowInterceptTouchEvent(true);

        // Every event returns true after invalidate, so this view receives the whole gesture and
        // redraws on each step. The parent is also told not to intercept, so a horizontal drag is
        // not taken over by a scrolling container.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                // Only moves update the hit position. ACTION_UP does not clear it, so the popup
                // stays on the last bar after the finger lifts.
                touchX = event.getX();
                lastTouchX = event.getX();
                break;
            case MotionEvent.ACTION_UP:
                // Only the released x is stored here; the distance computed on the next line is
                // not kept.
                currentTouchX = (int) event.getX();
                // 滑动距离，结果未使用
                Math.abs(currentTouchX - touchX);
                break;
            case MotionEvent.ACTION_CANCEL:
                currentTouchX = (int) event.getX();
                Math.abs(currentTouchX - touchX);
                break;
        }
        invalidate();
        return true;
    }

    /**
     * 布局指定尺寸
     */
    public final void computeLayout() {
        //初始化 top bitmap offset
        topBitmapHeight = topBitmap.getHeight();
        // The top bitmap's height is reserved above the chart, and the font height of
        // rightTextPaint (1.8 × textSize) is also subtracted from the chart height.
        topBitmapWidth = topBitmap.getWidth();
        topOffset = topBitmapHeight;
        //顶部峰值点的文本占位高度
        textHeight = ViewUtil.getFontHeight(rightTextPaint);
        //图表底部位置
        yOffset = 0;
        //图表的高度 总高度-顶部位图高度-底部文本高度-底部间隔距离
        chartHeight = viewHeight - topOffset - textHeight - yOffset;
        //网格+线条padding
        padding = viewHeight / gridDivisor;
        // padding is viewHeight / 30 computed with integer division; for example, 610 px gives 20.
        gridY[0] = padding;
        gridY[1] = gridY[0] + topOffset;
        gridY[2] = topOffset + chartHeight;
        gridY[3] = viewHeight - ScreenUtil.dp2px(3,(Activity) getContext());
        // axisY[0] is the highest point a bar can reach, axisY[2] is the baseline, and axisY[1]
        // lies between them. For example, with viewHeight 600, top bitmap 30 and text height 40,
        // chartHeight is 530 and padding is 20, giving axisY[0] = 70, axisY[1] = 315 and axisY[2]
        // = 520.
        axisY[0] = topOffset + padding + padding;
        axisY[1] = axisY[0] + (chartHeight / 2) - padding;
        axisY[2] = topOffset + (chartHeight - padding) - padding;


        linePaint.setTextSize(textSize);
        // The side margins are 1.5 times the width of "100" at the current text size, which leaves
        // room for the centred Y labels.
        xOffset = ViewUtil.getTextWidth(linePaint, "100");
        // This width is computed from itemCount, so before updateData runs it divides by the
        // default 96.
        barWidth = (viewWidth - 3 * xOffset) / itemCount;
        DebugLog.debug("mWidth= " + viewWidth + ",xOffSet= " + xOffset + ",(mWidth - 2 * xOffSet)= " + (viewWidth - 2 * xOffset) + ",barWidth= " + barWidth + ",barWid= " + barOffset);
    }

    /**
     * 绘制网格背景线
     *
     * @param canvas
     */
    public final void drawGridLines(Canvas canvas) {
        // The stroke width goes back to 1 because drawBars leaves it at the bar width. Each line's
        // y is baseline − scaleRatio × its value, so with the default data the top line sits at
        // axisY[0].
        linePaint.setStrokeWidth(1f);
        linePaint.setShader(null);
        linePaint.setColor(AppApplication.getAppContext().getResources().getColor(R.color.sport_detail_color_deep));
        // 最大值线条
        canvas.drawLine(xOffset * 1.5f, axisY[2] -scaleRatio*maxValue + yOffset , viewWidth - xOffset * 1.5f, axisY[2] -scaleRatio*maxValue + yOffset, linePaint);
        // 3/4最大值线条
        canvas.drawLine(xOffset * 1.5f, axisY[2] -scaleRatio*threeQuarterValue + yOffset , viewWidth - xOffset * 1.5f, axisY[2] -scaleRatio*threeQuarterValue + yOffset, linePaint);
        // 1/4最大值线条
        canvas.drawLine(xOffset * 1.5f, axisY[2] -scaleRatio*quarterValue + yOffset,  viewWidth - xOffset * 1.5f, axisY[2] -scaleRatio*quarterValue + yOffset, linePaint);
        // 1/2最大值线条
        canvas.drawLine(xOffset * 1.5f, axisY[2] -scaleRatio*halfValue + yOffset,  viewWidth - xOffset * 1.5f, axisY[2]-scaleRatio*halfValue + yOffset, linePaint);

        // 底部横轴
        canvas.drawLine(xOffset * 1.5f, axisY[2] + yOffset,  viewWidth - xOffset * 1.5f, axisY[2]  + yOffset, linePaint);
    }


    public void setData(List<HealthSportItem> items, List<String> xLabels, DetailType type, BarChartProperties barChartProperties) {
        int color = barChartProperties.barColor;
        // A barColor of −1 keeps the current colour. The paints are then rebuilt so linePaint
        // picks up the colour before updateData triggers a redraw.
        barColor = -1 == color ? barColor : color;
        initPaints();
        updateData(items, xLabels, type);
    }
}
