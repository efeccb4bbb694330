/* Stand-in for Google's map marker, which is not rebuilt: a titled icon at a position on the stand-in MapView. */
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

import org.jetbrains.annotations.Nullable;

public class Marker {
    public final double lat;
    public final double lng;
    public final String title;
    @Nullable public final Bitmap icon;

    public Marker(double lat, double lng, String title, @Nullable Bitmap icon) {
        this.lat = lat;
        this.lng = lng;
        this.title = title;
        this.icon = icon;
    }
}
