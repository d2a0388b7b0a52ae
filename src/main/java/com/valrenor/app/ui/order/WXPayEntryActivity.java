/*
 * Shows the WeChat pay outcome for the order whose number OrderDetailActivity stored in the static
 * Constants.orderNoTmp before opening this screen. It makes one detail request for that order and
 * turns the returned status into a line of text. Only the detail request is made, so the pay,
 * commit and cancel callbacks of OrderDetailView are left empty here. The done button finishes
 * with RESULT_OK, and back finishes without a result. The caller reloads in both cases.
 */
package com.valrenor.app.ui.order;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valrenor.app.R;
import com.valrenor.app.bean.order.OrderDetailResponse;
import com.valrenor.app.bean.order.PayInfoResponse;
import com.valrenor.app.constant.Constants;
import com.valrenor.app.presenter.order.OrderDetailPresenter;
import com.valrenor.app.ui.BaseActivity;
import com.valrenor.app.util.ToastUtil;
import com.valrenor.app.view.order.OrderDetailView;

/**
 * WeChat pay result: asks the server for the state of the order in Constants.orderNoTmp and
 * shows it; done returns RESULT_OK. Only the order detail request is used here.
 */
@Route(path = "/view/pay/wxpayentry")
public class WXPayEntryActivity extends BaseActivity implements OrderDetailView {

    private OrderDetailPresenter presenter;
    private TextView stateText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wx_pay_entry);
        presenter = new OrderDetailPresenter();
        presenter.attachView(this);

        LinearLayout app_title_back = findViewById(R.id.app_title_back);
        app_title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView title_name = findViewById(R.id.title_name);
        title_name.setText(getString(R.string.wx_pay_result));
        TextView noText = findViewById(R.id.wx_pay_no);
        // The number comes from the static field, so it is whatever OrderDetailActivity stored
        // last.
        noText.setText("订单号 " + Constants.orderNoTmp);
        stateText = findViewById(R.id.wx_pay_state);
        findViewById(R.id.wx_pay_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK);
                finish();
            }
        });

        showLoading();
        // Paired with hideLoading in getOrderDetailComplete.
        presenter.reqOrderDetail(Constants.orderNoTmp);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    @Override
    public void getOrderDetailSuccess(OrderDetailResponse response) {
        String state = response.getDetail().getStatus();
        // Status "2" reads as paid and "3" as closed; "1" and any other value read as not yet
        // paid.
        if ("2".equals(state)) {
            stateText.setText("支付成功");
        } else if ("3".equals(state)) {
            stateText.setText("订单已关闭");
        } else {
            stateText.setText("支付未完成");
        }
    }

    @Override
    public void getOrderDetailFail(OrderDetailResponse response) {
        // The server's message takes the place of the state text rather than showing as a toast.
        stateText.setText(response.getRetinfo());
    }

    @Override
    public void getOrderDetailError() {
        ToastUtil.showError(this);
    }

    @Override
    public void getOrderDetailComplete() {
        hideLoading();
    }

    @Override
    public void wxPayError() {
    }

    @Override
    public void wxPayFail(String msg) {
    }

    @Override
    public void wxPayComplete() {
    }

    @Override
    public void aliPaySuccess() {
    }

    @Override
    public void aliPayFail() {
    }

    @Override
    public void commitPaySuccess(PayInfoResponse response) {
    }

    @Override
    public void commitPayFail(PayInfoResponse response) {
    }

    @Override
    public void commitPayError() {
    }

    @Override
    public void commitPayComplete() {
    }

    @Override
    public void cancelOrderSuccess(String msg) {
    }

    @Override
    public void cancelOrderFail() {
    }
}
