/*
 * Stateless static helpers. They turn file and content URIs into filesystem paths or display
 * names, dump bytes as hex and read little-endian integers from byte arrays. They also expand and
 * check Bluetooth short UUIDs, read and write typed values in an activity's private preferences,
 * and format speeds and durations as text. isUuid relies on expandUuid, and both little-endian
 * readers rely on unsignedByte.
 */
package com.valvavia.android.twootablue.ibluz.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ContentUris;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import com.tamic.novate.util.FileUtil;

import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import androidx.documentfile.provider.DocumentFile;

public class Utils {

    /**
     * Values under 1024 are shown in bytes per second, others are divided by 1024, so 2048 gives
     * "2.00KBps". String.format uses the default locale, so the decimal separator can vary.
     */
    public static String formatSpeed(float speed) {
        return speed < 1024.0F ? String.format("%.2fBps", speed) : String.format("%.2fKBps", speed / 1024.0F);
    }

    /**
     * File URIs give their path directly, and below API 19 content URIs go straight to
     * FileUtil.getDataColumn. From API 19 on, document URIs are decoded by provider type (external
     * storage, downloads or media), and other content URIs query the data column. Cases not
     * handled return null.
     */
    public static String getPathFromUri(Context ctx, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        } else if ("content".equals(uri.getScheme()) && Build.VERSION.SDK_INT < 19) {
            return FileUtil.getDataColumn(ctx, uri, null, null);
        } else if ("content".equals(uri.getScheme()) && Build.VERSION.SDK_INT >= 19) {
            if (DocumentsContract.isDocumentUri(ctx, uri)) {
                if (FileUtil.isExternalStorageDocument(uri)) {
                    String documentId = DocumentsContract.getDocumentId(uri);
                    // External-storage document ids have the form volume:relative path, and only
                    // the primary volume is mapped to a path under external storage.
                    String[] parts = documentId.split(":");
                    if ("primary".equalsIgnoreCase(parts[0])) {
                        return Environment.getExternalStorageDirectory() + "/" + parts[1];
                    }
                } else if (FileUtil.isDownloadsDocument(uri)) {
                    String documentId = DocumentsContract.getDocumentId(uri);
                    // Below API 26 the id is parsed as a number and appended to each downloads
                    // base URI in turn. A lookup that throws is printed, and the next base is
                    // tried.
                    if (Build.VERSION.SDK_INT < 26) {
                        String[] prefixes = new String[]{"content://downloads/public_downloads", "content://downloads/my_downloads", "content://downloads/all_downloads"};

                        for (int i = 0; i < prefixes.length; ++i) {
                            String prefix = prefixes[i];
                            Uri contentUri = ContentUris.withAppendedId(Uri.parse(prefix), Long.valueOf(documentId).longValue());
                            try {
                                String path = FileUtil.getDataColumn(ctx, contentUri, null, null);
                                if (path != null) {
                                    return path;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        String path = FileUtil.getDataColumn(ctx, uri, null, null);
                        if (path != null) {
                            return path;
                        }
                    }
                } else if (FileUtil.isMediaDocument(uri)) {
                    String documentId = DocumentsContract.getDocumentId(uri);
                    // Media document ids have the form type:row id. The row id is matched against
                    // _id in the image, video or audio table that the type selects.
                    String[] parts = documentId.split(":");
                    String type = parts[0];
                    Uri contentUri = null;
                    if ("image".equals(type)) {
                        contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    } else if ("video".equals(type)) {
                        contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                    } else if ("audio".equals(type)) {
                        contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                    }

                    String selection = "_id=?";
                    String[] selectionArgs = new String[]{parts[1]};
                    return FileUtil.getDataColumn(ctx, contentUri, selection, selectionArgs);
                }
            } else if ("content".equalsIgnoreCase(uri.getScheme())) {
                return FileUtil.getDataColumn(ctx, uri, null, null);
            } else if ("file".equalsIgnoreCase(uri.getScheme())) {
                return uri.getPath();
            }

            return null;
        } else {
            return null;
        }
    }

    /**
     * Returns the document's display name from DocumentFile, not a path, or null when either
     * argument is null.
     */
    public static String getPathFromContext(Context context, Uri uri) {
        if (context != null && uri != null) {
            DocumentFile document = DocumentFile.fromSingleUri(context, uri);
            return document == null ? null : document.getName();
        } else {
            return null;
        }
    }

    /**
     * Each byte is masked to 0–255 and written as two lowercase hex digits after a space, so
     * {0x0A, 0xFF} gives " 0a ff". An empty array gives an empty string.
     */
    public static String bytesToHex(byte[] bytes) {
        String result = "";

        for (int i = 0; i < bytes.length; ++i) {
            String hex = Integer.toHexString(bytes[i] & 255);
            if (hex.length() == 1) {
                hex = "0" + hex;
            }

            result = result + " " + hex;
        }

        return result;
    }

    public static boolean isAppInForeground(Context context) {
        // "activity" is Context.ACTIVITY_SERVICE, and importance 100 is IMPORTANCE_FOREGROUND. The
        // result is true only when this app's own process is listed as foreground, and a null or
        // empty list counts as not foreground.
        ActivityManager activityManager = (ActivityManager) context.getSystemService("activity");
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
        if (processes != null && processes.size() != 0) {
            Iterator<ActivityManager.RunningAppProcessInfo> iterator = processes.iterator();

            while (iterator.hasNext()) {
                ActivityManager.RunningAppProcessInfo info = iterator.next();
                if (info.processName.equals(context.getPackageName()) && info.importance == 100) {
                    return true;
                }
            }

            return false;
        } else {
            return false;
        }
    }

    public static boolean isUuid(String uuid) {
        try {
            // Input of up to eight characters is first expanded to a full Bluetooth UUID. Any
            // exception yields false, including one from UUID.fromString or the
            // NullPointerException from a null argument.
            String fullUuid = uuid.length() <= 8 ? expandUuid(uuid) : uuid;
            UUID.fromString(fullUuid).toString();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static void logBytes(String tag, byte[] data) {
        bytesToHex(data);
    }

    /**
     * Reads a byte as unsigned, so (byte) -1 gives 255.
     */
    public static int unsignedByte(byte value) {
        return value & 255;
    }

    /**
     * The runtime type of defaultValue picks the typed getter. A null default, or a default of any
     * other type, is returned as is without reading anything stored.
     */
    public static Object getPreference(Activity activity, String key, Object defaultValue) {
        SharedPreferences preferences = activity.getPreferences(0);
        return defaultValue instanceof String ? preferences.getString(key, (String) defaultValue) : (defaultValue instanceof Boolean ? Boolean.valueOf(preferences.getBoolean(key, ((Boolean) defaultValue).booleanValue())) : (defaultValue instanceof Integer ? Integer.valueOf(preferences.getInt(key, ((Integer) defaultValue).intValue())) : (defaultValue instanceof Long ? Long.valueOf(preferences.getLong(key, ((Long) defaultValue).longValue())) : (defaultValue instanceof Float ? Float.valueOf(preferences.getFloat(key, ((Float) defaultValue).floatValue())) : defaultValue))));
    }

    /**
     * Only String, Boolean, Integer, Long and Float values are stored, and any other value is
     * ignored. apply still runs either way and writes asynchronously.
     */
    public static void putPreference(Activity activity, String key, Object value) {
        SharedPreferences preferences = activity.getPreferences(0);
        SharedPreferences.Editor editor = preferences.edit();
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, ((Boolean) value).booleanValue());
        } else if (value instanceof Integer) {
            editor.putInt(key, ((Integer) value).intValue());
        } else if (value instanceof Long) {
            editor.putLong(key, ((Long) value).longValue());
        } else if (value instanceof Float) {
            editor.putFloat(key, ((Float) value).floatValue());
        }

        editor.apply();
    }

    /**
     * Splits seconds into hours, minutes and seconds, and shows hours only when nonzero. For
     * example, 125 gives "02:05" and 3725 gives "01:02:05".
     */
    public static String formatDuration(long totalSeconds) {
        long seconds = totalSeconds;
        long hours = 0L;
        long minutes = 0L;
        if (totalSeconds >= 60L) {
            long totalMinutes = totalSeconds / 60L;
            seconds = totalSeconds % 60L;
            if (totalMinutes >= 60L) {
                long totalHours = totalMinutes / 60L;
                totalMinutes %= 60L;
                minutes = totalMinutes;
                hours = totalHours;
            } else {
                minutes = totalMinutes;
            }
        }

        return hours > 0L ? String.format("%02d:%02d:%02d", new Object[]{Long.valueOf(hours), Long.valueOf(minutes), Long.valueOf(seconds)}) : String.format("%02d:%02d", new Object[]{Long.valueOf(minutes), Long.valueOf(seconds)});
    }

    /**
     * Left-pads the input with zeros to eight characters and appends the tail of the Bluetooth
     * base UUID, so "180d" becomes "0000180d-0000-1000-8000-00805F9B34FB". Input of eight or more
     * characters is neither padded nor trimmed.
     */
    public static String expandUuid(String shortUuid) {
        for (int length = shortUuid.length(); length < 8; ++length) {
            shortUuid = String.format("0%s", new Object[]{shortUuid});
        }

        shortUuid = shortUuid + "-0000-1000-8000-00805F9B34FB";
        return shortUuid;
    }

    /**
     * Combines four bytes from offset with the least significant first, so 01 02 03 04 gives
     * 0x04030201. A last byte of 0x80 or more makes the result negative.
     */
    public static int readInt32LE(byte[] bytes, int offset) {
        return unsignedByte(bytes[offset++]) | unsignedByte(bytes[offset++]) << 8 | unsignedByte(bytes[offset++]) << 16 | unsignedByte(bytes[offset++]) << 24;
    }

    /**
     * Reads two bytes with the low byte first, so the result always lies in 0–65535; for example,
     * 34 12 gives 0x1234.
     */
    public static int readInt16LE(byte[] bytes, int offset) {
        return unsignedByte(bytes[offset]) | unsignedByte(bytes[offset + 1]) << 8;
    }

}
