// Stand-in for com.google.maps.android.clustering.ClusterManager of android-maps-utils, which cannot run on the stand-in
// map. cluster() groups the items by a grid of 100 dp cells at the camera's zoom (as the library's GridBasedAlgorithm)
// and hands the groups to the renderer, which puts markers on the map; the camera's idle re-clusters when the zoom
// changed; a marker click reaches the cluster or item click listener.
package com.google.maps.android.clustering;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Runs entirely on the calling thread: cluster() reads the camera, groups the items under a lock
 * on the item list and hands the new set to the renderer before it returns, whereas the library
 * clusters and renders on background tasks. Added or removed items reach the map only on the next
 * cluster() or a zoom change at camera idle.
 */
public class ClusterManager<T extends ClusterItem> implements GoogleMap.OnCameraIdleListener, GoogleMap.OnMarkerClickListener {

    private static final int GRID_SIZE = 100;

    public interface OnClusterClickListener<T extends ClusterItem> {
        boolean onClusterClick(Cluster<T> cluster);
    }

    public interface OnClusterItemClickListener<T extends ClusterItem> {
        boolean onClusterItemClick(T item);
    }

    private final GoogleMap mMap;
    private final List<T> mItems = new ArrayList<>();
    private DefaultClusterRenderer<T> mRenderer;
    private OnClusterClickListener<T> mOnClusterClickListener;
    private OnClusterItemClickListener<T> mOnClusterItemClickListener;
    private float mPreviousZoom = -1;

    public ClusterManager(Context context, GoogleMap map) {
        mMap = map;
        mRenderer = new DefaultClusterRenderer<>(context, map, this);
    }

    /**
     * Removes the old renderer's markers but does not re-cluster, unlike the library, whose
     * setRenderer ends by calling cluster(). Call cluster() afterwards to fill the new renderer.
     */
    public void setRenderer(DefaultClusterRenderer<T> renderer) {
        mRenderer.onClustersChanged(new LinkedHashSet<>());
        mRenderer = renderer;
    }

    public void setOnClusterClickListener(OnClusterClickListener<T> listener) {
        mOnClusterClickListener = listener;
    }

    public void setOnClusterItemClickListener(OnClusterItemClickListener<T> listener) {
        mOnClusterItemClickListener = listener;
    }

    public void addItem(T item) {
        synchronized (mItems) {
            mItems.add(item);
        }
    }

    public void addItems(Collection<T> items) {
        synchronized (mItems) {
            mItems.addAll(items);
        }
    }

    public void removeItem(T item) {
        synchronized (mItems) {
            mItems.remove(item);
        }
    }

    public void clearItems() {
        synchronized (mItems) {
            mItems.clear();
        }
    }

    public void cluster() {
        float zoom = mMap.getCameraPosition().zoom;
        long cells = (long) Math.ceil(256 * Math.pow(2, zoom) / GRID_SIZE);
        Map<Long, StaticCluster<T>> grid = new LinkedHashMap<>();
        synchronized (mItems) {
            for (T item : mItems) {
                LatLng p = item.getPosition();
                double sin = Math.max(-0.9999, Math.min(0.9999, Math.sin(Math.toRadians(p.latitude))));
                long x = (long) Math.floor((p.longitude / 360 + 0.5) * cells);
                long y = (long) Math.floor((0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * cells);
                StaticCluster<T> cluster = grid.get(x * cells + y);
                if (cluster == null)
                    grid.put(x * cells + y, cluster = new StaticCluster<>());
                cluster.items.add(item);
            }
        }
        mRenderer.onClustersChanged(new LinkedHashSet<Cluster<T>>(grid.values()));
    }

    @Override
    public void onCameraIdle() {
        float zoom = mMap.getCameraPosition().zoom;
        if (zoom != mPreviousZoom) {
            mPreviousZoom = zoom;
            cluster();
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        Cluster<T> cluster = mRenderer.getCluster(marker);
        if (cluster != null)
            return mOnClusterClickListener != null && mOnClusterClickListener.onClusterClick(cluster);
        T item = mRenderer.getClusterItem(marker);
        return item != null && mOnClusterItemClickListener != null && mOnClusterItemClickListener.onClusterItemClick(item);
    }

    private static class StaticCluster<T extends ClusterItem> implements Cluster<T> {
        final Set<T> items = new LinkedHashSet<>();

        @Override
        public LatLng getPosition() {
            double lat = 0, lng = 0;
            for (T item : items) {
                lat += item.getPosition().latitude;
                lng += item.getPosition().longitude;
            }
            return new LatLng(lat / items.size(), lng / items.size());
        }

        @Override
        public Collection<T> getItems() {
            return items;
        }

        @Override
        public int getSize() {
            return items.size();
        }
    }
}
