/*
 * Has no members; the private constructor prevents creating instances.
 */
package com.valvavia.android.util.thirddataplatform;

public class DebugLog {

    private DebugLog() {
    }

}
