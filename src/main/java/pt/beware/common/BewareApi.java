/*
 * Builds request URLs for a JSON protocol handler and passes GET and POST calls to an ApiClient,
 * which returns bolts Tasks. setup() stores the server URL, customer id and application id, and
 * precomputes the id parameter string that get() and post() append to each request. The static
 * URL_PRODUCTION and URL_STAGING must be assigned before ServerType.getURL() is used, since it
 * concatenates them with ENDPOINT.
 */
package pt.beware.common;

import bolts.Task;

import com.carlosefonseca.common.ApiClient;
import com.carlosefonseca.common.utils.CodeUtils;
import com.carlosefonseca.common.utils.Log;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import junit.framework.Assert;

import org.jetbrains.annotations.NotNull;

public class BewareApi {
    public static final String  BEWARE_ID     = "00000000-0000-0000-0000-000000000000";
    public static String URL_PRODUCTION;
    public static String URL_STAGING;
    public static           String ENDPOINT = "/handlers/JsonProtocolHandler.ashx";
    public static final Pattern spacePattern = Pattern.compile(" ");
    protected final String TAG = CodeUtils.getTag(getClass());
    public final  ApiClient client;
    protected String mUrl;
    protected String mAppIdParameters;
    protected int    mAppId;
    protected String mCustomerId;

    /**
     * Leaves the URL and ids unset, so setup() must run before get() or post(), which assert on
     * them.
     */
    public BewareApi(ApiClient client) {
        this.client = client;
    }

    /**
     * Copies the client and re-runs setup() with the model's URL and ids, which also logs them
     * again.
     */
    public <T extends BewareApi> BewareApi(T modelApi) {
        this.client = modelApi.client;
        this.setup(modelApi.mUrl, modelApi.mCustomerId, modelApi.mAppId);
    }

    public PushNotificationApi getPushNotificationAPI() {
        return new PushNotificationApi(this);
    }

    public enum ServerType {
        PRODUCTION, STAGING;

        public String getURL() {
            switch (this) {

                case STAGING:
                    return URL_STAGING + ENDPOINT;

                case PRODUCTION:
                default:
                    return URL_PRODUCTION + ENDPOINT;
            }
        }

        public static ServerType isProd(boolean b) {
            return b ? PRODUCTION : STAGING;
        }
    }

    /**
     * With aid 5 and cid "c", the parameter string becomes "applicationId=5;customerId=c;". Both
     * values are written to Log under "Server" and "Params".
     */
    public void setup(String serverUrl, String cid, int aid) {
        this.mUrl = serverUrl;
        mCustomerId = cid;
        mAppId = aid;
        this.mAppIdParameters = "applicationId=" + aid + ";customerId=" + cid + ";";

        Log.put("Server", mUrl);
        Log.put("Params", mAppIdParameters);
    }

    public int getAppId() {
        return this.mAppId;
    }

    public void setup(@NotNull ServerType server, @NotNull String cid, int aid) {
        setup(server.getURL(), cid, aid);
    }

    /**
     * Replaces only the URL; the stored ids and parameter string stay as they are.
     */
    public void setServer(@NotNull ServerType server) {
        this.mUrl = server.getURL();
    }

    public void setUseProdServer(boolean b) {
        this.mUrl = ServerType.isProd(b).getURL();
    }

    /**
     * Keeps the current URL and rebuilds the parameter string for the new ids.
     */
    public void setUser(@NotNull String cid, int aid) {
        setup(mUrl, cid, aid);
    }


    public String getUrlWithIds(@NotNull String params) {
        Assert.assertNotNull(mAppIdParameters);
        // The params string is joined to the id parameters with ";". For "a=1" and the ids above,
        // the request holds "a=1;applicationId=5;customerId=c;".
        return getUrl(params + ";" + mAppIdParameters);
    }

    public String getUrl() {
        return this.mUrl;
    }

    public String getUrl(@NotNull String params) {
        Assert.assertNotNull(this.mUrl);
        Assert.assertNotNull(params);
        // Wraps the params as "?Request=[...]", then turns every space in the full URL, server
        // part included, into "%20"; no other character is encoded.
        String  queryParams   = "?Request=[" + params + "]";
        Matcher matcher       = spacePattern.matcher(this.mUrl + queryParams);
        return matcher.replaceAll("%20");
    }

    public <T> Task<T> get(String params, Class<T> resultClass) {
        return client.get(getUrlWithIds(params), resultClass, false);
    }

    public <T> Task<T> get(String params, Class<T> resultClass, boolean silent) {
        return client.get(getUrlWithIds(params), resultClass, silent);
    }

    /**
     * The get2 variants skip the id parameters; get3 and load send the URL unchanged.
     */
    public <T> Task<T> get2(String params, Class<T> resultClass) {
        return client.get(getUrl(params), resultClass, false);
    }

    public <T> Task<T> get2(String params, Class<T> resultClass, boolean silent) {
        return client.get(getUrl(params), resultClass, silent);
    }

    public <T> Task<T> get3(String fullUrl, Class<T> resultClass) {
        return client.get(fullUrl, resultClass, false);
    }

    public <T> Task<T> get3(String fullUrl, Class<T> resultClass, boolean silent) {
        return client.get(fullUrl, resultClass, silent);
    }

    /**
     * The url argument is treated as request parameters: the ids are appended and it is wrapped
     * into the server URL.
     */
    public <T> Task<T> post(String url, Object param, Class<T> resultClass) {
        return client.post(getUrlWithIds(url), param, resultClass);
    }

    protected <T> Task<T> post2(String url, Object param, Class<T> resultClass) {
        return client.post(getUrl(url), param, resultClass);
    }

    public <T> Task<T> load(String url, Class<T> resultClass) {
        return client.load(url, resultClass);
    }

}
