/*
 * Closes any number of Closeable resources in one call, skipping null entries and printing an
 * IOException instead of throwing it, so each later resource still gets closed.
 */
package com.valvavia.android.util.file;

import java.io.Closeable;
import java.io.IOException;

/**
 * IO utilities.
 */
public final class CloseUtils {

    /**
     * Prevent instantiation
     */
    private CloseUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static void closeIO(final Closeable... closeables) {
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
