/*
 * Gson holder for a report's filter controls, kept as a raw JsonElement under "controls".
 * getControls turns a single object into a one-element list and an array into a fixed-size list of
 * ReportItemControl, parsing anew on each call via GsonUtils. Any exception, including one from a
 * missing controls element, yields null.
 */
package com.torvalin.mobilemap.web_socket.models.reports;

import com.torvalin.cvs_communication.socket.GsonUtils;
import com.google.gson.JsonElement;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ReportItemFilters {

    @SerializedName("controls")
    @Expose
    private JsonElement controls;

    public List<ReportItemControl> getControls() {
        try {
            // A single object is wrapped in a list, an array is converted as is
            List<ReportItemControl> data;
            if (controls.isJsonObject()) {
                data = new ArrayList<>();
                ReportItemControl tmp = GsonUtils.fromJson(controls.toString(), ReportItemControl.class);
                data.add(tmp);
            } else {
                data = Arrays.asList(GsonUtils.fromJson(controls.toString(), ReportItemControl[].class));
            }
            return data;
        } catch (Exception e) {
            return null;
        }
    }
}
