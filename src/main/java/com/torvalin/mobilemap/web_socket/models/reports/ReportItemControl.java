/*
 * Gson-mapped description of one input control in a report's filter form: names, type, label,
 * default, placeholder, popup title, a nested data list of options and free-form parameters. The
 * parameters key is kept as a raw JsonElement, and getParameters accepts either a single object or
 * an array, normalizing both into a list of ReportItemControlParameters by re-serializing the
 * element and parsing it through GsonUtils. Parsing failures are swallowed and reported as null.
 */
package com.torvalin.mobilemap.web_socket.models.reports;

import com.torvalin.cvs_communication.socket.GsonUtils;
import com.google.gson.JsonElement;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ReportItemControl {

    @SerializedName("alias")
    @Expose
    private String alias;

    @SerializedName("controlName")
    @Expose
    private String controlName;

    @SerializedName("controlType")
    @Expose
    private String controlType;

    @SerializedName("default")
    @Expose
    private String defaultValue;

    @SerializedName("description")
    @Expose
    private String description;

    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("labelName")
    @Expose
    private String labelName;

    /**
     * Kept as the raw string from the JSON; not interpreted here.
     */
    @SerializedName("multy")
    @Expose
    private String multy;

    @SerializedName("placeholder")
    @Expose
    private String placeholder;

    @SerializedName("popupTitle")
    @Expose
    private String popupTitle;

    /**
     * Nested option list; null when the JSON has no "data" key.
     */
    @SerializedName("data")
    @Expose
    private ReportItemControlData data;

    /**
     * Left unparsed until getParameters is called, so its shape is only checked then; a missing
     * key leaves it null.
     */
    @SerializedName("parameters")
    @Expose
    private JsonElement parameters;

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getControlName() {
        return controlName;
    }

    public void setControlName(String controlName) {
        this.controlName = controlName;
    }

    public String getControlType() {
        return controlType;
    }

    public void setControlType(String controlType) {
        this.controlType = controlType;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLabelName() {
        return labelName;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

    public String getMulty() {
        return multy;
    }

    public void setMulty(String multy) {
        this.multy = multy;
    }

    public String getPlaceholder() {
        return placeholder;
    }

    public void setPlaceholder(String placeholder) {
        this.placeholder = placeholder;
    }

    public String getPopupTitle() {
        return popupTitle;
    }

    public void setPopupTitle(String popupTitle) {
        this.popupTitle = popupTitle;
    }

    public ReportItemControlData getData() {
        return data;
    }

    public void setData(ReportItemControlData data) {
        this.data = data;
    }

    /**
     * Parses on each call, so every call builds new objects; returns null instead of throwing when
     * the element is missing or cannot be parsed into the target class.
     */
    public List<ReportItemControlParameters> getParameters() {
        try {
            // A single object is wrapped in a list, an array is converted as is
            List<ReportItemControlParameters> data;
            if (parameters.isJsonObject()) {
                data = new ArrayList<>();
                // Round-trips through toString so GsonUtils can parse the element as text; an
                // object always yields a list of size 1.
                ReportItemControlParameters tmp = GsonUtils.fromJson(parameters.toString(), ReportItemControlParameters.class);
                data.add(tmp);
            } else {
                // Arrays.asList gives a fixed-size list backed by the array, so adding or removing
                // entries on the result throws UnsupportedOperationException; an empty JSON array
                // yields an empty list.
                data = Arrays.asList(GsonUtils.fromJson(parameters.toString(), ReportItemControlParameters[].class));
            }
            return data;
        } catch (Exception e) {
            return null;
        }
    }
}
