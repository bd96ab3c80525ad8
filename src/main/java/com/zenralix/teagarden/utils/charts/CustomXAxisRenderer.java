/*
 * An X-axis renderer that hands its view port, axis and transformer to XAxisRenderer and overrides
 * nothing, so it draws exactly as the base class does.
 */
package com.zenralix.teagarden.utils.charts;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * 折线图 X 轴渲染器
 */
public class CustomXAxisRenderer extends XAxisRenderer {

    public CustomXAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans) {
        super(viewPortHandler, xAxis, trans);
    }
}
