/*
 * Gson wrapper for one report filter entry, holding its ReportItemExport under the JSON key
 * "export"; null if that key is missing.
 */
package com.torvalin.mobilemap.web_socket.models.reports;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReportFilterItem {

    @SerializedName("export")
    @Expose
    private ReportItemExport export;

    public ReportItemExport getExport() {
        return export;
    }

    public void setExport(ReportItemExport export) {
        this.export = export;
    }
}
