/*
 * Looks up the single ImageView of an ImageViewBinder.ViewHolder by id and stores it in the
 * holder. unbind nulls that field and drops the holder, so a second unbind throws
 * IllegalStateException.
 */
package com.zenralix.teagarden.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenralix.teagarden.R;

public class ImageViewBinder$ViewHolder_ViewBinding implements Unbinder {
  private ImageViewBinder.ViewHolder target;

  public ImageViewBinder$ViewHolder_ViewBinding(ImageViewBinder.ViewHolder target, View source) {
    this.target = target;

    target.imageview = Utils.findRequiredViewAsType(source, R.id.imageview, "field 'imageview'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageViewBinder.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageview = null;
  }
}
