/*
 * Describes one vehicle as sent by the server in JSON: ID, plate, brand, model, type code and
 * several yes/no flags carried as strings. The boolean getters turn each flag into true only for
 * the exact string "1". distance, driveTime and fuel have no JSON key and are carried through the
 * parcel, which writes all fields in a fixed order that the Parcel constructor must read back
 * identically. The nested Type enum decodes numeric type IDs and tells trailers from other
 * vehicles.
 */
package com.torvalin.cvs_communication.socket.models.common.fcc;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Vehicle implements Parcelable {

    @Expose
    @SerializedName("VehicleID")
    private long id;

    @Expose
    @SerializedName("PlateNumber")
    private String registrationPlate;

    @Expose
    @SerializedName("BrandName")
    private String brandName;

    @Expose
    @SerializedName("Model")
    private String model;

    /**
     * Read from "VehicleTypeID" through the enum's alternate codes, so "11" becomes TRAILER.
     */
    @Expose
    @SerializedName("VehicleTypeID")
    private Type type;

    /**
     * The flag strings keep the raw server value; only "1" means yes, so null, "0" or "true" all
     * read as false.
     */
    @Expose
    @SerializedName("ChecklistRequire")
    private String checklistRequire;

    @Expose
    @SerializedName("AlreadyUsed")
    private String alreadyUsed;

    @Expose
    @SerializedName("Connected")
    private String connected;

    @Expose
    @SerializedName("IsAssigned")
    private String isAssigned;

    @Expose
    @SerializedName("IsAssignedToMe")
    private String isAssignedToMe;


    private long distance;
    private long driveTime;
    private long fuel;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getDistance() {
        return distance;
    }

    public void setDistance(long distance) {
        this.distance = distance;
    }

    public long getDriveTime() {
        return driveTime;
    }

    public void setDriveTime(long driveTime) {
        this.driveTime = driveTime;
    }

    public long getFuel() {
        return fuel;
    }

    public void setFuel(long fuel) {
        this.fuel = fuel;
    }

    public String getRegistrationPlate() {
        return registrationPlate;
    }

    public void setRegistrationPlate(String registrationPlate) {
        this.registrationPlate = registrationPlate;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public String getChecklistRequire() {
        return checklistRequire;
    }

    public void setChecklistRequire(String checklistRequire) {
        this.checklistRequire = checklistRequire;
    }

    public boolean isChecklistRequire() {
        return "1".equals(checklistRequire);
    }

    public boolean isAlreadyUsed() {
        return "1".equals(alreadyUsed);
    }

    public void setAlreadyUsed(String alreadyUsed) {
        this.alreadyUsed = alreadyUsed;
    }

    public boolean isConnected() {
        return "1".equals(connected);
    }

    public void setConnected(String connected) {
        this.connected = connected;
    }

    public boolean isAssigned() {
        return "1".equals(isAssigned);
    }

    public void setIsAssigned(String isAssigned) {
        this.isAssigned = isAssigned;
    }

    public boolean isAssignedToMe() {
        return "1".equals(isAssignedToMe);
    }

    public void setIsAssignedToMe(String isAssignedToMe) {
        this.isAssignedToMe = isAssignedToMe;
    }

    public Vehicle() {
    }

    /**
     * Reads in the same order as writeToParcel: the id, three strings, the type ordinal with -1
     * for null, five flag strings, then three longs. Adding or moving a field means changing both
     * methods together.
     */
    protected Vehicle(Parcel in) {
        this.id = in.readLong();
        this.registrationPlate = in.readString();
        this.brandName = in.readString();
        this.model = in.readString();
        int tmpType = in.readInt();
        this.type = tmpType == -1 ? null : Type.values()[tmpType];
        this.checklistRequire = in.readString();
        this.alreadyUsed = in.readString();
        this.connected = in.readString();
        this.isAssigned = in.readString();
        this.isAssignedToMe = in.readString();
        this.distance = in.readLong();
        this.driveTime = in.readLong();
        this.fuel = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.registrationPlate);
        dest.writeString(this.brandName);
        dest.writeString(this.model);
        dest.writeInt(this.type == null ? -1 : this.type.ordinal());
        dest.writeString(this.checklistRequire);
        dest.writeString(this.alreadyUsed);
        dest.writeString(this.connected);
        dest.writeString(this.isAssigned);
        dest.writeString(this.isAssignedToMe);
        dest.writeLong(this.distance);
        dest.writeLong(this.driveTime);
        dest.writeLong(this.fuel);
    }

    public static final Creator<Vehicle> CREATOR = new Creator<Vehicle>() {
        @Override
        public Vehicle createFromParcel(Parcel in) {
            return new Vehicle(in);
        }

        @Override
        public Vehicle[] newArray(int size) {
            return new Vehicle[size];
        }
    };

    /**
     * Gson writes only value, "v" for vehicles or "t" for trailers, and reads either value or
     * alternate; the numeric alternates such as "0", "13" or "34" each map to one constant, while
     * several constants share a letter. The parcel stores ordinals, so reordering constants
     * changes what parceled values mean.
     */
    public enum Type {
        @SerializedName(value = "v", alternate = "0")
        @Expose
        TRUCK,
        @SerializedName(value = "t", alternate = "11")
        @Expose
        TRAILER,
        @SerializedName(value = "t", alternate = "13")
        @Expose
        TRAILER_VIRTUAL,
        @SerializedName(value = "v", alternate = "31")
        @Expose
        GARBAGE_SKIP_LOADER,
        @SerializedName(value = "v", alternate = "32")
        @Expose
        GARBAGE_HOOK_LOADER,
        @SerializedName(value = "v", alternate = "33")
        @Expose
        GARBAGE_BIN_TIPPER,
        @SerializedName(value = "v", alternate = "34")
        @Expose
        STREET_SWEEPER;

        /**
         * True for the two constants written as "t", TRAILER and TRAILER_VIRTUAL; false for all
         * others.
         */
        public boolean isTrailer() {
            return this == TRAILER || this == TRAILER_VIRTUAL;
        }
    }


}
