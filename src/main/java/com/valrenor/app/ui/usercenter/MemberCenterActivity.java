/*
 * Shows a member's profile header and a menu of account screens, and reloads the header from the
 * server each time the screen resumes while a stored token passes the check. onCreate builds the
 * views through init and sets up the toolbar, and onResume starts reqPersonDetail. Its callback
 * moves the parsed reply to the UI thread, where showInfo fills the avatar, nickname and binding
 * label and keeps the name, ID card and whole record in fields. onClick later passes those fields
 * to the identity-binding and personal-info screens, so they hold the last successful reply, or
 * null before one arrives. A token that fails the check on click, or reply code 000008, clears the
 * stored token and opens the login route.
 */
package com.valrenor.app.ui.usercenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.valrenor.app.R;
import com.valrenor.app.bean.user.PersonInfoData;
import com.valrenor.app.bean.user.PersonInfoResponse;
import com.valrenor.app.constant.Global;
import com.valrenor.app.network.OkHttpUtil;
import com.valrenor.app.sharepref.SharePref;
import com.valrenor.app.util.GeneralUtils;
import com.valrenor.app.util.SecurityUtils;
import com.valrenor.app.util.StatusBarUtils;
import com.valrenor.app.util.ToastUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 会员中心
 */
@Route(path = "/view/usercenter/membercenter")
public class MemberCenterActivity extends AppCompatActivity implements View.OnClickListener {

    private TextView bindType, nameText;
    private CircleImageView logo;
    /**
     * The full record from the last reply with code 000000; onClick forwards it to the
     * personal-info screen.
     */
    private PersonInfoData data;
    private Context context;
    private Toolbar img_status_toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept so the network callbacks can show toasts with this activity as context.
        context = this;
        setContentView(R.layout.activity_member_center);
        init();
        // init must run first, because it looks up the toolbar that becomes the action bar here.
        setSupportActionBar(img_status_toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        StatusBarUtils.setTransparentStatusBar(this, img_status_toolbar);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, so the header picks up changes made on screens
        // opened from this one; with no token, no request is sent and the views keep their layout
        // text.
        if (GeneralUtils.isNotNullOrZeroLenght(SharePref.getString("STORAGE_TOKEN", null))) {
            reqPersonDetail();
        }
    }

    /**
     * Looks up the views this screen updates and routes every menu row, the profile area and the
     * back button to the single onClick handler.
     */
    private void init() {
        img_status_toolbar = findViewById(R.id.img_status_toolbar);
        RelativeLayout bindLayout = findViewById(R.id.bind_layout);
        bindLayout.setOnClickListener(this);
        RelativeLayout pushLayout = findViewById(R.id.push_layout);
        pushLayout.setOnClickListener(this);
        RelativeLayout orderLayout = findViewById(R.id.order_layout);
        orderLayout.setOnClickListener(this);
        RelativeLayout shareLayout = findViewById(R.id.share_layout);
        shareLayout.setOnClickListener(this);
        RelativeLayout tellLayout = findViewById(R.id.tell_layout);
        tellLayout.setOnClickListener(this);
        RelativeLayout setLayout = findViewById(R.id.set_layout);
        setLayout.setOnClickListener(this);

        LinearLayout personClick = findViewById(R.id.person_click);
        personClick.setOnClickListener(this);
        logo = findViewById(R.id.logo);
        LinearLayout detail_btn_back = findViewById(R.id.detail_btn_back);
        detail_btn_back.setOnClickListener(this);
        bindType = findViewById(R.id.center_body_bindtype);
        nameText = findViewById(R.id.name_txt);
    }

    /**
     * Set only by showInfo and read by onClick; both stay null until a reply with code 000000
     * arrives.
     */
    private String uName;
    private String uIdCard;

    private void showInfo(PersonInfoResponse bean) {
        // A reply without data leaves the fields and views as they were, so an earlier successful
        // load stays on screen.
        if (bean.getData() != null) {
            data = bean.getData();
            uName = data.getuName();
            String uHeadImg = data.getuHeadImg();
            String uNickName = data.getuNickName();

            uIdCard = data.getuIdCard();

            // A screen left before the reply came starts no image load.
            if (GeneralUtils.isNotNullOrZeroLenght(uHeadImg) && !isDestroyed()) {
                Glide.with(this).load(uHeadImg).into(logo);
            }
            // The label reads bound only when both name and ID card pass the check; one without
            // the other counts as unbound, the same rule onClick uses for its bindType value.
            if (GeneralUtils.isNotNullOrZeroLenght(uName) && GeneralUtils.isNotNullOrZeroLenght(uIdCard)) {
                bindType.setText("已绑定");

            } else {
                bindType.setText("未绑定");

            }
            if (GeneralUtils.isNotNullOrZeroLenght(uNickName)) {
                nameText.setText(uNickName);

            } else {
                // Cleared rather than left alone, so a nickname from an earlier reply does not
                // stay on screen after it is removed.
                nameText.setText("");
            }
        }
    }

