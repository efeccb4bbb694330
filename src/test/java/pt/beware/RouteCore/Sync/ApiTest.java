/*
 * Exercises the API layer. It checks URL building in BewareApi and its push-notification API, and
 * the typed MySightApi2 calls against the test server and the packaged translations. It checks how
 * map lines are converted after parsing. It also covers the older MySightAPI: its id parameters,
 * its handler callbacks and the SyncState request counter. Tests that reach a server run
 * BaseMySightApp.setup first.
 */
package pt.beware.RouteCore.Sync;

import com.carlosefonseca.common.CFRestClient;
import com.carlosefonseca.common.VolleyApiClient;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import bolts.Task;

import org.junit.Test;

import pt.beware.RouteCore.RouteCore;
import pt.beware.common.BewareApi;
import pt.beware.common.PushNotificationApi;
import pt.beware.common.SyncState;
import pt.beware.mysight.AppCase;
import pt.beware.mysight.app.BaseMySightApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class ApiTest extends AppCase {

    @Test
    public void urlsCarryTheIdsWithSpacesEscaped() {
        BewareApi api = new BewareApi(new VolleyApiClient());
        api.setup("http://host/a b", "cid", 5);
        // getUrlWithIds puts applicationId and customerId inside the Request brackets, each ending
        // in ';', and escapes the space in the base as %20; getUrl leaves the ids out.
        assertEquals("http://host/a%20b?Request=[x=1;applicationId=5;customerId=cid;]", api.getUrlWithIds("x=1"));
        assertEquals("http://host/a%20b?Request=[x=1]", api.getUrl("x=1"));
        // setUser replaces both ids, and later URLs follow them.
        api.setUser("other", 6);
        assertEquals("http://host/a%20b?Request=[x=1;applicationId=6;customerId=other;]", api.getUrlWithIds("x=1"));

        PushNotificationApi push = api.getPushNotificationAPI();
        // The push API uses the very same client object and builds identical URLs.
        assertSame(api.client, push.client);
        assertEquals(api.getUrlWithIds("x=1"), push.getUrlWithIds("x=1"));

        api.setServer(BewareApi.ServerType.STAGING);
        // After setServer, getUrl with no argument is the staging base followed by the endpoint.
        assertEquals(BewareApi.URL_STAGING + BewareApi.ENDPOINT, api.getUrl());
    }

    @Test
    public void apiAnswersFromTheServerAndTheTranslationsFromThePackage() throws Exception {
        BaseMySightApp.setup();
        // The counts and strings match the test server's data.
        RouteListingJSON listing = await(MySightApi2.getRouteListing());
        assertEquals(2, listing.routes.size());
        assertEquals("Gothic Quarter", listing.translations.get("en").get("route_1"));
        assertEquals(2, await(MySightApi2.Get().post("routelisting=true", new Object(), RouteListingJSON.class)).routes.size());
        assertEquals("guided_tour", await(MySightApi2.getActivities(1)).activities.get(0).get("code_name"));
        assertEquals(1, await(MySightApi2.getRoadbooks()).roadbooks.size());
        // baseMultimediaUrl is the server URL followed by /media/.
        assertEquals(serverUrl() + "/media/", await(MySightApi2.getRouteDescription(1)).baseMultimediaUrl);
        assertEquals("Update content", await(MySightApi2.getAppTranslations()).translations.get("en").get("sync"));
        // With true, the translations come from the set packaged with the app, the one that setup
        // stores on a first start.
        assertEquals("Descrição", await(MySightApi2.getAppTranslations(true)).translations.get("pt").get("description"));

        // Route 99 does not exist, so await throws. Only the task's faulted state is asserted, not
        // the exception.
        Task<RouteDescriptionJSON> unknown = MySightApi2.getRouteDescription(99);
        try {
            await(unknown);
        } catch (Exception expected) {
            // 404
        }
        assertTrue(unknown.isFaulted());
    }

    @Test
    public void mapLinesAreConvertedAfterParsing() throws Exception {
        BaseMySightApp.setup();
        // Route 1's single line becomes comma-joined "lng lat" pairs with four decimals. Route 2
        // becomes a JSON array of segments whose first entry is empty.
        assertEquals("2.1700 41.3800,2.1740 41.3820,2.1760 41.3840,2.1780 41.3860", await(MySightApi2.getRouteDescription(1)).mapPoint);
        assertEquals("[\"\",\"2.1900 41.3750,2.1920 41.3760\",\"2.1920 41.3760,2.1950 41.3780\"]", await(MySightApi2.getRouteDescription(2)).mapPoint);
        // Any other geometry text, whether a POINT or a bare LINESTRING, leaves mapPoint empty
        // after afterDeserialization.
        for (String other : new String[]{"POINT(1 2)", "LINESTRING"}) {
            RouteDescriptionJSON json = new Gson().fromJson("{\"routePoints\": [], \"pois\": [], \"mapPoint\": \"" + other + "\"}", RouteDescriptionJSON.class);
            json.afterDeserialization();
            assertEquals("", json.mapPoint);
        }
    }

    @Test
    public void oldApiSendsTheAppIdsAndCountsItsRequests() throws Exception {
        // appIdParameters is rebuilt by each setter and keeps the other id: BOOST_ID stays the
        // customer until setCustomerId replaces it.
        MySightAPI.setAppId(5);
        assertEquals("applicationId=5;customerId=" + MySightAPI.BOOST_ID + ";", MySightAPI.appIdParameters);
        MySightAPI.setCustomerId("X");
        assertEquals("applicationId=5;customerId=X;", MySightAPI.appIdParameters);
        MySightAPI.setAppId(6);
        assertEquals("applicationId=6;customerId=X;", MySightAPI.appIdParameters);

        BaseMySightApp.setup();
        final List<Object> results = new ArrayList<>();
        MySightAPI.RCDataHandler<RouteListingJSON> handler = new MySightAPI.RCDataHandler<RouteListingJSON>() {
            @Override
            public void onSuccess(RouteListingJSON data) {
                results.add(data.routes.size());
            }

            @Override
            public void onFailure(Throwable error) {
                results.add(error);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                results.add("finished");
            }
        };
        // The SyncState counter goes up when a request starts and back to 0 once its handler
        // finishes.
        AtomicInteger counter = (AtomicInteger) getStatic(SyncState.class, "atomicCounter");
        MySightAPI.get("routelisting=true", "listing.json", RouteListingJSON.class, handler, false);
        assertEquals(1, counter.get());
        // Polls up to 200 times at 20 ms intervals, about 4 s, running idle on each turn so that
        // the handler callbacks get delivered.
        for (int i = 0; i < 200 && results.size() < 2; i++, Thread.sleep(20)) idle();
        assertEquals(List.of(2, "finished"), results);
        assertEquals(0, counter.get());

        // No server answers at this base, yet one of the next two calls still reports 2 routes
        // while the other's error reaches onFailure. onFinish follows in both cases and the
        // counter returns to 0.
        CFRestClient.CFAPIClient.setBaseUrl("http://127.0.0.1:1/handlers/");
        MySightAPI.get("routelisting=true", "listing.json", RouteListingJSON.class, handler, true);
        MySightAPI.get("routelisting=true", null, RouteListingJSON.class, handler, false);
        for (int i = 0; i < 200 && results.size() < 6; i++, Thread.sleep(20)) idle();
        assertEquals(List.of(2, "finished", 2, "finished"), results.subList(0, 4));
        assertTrue(results.get(4) instanceof Exception);
        assertEquals(0, counter.get());
    }

    @Test
    public void calendarComesFromThePackagedFile() {
        BaseMySightApp.setup();
        // The calendar is read from a packaged file, and setup leaves a RouteCore instance in
        // place.
        assertTrue(Server.fetchCalendarData().has("calendar"));
        assertTrue(RouteCore.getCore() != null);
    }
}
