/*
 * Connects EquipmentControlFragment to its inflated layout. The constructor finds tv_search,
 * emptyView, rv_list and iv_clear, and assigns the first three to the fragment's fields after
 * checking their types. tv_search and iv_clear both get click listeners that call onViewClicked,
 * which switches on the view id. DebouncingOnClickListener ignores clicks that arrive right after
 * one has been handled. The two clickable views are kept in their own fields so that unbind can
 * remove their listeners.
 */
package com.zenralix.teagarden.ui.iot;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenralix.teagarden.R;
import com.qmuiteam.qmui.widget.QMUIEmptyView;

public class EquipmentControlFragment_ViewBinding implements Unbinder {
  private EquipmentControlFragment target;

  private View tvSearchView;
  private View ivClearView;

  @UiThread
  public EquipmentControlFragment_ViewBinding(EquipmentControlFragment target,
      View source) {
    this.target = target;

    View view;
    // tv_search is required both as a field and as a click source, so one lookup serves both.
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onViewClicked'");
    target.tvSearch = Utils.castView(view, R.id.tv_search, "field 'tvSearch'", TextView.class);
    tvSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", QMUIEmptyView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_clear, "method 'onViewClicked'");
    ivClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EquipmentControlFragment target = this.target;
    // A second unbind throws because target was cleared by the first call. The fields are nulled
    // and the listeners removed so the views no longer call into the fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSearch = null;
    target.emptyView = null;
    target.recyclerView = null;

    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
    ivClearView.setOnClickListener(null);
    ivClearView = null;
  }
}
