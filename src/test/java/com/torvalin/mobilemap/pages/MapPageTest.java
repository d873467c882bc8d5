/*
 * Drives the map page end to end under Robolectric against a local StubFleetServer. Each test logs
 * in through LoginActivity's form, starts the MainActivity that login launched, and waits until
 * the map callback has run and markers exist. The tests then act through the map's clickMarker,
 * getMarkers and getInfoWindowView, through dialogs and the search box, and check the markers, the
 * camera and the intents started. Server answers come in on other threads, so await polls the main
 * looper with a time limit, while idle and idleFor only run main-thread work that is already
 * queued. The server and the connection properties are shared by the whole class; the last socket
 * message, the settings and the socket are reset around each test.
 */
package com.torvalin.mobilemap.pages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Point;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.koushikdutta.async.AsyncServer;
import com.torvalin.cvs_communication.socket.GsonUtils;
import com.torvalin.cvs_communication.socket.singleton.SocketListenerMap;
import com.torvalin.cvs_communication.socket.singleton.SocketSingleton;
import com.torvalin.mobilemap.R;
import com.torvalin.mobilemap.activity.LoginActivity;
import com.torvalin.mobilemap.activity.MainActivity;
import com.torvalin.mobilemap.activity.VehicleDetailActivity;
import com.torvalin.mobilemap.activity.vehicletraveldata.VehicleTravelDataActivity;
import com.torvalin.mobilemap.dialogs.vehiclegroups.GroupVehicleListItem;
import com.torvalin.mobilemap.map.MapWrapperLayout;
import com.torvalin.mobilemap.staticobject.GroupsSingelton;
import com.torvalin.mobilemap.staticobject.RecentSearchSingelton;
import com.torvalin.mobilemap.staticobject.settings.SettingsSingelton;
import com.torvalin.mobilemap.web_socket.models.vehicles.Vehicle;
import com.torvalin.stubserver.StubFleetServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * MapPage inside MainActivity after a login on the stand-in fleet server (anna: vehicles 101-104, around Budapest; the
 * server moves 101 and 102 every 3 s, 103 is private and 104 parked), read from the stand-in map.
 */
