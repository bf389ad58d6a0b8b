/*
 * Lists the user's digital classes in a divided RecyclerView, with a circular bar showing
 * completion for one class at a time. Tapping a row fetches that class's percentage, and the
 * launch action opens DetailActivity. The intent extras carry the course id, name and vendor name
 * under the keys DetailActivity reads. After the class list loads, the first class's percentage is
 * shown by default. manageLoading switches between spinner, list and empty text based on
 * lstClasses.
 */
package com.quabevex.modules.digitalclasses;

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
import com.quabevex.modules.digitalclasses.adapters.DigitalClassesListAdapter;
import com.quabevex.modules.digitalclasses.models.DigitalClassItem;
import com.quabevex.modules.digitalclasses.models.DigitalClassesDataResponse;
import com.quabevex.utils.CircularProgressBar;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DigitalClassesActivity extends BaseActivity {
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

    private DigitalClassesListAdapter digitalClassesListAdapter;
    /**
     * Starts empty so the adapter and manageLoading have a list before the response. The fetch
     * replaces this reference.
     */
    private List<DigitalClassItem> lstClasses = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_digital_classes);
        ButterKnife.bind(this);

        // The callbacks read the lstClasses field at click time, so after a fetch reassigns it,
        // positions index into the new list.
        this.digitalClassesListAdapter = new DigitalClassesListAdapter(this, this.lstClasses, new DigitalClassesListAdapter.IDigitalClassesListAdapter() {
            @Override
            public void onItemClick(int position) {
                loadPercentForDigitalClass(lstClasses.get(position).getDigitalCourseId());
            }

            @Override
            public void onLaunchClick(int position) {
                final Intent intent = new Intent(DigitalClassesActivity.this, DetailActivity.class);

                // The course id is required by DetailActivity; without it that screen closes with
                // an error toast.
                intent.putExtra("EXTRA_DETAIL_COURSE_ID", lstClasses.get(position).getDigitalCourseId());
                intent.putExtra("EXTRA_DETAIL_COURSE_NAME", lstClasses.get(position).getCourse().getName());
                // Reaches through course to vendor, so a class without either throws here when
                // launched.
                intent.putExtra("EXTRA_DETAIL_VENDOR_NAME", lstClasses.get(position).getCourse().getVendor().getName());

                startActivity(intent);
            }
        });

        this.rvList.setLayoutManager(new LinearLayoutManager(this));

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this.rvList.getContext(),
                DividerItemDecoration.VERTICAL);
        this.rvList.addItemDecoration(dividerItemDecoration);

        this.rvList.setAdapter(this.digitalClassesListAdapter);

        this.setProfilePicture();
        this.getDigitalClasses();
    }

    private void getDigitalClasses() {
        this.manageLoading(true);

        // One request with the fixed arguments 1 and 50; no further request follows.
        final Call<DigitalClassesDataResponse> call = this.apiAppService.getDigitalClasses(1, 50);
        call.enqueue(new Callback<DigitalClassesDataResponse>() {
            @Override
            public void onResponse(Call<DigitalClassesDataResponse> call, Response<DigitalClassesDataResponse> response) {
                try {
                    if (response.isSuccessful()) {
                        // A null body throws here and is caught below, leaving the earlier list in
                        // place.
                        lstClasses = response.body().getData();
                        digitalClassesListAdapter.updateListData(lstClasses);

                        // Skipped for an empty list, since there is no first class whose progress
                        // could be shown.
                        if (lstClasses.size() != 0)
                            loadPercentForDigitalClass(lstClasses.get(0).getDigitalCourseId());
                    } else {
                        Toast.makeText(DigitalClassesActivity.this, "Error Fetching Data !", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs after success, an error response or a caught exception, so the spinner
                // always goes away.
                manageLoading(false);
            }

            @Override
            public void onFailure(Call<DigitalClassesDataResponse> call, Throwable t) {
                Log.e("ABC", t.toString());
                Toast.makeText(DigitalClassesActivity.this, "Error Fetching Data !", Toast.LENGTH_SHORT).show();
                manageLoading(false);
            }
        });
    }

    private void manageLoading(boolean isLoading) {
        if (isLoading) {
            this.pbLoading.setVisibility(View.VISIBLE);
            this.rvList.setVisibility(View.GONE);
            this.tvNothingFound.setVisibility(View.GONE);
        } else {
            this.pbLoading.setVisibility(View.GONE);

            if (this.lstClasses.size() == 0) {
                this.rvList.setVisibility(View.GONE);
                this.tvNothingFound.setVisibility(View.VISIBLE);
            } else {
                this.rvList.setVisibility(View.VISIBLE);
                this.tvNothingFound.setVisibility(View.GONE);
            }
        }
    }

    private void setProfilePicture() {
        String profilePicURL = appPref.getValue("PREF_U_PROFILE_PIC", "");
        // An empty preference stays empty, so the avatar branch shows the bundled avatar; a failed
        // load falls back to the error drawable.
        profilePicURL = profilePicURL.isEmpty() ? "" : "https://media.example".concat("/").concat(profilePicURL);

        final RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.drawable.avatar)
                .error(R.drawable.avatar)
                .circleCrop();

        if (profilePicURL.isEmpty()) {
            Glide
                    .with(this)
                    .load(R.drawable.avatar)
                    .apply(requestOptions)
                    .into(this.ivProfilePic);
        } else {
            Glide
                    .with(this)
                    .load(profilePicURL)
                    .apply(requestOptions)
                    .into(this.ivProfilePic);
        }
    }

    @OnClick(R.id.iBtnBack)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iBtnBack:
                onBackPressed();
                break;
        }
    }

    /**
     * Fetches one class's completion percentage. On success, the bar and text are reset to 0
     * before the value is applied, so the animation always starts from zero. For a server value of
     * 40, the bar animates from 0 to 40 and the text reads "40%". A failed request leaves the
     * earlier display unchanged.
     */
    private void loadPercentForDigitalClass(int digitalCourseId) {
        final Call<Integer> call = this.apiAppService.getPercentCompleteForDigitalClass(digitalCourseId);
        call.enqueue(new Callback<Integer>() {
            @Override
            public void onResponse(Call<Integer> call, Response<Integer> response) {
                try {
                    if (response.isSuccessful()) {
                        // The reset runs before reading the body. If the body is null, the
                        // exception is caught and the display stays at "0%".
                        int percentComplete = 0;
                        pbUserProgress.setProgress(percentComplete);
                        tvUserProgressText.setText(String.valueOf(percentComplete).concat("%"));

                        percentComplete = response.body().intValue();
                        pbUserProgress.setProgressWithAnimation(percentComplete);
                        tvUserProgressText.setText(String.valueOf(percentComplete).concat("%"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<Integer> call, Throwable t) {
                // Only logged, so the bar keeps showing the last percentage loaded.
                Log.e("ABC", t.toString());
            }
        });
    }
}
