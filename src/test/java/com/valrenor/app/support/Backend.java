package com.valrenor.app.support;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valrenor.app.constant.Global;
import com.valrenor.app.sharepref.SharePref;
import com.valrenor.app.util.SecurityUtils;
import com.valrenor.server.BackendServer;

import java.io.IOException;
import java.net.BindException;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;

/** The backend stand-in, started once on the address of the app's server_url setting, and a user set up on it. */
public final class Backend {
    private static BackendServer server;
    private static int seq = (int) (System.nanoTime() / 1000 % 1000000);

    private Backend() {
    }

    public static synchronized BackendServer start() {
        if (server == null) {
            try {
                server = BackendServer.start(18080);
            } catch (BindException e) {
                throw new IllegalStateException("port 18080 is taken: stop the running backend stand-in", e);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return server;
    }

    /** Frees the port (a test may serve its own replies there); the next start() begins from the seed again. */
    public static synchronized void stop() {
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    /** A new user signed in with the SMS code the stand-in sent, its token stored as after a login. */
    public static String login() {
        String phone = String.format("137%08d", ++seq);
        post("user/Bus900201", false, "uPhone", phone);
        String code = start().smsCode(phone);
        String token = post("user/Bus900101", true, "uPhone", phone, "uCheckCode", code)
                .getJSONObject("data").getString("token");
        SharePref.saveString("STORAGE_TOKEN", token);
        return token;
    }

    /** What the identity-bind screen sends for the signed-in user. */
    public static void bindIdentity(String name, String idCard) {
        assertEquals("000000", post("user/Bus900601", true, "token", SharePref.getString("STORAGE_TOKEN", ""),
                "uName", name, "uIdCard", idCard).getString("retcode"));
    }

    /** Posts a form as the app does (values encoded when simple) and returns the decoded reply. */
    public static JSONObject post(String path, boolean simple, String... kv) {
        FormBody.Builder form = new FormBody.Builder().add("encrypt", simple ? "simple" : "none");
        for (int i = 0; i < kv.length; i += 2) {
            form.add(kv[i], simple ? SecurityUtils.encode2Str(kv[i + 1]) : kv[i + 1]);
        }
        Request request = new Request.Builder().url("http://127.0.0.1:18080/" + path).post(form.build()).build();
        try {
            String body = new OkHttpClient().newCall(request).execute().body().string();
            return JSON.parseObject(simple ? SecurityUtils.decode2Str(body, Global.getKey()) : body);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
