// Stand-in for MPAndroidChart v3.0.0 (Transformer): the value-to-pixel transform of one axis; kept, not computed (nothing is drawn).
package com.github.mikephil.charting.utils;

public class Transformer {

    protected ViewPortHandler mViewPortHandler;

    public Transformer(ViewPortHandler viewPortHandler) {
        mViewPortHandler = viewPortHandler;
    }
}
