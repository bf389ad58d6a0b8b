/*
 * Lists the user's class registrations and shows a circular completion percentage for one training
 * at a time. onCreate sets up the list with an adapter whose callbacks either load the percentage
 * for the tapped row's training or open ERoomActivity with that training id. One request fetches
 * the first page of registrations, and when it succeeds the percentage for the first class is
 * fetched automatically. The list and the progress ring are filled by separate requests, so the
 * ring can update after the list has appeared.
 */
package com.quabevex.modules.myclasses;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.quabevex.R;
import com.quabevex.modules.BaseActivity;
import com.quabevex.modules.myclasses.adapters.MyClassesListAdapter;
import com.quabevex.modules.myclasses.models.MyClassesDataResponse;
import com.quabevex.modules.myclasses.models.MyClassesResponse;
import com.quabevex.utils.CircularProgressBar;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyClassActivity extends BaseActivity {

    @BindView(R.id.iBtnBack)
    ImageView iBtnBack;
    @BindView(R.id.ivProfilePic)
    ImageView ivProfilePic;
    @BindView(R.id.rvList)
    RecyclerView rvList;
    @BindView(R.id.tvNothingFound)
    TextView tvNothingFound;
    @BindView(R.id.pbLoading)
    ProgressBar pbLoading;
    @BindView(R.id.tvUserProgressText)
    TextView tvUserProgressText;
    @BindView(R.id.pbUserProgress)
    CircularProgressBar pbUserProgress;

    /**
     * Reassigned to the fetched page; the adapter callbacks index into this field, so positions
     * refer to the latest list.
     */
    private List<MyClassesResponse> lstClasses = new ArrayList<>();
    private MyClassesListAdapter myClassesListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_class_home);
        ButterKnife.bind(this);

        myClassesListAdapter = new MyClassesListAdapter(this, lstClasses, new MyClassesListAdapter.IMyClassesListAdapter() {
            @Override
            public void onItemClick(int position) {
                // A row tap only refreshes the progress ring for that row's training; it does not
                // navigate.
                loadPercentForTrainingClass(lstClasses.get(position).getTraining().getId());
            }

            @Override
            public void onCommentClick(int position) {
                Intent intent = new Intent(MyClassActivity.this, ERoomActivity.class);
                // ERoomActivity reads this extra and closes if it is missing or -1.
                intent.putExtra("EXTRA_TRAINING_ID", lstClasses.get(position).getTraining().getId());
                startActivity(intent);
            }
        });
        rvList.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(rvList.getContext(),
                DividerItemDecoration.VERTICAL);
        rvList.addItemDecoration(dividerItemDecoration);
        rvList.setAdapter(myClassesListAdapter);
        setProfilePicture();
        getMyClassesData();
    }

    private void setProfilePicture() {
        // Same rule as the room screen: an empty stored path shows the bundled avatar, otherwise
        // the URL is base address + '/' + path.
        String profilePicURL = appPref.getValue("PREF_U_PROFILE_PIC", "");
        profilePicURL = profilePicURL.isEmpty() ? "" : "https://portal.example".concat("/").concat(profilePicURL);
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.drawable.avatar)
                .error(R.drawable.avatar)
                .circleCrop();
        if (profilePicURL.isEmpty()) {
            Glide
                    .with(this)
                    .load(R.drawable.avatar)
                    .apply(requestOptions)
                    .into(ivProfilePic);
        } else {
            Glide
                    .with(this)
                    .load(profilePicURL)
                    .apply(requestOptions)
                    .into(ivProfilePic);
        }
    }

    /**
     * Loads the first 50 registrations only; this screen requests no further pages.
     */
    private void getMyClassesData() {
        manageLoading(true);
        int pageNumber = 1;
        int pageSize = 50;
        Call<MyClassesDataResponse> call = apiAppService.getUserClassRegistrations(pageNumber, pageSize);
        call.enqueue(new Callback<MyClassesDataResponse>() {
            @Override
            public void onResponse(Call<MyClassesDataResponse> call, Response<MyClassesDataResponse> response) {
                try {
                    if (response.isSuccessful()) {
                        lstClasses = response.body().getData();
                        myClassesListAdapter.updateListData(lstClasses);
                        // With at least one class, the ring starts on the first one so it is not
                        // left blank; an empty page skips the request and the empty label is
                        // shown.
                        if (lstClasses.size() != 0) {
                            loadPercentForTrainingClass(lstClasses.get(0).getTraining().getId());
                        }
                    } else {
                        Toast.makeText(MyClassActivity.this, "Error Fetching Data !", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs after every onResponse branch, so a bad status or a missing body still ends
                // with the list or the empty label shown.
                manageLoading(false);
            }

            @Override
            public void onFailure(Call<MyClassesDataResponse> call, Throwable t) {
                Log.e("ABC", t.toString());
                manageLoading(false);
            }
        });
    }

    /**
     * Back-button handler; the switch has only this one id.
     */
    @OnClick(R.id.iBtnBack)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iBtnBack:
                onBackPressed();
                break;
        }
    }

    /**
     * Shows the spinner while loading; afterwards shows either the list or the empty label, chosen
     * by lstClasses.size().
     */
    private void manageLoading(boolean isLoading) {
        if (isLoading) {
            pbLoading.setVisibility(View.VISIBLE);
            rvList.setVisibility(View.GONE);
            tvNothingFound.setVisibility(View.GONE);
        } else {
            pbLoading.setVisibility(View.GONE);
            if (lstClasses.size() == 0) {
                rvList.setVisibility(View.GONE);
                tvNothingFound.setVisibility(View.VISIBLE);
            } else {
                rvList.setVisibility(View.VISIBLE);
                tvNothingFound.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Fetches one training's completion as a bare integer; e.g. 40 is animated on the ring and
     * shown as '40%'.
     */
    private void loadPercentForTrainingClass(int trainingId) {
        Call<Integer> call = apiAppService.getPercentCompleteForTraining(trainingId);
        call.enqueue(new Callback<Integer>() {
            @Override
            public void onResponse(Call<Integer> call, Response<Integer> response) {
                try {
                    if (response.isSuccessful()) {
                        // Reset to zero first so the animation starts from the beginning
                        int progress = 0;
                        pbUserProgress.setProgress(progress);
                        tvUserProgressText.setText(String.valueOf(progress).concat("%"));
                        // Unboxing a missing body throws here, and the catch leaves the ring and
                        // the text at 0%.
                        progress = response.body();
                        pbUserProgress.setProgressWithAnimation(progress);
                        tvUserProgressText.setText(String.valueOf(progress).concat("%"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<Integer> call, Throwable t) {
                // Failures are only logged; the ring keeps its previous value and no toast is
                // shown.
                Log.e("ABC", t.toString());
            }
        });
    }
}
