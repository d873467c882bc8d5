package com.torvalin.cvs_resources.views;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Base adapter which holds the list of items, also handles the logic of selection in adapter
 *
 * @param <ITEM>      the item.
 * @param <VH>        the view holder.
 */
public abstract class ARecyclerViewAdapter<ITEM, VH extends ARecyclerViewAdapter.BaseViewHolder> extends RecyclerView.Adapter<VH> {
    protected List<ITEM> items;
    protected ListItemListener<ITEM> listItemListener;
    /**
     * Selection state is keyed by adapter position. It is created only by the full constructor, so
     * the selection methods need that constructor.
     */
    private CRecyclerView.SelectionStateHolder selectionStateHolder;
    protected final boolean isSelectable;
    protected final boolean isAllSelectedByDefault;
    /**
     * null means there is no cap on multi selection. A value of 1 at construction turns on
     * single-selection mode.
     */
    protected Integer maxSelections = null;
    protected boolean itemSelectionEnabled = false;

    /**
     * text item adapter constructor.
     *
     * @param items the list of items.
     */
    public ARecyclerViewAdapter(List<ITEM> items) {
        this.items = items;
        this.isSelectable = false;
        this.isAllSelectedByDefault = false;
    }

    /**
     * text item adapter constructor.
     *
     * @param items            the list of items.
     * @param listItemListener item click and selection callbacks.
     */
    public ARecyclerViewAdapter(List<ITEM> items, ListItemListener<ITEM> listItemListener) {
        this(items);
        this.listItemListener = listItemListener;
    }

    /**
     * Constructor with deprecated isSingleSelection
     *
     * @param items                the list of items.
     * @param listItemListener     item click and selection callbacks.
     * @param isSelectable         item can be selected if true, cannot be selected otherwise.
     * @param isSingleSelection    only single item selection if true, multi selection up to maxSelections if false.
     * @param isAllSelectedByDefault all items are initially selected if true, otherwise non selected.
     * @param maxSelection         how many items can be selected when not in single selection.
     */
    @Deprecated
    public ARecyclerViewAdapter(List<ITEM> items, ListItemListener<ITEM> listItemListener, boolean isSelectable, boolean isSingleSelection, boolean isAllSelectedByDefault, Integer maxSelection) {
        // isSingleSelection true becomes maxSelections = 1, which selects single mode. Otherwise
        // maxSelection passes through unchanged.
        this(items, listItemListener, isSelectable, isAllSelectedByDefault, isSingleSelection ? 1 : maxSelection);
    }

    /**
     * text item adapter constructor.
     *
     * @param items                the list of items.
     * @param listItemListener     item click and selection callbacks.
     * @param isSelectable         item can be selected if true, cannot be selected otherwise.
     * @param isAllSelectedByDefault all items are initially selected if true, otherwise non selected.
     * @param maxSelections        how many items can be selected.
     */
    public ARecyclerViewAdapter(List<ITEM> items, ListItemListener<ITEM> listItemListener,
                               boolean isSelectable, boolean isAllSelectedByDefault, Integer maxSelections) {
        this.items = items;
        this.listItemListener = listItemListener;
        this.isSelectable = isSelectable;
        this.isAllSelectedByDefault = isAllSelectedByDefault;
        this.maxSelections = maxSelections;
        this.itemSelectionEnabled = this.isSelectable;

        // Single mode is fixed here from maxSelections == 1, so setMaxSelections cannot switch it
        // later. For example, 1 gives single mode, while 3 or null gives multi mode.
        selectionStateHolder = new CRecyclerView.SelectionStateHolder(maxSelections != null && maxSelections == 1);
        // When this is true, every position with no stored state reads as selected.
        selectionStateHolder.setSelectedByDefault(isAllSelectedByDefault);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        if (isSelectable) {
            final boolean selected = selectionStateHolder.isItemSelected(position);
            holder.itemView.setSelected(selected);

            //Disable the item to prevent receiving click events
            if (!selected && (!itemSelectionEnabled ||
                            !this.selectionStateHolder.isSingleModeSelection() &&
                                    this.maxSelections != null &&
                                    this.selectionStateHolder.getSelectedItemsCount() >= this.maxSelections)){
                //Disabling when disable or reached the max selections
                holder.itemView.setEnabled(false);
            }else{
                holder.itemView.setEnabled(true);
            }

        }
        // The subclass binds content after the selected and enabled state is set.
        this.onBindViewHolder(holder, position, items.get(position));
    }

