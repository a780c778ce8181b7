// Stand-in for Google Maps' GoogleMap: Maps is a Google service and renderer that cannot run
// here. Draws nothing; records the markers and the last camera update it was given.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {
    private final List<MarkerOptions> markers = new ArrayList<>();
    private CameraUpdate camera;

    public void addMarker(MarkerOptions options) {
        markers.add(options);
    }

    public void moveCamera(CameraUpdate update) {
        camera = update;
    }

    public List<MarkerOptions> getMarkers() {
        return markers;
    }

    /** The last update given to moveCamera, or null. */
    public CameraUpdate getCameraUpdate() {
        return camera;
    }
}
