/*
 * Gates ARouter navigation on login. A route whose postcard extra is 1 goes ahead only when a
 * stored token is present; otherwise the navigation is interrupted and the login route is opened
 * instead. Every other route continues unchanged.
 */
package com.valrenor.app.interceptor;

import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.android.arouter.launcher.ARouter;
import com.valrenor.app.sharepref.SharePref;
import com.valrenor.app.util.GeneralUtils;

/**
 * 登录拦截器：extra 为 1 的路由需要登录，未登录时中断跳转并打开登录页
 */
@Interceptor(name = "拦截器", priority = 1)
public class JSZKInterceptor implements IInterceptor {
    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {
        //用于判断登陆类型
        int extra = postcard.getExtra();
        // Only extra 1 triggers the check. Routes with 0 or any other value skip the token lookup
        // and go straight to onContinue.
        if (extra == 1) {
            String token = SharePref.getString("STORAGE_TOKEN", null);
            if (GeneralUtils.isNullOrZeroLenght(token)) {
                callback.onInterrupt(null);
                ARouter.getInstance().build("/view/usercenter/login").navigation();
                // Returning here keeps the callback from also getting onContinue, so each
                // navigation ends with exactly one callback call.
                return;
            }
        }
        callback.onContinue(postcard);
    }

    @Override
    public void init(Context context) {

    }
}
