// Stand-in for Google Maps' OnMapReadyCallback: Maps is a Google service and renderer that
// cannot run here.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
