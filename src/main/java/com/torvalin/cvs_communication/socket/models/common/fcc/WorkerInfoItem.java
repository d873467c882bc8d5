/*
 * Holds one worker's record as Gson fills it from JSON keys such as "EmployeeID", with Lombok
 * @Data generating the accessors, equals, hashCode and toString. It also implements Parcelable so
 * Android can carry it between components. writeToParcel and the Parcel constructor must handle
 * the six values in the same order, because a Parcel is read back by position.
 */
package com.torvalin.cvs_communication.socket.models.common.fcc;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import lombok.Data;

@Data
public class WorkerInfoItem implements Parcelable {

    public enum Status {
        @Expose @SerializedName("-1") NA,
        @Expose @SerializedName("1") WORK,
        @Expose @SerializedName("2") BREAK,
        @Expose @SerializedName("3") FINISH
    }

    @Expose @SerializedName("EmployeeID") private String employeeID;
    @Expose @SerializedName("Name") private String name;
    @Expose @SerializedName("TimeManagementStatusID") private Status timeManagementStatusID;
    @Expose @SerializedName("CurrentStatusDuration") private String currentStatusDuration;
    @Expose @SerializedName("Available") private String available;
    @Expose @SerializedName("Recent") private String recent;

    /*
     * Parcelable methods
     */

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(employeeID);
        dest.writeString(name);
        // The parcel stores the constant's name, such as "WORK", rather than its JSON code "1". A
        // null status is written as a null string so that the reader can restore it as null.
        dest.writeString(timeManagementStatusID == null ? null : timeManagementStatusID.name());
        dest.writeString(currentStatusDuration);
        dest.writeString(available);
        dest.writeString(recent);
    }

    protected WorkerInfoItem(Parcel in) {
        employeeID = in.readString();
        name = in.readString();
        String status = in.readString();
        // valueOf turns the stored name back into the constant, for example "BREAK" into BREAK. A
        // name that matches no constant throws IllegalArgumentException.
        timeManagementStatusID = status == null ? null : Status.valueOf(status);
        currentStatusDuration = in.readString();
        available = in.readString();
        recent = in.readString();
    }

    /**
     * Android looks up this static CREATOR field to rebuild items, and arrays of items, from a
     * Parcel.
     */
    public static final Creator<WorkerInfoItem> CREATOR = new Creator<WorkerInfoItem>() {
        @Override
        public WorkerInfoItem createFromParcel(Parcel in) {
            return new WorkerInfoItem(in);
        }

        @Override
        public WorkerInfoItem[] newArray(int size) {
            return new WorkerInfoItem[size];
        }
    };
}
