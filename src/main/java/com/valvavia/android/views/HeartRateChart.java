/*
 * Draws heart-rate samples as a smoothed line with a faded fill over six dashed grid rows. The
 * middle rows mark the fat-burn, aerobic and limit zones, and the user can drag to select the
 * nearest sample, which gets a pulsing dot and a remark/bpm tooltip. A setDatas overload fixes the
 * thresholds and axis range, then reset, appendData and prepare turn the items into pixel Points
 * and Paths. onSizeChanged feeds layout, which also calls prepare, and prepare builds only once
 * the view is sized and the draw flag is clear. onDraw renders grid, labels, curve and highlight,
 * while onTouch stores the finger position and invalidates.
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
import com.valvavia.android.greendao.bean.HealthHeartRate;
import com.valvavia.android.greendao.bean.HealthHeartRateItem;
import com.valvavia.android.model.bean.DetailTimeType;
import com.valvavia.android.util.ScreenUtil;
import com.valvavia.android.util.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class HeartRateChart extends View implements View.OnTouchListener {
    public Context context;
    public int gridNum = 6;
    public float textHeight, baseLine;
    public float chartWidth;

    /**
     * Y offsets of the six grid rows, measured from topOff; layout fills them so entry i is i
     * sixths of the usable height.
     */
    public float[] verticalPos = new float[6];
    /**
     * Number of columns chartWidth is split into to get perWidth and lineWidth; sample positions
     * use actualXScale instead.
     */
    public int itemCount = 96;
    public int baseValue = 50;
    public int maxValue = 200;
    public int padding = 50;
    /**
     * Evaluated while padding is 50, so it starts as {150, 100, 50}; setDatas replaces it with
     * four labels drawn on grid rows 1 to 4.
     */
    public int[] sections = {padding * 2 + 50, padding + 50, 50};
    public Paint focusPaint = new Paint();
    public Paint valPaint = new Paint();
    public TextPaint xPaint = new TextPaint();
    public TextPaint yPaint = new TextPaint();
    public Path showPath = null;

    public Path path = null;
    public List<HealthHeartRateItem> items = new ArrayList<>();

    public Paint boxPaint;
    public boolean animation = true;
    public float perWidth;
    public int animDuration = 150;

    /**
     * -1 means no touch yet, in which case drawHighlight selects nothing when there are several
     * items.
     */
    public float touchX = -1;
    public float value = -1;
    /**
     * While true, drawHighlight recomputes index from touchX on the next draw; reset and touch
     * move/up set it.
     */
    public boolean changed = true;
    /**
     * Position in items of the selected sample, or -1 for none; drawFocus draws nothing while it
     * is negative.
     */
    public int index = -1;
    public boolean needAnim = true;
    public float animProgress;
    public boolean showFocus = true;

    /**
     * Set by prepare once points and paths are built; while it is true, further prepare calls
     * return at once.
     */
    public boolean draw = false;
    /**
     * Set by layout; prepare waits for it because it needs verticalPos and chartWidth.
     */
    public boolean sized = false;

    public float lineWidth;

    public List<String> labels = new ArrayList<>();

    public float leftOff;
    public float topOff;
    public Paint focusTextPaint = new Paint();
    public Paint linePaint = new Paint();
    public boolean useMaxHr = true;
    public RectF bounds = new RectF();
    public boolean spline = true;
    public Paint fillPaint = new Paint();

    /**
     * Pixels per minute of offset; minuteToX and xToMinute convert with it.
     */
    public float actualXScale;

    /**
     * Pixel position of each item, in the same order as items, built by prepare.
     */
    public Point[] points;
    public OnChartClickListener listener;
    public int pressDownX;
    public int pressX;
    public PathMeasure pathMeasure;

    public DetailTimeType detailTimeType;
    public ValueAnimator anim;
    public ValueAnimator.AnimatorUpdateListener ual;
    /**
     * Outer halo radius multiplier, driven by startPulseAnim.
     */
    public float scale;

    public interface OnChartClickListener {
        void onChartClick();
    }

    public Paint pointPaint = new Paint();
    public Paint haloPaint = new Paint();
    public boolean showPoint = true;

    public HeartRateChart(Context context) {
        this(context, null);
    }

    public HeartRateChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeartRateChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Attributes come from the SportBarChart styleable; each getter falls back to the literal
        // default when the attribute is absent.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SportBarChart);
        labelSize = ta.getDimension(R.styleable.SportBarChart_labelTextSize, 28);
        labelColor = ta.getColor(R.styleable.SportBarChart_labelTextColor, 0xff999999);
        pointColor = ta.getColor(R.styleable.SportBarChart_highlightPointColor, 0xffef5440);
        verticalLine = ta.getColor(R.styleable.SportBarChart_verticalLineColor, 0xff603932);
        verticalAxis = ta.getColor(R.styleable.SportBarChart_verticalAxisColor, 0xff603932);
        focus = ta.getBoolean(R.styleable.SportBarChart_showFocus, false);
        focusExp = ta.getString(R.styleable.SportBarChart_focusExp);
        xAxis = ta.getBoolean(R.styleable.SportBarChart_verticalAxis, true);
        yAxis = ta.getBoolean(R.styleable.SportBarChart_horizontalAxis, true);

        ta.recycle();

        // init runs after the attributes are read because it copies pointColor, verticalLine,
        // labelColor and labelSize into paints.
        init();

        // Below API 20 the view is drawn through a software layer.
        if (Build.VERSION.SDK_INT < 20) {
            this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    /**
     * Sets the scale from a single heart rate. Above 200 the axis becomes 0–300 in 100 steps,
     * otherwise 50–200 in 50 steps. Thresholds are 60%, 75% and 85% of that axis maximum, so 190
     * gives 120, 150 and 170.
     */
    public void setDatas(List<HealthHeartRateItem> items, int heartRate, List<String> labels) {
        useMaxHr = true;
        this.labels = labels;
        maxValue = heartRate;
        // heartRate only chooses between the two ranges: 220 gives a 0–300 axis with thresholds
        // 180, 225 and 255, so sections reads {255, 225, 180, 0}.
        if (maxValue > 200) {
            maxValue = 300;
            baseValue = 0;
            padding = 100;
        } else {
            maxValue = 200;
            baseValue = 50;
            padding = 50;
        }
        burnFatThreshold = (int) (maxValue * 0.6f);
        aerobicThreshold =  (int) (maxValue * 0.75f);
        limitThreshold = (int) (maxValue * 0.85f);
        sections = new int[]{limitThreshold, aerobicThreshold, burnFatThreshold, baseValue};
        reset();
        appendData(items);
        prepare();
    }

    public void setDatas(List<HealthHeartRateItem> items, HealthHeartRate HealthHeartRate, boolean useMaxHr, List<String> labels) {
        // The field is set true whatever the argument is; the argument only picks the branch
        // below.
        this.useMaxHr = true;
        this.labels = labels;
        if (useMaxHr && HealthHeartRate != null) {
            // This branch reads HealthHeartRate only when it is not null, like the branch below.
            int maxHeartRave = HealthHeartRate.getUserMaxHr();
            // Thresholds come from the raw user maximum before it is snapped to 200 or 300, so a
            // maximum of 190 gives 114, 142 and 161 on a 50–200 axis.
            maxValue = maxHeartRave;
            burnFatThreshold = (int) (maxHeartRave * 0.6f);
            aerobicThreshold =  (int) (maxHeartRave * 0.75f);
            limitThreshold = (int) (maxHeartRave * 0.85f);
            sections = new int[]{limitThreshold, aerobicThreshold, burnFatThreshold, baseValue};
        } else if (HealthHeartRate != null && HealthHeartRate.getBurn_fat_threshold() > 0) {
            burnFatThreshold = HealthHeartRate.getBurn_fat_threshold();
            aerobicThreshold =  HealthHeartRate.getAerobic_threshold();
            limitThreshold = HealthHeartRate.getLimit_threshold();
            // Inverts the 85% rule to get an axis maximum; a limit of 187 gives about 220, which
            // the check below turns into a 0–300 axis.
            maxValue = (int) Math.ceil(limitThreshold / 0.85f);
            sections = new int[]{limitThreshold, aerobicThreshold, burnFatThreshold, baseValue};
        } else {
            maxValue = 200;
            // Without a usable maximum or stored thresholds, the fixed default zones are used on a
            // 50–200 axis.
            setDefaultRange();
        }

        // Runs after sections was built, so the last sections entry keeps the baseValue in effect
        // before this call.
        if (maxValue > 200) {
            maxValue = 300;
            baseValue = 0;
            padding = 100;
        } else {
            maxValue = 200;
            baseValue = 50;
            padding = 50;
        }
        reset();
        appendData(items);
        prepare();
    }

    public Paint remarkPaint, valuePaint;

    public final void init() {
        setOnTouchListener(this);

        // boxPaint is reused: layout sets its text size for measuring, drawGrid its stroke width,
        // and drawFocus switches it between fill and stroke for the tooltip box.
        boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        boxPaint.setColor(pointColor);

        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeJoin(Paint.Join.ROUND);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setDither(true);
        linePaint.setShader(null);
        // Stroke widths are given in dp and converted to pixels for the current display.
        linePaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics()));
        linePaint.setColor(getResources().getColor(R.color.heartRateChart_lineColor));

        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setStrokeJoin(Paint.Join.ROUND);
        fillPaint.setStrokeCap(Paint.Cap.ROUND);
        fillPaint.setDither(true);
        fillPaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics()));
        fillPaint.setColor(getResources().getColor(R.color.heartRateChart_fillColor));

        pointPaint.setAntiAlias(true);
        pointPaint.setStyle(Paint.Style.FILL);
        pointPaint.setStrokeJoin(Paint.Join.ROUND);
        pointPaint.setStrokeCap(Paint.Cap.ROUND);
        pointPaint.setDither(true);
        pointPaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics()));

        pointPaint.setColor(getResources().getColor(R.color.heartRateChart_pointColor));


        haloPaint = new Paint();
        haloPaint.setAntiAlias(true);
        haloPaint.setStyle(Paint.Style.FILL);
        haloPaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics()));
        haloPaint.setColor(getResources().getColor(R.color.heartRateChart_alphaColor));
        haloPaint.setDither(true);
        haloPaint.setStrokeCap(Paint.Cap.ROUND);


        focusPaint.setAntiAlias(true);
        focusPaint.setStyle(Paint.Style.STROKE);
        focusPaint.setStrokeJoin(Paint.Join.ROUND);
        focusPaint.setStrokeCap(Paint.Cap.ROUND);
        focusPaint.setDither(true);
        focusPaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.5f, getResources().getDisplayMetrics()));
        focusPaint.setColor(verticalLine);
        // One dash pattern, 3 px on and 5 px off, is shared by the grid lines and valPaint.
        DashPathEffect effects = new DashPathEffect(new float[]{3, 5}, 0);
        focusPaint.setPathEffect(effects);

        valPaint.setAntiAlias(true);
        valPaint.setStyle(Paint.Style.STROKE);
        valPaint.setStrokeJoin(Paint.Join.ROUND);
        valPaint.setStrokeCap(Paint.Cap.ROUND);
        valPaint.setDither(true);
        valPaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.5f, getResources().getDisplayMetrics()));
        valPaint.setColor(getResources().getColor(R.color.heartRateChart_maxYColor));
        valPaint.setPathEffect(effects);

        xPaint.setAntiAlias(true);
        xPaint.setColor(labelColor);
        xPaint.setTextAlign(Paint.Align.CENTER);
        xPaint.setTextSize(labelSize);

        yPaint.setAntiAlias(true);
        yPaint.setColor(verticalAxis);
        yPaint.setTextAlign(Paint.Align.LEFT);
        yPaint.setTextSize(ScreenUtil.dp2px(8, context));
        // Both margins are the width of "100" in the axis-label font, leaving room for three-digit
        // labels.
        topOff = ViewUtil.getTextWidth(yPaint, "100");
        leftOff = ViewUtil.getTextWidth(yPaint, "100");

        //备注 文本的Paint
        remarkPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        //值 文本的Paint
        valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    /**
     * Builds a new fade animator on every prepare: animProgress runs from 1 to 0 over animDuration
     * ms, each frame redraws, and its end starts the halo pulse.
     */
    public final void initAnim() {
        ual = animation -> {
            animProgress = (float) animation.getAnimatedValue();
            invalidate();
        };

        anim = ValueAnimator.ofFloat(1.0f, 0.0f).setDuration(animDuration);
        anim.addUpdateListener(ual);
        anim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                needAnim = true;
                startPulseAnim();
                invalidate();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Every size change recomputes the grid through layout, but points are rebuilt only if
        // prepare has not already run since the last reset.
        this.viewWidth = w;
        this.viewHeight = h;
        layout();
    }

    public int viewWidth, viewHeight;

    public final void layout() {
        // With a height of 400 and topOff of 20, rows are 63.3 px apart: 0, 63.3 … 316.7; the last
        // row plus topOff becomes the baseline in prepare.
        for (int i = 0; i < gridNum; i++) {
            verticalPos[i] = (viewHeight - topOff) / gridNum * i;
        }

        boxPaint.setTextSize(labelSize);
        // The width of "10" in the label font is the margin unit; the plot starts 1.4 of it from
        // the left edge.
        textHeight = ViewUtil.getTextWidth(boxPaint, "10");
        // With width 1080, that unit 30 and leftOff 40, chartWidth is 1080 − 84 − 40 = 956 and
        // perWidth is 956 / 96 ≈ 9.96.
        chartWidth = viewWidth - textHeight * 2.8f - leftOff;
        perWidth = chartWidth / itemCount;
        lineWidth = perWidth * 0.5f;

        // Marks the size as known; if data arrived before sizing, this prepare call is the one
        // that builds it.
        sized = true;
        prepare();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Grid and x labels are drawn even when there is no data.
        drawGrid(canvas);
        drawXLabels(canvas);
        if (null == items || items.size() == 0) {
            return;
        }
        // A single sample has no line, so it is shown as a dot 5 px smaller than a 4 dp radius.
        if (points.length == 1) {
            float radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
            canvas.drawCircle(points[0].x, points[0].y, radius - 5, pointPaint);

        } else {
            canvas.drawPath(path, linePaint);

            // showPath runs from the last point back to the first, so it ends at points[0]; these
            // lines drop to the baseline there and run right to the last x, and filling closes the
            // shape back to the start.
            float lastX = points[items.size() - 1].x;
            showPath.lineTo(points[0].x, baseLine); //底部左则的点
            showPath.lineTo(lastX, baseLine); // 底部右侧的点
            canvas.drawPath(showPath, fillPaint);
        }
        // Drawn last so the dot, halo and tooltip sit above the curve and fill.
        drawHighlight(canvas);
    }

    /**
     * Draws the marker and tooltip for the sample at index; its point is recomputed from minute
     * and value with the same formula prepare uses, so it matches points[index].
     */
    public final void drawFocus(Canvas canvas) {
        if (items.size() == 0) {
            return;
        }
        if (index < 0) {
            return;
        }

        focusTextPaint.reset();
        focusTextPaint.setColor(getResources().getColor(R.color.sleep_bar_deep));
        focusTextPaint.setAntiAlias(true);
        focusTextPaint.setTextSize(ScreenUtil.dp2px(8, context));
        focusTextPaint.setTextAlign(Paint.Align.CENTER);

        HealthHeartRateItem item = items.get(index);
        String val = item.getHeartRaveValue() + "";
        Point mPoint = new Point();
        mPoint.set((int) minuteToX(item.getOffsetMinute()), (int) (baseLine - valueToY(item.getHeartRaveValue())));


        float mRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        //画 选择的 点 ，圆形 点
        canvas.drawCircle(mPoint.x, mPoint.y + (mRadius / 5), mRadius - 5, pointPaint);
        //画 选择的 点 ，圆形 点 周围的发光
        haloPaint.setColor(getResources().getColor(R.color.heartRateChart_alphaColor));
        // The inner halo has the full 4 dp radius; the outer one follows the pulse scale, which
        // goes 1 → 1.5 → 0.
        canvas.drawCircle(mPoint.x, mPoint.y + (mRadius / 5), mRadius, haloPaint);
        canvas.drawCircle(mPoint.x, mPoint.y + (mRadius / 5), mRadius * scale, haloPaint);

        float fontHeight = ViewUtil.getFontHeight(focusTextPaint);
        float tx = mPoint.x;
        if (index >= 0) {
            //画 选中  弹框，上面是 备注，下面是 值
            remarkPaint.setTextSize(getResources().getDimension(R.dimen.s16));
            valuePaint.setTextSize(getResources().getDimension(R.dimen.s18));
            remarkPaint.setColor(getResources().getColor(R.color.normal_font_color));
            valuePaint.setColor(getResources().getColor(R.color.normal_font_color));
            String remark = items.get(index).getRemark();
            String HealthHeartRateValue = items.get(index).getHeartRaveValue() + "";
            // setType must have been called before a sample is selected, since switching on a null
            // enum throws NullPointerException.
            switch (detailTimeType) {
                case SIX_MONTH:
                case YEAR:
                    HealthHeartRateValue  = items.get(index).getHeartRaveValue() + "";
                    break;
                default:
                    break;
            }
            String value = HealthHeartRateValue + " bpm";
            //测量文本的 尺寸大小
            int remarkWidth = (int) ViewUtil.getTextWidth(remarkPaint, remark);
            int remarkHeight = (int) ViewUtil.getTextBoundsHeight(remarkPaint, remark);
            int valueWidth = (int) ViewUtil.getTextWidth(valuePaint, value);
            int valueHeight = (int) ViewUtil.getTextBoundsHeight(valuePaint, value);
            int textWidth = Math.max(remarkWidth, valueWidth);
            int textHeight = remarkHeight + valueHeight;
            //在坐标那里画一条短线
            float topY = mPoint.y - ScreenUtil.dp2px(2, context);
            float bottomY = mPoint.y + ScreenUtil.dp2px(2, context);
            remarkPaint.setStrokeWidth(ScreenUtil.dp2px(1, context));
            canvas.drawLine(tx, topY, tx, bottomY, remarkPaint);
            //画 提示 区域，2个 文本，一个box

            int boxPadding = ScreenUtil.dp2px(10, context);
            // The box is centred on the point and placed above it with a 15 dp gap plus padding;
            // with tx 1000, text width 120 and padding 30, left is 910 and right 1090.
            tooltipRect.left = (int) (tx - (textWidth / 2)) - boxPadding;
            tooltipRect.top = (int) (mPoint.y - remarkHeight - valueHeight) - (int) ScreenUtil.dp2px(15, context) - (2 * boxPadding);
            // The top is clamped to the view, and the bottom is measured from the clamped top.
            tooltipRect.top = Math.max(0, tooltipRect.top);
            tooltipRect.right = tooltipRect.left + textWidth + 2 * (boxPadding);
            tooltipRect.bottom = tooltipRect.top + textHeight + (int) ScreenUtil.dp2px(15, context) + boxPadding;
            float remarkX = tx - remarkWidth / 2;
            float valueX = tx - valueWidth / 2;

            //当前框 超出了右边界
            if (tooltipRect.right > getWidth()) {
                tooltipRect.right = getWidth() - boxPadding;
                tooltipRect.left = tooltipRect.right - textWidth - 2 * (boxPadding);
                remarkX = tooltipRect.left + (tooltipRect.width() - remarkWidth) / 2;
                valueX = tooltipRect.left + (tooltipRect.width() - valueWidth) / 2;

            } else if (tooltipRect.left <= 0) {
                tooltipRect.left = boxPadding;
                tooltipRect.right = tooltipRect.left + textWidth + 2 * (boxPadding);
                remarkX = tooltipRect.left + (tooltipRect.width() - remarkWidth) / 2;
                valueX = tooltipRect.left + (tooltipRect.width() - valueWidth) / 2;
            }
            //画背景
            boxPaint.setColor(getResources().getColor(R.color.color_fffffftofa114f));
            boxPaint.setStyle(Paint.Style.FILL);
            // Fill and then stroke the same rounded rectangle, so the border lies over the
            // background.
            canvas.drawRoundRect(tooltipRect, ScreenUtil.dp2px(5, context), ScreenUtil.dp2px(5, context), boxPaint);
            //画边框线
            boxPaint.setStrokeWidth(ScreenUtil.dp2px(2, context));
            boxPaint.setStyle(Paint.Style.STROKE);
            boxPaint.setColor(getResources().getColor(R.color.heartRateChart_lineColor));
            canvas.drawRoundRect(tooltipRect, ScreenUtil.dp2px(5, context), ScreenUtil.dp2px(5, context), boxPaint);

            // The remark baseline is one padding plus the remark height below the box top; the
            // value baseline is a further value height plus 5 dp lower.
            float remarkY = tooltipRect.top + boxPadding;
            if (null != remark)
                canvas.drawText(remark, remarkX, remarkY + remarkHeight, remarkPaint);
            float valueY = remarkY + remarkHeight + valueHeight + ScreenUtil.dp2px(5, context);
            canvas.drawText(value, valueX, valueY, valuePaint);
        }
    }

    public RectF tooltipRect = new RectF();

    /**
     * Runs on every draw; only while changed is true does it map touchX to a sample, then it snaps
     * touchX to that sample's x so the marker lands on a data point.
     */
    public final void drawHighlight(Canvas canvas) {
        if (changed) {
            // A single sample is always selected, touched or not.
            if (items.size() == 1) {
                index = 0;
                touchX = minuteToX(items.get(0).getOffsetMinute());
                value = items.get(0).getHeartRaveValue();
            } else if (items.size() > 1) {
                if (touchX != -1) {
                    int minute = xToMinute(touchX);
                    // Touches left of the data, or at or before the first minute, select the first
                    // sample.
                    if (minute < 0) {
                        index = 0;
                        minute = items.get(0).getOffsetMinute();
                        value = items.get(0).getHeartRaveValue();
                    } else {
                        if (items.get(0).getOffsetMinute() >= minute) {
                            index = 0;
                            minute = items.get(0).getOffsetMinute();
                            value = items.get(0).getHeartRaveValue();
                        } else if (items.get(items.size() - 1).getOffsetMinute() > minute) {
                            index = -1;
                            for (int i = 0; i < items.size() - 1; i++) {
                                if (items.get(i).getOffsetMinute() <= minute && items.get(i + 1).getOffsetMinute() >= minute) {
                                    if (Math.abs(items.get(i).getOffsetMinute() - minute) < Math.abs(items.get(i + 1).getOffsetMinute() - minute)) {
                                        index = i;
                                        minute = items.get(i).getOffsetMinute();
                                        value = items.get(i).getHeartRaveValue();
                                    } else {
                                        index = i + 1;
                                        minute = items.get(i + 1).getOffsetMinute();
                                        value = items.get(i + 1).getHeartRaveValue();
                                    }
                                    break;
                                }
                            }
                        } else {
                            // At or beyond the last sample's minute, the last sample is chosen.
                            index = items.size() - 1;
                            minute = items.get(items.size() - 1).getOffsetMinute();
                            value = items.get(items.size() - 1).getHeartRaveValue();
                        }
                    }
                    touchX = minuteToX(minute);
                } else {
                    index = -1;
                }
            } else {
                index = -1;
            }
        }
        drawFocus(canvas);
    }

    public final void drawGrid(Canvas canvas) {
        xPaint.setTextAlign(Paint.Align.LEFT);
        // One dashed line per verticalPos row, inset 1.4 label units from each side.
        for (int i = 0; i < gridNum; i++) {
            Path path = new Path();
            path.moveTo(textHeight * 1.4f, topOff + verticalPos[i]);
            path.lineTo(viewWidth - textHeight * 1.4f, topOff + verticalPos[i]);
            canvas.drawPath(path, focusPaint);
        }
        if (yAxis) {
            // Label i sits 10 px above row i + 1, so row 0 stays unlabeled and four sections land
            // on rows 1–4, the heights valueToY gives limit, aerobic, fat-burn and base.
            for (int i = 0; i < sections.length; i++) {
                String val = sections[i] + "";
                canvas.drawText(val, textHeight * 1.4f, topOff + verticalPos[i + 1] - 10, yPaint);
            }
        }
        boxPaint.setStrokeWidth(lineWidth);
        boxPaint.setTextAlign(Paint.Align.CENTER);
        int leftCount = (int) (leftOff / perWidth);
        for (int i = 0; i < itemCount + leftCount; i++) {
            bounds.set(textHeight * 1.4f + perWidth * i, baseLine, textHeight * 1.4f + perWidth * i + lineWidth, baseLine + lineWidth);
        }
    }

    public final void drawXLabels(Canvas canvas) {
        // Labels are spread evenly over chartWidth; five labels across 956 px are 239 px apart.
        float margin = chartWidth / (labels.size() - 1);
        float fontHeight = ViewUtil.getFontHeight(boxPaint);
        for (int i = 0; i < labels.size(); i++) {
            float tx = margin * i + textHeight * 1.4f + leftOff;
            // The end labels are aligned inward so they stay inside the plot edges.
            if (i == 0) {
                xPaint.setTextAlign(Paint.Align.LEFT);
            } else if (i == labels.size() - 1) {
                xPaint.setTextAlign(Paint.Align.RIGHT);
            } else {
                xPaint.setTextAlign(Paint.Align.CENTER);
            }
            canvas.drawText(labels.get(i), tx, baseLine + lineWidth + fontHeight, xPaint);
        }
    }

    /**
     * Inverse of minuteToX; the cast truncates toward zero, so a touch less than a minute left of
     * the origin still gives minute 0.
     */
    public final int xToMinute(float x) {
        return (int) ((x - textHeight * 1.4f - leftOff) / actualXScale);
    }

    /**
     * Returns a height above baseLine, not a screen y, and each zone from base to max spans one
     * grid step: with step 60 and thresholds 120, 150, 170, value 135 gives 60 / 30 × 15 + 120 =
     * 150, halfway up the aerobic step.
     */
    public final int valueToY(int value) {
        float y = 0;
        if (value < burnFatThreshold) {
            y = verticalPos[1] / (burnFatThreshold - baseValue) * (value - baseValue) + verticalPos[1];
        } else if (value < aerobicThreshold) {
            y = verticalPos[1] / (aerobicThreshold - burnFatThreshold) * (value - burnFatThreshold) + verticalPos[2];
        } else if (value < limitThreshold) {
            y = verticalPos[1] / (limitThreshold - aerobicThreshold) * (value - aerobicThreshold) + verticalPos[3];
        } else {
            y = verticalPos[1] / (maxValue - limitThreshold) * (value - limitThreshold) + verticalPos[4];
        }
        return (int) y;
    }

    public final float minuteToX(int minute) {
        // At 956 px per 1440 minutes, about 0.664 px per minute, minute 720 lands 478 px right of
        // the plot origin.
        return minute * actualXScale + textHeight * 1.4f + leftOff;
    }

    public final void reset() {
        // Clears draw so the next prepare rebuilds and sets changed so the selection is
        // recomputed; touchX is kept, so an earlier touch still picks a sample in the new data.
        items.clear();
        changed = true;
        needAnim = true;
        index = -1;
        fillPaint.setShader(null);
        draw = false;
    }

    public final void appendData(List<HealthHeartRateItem> datas) {
        // Incoming offsets are deltas: the first is absolute, and each later one is added to the
        // running total and written back into the caller's item, so deltas 10, 15 and 5 become
        // minutes 10, 25 and 30.
        int minute = 0;
        // Null or empty input adds nothing.
        if (null != datas && datas.size() > 0) {
            for (int i = 0; i < datas.size(); i++) {
                HealthHeartRateItem item = datas.get(i);
                if (i == 0) {
                    minute = item.getOffsetMinute();
                } else {
                    minute += item.getOffsetMinute();
                }
                item.setOffsetMinute(minute);
                items.add(item);
            }
        }
        List<HealthHeartRateItem> temp = new ArrayList<>(items);
        items.clear();
        items.addAll(temp);
    }

    public final void prepare() {
        // Returns without work until reset clears draw, and stays pending until layout marks the
        // view sized.
        if (draw) {
            return;
        }
        if (sized) {
            draw = true;
            if (useMaxHr) {
                // A fixed 1440-minute width, so the axis covers minutes 0 to 1440 whatever the
                // data spans.
                actualXScale = chartWidth / 1440;
            } else {
                if (items.size() > 0) {
                    // Otherwise the last sample's cumulative minute maps to the right edge of the
                    // plot.
                    actualXScale = chartWidth / items.get(items.size() - 1).getOffsetMinute();
                } else {
                    actualXScale = chartWidth / 1440;
                }
            }

            //点
            points = new Point[items.size()];
            //图上最下面的 线
            baseLine = verticalPos[gridNum - 1] + topOff - lineWidth;
            int maxValue = 0;
            // baseLine is the bottom grid row plus topOff, raised by lineWidth, and every point's
            // y is measured up from it.
            for (int i = 0; i < items.size(); i++) {
                int x = (int) (items.get(i).getOffsetMinute() * actualXScale + textHeight * 1.4f + leftOff);

                // 原点在左上角，所以 y 取 基线 减去 值对应的 高度
                int y = (int) (baseLine - valueToY(items.get(i).getHeartRaveValue()));

                points[i] = new Point(x, y);
                if (maxValue < items.get(i).getHeartRaveValue()) {
                    maxValue = items.get(i).getHeartRaveValue();
                }
            }

            buildPath();     // 由点 ，构建 一个曲面
            initAnim();
            if (animation) {
                anim.start();
            }
            // The gradient runs from the fill colour at y 0 to the same RGB with alpha 0 at the
            // view height; masking with 0x00ffffff keeps the colour bits and drops alpha.
            fillPaint.setShader(new LinearGradient(0, 0, 0, getHeight(), fillPaint.getColor(), 0x00ffffff & fillPaint.getColor(), Shader.TileMode.MIRROR));
            invalidate();
        }
    }

    public final void buildPath() {
        // Both paths start at the last point and walk back to the first, which onDraw relies on
        // when closing the fill.
        showPath = new Path();
        path = new Path();
        if (points.length > 0) {
            Point p = new Point();
            p.set(points[points.length - 1].x, points[points.length - 1].y);
            showPath.moveTo(p.x, p.y);
            path.moveTo(p.x, p.y);
            for (int i = points.length - 1; i >= 0; i--) {
                Point c = new Point();
                c.set(points[i].x, points[i].y);
                if (spline) {
                    // Control points sit at the horizontal midpoint, the first at the previous y
                    // and the second at the current y, so each segment leaves and enters its
                    // points flat; the first pass joins the last point to itself and adds nothing
                    // visible.
                    Point ct = new Point((p.x + c.x) / 2, p.y);
                    Point cb = new Point((p.x + c.x) / 2, c.y);
                    showPath.cubicTo(ct.x, ct.y, cb.x, cb.y, c.x, c.y);
                    path.cubicTo(ct.x, ct.y, cb.x, cb.y, c.x, c.y);
                } else {
                    showPath.lineTo(c.x, c.y);
                    path.lineTo(c.x, c.y);
                }
                p = c;
            }
        }
        pathMeasure = new PathMeasure(showPath, false);
    }

    public final void setDefaultRange() {
        // A positive maxValue is kept; the thresholds are fixed at 100, 150 and 170 whatever the
        // range.
        if (maxValue <= 0) {
            maxValue = 200;
        }
        limitThreshold = 170;
        aerobicThreshold = 150;
        burnFatThreshold = 100;
        sections = new int[]{limitThreshold, aerobicThreshold, burnFatThreshold, baseValue};
    }

    public void setType(DetailTimeType detailTimeType) {
        this.detailTimeType = detailTimeType;
    }

    //当前的 点击事件 监听
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // 设置 父View 不拦截 touch事件
        v.getParent().requestDisallowInterceptTouchEvent(true);
        // Keeps horizontal drags inside this chart rather than letting a parent take the gesture.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // Down only records the position; the selection moves on the next move or up.
                touchX = event.getX();
                pressDownX = (int) event.getX();
                break;
            }
            case MotionEvent.ACTION_UP:
                pressX = (int) event.getX();
                // Under 10 px between down and up counts as a tap and notifies the listener; the
                // selection is updated either way.
                if (Math.abs(pressX - pressDownX) < 10) {
                    if (null != listener) {
                        listener.onChartClick();
                    }
                }
                changed = true;
                break;
            case MotionEvent.ACTION_MOVE: {
                touchX = event.getX();
                changed = true;
                break;
            }
        }
        invalidate();
        // Returning true consumes the gesture so move and up events keep arriving.
        return true;
    }

    public final void startPulseAnim() {
        // Each call makes a new one-second animator taking scale 1 → 1.5 → 0 with deceleration; it
        // ends at 0, so the outer halo vanishes until the next pulse.
        ValueAnimator anim = ValueAnimator.ofFloat(1, 1.5f, 0);
        anim.setDuration(1000);
        anim.setInterpolator(new DecelerateInterpolator());
        anim.addUpdateListener(animation -> {
            scale = (float) animation.getAnimatedValue();
            invalidate();
        });
        anim.start();
    }

    /**
     * valueToY expects baseValue < burnFatThreshold < aerobicThreshold < limitThreshold <
     * maxValue, each gap mapped to one grid step.
     */
    public int burnFatThreshold;
    public int aerobicThreshold;
    public int limitThreshold;

    //轴文字大小
    public float labelSize;
    //轴文字颜色
    public int labelColor;
    public int pointColor;
    //网格虚线颜色
    public int verticalLine;
    //Y轴文字颜色
    public int verticalAxis;
    public String focusExp;
    public boolean focus;

    /**
     * Read from the verticalAxis and horizontalAxis attributes; yAxis controls whether drawGrid
     * writes the section labels.
     */
    public boolean xAxis;
    public boolean yAxis;
}
