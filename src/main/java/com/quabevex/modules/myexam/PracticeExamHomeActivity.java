/*
 * Start screen for a practice exam. It reads a MyExamResponse parcel from the intent and finishes
 * at once if there is none. It then loads the exam's sections into SectionsListAdapter and offers
 * two ways to open QuizActivity. The whole-exam path fetches the exam's quizzes and flattens all
 * their questions into one parcelable list. The section path fetches only the question ids of the
 * chosen section. Both paths build their intent with getQuizIntent and skip launching when the
 * result is empty. lstSections is shared by the sections callback, the section button and
 * manageLoading.
 */
package com.quabevex.modules.myexam;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quabevex.R;
import com.quabevex.modules.BaseActivity;
import com.quabevex.modules.myexam.adapters.SectionsListAdapter;
import com.quabevex.modules.myexam.models.MyExamResponse;
import com.quabevex.modules.myexam.models.QuestionResponse;
import com.quabevex.modules.myexam.models.Sections;
import com.quabevex.modules.myexam.models.SelectedExamResponse;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Starts a practice exam: the whole exam (its questions passed to QuizActivity, type 1) or one
 * section (only the question ids passed, type 2), with or without training mode.
 */
public class PracticeExamHomeActivity extends BaseActivity {

    @BindView(R.id.iBtnBack)
    ImageButton iBtnBack;
    @BindView(R.id.tvExamName)
    TextView tvExamName;
    @BindView(R.id.rvList)
    RecyclerView rvList;
    @BindView(R.id.pbLoading)
    ProgressBar pbLoading;
    @BindView(R.id.tvNothingFound)
    TextView tvNothingFound;
    @BindView(R.id.swTrainingMode)
    Switch swTrainingMode;
    @BindView(R.id.btnStartWholeExam)
    Button btnStartWholeExam;
    @BindView(R.id.btnStartSection)
    Button btnStartSection;

