/*
 * Tests the app's start and its Home launcher: the first setup asks for an update, the routes
 * button checks that routes are downloaded and exist for the current language before opening the
 * route list, a route under way is offered for resuming, screens are reported to analytics, and
 * the versions given to init decide whether the next setup asks for a sync. Most tests start
 * through startSynced, which builds Home and waits until no dialog shows.
 */
package pt.beware.mysight.app;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Button;

import com.google.android.gms.analytics.Tracker;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import pt.beware.RouteCore.RouteCore;
import pt.beware.RouteCore.RouteCoreHelper.DbState;
import pt.beware.RouteCore.RoutePositioning;
import pt.beware.common.Localization;
import pt.beware.mysight.AppCase;
import pt.beware.mysight.AppStart;
import pt.beware.mysight.R;
import pt.beware.mysight.info.InfoActivity;
import pt.beware.mysight.routes.RouteListActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends AppCase {

    @Test
    public void startSetsUpOnceThenShowsHome() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof BaseMySightApp);
        assertEquals(0xFFC62828, BaseMySightApp.MAIN_COLOR);
        assertTrue(InfoActivity.enabledOptions.isEmpty());
        // The first setup after the reset reports UPDATE_REQUIRED; a second one reports ALL_SET.
        assertEquals(DbState.UPDATE_REQUIRED, BaseMySightApp.setup());
        assertEquals(DbState.ALL_SET, BaseMySightApp.setup());
        assertEquals("Routes", Localization.t("routes"));

        Home home = Robolectric.buildActivity(Home.class).setup().get();
        assertEquals("Update content", ((Button) home.findViewById(R.id.sync_button)).getText().toString());
    }

    @Test
    public void routesButtonChecksRoutesAndLanguageThenOpensList() throws Exception {
        // During the start the app points at port 1, so the start-up sync brings no routes; the
        // real address is set back so that the download offered below succeeds.
        AppStart.pointAt("http://127.0.0.1:1");
        Home home = startSynced();
        AppStart.pointAt(serverUrl());

        home.findViewById(R.id.routes_button).performClick();
        AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("To proceed you must download the routes. Download now?", shadowOf(warning).getMessage().toString());
        // Confirming the dialog downloads the routes; waitForDialogs waits until the download
        // finishes, and the two routes are then checked.
        warning.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppStart.waitForDialogs();
        assertEquals(2, RouteCore.getCore().getRoutes().size());

        // No route exists in "de", so a message shows and no activity starts.
        Localization.setLanguage("de");
        home.findViewById(R.id.routes_button).performClick();
        assertEquals(Localization.t("there_are_no_routes_for_language"), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(null, shadowOf(home).getNextStartedActivity());

        Localization.setLanguage("en");
        home.findViewById(R.id.routes_button).performClick();
        // The list is started for a result with request code 456, and routeToResume is -1 when no
        // route is under way.
        ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(456, started.requestCode);
        assertEquals(RouteListActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(-1, started.intent.getIntExtra("routeToResume", 0));
    }

    @Test
    public void routeUnderWayIsOfferedAndResultsKeepOrClearIt() throws Exception {
        startSynced();
        // Positioning starts on route 2 before Home is built, so Home takes 2 as the route to
        // resume and passes it to the list.
        RoutePositioning.getInstance(true).start(RouteCore.getCore().getRoute(2));
        ActivityController<Home> controller = Robolectric.buildActivity(Home.class).setup();
        Home home = controller.get();
        assertEquals(2, home.routeToResume);
        home.findViewById(R.id.routes_button).performClick();
        assertEquals(2, shadowOf(home).getNextStartedActivity().getIntExtra("routeToResume", -1));

        // A RESUME_ROUTE result takes its route from the "route" extra; FINISH_ROUTE sets -1 and
        // needs no intent.
        home.onActivityResult(456, BaseHome.RESUME_ROUTE, new Intent().putExtra("route", 1));
        assertEquals(1, home.routeToResume);
        home.onActivityResult(456, BaseHome.FINISH_ROUTE, null);
        assertEquals(-1, home.routeToResume);

        BaseHome.recreate = true;
        // With recreate set, pausing and resuming and then running the looper rebuilds the
        // activity: the flag is cleared and the controller holds a new Home.
        controller.pause().resume();
        idle();
        assertFalse(BaseHome.recreate);
        assertNotSame(home, controller.get());
    }

    @Test
    public void screensAreReportedOnceEach() throws Exception {
        // The tracker is read from the private static mTracker; its hits list holds each report
        // sent, and the "&cd" value is the screen name.
        Tracker tracker = (Tracker) getStatic(BaseMySightApp.class, "mTracker");
        startSynced();
        int hits = tracker.hits.size();
        assertEquals("Home", tracker.hits.get(hits - 1).get("&cd"));

        // Repeating "Home" and passing null send nothing; only "Map" adds a hit.
        BaseMySightApp.analyticsScreen("Home");
        BaseMySightApp.analyticsScreen(null);
        BaseMySightApp.analyticsScreen("Map");
        assertEquals(hits + 1, tracker.hits.size());
    }

    @Test
    public void upgradeTo97ForcesTheFirstSetupToSync() throws Exception {
        BaseMySightApp app = (BaseMySightApp) RuntimeEnvironment.getApplication();
        startSynced();
        setStatic(BaseMySightApp.class, "hasSetup", false);
        // hasSetup was reset above so setup runs again; with init(97, 97) it reports ALL_SET,
        // while init(97, 96) below makes the next setup ask for an update once.
        app.init(97, 97);
        assertEquals(DbState.ALL_SET, BaseMySightApp.setup());

        setStatic(BaseMySightApp.class, "hasSetup", false);
        app.init(97, 96);
        assertEquals(DbState.UPDATE_REQUIRED, BaseMySightApp.setup());
        assertEquals(DbState.ALL_SET, BaseMySightApp.setup());
    }
}
