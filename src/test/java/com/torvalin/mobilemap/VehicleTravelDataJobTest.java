package com.torvalin.mobilemap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;
import com.torvalin.mobilemap.activity.vehicletraveldata.VehicleTravelDataActivity;
import com.torvalin.mobilemap.listview.TravelHistoryListView;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.concurrent.atomic.AtomicReference;

/** A vehicle's trips and totals (62) in the list, its path and events (61) on the map, for the interval picked. */
@RunWith(RobolectricTestRunner.class)
public class VehicleTravelDataJobTest {

    private VehicleTravelDataActivity screen;
    private TravelHistoryListView list;

    @BeforeClass
    public static void startServer() throws IOException {
        LoggedInApp.start();
    }

    @Before
    public void openTravelDataOfTheTruck() {
        LoggedInApp.logIn("anna", "anna-pass");
        screen = LoggedInApp.open(VehicleTravelDataActivity.class, "101");
        list = screen.findViewById(R.id.travelHistoryListView);
        // Today has no trips, so the one row here is the totals row at index 0.
        LoggedInApp.await(() -> list.getAdapter().getCount() > 0 && !loading()); // today: no trips yet, the totals row
    }

    @After
    public void logOut() {
        LoggedInApp.logOut();
    }

    @Test
    public void listShowsTheTripsAndTotalsOfTheIntervalPicked() {
        screen.findViewById(R.id.txtDateTime).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        picker.findViewById(R.id.txtYesterday).performClick();
        picker.findViewById(R.id.txtConfirm).performClick();
        // Row 0 is the day header, rows 1 to 6 are each trip's start then end, and row 7 is the
        // totals.
        LoggedInApp.await(() -> list.getAdapter().getCount() == 8); // a header, 3 trips from start to end, the totals

        assertEquals(day(-1), cell(0, R.id.txtTitle));
        assertEquals("07:30", cell(1, R.id.txtTime));
        assertEquals("Budapest, Deák Ferenc tér", cell(1, R.id.txtAddress));
        // Driving time of the first trip, from 07:30 to 08:45.
        assertEquals("1:15", cell(1, R.id.txtDrivingTime));
        assertEquals("08:45", cell(2, R.id.txtTime));
        assertEquals("Szolnok, Kossuth tér", cell(2, R.id.txtAddress));
        // On a trip's end row the duration label reads as stop time.
        assertEquals(screen.getString(R.string.stop_time), cell(2, R.id.txtDrivingTimeText));
        assertEquals("1:30", cell(2, R.id.txtDrivingTime)); // until the next start at 10:15
        String total = cell(7, R.id.total_distance_value);
        assertEquals(sumOfTrips() + " km", total);
        assertEquals("4:10", cell(7, R.id.total_time_value)); // trips of 1:15, 1:25 and 1:30

        screen.findViewById(R.id.imgPrev).performClick(); // the day before
        // Both conditions are needed because the earlier day also has 8 rows, so the count alone
        // would pass before the reload arrives.
        LoggedInApp.await(() -> cell(0, R.id.txtTitle).equals(day(-2)) && list.getAdapter().getCount() == 8);
        assertEquals(sumOfTrips() + " km", cell(7, R.id.total_distance_value));
        assertNotEquals(total, cell(7, R.id.total_distance_value));
    }

    @Test
    public void anIntervalAfterTodayIsRefused() {
        TextView interval = screen.findViewById(R.id.txtDateTime);
        assertEquals(day(0) + " - " + day(0), interval.getText().toString());
        screen.findViewById(R.id.imgNext).performClick();
        // Runs the queued main-looper tasks so any reaction to the click has happened before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(day(0) + " - " + day(0), interval.getText().toString());
        assertFalse(loading()); // nothing asked of the server
        assertEquals("0.0 km", cell(0, R.id.total_distance_value));
    }

    @Test
    public void pathAndEventsReachTheMapAndAnEventTapShowsIt() {
        GoogleMap map = map();
        screen.findViewById(R.id.imgPrev).performClick(); // yesterday
        LoggedInApp.await(() -> !map.getPolylines().isEmpty());

        // 3 trips of 4, 3 and 3 points; coloured by the server's speed classes (81 km/h: up to 90, a stop: up to 50)
        assertEquals(9, map.getPolylines().size());
        Polyline first = map.getPolylines().get(0);
        assertEquals(0xFFF9A825, first.getColor());
        assertEquals(0xFF2E7D32, map.getPolylines().get(2).getColor());

        map.moveCamera(CameraUpdateFactory.newLatLngZoom(first.getPoints().get(0), 10)); // the user zooms in
        assertEquals(6, map.getMarkers().size()); // a start and a stop per trip
        // The arrival marker is found by its snippet, which is yesterday's date in yyyy-MM-dd plus
        // the time. If none matches, arrival stays null and the next line fails with a
        // NullPointerException.
        Marker arrival = null;
        for (Marker m : map.getMarkers()) {
            if ((day(-1, "yyyy-MM-dd") + " 08:45").equals(m.getSnippet())) arrival = m;
        }
        assertEquals("Szolnok, Kossuth tér", arrival.getTitle());

        // Tapping the marker opens a dialog that lists the events: a stop row, then the arrival at
        // Szolnok.
        map.clickMarker(arrival);
        ListView events = ShadowDialog.getLatestDialog().findViewById(R.id.histroyEventsListView);
        assertEquals(2, events.getAdapter().getCount());
        assertEquals(screen.getString(R.string.stop), text(events.getAdapter().getView(0, null, events), R.id.txtTitle));
        View event = events.getAdapter().getView(1, null, events);
        assertEquals("Szolnok, Kossuth tér", text(event, R.id.txtTitle));
        assertEquals("08:45", text(event, R.id.txtTime));
    }

    /** The screen's progress dialog is up while it waits for the server. */
    private static boolean loading() {
        // False while no dialog has been shown yet.
        return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
    }

    private String cell(int row, int id) {
        // Calling getView with no view to reuse builds a fresh row each time, so the row can be
        // read whether or not the list has been laid out.
        return text(list.getAdapter().getView(row, null, list), id);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The distances of the trip rows added up, as the totals row writes them. */
    private String sumOfTrips() {
        // Adds the distances on rows 1, 3 and 5, each trip's start row. " km" is cut off and a
        // decimal comma becomes a point, so "12,5 km", "30,0 km" and "7,5 km" sum to 50.0, which
        // BigDecimal writes with one decimal, as the totals row expects.
        BigDecimal sum = BigDecimal.ZERO;
        for (int row = 1; row < 7; row += 2) {
            sum = sum.add(new BigDecimal(cell(row, R.id.txtDriven).replace(" km", "").replace(',', '.')));
        }
        return sum.toString();
    }

    private GoogleMap map() {
        // getMapAsync hands the map over through a main-looper callback, so the looper is idled
        // before the map is read. The result is null if the callback has not run.
        AtomicReference<GoogleMap> map = new AtomicReference<>();
        ((SupportMapFragment) screen.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(map::set);
        shadowOf(Looper.getMainLooper()).idle();
        return map.get();
    }

    private static String day(int days) {
        // Gives the date in the form that the header and interval show, offset by that many days
        // from today, so day(-1) is yesterday.
        return day(days, "dd.MM.yyyy");
    }

    private static String day(int days, String format) {
        // Uses the default time zone and locale, and Calendar.add carries across month ends, so
        // day(-1) on the first of a month gives the previous month's last day.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, days);
        return new SimpleDateFormat(format).format(c.getTime());
    }
}
