/*
 * Saves bitmaps to files through one compress path and converts bitmaps and views to bytes. The
 * save methods chain down to compressToFile, each supplying a default: saveBitmap fixes quality at
 * 100, and saveBitmapWithQuality passes a null format, which compressToFile turns into PNG.
 * writeBitmapBytes writes the raw bytes from toByteArray rather than a compressed image.
 * bitmapToBytes packs pixels as big-endian RGB565.
 */
package com.valvavia.android.util.image;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import com.valvavia.android.app.Constant;
import com.valvavia.android.util.ConvertUtil;
import com.valvavia.android.util.file.CloseUtils;
import com.valvavia.android.util.file.FileUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Bitmap utilities: conversion between view, bitmap and bytes.
 */
public class BitmapUtil {

    private BitmapUtil() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }


    public static void saveBitmapWithQuality(final Bitmap bitmap, final File file,
                                             final int quality) {
        // A null format makes compressToFile fall back to PNG, for which Android ignores the
        // quality value.
        saveBitmapWithFormat(bitmap, file, null, quality);
    }



    public static void saveBitmap(final Bitmap bitmap, final File file) {
        saveBitmapWithQuality(bitmap, file, 100);
    }


    public static boolean saveBitmapWithFormat(final Bitmap bitmap, final File file, final Bitmap.CompressFormat format,
                                               final int quality) {
        return compressToFile(bitmap, file, format, quality, false);
    }


    public static boolean compressToFile(final Bitmap bitmap, final File file, final Bitmap.CompressFormat format, final int quality, boolean recycle) {
        // Returns false without touching the file when the bitmap is null or zero-sized, or when
        // FileUtil.createOrExistsFile reports failure.
        if (isEmpty(bitmap) || !FileUtil.createOrExistsFile(file)) {
            return false;
        }
        // PNG is used when no format is given
        final Bitmap.CompressFormat compressFormat = format == null ? Bitmap.CompressFormat.PNG : format;
        BufferedOutputStream bos = null;
        boolean saved = false;
        try {
            bos = new BufferedOutputStream(new FileOutputStream(file));
            // saved holds compress's own result, so a failed encode returns false even though the
            // file was created.
            saved = bitmap.compress(compressFormat, quality, bos);
            // Recycling comes only after compress, because the pixels are needed for encoding; a
            // bitmap that is already recycled is skipped.
            if (recycle && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        } catch (final IOException e) {
            e.printStackTrace();
        } finally {
            // Runs on success and failure alike; closeIO skips bos when the stream was never
            // opened.
            CloseUtils.closeIO(bos);
        }
        return saved;
    }


    public static void writeBitmapBytes(Activity act, Bitmap bitmap, String path){
        FileOutputStream outputStream = null;
        // Constant.IMAGE_DIR is created when absent before writing, but the bytes go to path
        // exactly as given.
        File dir = new File(Constant.IMAGE_DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(path);
        try {
            outputStream = new FileOutputStream(file);
            outputStream.write(toByteArray(bitmap));
        }catch (IOException e){
            e.printStackTrace();
        }finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                }catch (IOException e){
                    e.printStackTrace();
                }
            }
        }
    }


    public static boolean isEmpty(final Bitmap bitmap) {
        return bitmap == null || bitmap.getWidth() == 0 || bitmap.getHeight() == 0;
    }



    public static Bitmap getViewBitmap(final View view) {
        return ConvertUtil.viewToBitmap(view);
    }



    /**
     * Delegates to ConvertUtil.bitmapToBytes, not to the RGB565 packer in this class.
     */
    public static byte[] toByteArray(final Bitmap bitmap) {
        return ConvertUtil.bitmapToBytes(bitmap);
    }

    public static byte[] bitmapToBytes(final Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        // Copies every pixel as an ARGB int, row after row, using width as the stride so the rows
        // sit back to back in the array.
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        // Two bytes per pixel, e.g. a 100x50 bitmap gives 5000 pixels and 10000 bytes.
        byte[] out = new byte[pixels.length * 2];
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            // Keeps the top 5 bits of red, the top 6 of green and the top 5 of blue, and drops
            // alpha; the masks also clear the sign bits the shifts carry in. For example,
            // 0xFFFF8040 gives 0xF800 | 0x0400 | 0x0008 = 0xFC08.
            int rgb565 = ((p >> 8) & 0xF800) | ((p >> 5) & 0x07E0) | ((p >> 3) & 0x001F);
            // High byte first, so 0xFC08 is stored as 0xFC, 0x08.
            out[i * 2] = (byte) (rgb565 >> 8);
            out[i * 2 + 1] = (byte) rgb565;
        }
        return out;
    }
}
