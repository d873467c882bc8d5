/*
 * Gson-mapped payload for a report list: two string fields plus a list of ReportItem entries read
 * from the JSON key "item".
 */
package com.torvalin.mobilemap.web_socket.models.reports;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReportData {

    @SerializedName("DefaultPenaltyCountry")
    @Expose
    private String DefaultPenaltyCountry;

    /**
     * Kept as the raw string from the JSON and not parsed into a boolean here.
     */
    @SerializedName("HasTachoApiPermission")
    @Expose
    private String HasTachoApiPermission;

    /**
     * Gson leaves this null when the JSON has no "item" key, so callers of getItems must handle a
     * null list.
     */
    @SerializedName("item")
    @Expose
    private java.util.List<ReportItem> item;

    public String getDefaultPenaltyCountry() {
        return DefaultPenaltyCountry;
    }

    public void setDefaultPenaltyCountry(String defaultPenaltyCountry) {
        DefaultPenaltyCountry = defaultPenaltyCountry;
    }

    public String getHasTachoApiPermission() {
        return HasTachoApiPermission;
    }

    public void setHasTachoApiPermission(String hasTachoApiPermission) {
        HasTachoApiPermission = hasTachoApiPermission;
    }

    public java.util.List<ReportItem> getItems() {
        return item;
    }

    public void setItems(java.util.List<ReportItem> item) {
        this.item = item;
    }
}
