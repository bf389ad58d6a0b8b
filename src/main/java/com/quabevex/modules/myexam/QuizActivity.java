/*
 * Runs a quiz screen that shows one question at a time in a WebView with up to four checkbox
 * options and counts a point on each Next. When the questions run out it either opens the result
 * screen or, in training mode, replays the quiz with the correct answers prechecked. Type 1 exams
 * receive every question in the launching Intent and step through lstQuestions. Type 2 exams
 * receive only IDs and fetch each question over Retrofit, and count moves on only when a fetch
 * succeeds. questionResponse is the question on screen, and the display, scoring, answer-reveal
 * and checkbox-listener code all read it.
 */
package com.quabevex.modules.myexam;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.quabevex.R;
import com.quabevex.modules.BaseActivity;
import com.quabevex.modules.myexam.models.MyExamResponse;
import com.quabevex.modules.myexam.models.QuestionResponse;
import com.quabevex.modules.myexam.models.QuizQuestionOptionsItem;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the checkbox listener itself, so one handler, onCheckedChanged, serves all four
 * option boxes.
 */
public class QuizActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {
    @BindView(R.id.ivProfilePic)
    ImageView ivProfilePic;
    @BindView(R.id.webViewQuestion)
    WebView webViewQuestion;
    @BindView(R.id.tvOption1)
    TextView tvOption1;
    @BindView(R.id.cbOption1)
    CheckBox cbOption1;
    @BindView(R.id.llOption1)
    LinearLayout llOption1;
    @BindView(R.id.tvOption2)
    TextView tvOption2;
    @BindView(R.id.cbOption2)
    CheckBox cbOption2;
    @BindView(R.id.llOption2)
    LinearLayout llOption2;
    @BindView(R.id.tvOption3)
    TextView tvOption3;
    @BindView(R.id.cbOption3)
    CheckBox cbOption3;
    @BindView(R.id.llOption3)
    LinearLayout llOption3;
    @BindView(R.id.tvOption4)
    TextView tvOption4;
    @BindView(R.id.cbOption4)
    CheckBox cbOption4;
    @BindView(R.id.llOption4)
    LinearLayout llOption4;
    @BindView(R.id.btnShowAnswers)
    Button btnShowAnswers;
    /**
     * -1 means no exam type was passed. 1 selects the bundled-question path and 2 the ID-fetch
     * path; any other value keeps the screen open but loads nothing.
     */
    private int examType = -1;
    /**
     * isTrainingMode shows the Show Answers button and turns the end of the quiz into a replay.
     * isFirstTimeTest is true during the first pass and false during the replay, when options come
     * up prechecked.
     */
    private boolean isTrainingMode, isFirstTimeTest;
    /**
     * For type 1 this is the index of the question on screen. For type 2 it is one past it, since
     * it is raised only when a fetch succeeds.
     */
    private int count = 0;
    private List<QuestionResponse> lstQuestions;
    private ArrayList<Integer> lstQuestionsIDs;
    private QuestionResponse questionResponse;
    /**
     * Points so far, at most one per question, handed to the result screen.
     */
    private int score = 0;
    /**
     * Set once the type 2 question on screen is scored, so a Next whose fetch fails does not score
     * it again; cleared when the next question arrives.
     */
    private boolean isQuestionScored;
    private MyExamResponse myExamResponse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz);
        ButterKnife.bind(this);
        isFirstTimeTest = true;
        // Without this extra, examType stays -1 and the screen closes with a toast.
        if (getIntent() != null && getIntent().hasExtra("EXTRA_EXAM_TYPE")) {
            examType = getIntent().getIntExtra("EXTRA_EXAM_TYPE", -1);
        }
        if (examType == -1) {
            Toast.makeText(this, "Unable to load questions !", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            myExamResponse = getIntent().getParcelableExtra("EXTRA_MY_EXAM_RESPONSE");
            isTrainingMode = getIntent().getBooleanExtra("EXTRA_IS_TRAINING_MODE", false);
            btnShowAnswers.setVisibility(isTrainingMode ? View.VISIBLE : View.GONE);
            if (examType == 1) {
                lstQuestions = getIntent().getParcelableArrayListExtra("EXTRA_LIST_OF_QUESTIONS");
                // count is 0 here, so the first bundled question is shown at once without a
                // network call.
                questionResponse = lstQuestions.get(count);
                setupQuestionAndOptions();
            } else if (examType == 2) {
                lstQuestionsIDs = getIntent().getIntegerArrayListExtra("EXTRA_LIST_OF_QUESTIONS");
                // Fetches the first ID; count becomes 1 only when it arrives.
                loadQuestionFromID(lstQuestionsIDs.get(count));
            }
            cbOption1.setOnCheckedChangeListener(this);
            cbOption2.setOnCheckedChangeListener(this);
            cbOption3.setOnCheckedChangeListener(this);
            cbOption4.setOnCheckedChangeListener(this);
            setProfilePicture();
        }
    }

    private void setProfilePicture() {
        // The stored value is a path on the server. For a stored "pics/u1.jpg" the load URL is the
        // base address, a slash, then "pics/u1.jpg".
        String profilePicURL = appPref.getValue("PREF_U_PROFILE_PIC", "");
        // A missing picture stays empty and takes the avatar-only branch below; a failed load falls
        // back to the error drawable.
        profilePicURL = profilePicURL.isEmpty() ? "" : "https://app.training-portal.example".concat("/").concat(profilePicURL);
        // Both branches use these options: the avatar drawable shows while loading and on error,
        // and circleCrop makes the image round.
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.drawable.avatar)
                .error(R.drawable.avatar)
                .circleCrop();
        if (profilePicURL.isEmpty()) {
            Glide.with(this).load(R.drawable.avatar).apply(requestOptions).into(ivProfilePic);
        } else {
            Glide.with(this).load(profilePicURL).apply(requestOptions).into(ivProfilePic);
        }
    }

    @OnClick({R.id.btnShowAnswers, R.id.iBtnBack, R.id.iBtnQuestionBack, R.id.iBtnQuestionNext})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnShowAnswers:
                showAnswers();
                break;
            case R.id.iBtnBack:
                onBackPressed();
                break;
            case R.id.iBtnQuestionNext:
                // Type 1 scores the shown question, moves count on, then either shows the next
                // bundled question or ends the pass. With 3 questions, the third Next makes count
                // 3 and ends it.
                if (examType == 1) {
                    manageScore();
                    count++;
                    if (count < lstQuestions.size()) {
                        questionResponse = lstQuestions.get(count);
                        setupQuestionAndOptions();
                    } else {
                        handleTrainingMode();
                    }
                } else if (examType == 2) {
                    // For type 2, count already points past the shown question, so it is the index
                    // of the ID to fetch. With 3 IDs, once ID index 2 arrives count is 3, and the
                    // next tap ends the pass instead of fetching.
                    if (!isQuestionScored) {
                        manageScore();
                        isQuestionScored = true;
                    }
                    if (count < lstQuestionsIDs.size()) {
                        loadQuestionFromID(lstQuestionsIDs.get(count));
                    } else {
                        handleTrainingMode();
                    }
                }
                break;
        }
    }

    /**
     * Checks every correct option. Fewer than two options, or an index past the list, throws and
     * is silently ignored.
     */
    private void showAnswers() {
        try {
            // Options map to boxes by position, and any list size other than 2 or 3 takes the
            // four-box branch.
            if (questionResponse.getQuizQuestionOptions().size() == 2) {
                if (questionResponse.getQuizQuestionOptions().get(0).isIsCorrect()) {
                    cbOption1.setChecked(true);
                }
                if (questionResponse.getQuizQuestionOptions().get(1).isIsCorrect()) {
                    cbOption2.setChecked(true);
                }
            } else if (questionResponse.getQuizQuestionOptions().size() == 3) {
                if (questionResponse.getQuizQuestionOptions().get(0).isIsCorrect()) {
                    cbOption1.setChecked(true);
                }
                if (questionResponse.getQuizQuestionOptions().get(1).isIsCorrect()) {
                    cbOption2.setChecked(true);
                }
                if (questionResponse.getQuizQuestionOptions().get(2).isIsCorrect()) {
                    cbOption3.setChecked(true);
                }
            } else {
                if (questionResponse.getQuizQuestionOptions().get(0).isIsCorrect()) {
                    cbOption1.setChecked(true);
                }
                if (questionResponse.getQuizQuestionOptions().get(1).isIsCorrect()) {
                    cbOption2.setChecked(true);
                }
                if (questionResponse.getQuizQuestionOptions().get(2).isIsCorrect()) {
                    cbOption3.setChecked(true);
                }
                if (questionResponse.getQuizQuestionOptions().get(3).isIsCorrect()) {
                    cbOption4.setChecked(true);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Adds at most one point per call. The else-if chain stops at the first option, in list order,
     * that is both correct and checked, and checked wrong boxes take nothing off. For options
     * [correct, wrong, correct] with boxes 1 and 3 checked, the score rises by 1; with only box 2
     * checked, it stays the same. An exception before the increment leaves the score as it was.
     */
    private void manageScore() {
        try {
            if (questionResponse.getQuizQuestionOptions().size() == 2) {
                if (questionResponse.getQuizQuestionOptions().get(0).isIsCorrect() && cbOption1.isChecked()) {
                    score++;
                } else if (questionResponse.getQuizQuestionOptions().get(1).isIsCorrect() && cbOption2.isChecked()) {
                    score++;
                }
            } else if (questionResponse.getQuizQuestionOptions().size() == 3) {
                if (questionResponse.getQuizQuestionOptions().get(0).isIsCorrect() && cbOption1.isChecked()) {
                    score++;
                } else if (questionResponse.getQuizQuestionOptions().get(1).isIsCorrect() && cbOption2.isChecked()) {
                    score++;
                } else if (questionResponse.getQuizQuestionOptions().get(2).isIsCorrect() && cbOption3.isChecked()) {
                    score++;
                }
            } else {
                if (questionResponse.getQuizQuestionOptions().get(0).isIsCorrect() && cbOption1.isChecked()) {
                    score++;
                } else if (questionResponse.getQuizQuestionOptions().get(1).isIsCorrect() && cbOption2.isChecked()) {
                    score++;
                } else if (questionResponse.getQuizQuestionOptions().get(2).isIsCorrect() && cbOption3.isChecked()) {
                    score++;
                } else if (questionResponse.getQuizQuestionOptions().get(3).isIsCorrect() && cbOption4.isChecked()) {
                    score++;
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Shows a progress dialog and fetches one question by ID asynchronously. Retrofit delivers the
     * callback on the main thread, where it replaces questionResponse and redraws the screen.
     */
    private void loadQuestionFromID(int queID) {
        showProgressDialog();
        Call<QuestionResponse> call = apiAppService.getQuestionFromID(queID);
        // Each Next tap starts its own request. count is raised per question received, so two
        // responses arriving close together move it on by two.
        call.enqueue(new Callback<QuestionResponse>() {
            @Override
            public void onResponse(Call<QuestionResponse> call, Response<QuestionResponse> response) {
                try {
                    // A non-success status leaves count, the flag and the screen unchanged, but
                    // the dialog is still dismissed below.
                    if (response.isSuccessful()) {
                        // count moves on to the next question index once this question arrives
                        count++;
                        isQuestionScored = false;
                        questionResponse = response.body();
                        setupQuestionAndOptions();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                dismissProgressDialog();
            }

            @Override
            public void onFailure(Call<QuestionResponse> call, Throwable t) {
                // On failure count stays the same, so pressing Next again retries the same ID
                // without scoring the visible question again.
                Log.e("ABC", t.toString());
                Toast.makeText(QuizActivity.this, "No Internet !", Toast.LENGTH_SHORT).show();
                dismissProgressDialog();
            }
        });
    }

    /**
     * The question body is loaded as HTML text in UTF-8, so characters such as # and % show as
     * written.
     */
    private void setupQuestionAndOptions() {
        webViewQuestion.loadDataWithBaseURL(null, questionResponse.getText(), "text/html", "UTF-8", null);
        // Options are read by position from the new questionResponse, so they must be refreshed
        // each time it changes.
        manageOptionsView();
    }

    /**
     * Clears all four boxes first so the previous question's choices are not carried over and
     * scored again. It then shows one row per option, treating any size other than 2 or 3 as four.
     * During a training replay, each box is then set to whether its option is correct.
     */
    private void manageOptionsView() {
        try {
            cbOption1.setChecked(false);
            cbOption2.setChecked(false);
            cbOption3.setChecked(false);
            cbOption4.setChecked(false);
            if (questionResponse.getQuizQuestionOptions().size() == 2) {
                llOption1.setVisibility(View.VISIBLE);
                llOption2.setVisibility(View.VISIBLE);
                llOption3.setVisibility(View.GONE);
                llOption4.setVisibility(View.GONE);
                tvOption1.setText(questionResponse.getQuizQuestionOptions().get(0).getText());
                tvOption2.setText(questionResponse.getQuizQuestionOptions().get(1).getText());
                // Only the replay pass prechecks answers; the first training pass starts blank
                // like a normal exam.
                if (isTrainingMode && !isFirstTimeTest) {
                    cbOption1.setChecked(questionResponse.getQuizQuestionOptions().get(0).isIsCorrect());
                    cbOption2.setChecked(questionResponse.getQuizQuestionOptions().get(1).isIsCorrect());
                }
            } else if (questionResponse.getQuizQuestionOptions().size() == 3) {
                llOption1.setVisibility(View.VISIBLE);
                llOption2.setVisibility(View.VISIBLE);
                llOption3.setVisibility(View.VISIBLE);
                llOption4.setVisibility(View.GONE);
                tvOption1.setText(questionResponse.getQuizQuestionOptions().get(0).getText());
                tvOption2.setText(questionResponse.getQuizQuestionOptions().get(1).getText());
                tvOption3.setText(questionResponse.getQuizQuestionOptions().get(2).getText());
                if (isTrainingMode && !isFirstTimeTest) {
                    cbOption1.setChecked(questionResponse.getQuizQuestionOptions().get(0).isIsCorrect());
                    cbOption2.setChecked(questionResponse.getQuizQuestionOptions().get(1).isIsCorrect());
                    cbOption3.setChecked(questionResponse.getQuizQuestionOptions().get(2).isIsCorrect());
                }
            } else {
                llOption1.setVisibility(View.VISIBLE);
                llOption2.setVisibility(View.VISIBLE);
                llOption3.setVisibility(View.VISIBLE);
                llOption4.setVisibility(View.VISIBLE);
                tvOption1.setText(questionResponse.getQuizQuestionOptions().get(0).getText());
                tvOption2.setText(questionResponse.getQuizQuestionOptions().get(1).getText());
                tvOption3.setText(questionResponse.getQuizQuestionOptions().get(2).getText());
                tvOption4.setText(questionResponse.getQuizQuestionOptions().get(3).getText());
                if (isTrainingMode && !isFirstTimeTest) {
                    cbOption1.setChecked(questionResponse.getQuizQuestionOptions().get(0).isIsCorrect());
                    cbOption2.setChecked(questionResponse.getQuizQuestionOptions().get(1).isIsCorrect());
                    cbOption3.setChecked(questionResponse.getQuizQuestionOptions().get(2).isIsCorrect());
                    cbOption4.setChecked(questionResponse.getQuizQuestionOptions().get(3).isIsCorrect());
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Question type ID 1 makes the boxes behave like radio buttons. Checking one unchecks the
        // other three. Unchecks raise isChecked false, so there is no recursion. Before a question
        // has loaded, the boxes are left alone.
        if (questionResponse != null && questionResponse.getQuizQuestionType().getId() == 1 && isChecked) {
            if (buttonView.getId() == R.id.cbOption1) {
                cbOption2.setChecked(false);
                cbOption3.setChecked(false);
                cbOption4.setChecked(false);
            } else if (buttonView.getId() == R.id.cbOption2) {
                cbOption1.setChecked(false);
                cbOption3.setChecked(false);
                cbOption4.setChecked(false);
            } else if (buttonView.getId() == R.id.cbOption3) {
                cbOption1.setChecked(false);
                cbOption2.setChecked(false);
                cbOption4.setChecked(false);
            } else if (buttonView.getId() == R.id.cbOption4) {
                cbOption1.setChecked(false);
                cbOption2.setChecked(false);
                cbOption3.setChecked(false);
            }
        }
    }

    /**
     * Request code 100 is the value onActivityResult checks to decide between restarting and
     * leaving.
     */
    private void openResultActivity() {
        Intent intent = new Intent(this, ResultActivity.class);
        intent.putExtra("EXTRA_MY_EXAM_RESPONSE", myExamResponse);
        intent.putExtra("EXTRA_EXAM_SCORE", score);
        startActivityForResult(intent, 100);
    }

    /**
     * Called when a pass runs out of questions. Outside training mode it opens the result screen.
     * In training mode the first pass turns into a replay with answers shown, and the end of the
     * replay leaves the screen.
     */
    private void handleTrainingMode() {
        if (isTrainingMode) {
            if (isFirstTimeTest) {
                restartTestWithAnswers();
            } else {
                onBackPressed();
            }
        } else {
            openResultActivity();
        }
    }

    /**
     * isFirstTimeTest must be cleared before the first question is set up, or that question would
     * appear with blank boxes. score is not reset here.
     */
    private void restartTestWithAnswers() {
        isFirstTimeTest = false;
        count = 0;
        if (examType == 1) {
            questionResponse = lstQuestions.get(count);
            setupQuestionAndOptions();
        } else if (examType == 2) {
            // The ID list is read again from the launching Intent and ID index 0 is fetched; count
            // becomes 1 when it arrives.
            lstQuestionsIDs = getIntent().getIntegerArrayListExtra("EXTRA_LIST_OF_QUESTIONS");
            loadQuestionFromID(lstQuestionsIDs.get(count));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK from the result screen restarts the same exam from question 0 with a new
        // score. Any other result leaves this screen.
        if (requestCode == 100) {
            if (resultCode == RESULT_OK) {
                // score is cleared here, unlike in the training replay, so the retaken exam is
                // counted from zero.
                count = 0;
                score = 0;
                if (examType == 1) {
                    questionResponse = lstQuestions.get(count);
                    setupQuestionAndOptions();
                } else if (examType == 2) {
                    lstQuestionsIDs = getIntent().getIntegerArrayListExtra("EXTRA_LIST_OF_QUESTIONS");
                    loadQuestionFromID(lstQuestionsIDs.get(count));
                }
            } else {
                onBackPressed();
            }
        }
    }
}
