/*
 * Tests the checklist's confirm rules with the three-item list from LibraryExample.Checklist: two
 * state items and a numeric mileage in km. With every item obligatory, confirm prints only when
 * all three are set and otherwise shows the must-complete message. With obligatory off, unset
 * items are confirmed as null.
 */
package com.torvalin.cvs_fragments.checklist;

import static com.torvalin.cvs_fragments.example.LibraryExampleRun.click;
import static com.torvalin.cvs_fragments.example.LibraryExampleRun.idle;
import static com.torvalin.cvs_fragments.example.LibraryExampleRun.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvalin.cvs_fragments.R;
import com.torvalin.cvs_fragments.example.LibraryExample;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AChecklistFragmentTest {

    private final LibraryExample activity = Robolectric.buildActivity(LibraryExample.class).setup().get();

    private RecyclerView show(boolean obligatory) {
        // A new fragment on each call, so the second show in a test replaces the first and starts
        // from unset items.
        LibraryExample.Checklist checklist = new LibraryExample.Checklist();
        checklist.obligatory = obligatory;
        activity.show(checklist);
        idle();
        return activity.findViewById(R.id.recycler_view);
    }

    @Test
    public void confirmsWhenEveryItemIsSet() {
        RecyclerView rows = show(true);
        click(rows.getChildAt(0).findViewById(R.id.ok));
        click(rows.getChildAt(1).findViewById(R.id.not_available));
        ((EditText) rows.getChildAt(2).findViewById(R.id.item_input)).setText("12345");
        // Setting a state and typing the mileage each count, so all three items give a count of 3.
        assertEquals("3", ((TextView) activity.findViewById(R.id.checks_count)).getText().toString());
        click(activity.findViewById(R.id.confirm_checklist_btn));
        assertEquals("checklist -> onConfirmClick[Tyres=OK, Lights=NOT_AVAILABLE, Mileage=12345 km]", activity.lines.get(0));
    }

    @Test
    public void refusesAMissingItemOnlyWhenAllItemsAreObligatory() {
        RecyclerView rows = show(true);
        click(rows.getChildAt(0).findViewById(R.id.ok));
        click(activity.findViewById(R.id.confirm_checklist_btn));
        // Nothing was printed, because confirm was refused while Lights and Mileage were unset.
        assertTrue(activity.lines.isEmpty());
        assertTrue(shows(activity.getWindow().getDecorView(), activity.getString(R.string.checklist_you_must_complete_the_list)));

        rows = show(false);
        click(rows.getChildAt(0).findViewById(R.id.ok));
        click(activity.findViewById(R.id.confirm_checklist_btn));
        // Unset Lights prints as null, and unset mileage as null followed by the unit.
        assertEquals("checklist -> onConfirmClick[Tyres=OK, Lights=null, Mileage=null km]", activity.lines.get(0));
    }
}
