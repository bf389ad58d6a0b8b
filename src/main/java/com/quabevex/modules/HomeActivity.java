/*
 * Home screen that binds its views, then starts two asynchronous Retrofit calls through
 * apiAppService: one for the user's overall progress percentage and one for profile details. The
 * profile callback writes the names and picture path into AppPref and reloads the avatar, so the
 * picture first shows the cached path and is refreshed when the server replies. Tapping a tile
 * opens another screen. The drawer icon opens a popup menu leading to the Wi-Fi analyzer views,
 * settings, messages or logout, which clears stored user values and returns to login.
 */
package com.quabevex.modules;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.PopupMenu;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.quabevex.R;
import com.quabevex.modules.classsearch.SearchActivity;
import com.quabevex.modules.community.CommunityActivity;
import com.quabevex.modules.digitalclasses.DigitalClassesActivity;
import com.quabevex.modules.login.LoginActivity;
import com.quabevex.modules.myclasses.MyClassActivity;
import com.quabevex.modules.myexam.MessagingActivity;
import com.quabevex.modules.myexam.MyExamActivity;
import com.quabevex.modules.profile.ProfileActivity;
import com.quabevex.modules.profile.models.ProfileResponse;
import com.quabevex.utils.CircularProgressBar;
import com.quabevex.wifianalyzer.vrem.wifianalyzer.MainActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeActivity extends BaseActivity {

    @BindView(R.id.pbUserProgress)
    CircularProgressBar pbUserProgress;
    @BindView(R.id.tvUserProgressText)
    TextView tvUserProgressText;
    @BindView(R.id.ivProfilePic)
    ImageView ivUserProfilePic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // Binding must follow setContentView and come before any method that touches
        // pbUserProgress, tvUserProgressText or ivUserProfilePic; otherwise those fields are null.
        ButterKnife.bind(this);

        setProfilePicture();

        setUserProgress();

        getProfileDataForUser();

    }

    private void setProfilePicture() {
        // Set Profile Picture
        String profilePicPath = appPref.getValue("PREF_U_PROFILE_PIC", "");
        // The stored path is appended after a slash to the fixed host, so a path "img/a.png"
        // yields host + "/img/a.png". An empty path would leave a bare trailing slash, which is
        // why the empty case below loads the bundled avatar instead.
        String profilePicURL = "https://app.training-portal.example".concat("/").concat(profilePicPath);

        // The avatar drawable is shown both while loading and when the load fails, and circleCrop
        // makes every picture round.
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.drawable.avatar).error(R.drawable.avatar).circleCrop();
        if (profilePicPath.isEmpty()) {
            Glide.with(this).load(R.drawable.avatar).apply(requestOptions).into(ivUserProfilePic);
        } else {
            Glide.with(this).load(profilePicURL).apply(requestOptions).into(ivUserProfilePic);
        }
    }

    private void setUserProgress() {
        // Get User Progress
        Call<Integer> call = apiAppService.getUserOverallProgress();
        call.enqueue(new Callback<Integer>() {
            @Override
            public void onResponse(Call<Integer> call, Response<Integer> response) {
                try {
                    if (response.isSuccessful()) {
                        // Unboxing the Integer body throws if the body is null; the catch below
                        // then leaves the bar and text unchanged.
                        int progress = response.body();
                        Log.i("ABC", "User Progress : " + progress);
                        pbUserProgress.setProgress(progress);
                        // The number is shown with a percent sign, so 42 becomes "42%". The same
                        // value goes to the progress bar as is, with no range limit applied here.
                        tvUserProgressText.setText(String.valueOf(progress).concat("%"));
                    } else {
                        // Only non-2xx replies show this toast. Network failures reach onFailure
                        // and are only logged.
                        Toast.makeText(HomeActivity.this, "Error Fetching Data !", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<Integer> call, Throwable t) {
                Log.e("ABC", t.toString());
            }
        });
    }


    /**
     * Every id in this list has a matching case in the switch below. A new tile needs both its id
     * here and a case there.
     */
    @OnClick({R.id.llLiveClass, R.id.llMyProfile, R.id.llDigitalClasses, R.id.llPracticeExams, R.id.ivDrawerIcon, R.id.llCommunity, R.id.llClassSearch})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.llLiveClass:
                navigateToActivity(MyClassActivity.class);
                break;
            case R.id.llMyProfile:
                navigateToActivity(ProfileActivity.class);
                break;
            case R.id.llDigitalClasses:
                navigateToActivity(DigitalClassesActivity.class);
                break;
            case R.id.llClassSearch:
                navigateToActivity(SearchActivity.class);
                break;
            case R.id.llPracticeExams:
                navigateToActivity(MyExamActivity.class);
                break;
            case R.id.ivDrawerIcon:
                // The drawer icon itself is used as the anchor the popup opens from.
                showPopup(findViewById(R.id.ivDrawerIcon));
                break;
            case R.id.llCommunity:
                navigateToActivity(CommunityActivity.class);
                break;
        }
    }

    private void navigateToActivity(Class activityClass) {
        Intent intent = new Intent(HomeActivity.this, activityClass);
        startActivity(intent);
    }

    private void getProfileDataForUser() {
        Call<ProfileResponse> call = apiAppService.getUserProfileDetails();
        call.enqueue(new Callback<ProfileResponse>() {
            @Override
            public void onResponse(Call<ProfileResponse> call, Response<ProfileResponse> response) {
                try {
                    if (response.isSuccessful()) {
                        // If the body is null, the first getter throws, and the catch skips all
                        // three writes and the avatar refresh.
                        ProfileResponse profileResponse = response.body();
                        appPref.setValue("PREF_U_FIRST_NAME", profileResponse.getFirstName());
                        appPref.setValue("PREF_U_LAST_NAME", profileResponse.getLastName());
                        appPref.setValue("PREF_U_PROFILE_PIC", profileResponse.getProfilePicture());
                        // Reloading after saving switches the avatar from the cached path to the
                        // path the server just returned.
                        setProfilePicture();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ProfileResponse> call, Throwable t) {
                Log.e("ABC", t.toString());
            }
        });
    }


    //Display Options Popup for Home screen menu
    public void showPopup(View v) {
        PopupMenu popup = new PopupMenu(HomeActivity.this, v);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Returning true marks the item as handled; unknown ids return false.
                switch (item.getItemId()) {
                    case R.id.menu_home_ap_list:
                        // The three analyzer items pass 1, 2 and 3 respectively as
                        // EXTRA_WIFI_ANALYZER_TYPE, and MainActivity reads the value from that
                        // extra.
                        navigateToWifiAnalyzerActivity(1);
                        return true;
                    case R.id.menu_home_channel_graph:
                        navigateToWifiAnalyzerActivity(2);
                        return true;
                    case R.id.menu_home_time_graph:
                        navigateToWifiAnalyzerActivity(3);
                        return true;
                    case R.id.menu_settings:
                        startActivity(new Intent(HomeActivity.this, SettingsActivity.class));
                        return true;
                    case R.id.menu_messages:
                        startActivity(new Intent(HomeActivity.this, MessagingActivity.class));
                        return true;
                    case R.id.menu_logout:
                        logoutApp();
                        return true;
                    default:
                        return false;
                }
            }
        });
        // The listener is set before inflating and showing, so every item click reaches it.
        popup.inflate(R.menu.menu_home_screen);
        popup.show();
    }

    private void navigateToWifiAnalyzerActivity(int wifiAnalyzerType) {
        Intent intent = new Intent(HomeActivity.this, MainActivity.class);
        intent.putExtra("EXTRA_WIFI_ANALYZER_TYPE", wifiAnalyzerType);
        startActivity(intent);
    }

    // Logout user
    private void logoutApp() {
        // Keys are overwritten with empty strings rather than removed. setProfilePicture treats an
        // empty path as no picture, so the next load shows the default avatar.
        appPref.setValue("PREF_ACCESS_TOKEN_TYPE", "");
        appPref.setValue("PREF_ACCESS_TOKEN", "");
        appPref.setValue("PREF_U_EMAIL", "");
        appPref.setValue("PREF_U_PROFILE_PIC", "");
        appPref.setValue("PREF_U_PASSWORD", "");
        appPref.setValue("PREF_U_FIRST_NAME", "");
        appPref.setValue("PREF_U_LAST_NAME", "");
        // finish closes this screen, so pressing Back from the login screen does not reopen it.
        startActivity(new Intent(HomeActivity.this, LoginActivity.class));
        finish();
    }
}
