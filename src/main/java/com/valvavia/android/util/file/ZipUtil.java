/*
 * A holder that cannot be instantiated and implements Constant, so its code can use those
 * constants unqualified.
 */
package com.valvavia.android.util.file;

import com.valvavia.android.app.Constant;

public class ZipUtil implements Constant {

    private ZipUtil() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }


}
