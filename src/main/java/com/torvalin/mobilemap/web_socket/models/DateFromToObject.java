/*
 * Gson data holder for a range given as two strings, read from the JSON keys "from" and "to".
 */
package com.torvalin.mobilemap.web_socket.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DateFromToObject
{

    @SerializedName("from")
    @Expose
    public String from;

    @SerializedName("to")
    @Expose
    public String to;

}
