/*
 * Shows the signed-in user's profile picture and the list of their exams fetched from
 * apiAppService with the fixed arguments 1 and 50. The picture path comes from appPref; an empty
 * path loads the bundled avatar, otherwise Glide loads the path joined to a fixed base address.
 * Pressing launch on a row opens PracticeExamHomeActivity with that exam item as an extra, while a
 * plain row tap does nothing. manageLoading toggles spinner, list and empty text from the size of
 * lstExams, the same field the launch handler indexes.
 */
package com.quabevex.modules.myexam;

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
import com.quabevex.modules.myexam.adapters.MyExamListAdapter;
import com.quabevex.modules.myexam.models.MyExamDataResponse;
import com.quabevex.modules.myexam.models.MyExamResponse;
import com.quabevex.utils.CircularProgressBar;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyExamActivity extends BaseActivity {

    @BindView(R.id.iBtnBack)
    ImageView iBtnBack;
    @BindView(R.id.ivProfilePic)
    ImageView ivProfilePic;
    @BindView(R.id.pbUserProgress)
    CircularProgressBar pbUserProgress;
    @BindView(R.id.tvUserProgressText)
    TextView tvUserProgressText;
    @BindView(R.id.rvList)
    RecyclerView rvList;
    @BindView(R.id.tvNothingFound)
    TextView tvNothingFound;
    @BindView(R.id.pbLoading)
    ProgressBar pbLoading;

    private MyExamListAdapter myExamListAdapter;

    /**
     * Starts as the adapter's initial list and is replaced by each successful response, keeping
     * click positions in step with the rows shown.
     */
    private List<MyExamResponse> lstExams = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_exam);

        ButterKnife.bind(this);

        myExamListAdapter = new MyExamListAdapter(MyExamActivity.this, lstExams, new MyExamListAdapter.IMyExamListAdapter() {
            @Override
            public void onItemClick(int position) {
            }

            @Override
            public void onLaunchClick(int position) {
                //To Practice Home Screen
                Intent intent = new Intent(MyExamActivity.this, PracticeExamHomeActivity.class);
                // Reads the item from lstExams at the clicked position, so the list passed to the
                // adapter and this field must be the same list.
                intent.putExtra("EXTRA_MY_EXAM_RESPONSE", lstExams.get(position));
                startActivity(intent);
            }
        });

        //RecyclerView list data
        rvList.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(rvList.getContext(), DividerItemDecoration.VERTICAL);
        rvList.addItemDecoration(dividerItemDecoration);
        rvList.setAdapter(myExamListAdapter);

        setProfilePicture();
        getMyExamsData();
    }

    private void setProfilePicture() {
        // Defaults to an empty string when the preference is unset, which selects the bundled
        // avatar branch below.
        String profilePicPath = appPref.getValue("PREF_U_PROFILE_PIC", "");
        // Built before the empty check; a stored path "img/a.png" gives the base address followed
        // by "/img/a.png".
        String profilePicURL = "https://app.training-portal.example".concat("/").concat(profilePicPath);

        /** Request Options **/
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.drawable.avatar).error(R.drawable.avatar)
                .circleCrop();

        // Skipping the network for an empty path avoids a request for the bare base address with a
        // trailing slash.
        if (profilePicPath.isEmpty()) {

            // The same options apply in both branches, so the avatar also shows while loading or
            // on a failed load, and every result is cropped to a circle.
            Glide.with(MyExamActivity.this)
                    .load(R.drawable.avatar)
                    .apply(requestOptions)
                    .into(ivProfilePic);
        } else {
            Glide.with(MyExamActivity.this)
                    .load(profilePicURL)
                    .apply(requestOptions)
                    .into(ivProfilePic);
        }
    }

    private void getMyExamsData() {
        manageLoading(true);
        Call<MyExamDataResponse> call = apiAppService.getMyExams(1, 50);
        call.enqueue(new Callback<MyExamDataResponse>() {
            @Override
            public void onResponse(Call<MyExamDataResponse> call, Response<MyExamDataResponse> response) {
                try {
                    if(response.isSuccessful()) {
                        // On success the field is swapped before updating the adapter, so
                        // manageLoading below sees the new size.
                        lstExams = response.body().getData();
                        myExamListAdapter.updateListData(lstExams);
                    } else {
                        // An error response keeps the old list and only shows the toast.
                        Toast.makeText(MyExamActivity.this, "Error Fetching Data !", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs after lstExams is replaced, and also after an error response or an
                // exception, so the spinner always ends.
                manageLoading(false);
            }

            @Override
            public void onFailure(Call<MyExamDataResponse> call, Throwable t) {
                Log.e("ABC", t.toString());
                // A transport failure also reports to the user, then restores the list or empty
                // text based on the unchanged lstExams.
                Toast.makeText(MyExamActivity.this, "Error Fetching Data !", Toast.LENGTH_SHORT).show();
                manageLoading(false);
            }
        });
    }


    @OnClick(R.id.iBtnBack)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iBtnBack:
                onBackPressed();
                break;
        }
    }

    private void manageLoading(boolean isLoading) {
        if(isLoading) {
            pbLoading.setVisibility(View.VISIBLE);
            rvList.setVisibility(View.GONE);
            tvNothingFound.setVisibility(View.GONE);
        } else {
            pbLoading.setVisibility(View.GONE);
            // Size zero after loading shows the empty text instead of a blank list.
            if(lstExams.size() == 0) {
                rvList.setVisibility(View.GONE);
                tvNothingFound.setVisibility(View.VISIBLE);
            } else {
                rvList.setVisibility(View.VISIBLE);
                tvNothingFound.setVisibility(View.GONE);
            }
        }
    }
}
