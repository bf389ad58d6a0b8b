/*
 * Shows the outcome of a finished exam. onCreate reads the exam record and the score from the
 * launching intent and fills the result screen with the exam's name, number and passing score, the
 * user's name from preferences and the current date. It then grades the score as Pass or Fail. If
 * no exam record arrives, the screen shows a short error toast and closes. The three buttons all
 * close the screen, and the result code tells the caller whether a retake was asked for.
 */
package com.quabevex.modules.myexam;

import android.os.Bundle;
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
import com.quabevex.modules.BaseActivity;
import com.quabevex.modules.myexam.models.MyExamResponse;
import com.quabevex.utils.StaticUtils;

public class ResultActivity extends BaseActivity {

    @BindView(R.id.ivProfilePic)
    ImageView ivProfilePic;
    @BindView(R.id.tvPracticeTestName)
    TextView tvPracticeTestName;
    @BindView(R.id.tvTechnicianNo)
    TextView tvTechnicianNo;
    @BindView(R.id.tvTestName)
    TextView tvTestName;
    @BindView(R.id.tvUserFullName)
    TextView tvUserFullName;
    @BindView(R.id.tvTestDate)
    TextView tvTestDate;
    @BindView(R.id.tvPassingScore)
    TextView tvPassingScore;
    @BindView(R.id.tvUserScore)
    TextView tvUserScore;
    @BindView(R.id.tvUserGrade)
    TextView tvUserGrade;
    private MyExamResponse myExamResponse;
    /**
     * Stays 0 when the intent has no score extra, so a missing score is graded as zero against the
     * passing score.
     */
    private int score = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);

        // Binding must come after setContentView because the bound views are looked up in the
        // inflated layout.
        ButterKnife.bind(this);

        if (getIntent() != null && getIntent().hasExtra("EXTRA_MY_EXAM_RESPONSE")) {
            myExamResponse = getIntent().getParcelableExtra("EXTRA_MY_EXAM_RESPONSE");
            score = getIntent().getIntExtra("EXTRA_EXAM_SCORE", 0);
        }

        if (myExamResponse == null) {
            Toast.makeText(this, "Error fetching data !", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            tvPracticeTestName.setText(myExamResponse.getName());
            tvTechnicianNo.setText(myExamResponse.getNumber());
            tvTestName.setText(myExamResponse.getName());
            tvPassingScore.setText(String.valueOf(myExamResponse.getPassingScore()));
            // Joins the stored first and last name with one space; with both unset the field shows
            // a lone space.
            tvUserFullName.setText(appPref.getValue("PREF_U_FIRST_NAME", "").concat(" ").concat(appPref.getValue("PREF_U_LAST_NAME", "")));
            tvTestDate.setText(StaticUtils.getDateInStringSlashFormat(System.currentTimeMillis()));

            tvUserScore.setText(String.valueOf(score));
            // A score equal to the passing score passes: with a passing score of 70, a score of 70
            // shows Pass and 69 shows Fail.
            if (score >= myExamResponse.getPassingScore())
                tvUserGrade.setText("Pass");
            else
                tvUserGrade.setText("Fail");

            setProfilePicture();
        }
    }

    /**
     * Back and home both report RESULT_CANCELED, and only the retake button reports RESULT_OK.
     * Each case sets the code before onBackPressed so that it is already in place when the screen
     * closes.
     */
    @OnClick({R.id.iBtnBack, R.id.btnRetakeExam, R.id.btnPracticeExamHome})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iBtnBack:
                setResult(RESULT_CANCELED);
                onBackPressed();
                break;
            case R.id.btnRetakeExam:
                setResult(RESULT_OK);
                onBackPressed();
                break;
            case R.id.btnPracticeExamHome:
                setResult(RESULT_CANCELED);
                onBackPressed();
                break;
        }
    }

    private void setProfilePicture() {
        // The stored picture path is appended to a fixed base address. Glide shows the avatar
        // drawable while loading and when the load fails, cropped to a circle like the loaded
        // picture.
        String profilePicURL = appPref.getValue("PREF_U_PROFILE_PIC", "");

        profilePicURL = "https://training.example" + "/" + profilePicURL;

        RequestOptions requestOptions = new RequestOptions().placeholder(R.drawable.avatar).error(R.drawable.avatar).circleCrop();

        if (profilePicURL.isEmpty())
            Glide.with(this).load(R.drawable.avatar).apply(requestOptions).into(ivProfilePic);
        else
            Glide.with(this).load(profilePicURL).apply(requestOptions).into(ivProfilePic);
    }
}
