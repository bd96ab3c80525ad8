/*
 * Stores the title view, chart, row position and data item for one chart row of SoilFragment. On
 * every click it calls that fragment's switchInterval with these values, sending the item's code
 * instead of the item.
 */
package com.zenralix.teagarden.ui.iot;

import android.view.View;
import android.widget.TextView;

import com.zenralix.teagarden.utils.charts.MyLineChart;
import com.quarobex.datasourcelib.net.evay.bean.ChartsItem;

/**
 * 折线图点击监听器
 */
public final class SoilChartClickListener implements View.OnClickListener {
  public final SoilFragment fragment;
  public final TextView titleView;
  public final MyLineChart chart;
  public final int position;
  /**
   * Only the item's code is read, and only when a click happens.
   */
  public final ChartsItem item;

  public SoilChartClickListener(SoilFragment fragment,
                         TextView titleView,
                         MyLineChart chart,
                         int position,
                         ChartsItem item) {
    this.fragment = fragment;
    this.titleView = titleView;
    this.chart = chart;
    this.position = position;
    this.item = item;
  }

  @Override public final void onClick(View view) {
    fragment.switchInterval(titleView, chart, position, item.getCode());
  }
}
