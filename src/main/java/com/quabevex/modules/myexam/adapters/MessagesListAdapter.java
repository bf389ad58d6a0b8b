/*
 * Lists conversations in a RecyclerView, one row per entry, showing the other user's full name and
 * the last message as plain text. A row tap is passed to the listener given to the constructor as
 * the row's position, and the caller looks up the entry itself. updateListData swaps in a new list
 * and redraws all rows.
 */
package com.quabevex.modules.myexam.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quabevex.R;
import com.quabevex.modules.myexam.models.MessagesResponse;

import java.util.List;

import org.jsoup.Jsoup;

public class MessagesListAdapter extends RecyclerView.Adapter<MessagesListAdapter.MyViewHolder> {

    private List<MessagesResponse> lstMessages;
    private Context context;

    /**
     * Implemented by the screen that hosts the list; it receives the index of the tapped row in
     * the current list.
     */
    public interface IMessagesListAdapter {
        void onItemClick(int position);
    }

    private IMessagesListAdapter iMessagesListAdapter;

    public MessagesListAdapter(Context context, List<MessagesResponse> lstMessages, IMessagesListAdapter iMessagesListAdapter) {
        this.context = context;
        this.lstMessages = lstMessages;
        this.iMessagesListAdapter = iMessagesListAdapter;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_messages_user, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        MessagesResponse messagesResponse = lstMessages.get(position);

        // Joins the other user's first and last name with a single space.
        holder.tvChatUserName.setText(messagesResponse.getWithUser().getFirstName().concat(" ").concat(messagesResponse.getWithUser().getLastName()));
        // Jsoup strips the HTML markup so only the message's visible text shows; unlike the chat
        // list, the result is not trimmed.
        holder.tvChatLastMessage.setText(Jsoup.parse(messagesResponse.getLastMessage()).text());

        // A new listener is set on each bind, so a reused row reports the position it now shows
        // rather than the one it showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iMessagesListAdapter.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return lstMessages.size();
    }

    public void updateListData(List<MessagesResponse> lstMessages) {
        this.lstMessages = lstMessages;
        notifyDataSetChanged();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ivUserProfilePic)
        ImageView ivUserProfilePic;

        @BindView(R.id.tvChatUserName)
        TextView tvChatUserName;

        @BindView(R.id.tvChatLastMessage)
        TextView tvChatLastMessage;

        MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
