/*
 * Declares, with no state of its own, the interface through which a map screen asks its host what
 * to show: the mode, the route, the route point, the point, the point list and the POI types,
 * whether to track the user and show siblings, and where clicks on points and markers go.
 */
package pt.beware.RouteCore.UI;

import com.google.android.gms.maps.model.Marker;

import java.util.EnumSet;
import java.util.List;

import org.jetbrains.annotations.Nullable;

import pt.beware.RouteCore.Point;
import pt.beware.RouteCore.Route;
import pt.beware.RouteCore.RoutePoint;

/** What a map shows of RouteCore's content, and the callbacks of its host. */
public final class BaseRouteCoreGoogleMapBridge {

    /**
     * A private constructor, since the class only groups the enum and the interface.
     */
    private BaseRouteCoreGoogleMapBridge() {
    }

    public enum MapContentType {
        DISPLAY_POINT_AND_POIS
    }

    public interface MapContentHandler {
        MapContentType getMapMode();

        Route getRoute();

        boolean shouldTrackUser();

        /**
         * The host may return null here.
         */
        @Nullable
        List<Point> getPoints();

        RoutePoint getRoutePoint();

        Point getPoint();

        void routePointClicked(Point point);

        void markerClicked(Marker marker);

        EnumSet<Point.PointType> getPoiTypes();

        boolean displaySiblings();
    }
}
