/*
 * Keeps one process-wide instance, made by setup with the application context, and fronts route
 * lookups on the database. getInstance and getCore return that instance and give null before
 * setup. getValidRoutesForLanguage reads it directly, so it needs setup to have run first.
 */
package pt.beware.RouteCore;

import android.content.Context;

import com.carlosefonseca.common.BaseDatabase;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

import pt.beware.common.BaseSync;
import pt.beware.common.Localization;

/** The routes of the database, once set up. */
public class RouteCore {

    /** When true, a POI's closest route point is the nearest by distance. */
    public static boolean GET_CLOSEST_POINT_FROM_RADIUS;
    private static RouteCore sInstance;
    public final Context context;

    private RouteCore(Context context) {
        this.context = context;
    }

    public static RouteCore setup(Context context) {
        // Stores the application context rather than the one passed in, so an activity given here
        // is not held past its lifetime.
        sInstance = new RouteCore(context.getApplicationContext());
        return sInstance;
    }

    public static RouteCore getInstance() {
        return sInstance;
    }

    /** Null until set up. */
    @Nullable
    public static RouteCore getCore() {
        return sInstance;
    }

    public List<Route> getRoutes() {
        return Route.getAll();
    }

    @Nullable
    public Route getRoute(int id) {
        return Route.get(id);
    }

    @Nullable
    public static RoutePoint getRoutePointByOriginalId(int originalId) {
        List<RoutePoint> points = BaseSync.queryForEq("originalId", originalId, BaseDatabase.getRTDao(RoutePoint.class));
        // When several route points share an originalId, only the first one returned is used.
        // Returns null when there is none.
        return points.isEmpty() ? null : points.get(0);
    }

    public static List<Route> getValidRoutesForLanguage() {
        List<Route> routes = new ArrayList<>();
        for (Route route : sInstance.getRoutes()) {
            // The current language is read again for each route. A route whose languages field is
            // null is never included.
            if (route.isValidForLanguage(Localization.getCurrentLanguage())) routes.add(route);
        }
        return routes;
    }
}
