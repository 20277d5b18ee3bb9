/* Stand-in for Google Maps' marker icon factory. */
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class b {
    public static a a(Bitmap bitmap) {
        return new a(bitmap);
    }
}
