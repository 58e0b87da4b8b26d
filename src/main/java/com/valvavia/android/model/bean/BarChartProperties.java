/*
 * Bar colour and y-axis line colour for a chart, both white by default.
 */
package com.valvavia.android.model.bean;

import android.graphics.Color;

/**
 * 设置图表属性的构造类
 */

public class BarChartProperties {
    public int barColor = Color.WHITE;
    public int yLineColor = Color.WHITE;
}
