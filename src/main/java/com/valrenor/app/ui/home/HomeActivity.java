/*
 * Connects seven section buttons to their routes through two parallel arrays. It also keeps a flag
 * in the shared preferences file for as long as this activity lives.
 */
package com.valrenor.app.ui.home;

import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.valrenor.app.R;
import com.valrenor.app.constant.ARoutePaths;
import com.valrenor.app.ui.BaseActivity;

/**
 * 首页: one button per section. While it lives, app_open in valrenor_info is true, so a
 * notification tap (JRReceiver) opens the messages directly.
 */
@Route(path = ARoutePaths.HOME_ACTIVITY)
public class HomeActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Entry i of buttons opens entry i of paths. A new button needs its path at the same index; if
     * buttons grows longer than paths, onClick throws ArrayIndexOutOfBoundsException.
     */
    private final int[] buttons = {R.id.home_zikao, R.id.home_chengkao, R.id.home_shekao,
            R.id.home_school, R.id.home_point, R.id.home_message, R.id.home_member};
    // Same order as buttons. ShekaoHomeActivity's path has no ARoutePaths entry.
    private final String[] paths = {ARoutePaths.ZIKAO_HOME, ARoutePaths.CHENGKAO_HOME, "/view/sk/skhome",
            ARoutePaths.SCHOOL_LIST, ARoutePaths.ZIKAO_POINT_SEARCH, ARoutePaths.MESSAGE_ACTIVITY,
            ARoutePaths.MEMBER_CENTER};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        for (int id : buttons) {
            findViewById(id).setOnClickListener(this);
        }
        // Set once the listeners are in place; it stays true until onDestroy clears it.
        setAppOpen(true);
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < buttons.length; i++) {
            if (buttons[i] == v.getId()) {
                // Only the entry whose id matches navigates; a click from any other view matches
                // nothing and does nothing.
                ARouter.getInstance().build(paths[i]).navigation(this);
            }
        }
    }

    @Override
    protected void onDestroy() {
        setAppOpen(false);
        super.onDestroy();
    }

    private void setAppOpen(boolean open) {
        // This is the same file SharePref uses, written here directly instead of through
        // SharePref.
        getSharedPreferences("valrenor_info", MODE_PRIVATE).edit().putBoolean("app_open", open).apply();
    }
}
