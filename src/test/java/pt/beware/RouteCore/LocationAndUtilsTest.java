/*
 * Checks RouteCore's location helpers and Utils. It covers RCLocation's text forms, the
 * bounding-box centre of points, path resolution against the external files directory, text
 * normalisation, SparseArray printing, and the RCLocation line of each stop after a sync. Points
 * are built by having Gson parse JSON into RoutePoint, with no database.
 */
package pt.beware.RouteCore;

import android.location.Location;
import android.util.SparseArray;

import com.carlosefonseca.common.CFApp;
import com.google.gson.Gson;

import java.io.File;
import java.util.List;

import org.junit.Test;

import pt.beware.mysight.AppCase;
import pt.beware.mysight.app.BaseMySightApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class LocationAndUtilsTest extends AppCase {

    /**
     * Gson fills the fields from JSON keys such as stopNumber, lat and lng; missing keys keep
     * their defaults.
     */
    private static Point point(String json) {
        return new Gson().fromJson(json, RoutePoint.class);
    }

    @Test
    public void locationsPrintTheirStopAndDistance() {
        assertEquals("41.38,2.17", new RCLocation(41.38, 2.17).toString());
        // The decorated form adds "S" and the stop number when a point is given, and "D" and the
        // distance when one is given. 12.5 prints as 12.5 and 5f prints as 5.
        assertEquals("[RCLoc 41.38,2.17  D 12.5]", new RCLocation(new RCLocation(41.38, 2.17), null, 12.5f, -1).toString());
        Point stop = point("{\"stopNumber\": 2, \"lat\": 41.38, \"lng\": 2.17}");
        assertEquals("[RCLoc 41.38,2.17  S 2]", new RCLocation(stop.getLocation(), stop).toString());
        assertEquals("[RCLoc 41.38,2.17  S 2  D 5]", new RCLocation(stop.getLocation(), stop, 5f).toString());
    }

    @Test
    public void centreIsTheMiddleOfTheBoundingBox() {
        // Latitudes span -20 to -10 and longitudes 0 to 4, so the box centre is (-15, 2). The
        // mean, (-14, 1.67), would fail these asserts.
        List<Point> points = List.of(point("{\"lat\": -10, \"lng\": 0}"), point("{\"lat\": -12, \"lng\": 1}"), point("{\"lat\": -20, \"lng\": 4}"));
        Location centre = RCLocation.getCenterOfPoints(points);
        assertEquals(-15, centre.getLatitude(), 1e-9);
        assertEquals(2, centre.getLongitude(), 1e-9);
        // An empty list yields (0,0) rather than an exception.
        Location none = RCLocation.getCenterOfPoints(List.<Point>of());
        assertEquals(0, none.getLatitude(), 1e-9);
        assertEquals(0, none.getLongitude(), 1e-9);
    }

    @Test
    public void pathsAndTextForms() throws Exception {
        BaseMySightApp.setup();
        File files = CFApp.getContext().getExternalFilesDir(null);
        File existing = File.createTempFile("points", ".json");
        // An existing absolute path comes back as is. A missing one, even if it starts with '/',
        // and a bare name both resolve under the external files directory.
        assertEquals(existing, Utils.getFullPath(existing.getAbsolutePath()));
        assertEquals(new File(files, "/missing/x.json"), Utils.getFullPath("/missing/x.json"));
        assertEquals(new File(files, "a.png"), Utils.getFullPath("a.png"));

        // " São Paulo " loses its outer spaces and its accent, and the inner space becomes an
        // underscore.
        assertEquals("Sao_Paulo", Utils.machinify(" São Paulo "));
        assertEquals("a__b", Utils.machinify("a   b"));
        assertEquals("Acores", Utils.ASCIIfy("Açores"));

        SparseArray<RoutePoint> array = new SparseArray<>();
        // Empty prints "[]"; entries print as key:value joined by commas, and the same point may
        // sit under two keys.
        assertEquals("[]", Utils.PrintSparseArray(array));
        RoutePoint point = (RoutePoint) point("{}");
        array.put(1, point);
        array.put(2, point);
        assertEquals("[1:" + point + ",2:" + point + "]", Utils.PrintSparseArray(array));
        assertTrue(Utils.checkForInternet());
    }

    @Test
    public void aStopsLineIsTheStretchLeadingToIt() throws Exception {
        startSynced();
        // Each line's indexes count from 0: stop 1's line has one location, stop 2's three and
        // stop 12's four.
        assertEquals(List.of(0), indexes(RouteCore.getRoutePointByOriginalId(1).getLine()));
        assertEquals(List.of(0, 1, 2), indexes(RouteCore.getRoutePointByOriginalId(2).getLine()));
        assertEquals(List.of(0, 1, 2, 3), indexes(RouteCore.getRoutePointByOriginalId(12).getLine()));
        // An RCLocation made for stop 2 at stop 1's location takes index 0 on stop 2's line.
        RCLocation second = new RCLocation(RouteCore.getRoutePointByOriginalId(2), RouteCore.getRoutePointByOriginalId(1).getLocation());
        assertEquals(0, second.index);
    }

    /**
     * Collects each RCLocation's index in order so that the line can be compared with a List.of.
     */
    private static List<Integer> indexes(List<RCLocation> line) {
        Integer[] indexes = new Integer[line.size()];
        for (int i = 0; i < indexes.length; i++) indexes[i] = line.get(i).index;
        return List.of(indexes);
    }
}
