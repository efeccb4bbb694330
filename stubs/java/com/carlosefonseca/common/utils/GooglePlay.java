/* Replacement of the personal utility library's GooglePlay, which can't be had. */
package com.carlosefonseca.common.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public final class GooglePlay {

    private GooglePlay() {
    }

    /** Whether the Google Play services package is installed. */
    public static boolean isAvailable(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.google.android.gms", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
