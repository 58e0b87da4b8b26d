/*
 * An image view that shows a picture under a darkened mask with a clear crop frame in the middle,
 * lets the user drag and pinch the picture, and cuts out what lies inside the frame. layoutFrame
 * recomputes the frame and the picture's starting fit whenever the ratio, the picture or the view
 * size changes, and it does nothing until the view has a width and a picture. All moves post onto
 * one matrix, which the display and getClipRectImage both use.
 */
package com.valvavia.android.util.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

public class CorpToView extends ImageView {
    public final Matrix matrix = new Matrix();
    public final RectF frame = new RectF();
    public final Paint maskPaint = new Paint();
    public Bitmap source;
    /**
     * Frame height over width.
     */
    public double aspectRatio = 1;
    public ScaleGestureDetector scaleDetector;
    public float lastX;
    public float lastY;

    public CorpToView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        // About 60% opaque black.
        maskPaint.setColor(0x99000000);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                setImageMatrix(matrix);
                return true;
            }
        });
    }

    public void setAspectRatio(double aspectRatio) {
        this.aspectRatio = aspectRatio;
        layoutFrame();
    }

    public void setImagePath(String path) {
        source = BitmapFactory.decodeFile(path);
        setImageBitmap(source);
        layoutFrame();
    }

    public Bitmap getClipRectImage() {
        // The output has the frame's size in view pixels, rounded, so its resolution follows the
        // current zoom rather than the source's.
        Bitmap result = Bitmap.createBitmap(Math.round(frame.width()), Math.round(frame.height()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.translate(-frame.left, -frame.top);
        canvas.drawBitmap(source, matrix, new Paint(Paint.FILTER_BITMAP_FLAG));
        return result;
    }

    public final void layoutFrame() {
        int w = getWidth();
        int h = getHeight();
        // The width is 0 before the first layout; onSizeChanged calls this again once the size is
        // known.
        if (w == 0 || source == null) return;
        // The frame takes 80% of the width and shrinks to 80% of the height when too tall: a 1000
        // by 1200 view at ratio 1.5 wants 800 by 1200, is capped at 960 high, and becomes 640
        // wide.
        float frameWidth = w * 0.8f;
        float frameHeight = (float) (frameWidth * aspectRatio);
        if (frameHeight > h * 0.8f) {
            frameHeight = h * 0.8f;
            frameWidth = (float) (frameHeight / aspectRatio);
        }
        frame.set((w - frameWidth) / 2, (h - frameHeight) / 2, (w + frameWidth) / 2, (h + frameHeight) / 2);
        // Scale to cover the frame, centred on it. Each call resets any pan or zoom.
        float scale = Math.max(frameWidth / source.getWidth(), frameHeight / source.getHeight());
        matrix.setScale(scale, scale);
        matrix.postTranslate(frame.centerX() - source.getWidth() * scale / 2, frame.centerY() - source.getHeight() * scale / 2);
        setImageMatrix(matrix);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutFrame();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        if (event.getPointerCount() == 1 && event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
            setImageMatrix(matrix);
        }
        // When the first pointer lifts while another stays, tracking moves to the remaining one at
        // index 1, so the next drag does not jump.
        int index = event.getActionMasked() == MotionEvent.ACTION_POINTER_UP && event.getActionIndex() == 0 ? 1 : 0;
        lastX = event.getX(index);
        lastY = event.getY(index);
        return true;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Four rectangles above, below, left and right of the frame darken everything except it.
        canvas.drawRect(0, 0, getWidth(), frame.top, maskPaint);
        canvas.drawRect(0, frame.bottom, getWidth(), getHeight(), maskPaint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, maskPaint);
        canvas.drawRect(frame.right, frame.top, getWidth(), frame.bottom, maskPaint);
    }
}
