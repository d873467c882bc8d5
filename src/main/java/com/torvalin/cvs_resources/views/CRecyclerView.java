/*
 * Extends RecyclerView so that a separate empty view is shown, and the list hidden, whenever the
 * adapter has no items. An observer registered on each adapter passed to setAdapter re-runs that
 * check on change, insertion and removal. The empty view comes from setEmptyView or, on attach,
 * from a view with id no_data_layout found through the parent. The nested SelectionStateHolder
 * keeps per-position selection flags in a sparse array; positions never written fall back to a
 * default, and there is an optional single-selection mode.
 */
package com.torvalin.cvs_resources.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class CRecyclerView extends RecyclerView {

    public CRecyclerView(Context context) {
        super(context);
    }

    public CRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private View emptyView;

    /**
     * When the data changes in the associated Adapter we need to show/hide
     * the RecyclerView and the empty View
     */
    private final AdapterDataObserver observer = new AdapterDataObserver() {

        @Override
        public void onChanged() {
            checkIfEmpty();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            checkIfEmpty();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            checkIfEmpty();
        }
    };

    /**
     * If the Adapter is empty this will show the emptyView
     * (No data) and hide the RecyclerView.
     */
    void checkIfEmpty() {
        // Does nothing until both an empty view and an adapter exist; after that exactly one of
        // the two views is visible, e.g. 0 items shows the empty view and sets this list GONE.
        if (this.emptyView != null && this.getAdapter() != null) {
            final boolean emptyViewVisible = this.getAdapter().getItemCount() == 0;
            this.emptyView.setVisibility(emptyViewVisible ? VISIBLE : GONE);
            this.setVisibility(emptyViewVisible ? GONE : VISIBLE);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // The id is looked up by name at run time; getIdentifier returns 0 when the app defines no
        // such id, and then any empty view set earlier is kept.
        int layoutId = getResources().getIdentifier("no_data_layout", "id", getContext().getPackageName());

        if (layoutId != 0) {
            // The search starts at the parent, so the empty view must be the parent or one of its
            // descendants, such as a sibling of this list.
            this.emptyView = ((View) this.getParent()).findViewById(layoutId);
        }
        this.checkIfEmpty();
    }

    /**
     * This method should be our replacement for ListView.setAdapter();
     */
    @Override
    public void setAdapter(Adapter adapter) {
        // The observer moves from the old adapter to the new one, so only the current adapter
        // drives checkIfEmpty.
        final Adapter currentAdapter = this.getAdapter();
        if (null != currentAdapter) {
            currentAdapter.unregisterAdapterDataObserver(this.observer);
        }
        super.setAdapter(adapter);
        if (null != adapter) {
            adapter.registerAdapterDataObserver(this.observer);
        }

        this.checkIfEmpty();
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        checkIfEmpty();
    }

    public static class SelectionStateHolder {
        private SparseBooleanArray positionStates;
        private boolean isSingleModeSelection = false;
        private boolean isSelectedByDefault = false;

        public SelectionStateHolder() {
            positionStates = new SparseBooleanArray();
        }

        /**
         * size is only the sparse array's initial capacity, not a limit on positions.
         */
        public SelectionStateHolder(int size) {
            this();
            positionStates = new SparseBooleanArray(size);
        }

        public SelectionStateHolder(boolean isSingleModeSelection) {
            this();
            this.isSingleModeSelection = isSingleModeSelection;
        }

        public SelectionStateHolder(int size, boolean isSingleModeSelection) {
            this(size);
            this.isSingleModeSelection = isSingleModeSelection;
        }

        public void setItemSelected(int pos, boolean selected) {
            // Deselecting stores an explicit false, which overrides isSelectedByDefault for that
            // position.
            positionStates.put(pos, selected);
            if (this.isSingleModeSelection && selected) {
                for (int position=0; position<positionStates.size(); ++position) {
                    if(positionStates.valueAt(position) && position != pos) {
                        positionStates.put(position, false);
                    }
                }
            }
        }

        public boolean isItemSelected(int pos) {
            // Positions with no stored entry return isSelectedByDefault, so with that flag on,
            // every untouched position reads as selected.
            return positionStates.get(pos, isSelectedByDefault);
        }

        public Integer getSelectedPosition(){
            // Outside single mode this returns -1; in single mode it returns the key of the first
            // true entry, or -1 if there is none.
            int index = this.isSingleModeSelection ? positionStates.indexOfValue(true):-1;
            return index >= 0 ? positionStates.keyAt(index):-1;
        }

        public int getSelectedItemsCount(){
            // Counts only stored true entries, so positions that are selected just by default are
            // not counted.
            return getSelectedPositions().size();
        }

        public List<Integer> getSelectedPositions(){
            List<Integer> indexes = new ArrayList<>();
            for(int index = 0; index < positionStates.size(); ++index){
                if(positionStates.valueAt(index)){
                    indexes.add(positionStates.keyAt(index));
                }
            }
            return indexes;
        }

        public boolean isSingleModeSelection() {
            return isSingleModeSelection;
        }

        public boolean isSelectedByDefault() {
            return isSelectedByDefault;
        }

        public void setSelectedByDefault(boolean selectedByDefault) {
            isSelectedByDefault = selectedByDefault;
        }

        public void reset(){
            // Clearing drops all explicit states, so every position falls back to the default
            // again.
            positionStates.clear();
        }
    }
}
