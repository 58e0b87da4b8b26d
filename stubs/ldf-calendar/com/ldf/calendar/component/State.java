// Stand-in for the ldf calendar's State: how a day cell relates to the shown month.
package com.ldf.calendar.component;

public enum State {
    CURRENT_MONTH, PAST_MONTH, NEXT_MONTH, SELECT
}
