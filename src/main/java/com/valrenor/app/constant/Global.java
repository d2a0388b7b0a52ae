package com.valrenor.app.constant;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

import cn.jpush.android.api.JPushInterface;

/**
 * The codec key and the push tags of this device.
 */
public class Global {

    private static final String KEY = "Vr7kQ2mX9pL4sT8w";

    private static int pushSequence;

    /**
     * The key of the "encrypt=simple" requests and replies (SecurityUtils).
     */
    public static String getKey() {
        return KEY;
    }

    /**
     * Sets the push tags from a comma-separated list; null or empty clears them.
     */
    public static void setJpushTagsApp(Context context, String tags) {
        pushSequence++;
        Set<String> tagSet = new HashSet<>();
        if (tags != null) {
            for (String tag : tags.split(",")) {
                if (tag.trim().length() > 0) {
                    tagSet.add(tag.trim());
                }
            }
        }
        if (tagSet.isEmpty()) {
            JPushInterface.cleanTags(context, pushSequence);
        } else {
            JPushInterface.setTags(context, pushSequence, tagSet);
        }
    }
}
