/*
 * Binds DigitalClassItem entries into RecyclerView rows that show the course name and a plain-text
 * version of the course's HTML short description. Each row has two tap targets, the launch text
 * and the row as a whole, and each one calls its own method on IDigitalClassesListAdapter with the
 * row's bound index. updateListData replaces the backing list and rebinds every row.
 */
package com.quabevex.modules.digitalclasses.adapters;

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
import com.quabevex.modules.digitalclasses.models.DigitalClassItem;

import java.util.List;

import org.jsoup.Jsoup;

/**
 * Lists digital classes by course name and short description, with a launch action and a
 * whole-row action reported to the listener by position.
 */
public class DigitalClassesListAdapter extends RecyclerView.Adapter<DigitalClassesListAdapter.MyViewHolder> {

    /**
     * Stored from the constructor but not read by any method here.
     */
    private Context context;
    private List<DigitalClassItem> lstClasses;
    private IDigitalClassesListAdapter iDigitalClassesListAdapter;

    public DigitalClassesListAdapter(Context context, List<DigitalClassItem> lstClasses, IDigitalClassesListAdapter iDigitalClassesListAdapter) {
        this.context = context;
        this.lstClasses = lstClasses;
        this.iDigitalClassesListAdapter = iDigitalClassesListAdapter;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_digital_classes, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        DigitalClassItem digitalClassItem = lstClasses.get(position);

        // Each item's course must be present, because both lines read through getCourse().
        holder.tvCourseName.setText(digitalClassItem.getCourse().getName());
        // Jsoup parses the description as HTML, and text() drops the tags and joins the text nodes
        // with normalized spaces. For example, "<p> Intro to <b>Java</b> </p>" becomes "Intro to
        // Java", and trim then removes any edge whitespace that is left.
        holder.tvCourseDesc.setText(Jsoup.parse(digitalClassItem.getCourse().getShortDescription()).text().trim());

        // tvLaunch has its own click listener, so a tap on it is consumed there and the row-wide
        // listener below does not also fire.
        holder.tvLaunch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iDigitalClassesListAdapter.onLaunchClick(position);
            }
        });

        // The position used here is the index as it was at bind time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iDigitalClassesListAdapter.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return lstClasses.size();
    }

    /**
     * The list is stored by reference and not copied, so later changes to it by the caller show up
     * at the next bind.
     */
    public void updateListData(List<DigitalClassItem> lstClasses) {
        this.lstClasses = lstClasses;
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

    /**
     * onItemClick is for a tap anywhere on the row, and onLaunchClick is only for the launch text.
     */
    public interface IDigitalClassesListAdapter {
        void onItemClick(int position);

        void onLaunchClick(int position);
    }
}
