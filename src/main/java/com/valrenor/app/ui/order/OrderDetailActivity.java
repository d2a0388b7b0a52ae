/*
 * Shows one order, taken from the "orderNo" extra: its time, total, goods rows and state. It also
 * lets an unpaid order be cancelled or paid. Every request goes through OrderDetailPresenter, and
 * the results come back through the OrderDetailView callbacks below. Paying is two steps: the pay
 * window sets payType, then reqCommitPay returns payInfo, which goes to Alipay or WeChat pay
 * depending on payType. Both pay result screens are opened with request code 1002, and when either
 * returns, the detail is loaded again so the shown state comes from the server. showLoading before
 * a request is matched by hideLoading in the complete callbacks, or in the cancel callbacks for a
 * cancel.
 */
package com.valrenor.app.ui.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.valrenor.app.R;
import com.valrenor.app.bean.BaseResponse;
import com.valrenor.app.bean.order.GoodsDoc;
import com.valrenor.app.bean.order.OrderDetail;
import com.valrenor.app.bean.order.OrderDetailResponse;
import com.valrenor.app.bean.order.PayInfoResponse;
import com.valrenor.app.constant.Constants;
import com.valrenor.app.presenter.order.OrderDetailPresenter;
import com.valrenor.app.sharepref.SharePref;
import com.valrenor.app.ui.BaseActivity;
import com.valrenor.app.util.GeneralUtils;
import com.valrenor.app.util.ToastUtil;
import com.valrenor.app.view.custom.SelectPayWindow;
import com.valrenor.app.view.order.OrderDetailView;

/**
 * Order detail, opened with "orderNo". An unpaid order can be cancelled or paid again; the state
 * the screen shows goes back to the caller as "state" with RESULT_OK.
 */
@Route(path = "/view/order/detail")
public class OrderDetailActivity extends BaseActivity implements OrderDetailView {

    /**
     * Attached in onCreate and detached in onDestroy; all results arrive through this activity's
     * OrderDetailView methods.
     */
    private OrderDetailPresenter presenter;
    private String orderNo;
    //支付方式 1.支付宝，2.微信
    private String payType = "1";
    private SelectPayWindow menuWindow;

