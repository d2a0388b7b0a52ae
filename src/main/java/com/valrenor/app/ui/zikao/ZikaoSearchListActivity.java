/*
 * Shows a search menu of three rows, each opening the shared webview route with a different page
 * address from the same portal. The back button just finishes the screen. Nothing is loaded here;
 * all content comes from the web pages.
 */
package com.valrenor.app.ui.zikao;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.valrenor.app.R;
import com.valrenor.app.ui.BaseActivity;

/**
 * Opened by the search button on the home screen through this route path.
 */
@Route(path = "/view/zk/zksearch")
public class ZikaoSearchListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zikao_search_list);
        LinearLayout app_title_back = findViewById(R.id.app_title_back);
        app_title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView title_name = findViewById(R.id.title_name);
        title_name.setText(getString(R.string.search));
        RelativeLayout item1 = findViewById(R.id.search_item1);
        item1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The address goes under the key wev_view_url, spelled as it stands, so the
                // webview screen has to read that same key. The other two rows differ only in the
                // page path.
                ARouter.getInstance().build("/view/webview/webview")
                        .withString("wev_view_url", "https://app.portal.example//steAbout/toQuerySteExamPlanPage")
                        .navigation();
            }
        });
        RelativeLayout item2 = findViewById(R.id.search_item2);
        item2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/view/webview/webview")
                        .withString("wev_view_url", "https://app.portal.example//steAbout/toQueryExamSchedulePage")
                        .navigation();
            }
        });
        RelativeLayout item3 = findViewById(R.id.search_item3);
        item3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/view/webview/webview")
                        .withString("wev_view_url", "https://app.portal.example//steAbout/toPlanMajorPage")
                        .navigation();
            }
        });
    }
}
