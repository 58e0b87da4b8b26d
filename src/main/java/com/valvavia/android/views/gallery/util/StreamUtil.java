/*
 * Closes each non-null Closeable in turn, printing and swallowing an IOException so that one
 * failure does not stop the rest.
 */
package com.valvavia.android.views.gallery.util;

import java.io.Closeable;
import java.io.IOException;

public class StreamUtil {

    public static void close(Closeable... closeables) {
        for (Closeable closeable : closeables) {
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
