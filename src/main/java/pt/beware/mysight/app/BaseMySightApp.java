/*
 * Application class that, on start, sets up remote crash logging or waits for connectivity to do
 * so. It also sets up Google Analytics, the main color, route-core flags and the info screen
 * options. The static setup() runs the database setup once per process and reports whether an
 * update is needed. init() flags a forced sync after an upgrade to version 97, and setup then
 * reports it. analyticsScreen sends screen views to the tracker and skips a repeat of the last
 * screen.
 */
package pt.beware.mysight.app;

import android.support.annotation.Nullable;

import com.carlosefonseca.common.CFApp;
import com.carlosefonseca.common.logging.CrashlyticsWrapper;
import com.carlosefonseca.common.utils.CodeUtils;
import com.carlosefonseca.common.utils.GooglePlay;
import com.carlosefonseca.common.utils.Log;
import com.carlosefonseca.common.utils.NetworkingUtils;
import com.carlosefonseca.common.utils.UIL;
import com.carlosefonseca.common.widgets.NavBar;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.EnumSet;

import pt.beware.RouteCore.RouteCore;
import pt.beware.RouteCore.RouteCoreHelper;
import pt.beware.RouteCore.RoutePositioning;
import pt.beware.common.Localization;
import pt.beware.mysight.BuildConfig;
import pt.beware.mysight.R;
import pt.beware.mysight.RouteCoreSetupHelper;
import pt.beware.mysight.UserPreferences;
import pt.beware.mysight.info.InfoActivity;

public class BaseMySightApp extends CFApp {

    public static int MAIN_COLOR;
    public static final String ANALYTICS = "GoogleAnalytics";
    private static final String TAG = CodeUtils.getTag(BaseMySightApp.class);
    private static boolean forceSync;
    private static boolean hasSetup;

    @Override
    public void onCreate() {
        // test is cleared before super.onCreate, so the parent sees it during its own start-up.
        test = false;
        super.onCreate();

        // Test devices get no remote logger; without internet, network changes are watched
        // instead, and onEvent installs the logger once connected.
        if (!isTestDevice()) if (NetworkingUtils.hasInternet()) {
            Log.setRemoteLogger(new CrashlyticsWrapper(this), android.util.Log.INFO);
            Log.setUserEmail(NetworkingUtils.getWifiMacAddress());
        } else NetworkingUtils.listenForNetworkChanges();

        // Attaches the git revision to the logs.
        Log.put("GIT", BuildConfig.GIT);
        if (Log.isConsoleLogging()) {
            Log.i(TAG, "#################################");
            Log.i(TAG, "##########             ##########");
            Log.i(TAG, "##########   mySIGHT   ##########");
            Log.i(TAG, "##########             ##########");
            Log.i(TAG, "########################## BEWARE");
        }

        UserPreferences.setStopTime();

        if (!GooglePlay.isAvailable(this)) {
            Log.w(TAG, "GOOGLE PLAY IS NOT INSTALLED!");
            Log.put("GOOGLE PLAY available?", false);
        }

        if (BuildConfig.ANALYTICS != null)  {
            final GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            // Builds not installed from a store only do dry runs
            boolean isDryRun = this.getPackageManager().getInstallerPackageName(this.getPackageName()) == null;
            analytics.setDryRun(isDryRun);
            Log.i(ANALYTICS, "Setting up " + BuildConfig.ANALYTICS + " " + (isDryRun ? "Dry Run" : ""));
            // mTracker stays null when no ID is set, and then analyticsScreen does nothing.
            mTracker = analytics.newTracker(BuildConfig.ANALYTICS);
        } else {
            Log.i(ANALYTICS, "No ID");
        }

        MAIN_COLOR = getResources().getColor(R.color.main_color);

        RoutePositioning.DEBUG_LOCATION = CFApp.isTestDevice();

        RouteCore.GET_CLOSEST_POINT_FROM_RADIUS = true;

        // Every info option is enabled except Surveys and Game.
        InfoActivity.enabledOptions = EnumSet.allOf(InfoActivity.InfoOptions.class);
        InfoActivity.enabledOptions.remove(InfoActivity.InfoOptions.Surveys);
        InfoActivity.enabledOptions.remove(InfoActivity.InfoOptions.Game);

        UIL.initUIL(this);
    }

    /**
     * Receives network status events; on CONNECTED it installs the remote logger and stops
     * listening, so it acts once per wait for connectivity.
     */
    public void onEvent(NetworkingUtils.NetStatus status) {
        if (status == NetworkingUtils.NetStatus.CONNECTED) {
            Log.setRemoteLogger(new CrashlyticsWrapper(this));
            Log.setUserEmail(NetworkingUtils.getWifiMacAddress());
            NetworkingUtils.stopListeningForNetworkChanges();
        }
    }


    public static RouteCoreHelper.DbState setup() {
        RouteCoreHelper.DbState dbSetupState = RouteCoreHelper.DbState.ALL_SET;
        // Only the first call does the work; later calls return ALL_SET whatever the first one
        // returned.
        if (!hasSetup) {

            hasSetup = true;

            NavBar.setTranslator(new NavBar.Translator() {
                @Override
                public String translate(String s) {
                    return Localization.t(s);
                }
            });

            dbSetupState = RouteCoreSetupHelper.setupWithPrePopulatedDB();

            // forceSync overrides the database result, so callers sync after the version-97
            // upgrade.
            if (forceSync) dbSetupState = RouteCoreHelper.DbState.UPDATE_REQUIRED;
        }
        return dbSetupState;
    }


    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    private static Tracker mTracker;

    @Override
    protected void init(int currentVersion, int previousVersion) {
        // Example: previous 96 and current 97 set forceSync; 97 to 97, or any other current
        // version, leaves it false.
        if (currentVersion == 97) {
            if (previousVersion < currentVersion) forceSync = true;
        }
    }

    private static String mLastScreen;

    public static void analyticsScreen(@Nullable String screenName) {
        if (mTracker != null && screenName != null) {
            // Compares with the last name sent, so opening the same screen twice in a row sends
            // only one hit.
            if (CodeUtils.equals(mLastScreen, screenName)) {
                Log.i(ANALYTICS, "Screen: " + screenName + " repeated!");
            } else {
                Log.i(ANALYTICS, "Screen: " + screenName);
                mTracker.setScreenName(screenName);

                mTracker.send(new HitBuilders.ScreenViewBuilder().build());
                mLastScreen = screenName;
            }
        }
    }
}
