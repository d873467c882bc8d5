/*
 * Gson wrapper holding the ReportDataAliasItem list from the JSON key "item"; getItems returns
 * null when that key is absent.
 */
package com.torvalin.mobilemap.web_socket.models.reports;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReportDataAliasData {

    @SerializedName("item")
    @Expose
    private java.util.List<ReportDataAliasItem> item;

    public java.util.List<ReportDataAliasItem> getItems() {
        return item;
    }

    public void setItems(java.util.List<ReportDataAliasItem> item) {
        this.item = item;
    }
}
