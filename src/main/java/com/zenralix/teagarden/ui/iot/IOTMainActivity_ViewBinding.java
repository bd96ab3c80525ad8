/*
 * Binds IOTMainActivity's views: the constructor finds each required view by id, casts it to its
 * field's type and stores it, and sends clicks on tv_select01, tv_select02 and iv_avatar to
 * onViewClicked through debouncing listeners. unbind undoes this by nulling every field and
 * detaching each listener, and may run only once.
 */
package com.zenralix.teagarden.ui.iot;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenralix.teagarden.R;

public class IOTMainActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind is detected.
   */
  private IOTMainActivity target;

  /**
   * Click views are kept so unbind can detach their listeners.
   */
  private View tvSelect01View;

  private View tvSelect02View;

  private View ivAvatarView;

  /**
   * Searches the activity's decor view, so the layout must already be set, as onCreate does before
   * ButterKnife.bind.
   */
  @UiThread
  public IOTMainActivity_ViewBinding(IOTMainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IOTMainActivity_ViewBinding(final IOTMainActivity target, View source) {
    this.target = target;

    // Each findRequired call throws when the id is absent or the view has another type; the
    // description string names the field in that error.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_select01, "field 'tvSelect01' and method 'onViewClicked'");
    target.tvSelect01 = Utils.castView(view, R.id.tv_select01, "field 'tvSelect01'", TextView.class);
    tvSelect01View = view;
    // The debouncing listener drops clicks that follow too quickly after an earlier one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_select02, "field 'tvSelect02' and method 'onViewClicked'");
    target.tvSelect02 = Utils.castView(view, R.id.tv_select02, "field 'tvSelect02'", TextView.class);
    tvSelect02View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv01 = Utils.findRequiredViewAsType(source, R.id.tv01, "field 'tv01'", TextView.class);
    target.tv02 = Utils.findRequiredViewAsType(source, R.id.tv02, "field 'tv02'", TextView.class);
    target.tv03 = Utils.findRequiredViewAsType(source, R.id.tv03, "field 'tv03'", TextView.class);
    target.tv04 = Utils.findRequiredViewAsType(source, R.id.tv04, "field 'tv04'", TextView.class);
    target.tv05 = Utils.findRequiredViewAsType(source, R.id.tv05, "field 'tv05'", TextView.class);
    target.tab0 = Utils.findRequiredViewAsType(source, R.id.tab0, "field 'tab0'", RadioButton.class);
    target.tab1 = Utils.findRequiredViewAsType(source, R.id.tab1, "field 'tab1'", RadioButton.class);
    target.tab2 = Utils.findRequiredViewAsType(source, R.id.tab2, "field 'tab2'", RadioButton.class);
    target.ivTab01 = Utils.findRequiredViewAsType(source, R.id.iv_tab01, "field 'ivTab01'", ImageView.class);
    target.ivTab02 = Utils.findRequiredViewAsType(source, R.id.iv_tab02, "field 'ivTab02'", ImageView.class);
    target.ivTab03 = Utils.findRequiredViewAsType(source, R.id.iv_tab03, "field 'ivTab03'", ImageView.class);
    // iv_avatar is looked up only for its click; it has no field.
    view = Utils.findRequiredView(source, R.id.iv_avatar, "method 'onViewClicked'");
    ivAvatarView = view;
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
    IOTMainActivity target = this.target;
    // A second call throws, because target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollView = null;
    target.tvSelect01 = null;
    target.tvSelect02 = null;
    target.tv01 = null;
    target.tv02 = null;
    target.tv03 = null;
    target.tv04 = null;
    target.tv05 = null;
    target.tab0 = null;
    target.tab1 = null;
    target.tab2 = null;
    target.ivTab01 = null;
    target.ivTab02 = null;
    target.ivTab03 = null;

    // Detaching the listeners drops their references to the activity.
    tvSelect01View.setOnClickListener(null);
    tvSelect01View = null;
    tvSelect02View.setOnClickListener(null);
    tvSelect02View = null;
    ivAvatarView.setOnClickListener(null);
    ivAvatarView = null;
  }
}
