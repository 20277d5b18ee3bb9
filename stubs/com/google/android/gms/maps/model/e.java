/* Stand-in for a Google Maps marker: what its options put on the map. */
package com.google.android.gms.maps.model;

public final class e {
    public final f options;

    public e(f options) {
        this.options = options;
    }

    public String a() {
        return options.b();
    }
}
