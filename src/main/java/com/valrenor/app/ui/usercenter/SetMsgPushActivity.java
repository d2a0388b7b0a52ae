/*
 * Lets the user toggle five push-message categories and sends the choice to the server when the
 * screen is left. onCreate reads the stored comma-separated tag list once, removes the commas and
 * keeps the result in pushTags as a concatenation such as pGzpCk, while pushTagsFirst keeps the
 * starting value. Each switch click adds or removes its tag and swaps the switch drawable. Back
 * press or the title back control compares the two strings and, if they differ, calls
 * reqMessagePush before finishing. On server code 000000 the tags are turned back into comma form,
 * applied through setJpushTagsApp and saved; on 000008 the token is cleared and login opens.
 */
package com.valrenor.app.ui.usercenter;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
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
 * 信息推送设置界面
 */
@Route(path = "/view/usercenter/msgset")
public class SetMsgPushActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Switch rows; each shows its state as the right-hand compound drawable.
     */
    private TextView setGz;
    private TextView setZk;
    private TextView setCk;
    private TextView setSk;
    private TextView setYk;

    /**
     * Tag tokens, each starting with p and holding no other lowercase p, which lets getUsedJpush
     * split on p; the same strings are the request parameter names in reqMessagePush.
     */
    private String gz = "pGz";
    private String zk = "pZk";
    private String ck = "pCk";
    private String sk = "pSk";
    private String yk = "pYk";

    // 当前选中的推送标签
    private String pushTags;
    // 进入界面时的推送标签
    private String pushTagsFirst;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_msg_push);
        // Stripping commas turns a stored value like pGz,pCk into pGzpCk, the form the contains
        // and replace calls work on; a missing value gives the empty string, so no switch is set
        // to on.
        pushTags = SharePref.getString("STORAGE_PUSH_TAGS", "").replace(",", "");
        // The change check compares strings, so order counts: starting from pGzpCk, turning Gz off
        // and then on gives pCkpGz, which differs from the start and still triggers a request.
        pushTagsFirst = pushTags;
        init();
    }

    private void init() {
        LinearLayout app_title_back = findViewById(R.id.app_title_back);
        app_title_back.setOnClickListener(this);
        TextView title_name = findViewById(R.id.title_name);
        title_name.setText(getString(R.string.msg_push_set));
        setGz = findViewById(R.id.set_msg_gz);
        setGz.setOnClickListener(this);
        setZk = findViewById(R.id.set_msg_zk);
        setZk.setOnClickListener(this);
        setCk = findViewById(R.id.set_msg_ck);
        setCk.setOnClickListener(this);
        setSk = findViewById(R.id.set_msg_sk);
        setSk.setOnClickListener(this);
        setYk = findViewById(R.id.set_msg_yk);
        setYk.setOnClickListener(this);
        // Only tags that are present switch their row on here; the other rows keep whatever the
        // layout shows.
        if (pushTags.contains(gz)) {
            setTextDrawable(setGz, R.drawable.msg_switch_on);
        }
        if (pushTags.contains(zk)) {
            setTextDrawable(setZk, R.drawable.msg_switch_on);
        }
        if (pushTags.contains(ck)) {
            setTextDrawable(setCk, R.drawable.msg_switch_on);
        }
        if (pushTags.contains(sk)) {
            setTextDrawable(setSk, R.drawable.msg_switch_on);
        }
        if (pushTags.contains(yk)) {
            setTextDrawable(setYk, R.drawable.msg_switch_on);
        }
    }

    private void setTextDrawable(TextView textview, int drawable) {
        // setCompoundDrawables needs explicit bounds, so the drawable is sized to its minimum
        // width and height; it goes on the right, and the other three sides are cleared.
        Drawable drawable_n = getResources().getDrawable(drawable);
        drawable_n.setBounds(0, 0, drawable_n.getMinimumWidth(),
                drawable_n.getMinimumHeight());
        textview.setCompoundDrawables(null, null, drawable_n, null);
    }

    /**
     * 设置用户信息推送接口
     *
     * @param pushTagsNo 推送标识
     */
    private void reqMessagePush(final String pushTagsNo) {
        // Each category becomes a 1 or 0 flag by its presence in the concatenated tags; for
        // example, pZkpYk gives pZk=1 and pYk=1, and the other three 0.
        String bgz = pushTagsNo.contains(gz) ? "1" : "0";
        String bzk = pushTagsNo.contains(zk) ? "1" : "0";
        String bck = pushTagsNo.contains(ck) ? "1" : "0";
        String bsk = pushTagsNo.contains(sk) ? "1" : "0";
        String byk = pushTagsNo.contains(yk) ? "1" : "0";
        Map<String, String> param = new HashMap<>();
        // If any encoding throws, the trace is printed and the request still goes out with the
        // entries added so far.
        try {
            param.put("encrypt", "simple");
            param.put("pGz", SecurityUtils.encode2Str(bgz));
            param.put("pZk", SecurityUtils.encode2Str(bzk));
            param.put("pCk", SecurityUtils.encode2Str(bck));
            param.put("pSk", SecurityUtils.encode2Str(bsk));
            param.put("pYk", SecurityUtils.encode2Str(byk));
            param.put("token", SecurityUtils.encode2Str(SharePref.getString("STORAGE_TOKEN", "")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        OkHttpUtil.sendRequestPost("user/Bus900701", param, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showError(SetMsgPushActivity.this);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Unlike logout, a decode failure here leaves the raw body in result, and it is
                // parsed as it is.
                String result = response.body().string();
                if (GeneralUtils.isNotNullOrZeroLenght(result)) {
                    try {
                        result = SecurityUtils.decode2Str(result, Global.getKey());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    final BaseResponse bean = JSON.parseObject(result, BaseResponse.class);
                    if ("000000".equals(bean.getRetcode())) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.makeText(SetMsgPushActivity.this, "信息推送设置成功");
                                // The tags are converted back to comma form both for the push
                                // library and for storage, so the next onCreate can strip the
                                // commas again.
                                String jpush = getUsedJpush(pushTagsNo);
                                Global.setJpushTagsApp(SetMsgPushActivity.this, jpush);
                                SharePref.saveString("STORAGE_PUSH_TAGS", jpush);
                            }
                        });
                    } else if ("000008".equals(bean.getRetcode())) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                SharePref.saveString("STORAGE_TOKEN", "");
                                ToastUtil.makeText(SetMsgPushActivity.this, bean.getRetinfo());
                                SharePref.saveString("STORAGE_TOKEN", "");
                                ARouter.getInstance().build("/view/usercenter/login").navigation();
                                SetMsgPushActivity.this.finish();
                            }
                        });
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showError(SetMsgPushActivity.this);
                            }
                        });
                    }
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showError(SetMsgPushActivity.this);
                        }
                    });
                }
            }
        });
    }

    // 将连续的标签转为以逗号分隔的形式
    private String getUsedJpush(String pushTags) {
        // Null or empty input returns the empty string. Otherwise each p gets a comma before it
        // and the leading comma is dropped: pGzpCk becomes ,pGz,pCk and then pGz,pCk.
        String jpush = "";
        if (GeneralUtils.isNotNullOrZeroLenght(pushTags)) {
            jpush = pushTags.replace("p", ",p");
            jpush = jpush.substring(1);
        }
        return jpush;
    }

    @Override
    public void onBackPressed() {
        // 检测设置信息推送
        if (!pushTagsFirst.equals(pushTags)) {
            // The request is asynchronous, so finish runs before any reply arrives; the reply's
            // toast and tag storage happen afterwards.
            reqMessagePush(pushTags);
        }
        this.finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.app_title_back:
                // 检测设置信息推送
                if (!pushTagsFirst.equals(pushTags)) {
                    reqMessagePush(pushTags);
                }
                this.finish();
                break;
            case R.id.set_msg_gz:
                // Every switch case follows the same pattern: a tag that is on is removed with
                // replace and its row shown off, and a tag that is off is appended and shown on,
                // so new tags always go to the end.
                if (pushTags.contains(gz)) {
                    setTextDrawable(setGz, R.drawable.msg_switch_off);
                    pushTags = pushTags.replace(gz, "");
                } else {
                    setTextDrawable(setGz, R.drawable.msg_switch_on);
                    pushTags = pushTags + gz;
                }
                break;
            case R.id.set_msg_zk:
                if (pushTags.contains(zk)) {
                    setTextDrawable(setZk, R.drawable.msg_switch_off);
                    pushTags = pushTags.replace(zk, "");
                } else {
                    setTextDrawable(setZk, R.drawable.msg_switch_on);
                    pushTags = pushTags + zk;
                }
                break;
            case R.id.set_msg_ck:
                if (pushTags.contains(ck)) {
                    setTextDrawable(setCk, R.drawable.msg_switch_off);
                    pushTags = pushTags.replace(ck, "");
                } else {
                    setTextDrawable(setCk, R.drawable.msg_switch_on);
                    pushTags = pushTags + ck;
                }
                break;
            case R.id.set_msg_sk:
                if (pushTags.contains(sk)) {
                    setTextDrawable(setSk, R.drawable.msg_switch_off);
                    pushTags = pushTags.replace(sk, "");
                } else {
                    setTextDrawable(setSk, R.drawable.msg_switch_on);
                    pushTags = pushTags + sk;
                }
                break;
            case R.id.set_msg_yk:
                if (pushTags.contains(yk)) {
                    setTextDrawable(setYk, R.drawable.msg_switch_off);
                    pushTags = pushTags.replace(yk, "");
                } else {
                    setTextDrawable(setYk, R.drawable.msg_switch_on);
                    pushTags = pushTags + yk;
                }
                break;
            default:
                break;
        }
    }
}
