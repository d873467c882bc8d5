/*
 * Holds navigation data read from JSON under the keys "lastUpdate", "lng", "destDur", "destDist",
 * "lat" and "version", with every value, coordinates included, kept as a string.
 */
package com.torvalin.mobilemap.web_socket.models.vehicles;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NavigationObject {

    @Expose
    @SerializedName("lastUpdate")
    private String lastUpdate;

    /**
     * lng and lat are separate strings; both must be parsed before they can be used as a position,
     * and either may be null if its key is missing.
     */
    @Expose
    @SerializedName("lng")
    private String lng;

    /**
     * destDur and destDist carry no unit or format in this class; whatever the payload sends is
     * stored as it is.
     */
    @Expose
    @SerializedName("destDur")
    private String destDur;

    @Expose
    @SerializedName("destDist")
    private String destDist;

    @Expose
    @SerializedName("lat")
    private String lat;

    /**
     * version is text as well, so compare it as a string or parse it explicitly.
     */
    @Expose
    @SerializedName("version")
    private String version;


    public String getLastUpdate() {
        return lastUpdate;
    }

    public void setLastUpdate(String lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getDestDur() {
        return destDur;
    }

    public void setDestDur(String destDur) {
        this.destDur = destDur;
    }

    public String getDestDist() {
        return destDist;
    }

    public void setDestDist(String destDist) {
        this.destDist = destDist;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public String toString() {
        return "ClassPojo [lastUpdate = " + lastUpdate + ", lng = " + lng + ", destDur = " + destDur + ", destDist = " + destDist + ", lat = " + lat + ", version = " + version + "]";
    }

}
