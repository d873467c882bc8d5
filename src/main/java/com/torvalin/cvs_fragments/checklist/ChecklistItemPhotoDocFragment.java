/*
 * Edits the photos and fault comment of the checklist item selected in the parent fragment's
 * shared view model, built on a generic photo documentation screen. getPrefilledDocumentationInfo
 * turns that item and the position arguments into a DocumentationInfo. Confirming writes the
 * comment and photo paths back onto the same item and pops the parent's child back stack, while
 * discarding clears the item's condition and pops. After a confirm, or a back press the base class
 * does not handle, an item left with neither comment nor photos has its condition reset to null.
 */
package com.torvalin.cvs_fragments.checklist;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.ViewModelProvider;

import com.torvalin.cvs_fragments.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class ChecklistItemPhotoDocFragment extends APhotoDocumentationFragment {

    private ChecklistItem checklistItem;

    /**
     * The confirm and take-picture buttons are shown only in portrait.
     */
    @Override
    protected boolean showConfirmationButton() {
        return !isInLandscapeMode();
    }

    @Override
    protected boolean showTakePictureButton() {
        return !isInLandscapeMode();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The parent fragment is cast to LifecycleObserver and follows this fragment's lifecycle;
        // a parent that does not implement it throws ClassCastException here.
        getLifecycle().addObserver((LifecycleObserver) getParentFragment());
    }

    @Override
    protected DocumentationInfo getPrefilledDocumentationInfo() {
        // The ViewModel is scoped to the parent fragment, so this is the instance the parent
        // stored the selection in; getValue is null until a value has been set and any postValue
        // has reached the main thread.
        final ChecklistItemSharedViewModel model = new ViewModelProvider(getParentFragment()).get(ChecklistItemSharedViewModel.class);
        checklistItem = model.getSelected().getValue();
        if (checklistItem == null) {
            return null;
        }

        // These two arguments fill the counter line; for example, 3 and 12 are formatted into
        // checklist_count_display in that order.
        int index = getArguments().getInt("com.torvalin.mobilefcc.ITEM_POSITION");
        int total = getArguments().getInt("com.torvalin.mobilefcc.TOTAL_COUNT");
        // Stays null, not an empty list, when the item has no photos.
        List<String> photoDirs = null;
        if (!CollectionUtils.isEmpty(checklistItem.getPhotosDir())) {
            photoDirs = new ArrayList<>(checklistItem.getPhotosDir().size());
            for (UploadPhoto photo : checklistItem.getPhotosDir()) {
                photoDirs.add(photo.getPath());
            }
        }

        DocumentationInfo documentationInfo = new DocumentationInfo();
        documentationInfo.setId(checklistItem.getId());
        documentationInfo.setTitle(checklistItem.getDescription());
        documentationInfo.setPhotoDirs(photoDirs);
        documentationInfo.setTopExtraDetails(String.format(getString(R.string.checklist_count_display), index, total));
        documentationInfo.setSubTitle(getString(R.string.checklist_please_describe_the_issue));
        documentationInfo.setIcon(checklistItem.getIconForChecklistItemCondition());
        documentationInfo.setComment(checklistItem.getFaultExplanation());
        documentationInfo.setInputHint(getString(R.string.checklist_describe_the_problem));

        return documentationInfo;
    }

    @Override
    public boolean onBackPressed() {
        // The condition is cleared only when the base class did not consume the back press and the
        // item has no comment and no photos.
        boolean result = super.onBackPressed();
        if (!result && TextUtils.isEmpty(checklistItem.getFaultExplanation()) &&
                CollectionUtils.isEmpty(checklistItem.getPhotosDir())) {
            checklistItem.setPartCondition(null);
        }
        return result;
    }

    @Override
    protected void onConfirmChanges(DocumentationInfo documentationInfo) {
        checklistItem.setFaultExplanation(documentationInfo.getComment());
        // The photo list is rebuilt from the confirmed paths, and each new UploadPhoto starts with
        // status NONE, so earlier upload states are not carried over.
        checklistItem.getPhotosDir().clear();
        if (!CollectionUtils.isEmpty(documentationInfo.getPhotoDirs())) {
            for (String photoDir : documentationInfo.getPhotoDirs()) {
                checklistItem.getPhotosDir().add(new UploadPhoto(photoDir));
            }
        }

        if (TextUtils.isEmpty(checklistItem.getFaultExplanation()) &&
                CollectionUtils.isEmpty(checklistItem.getPhotosDir())) {
            checklistItem.setPartCondition(null);
        }
        getParentFragment().getChildFragmentManager().popBackStack();
    }

    @Override
    protected void onDiscardChanges(DocumentationInfo documentationInfo) {
        // Discarding always clears the condition, even if the item had a comment or photos before
        // this screen opened.
        checklistItem.setPartCondition(null);
        getParentFragment().getChildFragmentManager().popBackStack();
    }

    @Override
    protected boolean isTakePictureEnabled() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The up arrow is enabled on every resume; the cast expects the host activity to be an
        // AppCompatActivity.
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }
}
