package com.torvalin.mobilemap.web_socket.models.vehicles;

import android.graphics.drawable.Drawable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.torvalin.mobilemap.MobileMapApplication;
import com.torvalin.mobilemap.utils.DrawableUtils;
import com.torvalin.mobilemap.utils.StringUtils;

/**
 * Weather at a vehicle: from the "weather" key of the vehicle list or the WEATHER push (temp, humidity, icon).
 */
public class Weather {

    @Expose
    @SerializedName("temp")
    private String temp;

    @Expose
    @SerializedName("humidity")
    private String humidity;

    @Expose
    @SerializedName("icon")
    private String icon;

    public String getTemp() {
        return temp;
    }

    public void setTemp(String temp) {
        this.temp = temp;
    }

    public void setHumidity(String humidity) {
        this.humidity = humidity;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    /** The drawable "weather_&lt;icon&gt;", or null when there is no icon or the app has no such drawable. */
    public Drawable getWeatherIconDrawable() {
        if (StringUtils.isNullOrEmpty(icon)) {
            return null;
        }
        return DrawableUtils.getDrawableResourceByName(MobileMapApplication.sCntx, "weather_" + icon.toLowerCase());
    }

    @Override
    public String toString() {
        return "Weather [temp = " + temp + ", humidity = " + humidity + ", icon = " + icon + "]";
    }
}
