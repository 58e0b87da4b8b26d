/*
 * Shows the image clipped to a circle, with an optional ring border, by painting two circles
 * rather than drawing the drawable itself. Each setImage call converts the new drawable to a
 * bitmap. setupShader, which also runs on size and border-width changes, builds a BitmapShader
 * from that bitmap, derives both radii from the view size and sets a center-crop matrix through
 * updateShaderMatrix. onDraw then only draws the two circles with the prepared paints. The ready
 * and pendingInit flags hold back setupShader until init has run.
 */
package com.valvavia.android.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.valvavia.android.R;

import java.util.Locale;

/**
 * 圆形ImageView
 *
 */

public class CircleImageView extends AppCompatImageView {

    /**
     * 圆形的半径
     */
    public float radius;
    /**
     * 当前控件区域(含padding)
     */
    public final RectF viewRect = new RectF();
    /**
     * 图片区域(offset后)
     */
    public final RectF imageRect = new RectF();
    /**
     * 边框圆形的半径
     */
    public float borderRadius;

    /**
     * 默认为{@code ScaleType.CENTER_CROP}
     */
    public static final ScaleType DEFAULT_SCALE_TYPE = ScaleType.CENTER_CROP;
    /**
     * Format for bitmaps rendered from non-bitmap drawables: four bytes per pixel, with alpha
     * kept.
     */
    public static final Bitmap.Config BITMAP_CONFIG = Bitmap.Config.ARGB_8888;
    /**
     * 缩放矩阵
     */
    public final Matrix shaderMatrix = new Matrix();
    /**
     * 图片画笔
     */
    public final Paint imagePaint = new Paint();
    /**
     * 边框画笔
     */
    public final Paint borderPaint = new Paint();
    /**
     * 边框颜色(默认为黑色)
     */
    public int borderColor = Color.BLACK;
    /**
     * 边框宽度(默认为0)
     */
    public int borderWidth = 0;

    public Bitmap bitmap;
    public BitmapShader shader;
    /**
     * 图片的宽高
     */
    public int bitmapHeight, bitmapWidth;
    /**
     * 是否已初始化{@link #init()}
     */
    public boolean ready;
    /**
     * 是否需要初始化{@link #setupShader()}
     */
    public boolean pendingInit;

