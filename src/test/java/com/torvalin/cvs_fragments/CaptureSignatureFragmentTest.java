/*
 * Exercises CaptureSignatureFragment through LibraryExample: confirming needs both a name and a
 * drawing. On success the listener prints the name and a PNG file whose name carries a SIGN_ stamp
 * of 8 and 6 digits and whose size is above zero. Each test starts with the signature screen shown
 * and pad set to the canvas's last child, which sign draws on.
 */
package com.torvalin.cvs_fragments;

import static com.torvalin.cvs_fragments.example.LibraryExampleRun.click;
import static com.torvalin.cvs_fragments.example.LibraryExampleRun.idle;
import static com.torvalin.cvs_fragments.example.LibraryExampleRun.shows;
import static com.torvalin.cvs_fragments.example.LibraryExampleRun.sign;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.torvalin.cvs_fragments.example.LibraryExample;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CaptureSignatureFragmentTest {

    private final LibraryExample activity = Robolectric.buildActivity(LibraryExample.class).setup().get();
    private View pad;

    @Before
    public void showSignatureScreen() {
        activity.show(activity.signature());
        idle();
        ViewGroup canvas = activity.findViewById(R.id.capture_signature_canvas);
        // The last child of the canvas is the drawing surface that sign() strokes.
        pad = canvas.getChildAt(canvas.getChildCount() - 1);
    }

    private boolean confirmShows(int message) {
        click(activity.findViewById(R.id.capture_signature_getsign));
        // True only when confirm printed nothing and the given message string is visible somewhere
        // in the window's view tree.
        return activity.lines.isEmpty() && shows(activity.getWindow().getDecorView(), activity.getString(message));
    }

    @Test
    public void confirmsASignedNameAsAPngFile() {
        ((EditText) activity.findViewById(R.id.capture_signature_name)).setText("Jane Doe");
        sign(pad);
        click(activity.findViewById(R.id.capture_signature_getsign));
        // [1-9]\d* rejects a zero-byte size, so the PNG must actually have been written.
        assertTrue(activity.lines.get(0).matches("signature -> onSignatureCaptured\\(\"Jane Doe\", SIGN_\\d{8}_\\d{6}\\.png, [1-9]\\d* bytes\\)"));
    }

    @Test
    public void refusesWithoutANameOrWithoutADrawing() {
        sign(pad);
        assertTrue(confirmShows(R.string.signature_name_missing));
        ((EditText) activity.findViewById(R.id.capture_signature_name)).setText("Jane Doe");
        // Clear removes the drawing, so with the name now set the refusal switches to the
        // missing-signature message.
        click(activity.findViewById(R.id.capture_signature_clear));
        assertTrue(confirmShows(R.string.signature_missing));
    }
}
