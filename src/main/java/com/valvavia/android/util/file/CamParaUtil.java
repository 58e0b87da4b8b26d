package com.valvavia.android.util.file;

/**
 * Camera parameter utilities.
 */
public class CamParaUtil {

    /**
     * The private constructor stops outside code from creating instances. Unlike the other helpers
     * here, it does not throw.
     */
    private CamParaUtil() {
    }
}
