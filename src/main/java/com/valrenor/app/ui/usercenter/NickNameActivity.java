/*
 * Edits the user's nickname and posts it to the server with the stored token, both sent as plain
 * strings. save rejects an empty trimmed name, then shows loading and starts the request. The
 * OkHttp callback passes the raw body, or "" on a network failure, to saved, which parses it on
 * the UI thread. On success the new name goes back in the result Intent, so the caller can show it
 * without another request.
 */
package com.valrenor.app.ui.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.valrenor.app.R;
import com.valrenor.app.bean.BaseResponse;
import com.valrenor.app.constant.ARoutePaths;
import com.valrenor.app.network.OkHttpUtil;
import com.valrenor.app.sharepref.SharePref;
import com.valrenor.app.ui.BaseActivity;
import com.valrenor.app.util.GeneralUtils;
import com.valrenor.app.util.ToastUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 设置昵称. Saves the nickname through the profile update and returns it to
 * PersonalInformationActivity with result code 6 and the extra "nickname".
 */
@Route(path = ARoutePaths.NICKNAME)
public class NickNameActivity extends BaseActivity {

    private EditText nickEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nick_name);
        nickEdit = findViewById(R.id.nickname_edit);
        findViewById(R.id.nickname_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    /**
     * Posts to "user/Bus900501" like PersonalInformationActivity's other profile changes.
     */
    private void save() {
        // final so that the callbacks can hand it on. The value returned to the caller is the one
        // sent, not one read back from the server.
        final String nickname = nickEdit.getText().toString().trim();
        if (!GeneralUtils.isNotNullOrZeroLenght(nickname)) {
            showToast(getString(R.string.nickname_hint));
            return;
        }
        Map<String, String> param = new HashMap<>();
        param.put("uNickName", nickname);
        param.put("token", SharePref.getString("STORAGE_TOKEN", ""));
        showLoading();
        OkHttpUtil.sendRequestPost("user/Bus900501", param, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // An empty string makes saved skip parsing and fall through to the generic error
                // toast.
                saved("", nickname);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                saved(response.body().string(), nickname);
            }
        });
    }

    private void saved(final String result, final String nickname) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoading();
                // An empty body yields a null bean, which reaches the error branch below.
                BaseResponse bean = GeneralUtils.isNotNullOrZeroLenght(result)
                        ? JSON.parseObject(result, BaseResponse.class) : null;
                if (bean != null && "000000".equals(bean.getRetcode())) {
                    Intent intent = new Intent();
                    intent.putExtra("nickname", nickname);
                    // The result code is 6 rather than RESULT_OK, so a caller must match 6 to
                    // receive the nickname.
                    setResult(6, intent);
                    finish();
                } else if (bean != null && "000008".equals(bean.getRetcode())) {
                    SharePref.saveString("STORAGE_TOKEN", "");
                    showToast(bean.getRetinfo());
                    ARouter.getInstance().build(ARoutePaths.LOGIN).navigation();
                    finish();
                } else {
                    ToastUtil.showError(NickNameActivity.this);
                }
            }
        });
    }
}
