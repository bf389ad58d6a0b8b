/*
 * Lets the user search for study buddies by text and send a buddy request to a chosen result after
 * a yes/no confirmation. A search starts from the keyboard's search action: the keyboard is
 * hidden, blank input only shows a toast, and otherwise one asynchronous fetch replaces the shared
 * lstStudyBuddies field and hands it to the adapter. manageLoading reads that field to switch
 * between spinner, result list and empty message. Tapping a result opens a dialog whose yes button
 * fires the request and reports the outcome in a toast.
 */
package com.quabevex.modules.community;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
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
import com.quabevex.modules.community.adapters.SearchStudyBuddyListAdapter;
import com.quabevex.modules.community.models.StudyBuddyDataResponse;
import com.quabevex.modules.community.models.StudyBuddyResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FindStudyBuddyActivity extends BaseActivity {

    @BindView(R.id.iBtnBack)
    ImageView iBtnBack;
    @BindView(R.id.edtSearch)
    EditText edtSearch;
    @BindView(R.id.ivProfilePic)
    ImageView ivProfilePic;
    @BindView(R.id.rvList)
    RecyclerView rvList;
    @BindView(R.id.pbLoading)
    ProgressBar pbLoading;
    @BindView(R.id.tvNothingFound)
    TextView tvNothingFound;

    @BindView(R.id.toolbar)
    RelativeLayout toolbar;

    /**
     * Shared by the row-click handler, the search callback and manageLoading. Each successful
     * search replaces this reference, so row positions are read from the newest results, and the
     * adapter gets them through updateListData.
     */
    private List<StudyBuddyResponse> lstStudyBuddies = new ArrayList<>();
    private SearchStudyBuddyListAdapter searchStudyBuddyListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_study_buddy);
        ButterKnife.bind(this);

        //Set logo-tint color
        if (AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES) {
            ImageView ivLogo = findViewById(R.id.ivLogo);
            ivLogo.setColorFilter(Color.WHITE);
        }

        //Init adapter
        searchStudyBuddyListAdapter = new SearchStudyBuddyListAdapter(this, lstStudyBuddies, new SearchStudyBuddyListAdapter.ISearchStudyBuddyListAdapter() {
            @Override
            public void onItemClick(int position) {
                // The row is resolved to its buddy object right away, so the dialog keeps that
                // buddy even if a later search replaces the list.
                showConfirmSendRequestDialog(lstStudyBuddies.get(position));
            }
        });

        rvList.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(rvList.getContext(), DividerItemDecoration.VERTICAL);
        rvList.addItemDecoration(dividerItemDecoration);
        rvList.setAdapter(searchStudyBuddyListAdapter);

        setProfilePicture();

        // Only the keyboard's search action is handled; returning false for any other action
        // leaves it to the default handling.
        edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;

                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    // The keyboard is hidden before validation, so it closes even when the input
                    // is blank.
                    clearSearchBox();

                    // Leading and trailing spaces are trimmed, e.g. "  math " is sent as "math",
                    // while "   " counts as empty and only shows a toast.
                    if (edtSearch.getText().toString().trim().isEmpty()) {
                        Toast.makeText(FindStudyBuddyActivity.this, "Please enter some text !", Toast.LENGTH_SHORT).show();
                    } else {
                        getStudyBuddyListBySearch(edtSearch.getText().toString().trim());
                    }
                    // The action is reported as consumed for both valid and blank input.
                    handled = true;
                }

                return handled;
            }
        });

    }


    /**
     * Loads the same header avatar as the community screen. An empty stored path shows the bundled
     * avatar; otherwise the fixed host, a slash and the path form the URL. The avatar doubles as
     * placeholder and error image, and the picture is cropped to a circle.
     */
    private void setProfilePicture() {

        String profilePicURL = appPref.getValue("PREF_U_PROFILE_PIC", "");
        profilePicURL = profilePicURL.isEmpty() ? "" : "https://training.example".concat("/").concat(profilePicURL);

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
     * Only the back button is bound here, and it acts like the system back key.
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
     * Shows the spinner and fetches buddies matching searchTerm, with the same two fixed numbers
     * the community list uses. A failed or unsuccessful call leaves the earlier results in the
     * field, so manageLoading then shows those earlier results or the empty message again.
     */
    private void getStudyBuddyListBySearch(String searchTerm) {

        manageLoading(true);

        Call<StudyBuddyDataResponse> call = apiAppService.getStudyBuddyList(searchTerm, 1, 50);
        call.enqueue(new Callback<StudyBuddyDataResponse>() {
            @Override
            public void onResponse(Call<StudyBuddyDataResponse> call, Response<StudyBuddyDataResponse> response) {
                try {
                    if (response.isSuccessful()) {
                        // A missing body throws here and is only printed, and the spinner is still
                        // hidden below. The adapter is told of the new list explicitly, because
                        // replacing the field alone does not reach it.
                        lstStudyBuddies = response.body().getData();
                        searchStudyBuddyListAdapter.updateListData(lstStudyBuddies);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                manageLoading(false);

            }

            @Override
            public void onFailure(Call<StudyBuddyDataResponse> call, Throwable t) {
                Log.e("ABC", t.toString());
                manageLoading(false);
            }
        });
    }

    /**
     * During a search only the spinner is visible. Afterward zero results show the nothing-found
     * text and any other count shows the list. It reads the field, so it must run after a callback
     * has replaced it.
     */
    private void manageLoading(boolean isLoading) {

        if (isLoading) {
            pbLoading.setVisibility(View.VISIBLE);
            rvList.setVisibility(View.GONE);
            tvNothingFound.setVisibility(View.GONE);
        } else {

            pbLoading.setVisibility(View.GONE);

            //Show No records found message.
            if(lstStudyBuddies.size()==0)
            {
                rvList.setVisibility(View.GONE);
                tvNothingFound.setVisibility(View.VISIBLE);
            }
            else
            {
                rvList.setVisibility(View.VISIBLE);
                tvNothingFound.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Hides the soft keyboard using the window token of whichever view holds focus. With no
     * focused view, or no input service, the hide is skipped, but the search box still loses
     * focus.
     */
    private void clearSearchBox() {

        //Hide the keyboard and drop focus from the SearchBox
        View view = FindStudyBuddyActivity.this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) FindStudyBuddyActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
        edtSearch.clearFocus();

    }

    /**
     * Builds a fresh dialog from its own layout on each call. No only closes it, while yes sends
     * the request for the given buddy and then closes it. The request is asynchronous, so the
     * dialog is already gone when the result toast appears.
     */
    private void showConfirmSendRequestDialog(StudyBuddyResponse studyBuddyResponse) {

        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_confirm_send_study_buddy_request);

        // Set dialog background transparent
        Window window = dialog.getWindow();
        if (window != null) {
            // A transparent window background lets the layout's own shape show instead of the
            // default dialog background.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        // set the custom dialog components - no, yes
        TextView tvNo = dialog.findViewById(R.id.tvNo);
        TextView tvYes = dialog.findViewById(R.id.tvYes);

        tvNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        tvYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //Request for study-buddy
                sendStudyBuddyRequest(studyBuddyResponse);

                dialog.dismiss();
            }
        });

        dialog.show();

    }

    /**
     * Sends the request using only the buddy's id and reports every outcome in a toast; nothing
     * else on the screen changes.
     */
    private void sendStudyBuddyRequest(StudyBuddyResponse studyBuddyResponse) {

        Call<Void> call = apiAppService.sendStudyBuddyRequest(studyBuddyResponse.getId());
        call.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {

                // On a non-success response the error body is parsed as JSON and its
                // exceptionMessage shown. A missing key makes optString return an empty string, so
                // an empty toast appears, while a body that is not JSON throws and lands in the
                // generic error toast.
                try {

                    if (response.isSuccessful()) {

                        Toast.makeText(FindStudyBuddyActivity.this, "Request sent successfully.", Toast.LENGTH_SHORT).show();
                    }
                    else
                    {
                        //Extract error message from json
                        String errorMessage=new JSONObject(response.errorBody().string()).optString("exceptionMessage");
                        Toast.makeText(FindStudyBuddyActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(FindStudyBuddyActivity.this, "Error sending request !.", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                // Network failures are logged under the tag ABC and shown with the same generic
                // message as a parsing error.
                Log.e("ABC", t.toString());
                Toast.makeText(FindStudyBuddyActivity.this, "Error sending request !.", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
