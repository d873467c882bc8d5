/*
 * Keeps its own copy of the camera zoom, refreshed by onCameraMove, and shouldRenderAsCluster
 * compares that copy with the maximum. The zoom stays current only while this renderer is
 * registered as the map's camera move listener. updateClusterItem puts a new vehicle into an item
 * and changes its existing marker in place.
 */
package com.torvalin.mobilemap.map.clustering;

import android.content.Context;

import com.torvalin.mobilemap.web_socket.models.vehicles.Vehicle;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;

/**
 * Draws each vehicle with its own status icon; vehicles close together become one cluster marker
 * while clustering is on (settings) and the map is zoomed out below the maximum zoom.
 */
public class CustomVehicleClusterRenderer extends DefaultClusterRenderer<MyClusterItem> implements GoogleMap.OnCameraMoveListener {

    private final GoogleMap mMap;
    private float mCurrentZoom;
    private final float mMaxZoom;
    private boolean mMarkersToCluster = true;

    public CustomVehicleClusterRenderer(Context context, GoogleMap map, ClusterManager<MyClusterItem> clusterManager, float currentZoom, float maxZoom) {
        super(context, map, clusterManager);
        mMap = map;
        mCurrentZoom = currentZoom;
        mMaxZoom = maxZoom;
    }

    public void setMarkersToCluster(boolean markersToCluster) {
        mMarkersToCluster = markersToCluster;
    }

    @Override
    protected boolean shouldRenderAsCluster(Cluster<MyClusterItem> cluster) {
        // Example: max 16, zoom 15.5, three vehicles: one cluster marker. At zoom 16, or with
        // clustering off, they are drawn as separate markers. A one-item cluster is never drawn as
        // a cluster.
        return mMarkersToCluster && mCurrentZoom < mMaxZoom && cluster.getSize() > 1;
    }

    @Override
    protected void onBeforeClusterItemRendered(MyClusterItem item, MarkerOptions markerOptions) {
        // Icon, title and snippet all come from the item's current vehicle, the same values
        // updateClusterItem writes on an existing marker.
        markerOptions.icon(BitmapDescriptorFactory.fromResource(item.getVehicle().getMapIconResForList()))
                .title(item.getTitle())
                .snippet(item.getSnippet());
    }

    @Override
    public void onCameraMove() {
        mCurrentZoom = mMap.getCameraPosition().zoom;
    }

    public void updateClusterItem(MyClusterItem item, Vehicle vehicle) {
        item.setVehicle(vehicle);
        // getMarker gives null when no marker of its own is drawn for the item, for example while
        // it sits in a cluster. The item still holds the new vehicle for the next render.
        Marker marker = getMarker(item);
        if (marker != null) {
            marker.setPosition(item.getPosition());
            marker.setIcon(BitmapDescriptorFactory.fromResource(vehicle.getMapIconResForList()));
            marker.setTitle(item.getTitle());
            marker.setSnippet(item.getSnippet());
        }
    }

    public void setVisibilityClusterForItem(MyClusterItem item, boolean visible) {
        Marker marker = getMarker(item);
        if (marker != null)
            marker.setVisible(visible);
    }
}
