/*
 * Holds fuel figures as strings read from "liters", "litersmax" and "levelType".
 */
package com.torvalin.mobilemap.web_socket.models.vehicles;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Fuellevel {

    /**
     * levelType is expected to match one of these two constants, "P" or "L". The class never
     * compares against them itself, so consumers must do so, and any other value, or null, passes
     * through unchanged.
     */
    public static final String LEVEL_TYPE_PERCENT = "P";
    public static final String LEVEL_TYPE_LITERS = "L";

    @Expose
    @SerializedName("liters")
    private String liters;

    @Expose
    @SerializedName("litersmax")
    private String litersmax;

    @Expose
    @SerializedName("levelType")
    private String levelType;

    public String getLiters() {
        return liters;
    }

    public void setLiters(String liters) {
        this.liters = liters;
    }

    public String getLitersmax() {
        return litersmax;
    }

    /**
     * Numeric values are stored as text, so parse liters and litersmax before comparing them.
     */
    public void setLitersmax(String value) {
        this.litersmax = value;
    }

    public String getLevelType() {
        return levelType;
    }

    public void setLevelType(String value) {
        this.levelType = value;
    }

    @Override
    public String toString() {
        return "Fuellevel{" +
                "liters='" + liters + '\'' +
                ", litersmax='" + litersmax + '\'' +
                ", levelType='" + levelType + '\'' +
                '}';
    }

}
