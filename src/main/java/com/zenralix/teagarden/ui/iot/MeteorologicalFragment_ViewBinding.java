/*
 * Connects MeteorologicalFragment's three bound fields to views found by id in the inflated
 * layout, and clears them again in unbind.
 */
package com.zenralix.teagarden.ui.iot;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenralix.teagarden.R;
import com.qmuiteam.qmui.widget.QMUIEmptyView;

public class MeteorologicalFragment_ViewBinding implements Unbinder {
  private MeteorologicalFragment target;

  public MeteorologicalFragment_ViewBinding(MeteorologicalFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type.
    target.layoutSensor = Utils.findRequiredViewAsType(source, R.id.layout_sensor, "field 'layoutSensor'", LinearLayout.class);
    target.layoutCharts = Utils.findRequiredViewAsType(source, R.id.layout_charts, "field 'layoutCharts'", LinearLayout.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", QMUIEmptyView.class);
  }

  @Override
  public void unbind() {
    MeteorologicalFragment target = this.target;
    // A second unbind throws because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutSensor = null;
    target.layoutCharts = null;
    target.emptyView = null;
  }
}
