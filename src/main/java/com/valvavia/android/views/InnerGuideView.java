/*
 * Paints a guide overlay: it fills the whole view with backgroundColor, erases a shape over
 * anchorView, optionally strokes a dashed white outline around it, then draws a triangular leg and
 * a rounded text bubble just below the anchor, plus an optional icon. All inputs are public fields
 * the caller sets before drawing. onDraw reads location, offset, anchorView, legPath, bubbleRect,
 * bubblePaint, context and text without null checks. The width field is set by onSizeChanged, so
 * the bubble layout follows the last size change.
 */
package com.valvavia.android.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposePathEffect;
import android.graphics.CornerPathEffect;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.View;

import com.valvavia.android.util.ScreenUtil;
import com.valvavia.android.util.ViewUtil;

import java.util.HashMap;
import java.util.Map;

public class InnerGuideView extends View {
    //0 矩形, 1 椭圆, 2 圆角矩形
    public int shapeType;
    public int backgroundColor;
    public String text;
    public Context context;
    public int textColor;
    /**
     * Position of anchorView as an x, y pair; onDraw subtracts offset from it, so location (100,
     * 400) with offset (0, 60) puts the hole at (100, 340) in this view.
     */
    public int[] location;
    public int[] offset;
    public Bitmap icon;
    public View anchorView;
    //是否显示引导框边框
    public boolean showBorder;
    /**
     * Pixels added on each side of the hole for shapeType 0 and 2 only; the oval and the border
     * outline do not use it.
     */
    public int padding;
    /**
     * Stays 0 until the first onSizeChanged; bubble placement and the icon x use it rather than
     * getWidth().
     */
    public int width;
    public int cornerRadius;
    /**
     * Only LEFT and CENTER draw a bubble; any other value, including null, leaves just the leg.
     */
    public BubbleLegOrientation legOrientation;
    public Path legPath;
    /**
     * Overwritten on every draw, so afterwards it holds the bounds of the last bubble drawn.
     */
    public RectF bubbleRect;
    public Paint bubblePaint;

