/*
 * Draws a chart of one night's sleep or of several days of sleep, chosen by chartMode. Mode 0
 * draws a strip of slot rectangles from HealthSleepItem records, coloured by status. Other modes
 * draw one stacked bar per HealthSleep record, with one segment per sleep stage. setData or
 * setDatas load the lists and derive maxMinutes, then calculateSizes fixes the grid lines, label
 * margin, step and bar width, and startAnimation moves animProgress from 0 to 1 while redrawing.
 * onTouchEvent records the finger's x, and each draw pass finds the bar under it and calls
 * drawTooltip, which keeps the box on screen near either edge.
 */
package com.valvavia.android.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.valvavia.android.R;
import com.valvavia.android.app.AppApplication;
import com.valvavia.android.greendao.bean.HealthSleep;
import com.valvavia.android.greendao.bean.HealthSleepItem;
import com.valvavia.android.util.CommonUtil;
import com.valvavia.android.util.ScreenUtil;
import com.valvavia.android.util.ViewUtil;
import com.valvavia.android.util.log.DebugLog;
import com.valvavia.android.util.log.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class SleepBarDetailChart extends DetailBaseView {
    public Context context;
    /**
     * White, centred text used for both lines inside the tooltip box.
     */
    public Paint tipTextPaint; // 显示textpaint
    /**
     * 灰色虚线
     */
    public Paint dashPaint;
    /**
     * 总共有多少条水平线
     */
    public int gridCount = 6;
    /**
     * 水平网格线的纵坐标
     */
    public float[] gridYs = new float[6];
    /**
     * 标签文本画笔
     */
    public Paint textPaint;
    /**
     * 文本尺寸
     */
    public float textSize;
    /**
     * 标签宽度
     */
    public float labelWidth;
    /**
     * 标签横纵坐标轴颜色
     */
    public int labelColor;
    /**
     * 强调数据的色值
     */
    public int accentColor;
    /**
     * 框线颜色
     */
    public int dashColor;

    /**
     * 标签画笔
     */
    public Paint labelPaint;
    /**
     * 柱状图 画笔
     */
    public Paint barPaint;
    /**
     * 控件测量到的宽度
     */
    public int viewWidth;
    /**
     * 控件测量到的高度
     */
    public int viewHeight;
    /**
     * 触摸点的横坐标值
     */
    public float touchX;
    /**
     * 一天中，睡眠位点
     */
    public int slotCount = 96;
    /**
     * 睡眠开始状态
     */
    public int startStatus = 1;
    /**
     * 浅睡状态
     */
    public int lightStatus = 2;
    /**
     * 深睡状态
     */
    public int deepStatus = 3;
    /**
     * 清醒状态
     */
    public int wakeStatus = 4;
    /**
     * rem状态
     */
    public int remStatus = 5;
    /**
     * 上下边距
     */
    public int topPadding;
    /**
     * 动画进度
     */
    public float animProgress;
    /**
     * 各个状态线条的颜色值
     */
    public int[] statusColors = {R.color.color_6DD19F, R.color.color_B182E5, R.color.color_9459FF, R.color.color_E9CD45, R.color.sleep_eye_color};
    /**
     * Gson对象
     */
    public Gson gson = new Gson();
    /**
     * 柱状条的宽度
     */
    public float barWidth;
    /**
     * 步长
     */
    public float stepWidth;
    /**
     * 柱状条数量
     */
    public int itemCount;
    /**
     * 图表显示模式
     */
    public int chartMode;
    /**
     * x轴坐标显示文本list
     */
    public List<String> labels = new ArrayList<>();
    /**
     * 柱状图数据对象（原始数据）
     */
    public List<HealthSleep> sleeps = new ArrayList<>();
    /**
     * Slot-mode data that drawSleepItems walks in order; setDatas swaps in the caller's list by
     * reference.
     */
    public List<HealthSleepItem> sleepItems = new ArrayList<>();
    /**
     * Stored by setDatas; the drawing code shown here never reads it.
     */
    public String startTime;
    /**
     * Set by setDatas, then overwritten during drawSleepItems with an "h:m" string built from the
     * selected slot's index whenever a tooltip is drawn.
     */
    public String selectedTime;
    /**
     * Scale for bar heights. setData stores the largest five-stage total, and setDatas stores the
     * largest slot offset. In bar mode a record whose total equals this value reaches 0.8 of the
     * space above the baseline.
     */
    public int maxMinutes = 720;

    /*** 柱状图时间偏移总量*/
    public int totalOffset = 0;
    /**
     * Reused for every slot rectangle, so onDraw allocates no rect per slot.
     */
    public RectF barRect = new RectF();
    /**
     * Pixel band at each side of the view. A tooltip anchored inside this band is centred on the
     * band edge rather than on the bar, so the box stays on screen.
     */
    public float edgeOffset = 180.0f;
    /**
     * 提示框背景
     */
    public RectF tipRect = new RectF();

    /**
     * Holds the small downward arrow of the tooltip; it is rebuilt on every tooltip draw.
     */
    public Path tipPath = new Path();

    /**
     * Replaced by an anti-aliased paint in initPaints; this initial instance is never drawn with.
     */
    public Paint arrowPaint = new Paint();
    public Paint tipPaint;

    /**
     * 是否启用动画
     */
    public boolean animated = true;
    /**
     * Index of the touched item, or -1 for none. It is written by onTouchEvent on finger moves and
     * by drawSleepItems when a slot is hit.
     */
    public int selectedIndex = -1;

    public SleepBarDetailChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Attributes are read by index from the SportBarChart styleable. Any attribute left unset
        // falls back to the default given here, for example 28 px text.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SportBarChart);
        textSize = typedArray.getDimension(0, 28);
        labelColor = typedArray.getColor(1, ContextCompat.getColor(context, R.color.color_666666to999999));
        accentColor = typedArray.getColor(2, 0xffef5440);
        dashColor = typedArray.getColor(8, 0xff504d4f);


        // The array is recycled only after every value is read. initPaints runs after this because
        // it builds its paints from the colours and text size read above.
        typedArray.recycle();
        initPaints();
    }

    /**
     * 更新进度值
     *
     * @param animation
     */
    private void updateProgress(ValueAnimator animation) {
        // The animator was built with ofFloat, so the animated value is a Float. Each frame stores
        // it and triggers a redraw that scales bar heights by it.
        animProgress = (float) animation.getAnimatedValue();
        invalidate();//更新视图
    }

    public final void drawTooltip(Canvas canvas, float top, float x, String timeText, String desText) {

        // Without the reset, each redraw would append another triangle to the same path.
        tipPath.reset();
        // 画小三角
        tipPath.moveTo(x - ScreenUtil.dpToPx(4, context), top - ScreenUtil.dpToPx(10, context));
        tipPath.lineTo(x + ScreenUtil.dpToPx(4, context), top - ScreenUtil.dpToPx(10, context));
        tipPath.lineTo(x, top - ScreenUtil.dpToPx(4, context));
        tipPath.close();
        canvas.drawPath(tipPath, arrowPaint);
        // The box is sized to the wider of the two text lines, so both fit.
        float timeTextWidth = ViewUtil.getTextWidth(tipPaint, timeText);
        float destTextWidth = ViewUtil.getTextWidth(tipPaint, desText);
        float maxTextWidth = Math.max(timeTextWidth, destTextWidth);
        int textTopPadding = ScreenUtil.dpToPx(5, context);
        // Three placements. Near the left edge the box is centred on edgeOffset instead of x. For
        // example, with 100 px text and a 15 px pad, left = 180 - 50 - 45 = 85 and right = 85 +
        // 100 + 90 = 275, centred on 180, while the arrow still points at x.
        if (x < edgeOffset) {
            tipRect.left = edgeOffset - maxTextWidth / 2 - textTopPadding * 3;
            tipRect.bottom = top - ScreenUtil.dpToPx(10, context);
            tipRect.right = tipRect.left + maxTextWidth + textTopPadding * 6;
            // Box height is the two text heights plus 15 dp plus one pad, measured upward from 10
            // dp above the bar top, which is where the arrow's base sits.
            tipRect.top = tipRect.bottom - ViewUtil.getTextBoundsHeight(tipPaint, desText)
                    - ViewUtil.getTextBoundsHeight(tipPaint, timeText) - ScreenUtil.dpToPx(15, context) - textTopPadding;
            canvas.drawRoundRect(tipRect, ScreenUtil.dpToPx(5, context), ScreenUtil.dpToPx(5, context), tipPaint);
            // desText sits on the upper baseline, 30 dp above the bar top, and timeText on the
            // lower one, 15 dp above. Both are centred horizontally because tipTextPaint uses
            // CENTER alignment.
            canvas.drawText(desText, edgeOffset, top - ScreenUtil.dpToPx(30, context), tipTextPaint);
            canvas.drawText(timeText, edgeOffset, top - ScreenUtil.dpToPx(15, context), tipTextPaint);
        } else if (x > viewWidth - edgeOffset) {
            // Near the right edge, modes 0 and 1 shift the box half a pad right of viewWidth -
            // edgeOffset and draw text one pad right of it. Other modes place both half a pad and
            // one pad to the left. Every mode here uses a width of text plus three pads.
            if (chartMode == 1 || chartMode == 0) {
                // 超过右边界时的处理
                tipRect.left = viewWidth - edgeOffset - maxTextWidth / 2 - textTopPadding;
                tipRect.right = tipRect.left + maxTextWidth + textTopPadding * 3;
            } else {
                tipRect.left = viewWidth - edgeOffset - maxTextWidth / 2 - textTopPadding * 3;
                tipRect.right = tipRect.left + maxTextWidth + textTopPadding * 3;
            }
            tipRect.bottom = top - ScreenUtil.dpToPx(10, context);
            tipRect.top = tipRect.bottom - ViewUtil.getTextBoundsHeight(tipPaint, desText)
                    - ViewUtil.getTextBoundsHeight(tipPaint, timeText) - ScreenUtil.dpToPx(15, context) - textTopPadding;

            LogUtil.log("超过右边..." + tipRect);

            canvas.drawRoundRect(tipRect, ScreenUtil.dpToPx(5, context), ScreenUtil.dpToPx(5, context), tipPaint);
            if (chartMode == 1 || chartMode == 0) {
                canvas.drawText(desText, viewWidth - edgeOffset + textTopPadding, top - ScreenUtil.dpToPx(30, context), tipTextPaint);
                canvas.drawText(timeText, viewWidth - edgeOffset + textTopPadding, top - ScreenUtil.dpToPx(15, context), tipTextPaint);
            } else {
                canvas.drawText(desText, viewWidth - edgeOffset - textTopPadding, top - ScreenUtil.dpToPx(30, context), tipTextPaint);
                canvas.drawText(timeText, viewWidth - edgeOffset - textTopPadding, top - ScreenUtil.dpToPx(15, context), tipTextPaint);
            }


        } else {
            // Default case: the box is text width plus six pads wide, centred on the bar's x.
            tipRect.left = x - maxTextWidth / 2 - textTopPadding * 3;
            tipRect.bottom = top - ScreenUtil.dpToPx(10, context);
            tipRect.right = tipRect.left + maxTextWidth + textTopPadding * 6;
            tipRect.top = tipRect.bottom - ViewUtil.getTextBoundsHeight(tipPaint, desText)
                    - ViewUtil.getTextBoundsHeight(tipPaint, timeText) - ScreenUtil.dpToPx(15, context) - textTopPadding;
            canvas.drawRoundRect(tipRect, ScreenUtil.dpToPx(5, context), ScreenUtil.dpToPx(5, context), tipPaint);
            canvas.drawText(desText, x, top - ScreenUtil.dpToPx(30, context), tipTextPaint);
            canvas.drawText(timeText, x, top - ScreenUtil.dpToPx(15, context), tipTextPaint);
        }
    }

    /**
     * 绘制睡眠柱状图
     *
     * @param canvas 画板
     */
    public void drawSleepBars(Canvas canvas) {

        // Labels leave a margin of 1.4 label widths on each side, 2.8 in total. The first label
        // starts one bar width inside the left margin.
        float startLeft = labelWidth * 1.4f + barWidth;
        // Modes 1 and 2 divide by size - 1, so the first and last labels land on the ends of the
        // span. Other modes divide by size, leaving one step of space after the last label.
        float stepLeft = (getWidth() - labelWidth * 2.8f) / labels.size();
        if (chartMode == 1 || chartMode == 2) {
            stepLeft = (getWidth() - labelWidth * 2.8f) / (labels.size() - 1);
        }
        for (int i = 0; i < labels.size(); i++) {
            float topToBottom = stepLeft;
            float left = startLeft + (topToBottom) * i;
            textPaint.setTextAlign(Paint.Align.LEFT);
            // The first label is left-aligned, the last right-aligned and the rest centred, so the
            // end labels stay inside the view.
            if (i == 0) {
                textPaint.setTextAlign(Paint.Align.LEFT);
            } else if (i == labels.size() - 1) {
                textPaint.setTextAlign(Paint.Align.RIGHT);
            } else {
                textPaint.setTextAlign(Paint.Align.CENTER);
            }
            // Label baseline is the bottom grid line plus one font height plus 20 dp.
            canvas.drawText(labels.get(i), left, gridYs[gridCount - 1] + ViewUtil.getFontHeight(labelPaint) + ScreenUtil.dpToPx(20, context), textPaint);
        }
        // 判断当前数据集合是否为null
        if (sleeps == null) return;
        float currentTopX = 0;
        float currentTopY = 0;
        // Index of the bar under touchX. If several bars match, the last one in the loop wins.
        int checkFlag = -1;// 选中的柱状条下标

        /// 遍历sleeps集合，获取睡眠条的数据
        for (int i = 0; i < sleeps.size(); i++) {
            HealthSleep sleep = sleeps.get(i);
            // Bars are placed by stepWidth from calculateSizes, which depends on itemCount. This
            // spacing is independent of the label spacing above, and the x is rounded up to a
            // whole pixel.
            float currentLeft = (float) Math.ceil((startLeft + stepWidth * i));
            int currentTotalTime = sleep.getSleepMinutes() + sleep.getLightSleepMinutes() + sleep.getEyeMinutes() + sleep.getWakeMunutes() + sleep.getDeepSleepMinutes();
            // Empty records draw nothing. Because setData makes maxMinutes at least every record's
            // total, any record that reaches the division below has maxMinutes above 0.
            if (currentTotalTime == 0) {
                continue;
            }
            // 柱状条的底部值
            float barBottom = gridYs[gridCount - 1] + topPadding;
            // The grid step uses integer division. Example: viewHeight 620 and topPadding 20 give
            // a step of 100, gridYs[5] = 500 and barBottom = 520. That leaves 420 × 0.8 = 336 px,
            // so 360 of 720 minutes draws 168 px.
            float currentHeight = (float) currentTotalTime / maxMinutes
                    * (barBottom - (viewHeight - topPadding) / gridCount) * 0.8f;
            // Each stage gets a share of the bar height in proportion to its minutes, so the five
            // shares add up to currentHeight.
            float currentDeepHeightFactor = (sleep.getDeepSleepMinutes() / (float) currentTotalTime) * currentHeight;
            float currentLightHeightFactor = (sleep.getLightSleepMinutes() / (float) currentTotalTime) * currentHeight;
            float currentWakeHeightFactor = (sleep.getWakeMunutes() / (float) currentTotalTime) * currentHeight;
            float currentEyeHeightFactor = (sleep.getEyeMinutes() / (float) currentTotalTime) * currentHeight;
            float currentStartHeightFactor = (sleep.getSleepMinutes() / (float) currentTotalTime) * currentHeight;

            // Segments stack from the bottom up in this order: sleep-start, deep, light, eye,
            // wake. Each segment begins where the previous one ended, and each is scaled by
            // animProgress, so the whole bar grows during the animation.
            float tempHeight = barBottom;
            float segmentBottom;
            // drawLine with a stroke as wide as the bar paints a filled column centred on
            // currentLeft.
            barPaint.setStrokeWidth(barWidth);
            barPaint.setColor(getResources().getColor(statusColors[0]));
            segmentBottom = tempHeight;
            tempHeight = tempHeight - currentStartHeightFactor * animProgress;
            canvas.drawLine(currentLeft, segmentBottom, currentLeft, tempHeight, barPaint);

            barPaint.setColor(getResources().getColor(statusColors[2]));
            segmentBottom = tempHeight;
            tempHeight = tempHeight - currentDeepHeightFactor * animProgress;
            canvas.drawLine(currentLeft, segmentBottom, currentLeft, tempHeight, barPaint);

            barPaint.setColor(getResources().getColor(statusColors[1]));
            segmentBottom = tempHeight;
            tempHeight = tempHeight - currentLightHeightFactor * animProgress;
            canvas.drawLine(currentLeft, segmentBottom, currentLeft, tempHeight, barPaint);

            barPaint.setColor(getResources().getColor(statusColors[4]));
            segmentBottom = tempHeight;
            tempHeight = tempHeight - currentEyeHeightFactor * animProgress;
            canvas.drawLine(currentLeft, segmentBottom, currentLeft, tempHeight, barPaint);

            barPaint.setColor(getResources().getColor(statusColors[3]));
            segmentBottom = tempHeight;
            tempHeight = tempHeight - currentWakeHeightFactor * animProgress;
            canvas.drawLine(currentLeft, segmentBottom, currentLeft, tempHeight, barPaint);

            textPaint.setTextAlign(Paint.Align.CENTER);
            // Remembers the top of the stacked bar as the tooltip anchor for this record.
            if (touchX >= currentLeft && touchX < currentLeft + barWidth) {
                checkFlag = i;
                currentTopY = tempHeight;
                currentTopX = currentLeft;
            }
        }
        // desStartLeft + barWidth / 2 equals currentTopX, so the arrow points at the bar's x
        // coordinate.
        if (checkFlag != -1) {// 显示提示框
            float desStartLeft = currentTopX - barWidth / 2;
            barPaint.setColor(getResources().getColor(statusColors[0]));
            String timeText = "";
            if (chartMode == 2 || chartMode == 3) {
                // Splits total minutes into whole hours and the remainder, with localised unit
                // strings between them. For example, 452 gives 7 and 32.
                timeText = sleeps.get(checkFlag).getTotalSleepMinutes() / 60 + " " + AppApplication.getAppContext().getResources().getString(R.string.unit_hour) + " " + sleeps.get(checkFlag).getTotalSleepMinutes() % 60 + " " + AppApplication.getAppContext().getResources().getString(R.string.unit_minute);
            } else {
                timeText = sleeps.get(checkFlag).getTotalSleepMinutes() / 60 + " " + AppApplication.getAppContext().getResources().getString(R.string.unit_hour) + " " + sleeps.get(checkFlag).getTotalSleepMinutes() % 60 + " " + AppApplication.getAppContext().getResources().getString(R.string.unit_minute);
            }
            // The record's remark becomes the upper tooltip line; the duration goes below it.
            String desText = sleeps.get(checkFlag).getRemark();
            drawTooltip(canvas, currentTopY, desStartLeft + barWidth / 2, timeText, desText);
        }
    }

    /**
     * 初始化画笔
     */
    public final void initPaints() {
        // Used only to measure label width and font height, not to draw labels.
        labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        labelPaint.setColor(accentColor);

        barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        arrowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The arrow and the box share one colour, so the arrow reads as part of the box.
        arrowPaint.setColor(getResources().getColor(R.color.touch_bg_color));

        tipPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        tipPaint.setColor(getResources().getColor(R.color.touch_bg_color));
        // Its text size is used by drawTooltip to measure both lines when sizing the box.
        tipPaint.setTextAlign(Paint.Align.CENTER);
        tipPaint.setTextSize(textSize);
        // 灰色三点虚线
        dashPaint = new Paint();
        dashPaint.setAntiAlias(true);
        dashPaint.setStyle(Paint.Style.STROKE);
        dashPaint.setStrokeJoin(Paint.Join.ROUND);
        dashPaint.setStrokeCap(Paint.Cap.ROUND);
        dashPaint.setDither(true);
        dashPaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.5f, getResources().getDisplayMetrics()));
        dashPaint.setColor(dashColor);
        // Dash pattern of 3 px drawn, then 5 px skipped, starting with no phase offset.
        DashPathEffect effects = new DashPathEffect(new float[]{3, 5}, 0);
        dashPaint.setPathEffect(effects);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(labelColor);
        textPaint.setTextSize(textSize);

        tipTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        tipTextPaint.setColor(getResources().getColor(R.color.white));
        tipTextPaint.setTextAlign(Paint.Align.CENTER);
        tipTextPaint.setTextSize(textSize);

        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    /**
     * 计算尺寸，提前计算好，否则在onDraw方法中重复调用会影响性能
     */
    public final void calculateSizes() {
        // Vertical padding of 20 dp, converted to pixels for the current screen.
        topPadding = ScreenUtil.dpToPx(20, context);

        // Evenly spaced grid from 0, using integer division. Height 620 with 20 px padding gives
        // 0, 100, … 500. The last entry is the baseline for bars and labels.
        for (int i = 0; i < gridCount; i++) {
            gridYs[i] = ((viewHeight - topPadding) / gridCount) * i;
        }
        labelPaint.setTextSize(textSize);// 标签字体
        // Width of the two-character string "10" sets the side margin, which is 1.4 times this
        // width.
        labelWidth = ViewUtil.getTextWidth(labelPaint, "10");
        // Empty data is treated as one item, so the step divisions below never divide by zero.
        if (itemCount == 0) {
            itemCount = 1;
        }
        // Slot mode makes bars as wide as a step, so slots touch. Other modes use half a step,
        // leaving gaps. Example: width 1080 and labelWidth 40 leave 968 px; 7 items give a step of
        // about 138 and bars of about 69.
        if (chartMode == 0) {
            stepWidth = (viewWidth - labelWidth * 2.8f) / itemCount;
            barWidth = stepWidth;
        } else {
            stepWidth = (viewWidth - labelWidth * 2.8f) / itemCount;
            barWidth = stepWidth * 0.5f;
        }
    }

    /**
     * Returns the localised name of a status from 1 to 5 and, as a side effect, sets barPaint to
     * that status's colour. Any other status returns "" and leaves the colour unchanged.
     */
    public String statusLabel(HealthSleepItem itemChild) {
        String label = "";
        switch (itemChild.getSleepStatus()) {
            case 1:
                barPaint.setColor(getResources().getColor(statusColors[0]));
                // 表示入睡
                label = getResources().getString(R.string.sleep_start);
                break;
            case 2:
                barPaint.setColor(getResources().getColor(statusColors[1]));
                // 表示浅睡
                label = getResources().getString(R.string.light_sleep_1);
                break;
            case 3:
                barPaint.setColor(getResources().getColor(statusColors[2]));
                // 表示深睡
                label = getResources().getString(R.string.detail_deepSleep);
                break;
            case 4:
                barPaint.setColor(getResources().getColor(statusColors[3]));
                // 表示清醒
                label = getResources().getString(R.string.wake_sleep);
                break;
            case 5:
                barPaint.setColor(getResources().getColor(statusColors[4]));
                // 表示rem
                label = getResources().getString(R.string.wake_sleep_rem);
                break;
        }
        return label;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The background is repainted white every frame before the chart is drawn.
        canvas.drawColor(getResources().getColor(R.color.white));
        // onDraw() 方法执行很频繁  要避免时间消耗的操作 例如加载数据什么的
        drawContent(canvas);

    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Sizes derived from width and height are recomputed here, because a setData call made
        // before layout computed them with zero dimensions.
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;

        calculateSizes();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only finger moves update touchX and selectedIndex; a down or up event without a move
        // just redraws.
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            int x = (int) event.getX();
            int y = (int) event.getY();
            touchX = event.getX();
            for (int i = 0; i < itemCount; i++) {
                // Hit rectangles overlap their neighbours and stop 100 px above the bottom. The
                // loop breaks on the first match, so the lower index wins.
                int left = (int) (labelWidth * 1.4f + stepWidth * (i));
                Rect rect = new Rect(left, 0, (int) (barWidth + labelWidth * 1.4f + stepWidth * (i + 1)), viewHeight - 100);
                if (rect.contains(x, y)) {
                    selectedIndex = i;
                    break;
                }
            }
        }
        // Redraws on every event, so the tooltip follows the finger.
        invalidate();
        return super.onTouchEvent(event);
    }

    public void drawSleepItems(Canvas canvas) {
        // Slots are laid edge to edge: startX begins at the left margin and moves one barWidth per
        // item.
        float startX = labelWidth * 1.4f;
        float paddingLeft = ScreenUtil.dpToPx(20, context);


        float ratio = 0.0f;
        // Mode 0 spreads labels evenly over the width minus the margin and 20 dp of right padding.
        // The per-minute branch divides the same width by 1440; drawContent calls this method only
        // in mode 0, so that branch runs only on a direct call.
        if (chartMode == 0) {
            ratio = (float) (getWidth() - startX - paddingLeft) / (float) (labels.size() - 1);
        } else {
            ratio = (float) (getWidth() - startX - paddingLeft) / (float) (24 * 60);
        }
        for (int i = 0; i < labels.size(); i++) {
            float textLeft = 0f;
            if (chartMode == 0) {
                textLeft = startX + ratio * i;
            } else {
                float tempItemLeft = sleepItems.get(i).getOffsetMinute() * ratio * i;
                textLeft = startX + tempItemLeft;
            }

            if (i == 0) {
                textPaint.setTextAlign(Paint.Align.LEFT);
            } else if (i == labels.size() - 1) {
                textPaint.setTextAlign(Paint.Align.RIGHT);
            } else {
                textPaint.setTextAlign(Paint.Align.CENTER);
            }

            canvas.drawText(labels.get(i), textLeft, gridYs[gridCount - 1] + ViewUtil.getFontHeight(labelPaint) + ScreenUtil.dpToPx(20, context), textPaint);
        }


        float currentTopX = 0;
        float currentTopY = 0;
        int checkFlag = -1;// 选中的睡眠条下标
        // The returned index is discarded, but the call runs on every draw; drawContent returns
        // before this point when the list is empty.
        sleepItems.get(0).getIndex();
        /// 遍历sleepItems集合，获取睡眠条的数据
        for (int i = 0; i < sleepItems.size(); i++) {
            HealthSleepItem itemChild = sleepItems.get(i);
            // 柱状线条的底部值
            float currentHeight = (gridYs[gridCount - 1] + ScreenUtil.dpToPx(20, context));
            // 柱状线条的顶部值
            float currentTopValue = currentHeight - ((viewHeight - ScreenUtil.dpToPx(20, context)) / gridCount) * 3.5F * animProgress;
            // 设置画笔粗细和颜色
            barPaint.setStrokeWidth(barWidth);
            barPaint.setTextAlign(Paint.Align.CENTER);
            // Called only for its side effect of setting the slot's colour on barPaint; the label
            // is not used here.
            statusLabel(itemChild);
            float endX = startX + barWidth;
            textPaint.setTextAlign(Paint.Align.LEFT);
            // A slot with status 0 is not drawn, but startX still advances below, leaving a gap.
            if (itemChild.getSleepStatus() != 0) {
                // Flooring the left edge puts it at or before the previous slot's unrounded right
                // edge, so neighbouring rectangles touch or overlap.
                barRect.set((float) (Math.floor(startX)), currentTopValue, endX, currentHeight);
                canvas.drawRect(barRect, barPaint);
            }


            "0:0".split(":");

            // A slot is taken only if onTouchEvent has already put selectedIndex in range; the hit
            // slot's index then replaces it.
            if (touchX >= startX && touchX < endX && itemChild.getSleepStatus() != 0) {
                if (selectedIndex < sleepItems.size() && selectedIndex >= 0) {
                    currentTopX = endX - barWidth;
                    selectedIndex = i;
                    checkFlag = i;
                    currentTopY = currentTopValue;
                }
            }
            startX = endX;
        }
        // showTip comes from the base class and can suppress the tooltip even when a slot is hit.
        if (checkFlag != -1 && selectedIndex >= 0) {// 显示提示框
            if (showTip) {
                StringBuffer statusLabel = new StringBuffer();
                StringBuffer statusText = new StringBuffer();
                HealthSleepItem currentItem = sleepItems.get(selectedIndex);
                statusLabel.append(statusLabel(currentItem));
                currentItem.getOffsetMinute();
                int indexText = (sleepItems.get(selectedIndex).getIndex());
                // Converts the slot index into clock text without zero padding. Index 6 gives 60 +
                // 1260 + 10 = 1330, which is "22:10". Index 20 gives 20 + 10 = 30, which is
                // "0:30".
                if (indexText <= 18) {
                    int realMins = (indexText) * 10 + 21 * 60 + 10;
                    selectedTime = realMins / 60 + ":" + realMins % 60;
                } else {
                    int realMins = (indexText - 18) * 10 + 10;
                    selectedTime = realMins / 60 + ":" + realMins % 60;
                }
                // The lower tooltip line is the item's sleep time, formatted against today's date;
                // the upper line is the status name.
                statusText.append(CommonUtil.formatTime(sleepItems.get(selectedIndex).getSleeptime(), CommonUtil.today(), getContext()));
                // The arrow points at the centre of the selected slot.
                drawTooltip(canvas, currentTopY, currentTopX + barWidth / 2, statusLabel.toString(), statusText.toString());

            }
        }
    }

    /**
     * Returns early when the current mode's list is empty, so each draw method can assume it has
     * at least one item.
     */
    public final void drawContent(Canvas canvas) {
        if (chartMode == 0) {
            // 绘制睡眠点位
            if (sleepItems == null || sleepItems.isEmpty()) return;
        } else {
            // 绘制睡眠块
            if (sleeps == null || sleeps.isEmpty()) return;
        }
        barPaint.setTextAlign(Paint.Align.CENTER);
        if (chartMode == 0) {
            drawSleepItems(canvas);
        } else {
            drawSleepBars(canvas);
        }
    }

    //暴露方法
    public void setAnimate(boolean animate) {
        // Only affects later setData or setDatas calls; an animation already running continues.
        this.animated = animate;
    }

    /**
     * 设置数据以 sleeps集合为准绳
     *
     * @param mode
     * @param sleeps
     * @param labels
     */
    public void setData(int mode, List<HealthSleep> sleeps, List<String> labels) {
        // labels is kept by reference, while sleeps is copied into the held list. Later changes to
        // the caller's sleeps list therefore do not show until setData is called again.
        this.labels = labels;
        this.chartMode = mode;
        this.sleeps.clear();
        this.sleeps.addAll(sleeps);
        itemCount = sleeps.size();
        // Finds the largest five-stage total. For example, totals of 300, 420 and 0 give 420, so a
        // 420-minute bar is drawn at full height.
        int maxMins = 0;
        for (int i = 0; i < sleeps.size(); i++) {
            HealthSleep sleep = sleeps.get(i);
            int currentMax = sleep.getDeepSleepMinutes() + sleep.getLightSleepMinutes() + sleep.getEyeMinutes() + sleep.getWakeMunutes() + sleep.getSleepMinutes();
            if (maxMins < currentMax) maxMins = currentMax;
        }
        this.maxMinutes = maxMins;
        // Recomputed because itemCount and chartMode have changed, and both affect stepWidth and
        // barWidth.
        calculateSizes();
        if (animated) {
            // Bars grow from 0 to full height over 500 ms; without animation they are drawn at
            // full height.
            startAnimation(500);
        } else {
            // Without animation, bars are drawn at full height on the next frame.
            animProgress = 1.0f;
            invalidate();
        }

    }

    //暴露方法
    public void setDatas(List<HealthSleepItem> sleepItems, String firstHealthTime ,  String selectedDate, List<String> labelList) {
        // Forces slot mode. The incoming lists replace the held ones by reference, and the lists
        // previously held are cleared first unless passed in again, including any list handed to
        // an earlier call.
        chartMode = 0;
        // Slot count drives stepWidth and barWidth; in slot mode each slot is one full step wide.
        itemCount = sleepItems.size();
        totalOffset = 0;
        maxMinutes = 0;
        startTime = firstHealthTime;
        selectedTime = selectedDate;
        if (this.sleepItems != sleepItems) this.sleepItems.clear();
        this.sleepItems = sleepItems;
        if (this.labels != labelList) this.labels.clear();
        this.labels = labelList;
        // An empty list leaves maxMinutes and totalOffset at 0.
        if (sleepItems.size() != 0) {
            DebugLog.debug("设置数据      count:        item.size():" + this.sleepItems.size());
            int max = 0;
            // Tracks the largest and the summed offsetMinute. For example, offsets 10, 30 and 20
            // give a max of 30 and a total of 60.
            for (int i = 0; i < sleepItems.size(); i++) {
                //偏移总量
                if (max < sleepItems.get(i).getOffsetMinute()) {
                    max = sleepItems.get(i).getOffsetMinute();
                }
                totalOffset = totalOffset + sleepItems.get(i).getOffsetMinute();
            }

            maxMinutes = max;
        }
        calculateSizes();
        if (animated) {
            startAnimation(500);
        } else {
            // A zero-length run still goes through the animator, so updateProgress receives 1 and
            // triggers the redraw.
            startAnimation(0);
        }

    }

    /**
     * Runs a new ValueAnimator from 0 to 1 for the given milliseconds. Every frame passes through
     * updateProgress, which stores animProgress and invalidates. Without a set interpolator,
     * ValueAnimator accelerates then decelerates.
     */
    public final void startAnimation(int duration) {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        valueAnimator.setDuration(duration);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                updateProgress(animation);
            }
        });
        valueAnimator.start();
    }
}
