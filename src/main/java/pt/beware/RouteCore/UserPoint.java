/*
 * Represents points the user creates and manages the shared list that stores them. Points are
 * built with chainable setters and serialized to and from short-keyed JSON objects. `Manager`
 * keeps a static list loaded lazily from "UserPoints.json" and issues ids by incrementing the
 * highest stored `originalId`. It mirrors the list into the point table as rows whose `point_type`
 * is user. `create` only adds a point in memory; `saveUserPoints` writes the file and then the
 * database; `reload` drops the caches, rereads the file and reconciles the database.
 */
package pt.beware.RouteCore;

import android.location.Location;

import com.carlosefonseca.common.utils.CodeUtils;
import com.carlosefonseca.common.utils.FileUtils;
import com.carlosefonseca.common.utils.ListUtils;
import com.carlosefonseca.common.utils.Log;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserPoint extends Point {

    private static final String JSON_ID = "id";
    private static final String JSON_NAME = "name";
    private static final String JSON_DESC = "desc";
    private static final String JSON_STOP = "stop";
    private static final String JSON_IMAGE = "image";
    private static final String JSON_LAT = "lat";
    private static final String JSON_LNG = "lng";
    private static final String JSON_ICON = "icon";
    private static final String JSON_SUBTYPE = "subtype";

    public UserPoint() {
        super();
        // Every instance is tagged with the user type, which the `point_type` queries in `Manager`
        // rely on.
        setPointType(PointType.user);
    }

    @Override
    public String getName() {
        // Returns the stored `code_name` as set through `name()`.
        return code_name;
    }

    @Override
    public String getDescription() {
        return code_description;
    }

    public UserPoint name(String name) {
        this.code_name = name;
        return this;
    }

    public UserPoint description(String description) {
        this.code_description = description;
        return this;
    }

    /**
     * Sets both gallery caches and makes the multimedia "gallery" a one-element list holding the
     * file's absolute path.
     */
    public UserPoint image(File image) {
        firstGalleryCache = image;
        firstGalleryStringCache = image.getAbsolutePath();
        getMultimedia().put("gallery", ListUtils.list(new String[]{image.getAbsolutePath()}));
        return this;
    }

    public UserPoint stop(RoutePoint stop) {
        // Attaches the point to a route stop and adopts that stop's route.
        this.closestPoint = stop;
        super.setRoute(stop.getRoute());
        return this;
    }

    public UserPoint location(Location location) {
        lat = location.getLatitude();
        lng = location.getLongitude();
        return this;
    }

    public UserPoint icon(String iconName) {
        this.icon_link = iconName;
        return this;
    }

    public UserPoint subTypeCode(String code) {
        subTypeNameCode = code;
        return this;
    }

    /**
     * A nonzero id is required; otherwise a `RuntimeException` is thrown. `originalId` mirrors
     * `id` so that the id counter can continue from stored points.
     */
    public UserPoint(JSONObject jsonObject) {
        this();

        id = jsonObject.optInt(JSON_ID);
        if (id == 0) throw new RuntimeException("json.id == 0! " + jsonObject);
        originalId = id;

        name(jsonObject.optString(JSON_NAME, null));
        description(jsonObject.optString(JSON_DESC, null));
        image(new File(jsonObject.optString(JSON_IMAGE, null)));

        // A missing stop reads as 0. If no route point matches, both `closestPoint` and `route`
        // stay unset.
        closestPoint = RouteCore.getRoutePointByOriginalId(jsonObject.optInt(JSON_STOP, 0));
        if (closestPoint != null) route = closestPoint.getRoute();

        // Missing coordinates default to 0.
        lat = jsonObject.optDouble(JSON_LAT, 0d);
        lng = jsonObject.optDouble(JSON_LNG, 0d);

        icon_link = jsonObject.optString(JSON_ICON, null);
        subTypeCode(jsonObject.optString(JSON_SUBTYPE, null));

    }

    public JSONObject toJson() throws JSONException {
        final JSONObject jsonObject = new JSONObject();
        jsonObject.put(JSON_ID, id);
        jsonObject.put(JSON_NAME, code_name);
        jsonObject.put(JSON_DESC, code_description);
        // Requires `image()` to have been called, since the gallery file is read here.
        jsonObject.put(JSON_IMAGE, firstGalleryCache.getAbsolutePath());
        // A point loaded from file may have lost its stop; 0 is the value read back as "no stop"
        jsonObject.put(JSON_STOP, closestPoint != null ? closestPoint.originalId : 0);
        jsonObject.put(JSON_LAT, lat);
        jsonObject.put(JSON_LNG, lng);
        jsonObject.put(JSON_ICON, icon_link);
        jsonObject.put(JSON_SUBTYPE, subTypeNameCode);
        return jsonObject;
    }


    public final static class Manager {

        private static final String TAG = CodeUtils.getTag(Manager.class);
        /**
         * Null means the list has not been loaded yet; `getUserPoints` fills it.
         */
        @Nullable
        static List<UserPoint> mUserPoints;
        /**
         * Holds the last issued id; it stays null until `getLastId` or `setLastIdFromPointList`
         * sets it.
         */
        static AtomicInteger mLastId;
        private static File mPath;

        private Manager() {
        }

        public static JSONArray toJson(List<UserPoint> userPoints) throws JSONException {
            final JSONArray json = new JSONArray();
            for (UserPoint userPoint : userPoints) {

                json.put(userPoint.toJson());
            }
            return json;
        }

        @NotNull
        public static List<UserPoint> fromJson(String json) throws JSONException {
            ArrayList<UserPoint> userPoints = new ArrayList<>();
            JSONArray jsonArray = new JSONArray(json);
            for (int i = 0; i < jsonArray.length(); i++) {
                UserPoint userPoint = new UserPoint(jsonArray.getJSONObject(i));
                userPoints.add(userPoint);
            }
            return userPoints;
        }

        @NotNull
        public static List<UserPoint> getUserPoints() {
            // The file is read at most once. A missing, unreadable or invalid file leaves an empty
            // list, so callers always receive the same non-null list that `Manager` modifies.
            if (mUserPoints == null) {
                if (getPath().exists()) {
                    String str = FileUtils.StrFromFile(getPath());
                    if (str != null) {
                        try {
                            mUserPoints = fromJson(str);
                            // Ids issued later continue above the highest stored `originalId`.
                            setLastIdFromPointList(mUserPoints);
                        } catch ( JSONException e) {
                            Log.e(TAG, "" + e.getMessage(), e);
                        }
                    }
                }
            }
            if (mUserPoints == null) mUserPoints = new ArrayList<>();
            return mUserPoints;
        }

        /**
         * Check if the number of user points stored on the file system match those on the database
         */
        public static void checkDB() {
            RuntimeExceptionDao<Point, Integer> dao = DatabaseHelper.getPointRuntimeDao();
            QueryBuilder<Point, Integer> queryBuilder = dao.queryBuilder();
            // If the count query fails, `c` stays 0, so any non-empty list triggers a rebuild.
            long c = 0;
            try {
                queryBuilder.where().eq("point_type", PointType.user);
                c = queryBuilder.countOf();
            } catch ( SQLException e) {
                Log.e(TAG, "" + e.getMessage(), e);
            }

            Log.i(TAG, String.format("JSON count: %d DB Count: %d", getUserPoints().size(), c));

            // Only the counts are compared. For example, 3 points in the file and 2 rows in the
            // database means the 2 rows are deleted and 3 inserted. Equal counts skip the rebuild
            // even if the contents differ.
            if (c != getUserPoints().size()) {
                DeleteBuilder<Point, Integer> deleteBuilder = dao.deleteBuilder();
                try {
                    deleteBuilder.where().eq("point_type", PointType.user);
                    int delete = deleteBuilder.delete();
                    Log.i(TAG, "Deleted " + delete);
                } catch ( SQLException e) {
                    Log.e(TAG, "" + e.getMessage(), e);
                }
                saveUserPointsOnDatabase();
            }
        }

        /**
         * Saves the UserPoints on a Database and in a file in the external files dir.
         */
        public static void saveUserPoints() {
            // Writes the file first, then the database.
            saveUserPointsOnFile();
            saveUserPointsOnDatabase();
        }

        protected static void saveUserPointsOnFile() {
            try {
                // `getUserPoints` loads the list first if it is not loaded yet.
                FileUtils.StrToFile(toJson(getUserPoints()).toString(), getPath());
            } catch (JSONException e) {
                Log.e(TAG, "" + e.getMessage(), e);
            }
        }

        /**
         * Saves user points in DB, creating those that don't exist yet.
         */
        protected static void saveUserPointsOnDatabase() {
            final RuntimeExceptionDao<Point, Integer> dao = DatabaseHelper.getPointRuntimeDao();
            // Runs all inserts as one batch. It iterates `mUserPoints` directly, so the list must
            // already be loaded. Because `createIfNotExists` keeps any existing row, edits to
            // points already in the table are not written.
            dao.callBatchTasks(new Callable<Void>() {
                @Override
                public Void call() throws Exception {

                    for (UserPoint point : mUserPoints) {
                        Point createIfNotExists = dao.createIfNotExists(point);
                        Log.d(createIfNotExists.toString());
                    }
                    return null;
                }
            });
            // Clears the DAO's cached objects after the batch.
            dao.clearObjectCache();
        }

        private static AtomicInteger getLastId() {
            // Created lazily from the current list.
            if (mLastId == null) {
                mLastId = new AtomicInteger();
                setLastIdFromPointList(getUserPoints());
            }
            return mLastId;
        }

        protected static void setLastIdFromPointList(List<UserPoint> userPoints) {
            int max = 0;
            // For stored ids 3 and 7 the maximum is 7, so the next `create` issues 8. An empty
            // list gives 0, and the first id becomes 1.
            for (UserPoint up : userPoints) max = Math.max(up.originalId, max);
            mLastId = new AtomicInteger(max);
        }

        protected static File getPath() {
            // Resolved once; a relative name lands under the app's external files directory.
            if (mPath == null) mPath = Utils.getFullPath("UserPoints.json");
            return mPath;
        }

        public static UserPoint create() {
            UserPoint newPoint = new UserPoint();
            // Takes the next counter value, so ids stay above every loaded one.
            newPoint.id = getLastId().incrementAndGet();
            newPoint.originalId = newPoint.id;
            // The point is only added in memory; `saveUserPoints` must be called to persist it.
            getUserPoints().add(newPoint);
            return newPoint;
        }

        public static void reload() {
            // Both caches are cleared so the id counter is recomputed from the reloaded file.
            mUserPoints = null;
            mLastId = null;
            getUserPoints();
            checkDB();
        }
    }
}
