package app.ui.common.widget.calendarview.listener;

/**
 * Callback that receives a selected date as an int array.
 */
public interface DateSelectListener {
    void onDateSelected(int[] date);
}
