/*
 * Binds each SelectListFragment.Item to a fragment_select_list_item row, showing its name and,
 * when it has one, its icon. The item list, the parent fragment and selectLimit are passed
 * unchanged to ARecyclerViewAdapter.
 */
package com.torvalin.cvs_fragments;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torvalin.cvs_fragments.databinding.FragmentSelectListItemBinding;
import com.torvalin.cvs_resources.views.ARecyclerViewAdapter;

import java.util.List;

public class SelectListAdapter extends ARecyclerViewAdapter<SelectListFragment.Item, SelectListAdapter.ViewHolder> {

    SelectListAdapter(List<SelectListFragment.Item> itemList, SelectListFragment parent, Integer selectLimit) {
        super(itemList, parent, true, false, selectLimit);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_select_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position, SelectListFragment.Item item) {
        holder.binding.selectListText.setText(item.getName());
        // An icon of 0 hides the image view, so the row shows only text.
        holder.binding.selectListImage.setVisibility(item.getIcon() == 0 ? View.GONE : View.VISIBLE);
        holder.binding.selectListImage.setImageResource(item.getIcon());
    }

    class ViewHolder extends BaseViewHolder<SelectListFragment.Item> {
        private FragmentSelectListItemBinding binding;

        ViewHolder(View itemView) {
            super(itemView, SelectListAdapter.this);
            // The binding is made from the row view that is already inflated rather than inflating
            // it again.
            binding = FragmentSelectListItemBinding.bind(itemView);

        }
    }
}
