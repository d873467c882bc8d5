/*
 * Shows a bottom sheet dialog with an optional title and subtitle, a vertical list of items and an
 * optional apply-to-all checkbox. newInstance packs all inputs into the fragment's arguments
 * Bundle, and onCreateView inflates the data binding and registers the fragment as its handler.
 * onViewCreated then reads the arguments back to fill the views and attach an ItemAdapter. Tapping
 * a row reports its position, its Item and the checkbox state to the Listener, then closes the
 * sheet.
 */
package com.torvalin.cvs_fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvalin.cvs_fragments.databinding.FragmentItemListDialogBinding;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.io.Serializable;
import java.util.ArrayList;

import lombok.AllArgsConstructor;
import lombok.Data;

public class ItemListDialogFragment extends BottomSheetDialogFragment {

    /**
     * Argument keys shared by newInstance, which writes them, and onViewCreated, which reads them.
     */
    public static final String ARG_ITEM_LIST = "item_list";
    public static final String ARG_USE_APPLY_ALL = "use_apply_all";
    public static final String ARG_TITLE = "title";
    public static final String ARG_SUBTITLE = "subtitle";
    protected FragmentItemListDialogBinding binding;
    /**
     * Filled from the arguments in onViewCreated, so getItems returns null before the view is
     * created.
     */
    private ArrayList<Item> items;
    public interface Listener {
        void onItemClicked(int position, Item item, boolean applyAll);
    }
    /**
     * Optional and set through setListener; with no listener, a tap on a row neither reports nor
     * dismisses.
     */
    private Listener listener;
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Serializable so that an ArrayList of items can travel in the arguments Bundle through
     * putSerializable. The Lombok constructor takes _id, icon, name and enabled in field order.
     * icon is a drawable resource id shown left of the name, and 0 shows none.
     */
    @AllArgsConstructor
    @Data
    public static class Item implements Serializable {
        private int _id;
        private int icon;
        private String name;
        private boolean enabled;

        // getters
        public int get_id() {
            return _id;
        }

        public int getIcon() {
            return icon;
        }

        public String getName() {
            return name;
        }

        public boolean isEnabled() {
            return enabled;
        }
    }
    public ArrayList<Item> getItems() {
        return this.items;
    }


    public static ItemListDialogFragment newInstance(String title, String subtitle, ArrayList<Item> itemList) {
        // Defaults useApplyAll to false, so the checkbox wrapper stays hidden.
        return newInstance(title, subtitle, false, itemList);
    }

    public static ItemListDialogFragment newInstance(String title, String subtitle, Boolean useApplyAll, ArrayList<Item> itemList) {
        final ItemListDialogFragment fragment = new ItemListDialogFragment();
        final Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putString(ARG_SUBTITLE, subtitle);
        args.putBoolean(ARG_USE_APPLY_ALL, useApplyAll);
        args.putSerializable(ARG_ITEM_LIST, itemList);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        binding = FragmentItemListDialogBinding.inflate(inflater, container, false);
        binding.setHandler(this);

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // TITLE
        final String title = getArguments().getString(ARG_TITLE);
        // A null title or subtitle hides its view instead of showing an empty line.
        binding.itemListTvTitle.setVisibility(title == null ? View.GONE : View.VISIBLE);
        binding.itemListTvTitle.setText(title);

        // SUBTITLE
        final String subtitle = getArguments().getString(ARG_SUBTITLE);
        binding.itemListTvSubtitle.setVisibility(subtitle == null ? View.GONE : View.VISIBLE);
        binding.itemListTvSubtitle.setText(subtitle);

        // USE APPLY ALL
        binding.itemListLlCbWrapper.setVisibility(getArguments().getBoolean(ARG_USE_APPLY_ALL, false) ?
                View.VISIBLE : View.GONE);

        // RECYCLER_VIEW
        final RecyclerView listView = binding.itemListList;
        listView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Stored in items before the adapter is built, because getItems supplies the adapter's
        // list.
        items = (ArrayList<Item>) getArguments().getSerializable(ARG_ITEM_LIST);
        listView.setAdapter(new ItemAdapter(this.getItems()));
    }

    private class ItemAdapter extends RecyclerView.Adapter<ViewHolder> {

        private final ArrayList<Item> itemList;

        ItemAdapter(ArrayList<Item> itemList) {
            this.itemList = itemList;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()), parent);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            final Item item = itemList.get(position);
            holder.text.setText(item.getName());
            holder.text.setCompoundDrawablesWithIntrinsicBounds(item.getIcon(), 0, 0, 0);
            // The Item is kept on the view's tag so the click handler can hand it to the listener
            // without looking it up in the list.
            holder.text.setTag(item);
            holder.text.setEnabled(item.isEnabled());
        }

        @Override
        public int getItemCount() {
            return itemList.size();
        }

    }

    /**
     * Non-static inner class so the click handler can reach the fragment's listener, binding and
     * dismiss.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {

        final TextView text;

        ViewHolder(LayoutInflater inflater, ViewGroup parent) {
            super(inflater.inflate(R.layout.fragment_item_list_dialog_item, parent, false));
            text = itemView.findViewById(R.id.text);

            text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        // getAdapterPosition gives the row's position at tap time, and the
                        // checkbox is also read at this moment, so the listener sees its state as
                        // of the tap.
                        listener.onItemClicked(getAdapterPosition(),
                                (Item) text.getTag(),
                                binding.itemListCbApplyToAll.isChecked());
                        // The sheet closes only after the listener returns.
                        dismiss();
                    }
                }
            });
        }
    }
}
