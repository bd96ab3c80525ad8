// Stand-in for MPAndroidChart v3.0.0 (BarLineChartBase): keeps the axes, their transformers, the x-axis
// renderer, zoom and grid settings of a line or combined chart.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;

public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet<? extends Entry>>> extends Chart<T> {

    protected XAxis mXAxis = new XAxis();
    protected YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    protected YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    protected Transformer mLeftAxisTransformer = new Transformer(mViewPortHandler);
    protected Transformer mRightAxisTransformer = new Transformer(mViewPortHandler);
    protected XAxisRenderer mXAxisRenderer = new XAxisRenderer(mViewPortHandler, mXAxis, mLeftAxisTransformer);
    protected boolean mDrawBorders;
    protected boolean mScaleXEnabled = true;
    protected boolean mScaleYEnabled = true;
    protected boolean mDrawGridBackground;
    protected int mGridBackgroundColor = Color.rgb(240, 240, 240);
    protected float mLowestVisibleX;

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public Transformer getTransformer(YAxis.AxisDependency which) {
        return which == YAxis.AxisDependency.LEFT ? mLeftAxisTransformer : mRightAxisTransformer;
    }

    public void setXAxisRenderer(XAxisRenderer xAxisRenderer) {
        mXAxisRenderer = xAxisRenderer;
    }

    public void setDrawBorders(boolean enabled) {
        mDrawBorders = enabled;
    }

    public void setScaleXEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
    }

    public void setScaleYEnabled(boolean enabled) {
        mScaleYEnabled = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public void setGridBackgroundColor(int color) {
        mGridBackgroundColor = color;
    }

    /** Scrolls so that the given x value is at the left edge. */
    public void moveViewToX(float xValue) {
        // Only the value is stored here; nothing scrolls, unlike MPAndroidChart, which moves the
        // view port.
        mLowestVisibleX = xValue;
    }

    /** Multiplies the current zoom; the view port keeps it within its limits. */
    public void zoom(float scaleX, float scaleY, float x, float y) {
        // The x and y arguments are ignored here; MPAndroidChart zooms around that point in
        // pixels.
        mViewPortHandler.zoom(scaleX, scaleY);
    }
}
