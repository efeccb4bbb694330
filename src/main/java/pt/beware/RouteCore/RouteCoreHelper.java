/*
 * Runs the content sync as a chain of Bolts tasks, and can wrap it in a loading dialog. sync
 * fetches the app translations, then the route listing, then every route's description in
 * parallel. Each description is stored with its points and media as soon as it arrives. Once all
 * of them succeed, stops and POIs that no description holds are deactivated. SyncState's counter
 * is raised at the start and lowered in the last step whatever the outcome, and progress, errors
 * and HAS_UPDATE are posted as events. A failure skips the later success steps and reaches
 * syncWithLoading as a faulted task.
 */
package pt.beware.RouteCore;

import android.app.Activity;

import com.carlosefonseca.common.BaseDatabase;
import com.carlosefonseca.common.utils.CodeUtils;
import com.carlosefonseca.common.utils.Log;
import com.carlosefonseca.common.widgets.LoadingDialog;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import bolts.Continuation;
import bolts.Task;

import org.jetbrains.annotations.Nullable;

import pt.beware.RouteCore.Sync.MySightApi2;
import pt.beware.RouteCore.Sync.RouteDescriptionJSON;
import pt.beware.RouteCore.Sync.RouteListingJSON;
import pt.beware.common.BaseSync;
import pt.beware.common.Localization;
import pt.beware.common.SyncState;
import pt.beware.common.TranslationsJSON;

public final class RouteCoreHelper {

    private static final String TAG = CodeUtils.getTag(RouteCoreHelper.class);

    public enum DbState {
        ALL_SET, UPDATE_REQUIRED
    }

    private RouteCoreHelper() {
    }

