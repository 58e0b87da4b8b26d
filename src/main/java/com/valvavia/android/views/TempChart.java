/*
 * Draws a body-temperature line chart with dashed grid lines, axis labels, a gradient fill under a
 * smoothed curve and a touch-driven tooltip. setDatas loads the records, and computeLayout, run
 * from onSizeChanged, derives the grid from the view size. layoutPoints works only once both have
 * run: it maps each record to a pixel point, builds the curve paths and starts a short animator.
 * Each onDraw paints the grid, labels and curve, and once that animator has ended (or autoStart is
 * false) it snaps the latest touch x to the nearest record and draws a marker, a pulsing halo and
 * a value bubble. Public fields such as gridY, baseline, xScale, points and records carry the
 * shared state between these steps.
 */
package com.valvavia.android.views;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Build;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.valvavia.android.R;
import com.valvavia.android.app.AppApplication;
import com.valvavia.android.greendao.bean.TempInfo;
import com.valvavia.android.model.bean.DetailTimeType;
import com.valvavia.android.util.NumUtil;
import com.valvavia.android.util.SPHelper;
import com.valvavia.android.util.ScreenUtil;
import com.valvavia.android.util.ViewUtil;
import com.valvavia.android.util.log.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself as its own touch listener in initPaints, so the touch handling below needs no
 * outside wiring.
 */
public class TempChart extends View implements View.OnTouchListener {

    public Paint linePaint,fillPaint,gridPaint;
    public Paint remarkPaint,valuePaint,bubblePaint;
    public Paint pointPaint,pointHaloPaint, maxGridPaint;
    public Paint tooltipPaint = new Paint();

    public TextPaint axisTextPaint, yLabelPaint;

    public Path fillPath, curvePath;
    public PathMeasure pathMeasure;
    public Point[] points;
    public Context context;


    public boolean drawPoints = true, drawFill = true;
    public boolean sizeReady, layoutDone, useDefaultSpan = true;
    public boolean showXLabels, showYLabels;

    /**
     * Number of horizontal grid lines; gridY is sized from it when the field is initialised, so
     * changing it later does not resize that array.
     */
    public int gridCount = 7;
    public float labelTextSize;
    public int axisTextColor, lineColor, gridColor, valueTextColor;
    /**
     * 96 quarter-hour slots per day; computeLayout divides chartWidth by this to get stepX.
     */
    public int pointsPerDay = 24 * 4;

    public int touchDownX;
    /**
     * Index into records of the selected reading, or -1 when nothing is selected; drawTooltip
     * draws nothing while it is negative.
     */
    public int selectedIndex = -1;

    public int touchX;
    public int tickSpacing = 1;
    /**
     * Touch position in pixels, or -1 when none has been recorded; handleSelection replaces it
     * with the x of the chosen record.
     */
    public double touchXValue = -1;
    public double lowBoundTemp, midLowTemp, midHighTemp, highBoundTemp;
    public float[] gridY = new float[gridCount];

    public float stepX,chartWidth;
    public float xScale;
    public float barHalfWidth;
    public float labelWidth,labelHeight;
    public float axisLabelWidth;
    public float baseline;
    public float animatedFraction;

    public boolean animationDone, hasTouch;
    public DetailTimeType timeType;
    public ValueAnimator animator;
    public ValueAnimator.AnimatorUpdateListener animatorUpdateListener;
    public boolean attrFlag;
    public String attrText;
    public RectF chartRect = new RectF();
    public boolean smoothCurve = true;

    public int viewWidth;
    public int viewHeight;

    public OnTapListener tapListener;

    public List<String> xLabels;
    public List<TempInfo> records = new ArrayList<>();
    public double maxTemp = 42;
    public double minTemp = 32;
    /**
     * Initial labels step down by tickSpacing from maxTemp (42, 41 ... 37); setDatas replaces them
     * with the band bounds.
     */
    public double[] yLabelValues = new double[]{maxTemp, maxTemp - (tickSpacing), maxTemp - (tickSpacing * 2), maxTemp - (tickSpacing * 3),
            maxTemp - (tickSpacing * 4), maxTemp -(tickSpacing * 5)};

    public boolean autoStart = true;
    public int animDuration = 150;

    public double selectedTemp = -1;

    /**
     * Stores the entry animator's current value and requests a redraw for every frame.
     */
    private  void onFractionUpdate(ValueAnimator valueAnimator){
        animatedFraction = (float) valueAnimator.getAnimatedValue();
        invalidate();
    }


