/*
 * Adapts one history event for the map clusterer. The position is parsed once from the event's
 * latitude and longitude text, the title is its description and the snippet is its date and time.
 * A null or non-numeric coordinate throws from the constructor, so such an event cannot become an
 * item.
 */
package com.torvalin.mobilemap.map.clustering;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterItem;
import com.torvalin.mobilemap.web_socket.models.traveldata.MarkerObject;

/**
 * An event of a vehicle's history on the travel data map.
 */
public class MarkerClusterItem implements ClusterItem {

    private final MarkerObject mMarkerObject;
    private final LatLng mPosition;

    public MarkerClusterItem(MarkerObject markerObject) {
        mMarkerObject = markerObject;
        mPosition = new LatLng(Double.parseDouble(markerObject.getLat()), Double.parseDouble(markerObject.getLon()));
    }

    @Override
    public LatLng getPosition() {
        return mPosition;
    }

    @Override
    public String getTitle() {
        return mMarkerObject.getDescription();
    }

    @Override
    public String getSnippet() {
        return mMarkerObject.getDatetime();
    }

    public MarkerObject getMarkerObject() {
        return mMarkerObject;
    }
}
