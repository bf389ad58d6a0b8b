/*
 * Robolectric tests for sign-in, the home screen and settings, run against the portal. Sign-in is
 * driven through the launcher screen's form, and results are checked in the saved preferences, in
 * toasts and in the activity each screen starts. appApi builds a client from the app's own
 * ApiClient and the application, and the tests compare its answers with what the home screen
 * shows. The night-mode test changes a process-wide AppCompat setting, which dayMode puts back
 * after every test.
 */
package com.quabevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AppCompatDelegate;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Switch;
import android.widget.TextView;

import com.quabevex.modules.HomeActivity;
import com.quabevex.modules.SettingsActivity;
import com.quabevex.modules.classsearch.SearchActivity;
import com.quabevex.modules.community.CommunityActivity;
import com.quabevex.modules.digitalclasses.DigitalClassesActivity;
import com.quabevex.modules.login.LoginActivity;
import com.quabevex.modules.myclasses.MyClassActivity;
import com.quabevex.modules.myexam.MessagingActivity;
import com.quabevex.modules.myexam.MyExamActivity;
import com.quabevex.modules.profile.ProfileActivity;
import com.quabevex.modules.profile.models.ProfileResponse;
import com.quabevex.retrofit.ApiClient;
import com.quabevex.retrofit.ApiInterface;
import com.quabevex.wifianalyzer.vrem.wifianalyzer.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class SignInAndHomeTest extends PortalTestBase {

    @After
    public void dayMode() {
        // setDefaultNightMode is static and outlives a test, so without this reset the night mode
        // set by job05 would carry into later tests in the same process.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
    }

    private static Activity typeAndSignIn(String email, String password) {
        // The launcher activity is the sign-in screen; the fields are filled and the button
        // clicked on it.
        Activity login = launchFromLauncher();
        ((EditText) login.findViewById(R.id.edtEmail)).setText(email);
        ((EditText) login.findViewById(R.id.edtPassword)).setText(password);
        click(login.findViewById(R.id.btnSignIn));
        return login;
    }

    private static ApiInterface appApi() {
        return ApiClient.getAppClient(RuntimeEnvironment.getApplication()).create(ApiInterface.class);
    }

    @Test
    public void job01_signInSavesTokenAndOpensHome() throws Exception {
        Activity login = typeAndSignIn(EMAIL, PASSWORD);
        // Signing in goes to the server, so the test waits for the login screen to finish before
        // reading the saved values.
        waitFor(login::isFinishing);

        assertEquals("bearer", pref().getValue("PREF_ACCESS_TOKEN_TYPE", ""));
        assertFalse(pref().getValue("PREF_ACCESS_TOKEN", "").isEmpty());
        assertEquals(EMAIL, pref().getValue("PREF_U_EMAIL", ""));
        assertFalse(pref().getValue("PREF_U_FIRST_NAME", "").isEmpty());
        assertEquals(HomeActivity.class, next(login).getClass());
    }

    @Test
    public void signInWithEmptyFieldOrWrongPasswordStaysWithAnError() throws Exception {
        Activity login = typeAndSignIn("", PASSWORD);
        assertEquals("Please enter e-mail !", ShadowToast.getTextOfLatestToast());
        // An empty e-mail shows a toast and marks the field with an error.
        assertNotNull(((EditText) login.findViewById(R.id.edtEmail)).getError());

        ((EditText) login.findViewById(R.id.edtEmail)).setText(EMAIL);
        ((EditText) login.findViewById(R.id.edtPassword)).setText("");
        click(login.findViewById(R.id.btnSignIn));
        assertEquals("Please enter password !", ShadowToast.getTextOfLatestToast());

        ((EditText) login.findViewById(R.id.edtPassword)).setText("wrong-password");
        click(login.findViewById(R.id.btnSignIn));
        // The server's message is shown as a toast; the screen stays, nothing starts and no token
        // is saved.
        waitFor(() -> "The user name or password is incorrect.".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertEquals(null, shadowOf(login).getNextStartedActivity());
        assertEquals("", pref().getValue("PREF_ACCESS_TOKEN", ""));
    }

    @Test
    public void job02_homeShowsProgressAndRefreshesProfile() throws Exception {
        signIn();
        // A placeholder name makes the wait end only after home has rewritten it from the server's
        // profile.
        pref().setValue("PREF_U_FIRST_NAME", "stale");
        HomeActivity home = launch(HomeActivity.class);
        TextView progress = home.findViewById(R.id.tvUserProgressText);
        waitFor(() -> progress.getText().length() > 0
                && !"stale".equals(pref().getValue("PREF_U_FIRST_NAME", "")));

        // The progress text is the server's overall progress followed by "%", e.g. a value of 40
        // shows as "40%".
        assertEquals(appApi().getUserOverallProgress().execute().body() + "%", progress.getText().toString());
        ProfileResponse profile = appApi().getUserProfileDetails().execute().body();
        assertEquals(profile.getFirstName(), pref().getValue("PREF_U_FIRST_NAME", ""));
        assertEquals(profile.getLastName(), pref().getValue("PREF_U_LAST_NAME", ""));
        assertEquals(profile.getProfilePicture(), pref().getValue("PREF_U_PROFILE_PIC", ""));
    }

    @Test
    public void homeWithoutTokenGets401AndShowsAnError() throws Exception {
        HomeActivity home = launch(HomeActivity.class);
        waitFor(() -> "Error Fetching Data !".equals(ShadowToast.getTextOfLatestToast()));
        // With no sign-in the server answers 401, and the progress text stays empty.
        assertEquals(401, appApi().getUserOverallProgress().execute().code());
        assertEquals("", ((TextView) home.findViewById(R.id.tvUserProgressText)).getText().toString());
    }

    @Test
    public void job03_homeTilesOpenTheirScreens() throws Exception {
        signIn();
        HomeActivity home = launch(HomeActivity.class);
        // tiles and screens are parallel arrays: tile i must open screen i.
        int[] tiles = {R.id.llLiveClass, R.id.llMyProfile, R.id.llDigitalClasses, R.id.llClassSearch,
                R.id.llPracticeExams, R.id.llCommunity};
        Class<?>[] screens = {MyClassActivity.class, ProfileActivity.class, DigitalClassesActivity.class,
                SearchActivity.class, MyExamActivity.class, CommunityActivity.class};
        for (int i = 0; i < tiles.length; i++) {
            click(home.findViewById(tiles[i]));
            assertEquals(screens[i], next(home).getClass());
        }
    }

    /** Opens the drawer icon's popup menu and taps the entry at the position, as a person would. */
    private static void tapMenuEntry(HomeActivity home, int position) {
        click(home.findViewById(R.id.ivDrawerIcon));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ListView list = (ListView) popup.getContentView();
        // Clicks the row as a person would, passing its child view, position and adapter id.
        list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
        idle();
    }

    @Test
    public void job04_homeMenuOpensAnalyzerSettingsMessagesAndLogsOut() throws Exception {
        signIn();
        HomeActivity home = launch(HomeActivity.class);
        // Menu positions 0 to 2 start the analyzer with type 1 to 3; getNextStartedActivity takes
        // each intent off the queue so the next pass reads its own.
        for (int type = 1; type <= 3; type++) {
            tapMenuEntry(home, type - 1);
            Intent intent = shadowOf(home).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(type, intent.getIntExtra("EXTRA_WIFI_ANALYZER_TYPE", -1));
        }
        // Position 3 opens settings and position 4 opens messaging.
        tapMenuEntry(home, 3);
        assertEquals(SettingsActivity.class, next(home).getClass());
        tapMenuEntry(home, 4);
        assertEquals(MessagingActivity.class, next(home).getClass());

        // Position 5 logs out: home finishes, the token and stored credentials are cleared and the
        // login screen opens.
        tapMenuEntry(home, 5);
        assertTrue(home.isFinishing());
        for (String key : new String[]{"PREF_ACCESS_TOKEN", "PREF_ACCESS_TOKEN_TYPE", "PREF_U_EMAIL", "PREF_U_PASSWORD"}) {
            assertEquals(key, "", pref().getValue(key, ""));
        }
        Activity login = next(home);
        assertEquals(LoginActivity.class, login.getClass());
        assertNotNull(login.findViewById(R.id.btnSignIn));
    }

    @Test
    public void job05_nightModeSwitchSavesRestartsAtLoginAndApplies() throws Exception {
        SettingsActivity settings = launch(SettingsActivity.class);
        Switch toggle = settings.findViewById(R.id.swNightModeToggel);
        // Starts unchecked in a fresh test.
        assertFalse(toggle.isChecked());

        toggle.performClick();
        idle();

        // One tap saves the preference, finishes settings, reopens login and sets the app-wide
        // night mode to YES.
        assertTrue(pref().getValue("PREF_NIGHT_MODE", false));
        assertTrue(settings.isFinishing());
        Activity login = next(settings);
        assertEquals(LoginActivity.class, login.getClass());
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
    }
}
