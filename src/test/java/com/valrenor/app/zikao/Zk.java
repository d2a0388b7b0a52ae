package com.valrenor.app.zikao;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.valrenor.app.network.OkHttpUtil;
import com.valrenor.app.support.Ui;
import com.valrenor.app.view.custom.loopview.LoopView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.WeakHashMap;

import okhttp3.OkHttpClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Test helpers of the zikao screens: screens opened from started intents, pickers. */
final class Zk {
    private static final Map<Activity, ActivityController<?>> CONTROLLERS = new WeakHashMap<>();

    private Zk() {
    }

    /** Waits until no request of the app is in flight and its replies have been handled. */
    static void settle() {
        Ui.await(() -> client().dispatcher().runningCallsCount() == 0);
    }

    private static OkHttpClient client() throws ReflectiveOperationException {
        for (Field field : OkHttpUtil.class.getDeclaredFields()) {
            if (field.getType() == OkHttpClient.class) {
                field.setAccessible(true);
                return (OkHttpClient) field.get(null);
            }
        }
        throw new NoSuchFieldException("OkHttpClient");
    }

    /** The header of a list screen (banner and buttons). */
    static View head(ListView list) {
        return list.getAdapter().getView(0, null, list);
    }

    /** The next started screen, which must be the given one. */
    static Intent started(Class<?> screen) {
        return started(screen.getName());
    }

    static Intent started(String screen) {
        Intent intent = Ui.nextStarted();
        assertEquals(screen, intent.getComponent().getClassName());
        return intent;
    }

    /** Opens the next started screen, which must be the given one. */
    static <T extends Activity> T open(Class<T> screen) {
        return open(screen, started(screen));
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        CONTROLLERS.put(controller.get(), controller);
        return controller.get();
    }

    /** Hands what child finished with back to parent, which started it with intent, and brings parent to the front. */
    static void finishTo(Activity parent, Intent intent, Activity child) {
        assertTrue(child.isFinishing());
        ActivityController<?> controller = CONTROLLERS.get(parent);
        controller.pause();
        shadowOf(parent).receiveResult(intent, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        controller.resume();
        Ui.await(() -> true);
    }

    /** A finger tap: unlike performClick, it does nothing on a view that is not clickable. */
    static void tap(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void clickItem(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    static void clickItem(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Picks row index in the open DataPickerDialog by dragging its wheel, then confirms. */
    static void pick(int index) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog.getWindow().getDecorView();
        LoopView wheel = find(root, LoopView.class, null);
        float y = 500, row = 2 * 18 * wheel.getResources().getDisplayMetrics().scaledDensity;
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, 100, y - index * row, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, 100, y - index * row, 0));
        shadowOf(Looper.getMainLooper()).idle();
        find(root, TextView.class, "确定").performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <V extends View> V find(View view, Class<V> type, String text) {
        if (type.isInstance(view) && (text == null || text.equals(((TextView) view).getText().toString()))) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                V found = find(((ViewGroup) view).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
