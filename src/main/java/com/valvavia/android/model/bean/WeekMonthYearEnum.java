/*
 * Lists the three periods used for grouping: week, month and year.
 */
package com.valvavia.android.model.bean;

public enum  WeekMonthYearEnum {
    WEEK,
    MONTH,
    YEAR
}
