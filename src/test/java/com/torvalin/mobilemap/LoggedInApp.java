package com.torvalin.mobilemap;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.koushikdutta.async.AsyncServer;
import com.torvalin.cvs_communication.socket.GsonUtils;
import com.torvalin.cvs_communication.socket.singleton.SocketListenerMap;
import com.torvalin.cvs_communication.socket.singleton.SocketSingleton;
import com.torvalin.mobilemap.activity.LoginActivity;
import com.torvalin.mobilemap.staticobject.VehiclesSingelton;
import com.torvalin.mobilemap.staticobject.settings.SettingsSingelton;
import com.torvalin.mobilemap.web_socket.models.vehicles.Vehicle;
import com.torvalin.stubserver.StubFleetServer;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.util.function.BooleanSupplier;

/**
 * The app on the stand-in fleet server, logged in through LoginActivity's form, and the screens it opens for a vehicle.
 * start() goes in a @BeforeClass: the app reads the setting when Robolectric creates it.
 */
final class LoggedInApp {

    /**
     * Started once per JVM and kept: every test class that calls start() shares this one server.
     */
    private static StubFleetServer server;

    private LoggedInApp() {
    }

    static void start() throws IOException {
        // Port 0 lets the system pick a free port; domain() then gives the address the app is
        // pointed at.
        if (server == null) server = StubFleetServer.start(0);
        System.setProperty("mobilemap.http", "http");
        System.setProperty("mobilemap.ws", "ws");
        System.setProperty("mobilemap.subdomain", "");
        System.setProperty("mobilemap.domain", server.domain());
        System.setProperty("mobilemap.alias", "local");
    }

    /** Logs in as the user; the login screen then goes, and its socket listener with it: the screens answer with their own. */
    static void logIn(String user, String password) {
        // Clears what an earlier login left in these shared statics, so this login's answers are
        // the ones read.
        SocketListenerMap.lastMessage = "";
        SettingsSingelton.getInstance().clearSettings();
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        ((EditText) login.get().findViewById(com.torvalin.cvs_login.R.id.username_input)).setText(user);
        ((EditText) login.get().findViewById(com.torvalin.cvs_login.R.id.password_input)).setText(password);
        login.get().findViewById(com.torvalin.cvs_login.R.id.login_btn).performClick();
        // Only a successful login starts another activity. A refusal never does, so the wait fails
        // with "timed out" after 20 s.
        await(() -> shadowOf(login.get()).peekNextStartedActivity() != null);
        // The started activity is never built here; callers build the screens they need through
        // open().
        login.pause().stop().destroy();
    }

    static void logOut() {
        SocketSingleton.getInstance().stopWebSocket(true);
    }

    /** Opens the screen as the vehicle list and the map do: the vehicle the app loaded, as JSON in the extra "vehicle". */
    static <T extends Activity> T open(Class<T> screen, String vehicleId) {
        Vehicle vehicle = null;
        // The last vehicle with a matching id wins.
        for (Vehicle v : VehiclesSingelton.getInstance().getVehicleList()) {
            if (v.getId().equals(vehicleId)) vehicle = v;
        }
        Intent intent = new Intent().setClassName("com.torvalin.mobilemap", screen.getName()).putExtra("vehicle", GsonUtils.toJson(vehicle));
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Runs the main looper while the app's socket and background threads work, until done (20 s at most). */
    static void await(BooleanSupplier done) {
        // The condition is checked before any looper work, so one that already holds returns at
        // once.
        for (long end = System.currentTimeMillis() + 20_000; !done.getAsBoolean(); ) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Runs the callbacks other threads posted to the main thread.
            shadowOf(Looper.getMainLooper()).idle();
            AsyncServer.getDefault().post(() -> { }); // a wake-up that AndroidAsync missed
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Sets the flag again. Later sleeps then throw at once, so the loop polls without
                // pausing until done or the deadline.
                Thread.currentThread().interrupt();
            }
        }
    }
}
