package com.torvalin.mobilemap.web_socket.models.traveldata;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The "data" of a history's markerData: its events.
 */
public class MarkerItem {

    @Expose
    @SerializedName("item")
    private List<MarkerObject> item;

    public List<MarkerObject> getItem() {
        return item;
    }
}
