/*
 * Connects DialogControlSingleActivity's annotated fields to the views in its layout and sends
 * submit-button clicks to onViewClicked. The one-argument constructor searches the window's decor
 * view. Every lookup is required, so a missing id or a view of the wrong type raises an exception
 * during binding. The btn_submit view is looked up once and serves as both the btnSubmit field and
 * the click source. unbind clears all eight fields and the listener, and a second call throws
 * IllegalStateException because target is already null.
 */
package com.zenralix.teagarden.ui.iot;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenralix.teagarden.R;

public class DialogControlSingleActivity_ViewBinding implements Unbinder {
  private DialogControlSingleActivity target;

  /**
   * Holds the submit view so unbind can detach its listener.
   */
  private View view7f0a0089;

  public DialogControlSingleActivity_ViewBinding(DialogControlSingleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DialogControlSingleActivity_ViewBinding(final DialogControlSingleActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'tvInput'", EditText.class);
    // tv05 starts as the textview5 found here; addParentBody may later replace it with the
    // textview5 inside layoutScroll.
    target.tv05 = Utils.findRequiredViewAsType(source, R.id.textview5, "field 'tv05'", TextView.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seeker, "field 'seekBar'", SeekBar.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.textview, "field 'textView'", TextView.class);
    target.layoutValue = Utils.findRequiredViewAsType(source, R.id.layout_value, "field 'layoutValue'", LinearLayout.class);
    target.layoutInput = Utils.findRequiredViewAsType(source, R.id.layout_input, "field 'layoutInput'", LinearLayout.class);
    target.layoutScroll = Utils.findRequiredViewAsType(source, R.id.layout_scroll, "field 'layoutScroll'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
    // The view found above is cast to Button for the field, so a non-Button at btn_submit fails
    // here.
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    view7f0a0089 = view;
    // The debouncing listener ignores a click that follows another too quickly, which reduces
    // repeated submits.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DialogControlSingleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvInput = null;
    target.tv05 = null;
    target.seekBar = null;
    target.textView = null;
    target.layoutValue = null;
    target.layoutInput = null;
    target.layoutScroll = null;
    target.btnSubmit = null;

    view7f0a0089.setOnClickListener(null);
    view7f0a0089 = null;
  }
}
