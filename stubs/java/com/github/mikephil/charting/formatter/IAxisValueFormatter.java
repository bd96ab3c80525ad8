// Stand-in for MPAndroidChart v3.0.0 (IAxisValueFormatter, with getDecimalDigits as in 3.0.0).
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

public interface IAxisValueFormatter {

    String getFormattedValue(float value, AxisBase axis);

    int getDecimalDigits();
}
