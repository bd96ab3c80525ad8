// Stand-in for MPAndroidChart v3.0.0 (PieDataSet): slices with their spacing.
package com.github.mikephil.charting.data;

import java.util.List;

public class PieDataSet extends DataSet<PieEntry> {

    private float mSliceSpace = 0f;
    private float mShift = 18f;

    public PieDataSet(List<PieEntry> values, String label) {
        super(values, label);
    }

    /** Kept within 0..20, as in MPAndroidChart. */
    public void setSliceSpace(float spaceDp) {
        mSliceSpace = Math.min(Math.max(spaceDp, 0f), 20f);
    }

    /**
     * Kept as given; MPAndroidChart converts it from dp to pixels.
     */
    public void setSelectionShift(float shift) {
        mShift = shift;
    }
}
