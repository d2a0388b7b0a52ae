/*
 * Drives the order bridge module through the entry points JavaScript calls, using a Robolectric
 * activity as the React host. Before each test, host() builds and resumes that activity and takes
 * the module from the package's createNativeModules, so the module gets the same kind of context
 * the app gives it. One shared callback stores the arguments of its latest call in back, and each
 * assertion reads that array right after the call that should have filled it. A call that never
 * answers leaves the previous value in place.
 */
package com.valrenor.app.bridge;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.valrenor.app.sharepref.SharePref;
import com.valrenor.app.support.Backend;
import com.valrenor.app.support.Ui;
import com.valrenor.app.ui.WelcomeActivity;
import com.valrenor.app.ui.order.FirmOrderActivity;
import com.valrenor.app.ui.order.bridge.OrderNativeBridgeModule;
import com.valrenor.app.ui.order.bridge.OrderNativeBridgePackage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The module as the app's ReactPackage creates it, called the way JavaScript calls it. */
@RunWith(RobolectricTestRunner.class)
public class BridgeTest {

    private Activity host;
    private ReactApplicationContext context;
    private OrderNativeBridgeModule module;
    /**
     * Arguments of the most recent callback call. It stays null until the first answer and is set
     * back to null by hand where a fresh answer must be told from a stale one.
     */
    private Object[] back;
    private final Callback callback = args -> back = args;

    @Before
    public void host() {
        host = Robolectric.buildActivity(Activity.class).setup().get();
        context = new ReactApplicationContext(host.getApplication());
        // Makes host the resumed activity of the React context, so module calls that start or
        // finish a screen act on it.
        context.onHostResume(host);
        // The cast and index 0 rely on the order bridge being the first module the package
        // creates.
        module = (OrderNativeBridgeModule) new OrderNativeBridgePackage().createNativeModules(context).get(0);
    }

    @Test
    public void encodeThenDecodeGivesTheInputBackAndWhatCannotBeDoneReachesTheErrorArgument() {
        // A success reply has two arguments with the error slot first, so back[0] is null and
        // back[1] holds the encoded JSON as a string.
        module.NATIVE_getEncryptData("{\"uName\":\"张三\",\"page\":\"1\"}", callback);
        assertNull(back[0]);
        // Only the encoded uName is passed to the decoder, which must answer [null, the original
        // value].
        String encoded = JSON.parseObject((String) back[1]).getString("uName");
        module.NATIVE_getDecryptData(encoded, callback);
        assertArrayEquals(new Object[]{null, "张三"}, back);

        // A numeric page value is the failing case: the reply has one argument, the error text
        // with its prefix, and no result slot.
        module.NATIVE_getEncryptData("{\"page\":1}", callback);
        assertEquals(1, back.length);
        assertTrue(((String) back[0]).startsWith("异常:"));
        // Text that was never encoded also yields a single error argument.
        module.NATIVE_getDecryptData("not encoded", callback);
        assertEquals(1, back.length);
    }

    @Test
    public void aRouteOpenedForJavaScriptHandsItsResultBackAndTheStoredValuesAreTheAppsOwn() {
        Backend.start();
        // The token is stored here so that getSP can read it back near the end of the test.
        SharePref.saveString("STORAGE_TOKEN", "T1");
        // The route is started for result on the host. Its intent is also queued in Ui, and that
        // copy is used to build the real confirmation screen.
        module.startNewActivityByString("/view/order/firm", "", callback);
        Intent opened = Ui.nextStarted();
        ShadowActivity.IntentForResult forResult = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(FirmOrderActivity.class.getName(), forResult.intent.getComponent().getClassName());
        FirmOrderActivity firm = Robolectric.buildActivity(FirmOrderActivity.class, opened).setup().get();
        // Not paid: the order detail opens; when it closes, the order screen closes with "refresh".
        firm.aliPayFail();
        // The detail screen reports that it closed with RESULT_CANCELED and no data, which makes
        // the order screen set its result and finish.
        shadowOf(firm).receiveResult(Ui.nextStarted(), Activity.RESULT_CANCELED, null);
        // The host hands the result to React Native, as ReactActivity does.
        context.onActivityResult(host, forResult.requestCode, shadowOf(firm).getResultCode(), shadowOf(firm).getResultIntent());
        assertArrayEquals(new Object[]{"refresh"}, back);
        // Left with back, the page returns no intent: the callback still hears that it closed.
        module.startNewActivityByString("/view/order/firm", "", callback);
        Ui.nextStarted();
        // Cleared so that the assertion below proves a new answer arrived.
        back = null;
        context.onActivityResult(host, shadowOf(host).getNextStartedActivityForResult().requestCode, Activity.RESULT_CANCELED, null);
        assertArrayEquals(new Object[]{null}, back);

        // The same callback serves as both success and error, so back holds whichever of the two
        // answered.
        module.getSP(callback, callback);
        assertArrayEquals(new Object[]{"T1"}, back);
        // The welcome screen is set up before the read below, which then answers "1". The screen
        // it starts is taken from the queue so it does not reach later checks.
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        Ui.nextStarted();
        module.getIS_SXZDCY_DHM_SHOW(callback, callback);
        assertArrayEquals(new Object[]{"1"}, back);

        // Acts on the host made current in host(), as the isFinishing check confirms.
        module.finishActivity();
        assertTrue(host.isFinishing());
    }
}
