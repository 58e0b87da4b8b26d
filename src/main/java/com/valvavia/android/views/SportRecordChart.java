/*
 * Draws a vertical bar chart of sport records (steps, calories or distance) with three horizontal
 * reference lines, Y-axis value labels, X-axis labels and a popup for the touched bar. loadData or
 * setData stores the items, finds the maximum for the chosen type and derives two lower reference
 * values. onSizeChanged runs initLayout and then computeScale to turn the view height into grid
 * positions and a pixels-per-unit scale. onDraw paints the background, Y labels, reference lines
 * and bars; drawBars also rebuilds the per-type hit ranges, labels and remarks that drawPopup
 * reads in the same pass. Touches only record the position and invalidate, so the popup is chosen
 * during the next draw.
 */
package com.valvavia.android.views;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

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
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Acts as its own touch listener. The draw helpers share and mutate axisPaint one after another,
 * so the call order in onDraw decides which colour, size and alignment each one starts with.
 */
public class SportRecordChart extends View  implements OnTouchListener{

    /**
     * Width of the text "100" in axisPaint, set in initLayout; the plot spans from 1.5 × xOffset
     * to viewWidth − 1.5 × xOffset, and Y labels are centred at 0.75 × xOffset.
     */
    public float xOffset;
    /**
     * View height left after the top bitmap height, the value text height and topPadding; the grid
     * is laid out inside it.
     */
    public float chartHeight;
    public float valueTextHeight;
    public float horizontalMargin;
    public float topPadding;
    public float topBitmapOffset;
    public int barColor;
    public float textSize;
    public int textColor;
    public Drawable topDrawable;
    public float[] chartRect = new float[4];
    /**
     * gridYs[2] is the baseline where value 0 sits and bars start; gridYs[0] is where maxValue
     * lands once computeScale has run.
     */
    public float[] gridYs = new float[3];
    /**
     * Pixels per data unit, (gridYs[2] − gridYs[0]) / maxValue; stays 0 until both a layout and a
     * non-zero maxValue exist.
     */
    public float pixelsPerUnit;
    public float barWidth;
    public float barStrokeWidth;
    public int selectedIndex = 0;
    public float axisWidth;
    /**
     * Reference values at one third, two thirds and the full maximum; in distance mode they stay
     * in raw units and drawYLabels divides them by 1000 for display.
     */
    public float lowValue;
    public float midValue;
    public float maxValue;
    public Paint axisPaint;
    public Paint linePaint;
    public Paint gridPaint;
    public Paint labelPaint;
    public Paint valuePaint;
    public Paint unitPaint;
    public List<HealthSportItem> items = new ArrayList<>();
    public int viewWidth,viewHeight;      //视图宽高
    /**
     * viewHeight / marginDivisor uses integer division to give horizontalMargin, e.g. a view 600
     * px tall gives 20 px.
     */
    public final int marginDivisor = 30;

    /**
     * Replaced by items.size() in loadData.
     */
    public int itemCount = 96;

    public boolean showGrid = true;

    public int yLineColor = 0xffe9e9e9;

    public boolean hasMaxValue;


    public boolean evenCount;
    /**
     * Index of the middle item, the lower of the two middles when the count is even.
     */
    public int middleIndex;
    public int topBitmapHeight;
    public int topBitmapWidth;
    public boolean layoutDone;
    public boolean dirty;
    public Paint placeholderPaint;

    public DetailType detailType;

    public List<String> xLabels = new ArrayList<>();
    public Canvas drawCanvas;
    public RectF tempRect = new RectF();
    public float touchDownX;
    public float touchMoveX;

