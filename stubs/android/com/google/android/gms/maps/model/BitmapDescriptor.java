// Stand-in for com.google.android.gms.maps.model.BitmapDescriptor of Google's map SDK (play-services-maps), which cannot
// run here: it only names the image (a drawable resource) a marker would be drawn with.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {

    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
