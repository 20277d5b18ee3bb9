/*
 * Stand-in for Google Maps' SupportMapFragment: no map renderer or Play services app runs here, so
 * its view is empty and the map it hands out only keeps what is put on it.
 */
package com.google.android.gms.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class SupportMapFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new View(getContext());
    }

    /** Hands the callback the map of this fragment. */
    public void getMapAsync(OnMapReadyCallback callback) {
        // A new map per call here, whereas Google Maps reuses the fragment's single map.
        callback.onMapReady(new GoogleMap(getContext()));
    }
}
