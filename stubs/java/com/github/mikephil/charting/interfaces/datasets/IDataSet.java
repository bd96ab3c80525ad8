// Stand-in for MPAndroidChart v3.0.0 (IDataSet): the type of a chart's data sets.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

public interface IDataSet<T extends Entry> {
}
