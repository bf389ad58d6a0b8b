/*
 * Robolectric tests for the profile view and profile edit screens, checked against what the
 * portal's API returns before and after a save. Viewing uses the default sign-in, while editing
 * signs in as the BUDDY account through openEdit, which waits for that profile to fill the form.
 * Saves are verified by fetching the profile again with serverProfile, so the edit tests read the
 * server, not just the screen.
 */
package com.quabevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;

import com.quabevex.modules.profile.ProfileActivity;
import com.quabevex.modules.profile.ProfileEditActivity;
import com.quabevex.modules.profile.models.ProfileResponse;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ProfileTest extends PortalTestBase {

    /**
     * Account whose profile the edit tests change.
     */
    private static final String BUDDY = "buddy@example.com";

    private static ProfileResponse serverProfile() throws Exception {
        // Fetches the profile synchronously: Retrofit's execute blocks until the reply arrives.
        return api().getUserProfileDetails().execute().body();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The edit screen of the signed-in buddy, once the profile has loaded into it. */
    private static ProfileEditActivity openEdit() throws Exception {
        signIn(BUDDY, "Buddy123!");
        ProfileEditActivity edit = launch(ProfileEditActivity.class);
        // The form is filled once the profile arrives; waiting for the known full name puts the
        // test's typing after that fill.
        waitFor(() -> text(edit, R.id.edtFullName).equals("Jamie Lee"));
        return edit;
    }

    @Test
    public void job25_profileShowsTheServersProfile() throws Exception {
        signIn();
        ProfileActivity profile = launch(ProfileActivity.class);
        // The name field stays empty until the profile has loaded.
        waitFor(() -> text(profile, R.id.tvUserName).length() > 0);
        ProfileResponse expected = serverProfile();
        assertEquals("Alex Morgan", text(profile, R.id.tvUserName));
        assertEquals(expected.getCountry(), text(profile, R.id.tvCountry));
        assertEquals(expected.getState(), text(profile, R.id.tvState));
        assertEquals(expected.getCity(), text(profile, R.id.tvCity));
        assertEquals(expected.getFullBio(), text(profile, R.id.tvAbout));
        assertEquals(expected.getFacebookUrl(), text(profile, R.id.tvFacebookUrl));
        assertEquals(expected.getTwitterUrl(), text(profile, R.id.tvTwitterUrl));
        assertEquals(expected.getLinkedInUrl(), text(profile, R.id.tvInstagramUrl));

        click(profile.findViewById(R.id.btnEdit));
        assertEquals(ProfileEditActivity.class, next(profile).getClass());
    }

    @Test
    public void unreachablePortalEndsProfileLoadingWithAMessage() throws Exception {
        portalUnreachable();
        loadingEndsWith(launch(ProfileActivity.class), R.id.pbLoading, "Error Fetching Data !");
        ShadowToast.reset();
        // Cleared so the edit screen's check cannot pass on the profile screen's toast.
        loadingEndsWith(launch(ProfileEditActivity.class), R.id.pbLoading, "Error Fetching Data !");
    }

    @Test
    public void saveAfterARefusedProfileLoadIsRefusedToo() throws Exception {
        // Not signed in, the server refuses the profile and the form shows empty.
        ProfileEditActivity edit = launch(ProfileEditActivity.class);
        loadingEndsWith(edit, R.id.pbLoading, "Error Fetching Data !");
        // The refused load leaves the form empty; saving it is refused with a toast and the screen
        // stays open.
        click(edit.findViewById(R.id.btnSave));
        assertEquals("Unable to Save Profile !", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
    }

    @Test
    public void job26_editSavesFieldsAndUploadedPictureId() throws Exception {
        ProfileEditActivity edit = openEdit();
        assertEquals("United States", text(edit, R.id.edtCountry));

        File picture = File.createTempFile("picked-", ".png");
        picture.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A 4x4 PNG is enough to give the picker a real image file.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Granted so the tap reaches the ACTION_GET_CONTENT picker checked below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        click(edit.findViewById(R.id.ivChooseProfilePic));
        Intent pick = shadowOf(edit).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // Delivers the file as if the picker returned it; the wait below ends once the latest
        // dialog is no longer showing.
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());

        // nanoTime makes the city differ from any value saved before, so the later check proves
        // this save happened.
        String city = "Boulder " + System.nanoTime();
        type(edit, R.id.edtCity, city);
        type(edit, R.id.edtAbout, "Help desk lead, now studying routing.");
        type(edit, R.id.edtInstagramUrl, "https://linkedin.example/in/jamielee");
        click(edit.findViewById(R.id.btnSave));
        waitFor(edit::isFinishing);
        assertEquals("Profile Updated Successfully.", ShadowToast.getTextOfLatestToast());

        ProfileResponse saved = serverProfile();
        assertEquals(city, saved.getCity());
        assertEquals("Help desk lead, now studying routing.", saved.getFullBio());
        // The brief bio is saved from the same About text as the full bio.
        assertEquals("Help desk lead, now studying routing.", saved.getBriefBio());
        assertEquals("https://linkedin.example/in/jamielee", saved.getLinkedInUrl());
        assertEquals("Jamie Lee", saved.getFullName());
        assertNotEquals(0, saved.getProfilePictureAttachmentId());
        // The stored picture path is built from the attachment id and the uploaded file's name.
        assertEquals("attachments/" + saved.getProfilePictureAttachmentId() + "/" + picture.getName(),
                saved.getProfilePicture());
    }

    @Test
    public void aboutOf200CharactersIsRefused199Saved() throws Exception {
        ProfileEditActivity edit = openEdit();
        String before = serverProfile().getFullBio();
        // 200 a's with a space on each side, 202 characters in all; this is refused with a toast
        // and the server's bio stays as it was.
        type(edit, R.id.edtAbout, " " + new String(new char[200]).replace('\0', 'a') + " ");
        click(edit.findViewById(R.id.btnSave));
        assertEquals("About text length exceed !", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
        assertEquals(before, serverProfile().getFullBio());

        // 199 characters are accepted and saved unchanged.
        String about = new String(new char[199]).replace('\0', 'b');
        type(edit, R.id.edtAbout, about);
        click(edit.findViewById(R.id.btnSave));
        waitFor(edit::isFinishing);
        assertEquals(about, serverProfile().getFullBio());
        // showedToast checks every toast shown, not just the latest.
        assertTrue(ShadowToast.showedToast("Profile Updated Successfully."));
    }
}
