/*
 * Holds the vehicle array under "item" and the connectTrailerWithVehicle string, and is reached
 * through DataList's vlist.
 */
package com.torvalin.mobilemap.web_socket.models.vehicles;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ItemList {

    @Expose
    @SerializedName("item")
    private Vehicle[] item;

    @Expose
    @SerializedName("connectTrailerWithVehicle")
    private String connectTrailerWithVehicle;

    /**
     * Returns the field itself, so changes made to the array show up in this object; the value is
     * null when the key is missing.
     */
    public Vehicle[] getItem() {
        return item;
    }

    public void setItem(Vehicle[] item) {
        this.item = item;
    }

    public String getConnectTrailerWithVehicle() {
        return connectTrailerWithVehicle;
    }

    public void setConnectTrailerWithVehicle(String connectTrailerWithVehicle) {
        this.connectTrailerWithVehicle = connectTrailerWithVehicle;
    }

    @Override
    public String toString() {
        return "ClassPojo [item = " + item + ", connectTrailerWithVehicle = " + connectTrailerWithVehicle + "]";
    }

}
