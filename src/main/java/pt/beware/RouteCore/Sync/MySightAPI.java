/*
 * Builds requests to one JSON handler endpoint and tracks them in the sync counter. Each `get`
 * overload packs the caller's modifiers and the shared `appIdParameters` string into a single
 * "Request" parameter, then passes it to the inherited `get` together with the absolute handler
 * URL. The static `appId`, `customerId` and `customer` state is shared by every request. The
 * setters rebuild `appIdParameters`, so they must run before a request for it to carry the new
 * values. `RCDataHandler` increments `SyncState` when its description is set and decrements it in
 * `onFinish`.
 */
package pt.beware.RouteCore.Sync;

import com.carlosefonseca.common.CFRestClient;
import com.carlosefonseca.common.utils.CodeUtils;
import com.carlosefonseca.common.utils.Log;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import org.jetbrains.annotations.Nullable;

import pt.beware.common.SyncState;

@Deprecated
public class MySightAPI extends CFRestClient {

    public static final String URL = "JsonProtocolHandler.ashx";
    public static final String BCN_ID = "BCN_CUSTOMER_ID_PLACEHOLDER";
    public static final String BOOST_ID = "BOOST_CUSTOMER_ID_PLACEHOLDER";
    public static final String BEWARE_ID = "BEWARE_CUSTOMER_ID_PLACEHOLDER";
    private static final String URL_PRODUCTION = "http://api.example/handlers/";
    protected static final String URL_STAGING = "http://api-staging.example/handlers/";
    private static final String URL_ALPHA = "http://api2-staging.example/handlers/";
    private static final String TAG = CodeUtils.getTag(MySightAPI.class);
    public static int appId;
    private static String customerId = BOOST_ID;
    public static Customer customer;
    /**
     * Before any setter runs, this string carries only the customer id and no `applicationId`
     * entry.
     */
    protected static String appIdParameters = "customerId="+BOOST_ID+";";
    protected static int deviceId = 99;

    private static Gson gson;
    private static String lang;

    protected MySightAPI() {
    }

    /**
     * Selecting an enum customer also switches `customerId` to that customer's id and rebuilds the
     * request parameters.
     */
    private static void setCustomer(Customer customer) {
        MySightAPI.customer = customer;
        customerId = customer.getID();
        setAppIdParameters();
        Log.put("user", customer.toString());
    }

    public static void setCustomerId(String customerId) {
        // The enum selection is cleared because an arbitrary id need not match either enum value.
        customer = null;
        MySightAPI.customerId = customerId;
        setAppIdParameters();
    }

    public static void setAppIdParameters() {
        // For example, `appId` 7 and `customerId` "X" give "applicationId=7;customerId=X;",
        // including the trailing semicolon.
        appIdParameters = "applicationId="+appId+";customerId="+customerId+";";
        Log.i(TAG, "server: " + CFAPIClient.getBaseUrl() + " appIdParameters: "+appIdParameters);
        Log.put("appIdParameters", appIdParameters);
    }

    public static int getAppId() {
        return appId;
    }

    public static void setAppId(int appId) {
        MySightAPI.appId = appId;
        setAppIdParameters();
    }

    private static String getCustomer() {
        return customer.toString();
    }

    public static void setDeviceId(int deviceId) { MySightAPI.deviceId = deviceId; }

    public static int getDeviceId() { return deviceId; }

    public static void setLang(String lang) { MySightAPI.lang = lang; }

    public static String getLang() { return lang; }

    protected static <T> void get(String modifiers, String localDataFile, Class<T> type, RCDataHandler<T> dh, boolean offlineResourcePriority) {
        // With modifiers "routelisting=true", the value becomes
        // "[routelisting=true;applicationId=7;customerId=X;]". Setting the description increments
        // the sync counter, so the handler's `onFinish` must run to bring it back down.
        RequestParams params = new RequestParams("Request", "["+modifiers+";"+appIdParameters+"]");
        dh.setSyncStateDescription(modifiers + (offlineResourcePriority ? " offline" : ""));
        get(CFAPIClient.getAbsoluteUrl(URL), params, localDataFile, type, dh, offlineResourcePriority);
    }
    protected static <T> void get(String modifiers, String localDataFile, Class<T> type, RCDataHandler<T> dh) {
        RequestParams params = new RequestParams("Request", "["+modifiers+";"+appIdParameters+"]");
        // Same as the overload above, but it uses the inherited `offline` flag both in the
        // description and as the offline-priority argument.
        dh.setSyncStateDescription(modifiers + (offline ? " offline" : ""));
        get(CFAPIClient.getAbsoluteUrl(URL), params, localDataFile, type, dh, offline);
    }

    /**
     * A plain `DataHandler` has no sync description, so requests made through this overload leave
     * the `SyncState` counter untouched.
     */
    protected static <T> void get(String modifiers, @Nullable String localDataFile, Class<T> type, DataHandler<T> dh) {
        RequestParams params = new RequestParams("Request", "[" + modifiers + ";" + appIdParameters + "]");
        get(CFAPIClient.getAbsoluteUrl(URL), params, localDataFile, type, dh, offline);
    }

    private enum Customer {
        BOOST, BEWARE;

        public String getID() {
            // Every value other than `BOOST` maps to `BEWARE_ID`.
            return this == BOOST ? BOOST_ID : BEWARE_ID;
        }
    }

    public static abstract class RCDataHandler<T> extends DataHandler<T> {

        private String syncStateDescription;

        public String getSyncStateDescription() {
            return syncStateDescription;
        }

        /**
         * Each call increments the shared counter once; `onFinish` performs the matching
         * decrement.
         */
        public void setSyncStateDescription(String syncStateDescription) {
            this.syncStateDescription = syncStateDescription;
            SyncState.syncIncrement(syncStateDescription);
        }

        @Override
        public void onFinish() {
            // Handlers whose description was never set have not incremented the counter, so they
            // must not decrement it.
            if (syncStateDescription != null) SyncState.syncDecrement(syncStateDescription);
        }
    }
}