    public TempChart(Context context) {
        this(context, null);
    }

    public TempChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Styled attributes are read by index from the SportBarChart styleable, each with a fallback
     * default. The paints need these colours and sizes, so initPaints runs only after the array is
     * recycled.
     */
    public TempChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SportBarChart);
        labelTextSize = ta.getDimension(0, 28);
        axisTextColor = ta.getColor(1, 0xff999999);
        lineColor = ta.getColor(2, 0xffef5440);
        gridColor = ta.getColor(8, 0xff603932);
        valueTextColor = ta.getColor(9, 0xff603932);
        attrFlag = ta.getBoolean(6,false);
        attrText = ta.getString(7);
        showXLabels = ta.getBoolean(4, true);
        showYLabels = ta.getBoolean(5, true);
        ta.recycle();

        initPaints();

        // Below API 20 the view draws in a software layer.
        if (Build.VERSION.SDK_INT < 20) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }


    /**
     * Animates pulseScale from 1.0 up to 1.5 and then down to 0 over one second with deceleration.
     * drawTooltip multiplies the outer halo radius by this value, so the halo swells and then
     * shrinks to nothing.
     */
    public final void triggerPulseAnimation() {
        ValueAnimator pulseAnimator = ValueAnimator.ofFloat(1.0f, 1.5f, 0.0f);
        pulseAnimator.setDuration(1000);
        pulseAnimator.setInterpolator(new DecelerateInterpolator());
        pulseAnimator.addUpdateListener(animation -> {
            pulseScale = (float) animation.getAnimatedValue();
            invalidate();
        });
        pulseAnimator.start();
    }
    public float pulseScale;
    /**
     * Draws the marker and value bubble for selectedIndex. The marker position uses the same
     * mapping as layoutPoints: timeToX for x and baseline minus valueToY for y. setType must have
     * been called first, because the switch on a null timeType throws.
     */
    public final void drawTooltip(Canvas canvas) {
        if (records.size() == 0){
            return;
        }
        if (selectedIndex < 0) return;

        tooltipPaint.reset();
        tooltipPaint.setColor(getResources().getColor(R.color.sleep_bar_deep));
        tooltipPaint.setAntiAlias(true);
        tooltipPaint.setTextSize(ScreenUtil.dp2px(8,context));
        tooltipPaint.setTextAlign(Paint.Align.CENTER);
        TempInfo info = records.get(selectedIndex);
        String text = info.getTmpHandler()+"";

        Point centerPoint = new Point();
        centerPoint.set((int) timeToX(info.getOffTime()), (int) (baseline - valueToY(info.getTmpHandler())));

        // 绘制中心圆点
        float pointRadius = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        // All three circles are shifted down by a fifth of the radius. The inner dot is 5 px
        // smaller than the halo drawn next.
        canvas.drawCircle(centerPoint.x, centerPoint.y + pointRadius/5, pointRadius-5, pointPaint);
        pointHaloPaint.setColor(getResources().getColor(R.color.heartRateChart_alphaColor));
        // 绘制光晕效果
        canvas.drawCircle(
                centerPoint.x,
                centerPoint.y + pointRadius/5,
                pointRadius,
                pointHaloPaint
        );



        // 绘制扩散光晕动画
        canvas.drawCircle(
                centerPoint.x,
                centerPoint.y + pointRadius/5,
                pointRadius * pulseScale,
                pointHaloPaint
        );

        ViewUtil.getFontHeight(tooltipPaint);
        float anlX = centerPoint.x;
        float anlY = centerPoint.y;
        if (selectedIndex >= 0) {
            bubblePaint.setColor(getResources().getColor(R.color.touch_bg_color));
            remarkPaint.setTextSize(getResources().getDimension( R.dimen.s16));
            valuePaint.setTextSize(getResources().getDimension( R.dimen.s18));
            remarkPaint.setColor(getResources().getColor(R.color.normal_font_color));
            valuePaint.setColor(getResources().getColor(R.color.normal_font_color));
            String remarkContext = records.get(selectedIndex).getRemark();
            String valueContext = records.get(selectedIndex).getTmpHandler() +  "";
            switch (timeType) {
                case ONE_MONTH:
                case SIX_MONTH:
                case YEAR:
                    // Month, six-month and year views show the value with the average-temperature
                    // label in front; other views show the bare value.
                    valueContext = AppApplication.getAppContext().getResources().getString(R.string.avg_temp) + ":" + records.get(selectedIndex).getTmpHandler();
                    break;
            }
            SPHelper.getDeviceState();
            // Temperature unit 0 gets the Celsius sign and any other value gets Fahrenheit, the
            // same test setDatas uses to pick the bounds.
            if (AppApplication.getInstance().getUserBean().getTemperatureUnit() == 0) {
                valueContext = valueContext + "℃";
            } else {
                valueContext = valueContext + "℉";
            }
            int remarkW = (int) ViewUtil.getTextWidth(remarkPaint, remarkContext);
            int remarkH = (int) ViewUtil.getTextBoundsHeight(remarkPaint, remarkContext);
            int valW = (int) ViewUtil.getTextWidth(valuePaint, valueContext);
            int valH = (int) ViewUtil.getTextBoundsHeight(valuePaint, valueContext);
            //周围需要空隙
            int w = Math.max(remarkW, valW);
            int h = remarkH + valH;
            int toSpace = ScreenUtil.dp2px(2, context);

            remarkPaint.setStrokeWidth(ScreenUtil.dp2px(1, context));
            canvas.drawLine(anlX, anlY - toSpace, anlX, anlY + toSpace, remarkPaint);
            int parding = ScreenUtil.dp2px(10, context);
            // The bubble starts out centred over the point and above it by its text height, 15dp
            // and two paddings. Example: anlX 500, w 120, padding 30 gives left 410 and right 590.
            // The top is clamped at 0 so it never leaves the view upward.
            tooltipRect.left = (int) (anlX - w / 2) - parding;
            tooltipRect.top = (int) (anlY - h) - ScreenUtil.dp2px(15, context) - parding * 2;
            tooltipRect.top = Math.max(0, tooltipRect.top);
            tooltipRect.right = tooltipRect.left + w + parding * 2;
            tooltipRect.bottom = tooltipRect.top + h + ScreenUtil.dp2px(15, context) + parding;
            // These hold the x where each text line starts, because remarkPaint and valuePaint
            // keep Paint's default left alignment. Centring is done by subtracting half the text
            // width.
            float remarkRight = anlX - remarkW / 2;
            float valRight = anlX - valW / 2;
            // When the bubble would cross the right edge, it is pinned one padding inside that
            // edge and keeps its width. The text starts are recentred inside the moved rectangle.
            if (tooltipRect.right > getWidth()) {
                //贴右
                LogUtil.d("。。。。。。。。。。。。右边超过屏幕了");
                tooltipRect.right = getWidth() - parding;
                tooltipRect.left = tooltipRect.right - w - parding * 2;
                remarkRight = tooltipRect.left + (tooltipRect.width() - remarkW) / 2;
                valRight = tooltipRect.left + (tooltipRect.width() - valW) / 2;
            } else {
                if (tooltipRect.left <= 0) {
                    //贴左
                    tooltipRect.left = parding;
                    tooltipRect.right = parding * 3 + w;
                    remarkRight = tooltipRect.left + (tooltipRect.width() - remarkW) / 2;
                    valRight = tooltipRect.left + (tooltipRect.width() - valW) / 2;
                } else {
                    if (tooltipRect.top <= 0) {
                        LogUtil.d("。。。。。。。。。。。。顶部超过屏幕了");
                    }

                }
            }
            // The same rectangle is drawn twice: first filled, then outlined with a 2dp stroke in
            // the line colour, both with 5dp corners.
            bubblePaint.setColor(getResources().getColor(R.color.color_fffffftofa114f));
            bubblePaint.setStyle(Paint.Style.FILL);
            canvas.drawRoundRect(tooltipRect, ScreenUtil.dp2px(5, context), ScreenUtil.dp2px(5, context), bubblePaint);

            bubblePaint.setStrokeWidth(ScreenUtil.dp2px(2, context));
            bubblePaint.setStyle(Paint.Style.STROKE);
            bubblePaint.setColor(getResources().getColor(R.color.tempChart_lineColor));
            canvas.drawRoundRect(tooltipRect, ScreenUtil.dp2px(5, context), ScreenUtil.dp2px(5, context), bubblePaint);
            float top = tooltipRect.top + parding;
            if (remarkContext != null) {
                canvas.drawText(remarkContext, (remarkRight), (top + remarkH), remarkPaint);
            }
            canvas.drawText(valueContext, (valRight), (top + remarkH + valH + ScreenUtil.dp2px(5, context)), valuePaint);
        }
    }
    public RectF tooltipRect = new RectF();
    // 在 invalidate() 后调用
    public final void handleSelection(Canvas canvas) {

        if (hasTouch) {

            int found = -1;

            // 有可能的情况： 1.有多个值 2.只有一个值
            if (records.size() == 1) {
                touchXValue = timeToX(records.get(0).getOffTime());
                selectedTemp = records.get(0).getTmpHandler();
                found = 0;
            } else if (records.size() > 1) {
                if (touchXValue != -1){
                    // 有可能是在2个点中间，也可能是在2个点的外侧（左右均有可能）
                    int touchMins = xToTime(touchXValue);
                    // 找到最近的点
                    if (touchMins >= 0) {
                        // 分3种情况 如果第1个点的值大于等于触摸时间
                        if (records.get(0).getOffTime() >= touchMins) {
                            touchMins = records.get(0).getOffTime();
                            selectedTemp = records.get(0).getTmpHandler();
                            found = 0;
                        } else if (records.get(records.size() - 1).getOffTime() > touchMins) {
                            for (int i = 0; i < records.size() - 1; i++) {
                                // 找到两个时间点中间的位置
                                if (records.get(i).getOffTime() <= touchMins && records.get(i + 1).getOffTime() >= touchMins) {
                                    if (Math.abs(records.get(i).getOffTime() - touchMins) < Math.abs(records.get(i + 1).getOffTime() - touchMins)) {
                                        touchMins = records.get(i).getOffTime();
                                        found = i;
                                        selectedTemp = records.get(i).getTmpHandler();
                                    } else {
                                        touchMins = records.get(i + 1).getOffTime();
                                        found = i + 1;
                                        selectedTemp = records.get(i + 1).getTmpHandler();
                                    }
                                    break;
                                }
                            }
                        } else {
                            // At or past the last record's time, the last record is chosen.
                            touchMins = records.get(records.size() - 1).getOffTime();
                            found = records.size() - 1;
                            selectedTemp = records.get(records.size() - 1).getTmpHandler();
                        }
                    } else {
                        touchMins = records.get(0).getOffTime();
                        selectedTemp = records.get(0).getTmpHandler();
                        found = 0;
                    }
                    // Moves the stored touch x onto the chosen record, so the marker sits exactly
                    // on a data point.
                    touchXValue = timeToX(touchMins);
                }
            }
            selectedIndex = found;
        }

        // 绘制Tooltip
        drawTooltip(canvas);
    }

    /**
     * Draws gridCount dashed lines at gridY[i] + labelHeight, running from 1.4·axisLabelWidth to
     * the same margin from the right edge.
     */
    public final void drawGridAndAxes(Canvas canvas) {
        // 分隔线
        axisTextPaint.setTextAlign(Paint.Align.LEFT);
        Path path;
        for (int i = 0; i < gridCount; i++) {
            path = new Path();
            path.moveTo(axisLabelWidth * 1.4f, gridY[i] + labelHeight);
            path.lineTo((viewWidth - axisLabelWidth * 1.4f), gridY[i] + labelHeight);
            canvas.drawPath(path, gridPaint);
        }
        // Y值标签
        if (showYLabels) {
            // Label i is drawn 10 px above grid line i+1, so the top line has no label.
            // yLabelValues has six entries, which fit the seven gridY rows.
            for (int i = 0; i < yLabelValues.length; i++) {
                canvas.drawText(yLabelValues[i] + "", axisLabelWidth * 1.4f, gridY[i + 1] + labelHeight - 10, yLabelPaint);
            }
        }
        // 柱子区域（只计算矩形，不绘制）
        bubblePaint.setStrokeWidth(barHalfWidth);
        bubblePaint.setTextAlign(Paint.Align.CENTER);

        // Computes chartRect for each slot, including the extra slots that labelWidth covers.
        // Nothing is drawn, and only the last slot's rectangle stays in chartRect.
        int hidden = (int) (labelWidth / stepX);
        for (int i = 0; i < pointsPerDay + hidden; i++) {
        chartRect.set(stepX * i + axisLabelWidth * 1.4f, baseline, stepX * i + barHalfWidth + axisLabelWidth * 1.4f, baseline + barHalfWidth);

        }

    }

    /**
     * Spreads the x labels evenly across chartWidth, starting at the same x origin as the data
     * points. Example: chartWidth 900 with 4 labels gives offsets 0, 300, 600 and 900. The first
     * label is left-aligned and the last right-aligned, so neither hangs past the chart ends.
     */
    public final void drawXLabels(Canvas canvas) {
        if (xLabels != null && xLabels.size() > 0) {
            float labelSpacing = chartWidth / (xLabels.size() - 1);
            // The label row sits under the baseline, lowered by half a slot and one line height of
            // bubblePaint, whose text size computeLayout sets.
            float y = baseline + barHalfWidth + ViewUtil.getFontHeight(bubblePaint);
            for (int i = 0; i < xLabels.size(); i++) {
                float x = i * labelSpacing + axisLabelWidth * 1.4f + labelWidth;
                if (i == 0) {
                    axisTextPaint.setTextAlign(Paint.Align.LEFT);
                } else if (i == xLabels.size() - 1) {
                    axisTextPaint.setTextAlign(Paint.Align.RIGHT);
                } else {
                    axisTextPaint.setTextAlign(Paint.Align.CENTER);
                }
                canvas.drawText(xLabels.get(i), x, y, axisTextPaint);
            }
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawGridAndAxes(canvas);
        drawXLabels(canvas);
        // Grid and labels are drawn even with no data. With no records the method returns before
        // points is read.
        if (records == null || records.size() == 0) return;

        // A single reading has no line through it, so it is drawn as a dot.
        if (points.length == 1) {
            float pointRadius = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
            canvas.drawCircle(points[0].x, points[0].y, pointRadius-5, pointPaint);
        } else {
            canvas.drawPath(curvePath, linePaint);
            float lastPointX = points[(records.size() - 1)].x;
            // fillPath ends at the first point, because buildCurvePaths walks backwards. These two
            // segments drop it to the baseline and run along to the last point's x, which closes
            // the area under the curve.
            fillPath.lineTo(points[0].x,baseline);
            fillPath.lineTo(lastPointX,baseline);
            // 画填充区域
            canvas.drawPath(fillPath, fillPaint);

        }
        // The tooltip is only handled once the entry animator has ended, or when autoStart is off
        // and that animator was never started.
        if (animationDone || !autoStart) {
            // Handle selection and draw tooltip
            handleSelection(canvas);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
        // Every size change recomputes the grid; layoutPoints inside it only rebuilds when no
        // layout has been done since the last reset.
        computeLayout();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchXValue = event.getX();
                touchDownX = (int) event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                touchXValue = event.getX();
                hasTouch = true;
                break;
            case MotionEvent.ACTION_UP:
                touchX = (int) event.getX();
                //抬起与按下的x轴距离很小时视为点击
                if (Math.abs(touchX - touchDownX) < 10 && tapListener != null) {
                    tapListener.onTap();
                }
                hasTouch = true;
                break;
        }
        invalidate();
        return true;
    }

    /**
     * The plot height (view height minus labelHeight) is split into gridCount equal rows. Example:
     * 700 px gives gridY 0, 100 ... 600.
     */
    public final void computeLayout() {

        for (int i = 0; i < gridCount; i++) {
            gridY[i] = (viewHeight - labelHeight) / gridCount * i;
        }
        bubblePaint.setTextSize(labelTextSize);
        // The y-axis margin is measured from the width of "10" at the label size. Margins of 1.4
        // times that width sit on each side, and labelWidth is also taken from chartWidth, which
        // is then split into 96 slots.
        axisLabelWidth = ViewUtil.getTextWidth(bubblePaint,"10");
        chartWidth = viewWidth - (axisLabelWidth * 2.8f) - labelWidth;
        stepX = chartWidth / pointsPerDay;
        barHalfWidth = 0.5f * stepX;
        sizeReady = true;
        layoutPoints();
    }

    /**
     * Runs once per data load, and only after the size is known. computeLayout and setDatas both
     * call it, so whichever finishes second does the work. reset clears layoutDone so the next
     * setDatas lays out again.
     */
    public final void layoutPoints() {
        if (!sizeReady || layoutDone) return;
        layoutDone = true;

        // setDatas always sets useDefaultSpan, so the x axis spans one day of minutes. Example:
        // chartWidth 1440 gives xScale 1, so a record at 600 minutes lands 600 px right of the
        // origin.
        if (useDefaultSpan) {
            xScale = chartWidth / (24 * 60);
        } else {
            if (records.size() > 0) {
                xScale = chartWidth / records.get(records.size() - 1).getOffTime();
            } else {
                xScale = chartWidth / (24 * 60);
            }
        }
        LogUtil.d("date:" + records.size());
        points = new Point[records.size()];
        // The baseline is the bottom grid line moved up by half a slot. valueToY heights are
        // measured upward from it.
        baseline = (gridY[gridCount - 1] + labelHeight) - (barHalfWidth);
        for (int i = 0; i < records.size(); i++) {
            int x = (int) (records.get(i).getOffTime() * xScale + axisLabelWidth * 1.4f + labelWidth);
            int y = (int) (baseline - (valueToY(records.get(i).getTmpHandler())));
            points[i] = new Point(x, y);
        }

        buildCurvePaths();
        createAnimator();
        if (autoStart) animator.start();

        // Vertical gradient from the fill colour to the same RGB with zero alpha, so the filled
        // area fades toward the bottom. reset clears it so each layout makes a fresh one.
        fillPaint.setShader(new LinearGradient(0, 0, 0, getHeight(), fillPaint.getColor(),
                fillPaint.getColor() & 0x00FFFFFF, Shader.TileMode.MIRROR));

        invalidate();
    }

    /**
     * Builds the stroke and fill paths from the last point back to the first. Each smooth segment
     * puts both control points at the horizontal midpoint, at the heights of its two ends.
     * Example: from (300,200) to (100,250) the controls are (200,200) and (200,250), giving level
     * tangents at every point. The first step, from the last point to itself, adds a zero-length
     * segment.
     */
    public final void buildCurvePaths() {
        fillPath = new Path();
        curvePath = new Path();

        if (points.length > 0) {
            Point lastPoint = new Point();
            lastPoint.set(points[points.length - 1].x, points[points.length - 1].y);
            fillPath.moveTo(lastPoint.x, lastPoint.y);
            curvePath.moveTo(lastPoint.x, lastPoint.y);

            for (int i = points.length - 1; i >= 0; i--) {
                Point point = new Point();
                point.set(points[i].x, points[i].y);
                if (smoothCurve) {
                    int controlX = (lastPoint.x + point.x) / 2;
                    Point cp1 = new Point(controlX, lastPoint.y);
                    Point cp2 = new Point(controlX, point.y);

                    fillPath.cubicTo(cp1.x, cp1.y, cp2.x, cp2.y, point.x, point.y);
                    curvePath.cubicTo(cp1.x, cp1.y, cp2.x, cp2.y, point.x, point.y);
                } else {
                    fillPath.lineTo(point.x, point.y);
                    curvePath.lineTo(point.x, point.y);
                }
                lastPoint = point;
            }
        }


        pathMeasure = new PathMeasure(fillPath, false);
    }



    /**
     * Animates from 1 to 0 over animDuration ms and feeds each value to onFractionUpdate. When it
     * ends, it marks animationDone so onDraw starts handling selection, starts the halo pulse and
     * redraws.
     */
    public final void createAnimator() {
        animatorUpdateListener = this::onFractionUpdate;
        animator = ValueAnimator.ofFloat(1f, 0f).setDuration(animDuration);
        animator.addUpdateListener(animatorUpdateListener);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {}

            @Override
            public void onAnimationEnd(Animator animation) {
                animationDone = true;
                triggerPulseAnimation(); // 触发动画
                invalidate();
            }

            @Override
            public void onAnimationCancel(Animator animation) {}

            @Override
            public void onAnimationRepeat(Animator animation) {}
        });
    }
    /**
     * Maps a temperature to a height above the baseline through five equal-height bands, each one
     * gridY[1] tall. Celsius example with 100 px rows: 37 lies in the 36–38 band, so 200 + 100/2·1
     * = 250. maxTemp lands on gridY[5], level with its label on the second line, and minTemp lands
     * on 0, on the bottom line.
     */
    public final int valueToY(double val) {
        double targetY = 0;
        if (val < lowBoundTemp) {
            targetY = gridY[0] + gridY[1] / (lowBoundTemp - minTemp) * (val - minTemp);
        } else if (val < midLowTemp) {
            targetY = gridY[1] + gridY[1] / (midLowTemp - lowBoundTemp) * (val - lowBoundTemp);
        } else if (val < midHighTemp) {
            targetY = gridY[2] + gridY[1] / (midHighTemp - midLowTemp) * (val - midLowTemp);
        } else if (val < highBoundTemp) {
            targetY = gridY[3] + gridY[1] / (highBoundTemp - midHighTemp) * (val - midHighTemp);
        } else {
            targetY = gridY[4] + gridY[1] / (maxTemp - highBoundTemp) * (val - highBoundTemp);
        }
        return (int) targetY;
    }

    /*
     * 根据TouchXValue的X轴坐标，计算当前触摸点表示的值时间(分钟)
     */
    public final int xToTime(double x) {
        // Inverse of timeToX: removes the left margin and divides by minutes-per-pixel scale. The
        // result is cast to int, so fractions are dropped toward zero.
        return (int) ((x - axisLabelWidth * 1.4f - labelWidth) / xScale);
    }

    /*
     * 根据分钟值数据得出准确的X坐标值
     */
    public final double timeToX(int mins) {
        // Same origin as layoutPoints (1.4·axisLabelWidth + labelWidth), so a record's time maps
        // to its plotted x.
        return mins * xScale + axisLabelWidth * 1.4f + labelWidth;
    }

    public final void initPaints() {
        //触摸监听
        setOnTouchListener(this);

        bubblePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bubblePaint.setColor(this.lineColor);

        // 线条
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeJoin(Paint.Join.ROUND);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setDither(true);
        linePaint.setShader(null);
        linePaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                2, getResources().getDisplayMetrics()));
        linePaint.setColor(getResources().getColor(R.color.tempChart_lineColor));

        // 填充色
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setStrokeJoin(Paint.Join.ROUND);
        fillPaint.setStrokeCap(Paint.Cap.ROUND);
        fillPaint.setDither(true);
        fillPaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                3, getResources().getDisplayMetrics()));
        fillPaint.setColor(getResources().getColor(R.color.tempChart_fillColor));


        pointPaint = new Paint();
        pointPaint.setAntiAlias(true);
        pointPaint.setStyle(Paint.Style.FILL);
        pointPaint.setStrokeJoin(Paint.Join.ROUND);
        pointPaint.setStrokeCap(Paint.Cap.ROUND);
        pointPaint.setDither(true);
        pointPaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                3, getResources().getDisplayMetrics()));
        pointPaint.setColor(getResources().getColor(R.color.heartRateChart_fillColor));

        // 圆点效果
        pointHaloPaint = new Paint();
        pointHaloPaint.setAntiAlias(true);
        pointHaloPaint.setStyle(Paint.Style.FILL);
        pointHaloPaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                3, getResources().getDisplayMetrics()));
        pointHaloPaint.setColor(getResources().getColor(R.color.heartRateChart_alphaColor));
        pointHaloPaint.setDither(true);
        pointHaloPaint.setStrokeCap(Paint.Cap.ROUND);

        // 横向网格线
        gridPaint = new Paint();
        gridPaint.setAntiAlias(true);
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setStrokeJoin(Paint.Join.ROUND);
        gridPaint.setStrokeCap(Paint.Cap.ROUND);
        gridPaint.setDither(true);
        gridPaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                0.5f, getResources().getDisplayMetrics()));
        gridPaint.setColor(gridColor);
        //设置虚线
        DashPathEffect effect = new DashPathEffect(new float[]{3, 5}, 0);
        gridPaint.setPathEffect(effect);


        maxGridPaint = new Paint();
        maxGridPaint.setAntiAlias(true);
        maxGridPaint.setStyle(Paint.Style.STROKE);
        maxGridPaint.setStrokeJoin(Paint.Join.ROUND);
        maxGridPaint.setStrokeCap(Paint.Cap.ROUND);
        maxGridPaint.setDither(true);
        maxGridPaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                0.5f, getResources().getDisplayMetrics()));
        maxGridPaint.setColor(getResources().getColor(R.color.heartRateChart_maxYColor));
        maxGridPaint.setPathEffect(effect);


        axisTextPaint = new TextPaint();
        axisTextPaint.setAntiAlias(true);
        axisTextPaint.setColor(axisTextColor);
        axisTextPaint.setTextAlign(Paint.Align.CENTER);
        axisTextPaint.setTextSize(labelTextSize);

        yLabelPaint = new TextPaint();
        yLabelPaint.setAntiAlias(true);
        yLabelPaint.setColor(valueTextColor);
        yLabelPaint.setTextAlign(Paint.Align.LEFT);
        yLabelPaint.setTextSize(ScreenUtil.dp2px(8,context));

        // labelHeight and labelWidth are both set from the measured width of "100" in the y-label
        // paint. computeLayout and the drawing offsets rely on them, so they must be set before
        // the first size change.
        labelHeight = ViewUtil.getTextWidth(yLabelPaint,"100");
        labelWidth = ViewUtil.getTextWidth(yLabelPaint,"100");
        remarkPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);


    }

    /**
     * Clears the data and selection state and allows layoutPoints to run again; setDatas calls it
     * before loading new records.
     */
    public final void reset() {
        records.clear();
        hasTouch = false;
        animationDone = false;
        selectedIndex = -1;
        fillPaint.setShader(null);
        layoutDone = false;
    }

    /**
     * 设置体温记录数据
     */
    public void setDatas(List<TempInfo> map, List<String> xLables) {
        maxTemp = 42;
        minTemp = 32;
        useDefaultSpan = true;
        this.xLabels = xLables;
        SPHelper.getDeviceState();

        lowBoundTemp = maxTemp - 8;
        midLowTemp = maxTemp - 6;
        midHighTemp = maxTemp - 4;
        highBoundTemp = maxTemp - 2;
        if (AppApplication.getInstance().getUserBean().getTemperatureUnit() == 1){
            maxTemp= NumUtil.round(maxTemp * 1.8 +32,1);
            lowBoundTemp = NumUtil.round(lowBoundTemp * 1.8 + 32, 1);
            midLowTemp = NumUtil.round(midLowTemp * 1.8 + 32, 1);
            midHighTemp = NumUtil.round(midHighTemp * 1.8 + 32, 1);
            highBoundTemp = NumUtil.round(highBoundTemp * 1.8 + 32, 1);
            minTemp = NumUtil.round(minTemp * 1.8 + 32, 1);
        }
        // Labels are ordered from top to bottom, matching the grid lines from the second line
        // down.
        yLabelValues = new double[]{maxTemp, highBoundTemp, midHighTemp, midLowTemp,
                lowBoundTemp,  minTemp};
        reset();
        LogUtil.d("MAX_VALUE:" + maxTemp + "/" + minTemp);
        loadRecords(map);
        layoutPoints();
    }

    /**
     * Turns each record's offTime from a gap into a running total of minutes by writing back into
     * the given TempInfo objects. Example: 10, 15, 5 becomes 10, 25, 30. It then keeps only
     * readings strictly between minTemp and maxTemp, so values equal to a bound are dropped.
     */
    public final void loadRecords(List<TempInfo> records) {
        if (records != null && records.size() > 0) {
            int totalOffTime = 0;
            for (int i = 0; i < records.size(); i++) {
                TempInfo record = records.get(i);
                if (i == 0) {
                    totalOffTime = record.getOffTime();
                } else {
                    totalOffTime += record.getOffTime();
                }
                record.setOffTime(totalOffTime);
                this.records.add(record);
            }
        }

        List<TempInfo> templist = new ArrayList<>();
        for (int i = 0; i < this.records.size(); i++) {
            if (this.records.get(i).getTmpHandler() > minTemp  && this.records.get(i).getTmpHandler() < maxTemp) {
                templist.add(this.records.get(i));
            }
        }
        this.records.clear();
        this.records.addAll(templist);
        LogUtil.d("date:" + this.records.size());
    }

    /**
     * Selects a point from code as if it had been tapped. Because both stored x values are set
     * equal, the tap test always passes when a listener is set. The index must be non-negative,
     * and points must already be laid out.
     */
    public void setTouchPoint(int index) {
        if (index < points.length) {
            touchXValue = points[index].x;
            touchDownX = points[index].x;
            touchX = points[index].x;
            LogUtil.d("点击点:" + index + ",点击坐标x:" + touchDownX);
            if (Math.abs(touchX - touchDownX) < 10 && tapListener != null) {
                tapListener.onTap();
            }
            hasTouch = true;
            invalidate();
        }
    }

    public void setType(DetailTimeType timeType){
        this.timeType = timeType;
    }

    public interface OnTapListener {
        void onTap();
    }
}
