/*
 * Drives the app's reports screens end to end under Robolectric against a StubFleetServer. It
 * covers MainActivity's reports page, ReportActivity's filter pickers and the PDF a report run
 * writes. startServer publishes the server's address through system properties before the app is
 * created. logIn then authenticates, stores the token and opens the socket with a listener that
 * records each sent message in sent, which lastRun scans for the report run. Tests wait for
 * asynchronous answers with await, which pumps the main looper between polls.
 */
package com.torvalin.mobilemap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.android.volley.VolleyError;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.torvalin.cvs_communication.PrefUtils;
import com.torvalin.cvs_communication.StaticObject;
import com.torvalin.cvs_communication.net.ErrorResponse;
import com.torvalin.cvs_communication.net.NetSingleton;
import com.torvalin.cvs_communication.net.models.login.LoginResponse;
import com.torvalin.cvs_communication.socket.GsonUtils;
import com.torvalin.cvs_communication.socket.singleton.SocketListenerMap;
import com.torvalin.cvs_communication.socket.singleton.SocketSingleton;
import com.torvalin.mobilemap.activity.MainActivity;
import com.torvalin.mobilemap.activity.ReportActivity;
import com.torvalin.mobilemap.listview.ReportsListView;
import com.torvalin.mobilemap.views.ReportPickerView;
import com.torvalin.mobilemap.views.TopNavigationView;
import com.torvalin.mobilemap.web_socket.models.reports.ReportItemControl;
import com.torvalin.stubserver.StubFleetServer;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;

