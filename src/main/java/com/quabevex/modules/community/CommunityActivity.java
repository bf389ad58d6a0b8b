/*
 * Shows the user's study buddies in a sticky-header list with a letter side bar for jumping
 * between sections, and opens a chat with whichever buddy is tapped. onCreate binds the views,
 * builds the adapter around the shared lstStudyBuddies field, loads the header profile picture and
 * then starts one asynchronous fetch. The fetch callback replaces that field and pushes it to the
 * adapter, and manageLoading reads the same field to choose between the list and the empty
 * message. A header button opens the search screen used to add buddies.
 */
package com.quabevex.modules.community;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatDelegate;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.quabevex.R;
import com.quabevex.modules.BaseActivity;
import com.quabevex.modules.community.adapters.StudyBuddyListAdapter;
import com.quabevex.modules.community.models.StudyBuddyDataResponse;
import com.quabevex.modules.community.models.StudyBuddyResponse;
import com.quabevex.modules.myexam.ChatActivity;
import com.quabevex.utils.indexstickyheader.SideBar;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class CommunityActivity extends BaseActivity {

    @BindView(R.id.ivProfilePic)
    ImageView ivProfilePic;
    @BindView(R.id.stickyHeaderListView)
    StickyListHeadersListView stickyHeaderListView;
    @BindView(R.id.pbLoading)
    ProgressBar pbLoading;
    @BindView(R.id.tvNothingFound)
    TextView tvNothingFound;
    @BindView(R.id.rlStickyHeader)
    RelativeLayout rlStickyHeader;
    @BindView(R.id.sideBar)
    SideBar sideBar;
    @BindView(R.id.tvTextPopup)
    TextView tvTextPopup;

    /**
     * Shared by the row-click handler, the fetch callback and manageLoading. The fetch replaces
     * this reference, so clicks read positions from the latest list, while the adapter only learns
     * of the new list through updateAdapter.
     */
    private List<StudyBuddyResponse> lstStudyBuddies = new ArrayList<>();
    private StudyBuddyListAdapter studyBuddyListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community);
        ButterKnife.bind(this);

        //Set logo-tint color
        if (AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES) {
            ImageView ivLogo = findViewById(R.id.ivLogo);
            ivLogo.setColorFilter(Color.WHITE);
        }

        //Init adapter
        studyBuddyListAdapter = new StudyBuddyListAdapter(this, lstStudyBuddies, new StudyBuddyListAdapter.IStudyBuddyListAdapter() {
            @Override
            public void onItemClick(int position) {

                // Builds the chat screen's extras from the tapped row: the buddy's id and a
                // display name made by joining first and last name with one space, e.g. first "A"
                // and last "B" give "A B".
                Intent chatIntent = new Intent(CommunityActivity.this, ChatActivity.class);
                chatIntent.putExtra("EXTRA_CHAT_USER_ID", lstStudyBuddies.get(position).getId());
                String userName = lstStudyBuddies.get(position).getFirstName().concat(" ").concat(lstStudyBuddies.get(position).getLastName());
                chatIntent.putExtra("EXTRA_CHAT_USER_NAME", userName);
                startActivity(chatIntent);
            }
        });
        //stickyList-header
        stickyHeaderListView.setAdapter(studyBuddyListAdapter);

        //SideBar
        sideBar.setTextView(tvTextPopup);
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String key) {

                // Only the first character of the touched letter is used as the section key.
                char keyChar = key.charAt(0);

                // jump to the position in listView
                int selectedPosition = studyBuddyListAdapter.getPositionForSection(keyChar);
                // A result of -1 means no row exists for that letter, so the list stays where it
                // is.
                if(selectedPosition != -1)
                    stickyHeaderListView.setSelection(selectedPosition);
            }
        });

        // The picture and the list are loaded only after the adapter and side bar exist, because
        // the fetch callback calls into the adapter.
        setProfilePicture();

        getStudyBuddyList();

    }

    /**
     * Shows the spinner, then requests buddies with a null search term, in the slot where the
     * search screen passes its text, plus the same two fixed numbers. On Android, Retrofit's
     * enqueue runs the call off the main thread and delivers the callbacks on it, so views can be
     * touched there.
     */
    private void getStudyBuddyList() {

        manageLoading(true);

        Call<StudyBuddyDataResponse> call = apiAppService.getStudyBuddyList(null, 1, 50);
        call.enqueue(new Callback<StudyBuddyDataResponse>() {
            @Override
            public void onResponse(Call<StudyBuddyDataResponse> call, Response<StudyBuddyDataResponse> response) {
                // An unsuccessful response leaves the list as it was, and a missing body throws
                // inside the try and is only printed. In every outcome the spinner is hidden
                // afterward.
                try {
                    if (response.isSuccessful()) {
                        lstStudyBuddies = response.body().getData();
                        studyBuddyListAdapter.updateAdapter(lstStudyBuddies);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                manageLoading(false);

            }

            @Override
            public void onFailure(Call<StudyBuddyDataResponse> call, Throwable t) {
                // A network or conversion failure also ends loading, so the earlier list or the
                // empty message comes back.
                Log.e("ABC", t.toString());
                manageLoading(false);
            }
        });
    }

    /**
     * Loads the stored profile picture into the header as a circle. An empty stored value keeps
     * the URL empty and shows the bundled avatar; otherwise the path is joined to a fixed host
     * with a slash, e.g. path p.jpg becomes host/p.jpg. The avatar is also the placeholder and
     * error image, so a slow or failed download still shows it.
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
     * While loading, only the spinner is visible. Afterward the spinner hides and the list size
     * picks the view: zero shows the nothing-found text, any other count shows the sticky list
     * container. It reads the field, so it must run after a callback has replaced it.
     */
    private void manageLoading(boolean isLoading) {

        if (isLoading) {
            pbLoading.setVisibility(View.VISIBLE);
            rlStickyHeader.setVisibility(View.GONE);
            tvNothingFound.setVisibility(View.GONE);
        } else {

            pbLoading.setVisibility(View.GONE);

            //Show No records found message.
            if (lstStudyBuddies.size() == 0) {
                rlStickyHeader.setVisibility(View.GONE);
                tvNothingFound.setVisibility(View.VISIBLE);
            } else {
                rlStickyHeader.setVisibility(View.VISIBLE);
                tvNothingFound.setVisibility(View.GONE);
            }
        }
    }

    /**
     * One handler is bound to both header buttons and tells them apart by view id. Back behaves
     * like the system back key.
     */
    @OnClick({R.id.iBtnBack, R.id.iBtnAddStudyBuddy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iBtnBack:
                onBackPressed();
                break;
            case R.id.iBtnAddStudyBuddy:

                // Launch Find study buddy Activity
                Intent findStudyBuddyIntent = new Intent(CommunityActivity.this, FindStudyBuddyActivity.class);
                startActivity(findStudyBuddyIntent);

                break;
        }
    }
}
