/*
 * Connects EnvironmentalMonitorFragment to its inflated layout: the constructor finds the view
 * with id tabSegment, checks that it is a QMUITabSegment and stores it in the fragment's
 * mTabSegment field, and unbind clears it again.
 */
package com.zenralix.teagarden.ui.iot;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenralix.teagarden.R;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

public class EnvironmentalMonitorFragment_ViewBinding implements Unbinder {
  private EnvironmentalMonitorFragment target;

  @UiThread
  public EnvironmentalMonitorFragment_ViewBinding(EnvironmentalMonitorFragment target,
      View source) {
    this.target = target;

    target.mTabSegment = Utils.findRequiredViewAsType(source, R.id.tabSegment, "field 'mTabSegment'", QMUITabSegment.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EnvironmentalMonitorFragment target = this.target;
    // A second unbind throws, because the first call clears target before nulling the fragment's
    // field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabSegment = null;
  }
}
