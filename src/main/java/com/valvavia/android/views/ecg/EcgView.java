/*
 * Scrolls a trace across a SurfaceView from a worker thread, one strip per frame. addData appends
 * integer samples to a static queue. The thread started by start2 runs drawRunnable, which every
 * amplitudeScale ms locks a strip segmentWidth wide at xPos, joins pointsPerBatch samples there
 * and advances xPos. When xPos reaches the width it wraps to 0 and the whole surface is cleared.
 * The queue and the running flag are static, so all instances share them. computeScale in the
 * constructor must come before initPaint, which onSizeChanged calls once the real height is known.
 */
package com.valvavia.android.views.ecg;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.valvavia.android.util.log.LogUtil;

import java.util.LinkedList;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Description 展示心电数据的View
 */
public class EcgView extends SurfaceView implements SurfaceHolder.Callback {

    /* 定义surfaceView的画布*/
    public SurfaceHolder holder;

    /* 画布 */
    public Canvas canvas;

    /* 画笔 */
    public Paint paint;

    /*矩形区域 */
    public Rect dirtyRect;

    /* 横坐标 */
    public int xPos;

    /* 上个点Y 坐标 */
    public int lastY;

    /* AD 最大值 */
    public float maxValue = 4096;

    /* 每个平分步的宽度 */
    public double xStep;

    /* 画笔颜色 */
    public String lineColor = "#3FB57D";
    /**
     * Set by start2; stop does not clear it, so start2 also checks running.
     */
    public Thread drawThread;
    public Context context;
    /**
     * Pixels per AD unit: height / maxValue, set in initPaint.
     */
    public float yScale; //纵坐标拉伸比
    /**
     * Pixels covered in one frame; computeScale sets it from paperSpeed and amplitudeScale.
     */
    public float segmentWidth; //一个分步屏幕上展示的宽度
    public int width; //surfaceView宽度
    public int height; //surfaceView 高度
    public int paperSpeed = 25; //走纸速度 mm/s
    /**
     * Also the frame period of the draw loop; changing it later does not update segmentWidth
     * unless computeScale runs again.
     */
    public int amplitudeScale = 80; //走纸时间 ms
    /**
     * With an 80 ms frame, 8 samples per frame draws 100 samples per second.
     */
    public int pointsPerBatch = 8; //每次put到缓存的浮点个数，为了提升效果动画

    // 线程运行标志
    public static boolean running;

    // 展示任务
    public static Queue<Integer> dataQueue = new ConcurrentLinkedQueue<>();  //心电数据缓冲区


