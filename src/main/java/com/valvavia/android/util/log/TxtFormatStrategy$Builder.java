/*
 * Holds a log tag that defaults to PRETTY_LOGGER, behind a private constructor.
 */
package com.valvavia.android.util.log;

public final class TxtFormatStrategy$Builder {
    public String tag = "PRETTY_LOGGER";


    private TxtFormatStrategy$Builder() {
    }
}
