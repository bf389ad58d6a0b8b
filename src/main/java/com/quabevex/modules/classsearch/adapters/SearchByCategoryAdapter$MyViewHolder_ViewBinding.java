/*
 * Links the single category-name TextView of a SearchByCategoryAdapter row holder to its view in
 * the row layout, and clears it on unbind. A missing or wrongly typed view fails at construction.
 */
package com.quabevex.modules.classsearch.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quabevex.R;

public class SearchByCategoryAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private SearchByCategoryAdapter.MyViewHolder target;

  @UiThread
  public SearchByCategoryAdapter$MyViewHolder_ViewBinding(
      SearchByCategoryAdapter.MyViewHolder target, View source) {
    this.target = target;

    target.tvCategoryName = Utils.findRequiredViewAsType(source, R.id.tvCategoryName, "field 'tvCategoryName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchByCategoryAdapter.MyViewHolder target = this.target;
    // Guards against unbinding twice. Once target is nulled, any further call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCategoryName = null;
  }
}
