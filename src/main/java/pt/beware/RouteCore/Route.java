/*
 * Maps a route to the routes table and derives what is shown of it: the translated name, the
 * parsed color, a language check, its active stops read from route_points, and its line parsed
 * from the mapPoint text. The static DAO helpers go through BaseDatabase. A route's translations
 * are grouped under the connection key "route" plus the id, which the sync deletes and stores
 * again for each route.
 */
package pt.beware.RouteCore;

import android.graphics.Color;

import com.carlosefonseca.common.BaseDatabase;
import com.google.gson.Gson;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.table.DatabaseTable;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.jetbrains.annotations.Nullable;

import pt.beware.common.BaseSync;
import pt.beware.common.Localization;

@DatabaseTable(tableName = "routes")
public class Route extends BaseSync<Route, Integer> implements Localization.Connection {

    @DatabaseField(id = true)
    protected int id;
    @DatabaseField
    protected String code_name;
    /** As the API gives it, e.g. "#C62828". */
    @DatabaseField
    protected String color;
    /** The language codes the route is valid for, comma separated. */
    @DatabaseField
    protected String languages;
    /** The route's line: "lng lat,lng lat..." or a JSON array of such lists. */
    @DatabaseField
    protected String mapPoint;

    static RuntimeExceptionDao<Route, Integer> getRTDao() {
        return BaseDatabase.getRTDao(Route.class);
    }

    static List<Route> getAll() {
        return queryForAll(getRTDao());
    }

    @Nullable
    static Route get(int id) {
        return queryForId(getRTDao(), id);
    }

    @Override
    public Integer getId() {
        return id;
    }

    public String getName() {
        return Localization.tf(code_name);
    }

    public int getColor() {
        // Color.parseColor throws on a value it cannot parse. "#C62828" gives the opaque color
        // 0xFFC62828.
        return Color.parseColor(color);
    }

    public boolean isValidForLanguage(@Nullable String language) {
        // The codes are split on commas with no trimming and must match exactly. With "pt,en",
        // "en" matches. With "pt, en" the second code is " en", so "en" does not match. A null
        // language never matches.
        return languages != null && Arrays.asList(languages.split(",")).contains(language);
    }

    public void setMapPoint(String mapPoint) {
        this.mapPoint = mapPoint;
    }

    /** The active points, in stop order. */
    public List<RoutePoint> getPoints() {
        try {
            // Runs a new query on each call. The route_id match is ANDed onto the condition that
            // filterActiveAnd builds, and the rows come back sorted by stopNumber in ascending
            // order.
            QueryBuilder<RoutePoint, Integer> builder = BaseDatabase.<RoutePoint, Integer>getRTDao(RoutePoint.class).queryBuilder();
            builder.orderBy("stopNumber", true);
            filterActiveAnd(builder.where()).eq("route_id", new SelectArg(id));
            return builder.query();
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    @Nullable
    public RoutePoint getPointById(int pointId) {
        // Runs the whole stop query and scans it in a line. Returns null when the id is not an
        // active stop of this route.
        for (RoutePoint point : getPoints()) if (point.getId() == pointId) return point;
        return null;
    }

    /** The line's locations, each with its index. */
    public List<RCLocation> getLine() {
        List<RCLocation> line = new ArrayList<>();
        if (mapPoint == null || mapPoint.isEmpty()) return line;
        // A value that starts with "[" is read by Gson as an array of strings, each one a list of
        // pairs, and the lists are joined into one line. Any other text counts as a single list.
        String[] parts = mapPoint.startsWith("[") ? new Gson().fromJson(mapPoint, String[].class) : new String[]{mapPoint};
        for (String part : parts) {
            for (String pair : part.split(",")) {
                // Each pair is "lng lat", so "-9.1 38.7" gives latitude 38.7 and longitude -9.1. A
                // pair without exactly two tokens is skipped. A token that is not a number throws
                // NumberFormatException.
                String[] lngLat = pair.trim().split("\\s+");
                // The last argument is line.size(), the location's position in the joined list.
                // Numbering therefore carries on across lists instead of restarting at 0 in each
                // one.
                if (lngLat.length == 2) line.add(new RCLocation(Double.parseDouble(lngLat[1]), Double.parseDouble(lngLat[0]), null, line.size()));
            }
        }
        return line;
    }

    @Override
    public String getTranslationConnection() {
        return "route" + id;
    }

    @Override
    public boolean equals(Object o) {
        // Two routes are equal when their ids match, whatever else differs.
        return o instanceof Route && ((Route) o).id == id;
    }

    @Override
    public int hashCode() {
        return id;
    }
}
