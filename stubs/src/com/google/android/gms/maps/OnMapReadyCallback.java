// Stand-in for Google Maps' OnMapReadyCallback (the maps SDK is served only for AndroidX; this app is on android.support).
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
