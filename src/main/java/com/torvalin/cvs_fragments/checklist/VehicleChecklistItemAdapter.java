/*
 * Shows checklist items as rows in three layouts, chosen by the item type id: a radio group for
 * picking a condition, a text field with a unit, and a date field that opens a date picker. Edits
 * are written straight into the ChecklistItem objects held in checkItems, and the fragment is told
 * through onCheckItemChanged. Condition picks and taps on a condition row also call
 * onCheckItemClicked. Before showing an item's values, binding detaches each row's listener, so
 * that setting those values does not count as a user edit.
 */
package com.torvalin.cvs_fragments.checklist;

import android.app.DatePickerDialog;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.torvalin.cvs_fragments.R;
import com.torvalin.cvs_fragments.databinding.ChecklistInputDateItemBinding;
import com.torvalin.cvs_fragments.databinding.ChecklistInputItemBinding;
import com.torvalin.cvs_fragments.databinding.ChecklistPickItemBinding;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import timber.log.Timber;

@Deprecated
public class VehicleChecklistItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference and replaced through setCheckItems; getItemCount treats a null list as
     * empty.
     */
    private List<ChecklistItem> checkItems;
    /**
     * Default-style date format for the current locale, used both to show stored dates and to
     * parse the stored input string back into the picker's starting date.
     */
    private final DateFormat dateFormatInstance = DateFormat.getDateInstance();

    private AChecklistFragment vehicleChecklistFragment;

    /**
     * These parameters are used to show/hide the different item conditions in the check item list.
     */
    @Nullable
    private List<ChecklistItem.ChecklistItemCondition> supportedItemConditions;

    /**
     * A null supportedItemConditions hides all four condition buttons in every condition row.
     */
    VehicleChecklistItemAdapter(List<ChecklistItem> checkItems, AChecklistFragment fragment,
            @Nullable
            final List<ChecklistItem.ChecklistItemCondition> supportedItemConditions) {
        this.checkItems = checkItems;
        this.vehicleChecklistFragment = fragment;
        this.supportedItemConditions = supportedItemConditions;
    }

    public void setCheckItems(List<ChecklistItem> checkItems) {
        this.checkItems = checkItems;
        // Rebinds every row, because the whole list may have changed.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;

        // The view type comes from getItemViewType, which is the item type id: 0 is a condition
        // picker, 1 is a text input and 2 is a date input.
        switch (viewType) {
            case 0:
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.checklist_pick_item, parent, false);

                // Button visibility is set once, when the holder is created, and is not touched
                // again on bind; this works because the supported conditions stay fixed for the
                // life of the adapter.
                View okItem = view.findViewById(R.id.ok);
                okItem.setVisibility(supportedItemConditions != null && supportedItemConditions.contains(ChecklistItem.ChecklistItemCondition.OK) ? View.VISIBLE : View.GONE);

                View warningItem = view.findViewById(R.id.warning);
                warningItem.setVisibility(supportedItemConditions != null && supportedItemConditions.contains(ChecklistItem.ChecklistItemCondition.WARNING) ? View.VISIBLE : View.GONE);

                View errorItem = view.findViewById(R.id.error);
                errorItem.setVisibility(supportedItemConditions != null && supportedItemConditions.contains(ChecklistItem.ChecklistItemCondition.ERROR) ? View.VISIBLE : View.GONE);

                View notAvailableItem = view.findViewById(R.id.not_available);
                notAvailableItem.setVisibility(supportedItemConditions != null && supportedItemConditions.contains(ChecklistItem.ChecklistItemCondition.NOT_AVAILABLE) ? View.VISIBLE : View.GONE);

                holder = new ViewHolderSelectState(view);
                break;
            case 1:
                View view2 = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.checklist_input_item, parent, false);
                holder = new ViewHolderInput(view2);
                break;
            case 2:
                View view3 = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.checklist_input_date_item, parent, false);
                holder = new ViewHolderInputDate(view3);
                break;
        }
        return holder;
    }

    /**
     * Row for choosing a condition: a radio choice writes the condition into the item, and a tap
     * on the row reports a click.
     */
    class ViewHolderSelectState extends RecyclerView.ViewHolder
            implements RadioGroup.OnCheckedChangeListener, View.OnClickListener {
        private ChecklistPickItemBinding binding;

        ViewHolderSelectState(@NonNull View itemView) {
            super(itemView);
            binding = ChecklistPickItemBinding.bind(itemView);
            binding.radioGroup.setOnCheckedChangeListener(this);


            binding.getRoot().setOnClickListener(this);
        }

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {

            // The holder's current position in checkItems, used to find the item that this row
            // shows now.
            final int adapterPosition = getAdapterPosition();

            // Maps the checked button id back to a condition; an id outside the four buttons gives
            // null.
            checkItems.get(adapterPosition).setPartCondition(pickedItemIdToVehiclePart(checkedId));
            // The change is reported first, so the click callback receives the item with its
            // condition already updated.
            vehicleChecklistFragment.onCheckItemChanged();
            vehicleChecklistFragment.onCheckItemClicked(checkItems.get(adapterPosition), adapterPosition);
        }

        @Override
        public void onClick(View v) {
            final int adapterPosition = getAdapterPosition();

            vehicleChecklistFragment.onCheckItemClicked(checkItems.get(adapterPosition), adapterPosition);
        }
    }

    /**
     * Row for free-text input, whose watcher copies every edit into the item.
     */
    class ViewHolderInput extends RecyclerView.ViewHolder implements TextWatcher {
        private ChecklistInputItemBinding binding;

        ViewHolderInput(@NonNull View itemView) {
            super(itemView);
            binding = ChecklistInputItemBinding.bind(itemView);

            binding.itemInput.addTextChangedListener(this);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Stores the whole current text rather than the change, so the item always matches the
            // field.
            checkItems.get(getBindingAdapterPosition()).setInput(s.toString());
            vehicleChecklistFragment.onCheckItemChanged();
        }
    }

    /**
     * Row whose date field opens a DatePickerDialog on tap and stores the picked date in the item.
     */
    class ViewHolderInputDate extends RecyclerView.ViewHolder {
        private ChecklistInputDateItemBinding binding;

        ViewHolderInputDate(@NonNull View itemView) {
            super(itemView);
            binding = ChecklistInputDateItemBinding.bind(itemView);

            binding.itemInputDate.setOnClickListener(v -> {
                // The item is captured when the tap happens, and the picker callback later writes
                // to this same object.
                final ChecklistItem item = checkItems.get(getBindingAdapterPosition());
                final String dateString = item.getInput();
                // Today is the starting date when the input is empty or cannot be parsed; a parse
                // failure is only logged.
                Date initialDate = new Date();
                if (!TextUtils.isEmpty(dateString)) {
                    try {
                        initialDate = dateFormatInstance.parse(dateString);
                    } catch (Exception e) {
                        Timber.e(e);
                    }
                }

                Calendar calendar = Calendar.getInstance();
                calendar.setTime(initialDate);

                DatePickerDialog.OnDateSetListener onDateSetListener =
                        (view, year, month, dayOfMonth) -> {
                            Calendar c = Calendar.getInstance();
                            // Only year, month and day are set, so the time of day stays as the
                            // current time.
                            c.set(year, month, dayOfMonth);
                            item.setInputDate(c.getTime());
                            // Rebinding makes onBindViewHolder format the new date into the
                            // field's text.
                            notifyItemChanged(getBindingAdapterPosition());
                            vehicleChecklistFragment.onCheckItemChanged();
                        };

                // Calendar months are zero-based, as DatePickerDialog expects, so they are passed
                // through unchanged.
                DatePickerDialog dialog = new DatePickerDialog(itemView.getContext(),
                        R.style.VehicleChecklistDatePickerStyle,
                        onDateSetListener, calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));
                dialog.show();
            });
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ChecklistItem checklistItem = checkItems.get(position);
        switch (holder.getItemViewType()) {
            case 0:
                ViewHolderSelectState viewHolder = (ViewHolderSelectState) holder;

                viewHolder.binding.setCheckItem(checklistItem);
                viewHolder.binding.itemDescription.setText(checklistItem.getDescription());

                // Without detaching the listener, check or clearCheck would fire onCheckedChanged,
                // which writes back into the item and notifies the fragment during binding.
                viewHolder.binding.radioGroup.setOnCheckedChangeListener(null);
                int checkedId = vehiclePartConditionToId(checklistItem.getPartCondition());
                // vehiclePartConditionToId gives -1 for no condition, and resource ids are
                // positive, so the test separates "nothing picked" from a real button.
                if (checkedId > 0) {
                    viewHolder.binding.radioGroup.check(checkedId);
                } else {
                    viewHolder.binding.radioGroup.clearCheck();
                }
                viewHolder.binding.radioGroup.setOnCheckedChangeListener(viewHolder);

                // Constraints are cloned from the current layout on each bind, because a recycled
                // row may still carry the placement set for an earlier item.
                ConstraintSet set = new ConstraintSet();
                final ConstraintLayout constraintLayout =
                        (ConstraintLayout) viewHolder.binding.getRoot();
                set.clone(constraintLayout);

                // With photos, the comment icon sits to the right of the camera icon, centred on
                // it vertically, and the camera icon is tinted.
                if (checklistItem.getPhotosDir() != null
                        && !checklistItem.getPhotosDir().isEmpty()) {
                    set.connect(R.id.comment_icon, ConstraintSet.START,
                            R.id.camera_icon, ConstraintSet.END);
                    set.connect(R.id.comment_icon, ConstraintSet.TOP,
                            R.id.camera_icon, ConstraintSet.TOP);
                    set.connect(R.id.comment_icon, ConstraintSet.BOTTOM,
                            R.id.camera_icon, ConstraintSet.BOTTOM);

                    TypedValue typedValue = new TypedValue();
                    Resources.Theme theme = viewHolder.binding.getRoot().getContext().getTheme();
                    // Resolved with references followed, so typedValue.data holds the theme's
                    // foreground colour itself.
                    theme.resolveAttribute(R.attr.vehicleChecklistItemForegroundColor, typedValue, true);
                    @ColorInt int color = typedValue.data;
                    // Red replaces the theme colour when the item reports photo upload errors.
                    if (checklistItem.hasPhotoUploadErrors()) {
                        color = ContextCompat.getColor(viewHolder.binding.getRoot().getContext(), R.color.red);
                    }

                    ImageViewCompat.setImageTintList(viewHolder.binding.cameraIcon,
                            ColorStateList.valueOf(color));
                } else {
                    // The anchors to the camera icon are cleared before the comment icon is placed
                    // under the description with an 8 px start margin.
                    set.clear(R.id.comment_icon, ConstraintSet.TOP);
                    set.clear(R.id.comment_icon, ConstraintSet.BOTTOM);
                    set.clear(R.id.comment_icon, ConstraintSet.START);

                    set.connect(R.id.comment_icon, ConstraintSet.START,
                            R.id.item_description, ConstraintSet.START, 8);
                    set.connect(R.id.comment_icon, ConstraintSet.TOP,
                            R.id.item_description, ConstraintSet.BOTTOM);
                }
                set.applyTo(constraintLayout);

                // The divider is hidden on the last row but still takes up space; for example,
                // with 5 items, position 4 gets INVISIBLE.
                viewHolder.binding.dividerLine.setVisibility(
                        position + 1 == checkItems.size() ? View.INVISIBLE : View.VISIBLE);

                break;
            case 1:
                ViewHolderInput viewHolderInput = (ViewHolderInput) holder;
                // The watcher is removed so that setText does not run afterTextChanged, which
                // would write the shown text back and notify the fragment.
                viewHolderInput.binding.itemInput.removeTextChangedListener(viewHolderInput);

                viewHolderInput.binding.itemDescription.setText(checklistItem.getDescription());
                viewHolderInput.binding.itemInput.setText(checklistItem.getInput());
                viewHolderInput.binding.unit.setText(checklistItem.getUnit());

                viewHolderInput.binding.itemInput.addTextChangedListener(viewHolderInput);
                viewHolderInput.binding.dividerLine.setVisibility(
                        position + 1 == checkItems.size() ? View.INVISIBLE : View.VISIBLE);
                break;
            case 2:
                ViewHolderInputDate viewHolderInputDate = (ViewHolderInputDate) holder;
                viewHolderInputDate.binding.itemDescription.setText(checklistItem.getDescription());
                // Formatted with the same DateFormat that the picker uses for parsing; a null date
                // empties the field.
                if (checklistItem.getInputDate() != null) {
                    viewHolderInputDate.binding.itemInputDate.setText(
                            dateFormatInstance.format(checklistItem.getInputDate()));
                } else {
                    viewHolderInputDate.binding.itemInputDate.setText(null);
                }
                viewHolderInputDate.binding.dividerLine.setVisibility(
                        position + 1 == checkItems.size() ? View.INVISIBLE : View.VISIBLE);
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Type ids must be 0, 1 or 2 to match the cases in onCreateViewHolder and
        // onBindViewHolder.
        return checkItems.get(position).getType().getId();
    }

    @Override
    public int getItemCount() {
        return checkItems != null ? checkItems.size() : 0;
    }

    /**
     * Returns the radio button id for a condition, or -1 when the condition is null.
     */
    private int vehiclePartConditionToId(@Nullable ChecklistItem.ChecklistItemCondition condition) {
        if(condition != null) {
            switch (condition){
                case OK:
                    return R.id.ok;
                case WARNING:
                    return R.id.warning;

                case ERROR:
                    return R.id.error;
                case NOT_AVAILABLE:
                    return R.id.not_available;
            }
        }
        return -1;
    }

    /**
     * The reverse of vehiclePartConditionToId: an id that matches none of the four buttons gives
     * null.
     */
    private ChecklistItem.ChecklistItemCondition pickedItemIdToVehiclePart(final int pickedItemId) {
        if (pickedItemId == R.id.error) {
            return ChecklistItem.ChecklistItemCondition.ERROR;
        } else if (pickedItemId == R.id.warning) {
            return ChecklistItem.ChecklistItemCondition.WARNING;
        } else if (pickedItemId == R.id.ok) {
            return ChecklistItem.ChecklistItemCondition.OK;
        } else if (pickedItemId == R.id.not_available) {
            return ChecklistItem.ChecklistItemCondition.NOT_AVAILABLE;
        }
        return null;
    }
}