    public int backgroundColor = Color.WHITE;
    public Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Touch ranges of the drawn step bars, each a map with keys "x1" and "x2"; rebuilt on every
     * drawBars call and index-aligned with stepLabels and stepRemarks. Only bars whose value is
     * above zero get an entry.
     */
    public List<Map<String,Float>> stepRects = new ArrayList<>();
    public List<Map<String,Float>> distanceRects = new ArrayList<>();
    public List<Map<String,Float>> calRects = new ArrayList<>();
    public List<String> stepRemarks = new ArrayList<>();
    public List<String> distanceRemarks = new ArrayList<>();
    public List<String> calRemarks = new ArrayList<>();
    /**
     * First popup line per bar: elapsed time as HH:MM:SS for steps, whole calories plus unit, or
     * kilometres to two decimals plus unit.
     */
    public List<String> stepLabels = new ArrayList<>();
    public List<String> distanceLabels = new ArrayList<>();
    public List<String> calLabels = new ArrayList<>();
    public boolean touched = false;
    /**
     * Position of the last ACTION_DOWN; drawPopup tests touchX against the stored ranges, and
     * since every range starts right of 0 no popup shows before the first touch.
     */
    public float touchX=0,touchY=0;
    public Paint popupTextPaint;
    public Paint popupBgPaint;
    public NinePatchDrawable popupLeft;
    public NinePatchDrawable popupRight;
    public NinePatchDrawable popupCenter;
    /**
     * Recreated for each bar in drawBars, so it holds the last bar's shader.
     */
    public LinearGradient gradient = null;

    public Bitmap touchBitmap;
    public Bitmap topBitmap;
    public Context appContext;
    public Bitmap finishBeforeBitmap;
    public Bitmap finishAfterBitmap;
    /**
     * Larger side of finishBeforeBitmap, in pixels.
     */
    public float maxBitmapSize;

    public SportRecordChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        appContext = context;
        //init style
        TypedArray appearance = context.obtainStyledAttributes(attrs, R.styleable.SportBarChart);
        // Attributes are read by index within the SportBarChart styleable; the defaults are 28 px
        // text, white text and a red-orange bar colour.
        textSize = appearance.getDimension(0, 28.0f);
        textColor = appearance.getColor(1, Color.WHITE);
        barColor = appearance.getColor(2, 0xffef5440);
        topDrawable = appearance.getDrawable(3);
        appearance.recycle();

        // Must run after the attributes are read, because the paints copy barColor, textColor and
        // textSize.
        initPaints();
        setOnTouchListener(this);

