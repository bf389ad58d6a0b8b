/*
 * Shows a list of comment items in a RecyclerView, with one inflated row per item, and puts each
 * comment's text in either a sent or a received text view. The constructor reads the signed-in
 * user's email from app preferences once. Each bind compares that email with the comment author's
 * email, ignoring case and surrounding spaces, to choose the view. updateListData swaps the
 * backing list and redraws every row.
 */
package com.quabevex.modules.myclasses.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quabevex.R;
import com.quabevex.modules.myclasses.models.CommentItem;
import com.quabevex.utils.AppPref;

import java.util.List;

public class CommentsListAdapter extends RecyclerView.Adapter<CommentsListAdapter.MyViewHolder> {

    private Context context;
    private List<CommentItem> lstComments;
    private String currentUserEmail="";

    public CommentsListAdapter(Context context, List<CommentItem> lstComments) {
        this.context = context;
        this.lstComments = lstComments;

        currentUserEmail = AppPref.getInstance(context).getValue("PREF_U_EMAIL", "");
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        final View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_eroom_comment, parent, false);
        return new MyViewHolder(itemView);

    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        // Both branches set the visibility of both views because holders are reused: a recycled
        // row that last showed a sent message must hide it when it now shows a received one.
        if (lstComments.get(position).getUser().getEmailAddress().trim().equalsIgnoreCase(currentUserEmail.trim())) {
            holder.tvSentMessage.setText(lstComments.get(position).getStatusText());
            holder.tvSentMessage.setVisibility(View.VISIBLE);
            holder.tvReceivedMessage.setVisibility(View.GONE);
        } else {
            holder.tvReceivedMessage.setText(lstComments.get(position).getStatusText());
            holder.tvReceivedMessage.setVisibility(View.VISIBLE);
            holder.tvSentMessage.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return lstComments.size();
    }

    /**
     * Keeps the given list reference itself and redraws all rows, since there is no per-item
     * change notice.
     */
    public void updateListData(List<CommentItem> lstComments) {
        this.lstComments = lstComments;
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
