/*
 * Loads the user's profile into editable fields, lets the user replace the profile picture, and
 * sends the edited profile back. onCreate fetches the profile, keeps it in profileResponse and
 * fills the fields from it. Tapping the picture checks the read-storage permission, then opens an
 * image picker with request code 100. The picked content is resolved to a file and uploaded, and
 * the returned attachment id is stored in profileResponse. Save checks the bio length and merges
 * the edited fields with values copied from profileResponse. On success it stores the name in
 * preferences and closes the screen. Upload and save both depend on the profile having loaded
 * first.
 */
package com.quabevex.modules.profile;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.quabevex.R;
import com.quabevex.modules.BaseActivity;
import com.quabevex.modules.profile.models.ProfileResponse;
import com.quabevex.utils.PathUtil;

import java.io.File;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProfileEditActivity extends BaseActivity {

    @BindView(R.id.toolBar)
    RelativeLayout toolBar;
    @BindView(R.id.pbLoading)
    ProgressBar pbLoading;
    @BindView(R.id.edtCountry)
    EditText edtCountry;
    @BindView(R.id.edtState)
    EditText edtState;
    @BindView(R.id.edtCity)
    EditText edtCity;
    @BindView(R.id.edtAbout)
    EditText edtAbout;
    @BindView(R.id.edtFacebookUrl)
    EditText edtFacebookUrl;
    @BindView(R.id.edtTwitterUrl)
    EditText edtTwitterUrl;
    @BindView(R.id.edtInstagramUrl)
    EditText edtInstagramUrl;
    @BindView(R.id.edtFullName)
    EditText edtFullName;
    @BindView(R.id.btnSave)
    Button btnSave;
    @BindView(R.id.iBtnBack)
    ImageButton iBtnBack;

    @BindView(R.id.ivProfilePic)
    ImageView ivProfilePic;
    @BindView(R.id.svProfileData)
    ScrollView svProfileData;

    /**
     * This field is set only by a successful profile load, and it is null before that or after a
     * failed load. uploadImage writes the new picture id into it, so the next save sends that id.
     */
    private ProfileResponse profileResponse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_edit);
        ButterKnife.bind(this);
        // This runs after bind, because manageLoading and setProfileData write to the bound views.
        getProfileDataForUser();
    }

    @OnClick({R.id.btnSave, R.id.iBtnBack, R.id.ivChooseProfilePic})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnSave:

                saveUserData();

                break;

            case R.id.iBtnBack:
                onBackPressed();
                break;

            case R.id.ivChooseProfilePic:
                // The picker is never opened directly from the tap; it always goes through the
                // permission check first.
                requestAppPermissions();
                break;
        }
    }

    /**
     * On API levels below LOLLIPOP this method does nothing. Request code 0 is matched in
     * onRequestPermissionsResult, which opens the picker once the permission is granted.
     */
    private void requestAppPermissions() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (hasReadPermissions())
                pickImage();
            else
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 0);
        }
    }

    private boolean hasReadPermissions() {
        // This returns true only when READ_EXTERNAL_STORAGE is currently granted. It is checked
        // both before asking and again after the permission dialog returns.
        return ContextCompat.checkSelfPermission(getBaseContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    private void getProfileDataForUser() {

        manageLoading(true);

        Call<ProfileResponse> call = apiAppService.getUserProfileDetails();
        call.enqueue(new Callback<ProfileResponse>() {
            @Override
            public void onResponse(Call<ProfileResponse> call, Response<ProfileResponse> response) {

                // The spinner is hidden before the body is used, so the fields become visible even
                // if filling them throws.
                manageLoading(false);

                try {

                    if (response.isSuccessful()) {

                        // The body is stored in the field before setProfileData reads it. If the
                        // body is null, setProfileData throws, and the catch below only prints the
                        // stack trace.
                        profileResponse = response.body();
                        setProfileData();

                    } else {
                        Toast.makeText(ProfileEditActivity.this, "Error Fetching Data !", Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ProfileResponse> call, Throwable t) {
                Log.e("ABC", t.toString());
                Toast.makeText(ProfileEditActivity.this, "Error Fetching Data !", Toast.LENGTH_SHORT).show();
                manageLoading(false);
            }
        });

    }

    /**
     * This method reads the profileResponse field rather than a parameter. It may only run after
     * that field has been assigned from a successful response.
     */
    private void setProfileData() {

        // The picture path is appended to the host after a slash; without a path the URL stays
        // empty.
        String profilePicPath = profileResponse.getProfilePicture();
        String profilePicURL = TextUtils.isEmpty(profilePicPath) ? "" : "https://training.example".concat("/").concat(profilePicPath);

        setProfilePicture(profilePicURL);
        edtFullName.setText(profileResponse.getFullName());
        edtCountry.setText(profileResponse.getCountry());
        edtState.setText(profileResponse.getState());
        edtCity.setText(profileResponse.getCity());
        edtAbout.setText(profileResponse.getFullBio());
        edtFacebookUrl.setText(profileResponse.getFacebookUrl());
        edtTwitterUrl.setText(profileResponse.getTwitterUrl());
        // The Instagram field shows getLinkedInUrl, and saveUserData sends this field's text back
        // under "LinkedInUrl", so the value round-trips under that key.
        edtInstagramUrl.setText(profileResponse.getLinkedInUrl());
    }

    /**
     * The URL must not be null. An empty string loads the bundled avatar, and any other value is
     * fetched with the avatar as placeholder and error image.
     */
    private void setProfilePicture(String profilePicURL) {

        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.drawable.avatar)
                .error(R.drawable.avatar);

        // Taken when the profile has no picture.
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
     * Only one of the spinner and the form is visible at a time: true shows the spinner, and false
     * shows the form.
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

    private void saveUserData() {

        // The check uses the trimmed text, so 199 characters pass and 200 are rejected. It runs
        // before the null-profile check, so an overlong bio is reported first.
        if (edtAbout.getText().toString().trim().length() >= 200) {
            Toast.makeText(this, "About text length exceed !", Toast.LENGTH_SHORT).show();

        } else if (profileResponse == null) {
            // The profile did not load, so there is nothing to copy the other fields from.
            Toast.makeText(this, "Unable to Save Profile !", Toast.LENGTH_SHORT).show();

        } else {

            // The progress dialog is dismissed in both callbacks of the update call.
            showProgressDialog();

            HashMap<String, Object> contents = new HashMap<>();

            // The name splits at the first space only. For example, "Ana Maria Lopez" gives
            // FirstName "Ana" and LastName "Maria Lopez". A single word sends no LastName, and an
            // empty field sends FirstName "".
            String[] splitName = edtFullName.getText().toString().trim().split(" ", 2);

            contents.put("FirstName", splitName[0]);

            if (splitName.length > 1) {
                contents.put("LastName", splitName[1]);
            }

            contents.put("Country", edtCountry.getText().toString().trim());
            contents.put("State", edtState.getText().toString().trim());
            contents.put("City", edtCity.getText().toString().trim());
            // The same trimmed bio text is sent under both BriefBio and FullBio.
            contents.put("BriefBio", edtAbout.getText().toString().trim());
            contents.put("FullBio", edtAbout.getText().toString().trim());
            contents.put("FacebookUrl", edtFacebookUrl.getText().toString().trim());
            contents.put("TwitterUrl", edtTwitterUrl.getText().toString().trim());
            contents.put("LinkedInUrl", edtInstagramUrl.getText().toString().trim());

            // Fields not editable on this screen are copied back from the loaded profile so the
            // update does not blank them; profileResponse is set once the initial load succeeded.
            contents.put("ProfilePictureAttachmentId", profileResponse.getProfilePictureAttachmentId());
            contents.put("PhoneNumber", profileResponse.getPhoneNumber());
            contents.put("ClassSearchUrl", profileResponse.getClassSearchUrl());
            contents.put("ResumeId", profileResponse.getResumeId());
            contents.put("LanguagesSpoken", profileResponse.getLanguagesSpoken());
            contents.put("TravelRestrictions", profileResponse.getTravelRestrictions());
            contents.put("Id", profileResponse.getId());


            // The update body is this map of field names to values, and the response is typed as a
            // String.
            Call<String> call = apiAppService.updateUserData(contents);
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {

                    // The dialog is dismissed before the response is examined, so it closes on
                    // success, on error and on an exception.
                    dismissProgressDialog();

                    try {

                        if (response.isSuccessful()) {

                            Toast.makeText(ProfileEditActivity.this, "Profile Updated Successfully.", Toast.LENGTH_SHORT).show();

                            // The name is split again with the same rule, so the stored first and
                            // last names match what was sent for FirstName and LastName.
                            String[] splitName = edtFullName.getText().toString().trim().split(" ", 2);

                            appPref.setValue("PREF_U_FIRST_NAME", splitName[0]);

                            // A single-word name leaves whatever last name was stored earlier.
                            if (splitName.length > 1) {
                                appPref.setValue("PREF_U_LAST_NAME", splitName[1]);
                            }

                            // The screen closes only after a successful update; on an error the
                            // user stays on the form with the edits intact.
                            finish();


                        } else {
                            Toast.makeText(ProfileEditActivity.this, "Unable to Save Profile !", Toast.LENGTH_SHORT).show();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    Log.e("ABC", t.toString());
                    Toast.makeText(ProfileEditActivity.this, "Unable to Save Profile !", Toast.LENGTH_SHORT).show();
                    dismissProgressDialog();
                }
            });
        }
    }

    /**
     * Sends the picked file as a multipart upload. On success it stores the returned id in
     * profileResponse and shows the local file. The new picture is saved with the profile only
     * when the user saves afterwards.
     */
    private void uploadImage(File file) {

        showProgressDialog();

        //creating request body for file
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // The file goes in the form part named "image", using the file's own name.
        MultipartBody.Part body = MultipartBody.Part.createFormData("image", file.getName(), requestFile);

        Call<ResponseBody> req = apiAppService.postImage(body);
        req.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {

                    if (response.isSuccessful()) {

                        // The body is read as text and parsed as JSON for an integer "id". A
                        // missing key or non-JSON text throws, and the catch reports that as an
                        // upload error.
                        String result = response.body().string();

                        JSONObject jsonObject = new JSONObject(result);
                        int pictureId = jsonObject.getInt("id");

                        // If the profile never loaded, profileResponse is null and this line
                        // throws. The catch then shows the upload error and the picture stays
                        // unchanged.
                        profileResponse.setProfilePictureAttachmentId(pictureId);

                        // The local file is shown once the id is stored, so the picture changes
                        // only when the next save will keep it.
                        Glide.with(ProfileEditActivity.this).load(file).into(ivProfilePic);

                    } else {
                        Toast.makeText(ProfileEditActivity.this, "Error uploading image !", Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(ProfileEditActivity.this, "Error uploading image !", Toast.LENGTH_SHORT).show();
                }

                // The dialog closes after both the success path and the catch, because this line
                // runs once the try statement is done.
                dismissProgressDialog();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e("ABC", t.toString());

                Toast.makeText(ProfileEditActivity.this, "Error uploading image !", Toast.LENGTH_SHORT).show();

                dismissProgressDialog();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 0 is the one requestAppPermissions uses; once granted, the picker opens.
        if (requestCode == 0 && hasReadPermissions()) {
            pickImage();
        }
    }

    public void pickImage() {
        //intent to pick image
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        // Request code 100 is matched in onActivityResult, which takes the chosen image from
        // there.
        startActivityForResult(intent, 100);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Other request codes and a cancelled picker are ignored without any message.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            //getting image from gallery

            if (data == null) {
                //Display an error
                Toast.makeText(this, "Unable to pick image, Try again !", Toast.LENGTH_SHORT).show();

            } else {

                try {

                    // PathUtil.getPath turns the picked Uri into a file path. A null path shows a
                    // toast and nothing is uploaded, while an exception here is only printed.
                    String path = PathUtil.getPath(this, data.getData());

                    if (path != null) {

                        uploadImage(new File(path));

                    } else {
                        Toast.makeText(this, "Unable to load image !", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }
}
