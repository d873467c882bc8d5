/*
 * Gson data holder with five public string fields, each filled directly from the JSON key of the
 * same name, with no accessors or checks.
 */
package com.torvalin.mobilemap.web_socket.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetMeetingObject
{

    @SerializedName("MessageID")
    @Expose
    public String MessageID;

    @SerializedName("EventParticipantID")
    @Expose
    public String EventParticipantID;

    @SerializedName("Status")
    @Expose
    public String Status;

    @SerializedName("MeetingID")
    @Expose
    public String MeetingID;

    @SerializedName("Message")
    @Expose
    public String Message;

}
