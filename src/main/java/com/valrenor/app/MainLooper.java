package com.valrenor.app;

import android.os.Handler;
import android.os.Looper;

/**
 * Posts work to the main thread, so that presenters can reach their views from OkHttp's threads.
 */
public class MainLooper {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            HANDLER.post(runnable);
        }
    }
}
