/*
 * Robolectric test used as a launcher. It starts the app's launcher activity, prints the portal
 * base URL from a system property and writes a PNG of the first screen. When an email property is
 * given, it also fills the sign-in form, waits for the login screen to finish and for the next
 * screen to show user progress text, then saves that screen too.
 */
package com.quabevex;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (see README): launches the app as Android does, against the stand-in portal server,
 * and saves what it shows under target/screens. With -Demail and -Dpassword it also signs in.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher extends PortalTestBase {

    @Test
    public void start() throws Exception {
        Activity activity = launchFromLauncher();
        System.out.println("Portal stand-in at " + System.getProperty("portal.baseUrl"));
        save(activity, "first-screen");

        String email = System.getProperty("email");
        if (email != null) {
            ((EditText) activity.findViewById(R.id.edtEmail)).setText(email);
            ((EditText) activity.findViewById(R.id.edtPassword)).setText(System.getProperty("password", ""));
            click(activity.findViewById(R.id.btnSignIn));
            // Sign-in counts as done once the login activity finishes; next then returns the
            // activity it started.
            waitFor(activity::isFinishing);
            Activity home = next(activity);
            // The test waits for the progress text to appear, so the screenshot is taken only
            // after that text has been filled in.
            waitFor(() -> ((android.widget.TextView) home.findViewById(R.id.tvUserProgressText)).getText().length() > 0);
            save(home, "home");
        }
    }

    private static void save(Activity activity, String name) throws Exception {
        View view = activity.getWindow().getDecorView();
        // Nothing has sized the decor view, so it is measured and laid out at a fixed 1080x1920
        // before drawing; the PNG has the same size.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        // Creates target/screens on the first save; an existing file with the same name is
        // overwritten.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + file.getAbsolutePath());
    }
}
