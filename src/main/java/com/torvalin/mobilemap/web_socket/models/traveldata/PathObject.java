package com.torvalin.mobilemap.web_socket.models.traveldata;

/**
 * One point of a vehicle's driven path, from the "date,lat,lon,?,speed" parts of a history's pathData.
 */
public class PathObject {

    private String date;
    private String lat;
    private String lon;
    private String speed;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLon() {
        return lon;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public String getSpeed() {
        return speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }
}
