/*
 * Shows a registration agreement page and, on acceptance, moves the user to the next registration
 * step. onCreate sets up the layout, then ARouter.inject fills the routed fields, and the accept
 * button chooses a route from the number of projects in response. Both routes start with request
 * code 2018, and a RESULT_OK coming back closes this screen with RESULT_OK as well, passing
 * success back to the screen that opened this one.
 */
package com.valrenor.app.ui.zikao.register;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.valrenor.app.R;
import com.valrenor.app.bean.zikao.GetProjectResponse;
import com.valrenor.app.ui.BaseActivity;

@Route(path = "/view/zk/agreement")
public class RegisterAgreementActivity extends BaseActivity {

    /**
     * Project list from the previous screen; its doc size decides which route the accept button
     * takes.
     */
    @Autowired(name = "response")
    public GetProjectResponse response;

    @Autowired(name = "type")
    public String type;

    @Autowired(name = "uIdCard")
    public String uIdCard;         //用户身份证

    @Autowired(name = "uName")
    public String uName;           //用户姓名

    @Autowired(name = "uPhone")
    public String uPhone;          //用户手机号


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_agreement);
        // Injection has to run before any click handler reads response or the user strings, which
        // is why it sits here in onCreate.
        ARouter.getInstance().inject(this);

        LinearLayout app_title_back = findViewById(R.id.app_title_back);
        app_title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TextView title_name = findViewById(R.id.title_name);
        title_name.setText(getString(R.string.register1));

        // The agreement text is a fixed remote page shown in the WebView.
        WebView webViewNet = findViewById(R.id.webViewNet);
        webViewNet.loadUrl("http://static.example:8081/imgs/edu/html/zkxy/index.html");

        TextView button = findViewById(R.id.agreement_button);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With exactly one project, its code goes straight to the register route. With
                // zero or several projects, the whole response and the type go to the project
                // route instead; the user strings travel on both paths.
                if (response.getDoc().size() == 1) {
                    String projectCode = response.getDoc().get(0).getProjectCode();
                    ARouter.getInstance().build("/view/zk/register")
                            .withString("projectCode", projectCode)
                            .withString("uIdCard", uIdCard)
                            .withString("uName", uName)
                            .withString("uPhone", uPhone)
                            .navigation(RegisterAgreementActivity.this, 2018);
                } else {
                    ARouter.getInstance().build("/view/zk/project")
                            .withString("type", type)
                            .withString("uIdCard", uIdCard)
                            .withString("uName", uName)
                            .withString("uPhone", uPhone)
                            .withObject("response", response)
                            .navigation(RegisterAgreementActivity.this, 2018);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 2018 is handled; a cancelled or other result leaves this screen open.
        switch (requestCode) {
            case 2018:
                if (Activity.RESULT_OK == resultCode) {
                    Intent intent = new Intent();
                    // The caller receives only the RESULT_OK code; the Intent carries no data.
                    setResult(Activity.RESULT_OK, intent);
                    RegisterAgreementActivity.this.finish();
                }
                break;
        }
    }
}
