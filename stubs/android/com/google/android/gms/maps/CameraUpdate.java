// Stand-in for com.google.android.gms.maps.CameraUpdate of Google's map SDK (play-services-maps), which cannot run here:
// where the camera goes (a target and zoom, or bounds to fit with a padding).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdate {

    static final float MAX_ZOOM = 21f;

    private final LatLng target;
    private final Float zoom;
    private final LatLngBounds bounds;
    private final int padding;

    CameraUpdate(LatLng target, Float zoom, LatLngBounds bounds, int padding) {
        this.target = target;
        this.zoom = zoom;
        this.bounds = bounds;
        this.padding = padding;
    }

    CameraPosition apply(CameraPosition current, int width, int height, float density) {
        if (bounds == null)
            return CameraPosition.fromLatLngZoom(target, zoom != null ? zoom : current.zoom);
        float newZoom = current.zoom; // the map has no size before its layout: keep the zoom
        if (width > 2 * padding && height > 2 * padding) {
            double spanX = Math.max(Projection.x(bounds.northeast) - Projection.x(bounds.southwest), 1e-12);
            double spanY = Math.max(Projection.y(bounds.southwest) - Projection.y(bounds.northeast), 1e-12);
            double fit = Math.min((width - 2 * padding) / spanX, (height - 2 * padding) / spanY) / Projection.worldSize(0, density);
            newZoom = (float) Math.max(0, Math.min(MAX_ZOOM, Math.log(fit) / Math.log(2)));
        }
        return CameraPosition.fromLatLngZoom(bounds.getCenter(), newZoom);
    }
}
