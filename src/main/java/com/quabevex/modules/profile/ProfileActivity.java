/*
 * Shows the signed-in user's profile as read-only text and a picture. onCreate binds the views and
 * starts one asynchronous fetch through apiAppService. The callback then swaps the spinner for the
 * content and fills every field from the ProfileResponse. Any error path, whether an unsuccessful
 * status, a failed call or an exception while filling, shows the same toast. The edit button opens
 * ProfileEditActivity, and the back button leaves the screen.
 */
package com.quabevex.modules.profile;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.quabevex.R;
import com.quabevex.modules.BaseActivity;
import com.quabevex.modules.profile.models.ProfileResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProfileActivity extends BaseActivity {

    @BindView(R.id.tvCountry)
    TextView tvCountry;
    @BindView(R.id.tvState)
    TextView tvState;
    @BindView(R.id.tvCity)
    TextView tvCity;
    @BindView(R.id.tvUserName)
    TextView tvUserName;
    @BindView(R.id.ivProfilePic)
    ImageView ivProfilePic;
    @BindView(R.id.pbLoading)
    ProgressBar pbLoading;
    @BindView(R.id.svProfileData)
    ScrollView svProfileData;
    @BindView(R.id.tvAbout)
    TextView tvAbout;
    @BindView(R.id.tvFacebookUrl)
    TextView tvFacebookUrl;
    @BindView(R.id.tvTwitterUrl)
    TextView tvTwitterUrl;
    @BindView(R.id.tvInstagramUrl)
    TextView tvInstagramUrl;

    /**
     * ButterKnife.bind must run before the fetch, because manageLoading and the callbacks write to
     * the bound views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        ButterKnife.bind(this);

        getProfileDataForUser();
    }

    private void getProfileDataForUser() {

        manageLoading(true);

        // The call is enqueued, so the callbacks run later. The spinner is shown first and is
        // hidden in both callbacks.
        Call<ProfileResponse> call = apiAppService.getUserProfileDetails();
        call.enqueue(new Callback<ProfileResponse>() {
            @Override
            public void onResponse(Call<ProfileResponse> call, Response<ProfileResponse> response) {

                // The spinner is hidden before the body is read, so the content area becomes
                // visible even when filling it throws.
                manageLoading(false);

                try {

                    if (response.isSuccessful()) {

                        ProfileResponse profileResponse = response.body();
                        // A null body throws inside setProfileData and is reported by the catch
                        // below.
                        setProfileData(profileResponse);

                    } else {
                        Toast.makeText(ProfileActivity.this, "Error Fetching Data !", Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(ProfileActivity.this, "Error Fetching Data !", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ProfileResponse> call, Throwable t) {
                // A network or conversion failure lands here instead of in onResponse. The spinner
                // is hidden after the toast is shown.
                Log.e("ABC", t.toString());
                Toast.makeText(ProfileActivity.this, "Error Fetching Data !", Toast.LENGTH_SHORT).show();
                manageLoading(false);
            }
        });

    }

    private void setProfileData(ProfileResponse profileResponse) {
        // The host, a slash and the returned path are joined; without a path the URL stays empty.
        String profilePicPath = profileResponse.getProfilePicture();
        // For example, the path "img/a.png" gives the host followed by "/img/a.png". Both null and
        // "" give the empty string.
        String profilePicURL = TextUtils.isEmpty(profilePicPath) ? "" : "https://training.example".concat("/").concat(profilePicPath);

        setProfilePicture(profilePicURL);
        tvUserName.setText(profileResponse.getFullName());
        tvCountry.setText(profileResponse.getCountry());
        tvState.setText(profileResponse.getState());
        tvCity.setText(profileResponse.getCity());
        tvAbout.setText(profileResponse.getFullBio());
        tvFacebookUrl.setText(profileResponse.getFacebookUrl());
        tvTwitterUrl.setText(profileResponse.getTwitterUrl());
        // This field is filled from getLinkedInUrl, matching the field that ProfileEditActivity
        // sends under the key "LinkedInUrl".
        tvInstagramUrl.setText(profileResponse.getLinkedInUrl());
    }

    /**
     * The URL must not be null. setProfileData passes either "" or a full URL, and "" selects the
     * local avatar branch.
     */
    private void setProfilePicture(String profilePicURL) {

        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.drawable.avatar)
                .error(R.drawable.avatar);

        // Empty when the profile has no picture; the avatar also covers loading and load errors.
        if (profilePicURL.isEmpty()) {
            Glide.with(this)
                    .load(R.drawable.avatar)
                    .apply(requestOptions)
                    .into(ivProfilePic);

        } else {
            Glide.with(this)
                    .load(profilePicURL)
                    .apply(requestOptions)
                    .into(ivProfilePic);
        }
    }

    /**
     * Edit starts ProfileEditActivity without finishing this screen. Loading runs only from
     * onCreate, so data shown here is not refetched by this code when the user returns.
     */
    @OnClick({R.id.btnEdit, R.id.iBtnBack})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnEdit:

                Intent editActivityIntent = new Intent(this, ProfileEditActivity.class);
                startActivity(editActivityIntent);

                break;

            case R.id.iBtnBack:

                onBackPressed();
                break;
        }
    }

    /**
     * Only one of the spinner and the scroll view is visible at a time: true shows the spinner,
     * and false shows the profile content.
     */
    private void manageLoading(boolean isLoading) {

        if (isLoading) {

            pbLoading.setVisibility(View.VISIBLE);
            svProfileData.setVisibility(View.GONE);

        } else {
            pbLoading.setVisibility(View.GONE);
            svProfileData.setVisibility(View.VISIBLE);
        }
    }
}
