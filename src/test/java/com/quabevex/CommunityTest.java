/*
 * Robolectric tests of the community buddy list, its letter side bar and the find-buddy flow.
 * community() opens the list screen and waits for its spinner to go. From there findBuddy taps the
 * add button, submits a search through the keyboard action, and requestBuddy taps a result and
 * confirms the dialog. Outcomes are checked through the opened chat's extras, through toasts, and
 * by reading the buddy list back from the server.
 */
package com.quabevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.quabevex.modules.community.CommunityActivity;
import com.quabevex.modules.community.FindStudyBuddyActivity;
import com.quabevex.modules.community.models.StudyBuddyResponse;
import com.quabevex.modules.myexam.ChatActivity;
import com.quabevex.retrofit.ApiClient;
import com.quabevex.retrofit.ApiInterface;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class CommunityTest extends PortalTestBase {

    /**
     * These ids are compared with the chat screen's extras and with the ids in the server's buddy
     * list.
     */
    private static final String JAMIE_ID = "a1000000-0000-4000-8000-000000000002";
    private static final String DANA_ID = "a1000000-0000-4000-8000-000000000004";

    private static CommunityActivity community() throws Exception {
        CommunityActivity community = launch(CommunityActivity.class);
        // The spinner going GONE marks the end of loading, whether it succeeded or failed.
        waitFor(() -> community.findViewById(R.id.pbLoading).getVisibility() == View.GONE);
        return community;
    }

    /** Touches the side bar's letter (A..Z, #) and lifts the finger. */
    private static void touchLetter(View sideBar, int index) {
        // The bar is treated as 27 equal bands (A..Z and #), and y is the centre of the chosen
        // band; for J (index 9), y = height × 9.5 / 27.
        float y = sideBar.getHeight() * (index + 0.5f) / 27;
        // A DOWN then an UP, each with its own timestamp, as a real tap sends them.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            long now = SystemClock.uptimeMillis();
            sideBar.dispatchTouchEvent(MotionEvent.obtain(now, now, action, sideBar.getWidth() / 2f, y, 0));
        }
        idle();
    }

    @Test
    public void job13_communityListsBuddiesUnderLettersJumpsAndOpensChat() throws Exception {
        // A short screen, so that the list must scroll to reach J.
        RuntimeEnvironment.setQualifiers("w320dp-h140dp");
        signIn();
        CommunityActivity community = community();
        StickyListHeadersListView list = community.findViewById(R.id.stickyHeaderListView);
        assertEquals("Casey Brown", texts(list, R.id.tvBuddyName).get(0));
        assertTrue(texts(list, R.id.tvHeadText).contains("C"));
        assertEquals(0, list.getFirstVisiblePosition());

        // 'J' - 'A' is 9, the tenth band.
        touchLetter(community.findViewById(R.id.sideBar), 'J' - 'A');
        // The list must have scrolled away from the top to reach J.
        assertTrue(list.getFirstVisiblePosition() > 0);
        assertTrue(texts(list, R.id.tvBuddyName).contains("Jamie Lee"));
        assertTrue(texts(list, R.id.tvHeadText).contains("J"));

        // clickText climbs from the name's TextView to the row that holds the click listener.
        clickText(list, "Jamie Lee");
        Activity chat = next(community);
        assertEquals(ChatActivity.class, chat.getClass());
        assertEquals(JAMIE_ID, chat.getIntent().getStringExtra("EXTRA_CHAT_USER_ID"));
        assertEquals("Jamie Lee", chat.getIntent().getStringExtra("EXTRA_CHAT_USER_NAME"));
    }

    /** From the community screen, searches for the name and asks for the first match as a buddy. */
    private static FindStudyBuddyActivity findBuddy(String term) throws Exception {
        CommunityActivity community = community();
        click(community.findViewById(R.id.iBtnAddStudyBuddy));
        FindStudyBuddyActivity find = (FindStudyBuddyActivity) next(community);
        EditText box = find.findViewById(R.id.edtSearch);
        box.setText(term);
        // The search action fires the search as the keyboard's search key would; idle then runs
        // any toast or result it posts.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        return find;
    }

    private static void requestBuddy(FindStudyBuddyActivity find, String name) throws Exception {
        // Results come from the server, so the name is awaited before it is tapped.
        waitFor(() -> texts(find.findViewById(R.id.rvList), R.id.tvBuddyName).contains(name));
        clickText(find.findViewById(R.id.rvList), name);
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog.findViewById(R.id.tvYes));
        // Tapping Yes must also close the confirmation dialog.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void job14_findStudyBuddySendsTheRequest() throws Exception {
        signIn();
        // The padded, lower-case term expects the search to trim the input and match regardless of
        // case.
        FindStudyBuddyActivity find = findBuddy(" dana ");
        requestBuddy(find, "Dana White");
        waitFor(() -> "Request sent successfully.".equals(ShadowToast.getTextOfLatestToast()));

        List<String> buddies = new ArrayList<>();
        // The buddy list is read fresh from the server, page 1 with size 50.
        for (StudyBuddyResponse buddy : ApiClient.getAppClient(RuntimeEnvironment.getApplication())
                .create(ApiInterface.class).getStudyBuddyList(null, 1, 50).execute().body().getData()) {
            buddies.add(buddy.getId());
        }
        assertTrue(buddies.contains(DANA_ID));
    }

    @Test
    public void blankBuddySearchOrRefusedRequestGivesAToast() throws Exception {
        signIn();
        FindStudyBuddyActivity find = findBuddy("   ");
        // The blank-search toast is already there after findBuddy's single idle, so no wait is
        // needed; the result list stays empty.
        assertEquals("Please enter some text !", ShadowToast.getTextOfLatestToast());
        assertTrue(texts(find.findViewById(R.id.rvList), R.id.tvBuddyName).isEmpty());

        // A second search from a fresh community screen; Jamie is already a buddy, so the server's
        // refusal text must reach the toast.
        find = findBuddy("jamie");
        requestBuddy(find, "Jamie Lee");
        waitFor(() -> "Jamie Lee is already your study buddy.".equals(ShadowToast.getTextOfLatestToast()));
    }
}
