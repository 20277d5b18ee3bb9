/* Stand-in for a Google Maps marker: what its options put on the map. */
package com.google.android.gms.maps.model;

public final class Marker {
    public final MarkerOptions options;

    public Marker(MarkerOptions options) {
        this.options = options;
    }

    public String getTitle() {
        return options.getTitle();
    }
}
