package com.valvavia.android.util.file;

/**
 * IO utilities.
 */
public final class CloseUtils {

    /**
     * Prevent instantiation
     */
    private CloseUtils() {
        // Throwing makes even reflective construction fail, not just ordinary calls.
        throw new UnsupportedOperationException("u can't instantiate me...");
    }
}
