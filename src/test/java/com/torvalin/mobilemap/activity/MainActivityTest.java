package com.torvalin.mobilemap.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.location.Location;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.koushikdutta.async.AsyncServer;
import com.torvalin.cvs_communication.PrefUtils;
import com.torvalin.cvs_communication.socket.singleton.SocketListenerMap;
import com.torvalin.cvs_communication.socket.singleton.SocketSingleton;
import com.torvalin.mobilemap.AppHostRunner;
import com.torvalin.mobilemap.R;
import com.torvalin.mobilemap.listview.VehiclesGroupsDialogListView;
import com.torvalin.mobilemap.listview.VehiclesListView;
import com.torvalin.mobilemap.staticobject.GroupsSingelton;
import com.torvalin.mobilemap.staticobject.VehiclesSingelton;
import com.torvalin.mobilemap.staticobject.settings.SettingsSingelton;
import com.torvalin.mobilemap.views.LogsFragment;
import com.torvalin.mobilemap.web_socket.models.vehicles.Vehicle;
import com.torvalin.stubserver.StubFleetServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** MainActivity as the app opens it after a login on the stand-in fleet server (user anna sees vehicles 101-104). */
@RunWith(AppHostRunner.class)
public class MainActivityTest {
    /**
     * Shared by all tests in the class: started once before the first test and closed after the
     * last.
     */
    private static StubFleetServer server;
    private ActivityController<MainActivity> mainScreen;
    private MainActivity main;
    private VehiclesListView list;

    /**
     * Paired by index with the values in startServer; the same array lets stopServer clear exactly
     * the properties that were set.
     */
    private static final String[] SETTING = {"mobilemap.http", "mobilemap.ws", "mobilemap.subdomain", "mobilemap.domain", "mobilemap.alias"};

    @BeforeClass
    public static void startServer() throws Exception {
        // No fixed port is asked for, so the address the app is pointed at is read back from
        // server.domain() rather than written here.
        server = StubFleetServer.start(0);
        // Needs at least SETTING.length entries, in SETTING's order, or the loop below throws.
        String[] value = {"http", "ws", "", server.domain(), "local"};
        for (int i = 0; i < SETTING.length; i++) System.setProperty(SETTING[i], value[i]);
    }

    @AfterClass
    public static void stopServer() {
        // System properties are global to the JVM, so they are cleared before any later test class
        // runs with this server gone.
        for (String s : SETTING) System.clearProperty(s);
        server.close();
    }

    /** Logs in through LoginActivity's form, opens the MainActivity it starts and shows the vehicle list page. */
    @Before
    public void logInAndOpenVehicleList() {
        // Static state outlives a test; resetting it keeps the previous test's message and
        // settings out of this login.
        SocketListenerMap.lastMessage = "";
        SettingsSingelton.getInstance().clearSettings();
        // setup() takes the activity through create, start and resume, so the form is shown and
        // its button takes clicks.
        ActivityController<LoginActivity> loginScreen = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = loginScreen.get();
        ((EditText) login.findViewById(com.torvalin.cvs_login.R.id.username_input)).setText("anna");
        ((EditText) login.findViewById(com.torvalin.cvs_login.R.id.password_input)).setText("anna-pass");
        login.findViewById(com.torvalin.cvs_login.R.id.login_btn).performClick();
        // The login answer arrives from another thread. The intent is only peeked here so that it
        // is still queued when MainActivity is built from it.
        await(() -> shadowOf(login).peekNextStartedActivity() != null);
        // as on a device: the login screen pauses, MainActivity starts, then the finished login screen stops
        loginScreen.pause();
        // Taking the intent LoginActivity started hands MainActivity the same extras a device
        // would.
        mainScreen = Robolectric.buildActivity(MainActivity.class, shadowOf(login).getNextStartedActivity()).setup();
        main = mainScreen.get();
        loginScreen.stop().destroy();
        BottomNavigationView pages = main.findViewById(R.id.bottomNavigation);
        for (int i = 0; i < pages.getMenu().size(); i++) {
            if (pages.getMenu().getItem(i).getTitle().equals(main.getString(R.string.vehicle_list))) pages.setSelectedItemId(i);
        }
        list = main.findViewById(R.id.vehiclesList);
        // The list for the assertions and the groups for the group dialog both have to be loaded
        // before any test starts.
        await(() -> list.getAdapter().getCount() == 4 && GroupsSingelton.getGroups() != null);
    }

    /**
     * The user leaves the app and its process ends. ProcessLifecycleOwner is one for all the tests: it is let send its
     * background (its counters then stand as at a cold start) and forgets this test's Application, so that the next
     * test's is the only one that reconnects the socket when it comes to the foreground.
     */
    @After
    public void closeAndStopSocket() {
        // The activity is taken all the way down so the process-wide lifecycle sees the app leave
        // the foreground.
        mainScreen.pause().stop().destroy();
        // ProcessLifecycleOwner sends its stop 700 ms after the last activity stops; one second of
        // looper time passes that.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // ProcessLifecycleOwner's delay
        // The cast only works because the Application is itself a LifecycleObserver; another
        // Application class would make it throw.
        ProcessLifecycleOwner.get().getLifecycle().removeObserver((LifecycleObserver) main.getApplication());
        // The socket is stopped only after the background has been sent, so the next test's login
        // starts with no connection.
        SocketSingleton.getInstance().stopWebSocket(true);
    }

