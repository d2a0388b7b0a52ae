/*
 * Turns a URL string into an ARouter navigation: web addresses open the web view route with the
 * URL as an extra, and anything else is parsed as a Uri, passed through UrlFilter and routed
 * directly.
 */
package com.valrenor.app.util;

import android.net.Uri;

import com.alibaba.android.arouter.launcher.ARouter;
import com.valrenor.app.filter.UrlFilter;

/**
 * 页面跳转工具类
 */
public final class UrlSchemaJumpUtil {

    /**
     * 页面跳转
     *
     * @param url 跳转路由
     */
    public static void urlSchemaJump(String url) {
        // Any string that begins with http, https included, goes to the web view; a null url
        // throws NullPointerException here.
        if (url.startsWith("http") || url.startsWith("https")) {
            ARouter.getInstance().build("/view/webview/webview")
                    .withString("wev_view_url", url)
                    .navigation();
        } else {
            Uri uri = Uri.parse(url);
            // The Uri that UrlFilter returns, not the parsed one, is what gets navigated to.
            uri = UrlFilter.urlFilter(uri);
            ARouter.getInstance().build(uri).navigation();
        }
    }

    /**
     * 页面跳转，并带上返回首页标记
     *
     * @param url 跳转路由
     */
    public static void urlSchemaJumpWelcome(String url) {
        // Same split as urlSchemaJump, but both routes also carry back_to_home set to "1".
        if (url.startsWith("http") || url.startsWith("https")) {
            ARouter.getInstance().build("/view/webview/webview")
                    .withString("wev_view_url", url)
                    .withString("back_to_home", "1")
                    .navigation();
        } else {
            Uri uri = Uri.parse(url);
            uri = UrlFilter.urlFilter(uri);
            ARouter.getInstance().build(uri)
                    .withString("back_to_home", "1")
                    .navigation();
        }
    }
}
