/*
 * Copies the full content of an already opened file input stream into a file at a given path by
 * channel transfer, and holds a shared timestamp pattern. The caller hands over the stream, which
 * is closed here whether or not the copy succeeds.
 */
package com.valvavia.android.ui.device.fragment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;

/**
 * @ClassName FileUtils
 * @Description 文件拷贝操作类
 */
public class FileUtils {
    private FileUtils() {

    }

    /**
     * The pattern gives the date, an underscore, the 24-hour time, then a milliseconds field.
     */
    public static SimpleDateFormat timestampFormat = new SimpleDateFormat("yyyyMMdd_HHmmssSS");

    /**
     * 拷贝文件
     *
     * @param inputChannel (文件链接)
     * @param path         (拷贝文件路径地址)
     * @return 拷贝成功返回true
     */
    public static boolean copyFile(FileInputStream inputChannel, String path) throws IOException {
        if (inputChannel == null)
            return false;

        FileChannel in = null;
        FileChannel out = null;
        try {
            in = inputChannel.getChannel();
            File file = new File(path);
            out = new FileOutputStream(file).getChannel();
            // transferTo starts at position 0 for in.size() bytes, so the output file, which is
            // created or truncated when opened, ends up holding the whole input.
            in.transferTo(0, in.size(), out);
            in.close();
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            // The caller's stream is closed here on every path, so it can't be reused after this
            // call.
            inputChannel.close();
            if (in != null) {
                in.close();
            }
            if (out != null) {
                out.close();
            }
        }
    }
}
