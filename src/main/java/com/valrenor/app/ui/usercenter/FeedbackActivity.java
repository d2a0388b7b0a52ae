/*
 * Sends the user's feedback text to the server and closes the screen on success. onClick checks
 * that the trimmed text is not empty before calling reqFeedback. reqFeedback builds the
 * parameters, encoding the token and content with SecurityUtils.encode2Str, shows loading and
 * posts the request. The OkHttp callback decodes the body with Global.getKey() and parses it as a
 * BaseResponse. It hands that result to sent, or null after a network, decode or empty-body
 * failure. sent switches to the UI thread, hides loading and acts on the return code.
 */
package com.valrenor.app.ui.usercenter;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.valrenor.app.R;
import com.valrenor.app.bean.BaseResponse;
import com.valrenor.app.constant.ARoutePaths;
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
 * 意见反馈: sends the text to "user/Bus900901" and closes.
 */
@Route(path = ARoutePaths.FEEDBACK_ACTIVITY)
public class FeedbackActivity extends BaseActivity implements View.OnClickListener {

    private EditText contentEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        findViewById(R.id.app_title_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.title_name)).setText(getString(R.string.feedback));
        contentEdit = findViewById(R.id.feedback_content);
        findViewById(R.id.feedback_commit).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.app_title_back:
                finish();
                break;
            case R.id.feedback_commit:
                // Trimmed so that text made only of spaces counts as empty and is never sent.
                String content = contentEdit.getText().toString().trim();
                if (GeneralUtils.isNullOrZeroLenght(content)) {
                    showToast(getString(R.string.feedback_hint));
                } else {
                    reqFeedback(content);
                }
                break;
            default:
                break;
        }
    }

    private void reqFeedback(String content) {
        Map<String, String> param = new HashMap<>();
        // The only parameter sent as a plain string; token and content are encoded.
        param.put("encrypt", "simple");
        param.put("token", SecurityUtils.encode2Str(SharePref.getString("STORAGE_TOKEN", "")));
        param.put("content", SecurityUtils.encode2Str(content));
        showLoading();
        OkHttpUtil.sendRequestPost("user/Bus900901", param, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure passes null, which ends in the generic error toast in sent.
                sent(null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                try {
                    // A body that cannot be decoded is treated as having no response, so the
                    // exception does not escape the callback.
                    result = SecurityUtils.decode2Str(result, Global.getKey());
                } catch (Exception e) {
                    result = null;
                }
                sent(GeneralUtils.isNotNullOrZeroLenght(result) ? JSON.parseObject(result, BaseResponse.class) : null);
            }
        });
    }

    private void sent(final BaseResponse bean) {
        // OkHttp callbacks run off the main thread, so all view work is posted to it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoading();
                // "000000" closes the screen after a success toast. "000008" clears the stored
                // token, opens login and closes this screen. "000003" only shows the server
                // message and keeps the text for another try. Anything else, including null, shows
                // the generic error.
                if (bean != null && "000000".equals(bean.getRetcode())) {
                    showToast(getString(R.string.feedback_success));
                    finish();
                } else if (bean != null && "000008".equals(bean.getRetcode())) {
                    SharePref.saveString("STORAGE_TOKEN", "");
                    showToast(bean.getRetinfo());
                    ARouter.getInstance().build(ARoutePaths.LOGIN).navigation();
                    finish();
                } else if (bean != null && "000003".equals(bean.getRetcode())) {
                    showToast(bean.getRetinfo());
                } else {
                    ToastUtil.showError(FeedbackActivity.this);
                }
            }
        });
    }
}
