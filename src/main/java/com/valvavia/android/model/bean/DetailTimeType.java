/*
 * Time spans for detail data: day, week, one month, six months and year.
 */
package com.valvavia.android.model.bean;

public enum DetailTimeType {

    /**
     * 时间单位--天
     */
    DAY,

    /**
     * 时间单位--周
     */
    WEEK,

    /**
     * 时间单位--月
     */
    ONE_MONTH,

    /**
     * 时间单位--6个月
     */
    SIX_MONTH,

    /**
     * 时间单位--年
     */
    YEAR,
}
