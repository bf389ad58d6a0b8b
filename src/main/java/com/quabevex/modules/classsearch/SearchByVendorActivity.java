/*
 * Lets the user pick a vendor from a three-column grid loaded from the server, then opens
 * SchedulesListActivity in vendor mode for that vendor. onCreate wires the adapter and click
 * handler, then getVendorData sends one asynchronous request. The callback replaces lstVendors
 * with the response body and passes it to the adapter. manageLoading only switches between the
 * spinner and the grid, with no separate empty message.
 */
package com.quabevex.modules.classsearch;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quabevex.R;
import com.quabevex.modules.BaseActivity;
import com.quabevex.modules.classsearch.adapters.SearchByVendorAdapter;
import com.quabevex.modules.classsearch.models.VendorResponse;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchByVendorActivity extends BaseActivity {

    @BindView(R.id.btnCancel)
    Button btnCancel;

    @BindView(R.id.rvList)
    RecyclerView rvList;

    @BindView(R.id.pbLoading)
    ProgressBar pbLoading;


    private SearchByVendorAdapter searchByVendorAdapter;
    /**
     * Starts empty so the adapter has a list before loading finishes; the response body replaces
     * it.
     */
    private List<VendorResponse> lstVendors = new ArrayList<>();




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_by_vendor);
        ButterKnife.bind(this);

        // Initialize data
        searchByVendorAdapter = new SearchByVendorAdapter(this, lstVendors, new SearchByVendorAdapter.ISearchByVendorAdapter() {
            @Override
            public void onItemClick(int position) {
                // lstVendors is read at tap time, so the position indexes the list most recently
                // handed to the adapter.
                Intent intent = new Intent(SearchByVendorActivity.this, SchedulesListActivity.class);
                // Mode 1 makes SchedulesListActivity call the vendor endpoint with this id.
                intent.putExtra("EXTRA_BY_VENDOR_OR_CATEGORY", 1);
                intent.putExtra("EXTRA_ID", lstVendors.get(position).getId());
                startActivity(intent);
            }
        });
        // Three vendors per row.
        rvList.setLayoutManager(new GridLayoutManager(this, 3));
        rvList.setAdapter(searchByVendorAdapter);


        // Get Data Here
        getVendorData();
    }



    private void getVendorData() {
        manageLoading(true);
        Call<List<VendorResponse>> call = apiService.getVendors();
        call.enqueue(new Callback<List<VendorResponse>>() {
            @Override
            public void onResponse(Call<List<VendorResponse>> call, Response<List<VendorResponse>> response) {
                // Hides the spinner for every response, so even an unsuccessful one does not leave
                // it running.
                manageLoading(false);
                try {
                    if (response.isSuccessful()) {
                        manageLoading(false);
                        lstVendors = response.body();
                        searchByVendorAdapter.updateListData(lstVendors);
                    } else {
                        Toast.makeText(SearchByVendorActivity.this, "Error Fetching Data !", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    // A failure while reading the body is only logged; the grid is already
                    // visible.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<List<VendorResponse>> call, Throwable t) {
                Log.e("ABC", t.toString());
                Toast.makeText(SearchByVendorActivity.this, "Error Fetching Data !", Toast.LENGTH_SHORT).show();
                manageLoading(false);
            }
        });

    }


    @OnClick({
            R.id.btnCancel
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnCancel:
                onBackPressed();
                break;
        }
    }


    /**
     * Only two states: spinner with the grid hidden, or grid with the spinner hidden.
     */
    private void manageLoading(boolean isLoading) {
        if (isLoading) {
            pbLoading.setVisibility(View.VISIBLE);
            rvList.setVisibility(View.GONE);
        } else {
            pbLoading.setVisibility(View.GONE);
            rvList.setVisibility(View.VISIBLE);
        }
    }
}
