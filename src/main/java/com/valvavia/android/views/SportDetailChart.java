/*
 * Draws a vertical bar chart of HealthActivity records, with one bar and one text label per
 * record. setData stores the labels, copies the records, picks which value to plot and finds their
 * maximum. onSizeChanged stores the view size. Both then call calculateLayout, which derives grid
 * line positions, side margins, bar spacing and bar width. onDraw fills the background, draws the
 * grid and then the bars, scaling each value against the maximum so the largest bar reaches the
 * second grid line.
 */
package com.valvavia.android.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.valvavia.android.R;
import com.valvavia.android.app.AppApplication;
import com.valvavia.android.greendao.bean.HealthActivity;
import com.valvavia.android.util.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class SportDetailChart extends DetailBaseView {
    public Context context;

    public int viewHeight;
    public int viewWidth;

    public int metricType;

    public int textColor;
    public int lineColor;
    public int gridLineCount = 6;
    /**
     * Sized from gridLineCount when the object is built, so changing gridLineCount later does not
     * resize this array.
     */
    public float[] gridLineY = new float[gridLineCount];

    public float barWidth;
    public float itemSpacing;
    public float labelWidth;
    public int itemCount;

    public Paint xLabelPaint;
    public Paint measurePaint;
    public Paint barPaint;
    public Paint gridPaint;
    public float textSize = 28;
    public Paint textPaint;


    public int maxSampleCount = 96;
    public int gridColor;

    /**
     * Only the last entry is read, as the bar paint colour, and the gradient shader set afterwards
     * takes over the bar's colour.
     */
    public int[] sleepColorIds = new int[]{
            R.color.awake_sleep_color,
            R.color.light_sleep_color,
            R.color.deep_sleep_color
    };

    public Gson gson = new Gson();

    public SportDetailChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;


        // Attribute indices 0, 1, 2 and 8 of the SportBarChart styleable give text size, text
        // colour, line colour and grid colour, with the literals as fallbacks.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SportBarChart);
        textSize = typedArray.getDimension(0,28);
        textColor = typedArray.getColor(1, ContextCompat.getColor(context,R.color.color_666666to999999));
        lineColor = typedArray.getColor(2, 0xFFEF5440);
        gridColor = typedArray.getColor(8, 0xFF504D4F);
        typedArray.recycle();
        // Runs after the attributes are read because the paints take these colours and this text
        // size.
        initPaints();
    }
    public List<String> labels = new ArrayList<>();
    public List<HealthActivity> activities = new ArrayList<>();
    public int maxValue = 720;

    public float barMaxHeight = 180;
    public int selectedIndex = -1;
    /**
     * Builds every paint once; gridPaint draws 0.5dp strokes dashed 3 on and 5 off, and the view
     * is switched to software rendering.
     */
    public final void initPaints() {
        measurePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        measurePaint.setColor(lineColor);

        barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        gridPaint = new Paint();
        gridPaint.setAntiAlias(true);
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setStrokeJoin(Paint.Join.ROUND);
        gridPaint.setStrokeCap(Paint.Cap.ROUND);
        gridPaint.setDither(true);
        gridPaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.5f, getResources().getDisplayMetrics()));
        gridPaint.setColor(gridColor);
        DashPathEffect gridEffect = new DashPathEffect(new float[]{3, 5}, 0);
        gridPaint.setPathEffect(gridEffect);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        xLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        xLabelPaint.setColor(getResources().getColor(R.color.color_fffffftofa114f));
        xLabelPaint.setTextAlign(Paint.Align.CENTER);
        xLabelPaint.setTextSize(textSize);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    /**
     * Draws horizontal lines at gridLineY[1] through the last entry, inset by 1.4 label widths on
     * each side; entry 0, at the top edge, is skipped, and the last line is the bars' baseline.
     */
    public final void drawGridLines(Canvas canvas) {
        for (int i = 0; i < gridLineCount; i++) {
            Path path = new Path();
            if(i!=0){
                path.moveTo(labelWidth*1.4f, gridLineY[i]);
                path.lineTo(viewWidth - labelWidth*1.4f, gridLineY[i]);
                // The path effect is chosen per line because clearing it for the solid baseline
                // would otherwise leave any later line solid too.
                if(i==gridLineCount-1){
                    gridPaint.setPathEffect(null);
                }else{
                gridPaint.setPathEffect(new DashPathEffect(new float[]{3, 5}, 0));
                }
                canvas.drawPath(path, gridPaint);
            }

        }
    }

    /**
     * Returns without drawing when labels and records differ in count. Each bar centre is the left
     * margin plus one bar width plus i spacings: viewWidth 1000, labelWidth 50 and 10 items give
     * spacing 86, bar width 43 and a first centre at 70 + 43 = 113.
     */
    public void drawBars(Canvas canvas) {
        if (activities == null) return;

        if (labels.size() != activities.size()) {
            return;
        }
        for (int i = 0; i < activities.size(); i++) {
            HealthActivity activity = activities.get(i);
            float centerX = labelWidth * 1.4f + barWidth + itemSpacing * i;
            int value = 0;
            // metricType 0 plots distance, 1 calories and 2 durations; any other value plots 0.
            if(metricType==0){
                value = activity.getDistance();
            }else if(metricType==1){
                value = activity.getCalories();
            }else if(metricType==2){
                value = activity.getDurations();
            }
            // Scales the value into the span from the second grid line to the baseline. With
            // height 600 the lines sit at 0, 100 and so on up to 500, so the span is 400, and 360
            // against a maximum of 720 gives 200 px; the next line turns that into the bar's top
            // y, 300.
            float barHeight = (float) value / maxValue * ( gridLineY[gridLineCount-1]-viewHeight/gridLineCount) * 1;
            barHeight = gridLineY[gridLineCount-1] - barHeight;
            // The layer's bounds end at the baseline, so the part of the rectangle that extends
            // barWidth below it is cut off when the layer is restored.
            int layer = canvas.saveLayer(centerX - barWidth / 2, barHeight, centerX + barWidth / 2, gridLineY[gridLineCount-1], null, Canvas.ALL_SAVE_FLAG);
            RectF rectF = new RectF(centerX - barWidth / 2,
                    barHeight,
                    centerX + barWidth / 2,
                    gridLineY[gridLineCount-1]+barWidth);
            barPaint.setColor(getResources().getColor(sleepColorIds[2]));

            // Shades each bar between the light and deep sport detail colours, using the
            // rectangle's edge coordinates as gradient endpoints.
            LinearGradient linearGradient = new LinearGradient(rectF.left, rectF.top, rectF.bottom, rectF.right,
                    AppApplication.getAppContext().getResources().getColor(R.color.sport_detail_color_light),
                    AppApplication.getAppContext().getResources().getColor(R.color.sport_detail_color_deep), Shader.TileMode.REPEAT);
            barPaint.setShader(linearGradient);
            canvas.drawRect(rectF, barPaint);
            canvas.restoreToCount(layer);
            // Labels sit one xLabelPaint font height below the baseline but are painted with
            // textPaint.
            textPaint.setTextAlign(Paint.Align.CENTER);
            // for data type 2 only every other label is drawn
            if(dataType == 2){
                // Here each label must parse as an integer, or parseInt throws
                // NumberFormatException; "1", "3" and "5" are drawn while "2" and "4" are skipped.
                if(Integer.parseInt(labels.get(i))%2!=0)
                canvas.drawText(labels.get(i), centerX, gridLineY[gridLineCount-1] + ViewUtil.getFontHeight(xLabelPaint), textPaint);
            }else{
                canvas.drawText(labels.get(i), centerX, gridLineY[gridLineCount-1] + ViewUtil.getFontHeight(xLabelPaint), textPaint);
            }
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The background is painted first so that the grid and bars land on top of it.
        canvas.drawColor(getResources().getColor(R.color.item_color));
        drawGridLines(canvas);
        drawChartData(canvas);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
        // setData calls the same method, so the layout is current whichever of size and data
        // arrives last.
        calculateLayout();
    }

    public final void drawChartData(Canvas canvas) {
        // With no records or no labels only the background and grid are drawn.
        if (activities == null || activities.isEmpty()) return;
        if (labels.isEmpty()) return;
        barPaint.setTextAlign(Paint.Align.CENTER);
        drawBars(canvas);
    }

    public int dataType;

    /**
     * Keeps the caller's labels list itself but copies the records into the existing activities
     * list, so adding to or removing from the caller's record list leaves the chart unchanged. It
     * does not invalidate, so new data shows on the next draw.
     */
    public void setData(int _dataType,List<HealthActivity> activitys, List<String> labels, int _metricType) {
        this.labels = labels;
        dataType = _dataType;
        activities.clear();
        activities.addAll(activitys);
        this.itemCount = activitys.size();
       metricType = _metricType;
        // Starting at 0 means negative values never raise the maximum.
        int max = 0;
        for (int i = 0; i < activitys.size(); i++) {
            HealthActivity activity = activitys.get(i);
            int value = 0;
            if(_metricType==0){
                value = activity.getDistance();
            }else if(_metricType==1){
                value = activity.getCalories();
            }else if(_metricType==2){
                value = activity.getDurations();
            }
            max = max < value ? value :max;
        }
        maxValue = max;
        calculateLayout();

    }

    public final void calculateLayout() {
        for (int i = 0; i < gridLineCount; i++) {
            // Integer division: a height of 605 still gives a step of 100.
            gridLineY[i] = viewHeight / gridLineCount * i;
        }
        measurePaint.setTextSize(textSize);
        // The width of "10" at textSize is the label width; 1.4 of it is kept as margin on each
        // side, hence the 2.8 below.
        labelWidth = ViewUtil.getTextWidth(measurePaint, "10");

        // With no items the previous spacing and bar width stay as they were.
        if(itemCount!=0) {
            itemSpacing = (viewWidth - labelWidth * 2.8f) / itemCount;
            barWidth = itemSpacing * 0.5f;
        }
    }
}
