/*
 * Carries one travel record as Gson reads it from JSON, with every field kept as the raw string
 * the server sent, numbers and coordinates included. Each field's @SerializedName fixes its JSON
 * key, so a field can be renamed in Java, but the key strings must match the payload exactly. The
 * accessors only read and write fields and leave any parsing or validation to the code that uses
 * the record.
 */
package com.torvalin.mobilemap.web_socket.models.traveldata;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TravelDataItem {

    @Expose
    @SerializedName("RowType")
    private String RowType;

    @Expose
    @SerializedName("EndLocation")
    private String EndLocation;

    @Expose
    @SerializedName("DataKey")
    private String DataKey;

    /**
     * NoData is a string, not a boolean, so any check on it has to compare text; Gson leaves it
     * null when the key is absent, as with every field here.
     */
    @Expose
    @SerializedName("NoData")
    private String NoData;

    /**
     * FMSEndKm, FMSStartKm and the three Driven fields hold numbers as text; parse them before
     * doing arithmetic, and expect null when a key is missing.
     */
    @Expose
    @SerializedName("FMSEndKm")
    private String FMSEndKm;

    @Expose
    @SerializedName("MapDriven")
    private String MapDriven;

    @Expose
    @SerializedName("FMSStartKm")
    private String FMSStartKm;

    /**
     * The field named Date is a String and the class imports no date type, so the value stays in
     * whatever format the server sends.
     */
    @Expose
    @SerializedName("Date")
    private String Date;

    @Expose
    @SerializedName("Duration")
    private String Duration;

    @Expose
    @SerializedName("GPSDriven")
    private String GPSDriven;

    @Expose
    @SerializedName("Consumption")
    private String Consumption;

    /**
     * Latitude and Longitude are strings as well; a map position needs both parsed to doubles, and
     * either one may be null.
     */
    @Expose
    @SerializedName("Latitude")
    private String Latitude;

    @Expose
    @SerializedName("StartLocation")
    private String StartLocation;

    @Expose
    @SerializedName("EndTime")
    private String EndTime;

    @Expose
    @SerializedName("Longitude")
    private String Longitude;

    /**
     * StartTime and EndTime are separate text fields beside Duration, and nothing here checks that
     * they agree.
     */
    @Expose
    @SerializedName("StartTime")
    private String StartTime;

    @Expose
    @SerializedName("VehicleID")
    private String VehicleID;

    @Expose
    @SerializedName("FMSDriven")
    private String FMSDriven;

    /**
     * Every field has a setter, so a record can also be built or edited in code, not only filled
     * by Gson.
     */
    public String getRowType() {
        return RowType;
    }

    public void setRowType(String RowType) {
        this.RowType = RowType;
    }

    public String getEndLocation() {
        return EndLocation;
    }

    public void setEndLocation(String EndLocation) {
        this.EndLocation = EndLocation;
    }

    public String getDataKey() {
        return DataKey;
    }

    public void setDataKey(String DataKey) {
        this.DataKey = DataKey;
    }

    public String getNoData() {
        return NoData;
    }

    public void setNoData(String NoData) {
        this.NoData = NoData;
    }

    public String getFMSEndKm() {
        return FMSEndKm;
    }

    public void setFMSEndKm(String FMSEndKm) {
        this.FMSEndKm = FMSEndKm;
    }

    public String getMapDriven() {
        return MapDriven;
    }

    public void setMapDriven(String MapDriven) {
        this.MapDriven = MapDriven;
    }

    public String getFMSStartKm() {
        return FMSStartKm;
    }

    public void setFMSStartKm(String FMSStartKm) {
        this.FMSStartKm = FMSStartKm;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String Date) {
        this.Date = Date;
    }

    public String getDuration() {
        return Duration;
    }

    public void setDuration(String Duration) {
        this.Duration = Duration;
    }

    public String getGPSDriven() {
        return GPSDriven;
    }

    public void setGPSDriven(String GPSDriven) {
        this.GPSDriven = GPSDriven;
    }

    public String getConsumption() {
        return Consumption;
    }

    public void setConsumption(String Consumption) {
        this.Consumption = Consumption;
    }

    public String getLatitude() {
        return Latitude;
    }

    public void setLatitude(String Latitude) {
        this.Latitude = Latitude;
    }

    public String getStartLocation() {
        return StartLocation;
    }

    public void setStartLocation(String StartLocation) {
        this.StartLocation = StartLocation;
    }

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String EndTime) {
        this.EndTime = EndTime;
    }

    public String getLongitude() {
        return Longitude;
    }

    public void setLongitude(String Longitude) {
        this.Longitude = Longitude;
    }

    public String getStartTime() {
        return StartTime;
    }

    public void setStartTime(String StartTime) {
        this.StartTime = StartTime;
    }

    public String getVehicleID() {
        return VehicleID;
    }

    public void setVehicleID(String VehicleID) {
        this.VehicleID = VehicleID;
    }

    public String getFMSDriven() {
        return FMSDriven;
    }

    public void setFMSDriven(String FMSDriven) {
        this.FMSDriven = FMSDriven;
    }

    @Override
    public String toString() {
        // Lists every field by name for logging; null fields print as "null".
        return "ClassPojo [RowType = " + RowType + ", EndLocation = " + EndLocation + ", DataKey = " + DataKey + ", NoData = " + NoData + ", FMSEndKm = " + FMSEndKm + ", MapDriven = " + MapDriven + ", FMSStartKm = " + FMSStartKm + ", Date = " + Date + ", Duration = " + Duration + ", GPSDriven = " + GPSDriven + ", Consumption = " + Consumption + ", Latitude = " + Latitude + ", StartLocation = " + StartLocation + ", EndTime = " + EndTime + ", Longitude = " + Longitude + ", StartTime = " + StartTime + ", VehicleID = " + VehicleID + ", FMSDriven = " + FMSDriven + "]";
    }
}
