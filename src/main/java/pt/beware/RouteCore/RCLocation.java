package pt.beware.RouteCore;

import android.location.Location;

import com.carlosefonseca.common.utils.CFLocation;
import com.carlosefonseca.common.utils.CodeUtils;
import com.carlosefonseca.common.utils.Log;

import java.util.Collection;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class RCLocation extends CFLocation {

    private static final String TAG = CodeUtils.getTag(RCLocation.class);

    /** Indicates the Stop, if any, that this Location corresponds to. */
    @Nullable public final Point stop;

    @Override public String toString() {
        // The bare "lat,lng" form is used only when there is no stop and distance is the -1 "no
        // distance" marker. The stop number is shown only when the stop is a RoutePoint.
        return (stop == null && distance == -1.0f) ? DECIMAL_FORMAT.format(getLatitude()) + "," + DECIMAL_FORMAT.format(getLongitude())
                                                   : "[RCLoc " + DECIMAL_FORMAT.format(getLatitude()) + "," + DECIMAL_FORMAT.format(getLongitude()) +
                                                           (!(stop instanceof RoutePoint) ? "" : "  S " + ((RoutePoint) stop).getStopNumber()) +
                                                           (distance > -1 ? "  D " + DECIMAL_FORMAT.format(distance) : "") +
                                                           "]";
    }

    /**
     * Constructor received a Stop and the distance of that Stop to a GPS Location..
     */
    public RCLocation(@NotNull Location myLocation, @NotNull Point stop, float meters) {
        this(myLocation, stop, meters, -1);
    }

    /**
     * An RCLocation with no stop and no distance.
     */
    public RCLocation(Location loc) {
        this(loc, null);
    }

    /**
     * An RCLocation for the given location and stop, with no distance.
     */
    public RCLocation(Location myLocation, @Nullable Point stop) {
        // Passing -1 for both distance and index marks them as unset.
        this(myLocation, stop, -1, -1);
    }

    /**
     * @param stop
     *         Optional. Used to indicate that the Location itself or its distance are approximate to the Location of the Stop.
     * @param locationToDistance
     *         The distance will be the distance from location to this location.
     */
    public RCLocation(@NotNull Location location, @Nullable Point stop, @NotNull Location locationToDistance) {
        this(location, stop, location.distanceTo(locationToDistance), -1);
    }

    public RCLocation(@NotNull Location myLocation, @Nullable Point stop, float distance, int index) {
        super(myLocation, distance, index);
        this.stop = stop;
    }

    /**
     * Creates an RCLocation for a Point using the index of the first location of the Point's Line, if any
     */
    public RCLocation(@NotNull RoutePoint stop, @NotNull Location prevStopLocation) {
        // The index is that of the first entry of the stop's Line, or -1 when the Line is empty.
        // The position is the stop's own, and the distance is to prevStopLocation.
        this(stop, prevStopLocation, !stop.getLine().isEmpty() ? stop.getLine().get(0).index : -1);
    }

    /** Locates the stop by purely checking the distance between the RoutePoint and this location */
    public RCLocation(@NotNull Point stop, @NotNull Location location) {
        this(stop, location, -1);
    }

    /** Locates the stop by checking the distance between the RoutePoint and this location, with the given index */
    public RCLocation(@NotNull Point stop, @NotNull Location location, int index) {
        // Takes the stop's location as its position. The given location only serves to measure the
        // distance.
        this(stop.getLocation(), stop, stop.getLocation().distanceTo(location), index);
    }

    public RCLocation(double lat, double lng, @Nullable Location locationToDistance, int index) {
        super(lat, lng, locationToDistance, index);
        this.stop = null;
    }

    public RCLocation(@NotNull Double lat, @NotNull Double lng, @Nullable RoutePoint routePoint) {
        super(lat, lng);
        this.stop = routePoint;
    }

    public RCLocation(double lat, double lng, Location loc) {
        super(lat, lng, loc);
        this.stop = null;
    }

    public RCLocation(Double lat, Double lng) {
        super(lat, lng);
        stop = null;
    }


    /**
     * Returns the middle of the bounding box, not the mean of the points: lats 10 and 20 give 15
     * whatever lies between them. An empty collection leaves the extremes untouched, and their
     * sums cancel to 0, so the result is (0, 0).
     */
    public static Location getCenterOfPoints(Collection<Point> locations) {
        // Starts at -MAX_VALUE because Double.MIN_VALUE is the smallest positive double, which
        // would wrongly floor negative latitudes.
        double maxLat = -Double.MAX_VALUE;
        double minLat = Double.MAX_VALUE;
        double maxLng = -Double.MAX_VALUE;
        double minLng = Double.MAX_VALUE;

        for (Point location : locations) {
            Log.d(TAG, location.lat + "," + location.lng);
            maxLat = Math.max(maxLat, location.lat);
            minLat = Math.min(minLat, location.lat);
            maxLng = Math.max(maxLng, location.lng);
            minLng = Math.min(minLng, location.lng);
        }

        Log.d(TAG, ((maxLat + minLat) / 2.0) + "," + ((maxLng + minLng) / 2.0));

        return new CFLocation(((maxLat + minLat) / 2.0), ((maxLng + minLng) / 2.0));
    }

}
