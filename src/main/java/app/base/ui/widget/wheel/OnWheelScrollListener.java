/*
 * Callback that WheelScroller fires with the old and new item index when the current item changes.
 */
package app.base.ui.widget.wheel;

import com.valvavia.android.views.wheel.WheelView;

public interface OnWheelScrollListener {
  void onScrollChanged(WheelView wheelView, int oldValue, int newValue);
}
