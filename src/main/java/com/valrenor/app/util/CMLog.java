/*
 * Passes error messages straight to Android's Log.e under the caller's tag.
 */
package com.valrenor.app.util;

import android.util.Log;

/**
 * The app's log.
 */
public class CMLog {

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
