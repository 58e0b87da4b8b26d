package app.ui.common.widget.calendarview.listener;

import android.view.View;

import com.valvavia.android.views.calendarview.bean.DateBean;

/**
 * Callback for a tap on a day, given the tapped view and its DateBean.
 */
public interface DayClickListener {

    void onDayClick(View view, DateBean date);

}
