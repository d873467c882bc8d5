/*
 * Shows a list of items in a RecyclerView, with an optional search box and optional barcode-scan
 * button, and reports user actions to a Listener. Callers configure it through Builder, which
 * writes every option into the argument Bundle; onViewCreated reads that Bundle back, sets up the
 * search UI, and creates the SelectListAdapter. Typed search text is debounced by EditTextWatcher
 * and passed to the listener along with a flag saying whether it is long enough. Item taps and the
 * confirm action also go to the listener. setListener must be called before any item is selected
 * or confirmed, because those paths call the listener without a null check.
 */
package com.torvalin.cvs_fragments;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.torvalin.cvs_fragments.databinding.FragmentSelectListBinding;
import com.torvalin.cvs_resources.views.ARecyclerViewAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import timber.log.Timber;

public class SelectListFragment extends CVSFragment implements ARecyclerViewAdapter.ListItemListener<SelectListFragment.Item> {

    public static final String ARG_ITEM_LIST = "item_list";
    public static final String ARG_MIN_CHARS = "min_chars";
    public static final String ARG_MULTISELECT = "multiselect";
    public static final String ARG_SEARCH = "search";
    public static final String ARG_SEARCH_HINT_TEXT = "search_hint_text";
    public static final String ARG_NO_DATA_TEXT = "no_data_text";
    public static final String ARG_BARCODE_SCAN_ENABLED = "com.torvalin.cvs_fragments.BARCODE_SCAN_ENABLED";
    public static final String ARG_MAX_SELECTIONS = "com.torvalin.cvs_fragments.MAX_SELECTIONS";

    private FragmentSelectListBinding binding;
    /**
     * Loaded from ARG_ITEM_LIST in onViewCreated and replaced by setItems; the adapter is built
     * from this list.
     */
    private ArrayList<Item> items;
    private boolean multiSelect = false;
    private SelectListAdapter selectListAdapter;
    private Listener listener;
    /**
     * Defaults to 0 when the argument is absent, whereas Builder writes 1 unless told otherwise.
     */
    private int minCharsToStartSearch = 0;


    /**
     * Lombok generates accessors, equals and hashCode; the constructor parameters follow field
     * order (_id, icon, name, enabled). Serializable lets a list of items travel inside the
     * argument Bundle.
     */
    @Data
    @AllArgsConstructor
    public static class Item implements Serializable {
        private int _id;
        private int icon;
        private String name;
        private boolean enabled;
    }

    /**
     * Collects options and turns them into fragment arguments in build(); any setter left uncalled
     * keeps the default shown on its field.
     */
    public static class Builder {
        private List<Item> items;
        private int minCharsToExecSearch = 1;
        private boolean useMultiSelect;
        private boolean useSearch;
        private String searchHintText = "";
        private String noDataText = "";
        /**
         * Null means no limit is written to the arguments, so onViewCreated also sees null here
         * unless single-select forces 1.
         */
        private Integer maxSelections = null;
        private boolean barcodeScanEnabled = false;

        public Builder(List<Item> items) {
            this.items = items;
        }

        public SelectListFragment.Builder setItems(List<Item> items) {
            this.items = items;
            return this;
        }

        public SelectListFragment.Builder setMinCharsToExecSearch(int minCharsToExecSearch) {
            this.minCharsToExecSearch = minCharsToExecSearch;
            return this;
        }

        @Deprecated
        public SelectListFragment.Builder setUseMultiSelect(boolean useMultiSelect) {
            this.useMultiSelect = useMultiSelect;
            return this;
        }

        public SelectListFragment.Builder setUseSearch(boolean useSearch) {
            this.useSearch = useSearch;
            return this;
        }

        public SelectListFragment.Builder setSearchHintText(String searchHintText) {
            this.searchHintText = searchHintText;
            return this;
        }

        public SelectListFragment.Builder setNoDataText(String noDataText) {
            this.noDataText = noDataText;
            return this;
        }

        public SelectListFragment.Builder setMaxSelections(Integer maxSelections) {
            this.maxSelections = maxSelections;
            return this;
        }

        public SelectListFragment.Builder setBarcodeScanEnabled(boolean barcodeScanEnabled) {
            this.barcodeScanEnabled = barcodeScanEnabled;
            return this;
        }

