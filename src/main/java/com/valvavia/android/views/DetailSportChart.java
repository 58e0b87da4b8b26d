/*
 * Draws a bar chart of one sport value per item (steps, distance or calories, picked by
 * DetailType) on a translucent background. The chart has reference lines at the largest value,
 * two-thirds and one-third of it and zero, x-axis labels below, and a bubble for the touched bar.
 * setData finds the maximum and the reference values; onSizeChanged calls updateLayout to place
 * the grid rows and xOffset. computeScale turns the gridYs span into pixels per unit. onDraw
 * paints background, grid, bars and tip in that order, and drawTouchTip reuses the chartWidth that
 * drawBars set in the same frame.
 */
package com.valvavia.android.views;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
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
import com.valvavia.android.model.bean.DetailType;
import com.valvavia.android.util.NumUtil;
import com.valvavia.android.util.ScreenUtil;
import com.valvavia.android.util.UnitUtil;
import com.valvavia.android.util.ViewUtil;
import com.valvavia.android.util.log.DebugLog;

import java.util.ArrayList;
import java.util.List;

public class DetailSportChart extends View {

    /**
     * Chooses which HealthSportItem value is plotted and how it is formatted; setData sets it and
     * every draw pass reads it.
     */
    public DetailType type;
    /**
     * One bar per entry; setData replaces this with the caller's list reference.
     */
    public List<HealthSportItem> items = new ArrayList<>();
    public Context context;
    public Bitmap topBitmap;

    public NinePatchDrawable popupLeft;
    public NinePatchDrawable popupRight;
    public NinePatchDrawable popupCenter;

    /**
     * Largest plotted value truncated to int, or 3000 when the data gives zero; also the top
     * reference line.
     */
    public int maxValue; //最大值
    /**
     * setData derives these by integer division, e.g. a maximum of 9000 gives midValue 6000 and
     * lowValue 3000.
     */
    public int lowValue, midValue; //最低值和中间值

    public Paint labelPaint;
    public Paint valuePaint;
    public Paint leftLabelPaint;

    public int viewWidth; //整个view的宽度
    public int viewHeight; //整个view的高度

    /**
     * Pixel height of topBitmap; updateLayout reserves this much space above the chart rows.
     */
    public float bitmapHeight; //bitmap的高度

    public float labelHeight; //底部区域高度
    public float chartHeight; //上面图表的高度

    /**
     * viewHeight is divided by this with integer division to get gap, e.g. 900 / 30 = 30.
     */
    public final int topMarginDivisor = 30;
    public float gap;

    public int selectedIndex = 0;
    public float touchX;
    public float touchY;
    /**
     * Set to 100dp in updateLayout and added to gridYs[2] wherever lines, bars or the tip are
     * placed, so the drawn baseline sits this far below gridYs[2].
     */
    public float bottomPadding;

    public float[] rulerPositions = new float[4];  //标尺横线的坐标数组,4根横线
    /**
     * Top, middle and bottom grid rows from updateLayout; the span gridYs[2] - gridYs[0] is what
     * computeScale maps the maximum value onto.
     */
    public float[] gridYs = new float[3];


    public Paint barPaint;
    public float textSize;
    public int textColor;
    public int barColor;
    public Drawable drawable;

    //柱状图
    public float xOffset;  //x 轴偏移量
    public float barStart; //第一个柱形左偏移量
    public float chartWidth; //柱形图宽度

    public boolean loaded;

    public float barWidth;

    /**
     * Starts at 96; setData replaces it with the item count, and updateLayout divides the plot
     * width by it to get barWidth.
     */
    public int maxBarCount = 96;

    public boolean showBars = true;

    public boolean needsRefresh;

    public List<String> labels = new ArrayList<>();//x轴坐标数据

    public boolean oddCount;

    public int midIndex;//中间点

    public RectF tipRect = new RectF();

    public Paint tipPaint;

    /**
     * Translucent fill that onDraw paints over the whole view before anything else.
     */
    public int backgroundColor = 0x3BFFFFFF;

    public int bitmapWidthPx;

    public int bitmapHeightPx;

    public Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Bitmap touchBackground;

    public Paint tipValuePaint;
    public boolean hasScale;
    /**
     * Pixels per data unit; bars and reference lines rise value * pixelsPerUnit above the
     * baseline.
     */
    public float pixelsPerUnit;

