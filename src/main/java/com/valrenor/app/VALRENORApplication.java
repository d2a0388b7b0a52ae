/*
 * Runs once when the app process starts: it initialises the router and the image loader, then
 * keeps a static handle to itself so code without a Context can reach the Application. A lifecycle
 * callback overwrites the shared static string on each resume, and the option helper turns
 * drawable names into resource ids at run time. getInstance returns null until onCreate has run.
 */
package com.valrenor.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Application: starts ARouter and Universal Image Loader, and records the activity in front.
 */
public class VALRENORApplication extends Application {

    /**
     * Class name of the activity in front, set on every resume. ToastUtil compares against it.
     */
    public static String currentActivity = "";

    /**
     * Set in onCreate and never cleared, so it is null only before that call.
     */
    private static VALRENORApplication instance;

    /**
     * Callers reached before onCreate, such as static initialisers run early, get null here.
     */
    public static VALRENORApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // The router must be initialised before any navigation or service lookup, including the
        // JSON service below.
        ARouter.init(this);
        // The image loader throws on display calls made before this init, so it comes before any
        // activity loads pictures.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        // Only onActivityResumed does work; the other callbacks are empty because the interface
        // requires them.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                // Holds the fully qualified name, with its package, and is never reset on pause,
                // so after the app goes to the background it still names the last resumed
                // activity.
                currentActivity = activity.getClass().getName();
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /**
     * Image Loader options whose loading, empty-URI and failure images are the drawables of the
     * given names.
     */
    public static DisplayImageOptions setAllDisplayImageOptions(Context context, String loading,
                                                                String empty, String fail) {
        // Memory and disk caching are both on, so a picture shown once can be served again without
        // a new download.
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(drawableId(context, loading))
                .showImageForEmptyUri(drawableId(context, empty))
                .showImageOnFail(drawableId(context, fail))
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
    }

    private static int drawableId(Context context, String name) {
        // Returns 0 when no drawable of that name exists in the app package; a wrong name fails
        // silently rather than at compile time.
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }
}
