/*
 * Saves bitmaps as JPEG files in the app's external cache directory, shrinks an image file into a
 * fixed-size icon saved there, and copies files byte for byte. resizeAndSaveIcon decodes the
 * source in two passes and hands the scaled bitmap to saveBitmapToCache. That call returns the
 * saved path, or null if there is no cache directory or the write fails. resizeAndSaveIcon itself
 * returns an empty string only when the source can't be decoded.
 */
package com.valvavia.android.ui.device.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.valvavia.android.R;
import com.valvavia.android.util.ToastUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ImageResizer {

    // 将位图保存到应用私有目录的缓存文件夹中，并返回其绝对路径
    public static String saveBitmapToCache(Context context, Bitmap bitmap, String fileName) {
        // 获取应用私有目录的缓存文件夹
        File externalCacheDir = context.getExternalCacheDir();
        if (externalCacheDir != null) {
            // 创建一个文件，用于保存位图数据
            File tempFile = new File(externalCacheDir,fileName);
            // An existing file with the same name is overwritten, because FileOutputStream
            // truncates it, and try-with-resources closes the stream even when compress or flush
            // throws.
            try (FileOutputStream out = new FileOutputStream(tempFile)) {
                // 将位图压缩为JPEG格式并保存到文件中
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                // 刷新输出流，确保数据写入到文件中
                out.flush();
                // 关闭输出流，释放资源
                out.close();
                // 返回保存的文件的绝对路径
                return tempFile.getAbsolutePath();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // 如果保存过程中出现异常或者外部缓存目录为null，则返回null
        return null;
    }

    // 重新调整和保存图标
    public static String resizeAndSaveIcon(Context context,File file, int desiredWidth, int desiredHeight) {
        // 第一步：加载原始位图并仅解析尺寸
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, only outWidth and outHeight are filled and no pixel memory
        // is allocated.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);

        // 计算原始位图的宽度和高度与目标尺寸的比例
        float scaleWidth = (float) options.outWidth / desiredWidth;
        float scaleHeight = (float) options.outHeight / desiredHeight;

        // 完整加载位图，选择较大的比例作为采样率
        options = new BitmapFactory.Options();
        // The larger ratio is truncated to int. For example, a 1280x960 source with a 320x386
        // target gives ratios 4.0 and about 2.49, so inSampleSize is 4 and the decoded bitmap is
        // about 320x240. A ratio below 1 gives 0, which the decoder treats as 1.
        options.inSampleSize = (int) Math.max(scaleWidth, scaleHeight);
        Bitmap originalBitmap =  BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        // Null means the file could not be decoded, for example because it is missing or is not an
        // image; the user sees a toast and the caller gets an empty string rather than null.
        if (originalBitmap == null){
            ToastUtil.showAppToast(context.getString(R.string.save_fail));
            return  "";
        }
        // 缩放位图
        Bitmap resizedBitmap = Bitmap.createScaledBitmap(originalBitmap, 320, 386, true);
        String path = context.getExternalCacheDir().getAbsolutePath() + "icon_save_custom.jpg";
        // 保存缩放后的图片到应用私有目录
        return saveBitmapToCache(context,resizedBitmap,"icon_save_custom.jpg");
    }

    // 将文件从一个路径复制到另一个路径
    public static boolean copyFile(String sourcePath, String destinyPath) {

        File sourceFile = new File(sourcePath);
        File destinyFile = new File(destinyPath); // 创建目标文件对象

        try {
            InputStream inputStream = new FileInputStream(sourceFile);
            OutputStream outStream = new FileOutputStream(destinyFile);

            int byteCount = 0;
            byte[] buffer = new byte[1024]; // 创建一个大小为1KB的缓冲区
            // 循环读取源文件的内容，并将其写入目标文件
            while((byteCount = inputStream.read(buffer)) > 0){
                outStream.write(buffer, 0, byteCount); // 写入读取的数据到目标文件
            }

            outStream.flush(); // 确保所有数据都写入到目标文件中
            outStream.close(); // 关闭输出流
            inputStream.close(); // 关闭输入流
            return true;

        } catch (IOException e) {
            // Every I/O failure, such as a missing source file, is rethrown unchecked, so this
            // method never returns false and callers must catch RuntimeException.
            throw new RuntimeException(e);
        }
    }

}
