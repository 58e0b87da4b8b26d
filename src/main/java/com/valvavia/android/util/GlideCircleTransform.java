/*
 * A Glide transformation that crops a bitmap to its centred square and paints it as a filled
 * circle. transform ignores the requested output size and returns a square as wide as the shorter
 * side, taking the target from the bitmap pool. The radius field feeds equals, hashCode and the
 * disk cache key, and each transform call overwrites it.
 */
package com.valvavia.android.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.util.Util;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.Key;

public class GlideCircleTransform extends BitmapTransformation {
    /**
     * Starts at 10 dp in pixels and becomes half the side of the last transformed square, so
     * equality and cache keys follow the most recent image.
     */
    public float radius;

    public GlideCircleTransform() {
        // For example, density 3.0 gives 30 px.
        radius = Resources.getSystem().getDisplayMetrics().density * 10;
    }

    @Override
    public Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        if (toTransform == null) return null;
        int size = Math.min(toTransform.getWidth(), toTransform.getHeight());

        // For example, 400×300 gives size 300, x 50 and y 0, so 50 px are cut from each side.
        int x = (toTransform.getWidth() - size) / 2;
        int y = (toTransform.getHeight() - size) / 2;

        Bitmap squared = Bitmap.createBitmap(toTransform, x, y, size, size);
        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // The CLAMP shader paints the squared image; drawing a circle centred at (r, r) with
        // radius r leaves the corners unpainted.
        paint.setShader(new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        float r = size / 2f;
        radius = r;
        canvas.drawCircle(r, r, r, paint);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof GlideCircleTransform) {
            GlideCircleTransform other = (GlideCircleTransform) o;
            return radius == other.radius;
        }
        return false;
    }

    public final String transformationId = "com.bumptech.glide.transformations.FillSpace";
    public final byte[] idBytes = transformationId.getBytes(Key.CHARSET);

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(idBytes);
        // The cache key combines the fixed id bytes with radius cut to an int, e.g. 150.5 becomes
        // 150.
        messageDigest.update(ByteBuffer.allocate(4)
                .putInt((int) radius).array());
    }

    @Override
    public int hashCode() {
        // Built from radius like equals, so equal instances hash alike.
        return Util.hashCode(722809441,
                Util.hashCode(radius));
    }
}
