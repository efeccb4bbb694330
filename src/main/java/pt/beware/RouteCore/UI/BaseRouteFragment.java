package pt.beware.RouteCore.UI;

import android.app.Fragment;

import pt.beware.RouteCore.Point;
import pt.beware.RouteCore.Route;
import pt.beware.RouteCore.RoutePoint;

/** A fragment showing a route's content; its host is a RouteDisplayInterface. */
public abstract class BaseRouteFragment extends Fragment {

    public interface RouteDisplayInterface {
        Route getRoute();

        RoutePoint getRoutePoint();

        boolean shouldTrackUser();

        void routePointClicked(Point point);
    }
}
