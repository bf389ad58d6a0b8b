/*
 * Connects FilterSchedulesActivity's annotated fields to views in its layout and sends clicks on
 * the back button, both date fields and the apply button to onViewClicked. The constructor looks
 * up each view and fails if a required id is missing. unbind clears the fields and listeners, and
 * may be called only once.
 */
package com.quabevex.modules.classsearch;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.greenfrvr.hashtagview.HashtagView;
import com.quabevex.R;

public class FilterSchedulesActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind sets it to null. A second unbind then finds null and throws.
   */
  private FilterSchedulesActivity target;

  /**
   * The clickable views are kept so that unbind can remove their listeners.
   */
  private View iBtnBackView;

  private View edtStartDateView;

  private View edtEndDateView;

  private View btnApplyFiltersView;

  @UiThread
  public FilterSchedulesActivity_ViewBinding(FilterSchedulesActivity target) {
    // The one-argument form searches the activity's whole window, starting from its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FilterSchedulesActivity_ViewBinding(final FilterSchedulesActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the given description when the id is absent, and castView
    // checks that the view has the expected type.
    view = Utils.findRequiredView(source, R.id.iBtnBack, "field 'iBtnBack' and method 'onViewClicked'");
    target.iBtnBack = Utils.castView(view, R.id.iBtnBack, "field 'iBtnBack'", ImageView.class);
    iBtnBackView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread re-enables it after
    // the current click has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edtStartDate, "field 'edtStartDate' and method 'onViewClicked'");
    target.edtStartDate = Utils.castView(view, R.id.edtStartDate, "field 'edtStartDate'", EditText.class);
    edtStartDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edtEndDate, "field 'edtEndDate' and method 'onViewClicked'");
    target.edtEndDate = Utils.castView(view, R.id.edtEndDate, "field 'edtEndDate'", EditText.class);
    edtEndDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without click handling are looked up and type-checked in a single call.
    target.tagsVendors = Utils.findRequiredViewAsType(source, R.id.tagsVendors, "field 'tagsVendors'", HashtagView.class);
    target.tvNoVendorsFound = Utils.findRequiredViewAsType(source, R.id.tvNoVendorsFound, "field 'tvNoVendorsFound'", TextView.class);
    target.pbVendorsLoading = Utils.findRequiredViewAsType(source, R.id.pbVendorsLoading, "field 'pbVendorsLoading'", ProgressBar.class);
    target.tvNoSitesFound = Utils.findRequiredViewAsType(source, R.id.tvNoSitesFound, "field 'tvNoSitesFound'", TextView.class);
    target.pbSitesLoading = Utils.findRequiredViewAsType(source, R.id.pbSitesLoading, "field 'pbSitesLoading'", ProgressBar.class);
    target.tagsSites = Utils.findRequiredViewAsType(source, R.id.tagsSites, "field 'tagsSites'", HashtagView.class);
    // btnApplyFilters has no field in the activity, so only its click listener is attached.
    view = Utils.findRequiredView(source, R.id.btnApplyFilters, "method 'onViewClicked'");
    btnApplyFiltersView = view;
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
    FilterSchedulesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iBtnBack = null;
    target.edtStartDate = null;
    target.edtEndDate = null;
    target.tagsVendors = null;
    target.tvNoVendorsFound = null;
    target.pbVendorsLoading = null;
    target.tvNoSitesFound = null;
    target.pbSitesLoading = null;
    target.tagsSites = null;

    // Removing the listeners stops the views from keeping the activity reachable through the
    // anonymous listener objects.
    iBtnBackView.setOnClickListener(null);
    iBtnBackView = null;
    edtStartDateView.setOnClickListener(null);
    edtStartDateView = null;
    edtEndDateView.setOnClickListener(null);
    edtEndDateView = null;
    btnApplyFiltersView.setOnClickListener(null);
    btnApplyFiltersView = null;
  }
}
