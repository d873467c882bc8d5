/*
 * Holds a live job event as two String fields, EventType and OrderID, read by Gson and exposed
 * through plain getters and setters; unlike the other job replies it does not extend JobResponse.
 */
package com.torvalin.cvs_communication.socket.models.response.job;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class JobLiveDataResponse {

    @Expose
    @SerializedName("EventType")
    private String eventType;

    @Expose
    @SerializedName("OrderID")
    private String orderID;

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }
}
