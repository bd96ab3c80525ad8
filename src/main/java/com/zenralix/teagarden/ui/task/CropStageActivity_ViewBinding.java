/*
 * ButterKnife binding for CropStageActivity. The constructor looks up each required view by id and
 * stores it in the activity's field, and unbind sets those fields and the stored target to null. A
 * second unbind throws because target is then already null.
 */
package com.zenralix.teagarden.ui.task;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenralix.teagarden.R;
import com.qmuiteam.qmui.widget.QMUIEmptyView;

public class CropStageActivity_ViewBinding implements Unbinder {
  private CropStageActivity target;

  @UiThread
  public CropStageActivity_ViewBinding(CropStageActivity target) {
    // With no explicit root, views are searched in the activity window's decor view, so
    // setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CropStageActivity_ViewBinding(CropStageActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field when the id is missing from the
    // layout or the view has another type, so a layout change fails at bind time.
    target.tvHouseTop01 = Utils.findRequiredViewAsType(source, R.id.tv_house_top01, "field 'tvHouseTop01'", TextView.class);
    target.tvHouseTop02 = Utils.findRequiredViewAsType(source, R.id.tv_house_top02, "field 'tvHouseTop02'", TextView.class);
    target.tvHouseTop03 = Utils.findRequiredViewAsType(source, R.id.tv_house_top03, "field 'tvHouseTop03'", TextView.class);
    target.tvHouseTop04 = Utils.findRequiredViewAsType(source, R.id.tv_house_top04, "field 'tvHouseTop04'", TextView.class);
    target.tvHouseTop05 = Utils.findRequiredViewAsType(source, R.id.tv_house_top05, "field 'tvHouseTop05'", TextView.class);
    target.tvHouseTop06 = Utils.findRequiredViewAsType(source, R.id.tv_house_top06, "field 'tvHouseTop06'", TextView.class);
    target.radiogroup = Utils.findRequiredViewAsType(source, R.id.radiogroup, "field 'radiogroup'", RadioGroup.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", QMUIEmptyView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CropStageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the check above catches a repeated unbind.
    this.target = null;

    target.tvHouseTop01 = null;
    target.tvHouseTop02 = null;
    target.tvHouseTop03 = null;
    target.tvHouseTop04 = null;
    target.tvHouseTop05 = null;
    target.tvHouseTop06 = null;
    target.radiogroup = null;
    target.emptyView = null;
    target.recyclerView = null;
  }
}
