/*
 * Drives the back press on a LibraryExample showing the checklist, with the photo documentation of
 * its second item open as a child fragment. An unchanged documentation closes at once and its
 * item's condition is reset to null. An edited one first raises a dialog, and its negative button
 * closes the documentation. The item is read from the checklist's ChecklistItemSharedViewModel, so
 * the asserts see the changes the fragments make to it.
 */
package com.torvalin.cvs_fragments;

import static com.torvalin.cvs_fragments.example.LibraryExampleRun.click;
import static com.torvalin.cvs_fragments.example.LibraryExampleRun.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.DialogInterface;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.torvalin.cvs_fragments.checklist.ChecklistItem;
import com.torvalin.cvs_fragments.checklist.ChecklistItemPhotoDocFragment;
import com.torvalin.cvs_fragments.checklist.ChecklistItemSharedViewModel;
import com.torvalin.cvs_fragments.example.LibraryExample;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The back press travels down to the deepest visible fragment, a checklist item's photo documentation. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CVSActivityTest {

    private final LibraryExample activity = Robolectric.buildActivity(LibraryExample.class).setup().get();
    private final LibraryExample.Checklist checklist = new LibraryExample.Checklist();

    /** Sets the checklist's "Lights" to WARNING, which opens its photo documentation as a child fragment. */
    private ChecklistItem openPhotoDocumentationOfLights() {
        activity.show(checklist);
        idle();
        RecyclerView rows = activity.findViewById(R.id.recycler_view);
        // Row 1 is Lights, the second item of Checklist.items(); tapping its warning state opens
        // the photo documentation.
        click(rows.getChildAt(1).findViewById(R.id.warning));
        assertTrue(photoDocumentation() instanceof ChecklistItemPhotoDocFragment);
        // Reading the item from the checklist fragment's ViewModelProvider gives the item selected
        // there, so later asserts on its condition see what back does to it.
        return new ViewModelProvider(checklist).get(ChecklistItemSharedViewModel.class).getSelected().getValue();
    }

    private Fragment photoDocumentation() {
        return checklist.getChildFragmentManager().findFragmentById(R.id.vehicle_checklist_child_fragment_placeholder);
    }

    @Test
    public void backLeavesAnUnchangedPhotoDocumentationAndResetsItsItem() {
        ChecklistItem lights = openPhotoDocumentationOfLights();
        assertEquals(ChecklistItem.ChecklistItemCondition.WARNING, lights.getPartCondition());
        activity.onBackPressed();
        idle();
        assertNull(photoDocumentation());
        assertNull(lights.getPartCondition());
        assertFalse(activity.isFinishing());

        // The first back only closed the child fragment; with nothing left to pop, the second back
        // finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backOnAnEditedPhotoDocumentationAsksBeforeDiscarding() {
        ChecklistItem lights = openPhotoDocumentationOfLights();
        ((EditText) activity.findViewById(R.id.explanation_input)).setText("Left bulb broken");
        // With text entered, back no longer closes the documentation; it stays open behind a
        // dialog.
        activity.onBackPressed();
        idle();
        assertTrue(photoDocumentation() instanceof ChecklistItemPhotoDocFragment);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Only after the dialog's negative button is clicked and the looper idles is the
        // documentation gone and the condition reset.
        idle();
        assertNull(photoDocumentation());
        assertNull(lights.getPartCondition());
    }
}
