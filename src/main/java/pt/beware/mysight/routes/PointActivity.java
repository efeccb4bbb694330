/*
 * Displays a single route point as a tabbed screen: a description tab, a points-of-interest list,
 * a map, and a discounts tab. The POI and discounts tabs are added only when such points exist
 * near the point. onCreate reads the route id, point id and audio flag from the launching Intent
 * built by the static getIntent, then resolves the route through RouteCore and the point from a
 * weak cache or the route. If either lookup fails, the screen closes. Once both are resolved, it
 * themes the nav bar and builds the tabs. The hosted fragments and map then pull data back from
 * the activity through the interfaces it implements, such as getRoutePoint, getPoint, getMapMode
 * and getDiscountPoints.
 */
package pt.beware.mysight.routes;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;

import com.carlosefonseca.common.utils.CodeUtils;
import com.carlosefonseca.common.utils.ImageUtils;
import com.carlosefonseca.common.utils.ListUtils;
import com.carlosefonseca.common.utils.Log;
import com.carlosefonseca.common.utils.TypeFaceManager;
import com.google.android.gms.maps.model.Marker;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import org.jetbrains.annotations.Nullable;

import pt.beware.RouteCore.Point;
import pt.beware.RouteCore.Route;
import pt.beware.RouteCore.RouteCore;
import pt.beware.RouteCore.RoutePoint;
import pt.beware.RouteCore.UI.BaseRouteCoreGoogleMapBridge;
import pt.beware.RouteCore.UI.BaseRouteFragment;
import pt.beware.common.Localization;
import pt.beware.mysight.MySightFlatTabActivity;
import pt.beware.mysight.R;
import pt.beware.mysight.info.DiscountsListFragment;
import pt.beware.mysight.services.Pricing;

public class PointActivity extends MySightFlatTabActivity implements BaseRouteCoreGoogleMapBridge.MapContentHandler, BaseRouteFragment.RouteDisplayInterface, DiscountsListFragment.DiscountsDataSource {

	private static final String TAG = CodeUtils.getTag(PointActivity.class);
	private static final String ROUTE_KEY = "route";
	private static final String POINT_KEY = "point";
	private static final String AUDIO_KEY = "audio";
	public static Enum TYPEFACE;
	/**
	 * Static, so it is shared across instances and overwritten by each getSelectedRoute call.
	 */
	private static Route route;

	private boolean canPlayAudios = false;
	private RoutePoint point;
	private ArrayList<Point> _discount_list;

