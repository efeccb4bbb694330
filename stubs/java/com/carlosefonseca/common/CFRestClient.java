/*
 * Replacement of the personal utility library's CFRestClient, which can't be had: the old REST
 * client, keeping each answer in a local file to fall back on.
 */
package com.carlosefonseca.common;

import com.android.volley.Request;
import com.carlosefonseca.common.utils.CodeUtils;
import com.carlosefonseca.common.utils.FileUtils;
import com.carlosefonseca.common.utils.Log;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import java.io.File;

import bolts.Continuation;
import bolts.Task;

import org.jetbrains.annotations.Nullable;

public class CFRestClient {
    private static final String TAG = CodeUtils.getTag(CFRestClient.class);
    /** When true, requests prefer the local files. */
    public static boolean offline;

    public abstract static class DataHandler<T> {
        public abstract void onSuccess(T data);

        public void onFailure(@Nullable Throwable error) {
            Log.e(TAG, "Request failed", error);
        }

        /** Called after onSuccess or onFailure. */
        public void onFinish() {
        }
    }

    public static class CFAPIClient {
        private static String sBaseUrl;

        public static void setBaseUrl(String baseUrl) {
            sBaseUrl = baseUrl;
        }

        public static String getBaseUrl() {
            return sBaseUrl;
        }

        public static String getAbsoluteUrl(String relativeUrl) {
            return sBaseUrl + relativeUrl;
        }
    }

    /**
     * With offlineResourcePriority and the local file present, parses that. Else requests, keeps
     * the answer in the local file and falls back to it on failure.
     */
    public static <T> void get(String url, RequestParams params, @Nullable String localDataFile, final Class<T> type,
                               final DataHandler<T> dh, boolean offlineResourcePriority) {
        final File local = localDataFile == null ? null : new File(CFApp.getContext().getFilesDir(), localDataFile);
        if (offlineResourcePriority && local != null && local.exists()) {
            deliver(FileUtils.StrFromFile(local), null, type, dh);
            return;
        }
        VolleyApiClient.fetch(Request.Method.GET, AsyncHttpClient.getUrlWithQueryString(true, url, params), null, false)
                .continueWith(new Continuation<String, Void>() {
                    @Override
                    public Void then(Task<String> task) {
                        if (task.isFaulted()) {
                            deliver(local != null && local.exists() ? FileUtils.StrFromFile(local) : null, task.getError(), type, dh);
                        } else {
                            if (local != null) FileUtils.StrToFile(task.getResult(), local);
                            deliver(task.getResult(), null, type, dh);
                        }
                        return null;
                    }
                });
    }

    private static <T> void deliver(@Nullable String json, @Nullable Exception error, Class<T> type, DataHandler<T> dh) {
        try {
            if (json == null) dh.onFailure(error);
            else dh.onSuccess(VolleyApiClient.parse(json, type));
        } catch (RuntimeException e) {
            dh.onFailure(e);
        }
        dh.onFinish();
    }
}
