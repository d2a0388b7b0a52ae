package com.valrenor.app.filter;

import android.net.Uri;
import android.util.Log;

/**
 * URL过滤器
 */
public class UrlFilter {

    /**
     * 将路径后的参数转换为对应的查询参数
     */
    public static Uri urlFilter(Uri uri) {
        String str = uri.toString();
        // Only a route with a path value ("/" after the segment) is converted. Detail is tested
        // before list, and only the first occurrence counts.
        if (str.contains("/view/school/schooldetail/")) {
            int index = str.indexOf("/view/school/schooldetail");
            Log.d("test", String.valueOf(index));
            // The +1 drops the "/" after the segment: "/schooldetail/42" becomes
            // "/schooldetail?uCode=42". The bare route, or one that carries its query, is kept as given.
            String substring = str.substring(0, index + "/view/school/schooldetail".length())
                    + "?uCode=" + str.substring(index + "/view/school/schooldetail".length() + 1);
            return Uri.parse(substring);
        } else if (str.contains("/view/school/schoollist/")) {
            int index = str.indexOf("/view/school/schoollist");
            Log.d("test", String.valueOf(index));
            String substring = str.substring(0, index + "/view/school/schoollist".length())
                    + "?searchKey=" + str.substring(index + "/view/school/schoollist".length() + 1);
            return Uri.parse(substring);
        } else {
            return Uri.parse(str);
        }
    }
}
