/*
 * Glide transformation that redraws a bitmap with rounded corners, the radius given in dp. Glide
 * calls transform, equals, hashCode and updateDiskCacheKey; the last three identify the
 * transformation by its radius, so cached results are reused only for the same radius.
 */
package common.app.support.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.util.Util;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.Key;

public class RoundedCornersTransformation extends BitmapTransformation {
    public final String cacheKey = "com.bumptech.glide.transformations.FillSpace";
    public final byte[] idBytes = cacheKey.getBytes(Key.CHARSET);
    public float radius = 10.0f;
    public RoundedCornersTransformation(int radius) {
        super();
        // Converts dp to pixels by system density, e.g. 8 at density 2.0 gives 16.
        this.radius = Resources.getSystem().getDisplayMetrics().density * radius;
    }

    @Override
    public Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // outWidth and outHeight are not used, so the result keeps the source's size.
        return this.transformBitmap(pool, toTransform);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RoundedCornersTransformation &&
               this.radius == ((RoundedCornersTransformation) o).radius;
    }

    @Override
    public int hashCode() {
        return Util.hashCode(722809441, Util.hashCode(radius));
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(idBytes);
        // The radius is truncated to int here, e.g. 16.5 becomes 16, so radii differing only by a
        // fraction share this disk key.
        messageDigest.update(ByteBuffer.allocate(4).putInt((int) radius).array());
    }

    public final Bitmap transformBitmap(BitmapPool pool, Bitmap source) {
        if (source == null) return null;

        // Reuses a pooled ARGB_8888 bitmap of the source size when one is available, else
        // allocates one.
        Bitmap bitmap = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        BitmapShader shader = new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP);
        paint.setShader(shader);
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        // The CLAMP shader paints the source through the rounded rectangle, leaving the cut
        // corners undrawn.
        canvas.drawRoundRect(rectF, radius, radius, paint);

        return bitmap;
    }
}
