// Stand-in for com.google.maps.android.clustering.Cluster of android-maps-utils, which cannot run on the stand-in map.
package com.google.maps.android.clustering;

import com.google.android.gms.maps.model.LatLng;

import java.util.Collection;

public interface Cluster<T extends ClusterItem> {
    LatLng getPosition();

    Collection<T> getItems();

    int getSize();
}
