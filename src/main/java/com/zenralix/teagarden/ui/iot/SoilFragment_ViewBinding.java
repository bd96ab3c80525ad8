/*
 * Wires the soil screen's two row containers and its empty placeholder from the inflated view into
 * the fragment's fields, and clears them again on unbind.
 */
package com.zenralix.teagarden.ui.iot;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenralix.teagarden.R;
import com.qmuiteam.qmui.widget.QMUIEmptyView;

public class SoilFragment_ViewBinding implements Unbinder {
  private SoilFragment target;

  public SoilFragment_ViewBinding(SoilFragment target, View source) {
    this.target = target;

    // Each lookup throws if the view id is absent or the view has a different type, so the layout
    // must contain all three ids.
    target.layoutSensor = Utils.findRequiredViewAsType(source, R.id.layout_sensor, "field 'layoutSensor'", LinearLayout.class);
    target.layoutCharts = Utils.findRequiredViewAsType(source, R.id.layout_charts, "field 'layoutCharts'", LinearLayout.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", QMUIEmptyView.class);
  }

  @Override
  public void unbind() {
    SoilFragment target = this.target;
    // A second unbind throws, because target is nulled by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutSensor = null;
    target.layoutCharts = null;
    target.emptyView = null;
  }
}
