package app.ui.common.widget.calendarview.listener;

import android.view.View;
import android.widget.TextView;

import com.valvavia.android.views.calendarview.bean.DateBean;

/**
 * Supplies the TextViews for a day cell, given the cell view and its DateBean.
 */
public interface DayViewsProvider {
    TextView[] createDayViews(View view, DateBean dateBean);
}