    /**
     * Without internet, only Utils.checkForInternet's error shows. Else syncs behind a
     * LoadingDialog, then runs onFinished on the main thread; a failure shows its message first.
     */
    public static void syncWithLoading(Activity activity, @Nullable final Runnable onFinished) {
        if (!Utils.checkForInternet(onFinished)) return;
        final LoadingDialog dialog = new LoadingDialog(activity);
        dialog.setMessage(Localization.t("loading"));
        dialog.show();
        // This continuation runs on the UI thread because it touches the dialog and runs
        // onFinished.
        sync().continueWith(new Continuation<Void, Void>() {
            @Override
            public Void then(Task<Void> task) {
                if (task.isFaulted()) {
                    Exception error = task.getError();
                    // Uses toString when the exception has no message, so the dialog never shows
                    // null.
                    dialog.showAndDismissError(error.getMessage() != null ? error.getMessage() : error.toString(), onFinished);
                } else {
                    dialog.dismiss();
                    if (onFinished != null) onFinished.run();
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    /** The app's translations, the routes, then each route's description and media. */
    static Task<Void> sync() {
        // The final continuation is the matching decrement, and it runs on success and on failure.
        SyncState.syncIncrement(TAG);
        return MySightApi2.getAppTranslations().onSuccessTask(new Continuation<TranslationsJSON.TranslationsContainerJSON, Task<RouteListingJSON>>() {
            @Override
            public Task<RouteListingJSON> then(Task<TranslationsJSON.TranslationsContainerJSON> task) {
                // Every success step runs on the background executor, so the database writes stay
                // off the UI thread.
                task.getResult().translations.store();
                return MySightApi2.getRouteListing();
            }
        }, Task.BACKGROUND_EXECUTOR).onSuccessTask(new Continuation<RouteListingJSON, Task<List<RouteDescriptionJSON>>>() {
            @Override
            public Task<List<RouteDescriptionJSON>> then(Task<RouteListingJSON> task) {
                RouteListingJSON listing = task.getResult();
                // Routes are stored first. Then each stored route whose id is not in this listing
                // is handed to deactivateOthers.
                BaseSync.store(listing.routes, Route.getRTDao());
                BaseSync.deactivateOthers(Route.getRTDao(), BaseSync.getIds(listing.routes));
                if (listing.translations != null) listing.translations.store();
                List<Task<RouteDescriptionJSON>> descriptions = new ArrayList<>();
                for (final Route route : listing.routes) {
                    // Each description is stored as soon as its own request succeeds. Routes are
                    // therefore stored in the order their requests complete, not in listing order,
                    // and several may be stored at the same time on the background pool.
                    descriptions.add(MySightApi2.getRouteDescription(route.getId()).onSuccess(new Continuation<RouteDescriptionJSON, RouteDescriptionJSON>() {
                        @Override
                        public RouteDescriptionJSON then(Task<RouteDescriptionJSON> task) {
                            storeRoute(route, task.getResult());
                            return task.getResult();
                        }
                    }, Task.BACKGROUND_EXECUTOR));
                }
                // whenAllResult faults if any description fails. Routes already stored stay
                // stored, but the deactivation step below is skipped.
                return Task.whenAllResult(descriptions);
            }
        }, Task.BACKGROUND_EXECUTOR).onSuccess(new Continuation<List<RouteDescriptionJSON>, Void>() {
            /** The stops and points of interest that no description holds any more are no longer active. */
            @Override
            public Void then(Task<List<RouteDescriptionJSON>> task) {
                List<Point> stops = new ArrayList<>();
                List<Point> pois = new ArrayList<>();
                for (RouteDescriptionJSON description : task.getResult()) {
                    stops.addAll(description.routePoints);
                    pois.addAll(description.pois);
                }
                // RoutePoint's own DAO is used, so stops are deactivated in route_points while
                // POIs are deactivated in points.
                BaseSync.deactivateOthers(BaseDatabase.<Point, Integer>getRTDao(RoutePoint.class), BaseSync.getIds(stops));
                BaseSync.deactivateOthers(DatabaseHelper.getPointRuntimeDao(), BaseSync.getIds(pois));
                return null;
            }
        }, Task.BACKGROUND_EXECUTOR).continueWith(new Continuation<Void, Void>() {
            @Override
            public Void then(Task<Void> task) throws Exception {
                if (task.isFaulted()) SyncState.postError(task.getError().getMessage());
                else SyncState.postStickyHasUpdate();
                SyncState.syncDecrement(TAG);
                // Rethrown after the counter is lowered, so the caller still receives a faulted
                // task.
                if (task.isFaulted()) throw task.getError();
                return null;
            }
        });
    }

    private static void storeRoute(Route route, RouteDescriptionJSON description) {
        route.setMapPoint(description.mapPoint);
        route.store();
        // Deletes the route's old translations before storing the new ones, so keys the API no
        // longer sends do not remain. When the description has no translations, the route is left
        // with none.
        Localization.deleteTranslationsForConnection(route.getTranslationConnection());
        if (description.translations != null) description.translations.store(route.getTranslationConnection());
        for (RoutePoint point : description.routePoints) {
            // The route is set before storing so that each stop's route_id column is filled.
            point.setRoute(route);
            point.store();
        }
        for (Point poi : description.pois) {
            poi.setRoute(route);
            // closestPoint is assigned only when the flag is on. Otherwise it keeps whatever value
            // came from the JSON.
            if (RouteCore.GET_CLOSEST_POINT_FROM_RADIUS) poi.closestPoint = nearest(description.routePoints, poi);
        }
        BaseSync.store(description.pois, DatabaseHelper.getPointRuntimeDao());
        SyncState.postRouteData(route.getId());
        // Stops come first and POIs after them, and they share one download pass.
        List<Point> points = new ArrayList<Point>(description.routePoints);
        points.addAll(description.pois);
        downloadMedia(description.baseMultimediaUrl, points);
    }

    @Nullable
    private static RoutePoint nearest(List<RoutePoint> routePoints, Point poi) {
        RoutePoint nearest = null;
        for (RoutePoint point : routePoints) {
            // The first stop wins a tie. Returns null when the route has no stops. The current
            // best distance is recomputed on each comparison.
            if (nearest == null || point.distanceTo(poi) < nearest.distanceTo(poi)) nearest = point;
        }
        return nearest;
    }

    /** Downloads the files named in the points' multimedia that are missing. */
    private static void downloadMedia(String baseUrl, List<Point> points) {
        List<String> missing = new ArrayList<>();
        for (Point point : points) {
            for (Map.Entry<String, ArrayList<String>> entry : point.getMultimedia().entrySet()) {
                for (String name : entry.getValue()) {
                    // An icon names a drawable, except a discount's: the file <icon>.png.
                    if (entry.getKey().equals("icon")) {
                        if (point.getType() != Point.PointType.discount) continue;
                        name += ".png";
                    }
                    // Example: a discount with the icon "sale" needs sale.png, and a POI's icon is
                    // skipped. Names are deduplicated across all points, so a file shared by two
                    // points is fetched once. A file already on disk is not fetched.
                    if (!missing.contains(name) && !Utils.getFullPath(name).exists()) missing.add(name);
                }
            }
        }
        SyncState.postFileDownloadsStart(missing.size());
        for (int i = 0; i < missing.size(); i++) {
            String name = missing.get(i);
            // The name is appended to baseUrl exactly as it is, with no separator added between
            // them.
            try (InputStream in = new URL(baseUrl + name).openStream()) {
                // Creates the parent folders a name with a subpath needs.
                Utils.getFullPath(name).getParentFile().mkdirs();
                Files.copy(in, Utils.getFullPath(name).toPath(), StandardCopyOption.REPLACE_EXISTING);
            } catch (IOException e) {
                Log.e(TAG, "Download of " + name + " failed", e);
                SyncState.postFileDownloadFailed(name);
            }
            // Example: with 3 missing files, the queue sizes posted are 2, 1 and then 0.
            SyncState.postFileDownloadQueue(missing.size() - i - 1);
        }
        SyncState.postFileDownloadsEnd();
    }
}
