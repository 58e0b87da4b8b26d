package com.valvavia.android.views.wheel;

/**
 * Blood sugar values given in tenths and shown with one decimal: 30 to 190 shows 3.0 to 19.0.
 */
public class XueTangNumericWheelAdapter extends NumericWheelAdapter {

    public XueTangNumericWheelAdapter(int minValue, int maxValue) {
        super(minValue, maxValue);
    }

    @Override
    public String getItem(int index) {
        // Ignores multiply and format. With minValue 30, index 0 shows "3.0".
        return String.valueOf((minValue + index) / 10.0);
    }
}
