/* Stand-in for Google Maps' marker options. */
package com.google.android.gms.maps.model;

public final class f {
    private LatLng position;
    private String title;
    public a icon;

    public f a(LatLng position) {
        this.position = position;
        return this;
    }

    public f a(String title) {
        this.title = title;
        return this;
    }

    public f a(a icon) {
        this.icon = icon;
        return this;
    }

    public LatLng a() {
        return position;
    }

    public String b() {
        return title;
    }
}
