/*
 * Writes the current wall-clock time in milliseconds under one key of a named preferences file;
 * apply commits it in the background.
 */
package pt.beware.mysight;

import com.carlosefonseca.common.CFApp;

public final class UserPreferences {

    private static final String PREFERENCES = "UserPreferences";
    private static final String STOP_TIME = "stopTime";

    private UserPreferences() {
    }

    /** Keeps the time of this start. */
    public static void setStopTime() {
        CFApp.getUserPreferences(PREFERENCES).edit().putLong(STOP_TIME, System.currentTimeMillis()).apply();
    }
}
