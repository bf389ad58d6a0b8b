/*
 * Binds the members of a training into RecyclerView cells. Each cell shows a member's full name
 * and a round profile picture loaded through Glide. The adapter has no click listener, so cells
 * are for display only. The list is given at construction and replaced through updateListData.
 */
package com.quabevex.modules.myclasses.adapters;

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

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.quabevex.R;
import com.quabevex.modules.myclasses.models.MembersItem;

import java.util.List;

/**
 * Shows the members of a training side by side, each as a round picture above the full name.
 */
public class StudentsListAdapter extends RecyclerView.Adapter<StudentsListAdapter.MyViewHolder> {

    /**
     * Used only to scope Glide image loads; cells inflate with the parent's context.
     */
    private Context context;
    private List<MembersItem> lstStudents;

    public StudentsListAdapter(Context context, List<MembersItem> lstStudents) {
        this.context = context;
        this.lstStudents = lstStudents;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_student, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        MembersItem membersItem = lstStudents.get(position);

        holder.tvStudentName.setText(membersItem.getFullName());

        // The address is a fixed host prefix, a slash and the member's stored picture path, joined
        // in that order.
        String profilePicURL = "https://portal.example".concat("/").concat(membersItem.getProfilePicture());
        // The avatar drawable fills in while the image loads and when it fails, and circleCrop
        // rounds the picture.
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.drawable.avatar)
                .error(R.drawable.avatar)
                .circleCrop();
        // Glide cancels any load still pending for this ImageView before starting the new one, so
        // a recycled cell does not end up showing the previous member's picture.
        Glide.with(context).load(profilePicURL).apply(requestOptions).into(holder.ivStudentPic);
    }

    @Override
    public int getItemCount() {
        return lstStudents.size();
    }

    /**
     * Swaps in the new list and redraws all members.
     */
    public void updateListData(List<MembersItem> lstStudents) {
        this.lstStudents = lstStudents;
        notifyDataSetChanged();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ivStudentPic)
        ImageView ivStudentPic;

        @BindView(R.id.tvStudentName)
        TextView tvStudentName;

        MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
