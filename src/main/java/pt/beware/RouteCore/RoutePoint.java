package pt.beware.RouteCore;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.table.DatabaseTable;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/** A stop of a route. */
@DatabaseTable(tableName = "route_points")
public class RoutePoint extends Point {

    @DatabaseField
    protected int stopNumber;

    public int getStopNumber() {
        return stopNumber;
    }

    public Route getRoute() {
        return route;
    }

    @Override
    public void performAfterJSONSerialization() {
        pointType = PointType.stop;
        super.performAfterJSONSerialization();
    }

    /**
     * The stretch of the route's line that leads to this stop: from the line's location nearest
     * the previous stop (or the line's start) to the one nearest this stop.
     */
    public List<RCLocation> getLine() {
        List<RCLocation> line = route != null ? route.getLine() : new ArrayList<RCLocation>();
        if (line.isEmpty()) return line;
        int from = 0;
        for (RoutePoint stop : route.getPoints()) {
            if (stop.stopNumber == stopNumber - 1) from = nearestIndex(line, stop);
        }
        int to = nearestIndex(line, this);
        return new ArrayList<>(line.subList(Math.min(from, to), to + 1));
    }

    private static int nearestIndex(List<RCLocation> line, Point point) {
        int nearest = 0;
        for (RCLocation location : line) {
            if (location.distanceTo(point.getLocation()) < line.get(nearest).distanceTo(point.getLocation())) nearest = location.index;
        }
        return nearest;
    }

    /** Case-insensitive type name; empty for an unknown one. */
    public ArrayList<Point> getClosestPoisOfType(String typeName) {
        for (PointType type : PointType.values()) {
            if (type.name().equalsIgnoreCase(typeName)) return getClosestPoisOfType(type);
        }
        return new ArrayList<>();
    }

    /** The active points of that type whose closest route point is this one. */
    public ArrayList<Point> getClosestPoisOfType(PointType type) {
        try {
            QueryBuilder<Point, Integer> builder = DatabaseHelper.getPointRuntimeDao().queryBuilder();
            filterActiveAnd(builder.where()).eq("closestPoint_id", new SelectArg(id)).and().eq("point_type", new SelectArg(type));
            return new ArrayList<>(builder.query());
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }
}
