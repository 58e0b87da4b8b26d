/*
 * Thin wrappers over BitmapFactory decoding and Bitmap scaling, with decode and scale as aliases.
 * Scaling passes a null bitmap through as null and uses filtering.
 */
package com.valvavia.android.util.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapBuilder {

    public static Bitmap decodeFile(String path) {
        return BitmapFactory.decodeFile(path);
    }

    public static Bitmap decode(String path) {
        return decodeFile(path);
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        if (bitmap == null) {
            return null;
        }
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    public static Bitmap scale(Bitmap bitmap, int width, int height) {
        return scaleBitmap(bitmap, width, height);
    }
}
