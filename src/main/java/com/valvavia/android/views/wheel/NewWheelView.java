package com.valvavia.android.views.wheel;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

import app.base.ui.widget.wheel.OnWheelChangedListener;

/**
 * Wheel of the picker dialogs: several change listeners, a settable row count, and one-character
 * labels padded with a leading zero unless turned off.
 */
public class NewWheelView extends WheelView {
    public final List<OnWheelChangedListener> changedListeners = new ArrayList<>();
    public boolean addZero = true;

    public NewWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fans the base wheel's single scroll listener out to every listener added here, and
        // reports this wheel as the source.
        setChangeListener((wheel, oldValue, newValue) -> {
            for (OnWheelChangedListener listener : changedListeners) {
                listener.onChanged(this, oldValue, newValue);
            }
        });
    }

    public void addChangedListener(OnWheelChangedListener listener) {
        changedListeners.add(listener);
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
    }

    /**
     * Takes the index as decimal text, such as "25.0".
     */
    public void setCurrentItem(String index) {
        // Rounds to the nearest whole index, so "25.0" selects 25 and "2.6" selects 3. Text that
        // is not a number throws NumberFormatException.
        setCurrentItem((int) Math.round(Double.parseDouble(index)));
    }

    public void setAddZero(boolean addZero) {
        this.addZero = addZero;
        invalidate();
    }

    @Override
    public String getLabel(int index) {
        String label = super.getLabel(index);
        // Only labels shorter than two characters get the zero, so "7" becomes "07" and "12" stays
        // as it is.
        return addZero && label.length() < 2 ? "0" + label : label;
    }
}
