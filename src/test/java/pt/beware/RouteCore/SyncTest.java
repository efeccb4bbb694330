/*
 * Tests the full sync: what it stores in the database and files, and how it deactivates routes,
 * stops and POIs that the server no longer sends. It checks behaviour with no network and with a
 * refused connection, and the event sequence of the SyncState counter. Events records each
 * SyncState posted on the default EventBus. Every test registers it before acting and unregisters
 * it before reading the states.
 */
package pt.beware.RouteCore;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import contentserver.ContentServer;
import de.greenrobot.event.EventBus;
import pt.beware.common.SyncState;
import pt.beware.common.SyncState.State;
import pt.beware.mysight.AppCase;
import pt.beware.mysight.AppStart;
import pt.beware.mysight.R;
import pt.beware.mysight.app.BaseMySightApp;
import pt.beware.mysight.app.Home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SyncTest extends AppCase {

    public static class Events {
        /**
         * A synchronized list, because SyncState may be posted from the sync's background threads
         * while the test reads.
         */
        final List<SyncState> received = Collections.synchronizedList(new ArrayList<SyncState>());

        /**
         * EventBus delivers to public methods named onEvent according to their parameter type.
         */
        public void onEvent(SyncState state) {
            received.add(state);
        }

        List<State> states() {
            List<State> states = new ArrayList<>();
            // Iterating a synchronizedList requires holding its lock, or a concurrent add could
            // break the loop.
            synchronized (received) {
                for (SyncState state : received) states.add(state.state);
            }
            return states;
        }
    }

    private static Events listen() {
        Events events = new Events();
        EventBus.getDefault().register(events);
        return events;
    }

    @Test
    public void syncFillsTheDatabaseAndFilesWithItsEvents() throws Exception {
        Events events = listen();
        startSynced();
        EventBus.getDefault().unregister(events);

        assertEquals(2, RouteCore.getCore().getRoutes().size());
        RoutePoint first = RouteCore.getRoutePointByOriginalId(1);
        assertEquals("Cathedral Square", first.getName());
        assertEquals(2, first.getClosestPoisOfType(Point.PointType.discount).size());
        // Closest POIs can be asked for by the enum type or by a string code.
        assertEquals(1, RouteCore.getRoutePointByOriginalId(2).getClosestPoisOfType("POS").size());
        assertTrue(Utils.getFullPath("catedral.png").exists());
        assertTrue(Utils.getFullPath("sponsor_cafe.png").exists());

        List<State> states = events.states();
        // Only the first and last states have fixed places; the others may come in any order and
        // may repeat.
        assertEquals(State.BEGIN, states.get(0));
        assertEquals(State.END, states.get(states.size() - 1));
        assertTrue(states.containsAll(List.of(State.ROUTE_DATA, State.FILE_DOWNLOAD_START_WITH_COUNT, State.FILE_DOWNLOAD_END, State.HAS_UPDATE)));
        assertFalse(states.contains(State.ERROR));
    }

    @Test
    public void syncDeactivatesRoutesStopsAndPoisNoLongerSent() throws Exception {
        startSynced();
        // A route stored locally but not on the server raises the count to 3 before the resync.
        new Gson().fromJson("{\"id\": 9, \"code_name\": \"old\", \"color\": \"#000000\", \"languages\": \"en\"}", Route.class).store();
        assertEquals(3, RouteCore.getCore().getRoutes().size());
        JsonObject data = JsonParser.parseString(Files.readString(Paths.get("stubs/server/data.json"))).getAsJsonObject();
        // Drops the third stop and the fourth POI of the first route in a copy of the stub data,
        // then serves the copy on port 0, meaning any free port.
        JsonObject description = data.getAsJsonArray("routes").get(0).getAsJsonObject().getAsJsonObject("description");
        description.getAsJsonArray("routePoints").remove(2);
        description.getAsJsonArray("pois").remove(3);
        ContentServer dropped = new ContentServer(0, Files.writeString(Paths.get("target/dropped.json"), data.toString()));
        AppStart.pointAt("http://127.0.0.1:" + dropped.getPort());
        await(RouteCoreHelper.sync());
        dropped.stop();
        // The sync drops route 9; the first route keeps 2 stops, and stop 1 keeps one discount
        // instead of two.
        assertEquals(2, RouteCore.getCore().getRoutes().size());
        assertEquals(2, Route.get(1).getPoints().size());
        assertEquals(1, RouteCore.getRoutePointByOriginalId(1).getClosestPoisOfType(Point.PointType.discount).size());
    }

    @Test
    public void withoutInternetOnlyTheErrorShows() throws Exception {
        BaseMySightApp.setup();
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the sync stops before any request is made.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Events events = listen();
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        // A one-element array, so that the anonymous Runnable can set the flag.
        final boolean[] finished = new boolean[1];
        RouteCoreHelper.syncWithLoading(home, new Runnable() {
            @Override
            public void run() {
                finished[0] = true;
            }
        });
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals("You are not connected to the Internet.", shadowOf(dialog).getMessage().toString());
        AppStart.waitForDialogs();
        EventBus.getDefault().unregister(events);
        // The callback still runs, yet no SyncState is posted and no routes are stored.
        assertTrue(finished[0]);
        assertTrue(events.states().isEmpty());
        assertTrue(RouteCore.getCore().getRoutes().isEmpty());
        // Tapping the sync button again shows a dialog again.
        home.findViewById(R.id.sync_button).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void serverFailureShowsItsMessageAndPostsTheError() throws Exception {
        // Nothing listens on port 1, so the requests fail with a connection refusal, as the dialog
        // text checks.
        AppStart.pointAt("http://127.0.0.1:1");
        Events events = listen();
        // Setting Home up finds no routes and starts a sync; the loop waits up to about 4 s for
        // END.
        Robolectric.buildActivity(Home.class).setup();
        for (int i = 0; i < 200 && !events.states().contains(State.END); i++) Thread.sleep(20);
        idle();
        EventBus.getDefault().unregister(events);
        // A failed sync still posts END after ERROR.
        assertEquals(List.of(State.BEGIN, State.ERROR, State.END), events.states());
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(shadowOf(dialog).getMessage().toString().contains("Connection refused"));
        AppStart.waitForDialogs();
        assertFalse(dialog.isShowing());
        assertTrue(RouteCore.getCore().getRoutes().isEmpty());
    }

    @Test
    public void counterPostsBeginChangesAndEndEvenBelowZero() {
        Events events = listen();
        // Starting from 0, a count of 1 posts BEGIN and every other change posts COUNTER_CHANGED,
        // except that reaching 0 posts END. The decrement for "c" takes the count to -1 and posts
        // no second END.
        SyncState.syncIncrement("a");
        SyncState.syncIncrement("b");
        SyncState.syncDecrement("b");
        SyncState.syncDecrement("a");
        SyncState.syncDecrement("c");
        EventBus.getDefault().unregister(events);
        assertEquals(List.of(State.BEGIN, State.COUNTER_CHANGED, State.COUNTER_CHANGED, State.END, State.COUNTER_CHANGED), events.states());
        // something holds the count: 2 after the second increment and -1 at the end.
        assertEquals(2, events.received.get(1).something);
        assertEquals(-1, events.received.get(4).something);
        // END stays the sticky SyncState; the later COUNTER_CHANGED does not replace it.
        assertEquals(State.END, EventBus.getDefault().getStickyEvent(SyncState.class).state);
    }
}
