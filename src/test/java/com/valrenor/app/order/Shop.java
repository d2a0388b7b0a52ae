package com.valrenor.app.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.launcher.ARouter;
import com.valrenor.app.R;
import com.valrenor.app.biz.MvpCallback;
import com.valrenor.app.biz.pay.IPayService;
import com.valrenor.app.support.Backend;
import com.valrenor.app.support.Ui;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Helpers of the order and zikao apply tests: screens from started intents, the paid switch. */
public final class Shop {

    private Shop() {
    }

    /** Runs the main looper, frames included, until the condition holds. */
    public static void await(final Callable<Boolean> condition) {
        Ui.await(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                return condition.call();
            }
        });
    }

    /** Opens the next started screen, which must be the given one. */
    public static <T extends Activity> T open(Class<T> screen) {
        Intent intent = Ui.nextStarted();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Hands what child finished with back to parent, which started it (for a result). */
    public static void finishTo(Activity parent, Activity child) {
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        await(() -> true);
    }

    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** In the open pay choice popup: picks WeChat or not, then pays. */
    public static void payInPopup(boolean weChat) {
        android.view.View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        popup.findViewById(weChat ? R.id.layout_wx : R.id.layout_zfb).performClick();
        popup.findViewById(R.id.payBtn).performClick();
    }

    /**
     * The test's switch to paid: the pay route now leads to a billing that takes the money and tells
     * the backend, as the real providers do. Screens opened afterwards get it; each test starts unpaid.
     */
    public static void switchToPaid() {
        ARouter.getInstance().addRouteGroup(new IRouteGroup() {
            @Override
            public void loadInto(Map<String, RouteMeta> atlas) {
                atlas.put("/service/pay/payservice", RouteMeta.build(RouteType.PROVIDER, PaidPay.class,
                        "/service/pay/payservice", "service", null, -1, Integer.MIN_VALUE));
            }
        });
    }

    public static class PaidPay implements IPayService {
        @Override
        public void init(Context context) {
        }

        private static void pay(String payInfo) {
            Backend.start().paid(payInfo.replaceAll(".*orderNo=([^&]*).*", "$1"));
        }

        @Override
        public void wxPay(Context context, String payInfo, MvpCallback mvpCallback) {
            pay(payInfo);
            mvpCallback.onComplete();
        }

        @Override
        public void aliPay(Context context, String payInfo, MvpCallback mvpCallback) {
            pay(payInfo);
            mvpCallback.onSuccess(null);
        }

        @Override
        public void paySuccessCheck(String orderNo) {
        }
    }
}
