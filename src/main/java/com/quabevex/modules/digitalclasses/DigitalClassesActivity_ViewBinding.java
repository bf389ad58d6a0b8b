/*
 * Binds DigitalClassesActivity's view fields to views found by id, and sends back-button clicks to
 * its onViewClicked. Each lookup requires the view to exist with the field's type, and throws
 * otherwise. unbind clears the fields and the listener, and may be called only once.
 */
package com.quabevex.modules.digitalclasses;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quabevex.R;
import com.quabevex.utils.CircularProgressBar;

public class DigitalClassesActivity_ViewBinding implements Unbinder {
  private DigitalClassesActivity target;

  /**
   * Kept so unbind can detach the click listener it set.
   */
  private View iBtnBackView;

  @UiThread
  public DigitalClassesActivity_ViewBinding(DigitalClassesActivity target) {
    // Without an explicit root, views are looked up from the activity's window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DigitalClassesActivity_ViewBinding(final DigitalClassesActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iBtnBack, "field 'iBtnBack' and method 'onViewClicked'");
    target.iBtnBack = Utils.castView(view, R.id.iBtnBack, "field 'iBtnBack'", ImageView.class);
    iBtnBackView = view;
    // The debouncing listener drops repeated clicks that arrive in quick succession before
    // forwarding to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.ivProfilePic = Utils.findRequiredViewAsType(source, R.id.ivProfilePic, "field 'ivProfilePic'", ImageView.class);
    target.pbUserProgress = Utils.findRequiredViewAsType(source, R.id.pbUserProgress, "field 'pbUserProgress'", CircularProgressBar.class);
    target.tvUserProgressText = Utils.findRequiredViewAsType(source, R.id.tvUserProgressText, "field 'tvUserProgressText'", TextView.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rvList, "field 'rvList'", RecyclerView.class);
    target.tvNothingFound = Utils.findRequiredViewAsType(source, R.id.tvNothingFound, "field 'tvNothingFound'", TextView.class);
    target.pbLoading = Utils.findRequiredViewAsType(source, R.id.pbLoading, "field 'pbLoading'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DigitalClassesActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iBtnBack = null;
    target.ivProfilePic = null;
    target.pbUserProgress = null;
    target.tvUserProgressText = null;
    target.rvList = null;
    target.tvNothingFound = null;
    target.pbLoading = null;

    // Detaching the listener stops the view from holding a reference to the activity after
    // unbinding.
    iBtnBackView.setOnClickListener(null);
    iBtnBackView = null;
  }
}