    private void reqPersonDetail() {
        Map<String, String> param = new HashMap<>();
        try {
            // The token is encoded before sending; if encoding throws, the stack trace is printed
            // and the request still goes out with only the encrypt entry.
            param.put("encrypt", "simple");
            param.put("token", SecurityUtils.encode2Str(SharePref.getString("STORAGE_TOKEN", "")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        OkHttpUtil.sendRequestPost("user/Bus900401", param, new Callback() {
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
                // The body is read as one string before it is decoded, parsed and checked for its
                // return code.
                String result = response.body().string();
                if (GeneralUtils.isNotNullOrZeroLenght(result)) {
                    try {
                        // If decoding throws (an error page, say), the raw body is logged and the
                        // reply fails like the request.
                        result = SecurityUtils.decode2Str(result, Global.getKey());
                    } catch (Exception e) {

                        Log.i("MemberCenter", result);
                        onFailure(call, new IOException(e));
                        return;
                    }
                    // Only the decoded text is logged here; the raw body was logged only when
                    // decoding failed.
                    Log.i("TAG", "====" + result);
                    final PersonInfoResponse bean = JSON.parseObject(result, PersonInfoResponse.class);
                    // The return code picks the branch: 000000 fills the header, 000008 ends the
                    // session, and any other code, like an empty body, shows the generic error
                    // toast.
                    if ("000000".equals(bean.getRetcode())) {
                        // View updates are posted to the UI thread so the callback never touches
                        // views itself.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showInfo(bean);
                            }
                        });
                    } else if ("000008".equals(bean.getRetcode())) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                SharePref.saveString("STORAGE_TOKEN", "");
                                ToastUtil.makeText(MemberCenterActivity.this, bean.getRetinfo());

                                SharePref.saveString("STORAGE_TOKEN", "");
                                // The login route opens before this screen finishes, so the user
                                // lands on login rather than on the previous screen.
                                ARouter.getInstance().build("/view/usercenter/login").navigation();
                                finish();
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a result code of 4 from the settings screen, opened with request code 10 in
        // onClick, closes this screen; other results leave it open.
        if (requestCode == 10 && resultCode == 4) {
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.detail_btn_back:
                finish();
                break;
            case R.id.push_layout:
                // The token is read again at click time, not cached, so a logout done elsewhere
                // sends the user to login.
                if (GeneralUtils.isNotNullOrZeroLenght(SharePref.getString("STORAGE_TOKEN", null))) {
                    ARouter.getInstance().build("/view/usercenter/msgset").navigation();
                } else {
                    SharePref.saveString("STORAGE_TOKEN", "");
                    ARouter.getInstance().build("/view/usercenter/login").navigation();
                }
                break;
            case R.id.tell_layout:
                ARouter.getInstance().build("/view/usercenter/feedback").navigation();
                break;
            case R.id.share_layout:
                ARouter.getInstance().build("/view/usercenter/qrcode").navigation();
                break;
            case R.id.bind_layout:
                if (GeneralUtils.isNotNullOrZeroLenght(SharePref.getString("STORAGE_TOKEN", null))) {
                    // A local string that shadows the bindType label field: 1 when both name and
                    // ID card are present, else 0.
                    String bindType = "0";
                    if (GeneralUtils.isNotNullOrZeroLenght(uName) && GeneralUtils.isNotNullOrZeroLenght(uIdCard)) {
                        bindType = "1";
                    }
                    // The name and ID card can be null if no successful reply has come yet; they
                    // are sent as they are.
                    ARouter.getInstance().build("/view/usercenter/identitybind")
                            .withString("bindType", bindType)
                            .withString("uName", uName)
                            .withString("uNumber", uIdCard)
                            .navigation();
                } else {
                    SharePref.saveString("STORAGE_TOKEN", "");
                    ARouter.getInstance().build("/view/usercenter/login").navigation();
                }
                break;
            case R.id.order_layout:
                if (GeneralUtils.isNotNullOrZeroLenght(SharePref.getString("STORAGE_TOKEN", null))) {
                    ARouter.getInstance().build("/view/order/list").navigation();
                } else {
                    SharePref.saveString("STORAGE_TOKEN", "");
                    ARouter.getInstance().build("/view/usercenter/login").navigation();
                }
                break;
            case R.id.set_layout:
                // Started for a result with request code 10, which onActivityResult checks to
                // decide whether to close this screen too.
                startActivityForResult(new Intent(this, SetActivity.class), 10);
                break;
            case R.id.person_click:
                if (GeneralUtils.isNotNullOrZeroLenght(SharePref.getString("STORAGE_TOKEN", null))) {
                    Intent intentp = new Intent(this, PersonalInformationActivity.class);
                    // data is null until a reply with code 000000 has been shown, so a tap made
                    // before that sends a null extra.
                    intentp.putExtra("person_data", data);
                    startActivity(intentp);
                } else {
                    SharePref.saveString("STORAGE_TOKEN", "");
                    ARouter.getInstance().build("/view/usercenter/login").navigation();
                }
                break;
        }
    }
}
