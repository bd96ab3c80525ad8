/*
 * Wires TaskFragment's view fields and its single click handler onViewClicked to views in the
 * fragment's root, and releases them on unbind. The constructor fills twenty-one fields by ID and
 * type, including two parallel groups of container, empty view, refresh layout and list whose IDs
 * end in left and right. Five views get a debouncing listener that forwards taps to onViewClicked.
 * Three of them are also fields, while the park and house layouts are click targets only. unbind
 * nulls every field, detaches the five listeners and must be called at most once.
 */
package com.zenralix.teagarden.ui.tab;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenralix.teagarden.R;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class TaskFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind; that null is what makes a repeated unbind throw.
   */
  private TaskFragment target;

  /**
   * The five clickable views are held here only so unbind can remove their listeners.
   */
  private View tvTop03View;

  private View tvPlantFlagView;

  private View layoutCalendarView;

  private View layoutParkView;

  private View layoutHouseView;

  public TaskFragment_ViewBinding(final TaskFragment target, View source) {
    this.target = target;

    View view;
    target.topBarLayout = Utils.findRequiredViewAsType(source, R.id.evay_topbar, "field 'topBarLayout'", QMUITopBarLayout.class);
    target.layoutTop = Utils.findRequiredViewAsType(source, R.id.layout_top, "field 'layoutTop'", LinearLayout.class);
    target.ivCropAvatar = Utils.findRequiredViewAsType(source, R.id.iv_crop_avatar, "field 'ivCropAvatar'", QMUIRadiusImageView.class);
    target.tvTop01 = Utils.findRequiredViewAsType(source, R.id.tv_top_01, "field 'tvTop01'", TextView.class);
    target.tvTop02 = Utils.findRequiredViewAsType(source, R.id.tv_top_02, "field 'tvTop02'", TextView.class);
    // A view that is both a field and a click target is looked up once. castView then checks its
    // type, and the description string names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.tv_top_03, "field 'tvTop03' and method 'onViewClicked'");
    target.tvTop03 = Utils.castView(view, R.id.tv_top_03, "field 'tvTop03'", TextView.class);
    tvTop03View = view;
    // The listener calls target.onViewClicked with the tapped view, which then dispatches on that
    // view's ID.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The two radio tabs are bound as plain fields; no listener is attached to them here.
    target.tabLeft = Utils.findRequiredViewAsType(source, R.id.tab_left, "field 'tabLeft'", RadioButton.class);
    target.tabRight = Utils.findRequiredViewAsType(source, R.id.tab_right, "field 'tabRight'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.tv_plant_flag, "field 'tvPlantFlag' and method 'onViewClicked'");
    target.tvPlantFlag = Utils.castView(view, R.id.tv_plant_flag, "field 'tvPlantFlag'", TextView.class);
    tvPlantFlagView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layoutLeft = Utils.findRequiredViewAsType(source, R.id.layout_left, "field 'layoutLeft'", LinearLayout.class);
    target.emptyViewLeft = Utils.findRequiredViewAsType(source, R.id.emptyView_left, "field 'emptyViewLeft'", QMUIEmptyView.class);
    target.refreshLayoutLeft = Utils.findRequiredViewAsType(source, R.id.refreshLayout_left, "field 'refreshLayoutLeft'", SmartRefreshLayout.class);
    target.recyclerViewLeft = Utils.findRequiredViewAsType(source, R.id.rv_list_left, "field 'recyclerViewLeft'", RecyclerView.class);
    // The right-hand group mirrors the left one: container, empty view, refresh layout and list,
    // each under its own right-suffixed ID.
    target.layoutRigth = Utils.findRequiredViewAsType(source, R.id.layout_right, "field 'layoutRigth'", LinearLayout.class);
    target.emptyViewRight = Utils.findRequiredViewAsType(source, R.id.emptyView_right, "field 'emptyViewRight'", QMUIEmptyView.class);
    target.refreshLayoutRight = Utils.findRequiredViewAsType(source, R.id.refreshLayout_right, "field 'refreshLayoutRight'", SmartRefreshLayout.class);
    target.recyclerViewRight = Utils.findRequiredViewAsType(source, R.id.rv_list_right, "field 'recyclerViewRight'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.layout_calendar, "field 'layoutCalendar' and method 'onViewClicked'");
    target.layoutCalendar = Utils.castView(view, R.id.layout_calendar, "field 'layoutCalendar'", LinearLayout.class);
    layoutCalendarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Field names need not match IDs: tvDate is bound to tv_calendar.
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_calendar, "field 'tvDate'", TextView.class);
    target.tvPark = Utils.findRequiredViewAsType(source, R.id.tv_park, "field 'tvPark'", TextView.class);
    target.tvHouse = Utils.findRequiredViewAsType(source, R.id.tv_house, "field 'tvHouse'", TextView.class);
    // layout_park and layout_house are not stored in the fragment; only their click listeners
    // connect them to it.
    view = Utils.findRequiredView(source, R.id.layout_park, "method 'onViewClicked'");
    layoutParkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_house, "method 'onViewClicked'");
    layoutHouseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TaskFragment target = this.target;
    // Clearing target before touching the fields means a second call fails immediately at the null
    // check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls all twenty-one fields so the fragment no longer holds views from a layout that has
    // been torn down.
    target.topBarLayout = null;
    target.layoutTop = null;
    target.ivCropAvatar = null;
    target.tvTop01 = null;
    target.tvTop02 = null;
    target.tvTop03 = null;
    target.tabLeft = null;
    target.tabRight = null;
    target.tvPlantFlag = null;
    target.layoutLeft = null;
    target.emptyViewLeft = null;
    target.refreshLayoutLeft = null;
    target.recyclerViewLeft = null;
    target.layoutRigth = null;
    target.emptyViewRight = null;
    target.refreshLayoutRight = null;
    target.recyclerViewRight = null;
    target.layoutCalendar = null;
    target.tvDate = null;
    target.tvPark = null;
    target.tvHouse = null;

    // Every listener captures target, so each one is detached before its view reference is
    // dropped; otherwise a surviving view would keep the fragment reachable.
    tvTop03View.setOnClickListener(null);
    tvTop03View = null;
    tvPlantFlagView.setOnClickListener(null);
    tvPlantFlagView = null;
    layoutCalendarView.setOnClickListener(null);
    layoutCalendarView = null;
    layoutParkView.setOnClickListener(null);
    layoutParkView = null;
    layoutHouseView.setOnClickListener(null);
    layoutHouseView = null;
  }
}
