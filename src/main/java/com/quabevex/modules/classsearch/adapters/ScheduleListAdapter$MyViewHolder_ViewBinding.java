/*
 * Wires the five TextView fields of a ScheduleListAdapter row holder to views found by ID in the
 * row layout, and later clears them. The constructor fills every field at once. unbind nulls them
 * and works only once per binding object.
 */
package com.quabevex.modules.classsearch.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quabevex.R;

public class ScheduleListAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private ScheduleListAdapter.MyViewHolder target;

  @UiThread
  public ScheduleListAdapter$MyViewHolder_ViewBinding(ScheduleListAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws an error naming the field if the ID is missing or the view is
    // not a TextView, so a layout lacking any of these IDs fails at bind time.
    target.tvStartEndDate = Utils.findRequiredViewAsType(source, R.id.tvStartEndDate, "field 'tvStartEndDate'", TextView.class);
    target.tvCoursePrice = Utils.findRequiredViewAsType(source, R.id.tvCoursePrice, "field 'tvCoursePrice'", TextView.class);
    target.tvTrainingStatusType = Utils.findRequiredViewAsType(source, R.id.tvTrainingStatusType, "field 'tvTrainingStatusType'", TextView.class);
    target.tvCourseName = Utils.findRequiredViewAsType(source, R.id.tvCourseName, "field 'tvCourseName'", TextView.class);
    target.tvCourseDesc = Utils.findRequiredViewAsType(source, R.id.tvCourseDesc, "field 'tvCourseDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScheduleListAdapter.MyViewHolder target = this.target;
    // A second unbind finds target already null and throws. The local copy lets the fields below
    // still be cleared after this.target is reset.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvStartEndDate = null;
    target.tvCoursePrice = null;
    target.tvTrainingStatusType = null;
    target.tvCourseName = null;
    target.tvCourseDesc = null;
  }
}
