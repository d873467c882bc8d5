/*
 * Holds one status-bar total read from JSON and formats its value text as a duration, a distance
 * or a speed. Each formatter parses value as a double. When parsing or formatting throws, it logs
 * the error and returns null, so callers must handle null.
 */
package com.torvalin.mobilemap.web_socket.models.traveldata;

import com.torvalin.cvs_utils.CvsUtils;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.concurrent.TimeUnit;

import timber.log.Timber;

public class StatusbarTotalItem {

    @Expose
    @SerializedName("format")
    private String format;
    @Expose
    @SerializedName("jstype")
    private String jsType;
    @Expose
    @SerializedName("options")
    private String options;
    @Expose
    @SerializedName("value")
    private String value;

    public String getFormat() {
        return format;
    }

    public String getJsType() {
        return jsType;
    }

    public String getOptions() {
        return options;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * value is taken as a fraction of a day: "0.5" times 86,400,000 ms gives 43,200,000 ms, which
     * CvsUtils.Date.TimeRange.toString then renders.
     */
    public String toTotalTime() {

        double timeInPercent;
        long millisInDay;
        try {
            timeInPercent = Double.parseDouble(value);
            millisInDay = TimeUnit.DAYS.toMillis(1);
        } catch (Exception e) {
            Timber.e(e);
            return null;
        }

        // get milliseconds
        long milliseconds = (long) (timeInPercent * millisInDay);

        // compute result text
        try {
            return CvsUtils.Date.TimeRange.toString(milliseconds, false, true, true, false);
        } catch (Exception e) {
            Timber.e(e);
            return null;
        }
    }

    public String toTotalKm() {
        try {
            return CvsUtils.Number.roundHalfUp(Double.parseDouble(value), 1) + " km";
        } catch (Exception e) {
            Timber.e(e);
            return null;
        }
    }

    /**
     * Unlike toTotalKm, intValue() drops whatever fraction is left after rounding, so the text has
     * a whole number before " km/h".
     */
    public String toAverageSpeed() {
        try {
            return CvsUtils.Number.roundHalfUp(Double.parseDouble(value), 1).intValue() + " km/h";
        } catch (Exception e) {
            Timber.e(e);
            return null;
        }
    }
}
