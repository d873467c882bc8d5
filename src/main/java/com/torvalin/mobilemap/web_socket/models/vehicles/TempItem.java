package com.torvalin.mobilemap.web_socket.models.vehicles;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One temperature sensor of a vehicle, from the "temps" of its "temp" value.
 */
public class TempItem {

    @Expose
    @SerializedName("sensorDesc")
    private String sensorDesc;

    @Expose
    @SerializedName("value")
    private String value;

    public String getSensorDesc() {
        return sensorDesc;
    }

    public String getValue() {
        return value;
    }
}
