/*
 * Gson model of a report control's parameters, holding only the "defaultValue" text, null when
 * absent.
 */
package com.torvalin.mobilemap.web_socket.models.reports;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReportItemControlParameters {

    @SerializedName("defaultValue")
    @Expose
    private String defaultValue;

    public String getDefaultValue() {
        return defaultValue;
    }
}
