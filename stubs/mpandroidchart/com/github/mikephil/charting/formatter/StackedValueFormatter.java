// Stand-in for MPAndroidChart's StackedValueFormatter: fixed decimals plus a suffix.
package com.github.mikephil.charting.formatter;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class StackedValueFormatter extends ValueFormatter {
    private final String mSuffix;
    private final int mDecimals;

    /**
     * drawWholeStack is ignored; the library also groups thousands.
     */
    public StackedValueFormatter(boolean drawWholeStack, String suffix, int decimals) {
        mSuffix = suffix;
        mDecimals = decimals;
    }

    @Override
    public String getFormattedValue(float value) {
        return new BigDecimal(value).setScale(mDecimals, RoundingMode.HALF_UP).toPlainString() + mSuffix;
    }
}
