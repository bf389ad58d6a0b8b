package com.quabevex;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.quabevex.models.LoginResponse;
import com.quabevex.retrofit.ApiClient;
import com.quabevex.retrofit.ApiInterface;
import com.quabevex.stubs.PortalServer;
import com.quabevex.utils.AppPref;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Runs the app under Robolectric against the stand-in portal server (stubs/portal), started once per
 * test JVM on a free loopback port that both ApiClient base URLs point at.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class PortalTestBase {

    public static final String EMAIL = "student@example.com";
    public static final String PASSWORD = "Passw0rd!";

    static {
        // Started only when no URL was given, so one server serves every test class in the JVM;
        // port 0 lets the system pick a free port.
        if (System.getProperty("portal.baseUrl") == null) {
            String url = "http://127.0.0.1:" + PortalServer.start(0).getPort();
            System.setProperty("portal.baseUrl", url);
            // Both properties get the same URL, so login and app calls reach one server.
            System.setProperty("portal.appBaseUrl", url);
        }
    }

    /** ApiClient caches its clients (and the first Context) statically; each test starts without them. */
    @Before
    public void resetApiClients() throws Exception {
        // The names must match ApiClient's static fields; a rename throws NoSuchFieldException
        // before every test.
        for (String name : new String[]{"retrofit", "retrofitLogin", "retrofitApp"}) {
            Field field = ApiClient.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    /** Points the app's clients at a loopback port where nothing listens, as when the network is down. */
    protected static void portalUnreachable() throws Exception {
        int port;
        // Binding port 0 and closing the socket leaves a free port where nothing listens, so calls
        // fail with a refused connection.
        try (java.net.ServerSocket socket = new java.net.ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        for (String name : new String[]{"retrofit", "retrofitLogin", "retrofitApp"}) {
            Field field = ApiClient.class.getDeclaredField(name);
            field.setAccessible(true);
            // Set into the same static fields that resetApiClients clears, so these clients stay
            // in place only until the next test.
            field.set(null, new retrofit2.Retrofit.Builder().baseUrl("http://127.0.0.1:" + port)
                    .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create()).build());
        }
    }

    /** Waits until the screen's spinner is gone and checks the message the app showed instead. */
    protected static void loadingEndsWith(Activity activity, int spinner, String message) throws Exception {
        waitFor(() -> activity.findViewById(spinner).getVisibility() == View.GONE);
        // Only the latest toast counts; earlier ones are ignored.
        org.junit.Assert.assertEquals(message, org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    protected static AppPref pref() {
        return AppPref.getInstance(RuntimeEnvironment.getApplication());
    }

    /** Signs in through the app's own login call and stores what LoginActivity stores. */
    protected static void signIn(String email, String password) throws Exception {
        LoginResponse login = ApiClient.getLoginClient().create(ApiInterface.class)
                .login("password", email, password).execute().body();
        AppPref pref = pref();
        pref.setValue("PREF_ACCESS_TOKEN_TYPE", login.getTokenType());
        pref.setValue("PREF_ACCESS_TOKEN", login.getAccessToken());
        pref.setValue("PREF_U_EMAIL", email);
        pref.setValue("PREF_U_PASSWORD", password);
    }

    protected static void signIn() throws Exception {
        signIn(EMAIL, PASSWORD);
    }

    protected static <T extends Activity> T launch(Class<T> type) {
        return launch(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start and resume; idle runs what those steps
        // posted.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** Launches the MAIN/LAUNCHER activity of the manifest, resolved the way Android resolves it. */
    protected static Activity launchFromLauncher() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Null when the manifest names no MAIN/LAUNCHER activity.
        assertTrue("the manifest names a launcher activity", intent != null);
        return start(intent);
    }

    /** Runs what is posted to the main looper (Retrofit callbacks, Butter Knife's debounce reset). */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks as a person would; Butter Knife ignores a second click until the main looper has run. */
    protected static void click(View view) {
        assertTrue("clickable", view.performClick());
        idle();
    }

    /** Idles the main looper until the condition holds (a server answer arrived), for at most 10 s. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        // Wall-clock deadline, 10 000 ms from now.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Idle before each check so callbacks the network threads posted reach the screen.
            idle();
            if (condition.call()) {
                return;
            }
            // Checked after the condition, so a condition that holds right at the deadline still
            // passes.
            assertTrue("timed out waiting for the screen to change", System.currentTimeMillis() < end);
            // Sleeping gives the background threads time to post their answers.
            Thread.sleep(20);
        }
    }

    /** The next activity the app started, launched the way Android would. */
    protected static Activity next(Activity from) {
        // Each call takes the next started intent off the queue; a second call returns a later one
        // or null.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("an activity was started", intent != null);
        return start(intent);
    }

    private static Activity start(Intent intent) {
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return launch(type, intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The texts of the TextViews with this id under the view (e.g. one per list row), in screen order. */
    protected static java.util.List<String> texts(View root, int id) {
        java.util.List<String> out = new java.util.ArrayList<>();
        // Depth-first, parent before children, which follows screen order for list rows; only rows
        // currently attached are seen.
        if (root.getId() == id && root instanceof android.widget.TextView) {
            out.add(((android.widget.TextView) root).getText().toString());
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                out.addAll(texts(((android.view.ViewGroup) root).getChildAt(i), id));
            }
        }
        return out;
    }

    /** Taps the row (or button) showing exactly this text: the nearest view that reacts to clicks. */
    protected static void clickText(View root, String text) {
        View view = withText(root, text);
        assertTrue("a view shows \"" + text + "\"", view != null);
        // Climbs to the first ancestor with a click listener, e.g. from a name TextView up to its
        // row.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        click(view);
    }

    private static View withText(View root, String text) {
        // The whole text must match exactly; the first match in depth-first order wins.
        if (root instanceof android.widget.TextView && text.equals(((android.widget.TextView) root).getText().toString())) {
            return root;
        }
        for (int i = 0; root instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) root).getChildCount(); i++) {
            View found = withText(((android.view.ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The text of the TextView with this id on the screen. */
    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** The text of the TextView with this id under the view (e.g. a list row). */
    protected static String text(View root, int id) {
        return ((android.widget.TextView) root.findViewById(id)).getText().toString();
    }

    /** The app's own client for the signed-in user's calls, to read what the server holds. */
    protected static ApiInterface api() {
        return ApiClient.getAppClient(RuntimeEnvironment.getApplication()).create(ApiInterface.class);
    }

    /** A chat or e-room row: "me: ..." when it shows the sent bubble, "them: ..." for the received one. */
    protected static String bubble(View row) {
        // A row shows one of the two bubbles; the sent one's visibility decides which.
        return row.findViewById(R.id.tvSentMessage).getVisibility() == View.VISIBLE
                ? "me: " + text(row, R.id.tvSentMessage) : "them: " + text(row, R.id.tvReceivedMessage);
    }
}
