/*
 * Follows one picture through the Damage photo documentation. takePicture stores a file in the
 * app's external pictures directory, and confirm lists it as an IMG_ jpg with its size. Deleting
 * it from the gallery, accepting the dialog and confirming again leaves an empty list and removes
 * the file from disk. The comment prints as "null" because no text is ever entered.
 */
package com.torvalin.cvs_fragments.checklist;

import static com.torvalin.cvs_fragments.example.LibraryExampleRun.click;
import static com.torvalin.cvs_fragments.example.LibraryExampleRun.idle;
import static com.torvalin.cvs_fragments.example.LibraryExampleRun.takePicture;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.DialogInterface;
import android.os.Environment;
import android.widget.GridView;

import androidx.appcompat.app.AlertDialog;

import com.torvalin.cvs_fragments.R;
import com.torvalin.cvs_fragments.example.LibraryExample;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class APhotoDocumentationFragmentTest {

    @Test
    public void addsAPictureFromTheCameraAndRemovesItAgain() throws Exception {
        LibraryExample activity = Robolectric.buildActivity(LibraryExample.class).setup().get();
        activity.show(new LibraryExample.Damage());
        idle();
        takePicture(activity);
        // Exactly one file must exist here; the array is kept so the same File can be checked
        // after the deletion.
        File[] pictures = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles();
        assertEquals(1, pictures.length);
        click(activity.findViewById(R.id.confirm_btn));
        assertTrue(activity.lines.get(0).matches("photo documentation -> onConfirmChanges: \"null\", pictures \\[IMG_.*\\.jpg \\(\\d+ bytes\\)]"));

        GridView gallery = activity.findViewById(R.id.pic_galery);
        // The delete button on the first gallery tile opens a dialog; its positive button carries
        // out the deletion.
        click(gallery.getChildAt(0).findViewById(R.id.delete_pic));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        click(activity.findViewById(R.id.confirm_btn));
        assertEquals("photo documentation -> onConfirmChanges: \"null\", pictures []", activity.lines.get(1));
        assertFalse(pictures[0].exists());
    }
}
