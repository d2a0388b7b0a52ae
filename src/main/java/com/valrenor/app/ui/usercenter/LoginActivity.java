/*
 * Logs a user in with a phone number and an SMS code. Text watchers enable the code button once
 * the phone field has text and the login button once both fields do; onClick then requires an
 * 11-digit numeric phone and, for login, a 6-digit numeric code. reqCode posts the phone number as
 * typed, while reqLogin passes every field but "encrypt" through SecurityUtils.encode2Str and
 * decodes the reply with Global.getKey(). A login reply with retcode 000000 stores the token and
 * push tags, opens identity binding on a first login and closes the activity.
 */
package com.valrenor.app.ui.usercenter;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.valrenor.app.R;
import com.valrenor.app.bean.BaseResponse;
import com.valrenor.app.bean.home.LoginData;
import com.valrenor.app.bean.home.LoginResponse;
import com.valrenor.app.bean.home.LoginTags;
import com.valrenor.app.constant.Global;
import com.valrenor.app.network.OkHttpUtil;
import com.valrenor.app.sharepref.SharePref;
import com.valrenor.app.ui.BaseActivity;
import com.valrenor.app.util.CountDownTimerUtils;
import com.valrenor.app.util.GeneralUtils;
import com.valrenor.app.util.SecurityUtils;
import com.valrenor.app.util.ToastUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

