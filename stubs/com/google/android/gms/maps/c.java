/*
 * Stand-in for a Google Maps map: it draws nothing, it keeps its camera, markers, circles and map
 * type, and its my-location layer listens to LocationManager.
 */
package com.google.android.gms.maps;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.d;
import com.google.android.gms.maps.model.f;

import java.util.ArrayList;
import java.util.List;

public class c {
    /** Marker click listener. */
    public interface a {
        boolean a(com.google.android.gms.maps.model.e marker);
    }

    /** My-location listener. */
    public interface b {
        void a(Location location);
    }

    private final Context context;
    private b myLocationListener;
    private LocationListener myLocationLayer;
    public LatLng target;
    public float zoom;
    public int mapType;
    public a markerClickListener;
    public final List<com.google.android.gms.maps.model.e> markers = new ArrayList<>();
    public final List<d> circles = new ArrayList<>();

    c(Context context) {
        this.context = context;
    }

    /** Moves the camera. */
    public void a(com.google.android.gms.maps.a update) {
        if (update.target != null) {
            target = update.target;
        }
        if (update.zoom != null) {
            zoom = update.zoom;
        }
    }

    /** Animates the camera: with nothing drawn, it arrives at once. */
    public void b(com.google.android.gms.maps.a update) {
        a(update);
    }

    public com.google.android.gms.maps.model.e a(f options) {
        com.google.android.gms.maps.model.e marker = new com.google.android.gms.maps.model.e(options);
        markers.add(marker);
        return marker;
    }

    public void a(d options) {
        circles.add(options);
    }

    /** Turns on the my-location layer, which hands each device location to the my-location listener. */
    @SuppressLint("MissingPermission")
    public void a(boolean enabled) {
        if (enabled && myLocationLayer == null) {
            myLocationLayer = location -> {
                if (myLocationListener != null) {
                    myLocationListener.a(location);
                }
            };
            ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE))
                    .requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, myLocationLayer);
        }
    }

    public void a(int type) {
        mapType = type;
    }

    public void a(b listener) {
        myLocationListener = listener;
    }

    public void a(a listener) {
        markerClickListener = listener;
    }
}
