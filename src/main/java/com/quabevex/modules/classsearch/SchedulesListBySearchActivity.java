/*
 * Runs a free-text course search combined with the filter values stored in app preferences, and
 * lists the courses found. onCreate requires the search-term extra sent by SearchActivity, wires
 * the list, then calls getAllData. getAllData builds a request map from the term and the stored
 * start date, end date, vendor ids and site ids; blank dates get defaults and blank id lists are
 * left out. The callback unwraps each result's course into lstSchedules, the same list instance
 * the adapter was built with, and manageLoading chooses the list or the empty message from its
 * size. Tapping a row opens CourseDetailActivity with that course.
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
import com.quabevex.modules.classsearch.models.ScheduleResponse;
import com.quabevex.modules.classsearch.models.SearchDataResponse;
import com.quabevex.modules.classsearch.models.SearchResponse;
import com.quabevex.utils.StaticUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SchedulesListBySearchActivity extends BaseActivity {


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
     * Appended to rather than replaced, so it stays the one instance shared by the adapter and the
     * click handler.
     */
    private List<ScheduleResponse> lstSchedules = new ArrayList<>();

    /**
     * Stays null when the extra is absent, which onCreate treats as an error.
     */
    private String searchTerm;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schedules_list);
        ButterKnife.bind(this);

        if (getIntent() != null && getIntent().hasExtra("EXTRA_SEARCH_TERM")) {
            searchTerm = getIntent().getStringExtra("EXTRA_SEARCH_TERM");
        }

        // The return stops the rest of onCreate, so no adapter or request is set up for a screen
        // that is already finishing.
        if (searchTerm == null) {
            Toast.makeText(this, "Error Getting Data !", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        // ** Make the recyclerview
        // Initialize Data
        scheduleListAdapter = new ScheduleListAdapter(this, lstSchedules,  new ScheduleListAdapter.IScheduleListAdapter() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(SchedulesListBySearchActivity.this, CourseDetailActivity.class);
                intent.putExtra("EXTRA_SCHEDULE_RESPONSE", lstSchedules.get(position));
                startActivity(intent);
            }
        });
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setAdapter(scheduleListAdapter);


        // ** Get the data here
        getAllData();
    }




    /**
     * The preferences use an empty string to mean unset, and SearchActivity resets all four to
     * that when first created. With no filter chosen, only the default dates, the paging values
     * and the term are sent.
     */
    private void getAllData() {
        manageLoading(true);
        String startDate = appPref.getValue("PREF_FILTER_START_DATE", "");
        String endDate = appPref.getValue("PREF_FILTER_END_DATE", "");
        String vendorsIdString = appPref.getValue("PREF_FILTER_VENDORS_ID", "");
        String sitesIdString = appPref.getValue("PREF_FILTER_SITES_ID", "");

        List<Integer> vendorsId = new ArrayList<>();
        List<Integer> sitesId = new ArrayList<>();


        HashMap<String, Object> contents = new HashMap<>();

        // A blank start date falls back to a fixed earliest date, and a blank end date to the
        // current time formatted by StaticUtils, so the request always carries both dates.
        if (startDate.isEmpty()) {
            startDate = "01/01/2017";
        }

        if (endDate.isEmpty()) {
            endDate = StaticUtils.getDateInStringSlashFormat(System.currentTimeMillis());
        }


        // Ids are stored as one comma-separated string; for example, "4,12" becomes [4, 12] under
        // VendorIds. When the string is blank, the key is left out of the map entirely rather than
        // sent as an empty list.
        if (!vendorsIdString.isEmpty()) {
            for (final String vendorId : vendorsIdString.split(",")) {
                vendorsId.add(Integer.parseInt(vendorId));
            }
            contents.put("VendorIds", vendorsId);
        }


        // Same parsing as the vendor ids, stored under SiteIds.
        if (!sitesIdString.isEmpty()) {
            for (final String siteId : sitesIdString.split(",")) {
                sitesId.add(Integer.parseInt(siteId));
            }

            contents.put("SiteIds", sitesId);
        }


        // Only the first page of 50 results is requested.
        contents.put("PageNumber", 1);
        contents.put("PageSize", 50);
        contents.put("StartDate", startDate);
        contents.put("EndDate", endDate);
        contents.put("SearchTerm", searchTerm);


        Call<SearchDataResponse> call = apiService.getCoursesBySearchTermAndFilters(contents);
        call.enqueue(new Callback<SearchDataResponse>() {
            @Override
            public void onResponse(Call<SearchDataResponse> call, Response<SearchDataResponse> response) {
                try {
                    if (response.isSuccessful()) {
                        // Each search result wraps a course, and only that course object is kept,
                        // both for display and for passing on when tapped.
                        for (SearchResponse searchResponse: response.body().getData()) {
                            lstSchedules.add(searchResponse.getCourse());
                        }

                        scheduleListAdapter.updateListData(lstSchedules);
                        manageLoading(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Runs for every response, so the spinner is hidden even when the response is
                // unsuccessful or reading the body throws; with no rows added, the empty message
                // shows.
                manageLoading(false);
            }

            @Override
            public void onFailure(Call<SearchDataResponse> call, Throwable t) {
                Log.e("ABC", t.toString());
                Toast.makeText(SchedulesListBySearchActivity.this, "Error Fetching Data !", Toast.LENGTH_SHORT).show();
                manageLoading(false);
            }
        });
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
     * Loading hides both the list and the empty message; once done, exactly one of the two is
     * shown, based on whether lstSchedules is empty.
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
