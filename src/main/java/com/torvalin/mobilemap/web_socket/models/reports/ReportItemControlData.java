/*
 * Gson wrapper holding a control's option entries as a list of ReportItemControlDataItem under the
 * JSON key "item"; the list is null when absent.
 */
package com.torvalin.mobilemap.web_socket.models.reports;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ReportItemControlData {

    @SerializedName("item")
    @Expose
    private List<ReportItemControlDataItem> item;

    public List<ReportItemControlDataItem> getItem() {
        return item;
    }

    public void setItem(List<ReportItemControlDataItem> item) {
        this.item = item;
    }
}
