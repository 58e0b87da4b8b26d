// Stand-in for MPAndroidChart's ValueFormatter: turns axis and entry values into label text.
package com.github.mikephil.charting.formatter;

import java.text.DecimalFormat;

public class ValueFormatter {
    public String getFormattedValue(float value) {
        // MPAndroidChart returns String.valueOf(value); this stub groups digits instead.
        return new DecimalFormat("###,###,##0.#").format(value);
    }
}
