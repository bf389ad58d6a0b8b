/*
 * Connects a ChatListAdapter row holder to its two message views. The constructor finds each view
 * by id in the row view and stores it in the holder, and unbind clears both fields. A lookup
 * throws when an id is missing or the view has another type, and a second unbind throws.
 */
package com.quabevex.modules.myexam.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quabevex.R;

public class ChatListAdapter$MyViewHolder_ViewBinding implements Unbinder {
    private ChatListAdapter.MyViewHolder target;

    @UiThread
    public ChatListAdapter$MyViewHolder_ViewBinding(ChatListAdapter.MyViewHolder target, View source) {
        this.target = target;

        target.tvReceivedMessage = Utils.findRequiredViewAsType(source, R.id.tvReceivedMessage, "field 'tvReceivedMessage'", TextView.class);
        target.tvSentMessage = Utils.findRequiredViewAsType(source, R.id.tvSentMessage, "field 'tvSentMessage'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChatListAdapter.MyViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvReceivedMessage = null;
        target.tvSentMessage = null;
    }
}
