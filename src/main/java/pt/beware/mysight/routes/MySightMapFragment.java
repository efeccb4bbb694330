/*
 * Builds the map tab from the host activity, which must implement MapContentHandler. The host's
 * point, plus the closest POIs of each type the host names around its route point, become markers.
 * A map from each added marker to its point relays taps back to the handler. The camera moves to
 * the centre of all the points.
 */
package pt.beware.mysight.routes;

import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.Marker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pt.beware.RouteCore.Point;
import pt.beware.RouteCore.RCLocation;
import pt.beware.RouteCore.RoutePoint;
import pt.beware.RouteCore.UI.BaseRouteCoreGoogleMapBridge;
import pt.beware.RouteCore.UI.BaseRouteFragment;
import pt.beware.mysight.MySightPOI;

/** The map tab: the host's point and its closest POIs as markers. The host is a MapContentHandler. */
public class MySightMapFragment extends BaseRouteFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final BaseRouteCoreGoogleMapBridge.MapContentHandler handler = (BaseRouteCoreGoogleMapBridge.MapContentHandler) getActivity();
		List<Point> points = new ArrayList<>();
		// The host's own point always goes in first, so the list handed to getCenterOfPoints is
		// never empty.
		points.add(handler.getPoint());
		for (Point.PointType type : handler.getPoiTypes()) points.addAll(handler.getRoutePoint().getClosestPoisOfType(type));

		MapView map = new MapView(getActivity());
		final Map<Marker, Point> markers = new HashMap<>();
		for (Point point : points) {
			Location location = point.getLocation();
			Marker marker = new Marker(location.getLatitude(), location.getLongitude(), point.getName(), MySightPOI.mapIconForPOI(getActivity(), point));
			// Keyed by the Marker that addMarker returns, since that object is what the click
			// listener receives.
			markers.put(map.addMarker(marker), point);
		}
		// The centre of the points' bounding box, not their mean; LocationAndUtilsTest pins this.
		Location center = RCLocation.getCenterOfPoints(points);
		map.moveCamera(center.getLatitude(), center.getLongitude());
		map.setOnMarkerClickListener(new MapView.OnMarkerClickListener() {
			@Override
			public void onMarkerClick(Marker marker) {
				handler.markerClicked(marker);
				// Every tap reaches markerClicked; only markers whose point is a RoutePoint also
				// trigger routePointClicked.
				if (markers.get(marker) instanceof RoutePoint) handler.routePointClicked(markers.get(marker));
			}
		});
		return map;
	}
}
