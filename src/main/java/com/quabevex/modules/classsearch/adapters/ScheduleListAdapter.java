/*
 * Shows a list of schedule records in a RecyclerView, one row per record, and reports row taps to
 * a caller-supplied listener by position. onCreateViewHolder inflates item_schedule, and the
 * holder's constructor binds its views through ButterKnife. onBindViewHolder then fills those
 * views from the record at the given position. The list is held by reference, and updateListData
 * swaps it and redraws every row.
 */
package com.quabevex.modules.classsearch.adapters;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quabevex.R;
import com.quabevex.modules.classsearch.models.ScheduleResponse;
import com.quabevex.utils.StaticUtils;

import java.text.NumberFormat;
import java.util.List;

import org.jsoup.Jsoup;

public class ScheduleListAdapter extends RecyclerView.Adapter<ScheduleListAdapter.MyViewHolder> {

    private Context context;
    private List<ScheduleResponse> lstSchedules;
    private IScheduleListAdapter iScheduleListAdapter;


    public ScheduleListAdapter(Context mContext, List<ScheduleResponse> lstSchedules, IScheduleListAdapter iScheduleListAdapter) {
        this.context = mContext;
        this.lstSchedules = lstSchedules;
        this.iScheduleListAdapter = iScheduleListAdapter;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_schedule, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        ScheduleResponse scheduleResponse = lstSchedules.get(position);

        // Only MODE_NIGHT_YES changes the course-name color. In any other mode the holder keeps
        // whatever color its TextView already has.
        int nightMode = AppCompatDelegate.getDefaultNightMode();
        switch (nightMode) {
            case AppCompatDelegate.MODE_NIGHT_YES:
                holder.tvCourseName.setTextColor(Color.parseColor("#1b2026"));
                break;
        }

        // The row shows "Created Date " followed by whatever StaticUtils.getOnlyDate returns for
        // the record's created date.
        holder.tvStartEndDate.setText(String.format("Created Date %s", StaticUtils.getOnlyDate(scheduleResponse.getCreatedDate())));
        holder.tvCourseName.setText(scheduleResponse.getName().trim());
        // Jsoup parses the short description as HTML, and text() keeps only the visible text, so
        // "<p>Intro</p>" shows as "Intro".
        holder.tvCourseDesc.setText(Jsoup.parse(scheduleResponse.getShortDescription()).text().trim());
        // The currency format follows the device's default locale. For example, 25.5 shows as
        // "$25.50" under a US locale.
        holder.tvCoursePrice.setText(NumberFormat.getCurrencyInstance().format(scheduleResponse.getSalePrice()));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener receives the position captured when this row was bound, not the
                // record. The caller looks the record up in its own list.
                iScheduleListAdapter.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return lstSchedules.size();
    }


    /**
     * Stores the new list reference without copying it. notifyDataSetChanged then rebinds all
     * rows, since no per-item change is reported.
     */
    public void updateListData(List<ScheduleResponse> lstSchedules) {
        this.lstSchedules = lstSchedules;
        notifyDataSetChanged();
    }


    class MyViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.tvStartEndDate)       TextView tvStartEndDate;
        @BindView(R.id.tvCoursePrice)        TextView tvCoursePrice;
        @BindView(R.id.tvTrainingStatusType) TextView tvTrainingStatusType;
        @BindView(R.id.tvCourseName)         TextView tvCourseName;
        @BindView(R.id.tvCourseDesc)         TextView tvCourseDesc;

        MyViewHolder(View itemView) {
            super(itemView);
            // After this call the @BindView fields are set, so onBindViewHolder can use them
            // directly.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Implemented by the hosting screen to handle a tap on a schedule row.
     */
    public interface IScheduleListAdapter{
        void onItemClick(int position);
    }
}
