/*
 * ButterKnife binding for FarmingOpsAddActivity. It fills four view fields and routes clicks on
 * the submit button to onViewClicked. The button is kept in btnSubmit so that unbind can remove
 * its listener, and unbind then nulls every field and the target.
 */
package com.zenralix.teagarden.ui.task;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenralix.teagarden.R;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class FarmingOpsAddActivity_ViewBinding implements Unbinder {
  private FarmingOpsAddActivity target;

  private View btnSubmit;

  @UiThread
  public FarmingOpsAddActivity_ViewBinding(FarmingOpsAddActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FarmingOpsAddActivity_ViewBinding(final FarmingOpsAddActivity target, View source) {
    this.target = target;

    target.layoutOps = Utils.findRequiredViewAsType(source, R.id.layout_ops, "field 'layoutOps'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.topbar = Utils.findRequiredViewAsType(source, R.id.evay_topbar, "field 'topbar'", QMUITopBarLayout.class);
    target.layoutBody = Utils.findRequiredViewAsType(source, R.id.layout_body, "field 'layoutBody'", QMUILinearLayout.class);
    View view;
    // The button is required for the click method even though no activity field holds it, so a
    // layout without btn_submit fails here.
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onViewClicked'");
    btnSubmit = view;
    // DebouncingOnClickListener drops further clicks until the main thread has run its re-enable
    // step, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FarmingOpsAddActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutOps = null;
    target.recyclerView = null;
    target.topbar = null;
    target.layoutBody = null;

    // Removing the listener stops a late click from calling into the unbound activity.
    btnSubmit.setOnClickListener(null);
    btnSubmit = null;
  }
}
