/*
 * Robolectric tests of the conversation list and the chat screen. openChatWith signs in, opens
 * Messages and taps a named conversation, and loadedChat waits for the chat's rows to appear. Sent
 * text is checked on screen through bubble(), and stored totals are read back through api() before
 * and after a blank send.
 */
package com.quabevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.quabevex.modules.myexam.ChatActivity;
import com.quabevex.modules.myexam.MessagingActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Messages and chat. */
public class MessagingTest extends PortalTestBase {

    /** Signs in, opens Messages and taps the conversation with that person. */
    private static Activity openChatWith(String name) throws Exception {
        signIn();
        MessagingActivity messaging = launch(MessagingActivity.class);
        // The list turning visible marks the conversations as loaded.
        waitFor(() -> messaging.findViewById(R.id.rvList).getVisibility() == View.VISIBLE);
        clickText(messaging.findViewById(R.id.rvList), name);
        return next(messaging);
    }

    private static RecyclerView loadedChat(Activity chat) throws Exception {
        RecyclerView list = chat.findViewById(R.id.rvList);
        // The chat list is awaited by row count rather than visibility.
        waitFor(() -> list.getChildCount() > 0);
        return list;
    }

    @Test
    public void job15_messagesListConversationsAndTapOpensChat() throws Exception {
        signIn();
        MessagingActivity messaging = launch(MessagingActivity.class);
        RecyclerView list = messaging.findViewById(R.id.rvList);
        waitFor(() -> list.getVisibility() == View.VISIBLE);
        // texts returns one entry per row in screen order, so the same index picks Casey's last
        // message from the second list.
        int casey = texts(list, R.id.tvChatUserName).indexOf("Casey Brown");
        assertEquals("Can you share the subnetting cheat sheet?", texts(list, R.id.tvChatLastMessage).get(casey));

        click(list.getChildAt(casey));
        Activity chat = next(messaging);
        assertEquals(ChatActivity.class, chat.getClass());
        assertEquals("Casey Brown", text(chat, R.id.tvUserFullName));
        // The oldest message is the received one, matching the preview shown in the list.
        assertEquals("them: Can you share the subnetting cheat sheet?", bubble(loadedChat(chat).getChildAt(0)));
    }

    @Test
    public void job16_chatShowsOldestFirstMineVsTheirsAndSendReloads() throws Exception {
        Activity chat = openChatWith("Jamie Lee");
        RecyclerView list = loadedChat(chat);
        // Rows run oldest first and alternate between the received and sent sides.
        assertEquals("them: Hi Alex, are you joining the routing e-room?", bubble(list.getChildAt(0)));
        assertEquals("me: Yes, see you there.", bubble(list.getChildAt(1)));
        assertEquals("them: Great, I posted the lab notes.", bubble(list.getChildAt(2)));

        // nanoTime makes the text unique, so the last-row check cannot match an earlier run's
        // message.
        String message = "See you at the lab " + System.nanoTime();
        ((EditText) chat.findViewById(R.id.edtMessage)).setText(message);
        click(chat.findViewById(R.id.tvSendMessage));
        // The sent message is expected as the last row after the send and reload.
        waitFor(() -> bubble(list.getChildAt(list.getChildCount() - 1)).equals("me: " + message));
        assertEquals("", text(chat, R.id.edtMessage));
    }

    @Test
    public void blankMessageIsNotSent() throws Exception {
        Activity chat = openChatWith("Jamie Lee");
        RecyclerView list = loadedChat(chat);
        int shown = list.getAdapter().getItemCount();
        String userId = chat.getIntent().getStringExtra("EXTRA_CHAT_USER_ID");
        // The total is read from the server before sending (page 0, size 500) and compared
        // afterwards.
        int stored = api().getChatMessages(userId, 0, 500).execute().body().getTotal();

        ((EditText) chat.findViewById(R.id.edtMessage)).setText("   ");
        click(chat.findViewById(R.id.tvSendMessage));
        // A fixed window of about 500 ms (25 × 20 ms) of idling lets any stray request and
        // callback land, since nothing should change.
        for (int i = 0; i < 25; i++) {
            Thread.sleep(20);
            idle();
        }
        // No toast means no request was made that could come back refused.
        assertNull("no refusal came back", ShadowToast.getTextOfLatestToast());
        assertEquals(shown, list.getAdapter().getItemCount());
        assertEquals(stored, api().getChatMessages(userId, 0, 500).execute().body().getTotal());
    }
}