        // topBitmap's height drives initLayout, so it has to be decoded before the first
        // onSizeChanged.
        topBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.sport_bar_chart_top);
        popupLeft = (NinePatchDrawable) getResources().getDrawable(R.mipmap.popup_left);
        popupRight = (NinePatchDrawable) getResources().getDrawable(R.mipmap.popup_right);
        popupCenter = (NinePatchDrawable) getResources().getDrawable(R.mipmap.popup);

        touchBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.detail_touch_bg);
        finishBeforeBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.finish_before);
        finishAfterBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.finish_after);
        maxBitmapSize = finishBeforeBitmap.getHeight() > finishBeforeBitmap.getWidth() ? finishBeforeBitmap.getHeight() : finishBeforeBitmap.getWidth();

    }

    /**
     * Builds every paint from the current barColor, textColor and textSize. setData calls it again
     * after changing barColor so the paints pick up the new colour. Replacing axisPaint drops the
     * text size, alignment and stroke width set earlier; drawYLabels and drawReferenceLines set
     * them again on each draw.
     */
    public final void initPaints() {
        //Y坐标的位置信息
        axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        axisPaint.setColor(barColor);
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        placeholderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        labelPaint.setColor(textColor);
        labelPaint.setTextAlign(Paint.Align.CENTER);
        labelPaint.setTextSize(textSize);

        valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        valuePaint.setColor(textColor);
        valuePaint.setTextAlign(Paint.Align.RIGHT);
        // Values use 1.8 × textSize; this paint's font height becomes valueTextHeight in
        // initLayout and reserves vertical space above the grid.
        valuePaint.setTextSize(this.textSize * 1.8F);

        unitPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        unitPaint.setColor(textColor);
        unitPaint.setTextSize(this.textSize);
        unitPaint.setTextAlign(Paint.Align.LEFT);

        popupBgPaint = new Paint();
        popupBgPaint.setColor(Color.GRAY);
        popupBgPaint.setAntiAlias(true);// 设置画笔的锯齿效果

        popupTextPaint = new Paint();
        popupTextPaint.setColor(Color.WHITE);
        // Popup text is 8 dp, converted to pixels for the current screen.
        popupTextPaint.setTextSize(ScreenUtil.dp2px(8, appContext));
        popupTextPaint.setAntiAlias(true);// 设置画笔的锯齿效果
    }

    /**
     * Scales data so maxValue reaches gridYs[0]. Example: gridYs[0] = 70, gridYs[2] = 510 and
     * maxValue = 1200 give 440 / 1200 ≈ 0.367 px per step. With maxValue 0 the previous scale is
     * kept instead of an infinite one; loadData never leaves maxValue at 0, so this happens only
     * before the first load.
     */
    public final void computeScale() {
        if (maxValue == 0) {
        } else {
            pixelsPerUnit = (gridYs[2] - gridYs[0]) / maxValue;
        }
    }

    /**
     * Draws the axis line, the X labels and one gradient bar per item, and rebuilds the hit
     * ranges, labels and remarks for the current detailType as it goes. Because barStrokeWidth is
     * also 10 dp, bar centres run from 10 dp past the axis start to exactly the axis end.
     */
    public final void drawBars(Canvas canvas) {

        // The axis line uses whatever colour axisPaint holds at this point, which after
        // drawReferenceLines is yLineColor.
        canvas.drawLine(xOffset * 1.5f, gridYs[2] + topPadding, viewWidth - xOffset * 1.5f, gridYs[2] + topPadding, axisPaint);
        axisWidth = viewWidth - 3 * xOffset;

        int size = xLabels.size();
        // Labels are spread evenly over the axis; xLabels must hold at least two entries, because
        // one label makes size − 1 zero.
        float stepSize = axisWidth / (size - 1);

        // The label baseline sits one font height below the axis line.
        float baseLine = ViewUtil.getFontHeight(axisPaint);

        axisPaint.setColor(getResources().getColor(R.color.item_text_color));
        for (int i = 0; i < size; i++) {
            float x = xOffset * 1.5f + i * stepSize;
            // The first label is left-aligned and the last right-aligned, so the end labels stay
            // inside the axis instead of hanging past it.
            if (0 == i) {
                axisPaint.setTextAlign(Paint.Align.LEFT);
            } else if ((size - 1) == i) {
                axisPaint.setTextAlign(Paint.Align.RIGHT);
            } else {
                axisPaint.setTextAlign(Paint.Align.CENTER);
            }
            canvas.drawText(xLabels.get(i), x, gridYs[2] + baseLine + topPadding, axisPaint);
        }

        axisPaint.setStrokeWidth(barStrokeWidth);//设置单个柱形的宽度
        axisPaint.setColor(getResources().getColor(R.color.main_bg_color));
        // Bar spacing, e.g. viewWidth 1080 and xOffset 40 give axisWidth 960; with 10 dp = 30 px
        // and 25 items that is 930 / 24 = 38.75 px. Math.max keeps a single item from dividing by
        // zero.
        float index = (axisWidth - ScreenUtil.dp2px(10, appContext)) / Math.max(1, items.size() - 1);
        float x, y, startY, stopY;
        startY = gridYs[2] + topPadding;
        stopY = 0.0f;
        int _count = 0;
        // Cleared on each pass so ranges from an earlier draw or another detail type never match a
        // touch.
        stepRects.clear();
        distanceRects.clear();
        calRects.clear();
        stepRemarks.clear();
        distanceRemarks.clear();
        calRemarks.clear();
        stepLabels.clear();
        distanceLabels.clear();
        calLabels.clear();


        for (int i = 0; i < items.size(); i++) {
            x = xOffset * 1.5f + barStrokeWidth + i * index;
            switch (detailType) {
                case STEP:
                    _count = items.get(i).getStepCount();
                    // getItemCount is treated as seconds, e.g. 3725 → "01:02:05".
                    String title = String.format(Locale.ENGLISH,"%02d", items.get(i).getItemCount() / 3600) + ":"
                            + String.format(Locale.ENGLISH,"%02d",(items.get(i).getItemCount() % 3600) / 60)
                            + ":" + String.format(Locale.ENGLISH,"%02d",items.get(i).getItemCount() % 60);
                    String remark = items.get(i).getRemark();
                    //点击时出现的区域
                    Map<String, Float> map = new HashMap<>();
                    map.put("x1", x);
                    map.put("x2", barStrokeWidth + x);
                    // Only positive values get a range, so an index into stepRects can differ from
                    // the item index whenever zero-valued items come first.
                    if (_count > 0) {
                        stepRects.add(map);
                        stepLabels.add(title);
                        stepRemarks.add(remark);
                    }
                    break;
                case CAL:
                    // The cast truncates fractional calories, for both the bar height and the
                    // label.
                    _count = (int) items.get(i).getCalory();
                    String calTitle = _count + AppApplication.getAppContext().getResources().getString(R.string.unit_calorie);
                    String calRemark = items.get(i).getRemark();
                    //点击时出现的区域
                    Map<String, Float> calMap = new HashMap<>();
                    calMap.put("x1", x);
                    calMap.put("x2", barStrokeWidth + x);
                    if (_count > 0) {
                        calRects.add(calMap);
                        calLabels.add(calTitle);
                        calRemarks.add(calRemark);
                    }
                    break;
                case DISTANCE:
                    _count = (int) items.get(i).getDistance();
                    // The label divides the raw distance by 1000, e.g. 1234 → "1.23" followed by
                    // the kilometre unit string.
                    String disTitle = String.format(Locale.ENGLISH,"%.2f", items.get(i).getDistance() / 1000.0f) +
                            AppApplication.getAppContext().getResources().getString(R.string.unit_kilometer);
                    String disRemark = items.get(i).getRemark();
                    //点击时出现的区域
                    Map<String, Float> disMap = new HashMap<>();
                    disMap.put("x1", x);
                    disMap.put("x2", barStrokeWidth + x);
                    if (_count > 0) {
                        distanceRects.add(disMap);
                        distanceLabels.add(disTitle);
                        distanceRemarks.add(disRemark);
                    }
                    break;
                default:
                    // Unknown types draw a zero-height bar.
                    _count = 0;
                    break;
            }
            // Bars grow upward from the baseline, e.g. 600 steps × 0.367 ≈ 220 px gives y = 510 −
            // 220 = 290.
            y = startY - _count * pixelsPerUnit;
            axisPaint.setColor(barColor);
            stopY = y;

            // The stroke is centred on x, so the drawn bar covers x ± barStrokeWidth / 2.
            Paint paint = new Paint();
            paint.setAntiAlias(true);// 设置画笔的锯齿效果
            paint.setStrokeWidth(barStrokeWidth);
            // Shades from white at the base to barColor at the top; a zero-value bar has equal end
            // points and draws nothing visible.
            gradient = new LinearGradient(x, startY, x, stopY, new int[]{Color.WHITE, barColor}, null, Shader.TileMode.REPEAT);
            paint.setShader(gradient);
            canvas.drawLine(x, startY, x, stopY, paint);
        }
    }

    /**
     * Writes 0 and the three reference values centred in the left gutter at 0.75 × xOffset, each
     * level with its reference line. Distance values are divided by 1000 and formatted to two
     * places; the others are truncated to int.
     */
    public final void drawYLabels(Canvas canvas) {
        axisPaint.setStrokeWidth(1.0f);
        axisPaint.setTextSize(this.textSize * 1.0f);
        axisPaint.setTextAlign(Paint.Align.CENTER);
        axisPaint.setColor(getResources().getColor(R.color.normal_font_color));

        // ascent is negative, so this is half the glyph extent around the baseline; subtracting it
        // centres the text vertically on the target y.
        float baseLine = (axisPaint.ascent() + axisPaint.descent()) / 2;
        if (detailType != DetailType.DISTANCE) {
            // maxValue × pixelsPerUnit equals gridYs[2] − gridYs[0], so this label lands on
            // gridYs[0].
            canvas.drawText("" + (int) maxValue, this.xOffset * 0.75F, gridYs[2] - maxValue * pixelsPerUnit - baseLine, axisPaint);
            canvas.drawText("" + (int) midValue, this.xOffset * 0.75F, gridYs[2] - midValue * pixelsPerUnit - baseLine, axisPaint);
            canvas.drawText("" + (int) lowValue, this.xOffset * 0.75F, gridYs[2] - lowValue * pixelsPerUnit - baseLine, axisPaint);
            canvas.drawText("0", this.xOffset * 0.75F, gridYs[2] - baseLine, axisPaint);
        } else {
            canvas.drawText("" + NumUtil.format(maxValue / 1000, 2), this.xOffset * 0.75F, gridYs[2] - maxValue * pixelsPerUnit - baseLine, axisPaint);
            canvas.drawText("" + NumUtil.format(midValue / 1000, 2), this.xOffset * 0.75F, gridYs[2] - midValue * pixelsPerUnit - baseLine, axisPaint);
            canvas.drawText("" + NumUtil.format(lowValue / 1000, 2), this.xOffset * 0.75F, gridYs[2] - lowValue * pixelsPerUnit - baseLine, axisPaint);
            canvas.drawText("0", this.xOffset * 0.75F, gridYs[2] - baseLine, axisPaint);
        }
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Keeps the last canvas passed in.
        drawCanvas = canvas;

        backgroundPaint.setColor(backgroundColor);
        // Fills the whole view each frame, so nothing from the previous frame stays visible.
        canvas.drawRect(0, 0, getWidth(), getHeight(), backgroundPaint);

        //Y轴的位置信息
        drawYLabels(canvas);
        // Y轴的三条平行线信息
        drawReferenceLines(canvas);
        // 所有的柱形图信息
        drawBars(canvas);
        // Runs after drawBars because it reads the range lists rebuilt there, and last so the
        // popup sits above the bars.
        drawPopup(canvas);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
        // initLayout must come first, since computeScale reads the gridYs it sets.
        initLayout();
        computeScale();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Stops scrolling parents from taking over the gesture while the chart is touched.
        v.getParent().requestDisallowInterceptTouchEvent(true);

        switch (event.getAction()) {
            // Only ACTION_DOWN updates touchX; MOVE stores touchMoveX and touchDownX, which
            // drawPopup does not read, so the popup stays on the bar first pressed.
            case MotionEvent.ACTION_DOWN:
                touchX = event.getX();
                touchY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE://移动

                touchMoveX = event.getX();
                touchDownX = event.getX();
                break;
        }
        // Each event triggers a full redraw, which rebuilds the ranges and picks the popup again.
        invalidate();
        // Returning true consumes the event, so later MOVE and UP events keep arriving here.
        return true;
    }


    /**
     * Derives vertical positions from the view height. Example: height 600, bitmap height 30,
     * value text height 50 and topPadding 0 give chartHeight 520, margin 20 and gridYs 70, 310 and
     * 510.
     */
    public final void initLayout() {
        topBitmapHeight = topBitmap.getHeight();
        topBitmapWidth = topBitmap.getWidth();

        topBitmapOffset = topBitmapHeight;
        valueTextHeight = ViewUtil.getFontHeight(valuePaint);
        topPadding = ScreenUtil.dp2px(0, appContext);
        chartHeight = viewHeight - topBitmapOffset - valueTextHeight - topPadding;
        // Integer division: a height of 610 still gives 20.
        horizontalMargin = viewHeight / marginDivisor;

        chartRect[0] = horizontalMargin;
        //底图的位置
        chartRect[1] = horizontalMargin + topBitmapOffset;
        chartRect[2] = topBitmapOffset + chartHeight;
        // The cast requires the view to sit in an Activity context; any other Context type throws
        // ClassCastException.
        chartRect[3] = viewHeight - ScreenUtil.dp2px(3, (Activity) getContext());

        //gridYs记录Y轴刻度位置信息
        gridYs[0] = topBitmapOffset + horizontalMargin + horizontalMargin;
        gridYs[1] = gridYs[0] + chartHeight / 2 - horizontalMargin;
        gridYs[2] = topBitmapOffset + (chartHeight - horizontalMargin) - horizontalMargin;

        axisPaint.setTextSize(textSize);

        // The gutter fits the text "100" at the label size; wider Y labels can overrun it.
        xOffset = ViewUtil.getTextWidth(axisPaint, 100 + "");

        //柱形图的宽度
        barStrokeWidth = ScreenUtil.dp2px(10, appContext);

        // Logs the computed horizontal sizes for debugging.
        DebugLog.debug("" + "mWidth= " + viewWidth + ",xOffSet= " + xOffset + ",(mWidth - 2 * xOffSet)= " + (viewWidth - 2 * xOffset) + ",barWidth= " + barWidth + ",barWid= " + barStrokeWidth);
    }

    /**
     * Draws three lines across the plot at the max, mid and low values. Example: with gridYs 70
     * and 510 and maxValue 900, the scale is about 0.489, so the lines fall at 70, about 216.7 and
     * about 363.3.
     */
    public final void drawReferenceLines(Canvas canvas) {
        axisPaint.setStrokeWidth(1.0f);
        axisPaint.setColor(yLineColor);
        canvas.drawLine(xOffset * 1.5f, gridYs[2] - pixelsPerUnit * maxValue + topPadding, viewWidth - xOffset * 1.5f, gridYs[2] - pixelsPerUnit * maxValue + topPadding, axisPaint);
        canvas.drawLine(xOffset * 1.5f, gridYs[2] - pixelsPerUnit * midValue + topPadding, viewWidth - xOffset * 1.5f, gridYs[2] - pixelsPerUnit * midValue + topPadding, axisPaint);
        canvas.drawLine(xOffset * 1.5f, gridYs[2] - pixelsPerUnit * lowValue + topPadding, viewWidth - xOffset * 1.5f, gridYs[2] - pixelsPerUnit * lowValue + topPadding, axisPaint);
    }

    /**
     * 传入数据，并传入数据的类型，如 步数、热量、
     */
    public void loadData(List<HealthSportItem> items, List<String> labels, DetailType type) {
        //传入数据的类型 步数、热量、
        this.detailType = type;

        this.dirty = dirty;
        //List<HealthSportItem> 填充数据的集合

        this.items = (null != items) ? items : new ArrayList<HealthSportItem>();
        // Reset before scanning so a lower maximum from new data replaces the old one.
        this.maxValue = 0;
        if (null != this.items && this.items.size() > 0) {
            for (int index = 0; index < items.size(); index++) {
                HealthSportItem item = items.get(index);
                // type must not be null, because switching on a null enum throws
                // NullPointerException.
                switch (type) {
                    case STEP:
                        if (item.getStepCount() > maxValue) {
                            maxValue = item.getStepCount();
                        }
                        break;
                    case CAL:
                        if (item.getCalory() > maxValue) {
                            maxValue = item.getCalory();
                        }
                        break;
                    case DISTANCE:
                        if (item.getDistance() > maxValue) {
                            // The distance maximum is kept in the same raw units as the bars,
                            // rounded to 2 decimals.
                            if(AppApplication.getInstance().isMetric()){
                                maxValue = (float) NumUtil.round(item.getDistance(), 2);
                            }else{
                                maxValue = (float) NumUtil.round(item.getDistance(), 2);
                            }
                        }
                        break;
                }
            }
        } else {
            maxValue = 0;
        }
        // Reference values at thirds, e.g. maxValue 900 gives 600 and 300.
        if (maxValue != 0) {
            hasMaxValue = true;
            midValue = maxValue * 2 / 3;
            lowValue = maxValue / 3;
        } else {
            // Empty or all-zero data gets a fixed 3 / 2 / 1 scale so the lines and labels still
            // show while every bar stays at zero height.
            hasMaxValue = true;
            maxValue = 3;
            midValue = 2;
            lowValue = 1;
        }

        itemCount = this.items.size();
        this.xLabels = labels;
        // Example: 7 items give middleIndex 3, and 8 items give 4 − 1 = 3.
        evenCount = (itemCount % 2 == 0);
        middleIndex = (itemCount / 2 - (evenCount ? 1 : 0));

        computeScale();
        layoutDone = false;
        invalidate();
    }

    /**
     * A colour of -1 in properties means keep the current colour.
     */
    public void setData(List<HealthSportItem> items, List<String> labels, DetailType detailType, BarChartProperties properties) {
        int newBarColor = properties.barColor;
        barColor = (-1 == newBarColor) ? barColor : newBarColor;

        int newYLineColor = properties.yLineColor;
        yLineColor = (-1 == newYLineColor) ? yLineColor : newYLineColor;

        // Paints are rebuilt before the data is loaded so the next draw uses the new bar colour.
        initPaints();

        loadData(items, labels, detailType);
    }


    // Draws the value popup above the bar under the touch position
    public final synchronized void drawPopup(Canvas canvas) {
        // Only the list for the current detailType is searched. The first range that strictly
        // contains touchX wins and the method returns, so at most one popup is drawn.
        if (detailType==DetailType.STEP&&null != stepRects && stepRects.size() > 0) {
            for (int i = 0; i < stepRects.size(); i++) {
                if (touchX > stepRects.get(i).get("x1") && touchX < stepRects.get(i).get("x2")) {
                    Rect rect;
                    float start;
                    float stop;
                    float xc;

                    float midX;
                    //  30:23:12
                    if (stepLabels.get(i).length() > stepRemarks.get(i).length()) {
                        rect = new Rect();
                        popupTextPaint.getTextBounds(stepLabels.get(i), 0, stepLabels.get(i).length(), rect);
                        // midX is the centre of the hit range, i.e. x + barStrokeWidth / 2.
                        midX = (stepRects.get(i).get("x2") - stepRects.get(i).get("x1")) / 2 + stepRects.get(i).get("x1");
                        // xc is the centre of the measured bounds; drawing the left-aligned text
                        // at midX − xc centres that string on midX.
                        xc = (rect.left + rect.right) / 2;
                        // The box is the text width plus 15 dp, centred on midX; e.g. 60 px of
                        // text with 15 dp = 45 px spans midX − 52.5 to midX + 52.5.
                        start = midX - (rect.width() + ScreenUtil.dp2px(15, appContext)) / 2;
                        stop = ScreenUtil.dp2px(5, appContext);
                        // The top is 5 dp, the height is the text height plus 15 dp, and the
                        // corners have a 5 dp radius.
                        canvas.drawRoundRect(new RectF(start, stop, midX + (rect.width() + ScreenUtil.dp2px(15, appContext)) / 2, stop + rect.height() + ScreenUtil.dp2px(15, appContext)), ScreenUtil.dp2px(5, appContext), ScreenUtil.dp2px(5, appContext), popupBgPaint);
                        // The label's baseline is at 15 dp and the remark sits one text height
                        // plus 17 dp down; both lines start at the same x, taken from the longer
                        // string.
                        canvas.drawText(stepLabels.get(i), midX - xc, ScreenUtil.dp2px(15, appContext), popupTextPaint);
                        canvas.drawText(stepRemarks.get(i), midX - xc, ScreenUtil.dp2px(17, appContext) + rect.height(), popupTextPaint);

                    } else {
                        rect = new Rect();
                        // The remark has at least as many characters as the label, so it sizes the
                        // box and the x offset.
                        popupTextPaint.getTextBounds(stepRemarks.get(i), 0, stepRemarks.get(i).length(), rect);
                        midX = (stepRects.get(i).get("x2") - stepRects.get(i).get("x1")) / 2 + stepRects.get(i).get("x1");
                        xc = (rect.left + rect.right) / 2;
                        start = midX - (rect.width() + ScreenUtil.dp2px(15, appContext)) / 2;
                        stop = ScreenUtil.dp2px(5, appContext);
                        canvas.drawRoundRect(new RectF(start, stop, midX + (rect.width() + ScreenUtil.dp2px(15, appContext)) / 2, stop + rect.height() + ScreenUtil.dp2px(15, appContext)), ScreenUtil.dp2px(5, appContext), ScreenUtil.dp2px(5, appContext), popupBgPaint);
                        canvas.drawText(stepLabels.get(i), midX - xc, ScreenUtil.dp2px(15, appContext), popupTextPaint);
                        canvas.drawText(stepRemarks.get(i), midX - xc, ScreenUtil.dp2px(17, appContext) + rect.height(), popupTextPaint);
                    }

                    return;
                }
            }
        }
        // Calorie popups use the same layout, with the calorie lists.
        if (detailType == DetailType.CAL&&null != calRects && calRects.size() > 0) {
            for (int i = 0; i < calRects.size(); i++) {
                if (touchX > calRects.get(i).get("x1") && touchX < calRects.get(i).get("x2")) {
                    Rect rect;
                    float start;
                    float stop;
                    float xc;

                    float midX;
                    if (calLabels.get(i).length() > calRemarks.get(i).length()) {
                        rect = new Rect();
                        popupTextPaint.getTextBounds(calLabels.get(i), 0, calLabels.get(i).length(), rect);
                        midX = (calRects.get(i).get("x2") - calRects.get(i).get("x1")) / 2 + calRects.get(i).get("x1");
                        xc = (rect.left + rect.right) / 2;
                        start = midX - (rect.width() + ScreenUtil.dp2px(15, appContext)) / 2;
                        stop = ScreenUtil.dp2px(5, appContext);
                        canvas.drawRoundRect(new RectF(start, stop, midX + (rect.width() + ScreenUtil.dp2px(15, appContext)) / 2, stop + rect.height() + ScreenUtil.dp2px(15, appContext)), ScreenUtil.dp2px(5, appContext), ScreenUtil.dp2px(5, appContext), popupBgPaint);
                        canvas.drawText(calLabels.get(i), midX - xc, ScreenUtil.dp2px(15, appContext), popupTextPaint);
                        canvas.drawText(calRemarks.get(i), midX - xc, ScreenUtil.dp2px(17, appContext) + rect.height(), popupTextPaint);

                    } else {
                        rect = new Rect();
                        popupTextPaint.getTextBounds(calRemarks.get(i), 0, calRemarks.get(i).length(), rect);
                        midX = (calRects.get(i).get("x2") - calRects.get(i).get("x1")) / 2 + calRects.get(i).get("x1");
                        xc = (rect.left + rect.right) / 2;
                        start = midX - (rect.width() + ScreenUtil.dp2px(15, appContext)) / 2;
                        stop = ScreenUtil.dp2px(5, appContext);
                        canvas.drawRoundRect(new RectF(start, stop, midX + (rect.width() + ScreenUtil.dp2px(15, appContext)) / 2, stop + rect.height() + ScreenUtil.dp2px(15, appContext)), ScreenUtil.dp2px(5, appContext), ScreenUtil.dp2px(5, appContext), popupBgPaint);
                        canvas.drawText(calLabels.get(i), midX - xc, ScreenUtil.dp2px(15, appContext), popupTextPaint);
                        canvas.drawText(calRemarks.get(i), midX - xc, ScreenUtil.dp2px(17, appContext) + rect.height(), popupTextPaint);
                    }

                    return;
                }
            }
        }

        // Distance popups use the same layout, with the distance lists.
        if (detailType== DetailType.DISTANCE&&null != distanceRects && distanceRects.size() > 0) {
            for (int i = 0; i < distanceRects.size(); i++) {
                if (touchX > distanceRects.get(i).get("x1") && touchX < distanceRects.get(i).get("x2")) {
                    Rect rect;
                    float start;
                    float stop;
                    float xc;

                    float midX;
                    if (distanceLabels.get(i).length() > distanceRemarks.get(i).length()) {
                        rect = new Rect();
                        popupTextPaint.getTextBounds(distanceLabels.get(i), 0, distanceLabels.get(i).length(), rect);
                        midX = (distanceRects.get(i).get("x2") - distanceRects.get(i).get("x1")) / 2 + distanceRects.get(i).get("x1");
                        xc = (rect.left + rect.right) / 2;
                        start = midX - (rect.width() + ScreenUtil.dp2px(15, appContext)) / 2;
                        stop = ScreenUtil.dp2px(5, appContext);
                        canvas.drawRoundRect(new RectF(start, stop, midX + (rect.width() + ScreenUtil.dp2px(15, appContext)) / 2, stop + rect.height() + ScreenUtil.dp2px(15, appContext)), ScreenUtil.dp2px(5, appContext), ScreenUtil.dp2px(5, appContext), popupBgPaint);
                        canvas.drawText(distanceLabels.get(i), midX - xc, ScreenUtil.dp2px(15, appContext), popupTextPaint);
                        canvas.drawText(distanceRemarks.get(i), midX - xc, ScreenUtil.dp2px(17, appContext) + rect.height(), popupTextPaint);

                    } else {
                        rect = new Rect();
                        popupTextPaint.getTextBounds(distanceRemarks.get(i), 0, distanceRemarks.get(i).length(), rect);
                        midX = (distanceRects.get(i).get("x2") - distanceRects.get(i).get("x1")) / 2 + distanceRects.get(i).get("x1");
                        xc = (rect.left + rect.right) / 2;
                        start = midX - (rect.width() + ScreenUtil.dp2px(15, appContext)) / 2;
                        stop = ScreenUtil.dp2px(5, appContext);
                        canvas.drawRoundRect(new RectF(start, stop, midX + (rect.width() + ScreenUtil.dp2px(15, appContext)) / 2, stop + rect.height() + ScreenUtil.dp2px(15, appContext)), ScreenUtil.dp2px(5, appContext), ScreenUtil.dp2px(5, appContext), popupBgPaint);
                        canvas.drawText(distanceLabels.get(i), midX - xc, ScreenUtil.dp2px(15, appContext), popupTextPaint);
                        canvas.drawText(distanceRemarks.get(i), midX - xc, ScreenUtil.dp2px(17, appContext) + rect.height(), popupTextPaint);
                    }

                    return;
                }
            }
        }
    }
}
