/*
 * Binds the fragment's three view fields by id from the inflated root, and sets them back to null
 * on unbind. A second unbind throws IllegalStateException.
 */
package com.zenralix.teagarden.ui.iot;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenralix.teagarden.R;
import com.qmuiteam.qmui.widget.QMUIEmptyView;

public class WeatherStationFragment_ViewBinding implements Unbinder {
  private WeatherStationFragment target;

  public WeatherStationFragment_ViewBinding(WeatherStationFragment target, View source) {
    this.target = target;

    // Throws when no view has this id or the view is not of the given type.
    target.layoutSensor = Utils.findRequiredViewAsType(source, R.id.layout_sensor, "field 'layoutSensor'", LinearLayout.class);
    target.layoutCharts = Utils.findRequiredViewAsType(source, R.id.layout_charts, "field 'layoutCharts'", LinearLayout.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", QMUIEmptyView.class);
  }

  @Override
  public void unbind() {
    WeatherStationFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // target is cleared first, so any later unbind call reaches the throw above.
    this.target = null;

    target.layoutSensor = null;
    target.layoutCharts = null;
    target.emptyView = null;
  }
}
