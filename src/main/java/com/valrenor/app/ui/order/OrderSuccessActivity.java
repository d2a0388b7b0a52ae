/*
 * Shows the paid order's number from the "orderNo" extra. The done button finishes with RESULT_OK.
 * The back button finishes without setting a result, so the caller gets RESULT_CANCELED.
 * OrderDetailActivity opens this screen with request code 1002 and reloads on either result,
 * because it checks only the request code.
 */
package com.valrenor.app.ui.order;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valrenor.app.R;
import com.valrenor.app.ui.BaseActivity;

/**
 * Pay success, opened with "orderNo"; done returns RESULT_OK.
 */
@Route(path = "/view/order/success")
public class OrderSuccessActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_success);

        LinearLayout app_title_back = findViewById(R.id.app_title_back);
        app_title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No result is set, so the caller receives RESULT_CANCELED.
                finish();
            }
        });
        TextView title_name = findViewById(R.id.title_name);
        title_name.setText(getString(R.string.order_success));
        TextView noText = findViewById(R.id.order_success_no);
        noText.setText("订单号 " + getIntent().getStringExtra("orderNo"));
        findViewById(R.id.order_success_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before finish so that the caller's onActivityResult sees RESULT_OK.
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
