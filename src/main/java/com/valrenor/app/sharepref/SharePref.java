/*
 * Wraps string reads and writes on one private preferences file, fetched from the application on
 * every call.
 */
package com.valrenor.app.sharepref;

import android.content.Context;
import android.content.SharedPreferences;

import com.valrenor.app.VALRENORApplication;

/**
 * The app's stored values, in the "valrenor_info" preferences.
 */
public class SharePref {

    private static final String NAME = "valrenor_info";

    private static SharedPreferences prefs() {
        return VALRENORApplication.getInstance().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public static void saveString(String key, String value) {
        // apply writes to disk in the background, but a getString right after already sees the new
        // value.
        prefs().edit().putString(key, value).apply();
    }
}
