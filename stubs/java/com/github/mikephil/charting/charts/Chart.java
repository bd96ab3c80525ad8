// Stand-in for MPAndroidChart v3.0.0 (Chart): a plain View that keeps the data, description, legend and
// settings it is given. Nothing is drawn or animated.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

public abstract class Chart<T extends ChartData<? extends IDataSet<? extends Entry>>> extends View {

    protected T mData;
    protected Description mDescription = new Description();
    protected Legend mLegend = new Legend();
    protected ViewPortHandler mViewPortHandler = new ViewPortHandler();
    protected String mNoDataText = "No chart data available.";
    protected boolean mTouchEnabled = true;
    protected Highlight[] mIndicesToHighlight;
    protected float mExtraTopOffset, mExtraRightOffset, mExtraBottomOffset, mExtraLeftOffset;

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(T data) {
        mData = data;
        // Apart from clearing highlights, nothing is worked out from the data here;
        // MPAndroidChart's setData also sets a default value formatter on the data sets.
        mIndicesToHighlight = null;
        notifyDataSetChanged();
    }

    public T getData() {
        return mData;
    }

    /** Would lay the chart out again for changed data; there is no layout to redo here. */
    public void notifyDataSetChanged() {
    }

    public void setDescription(Description desc) {
        mDescription = desc;
    }

    public Description getDescription() {
        return mDescription;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public ViewPortHandler getViewPortHandler() {
        return mViewPortHandler;
    }

    public void setNoDataText(String text) {
        mNoDataText = text;
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    public void setExtraBottomOffset(float offset) {
        mExtraBottomOffset = offset;
    }

    /**
     * Offsets are kept exactly as given; MPAndroidChart converts these dp values to pixels first.
     */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        mExtraLeftOffset = left;
        mExtraTopOffset = top;
        mExtraRightOffset = right;
        mExtraBottomOffset = bottom;
    }

    /** Null clears the highlights. */
    public void highlightValues(Highlight[] highs) {
        mIndicesToHighlight = highs;
    }

    public void animateXY(int durationMillisX, int durationMillisY) {
    }

    public void animateY(int durationMillis, Easing.EasingOption easing) {
    }
}
