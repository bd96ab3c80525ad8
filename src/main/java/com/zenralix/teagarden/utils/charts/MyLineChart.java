/*
 * A LineChart with only the XML inflation constructor, so it can be declared in layouts but not
 * built from a context alone.
 */
package com.zenralix.teagarden.utils.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.LineChart;

/**
 * 折线图（layout_mychart 中使用）
 */
public class MyLineChart extends LineChart {

    public MyLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
