/*
 * Connects MyExamActivity's annotated view fields to views found by id in its layout, and wires
 * the back button's clicks to onViewClicked. The one-argument constructor uses the activity
 * window's decor view as the search root, so the content view must already be set, as onCreate
 * does before binding. unbind clears every field and the click listener, and may run only once.
 */
package com.quabevex.modules.myexam;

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

public class MyExamActivity_ViewBinding implements Unbinder {
  private MyExamActivity target;

  private View iBtnBackView;

  @UiThread
  public MyExamActivity_ViewBinding(MyExamActivity target) {
    // Searching from the decor view finds any view placed by setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyExamActivity_ViewBinding(final MyExamActivity target, View source) {
    this.target = target;

    View view;
    // The description string names both the field and the method, so a missing view fails with a
    // message pointing at both uses.
    view = Utils.findRequiredView(source, R.id.iBtnBack, "field 'iBtnBack' and method 'onViewClicked'");
    target.iBtnBack = Utils.castView(view, R.id.iBtnBack, "field 'iBtnBack'", ImageView.class);
    // Kept so unbind can remove the listener after the target's own field has been cleared.
    iBtnBackView = view;
    // The debouncing listener drops a repeated click that arrives before the previous one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Each lookup checks both presence and type, failing with the given description when the view
    // is absent or of another class.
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
    MyExamActivity target = this.target;
    // A second unbind finds target cleared and throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the target check above catches a repeat call.
    this.target = null;

    target.iBtnBack = null;
    target.ivProfilePic = null;
    target.pbUserProgress = null;
    target.tvUserProgressText = null;
    target.rvList = null;
    target.tvNothingFound = null;
    target.pbLoading = null;

    // Removing the listener drops the view's reference to the activity held through the anonymous
    // listener.
    iBtnBackView.setOnClickListener(null);
    iBtnBackView = null;
  }
}
