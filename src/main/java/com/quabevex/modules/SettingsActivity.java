/*
 * Settings screen that shows the user's avatar and a night-mode switch. The switch starts from
 * PREF_NIGHT_MODE. Changing it saves the new value and restarts at the login screen after closing
 * the task's stack, so BaseActivity.onCreate applies the new mode on the next screen created.
 */
package com.quabevex.modules;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.quabevex.R;
import com.quabevex.modules.login.LoginActivity;
import com.quabevex.utils.AppPref;

public class SettingsActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener{

    @BindView(R.id.toolbar)
    RelativeLayout toolbar;
    @BindView(R.id.iBtnBack)
    ImageView iBtnBack;
    @BindView(R.id.ivProfilePic)
    ImageView ivProfilePic;
    @BindView(R.id.llNightModeToggel)
    LinearLayout llNightModeToggel;
    @BindView(R.id.swNightModeToggel)
    Switch swNightModeToggel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        ButterKnife.bind(this);

        setProfilePicture();

        //set switch state from saved prefs
        swNightModeToggel.setChecked(AppPref.getInstance(this).getValue("PREF_NIGHT_MODE", false));
        // The listener is attached only after setChecked, so restoring the saved state does not
        // trigger the save-and-restart handler.
        swNightModeToggel.setOnCheckedChangeListener(this);
    }

    private void setProfilePicture() {
        // Set Profile Picture
        String profilePicPath = appPref.getValue("PREF_U_PROFILE_PIC", "");
        // Same URL rule as the home screen: the path goes after a slash on the fixed host, and an
        // empty path falls back to the bundled avatar.
        String profilePicURL = "https://app.training-portal.example".concat("/").concat(profilePicPath);

        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.drawable.avatar).error(R.drawable.avatar).circleCrop();
        if (profilePicPath.isEmpty()) {
            Glide.with(this).load(R.drawable.avatar).apply(requestOptions).into(ivProfilePic);
        } else {
            Glide.with(this).load(profilePicURL).apply(requestOptions).into(ivProfilePic);
        }
    }

    /**
     * llNightModeToggel is routed here but has no case, so tapping the row itself does nothing;
     * only flipping the switch changes the mode.
     */
    @OnClick({R.id.iBtnBack,R.id.llNightModeToggel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iBtnBack:
                onBackPressed();
                break;

        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // The value is saved before the restart so BaseActivity can read it when the login screen
        // is created.
        AppPref.getInstance(this).setValue("PREF_NIGHT_MODE", isChecked);

        Intent i = new Intent(getApplicationContext(),LoginActivity.class);
        startActivity(i);
        // finishAffinity closes this activity and those below it in the task that share its
        // affinity, leaving the newly started login screen on top.
        finishAffinity();

    }
}
