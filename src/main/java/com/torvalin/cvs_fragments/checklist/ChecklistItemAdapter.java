/*
 * Displays checklist items in a RecyclerView and picks one of three row layouts per item from the
 * numeric id of its type: a condition picker with radio buttons, a free-text input with a unit, or
 * a date field that opens a picker dialog. The view holders write user edits directly into the
 * ChecklistItem objects held in checkItems and then call onCheckItemChanged on the owning
 * AChecklistFragment, so the fragment and the adapter share and change the same item instances.
 * Picker and text rows remove their listener before loading stored values and add it back
 * afterwards, so rebinding a recycled row is not treated as a user edit. The RecyclerView
 * reference is held only between attach and detach, and a date row uses it when tapped.
 */
package com.torvalin.cvs_fragments.checklist;

import static androidx.constraintlayout.widget.ConstraintSet.BOTTOM;
import static androidx.constraintlayout.widget.ConstraintSet.END;
import static androidx.constraintlayout.widget.ConstraintSet.START;
import static androidx.constraintlayout.widget.ConstraintSet.TOP;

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

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.torvalin.cvs_fragments.R;
import com.torvalin.cvs_fragments.checklist.ChecklistItem.ChecklistItemCondition;
import com.torvalin.cvs_fragments.databinding.ChecklistInputDateItemBinding;
import com.torvalin.cvs_fragments.databinding.ChecklistInputItemBinding;
import com.torvalin.cvs_fragments.databinding.ChecklistPickItemBinding;
import com.torvalin.cvs_utils.CvsUtils;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import timber.log.Timber;

