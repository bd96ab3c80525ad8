/*
 * Looks up the activity's top bar, web view and progress bar by id and stores them in its fields.
 * unbind later clears those fields, and it may run only once per binding.
 */
package com.zenralix.teagarden.ui.webview;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenralix.teagarden.R;
import com.quarobex.corelib.views.EvayWebView;
import com.qmuiteam.qmui.widget.QMUIProgressBar;
import com.qmuiteam.qmui.widget.QMUITopBar;

public class EvayWebViewActivity_ViewBinding implements Unbinder {
  private EvayWebViewActivity target;

  public EvayWebViewActivity_ViewBinding(EvayWebViewActivity target) {
    // Uses the window's decor view as the search root, so ids anywhere in the activity layout are
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public EvayWebViewActivity_ViewBinding(EvayWebViewActivity target, View source) {
    this.target = target;

    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.webView_topbar, "field 'mTopBar'", QMUITopBar.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", EvayWebView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.progress_horizontal, "field 'mProgress'", QMUIProgressBar.class);
  }

  @Override
  public void unbind() {
    EvayWebViewActivity target = this.target;
    // A second unbind throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mWebView = null;
    target.mProgress = null;
  }
}
