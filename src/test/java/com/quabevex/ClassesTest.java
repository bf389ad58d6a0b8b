/*
 * Robolectric tests that drive the digital-class, lesson, my-classes and e-room screens against
 * the portal server that PortalTestBase starts once per test JVM. Each test signs in (or
 * deliberately does not), launches a screen and waits for its list to turn visible. It then clicks
 * through, and next() launches whatever intent the previous screen started. Progress figures and
 * comment counts are read through api() both before and after an action, so the expected values
 * come from the server rather than from fixed numbers. Posted text carries a nanoTime suffix so it
 * can be told apart from what earlier runs left on the server.
 */
package com.quabevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.quabevex.modules.digitalclasses.DetailActivity;
import com.quabevex.modules.digitalclasses.DigitalClassesActivity;
import com.quabevex.modules.digitalclasses.ViewClassActivity;
import com.quabevex.modules.myclasses.ERoomActivity;
import com.quabevex.modules.myclasses.MyClassActivity;
import com.quabevex.modules.myclasses.models.CommentItem;

import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Digital classes and their lessons, live classes and the e-room. */
public class ClassesTest extends PortalTestBase {

    /**
     * A list counts as loaded once it turns VISIBLE; the test takes visibility as the sign that
     * the server answer filled it, and waitFor fails the test after 10 s.
     */
    private static RecyclerView loaded(Activity activity, int id) throws Exception {
        RecyclerView list = activity.findViewById(id);
        waitFor(() -> list.getVisibility() == View.VISIBLE);
        return list;
    }

    /** Waits until the progress header shows what the server answers for it. */
    private static void showsProgress(Activity activity, Integer percent) throws Exception {
        TextView progress = activity.findViewById(R.id.tvUserProgressText);
        // The percent is concatenated, so a null body would be compared against "null%" and the
        // wait would time out.
        waitFor(() -> progress.getText().toString().equals(percent + "%"));
    }

    @Test
    public void job17_digitalClassesShowProgressAndLaunchOpensDetail() throws Exception {
        signIn();
        DigitalClassesActivity classes = launch(DigitalClassesActivity.class);
        RecyclerView list = loaded(classes, R.id.rvList);
        assertEquals(List.of("Network Fundamentals", "Security Essentials"), texts(list, R.id.tvCourseName));
        // The expected figure comes from the server, not a constant, so the header must agree with
        // whatever progress earlier tests have recorded for class 1.
        showsProgress(classes, api().getPercentCompleteForDigitalClass(1).execute().body());

        // The test expects the second row to be class 2, and tapping it should switch the header
        // to that class's progress.
        click(list.getChildAt(1));
        showsProgress(classes, api().getPercentCompleteForDigitalClass(2).execute().body());

        // The Launch label on the row, not the row itself, is what opens the detail screen.
        click(list.getChildAt(0).findViewById(R.id.tvLaunch));
        Activity detail = next(classes);
        assertEquals(DetailActivity.class, detail.getClass());
        assertEquals("Network Fundamentals", text(detail, R.id.tvCourseName));
        assertEquals("Acme Networks", text(detail, R.id.tvVendorName));
    }

    @Test
    public void digitalClassesLoadingEndsWhenRefusedOrUnreachable() throws Exception {
        // Not signed in, the server refuses the list.
        loadingEndsWith(launch(DigitalClassesActivity.class), R.id.pbLoading, "Error Fetching Data !");
        // Reset so the second check cannot pass on the toast left over from the first launch.
        ShadowToast.reset();
        // The cached clients now aim at a closed loopback port, so this launch fails at connection
        // time rather than being refused by the server.
        portalUnreachable();
        loadingEndsWith(launch(DigitalClassesActivity.class), R.id.pbLoading, "Error Fetching Data !");
    }

