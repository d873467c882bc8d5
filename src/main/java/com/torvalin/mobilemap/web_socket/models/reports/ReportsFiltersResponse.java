/*
 * Gson wrapper of a report filters answer holding only its "data" object, null when absent.
 */
package com.torvalin.mobilemap.web_socket.models.reports;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReportsFiltersResponse {

    @SerializedName("data")
    @Expose
    private ReportFiltersData data;

    public ReportFiltersData getData() {
        return data;
    }
}