    public CircleImageView(Context context) {
        super(context);
        init();
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Attributes are read by index in the CircleImageView styleable array. Without them the
        // border stays 0 pixels wide and black.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView, defStyle, 0);

        this.borderWidth = a.getDimensionPixelSize(1, 0);
        this.borderColor = a.getColor(0, Color.BLACK);

        a.recycle();
        init();
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public final void init() {
        // This goes to the superclass directly because this class's setScaleType override never
        // forwards the value.
        super.setScaleType(DEFAULT_SCALE_TYPE);
        this.ready = true;

        // Performs a setupShader that was requested before init, when that call could only record
        // the request.
        if (this.pendingInit) {
            this.setupShader();
            this.pendingInit = false;
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Both radii and the shader matrix depend on the view size, so they are rebuilt whenever
        // it changes.
        this.setupShader();
    }

    @Override
    public ScaleType getScaleType() {
        // Always reports CENTER_CROP, the only mode the shader matrix implements.
        return DEFAULT_SCALE_TYPE;
    }

    @Override
    public void setAdjustViewBounds(boolean adjustViewBounds) {
        if (adjustViewBounds) {
            throw new IllegalArgumentException("adjustViewBounds not supported.");
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Nothing is drawn without a drawable. Otherwise the image comes only from imagePaint's
        // shader, not from the superclass drawing.
        if (this.getDrawable() == null) {
            return;
        }
        //图片
        canvas.drawCircle(this.getWidth() / 2, this.getHeight() / 2, this.radius, this.imagePaint);
        //边框
        if (this.borderWidth != 0) {
            canvas.drawCircle(this.getWidth() / 2, this.getHeight() / 2, this.borderRadius, this.borderPaint);
        }
    }

    public final void setupShader() {
        // Instance field initializers run only after the superclass constructor returns. An
        // earlier call therefore only records pendingInit and touches neither paint.
        if (!this.ready) {
            this.pendingInit = true;
            return;
        }

        if (this.bitmap == null) {
            return;
        }

        this.shader = new BitmapShader(this.bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

        this.imagePaint.setAntiAlias(true);
        this.imagePaint.setShader(this.shader);

        this.borderPaint.setStyle(Paint.Style.STROKE);
        this.borderPaint.setAntiAlias(true);
        this.borderPaint.setColor(this.borderColor);
        this.borderPaint.setStrokeWidth(this.borderWidth);

        //图片区域
        this.bitmapHeight = this.bitmap.getHeight();
        this.bitmapWidth = this.bitmap.getWidth();
        //控件区域
        this.viewRect.set(0, 0, this.getWidth(), this.getHeight());
        // The stroke is centered on borderRadius, so its outer edge reaches the nearer view edge.
        // For a 100 by 100 view with borderWidth 4, borderRadius is 48 and the ring covers radii
        // 46 to 50.
        this.borderRadius = Math.min((this.viewRect.height() - this.borderWidth) / 2.0f,
                (this.viewRect.width() - this.borderWidth) / 2.0f);
        //offset后的框体区域
        this.imageRect.set(0 + this.borderWidth, 0 + this.borderWidth,
                this.viewRect.width() - this.borderWidth, this.viewRect.height() - this.borderWidth);
        // imageRect is inset by borderWidth on each side, so in the same example it spans 4 to 96.
        // That makes radius 46, and the image ends where the ring's inner edge begins.
        this.radius = Math.min(this.imageRect.height() / 2.0f, this.imageRect.width() / 2.0f);
        //调整缩放
        this.updateShaderMatrix();
        this.invalidate();
    }

    /**
     * 缩放规则
     */
    public final void updateShaderMatrix() {
        float scale;
        float dx = 0;
        float dy = 0;
        // Resets the matrix to identity so earlier scales and offsets do not accumulate.
        this.shaderMatrix.set(null);

        // This cross-multiplied aspect test is true when the bitmap is relatively wider than
        // imageRect. The bitmap is then scaled to the height and centered horizontally; otherwise
        // it is scaled to the width and centered vertically. For a 200 by 100 bitmap in a 92 by 92
        // rect, scale is 0.92 and the scaled width is 184, so dx is -46 and the overflow is cut
        // equally from both sides.
        if (this.bitmapWidth * this.imageRect.height() > this.imageRect.width() * this.bitmapHeight) {
            //图片的高度与要求的高度缩放比
            scale = this.imageRect.height() / (float) this.bitmapHeight;
            //缩放后图片的宽度,与要填充的宽度相减得到的差距
            dx = (this.imageRect.width() - this.bitmapWidth * scale) * 0.5f;
        } else {
            scale = this.imageRect.width() / (float) this.bitmapWidth;
            dy = (this.imageRect.height() - this.bitmapHeight * scale) * 0.5f;
        }
        //缩放
        this.shaderMatrix.setScale(scale, scale);
        //缩放后的图片距离border(实际为0)与控件差距的一半,四舍五入取整,得到到矩阵偏移量,也就是起始位置
        this.shaderMatrix.postTranslate(((int) (dx + 0.5f)) + this.borderWidth, ((int) (dy + 0.5f)) + this.borderWidth);
        // The translation just set rounds the offsets to whole pixels and adds borderWidth,
        // because imageRect begins that far in from the view's origin.
        this.shader.setLocalMatrix(this.shaderMatrix);
    }

    /**
     * Drawable转Bitmap
     *
     */
    public final Bitmap getBitmapFromDrawable(Drawable drawable) {
        if (drawable == null) {
            return null;
        }

        // A BitmapDrawable's own bitmap is used directly, with no rendering step.
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }

        try {
            Bitmap bitmap;

            // Drawables with no usable intrinsic size get a 2 by 2 bitmap. The shader scaling then
            // stretches it over the circle.
            if (drawable instanceof ColorDrawable || drawable.getIntrinsicWidth() <= 0
                    || drawable.getIntrinsicHeight() <= 0) {
                // A ColorDrawable, like any drawable without an intrinsic size, is drawn into a
                // 2x2 bitmap, which is then stretched.
                bitmap = Bitmap.createBitmap(2, 2, BITMAP_CONFIG);
            } else {
                bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), BITMAP_CONFIG);
            }

            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            return bitmap;
        } catch (OutOfMemoryError e) {
            // Running out of memory yields null, and setupShader then returns without building a
            // new shader.
            return null;
        }
    }

    /**
     * 只支持 {@link ScaleType#CENTER_CROP}
     *
     * @param scaleType 参数
     */
    @Override
    public void setScaleType(ScaleType scaleType) {
        // Only CENTER_CROP is accepted, and it is not forwarded, since init already set it on the
        // superclass.
        if (scaleType != DEFAULT_SCALE_TYPE) {
            throw new IllegalArgumentException(String.format(Locale.ENGLISH, "ScaleType %s not supported.", scaleType));
        }
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        super.setImageBitmap(bitmap);
        this.bitmap = bitmap;
        this.setupShader();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        this.bitmap = this.getBitmapFromDrawable(drawable);
        this.setupShader();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        // The superclass call comes first so that getDrawable returns the drawable just loaded
        // from the resource.
        this.bitmap = this.getBitmapFromDrawable(this.getDrawable());
        this.setupShader();
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        this.bitmap = this.getBitmapFromDrawable(this.getDrawable());
        this.setupShader();
    }

    public int getBorderColor() {
        return this.borderColor;
    }

    /**
     * 设置边框颜色
     *
     * @param borderColor 颜色int
     */
    public void setBorderColor(int borderColor) {
        if (borderColor == this.borderColor) {
            return;
        }

        this.borderColor = borderColor;
        // A color change leaves the geometry alone, so updating the paint and redrawing is enough.
        this.borderPaint.setColor(this.borderColor);
        this.invalidate();
    }

    public int getBorderWidth() {
        return this.borderWidth;
    }

    /**
     * 设置边框宽度
     *
     * @param borderWidth 宽度
     */
    public void setBorderWidth(int borderWidth) {
        if (borderWidth == this.borderWidth) {
            return;
        }

        this.borderWidth = borderWidth;
        // A width change alters both radii and the matrix offset, so the full setup runs again.
        this.setupShader();
    }
}
