package com.valrenor.app.biz;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valrenor.app.constant.Global;
import com.valrenor.app.network.OkHttpUtil;
import com.valrenor.app.sharepref.SharePref;
import com.valrenor.app.support.Backend;
import com.valrenor.app.util.SecurityUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;

/** Sets a user up for the service tests by the calls the app's screens make (SMS, login, identity bind). */
public final class Api {
    private Api() {
    }

    /** Posts key/value pairs through OkHttpUtil, encoded as "encrypt=simple" when simple, and reads the reply. */
    public static JSONObject post(String path, boolean simple, String... keyValues) throws Exception {
        Map<String, String> param = new HashMap<>();
        if (simple) {
            param.put("encrypt", "simple");
        }
        for (int i = 0; i < keyValues.length; i += 2) {
            param.put(keyValues[i], simple ? SecurityUtils.encode2Str(keyValues[i + 1]) : keyValues[i + 1]);
        }
        final BlockingQueue<String> reply = new ArrayBlockingQueue<>(1);
        OkHttpUtil.sendRequestPost(path, param, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                reply.add("");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                reply.add(response.body().string());
            }
        });
        String text = reply.poll(10, TimeUnit.SECONDS);
        return JSON.parseObject(simple ? SecurityUtils.decode2Str(text, Global.getKey()) : text);
    }

    /** Logs the phone in with the SMS code the stand-in sent, stores the token and binds the identity. */
    public static String login(String phone, String name, String idCard) throws Exception {
        Backend.start();
        assertEquals("000000", post("user/Bus900201", false, "uPhone", phone).getString("retcode"));
        JSONObject login = post("user/Bus900101", true, "uPhone", phone, "uCheckCode", Backend.start().smsCode(phone));
        String token = login.getJSONObject("data").getString("token");
        SharePref.saveString("STORAGE_TOKEN", token);
        JSONObject bind = post("user/Bus900601", true, "token", token, "uName", name, "uIdCard", idCard);
        assertEquals("000000", bind.getString("retcode"));
        return token;
    }
}