    /**
     * Null until it is read from the intent; every method after onCreate's check relies on it
     * being set.
     */
    private MyExamResponse myExamResponse;
    private SectionsListAdapter sectionsListAdapter;
    /**
     * Starts empty so that manageLoading and the section button work before the sections request
     * returns.
     */
    private List<Sections> lstSections = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_practice_exam_home);
        ButterKnife.bind(this);

        // hasExtra guards the read, and a missing or wrong extra leaves the field null for the
        // check below.
        if (getIntent() != null && getIntent().hasExtra("EXTRA_MY_EXAM_RESPONSE")) {
            myExamResponse = getIntent().getParcelableExtra("EXTRA_MY_EXAM_RESPONSE");
        }

        if (myExamResponse == null) {
            Toast.makeText(this, "Error fetching data !", Toast.LENGTH_SHORT).show();
            finish();
            // finish does not stop onCreate, so the return keeps the code below from running with
            // a null exam.
            return;
        }

        tvExamName.setText(myExamResponse.getName());

        // The adapter starts with the empty list; getSections later gives it the fetched one.
        sectionsListAdapter = new SectionsListAdapter(this, lstSections);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setAdapter(sectionsListAdapter);

        getSections();
    }

    private void getSections() {
        // Hides both the list and the empty text while the request runs.
        manageLoading(true);

        // Sections are requested by the exam's quiz file id.
        Call<List<Sections>> call = apiAppService.getSections(myExamResponse.getQuizFileId());
        call.enqueue(new Callback<List<Sections>>() {
            @Override
            public void onResponse(Call<List<Sections>> call, Response<List<Sections>> response) {
                try {
                    if (response.isSuccessful()) {
                        // The field must be replaced before manageLoading(false) below, because
                        // that method reads lstSections.size() to choose between showing the list
                        // and showing the empty text.
                        lstSections = response.body();
                        sectionsListAdapter.updateListData(lstSections);
                    } else {
                        Toast.makeText(PracticeExamHomeActivity.this, "Error Fetching Data !", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs after success, after an error response and after a caught exception. In the
                // last two cases lstSections keeps its earlier value, so an empty list shows the
                // "nothing found" text.
                manageLoading(false);
            }

            @Override
            public void onFailure(Call<List<Sections>> call, Throwable t) {
                // A failed request leaves lstSections unchanged and, unlike the two start paths,
                // shows no toast.
                Log.e("ABC", t.toString());
                manageLoading(false);
            }
        });
    }

    @OnClick({R.id.iBtnBack, R.id.btnStartWholeExam, R.id.btnStartSection})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iBtnBack:
                onBackPressed();
                break;
            case R.id.btnStartWholeExam:
                startWholeExam();
                break;
            case R.id.btnStartSection:
                // The adapter starts with its first section selected, so only an empty list has
                // no selection.
                if (lstSections.size() == 0) {
                    Toast.makeText(this, "Please select a section !", Toast.LENGTH_SHORT).show();
                } else {
                    // The chosen section comes from the adapter's selection state, not from this
                    // activity.
                    startSection(sectionsListAdapter.getCurrentSelectedSection());
                }
                break;
        }
    }

    /**
     * The server answers with the exam's quizzes; the questions of all of them make the whole exam.
     */
    private void startWholeExam() {
        showProgressDialog();

        Call<List<SelectedExamResponse>> call = apiAppService.getQuestionsListBySelectedExam(myExamResponse.getQuizFileId());
        call.enqueue(new Callback<List<SelectedExamResponse>>() {
            @Override
            public void onResponse(Call<List<SelectedExamResponse>> call, Response<List<SelectedExamResponse>> response) {
                // Dismissed before parsing, so the dialog closes even if the loop throws.
                dismissProgressDialog();
                try {
                    if (response.isSuccessful()) {
                        ArrayList<QuestionResponse> lstQuestions = new ArrayList<>();
                        // Questions are appended quiz by quiz in server order. For example,
                        // quizzes with 3 and 2 questions give a list of 5, with the first quiz's 3
                        // questions first.
                        for (SelectedExamResponse selectedExamResponse : response.body()) {
                            lstQuestions.addAll(selectedExamResponse.getQuizQuestions());
                        }

                        // When every quiz is empty, or there are no quizzes at all, the user gets
                        // a toast and no quiz screen opens.
                        if (lstQuestions.size() == 0) {
                            Toast.makeText(PracticeExamHomeActivity.this, "No questions found !", Toast.LENGTH_SHORT).show();
                        } else {
                            // Type 1 carries the full question objects as a parcelable list.
                            startActivity(getQuizIntent(1).putParcelableArrayListExtra("EXTRA_LIST_OF_QUESTIONS", lstQuestions));
                        }
                    } else {
                        Toast.makeText(PracticeExamHomeActivity.this, "Error Fetching Data !", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<List<SelectedExamResponse>> call, Throwable t) {
                Log.e("ABC", t.toString());
                dismissProgressDialog();
                Toast.makeText(PracticeExamHomeActivity.this, "No Internet !", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void startSection(Sections section) {
        showProgressDialog();

        // Asks for the question ids of this quiz file and this section only.
        Call<ArrayList<Integer>> call = apiAppService.getQuestionsIds(myExamResponse.getQuizFileId(), section.getId());
        call.enqueue(new Callback<ArrayList<Integer>>() {
            @Override
            public void onResponse(Call<ArrayList<Integer>> call, Response<ArrayList<Integer>> response) {
                dismissProgressDialog();
                try {
                    if (response.isSuccessful()) {
                        ArrayList<Integer> lstQuestionsIDs = response.body();

                        if (lstQuestionsIDs.size() == 0) {
                            Toast.makeText(PracticeExamHomeActivity.this, "No questions found !", Toast.LENGTH_SHORT).show();
                        } else {
                            // Type 2 uses the same extra key as type 1 but carries an integer list
                            // of ids instead of question objects.
                            startActivity(getQuizIntent(2).putIntegerArrayListExtra("EXTRA_LIST_OF_QUESTIONS", lstQuestionsIDs));
                        }
                    } else {
                        Toast.makeText(PracticeExamHomeActivity.this, "Error Fetching Data !", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<Integer>> call, Throwable t) {
                Log.e("ABC", t.toString());
                dismissProgressDialog();
                // A transport failure closes the dialog and shows a toast, and the user stays on
                // this screen.
                Toast.makeText(PracticeExamHomeActivity.this, "No Internet !", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * QuizActivity with the exam, its type (1 the whole exam, 2 a section) and the training mode.
     */
    private Intent getQuizIntent(int examType) {
        Intent intent = new Intent(PracticeExamHomeActivity.this, QuizActivity.class);
        intent.putExtra("EXTRA_EXAM_TYPE", examType);
        // The whole exam parcel goes along with the questions, so QuizActivity gets both.
        intent.putExtra("EXTRA_MY_EXAM_RESPONSE", myExamResponse);
        // The switch is read when the intent is built, which happens when the server response
        // arrives, not when the start button is tapped.
        intent.putExtra("EXTRA_IS_TRAINING_MODE", swTrainingMode.isChecked());
        return intent;
    }

    /**
     * While loading, only the progress bar shows; afterwards the section list, or the "nothing
     * found" text when the exam has no sections.
     */
    private void manageLoading(boolean isLoading) {
        if (isLoading) {
            pbLoading.setVisibility(View.VISIBLE);
            rvList.setVisibility(View.GONE);
            tvNothingFound.setVisibility(View.GONE);
        } else {
            pbLoading.setVisibility(View.GONE);
            // This check decides between the list and the "nothing found" text. It only gives the
            // right result if lstSections was updated before this call.
            if (lstSections.size() == 0) {
                rvList.setVisibility(View.GONE);
                tvNothingFound.setVisibility(View.VISIBLE);
            } else {
                rvList.setVisibility(View.VISIBLE);
                tvNothingFound.setVisibility(View.GONE);
            }
        }
    }
}
