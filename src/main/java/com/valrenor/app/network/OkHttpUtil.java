/*
 * Builds url-encoded or multipart bodies from string maps and posts them asynchronously to the
 * server address plus a path. Each public method ends in post, which joins the path onto the
 * server_url resource and enqueues the call on one shared OkHttpClient. Results reach the given
 * Callback later, on an OkHttp worker thread, not on the caller's thread.
 */
package com.valrenor.app.network;

import android.content.Context;

import com.valrenor.app.R;
import com.valrenor.app.VALRENORApplication;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Form posts to the backend, whose address is the server_url setting.
 */
public class OkHttpUtil {

    /**
     * One client for all requests, so they share its connection pool and dispatcher.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    /**
     * The path is appended with no separator, so server_url must carry any trailing slash; a base
     * ending in "/" plus "Bus100301" gives that base followed by Bus100301.
     */
    private static String url(String path) {
        return VALRENORApplication.getInstance().getString(R.string.server_url) + path;
    }

    /**
     * Each map entry becomes one form field, in the map's iteration order.
     */
    public static void sendRequestPost(String path, Map<String, String> params, Callback callback) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // A null value is sent as an empty field rather than dropped, so the server still sees
            // the key.
            form.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
        }
        post(path, form.build(), callback);
    }

    /**
     * A multipart post of the form values and the file as the part "file".
     */
    public static void sendRequestPost(String path, Map<String, String> params, File file, Callback callback) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> entry : params.entrySet()) {
            body.addFormDataPart(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
        }
        // Added after the form values, so the file is the last part; a params entry named "file"
        // would go out as a separate part with the same name.
        body.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file));
        post(path, body.build(), callback);
    }

    /**
     * Logs a click on an ad; nothing waits for the answer.
     */
    public static void reqADLog(Context context, String aId, String channel) {
        // Null ids and channels become empty fields, so no null value reaches the builder's add.
        FormBody body = new FormBody.Builder().add("aId", aId == null ? "" : aId)
                .add("channel", channel == null ? "" : channel).build();
        post("Bus100301", body, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) {
                // The reply is never read, but closing it lets the connection be reused.
                response.close();
            }
        });
    }

    private static void post(String path, RequestBody body, Callback callback) {
        // enqueue returns at once; the callback runs later on a dispatcher thread.
        CLIENT.newCall(new Request.Builder().url(url(path)).post(body).build()).enqueue(callback);
    }
}