    public Paint fillPaint;

    public Bitmap finishBeforeBitmap;
    public Bitmap finishAfterBitmap;

    /**
     * Larger side of finishBeforeBitmap in pixels.
     */
    public float finishSize;

    /**
     * Reads text size, text color, bar color and a drawable from the SportBarChart styleable by
     * index, falling back to 28px, opaque white and the default bar color, then decodes the
     * bitmaps and nine-patches used when drawing.
     */
    public DetailSportChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.SportBarChart);//获得共有属性样式文件集合
        textSize = a.getDimension(0, 28);
        textColor = a.getColor(1, 0xFFFFFFFF);
        barColor = a.getColor(2, 0xFFEF5440);
        drawable = a.getDrawable(3);
        a.recycle();

        // Must follow the attribute reads because initPaints copies barColor, textColor and
        // textSize into the paints.
        initPaints();
        topBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.sport_bar_chart_top);
        popupLeft = (NinePatchDrawable) getResources().getDrawable(R.mipmap.popup_left);
        popupRight = (NinePatchDrawable) getResources().getDrawable(R.mipmap.popup_right);
        popupCenter = (NinePatchDrawable) getResources().getDrawable(R.mipmap.popup);
        touchBackground = BitmapFactory.decodeResource(getResources(),R.drawable.detail_touch_bg);
        finishBeforeBitmap = BitmapFactory.decodeResource(getResources(),R.mipmap.finish_before);
        finishAfterBitmap = BitmapFactory.decodeResource(getResources(),R.mipmap.finish_after);
        // Takes the longer side, e.g. a 40x32 bitmap gives 40.
        finishSize =  finishBeforeBitmap.getHeight() > finishBeforeBitmap.getWidth() ? finishBeforeBitmap.getHeight() : finishBeforeBitmap.getWidth();
    }



    /**
     * Resets barPaint to a 1px stroke, the configured text size and centered alignment, which
     * drawBars relies on for the x labels.
     */
    public final void prepareTextPaint(Canvas canvas) {
        barPaint.setStrokeWidth(1);
        barPaint.setTextSize(textSize);
        barPaint.setTextAlign(Paint.Align.CENTER);
    }


    /**
     * Scans the items for the largest value of the chosen type, derives the reference lines,
     * stores the labels and bar count, rescales and redraws. For step counts 4500, 9000 and 300,
     * max is 9000, mid 6000 and low 3000. An empty list or all-zero values fall back to 3000, 2000
     * and 1000. weekDatas must be non-null because its size is read below.
     */
    public void setData(List<HealthSportItem> weekDatas, List<String> labels, DetailType type) {
        this.type = type;
        this.loaded = loaded;
        items = weekDatas;
        maxValue = 0;
        if (weekDatas != null && weekDatas.size() > 0) {
            for (int j = 0; j < weekDatas.size(); j++) {
                HealthSportItem temp = weekDatas.get(j);
                switch (type) {
                    case STEP:
                        if (temp.getStepCount() > maxValue) {
                            maxValue = (int) temp.getStepCount();
                        }
                        break;
                    case DISTANCE:
                        if (temp.getDistance() > maxValue) {
                            maxValue =(int) temp.getDistance();
                        }
                        break;
                    case CAL:
                        if (temp.getCalory() > maxValue) {
                            maxValue = (int) temp.getCalory();
                        }
                        break;
                }
            }
        } else {
            maxValue = 0;
        }
        int min = maxValue;
        if (min != 0) {
            hasScale = true;
            midValue = min * 2 / 3;
            lowValue = min / 3;
        } else {
            hasScale = true;
            maxValue = 3000;
            midValue = 2000;
            lowValue = 1000;

        }
        // The bar count comes from the data; updateLayout uses it on the next size change to
        // compute barWidth.
        maxBarCount = weekDatas.size();
        this.labels = labels;
        oddCount = maxBarCount % 2 == 0;
        // For 7 items this gives 3, and for 8 items it gives 3 as well.
        midIndex = maxBarCount / 2 - (oddCount ? 1 : 0);

        // Uses gridYs from the last layout; before the first onSizeChanged they are all zero, so
        // bars stay flat until onSizeChanged rescales.
        computeScale();
        needsRefresh = false;
        invalidate();
    }

    /**
     * Tip paints start white and are recolored each time a tip is drawn. valuePaint uses 1.8 times
     * the text size, and its font height sets labelHeight in updateLayout.
     */
    public final void initPaints() {
        //柱子画笔
        barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        barPaint.setColor(barColor);
        //提示框
        tipPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        tipValuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        tipPaint.setColor(getResources().getColor(R.color.white));
        tipValuePaint.setColor(getResources().getColor(R.color.white));

        labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        labelPaint.setColor(textColor);
        labelPaint.setTextAlign(Paint.Align.CENTER);
        labelPaint.setTextSize(textSize);

        valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        valuePaint.setColor(textColor);
        valuePaint.setTextAlign(Paint.Align.RIGHT);
        valuePaint.setTextSize(textSize * 1.8f);

        leftLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        leftLabelPaint.setColor(textColor);
        leftLabelPaint.setTextSize(textSize);
        leftLabelPaint.setTextAlign(Paint.Align.LEFT);

    }

    /**
     * Maps the maximum value onto the grid span, e.g. a 400px span and a maximum of 9000 give
     * about 0.044 px per unit, so 4500 draws 200px tall. A zero maximum leaves the previous scale
     * in place.
     */
    public final void computeScale() {
        if (maxValue != 0) {
            pixelsPerUnit = (gridYs[2] - gridYs[0]) / (float) maxValue;
        }
    }

    public boolean touchEnabled = false;

    public void setTouchEnabled(boolean touchEnabled) {
        this.touchEnabled = touchEnabled;
    }


    /**
     * Draws the zero baseline, spreads the labels evenly across chartWidth starting at xOffset *
     * 1.5, then draws each item as one thick vertical line whose stroke width serves as the bar
     * width.
     */
    public final void drawBars(Canvas canvas) {

        //纵坐标数字0
        canvas.drawLine(xOffset * 1.5f, gridYs[2] + bottomPadding, viewWidth - xOffset * 1.5f, gridYs[2] + bottomPadding, barPaint);

        barPaint.setShader(null);
        //柱形图宽度 = view宽度 - 三倍偏移量
        chartWidth = viewWidth - xOffset * 3;
        int length = labels.size();
        // Labels are evenly spaced from the first to the last, e.g. chartWidth 700 and 8 labels
        // give 100px steps.
        float interval = chartWidth / (length - 1);
        float textHeight = ViewUtil.getFontHeight(barPaint);

        barPaint.setColor(getResources().getColor(R.color.color_898989));
        for (int i = 0; i < length; i++) {
            float x = interval * i + xOffset * 1.5f;
            canvas.drawText(labels.get(i), x, gridYs[2] + textHeight + bottomPadding, barPaint);
        }

        barPaint.setColor(AppApplication.getAppContext().getResources().getColor(R.color.sport_detail_color_deep));

        // Labels are still drawn when there is no data; only the bars are skipped.
        if(items == null || items.isEmpty()){
            return;
        }

        //每个柱子的间隔
        float basePerWidth = (chartWidth - ScreenUtil.dpToPx(10F, context)) / Math.max(1, items.size() - 1);
        // A stroked line is centered on startX, so each bar extends half this width either side,
        // and subtracting 5dp leaves a gap between neighbours.
        barPaint.setStrokeWidth(basePerWidth  - ScreenUtil.dpToPx(5F, context));
        float baseY = gridYs[2] + bottomPadding;

        for (int j = 0; j < items.size(); j++) {
            float basePerHeight;
                float startX = j * basePerWidth + barStart + xOffset * 1.5f;
                String formatValue;
                int latestValue;
                switch (type) {
                    case STEP:
                        latestValue = items.get(j).getStepCount();
                        formatValue = latestValue + " " + AppApplication.getAppContext().getResources().getString(R.string.unit_step);
                        break;
                    case DISTANCE:
                        latestValue = (int) items.get(j).getDistance();
                        if (AppApplication.getInstance().isMetricUnit()) {
                            formatValue = (NumUtil.formatDecimal(latestValue / 1000f, 2) + " " + AppApplication.getAppContext().getResources().getString(R.string.unit_kilometer));
                        } else {
                            formatValue = (NumUtil.formatDecimal(UnitUtil.convertWeightScale(latestValue / 1000f), 2) + " " + AppApplication.getAppContext().getResources().getString(R.string.unit_mi));
                        }
                        break;
                    case CAL:
                        latestValue = (int) items.get(j).getCalory();
                        formatValue = latestValue + " " + AppApplication.getAppContext().getResources().getString(R.string.unit_calorie);
                        break;
                    default:
                        latestValue = 0;
                        formatValue = "";
                }
                // Bar height grows from the drawn baseline, so a value equal to maxValue reaches
                // the max reference line.
                basePerHeight = this.pixelsPerUnit * latestValue;

                float top = baseY - basePerHeight;
            // The gradient runs from the deep color at the base to the light color at the top; its
            // endpoints depend on each bar, so a new one is built per bar.
            LinearGradient gradient = new LinearGradient(startX, baseY, startX, top, AppApplication.getAppContext().getResources().getColor(R.color.sport_detail_color_deep), AppApplication.getAppContext().getResources().getColor(R.color.sport_detail_color_light), Shader.TileMode.REPEAT);
            barPaint.setShader(gradient);
            canvas.drawLine(startX, baseY, startX, top, barPaint);
        }
    }

    /**
     * Order matters: background first, then the grid, then prepareTextPaint before drawBars so
     * labels use the text settings. drawBars must run before drawTouchTip because it sets
     * chartWidth, and the tip comes last to sit on top.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        backgroundPaint.setColor(backgroundColor);

        // Clears the gradient left on barPaint by the last bar of the previous frame.
        barPaint.setShader(null);
        canvas.drawRect(0, 0, getWidth(), getHeight(), backgroundPaint); //纯色背景
        drawGrid(canvas);//横向网格

        prepareTextPaint(canvas);
        //画X轴标签和柱状图
        drawBars(canvas);
        //提示框
        drawTouchTip(canvas);
    }

    /**
     * Every layout value depends on the view size, and computeScale must follow updateLayout
     * because it reads the fresh gridYs.
     */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
        updateLayout();
        computeScale();
    }

    /**
     * Returning true keeps the gesture's later events coming. Only ACTION_MOVE updates the stored
     * position; other actions just redraw with the previous one.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            touchX = event.getX();
            touchY = event.getX();
        }
        invalidate();

        return true;
    }

    /**
     * Worked example: viewHeight 900, bitmap height 30, labelHeight 50 and bottomPadding 300 give
     * chartHeight 520 and gap 30. That yields gridYs of 90, 320 and 490, so the scale span is
     * 400px.
     */
    public final void updateLayout() {
        bitmapHeightPx = topBitmap.getHeight();
        bitmapWidthPx = topBitmap.getWidth();
        bitmapHeight = bitmapHeightPx;

        labelHeight = ViewUtil.getFontHeight(valuePaint);
        bottomPadding = ScreenUtil.dpToPx(100F, context);

        chartHeight = (viewHeight - bitmapHeight - labelHeight - bottomPadding);
        gap = viewHeight / topMarginDivisor;

        //这4个数据是标尺的4个横线坐标
        rulerPositions[0] = gap;
        rulerPositions[1] = gap + bitmapHeight;
        rulerPositions[2] = (bitmapHeight + chartHeight);
        // The context must be an Activity, since it is cast here.
        rulerPositions[3] = viewHeight - ScreenUtil.dpToPx(3F, (Activity) getContext());

        gridYs[0] = bitmapHeight + gap + gap;//顶部线的位置
        gridYs[1] = gridYs[0] + chartHeight / 2 - gap;//中间线的位置
        gridYs[2] = bitmapHeight + (chartHeight - gap) - gap;//底部的位置 包括了底部的偏移量

        barPaint.setTextSize(textSize);
        // Width of "100" at the label size; 1.5 times it is kept on each side, so the plot spans
        // viewWidth - 3 * xOffset.
        xOffset = ViewUtil.getTextWidth(barPaint, "100");//x轴偏移量

        barWidth = (viewWidth - 3 * xOffset) / maxBarCount;
        DebugLog.debugTraced("mWidth= " + viewWidth + ",xOffSet= " + xOffset + ",(mWidth - 2 * xOffSet)= " + (viewWidth - 2 * xOffset) + ",barWidth= " + barWidth + ",barWid= " + barStart);
    }





    /**
     * Draws four lines at maxValue, midValue, lowValue and zero, each at gridYs[2] + bottomPadding
     * minus value * pixelsPerUnit. Because maxValue * pixelsPerUnit equals the span, the top line
     * lands at gridYs[0] + bottomPadding.
     */
    public final void drawGrid(Canvas canvas) {

        barPaint.setStrokeWidth(1.0f);
        barPaint.setShader(null);
        barPaint.setColor(getResources().getColor(R.color.color_898989));

        //最大值线
        canvas.drawLine(xOffset * 1.5f, gridYs[2] - pixelsPerUnit * maxValue + bottomPadding, viewWidth - xOffset * 1.5f, gridYs[2] - pixelsPerUnit * maxValue + bottomPadding, barPaint);


        canvas.drawLine(xOffset * 1.5f, gridYs[2] - pixelsPerUnit * midValue + bottomPadding, viewWidth - xOffset * 1.5f, gridYs[2] - pixelsPerUnit * midValue + bottomPadding, barPaint);

        canvas.drawLine(xOffset * 1.5f, gridYs[2] - pixelsPerUnit * lowValue + bottomPadding, viewWidth - xOffset * 1.5f, gridYs[2] - pixelsPerUnit * lowValue + bottomPadding, barPaint);

        canvas.drawLine(xOffset * 1.5f, gridYs[2] + bottomPadding, viewWidth - xOffset * 1.5f, gridYs[2] + bottomPadding, barPaint);



    }

    /**
     * Draws a tip bubble for the bar whose slot, half a spacing either side of startX, contains
     * touchX. Zero-valued bars get no tip. It reads chartWidth, which drawBars set earlier in the
     * same frame.
     */
    public final void drawTouchTip(Canvas canvas) {


        float baseY = gridYs[2] + bottomPadding;


        // Same spacing formula as drawBars, so each touch slot is centered on its drawn bar.
        float basePerWidth = (chartWidth - ScreenUtil.dpToPx(10F, context)) / Math.max(1, items.size() - 1);


        for (int i = 0; i < items.size(); i++) {
            float basePerHeight;
            float startX = i * basePerWidth + barStart + xOffset * 1.5f;

            String formatValue;
            int latestValue;
            switch (type) {
                case STEP:
                    latestValue = items.get(i).getStepCount();
                    formatValue = latestValue + " " + AppApplication.getAppContext().getResources().getString(R.string.unit_step);
                    break;
                case DISTANCE:
                    latestValue = (int) items.get(i).getDistance();
                    if (AppApplication.getInstance().isMetricUnit()) {
                        formatValue = (NumUtil.formatDecimal(latestValue / 1000f, 2) + " " + AppApplication.getAppContext().getResources().getString(R.string.unit_kilometer));
                    } else {
                        formatValue = (NumUtil.formatDecimal(UnitUtil.convertWeightScale(latestValue / 1000f), 2) + " " + AppApplication.getAppContext().getResources().getString(R.string.unit_mi));
                    }
                    break;
                case CAL:
                    latestValue = (int) items.get(i).getCalory();
                    formatValue = latestValue + " " + AppApplication.getAppContext().getResources().getString(R.string.unit_calorie);
                    break;
                default:
                    latestValue = 0;
                    formatValue = "";
            }
            basePerHeight = this.pixelsPerUnit * latestValue;
            float top = baseY - basePerHeight;

            // Slots are open intervals, so a touch exactly on a boundary selects no bar; touchX
            // starts at 0 until the first move.
            if (touchX > startX - basePerWidth / 2 && touchX < startX + basePerWidth / 2) {
                if (latestValue > 0) {
                    barPaint.setColor(getResources().getColor(R.color.touch_bg_color));
                    tipPaint.setTextSize(getResources().getDimension(R.dimen.s20));
                    tipValuePaint.setTextSize(getResources().getDimension(R.dimen.s25));
                    tipPaint.setColor(getResources().getColor(R.color.normal_font_color));
                    tipValuePaint.setColor(getResources().getColor(R.color.normal_font_color));

                    // The item's remark is the first line of the bubble; if it is null, the text
                    // is not drawn.
                    String fomatTime = items.get(i).getRemark();


                    int timeTextWidth = (int) ViewUtil.getTextWidth(tipPaint, fomatTime);

                    float pelvisPadding = 2F;
                    int timeTextHeight = (int) ViewUtil.getTextBoundsHeight(tipPaint, fomatTime);
                    int valueTextWidth = (int) ViewUtil.getTextWidth(tipValuePaint, formatValue);
                    int valueTextHeight = (int) ViewUtil.getTextBoundsHeight(tipValuePaint, formatValue);
                    //value和time两个item里面宽的的作为气泡宽度
                    int tipRectWidth = Math.max(timeTextWidth, valueTextWidth);
                    int tipRectHeight = timeTextHeight + valueTextHeight;
                    int popAreaHeight = ScreenUtil.dpToPx(20F, context);// 小气泡图标的高度
                    int padding = ScreenUtil.dpToPx(2F, context);
                    int arrow = ScreenUtil.dpToPx(pelvisPadding, context);

                    tipPaint.setStrokeWidth(ScreenUtil.dpToPx(1F, context));
                    tipPaint.setColor(getResources().getColor(R.color.color_898989));

                    int roundSize = ScreenUtil.dpToPx(10F, context);
                    // Centers the bubble on the bar with roundSize (10dp) of padding each side,
                    // and lifts it above the bar top by half the text width, the value text height
                    // and 15dp.
                    tipRect.left = (int) (startX - tipRectWidth / 2) - roundSize;
                    tipRect.top = (int) top - tipRectWidth / 2 - valueTextHeight - ScreenUtil.dpToPx(15F, context);
                    tipRect.right = tipRect.left + tipRectWidth + 2 * roundSize;
                    tipRect.bottom = tipRect.top + tipRectHeight + ScreenUtil.dpToPx(15F, context) + roundSize;

                    float timeX = startX - timeTextWidth / 2;
                    float valueX = startX - valueTextWidth / 2;
                    // A bubble overflowing the right edge is pulled back to end roundSize from it,
                    // and both texts are re-centered inside the moved rectangle.
                    if (tipRect.right > getWidth()) {
                        tipRect.right = getWidth() - roundSize;
                        tipRect.left = tipRect.right - tipRectWidth - 2 * roundSize;
                        //名称文字的X
                        timeX = tipRect.left + (tipRect.width() - timeTextWidth) / 2;

                        //值文字的X
                        valueX = tipRect.left + (tipRect.width() - valueTextWidth) / 2;
                    } else if (tipRect.left <= 0) {
                        tipRect.left = roundSize;
                        tipRect.right = roundSize + tipRectWidth + 2 * roundSize;
                        //名称文字的X
                        timeX = tipRect.left + (tipRect.width() - timeTextWidth) / 2;

                        //值文字的X
                        valueX = tipRect.left + (tipRect.width() - valueTextWidth) / 2;

                    }

                    // Fills the bubble, then strokes a 2dp border with the same 5dp corner radius
                    // on top.
                    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                    paint.setColor(getResources().getColor(R.color.color_fffffftofa114f));
                    paint.setStyle(Paint.Style.FILL);
                    canvas.drawRoundRect(tipRect, ScreenUtil.dpToPx(5F, context), ScreenUtil.dpToPx(5F, context), paint);

                    //画气泡的边框
                    paint.setStrokeWidth(ScreenUtil.dpToPx(2F, context));
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setColor(getResources().getColor(R.color.sport_detail_color_light));
                    canvas.drawRoundRect(tipRect, ScreenUtil.dpToPx(5F, context), ScreenUtil.dpToPx(5F, context), paint);

                    // The remark's baseline sits roundSize plus its own height below the bubble
                    // top.
                    float timeY = tipRect.top + roundSize;

                    tipPaint.setColor(getResources().getColor(R.color.normal_font_color));
                    if (fomatTime != null) {
                        canvas.drawText(fomatTime, timeX, timeTextHeight + timeY, tipPaint);
                    }

                    // The value line sits below the remark by both text heights plus 5dp.
                    float valueY = timeY + timeTextHeight + valueTextHeight + ScreenUtil.dpToPx(5F, context);

                    canvas.drawText(formatValue, valueX, valueY, tipValuePaint);


                }

            }


        }


    }

}
