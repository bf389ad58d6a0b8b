/*
 * Wires the two message text views of a comments row holder to their views in the inflated row,
 * and clears them again on unbind. The constructor fills the holder's fields from the row view.
 * Unbind can run only once, because a second call finds the target already null and throws.
 */
package com.quabevex.modules.myclasses.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quabevex.R;

public class CommentsListAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private CommentsListAdapter.MyViewHolder target;

  @UiThread
  public CommentsListAdapter$MyViewHolder_ViewBinding(CommentsListAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.tvReceivedMessage = Utils.findRequiredViewAsType(source, R.id.tvReceivedMessage, "field 'tvReceivedMessage'", TextView.class);
    target.tvSentMessage = Utils.findRequiredViewAsType(source, R.id.tvSentMessage, "field 'tvSentMessage'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentsListAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvReceivedMessage = null;
    target.tvSentMessage = null;
  }
}
