/*
 * Wraps the single MarkerItem that Gson reads from the JSON key "data"; the accessors are named
 * getMarkerData and setMarkerData rather than after that key.
 */
package com.torvalin.mobilemap.web_socket.models.traveldata;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MarkerData {

    @Expose
    @SerializedName("data")
    private MarkerItem data;

    public MarkerItem getMarkerData() {
        return data;
    }

    public void setMarkerData(MarkerItem data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "ClassPojo [item = " + data + "]";
    }

}
