/*
 * Top of the vehicle-list JSON: "data" holds a DataList, whose "vlist" holds an ItemList, whose
 * "item" holds the Vehicle array.
 */
package com.torvalin.mobilemap.web_socket.models.vehicles;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VehicleListObject {

    @Expose
    @SerializedName("data")
    private DataList data;

    public DataList getData() {
        return data;
    }

    public void setData(DataList data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "Vehicle [data = " + data + "]";
    }

}
