/*
 * Takes a name and a ticket number. Once both are non-empty after trimming, it opens the score
 * result route with them as the "name" and "number" extras; otherwise it shows a toast asking for
 * the missing one. The screen keeps no state and makes no request itself.
 */
package com.valrenor.app.ui.zikao.myzk;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.valrenor.app.R;
import com.valrenor.app.ui.BaseActivity;
import com.valrenor.app.util.GeneralUtils;

/*
 * @url /view/zk/zkpointsearch
 * 成绩查询：输入姓名和准考证号，到成绩结果页
 */
@Route(path = "/view/zk/zkpointsearch")
public class ZikaoPointSearchActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zikao_point_search);
        LinearLayout app_title_back = findViewById(R.id.app_title_back);
        app_title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView title_name = findViewById(R.id.title_name);
        title_name.setText(getString(R.string.zikao_point_search));

        // Final so the click listener can read them.
        final EditText point_name = findViewById(R.id.point_name);
        final EditText point_number = findViewById(R.id.point_number);
        findViewById(R.id.point_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed, so input of only spaces counts as empty: "  " becomes "" and triggers
                // the prompt.
                String name = point_name.getText().toString().trim();
                String number = point_number.getText().toString().trim();
                // Name is checked first, so with both fields empty only the name prompt shows.
                if (GeneralUtils.isNullOrZeroLenght(name)) {
                    showToast("请输入姓名");
                } else if (GeneralUtils.isNullOrZeroLenght(number)) {
                    showToast("请输入准考证号");
                } else {
                    // No finish follows, so this screen stays under the result page and back
                    // returns to it.
                    ARouter.getInstance().build("/view/zikao/zikaopointresult")
                            .withString("name", name)
                            .withString("number", number)
                            .navigation(ZikaoPointSearchActivity.this);
                }
            }
        });
    }
}