/** The reports list (68), a report's filters as pickers (69, data-alias lists) and its run (70) on the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ReportsJobTest {
    private static StubFleetServer server;
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Appended to by the socket's onDataSend callback while tests iterate it, hence a
     * copy-on-write list.
     */
    private final List<String> sent = new CopyOnWriteArrayList<>();

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubFleetServer.start(0);
        System.setProperty("mobilemap.http", "http"); // read by the app when Robolectric creates it
        System.setProperty("mobilemap.ws", "ws");
        System.setProperty("mobilemap.subdomain", "");
        System.setProperty("mobilemap.domain", server.domain());
        System.setProperty("mobilemap.alias", "local");
    }

    @AfterClass
    public static void stopServer() {
        // Clears the same five properties that startServer set, so later test classes do not pick
        // up this server's address.
        for (String s : new String[]{"mobilemap.http", "mobilemap.ws", "mobilemap.subdomain", "mobilemap.domain", "mobilemap.alias"}) System.clearProperty(s);
        server.close();
    }

    /** What the login leaves behind: anna's token stored and the socket open (this listener only records what is sent). */
    @Before
    public void logIn() {
        AtomicReference<LoginResponse> login = new AtomicReference<>();
        // responseFail is left empty, so a failed login shows up only as await's "no answer in
        // time" failure on the next line.
        NetSingleton.getInstance().authenticate(context, "anna", "anna-pass", true, "en-US", new NetSingleton.RequestListener<LoginResponse>() {
            @Override
            public void responseOk(LoginResponse response) {
                login.set(response);
            }

            @Override
            public void responseFail(VolleyError error, ErrorResponse errorResponse) {
            }
        });
        // await returns once responseOk has stored the response; the item holds the token, cookie
        // and user fields copied below.
        LoginResponse.Data.Item r = await(login::get).data.item;
        StaticObject.mGUID = r.authToken;
        PrefUtils.setTokenAuthData(context, r.authToken, r.loginCookie, r.userid, r.chatid, true, r.ChatName, r.UserFirstLastName, r.GPSDriverID);
        AtomicReference<Boolean> connected = new AtomicReference<>();
        // onConnectionSuccess only raises a flag. The await below holds the test until it fires,
        // so no test starts on an unopened socket.
        SocketSingleton.getInstance().startWebSocket(null, new SocketListenerMap() {
            @Override
            public void onConnectionSuccess() {
                connected.set(true);
            }

            @Override
            public void onDataSend(String message) {
                sent.add(message);
            }

            @Override
            public void onDataReceived(int requestId, String result) {
                // the screens' own listeners deliver the answers
            }
        }, null);
        await(connected::get);
    }

    @After
    public void tearDown() throws Exception {
        // Stopped after each test so that the next logIn opens a fresh socket with a fresh
        // recording listener.
        SocketSingleton.getInstance().stopWebSocket(true);
        // FileProvider keeps each authority's roots in a static cache; every Robolectric test has other directories
        Field cache = FileProvider.class.getDeclaredField("sCache");
        // The field is private, so it is opened by reflection; get(null) reads it as a static
        // field.
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @Test
    public void reportsPageListsTheServersReportsSearchNarrowsThemAndARowOpensTheReport() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        BottomNavigationView pages = main.findViewById(R.id.bottomNavigation);
        // Picks the menu item whose title equals the reports string, so the test does not depend
        // on where that item sits in the menu.
        for (int i = 0; i < pages.getMenu().size(); i++) {
            if (pages.getMenu().getItem(i).getTitle().equals(main.getString(R.string.reports))) pages.setSelectedItemId(pages.getMenu().getItem(i).getItemId());
        }
        ReportsListView list = main.findViewById(R.id.reportsList);
        // The list fills asynchronously from the server; waiting for a non-zero count avoids
        // asserting on an empty list.
        await(() -> list.getCount() > 0 ? true : null);
        assertEquals(Arrays.asList("Trip summary", "Daily distance", "Driver activity", "Tachograph files"), titles(list));

        ((EditText) ((View) list.getParent()).findViewById(R.id.editSearch)).setText("driver");
        assertEquals(Arrays.asList("Driver activity"), titles(list));

        // Row 0 of the filtered list opens ReportActivity with the row's JSON in the item extra,
        // which must carry the RPT_DRIVERS key.
        list.getWrappedList().performItemClick(null, 0, 0);
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(ReportActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getStringExtra("item").contains("\"key\":\"RPT_DRIVERS\""));
    }

    @Test
    public void filtersBecomePickersWithTheirDefaultsAndAnEmptyVehicleKeepsTheReportUnsent() {
        // RPT_TRIPS has three filters; open returns only once all three pickers exist and none is
        // still loading.
        ReportActivity report = open("RPT_TRIPS", 3);
        List<ReportPickerView> pickers = pickers(report);
        assertEquals(Arrays.asList("Vehicle", "Group by", "Period"), texts(pickers, R.id.txtTop));
        Calendar monday = Calendar.getInstance();
        // Setting MONDAY moves to that day in the current week, and adding six days gives its
        // Sunday. That Monday-to-Sunday span, formatted dd.MM.yyyy, is the third picker's default.
        monday.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        Calendar sunday = (Calendar) monday.clone();
        sunday.add(Calendar.DAY_OF_WEEK, 6);
        SimpleDateFormat day = new SimpleDateFormat("dd.MM.yyyy");
        assertEquals(Arrays.asList("Vehicle", "Day", day.format(monday.getTime()) + " - " + day.format(sunday.getTime())),
                texts(pickers, R.id.txtBottom));
        // The vehicle picker starts unfilled; its bottom text only repeats the label.
        assertFalse(pickers.get(0).isFilled());

        // Half a second of pumping the looper; afterwards no sent message may name RPTTRIPS, since
        // the vehicle is still empty.
        pause(500);
        assertFalse(sent.toString().contains("RPTTRIPS"));
        // The top bar stays in BACK mode.
        assertEquals(TopNavigationView.BACK, ((TopNavigationView) report.findViewById(R.id.topNavigation)).getMode());
    }

    @Test
    public void aDriverFromTheAliasListRunsTheReportAnotherDriverGivesAnotherResultWhichIsShared() throws Exception {
        ReportActivity report = open("RPT_DRIVERS", 2);
        List<ReportPickerView> pickers = pickers(report);
        // Each run writes reports/<key>.pdf under the app's external files dir; choose polls this
        // file to detect each new run.
        File file = new File(report.getExternalFilesDir(null), "reports/RPT_DRIVERS.pdf");

        // The first choice also checks both rows of the alias list. before is null, so any content
        // the file gets counts as new.
        String first = choose(pickers.get(0), "János Tóth", Arrays.asList("János Tóth", "Péter Szabó"), file, null);
        Calendar from = Calendar.getInstance();
        from.add(Calendar.DATE, -6); // "-7_DAY": the last seven days up to today's end
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        // The run must carry driver id 17 as ddDriver and the interval as yyyy-MM-dd dates with
        // T00:00 and T23:59. lastRun() doubles as the assertion message, so a failure prints what
        // was sent.
        assertTrue(lastRun(), lastRun().contains("\"alias\":\"RPTDRIVERS\",\"parameters\":{\"ddDriver\":\"17\",\"dtInterval\":{\"from\":\""
                + day.format(from.getTime()) + "T00:00\",\"to\":\"" + day.format(new Date()) + "T23:59\"}}"));
        assertTrue(first.startsWith("%PDF"));
        String text = pdfText(file); // six days of János Tóth's three trips a day
        // The extracted text is the assertion message, so a mismatch shows what PDFBox read.
        assertTrue(text, text.contains("ddDriver: 17") && text.contains("TOTAL: 18 trips"));

        // Passing the first content as before makes choose wait until the file is rewritten, not
        // merely present. rows is null, so the list is not rechecked.
        choose(pickers.get(0), "Péter Szabó", null, file, first);
        assertTrue(lastRun().contains("\"ddDriver\":\"19\""));
        // With driver id 19 the extracted text must differ from the first run's.
        assertNotEquals(text, pdfText(file));

        // imgMenu shares the report: the started intent carries an ACTION_SEND intent in
        // EXTRA_INTENT, whose stream URI uses the app's provider authority and the same PDF path.
        report.findViewById(R.id.imgMenu).performClick();
        Intent send = shadowOf(report).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.torvalin.mobilemap.provider", uri.getAuthority());
        assertTrue(uri.getPath().endsWith("/reports/RPT_DRIVERS.pdf"));
    }

    @Test
    public void aFilterWhoseChoicesFailToLoadStillEndsLoading() {
        ReportActivity report = open("RPT_TRIPS", 3);
        // A picker built directly rather than taken from the activity, so what it shows depends
        // only on the setData below.
        ReportPickerView picker = new ReportPickerView(report);
        AtomicReference<Boolean> loaded = new AtomicReference<>();
        picker.setListener(new ReportPickerView.DataClickListener() {
            @Override
            public void dataChanged() {
            }

            @Override
            public void dataLoaded() {
                loaded.set(true);
            }
        });
        // A minimal control, just a dropdown type and an alias, parsed by GsonUtils into a
        // ReportItemControl; the null second argument is passed as is.
        picker.setData(GsonUtils.fromJson("{\"controlType\":\"dropdown\",\"alias\":\"NOSUCHLIST\"}",
                ReportItemControl.class), null); // the stand-in answers an unknown alias with an error
        await(loaded::get);
        // Loading must end with the progress bar GONE even after a failed fetch, not left
        // spinning.
        assertEquals(View.GONE, picker.findViewById(R.id.progressBar).getVisibility());
    }

    /** The last report run (70) sent. */
    private String lastRun() {
        String run = "";
        // sent is in send order, so the last match wins. The prefix includes the comma, so an id
        // such as 700 does not match.
        for (String m : sent) if (m.startsWith("{\"methodId\":70,")) run = m;
        return run;
    }

    private static String pdfText(File file) throws Exception {
        // try-with-resources closes the loaded document once its text is extracted.
        try (PDDocument pdf = Loader.loadPDF(file)) {
            return new PDFTextStripper().getText(pdf);
        }
    }

    /** Opens the picker's data-alias dialog, checks its rows, picks one and returns the report file once it has new content. */
    private String choose(ReportPickerView picker, String row, List<String> rows, File file, String before) throws Exception {
        picker.performClick();
        // Clicking the picker opens its alias dialog, and getLatestDialog returns the one just
        // shown.
        Dialog dialog = ShadowDialog.getLatestDialog();
        LinearLayout data = dialog.findViewById(R.id.llData);
        List<String> titles = new ArrayList<>();
        View pick = null;
        for (int i = 0; i < data.getChildCount(); i++) {
            titles.add(((TextView) data.getChildAt(i).findViewById(R.id.txtTitle)).getText().toString());
            // Each row's txtTitle text is collected; the clickable llMain of the row whose title
            // matches is kept.
            if (titles.get(i).equals(row)) pick = data.getChildAt(i).findViewById(R.id.llMain);
        }
        if (rows != null) assertEquals(rows, titles);
        // If no title matched, pick is still null and this throws NullPointerException, which
        // fails the test.
        pick.performClick();
        // Polls until the file exists and its UTF-8 text differs from before; a read error counts
        // as not ready yet.
        return await(() -> {
            try {
                String now = file.exists() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : null;
                return now != null && !now.equals(before) ? now : null;
            } catch (Exception e) {
                return null;
            }
        });
    }

    /** ReportActivity for that report, once its filters came and every picker has loaded its choices. */
    private ReportActivity open(String key, int controls) {
        // The item extra has the same key/value JSON shape the reports list passes, with key and
        // value both set to the report key.
        Intent intent = new Intent(context, ReportActivity.class).putExtra("item", "{\"key\":\"" + key + "\",\"value\":\"" + key + "\"}");
        ReportActivity report = Robolectric.buildActivity(ReportActivity.class, intent).setup().get();
        // Done only when no picker shows its progress bar and the count equals controls. The count
        // check stops an early pass while the pickers are still being added.
        await(() -> {
            List<ReportPickerView> pickers = pickers(report);
            for (ReportPickerView p : pickers) {
                if (p.findViewById(R.id.progressBar).getVisibility() == View.VISIBLE) return null;
            }
            return pickers.size() == controls ? true : null;
        });
        return report;
    }

    private static List<ReportPickerView> pickers(ReportActivity report) {
        LinearLayout ll = report.findViewById(R.id.llPickers);
        List<ReportPickerView> pickers = new ArrayList<>();
        // Every child of llPickers is cast to ReportPickerView, so the container must hold nothing
        // else.
        for (int i = 0; i < ll.getChildCount(); i++) pickers.add((ReportPickerView) ll.getChildAt(i));
        return pickers;
    }

    private static List<String> texts(List<ReportPickerView> pickers, int id) {
        List<String> texts = new ArrayList<>();
        // Reads the TextView with the given id from each picker, in layout order.
        for (ReportPickerView p : pickers) texts.add(((TextView) p.findViewById(id)).getText().toString());
        return texts;
    }

    private static List<String> titles(ReportsListView list) {
        List<String> titles = new ArrayList<>();
        // getValue is the title text the tests compare against.
        for (int i = 0; i < list.getCount(); i++) titles.add(((com.torvalin.mobilemap.web_socket.models.reports.ReportItem) list.getItemAtPosition(i)).getValue());
        return titles;
    }

    private static void pause(long ms) {
        // Waiting through await keeps pumping the main looper during the pause instead of blocking
        // it in one sleep.
        long until = System.currentTimeMillis() + ms;
        await(() -> System.currentTimeMillis() > until ? true : null);
    }

    private static <T> T await(Supplier<T> value) {
        // At most 1000 rounds of 20 ms. Each round idles the main looper first so that posted
        // callbacks run on the test thread, then polls the supplier again.
        for (int i = 0; i < 1000 && value.get() == null; i++) { // up to 20 s
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and carries on polling.
                Thread.currentThread().interrupt();
            }
        }
        // The supplier is called again for the check and once more for the return value, so it
        // must give the same answer when repeated.
        assertTrue("no answer in time", value.get() != null);
        return value.get();
    }
}
