/*
 * Tests the route screens against the data the content server replacement serves: the route list
 * and its rows, resuming and finishing a route, the point screen's title, colour and tabs, the
 * description, points of interest, map and discount tabs, and a camera result saved as a user
 * point. Helpers either open the list from Home as a user would or build a PointActivity straight
 * from its intent, and read rows and tabs back as text.
 */
package pt.beware.mysight.routes;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.carlosefonseca.common.widgets.NavBar;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.Marker;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import pt.beware.RouteCore.Point;
import pt.beware.RouteCore.RouteCore;
import pt.beware.RouteCore.RoutePoint;
import pt.beware.RouteCore.RoutePositioning;
import pt.beware.RouteCore.UserPoint;
import pt.beware.common.Localization;
import pt.beware.mysight.AppCase;
import pt.beware.mysight.R;
import pt.beware.mysight.app.BaseHome;
import pt.beware.mysight.app.Home;
import pt.beware.mysight.utils.ZoomGalleryActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ScreensTest extends AppCase {

    /**
     * Goes through Home's routes button, so the list gets the intent Home builds; startedBy builds
     * the activity that Home started last.
     */
    private static RouteListActivity openList() throws Exception {
        Home home = startSynced();
        home.findViewById(R.id.routes_button).performClick();
        return startedBy(home, RouteListActivity.class);
    }

    private static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each row view is built fresh, with no view to recycle, and read from its
            // android.R.id.text1 view.
            rows.add(((TextView) adapter.getView(i, null, list).findViewById(android.R.id.text1)).getText().toString());
        }
        return rows;
    }

    /** The point screen of the route point of that id, as the route list opens it. */
    private static PointActivity openPoint(int id) {
        // The point is found by its original id, the id used in the served data, and the intent
        // comes from PointActivity.getIntent with a freshly built list activity as its context.
        RoutePoint point = RouteCore.getRoutePointByOriginalId(id);
        Activity list = Robolectric.buildActivity(RouteListActivity.class).setup().get();
        return Robolectric.buildActivity(PointActivity.class, PointActivity.getIntent(list, point.getRoute(), point, false)).setup().get();
    }

    private static List<String> tabs(PointActivity activity) {
        List<String> tabs = new ArrayList<>();
        LinearLayout bar = (LinearLayout) activity.findViewById(R.id.tabs);
        // Each child of the tab bar is cast to TextView and its label read.
        for (int i = 0; i < bar.getChildCount(); i++) tabs.add(((TextView) bar.getChildAt(i)).getText().toString());
        return tabs;
    }

    private static View showTab(PointActivity activity, int index) {
        ((LinearLayout) activity.findViewById(R.id.tabs)).getChildAt(index).performClick();
        // Running the looper lets the tab's fragment be attached before the view in realtabcontent
        // is looked up.
        idle();
        return activity.getFragmentManager().findFragmentById(R.id.realtabcontent).getView();
    }

    @Test
    public void routeListOpensPointsAndResumesOrFinishesTheRoute() throws Exception {
        RouteListActivity list = openList();
        ListView view = (ListView) list.findViewById(R.id.list);
        // Each route name row is followed by its points, numbered from 1.
        assertEquals(List.of("Gothic Quarter", "1. Cathedral Square", "2. Cathedral", "3. King's Square",
                             "Seafront", "1. Old Port", "2. Beach"), rows(view));

        // Position 6 is "2. Beach" on Seafront: clicking it opens point 12, starts route 2, sets
        // RESUME_ROUTE with route 2 as the result, and relabels the route's row at position 4.
        view.performItemClick(null, 6, 0);
        Intent point = shadowOf(list).getNextStartedActivity();
        assertEquals(PointActivity.class.getName(), point.getComponent().getClassName());
        assertEquals(12, point.getIntExtra("point", -1));
        assertEquals(2, RoutePositioning.getInstance(false).getRoute().getId().intValue());
        assertEquals(BaseHome.RESUME_ROUTE, shadowOf(list).getResultCode());
        assertEquals(2, shadowOf(list).getResultIntent().getIntExtra("route", -1));
        assertEquals("Seafront - finish route", rows(view).get(4));

        // Clicking the row of the route under way finishes it: the result is FINISH_ROUTE, the
        // list closes and no positioning is left.
        view.performItemClick(null, 4, 0);
        assertEquals(BaseHome.FINISH_ROUTE, shadowOf(list).getResultCode());
        assertTrue(list.isFinishing());
        assertNull(RoutePositioning.getInstance(false));
    }

    @Test
    public void routeListKeepsTheRoutesOfTheLanguage() throws Exception {
        startSynced();
        // In Portuguese only the Gothic Quarter route is listed, with its Portuguese names.
        Localization.setLanguage("pt");
        ListView view = (ListView) Robolectric.buildActivity(RouteListActivity.class).setup().get().findViewById(R.id.list);
        assertEquals(List.of("Bairro Gótico", "1. Praça da Catedral", "2. Catedral", "3. Praça do Rei"), rows(view));
    }

    @Test
    public void pointScreenShowsTitleColourAndTheTabsThatApply() throws Exception {
        startSynced();
        PointActivity first = openPoint(1);
        NavBar navBar = (NavBar) first.findViewById(R.id.nav_bar);
        assertEquals("Cathedral Square", ((TextView) navBar.getChildAt(0)).getText().toString());
        assertEquals(0xFF1565C0, ((android.graphics.drawable.ColorDrawable) navBar.getBackground()).getColor());
        assertEquals(View.GONE, navBar.findViewById(R.id.camera_button).getVisibility());
        // Point 1 has all four tabs, while point 3 shows only Description and Map.
        assertEquals(List.of("Description", "Points of interest", "Map", "Discounts"), tabs(first));
        assertEquals(List.of("Description", "Map"), tabs(openPoint(3)));
    }

    @Test
    public void pointScreenClosesWithoutRouteOrPoint() throws Exception {
        startSynced();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PointActivity.class);
        // An unknown route (9) or an unknown point (99) closes the screen.
        assertTrue(Robolectric.buildActivity(PointActivity.class, intent.putExtra("route", 9).putExtra("point", 1)).setup().get().isFinishing());
        assertTrue(Robolectric.buildActivity(PointActivity.class, intent.putExtra("route", 1).putExtra("point", 99)).setup().get().isFinishing());
        // The same Intent is reused, so this one still carries route 1 from the line above,
        // together with point 1, and the screen stays open.
        assertFalse(Robolectric.buildActivity(PointActivity.class, intent.putExtra("point", 1)).setup().get().isFinishing());
    }

    @Test
    public void descriptionShowsGalleryImageOrNoneAndTheText() throws Exception {
        startSynced();
        PointActivity first = openPoint(1);
        // Point 1 has a gallery, which shows instead of the single image; point 2 has one image,
        // and point 3 has neither.
        assertEquals(View.VISIBLE, first.findViewById(R.id.gallery).getVisibility());
        assertEquals(View.GONE, first.findViewById(R.id.image).getVisibility());
        assertEquals("The square in front of the cathedral.", ((TextView) first.findViewById(R.id.text)).getText().toString());
        first.findViewById(R.id.gallery).performClick();
        Intent zoom = shadowOf(first).getNextStartedActivity();
        assertEquals(ZoomGalleryActivity.class.getName(), zoom.getComponent().getClassName());
        // Clicking the gallery opens the zoom screen with both of the point's files.
        assertEquals(2, zoom.getStringArrayListExtra("files").size());

        PointActivity second = openPoint(2);
        assertEquals(View.GONE, second.findViewById(R.id.gallery).getVisibility());
        assertEquals(View.VISIBLE, second.findViewById(R.id.image).getVisibility());

        PointActivity third = openPoint(3);
        assertEquals(View.GONE, third.findViewById(R.id.gallery).getVisibility());
        assertEquals(View.GONE, third.findViewById(R.id.image).getVisibility());
    }

    @Test
    public void poiListShowsNameIconAndTranslatedDescriptionOnly() throws Exception {
        startSynced();
        // Tab 1 lists the points of interest; the museum has an icon on the left, text and an
        // image, while the church's text and image views are hidden.
        ListView list = (ListView) showTab(openPoint(1), 1);
        assertEquals(2, list.getAdapter().getCount());
        View museum = list.getAdapter().getView(0, null, list);
        View church = list.getAdapter().getView(1, null, list);
        assertEquals("City Museum", ((TextView) museum.findViewById(R.id.title)).getText().toString());
        assertNotNull(((TextView) museum.findViewById(R.id.title)).getCompoundDrawables()[0]);
        assertEquals("The city's history.", ((TextView) museum.findViewById(R.id.text)).getText().toString());
        assertEquals(View.VISIBLE, museum.findViewById(R.id.image).getVisibility());
        assertEquals(View.GONE, church.findViewById(R.id.text).getVisibility());
        assertEquals(View.GONE, church.findViewById(R.id.image).getVisibility());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void mapShowsThePointAndItsPoisWithIcons() throws Exception {
        startSynced();
        MapView map = (MapView) showTab(openPoint(1), 2);
        // The markers are read from MapView's private mMarkers field through reflection; the route
        // point comes first, then its points of interest, then the discounts.
        Field markers = MapView.class.getDeclaredField("mMarkers");
        markers.setAccessible(true);
        List<String> titles = new ArrayList<>();
        for (Marker marker : (List<Marker>) markers.get(map)) {
            assertNotNull(marker.icon);
            titles.add(marker.title);
        }
        assertEquals(List.of("Cathedral Square", "City Museum", "Saint Just", "Café (10% off)", "Café, other shop"), titles);
    }

    @Test
    public void discountsShowTheClosestOfEachSponsorUnderTheCurrencyIcon() throws Exception {
        startSynced();
        PointActivity first = openPoint(1);
        // Drawable index 1 is the top one; its height must be 25 dp, within 1 px.
        Drawable currency = ((TextView) ((LinearLayout) first.findViewById(R.id.tabs)).getChildAt(3)).getCompoundDrawables()[1];
        assertEquals(first.getResources().getDisplayMetrics().density * 25, currency.getIntrinsicHeight(), 1);
        ListView list = (ListView) showTab(first, 3);
        // The map shows two café markers, but the discount tab lists one row, the discount with id
        // 1003.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Café (10% off)", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.title)).getText().toString());
        assertEquals(1003, first.getDiscountPoints().get(0).getId().intValue());
    }

    @Test
    public void cameraResultBecomesAUserPointAtTheRoutePoint() throws Exception {
        startSynced();
        PointActivity first = openPoint(1);
        Intent photo = new Intent().setData(Uri.fromFile(new File("/photos/one.jpg")));
        // A different request code and a cancelled result both leave the user points empty.
        first.onActivityResult(InRouteCamera.REQUEST_CODE + 1, Activity.RESULT_OK, photo);
        first.onActivityResult(InRouteCamera.REQUEST_CODE, Activity.RESULT_CANCELED, photo);
        assertTrue(UserPoint.Manager.getUserPoints().isEmpty());

        first.onActivityResult(InRouteCamera.REQUEST_CODE, Activity.RESULT_OK, photo);
        // Reloading means the checks read the saved point: its photo path, stop 1, the route
        // point's latitude, and the user type.
        UserPoint.Manager.reload();
        UserPoint userPoint = UserPoint.Manager.getUserPoints().get(0);
        assertEquals("/photos/one.jpg", userPoint.getMultimedia().getFirst("gallery"));
        assertEquals(1, userPoint.toJson().getInt("stop"));
        assertEquals(first.getRoutePoint().getLocation().getLatitude(), userPoint.getLocation().getLatitude(), 1e-9);
        assertEquals(Point.PointType.user, userPoint.getType());
    }
}
