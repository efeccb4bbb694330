/*
 * Holds a route description filled by JSON deserialization. `afterDeserialization` then
 * post-processes every route point and POI and rewrites `mapPoint` from geometry text. A geometry
 * collection becomes a JSON array of coordinate strings, and a line string becomes its bare
 * coordinate list.
 */
package pt.beware.RouteCore.Sync;

import com.carlosefonseca.common.utils.CodeUtils;
import com.carlosefonseca.common.utils.JSONDeserializable;
import com.carlosefonseca.common.utils.Log;
import com.google.gson.Gson;

import java.util.ArrayList;

import pt.beware.RouteCore.Point;
import pt.beware.RouteCore.RoutePoint;
import pt.beware.common.TranslationsJSON;

@SuppressWarnings("UnusedDeclaration")
public class RouteDescriptionJSON implements JSONDeserializable {

    public ArrayList<RoutePoint> routePoints;

    public ArrayList<Point> pois;

    public TranslationsJSON translations;

    public String baseMultimediaUrl;

    public String mapPoint;

    private static final String TAG = CodeUtils.getTag(RouteDescriptionJSON.class);

    @Override
    public void afterDeserialization() {

        // `routePoints`, `pois` and `mapPoint` must all be present in the JSON; a null value here
        // throws.
        for (RoutePoint rp : routePoints) rp.performAfterJSONSerialization();

        for (Point p : pois) p.performAfterJSONSerialization();

        // An empty `mapPoint` is left unchanged.
        if (!mapPoint.isEmpty()) {
            if (mapPoint.startsWith("GEOMETRYCOLLECTION(")) {
                // Splits the collection into the coordinate lists of its geometries
                final String[] strings = mapPoint.split("(\\)?\\(?,?[A-Z]+\\(?|\\)\\))+");
                // "GEOMETRYCOLLECTION(LINESTRING(1 2,3 4),POINT(5 6))" splits into "", "1 2,3 4"
                // and "5 6". The leading empty string is kept because the first match has nonzero
                // width, and the result is stored as a JSON array string.
                mapPoint = new Gson().toJson(strings);
            } else {
                // Any other text is treated as a line string.
                mapPoint = convertLineString(mapPoint);
            }
        }
    }

    private String convertLineString(String linestring) {
        String mp = "";

        try {
            // "LINESTRING(1 2,3 4)" gives "1 2,3 4". Any other prefix gives "", and input too
            // short for the substring is caught below, which also leaves "".
            mp = linestring.startsWith("LINESTRING") ? linestring.substring("LINESTRING(".length(), linestring.length() - 1) : "";
        } catch (Exception e) {
            Log.e(TAG, linestring);
            Log.e(TAG, "Exception", e);
        }
        return mp;
    }

}