    public InnerGuideView(Context context) {
        super(context);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The fill must come first so the CLEAR shapes below have something to cut out of.
        canvas.drawColor(backgroundColor);
        int[] location = {this.location[0] - offset[0], this.location[1] - offset[1]};

        Paint mPaint = new Paint();
        // CLEAR makes every shape drawn with this paint set its pixels fully transparent, so the
        // paint's color has no effect.
        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        RectF mRectF = new RectF(location[0] - padding, location[1] - padding, location[0] + anchorView.getWidth() + padding,
                location[1] + anchorView.getHeight() + padding);
        // For an anchor 100 by 60 at (0, 0) this gives left -20.7, top -12.42, right 120.7, bottom
        // 72.42, an oval centered on the anchor and 1.414 times its size; an odd width is halved
        // by integer division first.
        RectF oval = new RectF(location[0] - (anchorView.getWidth() / 2) * 0.414f, location[1] - (anchorView.getHeight() / 2) * 0.414f, location[0] + anchorView.getWidth() * 1.207f, location[1] + anchorView.getHeight() * 1.207f);

        switch (shapeType){
            case 0:
                canvas.drawRect(mRectF,mPaint);
                break;
            case 1:
                canvas.drawOval(oval,mPaint);
                break;
            case 2:
                canvas.drawRoundRect(mRectF,cornerRadius,cornerRadius,mPaint);
                break;
        }

        if (showBorder) {
            Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            borderPaint.setColor(Color.WHITE);
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setStrokeWidth(2);
            Path path = new Path();
            // The outline sits a fixed 18 px outside the anchor whatever padding is, so a padding
            // above 18 puts the line inside the hole.
            path.addRect(new RectF(location[0] - 18, location[1] - 18, location[0] + anchorView.getWidth() + 18, location[1] + anchorView.getHeight() + 18), Path.Direction.CW);
            DashPathEffect dashEffect = new DashPathEffect(new float[]{10f, 10f }, 0);
            CornerPathEffect cornerEffect = new CornerPathEffect(cornerRadius);
            // The corner effect is applied first and the dashes are then laid along the rounded
            // path.
            ComposePathEffect composeEffect = new ComposePathEffect(dashEffect, cornerEffect);


            if (shapeType == 2) {
                borderPaint.setPathEffect(composeEffect);
            }
            if (shapeType == 0) {
                borderPaint.setPathEffect(dashEffect);
            }
            if (shapeType == 1) {
                // The oval outline replaces the rectangle path and sits 8 px outside the erased
                // oval on every side.
                RectF oval2 = new RectF(location[0] - (anchorView.getWidth() / 2) * 0.414f - 8, location[1] - (anchorView.getHeight() / 2) * 0.414f - 8, location[0] + anchorView.getWidth() * 1.207f + 8, location[1] + anchorView.getHeight() * 1.207f + 8);
                path.reset();
                path.addOval(oval2, Path.Direction.CW);
                borderPaint.setPathEffect(dashEffect);
            }
            canvas.drawPath(path, borderPaint);
        }

        int halfwidth = getWidth()/2;
        int halfheight = getHeight()/2;
        int bottom = location[1] + anchorView.getHeight();
        int top = location[1];
        int left = location[0];
        int right = location[0] + anchorView.getWidth();
        int spaceLeftBottom = halfheight - top;
        int spaceRightTop = bottom - halfheight;
        if(bottom<halfheight){
            int LegWidth = (right-left)/2;
            int LegHeight = shapeType == 1 ? anchorView.getHeight()/2 : 0;

        }else if(top > halfheight){
            int LegWidth = (right-left)/2;
            int LegHeight = shapeType == 1 ? anchorView.getHeight()/2 : 0;
        }else{
            if(spaceLeftBottom > spaceRightTop){
                int spaceBottom = getHeight() - bottom;
                int LegWidth = (right-left)/2;
                int LegHeight = shapeType == 1 ? anchorView.getHeight()/2 : 0;
            }else{
                int LegWidth = (right-left)/2;
                int LegHeight = shapeType == 1 ? anchorView.getHeight()/2 : 0;
            }
        }

        if(left <= halfwidth && right >= halfwidth){
            if(halfwidth - left > right - halfwidth){
                int spaceRight = getWidth() - right;
            }
        }

        //画一个三角形
        legPath.reset();
        // Apex 10dp below the anchor's bottom at its horizontal center, base 20dp below and 12dp
        // wide; the base matches bubbleRect.top set further down, so leg and bubble join.
        legPath.moveTo(location[0]+anchorView.getWidth()/2, location[1]+anchorView.getHeight()+ScreenUtil.dpToPx(10,context));
        legPath.lineTo(location[0]+anchorView.getWidth()/2-ScreenUtil.dpToPx(6,context), location[1]+anchorView.getHeight()+ScreenUtil.dpToPx(20,context));
        legPath.lineTo(location[0]+anchorView.getWidth()/2+ScreenUtil.dpToPx(6,context), location[1]+anchorView.getHeight()+ScreenUtil.dpToPx(20,context));
        legPath.close();

        canvas.drawPath(legPath, bubblePaint);




        TextPaint textPaint = new TextPaint();
        textPaint.setColor(textColor);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(ScreenUtil.dpToPx(18,context));
        bubbleRect.top = (float)(location[1]+anchorView.getHeight()+ScreenUtil.dpToPx(20,context));
        if(legOrientation == BubbleLegOrientation.LEFT){
            bubbleRect.left = (float)(location[0]);
            float textWidth = ViewUtil.getTextWidth(textPaint,text);
            // The bubble is text width plus 10dp padding on each side; with 3 px per dp, a 1080 px
            // view and anchor x 200, text 800 px wide gives 1060, over the 960 limit, so the
            // wrapping branch runs.
            float right2 = (float)(location[0]+ViewUtil.getTextWidth(textPaint,text)+ScreenUtil.dpToPx(20,context));
            if(right2>width-ScreenUtil.dpToPx(40,context)){
                bubbleRect.right = (float)(width-ScreenUtil.dpToPx(10,context));
                // Continuing that example: right becomes 1050, inner width 1050 - 200 - 60 = 790,
                // and 800 / 790 + 1 truncates to 2 lines, each line adding the text bounds height
                // plus 1 px to the bubble.
                int textNumLine = (int)(textWidth/(bubbleRect.right-bubbleRect.left-ScreenUtil.dpToPx(20,context)) + 1);
                bubbleRect.bottom = (float)(bubbleRect.top+ViewUtil.getTextBoundsHeight(textPaint,text)*textNumLine+(textNumLine-1)+ScreenUtil.dpToPx(20,context));
                //绘制圆角矩形
                canvas.drawRoundRect(bubbleRect,ScreenUtil.dpToPx(10,context),ScreenUtil.dpToPx(10,context),bubblePaint);
                // Wraps at the same inner width the line count was estimated from, and is drawn at
                // the 10dp inset.
                StaticLayout layout = new StaticLayout(text, textPaint, (int)(bubbleRect.right-bubbleRect.left- ScreenUtil.dpToPx(20,context)), Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);
                // save and restore undo the translate so the icon below is drawn in untranslated
                // coordinates.
                canvas.save();
                canvas.translate(bubbleRect.left+ScreenUtil.dpToPx(10,context),bubbleRect.top+ScreenUtil.dpToPx(10,context));
                layout.draw(canvas);
                canvas.restore();
            }else{
                bubbleRect.right = right2;
                bubbleRect.bottom = (float)(bubbleRect.top+ViewUtil.getTextBoundsHeight(textPaint,text)+ScreenUtil.dpToPx(20,context));
                //绘制圆角矩形
                canvas.drawRoundRect(bubbleRect,ScreenUtil.dpToPx(10,context),ScreenUtil.dpToPx(10,context),bubblePaint);
                //写字
                canvas.drawText(text, (float)(bubbleRect.left+ScreenUtil.dpToPx(10,context)), (float)(bubbleRect.top+ScreenUtil.dpToPx(20,context)), textPaint);
            }
        }else if(legOrientation == BubbleLegOrientation.CENTER){
            // CENTER centers the bubble on the view, not on the anchor; only the leg follows the
            // anchor.
            float textWidth = ViewUtil.getTextWidth(textPaint,text)+ScreenUtil.dpToPx(20,context);
            if(textWidth<width){
                bubbleRect.left = (float)(width/2-ViewUtil.getTextWidth(textPaint,text)/2.0F-ScreenUtil.dpToPx(10,context));
                bubbleRect.right = (float)(width/2+ViewUtil.getTextWidth(textPaint,text)/2.0F+ScreenUtil.dpToPx(10,context));
                bubbleRect.bottom = (float)(bubbleRect.top+ViewUtil.getTextBoundsHeight(textPaint,text)+ScreenUtil.dpToPx(20,context));
                //绘制圆角矩形
                canvas.drawRoundRect(bubbleRect,ScreenUtil.dpToPx(10,context),ScreenUtil.dpToPx(10,context),bubblePaint);
                //写字
                canvas.drawText(text, (float)(bubbleRect.left+ScreenUtil.dpToPx(10,context)), (float)(bubbleRect.top+ScreenUtil.dpToPx(20,context)), textPaint);
            }else{

                float textWidth2 = ViewUtil.getTextWidth(textPaint,text);
                bubbleRect.left = (float)(ScreenUtil.dpToPx(10,context));
                bubbleRect.right = (float)(width-bubbleRect.left);

                // width - 40dp equals the bubble's inner width here: 10dp margins on both sides
                // plus 10dp padding on both sides.
                int textNumLine = (int)(textWidth2/(width-ScreenUtil.dpToPx(40,context)) + 1);
                bubbleRect.bottom = (float)(bubbleRect.top+ViewUtil.getTextBoundsHeight(textPaint,text)*textNumLine+(textNumLine-1)+ScreenUtil.dpToPx(20,context));
                //绘制圆角矩形
                canvas.drawRoundRect(bubbleRect,ScreenUtil.dpToPx(10,context),ScreenUtil.dpToPx(10,context),bubblePaint);
                StaticLayout layout = new StaticLayout(text, textPaint, (int)(bubbleRect.right-bubbleRect.left- ScreenUtil.dpToPx(20,context)), Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);
                canvas.save();
                canvas.translate(bubbleRect.left+ScreenUtil.dpToPx(10,context),bubbleRect.top+ScreenUtil.dpToPx(10,context));
                layout.draw(canvas);
                canvas.restore();
            }
        }


        if(icon!=null){
            // Placed 10dp right of the view's center and 10dp below the anchor's top, independent
            // of the bubble.
            canvas.drawBitmap(icon,width/2+ScreenUtil.dpToPx(10,context),location[1]+ScreenUtil.dpToPx(10,context),textPaint);
        }


    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only the width is kept; the height is read with getHeight() when needed.
        width = w;
    }

    public static class Builder {

        public int defaultColor = Color.WHITE;
        public int extra = 0;
        public Map<View,String> viewTexts = new HashMap<>();
        public int cornerRadius = 10;
        /**
         * Black at alpha 200 of 255, a mostly opaque dimming color.
         */
        public int maskColor = Color.argb(200,0,0,0);

        public boolean showBorder = true;

    }

    public enum BubbleLegOrientation {
        /**
         * Left edge of the bubble lines up with the anchor's left edge.
         */
        LEFT,
        CENTER
    }
}
