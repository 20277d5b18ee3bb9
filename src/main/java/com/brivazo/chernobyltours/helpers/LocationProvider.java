/*
 * Gives the device's most recent cached position, preferring GPS over the network provider,
 * without asking for a new fix.
 */
package com.brivazo.chernobyltours.helpers;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * Gives the device's last known location.
 */
public class LocationProvider {

    private final Context context;

    public LocationProvider(Context context) {
        this.context = context;
    }

    /**
     * The last location from GPS, else from the network; null when neither has one.
     */
    @SuppressLint("MissingPermission")
    public Location getLocation() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // getLastKnownLocation only reads the provider's cache, so the result can be stale or
        // null. Without location permission it throws SecurityException.
        Location location = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        return location != null ? location : manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
    }
}
