package com.torvalin.mobilemap;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import com.torvalin.mobilemap.activity.LoginActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start (README "## Start"): the stand-in server on loopback, the app in Robolectric from its manifest, pointed at
 * the server by the setting. Saves a picture of the login screen; given -Dmobilemap.user and -Dmobilemap.password,
 * types them into the form, presses its login button and saves a picture of the screen the app reaches.
 * Run with -Dtest=StartApp (its name is outside surefire's default test patterns).
 */
@RunWith(AppHostRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @BeforeClass
    public static void startServer() throws Exception {
        // LoginJobTest.server is static, so start() below can read it.
        LoginJobTest.startServer(); // before Robolectric creates the app, which reads the setting
    }

    @AfterClass
    public static void stopServer() {
        LoginJobTest.stopServer();
    }

    @Test
    public void start() throws Exception {
        // Printed for whoever runs this by hand.
        System.out.println("Stand-in fleet server: http://" + LoginJobTest.server.domain());
        LoginActivity login = LoginJobTest.openLogin();
        System.out.println("Login screen: " + picture(login, "1-login"));

        String user = System.getProperty("mobilemap.user");
        // Without a user the run ends after the login picture.
        if (user == null || user.isEmpty()) return;
        LoginJobTest.logIn(login, user, System.getProperty("mobilemap.password", ""));
        TextView error = login.findViewById(R.id.txt_error);
        // Waits for either outcome: a started screen or the shown error. A refusal without the
        // error view ends in "timed out".
        LoginJobTest.await(() -> shadowOf(login).peekNextStartedActivity() != null || error.getVisibility() == View.VISIBLE);
        // Consumes the start; null means the login was refused.
        Intent next = shadowOf(login).getNextStartedActivity();
        if (next == null) {
            System.out.println("Login refused: " + error.getText() + "\nScreen: " + picture(login, "2-refused"));
            return;
        }
        // Robolectric records a started activity without creating it, so the test builds it from
        // the intent.
        Activity reached = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        long until = System.currentTimeMillis() + 2000; // let the screen take in what the server sends
        LoginJobTest.await(() -> System.currentTimeMillis() > until);
        System.out.println(reached.getClass().getSimpleName() + " screen: " + picture(reached, "2-" + reached.getClass().getSimpleName()));
    }

    /** Draws the activity's window as the screen shows it and saves it as target/start/name.png. */
    static File picture(Activity a, String name) throws Exception {
        // The display follows @Config: 360 x 640 dp at xhdpi (2x) gives 720 x 1280 px.
        DisplayMetrics m = a.getResources().getDisplayMetrics();
        View root = a.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(m.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(m.heightPixels, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, m.widthPixels, m.heightPixels);
        // 720 x 1280 px at 4 bytes each is about 3.7 MB.
        Bitmap bitmap = Bitmap.createBitmap(m.widthPixels, m.heightPixels, Bitmap.Config.ARGB_8888);
        // Real pixels need the NATIVE graphics mode set on the class.
        root.draw(new Canvas(bitmap));
        // Relative to the working directory; made absolute for the printed path.
        File file = new File("target/start", name + ".png").getAbsoluteFile();
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless; the quality 100 plays no part in it.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
