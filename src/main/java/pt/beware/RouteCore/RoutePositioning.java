package pt.beware.RouteCore;

import org.jetbrains.annotations.Nullable;

/** The route under way. */
public class RoutePositioning {

    public static boolean DEBUG_LOCATION;
    private static RoutePositioning sInstance;
    private Route mRoute;

    /** Null when no route is under way and create is false. */
    @Nullable
    public static RoutePositioning getInstance(boolean create) {
        if (sInstance == null && create) sInstance = new RoutePositioning();
        return sInstance;
    }

    public void start(Route route) {
        mRoute = route;
    }

    public void finish() {
        sInstance = null;
    }

    public boolean hasStarted() {
        return mRoute != null;
    }

    public Route getRoute() {
        return mRoute;
    }
}
