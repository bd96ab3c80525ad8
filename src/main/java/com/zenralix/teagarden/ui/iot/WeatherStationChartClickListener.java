/*
 * A click listener that stores one chart row's title view, chart, row position and data item. On
 * every click it passes them to WeatherStationFragment.switchInterval, sending the item's code
 * instead of the item.
 */
package com.zenralix.teagarden.ui.iot;

import android.view.View;
import android.widget.TextView;

import com.quarobex.datasourcelib.net.evay.bean.ChartsItem;
import com.github.mikephil.charting.charts.LineChart;

/**
 * 折线图点击监听器
 */
public final class WeatherStationChartClickListener implements View.OnClickListener {
  public final WeatherStationFragment fragment;
  public final TextView titleView;
  public final LineChart chart;
  public final int position;
  public final ChartsItem item;

  public WeatherStationChartClickListener(WeatherStationFragment fragment,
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
    // getCode is read at click time, not in the constructor, so the code sent is whatever the item
    // holds when tapped.
    fragment.switchInterval(titleView, chart, position, item.getCode());
  }
}
