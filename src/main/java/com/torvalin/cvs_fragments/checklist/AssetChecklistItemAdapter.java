/*
 * Shows a list of checklist items in a RecyclerView and writes the user's edits straight back into
 * those same ChecklistItem objects. Each item's Type id picks the row layout: id 0 gives a row
 * with radio buttons for the condition, and id 1 gives a row with text fields. The two ViewHolder
 * classes are inner classes, so they reach the adapter's shared list and fragment directly. After
 * each edit they tell the fragment that an item changed. Binding detaches these listeners while it
 * fills a row, so that only real user input updates the model.
 */
package com.torvalin.cvs_fragments.checklist;

import android.content.res.ColorStateList;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.torvalin.cvs_fragments.R;
import com.torvalin.cvs_fragments.databinding.ChecklistInputItemBinding;
import com.torvalin.cvs_fragments.databinding.ChecklistPickItemBinding;

import java.util.List;

public class AssetChecklistItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference and not copied, so the holders' setters change the caller's items in
     * place.
     */
    private List<ChecklistItem> checkItems;
    private AChecklistFragment assetChecklistFragment;
    /**
     * Decides which condition radio buttons appear in each pick row; if it is null, all four are
     * hidden.
     */
    private List<ChecklistItem.ChecklistItemCondition> supportedItemConditions;

    AssetChecklistItemAdapter(List<ChecklistItem> checkItems, AChecklistFragment assetChecklistFragment, List<ChecklistItem.ChecklistItemCondition> supportedItemConditions) {
        this.checkItems = checkItems;
        this.assetChecklistFragment = assetChecklistFragment;
        this.supportedItemConditions = supportedItemConditions;
    }

    /**
     * Swaps in a new list and redraws every row, because no finer change events are sent.
     */
    public void setCheckItems(List<ChecklistItem> checkItems) {
        this.checkItems = checkItems;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        View itemView;
        switch (viewType) {
            case 0:
                itemView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.checklist_pick_item, parent, false);
                // Visibility is set once, when the row is inflated, since the supported conditions
                // are the same for every row.
                itemView.findViewById(R.id.ok).setVisibility(supportedItemConditions != null && supportedItemConditions.contains(ChecklistItem.ChecklistItemCondition.OK) ? View.VISIBLE : View.GONE);
                itemView.findViewById(R.id.warning).setVisibility(supportedItemConditions != null && supportedItemConditions.contains(ChecklistItem.ChecklistItemCondition.WARNING) ? View.VISIBLE : View.GONE);
                itemView.findViewById(R.id.error).setVisibility(supportedItemConditions != null && supportedItemConditions.contains(ChecklistItem.ChecklistItemCondition.ERROR) ? View.VISIBLE : View.GONE);
                itemView.findViewById(R.id.not_available).setVisibility(supportedItemConditions != null && supportedItemConditions.contains(ChecklistItem.ChecklistItemCondition.NOT_AVAILABLE) ? View.VISIBLE : View.GONE);

                viewHolder = new ViewHolderSelectState(itemView);
                break;
            case 1:
                itemView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.checklist_input_item, parent, false);
                viewHolder = new ViewHolderInput(itemView);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Holders are recycled, so every view state set below is reset for both branches and never
        // left from a previous item.
        final ChecklistItem checkItem = checkItems.get(position);
        switch (holder.getItemViewType()) {
            case 0:
                ViewHolderSelectState selectStateHolder = (ViewHolderSelectState) holder;
                selectStateHolder.binding.setCheckItem(checkItem);
                selectStateHolder.binding.itemDescription.setText(checkItem.getDescription());
                // The listener is removed first, because check or clearCheck would otherwise run
                // onCheckedChanged, which writes the condition back and calls the fragment as if
                // the user had tapped.
                selectStateHolder.binding.radioGroup.setOnCheckedChangeListener(null);
                int conditionId = vehiclePartConditionToId(checkItem.getPartCondition());
                // Generated view ids are positive, so the -1 that vehiclePartConditionToId returns
                // for no condition falls to clearCheck.
                if (conditionId > 0) {
                    selectStateHolder.binding.radioGroup.check(conditionId);
                } else {
                    selectStateHolder.binding.radioGroup.clearCheck();
                }
                selectStateHolder.binding.radioGroup.setOnCheckedChangeListener(selectStateHolder);

                // The layout's current constraints are cloned, changed and applied again on each
                // bind, so a row reused from an item with photos is laid out again without them.
                ConstraintSet constraintSet = new ConstraintSet();
                ConstraintLayout constraintLayout = (ConstraintLayout) selectStateHolder.binding.getRoot();
                constraintSet.clone(constraintLayout);

                // With photos, the comment icon sits just after the camera icon and is centred on
                // it, and the camera icon is tinted.
                if (checkItem.getPhotosDir() != null && !checkItem.getPhotosDir().isEmpty()) {
                    constraintSet.connect(R.id.comment_icon, ConstraintSet.START, R.id.camera_icon, ConstraintSet.END);
                    constraintSet.connect(R.id.comment_icon, ConstraintSet.TOP, R.id.camera_icon, ConstraintSet.TOP);
                    constraintSet.connect(R.id.comment_icon, ConstraintSet.BOTTOM, R.id.camera_icon, ConstraintSet.BOTTOM);

                    TypedValue typedValue = new TypedValue();
                    // The default tint comes from the theme attribute; resolveAttribute with
                    // resolveRefs true leaves the final colour value in data.
                    selectStateHolder.binding.getRoot().getContext().getTheme().resolveAttribute(R.attr.vehicleChecklistItemForegroundColor, typedValue, true);

                    int tintColor = typedValue.data;
                    // Any photo whose upload status is ERROR turns the camera icon red.
                    if (checkItem.hasPhotoUploadErrors()) {
                        tintColor = ContextCompat.getColor(selectStateHolder.binding.getRoot().getContext(), R.color.red);
                    }
                    ImageViewCompat.setImageTintList(selectStateHolder.binding.cameraIcon, ColorStateList.valueOf(tintColor));
                } else {
                    // Without photos, the old anchors to the camera icon are cleared, and the
                    // comment icon is placed under the description, 8 px in from its start edge.
                    constraintSet.clear(R.id.comment_icon, ConstraintSet.TOP);
                    constraintSet.clear(R.id.comment_icon, ConstraintSet.BOTTOM);
                    constraintSet.clear(R.id.comment_icon, ConstraintSet.START);
                    constraintSet.connect(R.id.comment_icon, ConstraintSet.START, R.id.item_description, ConstraintSet.START, 8);
                    constraintSet.connect(R.id.comment_icon, ConstraintSet.TOP, R.id.item_description, ConstraintSet.BOTTOM);
                }

                constraintSet.applyTo(constraintLayout);
                break;
            case 1:
                ViewHolderInput inputHolder = (ViewHolderInput) holder;
                // The listeners are removed before setText so that filling the fields does not run
                // afterTextChanged and store the shown text as input. Removing them first also
                // means each field has only one registration when they are added back below.
                inputHolder.binding.itemDescription.removeTextChangedListener(inputHolder);
                inputHolder.binding.itemInput.removeTextChangedListener(inputHolder);
                inputHolder.binding.unit.removeTextChangedListener(inputHolder);
                inputHolder.binding.itemDescription.setText(checkItem.getDescription());
                inputHolder.binding.itemInput.setText(checkItem.getInput());
                inputHolder.binding.unit.setText(checkItem.getUnit());
                inputHolder.binding.itemDescription.addTextChangedListener(inputHolder);
                inputHolder.binding.itemInput.addTextChangedListener(inputHolder);
                inputHolder.binding.unit.addTextChangedListener(inputHolder);
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Uses Type.getId rather than the ordinal; onCreateViewHolder handles the values 0 and 1.
        return checkItems.get(position).getType().getId();
    }

    @Override
    public int getItemCount() {
        // A null list shows as an empty list.
        return checkItems != null ? checkItems.size() : 0;
    }

    /**
     * Maps a condition to the id of its radio button. For example, WARNING maps to R.id.warning,
     * and null maps to -1.
     */
    private int vehiclePartConditionToId(ChecklistItem.ChecklistItemCondition partCondition) {
        if (partCondition != null) {
            switch (partCondition) {
                case NOT_AVAILABLE:
                    return R.id.not_available;
                case OK:
                    return R.id.ok;
                case WARNING:
                    return R.id.warning;
                case ERROR:
                    return R.id.error;
                default:
                    return -1;
            }
        }
        return -1;
    }

    /**
     * Does the reverse of vehiclePartConditionToId. Any id that is not one of the four buttons,
     * such as the -1 a RadioGroup reports when it is cleared, gives null.
     */
    private ChecklistItem.ChecklistItemCondition pickedItemIdToVehiclePart(int itemId) {
        ChecklistItem.ChecklistItemCondition partCondition = null;
        if (itemId == R.id.error) {
            partCondition = ChecklistItem.ChecklistItemCondition.ERROR;
        } else if (itemId == R.id.warning) {
            partCondition = ChecklistItem.ChecklistItemCondition.WARNING;
        } else if (itemId == R.id.ok) {
            partCondition = ChecklistItem.ChecklistItemCondition.OK;
        } else if (itemId == R.id.not_available) {
            partCondition = ChecklistItem.ChecklistItemCondition.NOT_AVAILABLE;
        }
        return partCondition;
    }

    /**
     * Pick row. A change of radio button updates the item's condition, and a tap on the row only
     * reports the item to the fragment.
     */
    class ViewHolderSelectState extends RecyclerView.ViewHolder implements RadioGroup.OnCheckedChangeListener, View.OnClickListener {

        private ChecklistPickItemBinding binding;

        ViewHolderSelectState(@NonNull View itemView) {
            super(itemView);
            binding = ChecklistPickItemBinding.bind(itemView);
            binding.radioGroup.setOnCheckedChangeListener(this);
            binding.getRoot().setOnClickListener(this);
        }

        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int itemId) {
            // The position is looked up at event time, not captured at bind, because recycled
            // holders move between items.
            int position = getAdapterPosition();
            checkItems.get(position).setPartCondition(pickedItemIdToVehiclePart(itemId));
            // The fragment is told about the model change first and then gets the click callback
            // for the same item.
            assetChecklistFragment.onCheckItemChanged();
            assetChecklistFragment.onCheckItemClicked(checkItems.get(position), position);
        }

        @Override
        public void onClick(View view) {
            int position = getAdapterPosition();
            assetChecklistFragment.onCheckItemClicked(checkItems.get(position), position);
        }

    }

    /**
     * Input row. A text change in any field this holder watches is stored as the item's input.
     */
    class ViewHolderInput extends RecyclerView.ViewHolder implements TextWatcher {

        private ChecklistInputItemBinding binding;

        ViewHolderInput(@NonNull View itemView) {
            super(itemView);
            binding = ChecklistInputItemBinding.bind(itemView);
            // Only the input field is watched from creation; onBindViewHolder attaches the watcher
            // to the description and unit fields as well.
            binding.itemInput.addTextChangedListener(this);
        }

        @Override
        public void afterTextChanged(Editable text) {
            // The whole current text replaces the item's input on every edit, then the fragment is
            // told about it.
            checkItems.get(getAdapterPosition()).setInput(text.toString());
            assetChecklistFragment.onCheckItemChanged();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

    }

}
