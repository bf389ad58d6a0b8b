/*
 * Lets the user pick a course category from a list loaded from the server, then opens
 * SchedulesListActivity in category mode for that category. onCreate wires the adapter and click
 * handler before getCategoriesData starts one asynchronous request. The callback replaces
 * lstCategories with the response body and hands it to the adapter. manageLoading only switches
 * between the spinner and the list, so an empty result shows an empty list with no message.
 */
package com.quabevex.modules.classsearch;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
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
import com.quabevex.modules.classsearch.adapters.SearchByCategoryAdapter;
import com.quabevex.modules.classsearch.models.CategoryResponse;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchByCategoryActivity extends BaseActivity {

    @BindView(R.id.btnCancel)
    Button btnCancel;

    @BindView(R.id.rvList)
    RecyclerView rvList;

    @BindView(R.id.pbLoading)
    ProgressBar pbLoading;


    private SearchByCategoryAdapter searchByCategoryAdapter;
    /**
     * Starts empty so the adapter has a list before the request returns; it is replaced wholesale
     * by the response body.
     */
    private List<CategoryResponse> lstCategories = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_by_category);
        ButterKnife.bind(this);


        // Initialize adapter data
        searchByCategoryAdapter = new SearchByCategoryAdapter(this,lstCategories, new SearchByCategoryAdapter.ISearchByCategoryAdapter() {
            @Override
            public void onItemClick(int position) {
                // The id is read from lstCategories at tap time, which by then is the list
                // returned by the server.
                Log.i("ABC", "Category ID : " + lstCategories.get(position).getId());
                Intent intent = new Intent(SearchByCategoryActivity.this, SchedulesListActivity.class);
                // Mode 2 makes SchedulesListActivity query by category.
                intent.putExtra("EXTRA_BY_VENDOR_OR_CATEGORY", 2);
                intent.putExtra("EXTRA_ID", lstCategories.get(position).getId());
                startActivity(intent);
            }
        });
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setAdapter(searchByCategoryAdapter);


        // Get Data Here
        getCategoriesData();

    }


    /**
     * Requests the full category list with no paging parameters.
     */
    private void getCategoriesData() {
        manageLoading(true);
        Call<List<CategoryResponse>> call = apiService.getCategories();
        call.enqueue(new Callback<List<CategoryResponse>>() {
            @Override
            public void onResponse(Call<List<CategoryResponse>> call, Response<List<CategoryResponse>> response) {
                // Clears the spinner for every response, so an unsuccessful one still ends with
                // the list area shown instead of a spinner left running.
                manageLoading(false);
                try {
                    if (response.isSuccessful()) {
                        manageLoading(false);
                        lstCategories = response.body();
                        searchByCategoryAdapter.updateListData(lstCategories);
                    } else {
                        Toast.makeText(SearchByCategoryActivity.this, "Error Fetching Data !", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    // A failure while handling the body is only logged; the spinner was already
                    // hidden above.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<List<CategoryResponse>> call, Throwable t) {
                Log.e("ABC", t.toString());
                Toast.makeText(SearchByCategoryActivity.this, "Error Fetching Data !", Toast.LENGTH_SHORT).show();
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
     * Only two states: spinner shown with the list hidden, or list shown with the spinner hidden.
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
