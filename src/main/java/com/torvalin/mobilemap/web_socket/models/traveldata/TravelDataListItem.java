/*
 * Flat row for a travel list with public fields, filled by Gson or set directly. Absent keys leave
 * type at 0 and hidePath at false. RowType is read here as an int, unlike the String in
 * TravelDataItem, and date depends on Gson's configured date format.
 */
package com.torvalin.mobilemap.web_socket.models.traveldata;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class TravelDataListItem {

    @Expose
    @SerializedName("RowType")
    public int type;
    @Expose
    @SerializedName("driven")
    public String driven;
    @Expose
    @SerializedName("averageSpeed")
    public String averageSpeed;
    @Expose
    @SerializedName("date")
    public Date date;
    @Expose
    @SerializedName("dateString")
    public String dateString;
    @Expose
    @SerializedName("drivingTime")
    public String drivingTime;
    @Expose
    @SerializedName("time")
    public String time;
    @Expose
    @SerializedName("address")
    public String address;
    @Expose
    @SerializedName("hidePath")
    public boolean hidePath;
}
