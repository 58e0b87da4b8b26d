/*
 * Callback that reports a NewWheelView moving from an old value to a new value.
 */
package app.base.ui.widget.wheel;

import com.valvavia.android.views.wheel.NewWheelView;

public interface OnWheelChangedListener {
    void onChanged(NewWheelView wheelView, int oldValue, int newValue);
}
