/*
 * Draws a horizontal bar split into three equal coloured thirds, each with an optional label
 * underneath, plus a pointer that marks a score on the bar. The pointer is a small triangle topped
 * by a rounded box showing the number. Colours, sizes, labels and the three score boundaries come
 * from XML attributes, read once in the constructor. onMeasure derives the bar geometry from the
 * view size, and setSorce stores a target and requests a redraw. Each onDraw then places the
 * pointer for the current step, draws everything and, while the step is below the target,
 * increments it and posts another invalidate. Each third maps a different score range onto the
 * same width, so the pointer's pixels per unit change at each boundary.
 */
package com.valvavia.android.views.ecg;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.valvavia.android.R;

/**
 * Geometry lives in fields rather than locals: onMeasure fills the layout values, and onDraw both
 * reads and rewrites the animation values (animStep, stepSize, indicatorX) that the next frame
 * starts from.
 */
public class ThreeLineView extends View {
    public static final String TAG = ThreeLineView.class.getSimpleName();

    public Paint linePaint;
    public Paint textPaint;
    public Paint unusedPaint;

    public RectF barRect;
    public Path trianglePath;

    /**
     * Triangle width and height in pixels, converted from dp in the constructor; the width is
     * halved with integer division when the pointer is built.
     */
    public int triangleSize;
    public int triangleOffset;

    public float contentWidth;
    public float contentHeight;

    /**
     * Left edge of the bar and width of each third, both set in onMeasure; leftOffset is half of
     * horizontalPadding, so the bar is centred.
     */
    public float leftOffset;
    public float segmentWidth;

    public int horizontalPadding;

    /**
     * Pointer triangle corners: the apex sits 10 px above the bar at indicatorX, and the two base
     * corners sit triangleOffset higher.
     */
    public float pointerNearX;
    public float pointerNearY;
    public float pointerX;
    public float pointerY;
    public float pointerFarX;
    public float pointerFarY;

    public float rectLeft;
    public float rectRight;
    public float rectTop;
    public float rectBottom;
    public float centerX;
    public float centerY;

    public int arrowWidth;
    public int arrowHeight;
    public RectF valueRect;
    public int cornerRadius;
    public String leftLabel;
    public String middleLabel;

    public String rightLabel;
    public String extraLabel;
    public int labelSize;
    public int validSize;

    public int labelColor;
    public int validColor;
    public int extraSize;
    public int extraColor;

    /**
     * Vertical bounds of the bar, centred on the view height, so the bar is exactly textPadding
     * thick.
     */
    public float top;
    public float bottom;
    public int textPadding;


    public float valueTextWidth;
    /**
     * Score the animation counts up to; animStep is the score drawn in the current frame, and
     * stepSize is the pixels per unit of the third the previous frame was in.
     */
    public int targetValue;
    public int animStep;
    public float stepSize;
    /**
     * True after setSorce, so that the next frame restarts from step zero at the bar's left edge;
     * onDraw and onMeasure clear it.
     */
    public boolean isFirstTime;
    /**
     * Scores where the pointer passes from the first third to the second and from the second to
     * the third; maxValue is the score at the bar's right end.
     */
    public int firstThreshold;
    public int secondThreshold;
    public int maxValue;
    public int lowColor;
    public int midColor;
    public int highColor;
    public float indicatorX;

    public ThreeLineView(Context context) {
        this(context, (AttributeSet) null);
    }

