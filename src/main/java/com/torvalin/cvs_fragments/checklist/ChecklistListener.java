/*
 * Callback that receives a loaded list of checklist items and its checklist info.
 */
package com.torvalin.cvs_fragments.checklist;

import java.util.List;

public interface ChecklistListener {
    void onChecklistLoaded(List<ChecklistItem> checklists);

    void onChecklistInfoLoaded(ChecklistInfo checklistInfo);
}
