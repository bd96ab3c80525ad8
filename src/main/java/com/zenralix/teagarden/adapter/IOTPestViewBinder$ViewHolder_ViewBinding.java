/*
 * Looks up the image view and two text views of an IOTPestViewBinder.ViewHolder by id and stores
 * them in the holder's fields. unbind sets those fields back to null, and each instance can unbind
 * only once.
 */
package com.zenralix.teagarden.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenralix.teagarden.R;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

public class IOTPestViewBinder$ViewHolder_ViewBinding implements Unbinder {
  private IOTPestViewBinder.ViewHolder target;

  public IOTPestViewBinder$ViewHolder_ViewBinding(IOTPestViewBinder.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the row or the view has another
    // class; the quoted field name goes into that error message.
    target.imageview = Utils.findRequiredViewAsType(source, R.id.imageview, "field 'imageview'", QMUIRadiusImageView.class);
    target.tv01 = Utils.findRequiredViewAsType(source, R.id.tv01, "field 'tv01'", TextView.class);
    target.tv02 = Utils.findRequiredViewAsType(source, R.id.tv02, "field 'tv02'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IOTPestViewBinder.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageview = null;
    target.tv01 = null;
    target.tv02 = null;
  }
}