    public ThreeLineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * readAttributes must run before the paints are built, because linePaint is first coloured
     * with lowColor, which readAttributes sets.
     */
    public ThreeLineView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.horizontalPadding = 0;
        this.targetValue = 0;
        this.triangleSize = this.dpToPx(10.0F);
        this.triangleOffset = this.dpToPx(5.0F);
        this.valueRect = new RectF();
        this.animStep = 0;
        this.stepSize = 0.0F;
        this.isFirstTime = true;
        readAttributes(context, attrs);
        this.linePaint = new Paint();
        this.linePaint.setColor(this.lowColor);
        this.linePaint.setStyle(Paint.Style.FILL);
        this.linePaint.setStrokeWidth(0.0F);
        this.linePaint.setAntiAlias(true);
        this.linePaint.setTextAlign(Paint.Align.CENTER);
        this.linePaint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL));
        this.barRect = new RectF();
        this.trianglePath = new Path();
        this.cornerRadius = this.dpToPx(5.0F);
        this.textPaint = new Paint();
        this.textPaint.setStyle(Paint.Style.FILL);
        this.textPaint.setStrokeWidth(1.0F);
        this.textPaint.setAntiAlias(true);
        this.textPaint.setTextAlign(Paint.Align.CENTER);
        this.textPaint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL));
        this.unusedPaint = new Paint(33);
    }

    /**
     * Reads the LineView styleable by index. The dimension defaults are raw pixels, not dp, so
     * textPadding falls back to 8 px whatever the screen density.
     */
    public final void readAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.LineView, 0, 0);

        try {
            this.lowColor = typedArray.getColor(0, Color.parseColor("#ff871c"));
            this.midColor = typedArray.getColor(2, Color.parseColor("#ffcc1c"));
            this.highColor = typedArray.getColor(1, Color.parseColor("#a5e725"));
            this.textPadding = typedArray.getDimensionPixelSize(7, 8);
            this.firstThreshold = typedArray.getInteger(4, 50);
            this.secondThreshold = typedArray.getInteger(6, 80);
            this.maxValue = typedArray.getInteger(5, 100);
            this.arrowWidth = typedArray.getDimensionPixelSize(10, 45);
            this.arrowHeight = typedArray.getDimensionPixelSize(9, 30);
            this.labelColor = typedArray.getColor(11, Color.parseColor("#666666"));
            this.labelSize = typedArray.getDimensionPixelSize(15, 36);
            this.validSize = typedArray.getDimensionPixelSize(14, 94);
            this.validColor = typedArray.getColor(12, Color.parseColor("#666666"));
            this.extraSize = typedArray.getDimensionPixelSize(20, 34);
            this.extraColor = typedArray.getColor(19, Color.parseColor("#999999"));
            this.horizontalPadding = typedArray.getDimensionPixelSize(8, 30);
            this.leftLabel = typedArray.getString(13);
            this.middleLabel = typedArray.getString(17);
            this.rightLabel = typedArray.getString(16);
            this.extraLabel = typedArray.getString(18);
        } finally {
            // The TypedArray is recycled in finally so that it is released even if a read throws.
            typedArray.recycle();
        }

    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Places the pointer using the stepSize left by the previous frame; each third starts at
        // its own offset and counts units past its lower threshold. Example: width 1030, padding
        // 30 and thresholds 50/80/100 give segmentWidth 333.33 and a middle stepSize of 11.11, so
        // step 65 lands at 15 + 333.33 + 15 × 11.11 = 515.
        if (this.isFirstTime) {
            this.indicatorX = this.leftOffset;
            this.animStep = 0;
        } else if (this.animStep <= this.firstThreshold) {
            this.indicatorX = this.leftOffset + this.stepSize * (float) this.animStep;
        } else if (this.animStep > this.firstThreshold && this.animStep <= this.secondThreshold) {
            this.indicatorX = this.leftOffset + this.segmentWidth + this.stepSize * (float) (this.animStep - this.firstThreshold);
        } else if (this.animStep > this.secondThreshold && this.animStep <= this.maxValue) {
            this.indicatorX = this.leftOffset + 2.0F * this.segmentWidth + this.stepSize * (float) (this.animStep - this.secondThreshold);
        }

        // Cleared here so that only the first frame after setSorce resets the step to zero.
        this.isFirstTime = false;
        this.linePaint.setColor(this.lowColor);
        this.barRect.set(this.leftOffset, this.top, this.leftOffset + this.segmentWidth, this.bottom);
        canvas.drawRect(this.barRect, this.linePaint);
        this.linePaint.setColor(this.midColor);
        this.barRect.set(this.leftOffset + this.segmentWidth, this.top, this.leftOffset + 2.0F * this.segmentWidth, this.bottom);
        canvas.drawRect(this.barRect, this.linePaint);
        this.linePaint.setColor(this.highColor);
        // The last third ends at leftOffset + contentWidth, the bar's right edge, rather than at a
        // sum of segment widths.
        this.barRect.set(this.leftOffset + 2.0F * this.segmentWidth, this.top, this.leftOffset + this.contentWidth, this.bottom);
        canvas.drawRect(this.barRect, this.linePaint);
        this.textPaint.setColor(this.labelColor);
        this.textPaint.setTextSize((float) this.labelSize);
        // Labels sit five text paddings below the bar, centred under each third; a label that
        // was not set is drawn as empty text.
        canvas.drawText(leftLabel == null ? "" : leftLabel, this.leftOffset + 0.5F * this.segmentWidth, this.bottom + (float) (5 * this.textPadding), this.textPaint);
        canvas.drawText(middleLabel == null ? "" : middleLabel, this.leftOffset + this.segmentWidth + 0.5F * this.segmentWidth, this.bottom + (float) (5 * this.textPadding), this.textPaint);
        canvas.drawText(rightLabel == null ? "" : rightLabel, this.leftOffset + 2.0F * this.segmentWidth + 0.5F * this.segmentWidth, this.bottom + (float) (5 * this.textPadding), this.textPaint);

        // The value box is centred on the pointer like the triangle, and its bottom sits 1 px
        // below the triangle's base, so the two shapes overlap by one pixel.
        this.pointerNearX = this.indicatorX + (float) (this.triangleSize / 2);
        this.pointerNearY = this.top - 10.0F - (float) this.triangleOffset;
        this.pointerX = this.indicatorX;
        this.pointerY = this.top - 10.0F;
        this.pointerFarX = this.indicatorX - (float) (this.triangleSize / 2);
        this.pointerFarY = this.top - 10.0F - (float) this.triangleOffset;
        this.rectLeft = this.indicatorX - (float) (this.arrowWidth / 2);
        this.rectRight = this.indicatorX + (float) (this.arrowWidth / 2);
        this.rectTop = this.pointerNearY - (float) this.arrowHeight;
        this.rectBottom = this.pointerNearY + 1.0F;

        // A float divided by a long literal stays a float, so no precision is lost here.
        this.centerX = this.rectLeft + (this.rectRight - this.rectLeft) / 2L;
        this.centerY = this.rectTop + (this.rectBottom - this.rectTop) / 2L;
        this.trianglePath.reset();
        this.trianglePath.moveTo(this.pointerNearX, this.pointerNearY);
        this.trianglePath.lineTo(this.pointerX, this.pointerY);
        this.trianglePath.lineTo(this.pointerFarX, this.pointerFarY);
        this.trianglePath.close();
        // The colour and step size follow the third that the current step falls in. stepSize is
        // that third's width over the units it covers, e.g. 333.33 / 50 = 6.67 px in the first
        // third with default thresholds. When animStep exceeds maxValue, no branch matches, and
        // neither the triangle nor the box is drawn.
        if (this.animStep <= this.firstThreshold) {
            this.linePaint.setColor(this.lowColor);
            this.stepSize = this.segmentWidth / (float) this.firstThreshold;
            canvas.drawPath(this.trianglePath, this.linePaint);
            this.valueRect.set(this.rectLeft, this.rectTop, this.rectRight, this.rectBottom);
            canvas.drawRoundRect(this.valueRect, (float) this.cornerRadius, (float) this.cornerRadius, this.linePaint);
            this.textPaint.setColor(this.validColor);
            this.textPaint.setTextSize((float) this.validSize);
            this.valueTextWidth = this.textPaint.measureText(this.animStep + "");
            // The number is centred on the pointer, with its baseline a quarter of the box height
            // (integer division) above the box bottom.
            canvas.drawText(this.animStep + "", this.pointerX, this.rectBottom - (float) (this.arrowHeight / 4), this.textPaint);
            // Recomputes this step's position with the stepSize just set for this third; the next
            // frame recomputes indicatorX again at its start.
            if (this.animStep < this.targetValue) {
                this.indicatorX = this.leftOffset + this.stepSize * (float) this.animStep;
            }
        } else if (this.animStep > this.firstThreshold && this.animStep <= this.secondThreshold) {
            this.linePaint.setColor(this.midColor);
            this.stepSize = this.segmentWidth / (float) (this.secondThreshold - this.firstThreshold);
            canvas.drawPath(this.trianglePath, this.linePaint);
            this.valueRect.set(this.rectLeft, this.rectTop, this.rectRight, this.rectBottom);
            canvas.drawRoundRect(this.valueRect, (float) this.cornerRadius, (float) this.cornerRadius, this.linePaint);
            this.textPaint.setColor(this.validColor);
            this.textPaint.setTextSize((float) this.validSize);
            this.valueTextWidth = this.textPaint.measureText(this.animStep + "");
            canvas.drawText(this.animStep + "", this.pointerX, this.rectBottom - (float) (this.arrowHeight / 4), this.textPaint);
            if (this.animStep < this.targetValue) {
                this.indicatorX = this.leftOffset + this.segmentWidth + this.stepSize * (float) (this.animStep - this.firstThreshold);
            }
        } else if (this.animStep > this.secondThreshold && this.animStep <= this.maxValue) {
            this.linePaint.setColor(this.highColor);
            this.stepSize = this.segmentWidth / (float) (this.maxValue - this.secondThreshold);
            canvas.drawPath(this.trianglePath, this.linePaint);
            this.valueRect.set(this.rectLeft, this.rectTop, this.rectRight, this.rectBottom);
            canvas.drawRoundRect(this.valueRect, (float) this.cornerRadius, (float) this.cornerRadius, this.linePaint);
            this.textPaint.setColor(this.validColor);
            this.textPaint.setTextSize((float) this.validSize);
            this.valueTextWidth = this.textPaint.measureText(this.animStep + "");
            canvas.drawText(this.animStep + "", this.pointerX, this.rectBottom - (float) (this.arrowHeight / 4), this.textPaint);
            if (this.animStep < this.targetValue) {
                this.indicatorX = this.leftOffset + 2.0F * this.segmentWidth + this.stepSize * (float) (this.animStep - this.secondThreshold);
            }
        }

        // Advance one step per frame until the target value is reached.
        if (this.animStep < this.targetValue) {
            ++this.animStep;
            // The loop stops on the frame where animStep equals targetValue, so the final frame
            // shows exactly the target score in its third's colour.
            this.postInvalidate();
        }

    }

    /**
     * Takes the spec sizes as given, whatever their mode. Example: 1030 × 300 with padding 30 and
     * textPadding 8 gives contentWidth 1000, leftOffset 15 and segmentWidth 333.33. The bar then
     * runs from y 146 to 154, and the label baseline sits at 154 + 5 × 8 = 194.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measureWidth = MeasureSpec.getSize(widthMeasureSpec);
        int measureHeight = MeasureSpec.getSize(heightMeasureSpec);
        this.setMeasuredDimension(measureWidth, measureHeight);
        this.contentWidth = (float) (measureWidth - this.horizontalPadding);
        this.contentHeight = (float) measureHeight;
        this.leftOffset = (float) (this.horizontalPadding / 2);
        // Also clears isFirstTime, so a layout pass before any score is set leaves the pointer at
        // the left edge with step zero.
        if (this.isFirstTime) {
            this.indicatorX = this.leftOffset;
        }

        this.isFirstTime = false;
        this.top = ((float) measureHeight - (float) this.textPadding) / 2.0F;
        this.segmentWidth = this.contentWidth / 3.0F;
        this.bottom = ((float) measureHeight + (float) this.textPadding) / 2.0F;

    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating; e.g. 10 dp at density 2.75
     * gives 27.5 + 0.5 = 28 px.
     */
    public int dpToPx(final float dpValue) {
        final float scale = this.getContext().getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5F);
    }

    /**
     * Scores outside 1 to 100 are ignored, including 0, whatever maxValue is. A valid score
     * restarts the count from zero rather than continuing from the shown value. postInvalidate
     * lets callers on any thread trigger the redraw.
     */
    public synchronized void setSorce(int source) {
        if (source > 0 && source <= 100) {
            this.isFirstTime = true;
            this.targetValue = source;
            this.postInvalidate();
        }
    }

}
