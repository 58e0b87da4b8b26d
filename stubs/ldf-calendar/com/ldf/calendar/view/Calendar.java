// Stand-in for the ldf calendar's Calendar view: a six-week month grid drawn by the day renderer;
// a tap selects the day or asks for the neighbouring month.
package com.ldf.calendar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import com.ldf.calendar.component.CalendarAttr;
import com.ldf.calendar.component.State;
import com.ldf.calendar.interf.IDayRenderer;
import com.ldf.calendar.interf.OnSelectDateListener;
import com.ldf.calendar.model.CalendarDate;

/**
 * Always draws six rows of seven days, starting with the week that holds the seed month's first
 * day, and has no week mode, unlike the ldf calendar's view, which can also show a single week.
 */
public class Calendar extends View {
    private CalendarDate seedDate = new CalendarDate();
    private CalendarDate selectedDate;
    private final IDayRenderer renderer;
    private final OnSelectDateListener listener;
    private final CalendarAttr.WeekArrayType weekType;

    public Calendar(Context context, OnSelectDateListener listener, CalendarAttr.WeekArrayType weekType, IDayRenderer renderer) {
        super(context);
        this.listener = listener;
        this.weekType = weekType;
        this.renderer = renderer;
    }

    public CalendarDate getSeedDate() {
        return seedDate;
    }

    public void showDate(CalendarDate seed, CalendarDate selected) {
        seedDate = seed;
        selectedDate = selected;
        invalidate();
    }

    private Day dayAt(int row, int col) {
        java.util.Calendar first = new CalendarDate(seedDate.year, seedDate.month, 1).toCalendar();
        int lead = first.get(java.util.Calendar.DAY_OF_WEEK) - (weekType == CalendarAttr.WeekArrayType.Monday ? 2 : 1);
        CalendarDate date = new CalendarDate(seedDate.year, seedDate.month, 1).modifyDay(row * 7 + col - (lead + 7) % 7);
        State state = date.month != seedDate.month ? (date.toCalendar().before(first) ? State.PAST_MONTH : State.NEXT_MONTH)
                : date.equals(selectedDate) ? State.SELECT : State.CURRENT_MONTH;
        return new Day(state, date, row, col);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (renderer instanceof DayView) {
            ((DayView) renderer).cellWidth = Math.max(1, getWidth() / 7);
            ((DayView) renderer).cellHeight = Math.max(1, getHeight() / 6);
        }
        for (int row = 0; row < 6; row++) {
            for (int col = 0; col < 7; col++) {
                renderer.drawDay(canvas, dayAt(row, col));
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getWidth() > 0 && getHeight() > 0) {
            Day day = dayAt(Math.min(5, (int) (event.getY() * 6 / getHeight())), Math.min(6, (int) (event.getX() * 7 / getWidth())));
            if (day.getState() == State.PAST_MONTH || day.getState() == State.NEXT_MONTH) {
                listener.onSelectOtherMonth(day.getState() == State.PAST_MONTH ? -1 : 1);
            } else {
                selectedDate = day.getDate();
                invalidate();
                listener.onSelectDate(day.getDate());
            }
            performClick();
        }
        return true;
    }
}
