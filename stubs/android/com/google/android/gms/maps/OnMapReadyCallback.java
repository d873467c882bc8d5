// Stand-in for com.google.android.gms.maps.OnMapReadyCallback of Google's map SDK (play-services-maps), which cannot run here.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
