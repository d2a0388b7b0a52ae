/*
 * Shows the settings screen: a title bar with a back control, a version line built from the app
 * version name and a stored alias, and a logout entry shown only when a stored token is non-empty.
 * Clicks go through onClick, which either closes the screen or calls reqLogout. reqLogout posts
 * the encoded token to user/Bus900301, and the OkHttp callback decodes the reply. On code 000000
 * it clears the stored token and push tags, resets the push tags, sets result code 4 and finishes;
 * on 000008 it clears the token and opens the login route. Any other reply, an empty or
 * undecodable body, or a network failure shows the generic error toast.
 */
package com.valrenor.app.ui.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.valrenor.app.R;
import com.valrenor.app.bean.BaseResponse;
import com.valrenor.app.constant.Global;
import com.valrenor.app.network.OkHttpUtil;
import com.valrenor.app.sharepref.SharePref;
import com.valrenor.app.ui.BaseActivity;
import com.valrenor.app.util.GeneralUtils;
import com.valrenor.app.util.SecurityUtils;
import com.valrenor.app.util.ToastUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 用户设置
 */
public class SetActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before init, because init looks up every view by id in it.
        this.setContentView(R.layout.set);
        init();
    }

    private void init() {
        LinearLayout app_title_back = this.findViewById(R.id.app_title_back);
        TextView title_name = this.findViewById(R.id.title_name);
        title_name.setText("设置");
        app_title_back.setOnClickListener(this);

        // The alias defaults to empty, so the version format always receives a second argument.
        String alias = SharePref.getString("STORAGE_ALIAS", "");
        // 设置版本号
        TextView version_txt = this.findViewById(R.id.version_txt);
        // The set_version string resource supplies the format; the version name is passed first
        // and the alias second.
        version_txt.setText(String.format((getResources().getString(R.string.set_version)),
                GeneralUtils.getVersionName(this), alias));
        // 设置退出登录
        TextView logout = this.findViewById(R.id.logout);
        // A null default lets the check below treat a missing token the same as an empty one.
        String token = SharePref.getString("STORAGE_TOKEN", null);
        // Logout gets a listener only when it is visible, so without a token it can never start a
        // request.
        if (GeneralUtils.isNotNullOrZeroLenght(token)) {
            logout.setVisibility(View.VISIBLE);
            logout.setOnClickListener(this);
        } else {
            logout.setVisibility(View.GONE);
        }
    }

    /**
     * 请求退出登录
     */
    private void reqLogout() {
        Map<String, String> param = new HashMap<>();
        try {
            // If encoding throws, the stack trace is printed and the request is still posted with
            // whatever entries were added before the failure.
            param.put("encrypt", "simple");
            param.put("token", SecurityUtils.encode2Str(SharePref.getString("STORAGE_TOKEN", "")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        OkHttpUtil.sendRequestPost("user/Bus900301", param, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // OkHttp calls back on a background thread, so the toast is posted to the UI
                // thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showError(SetActivity.this);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // If decoding throws (an error page, say), result is cleared and the error toast
                // shows, as for an empty body.
                String result = response.body().string();
                try {
                    result = SecurityUtils.decode2Str(result, Global.getKey());
                } catch (Exception e) {
                    e.printStackTrace();
                    result = null;
                }
                if (GeneralUtils.isNotNullOrZeroLenght(result)) {
                    final BaseResponse bean = JSON.parseObject(result, BaseResponse.class);
                    // 000000 is success: clearing both stored values and passing null to
                    // setJpushTagsApp leaves no token or push tags behind, and result code 4 is
                    // what the starting activity receives.
                    if ("000000".equals(bean.getRetcode())) {
                        SharePref.saveString("STORAGE_TOKEN", "");
                        SharePref.saveString("STORAGE_PUSH_TAGS", "");
                        Global.setJpushTagsApp(SetActivity.this, null);
                        Intent intent = new Intent();
                        SetActivity.this.setResult(4, intent);
                        SetActivity.this.finish();
                    } else if ("000008".equals(bean.getRetcode())) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                SharePref.saveString("STORAGE_TOKEN", "");
                                ToastUtil.makeText(SetActivity.this, bean.getRetinfo());
                                SharePref.saveString("STORAGE_TOKEN", "");
                                ARouter.getInstance().build("/view/usercenter/login").navigation();
                                SetActivity.this.finish();
                            }
                        });
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showError(SetActivity.this);
                            }
                        });
                    }
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showError(SetActivity.this);
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the back control and the logout entry register this listener; any other id falls
        // through to default.
        switch (v.getId()) {
            case R.id.app_title_back:
                this.finish();
                break;
            // 退出登录
            case R.id.logout:
                reqLogout();
                break;
            default:
                break;
        }
    }

}
