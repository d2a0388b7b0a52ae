/*
 * Handles taps on push notifications. On the JPush "notification opened" action it reads the
 * "app_open" flag from the private "valrenor_info" preferences. It then either routes straight to
 * the message page through ARouter or starts WelcomeActivity with the notification's extras. Every
 * other action is ignored.
 */
package com.valrenor.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;
import com.valrenor.app.ui.WelcomeActivity;

public class JRReceiver extends BroadcastReceiver {


    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        SharedPreferences shared = context.getSharedPreferences("valrenor_info", Context.MODE_PRIVATE);
        // The flag defaults to false when it was never written, so such taps go through
        // WelcomeActivity.
        boolean open = shared.getBoolean("app_open", false);
        if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            if (open){
                ARouter.getInstance().build("/view/usercenter/message").withFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK).navigation();
            }else{
                Intent mintent = new Intent(context, WelcomeActivity.class);
                mintent.putExtras(bundle);
                // NEW_TASK is required because a receiver's Context is not an Activity.
                mintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(mintent);
            }
        }
    }
}
