// Stand-in for MPAndroidChart v3.0.0 (PieEntry): one slice value with its label.
package com.github.mikephil.charting.data;

public class PieEntry extends Entry {

    private final String label;

    /** The icon is not kept: nothing is drawn. */
    public PieEntry(float value, String label, Object icon) {
        super(0f, value);
        this.label = label;
    }

    public float getValue() {
        return getY();
    }

    public String getLabel() {
        return label;
    }
}
