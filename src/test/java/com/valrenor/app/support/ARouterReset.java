package com.valrenor.app.support;

import com.alibaba.android.arouter.core.InterceptorServiceImpl;
import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.launcher.ARouter;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import java.lang.reflect.Field;

/**
 * ARouter keeps its state in statics while Robolectric makes a new Application for each test:
 * forget the last test's init so that the new Application's onCreate initialises ARouter again.
 */
public class ARouterReset implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        try {
            clear(ARouter.class, "hasInit");
            clear(Class.forName("com.alibaba.android.arouter.launcher._ARouter"), "hasInit");
            clear(InterceptorServiceImpl.class, "interceptorHasInit");
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        LogisticsCenter.suspend();
    }

    private static void clear(Class<?> type, String name) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.setBoolean(null, false);
    }
}
