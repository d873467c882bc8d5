/*
 * Models one checklist entry. It holds the entry's Type, a condition picked by the user or an
 * input text, and any fault notes and photo uploads. The adapter and the fragment change it in
 * place through its setters. It is Parcelable: the two enums are written by ordinal with -1 for
 * null, and the date is written as a millisecond value plus a presence flag. The static from
 * method makes a copy with its own lists.
 */
package com.torvalin.cvs_fragments.checklist;

import android.os.Parcel;
import android.os.Parcelable;

import com.torvalin.cvs_fragments.R;
import com.torvalin.cvs_utils.CvsUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import org.apache.commons.collections4.CollectionUtils;

public class ChecklistItem implements Parcelable {

    private String                 id;
    private Type                   type;
    private String                 description;
    private String                 unit;
    private ChecklistItemCondition partCondition;
    private String                 input;
    private Date                   inputDate;
    private String                 faultExplanation;
    /**
     * Both lists start empty rather than null; setters and the parcel constructor can replace
     * them.
     */
    private List<String>           fileUploadIds = new ArrayList<>();
    private List<UploadPhoto>      photosDir     = new ArrayList<>();

    public ChecklistItem() {
    }

    protected ChecklistItem(Parcel in) {
        this.id = in.readString();
        int tmpType = in.readInt();
        // -1 marks null. Any other value is used as an index into values(), so the enum order must
        // be the same when the value is read as when it was written.
        this.type = tmpType == -1 ? null : Type.values()[tmpType];
        this.description = in.readString();
        this.unit = in.readString();
        int tmpPartCondition = in.readInt();
        this.partCondition = tmpPartCondition == -1 ? null : ChecklistItemCondition.values()[tmpPartCondition];
        this.input = in.readString();
        // The millis are read before the flag, matching the write order. A flag of 0 gives null
        // whatever the millis value is.
        long tmpInputDate = in.readLong();
        this.inputDate = in.readInt() == 1 ? new Date(tmpInputDate) : null;
        this.faultExplanation = in.readString();
        this.fileUploadIds = in.createStringArrayList();
        this.photosDir = in.createTypedArrayList(UploadPhoto.CREATOR);
    }

    /**
     * Makes a shallow copy. The two lists are new, so adding to or removing from one copy does not
     * change the other, but the UploadPhoto objects are shared.
     */
    private ChecklistItem(ChecklistItem item) {
        this.id = item.id;
        this.type = item.type;
        this.description = item.description;
        this.unit = item.unit;
        this.partCondition = item.partCondition;
        this.input = item.input;
        this.inputDate = item.inputDate;
        this.faultExplanation = item.faultExplanation;
        this.fileUploadIds = item.fileUploadIds == null ? null : new ArrayList<>(item.fileUploadIds);
        this.photosDir = new ArrayList<>(item.photosDir);
    }

    public ChecklistItem(String id, Type type, String description) {
        this.id = id;
        this.type = type;
        this.description = description;
    }

    public static ChecklistItem from(ChecklistItem item) {
        return new ChecklistItem(item);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public ChecklistItemCondition getPartCondition() {
        return partCondition;
    }

    public void setPartCondition(ChecklistItemCondition partCondition) {
        this.partCondition = partCondition;
    }

    public String getInput() {
        return input;
    }

    public void setInput(String input) {
        this.input = input;
    }

    public Date getInputDate() {
        return inputDate;
    }

    /**
     * Keeps input in step with the date. A date is stored together with its display text from the
     * standard display format, and null clears both.
     */
    public void setInputDate(Date inputDate) {
        this.inputDate = inputDate;
        if (inputDate != null) {
            this.input = CvsUtils.Date.FORMAT_STANDARD_DISPLAY_DATE.format(inputDate);
        } else {
            this.input = null;
        }
    }

    public String getFaultExplanation() {
        return faultExplanation;
    }

    public void setFaultExplanation(String faultExplanation) {
        this.faultExplanation = faultExplanation;
    }

    public List<String> getFileUploadIds() {
        return fileUploadIds;
    }

    public void setFileUploadIds(List<String> fileUploadIds) {
        this.fileUploadIds = fileUploadIds;
    }

    public List<UploadPhoto> getPhotosDir() {
        return photosDir;
    }

    public void setPhotosDir(List<UploadPhoto> photosDir) {
        this.photosDir = photosDir;
    }

    /**
     * A null or empty photo list counts as having no errors; otherwise a single photo with status
     * ERROR is enough.
     */
    public boolean hasPhotoUploadErrors() {
        if(CollectionUtils.isEmpty(photosDir)) {
            return false;
        }
        for (UploadPhoto uploadPhoto : photosDir) {
            if(uploadPhoto.getUploadStatus() == UploadPhoto.UploadStatus.ERROR) {
                return true;
            }
        }
        return false;
    }

    public int getIconForChecklistItemCondition() {
        // Unset conditions keep this default icon.
        int icon = R.drawable.ic_checklist_error_default;
        if (partCondition != null) {
            switch (partCondition) {
                case OK:
                    icon = R.drawable.ic_checklist_check;
                    break;
                case WARNING:
                    icon = R.drawable.ic_checklist_warning;
                    break;
                case ERROR:
                    icon = R.drawable.ic_checklist_error;
                    break;
                case NOT_AVAILABLE:
                    icon = R.drawable.ic_checklist_unknown;
                    break;
            }
        }
        return icon;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ChecklistItem checklistItem = (ChecklistItem) o;
        return Objects.equals(this.id, checklistItem.id) &&
               this.type == checklistItem.type &&
               Objects.equals(this.description, checklistItem.description) &&
               Objects.equals(this.unit, checklistItem.unit) &&
               this.partCondition == checklistItem.partCondition &&
               Objects.equals(this.input, checklistItem.input) &&
               Objects.equals(this.faultExplanation, checklistItem.faultExplanation) &&
               Objects.deepEquals(this.photosDir, checklistItem.photosDir);
    }

    @Override
    public int hashCode() {
        // Hashes only id and type. Both are part of equals, so equal items always have equal
        // hashes, and items that differ only in other fields share a hash.
        return Objects.hash(this.id, this.type);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeInt(this.type == null ? -1 : this.type.ordinal());
        dest.writeString(this.description);
        dest.writeString(this.unit);
        dest.writeInt(this.partCondition == null ? -1 : this.partCondition.ordinal());
        dest.writeString(this.input);
        // The millis are written as 0 when there is no date; the flag that follows tells null
        // apart from the epoch.
        dest.writeLong(this.inputDate == null ? 0L : this.inputDate.getTime());
        dest.writeInt(this.inputDate == null ? 0 : 1);
        dest.writeString(this.faultExplanation);
        dest.writeStringList(this.fileUploadIds);
        dest.writeTypedList(this.photosDir);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Each constant carries a fixed id that the adapter uses as its view type. The id is separate
     * from the ordinal, which is what the parcel stores.
     */
    public enum Type {
        SELECT_STATE(0),      // Condition select item
        INPUT_TEXT_NUMERIC(1),// Data input item with optional measurement unit
        INPUT_DATE(2);        // Date input item

        private final int id;

        Type(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }
    }

    public enum ChecklistItemCondition { OK, WARNING, ERROR, NOT_AVAILABLE }

    public static final Creator<ChecklistItem> CREATOR = new Creator<ChecklistItem>() {
        @Override
        public ChecklistItem createFromParcel(Parcel in) {
            return new ChecklistItem(in);
        }

        @Override
        public ChecklistItem[] newArray(int size) {
            return new ChecklistItem[size];
        }
    };
}
