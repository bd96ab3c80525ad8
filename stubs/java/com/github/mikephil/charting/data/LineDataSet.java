// Stand-in for MPAndroidChart v3.0.0 (LineDataSet): a line's entries and look.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineDataSet extends DataSet<Entry> implements ILineDataSet {

    public enum Mode {
        LINEAR
    }

    private Mode mMode = Mode.LINEAR;
    private float mCubicIntensity = 0.2f;
    private boolean mDrawFilled;
    private int mFillColor = Color.rgb(140, 234, 255);
    private boolean mDrawCircles = true;
    private int mCircleColor = Color.rgb(140, 234, 255);
    private float mLineWidth = 2.5f;

    public LineDataSet(List<Entry> values, String label) {
        super(values, label);
    }

    public void setMode(Mode mode) {
        mMode = mode;
    }

    /** Kept within 0.05..1, as in MPAndroidChart. */
    public void setCubicIntensity(float intensity) {
        mCubicIntensity = Math.min(Math.max(intensity, 0.05f), 1f);
    }

    public void setDrawFilled(boolean filled) {
        mDrawFilled = filled;
    }

    public void setFillColor(int color) {
        mFillColor = color;
    }

    public void setDrawCircles(boolean enabled) {
        mDrawCircles = enabled;
    }

    public void setCircleColor(int color) {
        mCircleColor = color;
    }

    /**
     * Clamped as in MPAndroidChart but left in dp, whereas the library converts the width to
     * pixels.
     */
    public void setLineWidth(float width) {
        mLineWidth = Math.min(Math.max(width, 0.2f), 10f);
    }
}