        /**
         * Each call creates a new fragment with a new Bundle, so one builder can produce several
         * independent fragments.
         */
        public SelectListFragment build() {
            SelectListFragment f = new SelectListFragment();
            Bundle args = new Bundle();

            // The items are copied into an ArrayList because putSerializable needs a Serializable
            // value and the caller's List type may not be one. A null list writes no key, leaving
            // items unset in onViewCreated.
            if (items != null) args.putSerializable(ARG_ITEM_LIST, new ArrayList<>(items));
            args.putInt(ARG_MIN_CHARS, minCharsToExecSearch);
            args.putBoolean(ARG_MULTISELECT, useMultiSelect);
            args.putBoolean(ARG_SEARCH, useSearch);
            args.putString(ARG_SEARCH_HINT_TEXT, searchHintText);
            args.putString(ARG_NO_DATA_TEXT, noDataText);
            args.putBoolean(ARG_BARCODE_SCAN_ENABLED, barcodeScanEnabled);
            if (maxSelections != null) args.putInt(ARG_MAX_SELECTIONS, maxSelections);

            f.setArguments(args);
            return f;
        }
    }

    public SelectListFragment() {
    }

    public interface Listener {
        void onItemsSelected(List<Item> selectedItems);
        void onItemClick(int position, SelectListFragment.Item item);
        void onSearchExecute(boolean valid, String searchValue);
        void onClickBarcodeScan();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Also writes the list into the arguments, so a view created later (for example after
     * recreation) starts with this list instead of the one from build. getArguments() must be
     * non-null, which holds for fragments made by Builder. The adapter is refreshed only if the
     * view already exists.
     */
    public void setItems(ArrayList<Item> items) {
        this.items = items;
        getArguments().putSerializable(ARG_ITEM_LIST, items);
        if (selectListAdapter != null) selectListAdapter.setItemsAndNotify(items);
    }

