package com.valrenor.app.bridge;

import android.app.Activity;
import android.content.Intent;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.valrenor.app.R;
import com.valrenor.app.sharepref.SharePref;
import com.valrenor.app.support.Backend;
import com.valrenor.app.support.Ui;
import com.valrenor.app.ui.WelcomeActivity;
import com.valrenor.app.ui.order.FirmOrderActivity;
import com.valrenor.app.ui.order.bridge.OrderNativeBridgeModule;
import com.valrenor.app.ui.order.bridge.OrderNativeBridgePackage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/**
 * Does what React Native's JavaScript host would (it can't run here), after the app's start against
 * the backend stand-in and a sign-in: builds a ReactApplicationContext around the app with a current
 * activity, gets OrderNativeBridgeModule from the app's ReactPackage and calls its methods as
 * JavaScript does, printing what comes back.
 * Run by the README's command, not with the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class BridgeExample {

    private static Callback print(final String name) {
        return args -> System.out.println(name + " -> " + JSON.toJSONString(args));
    }

    @Test
    public void run() {
        Backend.start();
        // The app's start: Welcome stores the start configuration and opens home; then a user signs in.
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        Ui.nextStarted();
        System.out.println("signed in, token " + Backend.login());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ReactApplicationContext context = new ReactApplicationContext(host.getApplication());
        context.onHostResume(host);
        OrderNativeBridgeModule module = (OrderNativeBridgeModule) new OrderNativeBridgePackage()
                .createNativeModules(context).get(0);
        System.out.println("module " + module.getName() + ", constants " + module.getConstants());

        module.NATIVE_showToast("你好");
        System.out.println("NATIVE_showToast -> toast \"" + ShadowToast.getTextOfLatestToast() + "\"");
        module.NATIVE_showHUD();
        System.out.println("NATIVE_showHUD -> showing " + ShadowDialog.getLatestDialog().isShowing());
        module.NATIVE_dismissHUD();
        System.out.println("NATIVE_dismissHUD -> showing " + ShadowDialog.getLatestDialog().isShowing());

        module.getSP(print("getSP success"), print("getSP error"));
        module.getIS_SXZDCY_DHM_SHOW(print("getIS_SXZDCY_DHM_SHOW success"), print("getIS_SXZDCY_DHM_SHOW error"));
        final String[] encoded = new String[1];
        module.NATIVE_getEncryptData("{\"uName\":\"张三\"}", args -> {
            System.out.println("NATIVE_getEncryptData -> " + JSON.toJSONString(args));
            encoded[0] = JSON.parseObject((String) args[1]).getString("uName");
        });
        module.NATIVE_getDecryptData(encoded[0], print("NATIVE_getDecryptData"));
        module.NATIVE_getEncryptData("{\"page\":1}", print("NATIVE_getEncryptData"));

        // The order screen opens for request 1001; its own pay button places the order, which the
        // payment stand-in leaves unpaid, so it opens the order detail. When that closes, the order
        // screen closes with its result, and the host hands that result to React Native, as
        // ReactActivity does.
        module.startNewActivityByString("/view/order/firm", "", print("startNewActivityByString"));
        Intent opened = Ui.nextStarted();
        ShadowActivity.IntentForResult forResult = shadowOf(host).getNextStartedActivityForResult();
        System.out.println("startNewActivityByString opened " + opened.getComponent().getShortClassName()
                + " for request " + forResult.requestCode);
        final FirmOrderActivity firm = Robolectric.buildActivity(FirmOrderActivity.class, opened).setup().get();
        Ui.await(() -> ((LinearLayout) firm.findViewById(R.id.firm_layout)).getChildCount() > 0);
        firm.findViewById(R.id.firm_pay).performClick();
        Intent detail = Ui.nextStarted();
        String orderNo = detail.getStringExtra("orderNo");
        String status = Backend.post("order/Bus1100201", true, "token", SharePref.getString("STORAGE_TOKEN", ""),
                "orderNo", orderNo).getJSONObject("detail").getString("status");
        System.out.println("firm_pay -> order " + orderNo + " placed (backend status " + status + "), toast \""
                + ShadowToast.getTextOfLatestToast() + "\", opened " + detail.getComponent().getShortClassName());
        shadowOf(firm).receiveResult(detail, Activity.RESULT_CANCELED, null);
        context.onActivityResult(host, forResult.requestCode, shadowOf(firm).getResultCode(), shadowOf(firm).getResultIntent());

        module.finishActivity();
        System.out.println("finishActivity -> host finishing " + host.isFinishing());
    }
}
