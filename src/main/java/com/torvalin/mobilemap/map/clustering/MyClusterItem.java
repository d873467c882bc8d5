/*
 * Adapts a vehicle for the map clusterer and lets the renderer swap in a newer vehicle. Position,
 * title and snippet are read from the current vehicle on every call, so after setVehicle they show
 * the new data. The position is parsed from latitude and longitude text each time and throws on a
 * null or non-numeric value. The snippet is serialized afresh with GsonUtils on each call.
 */
package com.torvalin.mobilemap.map.clustering;

import com.torvalin.cvs_communication.socket.GsonUtils;
import com.torvalin.mobilemap.web_socket.models.vehicles.Vehicle;
import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterItem;

/**
 * A vehicle on the map. The marker's snippet is the vehicle as JSON: the info window reads it back.
 */
public class MyClusterItem implements ClusterItem {

    private Vehicle mVehicle;

    public MyClusterItem(Vehicle vehicle) {
        mVehicle = vehicle;
    }

    public Vehicle getVehicle() {
        return mVehicle;
    }

    public void setVehicle(Vehicle vehicle) {
        mVehicle = vehicle;
    }

    public String getVehicleId() {
        return mVehicle.getId();
    }

    @Override
    public LatLng getPosition() {
        return new LatLng(Double.parseDouble(mVehicle.getLat()), Double.parseDouble(mVehicle.getLon()));
    }

    @Override
    public String getTitle() {
        return mVehicle.getDescription();
    }

    @Override
    public String getSnippet() {
        return GsonUtils.toJson(mVehicle);
    }
}