    @Test
    public void job18_modulesInSortOrderAndLessonTapRecordsItAndOpensContent() throws Exception {
        signIn();
        DetailActivity detail = launch(DetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                DetailActivity.class).putExtra("EXTRA_DETAIL_COURSE_ID", 1));
        ExpandableListView modules = detail.findViewById(R.id.elvList);
        waitFor(() -> modules.getVisibility() == View.VISIBLE);
        assertEquals(List.of("Module 1: Network Basics", "Module 2: IP Addressing"), texts(modules, R.id.tvModuleName));

        // expandGroup only changes the adapter state; idle lets the list lay out the child rows
        // before texts reads them.
        modules.expandGroup(1);
        idle();
        assertEquals(List.of("IPv4 addresses", "Subnet masks"), texts(modules, R.id.tvLessonName));
        // Read before the tap, so the final check measures only the rise this one lesson causes.
        int before = api().getPercentCompleteForDigitalClass(1).execute().body();
        // With group 0 collapsed and group 1 expanded, the flat order is module 1, module 2, "IPv4
        // addresses", "Subnet masks", so (group 1, child 1) maps to flat 3. getChildAt(flat) works
        // because the list starts at position 0.
        int flat = modules.getFlatListPosition(ExpandableListView.getPackedPositionForChild(1, 1));
        modules.performItemClick(modules.getChildAt(flat), flat, modules.getItemIdAtPosition(flat));

