/*
 * Immutable record of one map point: position, zoom level, icon index, order, distance, rank and
 * category, all set by the constructor and only read afterwards through getters. It is
 * Serializable, so whole instances can be written with Java serialization, and it carries a static
 * helper that turns a drawable resource id into a Bitmap.
 */
package com.brivazo.chernobyltours;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.Serializable;

public class Landmark implements Serializable {

    private double latitude;
    private double longitude;
    private int zoomLevel;
    private int iconIndex;
    private double distance;
    private int sortRank;
    private int category;
    private int order;

    /**
     * Argument order differs from field order: order comes before distance, and category is last,
     * so positional calls must follow this signature exactly.
     */
    public Landmark(double latitude, double longitude, int zoomLevel, int iconIndex, int order, double distance, int sortRank, int category) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.zoomLevel = zoomLevel;
        this.iconIndex = iconIndex;
        this.order = order;
        this.distance = distance;
        this.sortRank = sortRank;
        this.category = category;
    }

    /**
     * Decodes through the context's Resources at full size with default options; every call
     * decodes again, nothing is cached here.
     */
    public static Bitmap decodeBitmap(Context context, int resid) {
        Resources res = context.getResources();
        return BitmapFactory.decodeResource(res, resid);
    }

    public int getOrder() {
        return order;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public int getZoomLevel() {
        return zoomLevel;
    }

    public int getIconIndex() {
        return iconIndex;
    }

    public double getDistance() {
        return distance;
    }

    public int getSortRank() {
        return sortRank;
    }

    public int getCategory() {
        return category;
    }
}
