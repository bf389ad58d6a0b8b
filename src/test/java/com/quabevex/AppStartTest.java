/*
 * Checks that launching the app from the launcher opens LoginActivity with the email field,
 * password field and sign-in button visible.
 */
package com.quabevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.quabevex.modules.login.LoginActivity;

import org.junit.Test;

public class AppStartTest extends PortalTestBase {

    @Test
    public void launcherActivityShowsTheSignInForm() {
        Activity activity = launchFromLauncher();

        assertEquals(LoginActivity.class, activity.getClass());
        for (int id : new int[]{R.id.edtEmail, R.id.edtPassword, R.id.btnSignIn}) {
            assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
        }
        // isShown also requires every ancestor to be visible, which checking the button's own
        // visibility does not.
        assertTrue(activity.findViewById(R.id.btnSignIn).isShown());
    }
}