        Activity lesson = next(detail);
        assertEquals(ViewClassActivity.class, lesson.getClass());
        assertEquals("Subnet masks", text(lesson, R.id.tvLessonName));
        assertTrue(text(lesson, R.id.tvLessonContent).contains("The mask 255.255.255.0 (/24) leaves 8 bits for hosts."));
        // Recording happens after the lesson screen opens, so it is polled. The expected rise of
        // exactly 25 ties the test to how the server weighs one lesson of course 1.
        waitFor(() -> api().getPercentCompleteForDigitalClass(1).execute().body() == before + 25);
    }

    @Test
    public void lessonWithoutTopicsOpensWithNoContent() throws Exception {
        signIn();
        DetailActivity detail = launch(DetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                DetailActivity.class).putExtra("EXTRA_DETAIL_COURSE_ID", 3));
        ExpandableListView modules = detail.findViewById(R.id.elvList);
        waitFor(() -> modules.getVisibility() == View.VISIBLE);
        modules.expandGroup(0);
        idle();
        // The header sits at flat 0 and child 0 at flat 1, so child 1 of group 0 is flat 2.
        int flat = modules.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 1));
        modules.performItemClick(modules.getChildAt(flat), flat, modules.getItemIdAtPosition(flat));

        Activity lesson = next(detail);
        assertEquals("Choosing a model", text(lesson, R.id.tvLessonName));
        // A lesson with no topics still opens; its content view is present but holds an empty
        // string.
        assertEquals("", text(lesson, R.id.tvLessonContent));
    }

    @Test
    public void job19_myClassesShowRegistrationsProgressAndOpenERoom() throws Exception {
        signIn();
        MyClassActivity classes = launch(MyClassActivity.class);
        RecyclerView list = loaded(classes, R.id.rvList);
        List<String> names = texts(list, R.id.tvCourseName);
        // The row is found by name because the test fixes only the first registration's position.
        View routing = list.getChildAt(names.indexOf("Routing and Switching"));
        assertEquals("Network Fundamentals", names.get(0));
        // The row shows the start and end dates as MM/dd/yyyy joined by " - ".
        assertEquals("03/02/2026 - 03/06/2026", text(list.getChildAt(0), R.id.tvStartEndDate));
        assertEquals("11/30/2026 - 01/29/2027", text(routing, R.id.tvStartEndDate));
        showsProgress(classes, api().getPercentCompleteForTraining(1).execute().body());

        click(routing);
        showsProgress(classes, api().getPercentCompleteForTraining(2).execute().body());

        // The comment label on the row opens the e-room for that training.
        click(routing.findViewById(R.id.tvComment));
        Activity eRoom = next(classes);
        assertEquals(ERoomActivity.class, eRoom.getClass());
        // The course title comes from a server call made after launch, so it is awaited.
        waitFor(() -> text(eRoom, R.id.tvCourseName).equals("Routing and Switching - Virtual, Winter 2026"));
    }

    /**
     * Signs in, opens the e-room for the training id, and returns only once both the member and
     * comment lists are visible, so callers can read rows at once.
     */
    private static ERoomActivity openERoom(int trainingId) throws Exception {
        signIn();
        ERoomActivity eRoom = launch(ERoomActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ERoomActivity.class).putExtra("EXTRA_TRAINING_ID", trainingId));
        loaded(eRoom, R.id.rvStudentList);
        loaded(eRoom, R.id.rvCommentList);
        return eRoom;
    }

    @Test
    public void job20_eRoomShowsMembersCommentsAndPostingAddsOne() throws Exception {
        ERoomActivity eRoom = openERoom(2);
        assertEquals("Routing and Switching - Virtual, Winter 2026", text(eRoom, R.id.tvCourseName));
        assertTrue(texts(eRoom.findViewById(R.id.rvStudentList), R.id.tvStudentName)
                .containsAll(List.of("Alex Morgan", "Jamie Lee", "Casey Brown")));
        TextView name = eRoom.findViewById(R.id.tvStudentName);
        // findViewById returns the first member row's name. It must be at least one line tall, so
        // the name is not laid out with zero height.
        assertTrue("a member's name has room", name.getHeight() >= name.getLineHeight());
        RecyclerView comments = eRoom.findViewById(R.id.rvCommentList);
        assertEquals("them: Welcome to the routing class e-room!", bubble(comments.getChildAt(0)));
        assertEquals("them: Lab 3 notes are in the shared folder.", bubble(comments.getChildAt(1)));

        // nanoTime makes the text unique, so the checks below cannot match a comment posted in an
        // earlier run.
        String comment = "Lab 4 done " + System.nanoTime();
        ((EditText) eRoom.findViewById(R.id.edtMessage)).setText(comment);
        click(eRoom.findViewById(R.id.tvSendMessage));
        // The new comment is expected as the last visible row, shown as sent; waitFor covers both
        // the post and the reload.
        waitFor(() -> bubble(comments.getChildAt(comments.getChildCount() - 1)).equals("me: " + comment));
        assertEquals("", text(eRoom, R.id.edtMessage));
        // Page 1 with size 500 reads all stored comments in one call, provided there are fewer
        // than 500; the newest must be the one just posted.
        List<CommentItem> stored = api().getERoomComments(2, 1, 500).execute().body().getData();
        assertEquals(comment, stored.get(stored.size() - 1).getStatusText());
    }

    @Test
    public void blankCommentIsNotPosted() throws Exception {
        ERoomActivity eRoom = openERoom(1);
        RecyclerView comments = eRoom.findViewById(R.id.rvCommentList);
        assertEquals("me: Great first day, thanks everyone.", bubble(comments.getChildAt(0)));
        // Both counts are taken before sending and compared afterwards.
        int shown = comments.getAdapter().getItemCount();
        int stored = api().getERoomComments(1, 1, 500).execute().body().getData().size();

        ((EditText) eRoom.findViewById(R.id.edtMessage)).setText("  ");
        click(eRoom.findViewById(R.id.tvSendMessage));
        // When nothing is supposed to happen there is nothing to wait for, so the main looper is
        // idled for a fixed window of about 500 ms (25 × 20 ms). This lets any stray request and
        // its callback land before the checks.
        for (int i = 0; i < 25; i++) {
            Thread.sleep(20);
            idle();
        }
        // No toast at all means no request was made that could come back refused.
        assertNull("no refusal came back", ShadowToast.getTextOfLatestToast());
        assertEquals(shown, comments.getAdapter().getItemCount());
        assertEquals(stored, api().getERoomComments(1, 1, 500).execute().body().getData().size());
    }
}
