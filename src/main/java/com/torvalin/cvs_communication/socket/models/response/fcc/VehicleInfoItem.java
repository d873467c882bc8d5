/*
 * Holds one vehicle entry shared by the main screen vehicle section and the vehicle detail reply.
 * It carries the plate, ID, type, checklist summaries and a text flag whose boolean view comes
 * from isVehicle().
 */
package com.torvalin.cvs_communication.socket.models.response.fcc;

import com.torvalin.cvs_communication.socket.models.common.fcc.Vehicle;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VehicleInfoItem {

    /**
     * The explicit null is also Java's default, so an absent "CheckListSum" key leaves the getter
     * returning null rather than an empty list.
     */
    @Expose
    @SerializedName("CheckListSum")
    private List<CheckListSum> checkListSum = null;

    @Expose
    @SerializedName("PlateNumber")
    private String plateNumber;

    @Expose
    @SerializedName("VehicleID")
    private String vehicleID;

    /**
     * The JSON key names an ID while the field holds a Vehicle.Type, so Gson must turn the sent
     * value into that type; accepted values depend on Vehicle.Type.
     */
    @Expose
    @SerializedName("VehicleTypeID")
    private Vehicle.Type vehicleType;

    @Expose
    @SerializedName("IsVehicle")
    private String isVehicle;

    public List<CheckListSum> getCheckListSum() {
        return checkListSum;
    }

    public void setCheckListSum(List<CheckListSum> checkListSum) {
        this.checkListSum = checkListSum;
    }

    /**
     * This reads the private text flag: only "1" yields true, while null, "0" or any other text
     * yields false. No getter exposes the raw string.
     */
    public boolean isVehicle() {
        return "1".equals(isVehicle);
    }

    /**
     * The setter takes the raw text, so passing "true" would make isVehicle() return false.
     */
    public void setIsVehicle(String isVehicle) {
        this.isVehicle = isVehicle;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public String getVehicleID() {
        return vehicleID;
    }

    public void setVehicleID(String vehicleID) {
        this.vehicleID = vehicleID;
    }

    public Vehicle.Type getVehicleType() {
        return vehicleType;
    }

    public void setVehicleType(Vehicle.Type vehicleType) {
        this.vehicleType = vehicleType;
    }
}