    public EcgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        holder = getHolder();
        holder.addCallback(this);
        dirtyRect = new Rect();
        // Needs only display metrics, and the field initialisers have already run, so it works
        // before layout.
        computeScale();
    }


    public final void initPaint() {
        // 用于保持手机屏幕常亮
        setKeepScreenOn(true);
        // Together with the translucent format, this makes cleared areas transparent instead of
        // opaque.
        setZOrderOnTop(true);
        //设置窗口透明
        getHolder().setFormat(PixelFormat.TRANSLUCENT);

        //初始化画笔
        paint = new Paint();
        paint.setColor(Color.parseColor("#000000"));
        paint.setStrokeWidth(3);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paint.setStrokeJoin(Paint.Join.MITER);

        // For example, a segmentWidth of 37.8 gives 37.8 / 8 ≈ 4.7 px between samples.
        xStep = segmentWidth / pointsPerBatch; //计算每个点之间的间隔
        LogUtil.debug("EcgView:" + xStep);
        // lastY starts at 0, so the first segment after sizing starts from the top edge.
        lastY = 0 * height;
        // For example, height 800 gives 800 / 4096 ≈ 0.195 px per unit.
        yScale = height / maxValue; //心电值最大值对应整个高度，根据比例转换
    }


    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Posts one empty frame when the surface appears.
        Canvas canvas = holder.lockCanvas();
        holder.unlockCanvasAndPost(canvas);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        stop();
    }


    //绘制线程
    public Runnable drawRunnable = new Runnable() {
        public void run() {
            while (running) {
                long bef = System.currentTimeMillis();
                // 画图

                drawFrame();
                //速度控制
                long use = System.currentTimeMillis() - bef;

                // Sleeps for the rest of the period; a frame slower than the period starts the
                // next one at once. An interrupt is ignored, and the loop continues while running
                // is set.
                if (use < amplitudeScale)
                    try {
                        Thread.sleep(amplitudeScale - use);
                    } catch (InterruptedException e) {
                    }
            }

        }
    };

    //绘制帧
    public final void drawFrame() {
        dirtyRect.set(xPos, 0, (int) (xPos + segmentWidth), height); //计算宽高,需要画浮点的区间,效率更高
        canvas = holder.lockCanvas(dirtyRect); //获得画布,指定刷新区域,效率更高
        // The surface is not available, so the frame is skipped without advancing xPos.
        if (canvas == null) {
            return;
        }
        // Clears only this strip, which erases the old sweep just ahead of the new trace and keeps
        // the strips already drawn.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR); //刷新画布，防止画出痕迹
        //消除锯齿
        PaintFlagsDrawFilter drawFilter = new PaintFlagsDrawFilter(0,
                Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        canvas.setDrawFilter(drawFilter);
        // drawBatch unlocks and posts the canvas locked here, in both of its branches.
        drawBatch();
    }

    //分批绘制，每次写入一部分显示数据，保动画流畅，
    // 每次刷新后都进行缓存重置，防止出现线条，动画画过去的线条太长，效果不好，
    // 因此进行缓存重置 相当于新启一块画布
    public final void drawBatch() {
        try {
            float wX = xPos;
            // Strictly greater: with exactly 8 samples queued nothing is drawn, and the locked
            // strip is only posted back.
            if (dataQueue.size() > pointsPerBatch) {
                for (int i = 0; i < pointsPerBatch; i++) {
                    if (dataQueue != null) {
                        Integer value = dataQueue.poll();
                        // poll returns null if stop cleared the queue between the size check and
                        // here.
                        if (value != null) {
                            float newX = (float) (wX + xStep);
                            int newY = toScreenY(value);
                            // Joins from the previous sample's y, which persists across frames, so
                            // strips connect.
                            canvas.drawLine(wX, lastY, newX, newY, paint);
                            wX = newX;
                            lastY = newY;
                        }
                    }

                }

                // The sum is truncated to int each frame. For example, with segmentWidth 37.8,
                // xPos goes 0 → 37 → 74.
                xPos = (int) (xPos + segmentWidth);
                holder.unlockCanvasAndPost(canvas);
                // lastY is kept, so the first segment after the wrap starts at x 0 from the last
                // height.
                if (xPos >= width) {
                    xPos = 0; //溢出X恢复
                    //以下是重置画布操作，为了下次刷新
                    canvas = holder.lockCanvas(new Rect(0, 0, getRight(), getHeight()));
                    if (canvas != null) {
                        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR); //刷新画布，防止画出痕迹
                        PaintFlagsDrawFilter drawFilter = new PaintFlagsDrawFilter(0,
                                Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
                        canvas.setDrawFilter(drawFilter);
                        holder.unlockCanvasAndPost(canvas);
                    }
                }
            } else {
                holder.unlockCanvasAndPost(canvas);
            }
        } catch (NoSuchElementException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 值映射转换
     */
    public final int toScreenY(int value) {
        // This equals (3·value − 4096)·yScale. A value of 2048 maps to half the height; 2400 maps
        // to 3104/4096 ≈ 0.76 of it. Larger values are drawn lower, and values below about 1366
        // give negative y.
        return (int) ((value + (value - 2048) * 2) * yScale);
    }

    /**
     * Guarded by the static flag and the thread field so that a second call while running does
     * not start another thread.
     */
    public void start2() {
        if (!running || drawThread == null) {
            running = true;
            // After stop then start2, a new thread is created; the old one exits at its next check
            // of running.
            drawThread = new Thread(drawRunnable);
            drawThread.start();
        }
    }

    public void addData(List<Integer> int_data_0) {
        // Safe to call from any thread; the samples go into the queue shared by all instances.
        dataQueue.addAll(int_data_0);
    }

    public void stop() {
        // The draw loop ends after its current frame, and the queue is emptied so old samples are
        // not drawn on restart.
        running = false;
        //停掉线标志后把，数据情空
        xPos = 0;
        dataQueue.clear();

        // Clears the full surface so the next start begins on an empty view.
        canvas = holder.lockCanvas(new Rect(0, 0, getRight(), getHeight()));
        if (canvas != null) {
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR); //刷新画布，防止画出痕迹
            PaintFlagsDrawFilter drawFilter = new PaintFlagsDrawFilter(0,
                    Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
            canvas.setDrawFilter(drawFilter);
            holder.unlockCanvasAndPost(canvas);
        }
    }

    /**
     * 大小改变回调
     */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.width = w;
        this.height = h;
        // Sets running without starting a thread; start2 still starts one while drawThread is
        // null.
        running = true;
        // Runs on each size change, so xStep, yScale and a new Paint follow the current height.
        initPaint();
    }

    /**
     * 横走速度计算
     */
    public final void computeScale() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int densityX = dm.widthPixels;
        int densityY = dm.heightPixels;
        double diagonalSize = Math.sqrt(
                densityX * densityX + densityY * densityY);
        // diagonal pixels / dpi is the size in inches, and × 25.4 gives millimetres.
        double phoneSize = (diagonalSize / dm.densityDpi * 2.54 * 10); //手机尺寸
        // The diagonal cancels out, leaving densityDpi / 25.4. For example, 480 dpi gives 18.9
        // px/mm, times 25 mm/s is 472 px/s, and times 0.08 s is 37.8 px per strip.
        double pixelPerMm = Math.sqrt(
                densityX * densityX + densityY * densityY) / phoneSize;
        double pixelPerSecond = paperSpeed * pixelPerMm;
        this.segmentWidth = (float) ((amplitudeScale / 1000f) * pixelPerSecond); //计算分布耗时 决定屏幕一部分展示多少个点
        LogUtil.debug("EcgView:" + segmentWidth + "/" + pixelPerSecond);
    }

}
