/*
 * Shows sections as a single-choice list. Each row has the section name and a radio button, and
 * only the row whose index equals lastSelectedPosition is checked. A tap on a row stores its index
 * and redraws every row, which moves the check mark. getCurrentSelectedSection returns the section
 * at that index for the caller to read.
 */
package com.quabevex.modules.myexam.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quabevex.R;
import com.quabevex.modules.myexam.models.Sections;

import java.util.List;

public class SectionsListAdapter extends RecyclerView.Adapter<SectionsListAdapter.MyViewHolder> {

    private List<Sections> lstSections;
    private Context context;
    /**
     * Index into lstSections; updateListData sets it back to the first section.
     */
    private int lastSelectedPosition = 0;

    public SectionsListAdapter(Context context, List<Sections> lstSections) {
        this.context = context;
        this.lstSections = lstSections;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_section, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        holder.tvSectionName.setText(lstSections.get(position).getName());
        // The checked state is set on every bind, true or false, so a check left on a reused
        // holder is cleared. For example, after row 2 is tapped, row 0 rebinds unchecked and row 2
        // checked.
        holder.rgBtnRadio.setChecked(lastSelectedPosition == position);
    }

    @Override
    public int getItemCount() {
        return lstSections.size();
    }

    public void updateListData(List<Sections> lstSections) {
        this.lstSections = lstSections;
        // A new list starts again from its first section.
        lastSelectedPosition = 0;
        notifyDataSetChanged();
    }

    /**
     * Needs a non-empty list: with no sections the get throws IndexOutOfBoundsException.
     */
    public Sections getCurrentSelectedSection() {
        return lstSections.get(lastSelectedPosition);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvSectionName)
        TextView tvSectionName;

        @BindView(R.id.rgBtnRadio)
        RadioButton rgBtnRadio;

        MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition can be NO_POSITION (-1) during layout changes; such a tap
                    // keeps the current selection.
                    int position = MyViewHolder.this.getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        lastSelectedPosition = position;
                        // All rows are redrawn because the row that was checked before must be
                        // unchecked as well as the new one checked.
                        notifyDataSetChanged();
                    }
                }
            });
        }
    }
}
