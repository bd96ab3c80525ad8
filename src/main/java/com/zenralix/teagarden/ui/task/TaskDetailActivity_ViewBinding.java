/*
 * Connects three view fields of TaskDetailActivity for ButterKnife: the list, the tab segment and
 * the refresh layout. Each view is found by id and checked against its type. The one-argument
 * constructor searches the activity window's decor view. unbind nulls all three fields and may run
 * only once, since a second call throws.
 */
package com.zenralix.teagarden.ui.task;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenralix.teagarden.R;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class TaskDetailActivity_ViewBinding implements Unbinder {
  private TaskDetailActivity target;

  @UiThread
  public TaskDetailActivity_ViewBinding(TaskDetailActivity target) {
    // The decor view contains the whole window content, so every id in the set layout can be found
    // under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TaskDetailActivity_ViewBinding(TaskDetailActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'recyclerView'", RecyclerView.class);
    target.mTabSegment = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabSegment'", QMUITabSegment.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.mTabSegment = null;
    target.refreshLayout = null;
  }
}
