package app.ui.common.widget.calendarview.listener;

import android.view.View;

import com.valvavia.android.views.calendarview.bean.DateBean;

/**
 * Callback told when a day view becomes selected or unselected, together with its DateBean.
 */
public interface DayStateListener {
    void onDayStateChanged(View dayView, DateBean dateBean, boolean selected);
}
