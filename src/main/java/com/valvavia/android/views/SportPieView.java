/*
 * Shows a step count as text and draws a ring with a progress arc for the share of a step goal
 * reached. setSportSteps writes the count to the inflated text view and updates progress, and
 * setSportGoal updates progress too; both take the floor of steps times 100 over goal.
 * onSizeChanged derives the ring radii and the arc bounds from the smaller side. onDraw paints a
 * full outer ring plus an arc that starts at the top and sweeps clockwise by progress percent of
 * 360 degrees. The shaders onDraw uses are created only in setDrawingEnabled, whose gradient
 * centres read the size stored by onSizeChanged, so it must run before the first draw.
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
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvavia.android.R;
import com.valvavia.android.util.ScreenUtil;
import com.valvavia.android.util.log.LogUtil;

public class SportPieView extends RelativeLayout {
    public SweepGradient sweepGradient;
    //色彩渐进
    public LinearGradient lg;
    /**
     * Percent of the goal that sets the arc's sweep; it exceeds 100 when steps pass the goal.
     */
    public int progress;


    public Context context;

    public ImageView stateImage;
    public TextView dataText;
    //运动目标
    public int sportGoal = 0;
    //当前步数
    public int sportSteps = 0;

    public int threshold1 = 750;
    public int threshold2 = 780;
    public int threshold3 = 950;
    public int threshold4 = 1000;

    public long startTime = 0;


    public Paint basePaint;
    public Paint outerPaint;
    public Paint progressPaint;
    public Paint indicatorPaint;
    public Paint dashPaint;

    //渐变颜色
    public int[] colors;

    //第一次创建view
    public boolean firstLayout = true;
    //是否可以进行操作
    public boolean drawingEnabled = true;
    //可见性
    public int visibilityCounter = 0;
    //内圆圈半径
    public float pieRadius;
    //控件宽高
    public int viewWidth;
    public int viewHeight;


    //画大圈的颜色
    public int strokeColor;
    public int fillColor;



    public float minSize;


    public float clampedSize;
    /**
     * Half the larger side of beforeBitmap; it sets the ring thickness in onSizeChanged.
     */
    public float bitmapRadius;
    public float ringRadius;
    public float indicatorWidth;
    public Bitmap beforeBitmap, afterBitmap;
    public float outerRadius;

    public RectF arcRect;

    public SportPieView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // The inflated layout must contain stateImg and data. setWillNotDraw(false) is needed
        // because a ViewGroup otherwise skips onDraw.
        LayoutInflater.from(context).inflate(R.layout.layout_sport_pie_view, this);
        setWillNotDraw(false);
        stateImage = findViewById(R.id.stateImg);
        dataText = findViewById(R.id.data);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SportPieView);

        fillColor = typedArray.getColor(2, 0);
        strokeColor = typedArray.getColor(0, 0xB2F1F101);
        typedArray.recycle();

        beforeBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.finish_before);
        afterBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.finish_after);
        // Only beforeBitmap's size is measured; afterBitmap does not affect the radii.
        bitmapRadius = beforeBitmap.getHeight() > beforeBitmap.getWidth() ? beforeBitmap.getHeight() : beforeBitmap.getWidth();
        bitmapRadius = bitmapRadius / 2;

        startTime=System.currentTimeMillis();

        // The second colour is repeated, so index 2 equals index 1; index 0 colours dashPaint and
        // index 2 the indicator.
        colors = new int[] {getResources().getColor(R.color.sport_pie_view_1), getResources().getColor(R.color.sport_pie_view_2),  getResources().getColor(R.color.sport_pie_view_2)};

        initPaints();
    }

    public final void initPaints() {
        basePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        basePaint.setStyle(Paint.Style.STROKE);

        arcRect = new RectF();

        outerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        outerPaint.setStyle(Paint.Style.STROKE);


        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);

        dashPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dashPaint.setStyle(Paint.Style.STROKE);
        dashPaint.setStrokeCap(Paint.Cap.BUTT);
        dashPaint.setColor(Color.RED);

        indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        indicatorPaint.setStyle(Paint.Style.STROKE);
        indicatorPaint.setColor(colors[2]);
        indicatorPaint.setStrokeCap(Paint.Cap.ROUND);

        setWillNotDraw(false);
    }

    private void setShader(int centerRatio) {
    }

    /**
     * For example, 6543 steps against a goal of 10000 give floor(65.43) = 65, and 12000 steps give
     * 120; a goal of 0 yields 0 instead of dividing by zero.
     */
    private int getCurrentPresent() {
        double present = 0;
        if (sportGoal != 0) {
            present = Math.floor(sportSteps * 100f / sportGoal);
        }
        return (int) present;
    }

    private int getProgress() {
        return progress;
    }

    private void setSteps2View(int sportSteps) {
        SpannableString ss = buildProgressText(sportSteps);
        dataText.setText(ss);
        invalidate();
    }

    /**
     * The new percent is stored either way, but only the false branch requests a redraw;
     * setSportSteps has already requested one through setSteps2View.
     */
    public final void refreshPercent(boolean byAnimator) {
        progress = getCurrentPresent();

        if (byAnimator) {
            int steps = sportSteps;
        } else {
            invalidate();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        outerPaint.setColor(strokeColor);
        outerPaint.setStyle(Paint.Style.STROKE);
        // Stroke widths come from the gap between outerRadius and pieRadius, which equals
        // bitmapRadius.
        outerPaint.setStrokeWidth((outerRadius - pieRadius) + 5.0f);
        // Once lg is set, the shader supplies the ring's colour and the paint colour only lends
        // its alpha; while lg is null the ring is white.
        outerPaint.setShader(lg);
        outerPaint.setColor(getResources().getColor(R.color.white));
        // The circle sits at the middle of the gap so the thick stroke fills it: outer 380 and pie
        // 340 give radius 360 with stroke 45.
        canvas.drawCircle(viewWidth / 2, viewHeight / 2, outerRadius - (outerRadius - pieRadius) / 2.0f, outerPaint);
        basePaint.setColor(Color.TRANSPARENT); // 轨道
        Matrix m = new Matrix();
        // Rotating by -96 degrees about the centre puts the gradient's start 6 degrees before the
        // arc's start at -90, the top.
        m.setRotate(-96, viewWidth / 2, viewHeight / 2);
        sweepGradient.setLocalMatrix(m);
        progressPaint.setStrokeWidth((outerRadius - pieRadius) - 1.0f + 5.0f);
        progressPaint.setShader(sweepGradient);

        // Progress 65 sweeps 234 degrees; 100 or more closes the full circle.
        canvas.drawArc(arcRect, -90, (progress / 100f) * 360f, false, progressPaint);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        viewWidth = w;
        viewHeight = h;
        if (firstLayout) {
            firstLayout = false;
            // Add any layout code which needs the initial shape of this view
        }
        setShader(getProgress());
        // clampedSize is the smaller side capped at 1000 px, while minSize keeps the uncapped
        // value.
        clampedSize = w < h ? w : h;
        minSize = clampedSize;
        clampedSize = clampedSize > 1000f ? 1000f : clampedSize;

        // For 800 by 900 with bitmapRadius 40, clampedSize is 800, outerRadius 380 and pieRadius
        // 340, so the ring is 40 px thick; ringRadius is pieRadius less 4dp.
        outerRadius = clampedSize / 2 - bitmapRadius / 2;
        pieRadius = clampedSize / 2 - bitmapRadius - bitmapRadius / 2;
        ringRadius = pieRadius - ScreenUtil.dp2px(4f, context);
        indicatorWidth = bitmapRadius;

        progressPaint.setColor(Color.WHITE);
        // onDraw replaces this width on every draw.
        progressPaint.setStrokeWidth( ScreenUtil.dp2px(4f, context));
        dashPaint.setStrokeWidth(ScreenUtil.dp2px(4f, context));
        dashPaint.setColor(colors[0]);
        dashPaint.setPathEffect(new DashPathEffect(new float[]{5, 5}, 0));

        indicatorPaint.setStrokeWidth(indicatorWidth);




        LogUtil.d("outRadius:"+ outerRadius+",pieRadius:"+pieRadius+",radius:"+ringRadius);
        // The arc's bounding square has a half-side of ringRadius plus the ring thickness; with
        // 4dp as 8 px the example gives 332 + 40 = 372.
        arcRect.set(w / 2.0f-ringRadius-(outerRadius - pieRadius), h / 2.0f-ringRadius-(outerRadius - pieRadius), w / 2 + ringRadius+(outerRadius - pieRadius), h / 2 + ringRadius+(outerRadius - pieRadius));
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Only GONE resets the counter; other visibilities leave it as it is.
        if (visibility == View.GONE) {
            visibilityCounter = 0;
        }
    }

    //构建进度文本
    public final SpannableString buildProgressText(int progress) {
        SpannableString ss;
        String text = progress + "";
        ss = new SpannableString(text);
        // The number is searched for in its own string, so the span always covers the whole text
        // from index 0.
        int startPosition = text.indexOf(progress + "");
        int endPosition = startPosition + (progress + "").length();
        // getContext must be an Activity because it is cast for the screen check. Counts of 10000
        // and above get the smaller scale: 1.6 against 2.2 on large screens, 0.9 against 1.3
        // elsewhere.
        if (ScreenUtil.isLargeScreen((Activity) getContext())) {
            if (progress >= 10000) {
                ss.setSpan(new RelativeSizeSpan(1.6f), startPosition, endPosition, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                ss.setSpan(new RelativeSizeSpan(2.2f), startPosition, endPosition, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } else {
            if (progress >= 10000) {
                ss.setSpan(new RelativeSizeSpan(.9f), startPosition, endPosition, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                ss.setSpan(new RelativeSizeSpan(1.3f), startPosition, endPosition, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }


        return ss;
    }

    /**
     * Stores the flag and rebuilds both shaders, each with one colour at both ends. The sweep
     * centre uses the stored size and the linear gradient spans getWidth by getHeight, so calling
     * this before layout anchors them at 0,0.
     */
    public void setDrawingEnabled(boolean enable) {
        this.drawingEnabled = enable;
        sweepGradient=new SweepGradient(viewWidth/2, viewHeight/2, getResources().getColor(R.color.white),  getResources().getColor(R.color.white));
        lg = new LinearGradient(0, 0, getWidth(), getHeight(), getResources().getColor(R.color.sport_pie_view_1), getResources().getColor(R.color.sport_pie_view_1), Shader.TileMode.MIRROR);
    }

    /**
     * Sets progress directly without a redraw; the next steps or goal update recomputes it.
     */
    public void setProgress(int progress) {
        this.progress = progress;
    }

    /**
     * Caps progress at 100 and makes the indicator transparent once complete; below that it uses
     * colors[2].
     */
    public void setRadius(Canvas canvas) {
        if (progress >= 100) {
            progress = 100;
            indicatorPaint.setColor(Color.TRANSPARENT);
        } else {
            indicatorPaint.setColor(colors[2]);
        }
    }


    @SuppressLint("StringFormatMatches")
    public void setSportGoal(int sportGoal) {
        if (sportGoal == 0 && this.sportGoal == 0) {
            return;
        }
        this.sportGoal = sportGoal;
        refreshPercent(false);
    }

    /**
     * Defaults to the animated path, which relies on setSteps2View for the redraw.
     */
    public void setSportSteps(int sportSteps) {
        setSportSteps(sportSteps, true);
    }

    public void setSportSteps(int sportSteps, boolean isAnimator) {
        this.sportSteps = sportSteps;
        // invalidate only schedules a draw, so that draw still sees the progress that
        // refreshPercent stores next.
        setSteps2View(sportSteps);
        refreshPercent(isAnimator);

    }
}
