/*
 * Shows the modules and lessons of one digital course in an expandable list. onCreate reads the
 * course id, name and vendor from the intent, and closes the screen if no id arrived. It then
 * wires the adapter and lesson taps, loads the avatar and fetches the modules. Fetched modules are
 * sorted by sort order and passed to the adapter, and manageLoading switches between spinner, list
 * and empty text based on lstModules. Tapping a lesson reports it as complete to the server and
 * opens ViewClassActivity with the lesson title and content.
 */
package com.quabevex.modules.digitalclasses;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.quabevex.R;
import com.quabevex.modules.BaseActivity;
import com.quabevex.modules.digitalclasses.adapters.DetailListAdapter;
import com.quabevex.modules.digitalclasses.models.DCDetailDataResponse;
import com.quabevex.modules.digitalclasses.models.DCDetailResponse;
import com.quabevex.modules.digitalclasses.models.TopicsItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DetailActivity extends BaseActivity {
    @BindView(R.id.ivProfilePic)
    ImageView ivProfilePic;
    @BindView(R.id.tvCourseName)
    TextView tvCourseName;
    @BindView(R.id.tvVendorName)
    TextView tvVendorName;
    @BindView(R.id.iBtnBack)
    ImageView iBtnBack;
    @BindView(R.id.toolbar)
    RelativeLayout toolbar;
    @BindView(R.id.elvList)
    ExpandableListView elvList;
    @BindView(R.id.tvNothingFound)
    TextView tvNothingFound;
    @BindView(R.id.pbLoading)
    ProgressBar pbLoading;

    /**
     * -1 means no course was given. It stays -1 unless the intent carries the id extra, and
     * onCreate stops on it.
     */
    private int courseId = -1;
    private DetailListAdapter detailListAdapter;
    /**
     * Starts empty, so the adapter and manageLoading have a list before any response arrives. A
     * successful fetch replaces the reference and hands the new list to the adapter.
     */
    private List<DCDetailResponse> lstModules = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        ButterKnife.bind(this);

        if (getIntent() != null && getIntent().hasExtra("EXTRA_DETAIL_COURSE_ID")) {
            this.courseId = getIntent().getIntExtra("EXTRA_DETAIL_COURSE_ID", -1);
            final String courseName = getIntent().getStringExtra("EXTRA_DETAIL_COURSE_NAME");
            final String vendorName = getIntent().getStringExtra("EXTRA_DETAIL_VENDOR_NAME");

            this.tvCourseName.setText(courseName);
            this.tvVendorName.setText(vendorName);
        }

        // Also catches an id extra explicitly set to -1. The return keeps the rest of onCreate
        // from wiring views or starting a request on a finishing activity.
        if (this.courseId == -1) {
            Toast.makeText(this, "Error fetching data !", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        this.detailListAdapter = new DetailListAdapter(this, this.lstModules);
        this.elvList.setAdapter(this.detailListAdapter);
        this.elvList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

                // The completion request runs asynchronously and its result is only logged, so the
                // lesson opens whether or not the server accepts it.
                completeLesson(lstModules.get(groupPosition).getDigitalCourseId(),
                        lstModules.get(groupPosition).getId(),
                        lstModules.get(groupPosition).getLessons().get(childPosition).getId());

                final Intent intent = new Intent(DetailActivity.this, ViewClassActivity.class);

                intent.putExtra("EXTRA_DETAIL_LESSON_NAME", lstModules.get(groupPosition).getLessons().get(childPosition).getTitle());
                // Opens the content of the first topic only; a lesson without topics opens empty.
                List<TopicsItem> topics = lstModules.get(groupPosition).getLessons().get(childPosition).getTopics();
                intent.putExtra("EXTRA_DETAIL_LESSON_CONTENT", topics.isEmpty() ? "" : topics.get(0).getContent());

                startActivity(intent);

                // Returning false reports the click as not handled.
                return false;
            }
        });

        this.setProfilePicture();
        this.getAllModules();
    }

    private void setProfilePicture() {
        String profilePicURL = appPref.getValue("PREF_U_PROFILE_PIC", "");
        // An empty preference stays empty, so the avatar branch below shows the bundled avatar;
        // the error drawable covers a failed load.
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

    private void getAllModules() {
        this.manageLoading(true);

        // One request with the fixed arguments 1 and 50; no follow-up request is made.
        final Call<DCDetailDataResponse> call = this.apiAppService.getAllModulesByCourse(this.courseId, 1, 50);
        call.enqueue(new Callback<DCDetailDataResponse>() {
            @Override
            public void onResponse(Call<DCDetailDataResponse> call, Response<DCDetailDataResponse> response) {
                try {
                    if (response.isSuccessful()) {
                        // A null body throws here. The catch below absorbs it, so the list keeps
                        // its earlier contents.
                        lstModules = response.body().getData();

                        // sort by sort order
                        Collections.sort(lstModules, new Comparator<DCDetailResponse>() {
                            @Override
                            public int compare(DCDetailResponse o1, DCDetailResponse o2) {
                                // Orders modules ascending by sort order. For sort orders 3 and 1,
                                // the result is 2, so the module with order 1 comes first.
                                return o1.getSortOrder() - o2.getSortOrder();
                            }
                        });

                        detailListAdapter.updateAdapter(lstModules);
                    } else {
                        Toast.makeText(DetailActivity.this, "Error Fetching Data !", Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                    // Any failure while handling the body is only printed. manageLoading(false)
                    // still runs afterwards and shows the empty text if no modules were loaded.
                    e.printStackTrace();
                }
                manageLoading(false);
            }

            @Override
            public void onFailure(Call<DCDetailDataResponse> call, Throwable t) {
                Log.e("ABC", t.toString());
                Toast.makeText(DetailActivity.this, "Error Fetching Data !", Toast.LENGTH_SHORT).show();
                manageLoading(false);
            }
        });
    }

    private void completeLesson(int digitalCourseId, int moduleId, int lessonId) {
        // Marks the lesson with the flag true and the current time in milliseconds since the
        // epoch.
        final Call<Void> call = this.apiAppService.completeLesson(digitalCourseId, moduleId, lessonId, true, System.currentTimeMillis());
        call.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                try {
                    if (response.isSuccessful()) {
                        Log.i("ABC", "Course Completed");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                Log.e("ABC", t.toString());
            }
        });
    }

    @OnClick(R.id.iBtnBack)
    public void onViewClicked(View view) {
        // Only the back button is handled; it behaves like the system back key.
        switch (view.getId()) {
            case R.id.iBtnBack:
                onBackPressed();
                break;
        }
    }

    /**
     * While loading, only the spinner is visible. Afterwards, the list or the empty text is shown
     * depending on whether lstModules has entries.
     */
    private void manageLoading(boolean isLoading) {
        if (isLoading) {
            this.pbLoading.setVisibility(View.VISIBLE);
            this.elvList.setVisibility(View.GONE);
            this.tvNothingFound.setVisibility(View.GONE);
        } else {
            this.pbLoading.setVisibility(View.GONE);

            if (this.lstModules.size() == 0) {
                this.elvList.setVisibility(View.GONE);
                this.tvNothingFound.setVisibility(View.VISIBLE);
            } else {
                this.elvList.setVisibility(View.VISIBLE);
                this.tvNothingFound.setVisibility(View.GONE);
            }
        }
    }
}
