/*
 * Looks up the TextView of a SearchViewBinder.ViewHolder by id into its textview field and throws
 * if the id is absent. unbind nulls the field and the stored holder, so a second unbind throws
 * IllegalStateException.
 */
package com.zenralix.teagarden.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenralix.teagarden.R;

public class SearchViewBinder$ViewHolder_ViewBinding implements Unbinder {
  private SearchViewBinder.ViewHolder target;

  public SearchViewBinder$ViewHolder_ViewBinding(SearchViewBinder.ViewHolder target, View source) {
    this.target = target;

    target.textview = Utils.findRequiredViewAsType(source, R.id.textview, "field 'textview'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchViewBinder.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textview = null;
  }
}
