/*
 * Supplies each cvs_fragments screen with fixed data and turns every callback into a text line in
 * lines, also echoed to standard output. Tests assert on what a screen returned by matching those
 * strings. show places a fragment in the activity's content view. The nested fragments and factory
 * methods cover a two-page tab host, a plate text input, a fruit select list whose listener does
 * the searching itself, an item-list bottom sheet, a three-item checklist, one damage's photo
 * documentation and a signature capture.
 */
package com.torvalin.cvs_fragments.example;

import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.torvalin.cvs_fragments.ATabHostFragment;
import com.torvalin.cvs_fragments.ATextInputFragment;
import com.torvalin.cvs_fragments.CVSActivity;
import com.torvalin.cvs_fragments.CVSFragment;
import com.torvalin.cvs_fragments.CaptureSignatureFragment;
import com.torvalin.cvs_fragments.ItemListDialogFragment;
import com.torvalin.cvs_fragments.SelectListFragment;
import com.torvalin.cvs_fragments.checklist.AChecklistFragment;
import com.torvalin.cvs_fragments.checklist.APhotoDocumentationFragment;
import com.torvalin.cvs_fragments.checklist.ChecklistInfo;
import com.torvalin.cvs_fragments.checklist.ChecklistItem;
import com.torvalin.cvs_fragments.checklist.ChecklistListener;
import com.torvalin.cvs_fragments.checklist.UploadPhoto;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * An app screen built on cvs_fragments: it hands the library's screens their data and prints what each
 * screen returns to it. {@link LibraryExampleRun} drives it under Robolectric.
 */
public class LibraryExample extends CVSActivity {

    /**
     * android.R.id.content is the framework's content view, so shown fragments need no container
     * in a layout of this activity.
     */
    public static final int CONTAINER = android.R.id.content;
    /**
     * Callback lines in arrival order; tests index into it, so lines.get(0) is the first result
     * any screen reported.
     */
    public final List<String> lines = new ArrayList<>();

    void print(String line) {
        lines.add(line);
        System.out.println(line);
    }

    public void show(Fragment fragment) {
        displayFragment(CONTAINER, fragment, null, false);
    }

    // ---- tab host with two pages ----
    public static class Tabs extends ATabHostFragment {
        @Override
        protected List<PageFragment> getPageFragments() {
            // Two pages built with Page.of, titled Vehicle and Driver; this order is the tab order
            // read back in customizeTabLayout.
            return Arrays.asList(new PageFragment("Vehicle", Page.of("Truck 7")), new PageFragment("Driver", Page.of("Jane Doe")));
        }

        @Override
        protected void customizeTabLayout(TabLayout tabLayout) {
            // Fixed mode is set, then the titles of tabs 0 and 1 are printed, which relies on both
            // pages from getPageFragments being present.
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
            ((LibraryExample) requireActivity()).print("tab host -> customizeTabLayout: tabs [" + tabLayout.getTabAt(0).getText() + ", " + tabLayout.getTabAt(1).getText() + "]");
        }

        @Override
        protected boolean showBottomButton() {
            return false;
        }
    }

    public static class Page extends CVSFragment {
        /**
         * The text travels in the arguments bundle, so onCreateView and onResumeFragment both read
         * it with requireArguments.
         */
        static Page of(String text) {
            Page page = new Page();
            Bundle args = new Bundle();
            args.putString("text", text);
            page.setArguments(args);
            return page;
        }

        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // The page is a single centred TextView built in code, with no layout resource.
            TextView text = new TextView(getContext());
            text.setGravity(Gravity.CENTER);
            text.setText(requireArguments().getString("text"));
            return text;
        }

