/*
 * Gson-mapped export description of a report: identity strings like those of the report list (key,
 * parent, value, type, reference, group) plus an alias, a nested ReportItemFilters object and
 * free-form parameters. Parameters stay a raw JsonElement until getParameters turns either a
 * single object or an array into a list of ReportItemParameters through GsonUtils. Filters are
 * reached via getFilters, whose getControls applies the same object-or-array handling to the
 * filter controls.
 */
package com.torvalin.mobilemap.web_socket.models.reports;

import com.torvalin.cvs_communication.socket.GsonUtils;
import com.google.gson.JsonElement;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ReportItemExport {

    @SerializedName("alias")
    @Expose
    private String alias;

    @SerializedName("key")
    @Expose
    private String key;

    @SerializedName("parent")
    @Expose
    private String parent;

    @SerializedName("value")
    @Expose
    private String value;

    @SerializedName("reportType")
    @Expose
    private String reportType;

    @SerializedName("reportObjectKey")
    @Expose
    private String reportObjectKey;

    @SerializedName("refNode")
    @Expose
    private String refNode;

    /**
     * Null when the JSON has no "filters" key, so callers must check before calling getControls.
     */
    @SerializedName("filters")
    @Expose
    private ReportItemFilters filters;

    /**
     * Unparsed until getParameters runs; a missing key leaves it null, which that method turns
     * into a null result.
     */
    @SerializedName("parameters")
    @Expose
    private JsonElement parameters;

    @SerializedName("GroupReport")
    @Expose
    private String GroupReport;

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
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

    public ReportItemFilters getFilters() {
        return filters;
    }

    public void setFilters(ReportItemFilters filters) {
        this.filters = filters;
    }

    /**
     * Same normalization as ReportItemControl.getParameters but targeting ReportItemParameters; it
     * parses anew on every call and returns null on any exception, including a missing parameters
     * element.
     */
    public List<ReportItemParameters> getParameters() {
        try {
            // A single object is wrapped in a list, an array is converted as is
            List<ReportItemParameters> data;
            if (parameters.isJsonObject()) {
                data = new ArrayList<>();
                // An object becomes a list holding exactly one ReportItemParameters.
                ReportItemParameters tmp = GsonUtils.fromJson(parameters.toString(), ReportItemParameters.class);
                data.add(tmp);
            } else {
                // An array becomes a fixed-size list via Arrays.asList, so add or remove calls on
                // the result throw UnsupportedOperationException.
                data = Arrays.asList(GsonUtils.fromJson(parameters.toString(), ReportItemParameters[].class));
            }
            return data;
        } catch (Exception e) {
            return null;
        }

    }
}
