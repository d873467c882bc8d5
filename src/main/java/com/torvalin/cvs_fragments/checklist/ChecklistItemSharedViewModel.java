/*
 * Shares the selected checklist item between fragments that use the same ViewModel owner;
 * setSelected uses postValue, so the value appears only after the main thread handles it.
 */
package com.torvalin.cvs_fragments.checklist;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class ChecklistItemSharedViewModel extends ViewModel {
    private final MutableLiveData<ChecklistItem> item = new MutableLiveData<>();

    public void setSelected(ChecklistItem vehicleChecklistItem) {
        item.postValue(vehicleChecklistItem);
    }

    public LiveData<ChecklistItem> getSelected() {
        return item;
    }
}
