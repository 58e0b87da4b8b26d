/*
 * Supplies wheel labels computed from the index rather than stored, so any range costs no memory.
 * The three public constructors default multiply to 1 and the format to none.
 */
package com.valvavia.android.views.wheel;

import java.util.Locale;

import app.base.ui.widget.wheel.WheelAdapter;

/**
 * Numbers from minValue * multiply up to maxValue * multiply in steps of multiply, optionally formatted.
 */
public class NumericWheelAdapter implements WheelAdapter {
    public final int minValue;
    public final int maxValue;
    public final int multiply;
    public final String format;

    public NumericWheelAdapter(int minValue, int maxValue) {
        this(minValue, maxValue, 1, null);
    }

    public NumericWheelAdapter(int minValue, int maxValue, String format) {
        this(minValue, maxValue, 1, format);
    }

    public NumericWheelAdapter(int minValue, int maxValue, int multiply) {
        this(minValue, maxValue, multiply, null);
    }

    private NumericWheelAdapter(int minValue, int maxValue, int multiply, String format) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.multiply = multiply;
        this.format = format;
    }

    @Override
    public String getItem(int index) {
        // For example, min 1, multiply 5 and index 2 give (1+2)*5 = 15.
        int value = (minValue + index) * multiply;
        // Locale.ENGLISH keeps the digits ASCII whatever the device locale is; a format of "%02d"
        // turns 5 into "05".
        return format == null ? String.valueOf(value) : String.format(Locale.ENGLISH, format, value);
    }

    @Override
    public int getItemsCount() {
        // Both ends are included, so 0..59 gives 60 items; a max below min gives zero or a
        // negative count.
        return maxValue - minValue + 1;
    }

    @Override
    public int getDefaultIndex() {
        return 0;
    }
}
