/*
 * Links the vendor-name TextView and logo ImageView of a SearchByVendorAdapter row holder to views
 * in the row layout, and nulls both on unbind. A second unbind throws because the stored holder is
 * already cleared.
 */
package com.quabevex.modules.classsearch.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quabevex.R;

public class SearchByVendorAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private SearchByVendorAdapter.MyViewHolder target;

  @UiThread
  public SearchByVendorAdapter$MyViewHolder_ViewBinding(
      SearchByVendorAdapter.MyViewHolder target, View source) {
    this.target = target;

    // Each lookup throws with the field name if the ID is missing or the view has a different
    // type.
    target.tvVendorName = Utils.findRequiredViewAsType(source, R.id.tvVendorName, "field 'tvVendorName'", TextView.class);
    target.ivVendorLogo = Utils.findRequiredViewAsType(source, R.id.ivVendorLogo, "field 'ivVendorLogo'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchByVendorAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvVendorName = null;
    target.ivVendorLogo = null;
  }
}
