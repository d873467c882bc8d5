/*
 * Gson wrapper of a map report answer holding only its "data" object, null when absent.
 */
package com.torvalin.mobilemap.web_socket.models.reports;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReportsMapResponse {

    @SerializedName("data")
    @Expose
    private ReportData data;

    public ReportData getData() {
        return data;
    }
}
