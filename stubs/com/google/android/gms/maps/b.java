/* Stand-in for Google Maps' camera update factory. */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class b {
    public static a a(float zoom) {
        return new a(null, zoom);
    }

    public static a a(LatLng target) {
        return new a(target, null);
    }

    public static a a(LatLng target, float zoom) {
        return new a(target, zoom);
    }
}
