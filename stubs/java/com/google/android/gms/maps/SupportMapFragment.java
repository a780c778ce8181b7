// Stand-in for Google Maps' SupportMapFragment: Maps is a Google service and renderer that cannot
// run here. An empty support Fragment holding one recording GoogleMap; getMapAsync hands it over
// at once when the fragment is created, else as soon as it is.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class SupportMapFragment extends Fragment {
    private final GoogleMap map = new GoogleMap();
    private final List<OnMapReadyCallback> pending = new ArrayList<>();
    private boolean created;

    public void getMapAsync(OnMapReadyCallback callback) {
        if (created) callback.onMapReady(map);
        else pending.add(callback);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        created = true;
        for (OnMapReadyCallback c : pending) c.onMapReady(map);
        pending.clear();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }

    /** The map handed to callbacks, to read back its markers and camera. */
    public GoogleMap getMap() {
        return map;
    }
}
