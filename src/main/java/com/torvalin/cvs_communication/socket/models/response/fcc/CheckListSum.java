/*
 * Holds a checklist summary decoded from JSON by Gson. Each field is bound to a capitalised JSON
 * key through @SerializedName, and @Expose marks it for inclusion when Gson is set to honour that
 * annotation. Every value, counts included, is kept as the raw String from the payload, so callers
 * must parse numbers themselves.
 */
package com.torvalin.cvs_communication.socket.models.response.fcc;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CheckListSum
{
    /**
     * Counts are strings, not ints, and a key missing from the JSON leaves the field null rather
     * than zero.
     */
    @SerializedName("CountError")
    @Expose
    private String countError;

    @SerializedName("CountOK")
    @Expose
    private String countOK;

    @SerializedName("CountWarning")
    @Expose
    private String countWarning;

    @SerializedName("EOH")
    @Expose
    private String eOH;

    @SerializedName("Fuel")
    @Expose
    private String fuel;

    @SerializedName("Odometer")
    @Expose
    private String odometer;

    @SerializedName("VehicleCheckListTypeID")
    @Expose
    private String vehicleCheckListTypeID;

    public String getCountError() {
        return countError;
    }

    public void setCountError(String countError) {
        this.countError = countError;
    }

    public String getCountOK() {
        return countOK;
    }

    public void setCountOK(String countOK) {
        this.countOK = countOK;
    }

    public String getCountWarning() {
        return countWarning;
    }

    public void setCountWarning(String countWarning) {
        this.countWarning = countWarning;
    }

    /**
     * Returns the value read from the EOH key, or null when the payload lacks that key.
     */
    public String getEOH() {
        return eOH;
    }

    public void setEOH(String eOH) {
        this.eOH = eOH;
    }

    public String getFuel() {
        return fuel;
    }

    public void setFuel(String fuel) {
        this.fuel = fuel;
    }

    public String getOdometer() {
        return odometer;
    }

    public void setOdometer(String odometer) {
        this.odometer = odometer;
    }

    public String getVehicleCheckListTypeID() {
        return vehicleCheckListTypeID;
    }

    public void setVehicleCheckListTypeID(String vehicleCheckListTypeID) {
        this.vehicleCheckListTypeID = vehicleCheckListTypeID;
    }
}
