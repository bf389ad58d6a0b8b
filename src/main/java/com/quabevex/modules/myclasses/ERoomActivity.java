/*
 * Shows the discussion room for one training: its course logo and title, a horizontal strip of
 * member avatars, and a vertical comment thread with a box for posting new comments. onCreate
 * reads the training id from the starting intent and closes the screen if it is absent. It then
 * attaches both lists to the activity's own list fields and fires two independent network calls,
 * whose callbacks replace those fields and pass them to the adapters. Each loader brackets its
 * call with a manageLoading method that shows a spinner first and afterwards shows either the list
 * or the empty label, chosen by the list's size. A successful post appends a locally built comment
 * item instead of reloading the thread.
 */
package com.quabevex.modules.myclasses;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.quabevex.modules.myclasses.adapters.CommentsListAdapter;
import com.quabevex.modules.myclasses.adapters.StudentsListAdapter;
import com.quabevex.modules.myclasses.models.CommentItem;
import com.quabevex.modules.myclasses.models.ERoomCommentsResponse;
import com.quabevex.modules.myclasses.models.ERoomResponse;
import com.quabevex.modules.myclasses.models.MembersItem;
import com.quabevex.modules.myclasses.models.User;
import com.quabevex.utils.AppPref;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ERoomActivity extends BaseActivity {

    @BindView(R.id.iBtnBack)
    ImageView iBtnBack;
    @BindView(R.id.ivProfilePic)
    ImageView ivProfilePic;
    @BindView(R.id.toolbar)
    RelativeLayout toolbar;
    @BindView(R.id.ivLogo)
    ImageView ivLogo;
    @BindView(R.id.ivInstructorProfilePic)
    ImageView ivInstructorProfilePic;
    @BindView(R.id.llInstructorContainer)
    LinearLayout llInstructorContainer;
    @BindView(R.id.rvStudentList)
    RecyclerView rvStudentList;
    @BindView(R.id.llStudentsContainer)
    LinearLayout llStudentsContainer;
    @BindView(R.id.tvCourseName)
    TextView tvCourseName;
    @BindView(R.id.rvCommentList)
    RecyclerView rvCommentList;
    @BindView(R.id.edtMessage)
    EditText edtMessage;
    @BindView(R.id.tvSendMessage)
    TextView tvSendMessage;
    @BindView(R.id.tvNothingFoundStudent)
    TextView tvNothingFoundStudent;
    @BindView(R.id.pbLoadingStudent)
    ProgressBar pbLoadingStudent;
    @BindView(R.id.tvNothingFoundComment)
    TextView tvNothingFoundComment;
    @BindView(R.id.pbLoadingComment)
    ProgressBar pbLoadingComment;

    /**
     * -1 means no training was given. onCreate finishes the activity when the value is still -1
     * after reading the intent, so every request below runs with an id taken from the intent.
     */
    private int trainingID = -1;
    /**
     * Replaced wholesale by the members list of the room response; manageLoadingStudent reads its
     * size to choose between the list and the empty label.
     */
    private List<MembersItem> lstStudents = new ArrayList<>();
    /**
     * Holds the current comment thread: loading replaces it with the fetched page, and posting
     * appends to whatever list it holds at that moment.
     */
    private List<CommentItem> lstComments = new ArrayList<>();

    private StudentsListAdapter studentsListAdapter;
    private CommentsListAdapter commentsListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eroom);
        ButterKnife.bind(this);
        // Guards against a launch without the extra; the getIntExtra default of -1 then falls into
        // the exit branch below.
        if (getIntent() != null && getIntent().hasExtra("EXTRA_TRAINING_ID")) {
            trainingID = getIntent().getIntExtra("EXTRA_TRAINING_ID", -1);
        }
        if (trainingID == -1) {
            Toast.makeText(ERoomActivity.this, "Error Getting Data !", Toast.LENGTH_SHORT).show();
            // finish alone does not stop onCreate, so the return keeps the adapters and requests
            // from being set up for a screen that is closing.
            finish();
            return;
        }

        // Both adapters start on the empty field lists; the callbacks later pass the fetched lists
        // in through updateListData.
        studentsListAdapter = new StudentsListAdapter(this, lstStudents);
        rvStudentList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvStudentList.setAdapter(studentsListAdapter);

        commentsListAdapter = new CommentsListAdapter(this, lstComments);
        rvCommentList.setLayoutManager(new LinearLayoutManager(this));
        rvCommentList.setAdapter(commentsListAdapter);

        // The two fetches run concurrently, neither waits for the other, and each clears only its
        // own spinner.
        setProfilePicture();
        getERoomData();
        getERoomComments();
    }

    private void setProfilePicture() {
        // An empty stored path loads the bundled avatar directly; otherwise the URL is a fixed
        // base address, then '/', then the path, e.g. 'img/a.png' becomes base + '/img/a.png'.
        String profilePicURL = appPref.getValue("PREF_U_PROFILE_PIC", "");
        profilePicURL = profilePicURL.isEmpty() ? "" : "https://portal.example".concat("/").concat(profilePicURL);
        // Placeholder and error both fall back to the avatar, so a failed download still leaves a
        // round default picture.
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
     * The instructor image is set to the default avatar up front, and the room response does not
     * change it.
     */
    private void getERoomData() {
        manageLoadingStudent(true);
        Glide.with(ERoomActivity.this)
                .load(R.drawable.avatar)
                .apply(RequestOptions.circleCropTransform())
                .into(ivInstructorProfilePic);
        Call<ERoomResponse> call = apiAppService.getERoomData(trainingID);
        call.enqueue(new Callback<ERoomResponse>() {
            @Override
            public void onResponse(Call<ERoomResponse> call, Response<ERoomResponse> response) {
                try {
                    // On success the header is filled before the member list is swapped in; a
                    // non-success status only shows a toast and keeps the previous list.
                    if (response.isSuccessful()) {
                        setERoomData(response.body());
                        // The field itself is reassigned, so manageLoadingStudent below sees the
                        // new size.
                        lstStudents = response.body().getMembers();
                        studentsListAdapter.updateListData(lstStudents);
                    } else {
                        Toast.makeText(ERoomActivity.this, "Error Fetching Data !", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    // A missing body throws here and is only logged. The spinner is still cleared
                    // on the next line.
                    e.printStackTrace();
                }
                manageLoadingStudent(false);
            }

            @Override
            public void onFailure(Call<ERoomResponse> call, Throwable t) {
                // A network failure is only logged; the member list keeps what it held before, and
                // the spinner is cleared the same way as after a response.
                Log.e("ABC", t.toString());
                manageLoadingStudent(false);
            }
        });
    }

    private void setERoomData(ERoomResponse eRoomData) {
        // A room without a course or logo shows no logo, and its title and members still load.
        String logo = eRoomData.getCourse() == null ? null : eRoomData.getCourse().getLogo();
        // With a null logo the null is passed to Glide as is; otherwise the URL is the base
        // address, '/', then the logo path.
        String vendorPictureUrl = logo == null ? null : "https://portal.example".concat("/").concat(logo);
        Glide.with(ERoomActivity.this)
                .load(vendorPictureUrl)
                .into(ivLogo);
        tvCourseName.setText(eRoomData.getTitle());
    }

    /**
     * Fetches only the first page of up to 50 comments; this screen requests no further pages.
     */
    private void getERoomComments() {
        manageLoadingComment(true);
        int pageNumber = 1;
        int pageSize = 50;
        Call<ERoomCommentsResponse> call = apiAppService.getERoomComments(trainingID, pageNumber, pageSize);
        call.enqueue(new Callback<ERoomCommentsResponse>() {
            @Override
            public void onResponse(Call<ERoomCommentsResponse> call, Response<ERoomCommentsResponse> response) {
                try {
                    if (response.isSuccessful()) {
                        lstComments = response.body().getData();
                        commentsListAdapter.updateListData(lstComments);
                        // Scrolls to the end of the thread, which is also where newly posted
                        // comments are appended.
                        rvCommentList.scrollToPosition(lstComments.size() - 1);
                    } else {
                        Toast.makeText(ERoomActivity.this, "Error Fetching Comments !", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                manageLoadingComment(false);
            }

            @Override
            public void onFailure(Call<ERoomCommentsResponse> call, Throwable t) {
                Log.e("ABC", t.toString());
                manageLoadingComment(false);
            }
        });
    }

    /**
     * Bound to the back button only, so the switch has just this one case.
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
     * Send-button handler; the binding routes this id to the overload without a view argument.
     */
    @OnClick(R.id.tvSendMessage)
    public void onViewClicked() {
        createComment();
    }

    private void createComment() {
        // Whitespace-only input trims to empty and returns without a request.
        final String text = edtMessage.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // Request body: the comment text under StatusText and an empty Attachments list, since
        // this screen sends no files.
        HashMap<String, Object> content = new HashMap<>();
        content.put("StatusText", text);
        content.put("Attachments", new ArrayList<String>());
        // The send button stays off until the answer arrives, so one tap posts the comment once.
        tvSendMessage.setEnabled(false);
        Call<ResponseBody> call = apiAppService.createERoomComment(trainingID, content);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.isSuccessful()) {
                        // The thread is not reloaded: a local item is built from the sent text and
                        // the email address in preferences, then appended and scrolled to.
                        CommentItem commentItem = new CommentItem();
                        commentItem.setStatusText(text);
                        User user = new User();
                        user.setEmailAddress(AppPref.getInstance(ERoomActivity.this).getValue("PREF_U_EMAIL", ""));
                        commentItem.setUser(user);
                        lstComments.add(commentItem);
                        commentsListAdapter.updateListData(lstComments);
                        rvCommentList.scrollToPosition(lstComments.size() - 1);
                        // The box is cleared only after a successful post, so a rejected or failed
                        // send leaves the text in place to try again.
                        clearCommentBox();
                    } else {
                        Toast.makeText(ERoomActivity.this, "Error Creating Comment !", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Re-enabled after success, an error status or a caught exception alike.
                tvSendMessage.setEnabled(true);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e("ABC", t.toString());
                Toast.makeText(ERoomActivity.this, "Error Creating Comment !", Toast.LENGTH_SHORT).show();
                // The failure path also re-enables the button so the user can retry.
                tvSendMessage.setEnabled(true);
            }
        });
    }

    private void clearCommentBox() {
        // The keyboard is hidden through whichever view holds focus; with no focused view this
        // step is skipped and only the text is cleared.
        View v = getCurrentFocus();
        if (v != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        }
        edtMessage.setText(null);
        edtMessage.clearFocus();
    }

    /**
     * true hides the list and the empty label behind the spinner; false decides by
     * lstStudents.size(), so it must run after the field has been reassigned.
     */
    private void manageLoadingStudent(boolean isLoading) {
        if (isLoading) {
            pbLoadingStudent.setVisibility(View.VISIBLE);
            rvStudentList.setVisibility(View.GONE);
            tvNothingFoundStudent.setVisibility(View.GONE);
        } else {
            pbLoadingStudent.setVisibility(View.GONE);
            if (lstStudents.size() == 0) {
                rvStudentList.setVisibility(View.GONE);
                tvNothingFoundStudent.setVisibility(View.VISIBLE);
            } else {
                rvStudentList.setVisibility(View.VISIBLE);
                tvNothingFoundStudent.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The same rule for the comment thread, keyed on lstComments.
     */
    private void manageLoadingComment(boolean isLoading) {
        if (isLoading) {
            pbLoadingComment.setVisibility(View.VISIBLE);
            rvCommentList.setVisibility(View.GONE);
            tvNothingFoundComment.setVisibility(View.GONE);
        } else {
            pbLoadingComment.setVisibility(View.GONE);
            if (lstComments.size() == 0) {
                rvCommentList.setVisibility(View.GONE);
                tvNothingFoundComment.setVisibility(View.VISIBLE);
            } else {
                rvCommentList.setVisibility(View.VISIBLE);
                tvNothingFoundComment.setVisibility(View.GONE);
            }
        }
    }
}
