/*
 * Static helpers with no shared state: null and emptiness checks used by the screens, an email
 * pattern, exact decimal addition, the app's version name, and reading and parsing JSON files
 * bundled as assets.
 */
package com.valrenor.app.util;

import android.content.Context;
import android.content.pm.PackageManager;

import com.alibaba.fastjson.JSON;
import com.valrenor.app.bean.zikao.JSONFileBean;
import com.valrenor.app.bean.zikao.KeyAndValueBean;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.regex.Pattern;

/**
 * Small checks and helpers shared by the screens and services.
 */
public class GeneralUtils {

    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    public static boolean isNull(Object object) {
        return object == null;
    }

    public static boolean isNotNull(Object object) {
        return object != null;
    }

    /**
     * Checks length zero only, so a string of spaces is not empty here; that is why callers trim
     * first.
     */
    public static boolean isNullOrZeroLenght(String text) {
        return text == null || text.length() == 0;
    }

    public static boolean isNotNullOrZeroLenght(String text) {
        return !isNullOrZeroLenght(text);
    }

    public static boolean isNotNullOrZeroSize(Collection<?> collection) {
        return collection != null && collection.size() > 0;
    }

    public static boolean isEmail(String text) {
        return text != null && EMAIL.matcher(text).matches();
    }

    /**
     * The exact decimal sum of two amounts written as text.
     */
    public static String add(String first, String second) {
        // BigDecimal avoids binary rounding, so "0.1" plus "0.2" gives "0.3"; null or text that is
        // not a number throws.
        return new BigDecimal(first).add(new BigDecimal(second)).toPlainString();
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package yields "" rather than null.
            return "";
        }
    }

    /**
     * The text of an asset file, or "" when it can't be read.
     */
    public static String getJsonFileFromAssets(String fileName, Context context) {
        try {
            InputStream in = context.getAssets().open(fileName);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Reads in 4096-byte chunks and stops when read returns -1 at the end of the stream.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            in.close();
            // Decoded as UTF-8 only after all bytes are gathered, so multibyte characters split
            // across chunks stay intact.
            return out.toString("UTF-8");
        } catch (IOException e) {
            return "";
        }
    }

    /**
     * The key/value entries of a {"details":{"doc":[...]}} file.
     */
    public static ArrayList<KeyAndValueBean> getlistFromJson(String json) {
        JSONFileBean bean = JSON.parseObject(json, JSONFileBean.class);
        // Any missing level yields a new empty list, so callers can iterate without null checks.
        if (bean == null || bean.getDetails() == null || bean.getDetails().getDoc() == null) {
            return new ArrayList<>();
        }
        return bean.getDetails().getDoc();
    }
}