    @Test
    public void vehicleListShowsTheServersVehicles() {
        assertEquals(List.of("ABC-123", "DEF-456", "GHI-789", "TRL-001"), descriptions());
        // Robolectric does not lay views out by itself; list rows exist only after a measure and
        // layout pass.
        layOut(main.findViewById(R.id.drawer));
        assertEquals("ABC-123", ((TextView) list.getListChildAt(0).findViewById(R.id.txtRegistrationNumber)).getText().toString());
        // rowText returns null when the vehicle has no laid-out row, so the assertion fails
        // instead of throwing.
        assertEquals(main.getString(R.string.no_fuel_sensor), rowText("TRL-001", R.id.txtNoData)); // a trailer without fuel sensor
    }

    @Test
    public void searchNarrowsTheListToDescriptionCountryOrDriver() {
        ((EditText) ((View) list.getParent()).findViewById(R.id.editSearch)).setText("kovács");
        // The filter's result comes back through the main looper, so the adapter is read only
        // after idling.
        idle();
        assertEquals(List.of("GHI-789"), descriptions());
    }

    @Test
    public void sortOrderReordersTheList() {
        main.findViewById(R.id.llSort).performClick();
        Dialog sort = ShadowDialog.getLatestDialog();
        ViewGroup items = sort.findViewById(R.id.llItems);
        // Chosen by its position in llItems: reordering the dialog's options changes which sort
        // gets tapped.
        items.getChildAt(4).findViewById(R.id.llMain).performClick(); // driver name
        idle();
        // This order differs from the default order checked in the first test, so a sort that did
        // nothing would fail.
        assertEquals(List.of("GHI-789", "ABC-123", "DEF-456", "TRL-001"), descriptions());
    }

    @Test
    public void groupSelectionFiltersTheList() {
        main.findViewById(R.id.llVehicleGroups).performClick();
        Dialog groups = ShadowDialog.getLatestDialog();
        VehiclesGroupsDialogListView groupList = groups.findViewById(R.id.vehiclesList);
        // Position 0 picks the whole group; its two vehicles are what must remain after
        // confirming.
        groupList.performItemClick(null, 0, 0); // header "Trucks (2)"
        groups.findViewById(R.id.txtConfirm).performClick();
        idle();
        assertEquals(List.of("ABC-123", "GHI-789"), descriptions());
        assertTrue(main.reloadGroups);
    }

    @Test
    public void locPushMovesTheVehicleAndItsRow() {
        // The latitude is kept as text, so any change in the text counts as a move.
        String lat = vehicle("102").getLat();
        server.pushLocations();
        await(() -> !lat.equals(vehicle("102").getLat()));
        // The row is refreshed after the vehicle data changes, so the row text is awaited
        // separately from the data.
        await(() -> (vehicle("102").getSpeed() + " " + main.getString(R.string.kmh)).equals(rowText("DEF-456", R.id.txtSpeed)));
        assertEquals(vehicle("102").getFuellevel().getLiters() + main.getString(R.string.liters), rowText("DEF-456", R.id.txtLiters));

        // the first pushes while driving add the distance moved, the later ones the growth of the odometer
        int driven = Integer.parseInt(vehicle("102").getDriven());
        float moved = 0;
        // Each push is awaited until the position really differs, so a push not yet applied cannot
        // add 0 m to the sum.
        for (int i = 0; i < 2; i++) {
            Location before = location(vehicle("102"));
            server.pushLocations();
            await(() -> before.distanceTo(location(vehicle("102"))) > 0);
            moved += before.distanceTo(location(vehicle("102")));
        }
        // The odometer is a whole number and the straight-line distance only approximates the
        // path, so the tolerance is 20% plus 5. For example, 100 moved allows 75 to 125.
        assertEquals(moved, Integer.parseInt(vehicle("102").getDriven()) - driven, moved * 0.2 + 5);
    }

    @Test
    public void backgroundClosesTheSocketAndForegroundReconnectsAndReloadsTheVehicles() {
        // No destroy here, so the same activity can be started and resumed again below.
        mainScreen.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // ProcessLifecycleOwner's delay
        // The app closes the socket on its own thread after the background is sent, so the
        // disconnect has to be awaited.
        await(() -> !SocketSingleton.getInstance().isConnected());

        String lat = vehicle("102").getLat();
        server.pushLocations(); // moves the fleet while the app hears nothing
        idle();
        // After a full idle the latitude is unchanged, which shows that nothing reached the app
        // while it was in the background.
        assertEquals(lat, vehicle("102").getLat());

        mainScreen.start().resume();
        // No push follows the reconnect, so a new latitude can only come from the vehicles
        // reloaded on coming to the foreground.
        await(() -> !lat.equals(vehicle("102").getLat()));
        assertTrue(SocketSingleton.getInstance().isConnected());
    }