    public SelectListAdapter getAdapter() {
        return this.selectListAdapter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentSelectListBinding.inflate(inflater, container, false);
        // Registers this fragment as the binding's handler, which gives the layout's bindings
        // access to methods such as onClickConfirm.
        binding.setHandler(this);

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        RecyclerView selectListRvItems = binding.selectListRvItems;
        Integer maxSelections = null;
        String searchHintText = null;
        String noDataText = null;
        boolean useSearch = false;
        boolean barcodeScanEnabled = false;

        if (getArguments() != null) {
            if (getArguments().containsKey(ARG_ITEM_LIST)) this.items = (ArrayList<Item>) getArguments().getSerializable(ARG_ITEM_LIST);
            if (getArguments().containsKey(ARG_MIN_CHARS)) this.minCharsToStartSearch = getArguments().getInt(ARG_MIN_CHARS);
            if (getArguments().containsKey(ARG_MULTISELECT)) this.multiSelect = getArguments().getBoolean(ARG_MULTISELECT);
            if (getArguments().containsKey(ARG_MAX_SELECTIONS)) maxSelections = getArguments().getInt(ARG_MAX_SELECTIONS);

            useSearch = getArguments().getBoolean(ARG_SEARCH);
            searchHintText = getArguments().getString(ARG_SEARCH_HINT_TEXT);
            noDataText = getArguments().getString(ARG_NO_DATA_TEXT);
            // Fragments built without Builder may lack this key, so false is the fallback.
            barcodeScanEnabled = getArguments().getBoolean(ARG_BARCODE_SCAN_ENABLED, false);
        }

        if (useSearch) {
            if (searchHintText != null) binding.selectListEdSearch.setHint(searchHintText);
            binding.searchContainer.setVisibility(View.VISIBLE);
            binding.selectListEdSearch.addTextChangedListener(new EditTextWatcher(binding.selectListEdSearch, 500));
            binding.selectListEdSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    Timber.d("Focus: %s", hasFocus);
                    // Losing focus hides the keyboard. onSelectItem and onItemClick clear the
                    // field's focus, so selecting an item also hides the keyboard.
                    if(!hasFocus) {
                        InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                }
            });
            binding.selectListEdSearch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Timber.d("Click");
                    binding.selectListEdSearch.setCursorVisible(true);
                }
            });
            // When search is shown, the field receives focus and the keyboard opens immediately,
            // so the user can type without tapping first.
            binding.selectListEdSearch.requestFocus();
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(binding.selectListEdSearch, InputMethodManager.SHOW_FORCED);

            // Barcode scanning turns the search icon into a scan button. This happens only when
            // search is on, because the icon sits inside the search container.
            if(barcodeScanEnabled) {
                binding.searchIcon.setImageResource(R.drawable.ic_scan_barcode);
                binding.searchIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) listener.onClickBarcodeScan();
                    }
                });
            }
        } else {
            binding.searchContainer.setVisibility(View.GONE);
        }

        // Single-select ignores any configured limit. For example, multiSelect false with
        // maxSelections 3 gives the adapter 1.
        if(!this.multiSelect) {
            maxSelections = 1;
        }

        selectListRvItems.setAdapter( this.selectListAdapter = new SelectListAdapter(items, this, maxSelections) );

        if (noDataText != null) binding.noDataLayout.setText(noDataText);
    }

    @Override
    public void onSelectItem(Item item, int position, boolean selected) {
        Timber.d("selected item: %s", item);
        listener.onItemClick(position, item);
        binding.selectListEdSearch.clearFocus();
        binding.selectListEdSearch.setCursorVisible(false);
    }


    /**
     * Debounces typing: each edit cancels any pending report and schedules a new one responseDelay
     * ms later, so only the last edit in a burst reaches the listener.
     */
    class EditTextWatcher implements TextWatcher {

        private final EditText editText;
        private SendToListenerRunnable sendToListenerRunnable = new SendToListenerRunnable();
        private final long responseDelay;

        private boolean valid;
        private String searchValue;

        public EditTextWatcher(EditText editText, long responseDelay) {
            this.editText = editText;
            this.responseDelay = responseDelay;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Removes the pending runnable so that an earlier edit cannot fire once a newer one
            // has arrived.
            if (this.sendToListenerRunnable != null) this.editText.removeCallbacks(sendToListenerRunnable);

            // Short input is marked invalid and greyed out with the theme's hint colour. With
            // minCharsToStartSearch 3, typing "ab" reports (false, "") after 500 ms, while "abc"
            // reports (true, "abc") in the normal edit-text colour.
            if (s == null || s.length() < SelectListFragment.this.minCharsToStartSearch) {
                valid = false;
                searchValue = "";
                this.editText.setTextColor(getDefaultColor(SelectListFragment.this.getContext(), android.R.attr.textColorHint));
            } else {
                valid = true;
                searchValue = s.toString();
                this.editText.setTextColor(getDefaultColor(SelectListFragment.this.getContext(), android.R.attr.editTextColor));
            }

            // call runnable after responseDelay ms
            this.editText.postDelayed(sendToListenerRunnable, responseDelay);
        }

        class SendToListenerRunnable implements Runnable {
            @Override
            public void run() {
                // Reads valid and searchValue when it runs rather than when it was posted. Because
                // the same runnable instance is reused, it always reports the latest edit.
                if (listener != null) listener.onSearchExecute(valid, searchValue);
            }
        }
    }


    /**
     * Resolves a colour attribute from the context's theme. getColor returns 0 if the attribute
     * has no value. The TypedArray is recycled in finally so it is released even if getColor
     * throws.
     */
    public static int getDefaultColor(final Context context, final int id) {
        final TypedArray a = context.getTheme().obtainStyledAttributes(new int[] { id });
        try {
            return a.getColor(0, 0);
        }
        finally {
            a.recycle();
        }
    }

    @Override
    public void onClickItem(Item item, int position) {}
    /**
     * Does the same as onSelectItem: notifies the listener, clears the search field's focus and
     * hides its cursor.
     */
    public void onItemClick(int position, Item item) {
        Timber.d("selected item: %s", item);
        listener.onItemClick(position, item);
        binding.selectListEdSearch.clearFocus();
        binding.selectListEdSearch.setCursorVisible(false);

    }
    @Override
    public void onLongClickItem(Item item, int position) {}
    /**
     * Passes the adapter's current selection to the listener. Requires onViewCreated to have run,
     * since it uses selectListAdapter, and requires a listener to be set.
     */
    public void onClickConfirm(View view) {
        Timber.d("selected count = %d", selectListAdapter.getSelectionStateHolder().getSelectedItemsCount());
        listener.onItemsSelected( selectListAdapter.getSelectedItems() );
    }

}
