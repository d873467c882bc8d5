// Stand-in for com.google.android.gms.maps.UiSettings of Google's map SDK (play-services-maps), which cannot run here:
// it keeps the settings; there are no controls or gestures to switch.
package com.google.android.gms.maps;

public final class UiSettings {

    private boolean zoomControlsEnabled, compassEnabled, mapToolbarEnabled = true;
    private boolean rotateGesturesEnabled = true, scrollGesturesEnabled = true, tiltGesturesEnabled = true, zoomGesturesEnabled = true;

    UiSettings() {
    }

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }

    public void setCompassEnabled(boolean enabled) {
        compassEnabled = enabled;
    }

    public void setMapToolbarEnabled(boolean enabled) {
        mapToolbarEnabled = enabled;
    }

    public void setRotateGesturesEnabled(boolean enabled) {
        rotateGesturesEnabled = enabled;
    }

    public void setScrollGesturesEnabled(boolean enabled) {
        scrollGesturesEnabled = enabled;
    }

    public void setTiltGesturesEnabled(boolean enabled) {
        tiltGesturesEnabled = enabled;
    }

    public void setZoomGesturesEnabled(boolean enabled) {
        zoomGesturesEnabled = enabled;
    }
}
