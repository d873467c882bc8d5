/*
 * Gson-mapped entry of a report alias list, holding key and value strings plus vehicle fields, all
 * kept as raw strings. Besides plain accessors, it derives a list icon: the vehicle type ID goes
 * through Vehicle.getIconNameByType, the result gets a "popup_" prefix, and the drawable is looked
 * up by that resource name through the application-wide context.
 */
package com.torvalin.mobilemap.web_socket.models.reports;

import android.graphics.drawable.Drawable;

import com.torvalin.mobilemap.MobileMapApplication;
import com.torvalin.mobilemap.utils.DrawableUtils;
import com.torvalin.mobilemap.web_socket.models.vehicles.Vehicle;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReportDataAliasItem {

    @SerializedName("key")
    @Expose
    private String key;

    @SerializedName("value")
    @Expose
    private String value;

    /**
     * Input to the icon lookup in getListIconDrawableForList; kept as the string received, not
     * parsed to a number.
     */
    @SerializedName("VehicleTypeID")
    @Expose
    private String VehicleTypeID;

    @SerializedName("TMSVehicleID")
    @Expose
    private String TMSVehicleID;

    /**
     * Raw string from the JSON, not interpreted as a boolean here.
     */
    @SerializedName("valid")
    @Expose
    private String valid;

    @SerializedName("ModelClass")
    @Expose
    private String ModelClass;

    @SerializedName("PlateNumber")
    @Expose
    private String PlateNumber;

    @SerializedName("IconClass")
    @Expose
    private String IconClass;

    @SerializedName("IconSrc")
    @Expose
    private String IconSrc;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getVehicleTypeID() {
        return VehicleTypeID;
    }

    public void setVehicleTypeID(String vehicleTypeID) {
        VehicleTypeID = vehicleTypeID;
    }

    public String getTMSVehicleID() {
        return TMSVehicleID;
    }

    public void setTMSVehicleID(String TMSVehicleID) {
        this.TMSVehicleID = TMSVehicleID;
    }

    public String getValid() {
        return valid;
    }

    public void setValid(String valid) {
        this.valid = valid;
    }

    public String getModelClass() {
        return ModelClass;
    }

    public void setModelClass(String modelClass) {
        ModelClass = modelClass;
    }

    public String getPlateNumber() {
        return PlateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        PlateNumber = plateNumber;
    }

    public String getIconClass() {
        return IconClass;
    }

    public void setIconClass(String iconClass) {
        IconClass = iconClass;
    }

    public String getIconSrc() {
        return IconSrc;
    }

    public void setIconSrc(String iconSrc) {
        IconSrc = iconSrc;
    }

    /**
     * Builds the resource name from the type: if getIconNameByType returns "x" for VehicleTypeID,
     * the name looked up is "popup_x".
     */
    public Drawable getListIconDrawableForList() {
        String iconName = "popup_" + Vehicle.getIconNameByType(VehicleTypeID);
        // The lookup uses the static MobileMapApplication.sCntx, so no context is passed in; the
        // result for a name with no matching resource is whatever DrawableUtils returns.
        Drawable drawable = DrawableUtils.getDrawableResourceByName(MobileMapApplication.sCntx, iconName);
        return drawable;
    }
}
