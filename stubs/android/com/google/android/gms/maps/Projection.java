// Stand-in for com.google.android.gms.maps.Projection of Google's map SDK (play-services-maps), which cannot run here:
// Web Mercator (256 dp per world at zoom 0) around the camera target, over the map view's size.
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public final class Projection {

    private final CameraPosition camera;
    private final int width, height;
    private final float density;

    Projection(CameraPosition camera, int width, int height, float density) {
        this.camera = camera;
        this.width = width;
        this.height = height;
        this.density = density;
    }

    public Point toScreenLocation(LatLng location) {
        double scale = worldSize(camera.zoom, density);
        return new Point((int) Math.round(width / 2.0 + (x(location) - x(camera.target)) * scale),
                (int) Math.round(height / 2.0 + (y(location) - y(camera.target)) * scale));
    }

    static double worldSize(float zoom, float density) {
        return 256 * density * Math.pow(2, zoom);
    }

    /** 0..1 from west to east. */
    static double x(LatLng p) {
        return p.longitude / 360 + 0.5;
    }

    /** 0..1 from north to south. */
    static double y(LatLng p) {
        double sin = Math.max(-0.9999, Math.min(0.9999, Math.sin(Math.toRadians(p.latitude))));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }
}
