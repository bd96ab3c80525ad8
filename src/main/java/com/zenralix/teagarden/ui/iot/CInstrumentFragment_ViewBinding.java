/*
 * Binds the emptyView field of CInstrumentFragment to the view with id emptyView under the given
 * root. unbind clears the field and may run only once; a second call throws.
 */
package com.zenralix.teagarden.ui.iot;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenralix.teagarden.R;
import com.qmuiteam.qmui.widget.QMUIEmptyView;

public class CInstrumentFragment_ViewBinding implements Unbinder {
  private CInstrumentFragment target;

  @UiThread
  public CInstrumentFragment_ViewBinding(CInstrumentFragment target, View source) {
    this.target = target;

    // Fails with the quoted field name if the view is missing or of another type.
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", QMUIEmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CInstrumentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyView = null;
  }
}
