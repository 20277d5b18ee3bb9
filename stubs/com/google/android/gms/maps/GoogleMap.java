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

import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {
    public static final int MAP_TYPE_NORMAL = 1;

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }

    private final Context context;
    private OnMyLocationChangeListener myLocationListener;
    private LocationListener myLocationLayer;
    public LatLng target;
    public float zoom;
    public int mapType;
    public OnMarkerClickListener markerClickListener;
    public final List<Marker> markers = new ArrayList<>();
    public final List<CircleOptions> circles = new ArrayList<>();

    GoogleMap(Context context) {
        this.context = context;
    }

    public void moveCamera(CameraUpdate update) {
        if (update.target != null) {
            target = update.target;
        }
        if (update.zoom != null) {
            zoom = update.zoom;
        }
    }

    /** Animates the camera: with nothing drawn, it arrives at once. */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    /**
     * Returns nothing in this stub, unlike Google Maps, whose addCircle returns the Circle it
     * drew.
     */
    public void addCircle(CircleOptions options) {
        circles.add(options);
    }

    /** Turns on the my-location layer, which hands each device location to the my-location listener. */
    @SuppressLint("MissingPermission")
    public void setMyLocationEnabled(boolean enabled) {
        // Passing false does nothing here and the layer stays registered, unlike Google Maps,
        // where false turns the my-location layer off.
        if (enabled && myLocationLayer == null) {
            myLocationLayer = location -> {
                if (myLocationListener != null) {
                    myLocationListener.onMyLocationChange(location);
                }
            };
            ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE))
                    .requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, myLocationLayer);
        }
    }

    public void setMapType(int type) {
        mapType = type;
    }

    public void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
        myLocationListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }
}
