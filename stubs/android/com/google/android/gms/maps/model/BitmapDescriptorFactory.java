// Stand-in for com.google.android.gms.maps.model.BitmapDescriptorFactory of Google's map SDK (play-services-maps), which cannot run here.
package com.google.android.gms.maps.model;

public final class BitmapDescriptorFactory {

    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
