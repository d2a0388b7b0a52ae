/*
 * Shows the ticket number and tips of a completed registration, taken from the detail object
 * injected from the route.
 */
package com.valrenor.app.ui.zikao.register;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.valrenor.app.R;
import com.valrenor.app.bean.zikao.ZikaoRegisterInfoDetail;
import com.valrenor.app.ui.BaseActivity;
import com.valrenor.app.util.GeneralUtils;

/*
 * @url /view/zk/registerSuccess
 * 注册成功：显示准考证号和提示。注册已完成，所以无论怎样离开都以 RESULT_OK 返回，报名页随之关闭
 */
@Route(path = "/view/zk/registerSuccess")
public class ZikaoRegisterSuccessActivity extends BaseActivity {

    @Autowired(name = "detail")
    public ZikaoRegisterInfoDetail detail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zikao_register_success);
        ARouter.getInstance().inject(this);
        // Set before any listener exists, so the title back button, the done button and the system
        // back key all return RESULT_OK.
        setResult(RESULT_OK);

        // One listener is shared by the title back button and the done button; both only finish.
        View.OnClickListener done = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        };
        LinearLayout app_title_back = findViewById(R.id.app_title_back);
        app_title_back.setOnClickListener(done);
        findViewById(R.id.register_success_done).setOnClickListener(done);
        TextView title_name = findViewById(R.id.title_name);
        title_name.setText(getString(R.string.zikao_register_success));

        // When injection left detail null, both labels keep their layout text.
        if (GeneralUtils.isNotNull(detail)) {
            TextView ticket = findViewById(R.id.register_success_ticket);
            // The exam_number string is placed before the ticket, and no separator is added here.
            ticket.setText(getString(R.string.exam_number) + detail.getsTicket());
            TextView tips = findViewById(R.id.register_success_tips);
            tips.setText(detail.getTips());
        }
    }
}
