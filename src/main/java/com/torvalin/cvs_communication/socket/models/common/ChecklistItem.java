/*
 * Models one checklist entry exchanged as JSON through Gson: its ID, answer kind, label, unit,
 * chosen part condition, entered value, note and the server file IDs of attached photos.
 * Device-side photos and their upload state live in a separate list that carries no @Expose. The
 * class is Parcelable so items can travel in Android bundles and intents, and writeToParcel and
 * the Parcel constructor must handle fields in the same order. from() makes a copy with its own
 * photo list, and hasPhotoUploadErrors scans that list for failed uploads.
 */
package com.torvalin.cvs_communication.socket.models.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.apache.commons.collections4.CollectionUtils;

public class ChecklistItem implements Parcelable {

    @Expose
    @SerializedName("ItemID")
    private String id;

    @Expose
    @SerializedName("ItemType")
    private Type type;

    @Expose
    @SerializedName("ItemName")
    private String description;

    @Expose
    @SerializedName("ItemUnit")
    private String unit;

    @Expose
    @SerializedName("ItemStatusID")
    private VehiclePartCondition partCondition;

    @Expose
    @SerializedName("ItemValue")
    private String input;

    @Expose
    @SerializedName("ItemNotes")
    private String faultExplanation;

    /**
     * Serialized under "att" as objects of the form {"fID": value}; it starts empty, so the getter
     * returns a list until the setter is given null.
     */
    @Expose
    @SerializedName("att")
    private List<UploadPhoto.fID> fileUploadIds = new ArrayList<>();

    private List<UploadPhoto> photosDir = new ArrayList<>();


    public ChecklistItem() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; each enum comes back from its
     * ordinal, and -1 restores null.
     */
    protected ChecklistItem(Parcel in) {
        id = in.readString();
        int tmpType = in.readInt();
        type = tmpType == -1 ? null : Type.values()[tmpType];
        description = in.readString();
        unit = in.readString();
        int tmpPartCondition = in.readInt();
        partCondition = tmpPartCondition == -1 ? null : VehiclePartCondition.values()[tmpPartCondition];
        input = in.readString();
        faultExplanation = in.readString();
        photosDir = in.createTypedArrayList(UploadPhoto.CREATOR);
    }

    /**
     * Copies every compared field but puts the photos in a new list, so adding or removing photos
     * on the copy leaves the source list alone; the UploadPhoto objects themselves are shared.
     */
    private ChecklistItem(ChecklistItem other) {
        this.id = other.id;
        this.type = other.type;
        this.description = other.description;
        this.unit = other.unit;
        this.partCondition = other.partCondition;
        this.input = other.input;
        this.faultExplanation = other.faultExplanation;
        this.photosDir = new ArrayList<>(other.photosDir);
    }

    /**
     * Leaves unit, condition, value and note null and both lists empty.
     */
    public ChecklistItem(String id, Type type, String description) {
        this.id = id;
        this.type = type;
        this.description = description;
    }

    public static ChecklistItem from(ChecklistItem other) {
        return new ChecklistItem(other);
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

    public VehiclePartCondition getPartCondition() {
        return partCondition;
    }

    public void setPartCondition(VehiclePartCondition partCondition) {
        this.partCondition = partCondition;
    }

    public String getInput() {
        return input;
    }

    public void setInput(String input) {
        this.input = input;
    }

    public String getFaultExplanation() {
        return faultExplanation;
    }

    public void setFaultExplanation(String faultExplanation) {
        this.faultExplanation = faultExplanation;
    }

    public List<UploadPhoto.fID> getFileUploadIds() {
        return fileUploadIds;
    }

    public void setFileUploadIds(List<UploadPhoto.fID> fileUploadIds) {
        this.fileUploadIds = fileUploadIds;
    }

    public List<UploadPhoto> getPhotosDir() {
        return photosDir;
    }

    public void setPhotosDir(List<UploadPhoto> photosDir) {
        this.photosDir = photosDir;
    }

    /**
     * Returns false for a null or empty photo list; otherwise returns true at the first photo
     * whose status is ERROR, so statuses [UPLOADED, ERROR] give true and [NONE, UPLOADING] give
     * false.
     */
    public boolean hasPhotoUploadErrors() {
        if (CollectionUtils.isEmpty(photosDir)) return false;
        for (UploadPhoto photo : photosDir) {
            if (photo.getUploadStatus() == UploadPhoto.UploadStatus.ERROR) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ChecklistItem that = (ChecklistItem) o;
        // UploadPhoto does not override equals, so photo lists match only when they hold the same
        // photo objects in the same order; a copy made by from() shares them and still compares
        // equal.
        return Objects.equals(id, that.id) &&
                type == that.type &&
                Objects.equals(description, that.description) &&
                Objects.equals(unit, that.unit) &&
                partCondition == that.partCondition &&
                Objects.equals(input, that.input) &&
                Objects.equals(faultExplanation, that.faultExplanation) &&
                Objects.deepEquals(photosDir, that.photosDir);
    }

    @Override
    public int hashCode() {
        // Hashes only id and type; equal items always agree on both, so this stays consistent with
        // equals, while items that differ only in other fields share a hash.
        return Objects.hash(id, type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeInt(type == null ? -1 : type.ordinal());
        dest.writeString(description);
        dest.writeString(unit);
        dest.writeInt(partCondition == null ? -1 : partCondition.ordinal());
        dest.writeString(input);
        dest.writeString(faultExplanation);
        dest.writeTypedList(photosDir);
    }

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

    /**
     * Gson reads and writes the codes "C", "N" and "D"; each id equals the constant's ordinal,
     * which is also what the parcel stores.
     */
    public enum Type {
        @SerializedName("C")
        @Expose
        SELECT_STATE(0),
        @SerializedName("N")
        @Expose
        INPUT_TEXT_NUMERIC(1),
        @SerializedName("D")
        @Expose
        INPUT_DATE(2);

        private final int id;

        Type(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }
    }

    /**
     * The JSON codes "1" to "4" are one more than the ordinals 0 to 3 that the parcel uses, so
     * WARNING is "2" in JSON and 1 in a parcel.
     */
    public enum VehiclePartCondition {
        @SerializedName("1")
        @Expose
        OK,
        @SerializedName("2")
        @Expose
        WARNING,
        @SerializedName("3")
        @Expose
        ERROR,
        @SerializedName("4")
        @Expose
        NOT_AVAILABLE
    }
}
