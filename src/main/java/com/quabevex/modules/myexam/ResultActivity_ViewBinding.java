/*
 * Connects ResultActivity to its layout. The constructor looks up each view field by id and
 * assigns it to the activity, then attaches click listeners to the back, retake and home buttons
 * that forward to onViewClicked. unbind undoes this by clearing the activity's view fields and
 * detaching the listeners, and it can succeed only once per binding.
 */
package com.quabevex.modules.myexam;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quabevex.R;

public class ResultActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; null afterwards marks the binding as cleared.
     */
    private ResultActivity target;

    /**
     * Kept so that unbind can remove the click listeners set on these views.
     */
    private View iBtnBackView;
    private View btnRetakeExamView;
    private View btnPracticeExamHomeView;

    @UiThread
    public ResultActivity_ViewBinding(ResultActivity target) {
        // Uses the window's decor view as the root, so every view in the activity's content can be
        // found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ResultActivity_ViewBinding(final ResultActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is not in the layout or the view is not of the stated type;
        // the quoted text names the field in that error.
        target.ivProfilePic = Utils.findRequiredViewAsType(source, R.id.ivProfilePic, "field 'ivProfilePic'", ImageView.class);
        target.tvPracticeTestName = Utils.findRequiredViewAsType(source, R.id.tvPracticeTestName, "field 'tvPracticeTestName'", TextView.class);
        target.tvTechnicianNo = Utils.findRequiredViewAsType(source, R.id.tvTechnicianNo, "field 'tvTechnicianNo'", TextView.class);
        target.tvTestName = Utils.findRequiredViewAsType(source, R.id.tvTestName, "field 'tvTestName'", TextView.class);
        target.tvUserFullName = Utils.findRequiredViewAsType(source, R.id.tvUserFullName, "field 'tvUserFullName'", TextView.class);
        target.tvTestDate = Utils.findRequiredViewAsType(source, R.id.tvTestDate, "field 'tvTestDate'", TextView.class);
        target.tvPassingScore = Utils.findRequiredViewAsType(source, R.id.tvPassingScore, "field 'tvPassingScore'", TextView.class);
        target.tvUserScore = Utils.findRequiredViewAsType(source, R.id.tvUserScore, "field 'tvUserScore'", TextView.class);
        target.tvUserGrade = Utils.findRequiredViewAsType(source, R.id.tvUserGrade, "field 'tvUserGrade'", TextView.class);

        View view;

        view = Utils.findRequiredView(source, R.id.iBtnBack, "method 'onViewClicked'");
        iBtnBackView = view;
        // The debouncing listener ignores a tap that follows the previous one too quickly, so a
        // double tap calls onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });

        view = Utils.findRequiredView(source, R.id.btnRetakeExam, "method 'onViewClicked'");
        btnRetakeExamView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });

        view = Utils.findRequiredView(source, R.id.btnPracticeExamHome, "method 'onViewClicked'");
        btnPracticeExamHomeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ResultActivity target = this.target;
        // A second unbind throws, because the first one set the target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivProfilePic = null;
        target.tvPracticeTestName = null;
        target.tvTechnicianNo = null;
        target.tvTestName = null;
        target.tvUserFullName = null;
        target.tvTestDate = null;
        target.tvPassingScore = null;
        target.tvUserScore = null;
        target.tvUserGrade = null;

        // Removing the listeners drops the anonymous listeners' references to the activity along
        // with the view references.
        iBtnBackView.setOnClickListener(null);
        iBtnBackView = null;
        btnRetakeExamView.setOnClickListener(null);
        btnRetakeExamView = null;
        btnPracticeExamHomeView.setOnClickListener(null);
        btnPracticeExamHomeView = null;
    }
}