@Route(path = "/view/usercenter/login")
public class LoginActivity extends BaseActivity implements View.OnClickListener {
    private EditText phoneEdit, codeEdit;
    private TextView codeBtn, loginBtn;
    private long downTime;
    /**
     * Holds the activity for the anonymous watchers and callbacks, where this would refer to the
     * inner object.
     */
    private Context context;
    /**
     * Address of the user agreement page opened when loginTip is clicked.
     */
    private String url = "http://sdata.example:8081/imgs/edu/html/yhxy/index.html";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        context = this;
        init();
    }

    private void init() {
        LinearLayout btnCancel = findViewById(R.id.app_title_back);
        btnCancel.setOnClickListener(this);

        codeBtn = findViewById(R.id.login_code_btn);
        // Starts unclickable; the phone watcher below enables it and swaps the gray and orange
        // backgrounds.
        codeBtn.setClickable(false);
        codeBtn.setOnClickListener(this);

        phoneEdit = findViewById(R.id.login_phone);
        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Any nonempty text enables the button; the number's format is checked only later,
                // in onClick.
                if (phoneEdit.getText().toString().length() > 0) {
                    codeBtn.setClickable(true);
                    codeBtn.setBackground(ContextCompat.getDrawable(context, R.drawable.login_orange));
                } else {
                    codeBtn.setClickable(false);
                    codeBtn.setBackground(ContextCompat.getDrawable(context, R.drawable.login_gray));
                }

            }
        });
        codeEdit = findViewById(R.id.login_code);
        TextWatcher loginWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The login button state is recomputed whenever the code or the phone field
                // changes.
                if (phoneEdit.getText().toString().length() > 0 && codeEdit.getText().toString().length() > 0) {
                    loginBtn.setClickable(true);
                    loginBtn.setBackground(ContextCompat.getDrawable(context, R.drawable.shape));
                } else {
                    loginBtn.setClickable(false);
                    loginBtn.setBackground(ContextCompat.getDrawable(context, R.drawable.login_gray));
                }
            }
        };
        codeEdit.addTextChangedListener(loginWatcher);
        // The same watcher sits on both fields, so emptying either one disables login again;
        // phoneEdit thus carries two watchers.
        phoneEdit.addTextChangedListener(loginWatcher);
        // loginBtn is assigned after the watchers are attached; they only read it when text
        // changes, after init has returned.
        loginBtn = findViewById(R.id.login_do);
        loginBtn.setClickable(false);
        loginBtn.setOnClickListener(this);

        TextView loginTip = findViewById(R.id.login_tip);
        String word = getResources().getString(R.string.login_word3);
        SpannableString msp = new SpannableString(word);
        // Underlines the whole string, from index 0 to its length.
        msp.setSpan(new UnderlineSpan(), 0, word.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        loginTip.setText(msp);
        loginTip.setMovementMethod(LinkMovementMethod.getInstance());
        // Clicks are handled in onClick, which opens the agreement page.
        loginTip.setOnClickListener(this);
    }

    public boolean isNumeric(String str) {
        // With matches() the whole string must be digits, and the star lets the empty string pass;
        // callers check the length first, so "" never counts as valid, while "1380013800a" fails.
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);
        return isNum.matches();
    }

    /**
     * 获取验证码
     */
    private void reqCode(String phoneNumber) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("uPhone", phoneNumber);
        // Every toast goes through runOnUiThread so it runs on the main thread whatever thread
        // delivers the callback.
        OkHttpUtil.sendRequestPost("user/Bus900201", param, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showError(context);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read once into result and logged in full.
                final String result = response.body().string();
                Log.i("LoginActivity",result);
                // A null or empty body is treated like a failed request and shows the generic
                // error.
                if (GeneralUtils.isNotNullOrZeroLenght(result)) {
                    final BaseResponse bean;
                    try {
                        bean = JSON.parseObject(result, BaseResponse.class);
                    } catch (Exception e) {
                        // A body that is not JSON (an error page, say) fails like the request.
                        onFailure(call, new IOException(e));
                        return;
                    }
                    // On 000000 nothing is shown; the countdown started in onClick is the only
                    // feedback. 000003 shows the server's retinfo text and any other code the
                    // generic error.
                    if ("000000".equals(bean.getRetcode())) {
                        Log.v("Login", "get code success");
                    } else if ("000003".equals(bean.getRetcode())) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.makeText(context, bean.getRetinfo());
                            }
                        });
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showError(context);
                            }
                        });
                    }
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showError(context);
                        }
                    });
                }
            }
        });
    }

    /**
     * 登陆
     */
    private void reqLogin(String phoneNumber, String code) {
        Map<String, String> param = new HashMap<String, String>();
        try {
            // "encrypt" is the only value sent as is; each of the others is passed through
            // SecurityUtils.encode2Str first.
            param.put("encrypt", "simple");
            param.put("uPhone", SecurityUtils.encode2Str(phoneNumber));
            param.put("uCheckCode", SecurityUtils.encode2Str(code));
            param.put("version", SecurityUtils.encode2Str(GeneralUtils.getVersionName(this)));
            param.put("phoneType", SecurityUtils.encode2Str("1"));
            // Build.MODEL is the device model name reported by the platform.
            param.put("phoneModel", SecurityUtils.encode2Str(android.os.Build.MODEL));
        } catch (Exception e) {
            e.printStackTrace();
        }

        OkHttpUtil.sendRequestPost("user/Bus900101", param, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showError(context);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                // An empty body skips decoding and shows the generic error.
                if (GeneralUtils.isNotNullOrZeroLenght(result)) {
                    try {
                        // The response body is decoded with Global.getKey(). If decoding throws
                        // (an error page, say), the reply fails like the request.
                        result = SecurityUtils.decode2Str(result,Global.getKey());
                    } catch (Exception e) {
                        e.printStackTrace();
                        onFailure(call, new IOException(e));
                        return;
                    }
                    // The decoded text is parsed as LoginResponse; 000003 and 000007 both show the
                    // server's retinfo, any other code the generic error.
                    final LoginResponse bean = JSON.parseObject(result, LoginResponse.class);
                    if ("000000".equals(bean.getRetcode())) {
                        // doLoginSuccess is called directly on the callback's thread, not through
                        // runOnUiThread.
                        doLoginSuccess(bean.getData());
                    } else if ("000003".equals(bean.getRetcode())) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.makeText(context, bean.getRetinfo());
                            }
                        });
                    } else if ("000007".equals(bean.getRetcode())) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.makeText(context, bean.getRetinfo());
                            }
                        });
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showError(context);
                            }
                        });
                    }
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showError(context);
                        }
                    });
                }
            }
        });
    }

    /**
     * Stores the token and tag string under STORAGE_TOKEN and STORAGE_PUSH_TAGS, calls
     * Global.setJpushTagsApp with null and then with the new tags, opens identity binding with
     * bindType 0 when isFirstLogin is "1", and finishes the activity in either case.
     */
    private void doLoginSuccess(LoginData loginData) {
        String token = loginData.getToken();
        String isFirst = loginData.getIsFirstLogin();
        LoginTags loginTags = loginData.getTags();
        String jpushTags = getTagsString(loginTags);
        SharePref.saveString("STORAGE_TOKEN", token);
        SharePref.saveString("STORAGE_PUSH_TAGS", jpushTags);
        Global.setJpushTagsApp(context, null);
        Global.setJpushTagsApp(context, jpushTags);
        //是否第一次登陆
        if ("1".equals(isFirst)) {
            //第一次需要选择身份
            ARouter.getInstance().build("/view/usercenter/identitybind").withString("bindType", "0").navigation();
        }
        finish();
    }

    /**
     * Joins the five flags in the fixed order pGz, pZk, pCk, pSk, pYk; only a flag equal to "1"
     * adds its name, and null or empty flags are skipped. Every name but pYk carries a trailing
     * comma, so with pGz and pSk set and the rest "0" the result is "pGz,pSk,", with only pYk it
     * is "pYk", and with none it is empty.
     */
    private String getTagsString(LoginTags loginTags) {
        StringBuilder jpushTag = new StringBuilder();

        if (GeneralUtils.isNotNullOrZeroLenght(loginTags.getpGz()) && "1".equals(loginTags.getpGz())) {
            jpushTag.append("pGz,");
        }

        if (GeneralUtils.isNotNullOrZeroLenght(loginTags.getpZk()) && "1".equals(loginTags.getpZk())) {
            jpushTag.append("pZk,");
        }

        if (GeneralUtils.isNotNullOrZeroLenght(loginTags.getpCk()) && "1".equals(loginTags.getpCk())) {
            jpushTag.append("pCk,");
        }
        if (GeneralUtils.isNotNullOrZeroLenght(loginTags.getpSk()) && "1".equals(loginTags.getpSk())) {
            jpushTag.append("pSk,");
        }
        if (GeneralUtils.isNotNullOrZeroLenght(loginTags.getpYk()) && "1".equals(loginTags.getpYk())) {
            jpushTag.append("pYk");
        }
        return jpushTag.toString();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.app_title_back:
                finish();
                break;
            // The phone must be exactly 11 characters, all digits; a 10-digit entry is rejected
            // with a toast and no request is sent.
            case R.id.login_code_btn:
                //获取验证码
                if (phoneEdit.getText().toString().length() != 11 || !isNumeric(phoneEdit.getText().toString())) {
                    ToastUtil.makeText(this, "请输入正确的手机号！");
                } else {
                    // The countdown of 60000 ms in 1000 ms steps runs on codeBtn and starts before
                    // the request is sent, so it runs whatever the reply turns out to be.
                    CountDownTimerUtils mCountDownTimerUtils = new CountDownTimerUtils(codeBtn, 60000, 1000);
                    mCountDownTimerUtils.start();
                    reqCode(phoneEdit.getText().toString());
                }
                break;
            // Login needs an 11-digit phone and a 6-digit code, both all digits; a code such as
            // "12345" or "12a456" stops here with a toast.
            case R.id.login_do:
                //登陆
                if (phoneEdit.getText().toString().length() != 11 || !isNumeric(phoneEdit.getText().toString())
                        || codeEdit.getText().toString().length() != 6 || !isNumeric(codeEdit.getText().toString())) {
                    ToastUtil.makeText(context, "请输入正确的手机号和验证码！");
                } else {
                    reqLogin(phoneEdit.getText().toString(), codeEdit.getText().toString());
                }
                break;
            case R.id.login_tip:
                //用户协议
                ARouter.getInstance().build("/view/webview/webview").withString("wev_view_url",url).navigation();
                break;
            default:
                break;
        }
    }
}
