/*
 * Exposes native Android features to React Native JavaScript under the module name
 * OrderNativeBridgeModule. It provides toasts, a loading dialog, stored preference strings, string
 * encryption and decryption through SecurityUtils, and page navigation via ARouter. Methods report
 * results through callbacks, usually a success and an error callback. startNewActivityByString
 * stores a callback that the activity listener registered in the constructor invokes when the
 * opened page returns under request code 1001. The loading dialog and the pending callback are
 * single fields, so each new call replaces the previous one.
 */
package com.valrenor.app.ui.order.bridge;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.BaseActivityEventListener;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.valrenor.app.constant.Global;
import com.valrenor.app.sharepref.SharePref;
import com.valrenor.app.util.SecurityUtils;
import com.valrenor.app.util.ToastUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class OrderNativeBridgeModule extends ReactContextBaseJavaModule {
    private ProgressDialog progressDialog;
    /**
     * Only one pending page result can be tracked. A second startNewActivityByString before the
     * first page returns replaces this callback.
     */
    private Callback onActivityResultCallback;

    public OrderNativeBridgeModule(ReactApplicationContext reactContext) {
        super(reactContext);
        // Field initializers run before this line of the constructor body, so
        // mActivityEventListener is already set when registered.
        reactContext.addActivityEventListener(mActivityEventListener);
    }

    @Override
    public String getName() {
        return "OrderNativeBridgeModule";
    }

    // react 中 使用 getConstants 可以拿到指定的常量。
    // eg: const Native =  NativeModules.OrderNativeBridgeModule;
    //     console.log(Native.Native_Constants_API_URL);
    @Override
    public Map<String, Object> getConstants() {
        // A new map is built on each call; JavaScript reads these as properties of the module
        // object.
        final Map<String, Object> constants = new HashMap<>();
        constants.put("Native_Constants_API_URL", "https://api-one.example/");
        constants.put("Native_Constants_API_URL_CTCC", "https://api-two.example/");
        return constants;
    }


    /*
       Toast
    */
    @ReactMethod
    public void NATIVE_showToast(String msg) {
        ToastUtil.makeText(getCurrentActivity(), msg);
    }

    /*
       ProgressDialog
    */
    @ReactMethod
    public void NATIVE_showHUD() {
        // A dialog still showing from an earlier call is dismissed first, because each call
        // replaces the stored dialog and NATIVE_dismissHUD only reaches the most recent one.
        NATIVE_dismissHUD();
        progressDialog = new ProgressDialog(getCurrentActivity());
        progressDialog.setMessage("正在加载中，请稍候...");
        progressDialog.setCancelable(true);
        progressDialog.show();
    }

    @ReactMethod
    public void NATIVE_dismissHUD() {
        // The null check covers calls before any dialog was created. isShowing skips a dialog
        // already closed, for instance cancelled with back, since setCancelable(true) allows that.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @ReactMethod
    public void getIS_SXZDCY_DHM_SHOW(final Callback successCB, final Callback errorCB) {
        try {
            // The preference's value, or an empty string when it is not stored; errorCB fires only
            // if reading throws.
            successCB.invoke(SharePref.getString("STORAGE_CONF_IS_SXZDCY_DHM_SHOW", ""));
        } catch (Exception e) {
            errorCB.invoke("异常:" + e.getMessage());
        }
    }

    //获取token
    @ReactMethod
    public void getSP(final Callback successCB, final Callback errorCB) {
        try {
            successCB.invoke(SharePref.getString("STORAGE_TOKEN", ""));
        } catch (Exception e) {
            errorCB.invoke("异常:" + e.getMessage());
        }
    }

    @ReactMethod
    public void NATIVE_getEncryptData(String params, Callback encryptedCB) {//json字符串加密，params:map转成的json字符串
        try {
            JSONObject result = new JSONObject();
            // The input must be a JSON object; any other JSON form fails the cast and ends in the
            // catch.
            JSONObject jsonObject = (JSONObject) JSON.parseObject(params, Object.class);
            //遍历jsonObject数据，添加到Map对象
            Iterator<String> it = jsonObject.keySet().iterator();
            String k;
            String v;
            while (it.hasNext()) {
                k = it.next();
                // Every value must be a string. A number or nested object throws here, and the
                // whole call reports an error instead of a partial result. For example, {"a":"x"}
                // gives {"a": encode2Str("x")}.
                v = (String) jsonObject.get(k);
                result.put(k, SecurityUtils.encode2Str(v));
            }
            // Success passes null first and the JSON second, while failure passes only the
            // message. JavaScript tells them apart by whether the first argument is set.
            encryptedCB.invoke(null, JSONObject.toJSONString(result));
        } catch (Exception e) {
            encryptedCB.invoke("异常:" + e.getMessage());
        }
    }

    @ReactMethod
    public void NATIVE_getDecryptData(String encryptData, Callback decryptedCB) {//解密
        try {
            // Decrypts with the key from Global.getKey(); the result goes back in the same
            // error-first form as the encrypt call.
            String result = SecurityUtils.decode2Str(encryptData, Global.getKey());
            decryptedCB.invoke(null, result);
        } catch (Exception e) {
            decryptedCB.invoke("异常:" + e.getMessage());
        }
    }

    @ReactMethod
    public void startNewActivityByString(String key, String params, Callback closeCallback) {//进入各个页面,目前只传字符串
        // Request code 1001 is the only code the activity listener below acts on.
        ARouter.getInstance().build(key).navigation(getCurrentActivity(), 1001);
        // Stored after navigation starts; the listener reads it when the opened page finishes.
        this.onActivityResultCallback = closeCallback;
    }

    @ReactMethod
    public void finishActivity() {//finish掉当前页面
        Activity activity = getCurrentActivity();
        activity.finish();
    }

    private final ActivityEventListener mActivityEventListener = new BaseActivityEventListener() {
        @Override
        public void onActivityResult(Activity activity, int requestCode,
                                     int resultCode, Intent data) {
            switch (requestCode) {
                // The result extra "intentData" is passed to JavaScript as a string; other request
                // codes are ignored.
                case 1001:
                    try {
                        // A page left with back returns no data; the callback then gets null. With
                        // no stored callback this throws and is silently dropped.
                        onActivityResultCallback.invoke(data != null ? data.getStringExtra("intentData") : null);
                    } catch (Exception e) {
                        // a missing callback is ignored
                    }
                    break;
                default:
                    break;
            }
        }
    };

}
