/*
 * Draws a 24-hour heart-rate line chart. The x axis maps minute of day 0..1440 across the plot
 * width and the y axis maps values 0..maxValue up the plot height. onDraw derives the plot size
 * and both scales from the size stored by onSizeChanged, then paints its layers in a fixed order.
 * drawCurve records leftBound and rightBound, and drawSelection reads them afterwards to clamp the
 * marker. Touches move indicatorX; drawSelection snaps it to the nearest item and draws a vertical
 * line, a dot and a popup showing the value in bpm and the time as HH:MM. items and labels are
 * read from public fields, which must be filled before the view draws.
 */
package com.valvavia.android.views;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.PathEffect;
import android.graphics.Rect;
import android.graphics.drawable.NinePatchDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.valvavia.android.R;
import com.valvavia.android.greendao.bean.HealthHeartRateItem;
import com.valvavia.android.util.ScreenUtil;
import com.valvavia.android.util.ViewUtil;
import com.valvavia.android.util.log.DebugLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class HeartBarChart extends View {

    /**
     * ARGB fill for the plot rectangle; the high byte gives it partial transparency over whatever
     * lies behind the view.
     */
    public int backgroundColor = 0x3BFFFFFF;

    /**
     * Most methods pass these through ScreenUtil.toPx before use. drawPopup instead converts the
     * left and right values with dp2px and draws tick labels at the raw paddingLeft.
     */
    public int paddingLeft = 30;
    public int paddingTop = 30;
    public int paddingRight = 20;
    public int paddingBottom = 30;

    public int textColor;//字体颜色
    public float textSize;//字体大小

    public float offset = 0;  //x偏移
    //y轴刻度值 和 颜色
    public float maxValue = 225;
    /**
     * The array copies maxValue's value when the object is built, so assigning maxValue later does
     * not change levels[4]. Each adjacent pair bounds a colour band, and drawCurve paints the band
     * (levels[k-1], levels[k]] with levelColors[k].
     */
    public float levels[] = {0, 60, 120, 180, maxValue};
    public int levelColors[] = {0xFF3AA820, 0xFF57AEE5, 0xFFFBCE48, 0xFFF46C0C, 0xFFEC310C, 0xFFFB8720};

    /**
     * The nearest-point search in drawSelection assumes ascending offsetMinute. A heart-rate value
     * of zero marks a gap: drawCurve bridges over it, and the selection falls back to the first
     * positive item.
     */
    public List<HealthHeartRateItem> items = new ArrayList<>();
    public List<HealthHeartRateItem> secondaryItems = new ArrayList<>();

    public float firstPointX;
    public float lastValidX;
    /**
     * Written by drawSelection only when the left item of the bracketing pair has a positive
     * value; lastValidX holds a minute, not a pixel.
     */
    public float lastValidValue = -1;
    /**
     * The x that the last left-side clamp used, or -1 before any clamp. drawCurve also seeds it
     * with leftBound when the first rising crossing is drawn.
     */
    public float savedX = -1;
    /**
     * Carry the last nonzero endpoint across zero-valued items while drawCurve walks the list.
     * drawCurve resets them to zero at the start of each call.
     */
    public float prevValue = 0, prevX = 0;
    /**
     * Pixel limits of the drawn curve, filled by drawCurve during the same frame and read by
     * drawSelection. Once boundsSet is true, leftBound is never rewritten by the shown code.
     */
    public float rightBound = 0, leftBound = 0;
    public boolean boundsSet = false;
    /**
     * Set at most once for the life of the view, because firstPoint is never set back to true.
     */
    public int firstValidIndex = -1;
    public boolean firstPoint = true;
    public Rect popupBounds;
    public List<String> labels;

    public float minuteScale;
    public float valueScale;

    public Paint backgroundPaint;
    public Paint textPaint;
    public Paint dashPaint = new Paint();
    public Paint gridPaint;
    public Paint linePaint;
    public Paint indicatorPaint;
    /**
     * -1 means no touch has happened yet. onTouchEvent stores the raw pixel x, and drawSelection
     * overwrites it with the snapped x of the chosen item.
     */
    public float indicatorX = -1;
    public float indicatorValue = -1;

    public OnChartClickListener clickListener;
    public boolean clickable = true;
    public int downX = 0;
    public int upX = 0;
    public Context context;

    public NinePatchDrawable popupLeft;
    public NinePatchDrawable popupRight;
    public NinePatchDrawable popupCenter;
    public NinePatchDrawable popupDrawable;

    public interface OnChartClickListener {
        void onChartClick();
    }

    /**
     * Reads the text size and colour from the styled attributes, defaulting to R.dimen.y25 and
     * white. The context is cast to Activity for ScreenUtil.init, so the view must be created with
     * an Activity context.
     */
    public HeartBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.HeartBarChart);
        textSize = ta.getDimension(2, context.getResources().getDimension(R.dimen.y25));
        textColor = ta.getColor(1, Color.WHITE);
        ta.recycle();

        popupLeft = (NinePatchDrawable) context.getResources().getDrawable(R.mipmap.popup_left);
        popupRight = (NinePatchDrawable) context.getResources().getDrawable(R.mipmap.popup_right);
        popupCenter = (NinePatchDrawable) context.getResources().getDrawable(R.mipmap.popup);
        popupBounds = new Rect();

        ScreenUtil.init((Activity) context);
        initPaints();
    }

    public int viewWidth;
    public int viewHeight;

    public int plotWidth;
    public int plotHeight;

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Recomputed on every frame, so a size change takes effect on the next draw without any
        // extra call.
        plotWidth = viewWidth - ScreenUtil.toPx(paddingRight) - ScreenUtil.toPx(paddingLeft);
        plotHeight = viewHeight - ScreenUtil.toPx(paddingBottom) - ScreenUtil.toPx(paddingTop);
        // Pixels per minute of the day; for example, a plotWidth of 1440 gives exactly 1 px per
        // minute.
        minuteScale = plotWidth / 1440f;
        valueScale = plotHeight / maxValue;

        if (items.size() > 0) {
            firstPointX = items.get(0).getOffsetMinute() * minuteScale;
        } else {
            firstPointX = 0;
        }
        //绘制顺序
        drawBackground(canvas);  //背景
        drawLabels(canvas);  //底部时间刻度
        drawPopup(canvas);   //绘制刻度值
        drawAxis(canvas);    //绘制y轴
        drawCurve(canvas);   //绘制曲线
        drawSelection(canvas);  //绘制选中区域
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.viewWidth = w;
        this.viewHeight = h;
    }

    public boolean isClickEnabled() {
        return clickable;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true keeps the MOVE and UP events of the gesture coming after DOWN; each event
        // stores its x and triggers a redraw, so dragging slides the marker.
        super.onTouchEvent(event);
        indicatorX = event.getX();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) event.getX();
                break;
            case MotionEvent.ACTION_UP:
                upX = (int) event.getX();
                // A gesture counts as a tap only when it ends less than 10 px to either side of
                // where it started. A longer drag still moves the marker but fires no click.
                if (upX - downX < 10 && upX - downX > -10) {
                    if (isClickEnabled()) {
                        clickListener.onChartClick();
                    }
                }
                break;
        }


        invalidate();
        return true;
    }

    public final void initPaints() {
        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    public final void drawBackground(Canvas canvas) {
        backgroundPaint.setColor(backgroundColor);
        canvas.drawRect(ScreenUtil.toPx(paddingLeft), ScreenUtil.toPx(paddingTop), viewWidth - ScreenUtil.toPx(paddingRight), viewHeight - ScreenUtil.toPx(paddingBottom), backgroundPaint);
    }

    /**
     * Uses integer arithmetic: multiplying first keeps precision, then the result is truncated.
     * For example, minute 720 with width 1000 gives 720000 / 1440 = 500, plus the left padding in
     * pixels.
     */
    public final float minuteToX(int minute, int viewWidth) {
        return minute * viewWidth / 1440 + ScreenUtil.toPx(paddingLeft);
    }

    /**
     * The inverse of minuteToX, truncated toward zero. For example, x = padding + 500 with width
     * 1000 gives 500 * 1440 / 1000 = 720. An x left of the plot gives a negative minute.
     */
    public final int xToMinute(float x, int viewWidth) {
        return (int) ((x - ScreenUtil.toPx(paddingLeft)) * 60f * 24f / viewWidth);
    }

    /**
     * Picks the item to highlight, clamps the marker x, then draws the marker line, the dot and
     * the popup. position stays -1 when items is empty, and the whole drawing block is then
     * skipped.
     */
    public final void drawSelection(Canvas canvas) {
        float scale = plotHeight / maxValue;
        int position = -1;

        // With a single item, the touch position is ignored and that item is always shown.
        if (items.size() == 1) {
            position = 0;
            int minute = items.get(0).getOffsetMinute();
            indicatorX = minuteToX(minute, plotWidth);
            indicatorValue = items.get(0).getHeartRaveValue();
        } else if (items.size() > 1) {
            if (indicatorX != -1) {
                int offsetminute = xToMinute(indicatorX, plotWidth);
                // This branch runs only for a touch strictly after the first item's minute.
                // Touches at or before it, or left of the plot, fall to the else branch and select
                // item 0.
                if (offsetminute >= 0 && items.get(0).getOffsetMinute() < offsetminute) {
                    // A touch at or past the last item's minute selects the last item.
                    if (items.get(items.size() - 1).getOffsetMinute() <= offsetminute) {
                        position = items.size() - 1;
                        offsetminute = items.get(items.size() - 1).getOffsetMinute();
                        indicatorValue = items.get(items.size() - 1).getHeartRaveValue();
                    } else {
                        // Scans for the first pair that brackets the touched minute and takes the
                        // closer end; a tie goes to the later item. For example, items at 600 and
                        // 610: touching 604 selects 600, while touching 605 gives distances 5 and
                        // 5 and selects 610.
                        for (int i = 0; i < items.size() - 1; i++) {
                            if (items.get(i).getOffsetMinute() <= offsetminute && items.get(i + 1).getOffsetMinute() >= offsetminute) {
                                if (Math.abs(items.get(i).getOffsetMinute() - offsetminute) < Math.abs(items.get(i + 1).getOffsetMinute() - offsetminute)) {
                                    position = i;
                                    offsetminute = items.get(i).getOffsetMinute();
                                    indicatorValue = items.get(i).getHeartRaveValue();
                                } else {
                                    position = i + 1;
                                    offsetminute = items.get(i + 1).getOffsetMinute();
                                    indicatorValue = items.get(i + 1).getHeartRaveValue();
                                }
                                if (items.get(i).getHeartRaveValue() > 0) {
                                    lastValidValue = indicatorValue;
                                    lastValidX = offsetminute;
                                }
                                break;
                            }
                        }
                    }
                } else {
                    position = 0;
                    offsetminute = items.get(0).getOffsetMinute();
                    indicatorValue = items.get(0).getHeartRaveValue();
                }
                // Snaps the marker to the chosen item's exact minute, so the line sits on a data
                // point rather than under the finger.
                indicatorX = minuteToX(offsetminute, plotWidth);
            } else {
                // No touch yet: the last item is shown by default.
                position = items.size() - 1;
                int minute = items.get(position).getOffsetMinute();
                indicatorX = minuteToX(minute, plotWidth);
                indicatorValue = items.get(items.size() - 1).getHeartRaveValue();
            }
        }


        if (items.size() >= 1) {
            // A marker left of the curve's first drawn pixel is pulled onto leftBound, but only
            // when the selected item has a value. For a zero item it reuses savedX, falling back
            // to leftBound.
            if (indicatorX < leftBound) {
                if (items.get(position).getHeartRaveValue() > 0) {
                    indicatorX = leftBound;
                    savedX = indicatorX;
                } else {
                    indicatorX = savedX != -1 ? savedX : leftBound;
                }
            } else if (indicatorX > rightBound) {
                if (items.get(position).getHeartRaveValue() > 0) {
                }
            }

            // A zero or negative selected value is replaced by the first positive value in items,
            // so the popup shows a reading even when a gap item is selected.
            if (indicatorValue <= 0) {
                for (HealthHeartRateItem item : items) {
                    if (item.getHeartRaveValue() > 0) {
                        indicatorValue = item.getHeartRaveValue();
                        break;
                    }
                }
            }

            indicatorPaint.setColor(Color.WHITE);
            indicatorPaint.setStrokeWidth(1);
            // Bottom edge of the plot area; every value is drawn at baseLine minus value times
            // scale.
            int baseLine = getHeight() - ScreenUtil.toPx(paddingBottom);

            if (indicatorValue > 0) {
                // The vertical line runs from the plot bottom up to half of the top padding, and
                // only when there is a positive value to show.
                canvas.drawLine(indicatorX, baseLine, indicatorX, ScreenUtil.toPx(paddingTop) / 2, indicatorPaint);
            }

            Paint indicatorTextPaint = new Paint();
            indicatorTextPaint.setColor(Color.WHITE);
            indicatorTextPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            // Fixed at 20 px, independent of the textSize attribute.
            indicatorTextPaint.setTextSize(20);
            String value = (int) indicatorValue + "bpm";
            DebugLog.debug("onDraw...........position:" + position);
            HealthHeartRateItem positionItem = items.get(position);
            // Formats the minute of day as HH:MM; for example, 605 becomes 605 / 60 = 10 and 605 %
            // 60 = 5, giving "10:05".
            String offsetMinutes = String.format(Locale.ENGLISH, "%02d", new Object[]{positionItem.getOffsetMinute() / 60}) + ":"
                    + String.format(Locale.ENGLISH, "%02d", new Object[]{positionItem.getOffsetMinute() % 60});
            if (positionItem.getHeartRaveValue() > 0) {
                offsetMinutes = String.format(Locale.ENGLISH, "%02d", new Object[]{positionItem.getOffsetMinute() / 60}) + ":"
                        + String.format(Locale.ENGLISH, "%02d", new Object[]{positionItem.getOffsetMinute() % 60});
            } else {
                // Mirrors the value fallback above: for a zero item, the time shown is that of the
                // first positive item.
                for (HealthHeartRateItem item : items) {
                    if (item.getHeartRaveValue() > 0) {
                        offsetMinutes = String.format(Locale.ENGLISH, "%02d", new Object[]{item.getOffsetMinute() / 60}) + ":"
                                + String.format(Locale.ENGLISH, "%02d", new Object[]{item.getOffsetMinute() % 60});
                        break;
                    }
                }
            }

            float valueTextLength = indicatorTextPaint.measureText(value);
            float timeTextLength = indicatorTextPaint.measureText(offsetMinutes);
            // Despite their names, these hold the x where each text starts, 5 units to the right
            // of the marker line.
            float valueTextBaseline = indicatorX + ScreenUtil.toPx(5.0F);
            float timeTextBaseline = indicatorX + ScreenUtil.toPx(5.0F);

            popupDrawable = popupLeft;

            // If either text would run past the view's right edge, both texts move to 5 units left
            // of the line, and the right-side popup image is used instead.
            if (indicatorX + ScreenUtil.toPx(10.0F) + valueTextLength > getWidth()) {
                valueTextBaseline = indicatorX - ScreenUtil.toPx(5.0F) - valueTextLength;
                timeTextBaseline = indicatorX - ScreenUtil.toPx(5.0F) - timeTextLength;
                popupDrawable = popupRight;
            }

            if (indicatorX + ScreenUtil.toPx(10.0F) + timeTextLength > getWidth()) {
                valueTextBaseline = indicatorX - ScreenUtil.toPx(5.0F) - valueTextLength;
                timeTextBaseline = indicatorX - ScreenUtil.toPx(5.0F) - timeTextLength;
                popupDrawable = popupRight;
            }

            if (indicatorValue > 0) {
                if (popupDrawable == popupRight) {
                    // The popup box spans from the value text's top, 17 units above the point,
                    // down to the time text line. The right-side image is offset 17 units and the
                    // left-side image 15.
                    popupBounds.bottom = (int) (baseLine - (indicatorValue - levels[0]) * scale + ScreenUtil.toPx(11.0F) + ScreenUtil.getTextHeight(indicatorTextPaint, value) + ScreenUtil.toPx(2.0F) - ScreenUtil.toPx(17.0F));
                    popupBounds.top = (int) (baseLine - (indicatorValue - levels[0]) * scale - ScreenUtil.getTextHeight(indicatorTextPaint, value) - ScreenUtil.toPx(2.0F) - ScreenUtil.toPx(17.0F));
                    popupBounds.left = (int) valueTextBaseline - ScreenUtil.toPx(2.0F);
                    popupBounds.right = (int) (valueTextBaseline + valueTextLength + ScreenUtil.toPx(2.0F));
                } else {
                    popupBounds.bottom = (int) (baseLine - (indicatorValue - levels[0]) * scale + ScreenUtil.toPx(11.0F) + ScreenUtil.getTextHeight(indicatorTextPaint, value) + ScreenUtil.toPx(2.0F) - ScreenUtil.toPx(15.0F));
                    popupBounds.top = (int) (baseLine - (indicatorValue - levels[0]) * scale - ScreenUtil.getTextHeight(indicatorTextPaint, value) - ScreenUtil.toPx(2.0F) - ScreenUtil.toPx(15.0F));
                    popupBounds.left = (int) timeTextBaseline - ScreenUtil.toPx(2.0F);
                    popupBounds.right = (int) (timeTextBaseline + valueTextLength + ScreenUtil.toPx(2.0F));
                }

                popupDrawable.setBounds(popupBounds);
                popupDrawable.draw(canvas);

                // The time baseline sits 6 units above the point and the value baseline 17 units
                // above it, so the value reads above the time.
                canvas.drawText(offsetMinutes, timeTextBaseline, baseLine - (indicatorValue - levels[0]) * scale + ScreenUtil.toPx(11.0F) - ScreenUtil.toPx(17.0F), indicatorTextPaint);
                // The dot has a 5 px radius and is drawn at the data point's position on the
                // curve.
                canvas.drawCircle(indicatorX, baseLine - (indicatorValue - levels[0]) * scale, 5, indicatorTextPaint);
                canvas.drawText(value, valueTextBaseline, baseLine - (indicatorValue - levels[0]) * scale - ScreenUtil.toPx(17.0F), indicatorTextPaint);
            }
        }
    }


    /**
     * Draws each segment between consecutive items, split at every level crossing so each piece
     * takes its band's colour. Along the way it updates leftBound, rightBound and firstValidIndex,
     * which drawSelection reads afterwards.
     */
    public final void drawCurve(Canvas canvas) {
        linePaint.setStrokeWidth(4);

        if (items != null && items.size() > 0) {
            // The curve starts 1 unit right of the left padding, clear of the y axis line drawn at
            // the padding.
            float originX = ScreenUtil.toPx(paddingLeft) + ScreenUtil.toPx(1.0F);
            float baseY = viewHeight - ScreenUtil.toPx(paddingBottom);
            prevValue = 0;
            prevX = 0;
            for (int i = 0; i < items.size(); i++) {
                float leftX = 0, leftY = 0, rightX = 0, rightY = 0;

                // Index 0 has no left neighbour; each later step joins item i-1, or the carried
                // point, to item i.
                if (i == 0) {
                    continue;
                } else {
                    leftX = prevX;
                    leftY = prevValue;
                    // With no carried point, the segment starts at the previous item itself.
                    if (leftY == 0) {
                        leftX = items.get(i - 1).getOffsetMinute();
                        leftY = items.get(i - 1).getHeartRaveValue();
                    }
                    rightX = items.get(i).getOffsetMinute();
                    rightY = items.get(i).getHeartRaveValue();

                }

                // Only segments with both ends nonzero are drawn. Otherwise the nonzero end is
                // carried forward and the step is skipped. For example, values 80, 0, 0, 90 draw
                // nothing at steps 1 and 2, and step 3 joins 80 directly to 90 across the gap.
                if (leftY != 0 && rightY != 0) {
                    prevValue = 0;
                    prevX = 0;
                } else {
                    if (leftY != 0) {
                        prevValue = leftY;
                        prevX = leftX;
                        if (firstPoint) {
                            firstValidIndex = i - 1;

                            firstPoint = false;
                        }
                    } else if (rightY != 0) {
                        prevValue = rightY;
                        prevX = rightX;
                        if (firstPoint) {
                            firstValidIndex = i;

                            firstPoint = false;
                        }
                    }
                    continue;
                }

                // Rising example from 50 at minute 0 to 130 at minute 10. At k=1 the line crosses
                // 60 at minute 1.25 and is drawn in levelColors[1]. At k=2 it crosses 120 at
                // minute 8.75 and is drawn in colour 2. At k=3 the rest, 120 to 130, lies inside
                // the band and is drawn in colour 3.
                for (int k = 1; k < levels.length; k++) {
                    if (leftY <= levels[k] && rightY >= levels[k]) {
                        // When both ends equal the level, the right end is used directly, which
                        // avoids dividing by zero.
                        float xk = rightY == leftY ? rightX : leftX + (rightX - leftX) * (levels[k] - leftY) / (rightY - leftY);
                        float yk = levels[k];

                        //in current level
                        linePaint.setColor(levelColors[k]);
                        float leftCurveX = originX + leftX * minuteScale;
                        float leftCurveY = baseY - (leftY - levels[0]) * valueScale;
                        float rightCurveX = originX + xk * minuteScale;
                        float rightCurveY = baseY - (yk - levels[0]) * valueScale;

                        // Ends up holding the right x of the last piece drawn across all segments.
                        if (rightY != 0) {
                            rightBound = rightCurveX;
                        } else if (leftY != 0) {
                            rightBound = leftCurveX;
                        }

                        // Only the first piece ever drawn sets leftBound, and only the rising
                        // branch also seeds savedX.
                        if (!boundsSet) {
                            if (items.get(i - 1).getHeartRaveValue() != 0) {
                                leftBound = leftCurveX;
                                savedX = leftBound;
                                boundsSet = true;
                            } else if (items.get(i).getHeartRaveValue() != 0) {
                                leftBound = leftCurveX;
                                savedX = leftBound;
                                boundsSet = true;
                            }
                        }

                        canvas.drawLine(leftCurveX, leftCurveY, rightCurveX, rightCurveY, linePaint);

                        // The left end advances to the crossing, so the next level draws only the
                        // remaining part of the segment.
                        leftY = levels[k];
                        leftX = xk;
                    } else if (leftY > levels[k] && rightY < levels[k]) {
//down
                        float xk = leftX + (leftY - levels[k]) * (rightX - leftX) / (leftY - rightY);
                        float yk = levels[k];

                        linePaint.setColor(levelColors[k]);
                        // Here the piece runs from the right end up to the crossing, and
                        // afterwards the right end moves to the crossing.
                        float leftCurveX = originX + rightX * minuteScale;
                        float leftCurveY = baseY - (rightY - levels[0]) * valueScale;
                        float rightCurveX = originX + xk * minuteScale;
                        float rightCurveY = baseY - (yk - levels[0]) * valueScale;

                        if (rightY != 0) {
                            rightBound = rightCurveX;
                        } else if (leftY != 0) {
                            rightBound = leftCurveX;
                        }

                        if (!boundsSet) {
                            if (items.get(i - 1).getHeartRaveValue() != 0) {
                                leftBound = leftCurveX;
                                boundsSet = true;
                            } else if (items.get(i).getHeartRaveValue() != 0) {
                                leftBound = leftCurveX;
                                boundsSet = true;
                            }
                        }

                        canvas.drawLine(leftCurveX, leftCurveY, rightCurveX, rightCurveY, linePaint);

                        rightY = levels[k];
                        rightX = xk;
                    } else if (leftY <= levels[k] && rightY <= levels[k] && leftY >= levels[k - 1] && rightY >= levels[k - 1]) {
                        linePaint.setColor(levelColors[k]);
                        float leftCurveX = originX + leftX * minuteScale;
                        float leftCurveY = baseY - (leftY - levels[0]) * valueScale;
                        float rightCurveX = originX + rightX * minuteScale;
                        float rightCurveY = baseY - (rightY - levels[0]) * valueScale;

                        if (rightY != 0) {
                            rightBound = rightCurveX;
                        } else if (leftY != 0) {
                            rightBound = leftCurveX;
                        }

                        if (!boundsSet) {
                            if (items.get(i - 1).getHeartRaveValue() != 0) {
                                leftBound = leftCurveX;
                                boundsSet = true;
                            } else if (items.get(i).getHeartRaveValue() != 0) {
                                leftBound = leftCurveX;
                                boundsSet = true;
                            }
                        }

                        canvas.drawLine(leftCurveX, leftCurveY, rightCurveX, rightCurveY, linePaint);
                    }
                }
            }
        }
    }

    /**
     * Despite the name, draws the y-axis tick values and a dashed horizontal line at each inner
     * level.
     */
    public final void drawPopup(Canvas canvas) {
        textPaint.setColor(Color.WHITE);
        textPaint.setStrokeWidth(1);
        textPaint.setTextAlign(Align.CENTER);
        textPaint.setTextSize(textSize * 1f);

        dashPaint.setColor(Color.WHITE);
        dashPaint.setStrokeWidth(1);
        dashPaint.setTextAlign(Align.CENTER);
        dashPaint.setTextSize(textSize * 1f);
        dashPaint.setStyle(Paint.Style.STROKE);
        PathEffect effects = new DashPathEffect(new float[]{5, 5, 5, 5}, 1);//线条和间隔的长度
        dashPaint.setPathEffect(effects);

        // Pixels per unit of value, the same factor as valueScale.
        float scale = plotHeight / maxValue;//用maxValue - levels[0]也可以
        // Half of ascent plus descent is negative; subtracting it lowers the text so its middle
        // sits on ypos.
        int baseMiddle = (int) (textPaint.ascent() + textPaint.descent()) / 2;//当前paint基线中间位置
        float lastYposition = 0;

        //虚线相关配置
        int leftGap = ScreenUtil.dp2px(paddingLeft, context);  //虚线到左边的距离
        int rightGap = ScreenUtil.dp2px(paddingRight, context);
        int length = viewWidth - leftGap - rightGap;
        int interval = ScreenUtil.toPx(6.0F);
        int number = length / interval;

        // Draws ticks only for levels[1] to levels[levels.length - 2], skipping the zero line and
        // the top value.
        for (int i = 1; i < levels.length - 1; i++) {
            float ypos = (viewHeight - levels[i] * scale - ScreenUtil.toPx(paddingBottom));
            //与上一个刻度值重叠时下移
            if (i > 1) {
                // Gap between this label and the previous one, minus the text height. If it is
                // zero or less, ypos drops by the overlap plus 3 units, which raises the label on
                // screen so the two labels do not collide.
                int popupboxLength = (int) (lastYposition - ypos - ViewUtil.getTextBoundsHeight(textPaint, "" + (int) levels[i]));  //两个刻度值之间的距离
                if (popupboxLength <= 0) {
                    ypos += (float) (popupboxLength - ScreenUtil.toPx(3.0F));
                }
            }
            lastYposition = ypos;
            canvas.drawText("" + (int) levels[i], paddingLeft, ypos - baseMiddle, textPaint);

            // The dashes are drawn by hand with textPaint: first a dash of one interval, then
            // repeated gaps of half an interval each followed by a dash of one interval. For
            // example, with an interval of 6 the dashes span 0-6, 9-15, 18-24, and the last dash
            // is cut off at the right gap.
            int xpos = leftGap;
            xpos += interval;
            canvas.drawLine(leftGap, ypos, xpos, ypos, textPaint);
            for (int j = 1; j <= number; j++) {
                xpos = xpos + interval / 2;
                int xReset = xpos + interval;
                if (xReset >= leftGap + length) {
                    canvas.drawLine(xpos, ypos, leftGap + length, ypos, textPaint);
                    break;
                } else {
                    canvas.drawLine(xpos, ypos, xReset, ypos, textPaint);
                }
                xpos = xReset;
            }
        }
    }

    public void setIsOnclick(boolean bols) {
        this.clickable = bols;
    }

    /**
     * labels must hold at least two entries: with one entry, size - 1 is zero and the integer
     * division throws.
     */
    public final void drawLabels(Canvas canvas) {
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(textSize);
        // For example, a plotWidth of 1200 with 5 labels puts a label every 300 px.
        int alignStageWidth = plotWidth / (labels.size() - 1);

        for (int col = 0; col < labels.size(); col++) {
            // The first label is left-aligned and the last right-aligned, so both stay inside the
            // plot edges; the labels between are centred on their x.
            if (col == 0) {
                textPaint.setTextAlign(Align.LEFT);
            } else if (col == labels.size() - 1) {
                textPaint.setTextAlign(Align.RIGHT);
            } else {
                textPaint.setTextAlign(Align.CENTER);
            }
            int xpos = alignStageWidth * col + ScreenUtil.toPx(paddingLeft);
            // The labels sit halfway into the bottom padding.
            int ypos = viewHeight - ScreenUtil.toPx(paddingBottom) / 2;
            canvas.drawText(labels.get(col) + "", xpos, ypos, textPaint);
        }
    }

    public final void drawAxis(Canvas canvas) {
        gridPaint.setStrokeWidth(1);
        gridPaint.setColor(Color.WHITE);

        // The y axis runs along the plot's left edge, from half of the top padding down to the
        // plot bottom.
        canvas.drawLine(ScreenUtil.toPx(paddingLeft), ScreenUtil.toPx(paddingTop) / 2, ScreenUtil.toPx(paddingLeft), viewHeight - ScreenUtil.toPx(paddingBottom), gridPaint);
    }
}
