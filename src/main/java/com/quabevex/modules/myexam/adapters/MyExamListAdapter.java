/*
 * Lists exams in a RecyclerView with each exam's name and a plain-text description. Two kinds of
 * taps go to the listener passed in: taps on the launch view and taps on the rest of the row. Both
 * report the row's position, which the caller uses to find the exam in its own list.
 * updateListData replaces the list and redraws every row.
 */
package com.quabevex.modules.myexam.adapters;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quabevex.R;
import com.quabevex.modules.myexam.models.MyExamResponse;

import java.util.List;

import org.jsoup.Jsoup;

public class MyExamListAdapter extends RecyclerView.Adapter<MyExamListAdapter.MyViewHolder> {

    private List<MyExamResponse> lstExams;
    private Context context;

    /**
     * onLaunchClick fires for the launch view and onItemClick for the rest of the row; both get
     * the row's index in the current list.
     */
    public interface IMyExamListAdapter {
        void onLaunchClick(int position);

        void onItemClick(int position);
    }

    private IMyExamListAdapter iMyExamListAdapter;

    public MyExamListAdapter(Context context, List<MyExamResponse> lstExams, IMyExamListAdapter iMyExamListAdapter) {
        this.context = context;
        this.lstExams = lstExams;
        this.iMyExamListAdapter = iMyExamListAdapter;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_digital_classes, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {

        // The course name gets a fixed dark color only when the app's default night mode is set to
        // YES; in other modes its color is left as it is.
        if (AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES) {
            holder.tvCourseName.setTextColor(Color.parseColor("#1b2026"));
        }
        holder.tvCourseName.setText(lstExams.get(position).getName());
        // Jsoup reduces the HTML description to its visible text, and then surrounding spaces are
        // trimmed.
        holder.tvCourseDesc.setText(Jsoup.parse(lstExams.get(position).getDescription()).text().trim());

        // The launch view has its own listener, so a tap on it goes to onLaunchClick and the row
        // listener does not also fire.
        holder.tvLaunch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iMyExamListAdapter.onLaunchClick(position);
            }
        });

        // Set again on each bind so that a reused row reports the position it currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iMyExamListAdapter.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return lstExams.size();
    }

    public void updateListData(List<MyExamResponse> lstExams) {
        this.lstExams = lstExams;
        notifyDataSetChanged();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvCourseName)
        TextView tvCourseName;

        @BindView(R.id.tvLaunch)
        TextView tvLaunch;

        @BindView(R.id.tvCourseDesc)
        TextView tvCourseDesc;

        MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
