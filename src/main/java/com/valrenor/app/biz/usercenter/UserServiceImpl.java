/*
 * Fetches the current user's profile for the IUserService route and reports the outcome through
 * MvpCallback. The token saved in SharePref is encoded with SecurityUtils and posted with an
 * encrypt flag to user/Bus900401. The reply is decoded with Global.getKey(), parsed into
 * PersonInfoResponse and routed by its retcode: onSuccess for "000000", onFail for anything else,
 * and onError for a failed call or an empty body. onComplete is called first on both network
 * paths.
 */
package com.valrenor.app.biz.usercenter;

import android.content.Context;
import android.util.Log;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.valrenor.app.bean.user.PersonInfoResponse;
import com.valrenor.app.biz.MvpCallback;
import com.valrenor.app.constant.Global;
import com.valrenor.app.network.OkHttpUtil;
import com.valrenor.app.sharepref.SharePref;
import com.valrenor.app.util.GeneralUtils;
import com.valrenor.app.util.SecurityUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Registered with ARouter under this path, so callers look the service up by path rather than
 * constructing it.
 */
@Route(path = "/service/usercenter/userservice", name = "用户服务")
public class UserServiceImpl implements IUserService {
    private static final String TAG = "UserServiceImpl";

    @Override
    public void getUserInfo(final MvpCallback mvpCallback) {
        Map<String, String> param = new HashMap<>();
        try {
            param.put("encrypt", "simple");
            // If encoding throws, the catch below only prints it and the request is still sent
            // without a token.
            param.put("token", SecurityUtils.encode2Str(SharePref.getString("STORAGE_TOKEN", "")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        OkHttpUtil.sendRequestPost("user/Bus900401", param, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mvpCallback.onComplete();
                mvpCallback.onError();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                mvpCallback.onComplete();
                // The raw encoded reply is logged before decoding replaces it.
                String result = response.body().string();
                Log.i(TAG, result);
                if (GeneralUtils.isNotNullOrZeroLenght(result)) {
                    PersonInfoResponse bean;
                    try {
                        // A reply that cannot be decoded with Global.getKey(), or that is not JSON
                        // of the bean, goes to onError, not onFail.
                        result = SecurityUtils.decode2Str(result, Global.getKey());
                        bean = JSON.parseObject(result, PersonInfoResponse.class);
                    } catch (Exception e) {
                        mvpCallback.onError();
                        return;
                    }
                    // A missing retcode fails the equals check, so it goes to onFail with the
                    // bean.
                    if ("000000".equals(bean.getRetcode())) {
                        mvpCallback.onSuccess(bean);
                    } else {
                        mvpCallback.onFail(bean);
                    }
                } else {
                    mvpCallback.onError();
                }
            }
        });
    }

    @Override
    public void init(Context context) {

    }
}
