/*
 * Gson wrapper for a list of ReportFilterItem entries under the JSON key "item"; getItem returns
 * the list as Gson built it, or null when absent.
 */
package com.torvalin.mobilemap.web_socket.models.reports;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ReportFiltersData {

    @SerializedName("item")
    @Expose
    private List<ReportFilterItem> item;

    public List<ReportFilterItem> getItem() {
        return item;
    }

    public void setItem(List<ReportFilterItem> item) {
        this.item = item;
    }
}
