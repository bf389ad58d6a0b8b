/*
 * Binds the user's class registrations (MyClassesResponse) into RecyclerView rows. Each row shows
 * the training's course name and its start and end dates. A comment button and the row itself each
 * report the row's bound index through their own IMyClassesListAdapter method. updateListData
 * swaps the list and redraws.
 */
package com.quabevex.modules.myclasses.adapters;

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
import com.quabevex.modules.myclasses.models.MyClassesResponse;
import com.quabevex.modules.myclasses.models.Training;
import com.quabevex.utils.StaticUtils;

import java.util.List;

/**
 * Lists the user's class registrations by course name and training dates, with a comment action
 * (the e-room) and a whole-row action reported to the listener by position.
 */
public class MyClassesListAdapter extends RecyclerView.Adapter<MyClassesListAdapter.MyViewHolder> {

    /**
     * Kept from the constructor but not read by any method here.
     */
    private Context context;
    private List<MyClassesResponse> lstClasses;
    private IMyClassesListAdapter iMyClassesListAdapter;

    public MyClassesListAdapter(Context context, List<MyClassesResponse> lstClasses, IMyClassesListAdapter iMyClassesListAdapter) {
        this.context = context;
        this.lstClasses = lstClasses;
        this.iMyClassesListAdapter = iMyClassesListAdapter;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_classes, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        // Every registration must carry a training, and that training must carry a course;
        // otherwise these reads fail during binding.
        Training training = lstClasses.get(position).getTraining();

        holder.tvCourseName.setText(training.getCourse().getName());
        // Each date goes through StaticUtils.getOnlyDate, and the results are joined as "%s - %s".
        // For example, "a" and "b" give "a - b".
        holder.tvStartEndDate.setText(String.format("%s - %s",
                StaticUtils.getOnlyDate(training.getStartTime()), StaticUtils.getOnlyDate(training.getEndTime())));

        // The comment button's own listener takes its taps, so they do not also trigger the row
        // click below.
        holder.tvComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iMyClassesListAdapter.onCommentClick(position);
            }
        });

        // Uses the bind-time position, like the comment listener above.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iMyClassesListAdapter.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return lstClasses.size();
    }

    /**
     * Holds the caller's list by reference and rebinds all rows.
     */
    public void updateListData(List<MyClassesResponse> lstClasses) {
        this.lstClasses = lstClasses;
        notifyDataSetChanged();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvCourseName)
        TextView tvCourseName;

        @BindView(R.id.tvStartEndDate)
        TextView tvStartEndDate;

        @BindView(R.id.tvComment)
        TextView tvComment;

        MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * onCommentClick is only for the comment button, and onItemClick is for taps anywhere else on
     * the row.
     */
    public interface IMyClassesListAdapter {
        void onItemClick(int position);

        void onCommentClick(int position);
    }
}
