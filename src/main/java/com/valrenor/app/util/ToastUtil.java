/*
 * Shows short toasts only when the given context's class name equals
 * VALRENORApplication.currentActivity, so calls from any other class are dropped silently.
 */
package com.valrenor.app.util;

import android.content.Context;
import android.widget.Toast;

import com.valrenor.app.VALRENORApplication;

public final class ToastUtil {
    public static void makeText(final Context context, final String msg) {
        if (VALRENORApplication.currentActivity.equals(context.getClass().getName()))
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showError(final Context context) {
        // Fixed request-failed message passed through the same check.
        makeText(context, "请求失败,请稍后再试");
    }
}
