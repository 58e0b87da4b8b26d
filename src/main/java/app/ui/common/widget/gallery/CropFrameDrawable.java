/*
 * Draws a crop frame of width by height pixels centered on the screen: a thin white border, thick
 * white corner marks, and rule-of-thirds guide lines clipped to the frame. The frame is placed
 * from the screen size on every draw, not from the drawable's bounds, and draw stores the
 * resulting edges in the public fields. fillBounds computes the same centered rect for callers
 * that need it before drawing.
 */
package app.ui.common.widget.gallery;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.valvavia.android.views.gallery.util.Util;

public class CropFrameDrawable extends Drawable {
    public int height = 800;
    public int width = 800;

    /**
     * Edges of the frame as last computed by draw. They stay 0 until the first draw.
     */
    public int left, top, right, bottom;
    public Context context;
    public Paint cornerPaint = new Paint();//角paint
    public Paint borderPaint = new Paint();//边框paint
    public Paint guidePaint = new Paint();//对齐线paint

    public CropFrameDrawable(Context context) {
        this.context = context;
        initPaints();
    }

    @Override
    public void setBounds(Rect bounds) {
        // Ignores the given rect and applies the edges from the last draw instead.
        super.setBounds(new Rect(left, top, right, bottom));
    }

    public void fillBounds(Rect rect) {
        int w = Util.getScreenWidth(context);
        int h = Util.getScreenHeight(context);
        // Centers the frame. For example, a 1080-wide screen with width 800 gives left 140 and
        // right 940. A frame wider than the screen gives a negative left.
        int left = (w - width) / 2;

        int top = (h - height) / 2;
        int right = (w + width) / 2;
        int bottom = (h + height) / 2;

        rect.set(left, top, right, bottom);
    }

    public final void initPaints() {
        //给边框paint设置画笔的颜色、抗锯齿、画笔宽度、空心的样式（STROKE）、画笔填充模式
        int paintWithid = 2;

        borderPaint.setColor(Color.WHITE);
        borderPaint.setAntiAlias(true);
        borderPaint.setStrokeWidth(paintWithid);
        borderPaint.setStyle(Paint.Style.STROKE);

        guidePaint.setColor(Color.WHITE);
        guidePaint.setAntiAlias(true);
        guidePaint.setStrokeWidth(1);
        guidePaint.setStyle(Paint.Style.STROKE);

        cornerPaint.setColor(Color.WHITE);
        cornerPaint.setAntiAlias(true);
        cornerPaint.setStrokeWidth(8);
        cornerPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void draw(Canvas canvas) {
        int w = Util.getScreenWidth(context);
        int h = Util.getScreenHeight(context);
        left = (w - width) / 2;
        top = (h - height) / 2;
        right = (w + width) / 2;
        bottom = (h + height) / 2;
        Rect rect = new Rect(left, top, right, bottom);

        canvas.drawRect(rect, borderPaint);

        int cornerDistance = 50;
        //把四个角分别用四个线条画出来
        //左上角
        canvas.drawLine(left, top, left, top + cornerDistance, cornerPaint);
        // The horizontal stroke starts 4 pixels before the corner, half of the 8-pixel corner
        // stroke, so it covers the vertical stroke's outer half and fills the corner.
        canvas.drawLine(left - 4, top, left + cornerDistance, top, cornerPaint);
        //右上角
        canvas.drawLine(right, top, right, top + cornerDistance, cornerPaint);
        canvas.drawLine(right - cornerDistance, top, right + 4, top, cornerPaint);
        //左下角
        canvas.drawLine(left, bottom, left + cornerDistance, bottom, cornerPaint);
        canvas.drawLine(left, bottom - cornerDistance, left, bottom + 4, cornerPaint);
        //右下角
        canvas.drawLine(right, bottom, right, bottom - cornerDistance, cornerPaint);
        canvas.drawLine(right - cornerDistance, bottom, right + 4, bottom, cornerPaint);

        int saved = canvas.save();
        // Clipping keeps the guide lines inside the frame. restoreToCount then undoes the clip,
        // leaving the caller's canvas as it was.
        canvas.clipRect(rect);

        // These are integer thirds. For example, width 800 gives 266, so lines sit at left+266 and
        // left+532, and the last third is 2 pixels wider.
        int vFragment = width / 3;
        int hFragment = height / 3;
        //“井”字分隔线
        canvas.drawLine(left + vFragment, top, left + vFragment, bottom, guidePaint);
        canvas.drawLine(left + vFragment * 2, top, left + vFragment * 2, bottom, guidePaint);
        canvas.drawLine(left, top + hFragment, right, top + hFragment, guidePaint);
        canvas.drawLine(left, top + hFragment * 2, right, top + hFragment * 2, guidePaint);

        canvas.restoreToCount(saved);

    }

    @Override
    public int getOpacity() {
        // 0 is PixelFormat.UNKNOWN.
        return 0;
    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {

    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
