/*
 * Connects MineFragment's annotated fields and its click handler to views inside the inflated
 * root, and undoes that on unbind. The constructor looks up seven views by ID and casts them into
 * the fragment's fields. It then attaches a debouncing listener to four clickable views, each
 * forwarding the tap to onViewClicked. Those four views are kept here so that unbind can detach
 * their listeners; unbind clears everything and may run only once.
 */
package com.zenralix.teagarden.ui.tab;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenralix.teagarden.R;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind and then used as the marker that bindings were already cleared.
   */
  private MineFragment target;

  private View layoutUserView;

  private View tvMenu01View;

  private View tvMenu02View;

  private View tvMenu03View;

  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the ID is missing or the view has the wrong type; the
    // description string names the field in that error.
    target.layoutTop = Utils.findRequiredViewAsType(source, R.id.layout_top, "field 'layoutTop'", RelativeLayout.class);
    target.tvMsg01 = Utils.findRequiredViewAsType(source, R.id.tv_msg01, "field 'tvMsg01'", TextView.class);
    target.tvMsg02 = Utils.findRequiredViewAsType(source, R.id.tv_msg02, "field 'tvMsg02'", TextView.class);
    target.tvMsg03 = Utils.findRequiredViewAsType(source, R.id.tv_msg03, "field 'tvMsg03'", TextView.class);
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUsername'", TextView.class);
    target.tvUserrole = Utils.findRequiredViewAsType(source, R.id.tv_userrole, "field 'tvUserrole'", TextView.class);
    target.tvUnlogin = Utils.findRequiredViewAsType(source, R.id.tv_unlogin, "field 'tvUnlogin'", TextView.class);
    // layout_user has no field in the fragment; the view is held only so its listener can be
    // removed later.
    view = Utils.findRequiredView(source, R.id.layout_user, "method 'onViewClicked'");
    layoutUserView = view;
    // The debouncing listener suppresses rapid repeat taps, so a double tap does not run
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_menu01, "method 'onViewClicked'");
    tvMenu01View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_menu02, "method 'onViewClicked'");
    tvMenu02View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_menu03, "method 'onViewClicked'");
    tvMenu03View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MineFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the fragment's view fields so it keeps no references to the views of a destroyed
    // layout.
    target.layoutTop = null;
    target.tvMsg01 = null;
    target.tvMsg02 = null;
    target.tvMsg03 = null;
    target.tvUsername = null;
    target.tvUserrole = null;
    target.tvUnlogin = null;

    // Each anonymous listener captures target, so leaving it attached would keep the fragment
    // reachable from a surviving view.
    layoutUserView.setOnClickListener(null);
    layoutUserView = null;
    tvMenu01View.setOnClickListener(null);
    tvMenu01View = null;
    tvMenu02View.setOnClickListener(null);
    tvMenu02View = null;
    tvMenu03View.setOnClickListener(null);
    tvMenu03View = null;
  }
}
