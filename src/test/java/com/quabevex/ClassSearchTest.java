/*
 * Robolectric tests that drive the class search screens through helpers inherited from
 * PortalTestBase. They cover text search, browsing by vendor and by category, filters, course
 * detail, enrolment and requests for more information, plus the error path when the portal cannot
 * be reached. Screens are chained: a test launches one activity, acts on it, and next() returns
 * the activity that was started, so each test follows the same path a user taps. Some tests sign
 * in first and change server data, such as enrolments.
 */
package com.quabevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.quabevex.modules.classsearch.CourseDetailActivity;
import com.quabevex.modules.classsearch.FilterSchedulesActivity;
import com.quabevex.modules.classsearch.SchedulesListActivity;
import com.quabevex.modules.classsearch.SchedulesListBySearchActivity;
import com.quabevex.modules.classsearch.SearchActivity;
import com.quabevex.modules.classsearch.SearchByCategoryActivity;
import com.quabevex.modules.classsearch.SearchByVendorActivity;
import com.quabevex.modules.myclasses.models.MyClassesResponse;
import com.quabevex.retrofit.ApiClient;
import com.quabevex.retrofit.ApiInterface;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ClassSearchTest extends PortalTestBase {

    /** Types the term into the search box and presses the keyboard's search action. */
    private static void search(SearchActivity searchActivity, String term) {
        EditText box = searchActivity.findViewById(R.id.edtSearch);
        box.setText(term);
        // Sending the search action calls the box's editor listener just as the keyboard key
        // would; idle then lets the resulting work run before the caller reads the screen.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
    }

    /** Waits for a course list to load and returns the course names it shows. */
    private static List<String> courseNames(Activity list) throws Exception {
        // The list is read only after its progress bar is gone, so a slow response is not mistaken
        // for an empty list.
        waitFor(() -> list.findViewById(R.id.pbLoading).getVisibility() == View.GONE);
        return texts(list.findViewById(R.id.rvList), R.id.tvCourseName);
    }

    private static Activity searchResults(String term) throws Exception {
        SearchActivity searchActivity = launch(SearchActivity.class);
        search(searchActivity, term);
        Activity results = next(searchActivity);
        // A text search opens SchedulesListBySearchActivity, not the list screen used when
        // browsing by vendor or category.
        assertEquals(SchedulesListBySearchActivity.class, results.getClass());
        return results;
    }

    private static CourseDetailActivity courseDetail(String term, String name) throws Exception {
        Activity results = searchResults(term);
        // Checking that the name is listed first makes a missing course fail here with a clear
        // assertion, rather than inside clickText.
        assertTrue(courseNames(results).contains(name));
        clickText(results.findViewById(R.id.rvList), name);
        return (CourseDetailActivity) next(results);
    }

    @Test
    public void job06_searchByTextListsTheServersMatches() throws Exception {
        SearchActivity searchActivity = launch(SearchActivity.class);
        // The spaces around the term check that padding does not change which courses match.
        search(searchActivity, "  routing ");
        assertEquals(Arrays.asList("Routing and Switching"), courseNames(next(searchActivity)));

        // Clear empties the box on the search screen, which stays open beneath the results.
        click(searchActivity.findViewById(R.id.btnClear));
        assertEquals("", ((EditText) searchActivity.findViewById(R.id.edtSearch)).getText().toString());
    }

    @Test
    public void blankSearchTextGivesAToastAndSearchesNothing() {
        SearchActivity searchActivity = launch(SearchActivity.class);
        // Text made only of spaces counts as blank.
        search(searchActivity, "   ");
        assertEquals("Please enter some text !", ShadowToast.getTextOfLatestToast());
        // No started activity means no search was run.
        assertNull(shadowOf(searchActivity).getNextStartedActivity());
    }

    @Test
    public void job07_browseByVendorListsThatVendorsCourses() throws Exception {
        SearchActivity searchActivity = launch(SearchActivity.class);
        click(searchActivity.findViewById(R.id.btnTrainingByVendor));
        Activity vendors = next(searchActivity);
        // Waits until all three vendors have loaded before clicking one.
        waitFor(() -> texts(vendors.findViewById(R.id.rvList), R.id.tvVendorName).size() == 3);

        clickText(vendors.findViewById(R.id.rvList), "Acme Networks");
        Activity courses = next(vendors);
        assertEquals(SchedulesListActivity.class, courses.getClass());
        // Extra 1 marks a list by vendor; the category test below expects 2.
        assertEquals(1, courses.getIntent().getIntExtra("EXTRA_BY_VENDOR_OR_CATEGORY", -1));
        assertEquals(Arrays.asList("Network Fundamentals", "Routing and Switching"), courseNames(courses));
    }

    @Test
    public void job08_browseByCategoryListsThatCategorysCourses() throws Exception {
        SearchActivity searchActivity = launch(SearchActivity.class);
        click(searchActivity.findViewById(R.id.btnTrainingByCategory));
        Activity categories = next(searchActivity);
        waitFor(() -> texts(categories.findViewById(R.id.rvList), R.id.tvCategoryName).size() == 3);

        clickText(categories.findViewById(R.id.rvList), "Networking");
        Activity courses = next(categories);
        assertEquals(2, courses.getIntent().getIntExtra("EXTRA_BY_VENDOR_OR_CATEGORY", -1));
        assertEquals(Arrays.asList("Network Fundamentals", "Routing and Switching", "Wireless Site Survey"),
                courseNames(courses));
    }

    /** Taps the date box, sets the date in the picker and presses its OK button. */
    private static void pickDate(Activity filters, int box, int year, int month, int day) {
        // Tapping the date box opens a DatePickerDialog, and the most recently shown dialog is
        // taken to be that picker.
        click(filters.findViewById(box));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months are zero-based as in DatePicker, so 0 is January and 11 is December.
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void job09_filtersAppliedReachTheNextTextSearch() throws Exception {
        // Built with a controller instead of launch() so that the test can recreate the same
        // activity later.
        ActivityController<SearchActivity> controller = Robolectric.buildActivity(SearchActivity.class).setup();
        SearchActivity searchActivity = controller.get();
        click(searchActivity.findViewById(R.id.iBtnFilter));
        Activity filters = next(searchActivity);
        assertEquals(FilterSchedulesActivity.class, filters.getClass());
        pickDate(filters, R.id.edtStartDate, 2026, 0, 1);
        pickDate(filters, R.id.edtEndDate, 2027, 11, 31);
        // The chosen date is shown as MM/dd/yyyy, so 2026, 0, 1 becomes 01/01/2026.
        assertEquals("01/01/2026", ((TextView) filters.findViewById(R.id.edtStartDate)).getText().toString());
        // Waits until both tag groups show their three entries before any of them is clicked.
        waitFor(() -> texts(filters.findViewById(R.id.tagsVendors), View.NO_ID).size() == 3
                && texts(filters.findViewById(R.id.tagsSites), View.NO_ID).size() == 3);
        for (String vendor : new String[]{"Globex Security", "Initech Cloud"}) {
            clickText(filters.findViewById(R.id.tagsVendors), vendor);
        }
        for (String site : new String[]{"Virtual Classroom", "Denver Learning Hub"}) {
            clickText(filters.findViewById(R.id.tagsSites), site);
        }
        click(filters.findViewById(R.id.btnApplyFilters));
        // Applying the filters closes the filter screen.
        assertTrue(filters.isFinishing());
        // Turning the device recreates the search screen; the filters just applied stay.
        searchActivity = controller.recreate().get();
        // The filters are kept in preferences, which is how they survive recreation: the end date
        // is stored as shown, and vendor and site ids are joined with commas, so the two chosen
        // vendors are stored as "2,3".
        assertEquals("12/31/2027", pref().getValue("PREF_FILTER_END_DATE", ""));
        assertEquals("2,3", pref().getValue("PREF_FILTER_VENDORS_ID", ""));
        assertEquals("2,3", pref().getValue("PREF_FILTER_SITES_ID", ""));

        // Each filter alone drops a match: the vendors Routing and Switching, the sites Security
        // Essentials, the start date Wireless Site Survey; the end date lets Cloud Architect (2027) in.
        search(searchActivity, "e");
        assertEquals(Arrays.asList("Cloud Architect"), courseNames(next(searchActivity)));
    }

    @Test
    public void job10_courseDetailShowsTheCourseAndTogglesSections() throws Exception {
        CourseDetailActivity detail = courseDetail("security", "Security Essentials");
        assertEquals("Security Essentials", ((TextView) detail.findViewById(R.id.tvCourseName)).getText().toString());
        // Uses contains instead of equals because the price text has formatting around the number;
        // only the digits 1,795 are checked.
        assertTrue(((TextView) detail.findViewById(R.id.tvCoursePrice)).getText().toString().contains("1,795"));
        assertEquals("4 days", ((TextView) detail.findViewById(R.id.tvCourseDuration)).getText().toString());
        assertEquals("The security basics every technician needs.",
                ((TextView) detail.findViewById(R.id.tvCourseDesc)).getText().toString());
        assertTrue(((TextView) detail.findViewById(R.id.tvCourseSummary)).getText().toString().contains("Hardening"));
        assertEquals("Basic networking.", ((TextView) detail.findViewById(R.id.tvCoursePrerequisites)).getText().toString());

        // Each pair is the header to tap and the text that the header shows or hides.
        for (int[] toggle : new int[][]{{R.id.llCourseSummary, R.id.tvCourseSummary},
                {R.id.llPrerequisites, R.id.tvCoursePrerequisites}}) {
            View section = detail.findViewById(toggle[1]);
            int shown = section.getVisibility();
            click(detail.findViewById(toggle[0]));
            // Only a change is required, so the check works whichever state the section starts in;
            // the second tap must bring back the starting state.
            assertTrue(section.getVisibility() != shown);
            click(detail.findViewById(toggle[0]));
            assertEquals(shown, section.getVisibility());
        }
    }

    @Test
    public void unreachablePortalEndsEachClassSearchLoadWithAMessage() throws Exception {
        // From here on every request fails, so each screen below must end its load with the error
        // message.
        portalUnreachable();
        SearchActivity searchActivity = launch(SearchActivity.class);
        search(searchActivity, "routing");
        Activity results = next(searchActivity);
        loadingEndsWith(results, R.id.pbLoading, "Error Fetching Data !");
        assertEquals(View.VISIBLE, results.findViewById(R.id.tvNothingFound).getVisibility());

        // Toasts are reset before each screen so that loadingEndsWith sees only that screen's
        // message.
        ShadowToast.reset();
        // SchedulesListActivity needs these extras to know what to load; 1 selects a list by
        // vendor, and EXTRA_ID gives the id.
        loadingEndsWith(launch(SchedulesListActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                SchedulesListActivity.class).putExtra("EXTRA_BY_VENDOR_OR_CATEGORY", 1).putExtra("EXTRA_ID", 1)),
                R.id.pbLoading, "Error Fetching Data !");
        for (Class<? extends Activity> screen : List.of(SearchByVendorActivity.class, SearchByCategoryActivity.class)) {
            ShadowToast.reset();
            loadingEndsWith(launch(screen), R.id.pbLoading, "Error Fetching Data !");
        }

        ShadowToast.reset();
        Activity filters = launch(FilterSchedulesActivity.class);
        // The filter screen loads vendors and sites separately, each with its own progress bar.
        loadingEndsWith(filters, R.id.pbVendorsLoading, "Error Fetching Data !");
        waitFor(() -> filters.findViewById(R.id.pbSitesLoading).getVisibility() == View.GONE);
        // Two toasts are expected, one for each failed list load on the filter screen.
        assertEquals(2, ShadowToast.shownToastCount());
    }

    private static void enrol(CourseDetailActivity detail) {
        // Enrolling takes two taps: the course button opens a confirmation dialog, and its yes
        // button sends the request.
        click(detail.findViewById(R.id.btnTakeThisCourse));
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog.findViewById(R.id.btnYesEnroll));
    }

    @Test
    public void job11_enrolRecordsTheRegistration() throws Exception {
        // Casey is in no other test's enrolment: this one adds Security Essentials (training 3).
        signIn("casey.brown@example.com", "Buddy123!");
        CourseDetailActivity detail = courseDetail("security", "Security Essentials");
        enrol(detail);
        // Waits for the success toast, which appears only after the server has answered.
        waitFor(() -> "Enrolled For Course.".equals(ShadowToast.getTextOfLatestToast()));

        List<Integer> trainings = new ArrayList<>();
        // Reads the registrations back through the app's own API client and collects their
        // training ids, so the enrolment is checked on the server and not only through the toast.
        for (MyClassesResponse registration : ApiClient.getAppClient(RuntimeEnvironment.getApplication())
                .create(ApiInterface.class).getUserClassRegistrations(1, 50).execute().body().getData()) {
            trainings.add(registration.getTraining().getId());
        }
        assertTrue(trainings.contains(3));
    }

    @Test
    public void refusedEnrolmentShowsTheServersMessage() throws Exception {
        // The user signed in here already holds this registration, so the server refuses it and
        // its message is shown as the toast.
        signIn();
        enrol(courseDetail("network", "Network Fundamentals"));
        waitFor(() -> "You are already registered for Network Fundamentals - Austin, March 2026."
                .equals(ShadowToast.getTextOfLatestToast()));
    }

    private static Dialog requestDialog(CourseDetailActivity detail, String question, String phone) {
        // Opens the request dialog, fills both fields and submits. The dialog is returned so
        // callers can check field errors or whether it closed.
        click(detail.findViewById(R.id.btnRequestMoreInfo));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edtQuestion)).setText(question);
        ((EditText) dialog.findViewById(R.id.edtPhoneNumber)).setText(phone);
        click(dialog.findViewById(R.id.btnRequest));
        return dialog;
    }

    @Test
    public void job12_requestMoreInfoIsStored() throws Exception {
        signIn();
        CourseDetailActivity detail = courseDetail("routing", "Routing and Switching");
        Dialog dialog = requestDialog(detail, "Is there a weekend class?", "512-555-0101");
        waitFor(() -> "Request Submitted.".equals(ShadowToast.getTextOfLatestToast()));
        // A successful request closes the dialog.
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void blankQuestionOrPhoneIsFlaggedAndNotSent() throws Exception {
        signIn();
        CourseDetailActivity detail = courseDetail("routing", "Routing and Switching");
        // A question made only of spaces gets a field error.
        Dialog dialog = requestDialog(detail, "  ", "512-555-0101");
        assertNotNull(((EditText) dialog.findViewById(R.id.edtQuestion)).getError());

        ((EditText) dialog.findViewById(R.id.edtQuestion)).setText("Is there a weekend class?");
        ((EditText) dialog.findViewById(R.id.edtPhoneNumber)).setText(" ");
        click(dialog.findViewById(R.id.btnRequest));
        assertNotNull(((EditText) dialog.findViewById(R.id.edtPhoneNumber)).getError());
        // The dialog stays open and no toast appears, which shows that nothing was sent.
        assertTrue(dialog.isShowing());
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
