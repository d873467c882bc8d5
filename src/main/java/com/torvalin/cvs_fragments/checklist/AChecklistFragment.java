/*
 * Base fragment for a checklist screen. A subclass supplies the data, the options and the confirm
 * handling, while this class owns the binding, the list adapter, the progress counters and the
 * navigation to a photo documentation child fragment. onCreateView builds the binding and adapter,
 * then asks the subclass for data and passes itself as listener; the load callbacks post to the UI
 * thread to fill the adapter and header. refreshDisplayCount recomputes the answered and total
 * counts from the stored items, and validate relies on those counts when confirming. Clicking a
 * warning or error item stores it in a shared view model and opens the child fragment, and on
 * ON_DESTROY the list is refreshed and scrolled back.
 */
package com.torvalin.cvs_fragments.checklist;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ViewModelProvider;

import com.torvalin.cvs_fragments.CVSFragment;
import com.torvalin.cvs_fragments.R;
import com.torvalin.cvs_fragments.databinding.ChecklistBinding;
import com.google.android.material.snackbar.Snackbar;

import java.io.File;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

import timber.log.Timber;

/**
 * Also a lifecycle observer, so onPhotoDocumentationFragmentDestroy runs on ON_DESTROY through
 * AChecklistFragment_LifecycleAdapter.
 */
public abstract class AChecklistFragment extends CVSFragment implements ChecklistListener, LifecycleObserver {

    /**
     * Argument keys for the photo documentation child: the clicked item's 1-based position and the
     * item total as last counted.
     */
    static final String ITEM_POSITION_EXTRA = "com.torvalin.mobilefcc.ITEM_POSITION";
    static final String TOTAL_COUNT_EXTRA = "com.torvalin.mobilefcc.TOTAL_COUNT";

    protected ChecklistBinding binding;

    /**
     * Set by onChecklistLoaded and null until then, so the adapter built in onCreateView may
     * receive null.
     */
    private List<ChecklistItem> checklistItems;
    private ChecklistItemSharedViewModel sharedViewModel;

    /**
     * Answered items and all items, both rewritten only by refreshDisplayCount; validate compares
     * them, so they are only as current as the last refresh.
     */
    private int currentCheckItemsCount;
    private int totalCheckItemsCount;
    /**
     * Adapter position of the item whose photo documentation was opened, used to scroll back and
     * then reset to 0.
     */
    private int selectedPickItemPosition;

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onPhotoDocumentationFragmentDestroy() {
        // Posted to the UI thread because it touches the RecyclerView and binding views.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Rebinds all rows so the list shows the current state of the item objects before
                // the counts are recomputed.
                binding.recyclerView.getAdapter().notifyDataSetChanged();

                // Skip the refresh while the activity is being recreated for a configuration change.
                if (!getActivity().isChangingConfigurations()) {
                    refreshDisplayCount();
                    // Returns to the clicked row; because the position is reset to 0 afterwards, a
                    // later destroy without a new click scrolls to the top.
                    binding.recyclerView.scrollToPosition(selectedPickItemPosition);
                    selectedPickItemPosition = 0;
                }
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to this fragment, so the same instance survives configuration changes;
        // onCheckItemClicked stores the selected item in it.
        sharedViewModel = new ViewModelProvider(this).get(ChecklistItemSharedViewModel.class);
    }

