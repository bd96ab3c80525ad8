/*
 * Fills the three view fields of PestAnalyzeFragment from the given root view by id, and sets them
 * back to null on unbind.
 */
package com.zenralix.teagarden.ui.iot;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenralix.teagarden.R;
import com.qmuiteam.qmui.widget.QMUIEmptyView;

public class PestAnalyzeFragment_ViewBinding implements Unbinder {
  private PestAnalyzeFragment target;

  /**
   * findRequiredViewAsType throws when a view is missing or has the wrong type, so the layout must
   * contain all three ids.
   */
  public PestAnalyzeFragment_ViewBinding(PestAnalyzeFragment target, View source) {
    this.target = target;

    target.layoutSensor = Utils.findRequiredViewAsType(source, R.id.layout_sensor, "field 'layoutSensor'", LinearLayout.class);
    target.layoutCharts = Utils.findRequiredViewAsType(source, R.id.layout_charts, "field 'layoutCharts'", LinearLayout.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", QMUIEmptyView.class);
  }

  @Override
  public void unbind() {
    PestAnalyzeFragment target = this.target;
    // Unbinding works once: target is nulled below, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutSensor = null;
    target.layoutCharts = null;
    target.emptyView = null;
  }
}