        /**
         * Prints the page's text each time the host reports this page as resumed.
         */
        @Override
        public void onResumeFragment() {
            ((LibraryExample) requireActivity()).print("tab host -> onResumeFragment: page \"" + requireArguments().getString("text") + "\"");
        }
    }

    // ---- text input ----
    public static class PlateInput extends ATextInputFragment {
        public static PlateInput create() {
            PlateInput f = new PlateInput();
            // Title, hint, plain-text input type and confirm label go through argsBuilder into the
            // fragment's arguments.
            f.setArguments(argsBuilder().setInputTitle("Licence plate").setInputHint("e.g. AB-123")
                    .setInputType(InputType.TYPE_CLASS_TEXT).setConfirmButtonText("OK").build());
            return f;
        }

        @Override
        public void onConfirmClick(String inputText) {
            ((LibraryExample) requireActivity()).print("text input -> onConfirmClick(\"" + inputText + "\")");
        }
    }

    // ---- select list: the app owns the data, so it narrows the list on each search ----
    public static final List<SelectListFragment.Item> FRUIT = Arrays.asList(
            new SelectListFragment.Item(1, 0, "Apple", true), new SelectListFragment.Item(2, 0, "Banana", true),
            new SelectListFragment.Item(3, 0, "Mango", true), new SelectListFragment.Item(4, 0, "Cherry", true));

    public SelectListFragment selectList(boolean multi, Integer maxSelections) {
        // Search is always on and counts only from 2 characters; multi-select and the cap come
        // from the caller.
        final SelectListFragment f = new SelectListFragment.Builder(FRUIT).setUseMultiSelect(multi).setUseSearch(true)
                .setMinCharsToExecSearch(2).setMaxSelections(maxSelections).build();
        f.setListener(new SelectListFragment.Listener() {
            @Override
            public void onItemsSelected(List<SelectListFragment.Item> selectedItems) {
                print("select list -> onItemsSelected" + names(selectedItems));
            }

            @Override
            public void onItemClick(int position, SelectListFragment.Item item) {
                print("select list -> onItemClick(" + position + ", " + item.getName() + ")");
            }

            @Override
            public void onSearchExecute(boolean valid, String searchValue) {
                // When valid is false the filter is skipped and all four fruits are shown;
                // otherwise the match is a case-insensitive substring test, so "an" gives Banana
                // and Mango. The narrowed list goes back to the fragment with setItems.
                ArrayList<SelectListFragment.Item> found = new ArrayList<>();
                for (SelectListFragment.Item item : FRUIT) {
                    if (!valid || item.getName().toLowerCase().contains(searchValue.toLowerCase())) found.add(item);
                }
                print("select list -> onSearchExecute(" + valid + ", \"" + searchValue + "\"): showing" + names(found));
                f.setItems(found);
            }

            @Override
            public void onClickBarcodeScan() {
            }
        });
        return f;
    }

    /**
     * List.toString gives the bracketed, comma-separated form the tests match, e.g. [Apple,
     * Mango].
     */
    static String names(List<SelectListFragment.Item> items) {
        List<String> names = new ArrayList<>();
        for (SelectListFragment.Item item : items) names.add(item.getName());
        return names.toString();
    }

    // ---- item-list bottom sheet ----
    public ItemListDialogFragment itemList() {
        // Three actions under the title Truck 7; the click callback prints the position, the
        // item's name and applyAll.
        ItemListDialogFragment f = ItemListDialogFragment.newInstance("Truck 7", "Choose an action", true, new ArrayList<>(Arrays.asList(
                new ItemListDialogFragment.Item(1, 0, "Lock", true), new ItemListDialogFragment.Item(2, 0, "Unlock", true),
                new ItemListDialogFragment.Item(3, 0, "Service", false))));
        f.setListener(new ItemListDialogFragment.Listener() {
            @Override
            public void onItemClicked(int position, ItemListDialogFragment.Item item, boolean applyAll) {
                print("item list -> onItemClicked(" + position + ", " + item.getName() + ", applyAll=" + applyAll + ")");
            }
        });
        return f;
    }

    // ---- checklist: items come from the app ----
    public static class Checklist extends AChecklistFragment {
        /**
         * Read by isAllItemsObligatory; tests set it before the fragment is shown.
         */
        public boolean obligatory = true;

        public static List<ChecklistItem> items() {
            // IDs "1" to "3" in display order: Tyres and Lights are state items, Mileage a numeric
            // input in km, so the row indices in tests follow this list.
            ChecklistItem mileage = new ChecklistItem("3", ChecklistItem.Type.INPUT_TEXT_NUMERIC, "Mileage");
            mileage.setUnit("km");
            return new ArrayList<>(Arrays.asList(new ChecklistItem("1", ChecklistItem.Type.SELECT_STATE, "Tyres"),
                    new ChecklistItem("2", ChecklistItem.Type.SELECT_STATE, "Lights"), mileage));
        }

        @Override
        protected void getChecklistData(@NonNull ChecklistListener listener) {
            // Both the info and the items are handed to the listener directly inside this call,
            // the info first.
            listener.onChecklistInfoLoaded(new ChecklistInfo("7", null, "Truck 7", null, "Departure check"));
            listener.onChecklistLoaded(items());
        }

        @Override
        protected void onConfirmClick(List<ChecklistItem> checklistItems) {
            List<String> items = new ArrayList<>();
            for (ChecklistItem item : checklistItems) {
                // String.valueOf prints an unset condition as null; other items print the input, a
                // space and the unit, giving "12345 km" or "null km".
                String value = item.getType() == ChecklistItem.Type.SELECT_STATE ? String.valueOf(item.getPartCondition())
                        : item.getInput() + " " + item.getUnit();
                // The photo part is appended only when the item has photos, with their count and
                // the fault explanation in quotes.
                String photos = item.getPhotosDir().isEmpty() ? "" : ", " + item.getPhotosDir().size() + " photo(s), \"" + item.getFaultExplanation() + "\"";
                items.add(item.getDescription() + "=" + value + photos);
            }
            ((LibraryExample) requireActivity()).print("checklist -> onConfirmClick" + items);
        }

        @Override
        protected boolean showConfirmationButton() {
            return true;
        }

        @Override
        protected boolean allowConfirmEmptyChecklist() {
            // An empty checklist may not be confirmed.
            return false;
        }

        @Override
        protected boolean isAllItemsObligatory() {
            return obligatory;
        }

        @Override
        protected boolean isTakePictureEnabled() {
            return true;
        }

        @Override
        protected List<ChecklistItem.ChecklistItemCondition> getSupportedItemConditions() {
            // Every condition value is offered, including WARNING, which the back-press test uses
            // to open a photo documentation.
            return Arrays.asList(ChecklistItem.ChecklistItemCondition.values());
        }
    }

    // ---- photo documentation of one damage ----
    public static class Damage extends APhotoDocumentationFragment {
        @Override
        protected DocumentationInfo getPrefilledDocumentationInfo() {
            // Id, title and hint are prefilled but no comment, which is why confirm prints the
            // comment as "null" in the tests.
            DocumentationInfo info = new DocumentationInfo();
            info.setId("damage-1");
            info.setTitle("Left mirror");
            info.setInputHint("Describe the damage");
            return info;
        }

        @Override
        protected void onConfirmChanges(DocumentationInfo documentationInfo) {
            List<String> pictures = new ArrayList<>();
            for (String dir : documentationInfo.getPhotoDirs()) {
                // Each entry is the file name from UploadPhoto plus its size from File.length,
                // which is 0 for a path that no longer exists.
                pictures.add(new UploadPhoto(dir).getFileName(true) + " (" + new File(dir).length() + " bytes)");
            }
            ((LibraryExample) requireActivity()).print("photo documentation -> onConfirmChanges: \"" + documentationInfo.getComment() + "\", pictures " + pictures);
        }

        @Override
        protected void onDiscardChanges(DocumentationInfo documentationInfo) {
            ((LibraryExample) requireActivity()).print("photo documentation -> onDiscardChanges");
        }

        @Override
        protected boolean showConfirmationButton() {
            return true;
        }

        @Override
        protected boolean showTakePictureButton() {
            return true;
        }

        @Override
        protected boolean isTakePictureEnabled() {
            return true;
        }
    }

    // ---- signature ----
    public CaptureSignatureFragment signature() {
        CaptureSignatureFragment f = new CaptureSignatureFragment();
        f.setListener(new CaptureSignatureFragment.Listener() {
            @Override
            public void onSignatureCaptured(String name, File signatureFile) {
                // Prints the name, the file's name and its byte size, which the signature test
                // matches with a pattern.
                print("signature -> onSignatureCaptured(\"" + name + "\", " + signatureFile.getName() + ", " + signatureFile.length() + " bytes)");
            }
        });
        return f;
    }
}
