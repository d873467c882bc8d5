package com.torvalin.mobilemap.web_socket.models.groups;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A vehicle group of the groups answer (67): its name and the ids of its vehicles, comma separated.
 */
public class Groups {

    @Expose
    @SerializedName("value")
    private String value;

    @Expose
    @SerializedName("vehicles")
    private String vehicles;

    public String getValue() {
        return value;
    }

    public String getVehicles() {
        return vehicles;
    }
}
