/*
 * Drives the login screen's form against a StubFleetServer on loopback and checks where each
 * outcome leads: the main screen with settings, vehicles and groups loaded, the server's refusal
 * text, the form's own check on an empty name, a remembered login via the stored login token, and
 * a stored token the server does not know. The class starts the server once and sets the system
 * properties the app reads when Robolectric creates it; before each test the remember flag, the
 * last socket message and the settings are reset, and afterwards the socket is stopped. await
 * keeps the main looper running while network threads answer.
 */
package com.torvalin.mobilemap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.koushikdutta.async.AsyncServer;
import com.torvalin.cvs_communication.PrefUtils;
import com.torvalin.cvs_communication.StaticObject;
import com.torvalin.cvs_communication.socket.singleton.SocketListenerMap;
import com.torvalin.cvs_communication.socket.singleton.SocketSingleton;
import com.torvalin.mobilemap.activity.LoginActivity;
import com.torvalin.mobilemap.activity.MainActivity;
import com.torvalin.mobilemap.staticobject.GroupsSingelton;
import com.torvalin.mobilemap.staticobject.VehiclesSingelton;
import com.torvalin.mobilemap.staticobject.settings.SettingsSingelton;
import com.torvalin.stubserver.StubFleetServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

/** The login job through LoginActivity's own form, against the stand-in fleet server on loopback. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobTest {

    /**
     * Shared by every test in the class; rememberedLoginGoesThroughTheCookie asks its fleet
     * whether a token was issued.
     */
    static StubFleetServer server;

    /** The setting: the app's environment points at the stand-in (set before Robolectric creates the app). */
    @BeforeClass
    public static void startServer() throws IOException {
        // Port 0 lets the server take any free port; domain() then supplies the host and port the
        // app must use.
        server = StubFleetServer.start(0);
        System.setProperty("mobilemap.http", "http");
        System.setProperty("mobilemap.ws", "ws");
        System.setProperty("mobilemap.subdomain", "");
        System.setProperty("mobilemap.domain", server.domain());
        System.setProperty("mobilemap.alias", "local");
    }

    @AfterClass
    public static void stopServer() {
        // Cleared after closing so a later class cannot reach a closed server through this field.
        server.close();
        server = null;
    }

    @Before
    public void resetSingletons() {
        // Each test starts with remembering on; tokenTheServerDidNotIssueReturnsToTheForm turns it
        // off for its own run.
        StaticObject.Remember = true;
        SocketListenerMap.lastMessage = "";
        SettingsSingelton.getInstance().clearSettings();
    }

    @After
    public void stopSocket() {
        // Stopping the socket after every test keeps one test's connection and listeners from
        // answering the next.
        SocketSingleton.getInstance().stopWebSocket(true);
    }

    static LoginActivity openLogin() {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // One idle runs what the activity posted during setup, such as an automatic login attempt,
        // before the test types.
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    /** The user's part: types into the form and presses its button. */
    static void logIn(Activity a, String user, String password) {
        ((EditText) a.findViewById(R.id.username_input)).setText(user);
        ((EditText) a.findViewById(R.id.password_input)).setText(password);
        a.findViewById(R.id.login_btn).performClick();
    }

    /** Runs the main looper while the app's HTTP and socket threads work, until done (20 s at most). */
    static void await(BooleanSupplier done) throws InterruptedException {
        // The sleep sits in the loop's update step, so the condition is checked before any wait;
        // each pass fails once 20 s have passed, runs the main looper and posts an empty task to
        // AndroidAsync's loop.
        for (long end = System.currentTimeMillis() + 20_000; !done.getAsBoolean(); Thread.sleep(20)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            AsyncServer.getDefault().post(() -> { }); // a wake-up that AndroidAsync missed
        }
    }

    /** The activity the app started from a, once it has started one. */
    static Intent started(Activity a) throws InterruptedException {
        // peek leaves the intent queued, so get below returns the same intent and takes it off the
        // queue.
        await(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    static boolean formShown(Activity a) {
        return a.findViewById(R.id.login_form).getVisibility() == View.VISIBLE;
    }

    @Test
    public void goodCredentialsLoadSettingsVehiclesAndGroupsThenOpenTheMainScreen() throws Exception {
        LoginActivity a = openLogin();
        logIn(a, "anna", "anna-pass");

        // The started intent is the first sign of success; the settings, vehicles and groups
        // checks come after it.
        Intent main = started(a);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("LOGIN", main.getStringExtra("I_CAME_FROM"));
        // The login screen finishes itself after starting MainActivity, so the test waits for that
        // before reading the loaded data.
        await(a::isFinishing);
        assertEquals("driven", SettingsSingelton.getInstance().getSettings().ddLine21);
        // Ids are sorted before comparing, so the server's order does not matter; the expected
        // list is four vehicles, 101 to 104.
        assertEquals("[101, 102, 103, 104]", VehiclesSingelton.getInstance().getVehicleList().stream()
                .map(v -> v.getId()).sorted().collect(Collectors.toList()).toString());
        // Groups arrive later than the main screen starts, so their presence is awaited rather
        // than asserted at once.
        await(() -> GroupsSingelton.getGroups() != null
                && GroupsSingelton.getGroups().stream().anyMatch(g -> g.title.startsWith("Trucks")));
    }

    @Test
    public void wrongPasswordShowsTheServersRefusal() throws Exception {
        LoginActivity a = openLogin();
        logIn(a, "anna", "not-her-password");

        TextView error = a.findViewById(R.id.txt_error);
        await(() -> error.getVisibility() == View.VISIBLE);
        // The refusal is shown through the app's string resource, so the test compares against
        // that text rather than the server's message.
        assertEquals(a.getString(R.string.websocket_INVALID_LOGIN_USERNAME_PASSWORD), error.getText().toString());
        assertTrue(formShown(a));
    }

    @Test
    public void emptyUserNameIsCaughtByTheFormAndSendsNothing() {
        LoginActivity a = openLogin();
        // A marker value: if it survives, no login request was built, because a request draws a
        // new GUID first.
        StaticObject.mGUID = "before";
        logIn(a, "", "anna-pass");
        // A single idle is enough, since the form rejects the input on the main thread without
        // touching the network.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(a.getString(R.string.login_please_enter_username), ((TextView) a.findViewById(R.id.txt_error)).getText().toString());
        assertEquals("before", StaticObject.mGUID); // a login request would have drawn a new GUID first
        assertTrue(formShown(a));
    }

    @Test
    public void rememberedLoginGoesThroughTheCookie() throws Exception {
        LoginActivity first = openLogin();
        logIn(first, "bela", "bela-pass");
        started(first);
        // Kept to show that the remembered login below is given a new auth token rather than
        // reusing this one.
        String firstToken = PrefUtils.getTokenAuthData(first);
        assertNotEquals("", PrefUtils.getLoginTokenData(first));

        // The second screen starts its login on its own, using the login token the first login
        // stored; nothing is typed.
        LoginActivity next = openLogin(); // the app opened again: no typing
        assertNotNull(started(next));
        String token = PrefUtils.getTokenAuthData(next);
        assertNotEquals(firstToken, token);
        // The server's fleet knows the new token, so the remembered login was accepted by the
        // server and not only on the client.
        assertNotNull(server.fleet.user(token));
    }

    @Test
    public void tokenTheServerDidNotIssueReturnsToTheForm() throws Exception {
        StaticObject.Remember = false;
        // A token the server never issued is stored with remembering off; the screen's check
        // against the server should fail and clear it.
        PrefUtils.setTokenAuthData(RuntimeEnvironment.getApplication(), "not-issued", "some-cookie", "42", "U42", false, "", "", "17");
        LoginActivity a = openLogin();

        await(() -> formShown(a));
        assertEquals("", PrefUtils.getTokenAuthData(a));
    }
}