    public abstract void onBindViewHolder(@NonNull VH holder, int position, ITEM item);

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items != null ? items.size() : 0;
    }

    /**
     * Set the list of items and notify the adapter.
     *
     * @param items the list of items.
     */
    public void setItemsAndNotify(List<ITEM> items) {
        this.items = items;
        if (this.selectionStateHolder != null) {
            // Stored positions refer to the old list, so they are cleared. The selected-by-default
            // flag still applies.
            this.selectionStateHolder.reset();
        }
        notifyDataSetChanged();
    }

    /**
     * With notify false, rows keep their old enabled state until the next rebind.
     */
    public void setItemSelectionEnabled(boolean itemSelectionEnabled, boolean notify){
        this.itemSelectionEnabled = itemSelectionEnabled;
        if(notify) {
            notifyDataSetChanged();
        }
    }

    @Deprecated
    public void setItemSelectionDisabled(boolean itemSelectionDisabled) {
        this.itemSelectionEnabled = !itemSelectionDisabled;
    }

    /**
     * Changes only the cap: single mode stays as set at construction, and rows are not rebound.
     */
    public void setMaxSelections(Integer maxSelections){
        this.maxSelections = maxSelections;
    }

    public CRecyclerView.SelectionStateHolder getSelectionStateHolder() {
        return this.selectionStateHolder;
    }

    public int getSelectedItemsCount() {
        return this.selectionStateHolder.getSelectedItemsCount();
    }

    public int getSelectedPosition() {
        return this.selectionStateHolder.getSelectedPosition();
    }

    public List<Integer> getSelectedPositions() {
        return this.selectionStateHolder.getSelectedPositions();
    }

    /**
     * Clear item selections and notify adapter.
      */
    public void clearSelections() {
        this.selectionStateHolder.reset();
        notifyDataSetChanged();
    }

    public boolean isItemAtPosSelected(int position) {
        return this.selectionStateHolder.isItemSelected(position);
    }

    public boolean isItemSelected(ITEM item){
        // Matches by equals and uses the first match, so duplicates share that position's state.
        if(item != null && items != null && !items.isEmpty() && items.contains(item)){
            int position = 0;
            for(ITEM lItem : items){
                if(item.equals(lItem)){
                    return selectionStateHolder.isItemSelected(position);
                }
                ++position;
            }
        }
        return false;
    }

    public boolean setItemSelected(ITEM item, boolean selected){
        // Deselecting is always allowed. Selecting in multi mode with a cap needs the current
        // count to be below maxSelections.
        if(item != null && items != null && !items.isEmpty() && items.contains(item)
            && this.isSelectable && this.itemSelectionEnabled
                && (!selected || this.selectionStateHolder.isSingleModeSelection() || this.maxSelections == null ||
                this.selectionStateHolder.getSelectedItemsCount() < this.maxSelections)){
            int position = 0;
            for(ITEM lItem : items){
                if(lItem.equals(item)){
                    return setItemAtPosSelected(position, selected);
                }
                ++position;
            }
        }
        return false;
    }

    /**
     * Select a given item.
     *
     * @param pos the index of the element to select.
     */
    public boolean setItemAtPosSelected(int pos, boolean selected) {
       if(items != null && !items.isEmpty() && pos >= 0 && pos <= items.size() - 1
               && this.isSelectable && this.itemSelectionEnabled
               && (!selected || this.selectionStateHolder.isSingleModeSelection() || this.maxSelections == null ||
                                        this.selectionStateHolder.getSelectedItemsCount() < this.maxSelections)) {
            // In single mode, both the previously selected row and the new one are redrawn.
            if(this.selectionStateHolder.isSingleModeSelection()) {
                Integer selectedPos = this.selectionStateHolder.getSelectedPosition();
                this.selectionStateHolder.setItemSelected(pos, selected);
                if(selectedPos != null && selectedPos != pos) {
                    notifyItemChanged(selectedPos);
                }
                notifyItemChanged(pos);
            } else {
                this.selectionStateHolder.setItemSelected(pos, selected);
                // With a cap, reaching or leaving it changes the enabled state of every unselected
                // row, so the whole list is rebound.
                if(this.maxSelections == null) {
                    notifyItemChanged(pos);
                } else {
                    notifyDataSetChanged();
                }
            }
            // Returns true only when state was written. Returns false for a position out of range,
            // a non-selectable adapter, disabled selection, or a reached cap.
            return true;
        }
        return false;
    }

    public List<ITEM> getSelectedItems() {
        List<ITEM> lstItems = new ArrayList<>();
        if(items != null && !items.isEmpty()){
            int pos = 0;
            for(ITEM item : items){
                // When selected-by-default is on, items with no stored state are included.
                if(this.selectionStateHolder.isItemSelected(pos++)) {
                    lstItems.add(item);
                }
            }
        }
        return lstItems;
    }

    public boolean isSelectable() {
        return isSelectable;
    }

    public boolean isAllSelectedByDefault() {
        return isAllSelectedByDefault;
    }

    public Integer getMaxSelections() {
        return maxSelections;
    }

    public boolean isItemSelectionEnabled() {
        return itemSelectionEnabled;
    }

    public boolean isItemSelectionDisabled() {
        return !itemSelectionEnabled;
    }

    public interface ListItemListener<ITEM> {
        /**
         * clicking on list item.
         *
         * @param item the clicked item.
         * @param pos  the clicked item index.
         */
        void onClickItem(ITEM item, int pos);

        /**
         * long clicking on list item.
         *
         * @param item the long clicked item.
         * @param pos  the long clicked item index.
         */
        void onLongClickItem(ITEM item, int pos);

        /**
         * item selection or deselection.
         *
         * @param item   the selected item.
         * @param pos    the selected item index.
         * @param select true if selected, false if deselected.
         */
        void onSelectItem(ITEM item, int pos, boolean select);
    }

    public static class BaseViewHolder<ITEM> extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        private ARecyclerViewAdapter<ITEM, ?> adapter;

        public BaseViewHolder(View itemView, ARecyclerViewAdapter<ITEM, ?> adapter) {
            super(itemView);
            this.adapter = adapter;
            // Listeners are attached only when there is something to report or select. Otherwise
            // the holder handles no clicks.
            if (adapter.listItemListener != null || adapter.isSelectable) {
                itemView.setOnClickListener(this);
                itemView.setOnLongClickListener(this);
            }
        }

        @Override
        public void onClick(View v) {
            int pos = getAdapterPosition();
            // NO_POSITION happens while the row is being removed or data is pending layout. The
            // click is dropped.
            if (pos == RecyclerView.NO_POSITION) {
                return;
            }
            if (adapter.isSelectable) {
                boolean select = !adapter.selectionStateHolder.isItemSelected(pos);
                adapter.setItemAtPosSelected(pos, select);
                if (adapter.listItemListener != null) {
                    adapter.listItemListener.onSelectItem(adapter.items.get(pos), pos, select);
                }
            } else if (adapter.listItemListener != null) {
                adapter.listItemListener.onClickItem(adapter.items.get(pos), pos);
            }
        }

        @Override
        public boolean onLongClick(View view) {
            // A long click is consumed only when a listener exists. Otherwise it passes on to
            // other handlers.
            if (adapter.listItemListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                int pos = getAdapterPosition();
                adapter.listItemListener.onLongClickItem(adapter.items.get(pos), pos);
                return true;
            } else {
                return false;
            }
        }
    }
}
