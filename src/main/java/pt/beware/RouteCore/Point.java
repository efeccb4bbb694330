/*
 * Maps one map point to the points table through OrmLite and gives its translated text, its
 * location, distances and per-category media file lists. The name and description fields hold
 * translation keys that Localization.tf resolves on each read. Multimedia is kept as one
 * serialized column and is created on first access. Points parsed from the API go through
 * performAfterJSONSerialization so that originalId and pointType are filled in. Equality and
 * hashing use only the id and the exact class, so a RoutePoint never equals a Point with the same
 * id.
 */
package pt.beware.RouteCore;

import android.location.Location;

import com.carlosefonseca.common.utils.CFLocation;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import pt.beware.common.BaseSync;
import pt.beware.common.Localization;

/**
 * A point on the map: a POI, a point of sale, a discount or a user's point. Route stops are
 * RoutePoints, in a table of their own.
 */
@DatabaseTable(tableName = "points")
public class Point extends BaseSync<Point, Integer> {

    public enum PointType {
        stop, POI, pos, discount, user
    }

    /**
     * The API assigns this key (id = true, not generatedId), so the database does not generate it.
     */
    @DatabaseField(id = true)
    protected int id;
    @DatabaseField
    protected int originalId;
    /**
     * Stored in the point_type column, which RoutePoint's type queries filter on.
     */
    @DatabaseField(columnName = "point_type")
    protected PointType pointType;
    @DatabaseField
    protected double lat;
    @DatabaseField
    protected double lng;
    @DatabaseField
    protected String code_name;
    @DatabaseField
    protected String code_description;
    @DatabaseField
    public String icon_link;
    @DatabaseField
    protected String subTypeNameCode;
    /** For a POI, the route point it belongs to. */
    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    protected RoutePoint closestPoint;
    /**
     * foreignAutoRefresh means loading a point also queries its route row.
     */
    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    protected Route route;
    /**
     * The whole map is written into one column with Java serialization, which is why Multimedia
     * fixes a serialVersionUID.
     */
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    protected Multimedia multimedia;
    /**
     * These fields have no DatabaseField annotation, so they are not stored. Being transient also
     * keeps them out of Gson and Java serialization.
     */
    protected transient File firstGalleryCache;
    protected transient String firstGalleryStringCache;

    @Override
    public Integer getId() {
        return id;
    }

    public int getOriginalId() {
        return originalId;
    }

    public String getName() {
        return Localization.tf(code_name);
    }

    /** The translated description, or its key when there is no translation. */
    public String getDescription() {
        return Localization.tf(code_description);
    }

    public String getCodeDescription() {
        return code_description;
    }

    public PointType getType() {
        return pointType;
    }

    public void setPointType(PointType pointType) {
        this.pointType = pointType;
    }

    public void setRoute(Route route) {
        this.route = route;
    }

    public Location getLocation() {
        // Builds a new location from the stored lat and lng on each call, so changing the returned
        // object does not change the point.
        return new CFLocation(lat, lng);
    }

    /** In metres. */
    public float distanceTo(@NotNull Point point) {
        return getLocation().distanceTo(point.getLocation());
    }

    public Multimedia getMultimedia() {
        // Created on demand so callers never get null. The new empty map reaches the database only
        // if the point is stored again.
        if (multimedia == null) multimedia = new Multimedia();
        return multimedia;
    }

    /** Readies a point parsed from the API's JSON for storing. */
    public void performAfterJSONSerialization() {
        // Example: JSON with id 42 and no originalId gives originalId 42. A non-zero originalId is
        // kept.
        if (originalId == 0) originalId = id;
        if (pointType == null) pointType = PointType.POI;
    }

    @Override
    public boolean equals(Object o) {
        // Comparing getClass instead of using instanceof keeps equals symmetric between a Point
        // and a RoutePoint.
        return o != null && o.getClass() == getClass() && ((Point) o).id == id;
    }

    @Override
    public int hashCode() {
        return id;
    }

    /** Named lists of file names, e.g. "gallery" -> ["a.jpg", "b.jpg"]. */
    public static class Multimedia extends HashMap<String, ArrayList<String>> {
        /**
         * Fixed so that a multimedia column written earlier can still be deserialized after
         * compatible changes to this class.
         */
        private static final long serialVersionUID = 1L;

        @Nullable
        public String getFirst(String name) {
            ArrayList<String> names = get(name);
            // Returns null both when the name is absent and when its list is empty.
            return names == null || names.isEmpty() ? null : names.get(0);
        }

        public ArrayList<File> getFiles(String name) {
            ArrayList<File> files = new ArrayList<>();
            ArrayList<String> names = get(name);
            // Returns an empty list, never null, when the name is absent. Each entry is resolved
            // through Utils.getFullPath.
            if (names != null) for (String file : names) files.add(Utils.getFullPath(file));
            return files;
        }

        @Nullable
        public File getFirstFile(String name) {
            String first = getFirst(name);
            return first == null ? null : Utils.getFullPath(first);
        }
    }
}