    @Override
    public void onChecklistLoaded(final List<ChecklistItem> checklistItems) {
        // Stored at once on the calling thread, so refreshDisplayCount and validate see the new
        // list even before the posted adapter update runs.
        this.checklistItems = checklistItems;

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ((ChecklistItemAdapter) binding.recyclerView.getAdapter()).setCheckItems(checklistItems);
                refreshDisplayCount();
            }
        });
    }

    @Override
    public void onChecklistInfoLoaded(final ChecklistInfo checklistInfo) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                binding.setInfo(checklistInfo);

                // Both the view and the icon are null-checked: a binding field is null when its
                // view exists in only some layout variants, and the icon getters may return null.
                if (binding.title1Icon != null && checklistInfo.getTitle_1_icon() != null) {
                    binding.title1Icon.setImageResource(checklistInfo.getTitle_1_icon());
                }
                if (binding.title2Icon != null && checklistInfo.getTitle_2_icon() != null) {
                    binding.title2Icon.setImageResource(checklistInfo.getTitle_2_icon());
                }
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        try {

            // The binding must exist before getChecklistData is called, because the load callbacks
            // write into it.
            binding = ChecklistBinding.inflate(inflater, container, false);
            binding.setHandler(this);

            binding.confirmChecklistBtn.setVisibility(showConfirmationButton() ? View.VISIBLE : View.GONE);

            // On first creation checklistItems is normally still null here; onChecklistLoaded
            // later pushes the real list into this adapter.
            binding.recyclerView.setAdapter(new ChecklistItemAdapter(checklistItems, this, getSupportedItemConditions()));
            // Passes this fragment as listener; the subclass answers through onChecklistLoaded and
            // onChecklistInfoLoaded, which may run on any thread since both post to the UI thread.
            getChecklistData(this);

            return binding.getRoot();

        } catch (InflateException e) {
            // Logs the theme attributes the layouts reference, then rethrows so the inflation
            // failure still propagates.
            Timber.e(e, "Make sure you have defined the following attributes in your theme:\n%s",
                    "<attr name=\"VehicleChecklistConfirmBtnStyle\" format=\"reference\"/>\n<attr name=\"VehicleChecklistConfirmBtnContainerStyle\" format=\"reference\"/>\n<attr name=\"PhotoDocumentationTakePictureBtnStyle\" format=\"reference\"/>\n<attr name=\"PhotoDocumentationConfirmBtnStyle\" format=\"reference\"/>\n<attr name=\"vehicleChecklistHeaderStatusTextColor\" format=\"color\"/><!--landscape attribute -->\n<attr name=\"vehicleChecklistHeaderDividerColor\" format=\"color\"/><!--landscape attribute -->\n<attr name=\"vehicleChecklistHeaderBackground\" format=\"color\"/>\n<attr name=\"vehicleChecklistHeaderTextColor\" format=\"color\"/>\n<attr name=\"vehicleChecklistListBackground\" format=\"color\"/>\n<attr name=\"vehicleChecklistItemForegroundColor\" format=\"color\"/>\n<attr name=\"vehicleChecklistItemDividerColor\" format=\"color\"/>\n<attr name=\"ic_checklist_check_start_color\" format=\"color\"/>\n<attr name=\"ic_checklist_check_end_color\" format=\"color\"/>\n<attr name=\"ic_checklist_not_selected_color\" format=\"color\"/>\n<attr name=\"ic_checklist_error_start_color\" format=\"color\"/>\n<attr name=\"ic_checklist_error_end_color\" format=\"color\"/>\n<attr name=\"ic_checklist_warning_start_color\" format=\"color\"/>\n<attr name=\"ic_checklist_warning_end_color\" format=\"color\"/>\n<attr name=\"ic_checklist_unknown_start_color\" format=\"color\"/>\n<attr name=\"ic_checklist_unknown_end_color\" format=\"color\"/>");
            throw e;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Recounts on every resume so the header matches any change made while paused.
        refreshDisplayCount();
    }

    protected APhotoDocumentationFragment.PhotoDocumentationEventViewModel getPhotoDocumentationEventViewModel() {
        // Scoped to the host activity, so each call within it returns the same model even though a
        // new provider is built each time.
        return new ViewModelProvider(getHostActivity()).get(APhotoDocumentationFragment.PhotoDocumentationEventViewModel.class);
    }

    protected void onCheckItemChanged() {
        refreshDisplayCount();
    }


    /**
     * Only SELECT_STATE items marked WARNING or ERROR open anything; other clicks do nothing here.
     */
    protected void onCheckItemClicked(final ChecklistItem item, int position) {

        // Open the photo documentation for items flagged with a warning or an error.
        if (item.getType() == ChecklistItem.Type.SELECT_STATE
                && (item.getPartCondition() == ChecklistItem.ChecklistItemCondition.WARNING || item.getPartCondition() == ChecklistItem.ChecklistItemCondition.ERROR)) {

            sharedViewModel.setSelected(item);

            // Remember the position to scroll back to when the photo documentation closes
            selectedPickItemPosition = position;

            Bundle args = new Bundle();
            // Stored 1-based: the first row, position 0, is sent as 1, so with 12 items the child
            // can show 1 of 12.
            args.putInt(ITEM_POSITION_EXTRA, position + 1);
            // totalCheckItemsCount comes from the last refreshDisplayCount run.
            args.putInt(TOTAL_COUNT_EXTRA, totalCheckItemsCount);

            if (getCustomCameraIntent() != null) {
                args.putParcelable("com.torvalin.cvs_fragments.checklist.CUSTOM_CAMERA_INTENT", getCustomCameraIntent());
            }

            APhotoDocumentationFragment customFragment = getCustomPhotoDocumentationFragment();
            // The take-picture flag is added only when a fragment is returned; a subclass
            // returning null sends no flag.
            if (customFragment != null) {
                args.putBoolean("com.torvalin.cvs_fragments.checklist.TAKE_PICTURE_ENABLED", isTakePictureEnabled());
            }
            displayChildFragment(R.id.vehicle_checklist_child_fragment_placeholder, customFragment, args, true);
        }
    }

    @Nullable
    protected APhotoDocumentationFragment getCustomPhotoDocumentationFragment() {
        // Default photo documentation screen; subclasses may override it to supply their own,
        // which receives the arguments built in onCheckItemClicked.
        return new ChecklistItemPhotoDocFragment();
    }

    @Nullable
    protected Intent getCustomCameraIntent() {
        // null means no camera intent is added to the child's arguments.
        return null;
    }

    private void refreshDisplayCount() {
        // Sized with the previous total, read before it is reset below; the array only holds
        // per-condition tallies for the landscape header.
        SparseIntArray counters = new SparseIntArray(totalCheckItemsCount);
        try {
            // Both counts are zeroed first, so a null list shows 0 of 0.
            currentCheckItemsCount = 0;

            totalCheckItemsCount = 0;
            // The early return still runs the finally block, so the header texts are always
            // rewritten.
            if (checklistItems == null) {
                return;
            }

            if (!CollectionUtils.isEmpty(checklistItems)) {
                totalCheckItemsCount = checklistItems.size();
                for (ChecklistItem item : checklistItems) {
                    ChecklistItem.ChecklistItemCondition condition = item.getPartCondition();

                    // An item counts as answered when its own kind of value is set: a condition
                    // for SELECT_STATE, non-empty text for INPUT_TEXT_NUMERIC, a date for
                    // INPUT_DATE. Example: an OK selection, an unset selection and a filled date
                    // give 2 of 3, with the OK tally at 1.
                    if (item.getType() == ChecklistItem.Type.SELECT_STATE && condition != null) {
                        currentCheckItemsCount++;
                        // Update condition counter
                        counters.put(condition.ordinal(), counters.get(condition.ordinal()) + 1);
                    } else if (item.getType() == ChecklistItem.Type.INPUT_TEXT_NUMERIC && !TextUtils.isEmpty(item.getInput())) {
                        currentCheckItemsCount++;
                    } else if (item.getType() == ChecklistItem.Type.INPUT_DATE && item.getInputDate() != null) {
                        currentCheckItemsCount++;
                    }
                }
            }
        } finally {
            binding.checksCount.setText(currentCheckItemsCount + "");
            binding.checksTotal.setText(totalCheckItemsCount + "");

            // Per-condition counts appear only in landscape; otherwise the counters go unused.
            if (isInLandscapeMode()) {
                // Each of the four handled conditions gets its count, and its icon is selected
                // when the count is above 0; any other enum value falls through the switch
                // untouched.
                for (ChecklistItem.ChecklistItemCondition condition : ChecklistItem.ChecklistItemCondition.values()) {

                    switch (condition) {
                        case OK: {
                            int count = counters.get(condition.ordinal(), 0);
                            binding.okCount.setText(String.valueOf(count));
                            binding.iconOkLeft.setSelected(count > 0);
                            break;
                        }
                        case WARNING: {
                            int count = counters.get(condition.ordinal(), 0);
                            binding.warningCount.setText(String.valueOf(count));
                            binding.iconWarningLeft.setSelected(count > 0);
                            break;
                        }
                        case ERROR: {
                            int count = counters.get(condition.ordinal(), 0);
                            binding.errorCount.setText(String.valueOf(count));
                            binding.iconErrorLeft.setSelected(count > 0);
                            break;
                        }
                        case NOT_AVAILABLE: {
                            int count = counters.get(condition.ordinal(), 0);
                            binding.notAvailableCount.setText(String.valueOf(count));
                            binding.iconNotAvailableLeft.setSelected(count > 0);
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Overriders must call super, because validation and the hand-off to onConfirmClick(List)
     * happen here.
     */
    @CallSuper
    public void onConfirmClick(View v) {
        // Only a checklist that passes validate reaches the subclass.
        if (validate(checklistItems)) {
            onConfirmClick(checklistItems);
        }
    }

    /**
     * An empty or null list passes only if allowConfirmEmptyChecklist allows it; otherwise a
     * snackbar asks the user to complete the list.
     */
    protected boolean validate(List<ChecklistItem> checklistItems) {
        if (CollectionUtils.isEmpty(checklistItems)) {
            if (allowConfirmEmptyChecklist()) {
                return true;
            }
            Snackbar.make(binding.getRoot(), R.string.checklist_you_must_complete_the_list, Snackbar.LENGTH_LONG).show();
            return false;
        }

        // When all items are obligatory, every item must be answered according to the counts of
        // the last refresh; for example, 5 of 6 fails.
        if (isAllItemsObligatory() && currentCheckItemsCount != totalCheckItemsCount) {
            Snackbar.make(binding.getRoot(), R.string.checklist_you_must_complete_the_list, Snackbar.LENGTH_LONG).show();
            return false;
        }

        return true;
    }

    /**
     * Enabled and clickable are set together on the UI thread, so this may be called from any
     * thread.
     */
    protected void enableConfirmButton(final boolean enable) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                binding.confirmChecklistBtn.setEnabled(enable);
                binding.confirmChecklistBtn.setClickable(enable);
            }
        });
    }

    protected void deleteVehicleChecklistPhotos() {
        if (CollectionUtils.isEmpty(checklistItems)) {
            return;
        }
        for (ChecklistItem item : checklistItems) {
            // Deletes each photo file from disk, ignoring the result of delete, then empties the
            // item's list so it no longer points at the removed files.
            if (!CollectionUtils.isEmpty(item.getPhotosDir())) {
                for (UploadPhoto pic : item.getPhotosDir()) {
                    File f = new File(pic.getPath());
                    f.delete();
                }
                item.getPhotosDir().clear();
            }
        }
    }

    /*************************************************************************************************/
    /************************************** ABSTRACT METHODS *****************************************/
    /*************************************************************************************************/
    protected abstract void getChecklistData(@NonNull ChecklistListener listener);

    /**
     * Called with the checklist items once they have been validated.
     *
     * @param checklistItems Checklist items
     */
    protected abstract void onConfirmClick(final List<ChecklistItem> checklistItems);

    /**
     * @return true if a confirmation is requested and the confirm button needs to be displayed otherwise false
     */
    protected abstract boolean showConfirmationButton();

    /**
     * @return true if the confirmation button is available and it is possible to confirm the checklist with an empty list
     */
    protected abstract boolean allowConfirmEmptyChecklist();

    /**
     * @return true if every item has to be checked before the checklist can be confirmed
     */
    protected abstract boolean isAllItemsObligatory();

    /**
     * @return true if taking pictures is enabled in the photo documentation
     */
    protected abstract boolean isTakePictureEnabled();

    /**
     * @return the item conditions supported by the adapter
     */
    protected abstract List<ChecklistItem.ChecklistItemCondition> getSupportedItemConditions();
}
