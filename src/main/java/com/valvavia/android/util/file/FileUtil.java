/*
 * Static helpers that delete, create and read files and folders, and report failure with false or
 * null instead of an exception. Several methods are plain aliases that forward to deleteFile,
 * deleteDir, createDir or readBytes.
 */
package com.valvavia.android.util.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class FileUtil {

    public static boolean deleteFile(File file) {
        // False for null, missing or undeletable files; a folder is deleted only if it is empty.
        return file != null && file.exists() && file.delete();
    }

    public static boolean deleteFile(String path) {
        return deleteFile(new File(path));
    }

    public static boolean deleteFileAt(String path) {
        return deleteFile(path);
    }

    public static boolean deleteFileByPath(String path) {
        return deleteFile(path);
    }

    public static boolean deleteByPath(String path) {
        return deleteFile(path);
    }

    public static void deleteDirectoryContents(String path) {
        // listFiles gives null when the path is not a readable folder, and then nothing happens.
        // The folder itself is kept.
        File[] children = new File(path).listFiles();
        if (children != null) {
            for (File child : children) {
                deleteDir(child);
            }
        }
    }

    /**
     * Depth first: the contents go before the folder, since File.delete fails on a non-empty
     * folder. The result reflects only the top-level delete.
     */
    public static boolean deleteDir(File dir) {
        if (dir.isDirectory()) {
            deleteDirectoryContents(dir.getPath());
        }
        return dir.delete();
    }

    public static boolean deleteRecursively(File dir) {
        return deleteDir(dir);
    }

    public static boolean createDir(File dir) {
        return dir.isDirectory() || dir.mkdirs();
    }

    public static boolean createDir(String path) {
        return createDir(new File(path));
    }

    public static boolean createDirectory(String path) {
        return createDir(path);
    }

    /**
     * An existing path counts as success only if it is a plain file; missing parent folders are
     * created first.
     */
    public static boolean createOrExistsFile(File file) {
        if (file.exists()) {
            return file.isFile();
        }
        File parent = file.getParentFile();
        if (parent != null && !createDir(parent)) {
            return false;
        }
        try {
            return file.createNewFile();
        } catch (IOException e) {
            return false;
        }
    }

    public static byte[] readBytes(File file) {
        try (FileInputStream in = new FileInputStream(file)) {
            // The buffer is sized from the length when the file is opened. The loop fills it
            // across short reads and stops early at end of stream, so a file that shrank leaves
            // trailing zeros.
            byte[] data = new byte[(int) file.length()];
            int offset = 0;
            int read;
            while (offset < data.length && (read = in.read(data, offset, data.length - offset)) > 0) {
                offset += read;
            }
            return data;
        } catch (IOException e) {
            return null;
        }
    }

    public static byte[] readFileBytes(File file) {
        return readBytes(file);
    }
}
