/*
 * Gson-mapped entry of a report list: identity and grouping strings (key, parent, description,
 * value, type and reference fields) plus a method that picks a tinted list icon. getIconResForList
 * maps the parent category string to a drawable resource name, loads it through the static
 * application context and tints it with the given color. Items without a parent get no icon, so
 * callers must accept a null drawable.
 */
package com.torvalin.mobilemap.web_socket.models.reports;

import android.graphics.drawable.Drawable;

import androidx.core.graphics.drawable.DrawableCompat;

import com.torvalin.mobilemap.MobileMapApplication;
import com.torvalin.mobilemap.utils.DrawableUtils;
import com.torvalin.mobilemap.utils.StringUtils;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReportItem {

    @SerializedName("key")
    @Expose
    private String key;

    /**
     * Category code that drives the icon choice in getIconResForList; null or empty means no icon
     * is produced.
     */
    @SerializedName("parent")
    @Expose
    private String parent;

    @SerializedName("parentDesc")
    @Expose
    private String parentDesc;

    @SerializedName("description")
    @Expose
    private String description;

    @SerializedName("value")
    @Expose
    private String value;

    @SerializedName("GroupReport")
    @Expose
    private String GroupReport;

    @SerializedName("refNode")
    @Expose
    private String refNode;

    @SerializedName("reportType")
    @Expose
    private String reportType;

    @SerializedName("reportObjectKey")
    @Expose
    private String reportObjectKey;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getGroupReport() {
        return GroupReport;
    }

    public void setGroupReport(String groupReport) {
        GroupReport = groupReport;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getParent() {
        return parent;
    }

    public void setParent(String parent) {
        this.parent = parent;
    }

    public String getParentDesc() {
        return parentDesc;
    }

    public void setParentDesc(String parentDesc) {
        this.parentDesc = parentDesc;
    }

    public String getRefNode() {
        return refNode;
    }

    public void setRefNode(String refNode) {
        this.refNode = refNode;
    }

    public String getReportObjectKey() {
        return reportObjectKey;
    }

    public void setReportObjectKey(String reportObjectKey) {
        this.reportObjectKey = reportObjectKey;
    }

    public String getReportType() {
        return reportType;
    }

    public void setReportType(String reportType) {
        this.reportType = reportType;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Returns null when parent is null or empty; otherwise the switch always picks a name, and any
     * category not listed falls back to "more_icon".
     */
    public Drawable getIconResForList(int color) {
        Drawable drawable = null;

        // This guard is needed because a switch on a null String throws NullPointerException.
        if (!StringUtils.isNullOrEmpty(getParent())) {

            String iconName = "";
            // Several categories share one icon through case fall-through; for example
            // "DRIVER_WORK_ANALYSIS" runs into the "VEHICLE_WORK_ANALYSIS" case and gets
            // "work_analysis_icon".
            switch (getParent()) {
                case "SENSOR_ANALYSIS":
                    iconName = "sensor_icon";
                    break;
                case "DRIVER_WORK_ANALYSIS":
                case "VEHICLE_WORK_ANALYSIS":
                    iconName = "work_analysis_icon";
                    break;
                case "VEHICLE_FUEL_CONSUMPTION_ANALYSIS":
                    iconName = "gas_icon";
                    break;
                case "VEHICLE_DRIVING_MODES_ANALYSIS":
                case "DRIVER_DRIVING_MODES_ANALYSIS":
                    iconName = "driving_icon";
                    break;
                // Gives the same icon as the default branch.
                case "VEHICLE_OTHER":
                    iconName = "more_icon";
                    break;
                // CURRENT_STATUS and both Excel report categories share the current status icon.
                case "CURRENT_STATUS":
                case "DRIVER_EXCELREPORTS":
                case "VEHICLE_EXCELREPORTS":
                    iconName = "current_status_icon";
                    break;
                case "STOPS_ANALYSIS":
                    iconName = "parking_icon";
                    break;
                case "LOCATION_ANALYSIS":
                    iconName = "location_analysis_icon";
                    break;
                default:
                    iconName = "more_icon";
                    break;
            }

            // Resolved by name through the static application context rather than a context passed
            // by the caller.
            drawable = DrawableUtils.getDrawableResourceByName(
                    MobileMapApplication.sCntx, iconName);
            // The color argument is a color int, not a resource ID, and is applied as the
            // drawable's tint.
            DrawableCompat.setTint(drawable, color);
        }
        return drawable;
    }
}
