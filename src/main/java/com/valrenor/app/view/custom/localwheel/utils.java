/*
 * Reads an assets file into a String by delegating to GeneralUtils.getJsonFileFromAssets.
 */
package com.valrenor.app.view.custom.localwheel;

import android.content.Context;

import com.valrenor.app.util.GeneralUtils;

/**
 * 读取assets文件
 */
public class utils {

    public static String getJson(Context context, String fileName) {
        return GeneralUtils.getJsonFileFromAssets(fileName, context);
    }
}
