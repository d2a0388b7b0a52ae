// Stand-in for the push SDK (a device push service, which can't be had here); not part of the app.
package cn.jpush.android.api;

import android.content.Context;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the push SDK's JPushInterface, which is not served by a registry: a device's push
 * service can't run here. It only keeps the tags the app sets, in memory.
 */
public class JPushInterface {

    private static final Set<String> TAGS = new HashSet<>();

    public static synchronized void setTags(Context context, int sequence, Set<String> tags) {
        TAGS.clear();
        TAGS.addAll(tags);
    }

    public static synchronized void cleanTags(Context context, int sequence) {
        TAGS.clear();
    }

    public static synchronized Set<String> getTags() {
        return Collections.unmodifiableSet(new HashSet<>(TAGS));
    }
}
