/*
 * Drives the LibraryExample activity through each library screen in one Robolectric test, printing
 * a step header before each screen and then acting on its views as a user would. The helpers find,
 * type and click each run the main looper for 600 ms, so views that a fragment transaction or a
 * delayed post creates exist before the next lookup. takePicture makes a camera resolvable, writes
 * a JPEG into the file named by the capture request and returns RESULT_OK, then waits for the
 * gallery to show the picture. The run asserts only once, on the signature step's outcome.
 */
package com.torvalin.cvs_fragments.example;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.torvalin.cvs_fragments.ItemListDialogFragment;
import com.torvalin.cvs_fragments.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

/**
 * Runs {@link LibraryExample}: shows each cvs_fragments screen in turn, works it like a user and prints what the
 * screen hands back to the app. {@code mvn -B test -Dtest=LibraryExampleRun}
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // a plain app hosts the library, not mobileMAP's
public class LibraryExampleRun {

    /**
     * Set first thing in run; step, find and type all read it, so none of them works before that
     * assignment.
     */
    private LibraryExample activity;

    @Test
    public void run() throws Exception {
        // setup() takes the activity through create, start and resume and makes it visible, so
        // show() can add screens to a live layout.
        activity = Robolectric.buildActivity(LibraryExample.class).setup().get();

        step("tab host with two pages");
        activity.show(new LibraryExample.Tabs());
        ((ViewPager) find(R.id.tabs_viewpager)).setCurrentItem(1);
        idle();

        step("text input");
        activity.show(LibraryExample.PlateInput.create());
        // type goes through find, which idles before the lookup, so the fragment that show() just
        // added has inflated its input field.
        type(R.id.input_text, "AB-123");
        click(find(R.id.confirm_btn));

        step("select list, search and multi-select (at most 2)");
        activity.show(activity.selectList(true, 2));
        // The search text filters the rows before any are tapped, so children 0 and 1 are the
        // first two matches; getChildAt only sees laid-out rows, which means at least two rows
        // must match "an".
        type(R.id.select_list_ed_search, "an");
        RecyclerView list = find(R.id.select_list_rv_items);
        click(list.getChildAt(0));
        click(list.getChildAt(1));
        click(find(R.id.select_list_btn_confirm));

        step("item-list bottom sheet");
        // The sheet is shown through the fragment manager rather than show(), so its views live in
        // its dialog, and find on the activity would not reach them; idle lets the dialog be
        // created before requireDialog.
        ItemListDialogFragment sheet = activity.itemList();
        sheet.show(activity.getSupportFragmentManager(), "actions");
        idle();
        sheet.requireDialog().findViewById(R.id.item_list_cb_apply_to_all).performClick();
        click(((RecyclerView) sheet.requireDialog().findViewById(R.id.item_list_list)).getChildAt(1));

        step("checklist");
        activity.show(new LibraryExample.Checklist());
        RecyclerView rows = find(R.id.recycler_view);
        // Each checklist row carries its own buttons, so the ids are looked up under the row; the
        // third row's input is set without idling, which confirm's own find makes up for.
        click(rows.getChildAt(0).findViewById(R.id.ok));
        click(rows.getChildAt(1).findViewById(R.id.not_available));
        ((EditText) rows.getChildAt(2).findViewById(R.id.item_input)).setText("12345");
        click(find(R.id.confirm_checklist_btn));

        step("photo documentation, the camera hands back a picture");
        activity.show(new LibraryExample.Damage());
        type(R.id.explanation_input, "Cracked glass");
        takePicture(activity);
        click(find(R.id.confirm_btn));

        step("signature");
        activity.show(activity.signature());
        type(R.id.capture_signature_name, "Jane Doe");
        ViewGroup canvas = find(R.id.capture_signature_canvas);
        // The signature canvas is expected to hold the drawing view as its last child; the touches
        // go to that view directly.
        sign(canvas.getChildAt(canvas.getChildCount() - 1));
        click(find(R.id.capture_signature_getsign));

        assertTrue(activity.lines.get(activity.lines.size() - 1).startsWith("signature -> onSignatureCaptured(\"Jane Doe\""));
    }

    /** Lets a camera app answer ACTION_IMAGE_CAPTURE, presses the take-picture button and hands back a picture. */
    public static void takePicture(Activity activity) throws Exception {
        // Registering an activity with a DEFAULT-category filter for ACTION_IMAGE_CAPTURE gives
        // the shadow package manager a match, so the capture intent the button sends resolves
        // instead of finding no camera.
        ComponentName camera = new ComponentName("com.example.camera", "com.example.camera.Capture");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(camera);
        IntentFilter filter = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(camera, filter);
        click(activity.findViewById(R.id.take_pic_btn));
        // The button's intent carries its output uri in EXTRA_OUTPUT; the file is rebuilt from the
        // uri's last segment under the external pictures directory, which only matches if the
        // provider maps that directory.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        Uri output = request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // the camera writes into the file behind the FileProvider uri
        File file = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), output.getLastPathSegment());
        try (OutputStream out = new FileOutputStream(file)) {
            // A blank 64 by 48 bitmap saved as JPEG at quality 90 is enough; the screen only needs
            // a readable image file.
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Replying with the request's own intent lets Robolectric match the pending request and
        // deliver onActivityResult with RESULT_OK.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent());
        // the picture is compressed in the background, then shown in the gallery with its delete button
        android.widget.GridView gallery = activity.findViewById(R.id.pic_galery);
        // Polls at most 100 times, each a 20 ms sleep plus a 600 ms looper idle, and stops as soon
        // as the first gallery cell shows its delete button; the gallery must already have a first
        // cell when the loop starts.
        for (int i = 0; i < 100 && gallery.getChildAt(0).findViewById(R.id.delete_pic).getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(20);
            idle();
        }
    }

    /** Draws a stroke on the signature view. */
    public static void sign(View pad) {
        // All three events share the down time t and follow at 0, 10 and 20 ms, drawing one stroke
        // from (10,10) through (60,40) to (90,20) in view coordinates.
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 60, 40, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 90, 20, 0));
    }

    private void step(String title) {
        activity.print("== " + title);
    }

    @SuppressWarnings("unchecked")
    private <V extends View> V find(int id) {
        idle();
        return (V) activity.findViewById(id);
    }

    private void type(int id, String text) {
        EditText field = find(id);
        field.setText(text);
        idle();
    }

    /** Whether a view under root shows the text (e.g. a Snackbar's message). */
    public static boolean shows(View root, String text) {
        if (root instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) root).getText())) return true;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (shows(((ViewGroup) root).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    public static void click(View view) {
        view.performClick();
        idle();
    }

    public static void idle() {
        // idleFor advances the paused main looper's clock by 600 ms and runs every message that
        // falls due in that window, delayed posts included.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }
}
