/*
 * Gson holder that reads only the MessageID key; Gson skips any other keys.
 */
package com.torvalin.mobilemap.web_socket.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetTypeObject {

    public GetTypeObject() {
    }

    @SerializedName("MessageID")
    @Expose
    public String MessageID;

}
