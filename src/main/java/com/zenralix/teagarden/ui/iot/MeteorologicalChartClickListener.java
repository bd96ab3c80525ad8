/*
 * A click listener that stores one chart row's title view, chart, row position and data item. On
 * every click it passes them to MeteorologicalFragment.switchInterval, sending the item's code
 * instead of the whole item.
 */
package com.zenralix.teagarden.ui.iot;

import android.view.View;
import android.widget.TextView;

import com.quarobex.datasourcelib.net.evay.bean.ChartsItem;
import com.github.mikephil.charting.charts.LineChart;

/**
 * 折线图点击监听器
 */
public final class MeteorologicalChartClickListener implements View.OnClickListener {
  public final MeteorologicalFragment fragment;
  public final TextView titleView;
  public final LineChart chart;
  /**
   * The row index is taken at construction and is only passed through on each click; the listener
   * never reads it itself.
   */
  public final int position;
  public final ChartsItem item;

  public MeteorologicalChartClickListener(MeteorologicalFragment fragment,
                                   TextView titleView,
                                   LineChart chart,
                                   int position,
                                   ChartsItem item) {
    this.fragment = fragment;
    this.titleView = titleView;
    this.chart = chart;
    this.position = position;
    this.item = item;
  }

  @Override public final void onClick(View view) {
    // Opens the fragment's period sheet for this row's chart.
    fragment.switchInterval(titleView, chart, position, item.getCode());
  }
}
