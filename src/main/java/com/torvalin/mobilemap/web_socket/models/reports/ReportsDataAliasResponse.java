/*
 * Gson wrapper of a report alias answer whose only content is its "data" object, null when absent.
 */
package com.torvalin.mobilemap.web_socket.models.reports;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReportsDataAliasResponse {

    @SerializedName("data")
    @Expose
    private ReportDataAliasData data;

    public ReportDataAliasData getData() {
        return data;
    }
}
