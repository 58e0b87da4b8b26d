/*
 * Draws a caption and a GPS signal icon side by side, configured from XML attributes. The
 * constructor reads text, colors, sizes and two icon bitmaps from the styled attributes and
 * prepares one Paint. onMeasure sizes the view from the caption width and the full-signal icon.
 * onSizeChanged stores the size that onDraw and centerOffset read, and setGPSSignalStrength picks
 * which icon onDraw paints and triggers a redraw.
 */
package com.valvavia.android.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.valvavia.android.R;
import com.valvavia.android.util.ViewUtil;

public class CustomGPSView extends View {

    public String text;
    public float textSize;
    public int textColor;
    public int strokeColor;
    public int accentColor;
    public float padding;
    public String label;

    public Bitmap fullSignalBitmap;
    public Bitmap halfSignalBitmap;

    public Paint paint;

    // 尺寸
    public int viewWidth;
    public int viewHeight;

    // 基线
    public float baseline;

    // 文字区域的高度右边信号栏高度比较大
    public float textHeight = 16.0f;
    // 信号栏顶部离中线的高度
    public float paddingTop = 8.0f;
    // 信号尺寸
    public float iconSize = 12.0f;
    // 描述
    public float labelHeight = 16.0f;

    public int gpsSignalStrength = 1;

    public CustomGPSView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes are read by their position in the CustomGPSView styleable array, so each
        // index here must match that array's order.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomGPSView);
        // 获取文字
        text = typedArray.getString(7);
        // 获取字体大小,默认是16
        textSize = typedArray.getDimension(8, 16.0f);
        // 获取字体的颜色
        textColor = typedArray.getColor(9, 0);

        strokeColor = typedArray.getColor(2, 0);

        accentColor = typedArray.getColor(1, 0);

        padding = typedArray.getDimension(6,4.0f);

        label = typedArray.getString(5);

        // Both icon attributes must be bitmap drawables, since drawableToBitmap casts them.
        fullSignalBitmap = drawableToBitmap(typedArray.getDrawable(3));

        halfSignalBitmap = drawableToBitmap(typedArray.getDrawable(0));

        // 释放资源
        typedArray.recycle();

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTextSize(textSize);
    }

    public int getGPSSignalStrength() {
        return gpsSignalStrength;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 画左边的文字
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(textColor);
        // With CENTER alignment the caption is centred on one third of the width, e.g. x = 100 in
        // a 300 px view.
        float textX = viewWidth / 3;
        float measureTextWidth = ViewUtil.getTextBoundsHeight(paint,text);
        // viewHeight - centerOffset(h) equals (viewHeight + h) / 2, the baseline of text of height
        // h centred vertically; for height 40 and text 10 it is 25.
        canvas.drawText(text,textX,viewHeight -centerOffset(measureTextWidth),paint);

        // Icons start at three fifths of the width, 180 px in a 300 px view.
        float rightStartX = viewWidth * 3 / 5.0f;

        paint.setTextAlign(Paint.Align.RIGHT);
        // Strength 0 draws the full icon, 2 the half icon, and 1 or any other value draws none;
        // both icons are centred using the full icon's height.
        switch (gpsSignalStrength){
            case 0:
                canvas.drawBitmap(fullSignalBitmap,rightStartX,centerOffset(fullSignalBitmap.getHeight()),paint);
                break;
            case 1:

                break;
            case 2:
                canvas.drawBitmap(halfSignalBitmap,rightStartX,centerOffset(fullSignalBitmap.getHeight()),paint);
                break;
        }

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //     测量文本宽度(长度) + Icon宽度
        Paint p = new Paint();
        p.setTextSize(textSize);
        float textLength = p.measureText(text);
        // Width is the text width plus the icon width; the height is the taller of the text and
        // the icon, within what the parent's height spec allows.
        int widthSpec = Math.round(textLength + fullSignalBitmap.getWidth());
        setMeasuredDimension(widthSpec, resolveSize(Math.round(Math.max(fullSignalBitmap.getHeight(), ViewUtil.getTextBoundsHeight(p, text))), heightMeasureSpec));
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;

        baseline = viewHeight - centerOffset(textHeight) ;
    }

    /**
     * Returns the top offset that centres something of the given height, e.g. (40 - 12) / 2 = 14;
     * it reads viewHeight, so it gives meaningful values only after onSizeChanged.
     */
    public final float centerOffset(float paintHeight){
        return (viewHeight - paintHeight) / 2.0f;
    }

    /**
     * invalidate() schedules onDraw so the new icon choice appears.
     */
    public void setGPSSignalStrength(int gpsSignalStrength){
        this.gpsSignalStrength = gpsSignalStrength;
        invalidate();
    }

    /**
     * A drawable that is not a BitmapDrawable fails the cast with a ClassCastException.
     */
    public final Bitmap drawableToBitmap(Drawable drawable) {
        BitmapDrawable bd = (BitmapDrawable) drawable;
        return bd.getBitmap();
    }

}
