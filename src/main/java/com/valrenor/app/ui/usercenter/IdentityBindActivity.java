/*
 * Binds a name and ID card number to the user's profile, or shows an existing binding read-only,
 * depending on the "bindType" extra. In entry mode onClick requires both trimmed fields before
 * calling reqBind. reqBind posts the fields and the stored token, each encoded with
 * SecurityUtils.encode2Str. The OkHttp callback decodes and parses the reply on a background
 * thread. It passes a BaseResponse, or null after any failure, to bound. bound runs on the UI
 * thread, hides loading and acts on the return code. Only a success sets RESULT_OK for the caller.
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
 * 身份绑定. Extra "bindType": "0" enters the name and ID card and binds them to the profile
 * ("user/Bus900601"), then returns RESULT_OK; "1" only shows the bound "uName" and "uNumber".
 */
@Route(path = ARoutePaths.IDENTITY_BIND)
public class IdentityBindActivity extends BaseActivity implements View.OnClickListener {

    private EditText nameEdit, idCardEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_identity_bind);
        findViewById(R.id.app_title_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.title_name)).setText(getString(R.string.identity_bind));
        nameEdit = findViewById(R.id.identity_name);
        idCardEdit = findViewById(R.id.identity_idcard);
        View bindBtn = findViewById(R.id.identity_bind_do);
        // Any value other than "1", including a missing extra, leaves the form editable in entry
        // mode.
        if ("1".equals(getIntent().getStringExtra("bindType"))) {
            nameEdit.setText(getIntent().getStringExtra("uName"));
            idCardEdit.setText(getIntent().getStringExtra("uNumber"));
            nameEdit.setEnabled(false);
            idCardEdit.setEnabled(false);
            // In read-only mode the button is hidden and gets no listener, so the identity_bind_do
            // case in onClick is reached only in entry mode.
            bindBtn.setVisibility(View.GONE);
        } else {
            bindBtn.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.app_title_back:
                finish();
                break;
            case R.id.identity_bind_do:
                String name = nameEdit.getText().toString().trim();
                String idCard = idCardEdit.getText().toString().trim();
                // Both fields are required; either one being empty shows the same hint.
                if (GeneralUtils.isNullOrZeroLenght(name) || GeneralUtils.isNullOrZeroLenght(idCard)) {
                    showToast(getString(R.string.identity_bind_empty));
                } else {
                    reqBind(name, idCard);
                }
                break;
            default:
                break;
        }
    }

    private void reqBind(String name, String idCard) {
        Map<String, String> param = new HashMap<>();
        param.put("encrypt", "simple");
        param.put("token", SecurityUtils.encode2Str(SharePref.getString("STORAGE_TOKEN", "")));
        param.put("uName", SecurityUtils.encode2Str(name));
        param.put("uIdCard", SecurityUtils.encode2Str(idCard));
        showLoading();
        OkHttpUtil.sendRequestPost("user/Bus900601", param, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                bound(null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                try {
                    // A decode exception sets result to null, which then reaches bound as a null
                    // bean and the generic error branch.
                    result = SecurityUtils.decode2Str(result, Global.getKey());
                } catch (Exception e) {
                    result = null;
                }
                bound(GeneralUtils.isNotNullOrZeroLenght(result) ? JSON.parseObject(result, BaseResponse.class) : null);
            }
        });
    }

    private void bound(final BaseResponse bean) {
        // The callbacks arrive on an OkHttp thread, so the views are touched only inside this
        // Runnable.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoading();
                if (bean != null && "000000".equals(bean.getRetcode())) {
                    showToast(getString(R.string.identity_bind_success));
                    // Lets the caller tell a completed binding from a back press, which leaves the
                    // default cancelled result.
                    setResult(RESULT_OK);
                    finish();
                } else if (bean != null && "000008".equals(bean.getRetcode())) {
                    SharePref.saveString("STORAGE_TOKEN", "");
                    showToast(bean.getRetinfo());
                    ARouter.getInstance().build(ARoutePaths.LOGIN).navigation();
                    finish();
                } else if (bean != null && "000003".equals(bean.getRetcode())) {
                    showToast(bean.getRetinfo());
                } else {
                    ToastUtil.showError(IdentityBindActivity.this);
                }
            }
        });
    }
}
