/*
 * Extracts the entries of a zip archive into a target directory. unzipFile walks the entries and
 * makes folders for directory entries. It maps each file entry to an output file through
 * resolveEntryFile, which creates the parent folders, then copies the entry's bytes. File entries
 * whose canonical path falls outside the target directory are skipped. Failures are caught and
 * logged, not thrown, so the caller can't tell success from failure.
 */
package com.valvavia.android.ui.device.fragment;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class UnzipUtility {


    /**
     * Backslashes become '/'. Each segment but the last becomes a subdirectory of outputDir,
     * created if missing, and the last segment is the file name. For example, 'a\b/c.png' under
     * '/out' yields '/out/a/b/c.png' and creates '/out/a/b'.
     */
    public static File resolveEntryFile(String outputDir, String entryName) {
        entryName = entryName.replace("\\", "/");
        String entryNameArry[] = entryName.split("/");
        File mCurrentFile = new File(outputDir);
        if (entryNameArry.length > 1) {
            for (int j = 0; j < entryNameArry.length - 1; j++) {
                String s = entryNameArry[j];
                mCurrentFile = new File(mCurrentFile, s);
            }
            if (!mCurrentFile.exists())
                mCurrentFile.mkdirs();
            entryName = entryNameArry[entryNameArry.length - 1];
            mCurrentFile = new File(mCurrentFile, entryName);
            return mCurrentFile;
        } else {
            mCurrentFile = new File(mCurrentFile, entryName);
            return mCurrentFile;
        }
    }

    /**
     * 将zip文件解压到目标目录
     */
    public static void unzipFile(String zipName, String targetPath) {
        try {
            int BUFF_SIZE = 1024 * 1024;
            File file = null;
            InputStream is = null;
            OutputStream os = null;

            // 直接使用ZipFile读取一次
            ZipFile zipfile = new ZipFile(zipName);
            Enumeration<? extends ZipEntry> entries = zipfile.entries();
            byte buf[] = new byte[BUFF_SIZE];
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                if (entry.isDirectory()) { // 若是个目录则建立该文件夹
                    // This joins by plain concatenation, so targetPath needs a trailing separator
                    // for the folder to land inside it; mkdir creates only the last level.
                    String dir = targetPath + entry.getName();
                    dir.trim();
                    file = new File(dir);
                    file.mkdir();
                    continue;
                }
                file = resolveEntryFile(targetPath, entry.getName());
                // 跳过会写到目标目录之外的条目
                if (!file.getCanonicalPath().startsWith(new File(targetPath).getCanonicalPath() + File.separator)) {
                    continue;
                }


                os = new BufferedOutputStream(new FileOutputStream(file));
                is = new BufferedInputStream(zipfile.getInputStream(entry));
                int readLen = 0;

                while ((readLen = is.read(buf, 0, 1024)) != -1) {
                    os.write(buf, 0, readLen);
                }
                is.close();
                os.close();
            }
            zipfile.close();
            file = new File(zipName);
            Log.d("解压zip", "unzipFile: 解压成功");
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("解压zip", "unzipFile: 解压失败：" + e);
        }
    }

}