@RunWith(RobolectricTestRunner.class)
public class MapPageTest {
    /**
     * Started once for the class and closed after its last test; its domain is what the connection
     * properties below point at.
     */
    private static StubFleetServer server;
    private MainActivity main;
    private MapWrapperLayout wrapper;
    /**
     * Filled in by the getMapAsync callback in setup; it stays null until that runs, which setup
     * waits for.
     */
    private GoogleMap map;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubFleetServer.start(0);
        // Set once before any test builds an activity, so every login in this class goes to the
        // local server.
        System.setProperty("mobilemap.http", "http");
        System.setProperty("mobilemap.ws", "ws");
        System.setProperty("mobilemap.subdomain", "");
        System.setProperty("mobilemap.domain", server.domain());
        System.setProperty("mobilemap.alias", "local");
    }

    @AfterClass
    public static void stopServer() {
        server.close();
    }

    /** Logs in through LoginActivity's form and opens the MainActivity it starts, on the map page. */
    @Before
    public void logInAndOpenMap() {
        // These are static or singleton state that survives from one test to the next in the same
        // JVM, so they are cleared before each login.
        SocketListenerMap.lastMessage = "";
        SettingsSingelton.getInstance().clearSettings();
        // setup() takes the activity through create, start and resume, so the form's views exist
        // before they are filled in.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.username_input)).setText("anna");
        ((EditText) login.findViewById(R.id.password_input)).setText("anna-pass");
        // The click only starts the login; the next activity is recorded by the shadow instead of
        // running, so the test builds it itself below.
        login.findViewById(R.id.login_btn).performClick();
        // the groups (67) go out with the start of MainActivity and are back before a device shows it
        await(() -> shadowOf(login).peekNextStartedActivity() != null && GroupsSingelton.getGroups() != null);
        // getNextStartedActivity consumes the intent that peekNextStartedActivity only looked at
        // in the wait above.
        main = Robolectric.buildActivity(MainActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        // Synthetic taps on the info window are sent to this layout in tapInInfoWindow.
        wrapper = main.findViewById(R.id.mapWrapperLayout);
        ((SupportMapFragment) main.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map = m);
        await(() -> map != null && !map.getMarkers().isEmpty()); // put there with the camera's fit to the fleet
    }

    @After
    public void stopSocket() {
        // Each test logs in anew, so the socket its login opened is stopped after it.
        SocketSingleton.getInstance().stopWebSocket(true);
    }

    @Test
    public void serversVehiclesAreMarkersThatClusterWhenZoomedOut() {
        LatLng target = map.getCameraPosition().target; // the camera fits the fleet
        // Fitting the four vehicles gives a zoom above 10 and a centre inside this small box
        // around them.
        assertTrue(map.getCameraPosition().zoom > 10);
        assertTrue(target.latitude > 47.46 && target.latitude < 47.51 && target.longitude > 19.04 && target.longitude < 19.11);
        // At zoom 18 the vehicles are apart and each has its own titled marker.
        zoom(18);
        // The titles come sorted by titles(), so the order does not depend on the order in which
        // the markers were added.
        assertEquals("[ABC-123, DEF-456, GHI-789, TRL-001]", titles().toString());
        // At zoom 8 all four merge into one cluster marker, which has no title, so the only entry
        // is null.
        zoom(8);
        assertEquals("[null]", titles().toString());
    }

    @Test
    public void locPushMovesTheMarkerAndLeavesTheSearchBesideItsInfoWindowOpen() {
        // Zooming in first gives ABC-123 its own marker rather than leaving it inside a cluster.
        zoom(18);
        LatLng before = marker("ABC-123").getPosition();
        map.clickMarker(marker("ABC-123"));
        EditText search = main.findViewById(R.id.editSearch);
        // The field is touched first, as a finger would, and only then is text typed into it.
        touch(search);
        search.setText("t");
        View results = main.findViewById(R.id.searchResultView);
        assertEquals(View.VISIBLE, results.getVisibility());

        // The push arrives on the socket's thread, so the change is polled for rather than checked
        // once.
        server.pushLocations();
        await(() -> !before.equals(marker("ABC-123").getPosition()));
        // The marker is looked up by title each time rather than kept in a variable, so these
        // checks hold whether the push moved the old marker or replaced it.
        Vehicle moved = GsonUtils.fromJson(marker("ABC-123").getSnippet(), Vehicle.class);
        assertEquals(new LatLng(Double.parseDouble(moved.getLat()), Double.parseDouble(moved.getLon())), marker("ABC-123").getPosition());
        // Neither the info window nor the search results are closed by the move.
        assertTrue(marker("ABC-123").isInfoWindowShown());
        assertEquals(View.VISIBLE, results.getVisibility());
    }

    @Test
    public void markerTapOpensInfoWindowWhosePathAndInfoButtonsOpenTheVehicle() {
        zoom(18);
        Marker marker = marker("ABC-123");
        map.clickMarker(marker);
        assertTrue(marker.isInfoWindowShown());
        // The description comes from the app's info window view, not from the marker's title.
        assertEquals("ABC-123", ((TextView) map.getInfoWindowView().findViewById(R.id.txtDescription)).getText().toString());

        // tapInInfoWindow returns the intent that the tap started, or null if the tap started
        // none.
        assertEquals(VehicleTravelDataActivity.class.getName(), tapInInfoWindow(marker, R.id.btnPath).getComponent().getClassName());
        Intent info = tapInInfoWindow(marker, R.id.btnInfo);
        assertEquals(VehicleDetailActivity.class.getName(), info.getComponent().getClassName());
        // The vehicle travels as JSON in the extra, and ABC-123 is vehicle 101.
        assertEquals("101", GsonUtils.fromJson(info.getStringExtra("vehicle"), Vehicle.class).getId());
    }

    @Test
    public void clusterTapListsItsVehiclesAndThePickedOneIsCentredWithItsInfoWindow() {
        // At zoom 8 the only marker is the untitled cluster, which marker(null) finds.
        zoom(8);
        map.clickMarker(marker(null));
        // The latest dialog is the list that the cluster tap opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = dialog.findViewById(R.id.vehiclesList);
        assertEquals(4, list.getCount());
        assertEquals("TRL-001", ((Vehicle) list.getItemAtPosition(3)).getDescription()); // by name

        // The view is null; the position and the id are both 3, which picks TRL-001.
        list.performItemClick(null, 3, 3);
        // Moves the looper's clock on by a second, so that work posted with a delay, such as
        // closing the dialog and moving the camera, gets to run.
        idleFor(1000);
        assertFalse(dialog.isShowing());
        Marker trailer = marker("TRL-001"); // parked: the pushes leave it where it is
        // The camera must land exactly on the marker, not just near it.
        assertEquals(trailer.getPosition(), map.getCameraPosition().target);
        assertTrue(trailer.isInfoWindowShown());
    }

    @Test
    public void mapTypeDialogSetsTypeAndTraffic() {
        main.findViewById(R.id.imgMapOptions).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Both choices are checked while the dialog is still open, so they must take effect at
        // once rather than when it closes.
        dialog.findViewById(R.id.cardSatellite).performClick();
        dialog.findViewById(R.id.imgTraffic).performClick();
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, map.getMapType());
        assertTrue(map.isTrafficEnabled());

        // This time the choice is checked only after imgClose, so it must still hold once the
        // dialog is closed.
        dialog.findViewById(R.id.cardHybrid).performClick();
        dialog.findViewById(R.id.imgClose).performClick();
        assertEquals(GoogleMap.MAP_TYPE_HYBRID, map.getMapType());
    }

    @Test
    public void searchListsMatchesCentresThePickAndKeepsItInRecentSearches() {
        EditText search = main.findViewById(R.id.editSearch);
        View results = main.findViewById(R.id.searchResultView);
        touch(search);
        // Lower-case "ghi" finds GHI-789 as the single match.
        search.setText("ghi");
        assertEquals(View.VISIBLE, results.getVisibility());
        ListView list = results.findViewById(R.id.searchVehiclesList);
        assertEquals(1, list.getCount());

        // Picking the match hides the results and moves the camera once the delayed work has run.
        list.performItemClick(null, 0, 0);
        idleFor(1000);
        assertEquals(View.GONE, results.getVisibility());
        assertEquals(marker("GHI-789").getPosition(), map.getCameraPosition().target); // private: never pushed

        // A second touch shows the recent list, which is led by the vehicle just picked.
        touch(search);
        View recent = main.findViewById(R.id.searchRecentView);
        assertEquals(View.VISIBLE, recent.getVisibility());
        ListView recentList = recent.findViewById(R.id.searchVehiclesList);
        assertEquals("GHI-789", ((GroupVehicleListItem) recentList.getItemAtPosition(0)).title);
        // The pick is also first in the stored list, as id 103.
        assertEquals("103", RecentSearchSingelton.getInstance().getRecentSearch().get(0).getId());
    }

    @Test
    public void groupSelectionLeavesOnlyItsVehiclesOnTheMap() {
        main.findViewById(R.id.imgGroup).performClick();
        Dialog groups = ShadowDialog.getLatestDialog();
        ((ListView) groups.findViewById(R.id.vehiclesList)).performItemClick(null, 0, 0); // header "Trucks (2)"
        // The filter is applied only when txtConfirm is pressed.
        groups.findViewById(R.id.txtConfirm).performClick();
        // Polled, since the markers change only after work that the looper and the socket still
        // have to do.
        await(() -> titles().toString().equals("[ABC-123, GHI-789]"));
    }

    /** Taps a button of the open info window where the map shows it: centred 30 dp above the marker. */
    private Intent tapInInfoWindow(Marker marker, int buttonId) {
        // The info window view is laid out at its own size from (0,0), so its children's offsets
        // are relative to the window.
        View window = map.getInfoWindowView();
        View button = window.findViewById(buttonId);
        // Starts at the button's centre, then adds the left and top offset of each view up to the
        // window; for example a button 40 wide at left 10 inside a child at left 20 gives x = 20 +
        // 10 + 20 = 50.
        int x = button.getWidth() / 2, y = button.getHeight() / 2;
        for (View v = button; v != window; v = (View) v.getParent()) {
            x += v.getLeft();
            y += v.getTop();
        }
        // Screen point of the marker under the current camera.
        Point p = map.getProjection().toScreenLocation(marker.getPosition());
        // The window is centred horizontally on the marker.
        x += p.x - window.getWidth() / 2;
        // The window's bottom sits 30 dp above the marker point, rounded to the nearest pixel: at
        // density 1.5 that is (int) 45.5 = 45 px, and at 2.625 it is (int) 79.25 = 79 px.
        y += p.y - window.getHeight() - (int) (30 * main.getResources().getDisplayMetrics().density + 0.5f);
        long now = SystemClock.uptimeMillis();
        // A press and a release at the same point make a tap; they go to the wrapper rather than
        // to the button, which is the way a real finger's touch travels.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
            wrapper.dispatchTouchEvent(e);
            e.recycle();
        }
        // Gives click work that was posted with a delay 150 ms of looper time before the started
        // intent is read.
        idleFor(150);
        // Null when the tap started no activity.
        return shadowOf(main).getNextStartedActivity();
    }

    /** The user zooms the map (the camera's idle re-clusters). */
    private void zoom(float zoom) {
        // Only the zoom changes; the target stays the same, and idle() then runs whatever
        // main-thread work the move queued.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(map.getCameraPosition().target, zoom));
        idle();
    }

    private Marker marker(String title) {
        for (Marker m : map.getMarkers()) {
            // The first marker with that title is returned; a null title matches the untitled
            // cluster marker, and a title that no marker has gives null.
            if (title == null ? m.getTitle() == null : title.equals(m.getTitle())) return m;
        }
        return null;
    }

    private List<String> titles() {
        List<String> out = new ArrayList<>();
        for (Marker m : map.getMarkers()) out.add(m.getTitle());
        // Sorted by title with nulls last: B, null and A come out as A, B, null.
        out.sort((a, b) -> a == null ? 1 : b == null ? -1 : a.compareTo(b));
        return out;
    }

    private static void touch(View v) {
        long now = SystemClock.uptimeMillis();
        // A single ACTION_DOWN at (1,1) in the view's own coordinates; no ACTION_UP is sent.
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0);
        v.dispatchTouchEvent(down);
        down.recycle();
        idle();
    }

    private static void idle() {
        // Runs the tasks that are due now, without moving the looper's clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void idleFor(long ms) {
        // Moves the looper's clock on by ms and runs the delayed tasks that fall due within that
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Runs the main looper until the condition holds (socket answers and AsyncTasks arrive from other threads). */
    private static void await(BooleanSupplier condition) {
        // A limit of 15 seconds of real time, since the awaited work runs on other threads.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            idle();
            AsyncServer.getDefault().post(() -> { }); // a wake-up that AndroidAsync missed
            try {
                // Gives those threads time to run between checks.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // A last pass runs any main-thread work that the arrival of the result queued.
        idle();
    }
}