	/**
	 * Weak reference filled by getIntent, letting the new screen reuse the caller's RoutePoint
	 * without keeping it alive.
	 */
	private static WeakReference<RoutePoint> cachedPoint;
	private static WeakReference<Route> cachedRoute;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.route_screen);

		// Order matters here. getSelectedRoute sets the static route, and the short-circuiting ||
		// means getSelectedPoint, which dereferences route, runs only when a route was found.
		if (getSelectedRoute() == null || getSelectedPoint() == null) {
			finish();
			return;
		}

		readCanPlayAudios();

		setViewBasedOnRoute();

		setupTabs();
	}

	private void readCanPlayAudios() {
		// Defaults to false when the launching Intent carries no audio extra.
		canPlayAudios = getIntent().getBooleanExtra(AUDIO_KEY, false);
	}

	public boolean canPlayAudios() {
		return canPlayAudios;
	}

	private void setViewBasedOnRoute() {
		// Relies on onCreate having already set both route and point.
		setChromeColor(route.getColor());

		navBar.setTitle(point.getName());
		navBar.setColor(route.getColor());
		navBar.setTypeface(TypeFaceManager.getTypeFace(TYPEFACE));
		navBar.findViewById(R.id.camera_button).setVisibility(View.GONE);
		navBar.findViewById(R.id.play_stop_button).setVisibility(View.GONE);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards every result to InRouteCamera after the base class has handled it.
		InRouteCamera.onActivityResult(this, requestCode, resultCode, data);
	}

	@Nullable
	private Route getSelectedRoute() {

		// Any exception from the RouteCore lookup is logged and treated the same as a missing
		// route.
		try {
			int rid = getIntent().getIntExtra(ROUTE_KEY, -1);
			// -1 is the default used for an absent extra, so a route id of -1 can never be
			// selected.
			if (rid == -1) {
				Log.e(TAG, "No Route Selected.");
				return null;
			}

			route = RouteCore.getCore().getRoute(rid);

			if (route == null) {
				Log.e(TAG, "Route " + rid + " not found.");
				return null;
			}

			return route;
		} catch (Exception e) {
			// Prefixing "" turns a null message into a string before logging.
			Log.e(TAG, "" + e.getMessage(), e);
			return null;
		}
	}

	@Nullable
	private RoutePoint getSelectedPoint() {

		int rpid = getIntent().getIntExtra(POINT_KEY, -1);
		if (rpid == -1) {
			Log.e(TAG, "No Point Selected.");
			return null;
		}

		// The cached instance is reused only if it is still reachable and has the requested id.
		// For example, if the cache holds point 7 and the Intent asks for 9, the point is looked
		// up with route.getPointById(9).
		point = cachedPoint != null ? cachedPoint.get() : null;
		if (point == null || point.getId() != rpid) point = route.getPointById(rpid);

		if (point == null) {
			Log.e(TAG, "Route Point " + rpid + " not found.");
			return null;
		}


		return point;
	}

	private void setupTabs() {
		initialiseTabHost(R.id.realtabcontent);

		final String tabName = Localization.t("description");
		setupTab(tabName,
				R.drawable.description_tab_icon,
				PointDescriptionFragment.class);

		// The POI list tab is added only when the point has nearby POIs.
		if (!point.getClosestPoisOfType(Point.PointType.POI).isEmpty()) {
			setupTab(Localization.t("points_of_interest"),
					R.drawable.pois_tab_icon,
					PoiListFragment.class);
		}

		setupTab(Localization.t("map"),
				R.drawable.map_button,
				MySightMapFragment.class);

		// The discounts tab is added only when nearby discount points exist; its icon is drawn at
		// runtime.
		if (!point.getClosestPoisOfType(Point.PointType.discount).isEmpty()) {
			setupTab(Localization.t("discounts"),
					getCurrencyBitmap(),
					DiscountsListFragment.class);
		}

		onTabChanged(tabName);
	}

	private static Bitmap getCurrencyBitmap() {
		// Draws the current currency symbol in white, filling a 17×25 dp ARGB bitmap, in the nav
		// typeface, to serve as a tab icon.
		Bitmap bitmap = Bitmap.createBitmap(ImageUtils.dp2px(17), ImageUtils.dp2px(25), Bitmap.Config.ARGB_8888);
		final Canvas canvas = new Canvas(bitmap);
		String text = Pricing.getCurrencySymbol();
		ImageUtils.placeTextFillingCanvas(canvas, text, Color.WHITE, TypeFaceManager.getTypeFace(TYPEFACE));
		return bitmap;
	}

	@Override
	public BaseRouteCoreGoogleMapBridge.MapContentType getMapMode() {
		return BaseRouteCoreGoogleMapBridge.MapContentType.DISPLAY_POINT_AND_POIS;
	}

	@Override
	public Route getRoute() {
		return route;
	}

	@Override
	public boolean shouldTrackUser() {
		return false;
	}

	@Nullable
	@Override
	public List<Point> getPoints() {
		return null;
	}

	@Override
	public RoutePoint getRoutePoint() {
		return point;
	}

	@Override
	public Point getPoint() {
		return point;
	}

	@Override
	public void routePointClicked(Point point) {
		Log.i(TAG, "CLICKED!!! " + point);
	}

	@Override
	public void markerClicked(Marker marker) {

	}

	@Override
	public EnumSet<Point.PointType> getPoiTypes() {
		// The map shows both POI and discount points around the displayed point.
		return EnumSet.of(Point.PointType.POI, Point.PointType.discount);
	}

	@Override
	public List<Point> getDiscountPoints() {
		// Computed once on first call and then cached for the life of the activity.
		if (_discount_list == null) {
			// Only 1 discount per original id. Choose the closest.

			ArrayList<Point> discounts = point.getClosestPoisOfType(Point.PointType.discount);

			SparseArray<Point> pointsBySponsor = new SparseArray<Point>();
			// Keeps one discount per original id, the one nearest the point. With strict >, a tie
			// keeps the earlier one. Example: two entries with original id 12 at 300 m and 120 m
			// leave only the 120 m one.
			for (Point newDiscountPoint : discounts) {
				Point oldDiscountPoint = pointsBySponsor.get(newDiscountPoint.getOriginalId());
				if (oldDiscountPoint == null || point.distanceTo(oldDiscountPoint) > point.distanceTo(newDiscountPoint)) {
					pointsBySponsor.put(newDiscountPoint.getOriginalId(), newDiscountPoint);
				}
			}

			// transform to list

			_discount_list = new ArrayList<Point>();
			ListUtils.sparseArrayToList(_discount_list, pointsBySponsor);
		}

		return _discount_list;
	}

	@Override
	public boolean displaySiblings() {
		return false;
	}

	/**
	 * Builds the Intent that opens this screen. The Intent carries only ids and the audio flag,
	 * while the objects themselves are parked in static weak references for getSelectedPoint to
	 * reuse. mRoute and routePoint must be non-null.
	 */
	public static Intent getIntent(Context context, Route mRoute, RoutePoint routePoint, boolean audios) {

				cachedRoute=new WeakReference<Route>(mRoute);
		cachedPoint = new WeakReference<RoutePoint>(routePoint);

		Intent intent = new Intent(context, PointActivity.class);
		intent.putExtra(ROUTE_KEY, mRoute.getId());
		intent.putExtra(POINT_KEY, routePoint.getId());
		intent.putExtra(AUDIO_KEY, audios);

		return intent;

	}
}
