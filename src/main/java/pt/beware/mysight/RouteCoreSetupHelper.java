/*
 * Brings the app's data layer up in a fixed order and tells the caller whether a sync is needed.
 * The database opens before RouteCore is set up. The API gets its server and ids before its URL is
 * read. Translations are stored before Localization takes the device language and initialises.
 */
package pt.beware.mysight;

import android.content.Context;

import com.carlosefonseca.common.CFApp;
import com.carlosefonseca.common.CFRestClient;
import com.carlosefonseca.common.utils.CodeUtils;
import com.carlosefonseca.common.utils.Log;

import java.util.Locale;

import bolts.Task;

import pt.beware.RouteCore.DatabaseHelper;
import pt.beware.RouteCore.RouteCore;
import pt.beware.RouteCore.RouteCoreHelper;
import pt.beware.RouteCore.Sync.MySightApi2;
import pt.beware.common.Localization;
import pt.beware.common.TranslationsJSON;

public final class RouteCoreSetupHelper {

    private static final String TAG = CodeUtils.getTag(RouteCoreSetupHelper.class);

    private RouteCoreSetupHelper() {
    }

    /**
     * Opens the database, sets up RouteCore, the API and the language; on a first start fills the
     * translations that the app packages. UPDATE_REQUIRED when there are no routes.
     */
    public static RouteCoreHelper.DbState setupWithPrePopulatedDB() {
        Context context = CFApp.getContext();
        DatabaseHelper.open(context);
        RouteCore.setup(context);

        MySightApi2.Get().setup(Config.SERVER, Config.CustomerID, Config.AppId);
        String url = MySightApi2.Get().getUrl();
        // The REST client's base is the API URL cut just after its last slash, so a/b/c becomes
        // a/b/.
        CFRestClient.CFAPIClient.setBaseUrl(url.substring(0, url.lastIndexOf('/') + 1));

        // Runs only while no translations are stored; a faulted task is logged and skipped, so
        // setup goes on without labels.
        if (Localization.isEmpty()) {
            Task<TranslationsJSON.TranslationsContainerJSON> labels = MySightApi2.getAppTranslations(true);
            if (labels.isFaulted()) Log.e(TAG, "No packaged translations", labels.getError());
            else labels.getResult().translations.store();
        }
        Localization.setDefaultLanguage(Locale.getDefault().getLanguage());
        Localization.init();

        // An empty route list, as on a first start before any sync, yields UPDATE_REQUIRED;
        // otherwise ALL_SET.
        return RouteCore.getCore().getRoutes().isEmpty() ? RouteCoreHelper.DbState.UPDATE_REQUIRED : RouteCoreHelper.DbState.ALL_SET;
    }
}
