// Stand-in for the ldf calendar's Day: one cell of a month grid.
package com.ldf.calendar.view;

import com.ldf.calendar.component.State;
import com.ldf.calendar.model.CalendarDate;

public class Day {
    private final CalendarDate date;
    private final State state;
    final int posRow;
    final int posCol;

    public Day(State state, CalendarDate date, int posRow, int posCol) {
        this.state = state;
        this.date = date;
        this.posRow = posRow;
        this.posCol = posCol;
    }

    public CalendarDate getDate() {
        return date;
    }

    public State getState() {
        return state;
    }
}
