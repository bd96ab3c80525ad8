// Stand-in for MPAndroidChart v3.0.0 (LegendEntry): one custom legend item.
package com.github.mikephil.charting.components;

public class LegendEntry {

    public String label;
    public int formColor;
}
