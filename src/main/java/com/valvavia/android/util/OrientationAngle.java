/*
 * Reads the EXIF orientation of the image file at a path and rotates a decoded bitmap of that file
 * upright. `getDegree` turns the tag into 0, 90, 180 or 270, and `rotateBitmap` applies it with a
 * Matrix only when a turn is needed.
 */
package com.valvavia.android.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.IOException;

public class OrientationAngle {

    /**
     * Mirrored or transposed orientation values, a missing tag and an unreadable file all fall
     * through to 0, so such images are left unrotated.
     */
    private static int getDegree(String path) {
        try {
            switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    public static Bitmap rotateBitmap(Bitmap bitmap, String path) {
        int degree = getDegree(path);
        // The same instance is returned when there is nothing to rotate, so callers cannot count
        // on getting a new bitmap.
        if (bitmap == null || degree == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // Filtering is on to smooth the resampling. A 90° turn of a 400×300 bitmap yields a new
        // 300×400 bitmap, and the input bitmap is left as it was.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public static Bitmap correctOrientation(Bitmap bitmap, String path) {
        return rotateBitmap(bitmap, path);
    }
}
