/*
 * Callbacks a presenter uses to report order detail loading, wxPay and aliPay results, pay
 * submission and order cancellation. Detail loading and pay submission each have success, fail,
 * error and complete calls.
 */
package com.valrenor.app.view.order;

import com.valrenor.app.bean.order.OrderDetailResponse;
import com.valrenor.app.bean.order.PayInfoResponse;
import com.valrenor.app.view.IMvpView;

/**
 * 订单接口
 */
public interface OrderDetailView extends IMvpView{
    void getOrderDetailSuccess(OrderDetailResponse response);

    void getOrderDetailComplete();

    void getOrderDetailError();

    /**
     * Fail calls receive the response so the screen can read what the server returned.
     */
    void getOrderDetailFail(OrderDetailResponse response);

    void wxPayError();

    void wxPayFail(String msg);

    void wxPayComplete();

    void aliPaySuccess();

    void aliPayFail();

    void commitPaySuccess(PayInfoResponse response);

    void commitPayFail(PayInfoResponse response);

    void commitPayError();

    void commitPayComplete();

    void cancelOrderSuccess(String msg);

    void cancelOrderFail();
}
