/*
 * Carries one vehicle's descriptive record from JSON, each field a string under a capitalised key
 * fixed by @SerializedName. The class only stores and returns values. Numbers such as SpeedLimit,
 * Tank or MaxLoad, and flags such as Active, arrive as text and must be parsed by whoever reads
 * them. Renaming a Java field is harmless, but the annotation strings must match the payload keys
 * exactly.
 */
package com.torvalin.mobilemap.web_socket.models.vehicles;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VehicleDetail {

    @Expose
    @SerializedName("FreightSpace")
    private String FreightSpace;

    @Expose
    @SerializedName("Model")
    private String Model;

    @Expose
    @SerializedName("VehicleEngineType")
    private String VehicleEngineType;

    /**
     * SpeedLimit is a string; parse it before comparing it with a speed, and expect null when the
     * key is absent.
     */
    @Expose
    @SerializedName("SpeedLimit")
    private String SpeedLimit;

    @Expose
    @SerializedName("VehicleType")
    private String VehicleType;

    @Expose
    @SerializedName("FuelConsumption")
    private String FuelConsumption;

    /**
     * Active is stored as text rather than a boolean, so any test on it compares strings.
     */
    @Expose
    @SerializedName("Active")
    private String Active;

    /**
     * Tank, FuelConsumption, FreightSpace and MaxLoad hold numeric text, with no unit recorded
     * here.
     */
    @Expose
    @SerializedName("Tank")
    private String Tank;

    /**
     * PlateNumber and ChassisNumber are kept exactly as received; nothing here trims or normalises
     * them.
     */
    @Expose
    @SerializedName("PlateNumber")
    private String PlateNumber;

    /**
     * TachographVersion is text like the rest, not a number.
     */
    @Expose
    @SerializedName("TachographVersion")
    private String TachographVersion;

    /**
     * YearOfManufacture is a string, so any ordering by it is textual unless it is parsed first.
     */
    @Expose
    @SerializedName("YearOfManufacture")
    private String YearOfManufacture;

    /**
     * VehicleID uses the same key name as in TravelDataItem, but nothing in this class links the
     * two records.
     */
    @Expose
    @SerializedName("VehicleID")
    private String VehicleID;

    @Expose
    @SerializedName("BrandName")
    private String BrandName;

    @Expose
    @SerializedName("ChassisNumber")
    private String ChassisNumber;

    @Expose
    @SerializedName("MaxLoad")
    private String MaxLoad;


    /**
     * Each field has a plain getter and setter with no checks, so null or empty strings pass
     * through both.
     */
    public String getFreightSpace() {
        return FreightSpace;
    }

    public void setFreightSpace(String FreightSpace) {
        this.FreightSpace = FreightSpace;
    }

    public String getModel() {
        return Model;
    }

    public void setModel(String Model) {
        this.Model = Model;
    }

    public String getVehicleEngineType() {
        return VehicleEngineType;
    }

    public void setVehicleEngineType(String VehicleEngineType) {
        this.VehicleEngineType = VehicleEngineType;
    }

    public String getSpeedLimit() {
        return SpeedLimit;
    }

    public void setSpeedLimit(String SpeedLimit) {
        this.SpeedLimit = SpeedLimit;
    }

    public String getVehicleType() {
        return VehicleType;
    }

    public void setVehicleType(String VehicleType) {
        this.VehicleType = VehicleType;
    }

    public String getFuelConsumption() {
        return FuelConsumption;
    }

    public void setFuelConsumption(String FuelConsumption) {
        this.FuelConsumption = FuelConsumption;
    }

    public String getActive() {
        return Active;
    }

    public void setActive(String Active) {
        this.Active = Active;
    }

    public String getTank() {
        return Tank;
    }

    public void setTank(String Tank) {
        this.Tank = Tank;
    }

    public String getPlateNumber() {
        return PlateNumber;
    }

    public void setPlateNumber(String PlateNumber) {
        this.PlateNumber = PlateNumber;
    }

    public String getTachographVersion() {
        return TachographVersion;
    }

    public void setTachographVersion(String TachographVersion) {
        this.TachographVersion = TachographVersion;
    }

    public String getYearOfManufacture() {
        return YearOfManufacture;
    }

    public void setYearOfManufacture(String YearOfManufacture) {
        this.YearOfManufacture = YearOfManufacture;
    }

    public String getVehicleID() {
        return VehicleID;
    }

    public void setVehicleID(String VehicleID) {
        this.VehicleID = VehicleID;
    }

    public String getBrandName() {
        return BrandName;
    }

    public void setBrandName(String BrandName) {
        this.BrandName = BrandName;
    }

    public String getChassisNumber() {
        return ChassisNumber;
    }

    public void setChassisNumber(String ChassisNumber) {
        this.ChassisNumber = ChassisNumber;
    }

    public String getMaxLoad() {
        return MaxLoad;
    }

    public void setMaxLoad(String MaxLoad) {
        this.MaxLoad = MaxLoad;
    }

    @Override
    public String toString() {
        // Prints every field with its name for logging; null fields show as "null".
        return "ClassPojo [FreightSpace = " + FreightSpace + ", Model = " + Model + ", VehicleEngineType = " + VehicleEngineType + ", SpeedLimit = " + SpeedLimit + ", VehicleType = " + VehicleType + ", FuelConsumption = " + FuelConsumption + ", Active = " + Active + ", Tank = " + Tank + ", PlateNumber = " + PlateNumber + ", TachographVersion = " + TachographVersion + ", YearOfManufacture = " + YearOfManufacture + ", VehicleID = " + VehicleID + ", BrandName = " + BrandName + ", ChassisNumber = " + ChassisNumber + ", MaxLoad = " + MaxLoad + "]";
    }

}
