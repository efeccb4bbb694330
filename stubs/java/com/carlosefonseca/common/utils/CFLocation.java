/* Replacement of the personal utility library's CFLocation, which can't be had: a Location with a distance and an index. */
package com.carlosefonseca.common.utils;

import android.location.Location;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import org.jetbrains.annotations.Nullable;

public class CFLocation extends Location {
    public static final DecimalFormat DECIMAL_FORMAT = new DecimalFormat("0.######", DecimalFormatSymbols.getInstance(Locale.US));
    /** Metres to another location; -1 for none. */
    public float distance = -1;
    /** Position in a line of locations; -1 for none. */
    public int index = -1;

    public CFLocation(Location location, float distance, int index) {
        super(location);
        this.distance = distance;
        this.index = index;
    }

    public CFLocation(double lat, double lng, @Nullable Location toDistance, int index) {
        super("CFLocation");
        setLatitude(lat);
        setLongitude(lng);
        if (toDistance != null) distance = distanceTo(toDistance);
        this.index = index;
    }

    public CFLocation(double lat, double lng, @Nullable Location toDistance) {
        this(lat, lng, toDistance, -1);
    }

    public CFLocation(Double lat, Double lng) {
        this(lat, lng, null, -1);
    }
}
