// Stand-in for MPAndroidChart v3.0.0 (BarData): bar data sets and the bar width.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.Collections;

public class BarData extends ChartData<BarDataSet> {

    private float mBarWidth = 0.85f;

    public BarData(BarDataSet dataSet) {
        super(new ArrayList<>(Collections.singletonList(dataSet)));
    }

    public void setBarWidth(float barWidth) {
        mBarWidth = barWidth;
    }
}