public class ChecklistItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Items shown by position; a null list makes getItemCount report zero. The view holders change
     * these same instances as the user edits rows.
     */
    private List<ChecklistItem> checkItems;
    /**
     * Default-locale date format used both to show a stored date and to parse the item's input
     * text when the picker opens.
     */
    private final DateFormat dateFormatInstance = DateFormat.getDateInstance();
    /**
     * Set only while the adapter is attached; the date holder clears its focus before showing the
     * dialog.
     */
    private RecyclerView recyclerView;
    private AChecklistFragment vehicleChecklistFragment;
    /**
     * Conditions whose radio buttons appear in picker rows; null hides all four buttons.
     */
    private List<ChecklistItemCondition> supportedItemConditions;

    ChecklistItemAdapter(List<ChecklistItem> checkItems, AChecklistFragment vehicleChecklistFragment,
                         List<ChecklistItemCondition> supportedItemConditions) {
        this.checkItems = checkItems;
        this.vehicleChecklistFragment = vehicleChecklistFragment;
        this.supportedItemConditions = supportedItemConditions;
    }

    /**
     * Replaces the whole list and rebinds every row, since notifyDataSetChanged carries no
     * per-item change details.
     */
    public void setCheckItems(List<ChecklistItem> checkItems) {
        this.checkItems = checkItems;
        notifyDataSetChanged();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        this.recyclerView = null;
        super.onDetachedFromRecyclerView(recyclerView);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh = null;
        // viewType is the type id returned by getItemViewType: 0 is the picker, 1 the text input,
        // 2 the date input.
        switch (viewType) {
            case 0: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.checklist_pick_item, parent, false);
                // Button visibility is set once at inflation because supportedItemConditions is
                // one list for the whole adapter; a condition missing from it is GONE and takes no
                // space in the row.
                View ok = view.findViewById(R.id.ok);
                ok.setVisibility(supportedItemConditions != null &&
                        supportedItemConditions.contains(ChecklistItemCondition.OK) ? View.VISIBLE : View.GONE);

                View warning = view.findViewById(R.id.warning);
                warning.setVisibility(supportedItemConditions != null &&
                        supportedItemConditions.contains(ChecklistItemCondition.WARNING) ? View.VISIBLE : View.GONE);

                View error = view.findViewById(R.id.error);
                error.setVisibility(supportedItemConditions != null &&
                        supportedItemConditions.contains(ChecklistItemCondition.ERROR) ? View.VISIBLE : View.GONE);

                View notAvailable = view.findViewById(R.id.not_available);
                notAvailable.setVisibility(supportedItemConditions != null &&
                        supportedItemConditions.contains(ChecklistItemCondition.NOT_AVAILABLE) ? View.VISIBLE : View.GONE);

                vh = new ViewHolderSelectState(view);
                break;
            }
            case 1: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.checklist_input_item, parent, false);
                vh = new ViewHolderInput(view);
                break;
            }
            case 2: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.checklist_input_date_item, parent, false);
                vh = new ViewHolderInputDate(view);
                break;
            }
        }

        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Timber.d("onBindViewHolder pos:%s", position);

        ChecklistItem checkItem = checkItems.get(position);
        // Hides the divider under the final row only; for example, with 5 items only position 4
        // satisfies (4 + 1) == 5.
        boolean isLastItem = (position + 1) == checkItems.size();
        switch (holder.getItemViewType()) {
            case 0: {
                ViewHolderSelectState vh = (ViewHolderSelectState) holder;
                vh.binding.setCheckItem(checkItem);
                vh.binding.itemDescription.setText(checkItem.getDescription());

                // With the listener detached, check() and clearCheck() below do not fire
                // onCheckedChanged. Otherwise the stored condition would be written back and the
                // fragment notified as if the user had picked it.
                vh.binding.radioGroup.setOnCheckedChangeListener(null);
                // A null condition maps to -1, so an unrated item gets no checked button; real
                // view ids are positive.
                int id = vehiclePartConditionToId(checkItem.getPartCondition());
                if (id > 0) {
                    vh.binding.radioGroup.check(id);
                } else {
                    vh.binding.radioGroup.clearCheck();
                }
                vh.binding.radioGroup.setOnCheckedChangeListener(vh);

                // Cloning the current constraints and applying them again lets a recycled row move
                // the comment icon either way: next to the camera icon when the item has photos,
                // or under the description when it has none.
                ConstraintSet set = new ConstraintSet();
                ConstraintLayout layout = (ConstraintLayout) vh.binding.getRoot();
                set.clone(layout);
                if (checkItem.getPhotosDir() != null && !checkItem.getPhotosDir().isEmpty()) {
                    set.connect(R.id.comment_icon, START, R.id.camera_icon, END);
                    set.connect(R.id.comment_icon, TOP, R.id.camera_icon, TOP);
                    set.connect(R.id.comment_icon, BOTTOM, R.id.camera_icon, BOTTOM);

                    TypedValue typedValue = new TypedValue();
                    Resources.Theme theme = vh.binding.getRoot().getContext().getTheme();
                    // With resolveRefs set to true, typedValue.data holds the final themed value
                    // used as the camera tint; it is replaced by red when hasPhotoUploadErrors
                    // reports true.
                    theme.resolveAttribute(R.attr.vehicleChecklistItemForegroundColor, typedValue, true);

                    int color = typedValue.data;
                    if (checkItem.hasPhotoUploadErrors()) {
                        color = ContextCompat.getColor(vh.binding.getRoot().getContext(), R.color.red);
                    }

                    ImageViewCompat.setImageTintList(vh.binding.cameraIcon, ColorStateList.valueOf(color));
                } else {
                    // All three anchors are cleared before reconnecting, which removes camera-side
                    // constraints left from an earlier bind of this recycled row; the new start
                    // anchor gets an 8-pixel margin.
                    set.clear(R.id.comment_icon, TOP);
                    set.clear(R.id.comment_icon, BOTTOM);
                    set.clear(R.id.comment_icon, START);
                    set.connect(R.id.comment_icon, START, R.id.item_description, START, 8);
                    set.connect(R.id.comment_icon, TOP, R.id.item_description, BOTTOM);
                }
                set.applyTo(layout);

                vh.binding.dividerLine.setVisibility(isLastItem ? View.INVISIBLE : View.VISIBLE);
                break;
            }
            case 1: {
                ViewHolderInput vh = (ViewHolderInput) holder;
                // The watcher is removed while setText runs, so loading the stored input does not
                // pass through afterTextChanged and notify the fragment.
                vh.binding.itemInput.removeTextChangedListener(vh);
                vh.binding.itemDescription.setText(checkItem.getDescription());
                vh.binding.itemInput.setText(checkItem.getInput());
                vh.binding.unit.setText(checkItem.getUnit());
                vh.binding.itemInput.addTextChangedListener(vh);

                vh.binding.dividerLine.setVisibility(isLastItem ? View.INVISIBLE : View.VISIBLE);
                break;
            }
            case 2: {
                ViewHolderInputDate vh = (ViewHolderInputDate) holder;

                vh.binding.itemDescription.setText(checkItem.getDescription());
                // Shows getInputDate formatted, or an empty field when no date is stored.
                if (checkItem.getInputDate() != null) {
                    vh.binding.itemInputDate.setText(dateFormatInstance.format(checkItem.getInputDate()));
                } else {
                    vh.binding.itemInputDate.setText(null);
                }

                vh.binding.dividerLine.setVisibility(isLastItem ? View.INVISIBLE : View.VISIBLE);
                break;
            }
        }

    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the numeric id of the item's type, so it has to be 0, 1 or 2 to match a
        // layout in onCreateViewHolder.
        return checkItems.get(position).getType().getId();
    }

    @Override
    public int getItemCount() {
        return checkItems != null ? checkItems.size() : 0;
    }

    /**
     * Picker row holder that serves as both the radio group's listener and the row's click
     * listener.
     */
    class ViewHolderSelectState extends RecyclerView.ViewHolder implements RadioGroup.OnCheckedChangeListener,
            View.OnClickListener {

        private final ChecklistPickItemBinding binding;

        ViewHolderSelectState(@NonNull View itemView) {
            super(itemView);
            binding = ChecklistPickItemBinding.bind(itemView);
            // Registered here at creation, then removed and added again around each bind in
            // onBindViewHolder.
            binding.radioGroup.setOnCheckedChangeListener(this);
            binding.getRoot().setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getBindingAdapterPosition gives this row's current position in the adapter, which is
            // used to look up the clicked item.
            int position = getBindingAdapterPosition();
            vehicleChecklistFragment.onCheckItemClicked(checkItems.get(position), position);
        }

        /**
         * Stores the mapped condition on the item, tells the fragment the checklist changed, then
         * reports the same item and position through onCheckItemClicked, as a row click does. A
         * checkedId of -1 from a cleared group maps to a null condition.
         */
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            int position = getBindingAdapterPosition();
            ChecklistItem checklistItem = checkItems.get(position);
            checklistItem.setPartCondition(pickedItemIdToVehiclePart(checkedId));
            vehicleChecklistFragment.onCheckItemChanged();
            vehicleChecklistFragment.onCheckItemClicked(checkItems.get(position), position);
            ChecklistItemAdapter.this.focusOnNextChecklistItem(this);
        }
    }

    /**
     * Text row holder that acts as its own TextWatcher and copies each edit into the item's input.
     */
    class ViewHolderInput extends RecyclerView.ViewHolder implements TextWatcher {
        private final ChecklistInputItemBinding binding;

        ViewHolderInput(@NonNull View itemView) {
            super(itemView);
            binding = ChecklistInputItemBinding.bind(itemView);
            binding.itemInput.addTextChangedListener(this);
            // Gaining focus opens the soft keyboard through the shared keyboard helper; losing
            // focus does nothing here.
            binding.itemInput.setOnFocusChangeListener((view, hasFocus) -> {
                if (hasFocus) {
                    CvsUtils.Keyboard.showKeyboardForField(view);
                }
            });
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // not used
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // not used
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Stores the full current text after every change, then notifies the fragment.
            int position = getBindingAdapterPosition();
            ChecklistItem checklistItem = checkItems.get(position);
            checklistItem.setInput(s.toString());
            vehicleChecklistFragment.onCheckItemChanged();
        }
    }

    /**
     * Date row holder: tapping the field opens a DatePickerDialog, and the chosen day is saved on
     * the item.
     */
    class ViewHolderInputDate extends RecyclerView.ViewHolder {
        private final ChecklistInputDateItemBinding binding;

        ViewHolderInputDate(@NonNull View itemView) {
            super(itemView);
            binding = ChecklistInputDateItemBinding.bind(itemView);
            binding.itemInputDate.setOnClickListener(v -> showDatePickerDialog());
        }

        private void showDatePickerDialog() {
            // Removes focus from whichever row in the list holds it before the dialog opens.
            recyclerView.clearFocus();
            int position = getAbsoluteAdapterPosition();
            ChecklistItem checklistItem = checkItems.get(position);
            // The dialog starts from the item's input text parsed with the same format, and falls
            // back to today when that text is empty or fails to parse.
            String inputDate = checklistItem.getInput();
            Date dateInput = new Date();
            if (!TextUtils.isEmpty(inputDate)) {
                try {
                    dateInput = dateFormatInstance.parse(inputDate);
                } catch (Exception e) {
                    Timber.e(e);
                }
            }

            // Calendar months are zero-based, and DatePickerDialog takes and returns the same
            // zero-based month, so values pass through unchanged; for example, March is 2 in both
            // directions.
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(dateInput);
            DatePickerDialog datePickerDialog = new DatePickerDialog(itemView.getContext(), R.style.VehicleChecklistDatePickerStyle, (view, year, month, dayOfMonth) -> {
                Calendar selectedCalendar = Calendar.getInstance();
                // set(year, month, day) keeps the time of day from Calendar.getInstance, so the
                // stored Date carries the current clock time on the chosen day.
                selectedCalendar.set(year, month, dayOfMonth);
                checklistItem.setInputDate(selectedCalendar.getTime());
                clearInputDateViewFocus();
                // Rebinds this row so the field shows the newly formatted date; the position is
                // read again at confirm time.
                notifyItemChanged(getAbsoluteAdapterPosition());
                vehicleChecklistFragment.onCheckItemChanged();
            }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
            datePickerDialog.setTitle(checklistItem.getDescription());
            // Cancelling only drops the field's focus and the keyboard; the item keeps its
            // previous date.
            datePickerDialog.setOnCancelListener(dialog -> clearInputDateViewFocus());
            datePickerDialog.show();
        }

        private void clearInputDateViewFocus() {
            binding.itemInputDate.clearFocus();
            CvsUtils.Keyboard.hideKeyboardForField(binding.itemInputDate);
        }
    }

    /**
     * Maps a condition to its radio button id, or to -1 for null; for example, WARNING gives
     * R.id.warning.
     */
    private int vehiclePartConditionToId(ChecklistItemCondition condition) {
        int id = -1;
        if (condition != null) {
            switch (condition) {
                case OK:
                    id = R.id.ok;
                    break;
                case WARNING:
                    id = R.id.warning;
                    break;
                case ERROR:
                    id = R.id.error;
                    break;
                case NOT_AVAILABLE:
                    id = R.id.not_available;
                    break;
                default:
                    break;
            }
        }

        return id;
    }

    /**
     * Reverses vehiclePartConditionToId; any id that is not one of the four buttons, including -1
     * from a cleared group, gives null.
     */
    private ChecklistItemCondition pickedItemIdToVehiclePart(int id) {
        ChecklistItemCondition conditon = null;
        if (id == R.id.error) {
            conditon = ChecklistItemCondition.ERROR;
        } else if (id == R.id.warning) {
            conditon = ChecklistItemCondition.WARNING;
        } else if (id == R.id.ok) {
            conditon = ChecklistItemCondition.OK;
        } else if (id == R.id.not_available) {
            conditon = ChecklistItemCondition.NOT_AVAILABLE;
        }

        return conditon;
    }

    private void focusOnNextChecklistItem(RecyclerView.ViewHolder viewHolder) {
    }
}
