/*
 * Lists chat messages in a RecyclerView and draws each one as sent or received. Every row layout
 * holds both message views. onBindViewHolder compares the sender's email with the current user's
 * email, shows one view and hides the other, and reduces the message's HTML to plain text.
 * updateListData swaps in a new list and redraws every row.
 */
package com.quabevex.modules.myexam.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quabevex.R;
import com.quabevex.modules.myexam.models.chat.ChatDetail;
import com.quabevex.utils.AppPref;

import java.util.List;

import org.jsoup.Jsoup;

public class ChatListAdapter extends RecyclerView.Adapter<ChatListAdapter.MyViewHolder> {

    private List<ChatDetail> lstChatDetail;
    private Context context;
    private String currentUserEmail = "";

    public ChatListAdapter(Context context, List<ChatDetail> lstChatDetail) {
        this.context = context;
        this.lstChatDetail = lstChatDetail;
        // Read once here, so a later change to the stored email is not seen by this adapter.
        currentUserEmail = AppPref.getInstance(context).getValue("PREF_U_EMAIL", "");
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_eroom_comment, parent, false);
        return new MyViewHolder(itemView);
    }

    /**
     * Emails that differ only in letter case or surrounding spaces count as the same sender, so
     * such a message is shown as sent.
     */
    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        // Check if current user posted message or other
        if (lstChatDetail.get(position).getFromUser().getEmailAddress().trim().equalsIgnoreCase(currentUserEmail.trim())) {
            // Jsoup parses the content as HTML and text() keeps only the visible text, so
            // "<p>Hi</p>" shows as "Hi".
            holder.tvSentMessage.setText(Jsoup.parse(lstChatDetail.get(position).getContent()).text().trim());
            holder.tvSentMessage.setVisibility(View.VISIBLE);
            // Both visibilities are set on every bind because holders are reused: a row that last
            // showed a received message must hide that view again.
            holder.tvReceivedMessage.setVisibility(View.GONE);
        } else {
            holder.tvReceivedMessage.setText(Jsoup.parse(lstChatDetail.get(position).getContent()).text().trim());
            holder.tvReceivedMessage.setVisibility(View.VISIBLE);
            holder.tvSentMessage.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return lstChatDetail.size();
    }

    public void updateListData(List<ChatDetail> lstChatDetail) {
        this.lstChatDetail = lstChatDetail;
        // Keeps the given list itself, so the adapter reads whatever that list holds on each
        // redraw.
        notifyDataSetChanged();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvReceivedMessage)
        TextView tvReceivedMessage;

        @BindView(R.id.tvSentMessage)
        TextView tvSentMessage;

        MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
