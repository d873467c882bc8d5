/*
 * Holds the display data of a checklist: an id and two titles, each with an optional icon
 * resource. It is Parcelable, so it can be passed in a Bundle or Intent. The parcel constructor
 * reads the fields in the same order that writeToParcel writes them.
 */
package com.torvalin.cvs_fragments.checklist;

import android.os.Parcel;
import android.os.Parcelable;

public class ChecklistInfo implements Parcelable{

    private String Id;
    /**
     * Boxed so that "no icon" can be stored as null.
     */
    private Integer title_1_icon;
    private String title_1;
    private Integer title_2_icon;
    private String title_2;

    public ChecklistInfo(String id, Integer title_1_icon, String title_1, Integer title_2_icon, String title_2) {
        Id = id;
        this.title_1_icon = title_1_icon;
        this.title_1 = title_1;
        this.title_2_icon = title_2_icon;
        this.title_2 = title_2;
    }

    public String getId() {
        return Id;
    }

    public Integer getTitle_1_icon() {
        return title_1_icon;
    }

    public String getTitle_1() {
        return title_1;
    }

    public Integer getTitle_2_icon() {
        return title_2_icon;
    }

    public String getTitle_2() {
        return title_2;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.Id);
        // writeValue is used for the icons because writeInt cannot store a null Integer.
        dest.writeValue(this.title_1_icon);
        dest.writeString(this.title_1);
        dest.writeValue(this.title_2_icon);
        dest.writeString(this.title_2);
    }

    /**
     * The order must match writeToParcel field by field, or the values shift into the wrong
     * fields.
     */
    protected ChecklistInfo(Parcel in) {
        this.Id = in.readString();
        this.title_1_icon = (Integer) in.readValue(Integer.class.getClassLoader());
        this.title_1 = in.readString();
        this.title_2_icon = (Integer) in.readValue(Integer.class.getClassLoader());
        this.title_2 = in.readString();
    }


    public static final Parcelable.Creator<ChecklistInfo> CREATOR = new Parcelable.Creator<ChecklistInfo>() {
        @Override
        public ChecklistInfo createFromParcel(Parcel source) {
            return new ChecklistInfo(source);
        }

        @Override
        public ChecklistInfo[] newArray(int size) {
            return new ChecklistInfo[size];
        }
    };
}