    private TextView stateText;
    private TextView timeText;
    private TextView totalText;
    private LinearLayout goodsLayout;
    private LinearLayout btnLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        // getStringExtra gives null when the extra is absent; the value is used as it is for the
        // title and for every request.
        orderNo = getIntent().getStringExtra("orderNo");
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
        title_name.setText(getString(R.string.order_detail));
        TextView noText = findViewById(R.id.order_detail_no);
        noText.setText("订单号 " + orderNo);
        stateText = findViewById(R.id.order_detail_state);
        timeText = findViewById(R.id.order_detail_time);
        totalText = findViewById(R.id.order_detail_total);
        goodsLayout = findViewById(R.id.order_detail_goods);
        btnLayout = findViewById(R.id.order_detail_btn_layout);
        // The loading shown here is hidden in cancelOrderSuccess or cancelOrderFail, because a
        // cancel has no complete callback.
        findViewById(R.id.order_detail_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading();
                presenter.reqOrderCancel(orderNo);
            }
        });
        findViewById(R.id.order_detail_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openWindow();
            }
        });

        // First load; loadDetail is called again from onActivityResult after a pay screen returns.
        loadDetail();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    /**
     * Paired with hideLoading in getOrderDetailComplete.
     */
    private void loadDetail() {
        showLoading();
        presenter.reqOrderDetail(orderNo);
    }

    /**
     * Shows the order state ("1" unpaid: cancel and pay offered) and hands it to the caller.
     */
    private void showState(String state) {
        // Any state other than "1", "2" or "3" leaves the text as it was.
        if ("1".equals(state)) {
            stateText.setText("待付款");
        } else if ("2".equals(state)) {
            stateText.setText("已完成");
        } else if ("3".equals(state)) {
            stateText.setText("已关闭");
        }
        // The cancel and pay buttons show only for "1"; for any other state they are removed from
        // the layout.
        btnLayout.setVisibility("1".equals(state) ? View.VISIBLE : View.GONE);
        Intent intent = new Intent();
        intent.putExtra("state", state);
        // Set on every call, so the caller gets the most recent state whenever this screen
        // finishes, for example "3" after a cancel.
        setResult(RESULT_OK, intent);
    }

    private void openWindow() {
        // Each opening starts from "1" (Alipay); clicks in the window can switch it before payBtn
        // sends it.
        this.payType = "1";
        menuWindow = new SelectPayWindow(this, itemsOnClick);
        // The button layout is used only as the anchor view for placing the window at the bottom
        // of the screen.
        menuWindow.showAtLocation((View) findViewById(R.id.order_detail_btn_layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    private View.OnClickListener itemsOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The ids belong to the pay window's views, since this listener is given to
            // SelectPayWindow.
            switch (v.getId()) {
                case R.id.payBtn:
                    menuWindow.dismiss();
                    showLoading();
                    // payType is read at this moment, and commitPaySuccess reads it again to pick
                    // the pay call.
                    presenter.reqCommitPay(orderNo, payType);
                    break;
                case R.id.layout_zfb:
                    payType = "1";
                    // The two images are swapped so that only the chosen method shows as selected.
                    menuWindow.imageZfb.setImageResource(R.drawable.ic_select_press);
                    menuWindow.imageWx.setImageResource(R.drawable.ic_select_blank);
                    break;
                case R.id.layout_wx:
                    payType = "2";
                    menuWindow.imageZfb.setImageResource(R.drawable.ic_select_blank);
                    menuWindow.imageWx.setImageResource(R.drawable.ic_select_press);
                    break;
                case R.id.pay_choose_back:
                    menuWindow.dismiss();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * "000008": the token is no longer valid, so it is cleared and login opens; other codes show
     * the server's message.
     */
    private void showFail(BaseResponse response) {
        // A null response gets the generic error toast.
        if (GeneralUtils.isNull(response)) {
            ToastUtil.showError(this);
        } else if ("000008".equals(response.getRetcode())) {
            // The stored token is emptied before login opens, and this screen then finishes.
            SharePref.saveString("STORAGE_TOKEN", "");
            ToastUtil.makeText(this, response.getRetinfo());
            ARouter.getInstance().build("/view/usercenter/login").navigation();
            finish();
        } else {
            ToastUtil.makeText(this, response.getRetinfo());
        }
    }

    @Override
    public void getOrderDetailSuccess(OrderDetailResponse response) {
        // The detail is used without a null check.
        OrderDetail detail = response.getDetail();
        timeText.setText("下单时间：" + detail.getTime());
        totalText.setText("￥" + detail.getTotal());
        // Old rows are removed first, so a reload after paying does not duplicate the goods.
        goodsLayout.removeAllViews();
        if (GeneralUtils.isNotNullOrZeroSize(detail.getDoc())) {
            for (GoodsDoc goods : detail.getDoc()) {
                // Inflated with the parent for its layout params but not attached (false); addView
                // below attaches it.
                View row = LayoutInflater.from(this).inflate(R.layout.tab_list_item_middle, goodsLayout, false);
                ((TextView) row.findViewById(R.id.goods_item_text1)).setText(goods.getName());
                ((TextView) row.findViewById(R.id.goods_item_text3)).setText("￥" + goods.getPrice());
                ((TextView) row.findViewById(R.id.goods_item_text4)).setText("×" + goods.getNum());
                goodsLayout.addView(row);
            }
        }
        // Runs last, so the state handed back to the caller matches the detail just shown.
        showState(detail.getStatus());
    }

    @Override
    public void getOrderDetailFail(OrderDetailResponse response) {
        showFail(response);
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
    public void commitPaySuccess(PayInfoResponse response) {
        // The server's payInfo goes to the SDK picked by payType: "1" goes to aliPay and any other
        // value to wxPay.
        String payInfo = response.getDetail().getPayInfo();
        if ("1".equals(payType)) {
            presenter.aliPay(payInfo);
        } else {
            presenter.wxPay(payInfo);
        }
    }

    @Override
    public void commitPayFail(PayInfoResponse response) {
        showFail(response);
    }

    @Override
    public void commitPayError() {
        ToastUtil.showError(this);
    }

    @Override
    public void commitPayComplete() {
        hideLoading();
    }

    @Override
    public void aliPaySuccess() {
        ToastUtil.makeText(this, "支付成功");
        // Request code 1002 makes onActivityResult reload the detail when the success screen
        // returns.
        ARouter.getInstance().build("/view/order/success")
                .withString("orderNo", orderNo)
                .navigation(this, 1002);
    }

    @Override
    public void aliPayFail() {
        ToastUtil.makeText(this, "很抱歉，支付失败");
    }

    @Override
    public void wxPayComplete() {
        // The WeChat result screen reads the order number from this static field, not from an
        // extra, so it must be set before navigating.
        Constants.orderNoTmp = orderNo;
        ARouter.getInstance().build("/view/pay/wxpayentry").navigation(this, 1002);
    }

    @Override
    public void wxPayFail(String msg) {
        ToastUtil.makeText(this, msg);
    }

    @Override
    public void wxPayError() {
        ToastUtil.makeText(this, "很抱歉，支付异常");
    }

    @Override
    public void cancelOrderSuccess(String msg) {
        hideLoading();
        // The cancel result comes as a raw JSON string and is parsed here; only retcode "000000"
        // counts as cancelled.
        BaseResponse response = JSON.parseObject(msg, BaseResponse.class);
        if ("000000".equals(response.getRetcode())) {
            ToastUtil.makeText(this, "订单已取消");
            // The closed state is shown locally, without a new detail request.
            showState("3");
        } else {
            showFail(response);
        }
    }

    @Override
    public void cancelOrderFail() {
        hideLoading();
        ToastUtil.showError(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Back from the pay success or WeChat result screen: the server tells the state now.
        if (requestCode == 1002) {
            // Runs for any resultCode, so leaving either pay screen with back also reloads.
            loadDetail();
        }
    }
}
