/*
 * Keeps the map handed to init and the marker and view of the info window now shown, and wraps a
 * few map calls around them. Touches reach this layout before the map. dispatchTouchEvent moves a
 * copy of each event into the info window view's own coordinates, and the map gets the original
 * only when that view does not consume it. init must come first, since most wrappers call the map
 * without a null check. Forwarding starts after setMarkerWithInfoWindow and stops after clearMap.
 */
package com.torvalin.mobilemap.map;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.Marker;

/**
 * Wraps the map fragment and forwards touches to the view of the open info window
 * (the map only draws that view as a picture), so its buttons can be pressed.
 */
public class MapWrapperLayout extends RelativeLayout {

    /**
     * Null until init. dispatchTouchEvent, setMapType and setTrafficEnabled check it; the other
     * map calls throw NullPointerException without it.
     */
    private GoogleMap map;

    // height of the marker under the info window, in pixels
    private int bottomOffsetPixels;

    /**
     * clearMap sets this to null, which stops touch forwarding.
     */
    private Marker marker;

    private View infoWindow;

    public MapWrapperLayout(Context context) {
        super(context);
    }

    public MapWrapperLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapWrapperLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void init(GoogleMap map, int bottomOffsetPixels) {
        this.map = map;
        this.bottomOffsetPixels = bottomOffsetPixels;
    }

    public void setMarkerWithInfoWindow(Marker marker, View infoWindow) {
        this.marker = marker;
        this.infoWindow = infoWindow;
    }

    public void setInfoWindowAdapter(GoogleMap.InfoWindowAdapter adapter) {
        map.setInfoWindowAdapter(adapter);
    }

    public GoogleMap getMap() {
        return map;
    }

    public void setMapType(int mapType) {
        if (map != null)
            map.setMapType(mapType);
    }

    public void setTrafficEnabled(boolean enabled) {
        if (map != null)
            map.setTrafficEnabled(enabled);
    }

    public void initUiSettings() {
        UiSettings uiSettings = map.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setCompassEnabled(true);
        uiSettings.setMapToolbarEnabled(false);
        uiSettings.setRotateGesturesEnabled(true);
        uiSettings.setScrollGesturesEnabled(true);
        uiSettings.setTiltGesturesEnabled(true);
        uiSettings.setZoomGesturesEnabled(true);
    }

    public void animateCamera(CameraUpdate cameraUpdate, int durationMs, GoogleMap.CancelableCallback callback) {
        map.animateCamera(cameraUpdate, durationMs, callback);
    }

    public void clearMap() {
        map.clear();
        marker = null;
    }

    public void setMyLocationEnabled(Context context, boolean enabled) {
        // Does nothing without fine or coarse location permission, so the layer stays as it was.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            map.setMyLocationEnabled(enabled);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean ret = false;
        // the info window stands centred above the marker
        if (marker != null && marker.isInfoWindowShown() && map != null && infoWindow != null) {
            Point point = map.getProjection().toScreenLocation(marker.getPosition());

            MotionEvent copyEv = MotionEvent.obtain(ev);
            // Works on a copy so ev keeps map coordinates in case it goes on to super. The shift
            // subtracts the window's top-left corner, which lies at marker x minus half the width
            // and marker y minus the height and offset. Example: marker at (500, 800), window 300
            // by 200, offset 60: a touch at (420, 600) becomes (70, 60), inside the window.
            copyEv.offsetLocation(
                    -point.x + (infoWindow.getWidth() / 2),
                    -point.y + infoWindow.getHeight() + bottomOffsetPixels);

            ret = infoWindow.dispatchTouchEvent(copyEv);
            copyEv.recycle();
        }
        // A consumed event never reaches the map, so pressing a button in the window does not also
        // move the map.
        return ret || super.dispatchTouchEvent(ev);
    }
}
