/*
 * Fills the gap between launch and the first real screen. A failed request, or a response that
 * reaches goNext, ends in one goNext call, which posts the routing to the UI thread. Only a reply
 * with the success code changes stored state, one flag saved through SharePref. Navigation waits
 * for the request, so a slow network delays the first screen.
 */
package com.valrenor.app.ui;

import android.app.Activity;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valrenor.app.bean.home.InitConfBean;
import com.valrenor.app.constant.ARoutePaths;
import com.valrenor.app.network.OkHttpUtil;
import com.valrenor.app.sharepref.SharePref;
import com.valrenor.app.util.UrlSchemaJumpUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 启动页: loads the start configuration, then opens the home screen, or, when started from a
 * notification tap (JRReceiver copies the notification's extras in), the message screen.
 */
@Route(path = ARoutePaths.WELCOME_ACTIVITY)
public class WelcomeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        reqInitConf();
    }

    private void reqInitConf() {
        Map<String, String> param = new HashMap<>();
        param.put("encrypt", "none");
        OkHttpUtil.sendRequestPost("Bus100101", param, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure still moves on, so the app starts without a fresh
                // configuration.
                goNext();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                try {
                    JSONObject json = JSON.parseObject(result);
                    // Only retcode "000000" stores the flag; any other code leaves the previously
                    // saved value in place.
                    if ("000000".equals(json.getString("retcode"))) {
                        InitConfBean conf = json.getObject("data", InitConfBean.class);
                        SharePref.saveString("STORAGE_CONF_IS_SXZDCY_DHM_SHOW", conf.getIs_sxzdcy_dhm_show());
                    }
                } catch (Exception e) {
                    // A reply that cannot be read keeps the stored value; the app still starts.
                    e.printStackTrace();
                }
                goNext();
            }
        });
    }

    private void goNext() {
        // The OkHttp callback can arrive off the main thread, so navigation and finish are posted
        // to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Bundle extras = getIntent().getExtras();
                // A normal launch carries no extras, so the home screen is the default; an empty
                // Bundle counts as a normal launch too.
                if (extras != null && !extras.isEmpty()) {
                    // The message screen goes back to home itself (back_to_home).
                    UrlSchemaJumpUtil.urlSchemaJumpWelcome(ARoutePaths.MESSAGE_ACTIVITY);
                } else {
                    ARouter.getInstance().build(ARoutePaths.HOME_ACTIVITY).navigation(WelcomeActivity.this);
                }
                // Finishing takes the welcome screen off the back stack, so Back from home or
                // messages never returns here.
                finish();
            }
        });
    }
}
