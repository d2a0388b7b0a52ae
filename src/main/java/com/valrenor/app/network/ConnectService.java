/*
 * Sends a form post through OkHttpUtil and turns the reply into the caller's class, then hands the
 * result to a UICallBack. The OkHttp callback runs off the main thread, so both outcomes go
 * through deliver, which reposts to MainLooper before netBack is called. One shared instance
 * serves every caller.
 */
package com.valrenor.app.network;

import android.content.Context;

import com.valrenor.app.MainLooper;
import com.valrenor.app.callback.UICallBack;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Posts a request and hands the reply, parsed into the given class, to the callback on the UI
 * thread; a failed or unreadable reply arrives as null.
 */
public class ConnectService {

    /**
     * Built eagerly and holds no state; instance() returns it to every caller.
     */
    private static final ConnectService INSTANCE = new ConnectService();

    public static ConnectService instance() {
        return INSTANCE;
    }

    public void connectServiceReturnResponse(Context context, Map<String, String> param, final UICallBack callBack,
                                             final Class<?> clazz, String path, String encrypt) {
        // The flag is put into the caller's own map before posting, so the map must accept put and
        // still holds the extra entry afterwards.
        param.put("encrypt", encrypt);
        OkHttpUtil.sendRequestPost(path, param, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(callBack, null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Reads the whole body as one string and passes it, with clazz, to
                // GsonHelper.toType.
                deliver(callBack, GsonHelper.toType(response.body().string(), clazz));
            }
        });
    }

    /**
     * Both the failure path and the response path end here, so netBack is reached through
     * MainLooper rather than on the network thread.
     */
    private static void deliver(final UICallBack callBack, final Object data) {
        MainLooper.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callBack.netBack(data);
            }
        });
    }
}
