/*
 * Connects a MyExamListAdapter row holder to its course name, launch and description views. The
 * constructor finds each view by id in the row view and stores it in the holder, and unbind clears
 * all three. A lookup throws when an id is missing or the view has another type, and a second
 * unbind throws because the target is already null.
 */
package com.quabevex.modules.myexam.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quabevex.R;

public class MyExamListAdapter$MyViewHolder_ViewBinding implements Unbinder {
    private MyExamListAdapter.MyViewHolder target;

    @UiThread
    public MyExamListAdapter$MyViewHolder_ViewBinding(MyExamListAdapter.MyViewHolder target, View source) {
        this.target = target;

        target.tvCourseName = Utils.findRequiredViewAsType(source, R.id.tvCourseName, "field 'tvCourseName'", TextView.class);
        target.tvLaunch = Utils.findRequiredViewAsType(source, R.id.tvLaunch, "field 'tvLaunch'", TextView.class);
        target.tvCourseDesc = Utils.findRequiredViewAsType(source, R.id.tvCourseDesc, "field 'tvCourseDesc'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyExamListAdapter.MyViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvCourseName = null;
        target.tvLaunch = null;
        target.tvCourseDesc = null;
    }
}
