// Stand-in for com.google.maps.android.clustering.view.DefaultClusterRenderer of android-maps-utils, which cannot run on
// the stand-in map. onClustersChanged puts one marker per cluster that shouldRenderAsCluster accepts, else one marker per
// item (kept across re-clustering while the item stays alone), through the library's hooks; nothing is drawn.
package com.google.maps.android.clustering.view;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterItem;
import com.google.maps.android.clustering.ClusterManager;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Each update runs at once on the caller's thread and without animation, whereas the library
 * renders on a background task and animates markers between clusters. The two marker maps are what
 * getCluster and getClusterItem search to route a marker click back to ClusterManager.
 */
public class DefaultClusterRenderer<T extends ClusterItem> {

    private final GoogleMap mMap;
    private final Map<T, Marker> mItemMarkers = new HashMap<>();
    private final Map<Marker, Cluster<T>> mClusterMarkers = new HashMap<>();
    private static final int MIN_CLUSTER_SIZE = 4;

    public DefaultClusterRenderer(Context context, GoogleMap map, ClusterManager<T> clusterManager) {
        mMap = map;
    }

    protected boolean shouldRenderAsCluster(Cluster<T> cluster) {
        return cluster.getSize() >= MIN_CLUSTER_SIZE;
    }

    protected void onBeforeClusterItemRendered(T item, MarkerOptions markerOptions) {
        if (item.getTitle() != null && item.getSnippet() != null) {
            markerOptions.title(item.getTitle());
            markerOptions.snippet(item.getSnippet());
        } else if (item.getTitle() != null) {
            markerOptions.title(item.getTitle());
        } else if (item.getSnippet() != null) {
            markerOptions.title(item.getSnippet());
        }
    }

    protected void onClusterItemRendered(T clusterItem, Marker marker) {
    }

    /**
     * Empty here, so cluster markers keep the default marker look, while the library's version
     * sets an icon showing the cluster's size.
     */
    protected void onBeforeClusterRendered(Cluster<T> cluster, MarkerOptions markerOptions) {
    }

    protected void onClusterRendered(Cluster<T> cluster, Marker marker) {
    }

    public Marker getMarker(T clusterItem) {
        return mItemMarkers.get(clusterItem);
    }

    public Marker getMarker(Cluster<T> cluster) {
        for (Map.Entry<Marker, Cluster<T>> entry : mClusterMarkers.entrySet())
            if (entry.getValue() == cluster)
                return entry.getKey();
        return null;
    }

    public Cluster<T> getCluster(Marker marker) {
        return mClusterMarkers.get(marker);
    }

    public T getClusterItem(Marker marker) {
        for (Map.Entry<T, Marker> entry : mItemMarkers.entrySet())
            if (entry.getValue() == marker)
                return entry.getKey();
        return null;
    }

    public void onClustersChanged(Set<? extends Cluster<T>> clusters) {
        for (Marker marker : mClusterMarkers.keySet())
            marker.remove();
        mClusterMarkers.clear();
        Map<T, Marker> oldItemMarkers = new HashMap<>(mItemMarkers);
        mItemMarkers.clear();
        for (Cluster<T> cluster : clusters) {
            if (shouldRenderAsCluster(cluster)) {
                MarkerOptions markerOptions = new MarkerOptions().position(cluster.getPosition());
                onBeforeClusterRendered(cluster, markerOptions);
                Marker marker = mMap.addMarker(markerOptions);
                mClusterMarkers.put(marker, cluster);
                onClusterRendered(cluster, marker);
                continue;
            }
            for (T item : cluster.getItems()) {
                Marker marker = oldItemMarkers.remove(item);
                if (marker != null && mMap.getMarkers().contains(marker)) {
                    marker.setPosition(item.getPosition());
                } else {
                    MarkerOptions markerOptions = new MarkerOptions().position(item.getPosition());
                    onBeforeClusterItemRendered(item, markerOptions);
                    marker = mMap.addMarker(markerOptions);
                    onClusterItemRendered(item, marker);
                }
                mItemMarkers.put(item, marker);
            }
        }
        for (Marker marker : oldItemMarkers.values())
            marker.remove();
    }
}
