package com.valrenor.app;

import android.content.Intent;

import com.valrenor.app.sharepref.SharePref;
import com.valrenor.app.support.Backend;
import com.valrenor.app.support.Ui;
import com.valrenor.app.ui.WelcomeActivity;
import com.valrenor.app.ui.home.HomeActivity;
import com.valrenor.app.ui.zikao.ZikaoHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void welcomeStoresTheConfigurationAndOpensHomeWhoseButtonsRouteThroughARouter() {
        Backend.start();
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        Intent home = Ui.nextStarted();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("1", SharePref.getString("STORAGE_CONF_IS_SXZDCY_DHM_SHOW", null));

        // HomeActivity is built from the captured intent, so it receives whatever extras Welcome
        // put on it.
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
        activity.findViewById(R.id.home_zikao).performClick();
        assertEquals(ZikaoHomeActivity.class.getName(), Ui.nextStarted().getComponent().getClassName());
    }
}
