/*
 * Connects DialogControlActivity's annotated fields to the views in its layout and sends clicks on
 * layout_body to onViewClicked. The one-argument constructor searches the window's decor view.
 * Every lookup is required, so a missing id or a view of the wrong type raises an exception during
 * binding. unbind clears the fields and detaches the click listener; a second call throws
 * IllegalStateException.
 */
package com.zenralix.teagarden.ui.iot;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenralix.teagarden.R;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

public class DialogControlActivity_ViewBinding implements Unbinder {
  private DialogControlActivity target;

  /**
   * Kept so unbind can remove the listener it installed.
   */
  private View view7f0a0193;

  public DialogControlActivity_ViewBinding(DialogControlActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DialogControlActivity_ViewBinding(final DialogControlActivity target, View source) {
    this.target = target;

    View view;
    target.dialogLayout = Utils.findRequiredViewAsType(source, R.id.dialog_layout, "field 'dialogLayout'", LinearLayout.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.textview, "field 'textView'", TextView.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
    target.mTabSegment = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabSegment'", QMUITabSegment.class);
    view = Utils.findRequiredView(source, R.id.layout_body, "method 'onViewClicked'");
    view7f0a0193 = view;
    // The debouncing listener drops a click that follows another too closely.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DialogControlActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dialogLayout = null;
    target.textView = null;
    target.layout = null;
    target.mTabSegment = null;

    view7f0a0193.setOnClickListener(null);
    view7f0a0193 = null;
  }
}
