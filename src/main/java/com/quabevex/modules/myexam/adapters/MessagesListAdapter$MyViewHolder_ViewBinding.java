/*
 * Connects a MessagesListAdapter row holder to its picture, name and last-message views. The
 * constructor finds each view by id in the row view and assigns it to the holder, and unbind sets
 * all three back to null. A missing id or a view of another type makes the lookup throw, and a
 * second unbind throws because the target is already cleared.
 */
package com.quabevex.modules.myexam.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quabevex.R;

public class MessagesListAdapter$MyViewHolder_ViewBinding implements Unbinder {
    private MessagesListAdapter.MyViewHolder target;

    @UiThread
    public MessagesListAdapter$MyViewHolder_ViewBinding(MessagesListAdapter.MyViewHolder target, View source) {
        this.target = target;

        target.ivUserProfilePic = Utils.findRequiredViewAsType(source, R.id.ivUserProfilePic, "field 'ivUserProfilePic'", ImageView.class);
        target.tvChatUserName = Utils.findRequiredViewAsType(source, R.id.tvChatUserName, "field 'tvChatUserName'", TextView.class);
        target.tvChatLastMessage = Utils.findRequiredViewAsType(source, R.id.tvChatLastMessage, "field 'tvChatLastMessage'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MessagesListAdapter.MyViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivUserProfilePic = null;
        target.tvChatUserName = null;
        target.tvChatLastMessage = null;
    }
}
