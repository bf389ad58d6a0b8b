/*
 * Connects QuizActivity to its layout by looking up each annotated view by ID and storing it in
 * the activity's field. It also routes clicks on four buttons to onViewClicked. The clickable
 * views are kept so unbind can detach their listeners and null every field. The lookups run in the
 * constructor, so the binding must be created after the activity's content view is set.
 */
package com.quabevex.modules.myexam;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quabevex.R;

public class QuizActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, which marks the binding as released.
   */
  private QuizActivity target;

  /**
   * Each clickable view is held so that unbind can remove its listener.
   */
  private View btnShowAnswersView;

  private View iBtnBackView;

  private View iBtnQuestionBackView;

  private View iBtnQuestionNextView;

  @UiThread
  public QuizActivity_ViewBinding(QuizActivity target) {
    // With no root given, views are searched from the activity window's decor view, which contains
    // the whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuizActivity_ViewBinding(final QuizActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the field if the ID is absent or the view has a
    // different type, so a mismatched layout fails as soon as the activity binds.
    target.ivProfilePic = Utils.findRequiredViewAsType(source, R.id.ivProfilePic, "field 'ivProfilePic'", ImageView.class);
    target.webViewQuestion = Utils.findRequiredViewAsType(source, R.id.webViewQuestion, "field 'webViewQuestion'", WebView.class);
    target.tvOption1 = Utils.findRequiredViewAsType(source, R.id.tvOption1, "field 'tvOption1'", TextView.class);
    target.cbOption1 = Utils.findRequiredViewAsType(source, R.id.cbOption1, "field 'cbOption1'", CheckBox.class);
    target.llOption1 = Utils.findRequiredViewAsType(source, R.id.llOption1, "field 'llOption1'", LinearLayout.class);
    target.tvOption2 = Utils.findRequiredViewAsType(source, R.id.tvOption2, "field 'tvOption2'", TextView.class);
    target.cbOption2 = Utils.findRequiredViewAsType(source, R.id.cbOption2, "field 'cbOption2'", CheckBox.class);
    target.llOption2 = Utils.findRequiredViewAsType(source, R.id.llOption2, "field 'llOption2'", LinearLayout.class);
    target.tvOption3 = Utils.findRequiredViewAsType(source, R.id.tvOption3, "field 'tvOption3'", TextView.class);
    target.cbOption3 = Utils.findRequiredViewAsType(source, R.id.cbOption3, "field 'cbOption3'", CheckBox.class);
    target.llOption3 = Utils.findRequiredViewAsType(source, R.id.llOption3, "field 'llOption3'", LinearLayout.class);
    target.tvOption4 = Utils.findRequiredViewAsType(source, R.id.tvOption4, "field 'tvOption4'", TextView.class);
    target.cbOption4 = Utils.findRequiredViewAsType(source, R.id.cbOption4, "field 'cbOption4'", CheckBox.class);
    target.llOption4 = Utils.findRequiredViewAsType(source, R.id.llOption4, "field 'llOption4'", LinearLayout.class);
    // This view is both a field and a click target, so it is found once and then cast for the
    // field.
    view = Utils.findRequiredView(source, R.id.btnShowAnswers, "field 'btnShowAnswers' and method 'onViewClicked'");
    target.btnShowAnswers = Utils.castView(view, R.id.btnShowAnswers, "field 'btnShowAnswers'", Button.class);
    btnShowAnswersView = view;
    // The debouncing listener drops further clicks until the main thread has moved past the
    // current one, so a rapid second tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iBtnBack, "method 'onViewClicked'");
    iBtnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This button is routed to the same onViewClicked handler as the other three.
    view = Utils.findRequiredView(source, R.id.iBtnQuestionBack, "method 'onViewClicked'");
    iBtnQuestionBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iBtnQuestionNext, "method 'onViewClicked'");
    iBtnQuestionNextView = view;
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
    QuizActivity target = this.target;
    // A second call throws instead of clearing an already released binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to its views.
    target.ivProfilePic = null;
    target.webViewQuestion = null;
    target.tvOption1 = null;
    target.cbOption1 = null;
    target.llOption1 = null;
    target.tvOption2 = null;
    target.cbOption2 = null;
    target.llOption2 = null;
    target.tvOption3 = null;
    target.cbOption3 = null;
    target.llOption3 = null;
    target.tvOption4 = null;
    target.cbOption4 = null;
    target.llOption4 = null;
    target.btnShowAnswers = null;

    // Removing the listeners drops the views' references back to the activity through these
    // handlers.
    btnShowAnswersView.setOnClickListener(null);
    btnShowAnswersView = null;
    iBtnBackView.setOnClickListener(null);
    iBtnBackView = null;
    iBtnQuestionBackView.setOnClickListener(null);
    iBtnQuestionBackView = null;
    iBtnQuestionNextView.setOnClickListener(null);
    iBtnQuestionNextView = null;
  }
}
