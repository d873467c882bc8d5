/*
 * Gson model of one history event, with every value kept as the JSON text. Callers parse what they
 * need; MarkerClusterItem, for example, turns lat and lon into a position. getIconNoShadow maps
 * the type code to one of three icons.
 */
package com.torvalin.mobilemap.web_socket.models.traveldata;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.torvalin.mobilemap.R;

/**
 * One event of a vehicle's history (markerData.data.item): start, stop, alarm... at a place and time.
 */
public class MarkerObject {

    @Expose
    @SerializedName("type")
    private String type;

    @Expose
    @SerializedName("typeInfo")
    private String typeInfo;

    @Expose
    @SerializedName("description")
    private String description;

    @Expose
    @SerializedName("dist")
    private String dist;

    @Expose
    @SerializedName("datetime")
    private String datetime;

    @Expose
    @SerializedName("lat")
    private String lat;

    @Expose
    @SerializedName("lon")
    private String lon;

    public String getType() {
        return type;
    }

    public String getTypeInfo() {
        return typeInfo;
    }

    public String getDescription() {
        return description;
    }

    public String getDist() {
        return dist;
    }

    public String getDatetime() {
        return datetime;
    }

    public String getLat() {
        return lat;
    }

    public String getLon() {
        return lon;
    }

    // icon of the event type (the types HistoryEventsListView names)
    public int getIconNoShadow() {
        // Without this check the switch below would throw NullPointerException on a null type.
        if (type == null) {
            return R.drawable.history_event;
        }
        // Example: "1" or "3" gives the start icon, "2" or "4" the stop icon, and any other code,
        // such as "5", the generic event icon.
        switch (type) {
            case "1":
            case "3":
                return R.drawable.history_start;
            case "2":
            case "4":
                return R.drawable.history_stop;
            default:
                return R.drawable.history_event;
        }
    }
}
