/*
 * Wires the camera screen's empty placeholder and grid from the inflated view into the fragment's
 * fields, and clears them again on unbind.
 */
package com.zenralix.teagarden.ui.iot;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenralix.teagarden.R;
import com.qmuiteam.qmui.widget.QMUIEmptyView;

public class VideoSurveillanceFragment_ViewBinding implements Unbinder {
  private VideoSurveillanceFragment target;

  public VideoSurveillanceFragment_ViewBinding(VideoSurveillanceFragment target, View source) {
    this.target = target;

    // The lookup throws if either id is missing or has another view type.
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", QMUIEmptyView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    VideoSurveillanceFragment target = this.target;
    // Clearing target first makes a second unbind fail instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyView = null;
    target.recyclerView = null;
  }
}
