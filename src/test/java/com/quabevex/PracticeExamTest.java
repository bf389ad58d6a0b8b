/*
 * Robolectric tests for the practice-exam flow: the exam list, the exam home screen that starts a
 * whole exam or one section, the quiz screen and the result screen. The helpers build on each
 * other in the order examList, openExamHome, start and startWholeExam, and answer drives the quiz
 * through tick and the Next button. Quiz state is read back only through the views: options lists
 * the visible option labels, ticks turns the checkbox states into a string of 0s and 1s, and
 * questionShown reads the HTML last loaded into the question WebView. Started intents are peeked
 * rather than taken where a later next call or receiveResult needs the same intent.
 */
package com.quabevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import com.quabevex.modules.myexam.MyExamActivity;
import com.quabevex.modules.myexam.PracticeExamHomeActivity;
import com.quabevex.modules.myexam.QuizActivity;
import com.quabevex.modules.myexam.ResultActivity;
import com.quabevex.modules.myexam.models.QuestionResponse;
import com.quabevex.utils.StaticUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Practice exams: the list, starting an exam, the quiz and its result. */
public class PracticeExamTest extends PortalTestBase {

    /**
     * Index i holds the checkbox of option i+1 and lines up with LABELS, so options and tick can
     * share one index; four entries means four option slots per question.
     */
    private static final int[] BOXES = {R.id.cbOption1, R.id.cbOption2, R.id.cbOption3, R.id.cbOption4};
    private static final int[] LABELS = {R.id.tvOption1, R.id.tvOption2, R.id.tvOption3, R.id.tvOption4};

    private static MyExamActivity examList() throws Exception {
        signIn();
        MyExamActivity exams = launch(MyExamActivity.class);
        // Callers read and click rows, so this waits for the list view to turn visible before
        // handing the screen back.
        waitFor(() -> exams.findViewById(R.id.rvList).getVisibility() == View.VISIBLE);
        return exams;
    }

    /** Signs in, opens the exam list and launches the exam of that row. */
    private static Activity openExamHome(int row) throws Exception {
        MyExamActivity exams = examList();
        // row is the index among the RecyclerView's current child views, 0 for the first exam;
        // tvLaunch is the view clicked in that row.
        click(((RecyclerView) exams.findViewById(R.id.rvList)).getChildAt(row).findViewById(R.id.tvLaunch));
        return next(exams);
    }

    /** Taps a start button and waits for the quiz the app starts. */
    private static Intent start(Activity home, int button) throws Exception {
        click(home.findViewById(button));
        // peekNextStartedActivity leaves the intent queued, so the caller can still pass the home
        // screen to next; a caller that starts twice from one home must take the first intent off
        // the queue, or this wait and return would see the stale one.
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        return shadowOf(home).peekNextStartedActivity();
    }

    private static QuizActivity startWholeExam(Activity home) throws Exception {
        start(home, R.id.btnStartWholeExam);
        // The whole-exam intent peeked by start is still queued here, and the cast relies on it
        // naming QuizActivity.
        return (QuizActivity) next(home);
    }

