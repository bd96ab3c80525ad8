// Stand-in for MPAndroidChart v3.0.0 (ViewPortHandler): keeps the chart's zoom (scale) and its limits.
package com.github.mikephil.charting.utils;

public class ViewPortHandler {

    private float mScaleX = 1f;
    private float mScaleY = 1f;
    private float mMinScaleX = 1f;
    private float mMaxScaleX = Float.MAX_VALUE;

    /** 0 means no limit, as in MPAndroidChart. */
    public void setMaximumScaleX(float xScale) {
        mMaxScaleX = xScale == 0f ? Float.MAX_VALUE : xScale;
        mScaleX = limit(mScaleX);
    }

    /** Multiplies the current scale, kept within the limits. */
    public void zoom(float scaleX, float scaleY) {
        // MPAndroidChart's zoom only returns a matrix; this applies the scale.
        mScaleX = limit(mScaleX * scaleX);
        mScaleY = Math.max(1f, mScaleY * scaleY);
    }

    private float limit(float scaleX) {
        return Math.min(Math.max(mMinScaleX, scaleX), mMaxScaleX);
    }
}
