/*
 * Shows one course schedule that arrives as a parcelable intent extra, and offers two full-screen
 * dialogs: one to enroll in the course and one to send a question with a phone number. onCreate
 * fills the text and HTML views from the ScheduleResponse, or shows a toast and finishes when the
 * extra is absent. Each dialog's confirm button starts an asynchronous call through apiService
 * with values read from AppPref. The callback shows a toast with the outcome and then closes both
 * the progress dialog and the calling dialog. Taps on the two section headers show or hide the
 * HTML text beneath them.
 */
package com.quabevex.modules.classsearch;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatDelegate;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quabevex.R;
import com.quabevex.modules.BaseActivity;
import com.quabevex.modules.classsearch.models.ScheduleResponse;
import com.quabevex.utils.AppPref;

import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;
import org.sufficientlysecure.htmltextview.HtmlTextView;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CourseDetailActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    RelativeLayout toolbar;
    @BindView(R.id.iBtnBack)
    ImageButton iBtnBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvCourseDuration)
    TextView tvCourseDuration;
    @BindView(R.id.tvStartDate)
    TextView tvStartDate;
    @BindView(R.id.tvStartMonthYear)
    TextView tvStartMonthYear;
    @BindView(R.id.tvEndDate)
    TextView tvEndDate;
    @BindView(R.id.tvEndMonthYear)
    TextView tvEndMonthYear;
    @BindView(R.id.tvCourseName)
    TextView tvCourseName;
    @BindView(R.id.tvCoursePrice)
    TextView tvCoursePrice;
    @BindView(R.id.tvCourseDesc)
    HtmlTextView tvCourseDesc;
    @BindView(R.id.tvCourseSummary)
    HtmlTextView tvCourseSummary;
    @BindView(R.id.tvCoursePrerequisites)
    HtmlTextView tvCoursePrerequisites;
    @BindView(R.id.llCourseSummary)
    LinearLayout llCourseSummary;
    @BindView(R.id.llPrerequisites)
    LinearLayout llPrerequisites;
    @BindView(R.id.btnTakeThisCourse)
    Button btnTakeThisCourse;
    @BindView(R.id.btnRequestMoreInfo)
    Button btnRequestMoreInfo;
    /**
     * Set only in onCreate from the intent extra. The later handlers, such as enrollForCourse's
     * getId(), can assume it is non-null because the activity finishes when it is null.
     */
    ScheduleResponse scheduleResponse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_detail);
        ButterKnife.bind(this);

        // Checking hasExtra first means a missing extra leaves the field null, which sends control
        // to the finish branch below.
        if (getIntent() != null &&
                getIntent().hasExtra("EXTRA_SCHEDULE_RESPONSE")) {
            scheduleResponse = getIntent().getParcelableExtra(
                    "EXTRA_SCHEDULE_RESPONSE");
        }

        if (scheduleResponse == null) {
            Toast.makeText(this, "No Course Details Found !",
                    Toast.LENGTH_SHORT).show();
            // finish() does not end onCreate early. The else branch is what keeps the views from
            // being filled when there is no data.
            this.finish();
        } else {
            //set values
            if (scheduleResponse.getCourseDuration() != null) {
                tvCourseDuration.setText(scheduleResponse.getCourseDuration());
            }
            if (scheduleResponse.getName() != null) {
                tvCourseName.setText(scheduleResponse.getName());
            }
            // Formatted as currency in the device's default locale. For example, 1499.5 becomes
            // "$1,499.50" under a US English locale.
            tvCoursePrice.setText(NumberFormat.getCurrencyInstance().format(scheduleResponse.getSalePrice()));

            if (scheduleResponse.getDescription() != null) {
                // setHtml renders the server's HTML markup instead of showing the tags as literal
                // text.
                tvCourseDesc.setHtml(scheduleResponse.getDescription());
            }
            if (scheduleResponse.getCourseOutline() != null) {
                tvCourseSummary.setHtml(scheduleResponse.getCourseOutline());
            }
            if (scheduleResponse.getPrerequisites() != null) {
                tvCoursePrerequisites.setHtml(scheduleResponse.getPrerequisites());
            }

        }
    }

    /**
     * One handler serves five click targets and dispatches on the view id.
     */
    @OnClick({R.id.btnRequestMoreInfo, R.id.iBtnBack, R.id.llCourseSummary, R.id.btnTakeThisCourse, R.id.llPrerequisites})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnRequestMoreInfo:
                showDialogRequestMoreInfo();
                break;
            case R.id.iBtnBack:
                onBackPressed();
                break;
            // Tapping a header row hides or shows the HTML body that belongs to it.
            case R.id.llCourseSummary:
                toggleViewVisibility(tvCourseSummary);
                break;
            case R.id.llPrerequisites:
                toggleViewVisibility(tvCoursePrerequisites);
                break;
            case R.id.btnTakeThisCourse:
                showDialogYesEnroll();
                break;
        }
    }

    public void showDialogYesEnroll() {
        // Uses a full-screen, title-less theme. Because the dialog is not cancelable, back presses
        // and outside taps do nothing, so only the close button or a finished request closes it.
        final Dialog dialog = new Dialog(CourseDetailActivity.this, android.R.style.Theme_Black_NoTitleBar);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_take_this_course);
        if (dialog.getWindow() != null) {
            dialog.getWindow().getAttributes().windowAnimations = R.style.TakeCourseDialogAnimation;
        }
        // In night mode only, the close icon is tinted white so it stands out on the dark theme.
        if (AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES) {
            ImageButton iBtn = dialog.findViewById(R.id.iBtnClose);
            iBtn.setColorFilter(Color.WHITE);
        }
        Button btnYesEnroll = dialog.findViewById(R.id.btnYesEnroll);
        ImageButton iBtnClose = dialog.findViewById(R.id.iBtnClose);

        iBtnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        btnYesEnroll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is passed along so the network callback can close it once the request
                // ends.
                enrollForCourse(dialog);
            }
        });
        dialog.show();
    }

    private void enrollForCourse(final Dialog dialog) {
        // The progress dialog opens before the call, and every callback path below closes it.
        showProgressDialog();
        // Each stored value defaults to an empty string when nothing has been saved under its key.
        String userEmail = AppPref.getInstance(CourseDetailActivity.this)
                .getValue("PREF_U_EMAIL", "");
        String userPassword = AppPref.getInstance(CourseDetailActivity.this)
                .getValue("PREF_U_PASSWORD", "");
        Call<ResponseBody> call = apiService.enrollCourse(userEmail, userPassword,
                scheduleResponse.getId());
        // enqueue runs the request off the main thread. Retrofit on Android delivers the callbacks
        // on the main thread, so showing Toasts there is allowed.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.isSuccessful()) {
                        Toast.makeText(CourseDetailActivity.this,
                                "Enrolled For Course.", Toast.LENGTH_SHORT).show();
                    } else {
                        // A non-2xx body is parsed as JSON and its exceptionMessage field is
                        // shown. For example, {"exceptionMessage":"Already enrolled"} produces a
                        // toast reading "Already enrolled". optString gives "" when the field is
                        // missing, and a body that is not JSON throws into the catch below.
                        JSONObject err = new JSONObject(response.errorBody().string());
                        String errorStr = err.optString("exceptionMessage");
                        Toast.makeText(CourseDetailActivity.this, errorStr, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(CourseDetailActivity.this, "Error Enrolling For Course !", Toast.LENGTH_SHORT).show();
                }
                // These calls sit after the try/catch, so the progress dialog and the dialog close
                // on success, on a server error and on a parse failure alike.
                dismissProgressDialog();
                dialog.dismiss();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // onFailure covers errors where no HTTP response arrived, such as a lost
                // connection. The toast shows the throwable's string form.
                Log.e("ABC", t.toString());
                Toast.makeText(CourseDetailActivity.this, t.toString(),
                        Toast.LENGTH_SHORT).show();
                dismissProgressDialog();
                dialog.dismiss();
            }
        });
    }

    public void showDialogRequestMoreInfo() {
        final Dialog dialog = new Dialog(CourseDetailActivity.this,
                android.R.style.Theme_Black_NoTitleBar);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_request_more_info);
        if (dialog.getWindow() != null) {
            dialog.getWindow().getAttributes().windowAnimations = R.style.TakeCourseDialogAnimation;
        }
        if (AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES) {
            ImageButton iBtn = dialog.findViewById(R.id.iBtnClose);
            iBtn.setColorFilter(Color.WHITE);
        }
        final EditText edtQuestion = dialog.findViewById(R.id.edtQuestion);
        final EditText edtPhoneNumber = dialog.findViewById(R.id.edtPhoneNumber);
        Button btnRequest = dialog.findViewById(R.id.btnRequest);
        ImageButton iBtnClose = dialog.findViewById(R.id.iBtnClose);

        iBtnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        btnRequest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The question is checked before the phone number, so each tap marks only the
                // first empty field. Both values are trimmed before they are sent.
                if (edtQuestion.getText().toString().trim().isEmpty()) {
                    edtQuestion.setError("Enter Question !");
                } else if (edtPhoneNumber.getText().toString().trim().isEmpty()) {
                    edtPhoneNumber.setError("Enter Phone Number !");
                } else {
                    submitRequest(dialog,
                            edtQuestion.getText().toString().trim(),
                            edtPhoneNumber.getText().toString().trim());
                }
            }
        });
        dialog.show();
    }

    /**
     * Follows the same progress, toast and dismiss flow as enrollForCourse, but sends the stored
     * name and email together with the user's question and phone number.
     */
    private void submitRequest(final Dialog dialog, String question, String phoneNumber) {
        showProgressDialog();
        String userEmail = AppPref.getInstance(CourseDetailActivity.this)
                .getValue("PREF_U_EMAIL", "");
        String userFirstName = AppPref.getInstance(CourseDetailActivity.this)
                .getValue("PREF_U_FIRST_NAME", "");
        String userLastName = AppPref.getInstance(CourseDetailActivity.this)
                .getValue("PREF_U_LAST_NAME", "");

        Call<ResponseBody> call = apiService.submitSupportRequest(userFirstName,
                userLastName, userEmail, question, phoneNumber);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.isSuccessful()) {
                        Toast.makeText(CourseDetailActivity.this,
                                "Request Submitted.", Toast.LENGTH_SHORT).show();
                    } else {
                        JSONObject err = new JSONObject(response.errorBody().string());
                        String errorStr = err.optString("exceptionMessage");
                        Toast.makeText(CourseDetailActivity.this, errorStr, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(CourseDetailActivity.this, "Error Submitting Request !", Toast.LENGTH_SHORT).show();
                }
                dismissProgressDialog();
                dialog.dismiss();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e("ABC", t.toString());
                Toast.makeText(CourseDetailActivity.this, t.toString(),
                        Toast.LENGTH_SHORT).show();
                dismissProgressDialog();
                dialog.dismiss();
            }
        });

    }

    /**
     * Anything that is not VISIBLE, whether GONE or INVISIBLE, becomes VISIBLE. Only VISIBLE
     * switches to GONE.
     */
    private void toggleViewVisibility(View view) {
        if (view.getVisibility() == View.VISIBLE) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Parses a timestamp without a zone in the default time zone and returns the two-digit day of
     * month. Extra text after the seconds, such as a fraction or a zone, is ignored by parse. If
     * parsing fails, it returns "".
     */
    private String getDate(String inputDate) {
        String newDate = "";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            Date date = sdf.parse(inputDate);

            long finalTime = date.getTime();
            newDate = DateFormat.format("dd", finalTime).toString();
        } catch (ParseException e) {
        }
        return newDate;
    }

    /**
     * Uses the same parsing as getDate but returns the full month name, a comma and the four-digit
     * year in the default locale, or "" if parsing fails.
     */
    private String getMonthYear(String inputDate) {
        String newDate = "";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            Date date = sdf.parse(inputDate);

            long finalTime = date.getTime();
            newDate = DateFormat.format("MMMM, yyyy", finalTime).toString();
        } catch (ParseException e) {
        }
        return newDate;
    }
}