    /** The labels of the options shown. */
    private static List<String> options(Activity quiz) {
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            // An option counts as shown when its checkbox's parent is visible, so a True/False
            // question gives a two-element list even though four slots exist.
            if (((View) quiz.findViewById(BOXES[i]).getParent()).getVisibility() == View.VISIBLE) {
                shown.add(text(quiz, LABELS[i]));
            }
        }
        return shown;
    }

    /** Which boxes are ticked, e.g. "1010". */
    private static String ticks(Activity quiz) {
        StringBuilder ticked = new StringBuilder();
        for (int box : BOXES) {
            // Example: options 1 and 3 ticked give "1010"; the string always has four characters,
            // one per box in BOXES order.
            ticked.append(((CheckBox) quiz.findViewById(box)).isChecked() ? '1' : '0');
        }
        return ticked.toString();
    }

    private static void tick(Activity quiz, int option) {
        // option is 1-based, 1 to 4; 0 or 5 would fall outside BOXES and throw.
        quiz.findViewById(BOXES[option - 1]).performClick();
        idle();
    }

    /** Ticks the given options of each question ("13" ticks options 1 and 3) and taps Next. */
    private static void answer(Activity quiz, String... perQuestion) {
        for (String options : perQuestion) {
            for (char option : options.toCharArray()) {
                // Each character becomes its digit by subtracting '0', e.g. "13" ticks 1 then 3;
                // an empty string ticks nothing and only moves on.
                tick(quiz, option - '0');
            }
            // Next is tapped once per string, so the number of arguments is the number of
            // questions moved past.
            click(quiz.findViewById(R.id.iBtnQuestionNext));
        }
    }

    private static String questionShown(Activity quiz) {
        // Returns the HTML most recently passed to the WebView's loadDataWithBaseURL, read through
        // Robolectric's shadow.
        return shadowOf(((android.webkit.WebView) quiz.findViewById(R.id.webViewQuestion))).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void job21_examListLaunchOpensPracticeExamHome() throws Exception {
        MyExamActivity exams = examList();
        View second = ((RecyclerView) exams.findViewById(R.id.rvList)).getChildAt(1);
        // Child 1 is the second exam of the list.
        assertEquals("Security Essentials Practice Exam", text(second, R.id.tvCourseName));
        assertEquals("Practice questions on threats.", text(second, R.id.tvCourseDesc));

        click(second.findViewById(R.id.tvLaunch));
        Activity home = next(exams);
        assertEquals(PracticeExamHomeActivity.class, home.getClass());
        assertEquals("Security Essentials Practice Exam", text(home, R.id.tvExamName));
    }

    @Test
    public void examListLoadingEndsWhenRefusedOrUnreachable() throws Exception {
        // Not signed in, the server refuses the list.
        loadingEndsWith(launch(MyExamActivity.class), R.id.pbLoading, "Error Fetching Data !");
        // Clears the toast from the first launch, so the second check cannot pass on that earlier
        // message.
        ShadowToast.reset();
        portalUnreachable();
        loadingEndsWith(launch(MyExamActivity.class), R.id.pbLoading, "Error Fetching Data !");
    }

    @Test
    public void job22_startWholeExamOrOneSectionInTrainingMode() throws Exception {
        Activity home = openExamHome(0);
        RecyclerView sections = home.findViewById(R.id.rvList);
        waitFor(() -> sections.getVisibility() == View.VISIBLE);
        // Sections arrive after the home screen opens, hence the wait on the list's visibility.
        assertEquals(Arrays.asList("IP Addressing", "Protocols and Ports"), texts(sections, R.id.tvSectionName));

        Intent whole = start(home, R.id.btnStartWholeExam);
        // Takes the whole-exam intent off the queue so the later start for the section waits for,
        // and returns, the new intent.
        shadowOf(home).getNextStartedActivity();
        assertEquals(QuizActivity.class.getName(), whole.getComponent().getClassName());
        // The whole exam carries type 1 and all five question objects; training mode is off
        // because the switch has not been touched yet.
        assertEquals(1, whole.getIntExtra("EXTRA_EXAM_TYPE", -1));
        ArrayList<QuestionResponse> questions = whole.getParcelableArrayListExtra("EXTRA_LIST_OF_QUESTIONS");
        assertEquals(5, questions.size());
        assertFalse(whole.getBooleanExtra("EXTRA_IS_TRAINING_MODE", true));

        click(sections.getChildAt(1));
        // Selects the second section and turns training mode on before starting it.
        home.findViewById(R.id.swTrainingMode).performClick();
        Intent section = start(home, R.id.btnStartSection);
        assertEquals(2, section.getIntExtra("EXTRA_EXAM_TYPE", -1));
        // A section carries type 2 and only question ids, not question objects.
        assertEquals(Arrays.asList(103, 104, 105), section.getIntegerArrayListExtra("EXTRA_LIST_OF_QUESTIONS"));
        assertTrue(section.getBooleanExtra("EXTRA_IS_TRAINING_MODE", false));
        Activity quiz = next(home);
        // With only ids to go on, the section quiz shows its first question later, so this waits
        // until the True/False options appear.
        waitFor(() -> options(quiz).equals(Arrays.asList("True", "False")));
        assertTrue(questionShown(quiz).contains("TCP is connection-oriented."));
    }

    @Test
    public void job23_quizShowsQuestionsAndNextScoresIntoTheResult() throws Exception {
        QuizActivity quiz = startWholeExam(openExamHome(0));
        assertTrue(questionShown(quiz).contains("Which address is a <b>private</b> IPv4 address?"));
        assertEquals(Arrays.asList("10.1.2.3", "8.8.8.8", "1.1.1.1", "200.1.1.1"), options(quiz));
        assertEquals(View.GONE, quiz.findViewById(R.id.btnShowAnswers).getVisibility());

        // First question takes option 1, second takes options 1 and 3; the screen then shows the
        // third question, a True/False one.
        answer(quiz, "1", "13");
        assertEquals(Arrays.asList("True", "False"), options(quiz));
        // Answers the last three of the five questions; after the fifth Next the quiz starts the
        // result screen, whose intent carries a score of 4 for these answers.
        answer(quiz, "2", "3", "2");

        Intent result = shadowOf(quiz).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(4, result.getIntExtra("EXTRA_EXAM_SCORE", -1));
    }

    @Test
    public void job24_resultShowsTheAttemptRetakeRestartsAndHomeLeaves() throws Exception {
        QuizActivity quiz = startWholeExam(openExamHome(1));
        // Set so the result screen's full name can be checked against known values.
        pref().setValue("PREF_U_FIRST_NAME", "Alex");
        pref().setValue("PREF_U_LAST_NAME", "Morgan");
        answer(quiz, "1", "13");
        // Peeked, not taken, so the same intent can be handed to receiveResult when the result
        // screen finishes.
        Intent toResult = shadowOf(quiz).peekNextStartedActivity();
        Activity result = next(quiz);
        assertEquals("Security Essentials Practice Exam", text(result, R.id.tvPracticeTestName));
        assertEquals("SE-110-PE", text(result, R.id.tvTechnicianNo));
        assertEquals("1", text(result, R.id.tvPassingScore));
        assertEquals("Alex Morgan", text(result, R.id.tvUserFullName));
        assertEquals(StaticUtils.getDateInStringSlashFormat(System.currentTimeMillis()), text(result, R.id.tvTestDate));
        // A score of 2 against a passing score of 1 grades as Pass.
        assertEquals("2", text(result, R.id.tvUserScore));
        assertEquals("Pass", text(result, R.id.tvUserGrade));

        click(result.findViewById(R.id.btnRetakeExam));
        assertTrue(result.isFinishing());
        // Feeds the finished result screen's result code back to the quiz, as Android would on
        // return; the quiz then restarts at its first question with no box ticked.
        shadowOf(quiz).receiveResult(toResult, shadowOf(result).getResultCode(), null);
        idle();
        assertEquals(Arrays.asList("E-mail", "Power outage"), options(quiz));
        assertEquals("0000", ticks(quiz));
        answer(quiz, "1", "13");
        // Peeked again because the retake started a new result screen with a new intent.
        toResult = shadowOf(quiz).peekNextStartedActivity();
        result = next(quiz);
        assertEquals("2", text(result, R.id.tvUserScore));

        click(result.findViewById(R.id.btnPracticeExamHome));
        assertTrue(result.isFinishing());
        shadowOf(quiz).receiveResult(toResult, shadowOf(result).getResultCode(), null);
        // The Home button's result code makes the quiz finish as well.
        assertTrue(quiz.isFinishing());
    }

    @Test
    public void typeOneQuestionIsSingleChoiceOtherTypesTakeSeveral() throws Exception {
        QuizActivity quiz = startWholeExam(openExamHome(0));
        tick(quiz, 1);
        tick(quiz, 2);
        // Option 2 replaced option 1 on the first question, which allows one choice; the second
        // question keeps both 1 and 3.
        assertEquals("0100", ticks(quiz));

        answer(quiz, "");
        tick(quiz, 1);
        tick(quiz, 3);
        assertEquals("1010", ticks(quiz));
    }

    @Test
    public void trainingModeShowsAnswersAndSecondPassPreTicksThemThenLeaves() throws Exception {
        Activity home = openExamHome(1);
        // Training mode is switched on before the whole exam starts; without it, as job23 checks,
        // Show Answers is gone.
        home.findViewById(R.id.swTrainingMode).performClick();
        QuizActivity quiz = startWholeExam(home);
        click(quiz.findViewById(R.id.btnShowAnswers));
        // Show Answers ticks the correct options: option 1 on the first question, 1 and 3 on the
        // second.
        assertEquals("1000", ticks(quiz));
        answer(quiz, "");
        click(quiz.findViewById(R.id.btnShowAnswers));
        assertEquals("1010", ticks(quiz));
        answer(quiz, "");

        // After the last question the training quiz goes back to the first one instead of ending.
        assertTrue(questionShown(quiz).contains("Phishing mostly arrives by..."));
        // On this second pass the answers are already ticked without tapping Show Answers.
        assertEquals("1000", ticks(quiz));
        answer(quiz, "");
        assertEquals("1010", ticks(quiz));
        answer(quiz, "");
        assertTrue(quiz.isFinishing());
        // After the second pass the quiz finishes without starting a result screen.
        assertEquals(null, shadowOf(quiz).getNextStartedActivity());
    }

    @Test
    public void sectionQuizWhoseFirstQuestionFailsToLoadStillTakesTicks() throws Exception {
        portalUnreachable();
        // Launched straight with a section intent of two ids while the portal is unreachable, so
        // the first question cannot load.
        QuizActivity quiz = launch(QuizActivity.class, new Intent(RuntimeEnvironment.getApplication(), QuizActivity.class)
                .putExtra("EXTRA_EXAM_TYPE", 2).putIntegerArrayListExtra("EXTRA_LIST_OF_QUESTIONS", new ArrayList<>(List.of(103, 104))));
        // The toast marks the failed load; ticking must still work afterwards.
        waitFor(() -> "No Internet !".equals(ShadowToast.getTextOfLatestToast()));
        tick(quiz, 1);
        assertEquals("1000", ticks(quiz));
    }

    @Test
    public void passMarkIsInclusive() throws Exception {
        Activity home = openExamHome(0);
        QuizActivity quiz = startWholeExam(home);
        // Three correct answers on an exam whose passing score is 3, so a score equal to the mark
        // must count as Pass.
        answer(quiz, "1", "13", "1", "", "");
        Activity result = next(quiz);
        assertEquals("3", text(result, R.id.tvPassingScore));
        assertEquals("3", text(result, R.id.tvUserScore));
        assertEquals("Pass", text(result, R.id.tvUserGrade));

        // A second run from the same home screen; leaving the third question blank gives 2, one
        // below the mark, and Fail.
        quiz = startWholeExam(home);
        answer(quiz, "1", "13", "", "", "");
        result = next(quiz);
        assertEquals("2", text(result, R.id.tvUserScore));
        assertEquals("Fail", text(result, R.id.tvUserGrade));
    }
}
