/*
 * Exposes the server's endpoints through one shared `BewareApi` instance. The static block sets
 * the inherited base URLs and then creates the instance. Every static method delegates to that
 * instance's `get` or `load`, passing a query string such as "routelisting=true" and the class the
 * response is parsed into. The result comes back as a bolts `Task`.
 */
package pt.beware.RouteCore.Sync;

import bolts.Task;

import com.carlosefonseca.common.ApiClient;
import com.carlosefonseca.common.VolleyApiClient;
import com.carlosefonseca.common.utils.CodeUtils;

import pt.beware.common.BewareApi;
import pt.beware.common.PushNotificationApi;
import pt.beware.common.TranslationsJSON;

public class MySightApi2 extends BewareApi {

    private static String sTAG = CodeUtils.getTag(MySightApi2.class);

    protected static MySightApi2 sInstance;

    static {
        // These assignments come before `sInstance` is constructed in the same block, so the URLs
        // are already set when the constructor runs.
        URL_PRODUCTION = "http://api.example";
        URL_STAGING = "http://api-staging.example";
        sInstance = new MySightApi2();
    }

    public static MySightApi2 Get() {
        return sInstance;
    }

    //region Constructors
    private MySightApi2() {
        super(new VolleyApiClient());
    }

    private MySightApi2(ApiClient client) {
        super(client);
    }
    //endregion

    //region Methods

    public static Task<TranslationsJSON.TranslationsContainerJSON> getAppTranslations() {
        return sInstance.get("translationlabels=true", TranslationsJSON.TranslationsContainerJSON.class);
    }

    public static Task<TranslationsJSON.TranslationsContainerJSON> getAppTranslations(boolean loadOfflineFirst) {
        // When `loadOfflineFirst` is true, translations are read from "translationlabels.json"
        // through `load`. When it is false, the network request is used.
        return loadOfflineFirst ? sInstance.load("translationlabels.json", TranslationsJSON.TranslationsContainerJSON.class)
                                : getAppTranslations();
    }

    public static Task<RouteListingJSON> getRouteListing() {
        return sInstance.get("routelisting=true", RouteListingJSON.class);
    }
    public static Task<RouteListingJSON> getRouteListingSilent() {
        // The same query as `getRouteListing`; the extra `true` argument is the only difference.
        return sInstance.get("routelisting=true", RouteListingJSON.class, true);
    }

    public static Task<RouteDescriptionJSON> getRouteDescription(int routeId) {
        // For example, route 12 produces the query "routedescription=true;routeid=12".
        return sInstance.get("routedescription=true;routeid="+routeId, RouteDescriptionJSON.class);
    }

    public static Task<ActivitiesJSON> getActivities(int routeId) {
        return sInstance.get("activitiesresponse=true;routeid="+routeId, ActivitiesJSON.class);
    }

    public static Task<RoadbooksJSON> getRoadbooks() {
        return sInstance.get("roadbooklisting=true", RoadbooksJSON.class);
    }

    //endregion

    public static PushNotificationApi getPushNotificationApi() {
        // Uses the singleton's own push-notification API.
        return Get().getPushNotificationAPI();
    }
}
