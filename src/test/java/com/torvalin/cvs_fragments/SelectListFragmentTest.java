/*
 * Tests SelectListFragment as LibraryExample builds it, with search on, two characters needed
 * before a search counts, and optional multi-select and selection cap. Results are checked through
 * the lines the example's listener prints and through the adapter's selection state.
 */
package com.torvalin.cvs_fragments;

import static com.torvalin.cvs_fragments.example.LibraryExampleRun.click;
import static com.torvalin.cvs_fragments.example.LibraryExampleRun.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.torvalin.cvs_fragments.example.LibraryExample;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SelectListFragmentTest {

    private final LibraryExample activity = Robolectric.buildActivity(LibraryExample.class).setup().get();

    private RecyclerView show(SelectListFragment fragment) {
        activity.show(fragment);
        idle();
        return activity.findViewById(R.id.select_list_rv_items);
    }

    private String last() {
        // The most recent printed line; earlier taps also print, so only the last one reflects the
        // final state.
        return activity.lines.get(activity.lines.size() - 1);
    }

    @Test
    public void singleSelectionKeepsOnlyTheLastTappedItem() {
        SelectListFragment fragment = activity.selectList(false, null);
        RecyclerView list = show(fragment);
        // Rows 3 then 1: in single mode the second tap replaces the first, leaving one selected
        // item at position 1.
        click(list.getChildAt(3));
        click(list.getChildAt(1));
        assertEquals("select list -> onItemClick(1, Banana)", last());
        assertEquals(1, fragment.getAdapter().getSelectedItemsCount());
        assertEquals(1, fragment.getAdapter().getSelectedPosition());
    }

    @Test
    public void multiSelectionStopsAtMaxSelectionsAndConfirmsTheSelectedItems() {
        RecyclerView list = show(activity.selectList(true, 2));
        click(list.getChildAt(0));
        click(list.getChildAt(2));
        // With the cap of 2 reached after rows 0 and 2, the unselected row 1 is disabled, so the
        // click on it adds nothing and the confirm lists only Apple and Mango.
        assertFalse(list.getChildAt(1).isEnabled());
        click(list.getChildAt(1));
        click(activity.findViewById(R.id.select_list_btn_confirm));
        assertEquals("select list -> onItemsSelected[Apple, Mango]", last());
    }

    @Test
    public void searchNarrowsTheListOnlyFromTheMinimumCharacters() {
        RecyclerView list = show(activity.selectList(true, null));
        EditText search = activity.findViewById(R.id.select_list_ed_search);
        search.setText("a");
        idle();
        // One character is below the minimum of two, so the fragment reports valid false with an
        // empty value, and the example's listener then shows all four fruits.
        assertEquals("select list -> onSearchExecute(false, \"\"): showing[Apple, Banana, Mango, Cherry]", last());
        search.setText("an");
        idle();
        // "an" matches Banana and Mango case-insensitively, so two rows remain, with Banana first.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Banana", ((android.widget.TextView) list.getChildAt(0).findViewById(R.id.select_list_text)).getText().toString());
    }
}
