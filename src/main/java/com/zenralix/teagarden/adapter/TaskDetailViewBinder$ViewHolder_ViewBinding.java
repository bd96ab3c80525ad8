/*
 * Looks up the six views of a TaskDetailViewBinder.ViewHolder by id, two image views and four text
 * views, and stores them in the holder. unbind sets each of them back to null and forgets the
 * holder.
 */
package com.zenralix.teagarden.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenralix.teagarden.R;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

public class TaskDetailViewBinder$ViewHolder_ViewBinding implements Unbinder {
  private TaskDetailViewBinder.ViewHolder target;

  public TaskDetailViewBinder$ViewHolder_ViewBinding(TaskDetailViewBinder.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the inflated row or the view is not of the
    // given class, and the message names the field.
    target.tvTaskType = Utils.findRequiredViewAsType(source, R.id.tv_task_type, "field 'tvTaskType'", TextView.class);
    target.ivVertical = Utils.findRequiredViewAsType(source, R.id.iv_vertical, "field 'ivVertical'", ImageView.class);
    target.tvTaskTitle = Utils.findRequiredViewAsType(source, R.id.tv_task_title, "field 'tvTaskTitle'", TextView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", QMUIRadiusImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskDetailViewBinder.ViewHolder target = this.target;
    // The holder reference is cleared before its fields, so a second call fails at the null check
    // above.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTaskType = null;
    target.ivVertical = null;
    target.tvTaskTitle = null;
    target.ivAvatar = null;
    target.tvTitle = null;
    target.tvDate = null;
  }
}
