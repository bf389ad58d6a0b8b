/*
 * Connects ERoomActivity's annotated view fields and click handlers to the inflated layout, and
 * releases them again. The one-argument constructor uses the window's decor view as the root. The
 * two-argument one looks up each id under that root, casts it to the field's type and assigns it,
 * failing with the quoted field description if a view is missing. The back and send views also get
 * debouncing click listeners that call the activity's two onViewClicked overloads. unbind reverses
 * all of this and may be called only once.
 */
package com.quabevex.modules.myclasses;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quabevex.R;

public class ERoomActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null here marks the bindings as already released.
   */
  private ERoomActivity target;

  /**
   * Kept so unbind can detach the click listener after the activity's field has been nulled.
   */
  private View iBtnBackView;

  private View tvSendMessageView;

  @UiThread
  public ERoomActivity_ViewBinding(ERoomActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ERoomActivity_ViewBinding(final ERoomActivity target, View source) {
    this.target = target;

    View view;
    // Looked up untyped first because the same view also needs a click listener before it is cast
    // into the field.
    view = Utils.findRequiredView(source, R.id.iBtnBack, "field 'iBtnBack' and method 'onViewClicked'");
    target.iBtnBack = Utils.castView(view, R.id.iBtnBack, "field 'iBtnBack'", ImageView.class);
    iBtnBackView = view;
    // DebouncingOnClickListener ignores a further click that arrives before the previous one has
    // been handled, so a double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivProfilePic = Utils.findRequiredViewAsType(source, R.id.ivProfilePic, "field 'ivProfilePic'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", RelativeLayout.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.ivLogo, "field 'ivLogo'", ImageView.class);
    target.ivInstructorProfilePic = Utils.findRequiredViewAsType(source, R.id.ivInstructorProfilePic, "field 'ivInstructorProfilePic'", ImageView.class);
    target.llInstructorContainer = Utils.findRequiredViewAsType(source, R.id.llInstructorContainer, "field 'llInstructorContainer'", LinearLayout.class);
    target.rvStudentList = Utils.findRequiredViewAsType(source, R.id.rvStudentList, "field 'rvStudentList'", RecyclerView.class);
    target.llStudentsContainer = Utils.findRequiredViewAsType(source, R.id.llStudentsContainer, "field 'llStudentsContainer'", LinearLayout.class);
    target.tvCourseName = Utils.findRequiredViewAsType(source, R.id.tvCourseName, "field 'tvCourseName'", TextView.class);
    target.rvCommentList = Utils.findRequiredViewAsType(source, R.id.rvCommentList, "field 'rvCommentList'", RecyclerView.class);
    target.edtMessage = Utils.findRequiredViewAsType(source, R.id.edtMessage, "field 'edtMessage'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvSendMessage, "field 'tvSendMessage' and method 'onViewClicked'");
    target.tvSendMessage = Utils.castView(view, R.id.tvSendMessage, "field 'tvSendMessage'", TextView.class);
    tvSendMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The send view routes to the overload without a view argument, which starts
        // createComment.
        target.onViewClicked();
      }
    });
    target.tvNothingFoundStudent = Utils.findRequiredViewAsType(source, R.id.tvNothingFoundStudent, "field 'tvNothingFoundStudent'", TextView.class);
    target.pbLoadingStudent = Utils.findRequiredViewAsType(source, R.id.pbLoadingStudent, "field 'pbLoadingStudent'", ProgressBar.class);
    target.tvNothingFoundComment = Utils.findRequiredViewAsType(source, R.id.tvNothingFoundComment, "field 'tvNothingFoundComment'", TextView.class);
    target.pbLoadingComment = Utils.findRequiredViewAsType(source, R.id.pbLoadingComment, "field 'pbLoadingComment'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ERoomActivity target = this.target;
    // A second unbind fails here instead of nulling the fields of a target that was already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iBtnBack = null;
    target.ivProfilePic = null;
    target.toolbar = null;
    target.ivLogo = null;
    target.ivInstructorProfilePic = null;
    target.llInstructorContainer = null;
    target.rvStudentList = null;
    target.llStudentsContainer = null;
    target.tvCourseName = null;
    target.rvCommentList = null;
    target.edtMessage = null;
    target.tvSendMessage = null;
    target.tvNothingFoundStudent = null;
    target.pbLoadingStudent = null;
    target.tvNothingFoundComment = null;
    target.pbLoadingComment = null;

    // Removing the listeners stops the views from holding the anonymous classes that reference the
    // activity.
    iBtnBackView.setOnClickListener(null);
    iBtnBackView = null;
    tvSendMessageView.setOnClickListener(null);
    tvSendMessageView = null;
  }
}