    @Test
    public void logoutReturnsToLoginWithTheTokenCleared() {
        main.findViewById(R.id.txtLogout).performClick();
        await(() -> startedLoginActivity());
        assertEquals("", PrefUtils.getTokenAuthData(main));
    }

    @Test
    public void tokenRefusedOnReconnectLogsOut() {
        // Puts a token in place that the reconnect below is expected to be refused with.
        PrefUtils.setTokenAuthData(main, "revoked", "", "42", "", false, "", "", "");
        // Stopped first so that reconnectSocket opens a new connection that carries the new token.
        SocketSingleton.getInstance().stopWebSocket(true);
        SocketSingleton.getInstance().reconnectSocket();
        // the socket's thread logs out and clears the settings; the main looper, whose list rows read them, waits meanwhile
        await(() -> startedLoginActivity(), false);
    }

    @Test
    public void logsEntryOpensLogsFragment() {
        main.findViewById(R.id.txtLogs).performClick();
        idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fragment_placeholder) instanceof LogsFragment);
        CompoundButton onOff = main.findViewById(R.id.on_off_switch);
        TextView logs = main.findViewById(R.id.logs_txt);
        onOff.setChecked(true);
        server.pushLocations();
        // "10" matches a change of any of the vehicles 101-104.
        await(() -> logs.getText().toString().contains("E/MapPage: Changed vehicle id: 10"));
        onOff.setChecked(false);
        long off = System.currentTimeMillis();
        // Allows 500 ms for a chunk the reader had already taken to reach the view after switching
        // off.
        await(() -> System.currentTimeMillis() > off + 500); // the reader's last chunk, if any
        String shown = logs.getText().toString();
        String lat = vehicle("102").getLat();
        server.pushLocations();
        // Waits until the push has been applied and 1.5 s have passed since switching off, so a
        // reader still running would have had time to add its text.
        await(() -> !lat.equals(vehicle("102").getLat()) && System.currentTimeMillis() > off + 1500);
        assertEquals(shown, logs.getText().toString());
    }

    /** True once MainActivity has started LoginActivity (the map page's permission request is started before it). */
    private boolean startedLoginActivity() {
        // Each call removes the intent it returns, so the loop drains the queue. Intents before
        // LoginActivity's are skipped, and later calls see only newer ones.
        for (Intent next; (next = shadowOf(main).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null && next.getComponent().getClassName().equals(LoginActivity.class.getName())) return true;
        }
        return false;
    }

    /**
     * Returns null for an unknown id; a caller's getter then throws inside await instead of timing
     * out.
     */
    private Vehicle vehicle(String id) {
        for (Vehicle v : VehiclesSingelton.getInstance().getVehicleList()) {
            if (v.getId().equals(id)) return v;
        }
        return null;
    }

    /**
     * Only latitude and longitude are set; distanceTo needs nothing more.
     */
    private static Location location(Vehicle v) {
        Location l = new Location("");
        l.setLatitude(Double.parseDouble(v.getLat()));
        l.setLongitude(Double.parseDouble(v.getLon()));
        return l;
    }

    /** The text of that view (the speed or stop time, the litres) in the laid-out row of that vehicle. */
    private String rowText(String description, int viewId) {
        // Laid out again before every read so the rows show the adapter's latest data.
        layOut(main.findViewById(R.id.drawer));
        for (int i = 0; i < list.getListChildCount(); i++) {
            View row = list.getListChildAt(i);
            // getText gives a CharSequence, hence contentEquals rather than equals.
            if (description.contentEquals(((TextView) row.findViewById(R.id.txtRegistrationNumber)).getText())) {
                return ((TextView) row.findViewById(viewId)).getText().toString();
            }
        }
        return null;
    }

    private List<String> descriptions() {
        ListAdapter adapter = list.getAdapter();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) out.add(((Vehicle) adapter.getItem(i)).getDescription());
        return out;
    }

    private static void layOut(View root) {
        // Only rows that fit into the 1920 px height are created; vehicles further down would have
        // no row to read.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (socket answers and AsyncTasks arrive from other threads). */
    private static void await(BooleanSupplier condition) {
        await(condition, true);
    }

    /** As await, with the main looper standing still until the condition holds when runLooper is false. */
    private static void await(BooleanSupplier condition, boolean runLooper) {
        // 15 s limit with 20 ms sleeps: at most about 750 rounds before failing.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            if (runLooper) idle();
            // AndroidAsync 3.1.0 can miss the wake-up of a post from another thread: the socket's connect then waits for the next post
            AsyncServer.getDefault().post(() -> { });
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // One more idle runs whatever the arriving data posted, such as row or marker updates.
        idle();
    }
}
