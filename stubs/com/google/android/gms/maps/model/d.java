/* Stand-in for Google Maps' circle options. */
package com.google.android.gms.maps.model;

public final class d {
    public LatLng center;
    public double radius;
    public int strokeColor;
    public int fillColor;
    public float strokeWidth;

    public d a(LatLng center) {
        this.center = center;
        return this;
    }

    public d a(double radius) {
        this.radius = radius;
        return this;
    }

    public d a(int strokeColor) {
        this.strokeColor = strokeColor;
        return this;
    }

    public d b(int fillColor) {
        this.fillColor = fillColor;
        return this;
    }

    public d a(float strokeWidth) {
        this.strokeWidth = strokeWidth;
        return this;
    }
}
