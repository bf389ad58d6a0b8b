/*
 * Shows the schedules for one vendor or one category, chosen by two int extras sent by the vendor
 * and category pickers: mode 1 for vendor or 2 for category, plus the picked id. onCreate checks
 * the extras and wires the list and its click handler. It then calls getSchedules, which sends one
 * asynchronous request; the request's callback swaps in the returned list. manageLoading is the
 * one place that toggles the spinner, the list and the empty message, and it reads lstSchedules,
 * so it must run after that field is updated. A tapped row is passed whole to
 * CourseDetailActivity.
 */
package com.quabevex.modules.classsearch;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quabevex.R;
import com.quabevex.modules.BaseActivity;
import com.quabevex.modules.classsearch.adapters.ScheduleListAdapter;
import com.quabevex.modules.classsearch.models.ScheduleDataResponse;
import com.quabevex.modules.classsearch.models.ScheduleResponse;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SchedulesListActivity extends BaseActivity {


    @BindView(R.id.iBtnBack)
    ImageButton iBtnBack;

    @BindView(R.id.tvTitle)
    TextView tvTitle;

    @BindView(R.id.toolbar)
    RelativeLayout toolbar;

    @BindView(R.id.rvList)
    RecyclerView rvList;

    @BindView(R.id.pbLoading)
    ProgressBar pbLoading;

    @BindView(R.id.tvNothingFound)
    TextView tvNothingFound;



    private ScheduleListAdapter scheduleListAdapter;
    /**
     * Holds the rows shown. It starts empty so the adapter and the empty-message check in
     * manageLoading work before any data arrives, and it is replaced, not appended to, when a
     * response arrives.
     */
    private List<ScheduleResponse> lstSchedules = new ArrayList<>();

    // Extra Variables
    private int byVendorOrCategory = -1;
    private int id = -1;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schedules_list);
        ButterKnife.bind(this);

        // Receive Extra Data
        if (getIntent() != null && getIntent().hasExtra("EXTRA_BY_VENDOR_OR_CATEGORY")) {
            byVendorOrCategory = getIntent().getIntExtra("EXTRA_BY_VENDOR_OR_CATEGORY", -1);
            id = getIntent().getIntExtra("EXTRA_ID", -1);
        }

        // A missing extra keeps its -1 sentinel, so a caller that sets only the mode also ends
        // here; for example, mode 2 with no id closes the screen with a toast.
        if (byVendorOrCategory == -1 || id == -1) {
            Toast.makeText(this, "Error Getting Data !", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            // Initialize Data
            Log.i("ABC", "Vendor or Cateogry = " + byVendorOrCategory);
            Log.i("ABC", "ID = " + id);

            scheduleListAdapter = new ScheduleListAdapter(this, lstSchedules,  new ScheduleListAdapter.IScheduleListAdapter() {
                @Override
                public void onItemClick(int position) {
                    // lstSchedules is read at tap time, so once a response has replaced the field,
                    // this indexes the same list the adapter was last given.
                    Intent intent = new Intent(SchedulesListActivity.this, CourseDetailActivity.class);
                    // CourseDetailActivity receives it under this key.
                    intent.putExtra("EXTRA_SCHEDULE_RESPONSE", lstSchedules.get(position));
                    startActivity(intent);
                }
            });
            rvList.setLayoutManager(new LinearLayoutManager(this));
            rvList.setAdapter(scheduleListAdapter);


            // Get Data Here
            getSchedules();
        }
    }



    /**
     * Picks the endpoint from byVendorOrCategory and always asks for page 1 with page size 50; no
     * later pages are requested. Example: mode 1 with id 7 calls getCoursesByVendor(7, 1, 50).
     */
    private void getSchedules() {
        manageLoading(true);
        Call<ScheduleDataResponse> call = null;

        if (byVendorOrCategory == 1) {
            // Get Schedules By Vendor
            call = apiService.getCoursesByVendor(id, 1, 50);
        } else if (byVendorOrCategory == 2) {
            // Get Schedules By Category
            call = apiService.getCoursesByCategory(id, 1, 50);
        }

        // Only a mode other than 1 or 2, such as 3 from another caller, reaches this branch.
        if (call == null) {
            Toast.makeText(this, "Error Getting Data !", Toast.LENGTH_SHORT).show();
            finish();

        } else {
            call.enqueue(new Callback<ScheduleDataResponse>() {
                @Override
                public void onResponse(Call<ScheduleDataResponse> call, Response<ScheduleDataResponse> response) {
                    // Hides the spinner for every response, including unsuccessful ones and ones
                    // whose body handling throws; at this point lstSchedules still holds the
                    // previous list.
                    manageLoading(false);
                    try {
                        if (response.isSuccessful()) {
                            lstSchedules = response.body().getData();

                            scheduleListAdapter.updateListData(lstSchedules);
                            // Runs again after the field is replaced, so the choice between list
                            // and empty message reflects the new rows; for example, an empty data
                            // array shows the nothing-found text.
                            manageLoading(false);


                        } else {
                            Toast.makeText(SchedulesListActivity.this, "Error Fetching Data !", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        // Exceptions while reading the body, such as a null body, are only logged;
                        // the earlier manageLoading call has already cleared the spinner.
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ScheduleDataResponse> call, Throwable t) {
                    Log.e("ABC", t.toString());
                    Toast.makeText(SchedulesListActivity.this, "Error Fetching Data !", Toast.LENGTH_SHORT).show();
                    manageLoading(false);
                }
            });
        }
    }

    @OnClick({
            R.id.iBtnBack
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iBtnBack:
                onBackPressed();
                break;
        }
    }



    /**
     * While loading, both the list and the empty message are hidden; when done, exactly one of
     * them is shown, depending on whether lstSchedules has rows.
     */
    private void manageLoading(boolean isLoading) {
        if (isLoading) {
            pbLoading.setVisibility(View.VISIBLE);
            rvList.setVisibility(View.GONE);
            tvNothingFound.setVisibility(View.GONE);
        } else {
            pbLoading.setVisibility(View.GONE);

            if (lstSchedules.size() == 0) {
                rvList.setVisibility(View.GONE);
                tvNothingFound.setVisibility(View.VISIBLE);
            } else {
                rvList.setVisibility(View.VISIBLE);
                tvNothingFound.setVisibility(View.GONE);
            }
        }
    }
}
