// Stand-in for MPAndroidChart v3.0.0 (LimitLine): a horizontal limit with its label and look.
package com.github.mikephil.charting.components;

import android.graphics.Color;

public class LimitLine extends ComponentBase {

    private final float mLimit;
    private final String mLabel;
    private float mLineWidth = 2f;
    private int mLineColor = Color.rgb(237, 91, 91);
    /** Dash length, space and phase; null for a solid line. */
    private float[] mDash;

    public LimitLine(float limit, String label) {
        mLimit = limit;
        mLabel = label;
    }

    public String getLabel() {
        return mLabel;
    }

    /**
     * Not converted from dp to pixels, unlike MPAndroidChart.
     */
    public void setLineWidth(float width) {
        mLineWidth = Math.min(Math.max(width, 0.2f), 12f);
    }

    public void setLineColor(int color) {
        mLineColor = color;
    }

    public void enableDashedLine(float lineLength, float spaceLength, float phase) {
        mDash = new float[]{lineLength, spaceLength, phase};
    }
}
