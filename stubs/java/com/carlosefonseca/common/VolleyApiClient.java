/*
 * Replacement of the personal utility library's VolleyApiClient, which can't be had: requests
 * through Volley, answers parsed with Gson.
 */
package com.carlosefonseca.common;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;
import com.carlosefonseca.common.utils.CodeUtils;
import com.carlosefonseca.common.utils.FileUtils;
import com.carlosefonseca.common.utils.JSONDeserializable;
import com.carlosefonseca.common.utils.Log;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

import bolts.Continuation;
import bolts.Task;
import bolts.TaskCompletionSource;

import org.jetbrains.annotations.Nullable;

public class VolleyApiClient implements ApiClient {
    private static final String TAG = CodeUtils.getTag(VolleyApiClient.class);
    private static final Gson GSON = new Gson();
    private static RequestQueue sQueue;

    static RequestQueue getQueue() {
        if (sQueue == null) {
            sQueue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack()));
            sQueue.start();
        }
        return sQueue;
    }

    static <T> T parse(String json, Class<T> resultClass) {
        T result = GSON.fromJson(json, resultClass);
        if (result instanceof JSONDeserializable) ((JSONDeserializable) result).afterDeserialization();
        return result;
    }

    @Override
    public <T> Task<T> get(String url, Class<T> resultClass, boolean silent) {
        return request(Request.Method.GET, url, null, resultClass, silent);
    }

    @Override
    public <T> Task<T> post(String url, Object param, Class<T> resultClass) {
        return request(Request.Method.POST, url, GSON.toJson(param), resultClass, false);
    }

    /** A file of that name in the app's files, else the packaged asset. */
    @Override
    public <T> Task<T> load(final String name, final Class<T> resultClass) {
        return Task.call(new Callable<T>() {
            @Override
            public T call() throws Exception {
                String json = FileUtils.StrFromFile(new File(CFApp.getContext().getFilesDir(), name));
                if (json == null) json = FileUtils.StrFromFile("@assets/" + name);
                if (json == null) throw new FileNotFoundException(name);
                return parse(json, resultClass);
            }
        });
    }

    private <T> Task<T> request(int method, String url, @Nullable String body, final Class<T> resultClass, boolean silent) {
        return fetch(method, url, body, silent).onSuccess(new Continuation<String, T>() {
            @Override
            public T then(Task<String> task) {
                return parse(task.getResult(), resultClass);
            }
        }, Task.BACKGROUND_EXECUTOR);
    }

    /** The answer's text; a failed request faults the task. */
    static Task<String> fetch(int method, final String url, @Nullable final String body, final boolean silent) {
        final TaskCompletionSource<String> source = new TaskCompletionSource<>();
        Request<String> request = new Request<String>(method, url, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (!silent) Log.e(TAG, url + " failed", error);
                source.setError(error);
            }
        }) {
            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                return Response.success(new String(response.data, StandardCharsets.UTF_8), null);
            }

            @Override
            protected void deliverResponse(String response) {
                source.setResult(response);
            }

            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }

            @Override
            public byte[] getBody() {
                return body == null ? null : body.getBytes(StandardCharsets.UTF_8);
            }
        };
        request.setShouldCache(false);
        getQueue().add(request);
        return source.getTask();
    }
}
